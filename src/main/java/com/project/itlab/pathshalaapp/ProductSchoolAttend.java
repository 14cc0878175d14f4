/*
 * Holds five strings for one class row, class_name, present, absent, leave and holiday, set by the
 * constructor in that order and exposed through getter/setter pairs.
 */
package com.project.itlab.pathshalaapp;

public class ProductSchoolAttend {

    private String class_name;
    private String present;
    private String absent;
    private String leave;
    private String holiday;

    public ProductSchoolAttend(String class_name, String present, String absent, String leave, String holiday) {
        this.class_name = class_name;
        this.present = present;
        this.absent = absent;
        this.leave = leave;
        this.holiday = holiday;

    }

    public String getClassName() {
        return class_name;
    }

    public void setClassName(String class_name) {
        this.class_name = class_name;
    }

    /**
     * present, absent, leave and holiday are kept as Strings and never parsed here, so any sum or
     * comparison must convert them first; as text, "10" orders before "9".
     */
    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }
}
