/*
 * Binds sponsor entries to list rows, and each row shows either a sponsor or a section header,
 * depending on the entry's featured fields. getView reuses rows through a tag-stored ViewHolder.
 * It fills in name, website, key and the favorite, note and featured icons, then loads the logo
 * from the app's files directory. The logo appears as a bordered thumbnail through the image
 * loader, or, when settings hide names, as a bitmap scaled by setTopBanner. Theme colors come from
 * the event's Theme singleton. The inner click listener adds a Sponsers_Favorite row keyed by
 * sponsor key and event key, or deletes it if it already exists.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.SponsorsModel.SponsorsList;
import com.pelnemex.eventapp.models.SponsorsModel.SponsorsSetting;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

public class SponsersListCustomAdapterOuter extends ArrayAdapter<SponsorsList> {
	// Data Variables
	private Context context;
	ImageLoader imageLoader;
	private ArrayList<SponsorsList> SponsersObjectList = null;
    private DisplayImageOptions options;
    String EventKey=null;
    DisplayMetrics metrix;
    Theme thm=null;
    MenuNameValueSingleton menuobject=null;
    SponsorsSetting sponsorsSetting;
    String Headername=null;

	// Constructor
	public SponsersListCustomAdapterOuter( Context context,ArrayList<SponsorsList> eventlist,String EventKey,DisplayMetrics metrix,SponsorsSetting sponsorsSetting,ImageLoader imageLoader,String HeaderName) {
		// The same list is handed to the ArrayAdapter superclass and kept in SponsersObjectList,
		// so the item count and the rows read in getView come from one list.
		super(context, R.layout.sponsers_list_item, eventlist);
		this.context = context;
		this.SponsersObjectList = eventlist;
		this.imageLoader = imageLoader;
		this.sponsorsSetting = sponsorsSetting;
		this.EventKey=EventKey;
		this.metrix=metrix;
		this.Headername=HeaderName;
		// Theme and menu names are looked up once per adapter for the given event key and reused
		// for every row.
		thm=Theme.getInstance(context, EventKey);
		menuobject=MenuNameValueSingleton.getMenu_instance(context, EventKey);
		// create display options
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable)
		.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated; it is
	 * stored as the row's tag.
	 */
	static class ViewHolder {
		TextView SponsersName;
		TextView SponsersWeb;
		TextView SponsersKey;
		ImageView SponsersImage;
		ImageView imageView1;
		ImageView add_favrite_image;
		ImageView sponsers_image_only;
		LinearLayout sponsersimageborder,llSponsorsImageOnly;
		ImageView noteTrack;
		ImageView img_isfeatered;
		RelativeLayout list_item;
		TextView txt_header;
		LinearLayout ll_note_favorite;
		
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		LayoutInflater inflater;
		// A null convertView means no recycled row exists, so the layout is inflated and theme
		// colors are applied here only; recycled rows keep the colors they got on creation.
		if (row == null) {
			// Initialization
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.sponsers_list_item, null);

			holder = new ViewHolder();
			holder.SponsersName = (TextView) row.findViewById(R.id.sponsers_name);
			holder.SponsersName.setTextColor(thm.getItemHeaderForeColor());
			holder.SponsersWeb = (TextView) row.findViewById(R.id.sponsers_web);
			holder.SponsersKey = (TextView) row.findViewById(R.id.Sponsers_key);
			holder.SponsersImage = (ImageView) row.findViewById(R.id.sponsers_image);
			holder.imageView1 = (ImageView) row.findViewById(R.id.imageView1);
			holder.add_favrite_image = (ImageView) row.findViewById(R.id.add_sponsers_fav);
			holder.sponsersimageborder = (LinearLayout) row.findViewById(R.id.sponsersimageborder);
			holder.llSponsorsImageOnly=(LinearLayout)row.findViewById(R.id.llSponsorsImageOnly);
			holder.sponsers_image_only = (ImageView) row.findViewById(R.id.sponsers_image_only);
			holder.ll_note_favorite = (LinearLayout) row.findViewById(R.id.ll_note_favorite);
			holder.noteTrack=(ImageView)row.findViewById(R.id.noteTrack);
			holder.img_isfeatered=(ImageView)row.findViewById(R.id.img_isfeatered);
			holder.list_item=(RelativeLayout)row.findViewById(R.id.list_item);
			holder.txt_header=(TextView)row.findViewById(R.id.txt_header);
			holder.txt_header.setTextColor(thm.getPageForeColor());
			holder.txt_header.setBackgroundColor(thm.getPageBackColor());
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// Each text field is set on both branches, including to an empty string, so a recycled row
		// never shows the previous sponsor's value.
		if (NetworkCheck.nullCheck(SponsersObjectList.get(position).getESS_SponsorName())) {
			holder.SponsersName.setText(SponsersObjectList .get(position).getESS_SponsorName());
		} else {
			holder.SponsersName.setText("");
		}

		// The website line is shown only when settings exist, names are not hidden, and the
		// website passes nullCheck; a null sponsorsSetting always hides it.
		if(sponsorsSetting!=null&&!sponsorsSetting.isHideSponsorName())
		{
			if (NetworkCheck.nullCheck(SponsersObjectList.get(position).getESS_WebSite())) {
				holder.SponsersWeb.setVisibility(View.VISIBLE);
				holder.SponsersWeb.setText(SponsersObjectList.get(position).getESS_WebSite());
			}
			else
			{
				holder.SponsersWeb.setVisibility(View.GONE);

			}
		}
		else
		{
			holder.SponsersWeb.setVisibility(View.GONE);

		}

		// The key is written into a TextView because the favorite listener reads the sponsor key
		// back from this view for its database query.
		if (NetworkCheck.nullCheck(SponsersObjectList.get(position).getESS_EventSponsorKEY())) {
			holder.SponsersKey.setText(SponsersObjectList.get(position).getESS_EventSponsorKEY());
		} else {
			holder.SponsersKey.setText("");
		}

		if (SponsersObjectList.get(position).isAddedToFav()) 
		{
			holder.add_favrite_image.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.add_favrite_image.setVisibility(View.GONE);
		}

		// Two display modes: with names shown, the logo goes into the small bordered image;
		// otherwise the name and website are hidden and only the large image-only logo is shown.
		if(sponsorsSetting!=null&&!sponsorsSetting.isHideSponsorName())
		{
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.sponsers_image_only.setVisibility(View.GONE);
			holder.llSponsorsImageOnly.setVisibility(View.GONE);
			try {
			    String cacheurl=context.getApplicationContext().getFilesDir().toString();
				if (sponsorsSetting.getSSP_DisplayListImage()
						&& SponsersObjectList.get(position).getESS_BigLogo() != null
						&& !SponsersObjectList.get(position).getESS_BigLogo().isEmpty()) {
					String imgname = SponsersObjectList.get(position)
					.getESS_BigLogo();
					imgname = imgname.replace("\\", "/");
					holder.sponsersimageborder.setVisibility(View.VISIBLE);

					// Loads asynchronously with the constructor's options: cached in memory and on
					// disk, RGB_565, and the noimageavailable drawable on an empty URI or a
					// failure.
					imageLoader.displayImage(
							"file://" + cacheurl + "/" + imgname,
							holder.SponsersImage, options,
							new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(
								String imageUri, View view) {

							imageUri.length();
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							imageUri.length();
						}

						@Override
						public void onLoadingComplete(
								String imageUri, View view,
								Bitmap loadedImage) {
							imageUri.length();
							loadedImage.getByteCount();
						}

						@Override
						public void onLoadingCancelled(
								String imageUri, View view) {
							imageUri.length();
						}
					});
				}
				else if (sponsorsSetting.getSSP_DisplayListDefaultImage())
				{
					// With no logo path but the default-image setting on, the placeholder drawable
					// is shown inside the border.
					holder.sponsersimageborder.setVisibility(View.VISIBLE);
					holder.SponsersImage.setImageResource(R.drawable.noimageavailable);

				}
				else {
					holder.sponsersimageborder.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// Any exception while choosing or loading the logo hides the border instead of
				// leaving a half-filled image.
				holder.sponsersimageborder.setVisibility(View.GONE);
			}
		}
		else
		{
			// INVISIBLE keeps imageView1's space in the layout, while GONE on name, website and
			// border removes them.
			holder.imageView1.setVisibility(View.INVISIBLE);
			holder.sponsers_image_only.setVisibility(View.VISIBLE);
			holder.llSponsorsImageOnly.setVisibility(View.VISIBLE);
			holder.sponsersimageborder.setVisibility(View.GONE);
			holder.SponsersWeb.setVisibility(View.GONE);
			holder.SponsersName.setVisibility(View.GONE);
			try {
			    String cacheurl=context.getApplicationContext().getFilesDir().toString();
				if (sponsorsSetting.getSSP_DisplayListImage()
						&& SponsersObjectList.get(position).getESS_BigLogo() != null
						&& !SponsersObjectList.get(position).getESS_BigLogo().isEmpty()) {
					String imgname = SponsersObjectList.get(position)
					.getESS_BigLogo();
					imgname = imgname.replace("\\", "/");
					// The URI is set first; if the full decode or scaling below throws, that
					// directly set image stays in place.
					holder.sponsers_image_only.setImageURI(Uri.parse("file://" + cacheurl + "/" + imgname));
					
					Uri uri =  Uri.parse("file://" + cacheurl + "/" + imgname);
					Bitmap bitmap=null;
					
					try {
						// Decodes the whole file through the content resolver so setTopBanner can
						// size it to half the screen width.
						bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
						setTopBanner(bitmap, holder.sponsers_image_only);
					} catch (Exception e) {
					}
				} else {
					// Clears the image so a recycled row does not keep the previous sponsor's
					// logo.
					holder.sponsers_image_only.setImageDrawable(null);
				}
			} catch (Exception e) {

			}
		}

		// The notes icon follows the entry's notes flag on every bind, whether the row is new or
		// recycled.
		holder.noteTrack.setVisibility(SponsersObjectList.get(position).isNotesAvalible() ? View.VISIBLE
				: View.GONE);

		// A featured entry whose featured name is "F" or "NF" stands for a section header: the
		// sponsor layout is hidden and only txt_header is shown.
		if(SponsersObjectList.get(position).isFeatured()&&SponsersObjectList.get(position).getFeaturedname().equals("F"))
		{
			holder.list_item.setVisibility(View.GONE);
			holder.txt_header.setVisibility(View.VISIBLE);
			// For an "All…" list the header uses the menu name for SponsorTypeList, with
			// "Sponsors" as the default. Otherwise the adapter's header is used, so "Gold" gives
			// "Featured Gold".
			if(Headername.startsWith("All"))
				holder.txt_header.setText("Featured "+menuobject.getMenuName("SponsorTypeList", "Sponsors"));
			else
				holder.txt_header.setText("Featured "+Headername);
		}
		else if(SponsersObjectList.get(position).isFeatured()&&SponsersObjectList.get(position).getFeaturedname().equals("NF"))
		{
			holder.list_item.setVisibility(View.GONE);
			holder.txt_header.setVisibility(View.VISIBLE);
			// Every branch under "NF" sets the header to the entry's own getHeadername value; the
			// filter type check does not change the text.
			if(Headername.startsWith("All"))
			{
				if(NetworkCheck.nullCheck(SponsersObjectList.get(position).getFilerType()))
				{
					if(SponsersObjectList.get(position).getFilerType().equalsIgnoreCase("Featured"))
					{
						holder.txt_header.setText(SponsersObjectList.get(position).getHeadername());
					}
					else
					{
						holder.txt_header.setText(SponsersObjectList.get(position).getHeadername());  
					}
				}
				else
					holder.txt_header.setText(SponsersObjectList.get(position).getHeadername());
			}
			else
				holder.txt_header.setText(SponsersObjectList.get(position).getHeadername());
		}
		else
		{
			// Ordinary sponsor entries restore the sponsor layout and hide the header, undoing a
			// recycled header row.
			holder.list_item.setVisibility(View.VISIBLE);
			holder.txt_header.setVisibility(View.GONE);

		}
		// featured badge
		if(SponsersObjectList.get(position).isIsFeatured())
		{
			// The badge follows isIsFeatured, a separate flag from the isFeatured header test
			// above; INVISIBLE keeps its space so row layout does not shift.
			holder.img_isfeatered.setVisibility(View.VISIBLE);
			
		}
		else 
		{
			holder.img_isfeatered.setVisibility(View.INVISIBLE);
		}

		return row;
	}

    /**
     * Scales the bitmap to half the current screen width while keeping its aspect ratio. For
     * example, with a 1080-pixel-wide screen and a 400×200 bitmap, the target is 540, the ratio is
     * 0.5, and the result is 540×270. Any exception is swallowed and the ImageView keeps whatever
     * it showed before.
     */
    public void setTopBanner(Bitmap bitmap, ImageView imgBottomLogo){

    	try 
    	{
	        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metric = new DisplayMetrics();
			display.getMetrics(metric);
			int width = metric.widthPixels;
			// The division is done in int before widening, so an odd width such as 1081 gives
			// 540.0.
			double newWidth =  width/2;
	
			double oldHeight = bitmap.getHeight();
			double oldWidth = bitmap.getWidth();
	
			double ratio = oldHeight/oldWidth;
			double heightToBeSet = (newWidth ) * ratio;
	
			width = (int) newWidth;
			// Casting to int truncates the computed height, so 270.9 becomes 270.
			int height = (int) heightToBeSet;
	
			try{
	
				imgBottomLogo.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
			}
			catch(Exception e)
			{
			}
    	}
		catch (Exception e) {
		}
   }


	/**
	 * Toggles a sponsor's favorite state in the database. It keeps the list position for the logo
	 * path and the row view for reading the sponsor's text fields.
	 */
	class addToSponsersFavriteClickListener implements View.OnClickListener {
		int Sponsersposition;
		private View view = null;

		public addToSponsersFavriteClickListener(int Sponsersposition, View view) {
			this.Sponsersposition = Sponsersposition;
			this.view = view;
		}

		@Override
		public void onClick(View view) {
			// Texts are read from the row view given to the constructor, not from the clicked view
			// passed to onClick.
			TextView Sponsersname = (TextView) this.view.findViewById(R.id.sponsers_name);
			TextView Sponserswebsite = (TextView) this.view.findViewById(R.id.sponsers_web);
			TextView Sponserskey = (TextView) this.view.findViewById(R.id.Sponsers_key);
			boolean isdelete = false;
			// Each openDatabase here is paired with closeDatabase at the end of the method, on
			// both the delete and the insert paths.
			SQLiteDatabase eventpediadb = DatabaseManager.getInstance().openDatabase();
			String table = "Sponsers_Favorite";
			String[] columns = { "Sponsers_Key" };
			String selection = "Sponsers_Key = ? and Event_Key = ?";
			String[] selectionArgs = { Sponserskey.getText().toString(),
					EventKey };
			String groupBy = null;
			String having = null;
			String orderBy = null;
			Cursor cursor = eventpediadb.query(table, columns, selection,
					selectionArgs, groupBy, having, orderBy);

			// An existing row for this sponsor key and event key means the sponsor is already a
			// favorite, so the row is removed; otherwise a new row is inserted. The cursor is
			// closed on both paths before writing.
			if (cursor.getCount() > 0) {

				cursor.close();

				isdelete = eventpediadb.delete("Sponsers_Favorite",
						"Sponsers_Key = ? and Event_Key = ?", new String[] {
								Sponserskey.getText().toString(), EventKey }) > 0;

				if (isdelete) {

					// Here view is the onClick parameter, which shadows the field, so it is the
					// clicked view that is hidden once the delete removes at least one row.
					view.setVisibility(View.GONE);
				}
			} else {

				cursor.close();
				ContentValues contentValues = new ContentValues();

				contentValues.put("Sponsers_TypeName", Sponsersname.getText().toString());
				contentValues.put("Sponsers_Key", Sponserskey.getText().toString());
				contentValues.put("Sponsers_Website", Sponserswebsite.getText().toString());
				// The logo path comes from the list at the saved position, so it assumes the list
				// still has the same entry at that index.
				contentValues.put("Sponsers_SmallLogo",
						SponsersObjectList.get(Sponsersposition).getESS_BigLogo());
				contentValues.put("Event_Key", EventKey);
				eventpediadb.insert("Sponsers_Favorite", null,
						contentValues);
			}
			DatabaseManager.getInstance().closeDatabase();
		}
	}

}
