/*
 * Shows the signed-in user's profile for one event, identified by the "ekey" extra, and lets the
 * user change the profile photo, edit the profile, mail their contact card, pick interest
 * categories and opt in to or out of the message center. onCreate binds the views in
 * setUserProfileLayout, which starts JsonSettingsAndProfileDownloadTask; its result goes to
 * setUserInfo, which fills the screen. When the activity was started with new image bytes and a
 * file path, setUserInfo also starts AsynForMemberRegistration, which uploads the file and then
 * posts the profile JSON. The opt-in toggle runs UpdatePubnubStatusAsyncTask, whose callback on
 * handler stores the status in the event data and the local database and then restarts
 * PubnubService. Camera, gallery and edit screens are started on
 * MainFragmentsContainerActivity.mActivity, so their results are delivered to that activity and
 * not to this one.
 */
package com.pelnemex.eventapp.memodule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.connectionmodule.CategorySettingClass;
import com.pelnemex.eventapp.connectionmodule.Categorytask;
import com.pelnemex.eventapp.connectionmodule.ConnectionCatagoryDialogClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MeetingCaddieBaseActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.models.CategoriesModel;
import com.pelnemex.eventapp.models.CategorySetting;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.signin.UserProfileConstants;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfileActivity extends MeetingCaddieBaseActivity {
	/**
	 * Event key from the launching intent; it scopes the theme, the menu, the message-center
	 * settings, the categories and the stored opt-in rows.
	 */
	String ekey = null;
	Theme theme = null;
	/**
	 * Both network flags are read once in onCreate and not refreshed, so the download and upload
	 * gates use the state the activity had when it opened.
	 */
	boolean network_no_wifi = false;
	boolean network_no_wifi_Available = false;
	/**
	 * Each field declared from here on that this class assigns is set from the intent extras, the
	 * downloaded profile JSON, the category callback or view binding, and read by the handlers
	 * below.
	 */
	Bitmap currentUploadedBitmap = null;
	final static int CAMERA_PIC_REQUEST = 2;
	ImageView uploaded_image_view = null;
	JSONObject Profile = null;
	ApplicationResource AppResource = null;
	String facebookUrl;
	String twitterUrl;
	String GooglePlusUrl;
	String LinkedinUrl;
	String username = "";
	/**
	 * Image bytes and the matching file path from the intent; setUserInfo shows the bytes and
	 * uploads the file only when both are non-null.
	 */
	byte[] imag = null;
	byte[] thumbnailArray;
	String path = null;
	MessageCenterSettingClass obj_message=null;
	MenuNameValueSingleton menuobject=null;
	/**
	 * Member profile key stored for this client; it is the user half of the event/user key of the
	 * message-center row in the local database.
	 */
	String loginUserKey="";
	/**
	 * Held so onPause can cancel the upload while it runs.
	 */
	AsynForMemberRegistration task = null;

	/**
	 * 
	 * application layout classes
	 */
	RelativeLayout rl_optIn_out_toMessageCenter;
	TextView user_name, user_employer, user_title, email, phone, address1,
			address2, address3, txt_city_state_zipcode,txtToggleButton;
	ToggleButton togglebuttonToOnOffMessageCenterInMyProfile;
	LinearLayout ll_email, ll_address;
	/**
	 * Raw category-settings JSON from the CategorySettingClass callback; the btn_interest dialog
	 * receives it as is and it stays null until that callback returns a value.
	 */
	String CategorySetting=null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.me_module_myprofile_activity);
		AppResource = ApplicationResource
				.getInstance(getApplicationContext());
		network_no_wifi = NetworkCheck
				.checkNetworkConnection(getApplicationContext());
		network_no_wifi_Available = NetworkCheck
				.checkNetworkConnectionWithWifi(getApplicationContext());
		// Reads the extras bundle directly, so the activity must be started with extras;
		// getExtras() returns null when none were put.
		ekey = getIntent().getExtras().getString("ekey");
		path = getIntent().getExtras().getString("path");
		imag = getIntent().getExtras().getByteArray("imag");
		theme = Theme.getInstance(this, ekey);
		loginUserKey =writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MyProfileActivity.this,ApplicationClass.ClientKey); 
		menuobject=MenuNameValueSingleton.getMenu_instance(MyProfileActivity.this,ekey);
		obj_message=MessageCenterSettingClass.getMessageSetting(this,ekey);
		final Button editImageView = (Button) findViewById(R.id.editImageView);
		final Button child_menu_selfie = (Button) findViewById(R.id.btn_email);
		final Button child_menu_photo = (Button) findViewById(R.id.btn_interest);
		// View.setBackground exists from API 16 on; older releases use the deprecated
		// setBackgroundDrawable with the same drawable.
		if (android.os.Build.VERSION.SDK_INT > 15) {
			
			editImageView.setBackground(theme.getGradientStaticColorWithRound());
			child_menu_selfie.setBackground(theme
					.getGradientStaticColorWithRound());
			child_menu_photo.setBackground(theme
					.getGradientStaticColorWithRound());
		} else {
			editImageView.setBackgroundDrawable(theme
					.getGradientStaticColorWithRound());
			child_menu_selfie.setBackgroundDrawable(theme
					.getGradientStaticColorWithRound());
			child_menu_photo.setBackgroundDrawable(theme
					.getGradientStaticColorWithRound());
		}
		// Binds the text views and starts the profile download before the category lookup, so the
		// category callbacks find the layout already set.
		setUserProfileLayout();
		new CategorySettingClass(MyProfileActivity.this, ekey,
				new CategorySettingClass.categorySetting() {

					@Override
					public void onCatagoryResult(String value) {
						// The section is shown only when the settings parse and
						// isDisplayCategories() is true; a null value or a failed parse leaves it
						// hidden.
						if (value != null) {
							// The raw string is kept as well as parsed because the category dialog
							// opened by btn_interest expects the JSON text.
							CategorySetting = value;
							Gson gson = new GsonBuilder().create();
							CategorySetting categorySetting = gson.fromJson(
									value, CategorySetting.class);
							if (categorySetting != null &&categorySetting.getCategorySettings() != null
									&& categorySetting.getCategorySettings()
											.isDisplayCategories()) {
								TextView lbl_choseinter = (TextView) MyProfileActivity.this
										.findViewById(R.id.lbl_choseinter);
								lbl_choseinter.setVisibility(View.VISIBLE);
								if(categorySetting.getCategorySettings().getCategorySectionLabel()!=null)
								{
									lbl_choseinter.setText(categorySetting
											.getCategorySettings()
											.getCategorySectionLabel().trim());
								}
								LinearLayout lay_catsec = (LinearLayout) MyProfileActivity.this
										.findViewById(R.id.lay_catsec);
								lay_catsec.setVisibility(View.VISIBLE);
								// The category list is fetched only after the settings allow it,
								// so the two tasks always run in this order.
								new Categorytask(MyProfileActivity.this,
										ekey, new Categorytask.categoryReceviced() {

											@Override
											public void onCatagoryResult(
													String value) {
												if (value != null) {

													TextView txt_category = (TextView) MyProfileActivity.this
															.findViewById(R.id.txt_category);
													TextView txt_sep = (TextView) MyProfileActivity.this
															.findViewById(R.id.txt_sep);
													Gson gson = new GsonBuilder()
															.create();
													CategoriesModel categoriesModel = gson
															.fromJson(
																	value,
																	CategoriesModel.class);
													
													if(categoriesModel != null && categoriesModel.getCategorieseslist()!=null){
													// Appends each selected category, putting ", "
													// before it only when the view already has text;
													// with "Sales" and "Tech" selected the view reads
													// "Sales, Tech".
													for (final CategoriesModel.Categories list : categoriesModel
															.getCategorieseslist()) {
														if (list.isSelected()) {

															if (txt_category
																	.getText()
																	.toString()
																	.length() > 0) {
																txt_category
																		.append(", ");
															}
															txt_category
																	.append(list
																			.getCategory());
														}
													}
													}
													// When nothing is selected both views are still
													// shown, with the configured empty-state label when
													// one exists and the existing text otherwise.
													if (TextUtils
															.isEmpty(txt_category
																	.getText()
																	.toString())) {
														txt_sep.setVisibility(View.VISIBLE);
														txt_category.setVisibility(View.VISIBLE);
														if(categorySetting.getCategorySettings().getNoCategoryTextboxLabel()!=null)
														txt_category.setText(categorySetting.getCategorySettings().getNoCategoryTextboxLabel());
														
													}else{
														txt_category.setVisibility(View.VISIBLE);
														txt_sep.setVisibility(View.VISIBLE);
													}
												}
											}
										}).execute();
							}
						}
					}
				}).execute();

	}

	/**
	 * Click dispatcher for the profile buttons, chosen by view id; unknown ids do nothing.
	 */
	public void onViewClick(View view) {
		Intent i;
		switch (view.getId()) {
		case R.id.img_gallery:
			showDialogs();
			break;
		case R.id.editImageView:
			 // Opens the sign-up activity in edit mode; it is started on the container activity
			 // with request code 3333, so that activity receives the result.
			 i = new Intent(MyProfileActivity.this,
					SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			i.putExtra("dialogtype", "EditModeProfile");
			i.putExtra("from", "");
			i.putExtra("reqestCode", 3333);
            MainFragmentsContainerActivity.mActivity.startActivityForResult(i, 3333);
			break;
		case R.id.btn_interest:
			// The dialog writes the user's choices back into txt_category and txt_sep using the
			// stored settings string, which is still null if the settings callback has not
			// returned.
			new ConnectionCatagoryDialogClass(MyProfileActivity.this)
			.displayMyProfileCategoryDialog(
					(TextView) findViewById(R.id.txt_category),
					(TextView) findViewById(R.id.txt_sep),
					CategorySetting);
			break;
		case R.id.btn_email:
			// Builds an HTML contact card from the visible text fields, adding each labelled line
			// only when NetworkCheck.nullCheck accepts the field's text.
			i = new Intent(android.content.Intent.ACTION_SEND);
			i.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Contact Information");
			StringBuffer buffer = new StringBuffer();
			buffer.append("<html><body>");
			if (NetworkCheck.nullCheck(user_name.getText().toString())) {
				buffer.append("<font >" + "Name:" + " "
						+ "<b><big>" + user_name.getText().toString()
						+ "</big></b>" + "</font>" + "<br/>" + "<br/>");

			}
			if (NetworkCheck.nullCheck(user_title.getText().toString())) {
				buffer.append("<font>" + "Title:" + " " + "<b>"
						+ user_title.getText().toString() + "</b>"
						+ "</font>" + "<br/>" + "<br/>");
			}
			if (NetworkCheck.nullCheck(user_employer.getText().toString())) {
				buffer.append("<font>" + "Employer:" + " "
						+ "<b>" + user_employer.getText().toString()
						+ "</b>" + "</font>" + "<br/>" + "<br/>");
			}
			if (NetworkCheck.nullCheck(email.getText().toString())) {
				buffer.append("<font>" + "Email:" + " " + "<b>"
						+ email.getText().toString() + "</b>" + "</font>"
						+ "<br/>" + "<br/>");
			}
			if (NetworkCheck.nullCheck(phone.getText().toString())) {
				// The phone line ends with a single break because it is always the last entry in
				// the card.
				buffer.append("<font>" + "Phone:" + " " + "<b>"
						+ phone.getText().toString() + "</b>" + "</font>"
						+ "<br/>");
			}
			// Html.fromHtml turns the markup into styled text, so the mail app gets bold labels
			// rather than raw tags.
			i.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(buffer.toString()));
			i.setType("plain/text");
			startActivity(i);

			break;
		default:
			break;
		}
	}

	/**
	 * Receives the result of UpdatePubnubStatusAsyncTask: the string form shows a message and the
	 * int form applies a new opt-in status.
	 */
	UpdatePubnubAsyncTaskResultHandler handler=new UpdatePubnubAsyncTaskResultHandler() {

		@Override
		public void onResultHandler(String value) {
			Toast toast=new Toast(MyProfileActivity.this);
			toast.makeText(MyProfileActivity.this, value, Toast.LENGTH_LONG).show();
			
		}

		@Override
		public void onResultHandler(int enableStatus) {

			EventClass current_ec=((ApplicationClass)getApplication()).getEc();
			if(enableStatus==1){
				/** ------To Update chat enable status in event data------- */
				current_ec.setOpt_in("1");
				// Re-parsing the changed event object stores the new opt-in flag in the event data
				// kept by EventsDataParser.
				EventsDataParser parser=new EventsDataParser(MyProfileActivity.this);
				parser.parseEvent(current_ec);
			
				/* To update text */
				txtToggleButton.setText(obj_message.getProfileOptOutLabel());
			}
			else if(enableStatus==0){
				/** ------To Update chat enable status in event data------- */
				current_ec.setOpt_in("0");
				EventsDataParser parser=new EventsDataParser(MyProfileActivity.this);
				parser.parseEvent(current_ec);
				
				/* To update text */
				txtToggleButton.setText(obj_message.getProfileOptInLabel());
			}
			// Deletes any existing row before inserting, so the event/user pair keeps one status
			// row; every openDatabase is matched by closeDatabase.
			MeetingCaddiesSQLiteQueries qry = new MeetingCaddiesSQLiteQueries();
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			if (qry.isRecordAvailableForEventAndUserAtMessageCenter(db,MyProfileActivity.this, ekey, loginUserKey)) {
				qry.delete_message_center_status(db,MyProfileActivity.this, ekey,loginUserKey);
				qry.insert_message_center_status(db,MyProfileActivity.this, enableStatus, ekey, loginUserKey);
			} else {
				qry.insert_message_center_status(db,MyProfileActivity.this, enableStatus, ekey, loginUserKey);
			}
			DatabaseManager.getInstance()
			.closeDatabase();
			
			
			/*
			 * Restart the Pubnub service so it picks up the new status
			 */
			
			Intent pubnubService=new Intent(MyProfileActivity.this,PubnubService.class);
			// Stopping and then starting the service restarts it, so PubnubService starts again
			// after the new status has been written.
			stopService(pubnubService);
			startService(pubnubService);
			
		}
	};
	
	/**
	 * set neccessary resources for my profile
	 */
	private void setUserProfileLayout() {
		try {
			uploaded_image_view = (ImageView) findViewById(R.id.user_image);
			email = (TextView) findViewById(R.id.email);
			((ApplicationClass) getApplication())
					.setImageObject(uploaded_image_view);
			phone = (TextView) findViewById(R.id.phone);
			address1 = (TextView) findViewById(R.id.address1);
			address2 = (TextView) findViewById(R.id.address2);
			address3 = (TextView) findViewById(R.id.address3);
			txt_city_state_zipcode = (TextView) findViewById(R.id.txt_city_state_zipcode);
			rl_optIn_out_toMessageCenter =(RelativeLayout)findViewById(R.id.rl_optIn_out_toMessageCenter);
			txtToggleButton=(TextView)findViewById(R.id.txtToggleButton);
			togglebuttonToOnOffMessageCenterInMyProfile=(ToggleButton)findViewById(R.id.togglebuttonToOnOffMessageCenterInMyProfile);

			user_name = (TextView) findViewById(R.id.user_name);
			user_name.setTextColor(theme.getItemHeaderForeColor());
			user_employer = (TextView) findViewById(R.id.user_employer);
			user_title = (TextView) findViewById(R.id.user_title);
			
			// The opt-in row is shown only when the event menu has a MessageCenter entry and the
			// message settings allow it on the profile.
			if (menuobject.isMenuAvailable("MessageCenter") && obj_message.isDisplayOnProfile())
			{
				/** =================  Add Enable-Disable chat button ================**/
				TextView chat_separator=(TextView)findViewById(R.id.chat_separator);
				chat_separator.setVisibility(View.VISIBLE);
				rl_optIn_out_toMessageCenter.setVisibility(View.VISIBLE);
			}
			MeetingCaddiesSQLiteQueries qry=new MeetingCaddiesSQLiteQueries();
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			// Reads the stored status for this event and user; 1 means opted in, and every other
			// value shows the switch off with the opt-in label.
			int Status=qry.get_message_center_status(db,ekey,loginUserKey);
			DatabaseManager.getInstance().closeDatabase();
			if(Status==1)
			{
				/** To Update UI */
				txtToggleButton.setText(obj_message.getProfileOptOutLabel());
				togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
				
			}else
			{
				/** To Update UI */
				txtToggleButton.setText(obj_message.getProfileOptInLabel());
				togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
				
			}

			// When this runs the toggle already shows its new state: checked asks the server to
			// enable (1), unchecked to disable (0).
			togglebuttonToOnOffMessageCenterInMyProfile.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final ToggleButton tog = ( ToggleButton ) v;
					if(tog.isChecked())
					{
						if(NetworkCheck.checkNetworkConnection(MyProfileActivity.this))
						{
							
							new UpdatePubnubStatusAsyncTask(MyProfileActivity.this,ekey, null, 1, handler, User_Preference_Manager.getChatUserIdSendBirdData(MyProfileActivity.this), User_Preference_Manager.getAllowVideoCallSendBirdData(MyProfileActivity.this)).execute();
						}else
						{
							// Without a connection the click is undone so the switch keeps
							// matching the stored status.
							tog.setChecked(false);
						}
					}else
					{
						if(NetworkCheck.checkNetworkConnection(MyProfileActivity.this))
						{
							try
							{
							new UpdatePubnubStatusAsyncTask(MyProfileActivity.this,ekey, null, 0, handler, User_Preference_Manager.getChatUserIdSendBirdData(MyProfileActivity.this), User_Preference_Manager.getAllowVideoCallSendBirdData(MyProfileActivity.this)).execute();
							}catch(Exception e)
							{
								
							}
							
						}
						else
						{
							tog.setChecked(true);
						}
					}
					
				}
			});
			
			

			// The download starts only when both network checks pass and a member profile key is
			// stored; otherwise the screen keeps its layout defaults.
			if (network_no_wifi && network_no_wifi_Available) {
				String userkey ="";
				userkey = writeRegistrationData
						.checkPreferencesClientRegisterGetMemberProfileKEY(this,
								ApplicationClass.ClientKey);
				if (NetworkCheck.nullCheck(userkey)) {
					new JsonSettingsAndProfileDownloadTask().execute();
				}
			} else {

				// The message uses the app's resource strings, falling back to the given defaults.
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue(
							"APP.NoNetworkMessage", "No network avalible"));
				
			}
			
			
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches the profile and settings JSON for the stored profile key while a progress dialog
	 * blocks the screen.
	 */
	public class JsonSettingsAndProfileDownloadTask extends
			AsyncTask<String, Void, String> {
		String Type = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MyProfileActivity.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			HttpURLConnection connection = null;

			try {
				// The client key is lower-cased and the profile key is read again from preferences
				// at request time.
				URL fileUrl = new URL(ApplicationClass.EventsUrl
						+ "event/UserProfile?ClientKey="
						+ ApplicationClass.ClientKey.toLowerCase()+ "&UserProfileKEY="
						+ writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										MyProfileActivity.this,
										ApplicationClass.ClientKey));
				connection = (HttpURLConnection) fileUrl
						.openConnection();
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-length", "0");
				connection.setUseCaches(false);
				connection.setAllowUserInteraction(false);
				// Connect and read timeouts are 30,000 ms each.
				connection.setConnectTimeout(30 * 1000);
				connection.setReadTimeout(30 * 1000);

				connection.connect();
				StringBuilder builder = new StringBuilder();
				int status = connection.getResponseCode();

				// Only 200 and 201 are read; lines are joined without separators. Any other status
				// or an exception returns null.
				if (status == HttpURLConnection.HTTP_OK
						|| status == HttpURLConnection.HTTP_CREATED) {
					String line;
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
					reader.close();
					return builder.toString();
				} else {
					return response;
				}

			} catch (Exception ex) {
				return response;
			} finally {
				if (connection != null)
					connection.disconnect();
			}
		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed in every case, while setUserInfo runs only for a non-null
			// body.
			if (pd.isShowing())
				pd.dismiss();
			if (result != null)
				setUserInfo(result);
		}

	}

	/**
	 * Fills the screen from the downloaded JSON: the first entry of "Profiles" is the user and
	 * "Settings" controls the social row.
	 */
	private void setUserInfo(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			JSONArray jsonArray = jobj.getJSONArray("Profiles");

			// Only the first profile is used; an empty array throws and the outer catch leaves the
			// screen unfilled.
			Profile = jsonArray.getJSONObject(0);
			if (Profile != null && imag != null && path != null) {
				if (!network_no_wifi || !network_no_wifi_Available) {
					return;
				}
				// The upload task gets the same Profile object and later writes the new image path
				// into it before posting it, so that change is also visible through this field.
				task = new AsynForMemberRegistration(path);
				task.execute(Profile);
			}
			JSONObject socialJsonObject = jobj.getJSONObject("Settings");
			boolean isSocialInfoAvailable = false;

			// A picture passed in the intent is shown at once; otherwise the server image is
			// loaded.
			if (imag != null && path != null) {
				Bitmap mImageCaptured = BitmapFactory.decodeByteArray(imag, 0, imag.length);
				uploaded_image_view.setImageBitmap(mImageCaptured);
			}else
			{
				if (NetworkCheck.nullCheckWithField(Profile, "ProfileImage")) {
					// Both image caches are cleared first, so a changed picture under the same
					// address is downloaded again instead of served from cache.
					imageLoader.clearDiscCache();
					imageLoader.clearMemoryCache();
					String mem_image_path = Profile.getString("ProfileImage");
					if (mem_image_path != null && !mem_image_path.equals("")) {
						// Backslashes in the stored path become forward slashes before the base
						// URL is added; for example "a\b.jpg" becomes "a/b.jpg".
						mem_image_path = mem_image_path.replace("\\", "/");
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageForEmptyUri(R.drawable.dummyperson)
								.showImageOnFail(R.drawable.dummyperson)
								.cacheInMemory(true).cacheOnDisc(true)
								.considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build();

						imageLoader.displayImage(ApplicationClass.ProfileImageDownloadBaseUrl
								+ mem_image_path, uploaded_image_view, options);
					}
				}
			}
			// JSONObject.getString throws when a key is missing, so a profile without SocialInfo
			// or one of these keys jumps to the outer catch and skips every field after it.
			JSONObject socialinfojsonobj = Profile
					.getJSONObject(UserProfileConstants.SocialInfo);
			
			if (NetworkCheck.nullCheck(socialinfojsonobj
					.getString(UserProfileConstants.TwitterPageURL))) {
				twitterUrl = socialinfojsonobj
						.getString(UserProfileConstants.TwitterPageURL);
				isSocialInfoAvailable = true;
			}
			if (NetworkCheck.nullCheck(socialinfojsonobj
					.getString(UserProfileConstants.FacebookPageURL))) {
				facebookUrl = socialinfojsonobj
						.getString(UserProfileConstants.FacebookPageURL);
				isSocialInfoAvailable = true;
			}
			if (NetworkCheck.nullCheck(socialinfojsonobj
					.getString(UserProfileConstants.GooglePlusPageURL))) {
				GooglePlusUrl = socialinfojsonobj
						.getString(UserProfileConstants.GooglePlusPageURL);
				isSocialInfoAvailable = true;
			}
			if (NetworkCheck.nullCheck(socialinfojsonobj
					.getString(UserProfileConstants.LinkedInPageURL))) {
				LinkedinUrl = socialinfojsonobj
						.getString(UserProfileConstants.LinkedInPageURL);
				isSocialInfoAvailable = true;
			}

			// When the settings carry DisplaySocialInfo it overrides the URLs: "0" hides the row
			// and any other value shows it, even when no URL was found.
			if (NetworkCheck.nullCheckWithField(socialJsonObject,
					"DisplaySocialInfo")) {
				try {
					if (!socialJsonObject.getString(
							"DisplaySocialInfo")
							.equals("0"))
						isSocialInfoAvailable = true;
					else
						isSocialInfoAvailable = false;
				} catch (Exception e) {
				}
			}
			
			if (isSocialInfoAvailable) {
				try {
					// Each icon is decoded from resources and resized by NetworkCheck.getBitmap
					// using the screen metrics before it is set.
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					LinearLayout ll_follow_me_button_layout = (LinearLayout)findViewById(R.id.ll_follow_me_button_layout);
					ll_follow_me_button_layout.setVisibility(View.VISIBLE);

					//*****************facebook*******************************
					ImageButton facebookbutton = (ImageButton) findViewById(R.id.user_facebook);
					Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.social_facebook);
					facebookbutton.setImageDrawable(new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon,displayMetrics)));

					// A button is enabled and given its active background only when its URL is
					// present; otherwise it stays visible but cannot be pressed.
					if (NetworkCheck.nullCheck(facebookUrl)) {
						facebookbutton.setClickable(true);
						facebookbutton.setEnabled(true);
						facebookbutton.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
					}else{
						facebookbutton.setClickable(false);
						facebookbutton.setEnabled(false);
					}
					
					//***************googleplus***************************
					ImageButton googleplus = (ImageButton) findViewById(R.id.user_googleplus);
					googleplus.setVisibility(View.GONE);
					icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.social_gplus);
					googleplus.setImageDrawable(new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon,displayMetrics)));

					if (NetworkCheck.nullCheck(GooglePlusUrl)) {
						googleplus.setClickable(true);
						googleplus.setEnabled(true);
						googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);

					} else {
						googleplus.setClickable(false);
						googleplus.setEnabled(false);
					}
					
					//********************linkedin******************************
					ImageButton linkedinbutton = (ImageButton) findViewById(R.id.user_linkedin);
					icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.social_linkedin);
					linkedinbutton.setImageDrawable(new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon,displayMetrics)));

					if (NetworkCheck.nullCheck(LinkedinUrl)) {
						linkedinbutton.setClickable(true);
						linkedinbutton.setEnabled(true);
						linkedinbutton.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);

					} else {
						linkedinbutton.setClickable(false);
						linkedinbutton.setEnabled(false);
					}

					//********************twitter**********************************
					ImageButton twitterbutton = (ImageButton) findViewById(R.id.user_twitter);
					icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.social_twitter);
					twitterbutton.setImageDrawable(new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon,displayMetrics)));

					if (NetworkCheck.nullCheck(twitterUrl)) {
						twitterbutton.setClickable(true);
						twitterbutton.setEnabled(true);
						twitterbutton.setBackgroundResource(R.drawable.twitter_button_draw_active);

					} else {
						twitterbutton.setClickable(false);
						twitterbutton.setEnabled(false);
					}
				} catch (Exception exception) {
				}
			}
			
			//*************************second layer (name, title....)***************************
			boolean isEmailAvailable = false;
			boolean isAddressAvailable = false;

			// Email and phone set the same flag, so their row appears when either one is present.
			if (NetworkCheck.nullCheckWithField(Profile, "Email")) {
				email.setVisibility(View.VISIBLE);
				ImageView img_email = (ImageView) findViewById(R.id.img_email);
				img_email.setVisibility(View.VISIBLE);
				email.setText(Profile.getString("Email"));
				isEmailAvailable = true;
			}
			if (NetworkCheck.nullCheckWithField(Profile, "Phone")) {
				phone.setVisibility(View.VISIBLE);
				ImageView img_ph = (ImageView) findViewById(R.id.img_ph);
				img_ph.setVisibility(View.VISIBLE);
				phone.setText(Profile.getString("Phone"));
				isEmailAvailable = true;
			}
			// Name and city line are cleared first because the code below builds them with append.
			user_name.setText("");
			txt_city_state_zipcode.setText("");

			 LinearLayout ll_emailph = (LinearLayout)
			 findViewById(R.id.ll_emailph);
			 if(isEmailAvailable)
			 {
			 ll_emailph.setVisibility(View.VISIBLE);
			 }
			 
			 String FirstName="";
			 String MiddleName="";
			 String LastName="";
			 String FirstLetterUpCaseFirstName="";
			 String FirstLetterUpCaseLastName="";
			 
			 // A missing name, an empty one or the literal placeholder "FirstName" counts as no
			 // first name.
			 if(Profile.getString("FirstName")!=null && !Profile.getString("FirstName").equals("") && !Profile.getString("FirstName").equals("FirstName"))
			 FirstName=Profile.getString("FirstName");
			 
			 // an empty name stays empty instead of failing on substring
			 if (!FirstName.isEmpty())
			 FirstLetterUpCaseFirstName=FirstName.substring(0, 1).toUpperCase()+FirstName.substring(1);

			 // The middle name follows the same placeholder rule but keeps its case as given.
			 if(Profile.getString("MiddleName")!=null) {
				if (!Profile.getString("MiddleName").equals(""))
					if (!Profile.getString("MiddleName").equals("MiddleName"))
						MiddleName = Profile.getString("MiddleName");
			}

			if(Profile.getString("LastName")!=null && !Profile.getString("LastName").equals("") && !Profile.getString("LastName").equals("LastName"))
			 LastName=Profile.getString("LastName");
			 
			if (!LastName.isEmpty())
			FirstLetterUpCaseLastName=LastName.substring(0, 1).toUpperCase()+LastName.substring(1);
			
			// Parts are joined with single spaces, so "anna", "Marie", "smith" shows as "Anna
			// Marie Smith".
			if (NetworkCheck.nullCheck(FirstLetterUpCaseFirstName)) {
				user_name.append(FirstLetterUpCaseFirstName);
			}

			if (NetworkCheck.nullCheck(MiddleName)) {
				user_name.append(" " + MiddleName);
			}

			if (NetworkCheck.nullCheck(FirstLetterUpCaseLastName)) {
				user_name.append(" " + FirstLetterUpCaseLastName);
			}
			if (NetworkCheck.nullCheck(user_name.getText().toString()))
			{
				user_name.setVisibility(View.VISIBLE);
			}
			username = Profile.getString("UserName");
			
			if (NetworkCheck.nullCheckWithField(Profile, "Title")) {
				user_title.setVisibility(View.VISIBLE);
				user_title.setText(Profile.getString("Title"));
			}
			
			if (NetworkCheck.nullCheckWithField(Profile, "Employer")) {
				user_employer.setVisibility(View.VISIBLE);
				user_employer.setText(Profile.getString("Employer"));
			}
			RelativeLayout rel_addresses = (RelativeLayout) findViewById(R.id.rel_addresses);
			
						 
			// Each address line that is present becomes visible and marks the address block for
			// display.
			if (NetworkCheck.nullCheckWithField(Profile, "AddressLine1")) {

				address1.setText(Profile.getString("AddressLine1"));
				address1.setVisibility(View.VISIBLE);

				isAddressAvailable = true;
			}
			if (NetworkCheck.nullCheckWithField(Profile, "AddressLine2")) {

				address2.setText(Profile.getString("AddressLine2"));
				address2.setVisibility(View.VISIBLE);

				isAddressAvailable = true;
			}
			if (NetworkCheck.nullCheckWithField(Profile, "AddressLine3")) {

				address3.setText(Profile.getString("AddressLine3"));
				address3.setVisibility(View.VISIBLE);

				isAddressAvailable = true;
			}
			
			// City is written with a trailing comma, State after a space when text exists, and
			// PostalCode always after a space; "Austin", "TX", "78701" gives "Austin, TX 78701".
			if (NetworkCheck.nullCheckWithField(Profile, "City")) {

				txt_city_state_zipcode.append(Profile.getString("City") + ",");

			}
			
			if (NetworkCheck.nullCheckWithField(Profile, "State")) {

				if (txt_city_state_zipcode.length() > 0) {
					txt_city_state_zipcode.append(" "
							+ Profile.getString("State"));
				} else {
					txt_city_state_zipcode.append(Profile.getString("State"));
				}

			}
			if (NetworkCheck.nullCheckWithField(Profile, "PostalCode")) {

				txt_city_state_zipcode.append(" "
						+ Profile.getString("PostalCode"));

			}
			
			// A non-empty city line also counts as an address, so the block shows even when all
			// three address lines are missing.
			if (NetworkCheck
					.nullCheck(txt_city_state_zipcode.getText().toString())) {
				txt_city_state_zipcode.setVisibility(View.VISIBLE);
				isAddressAvailable = true;
			}
			if(isAddressAvailable)
			{
				rel_addresses.setVisibility(View.VISIBLE);
			}
			Profile.getString("UserProfileID");
		} catch (Exception ex) {
		}
	}

	/**
	 * Shows a three-choice photo dialog: camera, file picker or cancel.
	 */
	public void showDialogs() {
		final Dialog dialog = new Dialog(MyProfileActivity.this, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.ps_photoupload_dialog);
		// The dialog cannot be dismissed with Back, so it closes only through one of its three
		// options.
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		final TextView takephoto = (TextView) dialog.findViewById(R.id.takephoto);
		final TextView selectph = (TextView) dialog.findViewById(R.id.selectph);
		final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		takephoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				File tempFile = null;
				// getExternalCacheDir returns null when external storage is unavailable; then no
				// stale file is deleted.
				final File dir = getExternalCacheDir();
				if (dir != null) {
					// Deletes any earlier capture result in the cache so a new capture does not
					// find the old file.
					tempFile = new File(dir.getPath(), "pickImageResult.jpeg");
					if (tempFile != null && tempFile.exists()){
						tempFile.delete();
						}
				}
				
				// When FileUtils gives no output URI the camera intent goes out without
				// EXTRA_OUTPUT.
				Uri outputFileUri = FileUtils.getCaptureImageOutputUri();
				Intent Camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (outputFileUri != null) {
					Camera_intent.putExtra(MediaStore.EXTRA_OUTPUT,outputFileUri);
				}
				// Request code 1111 marks a camera capture and 2222 below a picked file; the
				// container activity receives both results.
				MainFragmentsContainerActivity.mActivity.startActivityForResult(Camera_intent,1111);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		selectph.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					// Any MIME type is accepted and CATEGORY_OPENABLE limits the list to content
					// that can be opened as a stream.
					intent.setType("*/*");
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					try {
						MainFragmentsContainerActivity.mActivity.startActivityForResult(Intent.createChooser(intent, "Select a File"), 2222);
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});


		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});


		// Showing a dialog on a finishing activity fails because its window is going away, so it
		// is shown only while the activity is live.
		if (!isFinishing()) {
			dialog.show();
		}
	}
	
	/**
	 * Resolves a content or file URI to a file system path: content URIs are queried for the
	 * "_data" column, file URIs return their path.
	 */
	public String getPath(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = {"_data"};
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				// Providers without a "_data" column throw here; that exception, an empty cursor
				// and any other scheme all end in null.
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {}
		}
		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}
	
	
	/**
	 * Opens the Twitter URL in a WebViewActivity fragment pushed onto the container's stack when
	 * online, otherwise shows the no-network message.
	 */
	public void twitterButtonEvent(View view) {
		if (NetworkCheck.checkNetworkConnection(MyProfileActivity.this)) {

					Fragment activity = new WebViewActivity();
					Bundle args = new Bundle();
					args.putString("url", twitterUrl);
					args.putString("EventWeb", "presenInfo");
					args.putString("Name", "Twitter");
					activity.setArguments(args);
				MainFragmentsContainerActivity.mActivity.pushFragments(activity,true, true, false);

		} else {
			
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue(
						"APP.NoNetworkMessage", "No network avalible"));
			
		}
	}

	/**
	 * Same flow for the LinkedIn URL; a null URL is passed through unchanged.
	 */
	public void linkedInButtonEvent(View view) {
		
		if (NetworkCheck.checkNetworkConnection(MyProfileActivity.this)) {

			Fragment activity = new WebViewActivity();
			Bundle args = new Bundle();
			args.putString("url", LinkedinUrl);
			args.putString("EventWeb", "presenInfo");
			args.putString("Name", "LinkedIn");
			activity.setArguments(args);
			MainFragmentsContainerActivity.mActivity.pushFragments(activity,true, true, false);

		} else {
		
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue(
						"APP.NoNetworkMessage", "No network avalible"));
			
		}
	}

	/**
	 * Same flow for the Google Plus URL.
	 */
	public void googleplusButtonEvent(View view) {
		if (NetworkCheck.checkNetworkConnection(MyProfileActivity.this)) {

			Fragment activity = new WebViewActivity();
			Bundle args = new Bundle();
			args.putString("url", GooglePlusUrl);
			args.putString("EventWeb", "presenInfo");
			args.putString("Name", "GooglePlus");
			activity.setArguments(args);
			MainFragmentsContainerActivity.mActivity.pushFragments(activity,true, true, false);

		} else {
		
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue(
						"APP.NoNetworkMessage", "No network avalible"));
			
		}
	}

	/**
	 * Same flow for the Facebook URL.
	 */
	public void facebookButtonEvent(View view) {
		if (NetworkCheck.checkNetworkConnection(MyProfileActivity.this)) {

			Fragment activity = new WebViewActivity();
			Bundle args = new Bundle();
			args.putString("url", facebookUrl);
			args.putString("EventWeb", "presenInfo");
			args.putString("Name", "Facebook");
			activity.setArguments(args);
			MainFragmentsContainerActivity.mActivity.pushFragments(activity,true, true, false);

		} else {
			
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue(
						"APP.NoNetworkMessage", "No network avalible"));
		}
	}

	/**
	 * Two stages in one background call: uploads the image file at path when there is one, then
	 * posts the profile JSON to the member-profile endpoint.
	 */
	class AsynForMemberRegistration extends AsyncTask<JSONObject, Void, String> {
		JSONObject ValueJson = null;
		String ImagePath = "";
		String path=null;
		
		public AsynForMemberRegistration(String path) {
			this.path=path;
		}
		@Override
		protected String doInBackground(JSONObject... params) {
			try {

				ValueJson = params[0];
				// Stage one is skipped when path is null; any exception in it is swallowed and
				// stage two still runs with the unchanged profile.
				if (path!=null) {
					String lineEnd = "\r\n";
					String twoHyphens = "--";
					// The boundary string sent in the Content-Type header must match the one
					// written around each part below.
					String boundary = "*****";

					int bytesRead, bytesAvailable, bufferSize;
					byte[] buffer;
					int maxBufferSize = 1024;
					FileInputStream fileInputStream = new FileInputStream(path);

					URL url = new URL(ApplicationClass.EventsUrl+ "event/UserProfile/UploadProfileImage");

					HttpURLConnection conn = (HttpURLConnection) url.openConnection();

					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);

					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);

					DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
					// First part: the lower-cased client key as the form field "ClientKey".
					outputStream.writeBytes(twoHyphens + boundary + lineEnd);
					outputStream.writeBytes("Content-Disposition: form-data; name=\"ClientKey\"" + lineEnd);
					outputStream.writeBytes(lineEnd);
					outputStream.writeBytes(ApplicationClass.ClientKey.toLowerCase());
					outputStream.writeBytes(lineEnd);
					outputStream.writeBytes(twoHyphens + boundary + lineEnd);
					// Second part: the file bytes under field "uploadedfile" with the fixed name
					// profileImage.jpg.
					outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
							+"profileImage.jpg" + "\"" + lineEnd);

					outputStream.writeBytes(lineEnd);
					Log.e("file Uploading", "Headers are written");
					// The file is copied in chunks of at most 1024 bytes, sized from the stream's
					// available count.
					bytesAvailable = fileInputStream.available();
					bufferSize = Math.min(bytesAvailable, maxBufferSize);

					buffer = new byte[bufferSize];
					bytesRead = fileInputStream.read(buffer, 0, bufferSize);
					while (bytesRead > 0) {
						outputStream.write(buffer, 0, bufferSize);
						bytesAvailable = fileInputStream.available();
						bufferSize = Math.min(bytesAvailable, maxBufferSize);
						bytesRead = fileInputStream.read(buffer, 0, bufferSize);
					}
					outputStream.writeBytes(lineEnd);
					// The closing boundary carries two trailing hyphens, which ends the multipart
					// body.
					outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

					outputStream.flush();
					Log.e("file Uploading",
							"File Sent, Response: "
									+ String.valueOf(conn.getResponseCode()));

					InputStream is = conn.getInputStream();

					StringBuffer strBuff = new StringBuffer();
					int ch;
					// Reads the response one byte at a time and casts each byte to a char.
					while ((ch = is.read()) != -1) {
						strBuff.append((char) ch);
					}
					String response = strBuff.toString();
					if (response != null) {
						try {
							JSONObject obj = new JSONObject(response);
							boolean isSucess = obj.getBoolean("IsSuccess");
							// On success the returned FilePath replaces ProfileImage in the
							// profile JSON, so stage two posts the new image path.
							if (isSucess) {
								ImagePath = obj.getString("FilePath");
								params[0].put(UserProfileConstants.ProfileImage, ImagePath);
								
								/**
								 * upload profile image in parse after successfully upload profile image in our server
								 */
								if(ParseUser.getCurrentUser()!=null)
								{
									ParseUser currentUser = ParseUser.getCurrentUser();
									if(imag!=null)
									{
										ParseFile pfile = new ParseFile("file.png", imag);
										pfile.save();
										ParseFile file=new ParseFile("file.png", imag);
										file.save();
										
										currentUser.put(Constants.PARSE_USER_PROFPIC, pfile);
										currentUser.put(Constants.PARSE_USER_PROFTHUMB, file); 
									}
									currentUser.saveInBackground();
								}
								
							}
						} catch (Exception ex) {
						}
					}
					Log.i("Response", response);
					fileInputStream.close();
					outputStream.close();
				}
			} catch (Exception ex) {
			}

			String response = null;
			HttpURLConnection conn = null;
			try {
				// Stage two posts the whole profile JSON, UTF-8 encoded, with chunked streaming.
				URL myUrl = new URL(ApplicationClass.MemberProfileinsert);
				conn = (HttpURLConnection) myUrl.openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setChunkedStreamingMode(0);
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("Content-Language", "en-US");
				conn.setUseCaches(false);
				conn.connect();
				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				wr.write(params[0].toString().getBytes("UTF-8"));
				wr.flush();
				wr.close();
				InputStream is = conn.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				StringBuffer sb = new StringBuffer();
				String line;
				// Response lines are joined with a carriage return after each; failures return
				// null.
				while ((line = rd.readLine()) != null) {
					sb.append(line);
					sb.append('\r');
				}
				rd.close();
				return sb.toString();
			} catch (Exception e) {
				return response;
			} finally {
				try {
					if (conn != null)
						conn.disconnect();
					conn = null;

				} catch (Throwable e) {

				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The result is not used; the screen is not refreshed after the post.
			super.onPostExecute(result);

		}
	}

	/**
	 * Downloads one image, turns it a quarter turn and shows it in the given view unless the
	 * intent supplied image bytes.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
		ImageView ImageProfile = null;

		public GetXMLTask(ImageView ImageProfile) {
			this.ImageProfile = ImageProfile;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;
			try {
				map = downloadImage(urls[0]);
			} catch (Exception e) {
				return null;
			}
			return map;
		}

		
		@Override
		protected void onPostExecute(Bitmap result) {
			// Bytes from the intent take priority over the downloaded bitmap, as in setUserInfo.
			if (imag!=null && path!=null) {
				Bitmap mImageCaptured = BitmapFactory.decodeByteArray(imag, 0, imag.length);
				ImageProfile.setImageBitmap(mImageCaptured);
			} else {
				if (ImageProfile != null && result != null) {
					ImageProfile.setImageBitmap(result);
				}
			}

		}

		// Creates Bitmap from InputStream and returns it
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes at full resolution.
			bmOptions.inSampleSize = 1;
			
			try {
				stream = getHttpConnection(url);
				bitmap = BitmapFactory
						.decodeStream(stream, null, bmOptions);
				Matrix matrix = new Matrix();
				// Rotates by 90 degrees with filtering into a new bitmap of swapped width and
				// height.
				matrix.postRotate(90);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				stream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError memoryerror) {
			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			// Returns null for any status other than 200, and decoding a null stream gives a null
			// bitmap, so the failure surfaces as a null result through doInBackground.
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
	 * True only when the event's attendee map from SingletonObjects has the key; any exception
	 * counts as not an attendee.
	 */
	public boolean isAttendee(String LoginUserKey){
		try {
			
			boolean isAttendee=SingletonObjects.get_Objects(MyProfileActivity.this,ekey).getValue().keySet().contains(LoginUserKey);
			if(isAttendee)
				return true;
		} catch (Exception e) {
			
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops the container's fragment stack while it holds more than one entry, and
		// otherwise finishes this activity. Back is reported as consumed; other keys go to the
		// default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
	    {
			if(MainFragmentsContainerActivity.mActivity.mStacks.size()>1)
				MainFragmentsContainerActivity.mActivity.popFragments();
			else
			{
				finish();

			}
			return true;
	    }
		return super.onKeyDown(keyCode, event);
	}	 
	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling also clears path, so a later setUserInfo does not start the upload again.
		if(task!=null)
		{
			task.cancel(true);
			task=null;
			path=null;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	    super.onConfigurationChanged(newConfig);

	    // Phones are set back to portrait on every configuration change; tablets keep whatever
	    // orientation they have.
	    writeRegistrationData wrd = new writeRegistrationData();
	    boolean istablet = wrd.isTablet(MyProfileActivity.this);
	    if (!istablet) {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }

	}
	
}
