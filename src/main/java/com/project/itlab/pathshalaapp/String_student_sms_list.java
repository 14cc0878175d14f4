/*
 * Keeps one message as five strings that only the constructor sets. Four of them can be read
 * through getters, while message_id has none. The date the class note describes is the fifth
 * constructor argument, which is stored as message_doc and read back through getMessage_doc.
 */
package com.project.itlab.pathshalaapp;

/**
 * Row for one school message: id, type, subject, description and date ("yyyy-MM-dd HH:mm:ss").
 */
public class String_student_sms_list {
    private String message_id;
    private String message_type;
    private String message_subject;
    private String message_description;
    private String message_doc;

    public String_student_sms_list(String message_id, String message_type, String message_subject, String message_description, String message_doc) {
        this.message_id = message_id;
        this.message_type = message_type;
        this.message_subject = message_subject;
        this.message_description = message_description;
        this.message_doc = message_doc;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getMessage_subject() {
        return message_subject;
    }

    public String getMessage_description() {
        return message_description;
    }

    public String getMessage_doc() {
        return message_doc;
    }
}
