/*
 * Plain holder for one floor plan's image file name and description. FloorPlanAdapter appends the
 * file name to its uploads URL and shows the description as the row title.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * One floor plan of a project. The image is a bare file name under the server's uploads folder.
 */
public class FloorPlanModel {

    private String floorplanimage;
    private String floorplandesc;

    public String getFloorplanimage ()
    {
        return floorplanimage;
    }

    public void setFloorplanimage (String floorplanimage)
    {
        this.floorplanimage = floorplanimage;
    }

    public String getFloorplandesc ()
    {
        return floorplandesc;
    }

    public void setFloorplandesc (String floorplandesc)
    {
        this.floorplandesc = floorplandesc;
    }
}
