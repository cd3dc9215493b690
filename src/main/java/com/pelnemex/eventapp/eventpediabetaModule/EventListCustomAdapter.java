/*
 * Binds a list of events to rows of an online event list. Each row shows the event's name, a lock
 * icon, its location, its date, a download progress overlay and a banner image. Images are fetched
 * on fixed pools of five threads with the app's Authorization header, decoded, then handed to the
 * UI thread through runOnUiThread. The plain loader stores each bitmap on its event, so later
 * getView calls draw it without fetching again. A row click listener asks for confirmation and
 * then, by login flag and access code, starts, gates or defers one download task. That task lives
 * in a static field of EventDownloadedAndDownloadActivity, and a new task is built only when none
 * exists or the last one has finished.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.AccessCodeCheckDialog;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventListCustomAdapter extends ArrayAdapter<EventClass> {
	
	private final Context context;
	/**
	 * This is the list passed to the superclass, so getItem and getView index the same items that
	 * ArrayAdapter counts.
	 */
	private final ArrayList<EventClass> TextData;
	/**
	 * These are adapter-wide scratch values written by scaleImage; each scaling overwrites them,
	 * so no value here belongs to any one row.
	 */
	double screenWidth = 0;
	double screenHeight = 0;
	double logoHeight = 0;
	double logoWidth = 0;
	double wImg = 0;
	double hImg = 0;
	int width = 0;
	int height = 0;
	double hMultiplier = 0;
	DisplayMetrics metrics = null;
	ImageLoader imageLoader = null;
	ImageLoaderForHorizontal imLoaderForHorizontal = null;
	DisplayMetrics dm;
	Bitmap file_logo_Bitmap;
	ApplicationResource AppRes=null;

	public EventListCustomAdapter(Context context, ArrayList<EventClass> filenames,DisplayMetrics metrics) {
		super(context, R.layout.event_download_online_list_items,filenames);
		this.context = context;
		this.TextData = filenames;
		this.metrics=metrics;
		imageLoader = new ImageLoader(context);
		imLoaderForHorizontal = new ImageLoaderForHorizontal(context);
		AppRes=ApplicationResource.getInstance(context);
	}
	
	@Override
	public EventClass getItem(int position) {
		return TextData.get(position);
	}

	/**
	 * A new row is inflated on every call and convertView is never read, so every view below is
	 * looked up afresh for this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {		
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View rowView = inflater.inflate(R.layout.event_download_online_list_items, parent, false);
		TextView EventName = (TextView) rowView.findViewById(R.id.eventname);
		TextView EventLocation = (TextView) rowView.findViewById(R.id.location);
		TextView EventDate = (TextView) rowView.findViewById(R.id.date);
		ImageView EventImage = (ImageView) rowView.findViewById(R.id.image);
		ImageView EventLocationImage = (ImageView) rowView.findViewById(R.id.image_location);
		ImageView event_lock=(ImageView)rowView.findViewById(R.id.event_lock);
		
		RateTextCircularProgressBar mProgressBar=(RateTextCircularProgressBar)rowView.findViewById(R.id.progressBar);
		ImageView img_indicator_download = (ImageView)rowView.findViewById(R.id.img_indicator_download);
		LinearLayout imagelayout=(LinearLayout)rowView.findViewById(R.id.imageLayout);
		RelativeLayout progress_layout=(RelativeLayout)rowView.findViewById(R.id.lay_downloading);
		
		EventClass rowItem = TextData.get(position);
		
		// The lock icon is shown only for events that need a login; the download click path
		// applies the same flag.
		if(rowItem.isCEV_RequireLoginFlag()){
			event_lock.setVisibility(View.VISIBLE);
		}else{
			event_lock.setVisibility(View.GONE);
		}
	
		// The literal text "null" marks a missing name; the name view is then hidden rather than
		// left empty.
		if(!rowItem.getCEV_LongName().equals("null")){
			EventName.setText(rowItem.getCEV_LongName());
		}
		else{
			EventName.setVisibility(View.GONE);
		}
		mProgressBar.setTextVisibility(View.VISIBLE);
		// While a download runs, the row gets a half-transparent black overlay with the progress
		// ring, and the indicator icon is hidden. Otherwise the overlay is fully transparent and
		// the icon shows again.
		if(rowItem.isProgressBarVisibility()== true){
			progress_layout.setBackgroundColor(Color.parseColor("#80000000"));
			img_indicator_download.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.setProgress(rowItem.getProgress1());
		}else{
			progress_layout.setBackgroundColor(Color.parseColor("#00000000"));
			mProgressBar.setVisibility(View.INVISIBLE);
			img_indicator_download.setVisibility(View.VISIBLE);
		}
		if(rowItem.isDownloadedEvent() == true){
			img_indicator_download.setImageResource(R.drawable.list_downloaded);
		}else{
			img_indicator_download.setImageResource(R.drawable.list_remaining_download);
		}
		// Join city, state and country with commas, skipping missing parts
		String city=rowItem.getELO_City();
		String state=rowItem.getELO_State();
		String country=rowItem.getELO_Country();
		// The city gets a trailing ", " only when a state or country follows. For example, city
		// "Pune", blank state and country "India" end up as "Pune, " + "" + "India" = "Pune,
		// India".
		if(!city.equals("null") && !city.trim().equals("") && city!=null){
			if((!state.equals("null") && !state.trim().equals("") && state!=null) || (country!=null && !country.equals("null") && !country.trim().equals(""))){
				city=city+", ";
			}
		}else{
			city="";
		}
		
		// The state gets ", " only when a country follows it, so the joined text never ends with a
		// separator.
		if(!state.equals("null") && !state.trim().equals("") && state!=null){
			if(country!=null && !country.equals("null") && !country.trim().equals("")){
				state=state+", ";
			}
		}else{
			state="";
		}
		if(country==null ||country.equals("null") || country.trim().equals("")){
			country="";
		}
		EventLocation.setText(city+state+country);
		// The location pin is shown only when the joined text is non-empty, so an event with no
		// place shows no stray icon.
		if(!TextUtils.isEmpty(EventLocation.getText().toString())){
			EventLocationImage.setVisibility(View.VISIBLE);
		}else{
			EventLocationImage.setVisibility(View.GONE);
		}
		
		if(!rowItem.getDateInfo().equals("null")){
		try {
			// The date is split on "-". Only the first two parts are shown, joined with " - ", so
			// "Mar 12-Mar 14" becomes "Mar 12 - Mar 14". Any part after the second is dropped.
			String[] dateDisplay=rowItem.getDateInfo().split("-");
			if(dateDisplay.length>1){
				EventDate.setText(dateDisplay[0]+ " - "+dateDisplay[1]);
			}else if(dateDisplay.length==1){
				EventDate.setText(rowItem.getDateInfo());
			}
		} catch (Exception e) {
		}
		}
		else{
			EventDate.setVisibility(View.GONE);
		}
		
		try{
			// There are three cases here. With no stored bitmap and a path that
			// NetworkCheck.nullCheck accepts, the image is fetched. With a stored bitmap, it is
			// drawn at once. Otherwise the image area is hidden.
			if(rowItem.getEventBitmap() == null && NetworkCheck.nullCheck(rowItem.getCEV_Image())){
				imagelayout.setVisibility(View.VISIBLE);
				// Backslashes in the stored path become forward slashes before the path is
				// appended to ApplicationClass.EventsUrlImage.
				String sImageUrl = rowItem.getCEV_Image().replace("\\", "/");
				// The fetch is asynchronous, so the image view stays at its layout default until
				// BitmapDisplayer runs on the UI thread.
				imageLoader.displayImage(rowItem, ApplicationClass.EventsUrlImage+sImageUrl, EventImage);
			}else if(rowItem.getEventBitmap() != null){
				imagelayout.setVisibility(View.VISIBLE);
				EventImage.setImageBitmap(rowItem.getEventBitmap());
			}else{
				imagelayout.setVisibility(View.GONE);
				EventImage.setImageResource(R.drawable.noimageavailable);
			}
		}catch(Exception e){
			// Any failure while choosing the image hides the image area and sets the placeholder,
			// just as when there is no image at all.
			imagelayout.setVisibility(View.GONE);
			EventImage.setImageResource(R.drawable.noimageavailable);
			e.printStackTrace();
		}

		return rowView;
	}

	
	class ViewHolder {
		TextView EventName;
		TextView EventLocation;
		TextView EventDate;
		ProgressBar pb;
		ImageView EventImage;
		ImageView event_lock;
	}
	/**
	 * Follows the same fetch pipeline as ImageLoader, but scales each result to the screen width.
	 * It also records the scaled height on the event and hides the given progress wheel.
	 */
	public class ImageLoaderForHorizontal {
		
		ExecutorService executorService=null;
		EventClass event=null; 
		public ImageLoaderForHorizontal(Context context){
			executorService=Executors.newFixedThreadPool(5);
		}

		public void displayImage(EventClass event, String url, ImageView imageView, ProgressWheel progressBar)
		{
			queuePhoto(event, url, imageView, progressBar);
		}

		private void queuePhoto(EventClass event, String url, ImageView imageView, ProgressWheel progressBar)
		{   
			PhotoToLoad p = new PhotoToLoad(event, url, imageView, progressBar);
			executorService.submit(new PhotosLoader(p));
		}

		/**
		 * Returns null on any exception, and also when BitmapFactory cannot decode the stream. The
		 * finally block closes the stream and disconnects on both success and failure.
		 */
		private Bitmap getBitmap(String url) 
		{
			try {

				URL imageUrl = new URL(url);
				// open connection
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();   
				// Both the connect and the read step wait at most 30 seconds before the call fails
				// and null is returned.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth); 
				conn.setInstanceFollowRedirects(true);
				InputStream is = null;
				try {
					// read  InputStream  
					is = conn.getInputStream();

					// decode the image stream
					final Bitmap b = BitmapFactory.decodeStream(is);
					// return the image
					return b;
				} finally {
					if (is != null) {
						try { is.close(); } catch (IOException e) { }
					}
					conn.disconnect();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}
		/**
		 * Worked example: a 400x200 bitmap on a 1080-pixel-wide screen gives hMultiplier 0.5, a
		 * target width of 1030 and a height of 540. The view then uses MATCH_PARENT width and a
		 * height of 540. The context must be an Activity, and the view's params must be
		 * LinearLayout.LayoutParams, or the casts throw.
		 */
		private void scaleImage(ImageView view, EventClass item, Bitmap bitmap, ProgressWheel progressbar) {
			// Get bitmap dimensions
			// Determine how much to scale the image to fit the screen width

			dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			logoWidth = bitmap.getWidth();
			logoHeight = bitmap.getHeight();
			// Both sizes are doubles, so the ratio keeps its fraction instead of rounding down to
			// an integer.
			hMultiplier = logoHeight / logoWidth;
			wImg = screenWidth -50;
			hImg = (hMultiplier * screenWidth);
			width = (int) wImg;
			height = (int) hImg;
			// Load, scale, and display image
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			view.setImageBitmap(bitmap);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = height;
			
			view.setLayoutParams(params);
			view.invalidate();
			// The scaled bitmap and its height are saved on the event so later code can reuse them
			// without scaling again.
			item.setEventBitmap(bitmap);
			 
			item.setItemHeight(height);
			if(progressbar != null)
			progressbar.setVisibility(View.GONE);
			Log.i("Test", "done");
		}

		//Task for the queue
		private class PhotoToLoad
		{
			public String url;
			public ImageView imageView;
			ProgressWheel pbBarImage=null;
			EventClass event=null;

			public PhotoToLoad(EventClass event, String u, ImageView i, ProgressWheel p)
			{
				url = u; 
				imageView = i;
				this.event=event;
				pbBarImage= p;
			}
		}

		class PhotosLoader implements Runnable
		{
			PhotoToLoad photoToLoad;

			PhotosLoader(PhotoToLoad photoToLoad)
			{
				this.photoToLoad = photoToLoad;
			}

			@Override
			public void run()
			{
				// This runs on a pool thread. The network read happens here, and the bitmap is
				// applied only inside the runnable posted to the UI thread.
				final Bitmap bmp = getBitmap(photoToLoad.url);
				BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
				// The image view's context must be an Activity; this cast is what makes
				// runOnUiThread available.
				Activity a = (Activity)photoToLoad.imageView.getContext();
				a.runOnUiThread(bd);
			}
		}

		class BitmapDisplayer implements Runnable
		{
			Bitmap bitmap;
			PhotoToLoad photoToLoad;

			public BitmapDisplayer(Bitmap b, PhotoToLoad p)
			{
				bitmap = b;
				photoToLoad = p;
			}
			@Override
			public void run()
			{
				// A null result leaves both the view and its progress wheel as they were, so a
				// failed fetch keeps showing any spinner.
				if (bitmap != null)
					scaleImage(photoToLoad.imageView, photoToLoad.event, bitmap, photoToLoad.pbBarImage);
			}
		}

	}



	/**
	 * Fetches event images without scaling. Each instance owns its own pool of five threads, which
	 * is separate from the horizontal loader's pool.
	 */
	public class ImageLoader {		
		ExecutorService executorService=null;
		EventClass event=null; 
		
		public ImageLoader(Context context){			
			executorService=Executors.newFixedThreadPool(5);
		}

		public void displayImage(EventClass event, String url, ImageView imageView)
		{ 
			queuePhoto(event, url, imageView);


		}

		private void queuePhoto(EventClass event, String url, ImageView imageView)
		{   
			PhotoToLoad p = new PhotoToLoad(event, url, imageView);
			executorService.submit(new PhotosLoader(p));
		}

		private Bitmap getBitmap(String url) 
		{
			try {

				URL imageUrl = new URL(url);
				// open connection
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();   
				// The Authorization header is set before the connection is used, because request
				// properties can no longer be changed once the request is sent.
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth); 
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				InputStream is = null;
				try {
					// read  InputStream  
					is = conn.getInputStream();

					// decode the image stream
					final Bitmap b = BitmapFactory.decodeStream(is);
					// return the image
					return b;
				} finally {
					if (is != null) {
						try { is.close(); } catch (IOException e) { }
					}
					conn.disconnect();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		//Task for the queue
		private class PhotoToLoad 
		{
			public String url;
			public ImageView imageView;
			EventClass event=null;

			public PhotoToLoad(EventClass event, String u, ImageView i)
			{
				url = u; 
				imageView = i;
				this.event=event;
			}
		}

		class PhotosLoader implements Runnable 
		{
			PhotoToLoad photoToLoad;

			PhotosLoader(PhotoToLoad photoToLoad)
			{
				this.photoToLoad = photoToLoad;
			}

			@Override
			public void run()
			{
				final Bitmap bmp = getBitmap(photoToLoad.url);
				BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
				Activity a = (Activity)photoToLoad.imageView.getContext();
				a.runOnUiThread(bd);
			}
		}

		class BitmapDisplayer implements Runnable 
		{
			Bitmap bitmap;
			PhotoToLoad photoToLoad;

			public BitmapDisplayer(Bitmap b, PhotoToLoad p)
			{
				bitmap = b;
				photoToLoad = p;
			}
			@Override
			public void run()
			{
				// The bitmap is stored on the event on the UI thread, even when null. A null
				// keeps the next getView on the download path, so the fetch is retried on redraw.
				photoToLoad.event.setEventBitmap(bitmap);
				if (bitmap != null)
					photoToLoad.imageView.setImageBitmap(bitmap);
			}
		}

	}

	/**
	 * Handles a click on a row's download control and holds the row's indicator and progress ring
	 * so the download task can update them.
	 */
	class onStartEventDownload implements View.OnClickListener{
		View v;
		ImageView img_indicator_download;
		EventClass ec = null;
		RateTextCircularProgressBar mRateTextCircularProgressBar;
		
		public onStartEventDownload(View v, EventClass ec){
			this.v = v;
			this.ec = ec;
			// Both views are looked up inside the row passed in, so the task updates this row's
			// own indicator and ring.
			img_indicator_download= (ImageView)v.findViewById(R.id.img_indicator_download);
			mRateTextCircularProgressBar=(RateTextCircularProgressBar)v.findViewById(R.id.progressBar);
			// The ring is set to a maximum of 100 with a circle width of 10, so progress values
			// are treated as percentages.
			mRateTextCircularProgressBar.setMax(100);
			mRateTextCircularProgressBar.clearAnimation();
			mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10);
		}
		@Override
		public void onClick(View v) {
			
			// Clears the shared analytics instance before any branch runs, including when the
			// network check fails.
			CountlyAnalyticsSingleton._instance = null;
			// When there is no connection, the user gets the no-network message through
			// MeetingCaddieBaseActivity, so the context must be that type.
			boolean checkInternetConnection=NetworkCheck.checkNetworkConnection((Activity)context);
			 if(checkInternetConnection){
				 // The dialog opens only when no download task exists or the last one has
				 // finished. If a download is still running, the click does nothing.
				 if(EventDownloadedAndDownloadActivity.AllDownloadTask==null|| EventDownloadedAndDownloadActivity.AllDownloadTask.getStatus()==AsyncTask.Status.FINISHED)
				 {
					 final Dialog dialog = new Dialog((Activity)context, R.style.ThemeDialogCustom);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							
							dialog.setContentView(R.layout.dialog_box);
							dialog.setCancelable(true);
							Button dialog_ok=(Button)dialog.findViewById(R.id.dialog_ok);
							dialog_ok.requestFocus();
							Button dialog_cancel=(Button)dialog.findViewById(R.id.dialog_cancel);
							TextView dialog_title=(TextView)dialog.findViewById(R.id.title);
							TextView dialog_message=(TextView)dialog.findViewById(R.id.message);
							
							// Each dialog label is read from ApplicationResource, and the second
							// argument is the text used when no value is configured.
							dialog_ok.setText(AppRes.getValue("APP.DownloadEventConfirmationOKButtonLabel", "Yes"));
							dialog_cancel.setText(AppRes.getValue("APP.DownloadEventConfirmationCancelButtonLabel", "No"));
							
							dialog_title.setText(AppRes.getValue("APP.DownloadEventConfirmationTitle", "Event Download"));
							dialog_message.setText(AppRes.getValue("APP.DownloadEventConfirmationMessage", "Do you want download this event?"));
							dialog_ok.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									// Events needing login take one of two paths. A registered
									// client follows the same access-code logic as events without
									// login. An unregistered client goes to sign-in, with a
									// download task prepared for afterwards.
									if(ec.isCEV_RequireLoginFlag()){
										boolean loginFlag = writeRegistrationData.checkPreferencesClientRegister(context,ec.getCevClientkey());
										
										if(loginFlag){
											
											
											if(NetworkCheck.nullCheck(ec.getCEV_AccessCode())){
												// The shared task is replaced only when idle, and
												// the event key is recorded in
												// DownloadEventKeyAfterSignIn each time it is.
												if( EventDownloadedAndDownloadActivity.AllDownloadTask==null||EventDownloadedAndDownloadActivity.AllDownloadTask.getStatus()== AsyncTask.Status.FINISHED){
													ApplicationClass.DownloadEventKeyAfterSignIn=ec.getClienteventKey();
													EventDownloadedAndDownloadActivity.AllDownloadTask= new SingleEventDownloadAsynTask(context,ec, null, false,true,null,img_indicator_download,mRateTextCircularProgressBar);
												}
												// The task runs at once only when the access code
												// remembered for this event matches the event's
												// code, ignoring case. A missing or different code
												// sends the task to AccessCodeCheckDialog to ask for
												// it.
												if(ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ec.getClienteventKey())!=null && ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ec.getClienteventKey()).equalsIgnoreCase(ec.getCEV_AccessCode())){
													
													EventDownloadedAndDownloadActivity.AllDownloadTask.execute("");
												}else{
													AccessCodeCheckDialog.showDialog(context, ec.getCEV_AccessCode(), EventDownloadedAndDownloadActivity.AllDownloadTask, null, null, null,ec.getClienteventKey(),"EVENT");
												}
											
											
										}else{
												if( EventDownloadedAndDownloadActivity.AllDownloadTask==null|| EventDownloadedAndDownloadActivity.AllDownloadTask.getStatus()== AsyncTask.Status.FINISHED){
													// The progress flag is set before the task is built
													// so that a later getView draws the overlay for this
													// row.
													ec.setProgressBarVisibility(true);
													EventDownloadedAndDownloadActivity.AllDownloadTask= new SingleEventDownloadAsynTask(context,ec, null, false,true,null,img_indicator_download,mRateTextCircularProgressBar);
													EventDownloadedAndDownloadActivity.AllDownloadTask.execute("");
												}
										}
										}else{
											if( EventDownloadedAndDownloadActivity.AllDownloadTask==null|| EventDownloadedAndDownloadActivity.AllDownloadTask.getStatus()== AsyncTask.Status.FINISHED){
												// The task is built but not executed here. It is
												// stored in ApplicationClass.aftersignInIntent, and
												// request code 21 is sent both as an extra and as
												// the startActivityForResult code.
												ApplicationClass.DownloadEventKeyAfterSignIn=ec.getClienteventKey();
												EventDownloadedAndDownloadActivity.AllDownloadTask= new SingleEventDownloadAsynTask(context,ec, null, false, true, null,img_indicator_download,mRateTextCircularProgressBar);
												ApplicationClass.aftersignInIntent=EventDownloadedAndDownloadActivity.AllDownloadTask; 		
												Intent intent=new Intent((Activity)context,SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
												intent.putExtra("dialogtype", "Signin");
												intent.putExtra("from", "");
												intent.putExtra("reqestCode", 21);
												intent.putExtra("AccessCode", ec.getCEV_AccessCode());
												((Activity)context).startActivityForResult(intent, 21);
											}
										}
										
									}else{
										if(NetworkCheck.nullCheck(ec.getCEV_AccessCode())){
											 
											if( EventDownloadedAndDownloadActivity.AllDownloadTask==null||EventDownloadedAndDownloadActivity.AllDownloadTask.getStatus()== AsyncTask.Status.FINISHED){
												ApplicationClass.DownloadEventKeyAfterSignIn=ec.getClienteventKey();
												// This path mirrors the signed-in access-code path
												// for events that need no login.
												EventDownloadedAndDownloadActivity.AllDownloadTask= new SingleEventDownloadAsynTask((Activity)context,ec, null, false,true,null,img_indicator_download,mRateTextCircularProgressBar);
											}	
											if(ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ec.getClienteventKey())!=null && ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ec.getClienteventKey()).equalsIgnoreCase(ec.getCEV_AccessCode())){
												
												EventDownloadedAndDownloadActivity.AllDownloadTask.execute("");
											}else{
												AccessCodeCheckDialog.showDialog((Activity)context, ec.getCEV_AccessCode(), EventDownloadedAndDownloadActivity.AllDownloadTask, null, null, null,ec.getClienteventKey(),"EVENT");
											}
									}else{
										// Without an access code, the download starts straight
										// away, but only if no other task is running.
										if( EventDownloadedAndDownloadActivity.AllDownloadTask==null||EventDownloadedAndDownloadActivity.AllDownloadTask.getStatus()== AsyncTask.Status.FINISHED){
											ec.setProgressBarVisibility(true);
											EventDownloadedAndDownloadActivity.AllDownloadTask= new SingleEventDownloadAsynTask((Activity)context,ec, null,false, true, null,img_indicator_download,mRateTextCircularProgressBar);
											EventDownloadedAndDownloadActivity.AllDownloadTask.execute("");
										}
								}
									}
									// The dialog closes after every branch, including when no task
									// was started because one was busy.
									if(dialog!=null)
										dialog.dismiss();
								}
							});
							dialog_cancel.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(dialog!=null)
											dialog.dismiss();
								}
							});
							 // The dialog is shown only while the activity is not finishing, so no
							 // window is attached to an activity that is going away.
							 if(!((Activity)context).isFinishing()){
								 dialog.show();
							 }
						
				 }}else{
						((MeetingCaddieBaseActivity)context).showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
					}
			
		}
		 
	}

}
