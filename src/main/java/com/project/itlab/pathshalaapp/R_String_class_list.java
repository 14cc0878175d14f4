package com.project.itlab.pathshalaapp;

/**
 * One class row of the routine system's all_class list: id, name, status and creator, all strings.
 */
public class R_String_class_list {
    private String class_id;
    private String class_name;
    private String class_status;
    private String creator;

    /**
     * Status and creator are stored but have no getter, so only id and name can be read back.
     */
    public R_String_class_list(String class_id, String class_name, String class_status, String creator) {
        this.class_id = class_id;
        this.class_name = class_name;
        this.class_status = class_status;
        this.creator = creator;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }
}
