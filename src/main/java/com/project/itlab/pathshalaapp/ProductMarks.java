/*
 * Holds four strings, mem_id, std_id, mem_name and std_sts, with a getter and setter each; it has
 * the same fields and accessors as ProductAttend and ProductMarksReport.
 */
package com.project.itlab.pathshalaapp;

public class ProductMarks {

    private String mem_id;
    private String std_id;
    private String mem_name;
    private String std_sts;



    public ProductMarks(String mem_id, String std_id, String mem_name, String std_sts) {
        this.mem_id = mem_id;
        this.std_id = std_id;
        this.mem_name = mem_name;
        this.std_sts = std_sts;
      }

    /**
     * getID returns mem_id; the std_id value comes from getStdID.
     */
    public String getID() {
        return mem_id;
    }

    public void setID(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getStdID() {
        return std_id;
    }

    public void setStdID(String std_id) {
        this.std_id = std_id;
    }

    public String getName() {
        return mem_name;
    }

    public void setName(String mem_name) {
        this.mem_name = mem_name;
    }

    public String getStdSts() {
        return std_sts;
    }

    public void setStdSts(String std_sts) {
        this.std_sts = std_sts;
    }
}
