/*
 * Holds four strings, attend_id, day, std_name and std_roll, given to the constructor in that
 * order and exposed by getter/setter pairs; all are plain Strings, so a swapped argument compiles
 * and is stored unnoticed.
 */
package com.project.itlab.pathshalaapp;

public class ProductDailyAttend {

    private String attend_id;
    private String day;
    private String std_name;
    private String std_roll;

    public ProductDailyAttend(String attend_id, String day, String std_name, String std_roll) {
        this.attend_id = attend_id;
        this.day = day;
        this.std_name = std_name;
        this.std_roll = std_roll;

    }

    public String getAttendID() {
        return attend_id;
    }

    public void setAttendID(String attend_id) {
        this.attend_id = attend_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStdName() {
        return std_name;
    }

    public void setStdName(String std_name) {
        this.std_name = std_name;
    }

    /**
     * std_roll is a String, so any ordering by it is textual: "10" sorts before "9".
     */
    public String getStdRoll() {
        return std_roll;
    }

    public void setStdRoll(String std_roll) {
        this.std_roll = std_roll;
    }
}
