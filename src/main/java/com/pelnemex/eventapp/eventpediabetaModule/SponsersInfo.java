/*
 * Shows one sponsor's profile page for the current event, inside the app's fragment stack.
 * onCreateView takes the event key from the application object and the sponsor key and filters
 * from the fragment arguments. It reads two per-event JSON files from internal storage, the saved
 * notes and the sponsor list, finds the first sponsor whose key matches, and fills each section
 * only when the settings flags and the sponsor's data allow it. While filling, it stores the
 * phone, email, website, logo and social URLs in fields that the click handlers read later, so
 * those handlers depend on onCreateView having run first. Favorites live in a SQLite table keyed
 * by sponsor key and event key, and backToBackScreen uses them to decide where back navigation
 * goes. A tap on a document row is kept in docView so that onRequestPermissionsResult can resume
 * it once storage access is granted.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuClickListener;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.fragments.NoteAddEditFragment;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.ProductList;
import com.pelnemex.eventapp.models.SponsorsModel;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for one sponsor's profile; almost all of its state is written during onCreateView and
 * read afterwards by click listeners, the favorite toggle and back navigation.
 */
public class SponsersInfo extends BaseFragment {
	View sponsorsInfoView;
	/**
	 * Current event key from the application object; it names the per-event folder under the files
	 * directory and scopes every favorites query and note lookup.
	 */
	private String ekey = null;
	/**
	 * Sponsor key from the "sponsers_key" argument; it is matched against each sponsor's
	 * ESS_EventSponsorKEY and is used as the favorites row key.
	 */
	private String Sponsers_ekey = null;
	/**
	 * Phone, website and email are copied from the matched sponsor near the end of the fill;
	 * before that they are null, and the notes bundle, the favorites insert and the call dialog
	 * all read them.
	 */
	private String telelphone = null;
	private String weburl = null;
	private String SubjectName = null;
	private String Email=null;
	/**
	 * Each social URL stays null unless the matched sponsor supplies it; a button whose URL is
	 * missing is disabled, so its handler runs only after the URL has been set.
	 */
	private String facebook = null;
	private String GooglePlusUrl = null;
	private String TwitterUrl = null;
	private String LinkedInUrl = null;
	/**
	 * Holds the sponsor's ESS_BigLogo path; it is sent with activity feed entries and stored in
	 * the Sponsers_Logo column of a favorites row.
	 */
	private String smalllogo = null;
	/**
	 * This and the two image flags below store boolean settings as "true" or "false" text, built
	 * by appending "" to the boolean; setSponsersImage compares against "true", and addToFavrite
	 * writes the flags into the favorites row.
	 */
	private String SSP_DisplayProfileDefaultImage="false";
	/**
	 * The "flag" argument; only the value "2" makes backToBackScreen check the remaining favorites
	 * before it picks a destination.
	 */
	String flag = null;
	private String ImageFlag = "false";
	private String DefaultImageFlag="false";
	/**
	 * Starts as a fixed label and is replaced by the sponsor name once a sponsor matches.
	 */
	String Name_for_google_analytics = "Sponsors Info";
	ApplicationResource AppResource = null;
	public static MainFragmentsContainerActivity mActivity;
	/* Summary */
	WebView ESS_Summary_Weview;
	/* DetailInfo */
	WebView ESS_ESS_DetailInfo_Weview;
	/* Notes */
	WebView ESS_ESS_Notes_Weview;
	boolean isSponsorsList = false;
	String FromMenu=null;
	Theme thm = null;
	CountlyAnalyticsSingleton countlyAnalytics=null;
	MenuNameValueSingleton menuobject =null;
	String headerLabel;
	/**
	 * List type key passed to ListCountSingleton in backToBackScreen to count the sponsor type
	 * entries.
	 */
	String MenuTypeName = "SponsorTypeList";
	/**
	 * Optional filter from the arguments; when it is non-empty, getSponsorsFavoritekeyList keeps
	 * only favorites whose sponsor has the same DataFilterKey, ignoring case.
	 */
	String DataFilterKey=null;
	/**
	 * Parsed sponsor file; it stays null if the file is missing or is not valid JSON, and
	 * backToBackScreen and getSponsorsFavoritekeyList dereference it without a check.
	 */
	SponsorsModel sp=null;
	/**
	 * The document row last tapped, kept so a permission grant can reopen the same document.
	 */
	View docView=null;
	EventDocumentList eventDocumentList=new EventDocumentList();
	/**
	 * Instance used only for displayDoc; the other NetworkCheck helpers are called statically.
	 */
	NetworkCheck networkCheck = new NetworkCheck();
	
	@Override
	public void onPause() {
		super.onPause();
		if(ESS_Summary_Weview!=null){
			ESS_Summary_Weview.onPause();
		}
		if(ESS_ESS_DetailInfo_Weview!=null){
			ESS_ESS_DetailInfo_Weview.onPause();
		}
		if(ESS_ESS_Notes_Weview!=null){
			ESS_ESS_Notes_Weview.onPause();
		}
	}

	/**
	 * Text of the option last chosen in the call dialog; it starts as "Call".
	 */
	String sortByValue="Call";
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			getActivity().getWindow().setSoftInputMode(
				    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
			if(ESS_Summary_Weview!=null){
				ESS_Summary_Weview.onResume();
			}
			if(ESS_ESS_DetailInfo_Weview!=null){
				ESS_ESS_DetailInfo_Weview.onResume();
			}
			if(ESS_ESS_Notes_Weview!=null){
				ESS_ESS_Notes_Weview.onResume();
			}
		} catch (Exception e) {	
			e.printStackTrace();
		}
	}

	/**
	 * Builds a solid rectangle in one color: both gradient stops use the same parsed color and all
	 * eight corner radii are zero, so the corners are square. An unparsable code such as "#12G"
	 * makes Color.parseColor throw, and null is returned, which clears the background of the view
	 * it is set on.
	 */
	public GradientDrawable getSponsorsRibbenWithBottomRound(String colorcode) 
	{
		try 
		{  			
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[] { Color.parseColor(colorcode), Color.parseColor(colorcode) });				
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);
			gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0 });				
			return gradientDrawable;
		} 
		catch (Exception e) 
		{
			return null;
		}			
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{  
		// Inflated without a parent, so the root layout params from the XML are not applied
		// against a container.
		sponsorsInfoView = inflater.inflate(R.layout.sponsers_info, null);
		AppResource=ApplicationResource.getInstance(getActivity());
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Sponsers_ekey = getArguments().getString("sponsers_key");
		isSponsorsList = getArguments().getBoolean("isSponsorsList");
		FromMenu=getArguments().getString("FromMenu");
		flag = getArguments().getString("flag");
		countlyAnalytics=CountlyAnalyticsSingleton.getInstance(getActivity());
		thm = Theme.getInstance(getActivity(),ekey);	
		DataFilterKey=getArguments().getString("DataFilterKey");
		menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(),ekey);

		LinearLayout inner_content=(LinearLayout)sponsorsInfoView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		TextView sponsers_name=(TextView)sponsorsInfoView.findViewById(R.id.sponsers_name);
		sponsers_name.setTextColor(thm.getItemHeaderForeColor());
		LinearLayout ll_fav_note=(LinearLayout)sponsorsInfoView.findViewById(R.id.ll_fav_note);
		/**
		 * Notes ImageView
		 */
		final Gson conv = (new GsonBuilder()).create();
		NotesModel npl = null;
		final ImageView notesImg = (ImageView) sponsorsInfoView.findViewById(R.id.noteTrack);
		notesImg.setImageResource(R.drawable.grey_notes);
		// Notes are stored per event in <filesDir>/<ekey>/SponsersNotes.json; if that file is
		// missing, npl stays null and the icon stays grey.
		String path = getActivity().getFilesDir().toString() + "/" + ekey;
		File tagsFile = new File(path, "SponsersNotes" + ".json");
		if (tagsFile.exists()) {
			FileReader notesReader = null;
			try {
				notesReader = new FileReader(tagsFile);
				npl = conv.fromJson(notesReader, NotesModel.class);
			} catch (JsonSyntaxException e2) {
				npl = null;
				e2.printStackTrace();
			} catch (JsonIOException e2) {
				npl = null;
				e2.printStackTrace();
			} catch (FileNotFoundException e) {
				npl = null;
				e.printStackTrace();
			} finally {
				if (notesReader != null) {
					try {
						notesReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Only the first note whose profile and event keys both match decides the icon: blue if
		// its text has non-blank content, grey if it is blank or whitespace only. A note with a
		// null key or text throws, which is caught and leaves the icon grey.
		if(npl!=null){
			try {
				for (NotesModel.Notes n : npl.notes) {
					if (n.getProfileKey().equals(Sponsers_ekey)&& n.getEventKey().equals(ekey)) {
						if (n.getNote().trim().length()>0) {
							notesImg.setImageResource(R.drawable.blue_notes_added);
							break;
						} else {
							notesImg.setImageResource(R.drawable.grey_notes);
							break;
						}
					}
				}
			} catch (Exception e) {
				Log.i("",String.valueOf(e.getMessage()));
				notesImg.setImageResource(R.drawable.grey_notes);
			}
		}
		/**
		 * Notes Listener
		 */
		LinearLayout layout_notes=(LinearLayout) sponsorsInfoView.findViewById(R.id.layout_notes);
		// Opens the note editor for this sponsor with indicator "S" and the "SponsersNotes" file
		// name, so the editor writes to the same file that is read above; headerLabel and the
		// contact fields are read at click time, after the fill has set them.
		layout_notes.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				Bundle bundle = new Bundle();
				bundle.putString("PROFILE_KEY", Sponsers_ekey);
				bundle.putString("EVENT_KEY", ekey);
				bundle.putString("PROFILE_TYPE", headerLabel);
				bundle.putString("FILE_NAME","SponsersNotes");	
				bundle.putString("SUBJECT_NAME", SubjectName);
				bundle.putString("ACTIVITY_FORMATED_DATE", "");
				bundle.putString("ACTIVITY_START_TIME_END_TIME", weburl);
				bundle.putString("EMAIL", Email);
				bundle.putString("PHONE", telelphone);					
				bundle.putString("INDICATOR", "S");	
				Fragment fragment = new NoteAddEditFragment();
				fragment.setArguments(bundle);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});

		// Default heading, which is replaced below when the settings give SSP_ProfilePageHeading.
		headerLabel = "Sponsor";
		mainFragmentActivity.setHeaderLabel(headerLabel);
		try 
		{
			String root = getActivity().getFilesDir().toString();
			// Sponsor data for the event lives in <filesDir>/<ekey>/Sponsers.json.
			File file= new File(root, "/" + ekey + "/" + "Sponsers.json");
			Gson gson2 = new Gson();
			FileReader sponsorsReader = null;
			try 
			{
				sponsorsReader = new FileReader(file);
				sp = gson2.fromJson(sponsorsReader, SponsorsModel.class);
			} 
			catch (JsonSyntaxException e) 
			{
				e.printStackTrace();
			} 
			catch (JsonIOException e) 
			{
				e.printStackTrace();
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
			finally
			{
				if (sponsorsReader != null)
				{
					try
					{
						sponsorsReader.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			// If parsing failed, sp is null and this line throws; the outer catch then skips every
			// sponsor section, but the listeners further down are still attached.
			if(sp.getSetting()!=null)
			{
				if(NetworkCheck.nullCheck(sp.getSetting().getSSP_ProfilePageHeading()))
				{
					headerLabel = sp.getSetting().getSSP_ProfilePageHeading();
					mainFragmentActivity.setHeaderLabel(headerLabel);	
				}
			}		
			if(sp.getSponsorsList()!=null)
			{
				// Sponsors are scanned in file order and compared on ESS_EventSponsorKEY; only the
				// first match is used.
				for (SponsorsModel.SponsorsList hostitem : sp.getSponsorsList()) 
				{					
					if(hostitem.getESS_EventSponsorKEY().equals(Sponsers_ekey))
					{
						TextView sponsers_display_name=(TextView)sponsorsInfoView.findViewById(R.id.sponsers_display_name);
						TextView sponsers_website=(TextView)sponsorsInfoView.findViewById(R.id.sponsers_website);
						TextView sponsers_short_description=(TextView)sponsorsInfoView.findViewById(R.id.sponsers_short_description);
						TextView Description_Header=(TextView)sponsorsInfoView.findViewById(R.id.Description_Header);
						Description_Header.setTextColor(thm.getPageForeColor());
						//Featured Image
						ImageView IsFeatered=(ImageView)sponsorsInfoView.findViewById(R.id.img_isfeatered);
						// The featured marker follows the sponsor's IsFeatured flag directly.
						if(hostitem.isIsFeatured()){
							IsFeatered.setVisibility(View.VISIBLE);							
						}
						else{
							IsFeatered.setVisibility(View.GONE);		
						}
						if(NetworkCheck.nullCheck(hostitem.getESS_SponsorName()))
						{
							sponsers_name.setVisibility(View.VISIBLE);
							sponsers_name.setText(hostitem.getESS_SponsorName());
							Name_for_google_analytics = hostitem.getESS_SponsorName();	
							SubjectName=hostitem.getESS_SponsorName();
						}
						if(NetworkCheck.nullCheck(hostitem.getEST_DisplayName()))
						{
							sponsers_display_name.setVisibility(View.VISIBLE);
							sponsers_display_name.setText(hostitem.getEST_DisplayName());
						}
						TextView ll_ribben_back=(TextView)sponsorsInfoView.findViewById(R.id.ll_ribben_back);
						// View.setBackground exists only from API 16, so older devices fall back
						// to setBackgroundDrawable; the sponsor's own color wins, otherwise the
						// theme header color is used.
						if (android.os.Build.VERSION.SDK_INT > 15) 
						{
							if(NetworkCheck.nullCheck(hostitem.getColorCode()))
							{
								ll_ribben_back.setBackground(getSponsorsRibbenWithBottomRound(hostitem.getColorCode()));
							}
							else
							{
								ll_ribben_back.setBackground(getSponsorsRibbenWithBottomRound(thm.getHeadetColor()));
							}
						}
						else 
						{
							if(NetworkCheck.nullCheck(hostitem.getColorCode()))
							{
								ll_ribben_back.setBackgroundDrawable(getSponsorsRibbenWithBottomRound(hostitem.getColorCode()));
							}
							else
							{
								ll_ribben_back.setBackgroundDrawable(getSponsorsRibbenWithBottomRound(thm.getHeadetColor()));
							}
						}
						if(NetworkCheck.nullCheck(hostitem.getESS_WebSite()))
						{
							sponsers_website.setVisibility(View.GONE);
							sponsers_website.setText(hostitem.getESS_WebSite());
						}
						LinearLayout ll_Description =(LinearLayout)sponsorsInfoView.findViewById(R.id.ll_Description);
						// The description block appears only when the sponsor has a description;
						// its heading is shown only when the settings also give a label.
						if(NetworkCheck.nullCheck(hostitem.getESS_Description()))
						{
							ll_Description.setVisibility(View.VISIBLE);
							if(sp.getSetting()!=null)
							{
								if(NetworkCheck.nullCheck(sp.getSetting().getSSP_DescriptionLabel()))
								{
									Description_Header.setVisibility(View.VISIBLE);
									Description_Header.setText(sp.getSetting().getSSP_DescriptionLabel());	
								}
							}
							sponsers_short_description.setVisibility(View.VISIBLE);
							sponsers_short_description.setText(hostitem.getESS_Description());
						}
						// The logo path is kept only when it is non-empty, so smalllogo stays null
						// for a sponsor without a logo.
						if(NetworkCheck.nullCheck(hostitem.getESS_BigLogo())){
							smalllogo=hostitem.getESS_BigLogo();
						}
						// Copies the three image settings as text for later use in the favorites
						// insert and in setSponsersImage.
						if(sp.getSetting()!=null){
							ImageFlag=sp.getSetting().getSSP_DisplayListImage()+"";
							DefaultImageFlag=sp.getSetting().getSSP_DisplayListDefaultImage()+"";
							SSP_DisplayProfileDefaultImage=sp.getSetting().getSSP_DisplayProfileDefaultImage()+"";
						}
						LinearLayout imageborder=(LinearLayout)sponsorsInfoView.findViewById(R.id.imageborder);
						SponsorsModel.SponsorsSetting s=sp.getSetting();
						if(s!=null && sp.getSetting().getSSP_DisplayProfileImage()){							
							DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.noimageavailable)
							.showImageOnFail(R.drawable.noimageavailable)
							.cacheInMemory(true).cacheOnDisc(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build();
							String path2 = hostitem.getESS_BigLogo();						
							if (NetworkCheck.nullCheck(path2)) {
								imageborder.setVisibility(View.VISIBLE);
								String root2 = getActivity().getApplicationContext().getFilesDir().toString();								
								String image3 = path2.replace("\\", "/");
								ImageView sponsers_image =(ImageView)sponsorsInfoView.findViewById(R.id.sponsers_image);
								imageLoader.displayImage("file://" + root2 + "/" + image3,sponsers_image, options);
							}
							else if(sp.getSetting().getSSP_DisplayProfileDefaultImage()){
								imageborder.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							imageborder.setVisibility(View.GONE);	
						}
						LinearLayout ESS_Summary_layout=(LinearLayout)sponsorsInfoView.findViewById(R.id.ESS_Summary_layout);
						// The summary, detail and notes sections follow one pattern: show the
						// block when the HTML is non-empty, show the heading only when its label
						// exists, then load the HTML wrapped by CustomFont into a WebView with
						// JavaScript on.
						if(NetworkCheck.nullCheck(hostitem.getESS_Summary()))
						{
							ESS_Summary_layout.setVisibility(View.VISIBLE);
							TextView ESS_Summaryheader=(TextView)sponsorsInfoView.findViewById(R.id.ESS_Summaryheader);
							ESS_Summaryheader.setTextColor(thm.getPageForeColor());
							if(sp.getSetting()!=null && NetworkCheck.nullCheck(sp.getSetting().getSSP_SummaryLabel()))
							{
								ESS_Summaryheader.setVisibility(View.VISIBLE);
								ESS_Summaryheader.setText(sp.getSetting().getSSP_SummaryLabel());
							}
							else
							{
								ESS_Summaryheader.setVisibility(View.GONE);
							}
							ESS_Summary_Weview=(WebView)sponsorsInfoView.findViewById(R.id.ESS_Summary_Weview);
							WebSettings webSettings = ESS_Summary_Weview .getSettings();
							webSettings.setJavaScriptEnabled(true);
							// Content is loaded from a string with an empty base URL, so the HTML
							// has no origin of its own.
							ESS_Summary_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(hostitem.getESS_Summary()), "text/html", "UTF-8","null");
						}
						else
						{
							ESS_Summary_layout.setVisibility(View.GONE);
						}
						try {
							// Records a profile view for analytics; any error here is ignored so
							// that it cannot stop the page from filling.
							countlyAnalytics.sendEventData(menuobject.getMenuName("SponsorTypeList","Sponsors"), getResources().getString(R.string.action_prof_view), SubjectName, Sponsers_ekey, null);
						} catch (Exception e) {
						}
						LinearLayout ESS_ESS_DetailInfo_layout=(LinearLayout)sponsorsInfoView.findViewById(R.id.ESS_ESS_DetailInfo_layout);
						if(NetworkCheck.nullCheck(hostitem.getESS_DetailInfo()))
						{
							ESS_ESS_DetailInfo_layout.setVisibility(View.VISIBLE);
							TextView ESS_ESS_DetailInfoheader=(TextView)sponsorsInfoView.findViewById(R.id.ESS_ESS_DetailInfoheader);
							ESS_ESS_DetailInfoheader.setTextColor(thm.getPageForeColor());
							if(sp.getSetting()!=null && NetworkCheck.nullCheck(sp.getSetting().getSSP_DetailInfoLabel()))
							{
								ESS_ESS_DetailInfoheader.setVisibility(View.VISIBLE);
								ESS_ESS_DetailInfoheader.setText(sp.getSetting().getSSP_DetailInfoLabel());
							}
							else
							{
								ESS_ESS_DetailInfoheader.setVisibility(View.GONE);
							}
							ESS_ESS_DetailInfo_Weview=(WebView)sponsorsInfoView.findViewById(R.id.ESS_ESS_DetailInfo_Weview);
							WebSettings webSettings = ESS_ESS_DetailInfo_Weview .getSettings();
							webSettings.setJavaScriptEnabled(true);
							ESS_ESS_DetailInfo_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(hostitem.getESS_DetailInfo()), "text/html", "UTF-8","null");
						}
						else
						{
							ESS_ESS_DetailInfo_layout.setVisibility(View.GONE);
						}
						LinearLayout ESS_ESS_Notes_layout=(LinearLayout)sponsorsInfoView.findViewById(R.id.ESS_ESS_Notes_layout);
						if(NetworkCheck.nullCheck(hostitem.getESS_Notes()))
						{
							ESS_ESS_Notes_layout.setVisibility(View.VISIBLE);
							TextView ESS_ESS_NotesHeader=(TextView)sponsorsInfoView.findViewById(R.id.ESS_ESS_NotesHeader);
							ESS_ESS_NotesHeader.setTextColor(thm.getPageForeColor());
							if(sp.getSetting()!=null && NetworkCheck.nullCheck(sp.getSetting().getSSP_NotesLabel()))
							{
								ESS_ESS_NotesHeader.setVisibility(View.VISIBLE);
								ESS_ESS_NotesHeader.setText(sp.getSetting().getSSP_NotesLabel());
							}
							else
							{
								ESS_ESS_NotesHeader.setVisibility(View.GONE);
							}
							ESS_ESS_Notes_Weview=(WebView)sponsorsInfoView.findViewById(R.id.ESS_ESS_Notes_Weview);
							WebSettings webSettings = ESS_ESS_Notes_Weview .getSettings();
							webSettings.setJavaScriptEnabled(true);
							ESS_ESS_Notes_Weview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(hostitem.getESS_Notes()), "text/html", "UTF-8","null");	
						}
						else
						{
							ESS_ESS_Notes_layout.setVisibility(View.GONE);
						}
						// Contact info needs both the SSP_DisplayContactInfo setting and at least
						// one of name, title or fax; each of those three lines is shown or hidden
						// on its own.
						LinearLayout ContactInfo_layout=(LinearLayout)sponsorsInfoView.findViewById(R.id.ContactInfo_layout);
						s=sp.getSetting();
						if(s!=null && sp.getSetting().getSSP_DisplayContactInfo())
						{
							if (NetworkCheck.nullCheck(hostitem.getESS_ContactName()) || NetworkCheck.nullCheck(hostitem.getESS_Title()) || NetworkCheck.nullCheck(hostitem.getESS_Fax())) {
								ContactInfo_layout.setVisibility(View.VISIBLE);
								TextView ContactInfo_Header=(TextView)sponsorsInfoView.findViewById(R.id.ContactInfo_Header);
								ContactInfo_Header.setTextColor(thm.getPageForeColor());
								if(NetworkCheck.nullCheck(sp.getSetting().getSSP_ContactInfoLabel()))
								{
									ContactInfo_Header.setVisibility(View.VISIBLE);	
									ContactInfo_Header.setText(sp.getSetting().getSSP_ContactInfoLabel());
								}	
								TextView contact_Person_name=(TextView)sponsorsInfoView.findViewById(R.id.contact_Person_name);
								if(NetworkCheck.nullCheck(hostitem.getESS_ContactName()))
								{
									contact_Person_name.setVisibility(View.VISIBLE);		
									contact_Person_name.setText(hostitem.getESS_ContactName());
								}
								else
								{
									contact_Person_name.setVisibility(View.GONE);
								}
								TextView contact_Person_Title=(TextView)sponsorsInfoView.findViewById(R.id.contact_Person_Title);
								if(NetworkCheck.nullCheck(hostitem.getESS_Title()))
								{
									contact_Person_Title.setVisibility(View.VISIBLE);		
									contact_Person_Title.setText(hostitem.getESS_Title());
								}
								else
								{
									contact_Person_Title.setVisibility(View.GONE);	
								}
								TextView contact_Person_Fax=(TextView)sponsorsInfoView.findViewById(R.id.contact_Person_Fax);
								if(NetworkCheck.nullCheck(hostitem.getESS_Fax()))
								{
									contact_Person_Fax.setVisibility(View.VISIBLE);		
									contact_Person_Fax.setText(hostitem.getESS_Fax());
								}
								else
								{
									contact_Person_Fax.setVisibility(View.GONE);
								}
							} else {
								ContactInfo_layout.setVisibility(View.GONE);
							}
						}else
						{
							ContactInfo_layout.setVisibility(View.GONE);	
						}
						// Screen metrics used by NetworkCheck.getBitmap to size the social and
						// contact icons.
						DisplayMetrics metrics2 = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics2);

						LinearLayout ll_follow_me_button_layout = (LinearLayout) sponsorsInfoView.findViewById(R.id.ll_follow_me_button_layout);
						// The social row needs SSP_DisplaySocialInfo and at least one of the four
						// URLs; each button is enabled and given its active background only when
						// its own URL is present.
						if(sp.getSetting()!=null && sp.getSetting().getSSP_DisplaySocialInfo())
						{
							if (NetworkCheck.nullCheck(hostitem.getSPS_FacebookPageURL()) ||
									NetworkCheck.nullCheck(hostitem.getSPS_GooglePlusPageURL()) ||
									NetworkCheck.nullCheck(hostitem.getSPS_TwitterPageURL()) ||
									NetworkCheck.nullCheck(hostitem.getSPS_LinkedInPageURL())) 
							{
								ll_follow_me_button_layout.setVisibility(View.VISIBLE);
								TextView sponsers_follow_me_header_textview =(TextView)sponsorsInfoView.findViewById(R.id.sponsers_follow_me_header_textview);	
								sponsers_follow_me_header_textview.setTextColor(thm.getPageForeColor());
								if(NetworkCheck.nullCheck(sp.getSetting().getSSP_SocialInfoLabel()))
								{
									sponsers_follow_me_header_textview.setVisibility(View.VISIBLE);	
									sponsers_follow_me_header_textview.setText(sp.getSetting().getSSP_SocialInfoLabel());
								}
								
								//Facebook Button
								ImageButton sponserboy_facebook=(ImageButton)sponsorsInfoView.findViewById(R.id.sponsers_facebook);
								Bitmap bMapboy4 = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.social_facebook);
								Resources res1 = getResources();
								Bitmap bm = NetworkCheck.getBitmap(bMapboy4, metrics2);
								Drawable drable1 = new BitmapDrawable(res1, bm);	
								sponserboy_facebook.setImageDrawable(drable1);
								if(NetworkCheck.nullCheck(hostitem.getSPS_FacebookPageURL())){
									facebook = hostitem.getSPS_FacebookPageURL();
									sponserboy_facebook.setClickable(true);
									sponserboy_facebook.setEnabled(true);
									sponserboy_facebook.setBackgroundResource( R.drawable.facebook_button_back_draw_active);
								}else{
									sponserboy_facebook.setClickable(false);
									sponserboy_facebook.setEnabled(false);
								}
								//Google plus Button
								ImageButton sponserboy_google=(ImageButton)sponsorsInfoView.findViewById(R.id.sponsers_googleplus);
								// The Google Plus button is set to GONE here before its icon and
								// URL are applied.
								sponserboy_google.setVisibility(View.GONE);
								Bitmap bMapboy2 = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.social_gplus);
								Resources res2 = getResources();
								Bitmap bm2 = NetworkCheck.getBitmap(bMapboy2, metrics2);
								Drawable drable2 = new BitmapDrawable(res2, bm2);	
								sponserboy_google.setImageDrawable(drable2);
								if(NetworkCheck.nullCheck(hostitem.getSPS_GooglePlusPageURL())){
									GooglePlusUrl = hostitem.getSPS_GooglePlusPageURL();
									sponserboy_google.setClickable(true);
									sponserboy_google.setEnabled(true);
									sponserboy_google.setBackgroundResource( R.drawable.google_plus_back_button_active);
								}else{
									sponserboy_google.setClickable(false);
									sponserboy_google.setEnabled(false);
								}
								//Lindkdin Button
								ImageButton sponserboy_linkdin=(ImageButton)sponsorsInfoView.findViewById(R.id.sponsers_linkedin);
								Bitmap bMapboy5 = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.social_linkedin);
								Resources res3 = getResources();
								Bitmap bm3 = NetworkCheck.getBitmap(bMapboy5, metrics2);
								Drawable drable3 = new BitmapDrawable(res3, bm3);	
								sponserboy_linkdin.setImageDrawable(drable3);
								if(NetworkCheck.nullCheck(hostitem.getSPS_LinkedInPageURL())){
									LinkedInUrl = hostitem.getSPS_LinkedInPageURL();
									sponserboy_linkdin.setClickable(true);
									sponserboy_linkdin.setEnabled(true);
									sponserboy_linkdin.setBackgroundResource( R.drawable.linkedin_button_back_draw_active);
								}else{
									sponserboy_linkdin.setClickable(false);
									sponserboy_linkdin.setEnabled(false);
								}
								//Twitter Button
								ImageButton sponserboy_twitter=(ImageButton)sponsorsInfoView.findViewById(R.id.sponsers_twitter);
								Bitmap bMapboy6 = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.social_twitter);
								Resources res4 = getResources();
								Bitmap bm4 = NetworkCheck.getBitmap(bMapboy6, metrics2);
								Drawable drable4 = new BitmapDrawable(res4, bm4);	
								sponserboy_twitter.setImageDrawable(drable4);
								if(NetworkCheck.nullCheck(hostitem.getSPS_TwitterPageURL())){
									TwitterUrl = hostitem.getSPS_TwitterPageURL();
									sponserboy_twitter.setClickable(true);
									sponserboy_twitter.setEnabled(true);
									sponserboy_twitter.setBackgroundResource( R.drawable.twitter_button_draw_active);
								}else{
									sponserboy_twitter.setClickable(false);
									sponserboy_twitter.setEnabled(false);
								}								
							}
						}	
						try{
							s=sp.getSetting();
							// Documents are listed only when the settings exist and
							// SSP_DisplayDocument is true; NetworkCheck groups the sponsor's
							// documents by category before each one becomes a row.
							if (s != null && sp.getSetting().getSSP_DisplayDocument()) {
								ArrayList<EventDocumentList> docList = NetworkCheck.getCategorywiseDocList(getActivity(), hostitem.getDocList());
								if (docList != null && docList.size() > 0) {
									LinearLayout doclist = (LinearLayout) sponsorsInfoView.findViewById(R.id.sponsor_ll_document_list_layout);
									RelativeLayout rl_of_doc_header = (RelativeLayout) sponsorsInfoView.findViewById(R.id.rl_of_doc_header);
									TextView sponsor_document_list_header_textview = (TextView) sponsorsInfoView.findViewById(R.id.sponsor_document_list_header_textview);
									sponsor_document_list_header_textview.setTextColor(thm.getPageForeColor());
									doclist.setVisibility(View.VISIBLE);
									if (NetworkCheck.nullCheck(sp.getSetting().getSSP_DocumentLabel())) {
										sponsor_document_list_header_textview.setText(sp.getSetting().getSSP_DocumentLabel());
										sponsor_document_list_header_textview.setVisibility(View.VISIBLE);
										rl_of_doc_header.setVisibility(View.VISIBLE);
									}
									// Each row keeps its access code, external flag, auth flag and
									// path in hidden TextViews, so the click handler can read
									// everything it needs from the tapped row view alone.
									for (EventDocumentList d : docList){
										LayoutInflater docInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										View bulletProgramView = docInflater.inflate(R.layout.document_custom_layout, null);
										TextView doc_name_textview = (TextView) bulletProgramView.findViewById(R.id.doc_name_textview);
										TextView doc_type_textview = (TextView) bulletProgramView.findViewById(R.id.doc_type_textview);
										TextView doc_mime_type_textview = (TextView) bulletProgramView.findViewById(R.id.doc_mime_type_textview);
										TextView accessCode = (TextView) bulletProgramView.findViewById(R.id.access_code);
										TextView isAuth = (TextView) bulletProgramView.findViewById(R.id.isAuth);
										TextView isExternalView = (TextView) bulletProgramView.findViewById(R.id.isExternal);
										if(NetworkCheck.nullCheck(d.getAccessCode())){
											accessCode.setText(d.getAccessCode());
										}

										if(d.isExternal()){
										    isExternalView.setText("true");
										}else {
										    isExternalView.setText("false");
										}

										// The auth flag is stored as "true" or "false" text, and
										// the lock icon follows the same flag.
										isAuth.setText(d.isIsAuthenticationRequired() + "");

										ImageView auth_lock = (ImageView) bulletProgramView.findViewById(R.id.auth_lock);
										if (d.isIsAuthenticationRequired()){
											auth_lock.setVisibility(View.VISIBLE);
										}else{
											auth_lock.setVisibility(View.GONE);
										}
										TextView edo_path = (TextView) bulletProgramView.findViewById(R.id.edo_path);
										TextView DownLoan_Textview = (TextView) bulletProgramView.findViewById(R.id.doc_key_textview);
										ProgressBar doc_pdf_progressbar = (ProgressBar) bulletProgramView.findViewById(R.id.doc_pdf_progressbar);
										Button downloadImage = (Button) bulletProgramView.findViewById(R.id.doc_pdf_btn);

										ImageView imageView1 = (ImageView) bulletProgramView.findViewById(R.id.imageView1);
										// A document already present at <external
										// storage>/<EDO_Path> shows the open button in place of
										// the default icon.
										File destFile = new File(Environment.getExternalStorageDirectory()
												+ "/" + d.getEDO_Path());
										if (destFile.exists()) 
										{
											imageView1.setVisibility(View.GONE);
											downloadImage.setVisibility(View.VISIBLE);
										} 

										// The tapped row is saved in docView first, so if
										// permission has to be requested,
										// onRequestPermissionsResult can reopen the same document.
										// From Android M both read and write storage must already
										// be granted before the document opens directly.
										bulletProgramView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												docView=v;
												if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
												{
													if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
													{
														try {
															onDownloadDocumentCkicked(v);
														}catch (Exception e){e.printStackTrace();}
													}
													else
													{
														allowPermissionForFile();
													}
												}else {
													try {
														onDownloadDocumentCkicked(v);
													}catch (Exception e){e.printStackTrace();}
												}
											}
										});
										if (NetworkCheck.nullCheck(d.getEDO_Name())) 
										{
											doc_name_textview.setVisibility(View.VISIBLE);
											doc_name_textview.setText(d.getEDO_Name());
										} 
										else 
										{
											doc_name_textview.setVisibility(View.GONE);
										}
										if (NetworkCheck.nullCheck(d.getEDO_Size())) 
										{
											doc_type_textview.setText(d.getEDO_Size());
											doc_type_textview.setVisibility(View.VISIBLE);
										} 
										else 
										{
											doc_type_textview.setVisibility(View.GONE);
										}
										if(NetworkCheck.nullCheck(d.getLDT_MIMEType())){
											doc_mime_type_textview.setVisibility(View.GONE);
											doc_mime_type_textview.setText(d.getLDT_MIMEType());
										}
										else{
											doc_mime_type_textview.setVisibility(View.GONE);
										}														
										// The path is always copied into the row, even when empty,
										// because onDownloadDocumentCkicked builds the file
										// location from it.
										edo_path.setText(d.getEDO_Path());
										doclist.addView(bulletProgramView);
									}
								}
							}
						}
						catch (Exception e) 
						{
							// A failure in the document list is only logged, so the address and
							// contact sections below still get filled.
							Log.i("erorr",e.getMessage());
						}
						try {
							//ADDRESS
							LinearLayout address_layout=(LinearLayout) sponsorsInfoView.findViewById(R.id.address_layout);
							TextView address_header=(TextView) sponsorsInfoView.findViewById(R.id.address_header);
							address_header.setTextColor(thm.getPageForeColor());
							SponsorsModel.SponsorsSetting h=sp.getSetting();
							// The address block needs SSP_DisplayAddressInfo and at least one of
							// country, state, city or the three address lines; the postal code
							// alone does not make it appear.
							if(h!=null && sp.getSetting().getSSP_DisplayAddressInfo())
							{
								if (NetworkCheck.nullCheck(hostitem.getESS_Country()) || NetworkCheck.nullCheck(hostitem.getESS_State()) || NetworkCheck.nullCheck(hostitem.getESS_City()) || NetworkCheck.nullCheck(hostitem.getESS_AddressLine1()) || NetworkCheck.nullCheck(hostitem.getESS_AddressLine2()) || NetworkCheck.nullCheck(hostitem.getESS_AddressLine3())) 
								{
									address_layout.setVisibility(View.VISIBLE);
									if(NetworkCheck.nullCheck(sp.getSetting().getSSP_AddressInfoLabel()))
									{
										address_header.setVisibility(View.VISIBLE);
										address_header.setText(sp.getSetting().getSSP_AddressInfoLabel());	
									}									
									TextView address_1_textview=(TextView) sponsorsInfoView.findViewById(R.id.address_1_textview);
									TextView address_2_textview=(TextView) sponsorsInfoView.findViewById(R.id.address_2_textview);
									TextView address_3_textview=(TextView) sponsorsInfoView.findViewById(R.id.address_3_textview);
									if(NetworkCheck.nullCheck(hostitem.getESS_AddressLine1()))
									{
										address_1_textview.setVisibility(View.VISIBLE);
										address_1_textview.setText(hostitem.getESS_AddressLine1());
									}
									if(NetworkCheck.nullCheck(hostitem.getESS_AddressLine2()))
									{
										address_2_textview.setVisibility(View.VISIBLE);
										address_2_textview.setText(hostitem.getESS_AddressLine2());
									}
									if(NetworkCheck.nullCheck(hostitem.getESS_AddressLine3()))
									{
										address_3_textview.setVisibility(View.VISIBLE);
										address_3_textview.setText(hostitem.getESS_AddressLine3());
									}
									// Builds one line from city, state and postal code. Traces:
									// Austin, TX, 78701 gives "Austin, TX 78701"; Austin with
									// 78701 and no state gives "Austin 78701"; TX with 78701 and
									// no city gives "TX, 78701"; 78701 alone gives "78701".
									TextView city_state_textview=(TextView) sponsorsInfoView.findViewById(R.id.Sponser_city_state_zipcode);
									String state = null;
									String city = null;
									String zip = null;
									boolean visibilityflag=false;
									if(NetworkCheck.nullCheck(hostitem.getESS_City()))
									{
										city=hostitem.getESS_City();
										visibilityflag=true;
									}
									if(NetworkCheck.nullCheck(hostitem.getESS_State()))
									{
										state=hostitem.getESS_State();	
										visibilityflag=true;
									}
									if(NetworkCheck.nullCheck(hostitem.getESS_PostalCode()))
									{
										zip=hostitem.getESS_PostalCode();
										visibilityflag=true;
									}
									if(visibilityflag)
									{
										city_state_textview.setVisibility(View.VISIBLE);
										if(NetworkCheck.nullCheck(hostitem.getESS_City()))
										{
											city_state_textview.setText(hostitem.getESS_City());
											if(NetworkCheck.nullCheck(hostitem.getESS_State()))
											{
												city_state_textview.append(", "+state);
												if(NetworkCheck.nullCheck(zip))
												{
													city_state_textview.append(" "+zip);
												}
											}
											else
											{
												if(NetworkCheck.nullCheck(zip))
												{
													city_state_textview.append(" "+zip);
												}
											}
										}			
										// The state and the zip-only fallbacks run only while the
										// line is still empty, so text built from the city is
										// never overwritten.
										if(!(city_state_textview.getText().length()>0)) 
										{
											if(NetworkCheck.nullCheck(state))
											{
												city_state_textview.setText(state);
												if(NetworkCheck.nullCheck(zip))
												{
													city_state_textview.append(", "+zip);
												}
											}
										}			
										if(!(city_state_textview.getText().length()>0)) 
										{
											if(NetworkCheck.nullCheck(zip))
											{
												city_state_textview.setText(zip);
											}
										}	
										TextView country=(TextView) sponsorsInfoView.findViewById(R.id.country);
										if(NetworkCheck.nullCheck(hostitem.getESS_Country()))
										{
											country.setVisibility(View.VISIBLE);
											// The country is trimmed before display, so padding
											// stored in the data does not show.
											country.setText(hostitem.getESS_Country().trim());
										}
									}
								}
							}

							//PRODUCTS
							LinearLayout ll_Product_list_layout=(LinearLayout) sponsorsInfoView.findViewById(R.id.ll_Product_list_layout);
							RelativeLayout rl_of_doc_header=(RelativeLayout)sponsorsInfoView.findViewById(R.id.rl_of_doc_header_pro);
							TextView product_header_textview=(TextView) sponsorsInfoView.findViewById(R.id.product_header_textview);
							SponsorsModel.SponsorsSetting j=sp.getSetting();
							// Products need SSP_DisplayProduct; the section is hidden again when
							// the sponsor has no products, even if a label is set.
							if(j!=null && sp.getSetting().getSSP_DisplayProduct())
							{
								ll_Product_list_layout.setVisibility(View.VISIBLE);
								if(NetworkCheck.nullCheck(sp.getSetting().getSSP_ProductLabel()))
								{
									product_header_textview.setVisibility(View.VISIBLE);
									rl_of_doc_header.setVisibility(View.VISIBLE);
									product_header_textview.setText(sp.getSetting().getSSP_ProductLabel());
								}
								else
								{	
									product_header_textview.setVisibility(View.GONE);
								}					
								if(hostitem.getProdList()!=null && hostitem.getProdList().size()>0 )
								{
									product_header_textview.setVisibility(View.VISIBLE);
									product_header_textview.setTextColor(thm.getPageForeColor());
									// One inflated row is added per product, and each field shows
									// only when it has text.
									for (ProductList l : hostitem.getProdList()) 
									{
										View sponsers_Product_view = inflater.inflate(R.layout.sponsors_profile_product_list_layout, null);
										TextView Spr_product_name=(TextView)sponsers_Product_view.findViewById(R.id.Spr_product_name);
										Spr_product_name.setTextColor(thm.getItemHeaderForeColor());
										TextView Spr_product_shortinfo=(TextView)sponsers_Product_view.findViewById(R.id.Spr_product_shortinfo);
										TextView Spr_product_detailInfo=(TextView)sponsers_Product_view.findViewById(R.id.Spr_product_detailInfo);
										if(NetworkCheck.nullCheck(l.getName()))
										{
											Spr_product_name.setVisibility(View.VISIBLE);
											Spr_product_name.setText(l.getName());
										}
										if(NetworkCheck.nullCheck(l.getShortInfo()))
										{
											Spr_product_shortinfo.setVisibility(View.VISIBLE);
											Spr_product_shortinfo.setText(l.getShortInfo());
										}
										if(NetworkCheck.nullCheck(l.getDetailInfo()))
										{
											Spr_product_detailInfo.setVisibility(View.VISIBLE);
											Spr_product_detailInfo.setText(l.getDetailInfo());
										}
										ll_Product_list_layout.addView(sponsers_Product_view);
									}
								}
								else
								{
									ll_Product_list_layout.setVisibility(View.GONE);
								}
							}
							else
							{
								ll_Product_list_layout.setVisibility(View.GONE);
							}
							// These fields are filled only here, so if this section fails before
							// this point, the call, mail and web handlers and the favorites insert
							// see null values.
							weburl=hostitem.getESS_WebSite();
							Email=hostitem.getESS_Email();
							telelphone = hostitem.getESS_Phone();
							//web
							ImageButton asarImageweb=(ImageButton)sponsorsInfoView.findViewById(R.id.Web);
							Bitmap bMapAsarweb = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.grey_web);
							Resources resweb = getResources();
							Bitmap bmweb = NetworkCheck.getBitmap(bMapAsarweb, metrics2);
							Drawable drableweb = new BitmapDrawable(resweb, bmweb);	
							asarImageweb.setImageDrawable(drableweb);
							//mail
							ImageButton asarImagemail =(ImageButton)sponsorsInfoView.findViewById(R.id.mail);
							Bitmap bMapAsarmail = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.grey_mail);
							Resources resmail = getResources();
							Bitmap bmmail = NetworkCheck.getBitmap(bMapAsarmail, metrics2);
							Drawable drablemail = new BitmapDrawable(resmail, bmmail);	
							asarImagemail.setImageDrawable(drablemail);
							//tel
							ImageButton asarImagetel =(ImageButton)sponsorsInfoView.findViewById(R.id.tel);
							Bitmap bMapAsartel = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.grey_phone);
							Resources restel = getResources();
							Bitmap bmtel = NetworkCheck.getBitmap(bMapAsartel, metrics2);
							Drawable drabletel = new BitmapDrawable(restel, bmtel);	
							asarImagetel.setImageDrawable(drabletel);
							// Tracks which of phone, email and website exist, so the separators
							// and the bottom bar appear only when there is something to show.
							boolean phonevalid = false,emailvalid = false,webvalid = false;
							if(NetworkCheck.nullCheck(telelphone)){
								phonevalid = true;
								RelativeLayout rel_tel=(RelativeLayout)sponsorsInfoView.findViewById(R.id.rel_tel);
								rel_tel.setVisibility(View.VISIBLE);
								TextView txt_tel=(TextView)sponsorsInfoView.findViewById(R.id.txt_tel);
								txt_tel.setText(telelphone);	
								asarImagetel.setClickable(true);
								asarImagetel.setEnabled(true);
							}
							if(NetworkCheck.nullCheck(Email)){
								emailvalid = true;
								// Inside this block the local TextView named sp hides the sponsor
								// model field; the separators sp1 and spp1 appear only when both a
								// phone and an email are shown.
								if(phonevalid){
									TextView sp=(TextView)sponsorsInfoView.findViewById(R.id.sp1);
									TextView spp=(TextView)sponsorsInfoView.findViewById(R.id.spp1);	
									sp.setVisibility(View.VISIBLE);
									spp.setVisibility(View.VISIBLE);
								}
								RelativeLayout rel_mail=(RelativeLayout)sponsorsInfoView.findViewById(R.id.rel_mail);	
								rel_mail.setVisibility(View.VISIBLE);
								TextView txt_mail=(TextView)sponsorsInfoView.findViewById(R.id.txt_mail);	
								txt_mail.setText(Email);
								asarImagemail.setClickable(true);
								asarImagemail.setEnabled(true);
							}
							if(NetworkCheck.nullCheck(weburl)){
								webvalid = true;
								// The second pair of separators goes before the website whenever a
								// phone or an email is already shown.
								if(emailvalid || phonevalid){
									TextView sp=(TextView)sponsorsInfoView.findViewById(R.id.sp2);
									TextView spp=(TextView)sponsorsInfoView.findViewById(R.id.spp2);
									sp.setVisibility(View.VISIBLE);
									spp.setVisibility(View.VISIBLE);
								}		
								RelativeLayout rel_web=(RelativeLayout)sponsorsInfoView.findViewById(R.id.rel_web);
								rel_web.setVisibility(View.VISIBLE);
								TextView txt_web=(TextView)sponsorsInfoView.findViewById(R.id.txt_web);
								txt_web.setText(weburl);
								asarImageweb.setClickable(true);
								asarImageweb.setEnabled(true);
							}
							// These branches choose which of the call, mail and web buttons get
							// the theme's call/mail/web gradient, based on the three flags; below
							// API 16 the older setBackgroundDrawable is used.
							if (phonevalid && !emailvalid && !webvalid){	
								if(android.os.Build.VERSION.SDK_INT > 15){
									asarImagetel.setBackground( thm.getGradientColorCallMailWeb());
								}else{
									asarImagetel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
							}else if(phonevalid && emailvalid || webvalid){
								if(android.os.Build.VERSION.SDK_INT > 15){
									asarImagetel.setBackground( thm.getGradientColorCallMailWeb());
								}else{
									asarImagetel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
							}
							if (emailvalid && !phonevalid && !webvalid){				
								if(android.os.Build.VERSION.SDK_INT > 15){
									asarImagemail.setBackground( thm.getGradientColorCallMailWeb());
								}else{
									asarImagemail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
							}else if(emailvalid && !phonevalid && webvalid){				
								if(android.os.Build.VERSION.SDK_INT > 15){
									asarImagemail.setBackground( thm.getGradientColorCallMailWeb());
								}else{
									asarImagemail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
							}
							else if(emailvalid && phonevalid && !webvalid){				
								if(android.os.Build.VERSION.SDK_INT > 15){
									asarImagemail.setBackground( thm.getGradientColorCallMailWeb());
								}else{
									asarImagemail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
							}
							else if(emailvalid && phonevalid && webvalid){				
								if(android.os.Build.VERSION.SDK_INT > 15){
									asarImagemail.setBackground( thm.getGradientColorCallMailWeb());
								}else{
									asarImagemail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
							}
							if (webvalid && !emailvalid && !phonevalid){				
								if(android.os.Build.VERSION.SDK_INT > 15){
									asarImageweb.setBackground( thm.getGradientColorCallMailWeb());
								}else{
									asarImageweb.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
							}else if(webvalid && emailvalid || phonevalid){				
								if(android.os.Build.VERSION.SDK_INT > 15){
									asarImageweb.setBackground( thm.getGradientColorCallMailWeb());
								}else{
									asarImageweb.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
							}
							// The bottom contact bar stays hidden unless at least one of the three
							// contact values exists.
							if(phonevalid || emailvalid || webvalid){
								LinearLayout ll_bottom_button_layout=(LinearLayout) sponsorsInfoView.findViewById(R.id.ll_bottom_button_layout);
								ll_bottom_button_layout.setVisibility(View.VISIBLE);
							}
						} 
						catch (Exception e) 
						{
						}
						// Only the first matching sponsor is shown
						break;
					}
				}
			}
		} 
		catch (Exception e) {
		}
		//sponsers_facebook
		ImageButton sponsers_facebook=(ImageButton)sponsorsInfoView.findViewById(R.id.sponsers_facebook);
		sponsers_facebook.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				handleFacebook();	
			}
		});
		//sponsers_googleplus
		ImageButton sponsers_googleplus=(ImageButton)sponsorsInfoView.findViewById(R.id.sponsers_googleplus);
		sponsers_googleplus.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				handleGooglePlus();		
			}
		});
		//sponsers_twitter
		ImageButton sponsers_twitter=(ImageButton)sponsorsInfoView.findViewById(R.id.sponsers_twitter);
		sponsers_twitter.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				handleTwitter();	
			}
		});
		//sponsers_linkedin
		ImageButton sponsers_linkedin=(ImageButton)sponsorsInfoView.findViewById(R.id.sponsers_linkedin);
		sponsers_linkedin.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				handleLinkedin();
			}
		});
		//Tel
		ImageButton web=(ImageButton)sponsorsInfoView.findViewById(R.id.tel);
		web.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handleTel();
			}
		});

		//Web
		ImageButton web1=(ImageButton)sponsorsInfoView.findViewById(R.id.Web);
		web1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				handleWeb();
			}
		});
		// Mail Image button click event...
		ImageButton mail=(ImageButton)sponsorsInfoView.findViewById(R.id.mail);
		mail.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				handleMail();
			}
		});	
		
		final ImageView txt_fav=(ImageView)sponsorsInfoView.findViewById(R.id.addSponsersfavrite);
		final TextView sponser_fav=(TextView)sponsorsInfoView.findViewById(R.id.txt_fav);
		LinearLayout ll_fav_img=(LinearLayout)sponsorsInfoView.findViewById(R.id.layout_fav);
		// The favorite state is read again from the table on each tap rather than from the icon,
		// then addToFavrite removes the row if it exists or inserts it if not.
		ll_fav_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
				Cursor cur = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" },"Sponsers_Key = ? and Event_Key = ?", new String[] { Sponsers_ekey, ekey }, null, null, null);					
				if (cur.getCount() > 0) {
					addToFavrite(v,true);	
				} else {
					addToFavrite(v,false);
				}					
				cur.close();
				DatabaseManager.getInstance().closeDatabase();
			}
		});
		// Sets the starting favorite icon from the same table the toggle writes to.
		checkSponsersinMySchdule();
		final ImageView addto_checkin_Image=(ImageView)sponsorsInfoView.findViewById(R.id.addto_checkin_Image);
		// The check-in icon appears only when the activity feeds preference is on, but its
		// listener is attached either way.
		if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())){
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}
		addto_checkin_Image.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				try {
					TextView sponsers_name=(TextView)sponsorsInfoView.findViewById(R.id.sponsers_name);
					// Check-in needs a signed-in Parse user and a network connection; with no
					// user, the sign-in screen opens with request code 42 and "from" set to
					// "checkin".
					if(ParseUser.getCurrentUser()!=null){
						if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())){
							new ActivityFeeds().checkInStatus(addto_checkin_Image,Sponsers_ekey,Constants.TYPE_PARSE_CHECKIN_SPONSOR,sponsers_name.getText().toString(),ekey,false,smalllogo);
						}
					}
					else{
						Intent logintent = new Intent(getActivity(),SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						logintent.putExtra("dialogtype","Signin");
						logintent.putExtra("from", "checkin");
						logintent.putExtra("reqestCode", 42);
						startActivityForResult(logintent, 42);
					}
				} catch (Exception e) {
				}
			}
		});
		// When feeds are enabled, each opening of the page records a visit entry, using the
		// sponsor name already shown in the header.
		if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())){
			try {
				new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_SPONSOR,sponsers_name.getText().toString(),ApplicationClass.ClientKey, ekey, Sponsers_ekey, false,smalllogo);
			} catch (Exception e) {
			}
		}
		return sponsorsInfoView;
	}

	/**
	 * Opens a document from the values stored in the tapped row's hidden views: the path gives
	 * <external storage>/<path>, and the external flag text is read with Boolean.valueOf, so only
	 * "true", in any case, counts as external. The path is also stored on the container activity
	 * before NetworkCheck.displayDoc shows the file.
	 */
	private void onDownloadDocumentCkicked(View v)throws IOException {

		TextView edo_path = (TextView) v.findViewById(R.id.edo_path);
		TextView doc_name_textview = (TextView) v.findViewById(R.id.doc_name_textview);
		TextView isExternalView= (TextView) v.findViewById(R.id.isExternal);

		String docName=doc_name_textview.getText().toString();
		Boolean isExternal=Boolean.valueOf(isExternalView.getText().toString());
		File destFile = new File(Environment.getExternalStorageDirectory()+"/"+edo_path.getText().toString());

		MainFragmentsContainerActivity.mActivity.setDocumentpath(edo_path.getText().toString());
		networkCheck.displayDoc(getActivity(),destFile,edo_path.getText().toString(),isExternal,v,mainFragmentActivity);

		try {
			// A document-open analytics event is sent after displayDoc; failures are ignored.
			countlyAnalytics.sendEventData(menuobject.getMenuName("SponsorTypeList", "Sponsors"), getResources().getString(R.string.action_doc_download), docName, Sponsers_ekey, null);
		}catch (Exception e){}
	}

	/**
	 * IsFav true means the sponsor is already a favorite and is removed; false means it is added,
	 * preceded by a feed entry when feeds and a network are available. The open database is closed
	 * at the end on both paths.
	 */
	private void addToFavrite(View v,Boolean IsFav) 
	{
		if (!IsFav) 
		{
			if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())){
				if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())){
					TextView sponsers_name=(TextView)sponsorsInfoView.findViewById(R.id.sponsers_name);
					try {
						new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_SPONSOR,sponsers_name.getText().toString(), ApplicationClass.ClientKey, ekey,Sponsers_ekey, false,smalllogo);
					} catch (Exception e) {
					}
				}
			}
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		if (IsFav) 
		{				
			// delete returns the number of rows removed, so the message and the grey icon appear
			// only if a row for this sponsor and event existed.
			long count = db.delete("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?", new String[] { Sponsers_ekey, ekey });
			if (count > 0) 
			{				
				// The success text comes from app resources with a built-in default; any
				// {MENU_NAME} placeholder is replaced with the name of the favorites menu.
				String Msg = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",getResources().getString(R.string.removedfavorite) + " "+ menuobject.getMenuName("MyBriefcase","My Favorites"));
				showMessage(getActivity(),Msg.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));		
				ImageView txt_fav=(ImageView)sponsorsInfoView.findViewById(R.id.addSponsersfavrite);
				txt_fav.setImageResource(R.drawable.grey_favorite);
			}
		}
		else 
		{
			try {
				countlyAnalytics.sendEventData(menuobject.getMenuName("SponsorTypeList","Sponsors"),getResources().getString(R.string.action_mark_fav), SubjectName, Sponsers_ekey,null);
			} catch (Exception e) {
				
			}
			TextView sponsers_name=(TextView)sponsorsInfoView.findViewById(R.id.sponsers_name);
			// The favorites row copies what the page shows, including the image flags as text, so
			// a favorites list can be drawn without reopening the sponsor file.
			ContentValues cv = new ContentValues();	
			cv.put("Sponsers_Key", Sponsers_ekey);	
			cv.put("Sponsers_SmallLogo",smalllogo);
			cv.put("Sponsers_TypeName", sponsers_name.getText().toString());
			cv.put("Sponsers_Website", weburl);
			cv.put("Sponsers_Phone", telelphone);
			cv.put("Event_Key", ekey);
			cv.put("ContactId", 0);
			cv.put("ImageFlag", ImageFlag);
			cv.put("Default_ImageFlag", DefaultImageFlag);
			TextView sponsers_display_name=(TextView)sponsorsInfoView.findViewById(R.id.sponsers_display_name);
			if(!sponsers_display_name.getText().equals("null"))
			{
				cv.put("Sponsers_Ref", sponsers_display_name.getText().toString());	
			}					
			else
			{
				cv.put("Sponsers_Ref", "");
			}
			// insert returns -1 on failure, so the blue icon and the message appear only when the
			// row was written.
			long id = db.insert("Sponsers_Favorite", null, cv);										
			if (id > 0) 
			{				
				String Msg = AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite) + " "	+ menuobject.getMenuName("MyBriefcase","My Favorites"));									
				showMessage(getActivity(),Msg.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
				ImageView txt_fav=(ImageView)sponsorsInfoView.findViewById(R.id.addSponsersfavrite);
				txt_fav.setImageResource(R.drawable.blue_favorited);
			} 
		}				
		DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * Draws a logo file from internal storage into the profile image, scaled to the screen. If
	 * decoding yields no bitmap, the no-image placeholder is used; with no path, the placeholder
	 * is shown only when SSP_DisplayProfileDefaultImage was "true", otherwise the frame is hidden.
	 * Any exception hides the frame.
	 */
	public void setSponsersImage(String path) 
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageView sponsers_image =(ImageView)sponsorsInfoView.findViewById(R.id.sponsers_image);
		LinearLayout imageborder=(LinearLayout)sponsorsInfoView.findViewById(R.id.imageborder);
		try 
		{
			if (NetworkCheck.nullCheck(path)) 
			{
				String image1 = path.replace("\\", "/");
				// NetworkCheck rebuilds the path around backslash separators before it is resolved
				// under the files directory.
				Bitmap myBitmap = BitmapFactory.decodeFile(new File(getActivity().getFilesDir().toString(), "/" +  NetworkCheck.buildImagePathforSlash("\\", image1)).getAbsolutePath());
				if(myBitmap!=null)
				{
					imageborder.setVisibility(View.VISIBLE);
					myBitmap =NetworkCheck.getImageBitmap(myBitmap, metrics);
					sponsers_image.setImageBitmap(myBitmap);
				}
				else
				{
					imageborder.setVisibility(View.VISIBLE);
					Bitmap bMap = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
					if(bMap!=null)
					{
						bMap =NetworkCheck.getImageBitmap(bMap, metrics);
						sponsers_image.setImageBitmap(bMap);				
					}
				}
			}
			else
			{
				if(SSP_DisplayProfileDefaultImage.equals("true"))
				{
					imageborder.setVisibility(View.VISIBLE);
					Bitmap bMap = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
					if(bMap!=null)
					{
						bMap =NetworkCheck.getImageBitmap(bMap, metrics);
						sponsers_image.setImageBitmap(bMap);				
					}
				}
				else
				{
					imageborder.setVisibility(View.GONE);
				}
			}
		} 
		catch (Exception e) 
		{
			imageborder.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets the favorite icon from whether a row exists for this sponsor and event; the finally
	 * block closes the database even when the query throws SQLException.
	 */
	private void checkSponsersinMySchdule() 
	{
		try {			
			final ImageView txt_fav=(ImageView)sponsorsInfoView.findViewById(R.id.addSponsersfavrite);			
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			Cursor cur = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" },"Sponsers_Key = ? and Event_Key = ?", new String[] { Sponsers_ekey, ekey }, null, null, null);				
			if (cur.getCount() > 0) 
			{
				txt_fav.setImageResource(R.drawable.blue_favorited);				
			} 
			else 
			{
				txt_fav.setImageResource(R.drawable.grey_favorite);				
			}	 
			cur.close();
		} 
		catch (SQLException e) 
		{
		}
		finally
		{
			DatabaseManager.getInstance().closeDatabase();
		}	
	}
	
	/** Start facebook url **/
	protected void handleFacebook() 
	{			
		if(NetworkCheck.checkNetworkConnection(getActivity()))
		{
			if(!facebook.equals("null")){
				Fragment fr_websiteurl = new WebViewActivity();
				Bundle args = new Bundle();
				args.putString("url", facebook);
				args.putString("Name", "Facebook");
				fr_websiteurl.setArguments(args);
				mainFragmentActivity.pushFragments(fr_websiteurl, true, true, false);
			}
		}
		else
		{
			String Headerstring = AppResource.getValue("APP.NoNetworkTitle", "Alert");
			String Msgstring = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
			showMessage(Headerstring + "\n" + Msgstring);
		}
	}
	/** Start GooglePlus **/
	protected void handleGooglePlus()
	{		
		if(NetworkCheck.checkNetworkConnection(getActivity()))
		{
			if(!GooglePlusUrl.equals("null")){
				Fragment fr_websiteurl = new WebViewActivity();
				Bundle args = new Bundle();
				args.putString("url", GooglePlusUrl);
				args.putString("Name", "GooglePlus");
				fr_websiteurl.setArguments(args);
				mainFragmentActivity.pushFragments(fr_websiteurl, true, true, false);
			}
		}
		else
		{
			String Headerstring = AppResource.getValue("APP.NoNetworkTitle", "Alert");
			String Msgstring = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
			showMessage(Headerstring + "\n" + Msgstring);
		}
	}	
	/** Start Twitter **/
	protected void handleTwitter() 
	{		
		if(NetworkCheck.checkNetworkConnection(getActivity()))
		{
			if(!TwitterUrl.equals("null")){
				Fragment fr_websiteurl = new WebViewActivity();
				Bundle args = new Bundle();
				args.putString("url", TwitterUrl);
				args.putString("Name", "Twitter");
				fr_websiteurl.setArguments(args);
				mainFragmentActivity.pushFragments(fr_websiteurl, true, true, false);
			}
		}
		else{
			String Headerstring = AppResource.getValue("APP.NoNetworkTitle", "Alert");
			String Msgstring = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
			showMessage(Headerstring + "\n" + Msgstring);
		}
	}	
	/** Start Linkedin **/
	protected void handleLinkedin() 
	{
		if(NetworkCheck.checkNetworkConnection(getActivity()))
		{
			if(!LinkedInUrl.equals("null")){
				Fragment fr_websiteurl = new WebViewActivity();
				Bundle args = new Bundle();
				args.putString("url", LinkedInUrl);
				args.putString("Name", "LinkedIn");
				fr_websiteurl.setArguments(args);
				mainFragmentActivity.pushFragments(fr_websiteurl, true, true, false);
			}
		}
		else{
			String Headerstring = AppResource.getValue("APP.NoNetworkTitle", "Alert");
			String Msgstring = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
			showMessage(Headerstring + "\n" + Msgstring);
		}
	}	
	/** Start Call **/
	public  void handleTel() 
	{
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		dialog.setContentView(R.layout.layout_call_item);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
		final ListView editSortList = (ListView) dialog.findViewById(R.id.lvActionPopup);	
		dialog.setCancelable(true);
		dialog.show();	
		final List<String> categoryList = new ArrayList<String>();				
		categoryList.add("Call");
		categoryList.add("Text");
		categoryList.add("Cancel");
		SpinnerAdapter categoryAdapter = new SpinnerAdapter(getActivity(),R.layout.att_sortby_catagory_items, categoryList);
		editSortList.setAdapter(categoryAdapter);
		editSortList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				try {
					sortByValue = categoryList.get(position).toString();
					if(sortByValue.equals("Cancel"))
					{
						dialog.dismiss();
					}
					else if(sortByValue.equals("Call"))
					{					
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call, so no call permission is needed.
						if (!telelphone.equals("") && !telelphone.equals(null)) {
							try {
								String uri = "tel:" + telelphone;
								Intent phone_intent = new Intent("android.intent.action.DIAL");
								phone_intent.setData(Uri.parse(uri));
								startActivity(phone_intent);
							} catch (Exception e) {	
								e.printStackTrace();
								showMessage("Unable to call.");
							}
						}
						else
						{
							showMessage("Check Phone Number.");
						}								
					}
					else if(sortByValue.equals("Text"))
					{
						if (!telelphone.equals("") && !telelphone.equals(null)) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// The smsto: URI opens a messaging app addressed to the sponsor's
								// phone.
								intent.setData(Uri.parse("smsto:"+telelphone));
								startActivity(intent);
							} catch (Exception e) {
								showMessage("Unable to send sms.");
							}
						}
						else
						{
							showMessage("Check Phone Number.");
						}					
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});	
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode){
			case 1:
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					super.onRequestPermissionsResult(requestCode,permissions,grantResults);
				}
				break;

			case 143:
				if(grantResults.length > 0){
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
						try {
							onDownloadDocumentCkicked(docView);
						}catch (Exception e){e.printStackTrace();}
					}else{
						super.onRequestPermissionsResult(requestCode,permissions,grantResults);
					}
				}
				break;
			case 4:
				if(grantResults.length > 0){
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
						try {
							onDownloadDocumentCkicked(docView);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}else{
						super.onRequestPermissionsResult(requestCode,permissions,grantResults);
					}
				}
				break;
		}
	}

	/** Visit Web Site **/
	protected void handleWeb() 
	{		
		if(NetworkCheck.checkNetworkConnection(getActivity()))
		{
			if(NetworkCheck.nullCheck(weburl)){
				Fragment fr_websiteurl = new WebViewActivity();
				Bundle args = new Bundle();
				args.putString("url", weburl);
				args.putString("Name", "Website");
				fr_websiteurl.setArguments(args);
				mainFragmentActivity.pushFragments(fr_websiteurl, true, true, false);
			}
		}
		else{
			String Headerstring = AppResource.getValue("APP.NoNetworkTitle", "Alert");
			String Msgstring = AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
			showMessage(Headerstring + "\n" + Msgstring);
		}
	}
	/** Mail **/
	protected void handleMail() {
		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { Email });
			getActivity().startActivity(Intent.createChooser(i, ""));
		} catch (Exception e) {
		}						
	}
	
	/**
	 * Returns the favorite sponsor keys for the current event. With DataFilterKey set, a key is
	 * kept only when a sponsor in sp has that key and the same filter key, both compared ignoring
	 * case. Any exception returns null, which backToBackScreen treats the same as having favorites
	 * left.
	 */
	private ArrayList<String> getSponsorsFavoritekeyList() 
	{
		ArrayList<String> sponsers_ekey_List_favorite = new ArrayList<String>();
		Cursor cur = null;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			cur = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" },"Event_Key = ?", new String[] { ekey }, null, null, null);
			if(NetworkCheck.nullCheck(DataFilterKey)) {
				while (cur.moveToNext()) {

					for (int i = 0; i < cur.getCount(); i++) {
						String key = cur.getString(0);

						for (SponsorsModel.SponsorsList s : sp.getSponsorsList()) {

							if (s.getESS_EventSponsorKEY().equalsIgnoreCase(key)) {
								if (s.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
									sponsers_ekey_List_favorite.add(cur.getString(0).toString());
									break;
								}
							}
						}
					}
				}
			} else{
				while(cur.moveToNext()) {
					sponsers_ekey_List_favorite.add(cur.getString(0).toString());
				}
			}
		} 
		catch (Exception e) {
			return null;
		} 
		finally 
		{
			if (cur != null) {
				cur.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return sponsers_ekey_List_favorite;
	}
	
	/**
	 * Chooses where back goes. ListCountSingleton is reset so the type count is rebuilt. Only when
	 * flag is "2" and no favorites remain does it rebuild the stack; otherwise it simply pops.
	 * Trace: flag "2", no favorites, type list page enabled, three types, stack size 3 after the
	 * first pop, then one more pop and SponsersTypeActivity is pushed with the current heading.
	 */
	public void backToBackScreen()
	{	
		// Clearing the static instance makes getInstance build a fresh list instead of reusing
		// counts from an earlier filter.
		ListCountSingleton._instance = null;
		ListCountSingleton listsingle = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName,DataFilterKey);
		ArrayList<?> as = listsingle.getMenuTypeList(MenuTypeName);
		int l = as.size();
		
		ArrayList<String> favKeys = null;
		if (flag!=null && flag.equals("2")) {
			favKeys = getSponsorsFavoritekeyList();
		}
		if (favKeys!=null && favKeys.size() == 0) {
			
			if (sp.getSetting().isDisplayTypeListPage()==false)
			{
				/* poptoroot... */
				mainFragmentActivity.mStacks.clear();
				if (!ApplicationClass.isTablet) {
					((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
					BaseFragment fr_host = null;					
					if (mainFragmentActivity.isTile())
					{
						fr_host = new MenuTileFragment();
					}
					else
					{
						fr_host = new MenuActivity();
					}
					mainFragmentActivity.pushFragments(fr_host, true, true, false);
				}
			}
			else
			{				
				// More than one sponsor type means the type list is a useful place to return to;
				// otherwise phones go back to the menu.
				if (l > 1) 
				{
					((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
					Fragment fr_Sponsers = new SponsersTypeActivity();
					mainFragmentActivity.mStacks.pop();	
					int s=mainFragmentActivity.mStacks.size();
					if (s == 2 || s==3) 
					{
						mainFragmentActivity.mStacks.pop();
					}
					Bundle args = new Bundle();
				    args.putString("Name",headerLabel);
					fr_Sponsers.setArguments(args);
					mainFragmentActivity.pushFragments(fr_Sponsers, true, false, false);
				} 
				else 
				{
					if (!ApplicationClass.isTablet) 
					{
						((ApplicationClass) getActivity().getApplication()).setBackPressed(false);
						BaseFragment fr_host = null;
						if (mainFragmentActivity.isTile())
						{
							fr_host = new MenuTileFragment();
						}
						else
						{
							fr_host = new MenuActivity();
						}
						mainFragmentActivity.mStacks.pop();	
						mainFragmentActivity.pushFragments(fr_host, true, true, false);
					}
					else
					{
						((ApplicationClass) getActivity().getApplication()).setBackPressed(true);						
						((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
						// On tablets, the stored menu type and position are clicked again to
						// rebuild the current menu section.
						new MenuClickListener(getActivity(),mainFragmentActivity.getMenuList(),ekey).handleMenuClicked(((ApplicationClass) getActivity().getApplication()).getMenuType(),((ApplicationClass) getActivity().getApplication()).getMenuposition(),null);
					}										
				}
			}
		} 
		else 
		{
			((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
			mainFragmentActivity.popFragments();
		}	
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * From Android Q only read access is requested, under code 143; older versions request write
	 * and read together, under code 4. Both results come back to onRequestPermissionsResult.
	 */
	private void allowPermissionForFile()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},143);
		}else {
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
		}
	}

	/**
	 *  Adapter Class Start
	 */
	class SpinnerAdapter extends ArrayAdapter<String> 
	{

		/**
		 * Keeps its own reference to the list so getCustomView can read item text by position.
		 */
		public SpinnerAdapter(Context context, int textViewResourceId,List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects=objects;
		}

		List<String> objects = null;		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		/**
		 * The closed view reuses the row layout but forces its text to grey #999999; dropdown rows
		 * keep the layout's own color.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View mySpinner = getCustomView(position, convertView, parent);
			TextView main_text = (TextView) mySpinner .findViewById(R.id.txt_category);
			main_text.setTextColor(Color.parseColor("#999999"));
			return mySpinner;
		}

		/**
		 * Uses the holder pattern: a new row is inflated only when convertView is null, and
		 * recycled rows get their TextView from the tag.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();

			// Creating Spinner View		
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
				// Creating Spinner ViewHolder
				holder = new ViewHolder();
				holder.txt_category = (TextView) convertView.findViewById(R.id.txt_category);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			holder.txt_category.setText(objects.get(position));
			return convertView;
		}	
		class ViewHolder {
			TextView txt_category;
		}
	}

	/**
	 * Listen for when the caller is talking. We know that when the call is ended.
	 */

	private class PhoneCallListener extends PhoneStateListener 
	{
		/**
		 * Set true when the line goes off-hook and cleared when the state returns to idle, so an
		 * idle event after a call can be told apart from a plain idle.
		 */
		private boolean isPhoneCalling = false;
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) 
			{
				// When the call is talking
				isPhoneCalling = true;
			}
			if (state == TelephonyManager.CALL_STATE_IDLE) 
			{
				// When the call is ended
				if (isPhoneCalling) 
				{
					isPhoneCalling = false;
				}
			}
		}
	}
}
