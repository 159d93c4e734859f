/*
 * Pairs a section title with its raw data text, both stored and returned unchanged.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * One section of a project's details. data is always text: either a JSON array of the
 * section's items or, for sections such as "Video", a URL.
 */
public class ProjectDetailsModel {

    private String title;
    /**
     * Read item sections with a second parse such as JsonUtil.jsonArrayToListObject; a URL is not
     * a JSON array and would throw there.
     */
    private String data;

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getData ()
    {
        return data;
    }

    public void setData (String data)
    {
        this.data = data;
    }
}
