/*
 * Holds nine strings, exam_sub_id, pass_marks, sub_total, obj_total, prac_total, no_conv_80, ca,
 * inv_pass and thirty_per_pass, fixed at construction; there are getters but no setters, so an
 * instance cannot be changed after it is created.
 */
package com.project.itlab.pathshalaapp;

public class ProductExamInfo {

    private String exam_sub_id;
    private String pass_marks;
    private String sub_total;
    private String obj_total;
    private String prac_total;
    private String no_conv_80;
    private String ca;
    private String inv_pass;
    private String thirty_per_pass;


    /**
     * All nine parameters are Strings in the same order as the fields, so a misplaced argument
     * compiles and only shows up when the wrong getter returns it.
     */
    public ProductExamInfo(String exam_sub_id, String pass_marks, String sub_total, String obj_total, String prac_total, String no_conv_80, String ca, String inv_pass, String thirty_per_pass) {
        this.exam_sub_id = exam_sub_id;
        this.pass_marks = pass_marks;
        this.sub_total = sub_total;
        this.obj_total = obj_total;
        this.prac_total = prac_total;
        this.no_conv_80 = no_conv_80;
        this.ca = ca;
        this.inv_pass = inv_pass;
        this.thirty_per_pass = thirty_per_pass;
    }

    public String getExam_sub_id() {
        return exam_sub_id;
    }

    public String getPass_marks() {
        return pass_marks;
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getObj_total() {
        return obj_total;
    }

    public String getPrac_total() {
        return prac_total;
    }

    public String getNo_conv_80() {
        return no_conv_80;
    }

    public String getCa() {
        return ca;
    }

    public String getInv_pass() {
        return inv_pass;
    }

    public String getThirty_per_pass() {
        return thirty_per_pass;
    }
}
