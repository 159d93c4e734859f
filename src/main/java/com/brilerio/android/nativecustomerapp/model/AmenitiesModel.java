/*
 * Holds one amenity's image file name and description as plain strings. Nothing is validated:
 * setters accept null, and each getter returns the last value set, or null if none.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * One amenity of a project. The image is a bare file name under the server's uploads folder.
 */
public class AmenitiesModel {

    private String amenitiesimage;
    private String amenitiesdesc;

    public String getAmenitiesimage ()
    {
        return amenitiesimage;
    }

    public void setAmenitiesimage (String amenitiesimage)
    {
        this.amenitiesimage = amenitiesimage;
    }

    public String getAmenitiesdesc ()
    {
        return amenitiesdesc;
    }

    public void setAmenitiesdesc (String amenitiesdesc)
    {
        this.amenitiesdesc = amenitiesdesc;
    }
}
