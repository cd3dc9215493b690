/*
 * Shows the attendees of one event whom the server reports online as a searchable,
 * last-name-sorted list, and opens a DemoActivity fragment for the tapped attendee. onCreateView
 * reads the owner and event keys from the arguments, loads the attendee maps from SingletonObjects
 * and starts DownloadPubNubOptINUserListAsyncTask. The task fetches a JSON array through
 * readJSONFeed and maps each entry through attendeeEventRegistrationKeyHash to an attendee,
 * leaving out the owner. onPostExecute replaces attendeeArrayList with those attendees, builds a
 * listAdapter over userSearchObjectList, and only then installs the search TextWatcher, which
 * refilters on each keystroke. Each row shows name, company and title, plus a stored profile image
 * cropped to a circle or, failing that, coloured initials.
 */
package com.pelnemex.eventapp.messagecenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ContextMenuActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SlideoutActivity;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class UserListActivity extends BaseFragment { 
	View UserListActivityView;
	
	boolean isIndexList = false;
	
	/**
	 * Keyed by user profile key: the task looks attendees up by getUserProfileKEY() and removes
	 * the owner by ownerKey.
	 */
	HashMap<String, AttendeesModel.AttendeeiesInfoModel> attendeeHash=null;
	/**
	 * Always the list behind the adapter currently on the ListView, because every rebuild assigns
	 * it and the new adapter together; the click handler indexes it by row position.
	 */
	ArrayList<AttendeesModel.AttendeeiesInfoModel> userSearchObjectList = null;
	/**
	 * Keyed by the values the online-members JSON array lists; each value's getUserProfileKEY()
	 * links it to attendeeHash.
	 */
	HashMap<String, AttendeesModel.AttendeeiesInfoModel> attendeeEventRegistrationKeyHash = null; 
	
	ArrayList<String> attendeeHashKeyList = new ArrayList<String>();
	ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeeArrayList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
	String ownerName = "", ownerKey = "";
	/**
	 * The task appends the profile key of each online attendee other than the owner; a key listed
	 * twice in the feed is appended twice.
	 */
	ArrayList<String> uuidPresentArray = new ArrayList<String>();
	MessageCenterSettingClass obj_message = null;
	String EventKey = null;
	SingletonObjects obj = null;
	Theme thm = null;
	
	/*************** USER IMAGE **********************************/
	int imageSize = 100;
	public MainFragmentsContainerActivity mainFragmentActivity;
	DisplayImageOptions options;
	
	/**
	 * The cast requires the host activity to be a MainFragmentsContainerActivity; otherwise it
	 * throws ClassCastException.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
	}
	
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		UserListActivityView = inflater.inflate(R.layout.list, null);
		// Rounded display, memory and disk caching, EXIF orientation and RGB_565 bitmaps at 2
		// bytes per pixel.
		options = new DisplayImageOptions.Builder()
			.displayer(new RoundedBitmapDisplayer(100))
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		// The arguments must be set, since getString is called on the bundle directly; the same
		// three keys are passed on to DemoActivity on a row click.
		Bundle bundle = getArguments();
		ownerName = bundle.getString("YOUR_NAME");
		ownerKey = bundle.getString("YOUR_KEY");
		EventKey = bundle.getString("EventKey");
		((ApplicationClass) getActivity().getApplication()).getMenuName();
		
		/*************************** Theme color apply code **************************/
		thm = Theme.getInstance(getActivity(), EventKey);
		// The settings supply the header text; the theme supplies the page background here and the
		// row name colour in listAdapter.getView.
		obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), EventKey);
		mainFragmentActivity.setHeaderLabel(obj_message.getUserListHeading());
		LinearLayout ll_background_userListFragment = (LinearLayout)UserListActivityView.findViewById(R.id.inner_content);
		ll_background_userListFragment.setBackgroundColor(thm.getPageBackColor());
	    
		/************************* show user list ***************************************/
		userSearchObjectList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
		// On a first call attendeeArrayList is still empty here. The download task later
		// replaces userSearchObjectList and this adapter with new ones.
		userSearchObjectList.addAll(attendeeArrayList);
		listAdapter adapter = new listAdapter(getActivity(), userSearchObjectList);
		final ListView lvMessage = (ListView)UserListActivityView.findViewById(R.id.lvMessageList);
		lvMessage.setAdapter(adapter);
		 
		// These maps are read before the task starts, because doInBackground reads both of them
		// and the obj field.
		obj =SingletonObjects.get_Objects(getActivity(), EventKey);
		attendeeHash = obj.getValue();
		attendeeEventRegistrationKeyHash = obj.getValue1();
		
		// This full copy lasts only until onPostExecute clears attendeeArrayList and refills it
		// with online attendees.
		attendeeArrayList.addAll(attendeeHash.values());
		attendeeHashKeyList.addAll(attendeeHash.keySet());
		
		/********** Call to Asynctask to parse JSON ******************************************/
		DownloadPubNubOptINUserListAsyncTask obj = new DownloadPubNubOptINUserListAsyncTask(getActivity());
		// The local obj declared just above shadows the SingletonObjects field only in this
		// method; the task and displayUserImagesAtChat still use the field.
		try{
			obj.execute();
		}catch(Exception e){
			e.printStackTrace();
		}
		/********** Code to clear edit text of search ******************************************/
		
		ImageButton clearButton = (ImageButton)UserListActivityView.findViewById(R.id.clearButtion);
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clearSearchBox();	
			}
		});
		
		// Every row reports id 0, so the row is found by position in userSearchObjectList, which
		// stays in step with the adapter that is shown.
		lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Fragment fragment;  
			 	Bundle extras;
			 	
			 	fragment = new DemoActivity();
			 	extras = new Bundle();  
			 	extras.putString("NAME", userSearchObjectList.get(position).getFirstName()+" "+userSearchObjectList.get(position).getERE_LastName());
			 	extras.putString("KEY", userSearchObjectList.get(position).getUserProfileKEY());
			 	extras.putString("YOUR_NAME", ownerName);
				extras.putString("YOUR_KEY", ownerKey);
				extras.putString("EventKey", EventKey);
				extras.putInt("IS_NEW", 0);
				fragment.setArguments(extras);   
				
				mainFragmentActivity.pushFragments(fragment,true,false,false);
			}
		});
		
		return UserListActivityView;
	}
	
	/**
	 * Needs the obj field, because the attendee model for userKey supplies the image path; any
	 * exception is printed and the view is left as it was.
	 */
	public void displayUserImagesAtChat(ImageView view, String userKey,
			final String FLFirstChar) {
		final ImageView holderView = view;
		try {
			
			String img_path = obj.getAttendeeModel(userKey).getERE_ProfileImage();

			// The server can send a missing path as the text "null", so that case also falls back
			// to initials.
			if (img_path != null && !img_path.equals("null") && !img_path.equals("")) {
				String basePath = getActivity().getApplicationContext()
						.getFilesDir().toString();

				img_path = img_path.replace("\\", "/");
				String imgUriString = "file://" + basePath + "/" + img_path;

				imageLoader.displayImage(
					imgUriString, view, new ImageLoadingListener() {

					public void onLoadingStarted(String imageUri, View view) {

					}

					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// An empty URI gives initials; otherwise getCircularBitmap crops the
						// image, and a null or recycled bitmap yields null, which leaves the view
						// with no bitmap.
						if (TextUtils.isEmpty(imageUri.toString())) {
							((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar,
									imageSize,
									imageSize, (ImageView) view));

						} else {
							((ImageView) view).setImageBitmap(getCircularBitmap(
									loadedImage, (ImageView) view));
						}
					}

					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			} else {
				holderView.setImageBitmap(getResizedBitmap(FLFirstChar,
						imageSize, imageSize, view));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Draws a filled circle in the next colour from COLORS and centres the initials on it in bold
	 * white, returning a new size-by-size ARGB bitmap.
	 */
	private Bitmap getResizedBitmap(String FLFirstChar,
			int photoHeight,
			int photoWidth, ImageView view) {

		String initials = FLFirstChar;
		int size = photoHeight;

		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// index walks through COLORS and wraps to 0 at COLORS.length, so successive placeholders
		// take successive colours.
		if (index >= COLORS.length) {
			index = 0;
		}
		paint.setColor(COLORS[index]);
		index++;
		paint.setTextAlign(Paint.Align.CENTER);
		Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		paint.setTypeface(boldTypeface);
		String firstAlphabet = initials;
		Canvas canvas = new Canvas(bitmap);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
				);

		// Callers pass equal height and width, so both differences are 0 and the margins are all
		// 0.
		int widthDifference = photoWidth - size, heightDidderence = photoHeight
				- size;
		layoutParams.setMargins(
				widthDifference == 0 ? 0 : widthDifference / 2, heightDidderence == 0 ? 0
						: heightDidderence / 2, 0,
				heightDidderence == 0 ? 0 : heightDidderence / 2);
		view.setLayoutParams(layoutParams);

		paint.setAntiAlias(true);
		float radius = size / 2.0f;
		canvas.drawCircle(radius, radius, radius, paint);

		// SRC_IN keeps the paint only where the circle was drawn, so the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawPaint(paint);
		paint.setColor(Color.WHITE);

		// Text size and the baseline offset go together: the baseline sits factor pixels below the
		// centre, which roughly centres capital letters of that height.
		int textHeight = 50;
		int factor = 20;
		if (Build.VERSION.SDK_INT > 15) {
			try {
				textHeight = 70;
				factor = 30;
			} catch (Exception e) {

			}

		}
		paint.setTextSize(textHeight);

		canvas.drawText(firstAlphabet, canvas.getWidth() / 2,
				canvas.getHeight() / 2 + factor, paint);
		
		return bitmap;
	}
	
	/**
	 * Overrides the base class version: scales bm so that it covers newWidth by newHeight without
	 * distortion, then keeps only a centred circle of diameter newHeight.
	 */
	@Override
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView view) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		double xScale = ((double) newWidth) / width;
		double yScale = ((double) newHeight) / height;
		// The larger factor makes the scaled image cover both sides; for example 200x100 into
		// 100x100 gives xScale 0.5, yScale 1.0, so scale 1.0 and 200x100.
		double scale = (xScale > yScale) ? xScale : yScale;
		int scaledWidth = (int) (scale * width), scaledHeight = (int) (scale * height);

		// Truncation by the int casts can leave a side one pixel short, so it is raised to the
		// target.
		if (scaledWidth < newWidth) {
			scaledWidth = newWidth;
		}
		if (scaledHeight < newHeight) {
			scaledHeight = newHeight;
		}

		Bitmap output = Bitmap.createBitmap(scaledWidth, scaledHeight,
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(output);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
				);

		// With the 200x100 example widthDifference is -100, so the left margin is -50, which
		// shifts the wide bitmap so that its centre lines up with the view.
		int widthDifference = newWidth - scaledWidth, heightDidderence = newHeight
				- scaledHeight;
		layoutParams.setMargins(
				widthDifference == 0 ? 0 : widthDifference / 2, heightDidderence == 0 ? 0
						: heightDidderence / 2, 0,
				heightDidderence == 0 ? 0 : heightDidderence / 2);
		view.setLayoutParams(layoutParams);

		Rect rect = new Rect(0, 0, scaledWidth, scaledHeight);
		paint.setAntiAlias(true);
		Bitmap bitmapResized = Bitmap.createScaledBitmap(bm, scaledWidth,
				scaledHeight, true);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// Continuing the example, the circle is centred at (100, 50) with radius 50; SRC_IN then
		// keeps the scaled image only inside it.
		canvas.drawCircle(scaledWidth / 2.0f, scaledHeight / 2.0f, newHeight / 2.0f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmapResized, rect, rect, paint);
		// createScaledBitmap can return the source itself when no scaling is needed, so only a
		// separate copy is recycled.
		if (bm != bitmapResized) {
			bitmapResized.recycle();
		}

		return output;
	}
	
	public Bitmap getCircularBitmap(Bitmap bitmap, ImageView view) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}

		return getResizedBitmap(bitmap, imageSize, imageSize, view);

	}
	
	/**
	 * Maps screen density to the avatar size in pixels, with imageSize 100 as base: 120 gives 50,
	 * 160 gives 66, 240 gives 100, 320 gives 133, 480 or 560 gives 200, and any other density
	 * gives 250.
	 */
	int getSize(DisplayMetrics metrics){
		
		int calcSize = imageSize * 5/2;
		int densityDPI = metrics.densityDpi;
		
		if(densityDPI == 240){
			calcSize = imageSize;
		}else if (densityDPI == 160) {
			calcSize = imageSize * 2/3;
		}else if (densityDPI == 120) {
			calcSize = imageSize * 1/2;
		}else if (densityDPI == 320) {
			calcSize = imageSize * 4/3;
		}else if (densityDPI == 480 || densityDPI == 560 ) {
			calcSize = imageSize * 2;
		}
		
		return calcSize;
	}
	
	/**
	 * Setting empty text fires the search TextWatcher once it is installed, so the list returns to
	 * every attendee whose first name passes NetworkCheck.nullCheck. Hiding the keyboard needs a
	 * focused view, since the window token comes from getCurrentFocus().
	 */
	public void clearSearchBox(){
		EditText userSearch = (EditText)UserListActivityView.findViewById(R.id.userSearch); 
		userSearch.setText("");
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Holds a row's child views on the row through setTag, so recycled rows skip findViewById.
	 */
	private class ViewHolderAction{
    	TextView txtName;
    	TextView txtOrgName;
   	 	TextView txtDesignation;
   	 	ImageView ivOPtIn;
   	 	ImageView img_user;
   	}
    
    /**
     * Shows whatever list it is given, without copying it; a new adapter is built for every new
     * list.
     */
    public class listAdapter extends BaseAdapter{
    	ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeeArrayList = null;
    	Context c;
    	LayoutInflater inflater;
   
    	public listAdapter(Context c, ArrayList<AttendeesModel.AttendeeiesInfoModel> attendeeList){
    		this.attendeeArrayList = attendeeList;
    		this.c = c;
    		inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		
    		// Resetting to the base first keeps getSize from scaling an already scaled value:
    		// without it a second adapter at 160 dpi would turn 66 into 44.
    		imageSize = 100;
    		imageSize = getSize(c.getResources().getDisplayMetrics());
    	}
    	
    	public int getCount() {
    		return attendeeArrayList.size();
    	}
    	
		public AttendeesModel.AttendeeiesInfoModel getItem(int position) {
			return attendeeArrayList.get(position);
		}
		
		public long getItemId(int position) {
			return 0;
		}
		
		 public View getView(int position, View vi, ViewGroup parent)
	     {				
			 ViewHolderAction view = null;
			 if(vi == null){
				 
				 view = new ViewHolderAction();
				 vi = inflater.inflate(R.layout.list_item, null);
		    
				 view.txtName = (TextView)vi.findViewById(R.id.txtName);
				 view.txtOrgName = (TextView)vi.findViewById(R.id.txtOrgName);
				 view.txtDesignation = (TextView)vi.findViewById(R.id.txtDesignation);
				 view.ivOPtIn = (ImageView)vi.findViewById(R.id.ivOPtIn);
				 view.img_user = (ImageView)vi.findViewById(R.id.img_user);
				 vi.setTag(view);
			 }
			 else{
				 view = (ViewHolderAction)vi.getTag();
			 }
			 
			 // Colours are reapplied on every call because a recycled row keeps whatever the
			 // previous row set.
			 view.txtName.setTextColor(thm.getItemHeaderForeColor());
			 view.txtOrgName.setTextColor(c.getResources().getColor(com.pelnemex.eventapp.R.color.ORANGE));
			 view.txtDesignation.setTextColor(c.getResources().getColor(com.pelnemex.eventapp.R.color.color_for_designation_text_color_third_line));
			 
			 view.txtName.setText(attendeeArrayList.get(position).getFirstName()+" "+attendeeArrayList.get(position).getERE_LastName());
			 
			 // A company or title that is empty or only whitespace hides its line, so the row
			 // shrinks instead of showing a blank line.
			 if(!TextUtils.isEmpty(attendeeArrayList.get(position).getERE_CompanyName()) 
					&& attendeeArrayList.get(position).getERE_CompanyName().trim().length() > 0){
				 view.txtOrgName.setText(attendeeArrayList.get(position).getERE_CompanyName());
				 view.txtOrgName.setVisibility(View.VISIBLE);
			 }
			 else{
				 view.txtOrgName.setVisibility(View.GONE);
			 }
			 
			if(!TextUtils.isEmpty(attendeeArrayList.get(position).getERE_Title()) 
				&& attendeeArrayList.get(position).getERE_Title().trim().length() > 0){
				view.txtDesignation.setText(attendeeArrayList.get(position).getERE_Title());
				view.txtDesignation.setVisibility(View.VISIBLE);
			 }
			 else{
				 view.txtDesignation.setVisibility(View.GONE);
			 }
			 
			 // The opt-in icon is hidden on every row, whatever isOptIn holds.
			 view.ivOPtIn.setVisibility(View.GONE);
			 
			 // An empty or blank first or last name adds no initial.
			 String initials = NetworkCheck.initialOf(attendeeArrayList.get(position).getFirstName())+NetworkCheck.initialOf(attendeeArrayList.get(position).getERE_LastName());
			 displayUserImagesAtChat(view.img_user, attendeeArrayList.get(position).getUserProfileKEY(), initials);
			
			 return vi;
	     }
	}
    
    /************************************************* TEXT search ***************************************************/
    
    private void addSearchTOEditText()
    {
    	// Installed only from onPostExecute, so searching always filters the list the task built;
    	// each change replaces userSearchObjectList and the adapter.
    	EditText userSearch = (EditText)UserListActivityView.findViewById(R.id.userSearch); 
    	userSearch.addTextChangedListener(new TextWatcher() {
    		
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    			EditText userSearch = (EditText)UserListActivityView.findViewById(R.id.userSearch); 
    			ImageButton clearButton = (ImageButton)UserListActivityView.findViewById(R.id.clearButtion);
    			
    			if (userSearch.getText().toString().equals(""))
    			{ 
    				clearButton.setVisibility(View.GONE);
    			}
    			
    			clearButton.setVisibility(View.VISIBLE);
    			
    			 // A fresh list is assigned rather than cleared in place, so the adapter still on
    			 // screen keeps its data until the new one replaces it.
    			 userSearchObjectList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
    	     
    	         userSearchObjectList.clear();
    	         
    	         for (AttendeesModel.AttendeeiesInfoModel d : attendeeArrayList)
    				{ 
    	        	 	String name = "";
    	        	 	// Attendees whose first name fails nullCheck never match, not even an
    	        	 	// empty query.
    	        	 	if(NetworkCheck.nullCheck(d.getFirstName())){
    	        	 		name = d.getFirstName().toLowerCase()+" "+d.getERE_LastName().toLowerCase();
							// The name is compared in lower case; for example "Ann Lee" and query
							// "Lee" fails startsWith("Lee") but matches contains("lee").
							if(name.startsWith(s.toString()) || name.contains(s.toString().toLowerCase())){
		    					userSearchObjectList.add(d);
		    	        	}
    	        	 	}
    					
    				}
    	         
    	         ObjectComparator obComparator = new ObjectComparator();
    	         // attendeeArrayList is sorted too, so the order on screen stays by last name when
    	         // the query is cleared.
    	         Collections.sort(attendeeArrayList, obComparator);
    	         Collections.sort(userSearchObjectList, obComparator);
    	         
    	         listAdapter adapter = new listAdapter(getActivity() , userSearchObjectList);
    	         
    	         adapter.notifyDataSetChanged();
    			 final ListView lvMessage = (ListView)UserListActivityView.findViewById(R.id.lvMessageList);
    			 lvMessage.setAdapter(adapter);
    			 lvMessage.invalidateViews();
    		}

    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,
    				int after) {
    			EditText userSearch = (EditText)UserListActivityView.findViewById(R.id.userSearch);
    			ImageButton clearButton = (ImageButton)UserListActivityView.findViewById(R.id.clearButtion);
       if (userSearch.getText().toString().equals(""))
    {	
    				clearButton.setVisibility(View.GONE);
    				
    			}
    			
    		}

    		@Override
    		public void afterTextChanged(Editable s) {
    			EditText userSearch = (EditText)UserListActivityView.findViewById(R.id.userSearch);
    			ImageButton clearButton = (ImageButton)UserListActivityView.findViewById(R.id.clearButtion);
    			
    			if (userSearch.getText().toString().equals(""))
    			{	
    				clearButton.setVisibility(View.GONE);
    				
    			}
    			
    					
    		}
    	});

    }
    
    
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	 public void backToMenuScreen(View v) {
		 int viewId = R.id.inner_content; // The ID of the view to slide   
		 // Converts 40 dp to pixels for the current screen; at a density factor of 2.0 that is 80
		 // px.
		 int menuSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()); 
		 SlideoutActivity.prepare(getActivity(), viewId, menuSize);   
		 startActivity(new Intent(getActivity(), ContextMenuActivity.class));   
		 // Passing 0 for both animations makes the menu switch without a transition.
		 getActivity().overridePendingTransition(0, 0);
	 }
	 
	 /********* Sorts attendees by last name *************/
	 
	 class ObjectComparator implements Comparator<AttendeesModel.AttendeeiesInfoModel>{

		@Override
		public int compare(AttendeesModel.AttendeeiesInfoModel lhs, AttendeesModel.AttendeeiesInfoModel rhs) {
			
			// Compares case-insensitively by last name only; a null last name sorts as "".
			// Collections.sort is stable, so equal last names keep their current order.
			return Objects.toString(lhs.getERE_LastName(), "").toUpperCase().compareTo(Objects.toString(rhs.getERE_LastName(), "").toUpperCase());
		}
		
	}
	
	/**
	 * Must run from onCreateView, because doInBackground reads the maps and keys set there and
	 * onPostExecute uses getActivity() and UserListActivityView.
	 */
	public class DownloadPubNubOptINUserListAsyncTask extends AsyncTask<String, Void, String> {
		
		ProgressDialog pb = null;
		Context c = null;
		ArrayList<AttendeesModel.AttendeeiesInfoModel> onlineUserList = null;
		
		public DownloadPubNubOptINUserListAsyncTask(Context context) {
			c = context;
			// The dialog is built on the fragment's activity context, which doInBackground also
			// casts to Activity.
			pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so it stays until onPostExecute closes it; the list cannot be used
			// before the download ends.
			pb.setCancelable(false);
			pb.setTitle("Please wait...");
			pb.show();
		}

		@Override
		protected String doInBackground(String... params) {

			HashMap <String, AttendeesModel.AttendeeiesInfoModel> onlineUserHash = new HashMap<String, AttendeesModel.AttendeeiesInfoModel>();
			
			ApplicationClass application = (ApplicationClass) ((Activity) c).getApplication();
			// The event key is appended straight to the base URL from
			// ApplicationClass.pubnubOnlineMembersUrl.
			String url = ApplicationClass.pubnubOnlineMembersUrl + EventKey;
			String jsonUserListFeed = readJSONFeed(url);

			try {

				// readJSONFeed returns an empty string on any error or non-2xx status. new
				// JSONArray("") then throws, the catch below leaves onlineUserList null, and the
				// list shows no one.
				JSONArray jsonarray = new JSONArray(jsonUserListFeed);

				for (int i = 0; i < jsonarray.length(); i++) {

					// Each element is looked up as JSONArray.get returns it, so a string element
					// matches a String key, while a numeric element would come back as a number
					// and match none.
					if (attendeeEventRegistrationKeyHash.get(jsonarray
							.get(i)) != null) {
						// The owner is skipped here, so the owner never appears in onlineUserHash.
						if (!attendeeEventRegistrationKeyHash
								.get(jsonarray.get(i)).getUserProfileKEY()
								.equalsIgnoreCase(ownerKey)) {
							uuidPresentArray.add(attendeeEventRegistrationKeyHash
									.get(jsonarray.get(i)).getUserProfileKEY());

							if (obj != null) {
								if (obj.getAttendeeModel(attendeeEventRegistrationKeyHash
										.get(jsonarray.get(i))
										.getUserProfileKEY()) != null) {

									// The flag is set on the model taken from attendeeHash, which
									// is then stored back under the same key.
									AttendeesModel.AttendeeiesInfoModel attendiesModel = attendeeHash
											.get(attendeeEventRegistrationKeyHash
													.get(jsonarray.get(i))
													.getUserProfileKEY());
									attendiesModel.setIsOptIn(true);

									attendeeHash.remove(attendeeEventRegistrationKeyHash
											.get(jsonarray.get(i))
											.getUserProfileKEY());

									attendeeHash.put(attendeeEventRegistrationKeyHash
											.get(jsonarray.get(i))
											.getUserProfileKEY(), attendiesModel);

									// Keying by profile key means an attendee listed twice in the
									// feed appears once in the list.
									onlineUserHash.put(attendeeEventRegistrationKeyHash
											.get(jsonarray.get(i))
											.getUserProfileKEY(), attendiesModel);
								}
							}
						}
					}
				}

				//Remove session owner from the list.
				attendeeHash.remove(ownerKey);
				
				// Only attendees reported online survive. They are sorted by last name here and
				// applied to the lists on the main thread in onPostExecute.
				onlineUserList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>(onlineUserHash.values());
			    
			    ObjectComparator obComparator = new ObjectComparator();
		        Collections.sort(onlineUserList, obComparator);
					
				
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(NullPointerException e){
				// A NullPointerException, such as from a key with no entry in attendeeHash, also
				// leaves onlineUserList null, so the list shows no one.
				e.printStackTrace();
			}

			return jsonUserListFeed;
		} 
		
		/*************** call on POST EXECUTE ************************************/
		@Override
		protected void onPostExecute(String jsonUserListFeed) {
			// Runs on the main thread, so the lists and the ListView change here and not in
			// doInBackground.
			pb.cancel();
			attendeeArrayList.clear();
			if (onlineUserList != null) {
				attendeeArrayList.addAll(onlineUserList);
			}
			userSearchObjectList = new ArrayList<AttendeesModel.AttendeeiesInfoModel>();
			userSearchObjectList.addAll(attendeeArrayList);
			listAdapter adapter = new listAdapter(getActivity() , userSearchObjectList);
			adapter.notifyDataSetChanged();
			final ListView lvMessage = (ListView)UserListActivityView.findViewById(R.id.lvMessageList);
			lvMessage.setAdapter(adapter);
			lvMessage.invalidateViews();
			// Called once for each finished download, so each run adds another TextWatcher to the
			// search box.
			addSearchTOEditText();
		}
		
	}
	
	
	/**
	 * Blocks on the network, so it is called from doInBackground. Both timeouts are 5000 ms, and
	 * the body is read only on status 200 or 201.
	 */
	public String readJSONFeed(String URL){    	    
    	 StringBuilder stringBuilder = new StringBuilder();       
    	 HttpURLConnection conn = null; 
    	 try {
             conn = (HttpURLConnection) new URL(URL)
                     .openConnection();
             conn.setRequestMethod("GET");
             conn.setRequestProperty("Content-length", "0");
             conn.setUseCaches(false);
             conn.setAllowUserInteraction(false);
             conn.setConnectTimeout(5000);
             conn.setReadTimeout(5000);
             // Every request sends the Authorization header from ApplicationClass.BasicAuth.
             conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
             conn.connect();
             int status = conn.getResponseCode();
             
             switch (status) {
             	case 200:
             	case 201:
             		BufferedReader br = new BufferedReader(
             		new InputStreamReader(conn.getInputStream()));
             		String line;
             		while ((line = br.readLine()) != null) {
             			// Lines are joined without separators, which a JSON parser accepts because
             			// newlines between tokens are only whitespace.
             			stringBuilder.append(line);         		  
             		}         		  		         		  
             	}

         } catch (MalformedURLException e) {
         	e.printStackTrace();
         } catch (ProtocolException e) {
         	e.printStackTrace();
         } catch (IOException e) {
         	e.printStackTrace();
         } 
    	    finally{
           	 // conn stays null only if the URL could not be opened; otherwise the connection is
           	 // closed even after an exception.
           	 if(conn!=null){
           		 conn.disconnect();
           	 }
         }   	    
    	return stringBuilder.toString();    	    
    	} 
	
}
