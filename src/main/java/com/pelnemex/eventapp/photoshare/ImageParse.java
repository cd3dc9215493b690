/*
 * Holds everything one shared photo needs for display: image and thumbnail URLs, raw bytes and
 * decoded bitmaps, the uploader's Parse user and name, like and comment counts, and free-form info
 * strings. It has no logic of its own. Every setter stores the value it is given and every getter
 * hands it back, so one instance works as a mutable record that loading code fills and list or
 * detail screens read. Fields not yet set stay null, except the two count strings and the
 * like-button counter.
 */
package com.pelnemex.eventapp.photoshare;

import android.graphics.Bitmap;

import com.parse.ParseObject;
import com.parse.ParseUser;

public class ImageParse {

	private String Comment;
	private String imageUrl;
	private String thumbnailImageUrl;
	private String userthumbnailUrl;
	/**
	 * Counts are kept as strings and start as "0" rather than null, so a screen can show them
	 * before any setter has run.
	 */
	String PhotoCommentCount="0";
	/**
	 * Byte fields start as null, so a reader must check for null until the matching setter has
	 * run.
	 */
	byte[] ImageData=null;
	byte[] ThumbnailImageData=null;
	
	byte[] userprofileThumbData=null;
	
	ParseUser parseUser = null;
	String PhotoUploadedDate=null;
	String displayName=null;
	String FollowUser=null;
	/**
	 * The one numeric counter in the class; it starts at 0 and is changed only through its setter.
	 */
	int LikeBtnDisplayCount =0;
	
	String PhotoLikeCount="0";
	String ImageInfo=null;

	
	/**
	 * The backing Parse row for this photo, when the loader supplies one; nothing here reads
	 * fields out of it.
	 */
	ParseObject photo = null; 
	
	/**
	 * The full-size bitmap is reached through getData and setData, not through accessors named
	 * after the field.
	 */
	Bitmap bmp = null;
	Bitmap bmpThumbnail = null;
	
	/**
	 * Public, so it can be set directly as well as through setPhotoId; both paths write the same
	 * field.
	 */
	public String pid=null;
	
	String userInfo = null;
	
	String PhotoTypeInfo = null;
	
	public String getFollowUser() {
		return FollowUser;
	}
	public void setFollowUser(String FollowUser) {
		this.FollowUser = FollowUser;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getThumbnailImageUrl() {
		return thumbnailImageUrl;
	}
	public void setThumbnailImageUrl(String thumbnailImageUrl) {
		this.thumbnailImageUrl = thumbnailImageUrl;
	}
	
	public String getUserthumbnailUrl() {
		return userthumbnailUrl;
	}
	public void setUserthumbnailUrl(String userthumbnailUrl) {
		this.userthumbnailUrl = userthumbnailUrl;
	}
	
	
	public int getLikeBtnDisplayCount()
	{
		return LikeBtnDisplayCount;
	}
	public void setLikeBtnDisplayCount(int LikeBtnDisplayCount)
	{
		this.LikeBtnDisplayCount=LikeBtnDisplayCount;
	}
	
	public String getDisplayName()
	{
		return displayName;
	}
	public void setDisplayName(String displayName)
	{
		this.displayName=displayName;
	}
	
	public String getPhotoUploadedDate()
	{
		return PhotoUploadedDate;
	}
	public void setPhotoUploadedDate(String PhotoUploadedDate)
	{
		this.PhotoUploadedDate=PhotoUploadedDate;
	}
	public ParseUser getParseUser()
	{
		return parseUser;
	}
	public void setParseUser(ParseUser parseUser)
	{
		this.parseUser=parseUser;
	}
	public byte[] getUserprofileThumbData()
	{
		return userprofileThumbData;
	}
	/**
	 * Stores the caller's array reference as is, so later writes to that array also show through
	 * this getter.
	 */
	public void setUserprofileThumbData(byte[] userprofileThumbData)
	{
		this.userprofileThumbData=userprofileThumbData;
	}
	
	public byte[] getThumbnailImageData()
	{
		return ThumbnailImageData;
	}
	public void setThumbnailImageData(byte[] ThumbnailImageData)
	{
		this.ThumbnailImageData=ThumbnailImageData;
	}
	
	public byte[] getImageData()
	{
		return ImageData;
	}
	public void setImageData(byte[] ImageData)
	{
		this.ImageData=ImageData;
	}
	
	public String getPhotoCommentCount()
	{
		return PhotoCommentCount;
	}
	public void setPhotoCommentCount(String PhotoCommentCount)
	{
		this.PhotoCommentCount=PhotoCommentCount;
	}
	
	
	public String getPhotoLikeCount(){
        return PhotoLikeCount;
    }

    public void setPhotoLikeCount(String PhotoLikeCount){
        this.PhotoLikeCount=PhotoLikeCount;
    }
   
    public String getImageInfo(){
        return ImageInfo;
    }
 
    public void setImageInfo(String ImageInfo){
        this.ImageInfo=ImageInfo;
    }

    public ParseObject getPhoto(){
        return photo;
    }
 
    public void setPhoto(ParseObject photo){
        this.photo=photo;
    }
    
    public String getComment(){
        return Comment;
    }
 
    public void setComment(String Comment){
        this.Comment=Comment;
    }
 
    
    
    /**
     * Returns the decoded full-size Bitmap, not bytes; the raw bytes come from getImageData.
     */
    public Bitmap getData() {
    	return bmp;
    }
 
    public void setData(Bitmap bmp) {
    	this.bmp=bmp;
    }
    
    public Bitmap getbmpThumbnail() {
    	return bmpThumbnail;
    }
 
    public void setbmpThumbnail(Bitmap bmpThumbnail) {
    	this.bmpThumbnail=bmpThumbnail;
    }
    
    /**
     * Returns pid, the same value a caller can read directly from the public field.
     */
    public String getPhotoId() {
    	return pid;
    }
 
    public void setPhotoId(String pid) {
    	this.pid=pid;
    }

    
    public String getUserInfo() {
    	return userInfo;
    }

    public void setUserInfo(String userInfo) {
    	this.userInfo=userInfo;
    }
    
    
    public String getPhotoTypeInfo() {
    	return PhotoTypeInfo;
    }

    public void setPhotoTypeInfo(String PhotoTypeInfo) {
    	this.PhotoTypeInfo=PhotoTypeInfo;
    }
}
