package com.project.itlab.pathshalaapp;

/**
 * Row for one day of a student's attendance: name, class, roll, date and the attendance code
 * (1 present, 2 absent, 3 leave, 4 holiday, 5 fugitive, 0 not taken).
 */
public class String_student_attendance_info {
    private String name;
    private String clas;
    private String roll;
    private String date;
    private String attendance;

    /**
     * Five strings in the order name, class, roll, date, code; a swapped call still compiles.
     */
    public String_student_attendance_info(String name, String clas, String roll, String date, String attendance) {
        this.name = name;
        this.clas = clas;
        this.roll = roll;
        this.date = date;
        this.attendance = attendance;
    }

    public String getName() {
        return name;
    }

    public String getClas() {
        return clas;
    }

    public String getRoll() {
        return roll;
    }

    public String getDate() {
        return date;
    }

    public String getAttendance() {
        // Returns the raw code string; turning it into a word or a colour is left to the caller.
        return attendance;
    }
}
