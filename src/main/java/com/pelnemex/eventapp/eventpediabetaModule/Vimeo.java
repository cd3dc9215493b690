/*
 * A plain data holder: each setter stores its argument in the matching field and each getter
 * returns it unchanged, so a value reads back exactly as it was last set, and a field that was
 * never set reads as null.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.graphics.Bitmap;

/**
 * One Vimeo channel (or video) row; the downloaded picture is kept on the item.
 */
public class Vimeo {
	String ChannelName = null;
	String ChannelCreator = null;
	String ChannelDesc = null;
	/**
	 * The count is kept as text, so it is stored just as it was given, with no parsing or range
	 * check.
	 */
	String ChannelTotVideo = null;
	String ChannelID = null;
	String ImagePath = null;
	/**
	 * The decoded Bitmap is held on the object itself, so its pixels stay in memory for as long as
	 * this item is reachable.
	 */
	Bitmap CImageBitmap = null;

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public String getChannelCreator() {
		return ChannelCreator;
	}

	public void setChannelCreator(String channelCreator) {
		ChannelCreator = channelCreator;
	}

	public void setChannelDesc(String channelDesc) {
		ChannelDesc = channelDesc;
	}

	public String getChannelTotVideo() {
		return ChannelTotVideo;
	}

	public void setChannelTotVideo(String channelTotVideo) {
		ChannelTotVideo = channelTotVideo;
	}

	public String getChannelID() {
		return ChannelID;
	}

	public void setChannelID(String channelID) {
		ChannelID = channelID;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public Bitmap getCImageBitmap() {
		return CImageBitmap;
	}

	public void setCImageBitmap(Bitmap cImageBitmap) {
		CImageBitmap = cImageBitmap;
	}
}
