package com.project.itlab.pathshalaapp;

/**
 * Row for the logged-in student's school: institute code, name and website.
 */
public class String_school_details {
    private String institute_code;
    private String institute_name;
    private String institute_website;

    /**
     * There are no getters, so these three values cannot be read back from outside.
     */
    public String_school_details(String institute_code, String institute_name, String institute_website) {
        this.institute_code = institute_code;
        this.institute_name = institute_name;
        this.institute_website = institute_website;
    }
}
