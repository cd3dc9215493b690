/*
 * Builds a fragment that shows a themed tab bar of up to three embedded activity screens: profile,
 * bookmarks and photo activity. Their labels and whether each is shown come from the event's
 * "MeModule" JSON settings. callOnResume tears the tabs down and rebuilds them each time it runs,
 * so it is re-run after sign-in results and after a cropped image has been turned into the bytes
 * in imag and path, which travel into the profile tab's intent. The profile and photo tabs are
 * gated. Without client registration or a session they launch the sign-in screen with request code
 * 4444 or 5555, whose results come back through onActivityResult. The photo tab also needs Parse
 * keys from the event's photoshare.json and a Parse user, which loginToPS gets by logging in or by
 * signing up through GetParseImageFile.
 */
package com.pelnemex.eventapp.memodule;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.PhotoActivityModel;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.CropDialog;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.imageDecoderListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class MeModuleActivity extends BaseFragment {
	View meModuleActivityView;
	Theme thm = null;
	String ekey = null;
	TabHost tabHost = null;
	/**
	 * Position last reported by the tab-change listener; callOnResume copies it into index before
	 * rebuilding so the same tab can be reselected.
	 */
	int selectedTab = 0; 
	/**
	 * Static, so the value is shared by every instance of this fragment; onCreateView resets it to
	 * 0.
	 */
	static int index; 
	UserProfileDataProvider userData = null;
	String headerLabel;
	/**
	 * Raw JSON text of the MeModule settings, parsed again on every callOnResume.
	 */
	StringBuilder MeSetting=null;
	/**
	 * 23 marks that the last sign-in was started from the photo tab (request 5555), which makes
	 * callOnResume also require a Parse user before keeping that tab; requests 4444 and 3333 reset
	 * it to 0.
	 */
	int PActivitycode = 0;
	/**
	 * Default positions for the three tabs; callOnResume overwrites them by matching tab labels,
	 * so they hold as given only when a tab of that label exists.
	 */
	int bookmarkTabIndex=1;
	int profileTabindex=0;
	int photoActivityTabindex=2;
	static final int CAMERA_PIC_REQUEST = 2; 
	int bookmarkck =1;
	/**
	 * Taken from the sign-in screen's "result" extra; lets callOnResume restore index even without
	 * stored registration, and is cleared at the end of each callOnResume.
	 */
	boolean resultfromsigin = false;
	/**
	 * PNG bytes of the last cropped image; with path it is null until an image is cropped.
	 */
	byte[] imag = null;
	String path = null;
	private static final int FILE_SELECT_CODE = 0;
	Bundle savedInstanceState = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		meModuleActivityView = inflater.inflate(R.layout.me_module_baselayout,null);
		// A fresh view starts on the first tab rather than a position left in the static field by
		// an earlier instance.
		index=0;
		this.savedInstanceState = savedInstanceState;
		userData = UserProfileDataProvider.getInstance(getActivity());
		// The event key selects both the theme colours and the settings file read next.
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(),ekey);
		MeSetting=NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "MeModule");

		LinearLayout ll = (LinearLayout)meModuleActivityView.findViewById(R.id.inner_content);

		ll.setBackgroundColor(thm.getPageBackColor());
		
		onTapOutsideBehaviour(ll);

		headerLabel = "My Profile";
		mainFragmentActivity.setHeaderLabel(headerLabel);
		
		// Registers this instance in a static field of the container activity.
		MainFragmentsContainerActivity.MeModuleFragment = this;

		tabHost = (TabHost)meModuleActivityView.findViewById(R.id.tabhost);
		// A TabHost whose tabs hold intents needs a LocalActivityManager; dispatchCreate runs
		// before setup so the manager is created before any tab activity is started through it.
		LocalActivityManager mlocal = new LocalActivityManager(getActivity(), false);
		mlocal.dispatchCreate(savedInstanceState);
		tabHost.setup(mlocal);
		
        // Builds the tabs immediately so the view returned below already holds them.
        callOnResume();
		
		return meModuleActivityView;
	} 

	/**
	 * Touches on the content area hide the soft keyboard; returning false lets the touch continue
	 * to normal handling. EditText views are excluded so touching a field does not hide its
	 * keyboard.
	 */
	private void onTapOutsideBehaviour(View ll) {
		if (!(ll instanceof EditText)) {
			ll.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					hideKeybord();
					return false;
				}

			});
		}
	}

	/**
	 * Rebuilds the tab bar from settings and reselects a tab; safe to call repeatedly because it
	 * clears existing tabs first and re-registers every listener.
	 */
	protected void callOnResume() {
		index=selectedTab;
		JSONObject jsonObj,settingObj;
		String ProfileliLabel = null;
		String BookmarkLabel = null;
		String PhotoActivityLabel = null;
		boolean DisplayProGile = false;
		boolean DisplayBookmark = false;
		boolean DisplayPhotoActivity = false;
		
		// Moves to the first tab before removing all tabs; errors here, as on the first run with
		// no tabs, are ignored.
		try{
			tabHost.setCurrentTab(0);
			tabHost.clearAllTabs();
		}catch (Exception e) {
		}

		// If the settings are missing or malformed, labels stay null and all Display flags stay
		// false, so no tab is added and the later lookups fall into their catch blocks.
		try {
			jsonObj=new JSONObject(MeSetting.toString());
			settingObj=jsonObj.getJSONObject("Settings");
			ProfileliLabel = settingObj.getString("ProfileLabel");
			BookmarkLabel = settingObj.getString("BookmarkLabel");
			PhotoActivityLabel = settingObj.getString("PhotoActivityLabel");
			DisplayProGile = settingObj.getBoolean("DisplayProfile");
			DisplayBookmark = settingObj.getBoolean("DisplayBookmark");
			DisplayPhotoActivity = settingObj.getBoolean("DisplayPhotoActivity");
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		//tab 1. My Profile Tab
		Intent home_page_intent = new Intent().setClass(getActivity(),MyProfileActivity.class);
		home_page_intent.putExtra("ekey", ekey);
		home_page_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Carries the cropped image into the profile screen; both extras are null until
		// imageCroper has run.
		home_page_intent.putExtra("imag", imag);
		home_page_intent.putExtra("path", path);
		
		TabHost.TabSpec profile = tabHost.newTabSpec("profile");     
		profile.setIndicator(makeTabIndicator(ProfileliLabel, getResources().getDrawable(R.drawable.me_group)));
		profile.setContent(home_page_intent);

		//tab 2. Bookmark Tab
		Intent bookmark_page_intent = new Intent().setClass(getActivity(),BookmarkTabsActivity.class);
		bookmark_page_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		bookmark_page_intent.putExtra("ekey", ekey);
		TabHost.TabSpec bookmark = tabHost.newTabSpec("bm");    
		bookmark.setIndicator(makeTabIndicator(BookmarkLabel,getResources().getDrawable(R.drawable.me_bookmark)));
		bookmark.setContent(bookmark_page_intent);

		//tab 3. Photo Activity Tab
		Intent photo_share_page_intent = new Intent().setClass(getActivity(),MeModulePhotoSharingUserProfile.class);
		photo_share_page_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		photo_share_page_intent.putExtra("ekey", ekey);

		TabHost.TabSpec photo_Share = tabHost.newTabSpec("ps");    
		photo_Share.setIndicator(makeTabIndicator(PhotoActivityLabel, getResources().getDrawable(R.drawable.me_photo)));
		photo_Share.setContent(photo_share_page_intent);

		//adding the enabled tabs to TabHost View
		try{
		// Tabs are added in a fixed order, skipping disabled ones; with the profile tab disabled,
		// bookmark becomes position 0 and photo activity position 1.
		if(DisplayProGile)
			tabHost.addTab(profile);			
		if(DisplayBookmark)
			tabHost.addTab(bookmark);
		if(DisplayPhotoActivity)
			tabHost.addTab(photo_Share);

		// The listener that restyles tabs is not registered yet, so the first tab is highlighted
		// here by hand.
		TextView txtselector = (TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.selector);
		txtselector.setBackgroundColor(thm.getHeaderForeColor());
		txtselector.setVisibility(View.VISIBLE);
		// setBackground exists only from API level 16; older devices use the deprecated
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT > 15) 
			tabHost.getTabWidget().getChildTabViewAt(0).setBackground(thm.getMenuImageColorWithRectangle());
		else
			tabHost.getTabWidget().getChildTabViewAt(0).setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// Positions are recovered by comparing each indicator's text with the configured labels,
		// ignoring case; a tab matching several labels is counted only under the first one
		// checked.
		for(int i= 0;i<tabHost.getTabWidget().getTabCount();i++){
			try {
				String tabText = ((TextView)tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText)).getText().toString();
				if(tabText.equalsIgnoreCase(ProfileliLabel)){
					profileTabindex = i;
				}else if(tabText.equalsIgnoreCase(BookmarkLabel)){
					bookmarkTabIndex = i;
				}else if(tabText.equalsIgnoreCase(PhotoActivityLabel)){
					photoActivityTabindex = i;
				}
			}
			catch (Exception e) {
			}
		}

		try{
		///////////// Open Profile Tab
		tabHost.getTabWidget().getChildTabViewAt(profileTabindex).setOnClickListener(new View.OnClickListener() {
			// This listener replaces the TabHost's own tab switch, so the profile tab opens only
			// once the user is registered or has a session.
			public void onClick(View v) {
				if(!writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
						&& ((ApplicationClass) getActivity().getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)==false){
					///////////////// open Signin Dialog
					Intent in = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					in.putExtra("dialogtype", "Signin");
					in.putExtra("from", "");
					in.putExtra("reqestCode", 4444);
					in.putExtra("isPhotoActivity", false);
					startActivityForResult(in, 4444);
				}else{
					tabHost.setCurrentTab(profileTabindex);
				}
				// index is set even when sign-in is launched, so the rebuild after the result aims
				// at this tab.
				index=profileTabindex;
			}
		}); 
		}catch (Exception e) {
				e.printStackTrace();
		}
		///////////// Open Bookmark Tab
		
		try{
		tabHost.getTabWidget().getChildTabViewAt(bookmarkTabIndex).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabHost.setCurrentTab(bookmarkTabIndex);
				index=bookmarkTabIndex;
			}
		});
		}catch (Exception e) {
				e.printStackTrace();
		}
		///////////// Open Photo Activity Tab
		
		try{
		tabHost.getTabWidget().getChildTabViewAt(photoActivityTabindex).setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		// Same gate as the profile tab, but with request code 5555 and isPhotoActivity true so the
		// result is treated as a photo-tab sign-in.
		if(!writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
				&& ((ApplicationClass) getActivity().getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)==false){
			///////////////// open Signin Dialog
			Intent in = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			in.putExtra("dialogtype", "Signin");
			in.putExtra("from", "");
			in.putExtra("reqestCode", 5555);
			in.putExtra("isPhotoActivity", true);
			startActivityForResult(in, 5555);
		}
		else{
			
			// Photo sharing settings are read from photoshare.json inside the event-key folder of
			// the app's files directory.
			File settings = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" +ekey + "/photoshare.json");
			PhotoActivityModel model = null;
			Gson gson = new GsonBuilder().create();
			try {
				model = NetworkCheck.readJson(gson, settings,PhotoActivityModel.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			// When the file cannot be read the model stays null and the tap changes nothing but
			// index.
			if(model != null){
				// Both the Parse application ID and client key must pass nullCheck. Without a
				// current Parse user, loginToPS runs and switches to this tab itself once login or
				// sign-up succeeds.
				if (NetworkCheck.nullCheck(model.psinfo.getParseApplicationID())
						&& NetworkCheck.nullCheck(model.psinfo.getParseClientKey())) {
									
		///////////////// open photo sharing page
				if(ParseUser.getCurrentUser() == null){
// <-------------- Parse User dont Exist ------------>
					loginToPS();
					
				}
				else{
	// <---------------- Open Photo Sharing Page -------------->
					tabHost.setCurrentTab(photoActivityTabindex);
				}
			}
		else {
			// Reached when the photo sharing settings lack either Parse key.
			showMessage("Please contact Event Planner to check Photo Activity User");
		}
	}
		}
			index=photoActivityTabindex;
		}
		});   
		}catch (Exception e) {
				e.printStackTrace();
		}
		
		// Runs on every tab change: every tab is first reset to the half-transparent gradient with
		// its selector hidden, then the current tab gets the visible selector and the rectangle
		// background.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String todoTabId) {
				selectedTab= tabHost.getCurrentTab();
				hideKeybord();
				try{
					for(int i = 0;i<tabHost.getTabWidget().getTabCount();i++){
						try{
							// Only LinearLayout indicators are restyled; an error on any tab
							// returns early, leaving the current tab unhighlighted.
							if(tabHost.getTabWidget().getChildTabViewAt(i) instanceof LinearLayout){
								TextView txtSelector =(TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.selector); 
								txtSelector.setVisibility(View.INVISIBLE);
								if(Build.VERSION.SDK_INT > 15) {
									tabHost.getTabWidget().getChildTabViewAt(i).setBackground(null);
									tabHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getGradientColorWith50Transferency());
								}
								else
									tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getGradientColorWith50Transferency());
							}
						}catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}
					
	            TextView txt = (TextView) tabHost.getTabWidget().getChildTabViewAt(selectedTab).findViewById(R.id.selector);
				txt.setBackgroundColor(thm.getHeaderForeColor());
				txt.setVisibility(View.VISIBLE);
				if(Build.VERSION.SDK_INT > 15){
					tabHost.getTabWidget().getChildTabViewAt(selectedTab).setBackground(null);
					tabHost.getTabWidget().getChildTabViewAt(selectedTab).setBackground(thm.getMenuImageColorWithRectangle());
				}else
					tabHost.getTabWidget().getChildTabViewAt(selectedTab).setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		});
		
		// Registered users, users with a session, and users just signed in return to index; others
		// get the bookmark tab unless the sign-in came from the photo tab and a Parse user exists.
		try{
		if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
				|| ((ApplicationClass) getActivity().getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)==true||resultfromsigin){
			tabHost.setCurrentTab(index);
		}
		else{
			if(PActivitycode == 23){
				if(ParseUser.getCurrentUser() != null){
					tabHost.setCurrentTab(index);
				}
				else
					tabHost.setCurrentTab(bookmarkTabIndex);}
			else
					tabHost.setCurrentTab(bookmarkTabIndex);
		}
		// Applied after the branch above, so a photo-tab sign-in without a Parse user lands on
		// bookmarks even for a registered user.
		if(PActivitycode == 23){
			if(ParseUser.getCurrentUser() == null)
				tabHost.setCurrentTab(bookmarkTabIndex);
		}
		}catch (Exception e) {
		}
		// Cleared so a later rebuild does not treat an old sign-in result as fresh.
		resultfromsigin = false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 4444 and 3333 are profile sign-in results, 5555 a photo-tab sign-in, and 1111 and 2222
		// image picks that go to the cropper.
		switch (requestCode) {
		case 4444:
			// No data, as on cancel, counts as a failed sign-in.
			if(data!= null)
			{resultfromsigin = data.getBooleanExtra("result", false);
				if(resultfromsigin)
					tabHost.setCurrentTab(profileTabindex);        
			}
			else
				resultfromsigin = false;
			PActivitycode = 0;
			callOnResume();
			break;
		case 5555:
			// Set before the rebuild so callOnResume applies the Parse-user check; with no data,
			// resultfromsigin keeps its earlier value.
			PActivitycode = 23;
			if(data!= null)
			{resultfromsigin = data.getBooleanExtra("result", false);
			if(resultfromsigin)
				tabHost.setCurrentTab(photoActivityTabindex); 
			}
			callOnResume();
			break;
		case 3333:
			if(data!= null)
			{resultfromsigin = data.getBooleanExtra("result", false);
				if(resultfromsigin)
					tabHost.setCurrentTab(profileTabindex);        
			}else
				resultfromsigin = false;
			PActivitycode = 0;
			callOnResume();
			break;
		case 1111:
			if (requestCode == 1111) {
				if (resultCode == Activity.RESULT_OK) {
					try {
						// A null URI means nothing usable was picked, so the crop dialog is not
						// shown.
						Uri uri = FileUtils.getPickImageResultUri(data);
						if (uri == null)
							return;
						new CropDialog(getActivity(), uri,imageCroper).showCropper();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}
			break;

		case 2222:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Same handling as 1111: the crop dialog reports the cropped URI back through
					// imageCroper.
					Uri uri = FileUtils.getPickImageResultUri(data);
					if (uri == null)
						return;
					new CropDialog(getActivity(), uri,imageCroper).showCropper();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			break;

		}

		// The superclass sees the result after this fragment has handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Called by the crop dialog with the cropped image. It resolves the URI to a file path
	 * (FileUtils on API 19+, the local getPath before), decodes the file, and keeps it as PNG
	 * bytes.
	 */
	imageDecoderListener imageCroper = new imageDecoderListener() {

		@Override
		public void makeByteArrayFromCropUri(Uri uri) {
			// If no path can be resolved, imag and path keep their old values and the tabs are not
			// rebuilt.
			if (Build.VERSION.SDK_INT >= 19)
			{path = FileUtils.getPath(getActivity(), uri);}
			else
			{path = getPath(getActivity(), uri);}
			if(path != null){
				Bitmap bit = BitmapFactory.decodeFile(path);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect.
				bit.compress(Bitmap.CompressFormat.PNG,90, bos);
				imag = bos.toByteArray();
				// Rebuilding the tabs puts the new bytes and path into the profile tab's intent.
				callOnResume();
			}
		}
	}; 

	private Bitmap getVerticalBitmap(Bitmap bmp) throws IOException {
		// On device, image orientation may be different. We use ExifInterface
		// class
		// to know the orientation.
		ExifInterface exif = new ExifInterface(path);

		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);

		int rotate = 0;

		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotate = 270;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotate = 90;
			break;
		}

		Matrix matrix = new Matrix();
		matrix.postRotate(rotate);

		bmp = Bitmap
				.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
						matrix, true);

		return bmp;
	}
	/**
	 * Logs the registered client into Parse, or signs them up when no Parse user has that name.
	 * The user name and password come from the client record as the getters here return them.
	 */
	public void loginToPS() {
		try{
			Client client = writeRegistrationData.getClientInfoForPS(getActivity(), ApplicationClass.ClientKey);
			String useranme = client.getClientKey();
			String pass = client.getSenderName();
			String firstName = client.getSenderCompany();
			String lastName = client.getSenderEmail();
			String nickName= client.getSenderPhone();
			String image= client.getTitle();

			final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();
			
			// count() blocks the calling thread until Parse answers; on failure the dialog is
			// dismissed and a network message is shown.
			ParseQuery<ParseUser> query= ParseUser.getQuery();
			query.whereExists(Constants.PARSE_USER_UNAME);
			// Names are compared and logged in lowercase, matching the lowercased name used at
			// sign-up.
			query.whereEqualTo(Constants.PARSE_USER_UNAME, useranme.toLowerCase());
			int count;
			try {
				count = query.count();
			} catch (Exception e) {
				pd.dismiss();
				e.printStackTrace();
				showMessage("Please check your network connection");
				return;
			}
			if(count > 0){
			try {
				// On success the photo tab opens; on failure only the dialog is dismissed.
				ParseUser.logInInBackground(useranme.toLowerCase(), NetworkCheck.getParsePassword(getActivity(),pass),new LogInCallback() {
							@Override
							public void done(ParseUser user, ParseException e) {
								if (user != null) {
									if(pd != null)
										pd.dismiss();
									tabHost.setCurrentTab(photoActivityTabindex);
								} else {
									if(pd != null)
										pd.dismiss();
								}
							}
						});
			}catch (Exception e) {
				Log.i("------------->", e.getMessage());
			}

		}else{
			// No matching user exists, so the profile picture is downloaded first and sign-up
			// happens in onPostExecute.
			new GetParseImageFile(useranme,pass,firstName,lastName,nickName,image).execute(ApplicationClass.ProfileImageDownloadBaseUrl);
		}
		}catch (Exception e) {
		}
	}
	/**
	 * Downloads the client's profile picture off the UI thread, then signs up a new Parse user
	 * with it. A progress dialog stays up from onPreExecute until sign-up finishes or fails.
	 */
	private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
		ProgressDialog pd = null;
		String useranme;
		String pass;
		String firstName;
		String lastName;
		String nickName;
		String image;


		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();
		}

		public GetParseImageFile(String useranme,String pass,String firstName,String lastName,String nickName,String image){
			this.useranme = useranme;
			this.pass = pass;
			this.firstName = firstName;
			this.lastName = lastName;
			this.nickName = nickName;
			this.image = image;
		}
		@Override
		protected byte[] doInBackground(String... urls) {
			byte[] b = null;
			try{
			Bitmap myBitmap = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;
			InputStream in = null;
			try {
					if(NetworkCheck.nullCheck(image)){
					// Backslashes in the stored image path become forward slashes before it is
					// appended to the base URL: "a\b.png" becomes base + "a/b.png".
					String img=image.replace("\\", "/");
					in = getHttpConnection(urls[0]+img);
					myBitmap = BitmapFactory.decodeStream(in, null, bmOptions);
					if (in != null)
						in.close();
					// A null stream from a failed request decodes to null, so b stays null and
					// sign-up proceeds without a picture.
					if (myBitmap != null) {
						final ByteArrayOutputStream bos = new ByteArrayOutputStream();
						myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
						b = bos.toByteArray();
					} else {
						Log.i("------------->", "Profile image could not be decoded");
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	}catch (Exception e) {
	}
			return b;
		}

		@Override
		protected void onPostExecute(byte[] img) {
			try{
				// Runs on the UI thread with the downloaded bytes, or null if none.
				String Pass =NetworkCheck.getParsePassword(getActivity(),pass);

									ParseUser user = new ParseUser();
									if (!TextUtils.isEmpty(""))
									{
										user.setUsername(useranme);
										user.setPassword(Pass);
									}
									else
									{
										user.setUsername(useranme.toLowerCase());
										user.setPassword(Pass);
									}
									// The display name is the nickname when nullCheck passes, else
									// first and last name joined by a space.
									if(NetworkCheck.nullCheck(nickName))
										user.put(Constants.PARSE_USER_DISPNAME, nickName);
									else
										user.put(Constants.PARSE_USER_DISPNAME, firstName+" "+lastName);
									user.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
									user.put(Constants.PARSE_USER_FNAME, firstName);
									user.put(Constants.PARSE_USER_LNAME, lastName);

									// The same bytes are saved as two separate Parse files, one
									// stored as profile picture and one as thumbnail, before the
									// user is signed up.
									if(img != null){
										ParseFile fileprof  = new ParseFile("file.png", img);
										fileprof.save();
										ParseFile filethumb = new ParseFile("file.png", img);
										filethumb.save();
										user.put(Constants.PARSE_USER_PROFPIC, fileprof);
										user.put(Constants.PARSE_USER_PROFTHUMB, filethumb);
									}

									// On success the dialog closes and the photo tab opens; on
									// error the dialog closes and the message is logged.
									user.signUpInBackground(new SignUpCallback() {
										public void done(ParseException e) {
											if (e == null) {
												if(pd != null)
													pd.dismiss();
												tabHost.setCurrentTab(photoActivityTabindex);
											} else {
												if(pd != null)
													pd.dismiss();
												Log.i("------------->", e.getMessage());
											}
										}
									});

			}catch (Exception e) {
				try{
					if(pd != null)
						pd.dismiss();
				}catch (Exception ex) {
					if(pd != null)
						pd.dismiss();
				}
			}
		}

		/**
		 * Returns the response stream only for HTTP 200; any other code or error gives null.
		 */
		private InputStream getHttpConnection(String urlString)throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();
			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
			
		}
	}
	/**
	 * Resolves a content URI by reading the "_data" column of its first row, or a file URI by its
	 * path; any other scheme or a failed query gives null. The cursor is closed in every case.
	 */
	public String getPath(Context ctx, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;
			try {

				cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}
	/**
	 * Hiding the keyboard needs a window token, so nothing happens when no view has focus.
	 */
	public void hideKeybord(){
		InputMethodManager imm = (InputMethodManager)getActivity().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = getActivity().getCurrentFocus();
		if (focused != null)
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
	}
	/**
	 * Builds one tab indicator in the unselected style that the tab-change listener also applies:
	 * gradient background, hidden selector, label in the header colour.
	 */
	private View makeTabIndicator(String text, Drawable icon) {
		View tabIndicator = LayoutInflater.from(getActivity()).inflate(
				R.layout.me_module_tab_items, null);

		TextView txt = (TextView) tabIndicator.findViewById(R.id.tabsText);
		txt.setTextColor(thm.getHeaderForeColor());

		TextView txtSelector = (TextView) tabIndicator.findViewById(R.id.selector);
		txtSelector.setVisibility(View.INVISIBLE);
		
		((ImageView) tabIndicator.findViewById(R.id.image)).setImageDrawable(icon);
		
		txt.setText(text);
		
		if(Build.VERSION.SDK_INT > 15) 
			tabIndicator.setBackground(thm.getGradientColorWith50Transferency());
		else
			tabIndicator.setBackgroundDrawable(thm.getGradientColorWith50Transferency());
		
		return tabIndicator;
	}
}
