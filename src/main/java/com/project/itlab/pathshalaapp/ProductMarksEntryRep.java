/*
 * Holds five strings, total, comp, incomp, stts and sub_name, set by the constructor and read
 * through getters only, so they cannot be changed after creation. Values are stored as the given
 * text, and nothing checks that comp and incomp add up to total.
 */
package com.project.itlab.pathshalaapp;

public class ProductMarksEntryRep {
    private String total;
    private String comp;
    private String incomp;
    private String stts;
    private String sub_name;

    public ProductMarksEntryRep(String total, String comp, String incomp, String stts, String sub_name) {
        this.total = total;
        this.comp = comp;
        this.incomp = incomp;
        this.stts = stts;
        this.sub_name = sub_name;
    }

    public String getTotal() {
        return total;
    }

    public String getComp() {
        return comp;
    }

    public String getIncomp() {
        return incomp;
    }

    public String getStts() {
        return stts;
    }

    public String getSub_name() {
        return sub_name;
    }
}
