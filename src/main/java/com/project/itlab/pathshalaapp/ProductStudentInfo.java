/*
 * Holds one student's details as twelve strings set once in the constructor, with no setters, and
 * each getter returns one of them unchanged. Callers must pass the values in exactly the
 * constructor's parameter order: every parameter is a String, so two swapped values still compile
 * and only show up as wrong text on screen.
 */
package com.project.itlab.pathshalaapp;

/**
 * Row for one student found by the student search: registration code, name, present address,
 * contact number, father, mother, gender code, birth date, religion code, roll, class and session.
 */
public class ProductStudentInfo {
    private String std_id;
    private String std_name;
    private String address;
    private String contact;
    private String father;
    private String mother;
    private String gender;
    private String birth;
    private String religion;
    private String roll;
    private String class_name;
    private String session;

    /**
     * Nothing is checked or converted. A null or empty string passed here is exactly what the
     * matching getter returns later.
     */
    public ProductStudentInfo(String std_id, String std_name, String address, String contact, String father,
                              String mother, String gender, String birth, String religion, String roll,
                              String class_name, String session) {
        this.std_id = std_id;
        this.std_name = std_name;
        this.address = address;
        this.contact = contact;
        this.father = father;
        this.mother = mother;
        this.gender = gender;
        this.birth = birth;
        this.religion = religion;
        this.roll = roll;
        this.class_name = class_name;
        this.session = session;
    }

    /**
     * Returns the registration code, the first constructor argument.
     */
    public String getStdID() {
        return std_id;
    }

    public String getName() {
        return std_name;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getFather() {
        return father;
    }

    public String getMother() {
        return mother;
    }

    public String getGender() {
        return gender;
    }

    public String getBirth() {
        return birth;
    }

    public String getReligion() {
        return religion;
    }

    public String getRoll() {
        return roll;
    }

    /**
     * Returns the class name, the eleventh argument, not a class code.
     */
    public String getClassname() {
        return class_name;
    }

    public String getSession() {
        return session;
    }
}
