/*
 * Writes and reads one boolean, "showFlag", in the private "ActivityFeeds" preferences file; the
 * getter returns false when no value has ever been written.
 */
package com.pelnemex.eventapp.photoshare;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefOfMyActivityFeeds {
	
	
	public static void showFeedsActivity(Context ctx, boolean Flag) {
		try
		{
			// Any exception in this write is swallowed, so a failed save leaves the earlier value
			// in place with no signal to the caller.
			SharedPreferences sharedPrefReAuth = ctx.getSharedPreferences("ActivityFeeds", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefReauth = sharedPrefReAuth.edit();
			
			prefReauth.putBoolean("showFlag", Flag);
			prefReauth.commit();
		
		}
		catch(Exception ex)
		{
			
		}
	}

	public static boolean getShowFeedsActivity(Context ctx) {
		SharedPreferences sharedPrefReAuth = ctx.getSharedPreferences("ActivityFeeds", Context.MODE_PRIVATE);
		
		if(sharedPrefReAuth.getBoolean("showFlag", false)){
			return true;
		}else{
			return false;
		}		
	}
	
}
