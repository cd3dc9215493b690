/*
 * Shows one author's profile for the current event. onCreateView reads the author key from the
 * fragment arguments, applies the theme and wires the contact and social buttons. When the network
 * is up it starts GetAutherProfileRecordTask, which fetches the author JSON in the background,
 * parses it with Gson on the UI thread and passes it to setAuthorprofileData. That method reveals
 * and fills each section (photo, name, contact row, social links, address, documents, abstracts
 * grouped by date, additional info) according to the per-event AuthorSingletonClass settings, and
 * stores the contact values and social URLs in fields. The button handlers read those fields
 * later, so they only have data once the task has finished. Document taps and phone calls go
 * through runtime-permission checks whose answers come back to onRequestPermissionsResult under
 * request codes 1, 3 and 143.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.models.AbstractsModelList.AbstractsList;
import com.pelnemex.eventapp.models.AuthorsListModel;
import com.pelnemex.eventapp.models.AuthorsListModel.AuthorSetting;
import com.pelnemex.eventapp.models.AuthorsListModel.AuthorsList;
import com.pelnemex.eventapp.models.EventAdditionalInfoList;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.models.SocialInfoList;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Relies on the inherited members mainFragmentActivity (navigation and header text), imageLoader
 * (profile photo) and showMessage (alerts), none of which are declared in this class.
 */
public class AuthorProfileActivity extends BaseFragment{
	
	/**
	 * Root view inflated in onCreateView. Every findViewById in setAuthorprofileData and the click
	 * handlers searches it, so the data fill must not run before onCreateView has assigned it.
	 */
	View authorProfileActivityView;
	
	String TAG = AuthorProfileActivity.class.getSimpleName();
	
	/**
	 * Source of localized strings. Each getValue call passes a key and a fallback text, which is
	 * used for the no-network alert title and message.
	 */
	ApplicationResource AppResource = null;
	
	/**
	 * Event theme colours and gradients, loaded in onCreateView once Eventkey is known.
	 * setAuthorprofileData uses it for page, header and item colours.
	 */
	Theme thm = null;
	/**
	 * Key of the current event, taken from the application object. It selects both the theme and
	 * the author settings object.
	 */
	String Eventkey = null;

	/**
	 * Profile page heading from the author settings. It is set on the host's header only when the
	 * setting holds a value.
	 */
	String headerLabel;
	
	/**
	 * Parsed server response, assigned in onPostExecute just before it is handed to
	 * setAuthorprofileData.
	 */
	public AuthorsListModel authorsList;
	
	/**
	 * Person key from the "AuthorKey" argument. It is appended to the AuthorDetails request URL.
	 */
	String AuthorKey = null;
	
	/**
	 * Loading dialog, created in onPreExecute and dismissed in onPostExecute.
	 */
	public ProgressDialog pd;
	
	/**
	 * Social page URLs, assigned in setAuthorprofileData only when the social section is
	 * displayed; otherwise they stay null. Each social button handler passes its URL to
	 * WebViewActivity as "url".
	 */
	private String GooglePlusUrl = null;
	private String LinkedInUrl = null;
	private String TwitterUrl =null;
	private String facebookUrl = null;
	
	/**
	 * Contact values copied from the author record in setAuthorprofileData. getCalled reads phone,
	 * webButtonEvent reads Web and mailButtonEvent reads Email.
	 */
	String phone = null;
	String Web = null;
	String Email = null;
	
	/**
	 * Per-event author settings object, fetched at the start of setAuthorprofileData. Its
	 * getSetting() decides which profile sections are shown and what labels they carry.
	 */
	AuthorSingletonClass Author = null;
	
	/**
	 * Shared by every abstract row built in setAuthorprofileData. Each row carries its abstract
	 * key in a hidden text view; this listener reads that key from the tapped row and opens
	 * AbstractProfileActivity with it.
	 */
	OnClickListener AbstractListClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            
            // arg0 is the tapped row's own root, so the lookup finds that row's key view even
            // though every row inflates the same layout with the same ids.
            TextView abstractKeyTxt = (TextView) arg0.findViewById(R.id.presenter_activity_list_activity_key);
            
            // Nothing happens when the stored key does not pass NetworkCheck.nullCheck, the same
            // gate this class uses before showing any text value.
            if(NetworkCheck.nullCheck(abstractKeyTxt.getText().toString())){
                
                Fragment mFrag = new AbstractProfileActivity();
                
                Bundle ArgBundle = new Bundle();
                
                ArgBundle.putString("AbstractKey", abstractKeyTxt.getText().toString());
                mFrag.setArguments(ArgBundle);
                
                // Pushes the abstract fragment with the same flags the social and website handlers
                // use.
                mainFragmentActivity.pushFragments(mFrag, true, true, false); 
                }
        }
    };
	
	/**
	 * Last document row the user tapped. It is stored before any permission request, so
	 * onDocumentListClicked reads the right row's path whether it runs at once or later from
	 * onRequestPermissionsResult.
	 */
	View docView = null;

	/**
	 * Entry last picked in the call popup. SpinnerAdapter colours the row equal to it dark
	 * (#333333) and the others grey (#999999). It starts as "Call", the popup's only entry.
	 */
	String sortByValue = "Call";

	/**
	 * Raw response body, written by doInBackground on the background thread and returned to
	 * onPostExecute.
	 */
	public String strResponse = "";
	
	/**
	 * Builds the view, starts the profile download and wires the buttons. The screen fills in
	 * later, when the task posts its result.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so no layout parameters from the container are applied. This
		// view is returned at the end of the method.
		authorProfileActivityView = inflater.inflate(R.layout.author_profile_layout, null);
		
		AppResource = ApplicationResource.getInstance(getActivity());
		
		// The application object supplies the current event key, which must be read before the
		// theme and author settings are looked up.
		ApplicationClass appclass;
		appclass = (ApplicationClass) getActivity().getApplication();
		Eventkey = appclass.getCurrentEventKey();
		
		// The fragment must be created with an arguments bundle; without one, getArguments()
		// returns null and this line throws.
		AuthorKey = getArguments().getString("AuthorKey"); 
		
     	Log.d("TAG", "onCreateView: AuthorKey--->"+AuthorKey);

		// Needs Eventkey, so it must stay after the key is read.
		thm = Theme.getInstance(getActivity(), Eventkey);
		
		// The same inner_content layout that setAuthorprofileData makes visible once data arrives.
		LinearLayout inner_Sponsor = (LinearLayout)authorProfileActivityView.findViewById(R.id.inner_content);
		
		inner_Sponsor.setBackgroundColor(thm.getPageBackColor());
		
		// Without a connection no request is made: a toast is shown and the content area is
		// hidden. The buttons below are still wired either way.
		if(NetworkCheck.checkNetworkConnection(getContext())){
		
			try{
				// A new task instance is created on each call, because an AsyncTask can be
				// executed only once. execute returns at once and the data arrives later in
				// onPostExecute.
				new GetAutherProfileRecordTask().execute();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		else{
			
			Toast.makeText(getContext(), "Internet is not available.", Toast.LENGTH_LONG).show();
			inner_Sponsor.setVisibility(View.GONE);
		}

		
		// The buttons are wired before any data exists. Their handlers read the URL and contact
		// fields when tapped, so they use whatever setAuthorprofileData has stored by then.
		ImageButton facebook = (ImageButton) authorProfileActivityView.findViewById(R.id.author_facebook);        
		ImageButton twitter = (ImageButton) authorProfileActivityView.findViewById(R.id.author_twitter);
		ImageButton google = (ImageButton) authorProfileActivityView.findViewById(R.id.author_googleplus);
	        // The Google Plus button is hidden here and again in the social section, but it still
	        // gets a listener.
	        google.setVisibility(View.GONE);
	    ImageButton linkedIn = (ImageButton) authorProfileActivityView.findViewById(R.id.author_linkedin);
		ImageButton web  = (ImageButton) authorProfileActivityView.findViewById(R.id.Web);
		ImageButton mail = (ImageButton) authorProfileActivityView.findViewById(R.id.mail);
		ImageButton tel = (ImageButton) authorProfileActivityView.findViewById(R.id.tel);
	
		facebook.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				facebookButtonEvent(v);
			}
		});
		
		twitter.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				twitterButtonEvent(v);
			}
		});
		
		google.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				googleplusButtonEvent(v);
			}
		});
		
		linkedIn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				linkedInButtonEvent(v);
			}
		});
		
		web.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				webButtonEvent(v);
			}
		});
		
		mail.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mailButtonEvent(v);
			}
		});
		
		tel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				telButtonEvent(v);
			}
		});


		return authorProfileActivityView;
	}

    /**
     * Fills the profile from the parsed model on the UI thread, in stages with separate error
     * handling. A failure in the first stage ends the method, so the later stages run only after
     * aList and metrics have been assigned. A failure in the social block skips the address and
     * document blocks. The address block and the document block each catch their own errors. A
     * failure while preparing the abstract header returns before the abstracts and additional info
     * are built.
     */
    private void setAuthorprofileData(AuthorsListModel authorModelList){
		AuthorsList aList;
		DisplayMetrics metrics;
		try{

			// Settings are looked up per event. When none are found the method returns before any
			// view is changed.
			Author = AuthorSingletonClass.getAuthor_Object(getActivity(), Eventkey);
			if(Author == null)
				return;
			if(Author.getSetting() != null){
            // The header label changes only when the settings carry a non-empty profile page
            // heading.
            if(NetworkCheck.nullCheck(Author.getSetting().getProfilePageHeading())){
				headerLabel = Author.getSetting().getProfilePageHeading();
				Log.d(TAG, "setAuthorprofileData: headerLabel--->"+headerLabel);
                mainFragmentActivity.setHeaderLabel(headerLabel);
			}
            }
			// Author record inside the response. A missing record returns with the content area
			// left as onCreateView set it.
			aList = authorModelList.getAuthor();
			if(aList ==  null)
				return;
			
			LinearLayout authorContentLayout = (LinearLayout) authorProfileActivityView.findViewById(R.id.inner_content);
			authorContentLayout.setVisibility(View.VISIBLE);
			AuthorSetting setting = Author.getSetting();
			// The photo block shows only when the settings allow profile images. Without an image
			// path, the image border is shown only if the default-image setting is on; without the
			// settings, or with profile images turned off, the border is hidden.
			if(setting != null && Author.getSetting().isDisplayProfileImage()){
				// Both a missing URI and a failed load fall back to the dummyperson drawable.
				// Images are cached in memory and on disc and decoded as RGB_565 to use less
				// memory.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.dummyperson)
						.showImageOnFail(R.drawable.dummyperson).cacheInMemory(true)
						.cacheOnDisc(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				if(NetworkCheck.nullCheck(aList.getImage())){
					((LinearLayout)authorProfileActivityView.findViewById(R.id.imageborder)).setVisibility(View.VISIBLE);
					String filepath = getActivity().getFilesDir().toString();
					String imagePath = aList.getImage().replace("\\", "/");
					ImageView image = ((ImageView)authorProfileActivityView.findViewById(R.id.Author_image));
					imageLoader.displayImage("file://" + filepath +"/"+ imagePath ,image,options);


				}
				else{
				    //default image from app need to display

					if(Author.getSetting().isDisplayProfileDefaultImage()){
						((LinearLayout)authorProfileActivityView.findViewById(R.id.imageborder)).setVisibility(View.VISIBLE);
					}
					else{
						((LinearLayout)authorProfileActivityView.findViewById(R.id.imageborder)).setVisibility(View.GONE);
					}

				}
			}
			else{
				((LinearLayout)authorProfileActivityView.findViewById(R.id.imageborder)).setVisibility(View.GONE);
			}
			
			// The name is built with append, which adds to the view's current text. Each present
			// part is followed by a space: prefix Dr, first Ana and last Lee give "Dr Ana Lee "
			// with a trailing space.
			TextView AuthorName = (TextView)authorProfileActivityView.findViewById(R.id.txt_author_name);
			if(NetworkCheck.nullCheck(aList.getPrefix())){
				AuthorName.append(aList.getPrefix() + " ");
			}
			if(NetworkCheck.nullCheck(aList.getFirstName())){
				AuthorName.append(aList.getFirstName() + " ");
			}
			if(NetworkCheck.nullCheck(aList.getMiddleName())){
				AuthorName.append(aList.getMiddleName() + " ");
			}
			if(NetworkCheck.nullCheck(aList.getLastName())){
				AuthorName.append(aList.getLastName() + " ");
			}
			if(NetworkCheck.nullCheck(aList.getSuffix())){
				AuthorName.append(aList.getSuffix() + " ");
			}
			// The name view is revealed only when at least one name part was appended.
			if(AuthorName.getText().length() > 0)
				AuthorName.setVisibility(View.VISIBLE);
			
			AuthorName.setTextColor(thm.getItemHeaderForeColor());

			
			// Title and employer each show only when present; otherwise they keep the visibility
			// set in the layout.
			TextView title = (TextView)authorProfileActivityView.findViewById(R.id.txt_title);
			if(NetworkCheck.nullCheck(aList.getTitle())){
				title.setText(aList.getTitle());
				title.setVisibility(View.VISIBLE);
			}
			
			TextView Employee = (TextView)authorProfileActivityView.findViewById(R.id.txt_Employer);
			if(NetworkCheck.nullCheck(aList.getEmployer())){
				Employee.setText(aList.getEmployer());
				Employee.setVisibility(View.VISIBLE);
			}
			
			
			// The description body shows whenever text exists. Its heading is revealed only when
			// the settings also carry a description label, but it is coloured in either case.
			if(NetworkCheck.nullCheck(aList.getDescription())){
				TextView DescriptionHeader = (TextView) authorProfileActivityView.findViewById(R.id.description_heading_txt);
				DescriptionHeader.setTextColor(thm.getPageForeColor());
				if(Author.getSetting()!=null && NetworkCheck.nullCheck(Author.getSetting().getDescriptionLabel())){
					DescriptionHeader.setVisibility(View.VISIBLE);
					DescriptionHeader.setText(Author.getSetting().getDescriptionLabel());
				}
				LinearLayout descriptionLayout = (LinearLayout)authorProfileActivityView.findViewById(R.id.ll_description_layout);
				descriptionLayout.setVisibility(View.VISIBLE);
				TextView description = (TextView)authorProfileActivityView.findViewById(R.id.abstract_Description);
				description.setText(aList.getDescription());
			}


			// Summary, detail info and notes follow one pattern. The section is revealed when its
			// HTML is present, its heading is shown only with a matching settings label, and the
			// HTML is rendered in a WebView with an empty base URL.
			LinearLayout summaryLayout = (LinearLayout) authorProfileActivityView.findViewById(R.id.ll_summary_layout);
			if(NetworkCheck.nullCheck(aList.getSummary())){
				summaryLayout.setVisibility(View.VISIBLE);
				WebView summaryTxt = (WebView) authorProfileActivityView.findViewById(R.id.Web_Summary_Webview);
				TextView abstract_HeaderText = (TextView)authorProfileActivityView.findViewById(R.id.summary_header_textview);
				abstract_HeaderText.setTextColor(thm.getPageForeColor());
				if(Author.getSetting()!=null && NetworkCheck.nullCheck(Author.getSetting().getSummaryLabel())){
						abstract_HeaderText.setVisibility(View.VISIBLE);
					abstract_HeaderText.setText(Author.getSetting().getSummaryLabel());
				}

				summaryTxt.loadDataWithBaseURL("", aList.getSummary(), "text/html", "UTF-8", "null");
			}


			LinearLayout detailInfoLayout = (LinearLayout) authorProfileActivityView.findViewById(R.id.ll_detail_layout);
			if(NetworkCheck.nullCheck(aList.getDetailInfo())){
				detailInfoLayout.setVisibility(View.VISIBLE);
				WebView detailTxt = (WebView) authorProfileActivityView.findViewById(R.id.Web_DetailInfo_WebView);
				TextView detail_HeaderText = (TextView)authorProfileActivityView.findViewById(R.id.detail_header_textview);
				detail_HeaderText.setTextColor(thm.getPageForeColor());
				if(Author.getSetting()!=null && NetworkCheck.nullCheck(Author.getSetting().getDetailInfoLabel())){
					detail_HeaderText.setVisibility(View.VISIBLE);
					detail_HeaderText.setText(Author.getSetting().getDetailInfoLabel());
				}
				detailTxt.loadDataWithBaseURL("", aList.getDetailInfo(), "text/html", "UTF-8", "null");
			}


			LinearLayout notesLayout = (LinearLayout) authorProfileActivityView.findViewById(R.id.ll_Notes_layout);
			if(NetworkCheck.nullCheck(aList.getNotes())){
				notesLayout.setVisibility(View.VISIBLE);
				WebView notes_detailTxt = (WebView) authorProfileActivityView.findViewById(R.id.notes_data_textview);
				TextView notes_HeaderText = (TextView)authorProfileActivityView.findViewById(R.id.notes_header_textview);
				notes_HeaderText.setTextColor(thm.getPageForeColor());
				if(Author.getSetting()!=null && NetworkCheck.nullCheck(Author.getSetting().getNotesLabel())){
					notes_HeaderText.setVisibility(View.VISIBLE);
					notes_HeaderText.setText(Author.getSetting().getNotesLabel());
				}
				notes_detailTxt.loadDataWithBaseURL("", aList.getNotes(), "text/html", "UTF-8", "null");
			}
			
			
			// The screen metrics scale every icon through NetworkCheck.getBitmap. The same metrics
			// object is reused for the social icons in the next stage.
			metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// The web, mail and phone icons are decoded, scaled and given the themed gradient
			// whether or not the author has those contact details.
			ImageButton webImage = (ImageButton) authorProfileActivityView.findViewById(R.id.Web);
			Bitmap imageUrl = BitmapFactory.decodeResource(getActivity().getResources(),
                    R.drawable.grey_web);
			Bitmap resizeBitmap = NetworkCheck.getBitmap(imageUrl, metrics);
			webImage.setImageDrawable(new BitmapDrawable(getResources(), resizeBitmap));
			webImage.setBackground(thm.getGradientColorCallMailWeb());

			ImageButton mailImage = (ImageButton) authorProfileActivityView.findViewById(R.id.mail);
			Bitmap imageUrl2 = BitmapFactory.decodeResource(getActivity().getResources(),
                    R.drawable.grey_mail);
			Bitmap resizeBitmap2 = NetworkCheck.getBitmap(imageUrl2, metrics);
			mailImage.setImageDrawable(new BitmapDrawable(getResources(), resizeBitmap2));
			mailImage.setBackground(thm.getGradientColorCallMailWeb());

			ImageButton phoneImage = (ImageButton) authorProfileActivityView.findViewById(R.id.tel);
			Bitmap imageUrl3 = BitmapFactory.decodeResource(getActivity().getResources(),
                    R.drawable.grey_phone);
			Bitmap resizeBitmap3 = NetworkCheck.getBitmap(imageUrl3, metrics);
			phoneImage.setImageDrawable(new BitmapDrawable(getResources(), resizeBitmap3));
			phoneImage.setBackground(thm.getGradientColorCallMailWeb());


			// These flags decide separators in the contact row. sp1/spp1 appear before the email
			// only if a phone is shown; sp2/spp2 appear before the website if a phone or an email
			// is shown. With a phone and a website but no email, only sp2/spp2 become visible.
			boolean isPhone = false;
			boolean isEmail = false;
			boolean isWeb = false;
			
			// Copied into fields even when null or empty, so the button handlers see exactly what
			// the record held.
			phone = aList.getPhone();
			Email = aList.getEmail();
			Web = aList.getWebSite();

			RelativeLayout telePhoneLayout = (RelativeLayout)authorProfileActivityView.findViewById(R.id.rel_tel);
			if(NetworkCheck.nullCheck(aList.getPhone())){
				telePhoneLayout.setVisibility(View.VISIBLE);
				isPhone = true;
				TextView telPhoneText = (TextView)authorProfileActivityView.findViewById(R.id.txt_tel);
				telPhoneText.setText(aList.getPhone());

				// The phone button is enabled only when a number exists; otherwise its enabled
				// state comes from the layout. Mail and web follow the same rule below.
				phoneImage.setClickable(true);
				phoneImage.setEnabled(true);




			}


			RelativeLayout emailLayout = (RelativeLayout)authorProfileActivityView.findViewById(R.id.rel_mail);
			if(NetworkCheck.nullCheck(aList.getEmail())){
				
				if(isPhone){
					TextView sp1 = (TextView)authorProfileActivityView.findViewById(R.id.sp1) ;
					TextView spp1 = (TextView)authorProfileActivityView.findViewById(R.id.spp1) ;
					sp1.setVisibility(View.VISIBLE);
					spp1.setVisibility(View.VISIBLE);
				}
				
				emailLayout.setVisibility(View.VISIBLE);
				isEmail = true;
				TextView emailTxt = (TextView)authorProfileActivityView.findViewById(R.id.txt_mail);
				emailTxt.setText(aList.getEmail());

				mailImage.setClickable(true);
				mailImage.setEnabled(true);

			}

			
			RelativeLayout webSiteLayout = (RelativeLayout)authorProfileActivityView.findViewById(R.id.rel_web);
			if(NetworkCheck.nullCheck(aList.getWebSite())){
				
				if(isEmail || isPhone){
					TextView sp2 = (TextView)authorProfileActivityView.findViewById(R.id.sp2) ;
					TextView spp2 = (TextView)authorProfileActivityView.findViewById(R.id.spp2) ;
					sp2.setVisibility(View.VISIBLE);
					spp2.setVisibility(View.VISIBLE);
				}
				
				webSiteLayout.setVisibility(View.VISIBLE);
				isWeb = true;
				TextView webSiteTxt = (TextView)authorProfileActivityView.findViewById(R.id.txt_web);
				webSiteTxt.setText(aList.getWebSite());

				webImage.setClickable(true);
				webImage.setEnabled(true);



			}

			
			// The bottom contact bar is revealed only if at least one of phone, email or website
			// was shown.
			if(isPhone || isEmail || isWeb){
				((LinearLayout) authorProfileActivityView.findViewById(R.id.ll_bottom_button_layout)).setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			// Any exception in this first stage ends the method here, which is what guarantees
			// aList and metrics are assigned for the stages below.
			e.printStackTrace();
			return;
		}

		// The outer try covers the social, address and document blocks. An exception in the social
		// block lands in its catch and skips the other two.
		try {
			// The social block needs the display-social setting, a social info object and at least
			// one of the four page URLs. Only inside this block are the URL fields assigned.
			if(Author.getSetting() != null && Author.getSetting().isDisplaySocialInfo()){
			if(aList.getAuthSocialInfoList()!=null ){
			SocialInfoList followMe = aList.getAuthSocialInfoList();

			if(NetworkCheck.nullCheck(followMe.getFacebookPageURL())|| NetworkCheck.nullCheck(followMe.getGooglePlusPageURL())||NetworkCheck.nullCheck(followMe.getLinkedInPageURL())||NetworkCheck.nullCheck(followMe.getTwitterPageURL())){
				LinearLayout authorFollowLayout = (LinearLayout) authorProfileActivityView.findViewById(R.id.ll_Follow_me_layout);
				TextView followMeText = (TextView)authorProfileActivityView.findViewById(R.id.follow_me_header_textview);
				followMeText.setTextColor(thm.getPageForeColor());

				
				facebookUrl = followMe.getFacebookPageURL();
				GooglePlusUrl = followMe.getGooglePlusPageURL();
				LinkedInUrl = followMe.getLinkedInPageURL();
				TwitterUrl = followMe.getTwitterPageURL();

				
				authorFollowLayout.setVisibility(View.VISIBLE);
				// The follow-me heading is made visible only with a non-empty social label; it is
				// coloured either way.
				if(NetworkCheck.nullCheck(Author.getSetting().getSocialInfoLabel())){
					TextView follow_HeaderText = (TextView)authorProfileActivityView.findViewById(R.id.follow_me_header_textview);
					follow_HeaderText.setVisibility(View.VISIBLE);
					follow_HeaderText.setText(Author.getSetting().getSocialInfoLabel());
				}

				// Each social button gets its scaled icon. When its URL is present it is enabled
				// and given its active background; when the URL is missing it is disabled and
				// keeps its layout background.
				ImageButton facebookButton = (ImageButton) authorProfileActivityView.findViewById(R.id.author_facebook);

				Bitmap imageUrl4 = BitmapFactory.decodeResource(getActivity().getResources(),
						R.drawable.social_facebook);
				Bitmap resizeBitmap4 = NetworkCheck.getBitmap(imageUrl4, metrics);
				facebookButton.setImageDrawable(new BitmapDrawable(getResources(), resizeBitmap4));

				if(NetworkCheck.nullCheck(facebookUrl)){
					facebookButton.setClickable(true);
					facebookButton.setEnabled(true);
					facebookButton.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
				}
				else{
					facebookButton.setClickable(false);
					facebookButton.setEnabled(false);
				}


				// Google Plus is hidden, yet its icon and enabled state are still set up like the
				// others.
				ImageButton googleplusButton = (ImageButton) authorProfileActivityView.findViewById(R.id.author_googleplus);
				googleplusButton.setVisibility(View.GONE);
				Bitmap imageUrl5 = BitmapFactory.decodeResource(getActivity().getResources(),
						R.drawable.social_gplus);
				Bitmap resizeBitmap5 = NetworkCheck.getBitmap(imageUrl5, metrics);
				googleplusButton.setImageDrawable(new BitmapDrawable(getResources(), resizeBitmap5));
				if(NetworkCheck.nullCheck(GooglePlusUrl)){
					googleplusButton.setClickable(true);
					googleplusButton.setEnabled(true);
					googleplusButton.setBackgroundResource(R.drawable.google_plus_back_button_active);
				}
				else{
					googleplusButton.setClickable(false);
					googleplusButton.setEnabled(false);
				}
				

				ImageButton linkedInButton = (ImageButton) authorProfileActivityView.findViewById(R.id.author_linkedin);
				Bitmap imageUrl6 = BitmapFactory.decodeResource(getActivity().getResources(),
						R.drawable.social_linkedin);
				Bitmap resizeBitmap6 = NetworkCheck.getBitmap(imageUrl6, metrics);
                linkedInButton.setImageDrawable(new BitmapDrawable(getResources(), resizeBitmap6));
                
				if(NetworkCheck.nullCheck(LinkedInUrl)){
					linkedInButton.setClickable(true);
					linkedInButton.setEnabled(true);
					linkedInButton.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
				}
				else{
					linkedInButton.setClickable(false);
					linkedInButton.setEnabled(false);
				}
				

				ImageButton twitterButton = (ImageButton) authorProfileActivityView.findViewById(R.id.author_twitter);
				Bitmap imageUrl7 = BitmapFactory.decodeResource(getActivity().getResources(),
						R.drawable.social_twitter);
				Bitmap resizeBitmap7 = NetworkCheck.getBitmap(imageUrl7, metrics);
				twitterButton.setImageDrawable(new BitmapDrawable(getResources(), resizeBitmap7));
				if(NetworkCheck.nullCheck(TwitterUrl)){
					twitterButton.setClickable(true);
					twitterButton.setEnabled(true);
					twitterButton.setBackgroundResource(R.drawable.twitter_button_draw_active);
				}
				else{
					twitterButton.setClickable(false);
					twitterButton.setEnabled(false);
				}


			}
			}
			}
			
			// The address block has its own try, so a failure here still lets the document block
			// run.
			try{
				if(Author.getSetting() != null && Author.getSetting().isDisplayAddress()){
				LinearLayout addressLayout = (LinearLayout)authorProfileActivityView.findViewById(R.id.address_layout);
				TextView addressTxt = (TextView) authorProfileActivityView.findViewById(R.id.address_header);
				addressTxt.setTextColor(thm.getPageForeColor());
				// The address section is considered only when at least one address part has a
				// value.
				if(NetworkCheck.nullCheck(aList.getAddressLine1()) || NetworkCheck.nullCheck(aList.getAddressLine2())|| NetworkCheck.nullCheck(aList.getAddressLine3()) || NetworkCheck.nullCheck(aList.getCity()) || NetworkCheck.nullCheck(aList.getState()) || NetworkCheck.nullCheck(aList.getCountry()) || NetworkCheck.nullCheck(aList.getPostalCode())){

					// address_layout itself becomes visible only when an address label exists. The
					// header and line views below are revealed independently of it.
					if(!TextUtils.isEmpty(Author.getSetting().getAddressLabel())){
						addressLayout.setVisibility(View.VISIBLE);
						addressTxt.setText(Author.getSetting().getAddressLabel());
					}
					addressTxt.setVisibility(View.VISIBLE);
					TextView addressLine1 = (TextView)authorProfileActivityView.findViewById(R.id.address_1_textview);
					TextView addressLine2 = (TextView)authorProfileActivityView.findViewById(R.id.address_2_textview);
					TextView addressLine3 = (TextView)authorProfileActivityView.findViewById(R.id.address_3_textview);

					// Each of the three address lines is shown only when it has a value.
					if(NetworkCheck.nullCheck(aList.getAddressLine1())){
						addressLine1.setVisibility(View.VISIBLE);
						addressLine1.setText(aList.getAddressLine1());
					}
					if(NetworkCheck.nullCheck(aList.getAddressLine2())){
						addressLine2.setVisibility(View.VISIBLE);
						addressLine2.setText(aList.getAddressLine2());
					}
					if(NetworkCheck.nullCheck(aList.getAddressLine3())){
						addressLine3.setVisibility(View.VISIBLE);
						addressLine3.setText(aList.getAddressLine3());
					}
					// City zip state
					String city = null;
					String state = null;
					String zipcode = null;
					boolean isCityStateZipCode = false;
					// Formats the city, state and postal code into one line: all three give
					// "Springfield, IL 62701", a city and code give "Springfield 62701", a state
					// and code give "IL, 62701", a code alone gives "62701", and a city alone
					// gives "Springfield".
					TextView cityStateZip = (TextView) authorProfileActivityView.findViewById(R.id.Sponser_city_state_zipcode);
					if(NetworkCheck.nullCheck(aList.getCity())){
						isCityStateZipCode = true;
						city = aList.getCity();
					}
					if(NetworkCheck.nullCheck(aList.getState())){
						isCityStateZipCode = true;
						state = aList.getState();
					}


					if(NetworkCheck.nullCheck(aList.getPostalCode())){
						isCityStateZipCode = true;
						zipcode = aList.getPostalCode();
					}
					if(isCityStateZipCode){
						cityStateZip.setVisibility(View.VISIBLE);

						// The city branch writes first with setText. The two checks below fill the
						// line only when nothing was written, which covers the cases with no city.
						if(NetworkCheck.nullCheck(aList.getCity())){
							cityStateZip.setText(aList.getCity());
							if(NetworkCheck.nullCheck(aList.getState())){
								cityStateZip.append(", " +  state);
								if(NetworkCheck.nullCheck(zipcode)){
									cityStateZip.append(" " + zipcode);
								}
							}else if(NetworkCheck.nullCheck(zipcode)){
								cityStateZip.append(" " + zipcode);
							}
						}

						
						// Reached with empty text only when there is no city; the line then starts
						// with the state if present.
						if(cityStateZip.getText().length() <= 0){
							if(NetworkCheck.nullCheck(state)){
								cityStateZip.setText(state );
								if(NetworkCheck.nullCheck(zipcode)){
									cityStateZip.append(", " +  zipcode);
								}
							}
						}
						
						// Last fallback: only the postal code is left.
						if(cityStateZip.getText().length() <= 0){
							if(NetworkCheck.nullCheck(zipcode)){
								cityStateZip.setText(zipcode);
							}
						}
						//Country
						TextView country = (TextView)authorProfileActivityView.findViewById(R.id.country);
						// The country is shown only inside the city/state/postal-code branch, so
						// an address whose only value is a country does not show it.
						if(NetworkCheck.nullCheck(aList.getCountry())){
							country.setVisibility(View.VISIBLE);
							country.setText(aList.getCountry().trim());
						}

					}
				}
				
				
			}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			/**
			 * 
			 * Add Document Dynamically
			 */
			try{
			// The documents section needs the display-document setting and a non-empty list. Each
			// document becomes one inflated row added in list order. The heading row appears only
			// with a document label.
			LinearLayout documentList_Layout = (LinearLayout) authorProfileActivityView.findViewById(R.id.author_ll_document_list_layout);
			if(Author.getSetting() != null && Author.getSetting().isDisplayDocument() && (aList.getAuthDocumentList() != null && aList.getAuthDocumentList().size() > 0) ){
				documentList_Layout.setVisibility(View.VISIBLE);
				if(NetworkCheck.nullCheck(Author.getSetting().getDocumentLabel())){
					TextView docLabel = (TextView) authorProfileActivityView.findViewById(R.id.author_document_list_header_textview);
					docLabel.setText(Author.getSetting().getDocumentLabel());
					docLabel.setTextColor(thm.getPageForeColor());

					RelativeLayout header_Layout = (RelativeLayout) authorProfileActivityView.findViewById(R.id.rl_of_doc_header);
					header_Layout.setVisibility(View.VISIBLE);
					header_Layout.setBackgroundColor(thm.getPageBackColor());
				}
					// The list is read once; the loop below inflates a fresh row view for every
					// entry.
					List<EventDocumentList> docLists = aList.getAuthDocumentList();
				for(EventDocumentList eventdocumentlist : docLists){
				LayoutInflater inflaterObj1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View docorveiwProfile2 = inflaterObj1.inflate(R.layout.document_custom_layout, null);

					TextView docName = (TextView) docorveiwProfile2.findViewById(R.id.doc_name_textview);
					TextView docType = (TextView) docorveiwProfile2.findViewById(R.id.doc_type_textview);
					TextView docMimeType = (TextView) docorveiwProfile2.findViewById(R.id.doc_mime_type_textview);
					TextView accessCode = (TextView) docorveiwProfile2.findViewById(R.id.access_code);
					TextView isAuth = (TextView) docorveiwProfile2.findViewById(R.id.isAuth);

					// Hidden text views inside the row keep the access code, the authentication
					// flag and the path, so code that has only the row view can read them back.
					if(NetworkCheck.nullCheck(eventdocumentlist.getAccessCode())){
						accessCode.setText(eventdocumentlist.getAccessCode());
					}

					// Stored as the text "true" or "false"; the lock icon below mirrors the same
					// flag.
					isAuth.setText(""+eventdocumentlist.isIsAuthenticationRequired());

					ImageView lockAuth = (ImageView)docorveiwProfile2.findViewById(R.id.auth_lock);
					if(eventdocumentlist.isIsAuthenticationRequired()){
						lockAuth.setVisibility(View.VISIBLE);
					}else{
						lockAuth.setVisibility(View.GONE);
					}




					TextView eDOPath = (TextView) docorveiwProfile2.findViewById(R.id.edo_path);

					TextView documentkeyText = (TextView) docorveiwProfile2.findViewById(R.id.doc_key_textview);
					ImageView imgPreview = (ImageView) docorveiwProfile2.findViewById(R.id.imageView1);
					ProgressBar progres = (ProgressBar) docorveiwProfile2.findViewById(R.id.doc_pdf_progressbar);
					Button Downlaoadbuttond = (Button) docorveiwProfile2.findViewById(R.id.doc_pdf_btn);

					// The local copy is looked for at the external storage root plus the document
					// path. When it exists, the preview is hidden and the button is shown instead.
					File localDocument = new File(Environment.getExternalStorageDirectory()+"/"+eventdocumentlist.getEDO_Path());
					if(localDocument.exists()){
						imgPreview.setVisibility(View.GONE);
						Downlaoadbuttond.setVisibility(View.VISIBLE);
					}

					// Remembers the tapped row in docView before anything else. On API 23 and
					// above, both storage permissions must already be granted for the download to
					// start now. Otherwise allowPermissionForFile asks for them, and
					// onRequestPermissionsResult later calls onDocumentListClicked with the same
					// docView.
					docorveiwProfile2.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {

							docView  = v;
							// handle Android 6.0 runtime permission
							if (Build.VERSION.SDK_INT >= 23) {
								// for marshmallow
								if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
										== PackageManager.PERMISSION_GRANTED
										&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
										== PackageManager.PERMISSION_GRANTED) {
									try {
										onDocumentListClicked();
									}
									catch(Exception e){
										e.printStackTrace();
									}
								} else {
									allowPermissionForFile();
								}
							} else {
								// for lower than marshmallow devices
								try {
									onDocumentListClicked();
								}
								catch(Exception e){
									e.printStackTrace();
								}
							}

						}
					});

				
				// Name and size are shown only when present. The MIME type is written into the row
				// but kept hidden.
				if(NetworkCheck.nullCheck(eventdocumentlist.getEDO_Name())){
					docName.setVisibility(View.VISIBLE);
					docName.setText(eventdocumentlist.getEDO_Name());
				}
				if(NetworkCheck.nullCheck(eventdocumentlist.getEDO_Size())){
					docType.setVisibility(View.VISIBLE);
					docType.setText(eventdocumentlist.getEDO_Size());
				}
				
				if(NetworkCheck.nullCheck(eventdocumentlist.getLDT_MIMEType())){
					docMimeType.setVisibility(View.GONE);
					docMimeType.setText(eventdocumentlist.getLDT_MIMEType());
				}
				
				// This hidden path text is what onDocumentListClicked reads to build the local
				// file path and the download URL.
				eDOPath.setText(eventdocumentlist.getEDO_Path());
				
				documentList_Layout.addView(docorveiwProfile2);
				} 
			}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

			// Themes and labels the abstract header. The abstract heading text appears only when
			// the settings carry an abstract label.
			LinearLayout  authorAbstract;
			try {
					authorAbstract = (LinearLayout) authorProfileActivityView.findViewById(R.id.author_abstract_layout);
					RelativeLayout linearLayout = (RelativeLayout)authorProfileActivityView.findViewById(R.id.ll_abstract_header);
					linearLayout.setBackgroundColor(thm.getPageBackColor());
					TextView activityHeader = (TextView) authorProfileActivityView.findViewById(R.id.abstract_header_textview);
					if (Author.getSetting() != null && NetworkCheck.nullCheck(Author.getSetting().getAbstractLabel())) {
						activityHeader.setText(Author.getSetting().getAbstractLabel());
						activityHeader.setTextColor(thm.getPageForeColor());
						activityHeader.setVisibility(View.VISIBLE);
					}
			}
			catch(Exception e){
				e.printStackTrace();
				// Returning here skips both the abstract list and the additional info section.
				return;
			}

			// Groups abstracts by day. The first pass collects the distinct millisecond values
			// found in the raw date strings; the second pass builds one dated header per value
			// followed by the matching abstract rows.
			try {
					if(aList.getAuthAbstactList()!=null) {
						Set<String> Abstract_Unique_Date = new TreeSet<>();
						List<Long> longAbstractDate = new ArrayList<Long>();

						//Round one for find out unique dates
						for (AbstractsList abstractInfoList : aList.getAuthAbstactList()) {
							String AbstractDate = abstractInfoList.getDate();
							if (NetworkCheck.nullCheck(AbstractDate)) {

								int firstIndex;
								// For a raw value such as Date(1500000000000+0000) there is no
								// "(-", so firstIndex points at "(". The "+" branch below then
								// cuts the text between "(" and the last "+", which gives
								// 1500000000000.
								if (AbstractDate.indexOf("(-") == -1) {
									firstIndex = AbstractDate.indexOf("(");
								} else {
									firstIndex = AbstractDate.indexOf("(-") + 1;
									AbstractDate = AbstractDate.substring(firstIndex + 1);
								}


								// An offset written with "-" is cut at its last "-", and one
								// written with "+" at its last "+". A dated value with neither
								// sign adds no entry.
								if (AbstractDate.contains("-")) {
									int dateLastIndex = AbstractDate.lastIndexOf("-");
									String dateVal = AbstractDate.substring(firstIndex + 1, dateLastIndex);
									Abstract_Unique_Date.add(String.valueOf(Long.valueOf(dateVal)));
								} else if (AbstractDate.contains("+")) {
									int dateLastIndex = AbstractDate.lastIndexOf("+");
									String dateVal = AbstractDate.substring(firstIndex + 1, dateLastIndex);
									Abstract_Unique_Date.add(String.valueOf(Long.valueOf(dateVal)));
								}

							} else {
								// "1" stands for an abstract with no date, and later produces the
								// "NO DATE" header.
								Abstract_Unique_Date.add("1");
							}
						}

						// The TreeSet holds strings, so it sorts character by character: "1" comes
						// before any longer millisecond value, and values with the same number of
						// digits come out in numeric order.
						Iterator<String> uniqueDateIterator = Abstract_Unique_Date.iterator();
						Log.d(TAG, "setAuthorprofileData: Abstract_Unique_Date--->" + Abstract_Unique_Date.toString());

						while (uniqueDateIterator.hasNext()) {
							String s = uniqueDateIterator.next();
							if (s.equals("1")) {
								longAbstractDate.add(Long.valueOf("1"));
							} else {
								Log.d(TAG, "setAuthorprofileData: itr0----->" + uniqueDateIterator.hasNext());
								longAbstractDate.add(Long.valueOf(s));
							}
						}
						Log.d(TAG, "setAuthorprofileData: longAbstractDate----->" + longAbstractDate.size());


						// Header dates are shown as full month name, two-digit day and four-digit
						// year, in US English, using UTC so the day does not shift with the device
						// time zone.
						final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
						simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

						// One header row per distinct value, inflated from the same item layout
						// with the arrow hidden and the date strip shown.
						for (int a = 0; a < longAbstractDate.size(); a++) {

							LayoutInflater hdrinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View headerView = hdrinflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);

							((ImageView) headerView.findViewById(R.id.imageView1)).setVisibility(View.GONE);

							RelativeLayout date_ll = ((RelativeLayout) headerView.findViewById(R.id.commom_date_ll));
							date_ll.setBackgroundColor(thm.getPageBackColor());
							date_ll.setVisibility(View.VISIBLE);

							ImageView imageView = (ImageView) headerView.findViewById(R.id.imageView11);
							imageView.setColorFilter(thm.getHeaderBackColor());
							TextView date = (TextView) headerView.findViewById(R.id.common_date);
							date.setTextColor(thm.getPageForeColor());

							date.setVisibility(View.VISIBLE);

							// The Long is unboxed and compared numerically with 1; the sentinel
							// value gets the "NO DATE" label.
							if (longAbstractDate.get(a) != 1) {
								date.setText(simpleDateFormat.format(new Date(longAbstractDate.get(a))));
							} else {
								date.setText("NO DATE");
							}

							authorAbstract.addView(headerView);

							// Inside each date group the full abstract list is split and sorted
							// again. Abstracts with a code come first, ordered by code ignoring
							// case; those without a code follow, ordered by title. A missing code
							// or title counts as "".
							ArrayList<AbstractsList> ListWithOutAbstractcode = new ArrayList<>();
							ArrayList<AbstractsList> ListWithAbstractcode = new ArrayList<>();

							ArrayList<AbstractsList> sortedList = new ArrayList<>();

							//sorting into different list
							for (AbstractsList abstractList : aList.getAuthAbstactList()) {
								if (!TextUtils.isEmpty(abstractList.getAbstractCode())) {
									ListWithAbstractcode.add(abstractList);
								} else {
									ListWithOutAbstractcode.add(abstractList);
								}
							}

							//With abstract code sorting..
							Collections.sort(ListWithAbstractcode, new Comparator<AbstractsList>() {
								public int compare(AbstractsList s1, AbstractsList s2) {
									String activityCode1 = !TextUtils.isEmpty(s1.getAbstractCode()) ? s1.getAbstractCode() : "";
									String activityCode2 = !TextUtils.isEmpty(s2.getAbstractCode()) ? s2.getAbstractCode() : "";
									return (activityCode1 != null ? activityCode1 : "").compareToIgnoreCase((activityCode2 != null ? activityCode2 : ""));
								}
							});

							//Without abstract code sorting...
							Collections.sort(ListWithOutAbstractcode, new Comparator<AbstractsList>() {
								public int compare(AbstractsList s1, AbstractsList s2) {
									String activityTit1 = !TextUtils.isEmpty(s1.getAbstractTitle()) ? s1.getAbstractTitle() : "";
									String activityTit2 = !TextUtils.isEmpty(s2.getAbstractTitle()) ? s2.getAbstractTitle() : "";
									return (activityTit1 != null ? activityTit1 : "").compareToIgnoreCase((activityTit2 != null ? activityTit2 : ""));
								}
							});

							//Adding all lists in one
							sortedList.addAll(ListWithAbstractcode);
							sortedList.addAll(ListWithOutAbstractcode);


							// Tags the rows "activity0", "activity1" and so on. The counter
							// restarts for each date group.
							int sessionClickCount = 0;

							for (AbstractsList info : sortedList) {

								// A dated abstract goes under a header when its raw date string
								// contains that header's millisecond digits. Dated abstracts never
								// go under the NO DATE header, because of the check against 1.
								if (NetworkCheck.nullCheck(info.getDate())) {

									if (longAbstractDate.get(a) != 1 && info.getDate().contains(String.valueOf(longAbstractDate.get(a)))) {

										// The abstract container is revealed only when at least
										// one row is added.
										authorAbstract.setVisibility(View.VISIBLE);
										LayoutInflater inflaterObj = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										View paragraph = inflaterObj.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
										paragraph.setOnClickListener(AbstractListClickListener);
										paragraph.setTag("activity" + sessionClickCount);
										sessionClickCount++;

										TextView title = (TextView) paragraph.findViewById(R.id.activitytitle);
										title.setTextColor(thm.getItemHeaderForeColor());
										TextView startTime = (TextView) paragraph.findViewById(R.id.activity_time);
										TextView code = (TextView) paragraph.findViewById(R.id.program_code);
										TextView abstractCode = (TextView) paragraph.findViewById(R.id.activity_location);
										TextView abstractkeyTxt = (TextView) paragraph.findViewById(R.id.presenter_activity_list_activity_key);
										ImageView imgArrow = (ImageView)paragraph.findViewById(R.id.imageView1);
										// Showing the title also reveals the info block and the
										// arrow.
										if(NetworkCheck.nullCheck(info.getAbstractTitle())){
											((LinearLayout)paragraph.findViewById(R.id.activity_info)).setVisibility(View.VISIBLE);
											title.setVisibility(View.VISIBLE);
											title.setText(info.getAbstractTitle());
											imgArrow.setVisibility(View.VISIBLE);
										}

										String startTimeText = "";
										if(NetworkCheck.nullCheck(info.getStartTime())){
											startTime.setVisibility(View.VISIBLE);
											((LinearLayout)paragraph.findViewById(R.id.activity_info)).setVisibility(View.VISIBLE);
											startTimeText = info.getStartTime();
											imgArrow.setVisibility(View.VISIBLE);
										}
										String endTimeText = "";
										if(NetworkCheck.nullCheck(info.getEndTime())){
											startTime.setVisibility(View.VISIBLE);
											((LinearLayout)paragraph.findViewById(R.id.activity_info)).setVisibility(View.VISIBLE);
											endTimeText = info.getEndTime();
											imgArrow.setVisibility(View.VISIBLE);
										}
										startTime.setVisibility(View.GONE);
										startTime.setText(startTimeText + " - " + endTimeText);

										// The type and subcategory display names are shown only
										// when non-empty and hidden otherwise.
										TextView activityType = (TextView) paragraph.findViewById(R.id.activity_type);
										if (!TextUtils.isEmpty(info.getAbstractTypeDisplayName())) {
											activityType.setVisibility(View.VISIBLE);
											activityType.setText(info.getAbstractTypeDisplayName());
										} else {
											activityType.setVisibility(View.GONE);
										}
										TextView activityCategory = (TextView) paragraph.findViewById(R.id.activity_topic);
										if (!TextUtils.isEmpty(info.getAbstractSubCategotyDisplayName())) {
											activityCategory.setVisibility(View.VISIBLE);
											activityCategory.setText(info.getAbstractSubCategotyDisplayName());
										} else {
											activityCategory.setVisibility(View.GONE);
										}

										Log.d(TAG, "setAuthorprofileData:getAbstractTypeName--->" + info.getAbstractTypeName());
										Log.d(TAG, "setAuthorprofileData:getAbstractCategotyName--->" + info.getAbstractSubCategotyDisplayName());

										// The abstract code is placed in the activity_location
										// view and the program code in the program_code view.
										if (NetworkCheck.nullCheck(info.getAbstractCode())) {
											abstractCode.setVisibility(View.VISIBLE);
											abstractCode.setText(info.getAbstractCode());
										}
										if (NetworkCheck.nullCheck(info.getProgramCode())) {
											code.setVisibility(View.VISIBLE);
											code.setText(info.getProgramCode());
										}
										// The hidden key that AbstractListClickListener reads when
										// this row is tapped.
										abstractkeyTxt.setText(info.getEventAbstractKEY());
										authorAbstract.addView(paragraph);
									}
								} else {
									// abstracts without a date are listed under every date header
									authorAbstract.setVisibility(View.VISIBLE);
									// Builds exactly the same row as the dated branch; this copy
									// runs for abstracts that have no date.
									LayoutInflater inflaterObj = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View paragraph = inflaterObj.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
									paragraph.setOnClickListener(AbstractListClickListener);
									paragraph.setTag("activity" + sessionClickCount);
									sessionClickCount++;

									TextView title = (TextView) paragraph.findViewById(R.id.activitytitle);
									title.setTextColor(thm.getItemHeaderForeColor());
									TextView startTime = (TextView) paragraph.findViewById(R.id.activity_time);
									TextView code = (TextView) paragraph.findViewById(R.id.program_code);
									TextView abstractCode = (TextView) paragraph.findViewById(R.id.activity_location);
									TextView abstractkeyTxt = (TextView) paragraph.findViewById(R.id.presenter_activity_list_activity_key);
									ImageView imgArrow = (ImageView)paragraph.findViewById(R.id.imageView1);
									if(NetworkCheck.nullCheck(info.getAbstractTitle())){
										((LinearLayout)paragraph.findViewById(R.id.activity_info)).setVisibility(View.VISIBLE);
										title.setVisibility(View.VISIBLE);
										title.setText(info.getAbstractTitle());
										imgArrow.setVisibility(View.VISIBLE);
									}

									String startTimeText = "";
									if(NetworkCheck.nullCheck(info.getStartTime())){
										startTime.setVisibility(View.VISIBLE);
										((LinearLayout)paragraph.findViewById(R.id.activity_info)).setVisibility(View.VISIBLE);
										startTimeText = info.getStartTime();
										imgArrow.setVisibility(View.VISIBLE);
									}
									String endTimeText = "";
									if(NetworkCheck.nullCheck(info.getEndTime())){
										startTime.setVisibility(View.VISIBLE);
										((LinearLayout)paragraph.findViewById(R.id.activity_info)).setVisibility(View.VISIBLE);
										endTimeText = info.getEndTime();
										imgArrow.setVisibility(View.VISIBLE);
									}
									startTime.setVisibility(View.GONE);
									startTime.setText(startTimeText + " - " + endTimeText);

									TextView activityType = (TextView) paragraph.findViewById(R.id.activity_type);
									if (!TextUtils.isEmpty(info.getAbstractTypeDisplayName())) {
										activityType.setVisibility(View.VISIBLE);
										activityType.setText(info.getAbstractTypeDisplayName());
									} else {
										activityType.setVisibility(View.GONE);
									}
									TextView activityCategory = (TextView) paragraph.findViewById(R.id.activity_topic);
									if (!TextUtils.isEmpty(info.getAbstractSubCategotyDisplayName())) {
										activityCategory.setVisibility(View.VISIBLE);
										activityCategory.setText(info.getAbstractSubCategotyDisplayName());
									} else {
										activityCategory.setVisibility(View.GONE);
									}

									if (NetworkCheck.nullCheck(info.getAbstractCode())) {
										abstractCode.setVisibility(View.VISIBLE);
										abstractCode.setText(info.getAbstractCode());
									}
									if (NetworkCheck.nullCheck(info.getProgramCode())) {
										code.setVisibility(View.VISIBLE);
										code.setText(info.getProgramCode());
									}
									abstractkeyTxt.setText(info.getEventAbstractKEY());
									authorAbstract.addView(paragraph);
								}
							}
					}
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
			/**
			 * 
			 * Add Additional Info dynamically
			 */
			
			if(Author.getSetting()!=null && Author.getSetting().isDisplayAdditionalInfo()){
				// The additional info section needs the display setting and a non-empty list. The
				// container is always revealed then, but the heading row only appears with a
				// label.
				if(aList.getAuthAddinfoList()!=null && aList.getAuthAddinfoList().size() >0){
					LinearLayout authorAdditionalInfo = (LinearLayout) authorProfileActivityView.findViewById(R.id.author_ll_additional_info_layout);
					TextView addHead = (TextView) authorProfileActivityView.findViewById(R.id.author_additional_header_textview);
					addHead.setTextColor(thm.getPageForeColor());
					RelativeLayout linearLayout = (RelativeLayout)authorProfileActivityView.findViewById(R.id.ll_add_info_header);
					linearLayout.setBackgroundColor(thm.getPageBackColor());
					authorAdditionalInfo.setVisibility(View.VISIBLE);
					if(NetworkCheck.nullCheck(Author.getSetting().getAdditionalInfoLabel())){
						addHead.setText(Author.getSetting().getAdditionalInfoLabel());
						addHead.setVisibility(View.VISIBLE);
						linearLayout.setVisibility(View.VISIBLE);
					}
						List<EventAdditionalInfoList> infoList = aList.getAuthAddinfoList();
					// One row per entry. The key goes into a hidden view, and each of heading,
					// description, summary, detail and notes is shown when present and set to GONE
					// otherwise, so no empty lines remain.
					for(EventAdditionalInfoList info : infoList){
					LayoutInflater inflaterObj = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View paragraph = inflaterObj.inflate(R.layout.presenter_info_activity_additional_info_custom_layout, null);

					TextView additionalHeading = (TextView) paragraph.findViewById(R.id.additional_Heading);
					additionalHeading.setTextColor(thm.getItemHeaderForeColor());
					TextView additionalDescription = (TextView) paragraph.findViewById(R.id.additional_description);
					TextView additionalSummary = (TextView) paragraph.findViewById(R.id.additional_summary);
					TextView additionalDetailInfo = (TextView) paragraph.findViewById(R.id.additional_detailinfo);
					TextView additionalNotes = (TextView)paragraph.findViewById(R.id.additional_notes);
					TextView additionalInfoKEYTxt = (TextView) paragraph.findViewById(R.id.AdditionalInfoKEY);
					
					
					additionalInfoKEYTxt.setText(info.getAdditionalInfoKEY());
					if(NetworkCheck.nullCheck(info.getHeading())){
						additionalHeading.setVisibility(View.VISIBLE);
						additionalHeading.setText(info.getHeading());
					}
					else
						additionalHeading.setVisibility(View.GONE);
					
					if(NetworkCheck.nullCheck(info.getDescription())){
						additionalDescription.setVisibility(View.VISIBLE);
						additionalDescription.setText(info.getDescription());
					}
					else
						additionalDescription.setVisibility(View.GONE);
					
					if(NetworkCheck.nullCheck(info.getSummary())){
						additionalSummary.setVisibility(View.VISIBLE);
						additionalSummary.setText(info.getSummary());
					}
					else
						additionalSummary.setVisibility(View.GONE);
					
					if(NetworkCheck.nullCheck(info.getDetailInfo())){
						additionalDetailInfo.setVisibility(View.VISIBLE);
						additionalDetailInfo.setText(info.getDetailInfo());
					}
					else
						additionalDetailInfo.setVisibility(View.GONE);
					
					if(NetworkCheck.nullCheck(info.getNotes())){
						additionalNotes.setVisibility(View.VISIBLE);
						additionalNotes.setText(info.getNotes());
					}
					else
						additionalNotes.setVisibility(View.GONE);
					authorAdditionalInfo.addView(paragraph);
					}
				}
			}
			}
			catch(Exception e){
				e.printStackTrace();
			}
	}
	
	/**
	 * Starts the download for the row held in docView, so docView must have been set by a row tap
	 * first. The download URL is the image base URL plus the row's stored path; it is also
	 * recorded on the host activity and then handed to NetworkCheck.downloadDpcumentsWithAuth
	 * together with the row view.
	 */
	public void onDocumentListClicked() {
		TextView eDOPathTextView = (TextView)docView.findViewById(R.id.edo_path);

		ProgressBar progres = (ProgressBar) docView.findViewById(R.id.doc_pdf_progressbar);
		Button Downlaoadbuttond = (Button) docView.findViewById(R.id.doc_pdf_btn);

		File localDocument = new File(Environment.getExternalStorageDirectory()+"/"+eDOPathTextView.getText().toString());
		// Both NetworkCheck.checkNetworkConnection and checkNetworkConnectionWithWifi must pass.
		// If either fails, an alert is shown and the row's button and progress bar are hidden.
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){

				String url = ApplicationClass.EventsUrlImage+eDOPathTextView.getText().toString();
				mainFragmentActivity.setDocumentpath(url);
				NetworkCheck.downloadDpcumentsWithAuth(getActivity(), docView , url);
			}else{
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

				Downlaoadbuttond.setVisibility(View.GONE);
				progres.setVisibility(View.GONE);
			}
		}else{
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
			Downlaoadbuttond.setVisibility(View.GONE);
			progres.setVisibility(View.GONE);
		}
	}
	
	// For mail button
	public void mailButtonEvent(View v) {

		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);

			// Opens a chooser for a plain-text send intent addressed to the stored Email, with an
			// empty chooser title. Any failure is only printed.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { Email });
			getActivity().startActivity(Intent.createChooser(emailIntent, ""));

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Shows a one-entry "Call" popup. Choosing it places the call, first asking for CALL_PHONE
	 * under request code 1 when not yet granted.
	 */
	public void telButtonEvent(View v) {
		// Uses the custom dialog theme, with no title bar and a transparent window so that only
		// the popup layout is visible.
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.custom_sort_popup);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		final ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);

		final ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);

		dialog.setCancelable(true);

		// The dialog is shown first; the list adapter and listeners are attached right after.
		dialog.show();

		// "Call" is the only entry, so any tap on the list takes the call path.
		final List<String> categoryList = new ArrayList<String>();
		categoryList.add("Call");


		SpinnerAdapter adapter;
		adapter = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items,categoryList);

		ivCloseActionPopup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		lvActionPopup.setAdapter(adapter);

		lvActionPopup.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				{
					try{
						// The chosen entry is stored for SpinnerAdapter's colouring. The dialog is
						// dismissed after the tap whether the call starts, waits for permission or
						// fails.
						sortByValue = categoryList.get(position).toString();


						if(sortByValue.equals("Call")) {
							if (Build.VERSION.SDK_INT >= 23) {
								if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
										!= PackageManager.PERMISSION_GRANTED) {

									// Requested through the fragment, so the answer arrives in
									// this class's onRequestPermissionsResult under code 1, which
									// places the call if permission was granted.
									requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
								} else {
									getCalled();
								}
							} else {
								getCalled();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Resumes the action that waited for permission. Code 1 places a call. Code 3 needs both
	 * storage grants, in the order allowPermissionForFile asks for them, before the download. Code
	 * 143 needs the single read grant. Empty result arrays do nothing. Denials are passed to the
	 * superclass, and other codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				} else if (grantResults.length > 0) {
					getCalled();
				}
				return;
			}

			case 3:{
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1]
							== PackageManager.PERMISSION_GRANTED) {
						// Uses the docView saved when the row was tapped before the permission
						// prompt.
						onDocumentListClicked();
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				return;
			}
			case 143: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						try {
							onDocumentListClicked();
						}
						catch(Exception e){
							e.printStackTrace();
						}
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				return;
			}
		}
	}

	/**
	 * Dials the stored phone number directly with ACTION_CALL. On API 23 and above, telButtonEvent
	 * and onRequestPermissionsResult call this only once CALL_PHONE is granted. If starting the
	 * call fails, "Unable to call." is shown.
	 */
	public void getCalled(){
		TelephonyManager telephoneManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		// A new listener is registered for call-state changes on every call attempt; each one
		// keeps its own flag.
		PhoneCallListener phoneListener = new PhoneCallListener();
		telephoneManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE );


		// phone is the value stored by setAuthorprofileData. An empty value shows a prompt instead
		// of dialing.
		if(phone.equals("") || phone.equals(null)){ showMessage("Check Phone Number.");}
		else
		{
			try {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phone));
				startActivity(callIntent);
			} catch (Exception e) {
				showMessage("Unable to call.");
				e.printStackTrace();
			}
		}

	}
	
 /**
  * Feeds the call popup's list. getView and getDropDownView both build rows through getCustomView,
  * which reuses recycled row views and colours the row that matches sortByValue.
  */
 class SpinnerAdapter extends ArrayAdapter<String> {

		/**
		 * The same list passed to the superclass, kept here so rows can compare their text with
		 * sortByValue.
		 */
		List<String> objects = null;
		public SpinnerAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context,textViewResourceId,objects);
			this.objects = objects;

		}
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = getCustomView(position, convertView, parent);

			TextView tv = (TextView) row.findViewById(R.id.txt_category);



			if(sortByValue.equals(objects.get(position))){
				tv.setTextColor(Color.parseColor("#333333"));
			}else {
				tv.setTextColor(Color.parseColor("#999999"));
			}

			return row;

		}

		public View getCustomView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = getActivity().getLayoutInflater();

			ViewHolder holder;
			// A new row view is inflated only when none is offered for reuse; its text view is
			// cached in a ViewHolder stored as the tag, so recycled rows skip the lookup.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);

				holder = new ViewHolder();

				holder.txt_category = (TextView) convertView.findViewById(R.id.txt_category);

				convertView.setTag(holder);

			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}


			if(sortByValue.equals(objects.get(position))){
				holder.txt_category.setTextColor(Color.parseColor("#333333"));
			}else {
				holder.txt_category.setTextColor(Color.parseColor("#999999"));
			}


			// The row text is the list entry itself, for example "Call".
			holder.txt_category.setText(objects.get(position));


			return convertView;

		}
		class ViewHolder {
			TextView txt_category;
		}
	}
 
 /**
  * Each social and website handler checks the network, then pushes WebViewActivity with the stored
  * URL, "Author" as EventWeb and a display name. The URL is null if the data has not loaded or the
  * social section was not shown.
  */
 public void twitterButtonEvent(View v) {
		
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment mFrag = new WebViewActivity();
			Bundle b = new Bundle();
			b.putString("url", TwitterUrl);
			b.putString("EventWeb", "Author");
			b.putString("Name","Twitter");
			mFrag.setArguments(b);
			mainFragmentActivity.pushFragments(mFrag, true, true, false);
		}
		else{
			
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}
 
 /**
  * Opens the author's Web value in the in-app web view, labelled "Website".
  */
 public void webButtonEvent(View v) {
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment mFrag = new WebViewActivity();
			Bundle b = new Bundle();
			b.putString("url", Web);
			b.putString("EventWeb", "Author");
			b.putString("Name","Website");
			mFrag.setArguments(b);
			mainFragmentActivity.pushFragments(mFrag, true, true, false);
		}
		else{
			
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}

	/**
	 * Same pattern with LinkedInUrl.
	 */
	public void linkedInButtonEvent(View v) {
		
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment mFrag = new WebViewActivity();
			Bundle b = new Bundle();
			b.putString("url", LinkedInUrl);
			b.putString("EventWeb", "Author");
			b.putString("Name","LinkedIn");
			mFrag.setArguments(b);
			mainFragmentActivity.pushFragments(mFrag, true, true, false);
		}
		else{
			
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}
 
 /**
  * Same pattern with GooglePlusUrl, although its button is hidden.
  */
 public void googleplusButtonEvent(View v) {
		
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment mFrag = new WebViewActivity();
			Bundle b = new Bundle();
			b.putString("url", GooglePlusUrl);
			b.putString("EventWeb", "Author");
			b.putString("Name","GooglePlus");
			mFrag.setArguments(b);
			mainFragmentActivity.pushFragments(mFrag, true, true, false);
		}
		else{
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}
	
	/**
	 * Same pattern with facebookUrl.
	 */
	public void facebookButtonEvent(View v) {
		
		if(NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment mFrag = new WebViewActivity();
			Bundle b = new Bundle();
			b.putString("url", facebookUrl);
			b.putString("EventWeb", "Author");
			b.putString("Name","Facebook");
			mFrag.setArguments(b);
			mainFragmentActivity.pushFragments(mFrag, true, true, false);
		}
		else{
			
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}

	/**
	 * Loads the author details off the UI thread. onPreExecute shows the progress dialog,
	 * doInBackground fetches the JSON body or returns null on any failure, and onPostExecute
	 * dismisses the dialog and either fills the screen or shows the no-network alert.
	 */
	public class GetAutherProfileRecordTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading...");
			pd.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			HttpURLConnection conn = null;
			BufferedReader in = null;
			
			try {
				// GET to the event service's AuthorDetails endpoint with the person key as a query
				// parameter and the shared Authorization header from ApplicationClass.
				URL u = new URL(ApplicationClass.EventsUrl + "Event/AuthorDetails?PersonKey="+AuthorKey);

				Log.d(TAG, "doInBackground: GetAutherProfileRecordTask--->"+u);
				conn = (HttpURLConnection) u.openConnection();

				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				// Five-second connect and read limits. A timeout is caught and the method returns
				// null.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				conn.connect();
				int responseCode = conn.getResponseCode();

				// For HTTP error statuses getInputStream throws, so the catch returns null and
				// onPostExecute shows the no-network alert.
				InputStream inputStream = conn.getInputStream();

				
				in = new BufferedReader(new InputStreamReader(inputStream));

				
				String textLine = null;
				StringBuffer response = new StringBuffer();
				// readLine drops the line breaks, so the body is joined into one line; that does
				// not affect JSON parsing.
				while ((textLine = in.readLine()) != null) {

					response.append(textLine);
				}
				in.close();

				strResponse = response.toString();
				
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (in != null) {
					try { in.close(); } catch (Exception e) { e.printStackTrace(); }
				}
				if (conn != null) conn.disconnect();
			}
			// Reached only when no exception occurred, so strResponse holds the body just read.
			return strResponse;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the result is checked, so it closes on both success
			// and failure.
			if(pd != null) pd.dismiss();
			
			if (result != null ) {
				try {

					Gson gson = new Gson();
					// A parse or fill exception is caught below and only printed, which leaves the
					// screen partly filled or unchanged.
					authorsList = gson.fromJson(result,AuthorsListModel.class);
					setAuthorprofileData(authorsList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * On API 29 and above only read access is requested, under code 143. Older versions ask for
	 * write and read together under code 3. onRequestPermissionsResult handles both codes.
	 */
	private  void allowPermissionForFile() {
		if(Build.VERSION.SDK_INT>=29){
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 143);
		}else{
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
		}
	}

	/**
	 * Tracks one call: the flag is set when the line goes off-hook and cleared when the state
	 * returns to idle.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				isPhoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// run when class initial and phone call ended, need detect flag
				// from CALL_STATE_OFFHOOK
				if (isPhoneCalling) {
					isPhoneCalling = false;
				}

			}
		}
	}

	private ArrayList<AbstractsList> sortAbstractList(final ArrayList<AbstractsList> abstractsLists){

		Collections.sort(abstractsLists, new Comparator<AbstractsList>() {
			public int compare(AbstractsList s1, AbstractsList s2) {

				String val1 = !TextUtils.isEmpty(s1.getAbstractCode()) ? s1.getAbstractCode() : "";
				String val2 = !TextUtils.isEmpty(s1.getAbstractCode()) ? s2.getAbstractCode() : "";

				Log.d(TAG, "compare:val1--->" + val1);
				Log.d(TAG, "compare:val2--->" + val2);

				int value1 = 1;

				if (!TextUtils.isEmpty(val1) && !TextUtils.isEmpty(val2)) {

					value1 = val1.compareToIgnoreCase(val2);

					if (value1 == 0) {
						//If compared value comes to zero then title will be compared for secondary sorting
						value1 = s1.getAbstractTitle().compareToIgnoreCase(s2.getAbstractTitle());
					}
				}

				return value1;
			}
		});

		return abstractsLists;
	}
}
