/*
 * Holds ten strings for one list row, e_c_id, e_id, cls_code, e_com_or_not, e_name, tot_pmark,
 * inv_pmark, class_name, session and shift, set once by the constructor and read through getters
 * only; with no setters, values cannot change after construction.
 */
package com.project.itlab.pathshalaapp;

public class ProductExamList {
    private String e_c_id;
    private String e_id;
    private String cls_code;
    private String e_com_or_not;
    private String e_name;
    private String tot_pmark;
    private String inv_pmark;
    private String class_name;
    private String session;
    private String shift;

    /**
     * Argument order must match the field order exactly: every parameter is a String, so, e.g.,
     * swapping e_c_id and e_id compiles and silently stores each in the other's place.
     */
    public ProductExamList(String e_c_id, String e_id, String cls_code, String e_com_or_not, String e_name, String tot_pmark, String inv_pmark, String class_name, String session, String shift) {
        this.e_c_id = e_c_id;
        this.e_id = e_id;
        this.cls_code = cls_code;
        this.e_com_or_not = e_com_or_not;
        this.e_name = e_name;
        this.tot_pmark = tot_pmark;
        this.inv_pmark = inv_pmark;
        this.class_name = class_name;
        this.session = session;
        this.shift = shift;
    }

    public String getE_c_id() {
        return e_c_id;
    }

    public String getE_id() {
        return e_id;
    }

    public String getCls_code() {
        return cls_code;
    }

    public String getE_com_or_not() {
        return e_com_or_not;
    }

    public String getE_name() {
        return e_name;
    }

    public String getTot_pmark() {
        return tot_pmark;
    }

    public String getInv_pmark() {
        return inv_pmark;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getSession() {
        return session;
    }

    public String getShift() {
        return shift;
    }
}
