/*
 * Stores one exam record once in the constructor, with no setters, and exposes only four of its
 * values: the exam-class id, the custom exam name, and the start and end dates. The other nineteen
 * values are kept, but nothing in this class reads them back.
 */
package com.project.itlab.pathshalaapp;

/**
 * Row for one exam of the student's class, as sent by all_exam_list. Twenty-three string
 * arguments in the order of the JSON keys; getExam_class_id is the id the result and routine
 * screens take as "exam_id".
 */
public class String_student_exam_list {
    private String exam_class_id;
    private String exam_id;
    private String class_code;
    private String exam_class_active_status;
    private String session_code;
    private String shift_code;
    private String exam_class_doc;
    private String exam_class_dom;
    private String exam_combine_or_not;
    private String custom_exam_name;
    private String examclass_status;
    private String total_pmark;
    private String individual_pmark;
    private String institute_code;
    private String exam_class_creator;
    private String exam_name;
    private String class_name;
    private String session_name;
    private String username;
    private String user_full_name;
    private String shift_name;
    private String start_date;
    private String end_date;

    /**
     * With this many String parameters, swapping two neighbours such as start_date and end_date
     * still compiles. The caller's argument list must therefore follow this declaration exactly.
     * Nulls and empty strings are stored as given.
     */
    public String_student_exam_list(String exam_class_id, String exam_id, String class_code, String exam_class_active_status, String session_code, String shift_code, String exam_class_doc, String exam_class_dom, String exam_combine_or_not, String custom_exam_name, String examclass_status, String total_pmark, String individual_pmark, String institute_code, String exam_class_creator, String exam_name, String class_name, String session_name, String username, String user_full_name, String shift_name, String start_date, String end_date) {
        this.exam_class_id = exam_class_id;
        this.exam_id = exam_id;
        this.class_code = class_code;
        this.exam_class_active_status = exam_class_active_status;
        this.session_code = session_code;
        this.shift_code = shift_code;
        this.exam_class_doc = exam_class_doc;
        this.exam_class_dom = exam_class_dom;
        this.exam_combine_or_not = exam_combine_or_not;
        this.custom_exam_name = custom_exam_name;
        this.examclass_status = examclass_status;
        this.total_pmark = total_pmark;
        this.individual_pmark = individual_pmark;
        this.institute_code = institute_code;
        this.exam_class_creator = exam_class_creator;
        this.exam_name = exam_name;
        this.class_name = class_name;
        this.session_name = session_name;
        this.username = username;
        this.user_full_name = user_full_name;
        this.shift_name = shift_name;
        this.start_date = start_date;
        this.end_date = end_date;
    }

    public String getExam_class_id() {
        return exam_class_id;
    }

    /**
     * Returns custom_exam_name, not exam_name; exam_name is stored separately and has no getter.
     */
    public String getCustom_exam_name() {
        return custom_exam_name;
    }

    /**
     * Dates come back in whatever text form the server sent; nothing here parses them or checks
     * that the start comes before the end.
     */
    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
