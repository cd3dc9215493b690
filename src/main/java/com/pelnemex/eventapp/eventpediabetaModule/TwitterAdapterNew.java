/*
 * Binds a list of Tweets to list rows, one inflated item layout per row. For each position getView
 * fills the name, text and id, shows a relative age computed from the tweet's creation string
 * using the date pattern given at construction, loads the profile image through a queued loader,
 * and attaches click handlers. Each handler first checks network connectivity; if that passes, it
 * builds a WebViewActivity fragment whose "url" argument is a twitter.com path and pushes it
 * through the hosting MainFragmentsContainerActivity.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.utils.ImageLoaderForListWithQueue;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TwitterAdapterNew extends ArrayAdapter<Tweets> {

	private Context context = null;
	private ArrayList<Tweets> tweetsList;
	private String dateFormat = null;
	private String ekey = null;
	MainFragmentsContainerActivity mainFragmentActivity;
	/**
	 * The list goes to ArrayAdapter, so getView indexes the same items the superclass counts. The
	 * application context must be an ApplicationClass, or the cast in the body throws.
	 */
	public TwitterAdapterNew(Context context, int textViewResourceId,
			ArrayList<Tweets> tweetsList, String dateFormat,
			MainFragmentsContainerActivity mainFragmentActivity) {
		super(context, textViewResourceId, tweetsList);
		imageLoader = new ImageLoaderForListWithQueue(context);
		this.tweetsList = tweetsList;
		this.dateFormat = dateFormat;
		this.context = context;
		ekey=((ApplicationClass)this.context.getApplicationContext()).getCurrentEventKey();
		this.mainFragmentActivity = mainFragmentActivity;
	}

	/**
	 * Field initializers run before the constructor body, so this null is set first and the loader
	 * assigned in the constructor is kept.
	 */
	ImageLoaderForListWithQueue imageLoader = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row keeps its old texts and listeners until they are reset below for the
		// current position.
		View view = convertView;

		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.twitter_activity_item, null);

		} 
		Tweets tweet;
		Date dateFinal = null;
		try{

			tweet = tweetsList.get(position);

			TextView name = (TextView)view.findViewById(R.id.Name);

			TextView time = (TextView)view.findViewById(R.id.time);

			name.setText(Html.fromHtml(tweet.getName()));

			TextView desc = (TextView)view.findViewById(R.id.text);

			// The content is parsed as HTML, and LinkMovementMethod makes any anchors in it
			// respond to taps inside the text.
			desc.setText(Html.fromHtml("<html>"+tweet.getContent()+"</html>"));
			desc.setMovementMethod(LinkMovementMethod.getInstance());

			TextView idTv = (TextView)view.findViewById(R.id.id);

			idTv.setText(tweet.getId());

			TextView timetv = (TextView)view.findViewById(R.id.time);

			// A new formatter is built for each row with the constructor's pattern and read in
			// UTC, so the parsed instant does not depend on the device time zone.
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				// On a ParseException dateFinal falls back to the current time, so no age is shown
				// and the rest of the row is still bound.
				dateFinal = sdf.parse(tweet.getCreated_date());
			} catch (ParseException e) {
				e.printStackTrace();
				dateFinal = new Date();
			}

			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();

			c1.setTime(dateFinal);

			Date curDate=new Date();
			c2.setTime(curDate);
			long time1 = c1.getTimeInMillis(); // get the start time in millis
			long time2 = c2.getTimeInMillis(); // get the end time in millis

			// Elapsed milliseconds from creation to now, for example 3 days and 5 hours gives
			// 277,200,000.
			long dateDiff = time2-time1;


			// Integer division truncates, so for 277,200,000 ms this gives 3 days, the remainder
			// 18,000,000 gives 5 hours and the last step gives 0 minutes.
			int dayFromMillis = (int) (dateDiff / (1000 * 60 * 60 * 24));
			long milisRemainder = dateDiff - (1000 * 60 * 60 * 24 * dayFromMillis);
			int HourFromMillis = (int) (milisRemainder / (1000 * 60 * 60));
			milisRemainder = milisRemainder - (1000 * 60 * 60 * HourFromMillis);
			int minFromMillis = (int) (milisRemainder / (1000 * 60));

			// Months are counted with the length of the current month, so 45 days gives 1 month
			// when that length is 31, and 400 days in a 30-day month gives 13 months and then 1
			// year.
			int currentMonthDays = c2.getActualMaximum(Calendar.DAY_OF_MONTH);

			int mothsdif= dayFromMillis/currentMonthDays;
			int yearsdif = mothsdif/12;

			// Only the largest nonzero unit is shown. An age under one minute shows empty text.
			if(yearsdif!=0){
				timetv.setText(yearsdif+" year ago");
			}else if(mothsdif!=0){
				timetv.setText(mothsdif+" months ago");
			}else if(dayFromMillis!=0){
				timetv.setText(dayFromMillis+" day ago");
			}else if(HourFromMillis!=0){
				time.setText(HourFromMillis+" hour ago");
			}else if(minFromMillis!=0){
				time.setText(minFromMillis+" min ago");
			}else{
				time.setText("");
			}



			ImageView image = (ImageView)view.findViewById(R.id.userimage);

			// A null URL shows the placeholder drawable, which also covers any image left on a
			// recycled row.
			String url = tweetsList.get(position).getProfileImageUrl();

			if(url!=null){

				imageLoader.displayImage(url, image);

			}else{

				image.setImageResource(R.drawable.dummyperson);

			}


			// Tapping the name opens the user intent page for the tweet's screen name.
			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no connection the tap does nothing.
					if(NetworkCheck.checkNetworkConnection(context.getApplicationContext())){
						Fragment newFragment=new WebViewActivity();
						Bundle bundle=new Bundle();
						bundle.putString("url",  "twitter.com/intent/user?screen_name="+tweet.getScreen_name());
						bundle.putString("Name", "Twitter");
						bundle.putString("Twit", "N");
						newFragment.setArguments(bundle);
						mainFragmentActivity.pushFragments(newFragment, true, true, false);
					}
				}
			});



			// Tapping the text or the time opens the tweet's status page, built from the screen
			// name and id.
			desc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(NetworkCheck.checkNetworkConnection(context.getApplicationContext())){
						Fragment newFragment=new WebViewActivity();
						Bundle bundle=new Bundle();
						bundle.putString("url",  "twitter.com/"+tweet.getScreen_name()+"/status/"+tweet.getId());
						bundle.putString("Name", "Twitter");
						newFragment.setArguments(bundle);
						mainFragmentActivity.pushFragments(newFragment, true, true, false);
					}
				}
			});

			time.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(NetworkCheck.checkNetworkConnection(context.getApplicationContext())){
						Fragment newFragment=new WebViewActivity();
						Bundle bundle=new Bundle();
						bundle.putString("url",  "twitter.com/"+tweet.getScreen_name()+"/status/"+tweet.getId());           
						bundle.putString("Twit", "N");
						newFragment.setArguments(bundle);
						mainFragmentActivity.pushFragments(newFragment, true, true, false);
					}
				}
			});

			// The reply, retweet and favorite handlers each open the matching intent page keyed
			// only by the tweet id.
			TextView replay = (TextView)view.findViewById(R.id.replay);
			replay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) {
						Fragment newFragment=new WebViewActivity();
						Bundle bundle=new Bundle();
						bundle.putString("url",  "twitter.com/intent/tweet?in_reply_to="+tweet.getId());
						bundle.putString("Twit", "N");
						newFragment.setArguments(bundle);
						mainFragmentActivity.pushFragments(newFragment, true, true, false);
					}
				}
			});

			TextView retweet = (TextView)view.findViewById(R.id.retweet);
			retweet.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) {
						Fragment newFragment=new WebViewActivity();
						Bundle bundle=new Bundle();
						bundle.putString("url", "twitter.com/intent/retweet?tweet_id="+tweet.getId());
						bundle.putString("Twit", "N");
						newFragment.setArguments(bundle);
						mainFragmentActivity.pushFragments(newFragment, true, true, false);
					}
				}
			});

			TextView favrite = (TextView)view.findViewById(R.id.favrite);
			favrite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) {
						Fragment newFragment=new WebViewActivity();
						Bundle bundle=new Bundle();
						bundle.putString("url", "twitter.com/intent/favorite?tweet_id="+tweet.getId());
						bundle.putString("Twit", "N");
						newFragment.setArguments(bundle);
						mainFragmentActivity.pushFragments(newFragment, true, true, false);
					}
				}
			});

		}catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}


}
