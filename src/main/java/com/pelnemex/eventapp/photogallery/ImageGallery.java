/*
 * Serializable holder for one gallery image, with thumbnail and full image URLs, a creation date,
 * a Photo and two selection flags. It can also carry a list of further ImageGallery entries, so
 * instances can nest. Fields start as null or false, and there are only getters and setters. Java
 * serialization writes the nested list and the Photo as well, so it succeeds only if the Photo
 * held is serializable.
 */
package com.pelnemex.eventapp.photogallery;

import com.pelnemex.eventapp.photoshare.Photo;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGallery implements Serializable {
    /**
     * A fixed ID keeps streams written before compatible class changes readable.
     */
    private static final long serialVersionUID = -46447602590431892L;


    /**
     * Stays null after the no-argument constructor, so callers must check before iterating.
     */
    ArrayList<ImageGallery> userPostedImgList = null;
    String CreatedDate = null;

    String Thumbnailurl = null;
    Photo ph = null;
    String ImageUrl = null;
    /**
     * The two flags are independent, and nothing here links or resets them.
     */
    boolean isChecked = false;
    boolean isSet = false;

    public ImageGallery() {
    }

    /**
     * Stores the given list by reference.
     */
    public ImageGallery(ArrayList<ImageGallery> userPostedImgList) {
        this.userPostedImgList = userPostedImgList;
    }

    public ArrayList<ImageGallery> getUserPostedImgList() {
        return userPostedImgList;
    }

    public void setUserPostedImgList(ArrayList<ImageGallery> userPostedImgList) {
        this.userPostedImgList = userPostedImgList;
    }

    public String getThumbnailurl() {
        return Thumbnailurl;
    }

    public void setThumbnailurl(String thumbnailurl) {
        Thumbnailurl = thumbnailurl;
    }

    public Photo getPh() {
        return ph;
    }

    public void setPh(Photo ph) {
        this.ph = ph;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public boolean isSet() {
        return isSet;
    }

    public void setSet(boolean set) {
        isSet = set;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
