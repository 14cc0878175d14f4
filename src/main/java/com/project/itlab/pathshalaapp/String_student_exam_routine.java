package com.project.itlab.pathshalaapp;

/**
 * Row for one subject in a student's exam routine: student name, class, roll, exam name, exam date
 * ("yyyy-MM-dd HH:mm:ss"), subject name and subject code.
 */
public class String_student_exam_routine {
    private String name;
    private String clas;
    private String roll;
    private String exam_name;
    private String exam_date;
    private String subject_name;
    private String subject_code;

    /**
     * All seven arguments are strings, so two swapped ones still compile; callers must keep this
     * order.
     */
    public String_student_exam_routine(String name, String clas, String roll, String exam_name, String exam_date, String subject_name, String subject_code) {
        this.name = name;
        this.clas = clas;
        this.roll = roll;
        this.exam_name = exam_name;
        this.exam_date = exam_date;
        this.subject_name = subject_name;
        this.subject_code = subject_code;
    }

    /**
     * The date is kept as the text given; nothing here checks its format.
     */
    public String getExam_date() {
        return exam_date;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
