/*
 * Downloads event images in parallel and stores each one under the app's files directory, keeping
 * the relative path from its URL. GetImageFromUrl queues each image on a 50-thread pool, and a
 * PhotosLoader task then runs getBitmap on a pool thread. Sponsor splash images are filtered to
 * the one layout folder that suits the device's screen density and form factor. After each save, a
 * shared counter in SingleEventDownloadAsynTask is incremented. Whichever progress targets the
 * chosen constructor supplied are then updated on the UI thread. Callers end a batch with shutdown
 * followed by CheckAllDone.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

public class ImageDownloaderForEvent {
Context context = null;
	ProgressBar progressBar = null;
	EventClass eventClass = null;
	RateTextCircularProgressBar mRateTextCircularProgressBar=null;

	//Create a thread pool with 50 threads
	ExecutorService executorService = Executors.newFixedThreadPool(50);



	public ImageDownloaderForEvent(Context context,
			ProgressBar progressBar, EventClass eventClass) {
		this.context = context;
		this.progressBar = progressBar;
		this.eventClass = eventClass;
	}
	public ImageDownloaderForEvent(Context context,
			EventClass eventClass) {
		this.context = context;
		
		this.eventClass = eventClass;
	}
	public ImageDownloaderForEvent(Context context,
			RateTextCircularProgressBar progressBar, EventClass eventClass) {
		this.context = context;
		this.mRateTextCircularProgressBar = progressBar;
		this.eventClass = eventClass;
	}

	public ImageDownloaderForEvent(Context context, Object totalDownload,Object count1, Object innerCount1) {
		this.context = context;
		
	}



	/**
	 * This returns at once; the download happens later on a pool thread.
	 */
	private void queuePhoto(Context activity, String BaseUrl, String url, int counter1, int totalDownload)
	{
		PhotoToLoad p=new PhotoToLoad(activity, BaseUrl,url, counter1, totalDownload); 
		executorService.submit(new PhotosLoader(p));
	}
	public void shutdown()
	{
		try{
			// Already queued downloads keep running; only new submissions are refused.
			executorService.shutdown();
		}catch(Exception e)
		{
			
		}
		
	}
	public void CheckAllDone()
	{
		// This busy-waits on the calling thread and returns only after shutdown has been called
		// and every queued download has finished.
		while (!executorService.isTerminated()) {
		}
	}
	/**
	 * This returns a folder token chosen by density and by whether the device is a tablet;
	 * getBitmap keeps sponsor splash URLs containing this token.
	 */
	private String getSponsorsImagePath() {
		DisplayMetrics mDisplayMetrics = context.getResources()
				.getDisplayMetrics();
		int density = mDisplayMetrics.densityDpi;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			new writeRegistrationData();
			if (writeRegistrationData.isTablet(context)) {
				// tablet
				return "SS_960_640";
			} else {
				return "SS_320_480";
			}
		case DisplayMetrics.DENSITY_MEDIUM:
			new writeRegistrationData();
			if (writeRegistrationData.isTablet(context)) {
				// tablet
				return "SS_960_640";
			} else {
				return "SS_640_960";
			}
		case DisplayMetrics.DENSITY_HIGH:
			new writeRegistrationData();
			if (writeRegistrationData.isTablet(context)) {
				// tablet
				return "SS_1136_640";
			} else {
				return "SS_640_1136";
			}
		case DisplayMetrics.DENSITY_XHIGH:
			new writeRegistrationData();
			if (writeRegistrationData.isTablet(context)) {
				// tablet
				return "SS_1136_640";
			} else {
				return "SS_640_1136";
			}
		default:
			// For densities outside the four listed, devices at API level 15 or lower get an empty
			// token instead of a folder name.
			if (Build.VERSION.SDK_INT <= 15) {
				return "";
			}
			new writeRegistrationData();
			if (writeRegistrationData.isTablet(context)) {
				// tablet
				return "SS_1136_640";
			} else {
				return "SS_640_1136";
			}
		}
	}
	
	private void getBitmap(Activity activity,String Baseurl,String url, int counter, int totalDownload)
	{
		// For example, on a high-density phone a sponsor splash URL without "SS_640_1136" is
		// skipped entirely, and no progress is counted for it.
		if(url.contains("SponsorSplash"))
		{
		     if(!url.contains(getSponsorsImagePath()))
		     {
		    	 return;
		     }
		}		
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		OutputStream output = null;
		try
		{
			// Only spaces are percent-encoded; the file is still saved under the unencoded name
			// taken from url.
			URL imageURL = new URL(Baseurl+url.replace(" ", "%20"));
			Log.i("Image URL>",imageURL.toString());
			connection=(HttpURLConnection)imageURL.openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			
			inputStream = connection.getInputStream();

			// directory part of the relative image path
			String filePathUri = url.substring(0, url.lastIndexOf("/"));
			
			File destinationFile = new File(context.getFilesDir() + "/" + filePathUri);
		    
		    if (!destinationFile.exists()) {
		        destinationFile.mkdirs();
		    }
		    
		    String filePath= destinationFile.getAbsolutePath() + "/" + url.substring(url.lastIndexOf('/') + 1);
		 output = new FileOutputStream(filePath, false);
		byte[] imageBytes=IOUtils.toByteArray(inputStream);
		output.write(imageBytes);
		output.flush();
		output.close();
		
		inputStream.close();
		try{
			// The counter is shared by all downloads in the batch. Percent is integer math, so 3
			// of 8 images gives 37.
			SingleEventDownloadAsynTask.IncrementProgress();	
			if(progressBar != null || mRateTextCircularProgressBar!=null){
				// Views may only be touched on the UI thread, so the update is posted there from
				// the pool thread.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(eventClass != null){
							eventClass.setProgress1(SingleEventDownloadAsynTask.getProgress()*100/totalDownload);
							if(eventClass.getAdapterOfList() != null){
								eventClass.getAdapterOfList().notifyDataSetChanged();
							}
						}
						if(progressBar != null){
							progressBar.setProgress(SingleEventDownloadAsynTask.getProgress()*100/totalDownload);
						}
						if(mRateTextCircularProgressBar!=null)
						{
							mRateTextCircularProgressBar.setProgress(SingleEventDownloadAsynTask.getProgress()*100/totalDownload);
						}
						Log.i("progress bar progress-images", ""+SingleEventDownloadAsynTask.getProgress()*100/totalDownload);
					}
				});
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// This closes whatever the try block left open when an exception cut it short; closing
			// a stream twice is harmless.
			IOUtils.closeQuietly(output);
			IOUtils.closeQuietly(inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * This is the public entry point. The context must be an Activity, because PhotoToLoad casts
	 * it.
	 */
	public void GetImageFromUrl(Context context, String Baseurl,String url, int counter, int totalDownload)
	{		
		queuePhoto(context,Baseurl, url, counter, totalDownload);
	}
	   //Task for the queue
	private class PhotoToLoad
	{
	    public String Baseurl,url;
	    public int counter1,totalDownload;
	    Activity context;
	    public PhotoToLoad(Context activity,String BaseUrl, String u, int counter1, int totalDownload){
	        this.Baseurl=BaseUrl;
	    	this.url=u;
	        this.counter1=counter1;
	        this.totalDownload = totalDownload;
	        // A non-Activity context throws ClassCastException here, on the caller's thread,
	        // before anything is queued.
	        this.context = (Activity)activity;
	    }
	}

class PhotosLoader implements Runnable {
    PhotoToLoad photoToLoad;
    PhotosLoader(PhotoToLoad photoToLoad){
        this.photoToLoad=photoToLoad;
    }
    
    @Override
    public void run() {
    	  getBitmap(photoToLoad.context, photoToLoad.Baseurl,photoToLoad.url, photoToLoad.counter1, photoToLoad.totalDownload);
    }
}

}
