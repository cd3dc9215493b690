/*
 * Shows the app's about page inside the host activity: a fixed description, a feedback button, and
 * themed mail and web buttons, while the phone row is laid out but hidden. onCreateView builds
 * everything from the current event's Theme. Mail clicks go to toEmail, web clicks go to toWeb,
 * and the feedback button pushes a FeedbackFormFragment. Calling goes through toMakeCall, which
 * shows a Call/Cancel list and checks CALL_PHONE on API 23 and above. It then either calls
 * getCalled directly or waits for onRequestPermissionsResult with request code 1. getCalled
 * registers a PhoneCallListener that onDestroy later unregisters, and sortByValue is shared
 * between the call dialog and its SpinnerAdapter.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * mainFragmentActivity and showMessage are not declared here; they come from BaseFragment and
 * handle navigation and user messages.
 */
public class AboutUs extends BaseFragment {
	
	/**
	 * Current event key, read from ApplicationClass in onCreateView and used to pick the Theme.
	 */
	String eKey;
	String descStr="";
	ApplicationResource AppResource=null;
	Theme thm=null;
	
	View AboutusView=null;
	/**
	 * Last choice made in the call dialog. It starts as "Call" so that entry is drawn highlighted
	 * in the drop-down view, and onItemClick overwrites it.
	 */
	String sortByValue = "Call";
	
	@Override
	public void onResume()
	{
		super.onResume();
		try{
			// Keeps the soft keyboard hidden each time the fragment comes back; a failure, such as
			// having no attached activity, is only logged.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		// Unregisters the call-state listener that getCalled registered. LISTEN_NONE stops
		// callbacks, and clearing the field lets a later getCalled create a fresh listener. This
		// is skipped when no call was started or the activity is gone.
		if(phoneListener != null && getActivity() != null)
		{
			TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		super.onDestroy();
	}

	 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		 
		 // Inflated with a null root, so the root element's layout params are not resolved against
		 // a parent here.
		 AboutusView = inflater.inflate(R.layout.about_us,null);
		 AppResource=ApplicationResource.getInstance(getActivity());
		 
		 // The application context must be an ApplicationClass; the event key selects which Theme
		 // supplies the colours below.
		 eKey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), eKey);
		 final Button buttonSendFeedback = (Button) AboutusView.findViewById(R.id.btnSendFeedback);
		 // setBackground exists from API 16, and older devices use setBackgroundDrawable; the same
		 // check repeats for every themed button.
		 if(android.os.Build.VERSION.SDK_INT>15)
			 buttonSendFeedback.setBackground(thm.getGradientStaticColorWithRound());
		 else
			 buttonSendFeedback.setBackgroundDrawable(thm.getGradientStaticColorWithRound());
		 
		 buttonSendFeedback.setOnClickListener(new View.OnClickListener()
			{  
				public void onClick(View v) {
					mainFragmentActivity.pushFragments(new FeedbackFormFragment(), true, true, false);
				}
			});
		
		 descStr = "This app is built by Sample Events Co and is designed to provide the ultimate mobile app experience. No longer will you need to carry around notebooks and handouts. All information about the event is a few clicks away. The app is informative, social and easy to use. Welcome to the mobile event app that will provide you the necessary tools to navigate your endeavor. Happy Apping!";
			
		 ((TextView)AboutusView.findViewById(R.id.txtDescription)).setText(descStr);
		 mainFragmentActivity.setHeaderLabel("About This App");
		 ((TextView)AboutusView.findViewById(R.id.txtContactUsHeader)).setTextColor(thm.getPageForeColor());
			
			((LinearLayout)AboutusView.findViewById(R.id.ll_bottom_button_layout)).setVisibility(View.VISIBLE);
			((RelativeLayout)AboutusView.findViewById(R.id.rel_tel)).setVisibility(View.GONE);
			
			// Display metrics are read once and passed with each of the three icons to
			// NetworkCheck.getBitmap.
			DisplayMetrics metrics = new DisplayMetrics();
					
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The phone button is still prepared even though its rel_tel row was set to GONE
			// above; this method attaches no click listener to it.
			final ImageButton button = (ImageButton)AboutusView.findViewById(R.id.tel);
							
				Bitmap bitmaps = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.grey_phone);
				 
				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bitmaps, metrics));
				button.setImageDrawable(bitmapDrawable);
				((TextView)AboutusView.findViewById(R.id.txt_tel)).setText(getResources().getString(R.string.ph_no));
				 
				button.setClickable(true);
				button.setEnabled(true);
				
				if(android.os.Build.VERSION.SDK_INT>15)
					button.setBackground(thm.getGradientColorCallMailWeb());
				else
					button.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
			
			((RelativeLayout)AboutusView.findViewById(R.id.rel_mail)).setVisibility(View.VISIBLE);
			((TextView)AboutusView.findViewById(R.id.sp1)).setVisibility(View.VISIBLE);
			((TextView)AboutusView.findViewById(R.id.spp1)).setVisibility(View.VISIBLE);
			final ImageButton buttonmail = (ImageButton)AboutusView.findViewById(R.id.mail);
						
				Bitmap bitmapm = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.grey_mail);
				 
				BitmapDrawable bitmapDrawablem = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bitmapm, metrics));
				buttonmail.setImageDrawable(bitmapDrawablem);
				((TextView)AboutusView.findViewById(R.id.txt_mail)).setText(getResources().getString(R.string.avodigyemailaddr));
				 
				buttonmail.setClickable(true);
				buttonmail.setEnabled(true);
				
				if(android.os.Build.VERSION.SDK_INT>15)
					buttonmail.setBackground(thm.getGradientColorCallMailWeb());
				else
					buttonmail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
			
			// The mail button hands off to toEmail, which opens a send chooser.
			buttonmail.setOnClickListener(new View.OnClickListener()
			{  
				public void onClick(View v) 
				{
					toEmail();
				}
			});
			//web
				((RelativeLayout)AboutusView.findViewById(R.id.rel_web)).setVisibility(View.VISIBLE);
				((TextView)AboutusView.findViewById(R.id.sp2)).setVisibility(View.VISIBLE);
				((TextView)AboutusView.findViewById(R.id.spp2)).setVisibility(View.VISIBLE);
				final ImageButton buttonweb = (ImageButton)AboutusView.findViewById(R.id.Web);
							
					Bitmap bitmapw = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.grey_web);
					 
					BitmapDrawable bitmapDrawablew = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bitmapw, metrics));
				
					buttonweb.setImageDrawable(bitmapDrawablew);
					((TextView)AboutusView.findViewById(R.id.txt_web)).setText(getResources().getString(R.string.avowebsite));
					 
					buttonweb.setClickable(true);
					buttonweb.setEnabled(true);
					
					if(android.os.Build.VERSION.SDK_INT>15)
						buttonweb.setBackground(thm.getGradientColorCallMailWeb());
					else
						buttonweb.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				
				// The web button hands off to toWeb, which checks the network before opening the
				// page.
				buttonweb.setOnClickListener(new View.OnClickListener()
				{  
					public void onClick(View v) 
					{
						toWeb();
					}
				});				

			
			// The returned view is also kept in AboutusView, which all the lookups above use.
			return AboutusView;
	 }
	 
	 /**
	  * Shows a cancelable, title-less dialog listing Call and Cancel. The dialog is shown before
	  * the adapter is attached, and the list fills in once the adapter is set.
	  */
	 public void toMakeCall()
		{
			
			final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			try{
				// Clears the default dialog window background; a failure is only logged.
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			dialog.setContentView(com.pelnemex.eventapp.R.layout.layout_call_item);
			// Each setSoftInputMode call replaces the whole mode, so after the next line the mode
			// is ALWAYS_HIDDEN only.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ListView lv = (ListView) dialog.findViewById(com.pelnemex.eventapp.R.id.lvActionPopup); 
			dialog.setCancelable(true);
			dialog.show();
			
			final ArrayList<String> categoryList=new ArrayList<String>();
			categoryList.add("Call");
			categoryList.add("Cancel");
			
			// The adapter and the click handler share categoryList, so position 0 maps to "Call"
			// and position 1 to "Cancel".
			SpinnerAdapter catagoryAdapter=new SpinnerAdapter(getActivity(), com.pelnemex.eventapp.R.layout.att_sortby_catagory_items, categoryList);
			lv.setAdapter(catagoryAdapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) 
				{
					try{
						// Storing the choice also changes which row SpinnerAdapter highlights in
						// its drop-down view.
						sortByValue=categoryList.get(position).toString();
						
						if(sortByValue.equals("Cancel"))
						{
							dialog.dismiss();
						}
						else if(sortByValue.equals("Call"))
						{
							// From API 23, CALL_PHONE is a runtime permission. If it is missing,
							// the request goes out with code 1 and the call happens later in
							// onRequestPermissionsResult. Below 23 the install-time grant is
							// enough and getCalled runs at once.
							if (android.os.Build.VERSION.SDK_INT >= 23) 
							{
								if (ContextCompat.checkSelfPermission(getActivity(),
										Manifest.permission.CALL_PHONE)
										!= PackageManager.PERMISSION_GRANTED) {
									requestPermissions(
											new String[]{Manifest.permission.CALL_PHONE},
											1);
								}
								else
								{
									getCalled();
								}
							}
							else
							{
								getCalled();
							}
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					// Runs after every tap, including Cancel and a pending permission request, so
					// the dialog closes in each case.
					dialog.dismiss();
				}

				
			});
		}
	 @Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// Only request code 1, issued from toMakeCall, is handled; any other code does
			// nothing.
			switch (requestCode) {
			case 1: {
				// A granted first result places the call, and a denial is passed to the base
				// class. An empty result array, which Android delivers when the request is
				// interrupted, does nothing.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					getCalled();
				}
				else if(grantResults.length > 0)
				{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				return;
			}
			}
		}
	  /**
	   * Number dialled by getCalled; it gets a "tel:" prefix to form the call URI.
	   */
	  final String tel = "(555)555-0100";
	  private PhoneCallListener phoneListener = null;
		/**
		 * Registers the call-state listener, creating it only on the first call, then starts
		 * ACTION_CALL. ACTION_CALL dials without asking the user and needs CALL_PHONE. If starting
		 * it throws, for example with a SecurityException, the user sees "Unable to call."
		 */
		public void getCalled()
		{
			if(phoneListener == null)
				phoneListener = new PhoneCallListener();
			TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
			 
				if(tel.equals(null))
				{
					showMessage("Check Phone Number.");
				}
				else
				{
					try 
					{
						 Intent callintent = new Intent(Intent.ACTION_CALL);
						 callintent.setData(Uri.parse("tel:"+tel));
						 startActivity(callintent);
					} 
					catch(Exception e) 
					{
						showMessage("Unable to call.");
					}
				}
		}
		
		// Tracks whether a call went off-hook and has since returned to idle.
		private class PhoneCallListener extends PhoneStateListener {
			  
			/**
			 * Set when the line goes off-hook and cleared on the next idle state, so it is true
			 * only while a call is in progress under this listener.
			 */
			private boolean isPhoneCalling = false;
		
			
			@Override
			public void onCallStateChanged(int state, String incomingNumber) 
			{
					 if (TelephonyManager.CALL_STATE_OFFHOOK == state) 
					 {
					  isPhoneCalling = true;
					 }
					 if (state == TelephonyManager.CALL_STATE_IDLE) 
					 {
						 if(isPhoneCalling){
							 isPhoneCalling = false;
						 }
					 }
				 
			  }  
		 }
		
		/**
		 * Drives the Call/Cancel list in toMakeCall. getView gives every row the same text colour,
		 * while getDropDownView highlights the entry equal to sortByValue.
		 */
		class SpinnerAdapter extends ArrayAdapter<String> 
		{
			List<String> objects = null;
			public SpinnerAdapter(Context ctx, int txtViewResourceId, List<String> objects) 
			{
				super(ctx, txtViewResourceId, objects); 
				this.objects = objects;
			} 

			@Override
			public View getDropDownView(int position, View cnvtView, ViewGroup prnt) 
			{
				return getCustomView(position, cnvtView, prnt);
			}
			
			@Override
			public View getView(int pos, View cnvtView, ViewGroup prnt)
			{
				// The colour chosen in getCustomView is overwritten here, so list rows all end up
				// #999999.
				View row = getCustomView(pos, cnvtView, prnt);
				TextView txt_category = (TextView)row.findViewById(R.id.txt_category);
				txt_category.setTextColor(Color.parseColor("#999999"));
				return row;
			}
			
			/**
			 * Reuses a recycled row and its ViewHolder when one is passed in, which avoids a new
			 * inflate and findViewById per row. A fresh row gets a holder stored in its tag.
			 * Recycled rows must come from this adapter so that the tag is a ViewHolder.
			 */
			public View getCustomView(final int position,View cnvtView,ViewGroup prnt) 
			{
				final LayoutInflater inflater=getActivity().getLayoutInflater();
				final ViewHolder holder;
				View row = null;
				if(cnvtView == null)
				{
					row = inflater.inflate(R.layout.att_sortby_catagory_items, prnt, false);
					holder = new ViewHolder();
					holder.txt_category = (TextView) row.findViewById(R.id.txt_category);
					row.setTag(holder);
					
				}
				else
				{
					row = cnvtView;
					holder = (ViewHolder) row.getTag();
				}
				
				
				// Example: with sortByValue "Call", position 0 gets #333333 and position 1
				// ("Cancel") gets #999999.
				if(sortByValue.equals(objects.get(position)))
				{
					holder.txt_category.setTextColor(Color.parseColor("#333333"));
				}
				else
				{
					holder.txt_category.setTextColor(Color.parseColor("#999999"));
				}
				
				holder.txt_category.setText(objects.get(position));
					
				return row;
			}
				
			class ViewHolder
			{
				TextView txt_category;
			}
			
				
		}
		
		/**
		 * Opens a chooser for a plain-text send intent with one preset recipient and an empty
		 * chooser title. Any exception, such as no app being able to handle it, is caught and
		 * nothing is shown.
		 */
		public void toEmail()
		{
			
			try
			{
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
	    		 // This second construction replaces the intent built on the line above.
	    		 emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    		 emailIntent.setType("text/plain");
	    		 emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@vendor.example"});
	    		
	    		 startActivity(Intent.createChooser(emailIntent, ""));
			 
			}
			catch (Exception e) 
	    	{
			
			}
		}
		/**
		 * Needs a network connection; without one it shows a two-line alert joined by a newline
		 * from two AppResource strings.
		 */
		public void toWeb(){
			if(NetworkCheck.checkNetworkConnection(getActivity())) 
			{
	    	 
			
			Fragment f= new WebViewActivity();
			Bundle b= new Bundle();
			// WebViewActivity is used here as a Fragment and receives the address, an EventWeb
			// value of "1", and a Name.
			b.putString("url","www.vendor.example");
			b.putString("EventWeb", "1");
			b.putString("Name","Website");
			f.setArguments(b);
			mainFragmentActivity.pushFragments(f, true, true, false);
			}
		else
		{
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
		}
	   
}
