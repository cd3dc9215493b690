/*
 * Shows the signed-in user's profile for one event: name, a round avatar, counts of posted photos,
 * followers and following, and a grid of the user's photos fetched four at a time from Parse.
 * onCreate reads the event key and checks connectivity, and setUserInfo then starts the avatar
 * load, the three count queries and the first page task. UserPostedImgList, the adapter,
 * userImageTask and stopImageTaskLoad are shared by the page task, the grid's scroll listener and
 * onPause/onResume. Only one page task is meant to run at a time, and each new page skips the
 * items already in the list.
 */
package com.pelnemex.eventapp.memodule;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.ImageParse;
import com.pelnemex.eventapp.photoshare.Photo;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

public class MeModulePhotoSharingUserProfile extends FragmentActivity {
	/**
	 * Event key from the launching intent; every photo query is filtered to this event.
	 */
	String ekey = null;
	ApplicationResource AppResource = null;
	Theme theme = null;
	/**
	 * Backing list of the grid adapter; its size is the skip offset of the next page, and it is
	 * appended to only in onPostExecute on the main thread.
	 */
	ArrayList<ImageParse> UserPostedImgList = new ArrayList<ImageParse>();
	 /**
	  * Both network flags must be true before anything is loaded; they are set once in onCreate
	  * and never rechecked.
	  */
	 boolean network_no_wifi = false;
	 boolean network_no_wifi_Available = false;
	UserPostedPhotosAdapter UserPostImgAdpter = null;
	/**
	 * 0 while more pages may exist; a page task sets it to 1 when it gets an empty page, and
	 * setUserInfo resets it to 0.
	 */
	int stopImageTaskLoad = 0;
	/**
	 * The current or most recent page task; onCancelled compares itself against this field.
	 */
	LoadUserUploadedImageTask userImageTask = null;
	/**
	 * Circle diameter in pixels for avatar bitmaps, replaced by getSize in setUserInfo before any
	 * avatar is built.
	 */
	int imageSize=100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_module_ps_userinfo_layout);
		network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
		network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
		// The intent must carry extras; getExtras() returns null when there are none, and this
		// line would then throw.
		ekey = getIntent().getExtras().getString("ekey");
		AppResource = ApplicationResource.getInstance(getApplicationContext());
		theme = Theme.getInstance(this, ekey);
		LinearLayout LL_PAGE_ROOT = (LinearLayout) findViewById(R.id.ll_root);
		LL_PAGE_ROOT.setEnabled(false);
		LL_PAGE_ROOT.setClickable(false);
		TextView sepc = (TextView) findViewById(R.id.sepc);
		sepc.setBackgroundColor(theme.getHeaderBackColor());
		// Without both network checks passing, only a toast is shown and the profile stays empty.
		if (network_no_wifi && network_no_wifi_Available)
			setUserInfo();
		else
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
					+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
	}
	
	/**
	 * Converts dp to pixels with the screen density, truncating, e.g. 10dp at density 2.0 gives
	 * 20.
	 */
	public int dpToPx(float dp)
	{
	    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	    return (int) px;
	}
	
	// Scales the image so it covers the target size, then masks it to a circle.
	public Bitmap getResizedBitmap(Bitmap image, int bitmapHeight,
			int bitmapWidth, ImageView imageView) {
		// The larger of the two ratios is used so both sides reach the target; e.g. a 200x100
		// image with a 100x100 target gives widthScale 0.5 and height scale 1.0, so scale 1.0 and
		// a 200x100 result.
		Double scale;
		final Double height = new Double(image.getHeight());
		final Double width = new Double(image.getWidth());
		Double widthScale = bitmapWidth / width;
		scale = bitmapHeight / height;
		if (scale < widthScale)
			scale = widthScale;
		Double exactWidth = scale * width;
		int scaledWidth = exactWidth.intValue();
		Double exactHeight = scale * height;
		int scaledHeight = exactHeight.intValue();
		int newWidth = 0;
		int newHeight = 0;
		// Taking at least the target size guards against intValue truncation, e.g. 99.99 becoming
		// 99 when the target is 100.
		if (scaledWidth >= bitmapWidth) {
			newWidth = scaledWidth;

		} else {
			newWidth = bitmapWidth;

		}

		if (scaledHeight >= bitmapHeight) {
			newHeight = scaledHeight;
		} else {
			newHeight = bitmapHeight;

		}
		// The output keeps the scaled size, not bitmapWidth x bitmapHeight; in the 200x100 example
		// it is 200x100 with a 100-pixel circle in the middle.
		Bitmap conv_bm = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(conv_bm);

		Rect src = null;

		src = new Rect(0, 0, newWidth, newHeight);

		Bitmap bitmap = Bitmap.createScaledBitmap(image, newWidth, newHeight,
				true);

		paint.setAntiAlias(true);
		paint.setAntiAlias(true);

		// Starts fully transparent so everything outside the circle stays transparent.
		canvas.drawARGB(0, 0, 0, 0);

		// The circle is centered and its radius comes from bitmapHeight; since newHeight is at
		// least bitmapHeight, it fits vertically.
		canvas.drawCircle((float)newWidth / 2f, (float)newHeight / 2f,
				(float)bitmapHeight / 2f, paint);

		// SRC_IN keeps the image's pixels only where the circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, src, paint);
		// createScaledBitmap can return the input itself when no scaling is needed, so only a
		// separate copy is recycled and the caller's bitmap is left intact.
		if (image != bitmap) {
			bitmap.recycle();
		}
		return conv_bm;

	}

	
	/**
	 * Returns null for a null or recycled bitmap; otherwise builds a circle of imageSize in both
	 * dimensions.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap, ImageView bitamp) {
		if (bitmap==null || bitmap.isRecycled()==true)
			return null;
		
		return getResizedBitmap(bitmap, imageSize, imageSize,bitamp);
	}
	
	/**
	 * Scales the current imageSize by screen density; with the initial 100, high gives 100, medium
	 * 66 (integer division), low 50, any other density 133, and xxhigh on API levels above 15
	 * gives 200.
	 */
	int getSize(DisplayMetrics metrics)
	{  
		int size=imageSize;
		final int densityDpi = metrics.densityDpi;
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			size=imageSize;
		}
		else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			
			size=imageSize*2/3;
		}
		else if (densityDpi == DisplayMetrics.DENSITY_LOW)
			size=imageSize*1/2;
		else 
			size=imageSize*4/3;
		
		// DENSITY_XXHIGH was introduced in API level 16, so the override is limited to newer
		// platforms; before it, the else branch has already set 4/3.
		if (Build.VERSION.SDK_INT>15 && densityDpi==DisplayMetrics.DENSITY_XXHIGH)
		{
			size=imageSize*2;
		}
		return size;
	}

	private void setUserInfo() {
		final ParseUser currentuser;
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// imageSize must be set here, before the refresh callback below builds any circular
			// bitmap.
			imageSize=getSize(metrics);
			final ImageView user_image = (ImageView) findViewById(R.id.user_image);
			// ParseUser.getCurrentUser returns null when no one is signed in; the next call would
			// then throw, and the outer catch leaves the screen empty.
			currentuser = ParseUser.getCurrentUser();
			// The avatar is loaded only after the refresh returns; its error argument is ignored,
			// so a failed refresh still uses the locally held thumbnail file.
			currentuser.refreshInBackground(new RefreshCallback() {

				@Override
				public void done(ParseObject arg0, ParseException arg1) {
					try {
						// A user with no thumbnail file makes getUrl throw here, and the catch
						// below shows the default picture instead.
						ImageLoader.getInstance().displayImage(currentuser.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl(), user_image, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								// The circular default picture is shown while the download runs
								// and again if it fails.
								Bitmap bm = BitmapFactory.decodeResource(
										getApplicationContext().getResources(),
										R.drawable.default_persion);
								ImageView imageView = (ImageView) arg1;
								bm = getCircularBitmap(bm, imageView);
								imageView.setImageBitmap(bm);
							}
							
							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								Bitmap bm = BitmapFactory.decodeResource(
										getApplicationContext().getResources(),
										R.drawable.default_persion);
								ImageView imageView = (ImageView) arg1;
								bm = getCircularBitmap(bm, imageView);
								imageView.setImageBitmap(bm);
							}
							
							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap arg2) {
								// An empty image URI is treated like a failure and gets the
								// default picture.
								if (TextUtils.isEmpty(arg0)) {
									Bitmap bm = BitmapFactory.decodeResource(
											getApplicationContext().getResources(),
											R.drawable.default_persion);
									ImageView imageView = (ImageView) arg1;
									bm = getCircularBitmap(bm, imageView);
									imageView.setImageBitmap(bm);
								} else {

									ImageView imageView = (ImageView) arg1;
									imageView.setImageBitmap(getCircularBitmap(arg2,
											imageView));
								}
							}
							
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								
							}
						});
						
					} catch (Exception E) {
						Bitmap bm = BitmapFactory.decodeResource(
								getApplicationContext().getResources(),
								R.drawable.default_persion);
						user_image.setImageBitmap(getCircularBitmap(bm, user_image));
					}
				}

			});
			
			// Read before the refresh completes, so local values are used; a missing name part is
			// shown as "null" by string concatenation.
			String firstName = currentuser.getString(Constants.PARSE_USER_FNAME);
			String lastName=currentuser.getString(Constants.PARSE_USER_LNAME);
			TextView text_UserName = (TextView) findViewById(R.id.text_UserName);
			text_UserName.setText(firstName+" "+lastName);
			text_UserName.setTextColor(theme.getItemHeaderForeColor());

			final TextView text_photos_cnt = (TextView) findViewById(R.id.text_photos_cnt);
			text_photos_cnt.setTextColor(theme.getHeaderBackColor());
			ParseQuery<Photo> query = new ParseQuery<Photo>(
					Constants.PARSE_PHOTO);
			// Uses the same filters as the page task (not deleted, this event, this user), so the
			// count matches the grid's full length.
			query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL,"0");
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, ekey);
			query.whereEqualTo(Constants.PARSE_PHOTO_USER, currentuser);
			// The count is shown only when the query succeeds.
			query.countInBackground(new CountCallback() {
				public void done(int count, ParseException e) {
					// On failure the view keeps its layout text.
					if (e == null)
						text_photos_cnt.setText(String.valueOf(count));
				};
				});

			final TextView text_follower_cnt = (TextView) findViewById(R.id.text_follower_cnt);
			text_follower_cnt.setTextColor(theme.getHeaderBackColor());
			// Followers are follow-type activity rows whose to-user is the current user.
			ParseQuery<ParseObject> queryfollower = new ParseQuery<ParseObject>(
					Constants.PARSE_ACTIVITY);
			queryfollower.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, currentuser);
			queryfollower.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			queryfollower.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
			queryfollower.countInBackground(new CountCallback() {
				public void done(int count, ParseException e) {
					
					if (e == null)
						text_follower_cnt.setText(""+ count);
					
				};
				});

			
			final TextView text_following_cnt = (TextView) findViewById(R.id.text_following_cnt);
			text_following_cnt.setTextColor(theme.getHeaderBackColor());
			// Following uses the from-user column instead of the to-user column.
			ParseQuery<ParseObject> queryfollowing = new ParseQuery<ParseObject>(
					Constants.PARSE_ACTIVITY);
			queryfollowing.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, currentuser);
			
			queryfollowing.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
			queryfollowing.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			queryfollowing.countInBackground(new CountCallback() {
				public void done(int count, ParseException e) {
					
					if (e == null)
						text_following_cnt.setText(""+ count);
					
				};
				});
			GridView user_posted_photo_list = (GridView) findViewById(R.id.user_posted_photo_list);
			UserPostImgAdpter = new UserPostedPhotosAdapter(this,
					R.layout.ps_user_posted_photos_listitems, UserPostedImgList,
					metrics);
			user_posted_photo_list.setAdapter(UserPostImgAdpter);
			// Reset so paging starts over for this fresh load.
			stopImageTaskLoad = 0;
			if (network_no_wifi && network_no_wifi_Available) {
				// An earlier task is cancelled first so two tasks never append to the list at once
				// from this path.
				if (userImageTask != null) {
					userImageTask.cancel(true);
					userImageTask = null;
				}
				if (userImageTask == null) {
					userImageTask = new LoadUserUploadedImageTask(ParseUser.getCurrentUser());
					userImageTask.execute();
				}

				// The scroll listener is installed only when the network checks passed.
				user_posted_photo_list.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}

					// Loads the next page of photos once the grid is scrolled to its end.
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						try {
							// True when the last item is visible, e.g. first 0 + visible 4 ==
							// total 4; an empty grid also matches (0+0==0), so the status check
							// below prevents a duplicate task.
							if (((firstVisibleItem + visibleItemCount) == totalItemCount)) {
								if (stopImageTaskLoad == 0) {
									// This null check stops scroll-driven loading until
									// setUserInfo has started the first task.
									if (userImageTask != null) {
										// A new page starts only once the previous task has
										// stopped running.
										if (userImageTask.getStatus() != AsyncTask.Status.RUNNING) {
											if (network_no_wifi && network_no_wifi_Available) {
												userImageTask = new LoadUserUploadedImageTask(ParseUser.getCurrentUser());
												userImageTask.execute();
											} else
												showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
														+ "\n" + AppResource.getValue("APP.NoNetworkMessage",
																"No network avalible"));
										}
									}
								}
							}
						} catch (Exception e) {

						}
					}
				});
			} else
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
						+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		} catch (Exception e) {

		}
	}

	/**
	 * Fetches one page of up to four of parseUser's photos in the background into loadedItems,
	 * then appends them on the main thread.
	 */
	public class LoadUserUploadedImageTask extends AsyncTask<Void, Void, Void> {

		ParseUser parseUser = null;
		List<ImageParse> loadedItems = new ArrayList<ImageParse>();
		/**
		 * Looked up when the task is constructed, so the task must be created after
		 * setContentView.
		 */
		ProgressBar loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);

		public LoadUserUploadedImageTask(ParseUser ParseUser) {
			this.parseUser = ParseUser;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_progressbar.setVisibility(View.VISIBLE);
		}

		protected void onPostExecute(Void results) {
			// AsyncTask does not call onPostExecute for a cancelled task, so a cancelled page's
			// items are discarded.
			super.onPostExecute(results);
			
			// Items loaded on the background thread are added to the list here, on the main thread.
			UserPostedImgList.addAll(loadedItems);
			UserPostImgAdpter.notifyDataSetChanged();
			loading_progressbar.setVisibility(View.GONE);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// A cancelled older task must not hide the progress bar a newer task has just shown.
			if (userImageTask == this)
				loading_progressbar.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
			query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, ekey);
			query.whereEqualTo(Constants.PARSE_PHOTO_USER, parseUser);
			// Skips the items already shown; e.g. with 8 in the list, this page returns the 9th to
			// 12th newest photos.
			if (UserPostedImgList.size() > 0)
				query.setSkip(UserPostedImgList.size());
			query.setLimit(4);
			query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
			try {
				List<Photo> objList = query.find();
				// Only an empty page stops paging; a short page of one to three items leads to one
				// more, empty, query.
				if (objList.size() == 0)
					stopImageTaskLoad = 1;
				for (Photo photo : objList) {
					ImageParse imageParse = new ImageParse();
					// Each URL is set on its own, so a missing file leaves just that field unset
					// and the item is still added.
					try{
						imageParse.setUserthumbnailUrl(parseUser.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
					}catch(Exception E){}
					try{
						imageParse.setImageUrl(photo.getPhotoImage().getUrl());
					}catch(Exception E){}
					try{
						imageParse.setThumbnailImageUrl(photo.getPhotoThumbnail().getUrl());
					}catch(Exception E){}
					imageParse.setParseUser(parseUser);
					imageParse.setPhoto(photo);
					imageParse.setComment("");
					loadedItems.add(imageParse);
				}
			} catch (ParseException e) {
				// On failure nothing is added and the stop flag is unchanged, so the next scroll
				// to the end retries.
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Output has the input's size and the mask is an oval filling its bounds, so a non-square
	 * bitmap gives an ellipse; the red fill matters only for its opacity under SRC_IN.
	 */
	public Bitmap getCircleBitmap(Bitmap bitmap) {
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.RED);
		canvas.drawOval(rectF, paint);

		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public void showMessage(String message) {
		Toast toast_noNetwork = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast_noNetwork.setGravity(Gravity.CENTER, 0, 0);
		toast_noNetwork.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels an unfinished page task with interruption so it does not append items after the
		// activity is paused.
		if (userImageTask != null && userImageTask.getStatus() != AsyncTask.Status.FINISHED) {
			userImageTask.cancel(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts only a cancelled task while more pages may remain; the new task takes its skip
		// from the list size, so no items repeat.
		if (userImageTask != null && userImageTask.isCancelled() && stopImageTaskLoad == 0
				&& network_no_wifi && network_no_wifi_Available) {
			userImageTask = new LoadUserUploadedImageTask(ParseUser.getCurrentUser());
			userImageTask.execute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Depends on the static mActivity being set; pops its fragments when mStacks holds
			// more than one entry, otherwise closes this screen.
			if (MainFragmentsContainerActivity.mActivity.mStacks.size() > 1) {
				MainFragmentsContainerActivity.mActivity.popFragments();
			} else {
				finish();
			}
			// Returning true consumes the back key so the default back handling does not also run.
			return true;
		}
		// Other keys go to default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs only for configuration changes the activity handles itself; non-tablets are locked
		// to portrait.
		writeRegistrationData f=new writeRegistrationData();
		  if (!f.isTablet(this))
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
