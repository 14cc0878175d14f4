/*
 * Holds five strings for one record (det, status, log_id, log_type, ref_id), set by the
 * constructor and readable and replaceable through getter/setter pairs; nothing is parsed or
 * checked, so null or empty values are stored as given.
 */
package com.project.itlab.pathshalaapp;

public class Product6 {

    private String det;
    private String status;
    private String log_id;
    private String log_type;
    private String ref_id;

    public Product6(String det, String status, String log_id, String log_type, String ref_id) {
        this.det = det;
        this.status = status;
        this.log_id = log_id;
        this.log_type = log_type;
        this.ref_id = ref_id;
    }

    /**
     * Accessor names differ from field names: Details maps to det, Logid to log_id, Logtype to
     * log_type and Refid to ref_id.
     */
    public String getDetails() {
        return det;
    }

    public void setDetails(String det) {
        this.det = det;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLogid() {
        return log_id;
    }

    public void setLogid(String log_id) {
        this.log_id = log_id;
    }

    public String getLogtype() {
        return log_type;
    }

    public void setLogtype(String log_type) {
        this.log_type = log_type;
    }

    public String getRefid() {
        return ref_id;
    }

    public void setRefid(String ref_id) {
        this.ref_id = ref_id;
    }





}
