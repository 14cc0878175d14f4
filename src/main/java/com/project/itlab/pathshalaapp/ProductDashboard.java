/*
 * Wraps a single string, dashName, set in the constructor and exposed through one getter and one
 * setter.
 */
package com.project.itlab.pathshalaapp;

public class ProductDashboard {
    private String dashName;

    public ProductDashboard(String dashName){
        this.dashName = dashName;
    }

public String getDashName(){
        return dashName;
}

public void setDashName(String dashName){
        this.dashName = dashName;
}
}
