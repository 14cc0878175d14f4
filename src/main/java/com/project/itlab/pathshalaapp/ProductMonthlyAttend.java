/*
 * Holds one row of a monthly attendance list as plain strings, set once through the constructor
 * with no setters. Callers pass the two ids, then the thirty-one day values in order, then name
 * and roll. CustomListAdapterAttendMonthly reads name and roll, and getDay1 through getDay31
 * return the day values unchanged.
 */
package com.project.itlab.pathshalaapp;

/**
 * Row for one student's month of attendance: attendance id, student id, the day codes d1..d31,
 * student name and roll, all as strings.
 */
public class ProductMonthlyAttend {

    /**
     * Both ids are held as strings, exactly as passed, with no parsing or checking.
     */
    private String attendance_id;
    private String attendance_student_id;
    /**
     * dN holds the value for day N by position; the class stores whatever the caller passes, null
     * included, in each of the 31 slots.
     */
    private String d1;
    private String d2;
    private String d3;
    private String d4;
    private String d5;
    private String d6;
    private String d7;
    private String d8;
    private String d9;
    private String d10;
    private String d11;
    private String d12;
    private String d13;
    private String d14;
    private String d15;
    private String d16;
    private String d17;
    private String d18;
    private String d19;
    private String d20;
    private String d21;
    private String d22;
    private String d23;
    private String d24;
    private String d25;
    private String d26;
    private String d27;
    private String d28;
    private String d29;
    private String d30;
    private String d31;
    private String std_name;
    private String std_roll;

    /**
     * All 35 parameters are Strings, so swapping two arguments still compiles. The order is
     * attendance_id, attendance_student_id, d1 to d31, std_name, std_roll. For example, a name
     * passed where the roll belongs would show in the roll column of
     * CustomListAdapterAttendMonthly.
     */
    public ProductMonthlyAttend(String attendance_id, String attendance_student_id, String d1, String d2, String d3, String d4, String d5, String d6, String d7, String d8, String d9, String d10, String d11, String d12, String d13, String d14, String d15, String d16, String d17, String d18, String d19, String d20, String d21, String d22, String d23, String d24, String d25, String d26, String d27, String d28, String d29, String d30, String d31, String std_name, String std_roll) {
        this.attendance_id = attendance_id;
        this.attendance_student_id = attendance_student_id;
        this.d1 = d1;
        this.d2 = d2;
        this.d3 = d3;
        this.d4 = d4;
        this.d5 = d5;
        this.d6 = d6;
        this.d7 = d7;
        this.d8 = d8;
        this.d9 = d9;
        this.d10 = d10;
        this.d11 = d11;
        this.d12 = d12;
        this.d13 = d13;
        this.d14 = d14;
        this.d15 = d15;
        this.d16 = d16;
        this.d17 = d17;
        this.d18 = d18;
        this.d19 = d19;
        this.d20 = d20;
        this.d21 = d21;
        this.d22 = d22;
        this.d23 = d23;
        this.d24 = d24;
        this.d25 = d25;
        this.d26 = d26;
        this.d27 = d27;
        this.d28 = d28;
        this.d29 = d29;
        this.d30 = d30;
        this.d31 = d31;
        this.std_name = std_name;
        this.std_roll = std_roll;
    }

    /**
     * Read by CustomListAdapterAttendMonthly for its txtName view.
     */
    public String getStdName() {
        return std_name;
    }

    /**
     * Read by CustomListAdapterAttendMonthly for its id view, so the roll, not
     * attendance_student_id, is the number a row shows.
     */
    public String getStdRoll() {
        return std_roll;
    }

    /**
     * getDayN returns dN exactly as stored, e.g. getDay1 returns the value passed as the third
     * constructor argument. There is no indexed accessor, so a loop over days has to call each
     * getter by name.
     */
    public String getDay1() {
        return d1;
    }

    public String getDay2() {
        return d2;
    }

    public String getDay3() {
        return d3;
    }

    public String getDay4() {
        return d4;
    }

    public String getDay5() {
        return d5;
    }

    public String getDay6() {
        return d6;
    }

    public String getDay7() {
        return d7;
    }

    public String getDay8() {
        return d8;
    }

    public String getDay9() {
        return d9;
    }

    public String getDay10() {
        return d10;
    }

    public String getDay11() {
        return d11;
    }

    public String getDay12() {
        return d12;
    }

    public String getDay13() {
        return d13;
    }

    public String getDay14() {
        return d14;
    }

    public String getDay15() {
        return d15;
    }

    public String getDay16() {
        return d16;
    }

    public String getDay17() {
        return d17;
    }

    public String getDay18() {
        return d18;
    }

    public String getDay19() {
        return d19;
    }

    public String getDay20() {
        return d20;
    }

    public String getDay21() {
        return d21;
    }

    public String getDay22() {
        return d22;
    }

    public String getDay23() {
        return d23;
    }

    public String getDay24() {
        return d24;
    }

    public String getDay25() {
        return d25;
    }

    public String getDay26() {
        return d26;
    }

    public String getDay27() {
        return d27;
    }

    public String getDay28() {
        return d28;
    }

    public String getDay29() {
        return d29;
    }

    public String getDay30() {
        return d30;
    }

    public String getDay31() {
        return d31;
    }
}
