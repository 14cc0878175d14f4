/*
 * Holds one student's status id, name, class, section, shift, roll number, image source and
 * registration code as eight strings that only the constructor sets. No getters are declared, so
 * code shown here only writes these fields.
 */
package com.project.itlab.pathshalaapp;

/**
 * Row for one student found by school and student ID, as sent by get_specific_student_data.
 */
public class String_student_information_check {
    private String current_status_info_id;
    private String student_name;
    private String class_name;
    private String section_name;
    private String shift_name;
    private String roll_number;
    private String img_src;
    private String student_registration_code;

    /**
     * The arguments go into the fields in declaration order. All eight are Strings, so two
     * arguments passed in swapped order still compile and are stored without complaint.
     */
    public String_student_information_check(String current_status_info_id, String student_name, String class_name, String section_name, String shift_name, String roll_number, String img_src, String student_registration_code) {
        this.current_status_info_id = current_status_info_id;
        this.student_name = student_name;
        this.class_name = class_name;
        this.section_name = section_name;
        this.shift_name = shift_name;
        this.roll_number = roll_number;
        this.img_src = img_src;
        this.student_registration_code = student_registration_code;
    }
}
