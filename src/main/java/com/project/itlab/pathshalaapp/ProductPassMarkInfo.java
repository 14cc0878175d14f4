/*
 * Holds four strings, sub_pass, ob_pass, prac_pass and ca_pass, given once to the constructor in
 * that order and read back through getters; with no setters, an instance keeps its values for
 * life.
 */
package com.project.itlab.pathshalaapp;

public class ProductPassMarkInfo {
    private String sub_pass;
    private String ob_pass;
    private String prac_pass;
    private String ca_pass;

    public ProductPassMarkInfo(String sub_pass, String ob_pass, String prac_pass, String ca_pass) {
        this.sub_pass = sub_pass;
        this.ob_pass = ob_pass;
        this.prac_pass = prac_pass;
        this.ca_pass = ca_pass;
    }

    public String getSub_pass() {
        return sub_pass;
    }

    public String getOb_pass() {
        return ob_pass;
    }

    public String getPrac_pass() {
        return prac_pass;
    }

    public String getCa_pass() {
        return ca_pass;
    }
}
