/*
 * Plain data holder for one gallery item, whose two private fields are set and read only through
 * the matching getters and setters, and whose names double as JSON keys.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * One gallery entry of a project. The image is a bare file name; callers prefix it with the
 * server's uploads folder.
 */
public class GalleryModel {

    private String galleryimage;
    private String gallerydesc;

    public String getGalleryimage ()
    {
        return galleryimage;
    }

    public void setGalleryimage (String galleryimage)
    {
        this.galleryimage = galleryimage;
    }

    public String getGallerydesc ()
    {
        return gallerydesc;
    }

    public void setGallerydesc (String gallerydesc)
    {
        this.gallerydesc = gallerydesc;
    }
}
