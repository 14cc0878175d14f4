package com.project.itlab.pathshalaapp;

/**
 * Holds a single class name used as a dashboard entry.
 */
public class ProductDashboard {
    private String class_name;

    public ProductDashboard(String class_name){
        this.class_name = class_name;
    }

public String getDashName(){
        return class_name;
}

public void setDashName(String class_name){
        this.class_name = class_name;
}
}
