package com.project.itlab.pathshalaapp;

/**
 * Row for a class, section, shift, session or group picker: a code and a name.
 */
public class ProductClass {
    /**
     * Both values are stored as given, without checks. getID returns the code, whatever kind of
     * item it belongs to.
     */
    private String class_id;
    private String class_name;

    public ProductClass(String class_id, String class_name) {
        this.class_id = class_id;
        this.class_name = class_name;
    }

    public String getID() {
        return class_id;
    }

    public String getClassName() {
        return class_name;
    }
}
