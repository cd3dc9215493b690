/*
 * Shows one event's bookmarked sponsors as list rows and handles each row's actions against the
 * Sponsers_Favorite table and the device contacts. getView binds the name, type, mail, key and
 * optional image for a row and attaches three handlers: tap opens the sponsor detail fragment,
 * long press asks to delete the favorite, and the contact icon asks to add or remove a phone
 * contact. The contact flow writes the new raw contact id into the ContactId column, or resets it
 * to "0", and then updates the cached Sponsors item so the icon colour follows. Each handler opens
 * the database through DatabaseManager and closes it again when it finishes. Removing a favorite
 * also removes the shared list entry and refreshes the adapter.
 */
package com.pelnemex.eventapp.memodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import com.pelnemex.eventapp.eventpediabetaModule.SponsersInfo;
import com.pelnemex.eventapp.eventpediabetaModule.Sponsors;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;

public class BookmarkSponsorsAdapter extends ArrayAdapter<Sponsors> {

	/**
	 * Holds one row's child views; the TextView fields are filled in getView from the Sponsors
	 * item at the row's position.
	 */
	class ViewHolder {
		TextView SponsersName;
		TextView Sponsers__type,Sponsers_short_title;
		ImageView SponsersImage;
		TextView Sponsers_display_name;
		TextView Sponsers_key;
		ImageView add_contacts;
		TextView sponsers_web;
		LinearLayout sponsersimageborder;
	}

	private Context context;
	/**
	 * This same list object is handed to the ArrayAdapter superclass, so removing from it here
	 * changes what the adapter shows once notifyDataSetChanged is called.
	 */
	private ArrayList<Sponsors> SponserFavriteObjectList = null;
	Theme theme = null;
	ApplicationResource AppResource = null;
	String ekey = null;
	/**
	 * Overwritten on every getView call; handlers get their row from a constructor argument or
	 * from their own View parameter, not from this field.
	 */
	View rowView=null;
	MenuNameValueSingleton menuobject=null;

	public BookmarkSponsorsAdapter(Context context,
			ArrayList<Sponsors> SponserFavriteObjectList, String eventKey) {
		super(context, R.layout.me_bookmark_sponsors_listitems,
				SponserFavriteObjectList);
		this.context = context;
		this.ekey = eventKey;
		this.SponserFavriteObjectList = SponserFavriteObjectList;
		// Theme and menu names are looked up per event key, so every row in this adapter uses the
		// same event's settings.
		this.theme = Theme.getInstance(context, eventKey);
		menuobject=MenuNameValueSingleton.getMenu_instance(context,eventKey);
		AppResource = ApplicationResource.getInstance(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;

		rowView=convertView;

		// A recycled view is only reused when its tag is a ViewHolder; in every other case a fresh
		// row is inflated and its views are looked up.
		if (rowView != null
				&& ((rowView).getTag() instanceof ViewHolder)) {
			holder = (ViewHolder) rowView.getTag();
		} else {

			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflator.inflate(R.layout.me_bookmark_sponsors_listitems,
					parent, false);
			holder = new ViewHolder();
			holder.SponsersName = (TextView) rowView
					.findViewById(R.id.sponsers_name);
			// The header colour is applied only when the row is inflated; reused rows keep the
			// colour they already have.
			holder.SponsersName.setTextColor(this.theme.getItemHeaderForeColor());
             holder.Sponsers_short_title=(TextView) rowView
			.findViewById(R.id.sponsers_short_title);

			holder.Sponsers_display_name = (TextView)rowView
					.findViewById(R.id.sponsers_display_name);
			holder.SponsersImage = (ImageView) rowView
					.findViewById(R.id.sponsers_image);
			holder.Sponsers_key = (TextView) rowView
					.findViewById(R.id.Sponsers_key);
			holder.sponsers_web = (TextView) rowView
					.findViewById(R.id.sponsers_web);
			holder.add_contacts = (ImageView) rowView.findViewById(R.id.addContacts);
			holder.sponsersimageborder=(LinearLayout) rowView
					.findViewById(R.id.sponsersimageborder);
			holder.add_contacts.setVisibility(View.VISIBLE);
			// The listener keeps the position and the row that exist at inflation time and uses
			// them later to pick the sponsor and repaint its icon.
			holder.add_contacts.setOnClickListener(new addToContactClickListener(position, rowView));
			
		}
	// Text is rebound on every call, including for reused rows; the hidden key text is read back
	// later by the row click handler.
	holder.SponsersName.setText((SponserFavriteObjectList.get(position)).getSponsorsName());
	
	holder.Sponsers_display_name.setText(SponserFavriteObjectList.get(position)
		.getSponsorsType());
	holder.sponsers_web.setText(SponserFavriteObjectList.get(position).getSponsersMail());
	holder.Sponsers_key.setText(SponserFavriteObjectList.get(position).getSponsorsKey());
	
	// A null or "0" flag shows the grey icon; any other value, including the empty string set
	// after a contact is added, shows the blue one.
	if(SponserFavriteObjectList.get(position).getContactFlag()==null ||SponserFavriteObjectList.get(position).getContactFlag().equals("0")){
		holder.add_contacts.setImageResource(R.drawable.grey_addtophone);
	}
	else{
		holder.add_contacts.setImageResource(R.drawable.blue_addtophone);
	}
	// The screen metrics are passed to NetworkCheck.getFavoriteImageBitmap, which scales both the
	// stored image and the placeholder.
	DisplayMetrics dm=new DisplayMetrics();
	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	
	
	// Images are considered only when the flag is exactly the string "true"; otherwise the image
	// views are left as they were.
	if (SponserFavriteObjectList.get(position).getSSP_DisplayListImageFlag().equals( "true")) {
		try {
			if (NetworkCheck.nullCheck(SponserFavriteObjectList.get(
						position).getSponsorsImage())) {
				
				// the stored image path uses backslashes; rebuild it relative to the files dir
				StringTokenizer tokens = new StringTokenizer(SponserFavriteObjectList.get(
								position).getSponsorsImage(), "\\");
				// For example "img\\sp\\logo.png" gives the tokens img, sp and logo.png, so the
				// buffer becomes "/img/sp/logo.png"; StringTokenizer skips empty tokens, so
				// doubled backslashes do not add extra slashes.
				StringBuffer buffer = new StringBuffer("");
				while (tokens.hasMoreTokens()) {
					buffer.append("/" + tokens.nextToken());
				}
				
				File file = new File(context.getApplicationContext().getFilesDir().toString(),buffer.toString());
				// If the file is missing, neither the border visibility nor the image is changed.
				if (file.exists()) {
					holder.sponsersimageborder.setVisibility(View.VISIBLE);
					Bitmap bmf=BitmapFactory.decodeFile((file.getAbsolutePath()));
					Bitmap bmpic = NetworkCheck.getFavoriteImageBitmap(bmf,dm); 
					BitmapDrawable drawable1 = new BitmapDrawable(context.getResources(), bmpic);
					holder.SponsersImage.setBackgroundDrawable(drawable1);
				}
			} else {
				
				// With no image path, the bundled placeholder is shown only when the default-image
				// flag is the string "true".
				if(SponserFavriteObjectList.get(
						position).getSSP_DisplayListDefaultImage().equals( "true"))
				{
				holder.sponsersimageborder.setVisibility(View.VISIBLE);
				Bitmap bmf = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
				if(bmf != null){
					bmf = NetworkCheck.getFavoriteImageBitmap(bmf,dm);
				holder.SponsersImage.setImageBitmap(bmf);
				}
				}
			}
		} catch (Exception ex) {
			// Any failure while decoding or scaling hides the image border for this row.
			holder.sponsersimageborder.setVisibility(View.GONE);
		}
	}
	// Returning true consumes the long press, so the click listener below does not also open the
	// detail screen.
	rowView.setOnLongClickListener(new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			deleteClickListener(v, position);
			return true;
		}
	});
	rowView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
              // The key is read from the tapped row's hidden text view, so the detail screen gets
              // the key that was last bound to that row.
              TextView itemId=(TextView)v.findViewById(R.id.Sponsers_key);
              Fragment sponserinfo = new SponsersInfo();
              Bundle bundle = new Bundle();
              bundle.putString("sponsers_key", itemId.getText().toString());
              sponserinfo.setArguments(bundle);
              MainFragmentsContainerActivity.mActivity.pushFragments(sponserinfo, true, true, false);
        }
    });
		return rowView;
	}

	
	/**
	 * Decides between adding and removing a phone contact from the stored ContactId, then shows a
	 * confirmation dialog for that action.
	 */
	class addToContactClickListener implements OnClickListener
	{
		int Sponserposition;
		private View view=null;
		public addToContactClickListener(int position,final View view) {
			this.Sponserposition=position;
			this.view=view;
		}
		@Override
		public void onClick(View v) {
			
			String contact=null;
			SQLiteDatabase db=null;
			try{		
				 db=DatabaseManager.getInstance().openDatabase();
				 // The sponsor is matched by both its key and the adapter's event key, because the
				 // same sponsor can be a favorite in several events.
				 Cursor sponserFavoriteCursor = db.query("Sponsers_Favorite",
			                new String[] {"ContactId"},"Sponsers_Key = ? and Event_Key = ?",
			                new String[] {SponserFavriteObjectList.get(Sponserposition).getSponsorsKey().toString(),ekey}, null, null,null);
				 sponserFavoriteCursor.moveToFirst();
				 
				// With no matching row, contact stays null and neither dialog is shown.
				if(sponserFavoriteCursor.getCount()>0)
					contact = sponserFavoriteCursor.getString(0);
				
				 // "0" means the sponsor is not yet in the phone contacts
				 if(contact!=null && contact.equals("0")){
                     addInContact(true, SponserFavriteObjectList.get(Sponserposition),view,Sponserposition);
                 } else if(contact!=null) {
                     // Any stored value other than "0" is treated as an existing raw contact id,
                     // so the dialog offers removal.
                     addInContact(false, SponserFavriteObjectList.get(Sponserposition),view,Sponserposition);
                 }
				 sponserFavoriteCursor.close();
				
				
			}catch(SQLException ex)
			{
				Log.e("BookmarkSponsorsAdapter", "Favorite contact query failed", ex);
			}finally{
				// Runs whether or not the query failed, so each database open in this handler is
				// paired with a close.
				DatabaseManager.getInstance().closeDatabase();
			}
			
			
			
			
		}
		
		/**
		 * flagaddDelete true builds the "add" dialog and false the "remove" dialog; each label
		 * comes from AppResource, with the given fallback text.
		 */
		private void addInContact(Boolean flagaddDelete,final Sponsors Pobject,final View view,int Sponserposition) {
			final Dialog dialog = new Dialog(context,
					R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try{
				// A failure to make the window background transparent is only printed; the dialog
				// is still built and shown.
				dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			}catch (Exception e) {
			e.printStackTrace();
			}
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
			TextView title=(TextView)dialog.findViewById(R.id.title);
			TextView message=(TextView)dialog.findViewById(R.id.message);

			
			okButton.setText((flagaddDelete)?
					AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok"):
					AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
			cancelButton.setText((flagaddDelete)?
					AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel"):
					AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel"));
			title.setText((flagaddDelete)?
					AppResource.getValue("FAVORITE.AddPhoneContactTitle", context.getResources().getString(R.string.addcontacttitle)):
					AppResource.getValue("FAVORITE.RemovePhoneContactTitle", context.getResources().getString(R.string.removecontacttitle)));
			message.setText((flagaddDelete)?
					AppResource.getValue("FAVORITE.AddPhoneContactMessage", context.getResources().getString(R.string.addcontactmessage)):
					AppResource.getValue("FAVORITE.RemovePhoneContactMessage", context.getResources().getString(R.string.removecontactmessage)));

			// set the ok button
			okButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					
					if(flagaddDelete)
					{
						
					
	                    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
	                    // This is 0 because the list is still empty, so the later back-references
	                    // point at the result of the raw contact insert.
	                    int rawContactInsertIndex = ops.size();
	                       
	                       // The raw contact is inserted with no account type or name; the data
	                       // rows after it attach to it by back-reference.
	                       ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
	                     		.withValue(RawContacts.ACCOUNT_TYPE, null)
	                			.withValue(RawContacts.ACCOUNT_NAME, null)
	                			.build());
	                       
	                       ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
	                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
	                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
	                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, Objects.toString(SponserFavriteObjectList.get(Sponserposition).getSponsorsName(), ""))
	                        .build());
	                      
	                       // A phone row is always added; when the sponsor has no phone, it gets
	                       // an empty number.
	                       if(NetworkCheck.nullCheck(SponserFavriteObjectList.get(Sponserposition).getSponsersPhone()))
	                       {
	                        ops.add(ContentProviderOperation.
	                          newInsert(ContactsContract.Data.CONTENT_URI)
	                          .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,rawContactInsertIndex)
	                          .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
	                          .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, ""+SponserFavriteObjectList.get(Sponserposition).getSponsersPhone())
	                          .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
	                          .build()); 
	                       }
	                       else
	                       {
	                    	   ops.add(ContentProviderOperation.
	                                 newInsert(ContactsContract.Data.CONTENT_URI)
	                                 .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,rawContactInsertIndex)
	                                 .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
	                                 .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,"")
	                                 .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
	                                 .build()); 
	                       }
	                       
	                       
	                       // The literal 0 here is the same index as rawContactInsertIndex, so the
	                       // email row also belongs to the new raw contact.
	                       ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
	                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
	                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
	                        .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, Objects.toString(SponserFavriteObjectList.get(Sponserposition).getSponsersMail(), ""))
	                        .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
	                        .build());
	                         
	                       
					try {
						// All inserts run as one batch; res[0] is the result of the raw contact
						// insert, and its uri carries the new id.
						ContentProviderResult[] res = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY,ops);
						
						if(res!=null && res[0]!=null)
						{
							
						// the raw contact id follows the "/raw_contacts/" prefix of the result uri path
						String contact_ID=res[0].uri.getPath().substring(14); 
						// For a path of "/raw_contacts/42", the substring is "42", so 42 is stored
						// as ContactId.
						int Contact_id=new Integer(contact_ID);
						
						ContentValues updateOrder = new ContentValues();
						updateOrder.put("ContactId", Contact_id);
						
						// The database is opened here because the earlier query handler already
						// closed it; the finally block below closes it again.
						long updateFlag=DatabaseManager.getInstance().openDatabase().update("Sponsers_Favorite", 
								updateOrder,"Sponsers_Key = ? and Event_Key = ?",
			                new String[] {Pobject.getSponsorsKey(),ekey});
						
						 // The UI changes only when a Sponsers_Favorite row was updated; the flag
						 // is set to "" so the next getView paints the icon blue.
						 if(updateFlag!=0){
								
		                      showMessage(context, AppResource.getValue("FAVORITE.PhoneContactAddMessage",context.getResources().getString(R.string.addedcontact)));
		                      ImageView add_contacts = (ImageView) view.findViewById(R.id.addContacts);
		                      add_contacts.setVisibility(View.VISIBLE);
		                      add_contacts.setImageResource(R.drawable.blue_addtophone);
		                      SponserFavriteObjectList.get(Sponserposition).setContactFlag("");
							notifyDataSetChanged();
							}
						}
						
	                } catch (RemoteException e) {
	                	Log.e("BookmarkSponsorsAdapter", "Adding phone contact failed", e);
	                } catch (OperationApplicationException e) {
	                	Log.e("BookmarkSponsorsAdapter", "Adding phone contact failed", e);
	                } finally{
	                DatabaseManager.getInstance().closeDatabase();
	                }
					}else{
						// In the remove branch, the stored id is read before ContactId is
						// overwritten with "0", because that id is needed for the contacts delete.
						String contact_id=null;
						ContentValues updateOrder = new ContentValues();
						updateOrder.put("ContactId", "0");
						
						SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();
						 Cursor sponserFavoriteCursor = db.query("Sponsers_Favorite",
					                new String[] {"ContactId"},"Sponsers_Key = ? and Event_Key = ?",
					                new String[] {SponserFavriteObjectList.get(Sponserposition).getSponsorsKey().toString(),ekey}, null, null,null);
						 sponserFavoriteCursor.moveToFirst();
						 
						if(sponserFavoriteCursor.getCount()>0)
							contact_id = sponserFavoriteCursor.getString(0);
						 sponserFavoriteCursor.close();
						
						long updateFlag=db.update("Sponsers_Favorite", 
								updateOrder,"Sponsers_Key = ? and Event_Key = ?",
			                new String[] {Pobject.getSponsorsKey(),ekey});
						
						// The raw contact is deleted only when the favorite row was updated and an
						// id was read; the icon and flag are reset even if the delete removed
						// nothing.
						if(updateFlag!=0 && contact_id!=null)
						{
								int rowDeleted = context.getContentResolver().delete(
										RawContacts.CONTENT_URI,
								        ContactsContract.RawContacts._ID + " = ? ",
								        new String[] { contact_id });
								
								if(rowDeleted!=0){
									
									showMessage(context, AppResource.getValue("FAVORITE.PhoneContactRemovedMessage",context.getResources().getString(R.string.removedcontact)));
								}
								  ImageView add_contacts = (ImageView) view.findViewById(R.id.addContacts);
                                  add_contacts.setVisibility(View.VISIBLE);
                                  add_contacts.setImageResource(R.drawable.grey_addtophone);
                                  SponserFavriteObjectList.get(Sponserposition).setContactFlag("0");
								   notifyDataSetChanged();
						}	
					// Closes the database that was opened at the start of the remove branch.
					DatabaseManager.getInstance().closeDatabase();
					}
					// The dialog is dismissed after either branch, including when nothing was
					// updated.
					if (dialog != null)
						dialog.dismiss();
				}
			});

			// set cancel button
			cancelButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// dismiss the dialog box
					if (dialog != null)
						dialog.dismiss();
				}
			});

			// show the dialog box
			if(!((Activity) context).isFinishing())
			{
			dialog.show();
			}
			
		}
	}

	/**
	 * Confirms and then removes the favorite at position, including any phone contact linked to it
	 * through ContactId.
	 */
	public void deleteClickListener(View v, final int position) {

		final Dialog dialog = new Dialog(context,
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try{
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		final TextView title=(TextView)dialog.findViewById(R.id.title);
		final TextView message=(TextView)dialog.findViewById(R.id.message);

		
		okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
		cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
		// The {MENU_NAME} placeholder in the configured text is replaced with the menu name; for
		// example, "Delete from {MENU_NAME}" becomes "Delete from My Favorites" when that is the
		// name returned.
		title.setText(AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites")+" Delete").replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
		message.setText(AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from "+menuobject.getMenuName("MyBriefcase", "My Favorites")+"?").replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

		// set the ok button
		okButton.setOnClickListener(new OnClickListener() {
			// The contact cleanup runs in its own try block, whose errors are ignored, so a failed
			// lookup or contacts delete does not stop the favorite from being deleted.
			public void onClick(View v) {
				SQLiteDatabase db=null;
				try {
					db=DatabaseManager.getInstance().openDatabase();
					String contact_id = null;
				      Cursor sponserFavoriteCursor = db.query("Sponsers_Favorite",
				            new String[] {"ContactId"},"Sponsers_Key = ? and Event_Key = ?",
				            new String[] {SponserFavriteObjectList.get(position).getSponsorsKey().toString(),ekey}, null, null,null);
				    sponserFavoriteCursor.moveToFirst();
				     
				   if(sponserFavoriteCursor.getCount()>0)
				      contact_id = sponserFavoriteCursor.getString(0);
				   sponserFavoriteCursor.close();
				     
				   // also remove the phone contact created for this sponsor, if any
				   if(contact_id!=null && !contact_id.equals("0")){
				    	
				    	int rowDeleted = context.getContentResolver().delete(
								RawContacts.CONTENT_URI,
						        ContactsContract.RawContacts._ID + " = ? ",
						        new String[] { contact_id });
				        if(rowDeleted!=0)
				    	Log.i("delete from calender",""+rowDeleted);
				     }
				} catch (Exception e) {
				
				}

				try {
					// The list entry and toast depend on at least one row being deleted; if
					// nothing was deleted, the dialog is still dismissed and the list stays as it
					// is.
					if (db.delete("Sponsers_Favorite",
							"Sponsers_Key = ? and Event_Key = ?", 
							new String[] { SponserFavriteObjectList.get(position).getSponsorsKey(),ekey }) > 0) {
						
						// Removing the entry shifts every later item down by one index;
						// notifyDataSetChanged makes the list rebind its visible rows.
						SponserFavriteObjectList.remove(position);
						notifyDataSetChanged();
						String snackText=AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from "+menuobject.getMenuName("MyBriefcase", "My Favorites"));
						showMessage(context, snackText.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
					}

					if (dialog != null)
						dialog.dismiss();
				} catch (Exception e) {
					Log.e("BookmarkSponsorsAdapter", "Removing favorite failed", e);
					if (dialog != null)
						dialog.dismiss();
				}
				finally{				
					// Runs after either path, including when the first try block failed, so the
					// database opened above is closed.
					DatabaseManager.getInstance().closeDatabase();
				}
			}
		});

		// set cancel button
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// dismiss the dialog box
				if (dialog != null)
					dialog.dismiss();
			}
		});
		if(!((Activity) context).isFinishing()) {

		dialog.show();
		}

	}

	/**
	 * Shows a long toast in the centre of the screen; add, remove and delete messages all use it.
	 */
	public void showMessage(Context context, String message) {
	
		Toast notification = Toast.makeText(context, message, Toast.LENGTH_LONG);
		notification.setGravity(Gravity.CENTER, 0, 0);
		notification.show();
	}





}
