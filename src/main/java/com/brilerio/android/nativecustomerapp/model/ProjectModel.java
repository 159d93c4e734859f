/*
 * Plain pair of project code and name held as Strings, with getters and setters that pass them
 * through unchanged.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * One project in the project list: its code, sent back when asking for details, and its name.
 */
public class ProjectModel {

    /**
     * Field names match the server's keys so that Gson can fill them.
     */
    private String project_code;
    private String project_name;

    public String getProject_code ()
    {
        return project_code;
    }

    public void setProject_code (String project_code)
    {
        this.project_code = project_code;
    }

    public String getProject_name ()
    {
        return project_name;
    }

    public void setProject_name (String project_name)
    {
        this.project_name = project_name;
    }
}
