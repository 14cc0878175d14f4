package com.project.itlab.pathshalaapp;

/**
 * Row for one school in the school picker: id, name, url and code, as sent by get_all_school_info.
 */
public class StringSchoolname_id {
    private String schl_id;
    private String schl_name;
    private String schl_url;
    private String schl_code;

    /**
     * Url and code are stored but have no getter; only id and name can be read back.
     */
    public StringSchoolname_id(String schl_id, String schl_name, String schl_url, String schl_code) {
        this.schl_id = schl_id;
        this.schl_name = schl_name;
        this.schl_url = schl_url;
        this.schl_code = schl_code;
    }

    public String getSchl_id() {
        return schl_id;
    }

    public String getSchl_name() {
        return schl_name;
    }
}
