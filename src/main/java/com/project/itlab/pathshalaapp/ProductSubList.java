package com.project.itlab.pathshalaapp;

/**
 * One subject of an exam: its code and its name.
 */
public class ProductSubList {
    private String subject_code;
    private String subject_name;

    /**
     * Code first, then name; both are strings, so a swapped call still compiles.
     */
    public ProductSubList(String subject_code, String subject_name) {
        this.subject_code = subject_code;
        this.subject_name = subject_name;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
