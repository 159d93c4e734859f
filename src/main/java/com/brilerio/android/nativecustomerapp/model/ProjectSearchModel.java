/*
 * Carries a single project name string; the field is package-private, so code in the same package
 * can also reach it directly.
 */
package com.brilerio.android.nativecustomerapp.model;

public class ProjectSearchModel {
    String projectname;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }
}
