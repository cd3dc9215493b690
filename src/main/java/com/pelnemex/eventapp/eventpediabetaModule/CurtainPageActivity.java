/*
 * Shows a pre-event curtain screen that counts down the days, hours and minutes until an event
 * starts, then leaves it once the countdown reaches zero. onCreate reads the launching intent's
 * extras, applies the theme colours, shows the optional image and text, and parses the event's
 * start time in milliseconds. It then calls setCurtainData once. A Timer posts message 1 to
 * mHandler every 60 seconds, and mHandler runs setCurtainData again. Status decides where the
 * screen goes, both from its button and at zero: 0 goes to the home screen and 1 opens
 * MainFragmentsContainerActivity. onDestroy stops the timer and drops pending messages.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * CurtainPageActivity to show the curtain page
 */
public class CurtainPageActivity extends Activity {

	Theme theme = null;
	/**
	 * Circular countdown bars; onCreate caps them at 365 days, 24 hours and 60 minutes.
	 */
	RateTextCircularProgressBar pb_days = null, pb_hrs = null, pb_min = null;
	/**
	 * Remaining time, written by setUpStartIn and drawn by setCurtainData; all three start at 0.
	 */
	int days = 0;
	int hours = 0;
	int min = 0;
	String ekey = null;
	/**
	 * Event start in epoch milliseconds, parsed in onCreate and moved to local midnight of that
	 * day by each setUpStartIn call.
	 */
	long startdatetime = 0;
	String EventName = null;
	/**
	 * Taken from the "Status" extra: 0 shows btn_ok, 1 shows btn_continue, and any other value
	 * shows neither button.
	 */
	int Status = 0;
	Timer timer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_curtaine_page);

		RelativeLayout customtitle = (RelativeLayout) this
				.findViewById(R.id.parent);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getExtras() is dereferenced without a check, so the activity expects to be started with
		// extras.
		ekey = extras.getString("ekey");
		theme = Theme.getInstance(CurtainPageActivity.this, ekey);
		customtitle.setBackgroundColor(theme.getHeaderBackColor());

		LinearLayout imageborderlayout = (LinearLayout) findViewById(R.id.imageborderlayout);
		// View.setBackground exists from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT > 15)
			imageborderlayout.setBackground(theme.getImageGradientWithStrock());
		else
			imageborderlayout
					.setBackgroundDrawable(theme.getImageGradientWithStrock());

		String image = extras.getString("image");
		String welcomeText = extras.getString("WelcomeText");
		Status = extras.getInt("Status");
		String btntext = extras.getString("ButtonLbl");
		String eventdatetime = extras.getString("EventDate");
		EventName = extras.getString("EventName");

		if (NetworkCheck.nullCheck(image)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.noimageavailable)
					.showImageOnFail(R.drawable.noimageavailable)
					.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			String curtainImagePath = getApplicationContext().getFilesDir().toString();
			// Backslashes are turned into forward slashes so the path forms a valid URI.
			image = image.replace("\\", "/");
			imageborderlayout.setVisibility(View.VISIBLE);
			ImageView imgEventLogo = (ImageView) findViewById(R.id.img_logo);
			ImageLoader.getInstance().displayImage(
					"file://" + curtainImagePath + "/" + image, imgEventLogo,
					options);
		}

		TextView txt_EventName = (TextView) findViewById(R.id.txt_EventName);
		txt_EventName.setTextColor(theme.getHeaderForeColor());
		if (!TextUtils.isEmpty(EventName)) {
			txt_EventName.setVisibility(View.VISIBLE);
			txt_EventName.setText(EventName);
		}
		
		TextView txt_iblstartin = (TextView) findViewById(R.id.txt_iblstartin);
		txt_iblstartin.setTextColor(theme.getHeaderForeColor());

		TextView txt_lbldays = (TextView) findViewById(R.id.txt_lbldays);
		txt_lbldays.setTextColor(theme.getHeaderForeColor());
		TextView txt_lblhrs = (TextView) findViewById(R.id.txt_lblhrs);
		txt_lblhrs.setTextColor(theme.getHeaderForeColor());
		TextView txt_lblmin = (TextView) findViewById(R.id.txt_lblmin);
		txt_lblmin.setTextColor(theme.getHeaderForeColor());

		TextView txt_description = (TextView) findViewById(R.id.txt_description);
		txt_description.setTextColor(theme.getHeaderForeColor());
		if (!TextUtils.isEmpty(welcomeText))
			txt_description.setText(welcomeText);

		Button btnok = (Button) findViewById(R.id.btn_ok);
		btnok.setTextColor(theme.getHeaderForeColor());

		Button btncontinue = (Button) findViewById(R.id.btn_continue);
		btncontinue.setTextColor(theme.getHeaderForeColor());

		if (android.os.Build.VERSION.SDK_INT > 15) {
			btnok.setBackground(theme.getGradientColorWithRoundForCurtain());
			btncontinue.setBackground(theme
					.getGradientColorWithRoundForCurtain());
		} else {
			btnok.setBackgroundDrawable(theme
					.getGradientColorWithRoundForCurtain());
			btncontinue.setBackgroundDrawable(theme
					.getGradientColorWithRoundForCurtain());
		}

		if (Status == 0) {
			btnok.setText(btntext);
			btnok.setOnClickListener(new OnButtonClickedEvent());
			btnok.setVisibility(View.VISIBLE);
		} else if (Status == 1) {
			btncontinue.setText(btntext);
			btncontinue.setOnClickListener(new OnButtonClickedEvent());
			btncontinue.setVisibility(View.VISIBLE);
		}

		pb_days = (RateTextCircularProgressBar) findViewById(R.id.pb_days);
		pb_days.setTextVisibility(1);
		pb_days.setMax(365);
		pb_days.setTextColor(theme.getHeaderForeColor());
		pb_days.setBackgroundColor(Color.parseColor("#26333333"));
		pb_days.setPrimaryColor(Color.parseColor("#FFD95E"));

		pb_hrs = (RateTextCircularProgressBar) findViewById(R.id.pb_hrs);
		pb_hrs.setMax(24);
		pb_hrs.setTextVisibility(1);
		pb_hrs.setTextColor(theme.getHeaderForeColor());
		pb_hrs.setBackgroundColor(Color.parseColor("#26333333"));
		pb_hrs.setPrimaryColor(Color.parseColor("#FFD95E"));

		pb_min = (RateTextCircularProgressBar) findViewById(R.id.pb_min);
		pb_min.setMax(60);
		pb_min.setTextVisibility(1);
		pb_min.setTextColor(theme.getHeaderForeColor());
		pb_min.setBackgroundColor(Color.parseColor("#26333333"));
		pb_min.setPrimaryColor(Color.parseColor("#FFD95E"));

		// Event date comes as "/Date(millis-zone)/" or "/Date(millis+zone)/"
		if (eventdatetime != null) {
			if (eventdatetime.contains("-")) {
				int index = eventdatetime.indexOf("(");
				if (index == -1)
					index = eventdatetime.indexOf("(-");
				// Only the millisecond part is kept and the zone offset is dropped; for example
				// "/Date(1000-0100)/" is cut between "(" and the last "-" to give 1000.
				startdatetime = Long.valueOf(eventdatetime.substring(
						index + 1, eventdatetime.lastIndexOf("-")));
			} else if (eventdatetime.contains("+")) {
				// The same cut with "+" as the end: "/Date(1000+0100)/" gives 1000.
				startdatetime = Long.valueOf(eventdatetime.substring(
						eventdatetime.indexOf("(") + 1,
						eventdatetime.indexOf("+")));
			}
		}

		// Runs once right away, so a start time that is already past closes the screen before the
		// timer ever fires.
		setCurtainData();

		timer = new Timer();
		// TimerTask runs on a background thread, so it only posts message 1, and mHandler updates
		// the views on the main thread.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				mHandler.obtainMessage(1).sendToTarget();
			}
		}, 60000, 60000);

	}

	/**
	 * Created as a field while the activity is built on the main thread, so it is bound to the
	 * main looper.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			setCurtainData();
		}
	};

	private void setCurtainData() {

		setUpStartIn();

		// Reaching all zeros triggers the same exit that the visible button would trigger, chosen
		// by Status.
		if (days == 0 && hours == 0 && min == 0) {
			if (Status == 0)
				loadOkBtnAction();
			else if (Status == 1)
				loadContinueBtnAction();
		}
		pb_days.setProgress(days);
		pb_hrs.setProgress(hours);
		pb_min.setProgress(min);
	}

	/**
	 * Recomputes days, hours and min from the time left until local midnight of the start day, and
	 * does so only while that moment is still in the future; otherwise the three fields keep their
	 * earlier values.
	 */
	private void setUpStartIn() {
		long currentTime = System.currentTimeMillis();
		Date startDate = new Date(startdatetime);
		Calendar startDateCal = Calendar.getInstance();
		startDateCal.setTime(startDate);
		startDateCal.set(Calendar.HOUR_OF_DAY, 0);
		startDateCal.set(Calendar.MINUTE, 0);
		startDateCal.set(Calendar.SECOND, 0);
		startDateCal.set(Calendar.MILLISECOND, 0);
		// Written back, so later calls truncate an already truncated value and get the same
		// result.
		startdatetime = startDateCal.getTimeInMillis();
		if (startdatetime > currentTime) {
			Long diff = startdatetime - currentTime;
			// Example: a diff of 90061000 ms gives 90061 s, then 1501 minutes, so min = 1,
			// totalHours = 25, hours = 1 and days = 1.
			int seconds = (int) (diff / 1000L);

			int Seconds = seconds % 60;
			int minutes = seconds / 60;
			min = minutes % 60;
			int totalHours = minutes / 60;
			hours = totalHours % 24;
			days = totalHours / 24;
		}
	}

	private void loadContinueBtnAction() {
		Intent menu = new Intent(this, MainFragmentsContainerActivity.class);
		menu.putExtra("ISCurTainShowed", true);
		menu.putExtra("eventkey", ekey);
		// CLEAR_TOP with SINGLE_TOP reuses an instance of the container already in the task and
		// removes the activities above it.
		menu.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(menu);
		// finish() removes the curtain so Back cannot return to it.
		finish();
	}

	private void loadOkBtnAction() {
		// Starts the launcher's home screen, which leaves the app, and then closes the curtain.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {

		super.onConfigurationChanged(config);
		writeRegistrationData data = new writeRegistrationData();
		boolean isTablet = data.isTablet(this);
		// Phones are held in portrait; tablets, as reported by writeRegistrationData.isTablet, may
		// rotate.
		if (!isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		// Clears any message 1 that the timer posted before cancel, so setCurtainData does not run
		// after destruction.
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super.onKeyDown, so the Activity's default key-down
		// handling is skipped.
		return false;
	}

	/**
	 * One listener class for both buttons, choosing the action by the clicked view's id.
	 */
	class OnButtonClickedEvent implements OnClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_ok:
				loadOkBtnAction();
				break;

			case R.id.btn_continue:
				loadContinueBtnAction();
				break;
			}
		}
	}
}
