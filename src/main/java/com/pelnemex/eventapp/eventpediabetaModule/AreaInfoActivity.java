/*
 * Shows the details of one event area, read from the current event's AreaInfo.json file, and
 * offers call, email and website actions for it. onCreateView gets the event key from the
 * application and the area key from the fragment arguments, applies the theme, and then calls
 * setUpUiWithData. setUpUiWithData fills the title, category, description, three HTML sections,
 * the address and the contact row from the first area whose key matches. It also stores the phone,
 * email and URL in fields that the button handlers read later. A call goes through a Call/Cancel
 * dialog and a runtime permission check before getCalled dials, and the call-state listener
 * registered there is removed in onDestroy.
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
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.models.AreaInfosModel;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose layout starts with every optional section hidden; setUpUiWithData reveals only
 * the parts the matched area has data for. mainFragmentActivity and imageLoader are inherited and
 * are used for navigation, the header text and image loading.
 */
public class AreaInfoActivity extends BaseFragment {

	/**
	 * Root view inflated in onCreateView; setUpUiWithData and the button setup look up all their
	 * child views through it.
	 */
	View areaInfoActivityView;
	/**
	 * These stay null unless a matching area is found, because setUpUiWithData only assigns them
	 * inside the match loop; the lifecycle methods below check for null for that reason.
	 */
	WebView SummeryText, DetailInfoText, NotesText;
	/**
	 * Current event key, taken from the application object; it selects both the theme and the
	 * folder that holds AreaInfo.json.
	 */
	private String ekey = null;
	/**
	 * Contact values copied from the matched area in setUpUiWithData and read only when a button
	 * is tapped, so they stay null if no area matched or that block failed.
	 */
	private String EAI_Email = null, EAI_Phone = null, EAI_URL = null;
	ApplicationResource AppResource = null;

	/**
	 * Label sent to Countly; it keeps this default unless the matched area has a title.
	 */
	String Name_for_google_analytics = "Area Info";
	Theme thm = null;

 	 /**
 	  * Image display options built in onCreateView, before setUpUiWithData uses them to load the
 	  * area image.
 	  */
 	 DisplayImageOptions options = null;
    /**
     * Category sent with the Countly event; the settings heading replaces it when one is present.
     */
    String headerLabel = "General Info";
    CountlyAnalyticsSingleton countlyAnalytics = null;

    @Override
    public void onResume() {
        // Resumes each WebView that was created, so the HTML sections pick up again after the
        // fragment returns to the foreground.
        super.onResume();
        if (SummeryText != null) {
            SummeryText.onResume();
        }
        if (DetailInfoText != null) {
            DetailInfoText.onResume();
        }
        if (NotesText != null) {
            NotesText.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pausing the WebViews stops their JavaScript timers and animations while the fragment is
        // not visible.
        super.onPause();
        if (SummeryText != null) {
            SummeryText.onPause();
        }
        if (DetailInfoText != null) {
            DetailInfoText.onPause();
        }
        if (NotesText != null) {
            NotesText.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the call-state listener with LISTEN_NONE before super.onDestroy, while
        // getActivity can still return the activity. Clearing the field lets a new instance
        // register its own listener.
        if (phoneListener != null && getActivity() != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        super.onDestroy();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so layout parameters from the container are not applied to
		// the root.
		areaInfoActivityView = inflater.inflate(R.layout.area_info_activity,
				null);
		AppResource = ApplicationResource.getInstance(getActivity());

		// The event key must be read before Theme.getInstance and setUpUiWithData, because both
		// depend on it.
		ekey = ((ApplicationClass) (getActivity().getApplication()))
				.getCurrentEventKey();
		// The arguments must contain "AreaInfoKey". Its value is matched against both the area key
		// and the area category key of each entry.
		Bundle bundle = getArguments();
		String areaKey = bundle.getString("AreaInfoKey");
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

		thm = Theme.getInstance(getActivity(), ekey);
		LinearLayout inner_content = (LinearLayout) areaInfoActivityView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		// An empty or failed image URI shows the noimageavailable drawable. Images are cached in
		// memory and on disk, and RGB_565 stores two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable)
				.showImageOnFail(R.drawable.noimageavailable)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Runs before the click listeners are attached, but the handlers read EAI_Phone, EAI_Email
		// and EAI_URL only when tapped, so they see whatever this call stored.
		setUpUiWithData(areaKey);

		ImageButton tel = (ImageButton) areaInfoActivityView
				.findViewById(R.id.tel);
		ImageButton mail = (ImageButton) areaInfoActivityView
				.findViewById(R.id.mail);
		ImageButton web = (ImageButton) areaInfoActivityView
				.findViewById(R.id.Web);

		// Each button forwards to its own handler, which works from the contact fields rather than
		// from the view it receives.
		tel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				telButtonEvent(v);
			}

		});

		mail.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mailButtonEvent(v);
			}

		});

		web.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				webButtonEvent(v);
			}

		});

		return areaInfoActivityView;
	}

	public void webButtonEvent(View v) {
		// Opens the area's URL inside the app by pushing a WebViewActivity fragment, but only
		// while NetworkCheck reports a connection.
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment newFragment = new WebViewActivity();
			Bundle bundle = new Bundle();
			// The URL, event key and two descriptive strings are handed to WebViewActivity as its
			// arguments.
			bundle.putString("url", EAI_URL);
			bundle.putString("EventKey", ekey);
			bundle.putString("EventWeb", "presenInfo");
			bundle.putString("Name", "Website");
			newFragment.setArguments(bundle);
			// The three boolean flags are passed through unchanged to
			// mainFragmentActivity.pushFragments.
			mainFragmentActivity.pushFragments(newFragment, true, true, false);
		} else {
			// Offline, the title and message from AppResource are joined with a newline into a
			// single alert, with the literal strings as fallbacks.
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
		}
	}

	public void mailButtonEvent(View v) {
		try {

			// Builds an ACTION_SEND intent with the area's single address in EXTRA_EMAIL and lets
			// the user pick a mail app from a chooser with an empty title.
			Intent Email = new Intent(Intent.ACTION_SEND);

			Email = new Intent(Intent.ACTION_SEND);
			Email.setType("text/plain");
			Email.putExtra(Intent.EXTRA_EMAIL, new String[] { EAI_Email });
			// Any exception while starting the chooser is dropped, so the tap then has no visible
			// effect.
			startActivity(Intent.createChooser(Email, ""));
		} catch (Exception ee) {
		}
	}

	/**
	 * Holds the option last picked in the call dialog; it starts as "Call".
	 */
	String sortByValue = "Call";


	/**
	 * Shows a small themed dialog listing "Call" and "Cancel" instead of dialing at once, so a
	 * stray tap on the phone button does not place a call.
	 */
	public void telButtonEvent(View v)
	{

		final Dialog dialog = new Dialog(getActivity(),
				R.style.ThemeDialogCustom);
		// The title bar is removed and the window background made transparent, so only the custom
		// layout_call_item layout shows.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.layout_call_item);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Disable Edit Screen for Spinner popup
		dialog.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ListView listSortBy = (ListView) dialog
				.findViewById(R.id.lvActionPopup);
		dialog.setCancelable(true);
		dialog.show();


		// The click handler reads the picked option from this list by position, so the order of
		// entries must match what the adapter displays.
		final ArrayList<String> categoryList = new ArrayList<String>();
		categoryList.add("Call");
		categoryList.add("Cancel");



		// SpinnerAdapter renders each option with att_sortby_catagory_items in grey text.
		SpinnerAdapter categoryAdapter = new SpinnerAdapter(getActivity(),
				R.layout.att_sortby_catagory_items, categoryList);

		listSortBy.setAdapter(categoryAdapter);
		listSortBy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(
					AdapterView<?> parent,
					View itemView,
					int position,
					long id)
			{

				try {

					// Picking "Call" leads to dialing. "Cancel" only closes the dialog, and any
					// other value does nothing beyond the dismiss at the end.
					sortByValue = categoryList.get(position).toString();
					if (!sortByValue.equals("Cancel")) {

						if (sortByValue.equals("Call")) {

							// From Android 6.0 (M) on, CALL_PHONE is a runtime permission. If it
							// is already granted the call goes ahead; otherwise the request is
							// made with code 1 and onRequestPermissionsResult finishes the call.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								if (ContextCompat.checkSelfPermission(
										getActivity(),
										Manifest.permission.CALL_PHONE)

										== PackageManager.PERMISSION_GRANTED)
								{
									getCalled();
								}
								else {
									requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
								}
							}
							else
							{
								// Below M the permission is granted at install time, so the call
								// is placed directly.
								getCalled();
							}
						}

					} else {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

				// The dialog is dismissed after every selection, including after a permission
				// request or an exception; on Cancel it is dismissed a second time, which has no
				// further effect.
				dialog.dismiss();
			}

		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Request code 1 is the one telButtonEvent uses for CALL_PHONE; other codes fall through
		// with no action.
		switch (requestCode) {
			case 1: {

				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					// Only the first result is checked because only one permission was requested.
					// A grant dials right away, and a denial is passed to the superclass with no
					// message shown.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						getCalled();
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				return;
			}

		}
	}

	/**
	 * Created once on the first call attempt and reused after that, so repeated calls never stack
	 * listeners; onDestroy unregisters it.
	 */
	private PhoneCallListener phoneListener = null;

	/**
	 * A call-state listener is registered on the first call attempt, before dialing.
	 */
	public void getCalled() {
		// ACTION_CALL dials directly without a confirmation screen, which is why it needs
		// CALL_PHONE.
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (phoneListener == null) {
			phoneListener = new PhoneCallListener();
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}

		// A null or empty phone shows "Check Phone Number." instead of dialing. Any exception from
		// startActivity shows "Unable to call." instead.
		if (EAI_Phone != null && !EAI_Phone.equals("")) {
			try {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + EAI_Phone));
				startActivity(callIntent);
			} catch (Exception e) {
				showMessage("Unable to call.");
			}
		} else
			showMessage("Check Phone Number.");

	}

	/**
	 * Lower-cases the country with the default locale and compares it against five spellings of
	 * the United States, such as "USA" and "United States of America". A null country would throw.
	 */
	private boolean countryFlag(String country) {
		return country.toLowerCase().equals("u.s.a.") || country.toLowerCase().equals("usa")
				|| country.toLowerCase().equals("us") || country.toLowerCase().equals("united states")
				|| country.toLowerCase().equals("united states of america");
	}

	/**
	 * List adapter for the call dialog. It reuses row views through a ViewHolder stored in each
	 * view's tag, so findViewById runs only when a row is first inflated.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {

		public SpinnerAdapter(Context ctx, int txtViewResourceId,
				List<String> objects) {
			super(ctx, txtViewResourceId, objects);
			// The list is kept here because getCustomView reads the label for each position
			// directly from it.
			this.objects = objects;
		}

		List<String> objects = null;

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			// Rows in the list itself get grey text (#999999), while drop-down rows keep the
			// layout's own color.
			View view = getCustomView(pos, cnvtView, prnt);
			TextView tv = (TextView) view.findViewById(R.id.txt_category);
			tv.setTextColor(Color.parseColor("#999999"));

			return view;
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated and given a holder only when convertView is null; recycled
			// rows already carry their holder in the tag.
			View cnvtView = null;
			if (convertView == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				cnvtView = inflater.inflate(
						R.layout.att_sortby_catagory_items, parent, false);

				ViewHolder holder = new ViewHolder();
				holder.txt_category = (TextView) cnvtView
						.findViewById(R.id.txt_category);
				cnvtView.setTag(holder);
			} else {
				cnvtView = convertView;
			}
			ViewHolder holder = (ViewHolder) cnvtView.getTag();
			holder.txt_category.setText(objects.get(position));
			return cnvtView;
		}

		class ViewHolder {
			TextView txt_category;
		}
	}

	/**
	 * Call-state listener registered by getCalled.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			// isPhoneCalling becomes true when the phone goes off-hook and is cleared the next
			// time the state returns to idle, so it marks a call in progress.
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// CALL_STATE_OFFHOOK > mobile phone call is activated
				isPhoneCalling = true;
			}

			if (state == TelephonyManager.CALL_STATE_IDLE) {
				if (isPhoneCalling) {
					isPhoneCalling = false;
				}
			}
		}
	}

	/**
	 * Reads the current event's AreaInfo.json, finds the first area whose info key or category key
	 * equals areaKey, and shows that area's data. A missing or unreadable file leaves model null,
	 * and the first model.getSetting() then throws into the outer catch, so the layout keeps its
	 * default hidden sections.
	 */
	private void setUpUiWithData(String areaKey) {
		try {

			// area info json file of the current event
			File file = new File(getActivity().getFilesDir().toString(),
					"/" + ekey + "/AreaInfo.json");

			Gson gson = new GsonBuilder().create();
			AreaInfosModel model = null;
			FileReader reader = null;
			try {
				// Gson maps the whole JSON file onto AreaInfosModel. The reader is always closed
				// in the finally block, even when parsing fails.
				reader = new FileReader(file);
				model = gson.fromJson(reader,
						AreaInfosModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// A profile page heading in the settings replaces the screen header. It also becomes
			// the Countly category for the event sent further down.
			if (model.getSetting() != null)
			{
				if (NetworkCheck.nullCheck(model.getSetting().getSAI_ProfilePageHeading()))
				{
					mainFragmentActivity.setHeaderLabel(model.getSetting().getSAI_ProfilePageHeading());
					headerLabel = model.getSetting().getSAI_ProfilePageHeading();
				}

			}

			if (model.getAreaList() != null) {

				for (AreaInfosModel.AreaInfosList areaInfo : model
						.getAreaList()) {
					// Both keys of each entry are compared, so the argument can name either a
					// single area or a category.
					if (areaInfo.getEAI_EventAreaInfoKEY().equals(areaKey) || areaInfo.getEAC_EventAreaCategoryKEY().equals(areaKey)) {
						if (areaInfo != null) {
							ImageView Profile_image = (ImageView) areaInfoActivityView
									.findViewById(R.id.AreaInfo_image);

                            LinearLayout areaInfo_ll_imageborder = (LinearLayout) areaInfoActivityView
                                    .findViewById(R.id.imageborder);

                         	// The image frame is shown only when the settings allow profile
                         	// images. The file is loaded only if the area names one; otherwise the
                         	// frame is shown without a file if default images are allowed.
                         	if (model.getSetting() != null)
							{
								if (model.getSetting().isSAI_DisplayProfileImage()) {


									if (NetworkCheck.nullCheck(areaInfo.getEAI_Image())) {

										areaInfo_ll_imageborder
												.setVisibility(View.VISIBLE);
										Profile_image
												.setVisibility(View.VISIBLE);

										String dirPath = getActivity()
												.getApplicationContext()
												.getFilesDir().toString();
										String areaInfoImage = areaInfo.getEAI_Image().replace("\\", "/");
										String uriPath = "file://" + dirPath
												+ "/" + areaInfoImage;

                                        imageLoader.displayImage(uriPath, Profile_image,options);

									} else if (model.getSetting().isSAI_DisplayProfileDefaultImage()) {
										areaInfo_ll_imageborder
												.setVisibility(View.VISIBLE);
										Profile_image
												.setVisibility(View.VISIBLE);
									}

								}
							}

							TextView AreaInfo_Title = (TextView) areaInfoActivityView
									.findViewById(R.id.AreaInfo_Title);
							AreaInfo_Title.setTextColor(thm
									.getItemHeaderForeColor());

							TextView AreaInfo_Category = (TextView) areaInfoActivityView
									.findViewById(R.id.AreaInfo_Category);

							// When a title is present it is shown and also becomes the Countly
							// label; otherwise the label stays "Area Info".
							if (NetworkCheck.nullCheck(areaInfo.getEAI_Title())) {
								AreaInfo_Title.setVisibility(View.VISIBLE);
								AreaInfo_Title.setText(areaInfo.getEAI_Title());
								Name_for_google_analytics = areaInfo.getEAI_Title();
							}

                            //sending area info title event to Countly
                            countlyAnalytics.sendEventData(headerLabel, getResources().getString(R.string.action_prof_view), Name_for_google_analytics, null, null);

							// The Countly event above is sent after the title is resolved, so it
							// carries the area's title when one exists.
							if (NetworkCheck.nullCheck(areaInfo
									.getEAC_Category())) {
								AreaInfo_Category.setVisibility(View.VISIBLE);
								AreaInfo_Category.setText(areaInfo
										.getEAC_Category());
							}



							LinearLayout ll_Description = (LinearLayout) areaInfoActivityView
									.findViewById(R.id.ll_Description);

							TextView Description_Header = (TextView) areaInfoActivityView
									.findViewById(R.id.Description_Header);
							Description_Header.setTextColor(thm
									.getPageForeColor());
							TextView Description_text = (TextView) areaInfoActivityView
									.findViewById(R.id.Description_text);
							// The description section becomes visible when the area has a
							// description. Its header is shown only if the settings also supply a
							// description label.
							if (NetworkCheck.nullCheck(areaInfo
									.getEAI_Description())) {
								ll_Description.setVisibility(View.VISIBLE);

								if (model.getSetting() != null) {
									if (NetworkCheck.nullCheck(model
											.getSetting()
											.getSAI_DescriptionLabel())) {
										Description_Header
												.setVisibility(View.VISIBLE);

										Description_Header.setText(model
												.getSetting()
												.getSAI_DescriptionLabel());
									}
								}

								Description_text.setVisibility(View.VISIBLE);

								Description_text.setText(areaInfo
										.getEAI_Description());

							}

							LinearLayout ll_summary_layout = (LinearLayout) areaInfoActivityView
									.findViewById(R.id.ll_summary_layout);

							TextView areaInfo_summary_header_textview = (TextView) areaInfoActivityView
									.findViewById(R.id.areaInfo_summary_header_textview);
							areaInfo_summary_header_textview.setTextColor(thm
									.getPageForeColor());
							SummeryText = (WebView) areaInfoActivityView
									.findViewById(R.id.Summary_text);

							if (NetworkCheck.nullCheck(areaInfo
									.getEAI_Summary())) {
								ll_summary_layout.setVisibility(View.VISIBLE);

								if (model.getSetting() != null) {
									if (NetworkCheck.nullCheck(model
											.getSetting().getSAI_SummaryLabel())) {
										areaInfo_summary_header_textview
												.setVisibility(View.VISIBLE);

										areaInfo_summary_header_textview
												.setText(model.getSetting()
														.getSAI_SummaryLabel());
									}
								}

								SummeryText.setVisibility(View.VISIBLE);
								// JavaScript is enabled for the summary HTML.
								// CustomFont.getTypeFaceForWebviewRegular rewrites the HTML before
								// it is loaded.
								SummeryText.getSettings().setJavaScriptEnabled(
										true);

								String summaryStr = areaInfo.getEAI_Summary();
								summaryStr = CustomFont.getTypeFaceForWebviewRegular(summaryStr);

								// With a null base URL the page loads as about:blank, so relative
								// links or images in the HTML do not resolve against any folder.
								SummeryText.loadDataWithBaseURL(null,
										summaryStr, "text/html", "utf-8", null);

							}

							LinearLayout ll_Detail_Info = (LinearLayout) areaInfoActivityView
									.findViewById(R.id.ll_Detail_Info);
							TextView Detail_Info_Header = (TextView) areaInfoActivityView
									.findViewById(R.id.Detail_Info_Header);
							Detail_Info_Header.setTextColor(thm
									.getPageForeColor());
							DetailInfoText = (WebView) areaInfoActivityView
									.findViewById(R.id.Detail_Info_text);

							// Same pattern as the summary: the section and WebView appear only
							// when the detail text is present, and the header only when the
							// settings label is present too.
							if (NetworkCheck.nullCheck(areaInfo
									.getEAI_DetailInfo())) {
								ll_Detail_Info.setVisibility(View.VISIBLE);

								if (model.getSetting() != null) {
									if (NetworkCheck.nullCheck(model
											.getSetting()
											.getSAI_DetailInfoLabel())) {
										Detail_Info_Header
												.setVisibility(View.VISIBLE);

										Detail_Info_Header.setText(model
												.getSetting()
												.getSAI_DetailInfoLabel());
									}
								}

								DetailInfoText.setVisibility(View.VISIBLE);
								DetailInfoText.getSettings().setJavaScriptEnabled(
										true);

								String DetailInfText = areaInfo.getEAI_DetailInfo();
								DetailInfText = CustomFont.getTypeFaceForWebviewRegular(DetailInfText);
								DetailInfoText.loadDataWithBaseURL(null,
										DetailInfText, "text/html", "utf-8", null);

							}

							LinearLayout ll_note_layout = (LinearLayout) areaInfoActivityView
									.findViewById(R.id.ll_note_layout);
							TextView areaInfo_note_heading_textview = (TextView) areaInfoActivityView
									.findViewById(R.id.areaInfo_note_heading_textview);
							areaInfo_note_heading_textview.setTextColor(thm
									.getPageForeColor());
							NotesText = (WebView) areaInfoActivityView
									.findViewById(R.id.AreaInfo_NoteText);

							// The notes section follows the same show-when-present rules as the
							// summary and detail sections.
							if (NetworkCheck.nullCheck(areaInfo.getEAI_Notes())) {
								ll_note_layout.setVisibility(View.VISIBLE);

								if (model.getSetting() != null) {
									if (NetworkCheck.nullCheck(model
											.getSetting().getSAI_NotesLabel())) {
										areaInfo_note_heading_textview
												.setVisibility(View.VISIBLE);

										areaInfo_note_heading_textview
												.setText(model.getSetting()
														.getSAI_NotesLabel());
									}
								}

								NotesText.setVisibility(View.VISIBLE);
								NotesText.getSettings().setJavaScriptEnabled(
										true);

								String NoteText = areaInfo.getEAI_Notes();
								NoteText = CustomFont.getTypeFaceForWebviewRegular(NoteText);

								NotesText.loadDataWithBaseURL(null, NoteText,
										"text/html", "utf-8", null);

							}

							// The location block has its own try, so a failure here still lets the
							// contact buttons below be set up.
							try {
								if (model.getSetting() != null) {
									if (model.getSetting().isSAI_DisplayLocation()) {

										LinearLayout location_layout = (LinearLayout) areaInfoActivityView
												.findViewById(R.id.ll_location_layout);
										TextView areaInfo_location_heading_textview = (TextView) areaInfoActivityView
												.findViewById(R.id.areaInfo_location_heading_textview);
										areaInfo_location_heading_textview.setTextColor(thm
												.getPageForeColor());
										TextView FlocationLabel = (TextView) areaInfoActivityView
												.findViewById(R.id.AreaInfo_Addr1);
										TextView LlocationLabel = (TextView) areaInfoActivityView
												.findViewById(R.id.AreaInfo_Addr2);
                                        TextView LlocationLabel1 = (TextView) areaInfoActivityView
                                                .findViewById(R.id.AreaInfo_Addr3);
										TextView CityNameLabel = (TextView) areaInfoActivityView
												.findViewById(R.id.AreaInfo_City_State_Zip);
										TextView CountryLabel = (TextView) areaInfoActivityView
												.findViewById(R.id.AreaInfo_Country);

										String FeatureLocationTxt = model
												.getSetting()
												.getSAI_LocationLabel();
										String EAI_Address_Line1 = areaInfo
												.getAddressLine1();
										String EAI_Address_Line2 = areaInfo
												.getAddressLine2();
                                        String EAI_Address_Line3 = areaInfo
                                                .getAddressLine3();
										String CityName = areaInfo.getCity();
										String stateName = areaInfo.getState();
										String zipCode = areaInfo.getPostalCode();
										String CountryName = areaInfo.getCountry();

										// Joins city, state and zip with ", " before the state and
										// " " before the zip. For example "Austin", "TX", "78701"
										// gives "Austin, TX 78701"; with no city it gives ", TX
										// 78701", and with only a zip it gives " 78701".
										StringBuilder cityStatezipcode = new StringBuilder();

										if (NetworkCheck.nullCheck(CityName)) {
											cityStatezipcode.append(CityName);

											String cityState = "";
											if (NetworkCheck
													.nullCheck(stateName)) {
												cityState = ", " + stateName;
												cityStatezipcode
														.append(cityState);

												if (NetworkCheck
														.nullCheck(zipCode)) {
													cityState = " " + zipCode;
													cityStatezipcode
															.append(cityState);
												}

											} else {
												if (NetworkCheck
														.nullCheck(zipCode)) {
													cityState = " " + zipCode;
													cityStatezipcode
															.append(cityState);
												}
											}

										} else if (NetworkCheck
												.nullCheck(stateName)) {
											String cityState = ", "
													+ stateName;
											cityStatezipcode.append(cityState);

											if (NetworkCheck
													.nullCheck(zipCode)) {
												cityState = " " + zipCode;
												cityStatezipcode
														.append(cityState);
											}

										} else if (NetworkCheck
												.nullCheck(zipCode)) {
											cityStatezipcode.append(" " + zipCode);
										}

										// The location section appears when any one of the seven
										// address fields passes NetworkCheck.nullCheck. Each line
										// inside it is then shown only for its own field.
										if (NetworkCheck
												.nullCheck(EAI_Address_Line1)
												|| NetworkCheck
														.nullCheck(EAI_Address_Line2)
												|| NetworkCheck
														.nullCheck(EAI_Address_Line3)
												|| NetworkCheck
														.nullCheck(CityName)
												|| NetworkCheck
														.nullCheck(stateName)
												|| NetworkCheck
														.nullCheck(zipCode)
												|| NetworkCheck
														.nullCheck(CountryName)) {
											location_layout
													.setVisibility(View.VISIBLE);

											if (NetworkCheck
													.nullCheck(FeatureLocationTxt)) {
												areaInfo_location_heading_textview
														.setVisibility(View.VISIBLE);
												areaInfo_location_heading_textview
														.setText(FeatureLocationTxt);
											}

											if (NetworkCheck
													.nullCheck(EAI_Address_Line1)) {
												FlocationLabel
														.setVisibility(View.VISIBLE);
												FlocationLabel
														.setText(EAI_Address_Line1);
											}
											if (NetworkCheck
													.nullCheck(EAI_Address_Line2)) {
												LlocationLabel
														.setVisibility(View.VISIBLE);
												LlocationLabel
														.setText(EAI_Address_Line2);
											}
                                            if (NetworkCheck
                                                    .nullCheck(EAI_Address_Line3)) {
                                                LlocationLabel1
                                                        .setVisibility(View.VISIBLE);
                                                LlocationLabel1
                                                        .setText(EAI_Address_Line3);
                                            }
											if (NetworkCheck
													.nullCheck(cityStatezipcode
															.toString())) {
												CityNameLabel
														.setVisibility(View.VISIBLE);
												CityNameLabel
														.setText(cityStatezipcode);
											}
											if (NetworkCheck
													.nullCheck(CountryName)) {
												CountryLabel
														.setVisibility(View.VISIBLE);
												// Only the country is trimmed before display; the
												// other address lines are shown as stored.
												CountryLabel
														.setText(CountryName
																.trim());

											}
										}

									}
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}

							try
							{
								// The display metrics are passed to NetworkCheck.getBitmap
								// together with each decoded icon before it is placed on its
								// button.
								DisplayMetrics dm = new DisplayMetrics();
								getActivity().getWindowManager().getDefaultDisplay()
										.getMetrics(dm);

								ImageButton tel = (ImageButton) areaInfoActivityView
										.findViewById(R.id.tel);

								Bitmap bmSourceTel = BitmapFactory.decodeResource(
										getActivity().getResources(),
										R.drawable.grey_phone);
								BitmapDrawable bmDrawable = new BitmapDrawable(
										getResources(),
										NetworkCheck.getBitmap(bmSourceTel, dm));
								tel.setImageDrawable(bmDrawable);


								// View.setBackground exists only from API 16, so older versions
								// fall back to setBackgroundDrawable with the same themed
								// gradient.
								if (Build.VERSION.SDK_INT > 15)
									tel.setBackground(thm
											.getGradientColorCallMailWeb());
								else
									tel.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());

								ImageButton mail = (ImageButton) areaInfoActivityView
										.findViewById(R.id.mail);

								Bitmap bmSourceMail = BitmapFactory.decodeResource(
										getActivity().getResources(),
										R.drawable.grey_mail);
								BitmapDrawable bmDrawableMail = new BitmapDrawable(
										getResources(),
										NetworkCheck.getBitmap(bmSourceMail, dm));
								mail.setImageDrawable(bmDrawableMail);

								if (Build.VERSION.SDK_INT > 15)
									mail.setBackground(thm
											.getGradientColorCallMailWeb());
								else
									mail.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());

								ImageButton web = (ImageButton) areaInfoActivityView
										.findViewById(R.id.Web);

								Bitmap bmSourceWeb = BitmapFactory.decodeResource(
										getActivity().getResources(),
										R.drawable.grey_web);
								BitmapDrawable bmDrawableWeb = new BitmapDrawable(
										getResources(),
										NetworkCheck.getBitmap(bmSourceWeb, dm));
								web.setImageDrawable(bmDrawableWeb);

								if (Build.VERSION.SDK_INT > 15)
									web.setBackground(thm
											.getGradientColorCallMailWeb());
								else
									web.setBackgroundDrawable(thm
											.getGradientColorCallMailWeb());

								// These fields are copied only at this point, so they stay null if
								// anything earlier in this try throws.
								EAI_Phone = areaInfo.getEAI_Phone();
								EAI_Email = areaInfo.getEAI_Email();
								EAI_URL = areaInfo.getEAI_URL();

								// flag records whether an earlier contact item is already visible.
								// A separator pair is shown only in front of an item that follows
								// a visible one; for example, a phone and a URL without an email
								// show sp2 and spp2 but not sp1 and spp1.
								boolean flag = false;

								if (NetworkCheck.nullCheck(EAI_Phone))
								{
									flag = true;
									RelativeLayout rel_tel = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_tel);
									rel_tel.setVisibility(View.VISIBLE);

									TextView txt_tel = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_tel);
									txt_tel.setText(EAI_Phone);

									// Each button is made clickable and enabled only when its
									// value is present.
									tel.setClickable(true);
									tel.setEnabled(true);
								}

								if (NetworkCheck.nullCheck(EAI_Email)) {
									if(flag)
									{
										TextView sp1 = (TextView) areaInfoActivityView.findViewById(R.id.sp1);
										TextView spp1 = (TextView) areaInfoActivityView.findViewById(R.id.spp1);
										sp1.setVisibility(View.VISIBLE);
										spp1.setVisibility(View.VISIBLE);
									}
									flag = true;
									RelativeLayout rel_mail = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_mail);

									rel_mail.setVisibility(View.VISIBLE);
									TextView txt_mail = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_mail);
									txt_mail.setText(EAI_Email);

									mail.setClickable(true);
									mail.setEnabled(true);

								}

								if (NetworkCheck.nullCheck(EAI_URL)) {
									if(flag)
									{
										TextView sp2 = (TextView)areaInfoActivityView.findViewById(R.id.sp2);
										TextView spp2 = (TextView) areaInfoActivityView.findViewById(R.id.spp2);
										sp2.setVisibility(View.VISIBLE);
										spp2.setVisibility(View.VISIBLE);
									}

									flag = true;
									RelativeLayout rel_web = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_web);

									rel_web.setVisibility(View.VISIBLE);
									TextView txt_web = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_web);
									txt_web.setText(EAI_URL);

									web.setClickable(true);
									web.setEnabled(true);

								}

								// The bottom contact bar is revealed only if at least one of
								// phone, email or URL is present.
								if (flag) {
									LinearLayout ll_bottom_button_layout = (LinearLayout) areaInfoActivityView
											.findViewById(R.id.ll_bottom_button_layout);
									ll_bottom_button_layout
											.setVisibility(View.VISIBLE);
								}

							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							// only the first matching area is shown
							break;

						}
					}
				}

			}

		} catch (Exception ex) {
			// Catches anything thrown while loading or matching, including the case where the JSON
			// file could not be read, so the fragment still shows its themed, mostly hidden
			// layout.
			ex.printStackTrace();
		}
	}

}
