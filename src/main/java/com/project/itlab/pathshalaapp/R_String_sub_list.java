/*
 * Holds five string values, filled through the constructor or the setters, with no checks on any
 * of them.
 */
package com.project.itlab.pathshalaapp;

public class R_String_sub_list {
    private String sub_id;
    private String class_id;
    private String sub_name;
    private String sub_status;
    private String creator;

    /**
     * This constructor leaves all five fields null until the setters run, so any getter may return
     * null.
     */
    public R_String_sub_list() {
    }

    /**
     * Arguments are stored in the order given. Because all five are String, swapping two of them
     * at a call site still compiles.
     */
    public R_String_sub_list(String sub_id, String class_id, String sub_name, String sub_status, String creator) {
        this.sub_id = sub_id;
        this.class_id = class_id;
        this.sub_name = sub_name;
        this.sub_status = sub_status;
        this.creator = creator;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getSub_status() {
        return sub_status;
    }

    public void setSub_status(String sub_status) {
        this.sub_status = sub_status;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
