/*
 * Shows one custom element's items as a searchable, sorted list and opens a detail screen for the
 * tapped item. onCreateView reads the event key and the arguments, sets the header and page
 * colour, then calls loadUiWithData. loadUiWithData parses the event's JSON file and keeps only
 * the element whose key matches the argument. It turns that element's items into CustomElements
 * rows and binds them through the inner adapter. The adapter reads the element settings and theme
 * from fields that onCreateView and loadUiWithData fill first. Typing in the search box rebuilds
 * the adapter from the full item list on every change.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.CustomElementsListModel;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CustomElementsList extends BaseFragment {
	
	View customElementListView;
	/**
	 * Event key taken from the application; names the folder that holds Customelements.json and
	 * selects the theme.
	 */
	String ekey =null ;
	/** String - menu data **/
	String  headerLabel  ; 
	int textlength = 0;
	final ArrayList<String> TabName = new ArrayList<String>();
	boolean first = false;
	private int SavePosition = 0;
	private CustomElementListCustomAdapter CustomElementListViewAdapter =null;
	/**
	 * Key of the custom element to show, read from the arguments. It is matched case-insensitively
	 * against each element in the JSON and passed on to the detail screen.
	 */
	String  CEI_CustomElementKEY = null; 
	Theme thm=null;	
	/**
	 * Settings of the matched element, set in loadUiWithData. The adapter reads them to decide
	 * between item images, the default placeholder or no image. They stay null if no element
	 * matched.
	 */
	CustomElementsListModel.CustomElement.CustomElementSettings CustomElementsSettings = null;
	ImageButton ClearButtion;
	CountlyAnalyticsSingleton countlyAnalytics=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		customElementListView = inflater.inflate(R.layout.custom_elements_list,
				null);
		countlyAnalytics=CountlyAnalyticsSingleton.getInstance(getActivity());
		ClearButtion = (ImageButton) customElementListView.findViewById(R.id.clearButtion);
		ClearButtion.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	clearSearchBox();        
		    }
		});
		// The event key, header label, element key and theme must all be set before loadUiWithData
		// runs. It uses the key for the file path and for matching, and the adapter colours item
		// names with the theme.
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		// Expects arguments carrying ELM_MenuName and CEI_CustomElementKEY; the same two values
		// are forwarded to the detail screen when an item is tapped.
		Bundle bundle = this.getArguments();
				headerLabel = bundle.getString("ELM_MenuName");
				CEI_CustomElementKEY = bundle.getString("CEI_CustomElementKEY");
		        mainFragmentActivity.setHeaderLabel(headerLabel);
		        thm = Theme.getInstance(getActivity(), ekey);
		        LinearLayout parent = (LinearLayout) customElementListView.findViewById(R.id.inner_content);
		        parent.setBackgroundColor(thm.getPageBackColor());
		loadUiWithData();
		return customElementListView;
	}
	
/**
 * Emptying the text fires the search watcher, which rebuilds the list with every item; then the
 * soft keyboard is hidden from the focused window.
 */
public void clearSearchBox()
	{
		 EditText editText = (EditText) customElementListView.findViewById(R.id.CustomElementSearch);
		 editText.setText("");
		 InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Filters against the full list captured here, not against the rows on screen, so deleting
	 * characters widens the results again. Matching is a case-insensitive substring test on the
	 * item name, and an empty query matches every item. For example, "con" keeps both "Conference
	 * Hall" and "Icon Room".
	 */
	private void addSearchTOEditText(final ArrayList<CustomElements> CustomElementsObjectList) {
		
		EditText editText = (EditText) customElementListView.findViewById(R.id.CustomElementSearch);
				editText.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s,int start, int before, int count) 
							{
								if(((EditText)customElementListView.findViewById(R.id.CustomElementSearch)).getText().toString().equals("")) 
								{
									
										ClearButtion.setVisibility( View.GONE);
										
								}
								ClearButtion.setVisibility( View.VISIBLE);
								final ArrayList<CustomElements> TempCustomElementObject = new ArrayList<CustomElements>();
								TempCustomElementObject.clear();
								for (int i = 0; i < CustomElementsObjectList.size(); i++) {
									
									if (CustomElementsObjectList.get(i).getCustomElement_ItemName().toLowerCase().startsWith(s.toString().toLowerCase()) || CustomElementsObjectList.get(i).getCustomElement_ItemName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) {
								
									TempCustomElementObject.add(CustomElementsObjectList.get(i));		
									}
								}

								ListView listView = (ListView) customElementListView
								.findViewById(R.id.listView1);
								// A new adapter replaces the list's adapter on each text change,
								// so the field always refers to the latest filtered one.
								CustomElementListViewAdapter = new CustomElementListCustomAdapter(getActivity(),
										TempCustomElementObject);
								listView.setAdapter(CustomElementListViewAdapter);

							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
									if(((EditText)customElementListView.findViewById(R.id.CustomElementSearch)).getText().toString().equals("")) 
									{
									
									ClearButtion.setVisibility( View.GONE);
									}
									}

							@Override
							public void afterTextChanged(Editable s) {
								if(((EditText)customElementListView.findViewById(R.id.CustomElementSearch)).getText().toString().equals("")) 
								{
									
										ClearButtion.setVisibility( View.GONE);
										
								}
							}
						});

		
	}
	@Override
	public void onResume() {
		super.onResume();		

		// Clearing the box on return resets the filter so the full list shows again; any failure,
		// such as the view not being found in the activity, is only printed.
		try {
			((EditText) getActivity().findViewById(R.id.CustomElementSearch))
					.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
	}
	private void loadUiWithData() {

		// Path is <files dir>/<event key>/Customelements.json. If the file is absent or fails to
		// parse, the model stays null and the list is built empty.
		File customelementsFile = new File(getActivity().getFilesDir().toString(),
		"/" + ekey + "/" + "Customelements.json");
		Gson gson = new GsonBuilder().create();
		CustomElementsListModel customelementsObject = null;
		try {
			if (customelementsFile.exists()){
				try (FileReader reader = new FileReader(customelementsFile)) {
	 			customelementsObject = gson.fromJson(reader, CustomElementsListModel.class);		 			
				}
			}
		} catch (JsonSyntaxException e3) {
			e3.printStackTrace();
		} catch (JsonIOException e3) {
			e3.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ArrayList<CustomElements> CustomElementObject = new ArrayList<CustomElements>();
           // This try covers both building the rows and wiring the list view, so an exception
           // while building also skips the adapter and the listeners.
           try {
           	if (customelementsObject != null && customelementsObject.getCustEleList() != null ) {
				java.util.List<CustomElementsListModel.CustomElement> customElement = customelementsObject.getCustEleList();
				for (CustomElementsListModel.CustomElement list : customElement) {
					// Only the element whose key equals the argument, ignoring case, contributes
					// rows; all others are skipped.
					if (list.getECE_CustomElementKEY().equalsIgnoreCase(CEI_CustomElementKEY)) {
					CustomElementsSettings = list.getCustomSetting();
					if(list.getCustomSetting()!=null) NetworkCheck.nullCheck(list.getCustomSetting().getSCE_ProfilePageHeading());
					
					if (list.getCustomList() != null) {
						java.util.List<CustomElementsListModel.CustomElement.ElementItemList> CustomEleList = list.getCustomList();
						for (CustomElementsListModel.CustomElement.ElementItemList customEle : CustomEleList) {
						 CustomElements CustomEleObject = new CustomElements();
						// The name is copied only when nullCheck passes; otherwise it is left
						// unset on the row.
						if (NetworkCheck.nullCheck(customEle.getCEI_CustomElementItemName()))
						 CustomEleObject.setCustomElement_ItemName(customEle.getCEI_CustomElementItemName());
						if (NetworkCheck.nullCheck(customEle.getCEI_DateTime1())) {
							try{
								long date;
						// epoch milliseconds sit between the opening parenthesis and the last '-'
						int start=0;
						// With "(-" the start index sits on the parenthesis, so the minus sign
						// stays in the substring and a time before 1970 parses as a negative
						// number.
						if(customEle.getCEI_DateTime1().contains("(-")) {
							start = customEle.getCEI_DateTime1().indexOf("(-");
						}else{
							 start = customEle.getCEI_DateTime1().indexOf("(");
						}
						int end =customEle.getCEI_DateTime1().lastIndexOf("-");
		        		// For "/Date(86400000-0000)/", start is the "(" and end is the last "-",
		        		// so 86400000 ms is parsed and formatted in UTC as "Friday, January 02".
		        		// Any parse failure is logged and the row gets no date.
		        		date= Long.parseLong(customEle.getCEI_DateTime1().substring(start+1, end));
		        		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
		                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		                CustomEleObject.setCustomElement_Date( sdf.format(new Date(date)));
		        		}catch(Exception exception) {
		        			Log.i("00000000", exception.getMessage());
		        		}
						
						}
						// The image path is kept only when the element's settings enable list
						// images and the item has an image. Otherwise the path is empty, which the
						// adapter treats as having no image.
						if(list.getCustomSetting()!=null && list.getCustomSetting().isSCE_DisplayListImage() && NetworkCheck.nullCheck(customEle.getCEI_Image())) {
						CustomEleObject.setCustomElement_ImagePath(customEle.getCEI_Image());
						} else {
						CustomEleObject.setCustomElement_ImagePath("");
						}
						// The item key goes to the row's hidden key view, from which the click
						// handler reads it to open the detail screen.
						CustomEleObject.setCustomElement_key(customEle.getCEI_CustomElementItemKEY());
						CustomElementObject.add(CustomEleObject);
						}
					       }		
				      }		
			      }				
	      }
           
			final ListView listView = (ListView) customElementListView
			.findViewById(R.id.listView1);
			final LinearLayout searchLinearBox = (LinearLayout) customElementListView
			.findViewById(R.id.SearchEditTextLinearlayout);
			// Any scroll state change makes the search box visible again.
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
					searchLinearBox.setVisibility(View.VISIBLE);				
				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2,
						int arg3) {
					
				}
			});
	
			// Sorted by CustomElements' natural order before the first bind. The search watcher
			// receives this sorted list, so filtered results keep the same order.
			Collections.sort(CustomElementObject);
			CustomElementListCustomAdapter CustomElementListViewAdapter = new CustomElementListCustomAdapter(
			getActivity(), CustomElementObject);
			listView.setAdapter(CustomElementListViewAdapter);
			addSearchTOEditText(CustomElementObject);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					
					view.setPressed(true);
					// make a call to the method using the mainfragmentactivity.
					String CustomElementItemKEY = ((TextView) view.findViewById(R.id.customEleKeyTextView))
					.getText().toString();
					Fragment newFragment = new CustomElementsInfo();
					Bundle bundle = new Bundle();
					bundle.putString("ELM_MenuName", headerLabel);
					bundle.putString("CEI_CustomElementKEY", CEI_CustomElementKEY);
					bundle.putString("CEI_CustomElementItemKEY", CustomElementItemKEY);
					newFragment.setArguments(bundle);
					mainFragmentActivity.pushFragments(newFragment, true, true, false);
				}
			});
	
        } catch (Exception e) {
        	e.printStackTrace();
        }

	}
	
	@Override
	public void onPause() {
		super.onPause();
		ListView listView = (ListView) customElementListView
				.findViewById(R.id.listView1);
		SavePosition = listView.getFirstVisiblePosition();
		
	}
	
	/**
	 * Binds CustomElements to custom_list_custom_item rows. It relies on the fragment's thm and
	 * CustomElementsSettings fields having been set before the list is shown.
	 */
	class CustomElementListCustomAdapter extends ArrayAdapter<CustomElements> {
		private Context context;

		private ArrayList<CustomElements> CustomElementObjectsList = null;

		public CustomElementListCustomAdapter(Context context,
				ArrayList<CustomElements> objects) {
			super(context, R.layout.custom_list_custom_item, objects);
			this.context = context;
			// getView indexes this list by position to fill each row.
			this.CustomElementObjectsList = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A holder is reused only when the recycled view carries one as its tag. Otherwise the
			// row layout is inflated and its child views are looked up.
			if(convertView != null && convertView.getTag() instanceof ViewHolder) viewHolder = (ViewHolder)convertView.getTag();
			else {
				final LayoutInflater layoutInflater;
				layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));	
				convertView = layoutInflater.inflate(R.layout.custom_list_custom_item, parent,false);
				viewHolder = new ViewHolder();
				viewHolder.CustomElement_ItemName = (TextView) convertView
						.findViewById(R.id.customEle_name);
				viewHolder.CustomElement_ItemName.setTextColor(thm.getItemHeaderForeColor());
				viewHolder.CustomElement_Date = (TextView) convertView
						.findViewById(R.id.customEle_date);
				viewHolder.CustomElement_Image = (ImageView) convertView
						.findViewById(R.id.customEle_image);
				viewHolder.CustomElement_key = (TextView) convertView
						.findViewById(R.id.customEleKeyTextView);
			}
			// Name and date are written only when nullCheck passes for them; otherwise those views
			// are not touched.
			if(NetworkCheck.nullCheck(this.CustomElementObjectsList.get(position).getCustomElement_ItemName())) {
				viewHolder.CustomElement_ItemName
				.setVisibility(View.VISIBLE);

				viewHolder.CustomElement_ItemName
				.setText(this.CustomElementObjectsList.get(position)
						.getCustomElement_ItemName());
			}
			if(NetworkCheck.nullCheck(this.CustomElementObjectsList.get(position).getCustomElement_Date())) {
				viewHolder.CustomElement_Date.setVisibility(View.VISIBLE);
					String date = "";
					 date = this.CustomElementObjectsList.get(position) .getCustomElement_Date()!= null ? this.CustomElementObjectsList.get(position) .getCustomElement_Date() :"" ;						
					viewHolder.CustomElement_Date.setText(date);
				}
			viewHolder.CustomElement_key.setText(this.CustomElementObjectsList.get(position).getCustomElement_key());

				LinearLayout LayoutImages = (LinearLayout) convertView
				.findViewById(R.id.customEleimageLayout);
				
				try {
				Bitmap ImageBitmap = null;
				// Screen metrics are passed with each bitmap to NetworkCheck.getImageBitmap.
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// With list images off, the image area is hidden. An empty or "null" path shows
				// the dummyperson placeholder when default images are enabled, and hides the area
				// otherwise. Any other path is decoded from the app files directory, falling back
				// to the placeholder when decoding returns null. A missing file leaves the image
				// area as it was.
				if(CustomElementsSettings!=null && CustomElementsSettings.isSCE_DisplayListImage()) {
					if(this.CustomElementObjectsList.get(position).getCustomElement_ImagePath().equals("") ||
						this.CustomElementObjectsList.get(position).getCustomElement_ImagePath().equals("null")	) {
					if(CustomElementsSettings!=null && CustomElementsSettings.isSCE_DisplayListDefaultImage()) {
						BitmapDrawable bmp1 = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.dummyperson);
						ImageBitmap = bmp1.getBitmap();
						if(ImageBitmap!=null) {
							
							Bitmap tempresizedImage= NetworkCheck.getImageBitmap(ImageBitmap, metrics);
							 viewHolder.CustomElement_Image.setImageBitmap(tempresizedImage);

						}
					} else {
						LayoutImages.setVisibility(View.GONE);	
					}						
					
			} else {
				File file = new File(context.getApplicationContext().getFilesDir()
						.toString(),"/" + NetworkCheck.buildImagePathforSlash("\\",this.CustomElementObjectsList.get(position).getCustomElement_ImagePath()));
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					LayoutImages.setVisibility(View.VISIBLE);
					viewHolder.CustomElement_Image.setVisibility(View.VISIBLE);
					if (bitmap != null) {
						Bitmap tempresizedImage= NetworkCheck.getImageBitmap(bitmap, metrics);
						BitmapDrawable drawableImg = new BitmapDrawable(context.getResources(), tempresizedImage);
						// A decoded file is set as the view's background, while the placeholder is
						// set as its image bitmap.
						viewHolder.CustomElement_Image.setBackgroundDrawable(drawableImg);

					} else {
						BitmapDrawable bmp1 = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.dummyperson);
						ImageBitmap = bmp1.getBitmap();
						
						if(ImageBitmap!=null) {
							Bitmap tempresizedImage= NetworkCheck.getImageBitmap(ImageBitmap, metrics);
							viewHolder.CustomElement_Image
							.setImageBitmap(tempresizedImage);
						}
					}
				}
			}
				} else {
					LayoutImages.setVisibility(View.GONE);					
				}
				
				
				} catch ( Exception oom) {
					LayoutImages.setVisibility(View.GONE);
				}
				 return convertView;
	
		}
	
	
		/**
		 * Holds the row's child views so a tagged row can skip the lookups.
		 */
		class ViewHolder {
			TextView CustomElement_ItemName;		
			TextView CustomElement_Date;
			TextView CustomElement_key;
			ImageView CustomElement_Image;
		}
	
	}
        
}
