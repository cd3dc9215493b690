/*
 * Binds a list of bookmarked exhibitors to rows showing name, booth, an optional image and an
 * add-to-phone icon, and handles three row actions. A tap opens an ExhibitorInfo fragment for the
 * key held in a row text view, a long press offers to delete the favorite, and the phone icon
 * offers to add or remove a device contact. The Exbitors_Favorite table, matched on exhibitor key
 * plus event key, links each favorite to a raw contact id through its ContactId column, where "0"
 * means no linked contact. Each action changes the table and the backing list together, then calls
 * notifyDataSetChanged so rows rebind.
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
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
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorInfo;
import com.pelnemex.eventapp.eventpediabetaModule.Exhibitors;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;

public class BookmarkExhibitorAdapter extends ArrayAdapter<Exhibitors> {
	/**
	 * The same list handed to the superclass, so removing from it here changes what the adapter
	 * shows.
	 */
	private ArrayList<Exhibitors> ExhibitorObjectList = null;
	private Context context;
	Theme thm = null;
	ApplicationResource AppResource=null;
	/**
	 * Event key used both for theme and menu lookups and as the second half of every
	 * Exbitors_Favorite match.
	 */
	String ekey = null;
	/**
	 * Overwritten on every getView call, so it only refers to the row most recently bound.
	 */
	View rowView = null;
	MenuNameValueSingleton menuobject = null;
	
	public BookmarkExhibitorAdapter(Context context,
			ArrayList<Exhibitors> objects,String thekey) {
		
		super(context, R.layout.me_bookmark_exhibitor_listitem, objects);
		this.context = context;
		this.ekey = thekey;
		this.ExhibitorObjectList = objects;
		thm = Theme.getInstance(context, thekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(context, ekey);
		AppResource=ApplicationResource.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // A recycled row is reused only when its tag is a ViewHolder; otherwise a fresh row is
		 // inflated and its views are looked up once.
		 this.rowView = convertView;
		 ViewHolder holder = null;
		if (rowView != null  && rowView.getTag() instanceof ViewHolder) 
		{
			holder = (ViewHolder) rowView.getTag();
		} 
		else 
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.me_bookmark_exhibitor_listitem,
					parent, false);
			holder = new ViewHolder();
			holder.ExhibitorName = (TextView) rowView
					.findViewById(R.id.Exhibiter_name);
			holder.ExhibitorName.setTextColor(thm.getItemHeaderForeColor());
			holder.Booth = (TextView) rowView.findViewById(R.id.Booth);
			holder.ExhibitorImage = (ImageView)  rowView.findViewById(R.id.exhibiter_image);
			holder.ExhibitorKey = (TextView) rowView.findViewById(R.id.ExhibiterKeyTextView);
			holder.add_contacts = (ImageView) rowView.findViewById(R.id.addContacts);
			holder.add_contacts.setVisibility(View.VISIBLE);
			rowView.setTag(holder);
		}
		
		
		
		
		
		//Add to Contact Listener
		holder.add_contacts.setOnClickListener(new addToContactClickListener(position,rowView));

		holder.ExhibitorName.setText(ExhibitorObjectList.get(
				position).getEEX_DisplayName());
		
		//check wheather contact is added to contact or not
		if(ExhibitorObjectList.get(position).getContactFlag() == null || ExhibitorObjectList.get(position).getContactFlag().equals("0"))
		{
			holder.add_contacts.setImageResource(R.drawable.grey_addtophone);
		}
		else
		{
			holder.add_contacts.setImageResource(R.drawable.blue_addtophone);
		}
		
		
		// Booth text is hidden with GONE when NetworkCheck.nullCheck rejects the booth id, and
		// cleared so a recycled row keeps no old booth.
		if(NetworkCheck.nullCheck(ExhibitorObjectList.get(position).getBoothId()))
		{
			holder.Booth.setVisibility(View.VISIBLE);
			holder.Booth.setText(ExhibitorObjectList.get(position).getBoothId());
		}
		else
		{
			holder.Booth.setText("");
			holder.Booth.setVisibility(View.GONE);
		}
		
		// This hidden key is what the row tap reads back to open the detail screen.
		holder.ExhibitorKey.setText(ExhibitorObjectList.get(position).getEET_ExhibitorTypeKEY());
		
		//Load Image Code
		
		LinearLayout ll=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
		// Any failure while loading the image, such as a null image flag or a context that is not
		// an Activity, ends in the catch below, which hides the image area.
		try 
		{
			// The cast assumes the adapter was built with an Activity context; the metrics are
			// passed to NetworkCheck.getFavoriteImageBitmap to size the bitmap.
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			if(ExhibitorObjectList.get(position).getImageFlag().equals("true"))
			{
				if(NetworkCheck.nullCheck(ExhibitorObjectList.get(position).getEEX_Image()))
				{
					File file = null;
					// The stored path uses backslashes; each segment is re-joined with forward
					// slashes under the app files directory, e.g. "img\\ex\\a.png" becomes
					// "/img/ex/a.png".
					StringTokenizer st = new StringTokenizer(ExhibitorObjectList.get(position).getEEX_Image(), "\\");
		            StringBuffer stringBuffer = new StringBuffer("");
		            while (st.hasMoreTokens()) {
		                stringBuffer.append("/" + st.nextToken());
		            }
		            file = new File(context.getApplicationContext().getFilesDir().toString(), stringBuffer.toString());
					// A missing file hides the image area instead of falling back to the default
					// picture.
					if(file.exists())
					{	    		    	
						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						Bitmap mssg = NetworkCheck.getFavoriteImageBitmap(bitmap, metrics);
				    	BitmapDrawable mssg1 = new BitmapDrawable(context.getResources(),mssg);
				    	ll.setVisibility(View.VISIBLE);
						holder.ExhibitorImage.setVisibility(View.VISIBLE);
						holder.ExhibitorImage.setBackgroundDrawable(mssg1);
					}
					else
					{
						ll.setVisibility(View.GONE);
					}
				}
				else
				{
					// With no stored image path, the bundled dummyperson picture is shown only
					// when the default-image flag is "true".
					if(ExhibitorObjectList.get(position).getImageDefFlag().equals("true"))
					{
		            	Bitmap bitmap=((BitmapDrawable) context.getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
		                if(bitmap!=null )
		                {
		                	Bitmap mssg = NetworkCheck.getFavoriteImageBitmap(bitmap, metrics);
		                    ll.setVisibility(View.VISIBLE);
		                    holder.ExhibitorImage.setVisibility(View.VISIBLE);
		                    // The background is cleared so a recycled row does not show a previous
		                    // exhibitor's image behind the default one.
		                    holder.ExhibitorImage.setBackgroundDrawable(null);
		                    holder.ExhibitorImage.setImageBitmap(mssg);
		                }
		            }
					else
					{
						ll=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
						ll.setVisibility(View.GONE);
					}
				}
			}
			else
			{
				ll=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
				ll.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			ll=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
			ll.setVisibility(View.GONE);
		}
		
		// Returning true consumes the long press so the tap listener does not also fire.
		rowView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				deleteClickListener( v , position);
				return true;
			}
		});
		
		rowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the key from the tapped row's own view rather than from the list, so it
				// matches whatever that row last bound.
				TextView tv = (TextView)v.findViewById(R.id.ExhibiterKeyTextView);
				String AgendaKey = tv.getText().toString();
				Fragment fragment = new ExhibitorInfo();
				Bundle bundle = new Bundle();
	    		bundle.putString("ExhibitorKey",AgendaKey);
	    		fragment.setArguments(bundle);
	    		// Pushes through the static activity reference, which must be set before any row
	    		// is tapped.
	    		MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
				
			}
		});

		return rowView;
	}
	
	
	/**
	 * Shows a confirm dialog; on OK it unlinks any phone contact, deletes the favorite row, and
	 * only if a row was deleted removes the item from the list and shows a toast.
	 */
	public void deleteClickListener( View v , final int position )
	{
		final Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button cancel;
		final Button ok;

		ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.requestFocus();
		cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		TextView tv = (TextView) dialog.findViewById(R.id.title);
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.message);

		ok.setText(AppResource
				.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
		cancel.setText(AppResource
				.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
		// Title and message fall back to defaults built from the "MyBriefcase" menu name, and any
		// {MENU_NAME} placeholder in a configured text is replaced with that same name.
		tv.setText(AppResource
				.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites")+" Delete")
				.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase","My Favorites")));
		dialogTitle.setText(AppResource
				.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from "+menuobject.getMenuName("MyBriefcase","My Favorites")+"?")
				.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase","My Favorites")));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db = null;
				try {
					db = DatabaseManager.getInstance().openDatabase();
					
					// Contact removal has its own try whose failure is ignored, so the favorite is
					// still deleted even if the lookup or contact delete fails.
					try
					{
						Cursor cur = db.query("Exbitors_Favorite", new String[] { "ContactId" },
								 "Exbitors_Key = ? and Event_Key = ?" , 
								new String[] { ExhibitorObjectList.get(position).getEET_ExhibitorTypeKEY().toString() , ekey }, null, null, null);
						cur.moveToFirst();
						String contactId = null;
						if(cur.getCount() > 0)
						{
							contactId = cur.getString(0);
						}
						cur.close();
						//delete contact null case is handled in if block
						if(contactId != null  && !contactId.equals("0") )
						{
							 long deletedRows = context.getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID + " = ? ", new String[]{contactId});
							if(deletedRows != 0)
							{
								Log.i("delete from calender" , deletedRows+"");
							}
						}
					}
					catch(Exception e)
					{
						
					}
					// The list entry is removed only when the table delete affected at least one
					// row, keeping list and table in step.
					if (0 < db.delete(
							"Exbitors_Favorite",
							"Exbitors_Key = ? and Event_Key = ?",
							new String[] {ExhibitorObjectList.get(position).getEET_ExhibitorTypeKEY(),ekey})) 
					{
						// After removal the positions captured by other rows' listeners are stale
						// until notifyDataSetChanged rebinds them.
						ExhibitorObjectList.remove(position);
						notifyDataSetChanged();
						//show Delete success Message
						String Message = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from "+menuobject.getMenuName("MyBriefcase","My Favorites"));
						Message = Message.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase","My Favorites"));
						showMessage(context, Message);
					}
					
					if (dialog != null) 
					{
						dialog.dismiss();
					}
					// Each openDatabase on the success path is paired with one closeDatabase here;
					// the catch closes only if the open had succeeded.
					DatabaseManager.getInstance().closeDatabase();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					if (db != null)
						DatabaseManager.getInstance().closeDatabase();
					if (dialog != null)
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
		
		
		// The dialog is shown only while the hosting activity is not finishing, since showing a
		// window for a closing activity fails.
		if(!((Activity) context).isFinishing())
		{
		    dialog.show();
		}
		
	}

	/**
	 * Caches row views so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder 
	{ 
			TextView ExhibitorName,Booth,ExhibitorKey;
			ImageView ExhibitorImage,add_contacts;
	}
	

	
	
	
	/**
	 * Captures the row position and row view at bind time; the view is later used to swap the
	 * phone icon without waiting for a rebind.
	 */
	class addToContactClickListener implements View.OnClickListener
	{
		int Exhibitorposition;
		private View view = null;
		
		public addToContactClickListener(int Exhibitorposition,View view) 
		{
			this.Exhibitorposition = Exhibitorposition;
			this.view = view;
		}
		
		@Override
		public void onClick(View v) 
		{
			SQLiteDatabase myDataBase = DatabaseManager.getInstance().openDatabase();
			Cursor cur = myDataBase.query("Exbitors_Favorite", new String[] { "ContactId" },
					 "Exbitors_Key = ? and Event_Key = ?" , 
					new String[] { ExhibitorObjectList.get(Exhibitorposition).getEET_ExhibitorTypeKEY().toString() , ekey }, null, null, null);
			cur.moveToFirst();
			String contactId = null;
			if(cur.getCount() > 0)
			{
				contactId = cur.getString(0);
			}
			// ContactId "0" leads to the add dialog, any other stored id to the remove dialog, and
			// no matching favorite row does nothing.
			if(contactId != null  && contactId.equals("0") )
			{
				//add to contact 
				addInContact(true , ExhibitorObjectList.get(Exhibitorposition),view,Exhibitorposition);
			}
			else if(contactId != null)
			{
				//delete from contact 
				addInContact(false , ExhibitorObjectList.get(Exhibitorposition),view,Exhibitorposition);
			}
	
			cur.close();
			DatabaseManager.getInstance().closeDatabase();
		}
		//shows the dialog to add the exhibitor to, or remove it from, the phone contacts
		private void addInContact(final Boolean flagaddDelete , final Exhibitors Pobject ,View view,final int position)
		{
			final Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try {
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			final Button cancel,ok;
			ok = (Button) dialog.findViewById(R.id.dialog_ok);
			cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
			TextView tv = (TextView) dialog.findViewById(R.id.title);
			TextView dialogTitle = (TextView) dialog.findViewById(R.id.message);

			ok.setText(flagaddDelete?AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok"):AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
			cancel.setText(flagaddDelete?AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel"):AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel"));
			tv.setText(flagaddDelete?AppResource.getValue("FAVORITE.AddPhoneContactTitle", context.getResources().getString(R.string.addcontacttitle)):AppResource.getValue("FAVORITE.RemovePhoneContactTitle", context.getResources().getString(R.string.removecontacttitle)));
			dialogTitle.setText(flagaddDelete?AppResource.getValue("FAVORITE.AddPhoneContactMessage", context.getResources().getString(R.string.addcontactmessage)):AppResource.getValue("FAVORITE.RemovePhoneContactMessage", context.getResources().getString(R.string.removecontactmessage)));
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					if(flagaddDelete)
					{
						// rcount is 0 here, so each data insert back-references the raw contact
						// created by the first operation in the batch.
						ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();
						int rcount = cpo.size();
						// Null account type and name create a device-local raw contact.
						cpo.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).
								 withValue(RawContacts.ACCOUNT_TYPE, null).
								 withValue(RawContacts.ACCOUNT_NAME, null).
								 build());
						cpo.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).
								 withValueBackReference(RawContacts.Data.RAW_CONTACT_ID,rcount).
								 withValue(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						         .withValue(StructuredName.DISPLAY_NAME, Objects.toString(ExhibitorObjectList.get(Exhibitorposition).getEEX_DisplayName(), "")).build());
						
						cpo.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).
								 withValueBackReference(RawContacts.Data.RAW_CONTACT_ID,rcount).
								 withValue(StructuredName.MIMETYPE, Phone.CONTENT_ITEM_TYPE).
								 withValue(Phone.NUMBER, Objects.toString(ExhibitorObjectList.get(Exhibitorposition).getEEX_Phone(), ""))
								 .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
								 .build());
						
						cpo.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).
								 withValueBackReference(Email.RAW_CONTACT_ID,0).
								 withValue(Email.MIMETYPE,Email.CONTENT_ITEM_TYPE).
								 withValue(Email.DATA,Objects.toString(ExhibitorObjectList.get(Exhibitorposition).getEEX_Email(), "") ).
								 withValue(Email.TYPE, Email.TYPE_WORK).
								 build());
						
						 ContentProviderResult[] res=null;
						try {
							// A failed batch leaves res null, so nothing is stored and the dialog
							// is just dismissed.
							res = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cpo);
						} catch (RemoteException | OperationApplicationException e) {
						}
						if(res != null)
						{
							if(res[0] != null )
							{
								// res[0] is the raw contact insert; dropping the 14 characters of
								// its "/raw_contacts/" path prefix leaves the row id, e.g.
								// "/raw_contacts/57" gives 57.
								String st= res[0].uri.getPath().substring(14);
								Integer i = new Integer(st);
								//store id in database
								ContentValues values = new ContentValues();
								values.put("ContactId", i);
								SQLiteDatabase myDataBase = DatabaseManager.getInstance().openDatabase();
								long numberRowsUpaded = myDataBase.update("Exbitors_Favorite", values, "Exbitors_Key = ? and Event_Key = ?", new String[]{Pobject.getEET_ExhibitorTypeKEY(),ekey});
								if(numberRowsUpaded != 0)
								{
									//show added Message
									String AddMessage = AppResource.getValue("FAVORITE.PhoneContactAddMessage", context.getResources().getString(R.string.addedcontact));
									showMessage(context, AddMessage);
									ImageView img = (ImageView)view.findViewById(R.id.addContacts);
									img.setVisibility(View.VISIBLE);
									img.setImageResource(R.drawable.blue_addtophone);
									// Setting the flag to "" makes the next bind show the blue
									// icon, matching the one just set on the view.
									ExhibitorObjectList.get(addToContactClickListener.this.Exhibitorposition).setContactFlag("");
									notifyDataSetChanged();
								}
								DatabaseManager.getInstance().closeDatabase();
							}
						}
					}
					else
					{
						// ContactId is read before being reset to "0", because the old id is
						// needed afterwards to delete the raw contact.
						ContentValues values = new ContentValues();
						values.put("ContactId", "0"); 
						SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
						Cursor cur = database.query("Exbitors_Favorite", new String[] { "ContactId" },
								 "Exbitors_Key = ? and Event_Key = ?" , 
								new String[] { ExhibitorObjectList.get(Exhibitorposition).getEET_ExhibitorTypeKEY().toString() , ekey }, null, null, null);
						cur.moveToFirst();
						String contactId = null;
						if(cur.getCount() > 0)
						{
							contactId = cur.getString(0);
						}
						cur.close();
						long numberRowsUpdated = database.update("Exbitors_Favorite", values, "Exbitors_Key = ? and Event_Key = ?", new String[]{Pobject.getEET_ExhibitorTypeKEY(),ekey});
						if(numberRowsUpdated != 0)
						{
							// The icon and flag revert to grey/"0" whenever the favorite row was
							// updated and an id was read, even if the contact delete removed
							// nothing.
							if(contactId != null)
							{
								long deletedRows = context.getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID + " = ? ", new String[]{contactId});
								if(deletedRows != 0)
								{
									//showMessage
									String RemoveMessage = AppResource.getValue("FAVORITE.PhoneContactRemovedMessage", context.getResources().getString(R.string.removedcontact));
									showMessage(context, RemoveMessage);
								}
								ImageView img = (ImageView)view.findViewById(R.id.addContacts);
								img.setVisibility(View.VISIBLE);
								img.setImageResource(R.drawable.grey_addtophone);
								ExhibitorObjectList.get(addToContactClickListener.this.Exhibitorposition).setContactFlag("0");
								notifyDataSetChanged();
							}
							
						}
						DatabaseManager.getInstance().closeDatabase();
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

			if(!((Activity) context).isFinishing())
			{
			    dialog.show();
			}
		}
		
	}
	/**
	 * Shows a long toast centred on screen; shared by the delete and contact actions.
	 */
	public void showMessage(Context context,String msg)
	{
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
	}
}
