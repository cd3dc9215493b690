/*
 * An Activity that shows a rotating sponsor banner, starts and stops an analytics session, runs an
 * update check after returning from the background, and shows centered toasts. DisplayBanner
 * chooses between a bundled image and sponsor images listed on ApplicationClass. For sponsors it
 * posts a Runnable on the shared handler that swaps the image every three seconds, scaling each
 * decoded file to screen width and caching it by index. The runnable and the banner's click
 * listener share imageIndex and ImagePos, so a click opens the sponsor last shown. onPause marks
 * the app as backgrounded. onResume acts on that flag and starts a CheckUpdatesJson task only when
 * no earlier one is running.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.photoshare.MemoryCache;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ly.count.android.sdk.Countly;

/**
 * MeetingCaddieBaseActivity
 */
public class MeetingCaddieBaseActivity extends Activity {
	/**
	 * ImagePos is the index of the sponsor now on screen and is used by the click listener.
	 * imageIndex is the next index to show and wraps back to 0.
	 */
	int ImagePos = 0;
	/**
	 * A Handler created with no Looper argument binds to the constructing thread's Looper, and the
	 * banner runnable is posted on it.
	 */
	protected final Handler handler = new Handler();
	/**
	 * Stays null until DisplayBanner starts a sponsor rotation, and cancelBanner does nothing
	 * while it is null.
	 */
	protected Runnable runnable = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	int imageIndex = 0;
	public String UserProfileImage = null;
	/**
	 * Holds the last update task started, so onResume can tell whether it is still running before
	 * starting another.
	 */
	CheckUpdatesJson CheckUpdatesJsonObject = null;

	public MeetingCaddieBaseActivity() {

	}

	public void cancelBanner() {
		try {
			// A null token makes removeCallbacks drop every pending post of this runnable, which
			// ends the rotation loop.
			if (runnable != null)
				handler.removeCallbacks(runnable, null);
		} catch (Exception e) {
		}
	}

	/**
	 * When both sponsor lists are empty and the application flag is set, a bundled drawable is
	 * shown. Otherwise the click behaviour depends on isSSP_DisplayProfilePageOnBanner, and
	 * rotation starts only when both lists have at least one entry. With empty lists and the flag
	 * unset, the banner is hidden.
	 */
	public void DisplayBanner(final Context context, final ImageView banner) {
		final MemoryCache BannerCache = ((ApplicationClass) getApplication())
				.CeateBitmapCache();
		Resources rs;

		if (((ApplicationClass) getApplication()).getSponsersImagePathList()
				.size() == 0
				&& ((ApplicationClass) getApplication())
						.getSponsersKeyPathList().size() == 0
				&& ((ApplicationClass) getApplication()).isAvodigyFlagBanner()) {
			rs = this.getResources();
			final Bitmap bit = BitmapFactory.decodeResource(rs,
					R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// If sizing the bundled bitmap through NetworkCheck throws, the same drawable is
				// set as the unscaled background instead.
				NetworkCheck.getSponsorsBannerWidth(bit, dm, banner);
			} catch (Exception e) {
				banner.setBackgroundResource(R.drawable.poweredbyavodigy);
			}
			if (((ApplicationClass) getApplication())
					.isSSP_DisplayProfilePageOnBanner()) {
				banner.setClickable(true);
				banner.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(context, AboutUs.class);
						i.putExtra("ekey",
								((ApplicationClass) getApplication())
										.getCurrentEventKey());
						i.putExtra("Name", "ExampleVendor");
						// CLEAR_TOP with SINGLE_TOP reuses an AboutUs instance already in the task
						// instead of stacking a new one.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);

					}
				});

			} else {
				banner.setClickable(false);
			}
		} else {
			if (((ApplicationClass) getApplication())
					.isSSP_DisplayProfilePageOnBanner()) {
				banner.setClickable(true);
				banner.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((ApplicationClass) getApplication())
								.getSponsersImagePathList().size() > 0
								&& ((ApplicationClass) getApplication())
										.getSponsersKeyPathList().size() >= 0) {
							// The sponsor is chosen by ImagePos when the click happens, not when
							// the listener is built. If countlyAnalytics is null or the name list
							// is too short, the exception is swallowed and the sponsor page still
							// opens.
							menuobject = MenuNameValueSingleton
									.getMenu_instance(
											MeetingCaddieBaseActivity.this,
											((ApplicationClass) getApplication())
													.getCurrentEventKey());
							try {
								countlyAnalytics
										.sendEventData(
												menuobject
														.getMenuName(
																"SponsorTypeList",
																"Sponsors"),
												getResources()
														.getString(
																R.string.action_sponsor_banner),
												((ApplicationClass) getApplication())
														.getSponsersNameList()
														.get(ImagePos),
												((ApplicationClass) getApplication())
														.getSponsersKeyPathList()
														.get(ImagePos),
												null);

							} catch (Exception e) {
							}
							Intent spkey = new Intent(
									MeetingCaddieBaseActivity.this,
									SponsersInfo.class);

							spkey.putExtra("ekey",
									((ApplicationClass) getApplication())
											.getCurrentEventKey());
							spkey.putExtra("SponserFlag", "mainmenu");
							spkey.putExtra("sponsers_key",
									((ApplicationClass) getApplication())
											.getSponsersKeyPathList().get(
													ImagePos));
							spkey.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Log.i("Path"
									+ ((ApplicationClass) getApplication())
											.getSponsersKeyPathList().get(
													ImagePos), "");
							Log.i("key"
									+ ((ApplicationClass) getApplication())
											.getSponsersKeyPathList().get(
													ImagePos), "");
							startActivity(spkey);
						}
					}
				});
			} else {
				banner.setClickable(false);
			}
			if (((ApplicationClass) getApplication())
					.getSponsersKeyPathList().size() >= 1
					&& ((ApplicationClass) getApplication())
							.getSponsersImagePathList().size() >= 1) {
				// Rotates the sponsor banners every 3 seconds, caching scaled bitmaps
				runnable = new Runnable() {

					public void run() {

						// Cached bitmaps are keyed by the index as a string. On a miss the image
						// is decoded from the path under filesDir; on a hit the cached bitmap is
						// shown directly.
						if (BannerCache.get("" + (imageIndex)) == null) {
							Log.i("from fil====", "");
							if (((ApplicationClass) getApplication())
									.getSponsersImagePathList().size() > 0
									&& ((ApplicationClass) getApplication())
											.getSponsersKeyPathList().size() >= 0) {

								if (((ApplicationClass) getApplication())
										.getSponsersImagePathList().size() > 0) {

									File imgFile = new File(
											getApplicationContext()
													.getFilesDir()
													.toString(),
											((ApplicationClass) getApplication())
													.getSponsersImagePathList()
													.get(imageIndex));
									Bitmap bitmap = BitmapFactory
											.decodeFile(imgFile
													.getAbsolutePath());
									DisplayMetrics dm1 = new DisplayMetrics();
									try {
										DisplayMetrics dm = new DisplayMetrics();

										getWindowManager()
												.getDefaultDisplay()
												.getMetrics(dm);

										float screenWidth = dm.widthPixels;
										float screenHeight = dm.heightPixels;
										BitmapDrawable background = new BitmapDrawable(
												getResources(), bitmap);
										float imgHeight = bitmap.getHeight();
										float imgWidth = bitmap.getWidth();

										// The image is scaled to screen width with its height
										// capped at half the screen. For a 1080x1920 screen, a
										// 600x200 image gives ratio 0.333 and height 360, and
										// (int)(360 + 0.667) stays 360. A 400x800 image gives
										// ratio 2 and height 2160, which is capped to 960 and
										// becomes 964 after adding 2*ratio.
										float ratio = imgHeight / imgWidth;
										float newImgWidth = screenWidth;
										float newImgHeight = ratio * newImgWidth;
										float hei = screenHeight / 2.0F;
										if (newImgHeight > hei) {
											newImgHeight = hei;
										}

										Bitmap newBitmap = Bitmap
												.createScaledBitmap(
														bitmap,
														(int) (screenWidth),
														(int) ((int) newImgHeight + (2 * ratio)),
														true);
										BitmapDrawable d2 = new BitmapDrawable(
												getResources(), newBitmap);
										BannerCache.put("" + imageIndex,
												newBitmap);
										Log.i(""
												+ BannerCache.get(""
														+ imageIndex)
												+ "---------%%----------#"
												+ imageIndex, "");
										banner.setImageBitmap(newBitmap);

									} catch (OutOfMemoryError e) {

									} catch (Exception e) {

									}
									// ImagePos takes the index just displayed before the
									// increment. With three images the indices run 0, 1, 2, 0.
									ImagePos = imageIndex;
									imageIndex++;
									if (imageIndex > ((ApplicationClass) getApplication())
											.getSponsersImagePathList().size() - 1) {
										imageIndex = 0;
									}
								}
							} else {
								// The banner is hidden when the image list is empty, but the pass
								// below still reposts itself.
								banner.setVisibility(View.GONE);
							}
						} else {
							Log.i("from cache=", "");
							banner.setImageBitmap(BannerCache.get(""
									+ imageIndex));
							ImagePos = imageIndex;
							imageIndex++;
							// The wrap uses the size of the image path list, the same list that
							// bounds the file lookups.
							if (imageIndex > ((ApplicationClass) getApplication())
									.getSponsersImagePathList().size() - 1) {
								imageIndex = 0;
							}
						}
						// Every branch ends here, so the runnable keeps rescheduling itself every
						// 3000 ms until cancelBanner removes it.
						handler.postDelayed(this, 3000);
					}
				};

				// The first pass is posted to handler too, so every pass touches the banner on the UI thread.
				handler.post(runnable);
			} else {
				banner.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * @return the UserProfileImage
	 */
	public String getUserProfileImage() {
		return UserProfileImage;
	}

	/**
	 * @param userProfileImage the UserProfileImage to set
	 */
	public void setUserProfileImage(String userProfileImage) {
		this.UserProfileImage = userProfileImage;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Falls back to ApplicationClass.EventKey when no event is selected, so later
		// getCurrentEventKey calls in this activity return a value.
		if (((ApplicationClass) getApplication()).getCurrentEventKey() == null) {

			((ApplicationClass) getApplication())
					.setCurrentEventKey(ApplicationClass.EventKey);

		}

		((ApplicationClass) getApplication()).setImageLoader(imageLoader);
		// The replacement handler delegates to the previous default, or exits with status 2 if
		// there was none. Each onCreate wraps the handler installed before it. It is a lambda,
		// which holds no activity, so the process-wide handler keeps no screen reachable.
		Thread.UncaughtExceptionHandler oldHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((paramThread, paramThrowable) -> {

				if (oldHandler != null)
					oldHandler.uncaughtException(paramThread, paramThrowable);
				else
					System.exit(2);
		});

		try {
			// If getInstance throws, countlyAnalytics stays null. onStart and onStop then skip the
			// session calls, and banner click analytics fail quietly.
			countlyAnalytics = CountlyAnalyticsSingleton.getInstance(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Repeats the rotation's scaling for a single bitmap without caching. Display metrics are read
	 * fresh from the window manager, and a failure leaves the banner unchanged.
	 */
	public void setTopBanner(DisplayMetrics dm, ImageView banner,
			Bitmap bitmap) {
		try {
			DisplayMetrics dm1 = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm1);

			float screenWidth = dm1.widthPixels;
			float screenHeight = dm1.heightPixels;
			BitmapDrawable background = new BitmapDrawable(getResources(),
					bitmap);
			float imgHeight = background.getBitmap().getHeight();
			float imgWidth = background.getBitmap().getWidth();

			float ratio = imgHeight / imgWidth;
			float newImgWidth = screenWidth;
			float newImgHeight = ratio * newImgWidth;
			float hei = screenHeight / 2.0F;
			if (newImgHeight > hei) {
				newImgHeight = hei;
			}

			Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (screenWidth), (int) ((int) newImgHeight + (2 * ratio)), true);
			BitmapDrawable d2 = new BitmapDrawable(getResources(), newBitmap);
			banner.setImageBitmap(newBitmap);

		} catch (Exception e) {

		} catch (OutOfMemoryError e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the rotation here keeps the handler from posting banner updates after the
		// activity is destroyed.
		cancelBanner();

	}

	@Override
	protected void onStart() {
		super.onStart();
		try {

			// The session starts only when an app key exists, but crash reporting is enabled on
			// every start that reaches it without an exception.
			if (countlyAnalytics != null
					&& countlyAnalytics.getAppKey() != null)
				Countly.sharedInstance().onStart(this);
			Countly.sharedInstance().enableCrashReporting();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			// Ends the session under the same app-key condition that onStart used to begin it.
			if (countlyAnalytics != null
					&& countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStop();

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after onPause has flagged the app as backgrounded. The flag is cleared first,
		// so if the conditions below fail the check waits until the next background-and-return
		// cycle.
		if (((ApplicationClass) getApplicationContext()).getEc() != null
				&& ((ApplicationClass) getApplicationContext())
						.isAppInBackGround()) {
			try {

				((ApplicationClass) getApplicationContext())
						.setAppInBackGround(false);

				boolean connetionvalue = NetworkCheck
						.checkNetworkConnection(getApplicationContext()
								.getApplicationContext());
				boolean connetionvalue1 = NetworkCheck
						.checkNetworkConnectionWithWifi(getApplicationContext()
								.getApplicationContext());
				// An update check needs a client event key, no pending update, and both network
				// checks passing.
				if (((ApplicationClass) getApplicationContext())
						.getEc().getClienteventKey() != null
						&& !ApplicationSettingClass.isUpdateAvailable
						&& connetionvalue && connetionvalue1) {
					if (CheckUpdatesJsonObject == null) {
						CheckUpdatesJsonObject = (CheckUpdatesJson) new CheckUpdatesJson(
								this, ((ApplicationClass) getApplicationContext())
										.getEc().getClienteventKey(),
								((ApplicationClass) getApplicationContext())
										.getEc(),
								new CheckUpdatesJson.AsyncResponse() {

									@Override
									public void processFinish(boolean output) {

									}

								}).execute();
						((ApplicationClass) getApplicationContext())
								.setAppInBackGround(false);

					} else

					if (CheckUpdatesJsonObject.getStatus() != AsyncTask.Status.RUNNING) {
						CheckUpdatesJsonObject = (CheckUpdatesJson) new CheckUpdatesJson(
								this, ((ApplicationClass) getApplicationContext())
										.getEc().getClienteventKey(),
								((ApplicationClass) getApplicationContext())
										.getEc(),
								new CheckUpdatesJson.AsyncResponse() {

									@Override
									public void processFinish(boolean output) {

									}

								}).execute();
						((ApplicationClass) getApplicationContext())
								.setAppInBackGround(false);

					}
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the background flag that the next onResume uses to decide whether to run an update
		// check.
		if (((ApplicationClass) getApplication()).getEc() != null
				&& NetworkCheck
						.isApplicationSentToBackground(MeetingCaddieBaseActivity.this)) {
			((ApplicationClass) getApplication()).setAppInBackGround(true);

		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);

	}

	@Override
	public void setTitleColor(int textColor) {
		super.setTitleColor(textColor);
	}

	/**
	 * Shows a long toast centered on screen; the second overload does the same using the caller's
	 * context.
	 */
	public void showMessage(String message) {

		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showMessage(Context mContext, String message) {

		Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
