/*
 * Holds seven strings for one row: teach_code, teach_name, teach_type, emp_type, attendance_id,
 * check_in and check_out, passed to the constructor in that order and exposed through
 * getter/setter pairs. Since every parameter is a String, passing check_out before check_in
 * compiles and stores them swapped. No value is parsed or validated.
 */
package com.project.itlab.pathshalaapp;

public class ProductEmployee {

    private String teach_code;
    private String teach_name;
    private String teach_type;
    private String emp_type;
    private String attendance_id;
    private String check_in;
    private String check_out;

    public ProductEmployee(String teach_code, String teach_name, String teach_type, String emp_type,String attendance_id,String check_in,String check_out) {
        this.teach_code = teach_code;
        this.teach_name = teach_name;
        this.teach_type = teach_type;
        this.emp_type = emp_type;
        this.attendance_id = attendance_id;
        this.check_in = check_in;
        this.check_out = check_out;
      }

    /**
     * getID and setID work on teach_code.
     */
    public String getID() {
        return teach_code;
    }

    public void setID(String teach_code) {
        this.teach_code = teach_code;
    }

    public String getTeachName() {
        return teach_name;
    }

    public void setTeachName(String teach_name) {
        this.teach_name = teach_name;
    }

    public String getTeachType() {
        return teach_type;
    }

    public void setTeachType(String teach_type) {
        this.teach_type = teach_type;
    }
    public String getEmpType() {
        return emp_type;
    }

    /**
     * setEmpName writes emp_type, the value getEmpType returns.
     */
    public void setEmpName(String emp_type) {
        this.emp_type = emp_type;
    }

    public String getAttid() {
        return attendance_id;
    }

    public void setAttid(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    /**
     * check_in and check_out are kept as the given text; nothing here compares them or derives a
     * duration from them.
     */
    public String getCheckin() {
        return check_in;
    }

    public void setCheckin(String check_in) {
        this.check_in = check_in;
    }

    public String getCheckout() {
        return check_out;
    }

    public void setCheckout(String check_out) {
        this.check_out = check_out;
    }
}
