/*
 * Binds a list of presenter records to list rows. Records flagged as featured with feature name F
 * or NF become section headers, and the other records show name, title, employer, favorite, notes
 * and featured markers. Photos load through the shared ImageLoader from the app's files directory
 * and are redrawn as circular bitmaps sized for the screen density. When the presenter settings
 * allow it, a bundled default picture is shown instead. Theme, menu labels and image size are
 * fixed in the constructor and reused for every row. A nested click listener toggles a presenter's
 * row in the Presenter_Favorite table, reading back the text views that getView filled in.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.PresentersListModel;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

public class PresenterCustomAdapterOuter extends ArrayAdapter<PresentersListModel> 
{
    
    /**
     * The same list handed to the ArrayAdapter superclass; getView reads each record straight from
     * it by position.
     */
    private ArrayList<PresentersListModel> PresenterObjectsList=null;
    private Context context;
    /**
     * Event key used to look up the theme and menu names and to scope favorite rows in the
     * database.
     */
    String Eventkey=null;
    Theme thm=null;
	
    ImageLoader imageLoader;
	
	
    /**
     * Display flags that decide whether list images and the default picture are shown; consulted
     * on every getView call.
     */
    PresentersModel.PresenterSetting presenterSetting = null ;
 
    
    public PresenterCustomAdapterOuter(final Context context, ArrayList<PresentersListModel> PresenterObjectsList, final String Eventkey,PresentersModel.PresenterSetting setting,ImageLoader imageLoader, String MenuName ) 
    {
    
		super(context, R.layout.presenter_list_custom_item_layout, PresenterObjectsList);
		this.context = context;
		this.PresenterObjectsList=PresenterObjectsList;
		this.Eventkey=Eventkey;
		this.MenuName = MenuName;
		// Theme and menu lookups are resolved once here, so every row bound later uses the same
		// colors and labels.
		thm=Theme.getInstance(context,Eventkey);
		this.presenterSetting = setting;
		this.imageLoader = imageLoader; 
		
		DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		menuobject = MenuNameValueSingleton.getMenu_instance(this.context,Eventkey );
		
		// getSize reads the imageSize field, so it must run while the field still holds the base
		// of 100; its result replaces the field and becomes the target edge for every circular
		// image.
		imageSize=100;
		imageSize = getSize(metrics);
		
		
	}
    /**
     * Target edge length in pixels for circular images; starts as a base of 100 and is rescaled
     * once in the constructor.
     */
    int imageSize = 100;
    // Scales the base image size to the screen density.
    int getSize(DisplayMetrics metrics) 
    {
    	int size = imageSize;
		// Integer math multiplies before dividing, so with the base of 100: low gives 50, medium
		// 66, high 100, xhigh 133, xxhigh and a densityDpi of 560 give 200, and any other density
		// gives 250.
		switch(metrics.densityDpi)
		{
		case DisplayMetrics.DENSITY_LOW: 
			size = imageSize * 1/2;
		break;
		case DisplayMetrics.DENSITY_MEDIUM:
			size = imageSize * 2/3;
		break;
		case DisplayMetrics.DENSITY_HIGH:
			size = imageSize;
		break;
		case DisplayMetrics.DENSITY_XHIGH:
			size = imageSize * 4/3;
		break;
		case DisplayMetrics.DENSITY_XXHIGH:
			size = imageSize * 2;
		break;
		case 560:
			size = imageSize * 2;
		break;
		default :
			size = imageSize * 5/2;
		break;
		}
		
		return size;
	}
    /**
     * Scales bm so it covers a newWidth by newHeight box, masks it to a circle of diameter
     * newHeight centered in the scaled bitmap, and sets margins on imgView, replacing its layout
     * params, to offset the overflow.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView imgView) 
	 {
		
		
		  int width = bm.getWidth();
		  int height = bm.getHeight(); 
		  
		  
		  Double scaleWidth =  ( (double) newWidth) / width;
		  Double scaleHeight = ((double) newHeight ) / height;
		  
		  // Taking the larger ratio makes the image cover the box in both directions; for a
		  // 200x100 bitmap into 100x100 the ratios are 0.5 and 1.0, so 1.0 is used and the scaled
		  // size is 200x100.
		  if(scaleHeight > scaleWidth)
			  scaleWidth = scaleHeight; 
		  int scaledWidth = (int)(((double) width)* scaleWidth);
		  int scaledHeight = (int)(((double) height)* scaleWidth);
		  
		  // The int casts truncate and can lose a pixel, so each side is raised to at least the
		  // target size.
		  if(scaledWidth < newWidth)
			  scaledWidth = newWidth;
		  if(scaledHeight < newHeight)
			  scaledHeight = newHeight;
		  
			  
		  Bitmap resizedBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888); 
		  
	

	      Paint paint = new Paint();
		  Canvas canvas = new Canvas(resizedBitmap); 
		  
		  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		  int x=0;
		  int y=0;
		  
		  
		  
		 
	        // Offsets are half the difference and are negative when the scaled side is larger; in
	        // the 200x100 example x is -50 and y is 0.
	        if(newWidth-scaledWidth!=0)
	        	x=(newWidth-scaledWidth)/2;
			if(newHeight-scaledHeight!=0)
				y=(newHeight-scaledHeight)/2;
			
			lp.setMargins(x, y, x, y);
			imgView.setLayoutParams(lp);
				
			
			
			Rect rect = new Rect(0, 0, scaledWidth, scaledHeight); 
			
		
			paint.setAntiAlias(true); 
			
			 // createScaledBitmap returns bm itself when the size already matches, which is why
			 // the recycle below is guarded so the caller's bitmap is never recycled.
			 Bitmap output = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);
			 
	      paint.setAntiAlias(true);
	     
	      // Draw a circular mask, then paint the scaled image inside it
	      canvas.drawARGB(0, 0, 0, 0);
	      // The circle is centered on the scaled bitmap with radius newHeight/2; SRC_IN then keeps
	      // only image pixels inside it, leaving the rest transparent.
	      canvas.drawCircle(scaledWidth / 2.0F, scaledHeight / 2.0F,  newHeight / 2.0F, paint);
	      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
	      canvas.drawBitmap(output, rect, rect, paint);
		 if(bm != output)
				output.recycle();
		  
		  return resizedBitmap; 
	}
    
    
    /**
     * Returns null for a missing or recycled bitmap, so callers that pass the result to
     * setImageBitmap clear the view instead of drawing.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView imageview) 
    { 
    	if(bitmap != null && ! bitmap.isRecycled())
    	{
    		return getResizedBitmap(bitmap, imageSize, imageSize, imageview);
    	}
    	return null;
    }
    
    
    MenuNameValueSingleton menuobject = null;
    String MenuName = null;
    /**
     * Reuses the cached view holder when given a recycled row; theme colors are applied only when
     * a row is first inflated, since they are the same for every row.
     */
    @Override
    public View getView(final int position,  View rowView, ViewGroup parent)
    { 	
			final MyViewHolder holder;
			
			if (rowView == null) 
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.presenter_list_custom_item_layout, null);
				
				holder = new MyViewHolder();
				holder.PresenterName=(TextView) rowView.findViewById(R.id.Presenter_name);
				holder.PresenterName.setTextColor(thm.getItemHeaderForeColor());
				
				holder.PresenterTitle=(TextView) rowView.findViewById(R.id.Presenter_title);
				holder.PresenterEmployer=(TextView) rowView.findViewById(R.id.Presenter_Employer);
				holder.PresenterImage = (ImageView) rowView.findViewById(R.id.presenter_image);
				holder.PresenterKey = (TextView) rowView.findViewById(R.id.PresenterKeyTextView);
				holder.add_favrite_image = (ImageView) rowView.findViewById(R.id.addfavrite);
				holder.noteTrack = (ImageView) rowView.findViewById(R.id.noteTrack);
				holder.PresenterimageLayout = (LinearLayout) rowView.findViewById(R.id.presenterimageLayout);
				holder.rel_item = (RelativeLayout) rowView.findViewById(R.id.rel_item);
				holder.txt_header = (TextView) rowView.findViewById(R.id.txt_header);
				holder.txt_header.setTextColor(thm.getPageForeColor());
				holder.txt_header.setBackgroundColor(thm.getPageBackColor());
				holder.img_isfeatered = (ImageView) rowView.findViewById(R.id.img_isfeatered); 
				
				
				
				rowView.setTag(holder); 
				
			} 
			else 
			{ 
				holder = (MyViewHolder) rowView.getTag();
			}
			
			// Header rows for the featured / non-featured sections
			if(PresenterObjectsList.get(position).isPresenterfeatured() && PresenterObjectsList.get(position).getFeatureName().equals("F"))
			{
				holder.rel_item.setVisibility(View.GONE);
				holder.txt_header.setVisibility(View.VISIBLE);
				if(MenuName.startsWith("All"))
				{ 
					holder.txt_header.setText("Featured " + menuobject.getMenuName("PresenterTypeList", "Presenter"));
				}
				else
				{
					holder.txt_header.setText("Featured " + MenuName);
				}
			} 
			else if(PresenterObjectsList.get(position).isPresenterfeatured() && PresenterObjectsList.get(position).getFeatureName().equals("NF"))
			{
				holder.rel_item.setVisibility(View.GONE);
				holder.txt_header.setVisibility(View.VISIBLE);
				holder.txt_header.setText(MenuName);
			}
			else
			{
				// Any other record is a normal presenter row; both visibilities are reset because
				// a recycled view may have been a header.
				holder.rel_item.setVisibility(View.VISIBLE);
				holder.txt_header.setVisibility(View.GONE);
			}
			
			if(PresenterObjectsList.get(position).isFav())
				holder.add_favrite_image.setVisibility(View.VISIBLE);
			else
				holder.add_favrite_image.setVisibility(View.GONE);
			 
			// Cleared first because the parts below are appended, and a recycled row would
			// otherwise keep the previous presenter's name.
			holder.PresenterName.setText("");
			
			// Prefix, first and last names each get a trailing space, while suffix and credential
			// are appended bare; for Dr, Ann, Lee, Jr and PhD the text is Dr Ann Lee JrPhD.
			if(NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Prefix()))
				holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_Prefix()+" ");
			
			
			if(NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_FirstName()))
				holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_FirstName()+" ");
					
				
			if(NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_LastName()))
				holder.PresenterName.append( PresenterObjectsList.get(position).getEPR_LastName() +" ");
		
			
			if(NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Suffix()))
				holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_Suffix());
		
			
			if(NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Credential()))
				holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_Credential());
			
			
			// The name view is hidden when no part passed nullCheck and nothing was appended.
			if(holder.PresenterName.getText().length()>0)
			{ 
				holder.PresenterName.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.PresenterName.setVisibility(View.GONE);
			}
			
			if(NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Title()))
			{
				holder.PresenterTitle.setVisibility(View.VISIBLE);
				
				holder.PresenterTitle.setText(PresenterObjectsList.get(position).getEPR_Title().trim());
				
				
			}
			else
			{
				holder.PresenterTitle.setVisibility(View.GONE);
			}
			
	
				if(NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Employer()))
				{				
					holder.PresenterEmployer.setVisibility(View.VISIBLE);
					holder.PresenterEmployer.setText(PresenterObjectsList.get(position).getEPR_Employer().trim());
				}
				else
					holder.PresenterEmployer.setVisibility(View.GONE);
				
				// The key is stored in the row's key text view so the favorite click listener can
				// read it back from the row.
				holder.PresenterKey.setText(PresenterObjectsList.get(position).getEPR_PresenterKEY());
				try
				{
					String path = context.getApplicationContext().getFilesDir().toString();
					
						holder.PresenterImage.setBackgroundColor(Color.TRANSPARENT);
					
					
					if(presenterSetting.isSPR_DisplayListImage() && PresenterObjectsList.get(position).getEPR_Image()!=null && !PresenterObjectsList.get(position).getEPR_Image().isEmpty()) 
					{
						String tmpPath = PresenterObjectsList.get(position).getEPR_Image().replace("\\", "/");
						holder.PresenterimageLayout.setVisibility(View.VISIBLE);
						imageLoader.displayImage("file://"+path +"/"+ tmpPath , holder.PresenterImage, new ImageLoadingListener() 
						{ 
								
								@Override
					            public void onLoadingStarted(String imageUri, View view) {
								}
								
								@Override
					            public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
								{
									// Fall back to the default picture when the presenter image can't be loaded
									if(presenterSetting.isSPR_DisplayListDefaultImage() ) 
									{
										holder.PresenterimageLayout.setVisibility(View.VISIBLE);
										// An empty URI is requested so the loader runs these
										// callbacks; each one draws the bundled default picture
										// when the URI is empty or loading fails, and a real
										// loaded image otherwise.
										imageLoader.displayImage("" , holder.PresenterImage, new ImageLoadingListener() {
											
											@Override
								            public void onLoadingStarted(String imageUri, View view) {
								            	Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
												
												((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (((ImageView) view))));
												
											}
											
											@Override
								            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
												Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
												((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (((ImageView) view))));
												
											}
											
											@Override 
								            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
											{
												if(TextUtils.isEmpty(imageUri))
												{
													Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
													((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (((ImageView) view))));
												}
												else
												{
													((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (((ImageView) view))));
												}
												
												
												
											}
											
											@Override
								            public void onLoadingCancelled(String imageUri, View view) {
											}
										});
									}
								}
								
								// A successful load is cropped to a circle before it is shown.
								@Override
					            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
								{
									((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (((ImageView) view))));
								}
								
								@Override
					            public void onLoadingCancelled(String imageUri, View view) {
								}
						});
					}
					else
					{
						// With no image path, or with list images turned off, the default picture
						// is shown through the same empty-URI request if allowed; otherwise the
						// image area is removed.
						if(presenterSetting.isSPR_DisplayListDefaultImage()) 
						{
							holder.PresenterimageLayout.setVisibility(View.VISIBLE);
							imageLoader.displayImage("" , holder.PresenterImage, new ImageLoadingListener() {
								
								@Override
					            public void onLoadingStarted(String imageUri, View view) 
								{
					            
					            	Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
									
									((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (((ImageView) view))));
									
								}
								
								@Override
					            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
									((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (((ImageView) view))));
									
								}
								
								@Override 
					            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
								{
									if(TextUtils.isEmpty(imageUri))
									{
										Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
										((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (((ImageView) view))));
									}
									else
									{
										((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (((ImageView) view))));
									}
									
								}
								
								@Override 
					            public void onLoadingCancelled(String imageUri, View view) 
								{
									
								}
							});
						}
						else
						{
							holder.PresenterimageLayout.setVisibility(View.GONE);
						}
					
					}
				}
				catch(Exception ex)
				{
					// Any exception while preparing the image hides the image area, and the rest
					// of the row is still bound.
					holder.PresenterimageLayout.setVisibility(View.GONE);
				}
				if(PresenterObjectsList.get(position).isPresenterNotesAvalible())
				{
					holder.noteTrack.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.noteTrack.setVisibility(View.GONE);
				}
					
				// INVISIBLE keeps the marker's space in the layout, unlike the GONE used for the
				// other markers.
				if(PresenterObjectsList.get(position).isFeatured() == true)
				{
					holder.img_isfeatered.setVisibility(View.VISIBLE);
				}
				else
					holder.img_isfeatered.setVisibility(View.INVISIBLE);
				
		return rowView;
    }
    
    /**
     * Caches a row's child views, found once at inflation and stored as the row's tag.
     */
    static class MyViewHolder 
    {
        TextView PresenterName; 
    	TextView PresenterTitle; 
    	TextView PresenterEmployer; 
    	TextView PresenterKey;
        ImageView PresenterImage; 
        ImageView add_favrite_image;
        ImageView img_isfeatered;
        ImageView noteTrack;
        LinearLayout PresenterimageLayout;
        RelativeLayout rel_item;
        TextView txt_header;
    } 

    /**
     * Toggles the presenter shown in a given row in the Presenter_Favorite table for the current
     * event. It reads name, title, employer and key from that row's text views, so getView must
     * already have bound the row. The image path comes from the list at the position captured at
     * construction.
     */
    class addToPresenterFavriteClickListener implements View.OnClickListener{
		private View row=null; 
		int Presenterposition;

		public addToPresenterFavriteClickListener(int position,View row){ 
			this.Presenterposition=position;
			this.row=row;
			
		}

		public void onClick(View v) {
			TextView PresenterName=(TextView) row.findViewById(R.id.Presenter_name);
			TextView PresenterTitle=(TextView) row.findViewById(R.id.Presenter_title);
			TextView PresenterEmployer=(TextView) row.findViewById(R.id.Presenter_Employer);
			TextView PresenterKey = (TextView) row.findViewById(R.id.PresenterKeyTextView);
			
			SQLiteDatabase mm = DatabaseManager.getInstance().openDatabase();
			// A row matching both key and event means the presenter is already a favorite.
			Cursor c = mm.query("Presenter_Favorite", new String[] {  
					 "Presenter_Key" }, "Presenter_Key = ? and " + "Event_Key = ? ",   
					 new String[] {PresenterKey.getText().toString(),Eventkey }, null, null, null);
			
			// Toggle: remove the favorite if it exists, otherwise add it
			if(c.getCount() > 0)
			{
				c.close();
				int id = mm.delete("Presenter_Favorite", "Presenter_Key = ? and " + "Event_Key = ? ", new String[] {PresenterKey.getText().toString(),Eventkey}); 
				
				// Only a delete that removed rows hides the clicked view; adding a favorite leaves
				// its visibility unchanged.
				if(id > 0)
					 v.setVisibility(View.GONE);
			}
			else
			{
				c.close();
				ContentValues values = new ContentValues();
				values.put("Presenter_Key", PresenterKey.getText().toString());
				values.put("Presenter_Name", PresenterName.getText().toString());
				values.put("Presenter_Employer", PresenterEmployer.getText().toString());
				values.put("Presenter_Title", PresenterTitle.getText().toString());
				values.put("Presenter_ImagePath", PresenterObjectsList.get(Presenterposition).getEPR_Image());
					
				values.put("Event_Key", Eventkey);
				mm.insert("Presenter_Favorite",null, values);
			}
			// Closes the database opened above through the shared manager, after either branch.
			DatabaseManager.getInstance().closeDatabase();
		}  
	} 
    
}
