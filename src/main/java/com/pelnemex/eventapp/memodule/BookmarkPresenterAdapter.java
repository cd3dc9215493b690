/*
 * Feeds one event's list of bookmarked presenters into list rows, each showing a name, title,
 * employer, circular photo and phone-contact icon. getView fills each row and binds its handlers:
 * a tap opens the presenter detail fragment, a long press asks to remove the favorite, and the
 * contact icon asks to add or remove a phone contact. The Presenter_Favorite table, keyed by
 * presenter key and event key, links each favorite to a ContactId, where "0" means no phone
 * contact. The remove and contact handlers read and write that column and the device contacts
 * provider. They then change the shared list and call notifyDataSetChanged so the rows redraw.
 */
package com.pelnemex.eventapp.memodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.Presenter;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;
import java.util.Objects;

/**
 * ArrayAdapter keeps the very list passed to super, so getCount and getItem follow
 * PresenterObjectList, and removing from that list changes what the adapter shows.
 */
public class BookmarkPresenterAdapter extends ArrayAdapter<Presenter> {
	private Context context;
	Theme thm = null;

	ApplicationResource AppResource = null;

	/**
	 * Event key that every Presenter_Favorite query and write pairs with the presenter key, so the
	 * favorites of other events are never touched.
	 */
	String ekey=null;

	/**
	 * The same list handed to the superclass; the position values from getView index into it.
	 */
	ArrayList<Presenter> PresenterObjectList=null;
	
	/**
	 * Holds the row that getView last reused or inflated; each call overwrites it, so handlers
	 * keep the row they captured at bind time.
	 */
	View rowView=null;
	
	MenuNameValueSingleton menuobject=null;

	/**
	 * Base photo edge in pixels at high density; the constructor replaces it with the
	 * density-scaled size.
	 */
	int imageSize=76;

	public BookmarkPresenterAdapter(Context context,
			ArrayList<Presenter> PresenterObjects, String ekey) {
		super(context, R.layout.me_bookmark_presenter_listitem,
				PresenterObjects);

		this.context = context;
		this.ekey = ekey;
		PresenterObjectList = PresenterObjects;

		thm = Theme.getInstance(context, ekey);
		
		menuobject = MenuNameValueSingleton.getMenu_instance(context,ekey);
		
		AppResource = ApplicationResource.getInstance(context);

		// Reset before scaling because getSize multiplies the current field value, and scaling an
		// already scaled value would compound.
		imageSize = 76;
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		imageSize=getSize(metrics);
		
	}

	/**
	 * Scales imageSize against high density. With 76: medium gives 76*2/3 = 50 (integer division
	 * drops .67), low 38, xhigh 101, xxhigh or a densityDpi of 560 gives 152, and any other
	 * density, including in-between values, gives 190.
	 */
	int getSize(DisplayMetrics metrics)
	{
		int densityDpi=metrics.densityDpi;
		
		if(densityDpi==DisplayMetrics.DENSITY_HIGH)
		{
			return imageSize;
		}
		else if(densityDpi==DisplayMetrics.DENSITY_MEDIUM){
			return imageSize*2/3;
		}
		else if(densityDpi==DisplayMetrics.DENSITY_LOW){
			return imageSize*1/2;
		}
		else if(densityDpi==DisplayMetrics.DENSITY_XHIGH){
			return imageSize*4/3;
		}
		else if(densityDpi==DisplayMetrics.DENSITY_XXHIGH||densityDpi==560){
			return imageSize*2/1;
		}
		else{
			return imageSize*5/2;
		}
	}
	/**
	 * Scales bm by the larger of the two target ratios so it fills the box in both directions,
	 * masks it to a circle of diameter newHeight at its center, and shifts the image view left by
	 * half the overflow. Example: a 200x100 bitmap into 76x76 gives ratios 0.38 and 0.76, scale
	 * 0.76, a 152x76 result, and a left margin of -38, so the circle's center lands at 38, the
	 * middle of the 76-pixel slot.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
			ImageView imageview) {
		int width = bm.getWidth();
		int height = bm.getHeight();

		Double scaleHeight = 0.0,scaleWidth=0.0;

		scaleHeight = ((double) newWidth) / width;
		scaleWidth = ((double) newHeight) / height;
		// Taking the larger ratio makes both scaled sides reach the target, cropping the longer
		// side instead of leaving gaps.
		Double scale=scaleHeight>scaleWidth?scaleHeight:scaleWidth;	
		int x = (int)(scale*width);
		int y = (int)(scale*height);

		// Truncating to int can leave a side one pixel short; the clamp keeps the canvas at least
		// newWidth by newHeight.
		int xLayout = x < newWidth ? newWidth : x;
		int yLayout = y < newHeight ? newHeight : y;

		Bitmap finalBitmap = Bitmap.createBitmap(xLayout, yLayout,
				Bitmap.Config.ARGB_8888);

		final Paint paint = new Paint();
		final Canvas canvas = new Canvas(finalBitmap);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int differenceWidth = newWidth - xLayout;
		
		// A negative difference means the scaled image is wider than the slot, and the negative
		// half-width margin centers it. Fresh params are set even with no margin, so a recycled
		// view drops the margin from its previous row.
		if(differenceWidth!=0)
			lp.setMargins(differenceWidth / 2, 0, 0, 0);
		imageview.setLayoutParams(lp);
		
		final Rect rect = new Rect(0, 0, xLayout, yLayout);

		
		paint.setAntiAlias(true);

		Bitmap _bmp = Bitmap.createScaledBitmap(bm, xLayout, yLayout, true);
		
	    paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The opaque circle is the mask: SRC_IN on the next draw keeps bitmap pixels only where
        // the circle was painted, leaving the corners transparent from drawARGB.
        canvas.drawCircle(xLayout / 2.0f, yLayout / 2.0f,newHeight/2.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(_bmp, rect, rect, paint);
		
		// createScaledBitmap can return the same bitmap when sizes already match, so only a
		// separate scaled copy is recycled and the presenter's drawable bitmap stays usable.
		if (bm != _bmp) {
	         _bmp.recycle();
	    }
		
		return finalBitmap;
	}

	/**
	 * Returns null for a missing or recycled source, which setImageBitmap then shows as no image.
	 */
	public Bitmap getCircularBitmap(Bitmap presenter_image,
			ImageView imageView) {
		if (presenter_image == null)
			return null;
		if (presenter_image.isRecycled())
			return null;

		return getResizedBitmap(presenter_image, imageSize,
				imageSize,imageView);

	}

	/**
	 * Reuses the row only when its tag is a ViewHolder; otherwise it inflates a row and caches its
	 * child views. Data and handlers are rebound on every call because a recycled row may have
	 * shown another position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		this.rowView = convertView;
		if (rowView != null && rowView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) rowView.getTag();
		} else {
			// create a new view

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(
					R.layout.me_bookmark_presenter_listitem, parent,false);

			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.PresenterName = (TextView) rowView
					.findViewById(R.id.Presenter_name);
			viewHolder.PresenterName.setTextColor(thm.getItemHeaderForeColor());
			viewHolder.PresenterTitle = (TextView) rowView
					.findViewById(R.id.Presenter_title);
			viewHolder.PresenterEmployer = (TextView) rowView
					.findViewById(R.id.Presenter_Employer);
			viewHolder.PresenterImage = (ImageView) rowView
					.findViewById(R.id.presenter_image);
			viewHolder.PresenterKey = (TextView) rowView
					.findViewById(R.id.PresenterKeyTextView);

			viewHolder.add_contacts = (ImageView) rowView
					.findViewById(R.id.addContacts);
			viewHolder.add_contacts.setVisibility(View.VISIBLE);
			
			viewHolder.PresenterimageLayout=(LinearLayout)rowView
					.findViewById(R.id.presenterimageLayout);
			rowView.setTag(viewHolder);

		}

		// The listener captures this position and row, so the contact dialog later updates the
		// icon on the row that was tapped.
		viewHolder.add_contacts
				.setOnClickListener(new addToPresenterContactClickListener(
						position, rowView));
		

		// fill data
		if (NetworkCheck.nullCheck(PresenterObjectList.get(position)
				.getPresenterFnameLname())) {
			// Each text field is hidden with GONE when NetworkCheck.nullCheck rejects it, so a
			// recycled row never keeps a value from its previous position.
			viewHolder.PresenterName.setText(PresenterObjectList.get(position)
					.getPresenterFnameLname());
			viewHolder.PresenterName.setVisibility(View.VISIBLE);
		} else {
			viewHolder.PresenterName.setVisibility(View.GONE);
		}

		if (NetworkCheck.nullCheck(PresenterObjectList.get(position)
				.getPresenter_Title())) {
			viewHolder.PresenterTitle.setText(PresenterObjectList.get(position)
					.getPresenter_Title());
			viewHolder.PresenterTitle.setVisibility(View.VISIBLE);
		} else {
			viewHolder.PresenterTitle.setVisibility(View.GONE);
		}

		if (NetworkCheck.nullCheck(PresenterObjectList.get(position)
				.getPresenter_Employer())) {
			viewHolder.PresenterEmployer.setText(PresenterObjectList.get(
					position).getPresenter_Employer());
			viewHolder.PresenterEmployer.setVisibility(View.VISIBLE);
		} else {
			viewHolder.PresenterEmployer.setVisibility(View.GONE);
		}

		// The key is placed in a text view because the row tap handler reads it back from the
		// view, not from the list.
		viewHolder.PresenterKey.setText(PresenterObjectList.get(position)
				.getPresenter_key());
		
		 viewHolder.add_contacts.setVisibility(View.VISIBLE);
		 
		 // A ContactFlag of null or "0" means no phone contact and shows the grey icon; any other
		 // value, including the "" set after adding a contact, shows the blue one.
		 if(PresenterObjectList.get(position).getContactFlag()!=null && !PresenterObjectList.get(position).getContactFlag().equals("0")){
			 viewHolder.add_contacts.setImageResource(R.drawable.blue_addtophone);
		 }else{
			 viewHolder.add_contacts.setImageResource(R.drawable.grey_addtophone);
		 }
		
		// The drawable is cast to BitmapDrawable, so another drawable type would throw
		// ClassCastException. Without an image, both the view and its wrapper layout are hidden.
		if (PresenterObjectList.get(position).getPresenterImage() != null) {
			viewHolder.PresenterimageLayout.setVisibility(View.VISIBLE);
			viewHolder.PresenterImage.setVisibility(View.VISIBLE);
			Bitmap bitmap = getCircularBitmap(
					((BitmapDrawable) PresenterObjectList.get(position)
							.getPresenterImage()).getBitmap(), viewHolder.PresenterImage);

			viewHolder.PresenterImage.setImageBitmap(bitmap);
		}else{
			viewHolder.PresenterimageLayout.setVisibility(View.GONE);
			viewHolder.PresenterImage.setVisibility(View.GONE);
		}
	 
		// Returning true consumes the long press, so the ordinary click listener does not also
		// fire.
		rowView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {

            	deleteClickListener(view,
            			position);

                return true;

            }

        });

        

        rowView.setOnClickListener(new View.OnClickListener() {



            @Override

            public void onClick(View v) {

            	// Reads the key from the tapped row's key view filled during binding, then pushes
            	// a PresenterInfo fragment with it under "PresenterKey" through the activity's
            	// static reference.
            	TextView PresenterTextKey=(TextView)v.findViewById(R.id.PresenterKeyTextView);
			    String Presenter_key=PresenterTextKey.getText().toString();
			    
			    Fragment fn=new PresenterInfo();
				Bundle b=new Bundle();
				b.putString("PresenterKey", Presenter_key);
				fn.setArguments(b);
				MainFragmentsContainerActivity.mActivity.pushFragments(fn, true, true,false);

            }

        }); 

		return rowView;
	}

	/**
	 * Shows a confirm dialog for removing the favorite at position. On OK it first deletes any
	 * linked phone contact, then the Presenter_Favorite row. Only when that delete count is
	 * positive does it drop the item from the list and show a toast. The context must be an
	 * Activity because of the cast before show.
	 */
	@SuppressWarnings("deprecation")
	public void deleteClickListener(final View view, final int position) {

		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A failure to set the transparent background is printed and ignored, so the dialog still
		// opens.
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// setting custom layout to dialog
		dialog.setContentView(R.layout.dialog_box);

		dialog.setCancelable(true);
		

		// adding text dynamically
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);

		ok.requestFocus();

		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

		TextView title = (TextView) dialog.findViewById(R.id.title);

		TextView message = (TextView) dialog.findViewById(R.id.message);
		
		ok.setText(AppResource.getValue(
				"APP.FavoriteRemoveOKButtonLabel", "Delete"));
		cancel.setText(AppResource.getValue(
				"APP.FavoriteRemoveCancelButtonLabel", "Cancel"));

		// The fallback title and message embed the menu name directly; a configured text may hold
		// a {MENU_NAME} placeholder, which replace fills with the same name.
		String title_string =  menuobject.getMenuName("MyBriefcase", "My Favorites")	+" Delete";
	
		String FavoriteRemoveTitle=AppResource
				.getValue(
						"APP.FavoriteRemoveTitle",title_string)
						.replace(
								"{MENU_NAME}",
								menuobject.getMenuName("MyBriefcase",
										"My Favorites"));
		
		title
				.setText(FavoriteRemoveTitle);
		
		
		String message_string ="Do you want to remove this from "+ menuobject.getMenuName("MyBriefcase", "My Favorites")+ "?";
		String FavoriteRemoveMessage=AppResource
				.getValue(
						"APP.FavoriteRemoveMessage",message_string)
						.replace(
								"{MENU_NAME}",
								menuobject.getMenuName("MyBriefcase",
										"My Favorites"));
		
		message
				.setText(FavoriteRemoveMessage);

		ok.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(final View arg0) {
				// Tracks whether the database is open and not yet closed, so the catch block
				// closes it only when the normal path has not done so.
				boolean dbOpen = false;
				try {
					String uid = null;
					long id = 0;
					Cursor cursor = null;
					SQLiteDatabase dbinstance = DatabaseManager.getInstance()
							.openDatabase();
					dbOpen = true;
					
					try {
						
						cursor = dbinstance.query("Presenter_Favorite",
								new String[] { "ContactId" }, "Presenter_Key = ? and Event_Key = ?",
								new String[] { PresenterObjectList
										.get(position)
										.getPresenter_key().toString(),ekey }, null, null, null);
						// moveToFirst positions the cursor for getString, and the count check
						// keeps getString off an empty cursor.
						cursor.moveToFirst();
						

						if (cursor.getCount() > 0)
							uid = cursor.getString(0);
						// Null or "0" means no linked contact, so only a real id deletes that raw
						// contact. Any failure in this block is swallowed, so the favorite row is
						// still deleted.
						if(uid!=null && !uid.equals("0")){
							ContentResolver cr = context.getContentResolver();
							 id = cr.delete(RawContacts.CONTENT_URI,
									RawContacts._ID + " = ? ", new String[] { uid });
							if(id!=0)
								Log.i("delete from calender", id+"");
						}
					} catch (Exception e) {
					} finally {
						if (cursor != null)
							cursor.close();
					}

					 id = dbinstance.delete("Presenter_Favorite",
							"Presenter_Key = ? and Event_Key = ?", new String[] {
									PresenterObjectList.get(position)
											.getPresenter_key(),ekey });
					// The list item is removed only when the table delete affected rows, keeping
					// the list and the table in step.
					if (id > 0) {
						Log.i("$$$$$$$$$", "" + id);
						PresenterObjectList.remove(position);
						notifyDataSetChanged();
						
						String FavoriteRemoveSuccessMessage=AppResource
								.getValue(
										"APP.FavoriteRemoveSuccessMessage",
										"This has been removed from "
												+ menuobject
														.getMenuName(
																"MyBriefcase",
																"My Favorites"))
								.replace(
										"{MENU_NAME}",
										menuobject.getMenuName("MyBriefcase",
												"My Favorites"));
						
						showMessage(context,
								FavoriteRemoveSuccessMessage);
						
					
					}

					if (dialog != null)
						dialog.dismiss();
					// Cleared before closing, so a failure inside closeDatabase does not make the
					// catch block close a second time.
					dbOpen = false;
					DatabaseManager.getInstance().closeDatabase();

				} catch (Exception e) {
					e.printStackTrace();
					if (dialog != null)
						dialog.dismiss();
					if (dbOpen)
						DatabaseManager.getInstance().closeDatabase();
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null)
					dialog.dismiss();
			}

		});
		if(!((Activity)context).isFinishing())
			dialog.show();
	}

	/**
	 * Shows a long toast centered on screen.
	 */
	public void showMessage(Context mcontext, String message) {
		Toast toast;
		toast = Toast.makeText(mcontext, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Caches a row's child views in the row tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView PresenterName;
		TextView PresenterTitle;
		TextView PresenterEmployer;
		ImageView add_contacts;
		ImageView PresenterImage;
		TextView PresenterKey;
		LinearLayout PresenterimageLayout;
	}

	/**
	 * Handles a tap on a row's contact icon for the captured position; the favorite's stored
	 * ContactId decides which dialog opens.
	 */
	class addToPresenterContactClickListener implements
			android.view.View.OnClickListener {

		int Presenterposition;
		View view;

		public addToPresenterContactClickListener(int position, View rowView) {
			this.Presenterposition = position;
			this.view = rowView;
		}

		@Override
		public void onClick(View v) {
			SQLiteDatabase database = DatabaseManager.getInstance()
					.openDatabase();
			
			String uidPresenter = null;
			Cursor cursor = database.query("Presenter_Favorite",
					new String[] { "ContactId" }, "Presenter_Key = ? and Event_Key = ?",
					new String[] { PresenterObjectList
							.get(Presenterposition)
							.getPresenter_key().toString(),ekey }, null, null, null);
			cursor.moveToFirst();

			if (cursor.getCount() > 0)
				uidPresenter = cursor.getString(0);

			// "0" means no linked contact, so the add dialog opens; any other stored id opens the
			// remove dialog; with no favorite row or a null column, nothing opens.
			if (uidPresenter != null && uidPresenter.equals("0")) {
				addInContact(true,
						PresenterObjectList.get(Presenterposition),
						view, Presenterposition);
			} else if (uidPresenter != null) {
				addInContact(
					false,
					PresenterObjectList.get(Presenterposition),
					view, Presenterposition);
			}
			
			
			// Closed after the branch because addInContact only shows the dialog, and its OK
			// handler opens the database again.
			cursor.close();
			
			DatabaseManager.getInstance().closeDatabase();
		}

		/**
		 * Shows an add or remove confirmation depending on flagaddDelete, passing AppResource keys
		 * with string resources as the second argument. On OK, adding writes a new device contact
		 * and stores its id in ContactId, while removing resets ContactId to "0" and deletes the
		 * stored contact.
		 */
		@SuppressWarnings("unused")
		private void addInContact(final Boolean flagaddDelete, final Presenter Pobject,
				final View list_layout, final int position) {

			final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try {
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// setting custom layout to dialog
			dialog.setContentView(R.layout.dialog_box);

			dialog.setCancelable(true);
			

			// adding text dynamically
			Button ok = (Button) dialog.findViewById(R.id.dialog_ok);

			Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

			TextView title = (TextView) dialog.findViewById(R.id.title);

			TextView message = (TextView) dialog.findViewById(R.id.message);

			ok.setText(flagaddDelete ? AppResource.getValue(
					"FAVORITE.AddPhoneContactOKButtonLabel", "Ok") : AppResource
					.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
			cancel.setText(flagaddDelete ? AppResource
					.getValue("FAVORITE.AddPhoneContactCancelButtonLabel",
							"Cancel") : AppResource
					.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel",
							"Cancel"));
			title.setText(flagaddDelete ? AppResource.getValue(
					"FAVORITE.AddPhoneContactTitle", context.getResources()
							.getString(R.string.addcontacttitle))
					: AppResource.getValue("FAVORITE.RemovePhoneContactTitle",
							context.getResources().getString(
									R.string.removecontacttitle)));

			message.setText(flagaddDelete ? AppResource.getValue(
					"FAVORITE.AddPhoneContactMessage", context.getResources()
							.getString(R.string.addcontactmessage))
					: AppResource.getValue(
							"FAVORITE.RemovePhoneContactMessage", context
									.getResources().getString(
											R.string.removecontactmessage)));

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Pobject.getPresenterFnameLname();
					Pobject.getPresenter_Email();
					Pobject.getPresenter_Phone();
					Pobject.getPresenter_Employer();
					if (flagaddDelete) {
						ArrayList<ContentProviderOperation> ops;
						ops = new ArrayList<ContentProviderOperation>();

						// Position of the raw contact insert in the batch, 0 because the list is
						// still empty. Each data row uses it, or the literal 0, as a back
						// reference so it attaches to the raw contact created in the same batch.
						final int rawContactInsertIndex = ops.size();
						// A null account type and name create a contact not tied to any account.
						ops.add(ContentProviderOperation
								.newInsert(RawContacts.CONTENT_URI)
								.withValue(RawContacts.ACCOUNT_TYPE, null)
								.withValue(RawContacts.ACCOUNT_NAME, null)
								.build());

						// Full Name
						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
										PresenterObjectList.get(
												Presenterposition)
												.getPresenterFnameLname())
								.build());

						// Objects.toString turns a missing phone, email, employer or title into an
						// empty string before it reaches the contacts provider.
						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										Objects.toString(PresenterObjectList.get(
												Presenterposition)
												.getPresenter_Phone(), ""))
								.withValue(
										ContactsContract.CommonDataKinds.Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
								.build());

						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Email.ADDRESS,
										Objects.toString(PresenterObjectList.get(
												Presenterposition)
												.getPresenter_Email(), ""))
								.withValue(
										ContactsContract.CommonDataKinds.Email.TYPE,
										ContactsContract.CommonDataKinds.Email.TYPE_WORK)
								.build());

						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Organization.COMPANY,
										Objects.toString(PresenterObjectList.get(
												Presenterposition)
												.getPresenter_Employer(), ""))
								.withValue(
										ContactsContract.CommonDataKinds.Organization.TYPE,
										ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
								.withValue(
										ContactsContract.CommonDataKinds.Organization.TITLE,
										Objects.toString(PresenterObjectList.get(
												Presenterposition)
												.getPresenter_Title(), ""))
								.withValue(

								ContactsContract.CommonDataKinds.Organization.TYPE,
										ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
								.build());

						// applyBatch runs all five inserts together, and res[0] is the raw contact
						// insert's result, whose URI carries the new id.
						ContentProviderResult[] res = null;
						try {
							res = context
									.getContentResolver()
									.applyBatch(
											android.provider.ContactsContract.AUTHORITY,
											ops);
							if (res != null && res[0] != null) {
								// the raw contact id follows the "/raw_contacts/" path prefix
								String myStringId = res[0].uri.getPath()
										.substring(14);

								// Parses the trailing id; non-numeric text would throw
								// NumberFormatException.
								int cid = new Integer(myStringId);

								ContentValues values = new ContentValues();
								values.put("ContactId", cid);

								SQLiteDatabase dbinstance = DatabaseManager
										.getInstance().openDatabase();
								
								// The new contact id is written back only for this presenter and
								// event. On success the icon turns blue and the flag becomes "",
								// which getView also renders blue.
								int id = dbinstance.update(
										"Presenter_Favorite", values,
										"Presenter_Key = ? and Event_Key = ?", new String[] {
												Pobject.getPresenter_key(),ekey });
								if (id != 0) {
									showMessage(
											context,
											AppResource
													.getValue(
															"FAVORITE.PhoneContactAddMessage",
															context
																	.getResources()
																	.getString(
																			R.string.addedcontact)));
									((ImageView) view
											.findViewById(R.id.addContacts))
											.setVisibility(View.VISIBLE);
									((ImageView) view
											.findViewById(R.id.addContacts))
											.setImageResource(R.drawable.blue_addtophone);
									PresenterObjectList.get(
											Presenterposition)
											.setContactFlag("");
									notifyDataSetChanged();
								}
								// The database is opened and closed only inside this block, so
								// nothing is left open when no result comes back.
								DatabaseManager.getInstance()
										.closeDatabase();
								
							}

						} catch (RemoteException e) {
						}
						
						catch(OperationApplicationException e){
							
						}
					} else {

						// The old ContactId is read before the update sets it to "0"; after the
						// update that id would be lost.
						ContentValues values = new ContentValues();
						values.put("ContactId", "0");
						SQLiteDatabase database = DatabaseManager
								.getInstance().openDatabase();
						String uidno = null;
						long id;
						Cursor cursor = database.query("Presenter_Favorite",
								new String[] { "ContactId" }, "Presenter_Key = ? and Event_Key = ?",
								new String[] { PresenterObjectList
										.get(Presenterposition)
										.getPresenter_key().toString(),ekey }, null, null, null);
						cursor.moveToFirst();
						
						if (cursor.getCount() > 0)
							uidno = cursor.getString(0);
						cursor.close();
						 id = database.update("Presenter_Favorite",
								values, "Presenter_Key = ? and Event_Key = ?", new String[] {
										Pobject.getPresenter_key(),ekey });
						// The contact is deleted only when the favorite row was updated and an old
						// id was found. The toast needs the contacts delete to remove a row, but
						// the icon turns grey and the flag becomes "0" either way.
						if (id != 0 && uidno != null) {
							ContentResolver cr = context
									.getContentResolver();
							id = cr.delete(RawContacts.CONTENT_URI,
									RawContacts._ID + " = ? ",
									new String[] { uidno });
							if (id != 0) {

								showMessage(
										context,
										AppResource
												.getValue(
														"FAVORITE.PhoneContactRemovedMessage",
														context
																.getResources()
																.getString(
																		R.string.removedcontact)));
							}

							((ImageView) view
									.findViewById(R.id.addContacts))
									.setVisibility(View.VISIBLE);
							((ImageView) view
									.findViewById(R.id.addContacts))
									.setImageResource(R.drawable.grey_addtophone);
							PresenterObjectList
									.get(Presenterposition)
									.setContactFlag("0");
							notifyDataSetChanged();
						}
						// Closed in the remove branch whether or not a row matched.
						DatabaseManager.getInstance().closeDatabase();
					}

					// Dismissed after either branch, including when the add batch threw one of the
					// caught exceptions.
					if (dialog != null)
						dialog.dismiss();

				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (dialog != null)
						dialog.dismiss();
				}
			});

			// Skips show while the Activity is finishing; the cast requires context to be an
			// Activity.
			if(!((Activity)context).isFinishing())
				dialog.show();
			
		}
	}

}
