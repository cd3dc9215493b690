package com.pelnemex.eventapp.memodule;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.photoshare.ImageParse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid cells of the photos the signed-in user posted: one square thumbnail per photo, a third of
 * the screen width wide. The list is the caller's own, so the caller notifies after adding pages.
 */
public class UserPostedPhotosAdapter extends ArrayAdapter<ImageParse> {

	private int resource;
	private int cellSize;

	public UserPostedPhotosAdapter(MeModulePhotoSharingUserProfile context, int resource, ArrayList<ImageParse> photos, DisplayMetrics metrics) {
		super(context, resource, photos);
		this.resource = resource;
		this.cellSize = metrics.widthPixels / 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		ImageView photo = (ImageView) convertView.findViewById(R.id.posted_photo);
		photo.getLayoutParams().height = cellSize;
		ImageParse item = getItem(position);
		// The thumbnail is enough for the grid; the full image stands in when there is none.
		String url = item.getThumbnailImageUrl() != null ? item.getThumbnailImageUrl() : item.getImageUrl();
		if (url != null) {
			ImageLoader.getInstance().displayImage(url, photo);
		} else {
			photo.setImageResource(R.drawable.noimage);
		}
		return convertView;
	}
}
