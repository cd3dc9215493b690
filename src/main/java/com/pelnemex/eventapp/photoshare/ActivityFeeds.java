/*
 * Builds user-activity records for Parse and saves each one only if tracking is switched on for
 * it. The two add methods copy their arguments into a new Activities object and attach the device
 * details. They then look up the feed-type settings row for the activity label, and inside the
 * background query callback they save the record only when that row's tracking flag is 1.
 * checkInStatus is a wrapper that runs only when a Parse user is logged in. Saves happen in the
 * background, and their results are ignored.
 */
package com.pelnemex.eventapp.photoshare;

import android.util.Log;
import android.widget.ImageView;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

public class ActivityFeeds {

	/**
	 * Does nothing without a logged-in user; the caller's cilntkey is stored as the event key and
	 * ApplicationClass.ClientKey as the client key.
	 */
	public void checkInStatus(final ImageView mFavoriteButton, String profileKey,String content,String type, String cilntkey, boolean isDeleted,String imagePath)
	{
		
		if (ParseUser.getCurrentUser() != null) {
			
			// Every caller passes the activity label third (as content) and the item's name fourth (as type).
			addActivityFeeds(ParseUser.getCurrentUser(), content, type, ApplicationClass.ClientKey, cilntkey, profileKey,false, imagePath);
		
		}
		
	}
	/**
	 * The event-scoped variant: tracking is checked for this label within eventKey, and the image
	 * path is the global events image URL followed by url.
	 */
	public void addActivityFeeds(final ParseUser currentUser,
			String type, String content,  String clientKey, String eventKey, String profileKey, boolean isDeleted, String url) {
		// Final so the query callback can save this same object once tracking is confirmed.
		final Activities Activity = new Activities();
		Activity.setFromUser(currentUser==null?null:currentUser);
		Activity.setType(type);
		Activity.setContent(content);
		Activity.setClientKey(clientKey);
		Activity.setEventKey(eventKey);
		Activity.setProfileKey(profileKey);
		// Example: isDeleted false is stored as "0", true as "1".
		Activity.setIsDeleted(isDeleted==false?"0":"1");
		Activity.setActivityImagePath(ApplicationClass.EventsUrlImage+url);
		

		StringBuffer sb=new StringBuffer();
		sb.append("VERSION.RELEASE {"+android.os.Build.VERSION.RELEASE+"}");
		
		sb.append(" BRAND {"+android.os.Build.BRAND+"}");
		
		Log.d("build", sb.toString());
		
		
		Activity.setDeviceInfo(sb.toString());
		

		// the activity is only saved when tracking is enabled for this label and event
		ParseQuery<ParseObject> query = ParseQuery.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
		
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL, type);
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_EVENTKEY, eventKey);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> objects, ParseException e) {
				// A failed query gives a null list and no matches give an empty one; in both cases
				// nothing is saved.
				if (objects != null) {
					if (objects.size() > 0) {
						try {
							// Only the first matching settings row decides; any error reading it
							// is logged and the record is dropped.
							if (objects.get(0).getInt(Constants.PARSE_ACTIVITY_FEEDS_TACKING_ENABLE) == 1) {
								Activity.saveInBackground(new SaveCallback() {

									@Override
									public void done(ParseException arg0) {

									}
								});
							}
						} catch (Exception ex) {
							Log.i("ex", ex.toString());
						}

					}
				}
			}
		});
	}
	
	/**
	 * Differs from addActivityFeeds: tracking is checked by label alone across all events, the
	 * image path is stored as given (null becomes ""), and the user is set only when one is logged
	 * in.
	 */
	public void addActivityFeedsImplicitly(String type, String content,  String clientKey, String eventKey, String profileKey, boolean isDeleted, String imagePath) {
		final Activities Activity = new Activities();
		
		if (ParseUser.getCurrentUser() != null) {
		// If setting the current user throws, the record is sent without a user.
		try{Activity.setFromUser(ParseUser.getCurrentUser());}
		catch(Exception e)
		{Activity.setFromUser(null);}
		}
		Activity.setType(type);
		Activity.setContent(content);
		Activity.setClientKey(clientKey);
		Activity.setEventKey(eventKey);
		Activity.setProfileKey(profileKey);
		Activity.setIsDeleted(isDeleted==false?"0":"1");
		Activity.setActivityImagePath(imagePath==null?"":imagePath);
		
		StringBuffer sb=new StringBuffer();
		sb.append("VERSION.RELEASE {"+android.os.Build.VERSION.RELEASE+"}");
		
		sb.append(" BRAND {"+android.os.Build.BRAND+"}");
		
		
		Log.d("build", sb.toString());
		
		
		Activity.setDeviceInfo(sb.toString());
		

		// the activity is only saved when tracking is enabled for this label
		ParseQuery<ParseObject> query = ParseQuery.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
		
		query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL, type);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> objects, ParseException e) {
				if (objects != null) {
					if (objects.size() > 0) {
						try {
							if (objects.get(0).getInt(Constants.PARSE_ACTIVITY_FEEDS_TACKING_ENABLE) == 1) {
								Activity.saveInBackground(new SaveCallback() {

									@Override
									public void done(ParseException arg0) {

									}
								});
							}
						} catch (Exception ex) {
							Log.i("ex", ex.toString());
						}

					}
				}
			}
		});
	}
}
