/*
 * Holds one student's mark record for a subject as plain strings: roll number and name, a
 * mark-record id, subjective, objective and practical marks with their "exact" counterparts, ca,
 * total, letter grade, cgpa, pass status and a class id. Each value is kept exactly as given, with
 * no parsing, checking or calculation, so any totals or grades are whatever the caller passed in.
 * Every field can be replaced later through its setter, so one instance can be updated in place.
 */
package com.project.itlab.pathshalaapp;

public class ProductStdList {

    /**
     * All fields are String and may hold null or text that is not a number; nothing here ties one
     * field to another.
     */
    private String roll_number,student_name,sub_mark_id,exact_sub_mark,exact_obj_mark,
    exact_prac_mark,ca,total_mark,letter_grade,cgpa,pass_status,stud_class_id,subjective_mark,objective_mark,practical_mark;

    /**
     * The arguments go by position and all are String, so swapping two of them, such as
     * exact_sub_mark and subjective_mark, still compiles and stores the values in the wrong
     * fields.
     */
    public ProductStdList(String roll_number, String student_name, String sub_mark_id, String exact_sub_mark, String exact_obj_mark, String exact_prac_mark, String ca, String total_mark, String letter_grade, String cgpa, String pass_status, String stud_class_id, String subjective_mark, String objective_mark, String practical_mark) {
        this.roll_number = roll_number;
        this.student_name = student_name;
        this.sub_mark_id = sub_mark_id;
        this.exact_sub_mark = exact_sub_mark;
        this.exact_obj_mark = exact_obj_mark;
        this.exact_prac_mark = exact_prac_mark;
        this.ca = ca;
        this.total_mark = total_mark;
        this.letter_grade = letter_grade;
        this.cgpa = cgpa;
        this.pass_status = pass_status;
        this.stud_class_id = stud_class_id;
        this.subjective_mark = subjective_mark;
        this.objective_mark = objective_mark;
        this.practical_mark = practical_mark;
    }

    public String getRoll_number() {
        return roll_number;
    }

    public void setRoll_number(String roll_number) {
        this.roll_number = roll_number;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getSub_mark_id() {
        return sub_mark_id;
    }

    public void setSub_mark_id(String sub_mark_id) {
        this.sub_mark_id = sub_mark_id;
    }

    public String getExact_sub_mark() {
        return exact_sub_mark;
    }

    public void setExact_sub_mark(String exact_sub_mark) {
        this.exact_sub_mark = exact_sub_mark;
    }

    public String getExact_obj_mark() {
        return exact_obj_mark;
    }

    public void setExact_obj_mark(String exact_obj_mark) {
        this.exact_obj_mark = exact_obj_mark;
    }

    public String getExact_prac_mark() {
        return exact_prac_mark;
    }

    public void setExact_prac_mark(String exact_prac_mark) {
        this.exact_prac_mark = exact_prac_mark;
    }

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    /**
     * Returns the stored text; it is not worked out from the three marks and ca, so changing a
     * mark leaves this value as it was.
     */
    public String getTotal_mark() {
        return total_mark;
    }

    public void setTotal_mark(String total_mark) {
        this.total_mark = total_mark;
    }

    public String getLetter_grade() {
        return letter_grade;
    }

    public void setLetter_grade(String letter_grade) {
        this.letter_grade = letter_grade;
    }

    /**
     * Stored separately from letter_grade; setting one never changes the other.
     */
    public String getCgpa() {
        return cgpa;
    }

    public void setCgpa(String cgpa) {
        this.cgpa = cgpa;
    }

    /**
     * Returns the caller-supplied status; it is not computed from total_mark or letter_grade.
     */
    public String getPass_status() {
        return pass_status;
    }

    public void setPass_status(String pass_status) {
        this.pass_status = pass_status;
    }

    public String getStud_class_id() {
        return stud_class_id;
    }

    public void setStud_class_id(String stud_class_id) {
        this.stud_class_id = stud_class_id;
    }

    public String getSubjective_mark() {
        return subjective_mark;
    }

    public void setSubjective_mark(String subjective_mark) {
        this.subjective_mark = subjective_mark;
    }

    public String getObjective_mark() {
        return objective_mark;
    }

    public void setObjective_mark(String objective_mark) {
        this.objective_mark = objective_mark;
    }

    /**
     * Kept apart from exact_prac_mark, so each must be set on its own.
     */
    public String getPractical_mark() {
        return practical_mark;
    }

    public void setPractical_mark(String practical_mark) {
        this.practical_mark = practical_mark;
    }
}
