/*
 * Carries one routine entry as sixteen strings set once in the constructor and never changed
 * afterwards. Only five have getters: the Bengali class name, subject name and title, the
 * date-time and the video link. The other eleven are stored, but nothing in this class reads them
 * back.
 */
package com.project.itlab.pathshalaapp;

/**
 * One routine entry (a class on the routine with its topic and video link), every field kept as
 * the string the server sent.
 */
public class R_String_class_routine {
    private String attachment;
    private String class_id;
    private String class_name;
    private String class_name_bn;
    private String date_time;
    private String details;
    private String details_bn;
    private String id;
    private String sub_id;
    private String subject_name;
    private String subject_name_bn;
    private String title;
    private String title_bn;
    private String unite;
    private String unite_bn;
    private String video_link;

    /**
     * Parameters follow the alphabetical order of the field names, from attachment first to
     * video_link last. Because all sixteen are String, an argument in the wrong slot is not caught
     * at compile time.
     */
    public R_String_class_routine(String attachment, String class_id, String class_name, String class_name_bn,
                                  String date_time, String details, String details_bn, String id, String sub_id,
                                  String subject_name, String subject_name_bn, String title, String title_bn,
                                  String unite, String unite_bn, String video_link) {
        this.attachment = attachment;
        this.class_id = class_id;
        this.class_name = class_name;
        this.class_name_bn = class_name_bn;
        this.date_time = date_time;
        this.details = details;
        this.details_bn = details_bn;
        this.id = id;
        this.sub_id = sub_id;
        this.subject_name = subject_name;
        this.subject_name_bn = subject_name_bn;
        this.title = title;
        this.title_bn = title_bn;
        this.unite = unite;
        this.unite_bn = unite_bn;
        this.video_link = video_link;
    }

    public String getClass_name_bn() {
        return class_name_bn;
    }

    /**
     * The date-time is returned as the raw server text; it is not parsed here.
     */
    public String getDate_time() {
        return date_time;
    }

    public String getSubject_name_bn() {
        return subject_name_bn;
    }

    public String getTitle_bn() {
        return title_bn;
    }

    /**
     * The link is returned exactly as received; nothing here checks whether it points to YouTube
     * or somewhere else.
     */
    public String getVideo_link() {
        return video_link;
    }
}
