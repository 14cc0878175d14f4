/*
 * Holds the same first four strings as ProductEmployee, teach_code, teach_name, teach_type and
 * emp_type, with no attendance id or check times; the constructor takes them in that order and
 * each has a getter and setter.
 */
package com.project.itlab.pathshalaapp;

public class ProductEmployeeReport {

    private String teach_code;
    private String teach_name;
    private String teach_type;
    private String emp_type;

    public ProductEmployeeReport(String teach_code, String teach_name, String teach_type, String emp_type) {
        this.teach_code = teach_code;
        this.teach_name = teach_name;
        this.teach_type = teach_type;
        this.emp_type = emp_type;
      }

    /**
     * getID returns teach_code.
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
     * setEmpName replaces emp_type, read back with getEmpType.
     */
    public void setEmpName(String emp_type) {
        this.emp_type = emp_type;
    }
}
