/*
 * Binds one event's bookmarked attendees to list rows. Each row shows a name, title, employer,
 * attendee key, a round avatar and a phone-contact icon. Avatars come from a local file, from a
 * remote URL through the image loader, or are drawn as colored initials. Every avatar is clipped
 * to a circle sized by the density-scaled imageSize. A long press asks to clear the attendee's
 * favorite flag in Attendees_Contact and drop it from the backing list, and a tap pushes a profile
 * fragment. The contact icon reads the stored ContactId to decide between adding the attendee to
 * the device contacts and deleting the raw contact created earlier, then writes the outcome back
 * to the same row.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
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
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeeOnlineProfile;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeesInfo;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.Attendee;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;

public class BookmarkAttendeeListAdapter extends ArrayAdapter<Attendee> {

	/**
	 * Must be an Activity, because the local-image path, the dialogs and the isFinishing checks
	 * all cast it.
	 */
	private Context context;
	/**
	 * The same list instance is handed to super, so remove() and setContactAdded() on it change
	 * what the adapter shows once notifyDataSetChanged runs.
	 */
	private ArrayList<Attendee> AttendeeObjectList = null;

	Theme thm = null;
	ApplicationResource AppResource = null;
	/**
	 * Event key; every query and update pairs it with the attendee key to select one
	 * Attendees_Contact row.
	 */
	String ekey = null;
	/**
	 * Overwritten on every getView call; the listeners get their row and position at bind time
	 * instead of reading this field later.
	 */
	View rowView = null;
	MenuNameValueSingleton menuobject = null;
	/**
	 * Base avatar size in pixels at 240 dpi; the constructor replaces it with the density-scaled
	 * value.
	 */
	int imageSize = 76;
	/**
	 * Position in COLORS for the next initials avatar. It is shared by all rows and advances on
	 * every draw, so a row's color depends on draw order, not on the attendee.
	 */
	int index = 0;
	/**
	 * Ten background colors for initials avatars, cycled through by index.
	 */
	int[] COLORS;

	public BookmarkAttendeeListAdapter(Context context, ArrayList<Attendee> AttendeesList, String key) {
		super(context, R.layout.me_bookmark_attlist_item, AttendeesList);

		this.context = context;
		this.ekey = key;
		this.AttendeeObjectList = AttendeesList;

		thm = Theme.getInstance(context, ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(context, ekey);
		AppResource = ApplicationResource.getInstance(context);
		// getSize scales the current field value, so the field must hold the 76 base before the
		// call; at 160 dpi the field then becomes 50.
		imageSize = 76;
		imageSize = getSize(context.getResources().getDisplayMetrics());
		COLORS = new int[]{context.getResources().getColor(R.color.event_color_01),
				context.getResources().getColor(R.color.event_color_02),
				context.getResources().getColor(R.color.event_color_03),
				context.getResources().getColor(R.color.event_color_04),
				context.getResources().getColor(R.color.event_color_05),
				context.getResources().getColor(R.color.event_color_06),
				context.getResources().getColor(R.color.event_color_07),
				context.getResources().getColor(R.color.event_color_08),
				context.getResources().getColor(R.color.event_color_09),
				context.getResources().getColor(R.color.event_color_10)};
	}

	/**
	 * Scales imageSize by screen density relative to 240 dpi, truncating with integer division. At
	 * 76, 160 dpi gives 152/3 = 50, 120 dpi gives 38, 240 dpi keeps 76, and any other density,
	 * such as 320, gives 304/3 = 101.
	 */
	int getSize(DisplayMetrics matrics) {
		int dpi = 0, finalVal = 0;
		dpi = matrics.densityDpi;
		if (dpi == 240) {
			finalVal = imageSize;
		} else if (dpi == 160) {
			finalVal = imageSize * 2 / 3;
		} else if (dpi == 120) {
			finalVal = imageSize * 1 / 2;
		} else {
			finalVal = imageSize * 4 / 3;
		}
		// Above API level 15, 480 and 560 dpi override the 4/3 fallback with double size, so 76
		// becomes 152.
		if (Build.VERSION.SDK_INT > 15) {
			if (dpi == 480) {
				finalVal = imageSize * 2;
			}
			else if (dpi  == 560) {
				finalVal = imageSize * 2;
			}
		}
		return finalVal;
	}

	/**
	 * Scales the bitmap to cover the requested size and clips it to a circle.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView mAttendeesImage) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		Double wscale = ((double) newWidth) / width;
		Double hscale = ((double) newHeight) / height;
		// Takes the larger scale so the result covers both target sides. For example, a 200x100
		// bitmap aimed at 101x101 gives wscale 0.505 and hscale 1.01, so it is scaled to 202x101.
		Double scalevalue = wscale;
		if (hscale > wscale) {
			scalevalue = hscale;
		}

		int reshieght = (int) (height * scalevalue);
		int reswidth = (int) (width * scalevalue);

		// The int casts can truncate a side to one pixel short of the target; these clamps keep
		// the canvas at least the requested size.
		if (reswidth < newWidth)
			reswidth = newWidth;

		if (reshieght < newHeight)
			reshieght = newHeight;


		Bitmap scaledBitmap = Bitmap.createBitmap(reswidth, reshieght, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(scaledBitmap);

		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Negative when the scaled width overshoots. In the 202x101 example it is -101, so a left
		// margin of -50 shifts the wider bitmap left and centers the circle in the view.
		int widthmargiln = newWidth - reswidth;
		if( widthmargiln != 0) {
			layout.setMargins(widthmargiln / 2, 0, 0, 0);
		}

		mAttendeesImage.setLayoutParams(layout);

		Rect rect = new Rect(0, 0, reswidth, reshieght);
		paint.setAntiAlias(true);
		Bitmap bufferBitmap = Bitmap.createScaledBitmap(bm, reswidth, reshieght, true);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The circle is centered on the scaled bitmap with radius newHeight/2. With SRC_IN, the
		// following bitmap draw keeps only the pixels inside it, so the corners stay transparent.
		canvas.drawCircle(reswidth / 2f, reshieght / 2f, newHeight / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bufferBitmap, rect, rect, paint);
		// createScaledBitmap can return the source itself when no resize is needed, and recycling
		// it then would destroy the caller's bitmap.
		if (bm != bufferBitmap) {
			bufferBitmap.recycle();
		}
		return scaledBitmap;
	}

	/**
	 * Returns null for a missing or recycled bitmap, for example when decodeFile could not decode
	 * the file; setImageBitmap then shows no image.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap,ImageView mAttendeesImage) {
		if (bitmap != null && !bitmap.isRecycled()) {
		 return 	getResizedBitmap(bitmap, imageSize, imageSize,mAttendeesImage);
		}
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		rowView = convertView;

		// Inflates a new row when there is no recycled one or its tag is not a ViewHolder, so the
		// cast in the else branch only sees rows built here.
		if ((rowView == null || !(rowView.getTag() instanceof ViewHolder))) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.me_bookmark_attlist_item, parent, false);
			holder = new ViewHolder();
			holder.AtteenseesFName = (TextView) rowView.findViewById(R.id.Attendees_First_last_Name);
			// The theme's header color is applied once at inflation, and recycled rows keep it.
			holder.AtteenseesFName.setTextColor(thm.getItemHeaderForeColor());
			holder.AttendeesTitle = (TextView) rowView.findViewById(R.id.Attendees_Title_Company_name);
			holder.AttendeesComp = (TextView) rowView.findViewById(R.id.Attendees_Company_name);
			holder.AttendeesKey = (TextView) rowView.findViewById(R.id.AttendiesrKeyTextView);
			holder.AttendeesImage = (ImageView) rowView.findViewById(R.id.Attendees_image);
			holder.addContacts = (ImageView) rowView.findViewById(R.id.addContacts);
			holder.imageborder = (LinearLayout) rowView.findViewById(R.id.imageborder);
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// Listeners are reattached on every bind because a recycled row moves to a new position;
		// this one captures the current position and row.
		holder.addContacts.setOnClickListener(new addToContactClickListener(position, rowView));
		// Icon and text views are set on every bind so that a recycled row never shows the
		// previous attendee's state.
		if (AttendeeObjectList.get(position).isContactAdded()) {
			holder.addContacts.setImageResource(R.drawable.blue_addtophone);
		} else {
			holder.addContacts.setImageResource(R.drawable.grey_addtophone);
		}
		holder.AtteenseesFName.setText(AttendeeObjectList.get(position).getName());
		holder.AtteenseesFName.setVisibility(View.VISIBLE);

		// When the title fails NetworkCheck.nullCheck its view is set to GONE, so a recycled row
		// cannot keep an earlier attendee's title; the employer below follows the same rule.
		if (NetworkCheck.nullCheck(AttendeeObjectList.get(position).getTitle())) {
			holder.AttendeesTitle.setVisibility(View.VISIBLE);
			holder.AttendeesTitle.setText(AttendeeObjectList.get(position).getTitle());
		} else {
			holder.AttendeesTitle.setVisibility(View.GONE);
		}

		if (NetworkCheck.nullCheck(AttendeeObjectList.get(position).getEmployer())) {
			holder.AttendeesComp.setVisibility(View.VISIBLE);
			holder.AttendeesComp.setText(AttendeeObjectList.get(position).getEmployer());
		} else {
			holder.AttendeesComp.setVisibility(View.GONE);

		}

		// The row click handler reads the attendee key back from this TextView, so it has to be
		// set on every bind.
		holder.AttendeesKey.setText(AttendeeObjectList.get(position).getAttendeekey());

		// Trims, then splits on runs of whitespace. For example, "  ab  cd ef" becomes [ab, cd,
		// ef] and yields the initials "AC". An empty name gives [""] and therefore empty initials.
		final String[] FF2char = AttendeeObjectList.get(position).getName().trim().split("\\s+");

		// Initials of the first and second name part, used for the placeholder avatar
		final String FLFirstChar = (FF2char[0].isEmpty() ? "" : String.valueOf(FF2char[0].charAt(0)).toUpperCase()) + (FF2char.length > 1 ? String.valueOf(FF2char[1].charAt(0)).toUpperCase() : "");

		// With the display flag off, the whole avatar area is hidden. Otherwise isOldImage chooses
		// a local file over a remote URL.
		if (AttendeeObjectList.get(position).isDisplayimageFlag()) {
			if (AttendeeObjectList.get(position).isOldImage()) {
				try {
					DisplayMetrics dm = new DisplayMetrics();
					((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

					// Rebuilds the backslash-separated stored path as a relative path under the
					// app's files directory, so a\b\c.jpg becomes /a/b/c.jpg. StringTokenizer
					// skips empty tokens.
					StringTokenizer tokens = new StringTokenizer(AttendeeObjectList.get(position).getImagePath(), "\\");
					StringBuffer buffer = new StringBuffer("");
					while (tokens.hasMoreTokens()) {
						String first = tokens.nextToken();
						buffer.append("/" + first);
					}
					File file = new File(context.getApplicationContext().getFilesDir().toString(), buffer.toString());
					// A missing file falls back to drawn initials only when
					// isDisplayDefaultimageFlag is set; otherwise the avatar views are left
					// unchanged.
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						Bitmap circularbitmap = getCircularBitmap(bitmap,holder.AttendeesImage);
						
						holder.AttendeesImage.setImageBitmap(circularbitmap);
						holder.imageborder.setVisibility(View.VISIBLE);
						holder.AttendeesImage.setVisibility(View.VISIBLE);
					} else {
						if (AttendeeObjectList.get(position).isDisplayDefaultimageFlag()) {
							holder.AttendeesImage.setVisibility(View.VISIBLE);
							holder.imageborder.setVisibility(View.VISIBLE);
							Bitmap bitmap=getResizedBitmap(FLFirstChar, imageSize, imageSize,holder.AttendeesImage);
							holder.AttendeesImage.setImageBitmap(bitmap);
						}
					}

				} catch (Exception e) {
					// Any failure in this block, including a context that is not an Activity,
					// hides the avatar area.
					holder.imageborder.setVisibility(View.GONE);
				}
			} else {

				String Image = AttendeeObjectList.get(position).getImagePath();
				if (NetworkCheck.nullCheck(Image)) {

					holder.imageborder.setVisibility(View.VISIBLE);
					holder.AttendeesImage.setVisibility(View.VISIBLE);
					String imgurl = ApplicationClass.EventsUrlImage;
					// Stored paths use backslashes but URLs need forward slashes. Paths starting
					// with ClientKey load from ClientUrlImage, and all others load from
					// EventsUrlImage.
					String imgName = Image.replace("\\", "/");

					if (imgName.startsWith(ApplicationClass.ClientKey))
						imgurl = ApplicationClass.ClientUrlImage;
					imgurl = imgurl + imgName;
					// Initials are drawn as a placeholder when loading starts and replaced by a
					// circular copy on completion; a failed or cancelled load leaves the
					// placeholder in place.
					ImageLoader.getInstance().displayImage(imgurl, holder.AttendeesImage, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							ImageView imageView = (ImageView) view;
							Bitmap bitmap=getResizedBitmap(FLFirstChar, imageSize, imageSize,imageView);
							imageView.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

							ImageView imageView = (ImageView) view;
							Bitmap bitmap = getCircularBitmap(loadedImage,imageView);
							imageView.setImageBitmap(bitmap);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
				} else {
					if (AttendeeObjectList.get(position).isDisplayDefaultimageFlag()) {
						holder.AttendeesImage.setVisibility(View.VISIBLE);
						holder.imageborder.setVisibility(View.VISIBLE);
						Bitmap bitmap=getResizedBitmap(FLFirstChar, imageSize, imageSize,holder.AttendeesImage);
						holder.AttendeesImage.setImageBitmap(bitmap);
					}
				}
			}
		} else {
			holder.imageborder.setVisibility(View.GONE);
		}


		/**
		 * click on the row long click to delete the record from list.
		 */
		rowView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// Passes the bind-time position, which selects both the database row to update and
				// the list entry to remove.
				deleteClickListener(arg0, position);
				return true;
			}


		});

		/**
		 * view click to detail.
		 */
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Takes the key from the clicked row's TextView, while the fragment type comes
				// from the list entry at the bound position.
				String mAttendeesKey = ((TextView) v.findViewById(R.id.AttendiesrKeyTextView)).getText().toString();
				Fragment AttendeeOnProfilInfoFragment = null;

				// Online profiles open AttendeeOnlineProfile and all others open AttendeesInfo;
				// both receive the key under "attendeesKey".
				if (AttendeeObjectList.get(position).isOnlineProfile()) {
					AttendeeOnProfilInfoFragment = new AttendeeOnlineProfile();
				} else {
					AttendeeOnProfilInfoFragment = new AttendeesInfo();
				}
				Bundle b = new Bundle();
				b.putString("attendeesKey", mAttendeesKey);
				AttendeeOnProfilInfoFragment.setArguments(b);
				MainFragmentsContainerActivity.mActivity.pushFragments(AttendeeOnProfilInfoFragment, true, true, false);
			}
		});

		return rowView;
	}

	/**
	 * Draws the initials avatar: a circle filled with the next COLORS entry, with white bold text
	 * centered horizontally. width sets both bitmap sides, so height only affects the left margin.
	 */
	private Bitmap getResizedBitmap(String name, int width, int height,ImageView mAttendeesImage) {
		Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

		Paint paint = new Paint();
		// Wraps before indexing, so the avatar after the tenth color reuses the first.
		if (index >= COLORS.length) index = 0;
		paint.setColor(COLORS[index]);
		index++;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		Canvas canvas = new Canvas(bitmap);

		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int widthmargiln = height - width;
		// Callers pass imageSize for both sizes, so every margin comes out 0. The params then just
		// reset the view to wrap_content, clearing any negative margin a photo avatar left on a
		// recycled row.
		int heightmargin = width - width;
		layout.setMargins(widthmargiln != 0 ? widthmargiln / 2 : 0, heightmargin != 0 ? heightmargin / 2 : 0, 0, heightmargin != 0 ? heightmargin / 2 : 0);

		mAttendeesImage.setLayoutParams(layout);

		paint.setAntiAlias(true);
		canvas.drawCircle(width / 2f, width / 2f, width / 2f, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// drawPaint under SRC_IN floods the color only over the circle and keeps the outside
		// transparent.
		canvas.drawPaint(paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(50f);
		int Oscore = 20;
		// Above API 15 the text size is 80 and the baseline drops 30 px; otherwise 50 and 20. The
		// drop places the baseline below center so the letters sit roughly in the middle of the
		// circle.
		if (Build.VERSION.SDK_INT > 15) {
			try {
				paint.setTextSize(80f);
				Oscore = 30;
			} catch (Exception e) {
			}
		}
		canvas.drawText(name, canvas.getWidth() / 2, canvas.getHeight() / 2 + Oscore, paint);
		return bitmap;
	}

	/**
	 * Holds the row's subviews, stored as the row tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView AtteenseesFName;
		TextView AttendeesTitle;
		TextView AttendeesComp;
		TextView AttendeesKey;
		ImageView AttendeesImage;
		ImageView addContacts;
		LinearLayout imageborder;
	}

	/**
	 * Asks for confirmation and removes the attendee at the given position from the favorites.
	 */
	public void deleteClickListener(View v, final int item) {
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);// use for transparent  background and remove all background
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.requestFocus();
		Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);

		TextView tv_title = (TextView) dialog.findViewById(R.id.title);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.message);

		// Texts come from AppResource with built-in defaults, and any {MENU_NAME} in them is
		// replaced by the configured name of the MyBriefcase menu.
		btnOk.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
		btnCancel.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
		tv_title.setText(AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites") + " Delete").replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
		tvMsg.setText(AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from " + menuobject.getMenuName("MyBriefcase", "My Favorites") + "?").replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db = null;
				try {

					db = DatabaseManager.getInstance().openDatabase();

					ContentValues values = new ContentValues();
					// Marks the favorite flag as the string "false" for this attendee and event
					// instead of deleting the row, so the ContactId stored in the same row
					// survives.
					values.put("is_Favorited", "false");


					String where = "Attendee_Key = ? and Event_Key = ?";
					long action = db.update("Attendees_Contact", values, where, new String[]{AttendeeObjectList.get(item).getAttendeekey().toString(), ekey});

					// The list entry is removed only when the update touched a row; the dialog
					// closes either way.
					if (action > 0) {

						AttendeeObjectList.remove(item);
						notifyDataSetChanged();

						String messagestr = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
						showMessage(context, messagestr.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
					}

					if (dialog != null)
						dialog.dismiss();

					DatabaseManager.getInstance().closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the database is closed only if openDatabase had returned.
					if (db != null)
						DatabaseManager.getInstance().closeDatabase();
					if (dialog != null)
						dialog.dismiss();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
			}
		});

		// The dialog is shown only while the activity is not finishing.
		if (!((Activity) context).isFinishing())
			dialog.show();
	}

	public void showMessage(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Keeps the position and row from bind time so the dialog can change that row's icon directly.
	 */
	class addToContactClickListener implements View.OnClickListener {
		private View view = null;
		int position;

		public addToContactClickListener(int pos, View v) {
			position = pos;
			this.view = v;
		}

		@Override
		public void onClick(final View view) {
			String contactphoneId = null;
			try {

				Cursor cur = null;
				SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
				cur = db.query("Attendees_Contact", new String[]{"ContactId"}, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeeObjectList.get(position).getAttendeekey().toString(), ekey},
						null, null, null);
				cur.moveToFirst();

				// A ContactId of "0" means the attendee is not yet in the phone contacts and leads
				// to the add dialog. Any other stored value leads to the remove dialog, and a
				// missing row or null value does nothing.
				if (cur.getCount() > 0) {
					contactphoneId = cur.getString(0);

				}
				if (contactphoneId != null && contactphoneId.equals("0")) {
					addInContact(true, AttendeeObjectList.get(position), this.view, position);

				} else if (contactphoneId != null) {
					addInContact(false, AttendeeObjectList.get(position), this.view, position);
				}
				cur.close();
				DatabaseManager.getInstance().closeDatabase();

			} catch (Exception e) {

			}
		}

		/**
		 * When flagaddDelete is true, the add texts and add branch are used; when false, the
		 * remove ones. view is the row captured at bind time.
		 */
		private void addInContact(final Boolean flagaddDelete, final Attendee Aobject, final View view, final int pos) {

			final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try {
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);// use for transparent  background and remove all background

			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);

			Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);

			TextView tv_title = (TextView) dialog.findViewById(R.id.title);
			TextView tvMsg = (TextView) dialog.findViewById(R.id.message);

			btnOk.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok") : AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
			btnCancel.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel") : AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel"));
			tv_title.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactTitle", context.getResources().getString(R.string.addcontacttitle)) : AppResource.getValue("FAVORITE.RemovePhoneContactTitle", context.getResources().getString(R.string.removecontacttitle)));
			tvMsg.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactMessage", context.getResources().getString(R.string.addcontactmessage)) : AppResource.getValue("FAVORITE.RemovePhoneContactMessage", context.getResources().getString(R.string.removecontactmessage)));


			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flagaddDelete) {
						ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

						// ops is still empty here, so id is 0, and each back reference below
						// points at the first operation, the raw contact insert with null account
						// type and name.
						int id = ops.size();

						ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
								.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
								.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
								.build());

						ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, id)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, Aobject.getName())
								.build());

						ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, id)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, Objects.toString(Aobject.getPhone(), ""))
								.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
								.build());

						ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Email.DATA, Objects.toString(Aobject.getEmail(), ""))
								.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
								.build());

						try {
							// applyBatch runs the four inserts together; cpro[0] is the raw
							// contact insert's result, whose URI path carries the new row id.
							ContentProviderResult[] cpro = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

							if (cpro != null && cpro[0] != null) {
								// The text after the first 14 characters of that path is parsed
								// and stored as ContactId, which lets the remove branch later
								// delete exactly this raw contact.
								String contactId = cpro[0].uri.getPath().substring(14);
								Integer newContactId = new Integer(contactId);


								ContentValues values = new ContentValues();
								values.put("ContactId", newContactId);
								SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

								long action = db.update("Attendees_Contact", values, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeeObjectList.get(position).getAttendeekey(), ekey});
								// The toast, the icon and the model flag change only when the
								// local row was updated.
								if (action != 0) {
									showMessage(context, AppResource.getValue("FAVORITE.PhoneContactAddMessage", context.getResources().getString(R.string.addedcontact)));
									ImageView imageView = (ImageView) view.findViewById(R.id.addContacts);


									imageView.setVisibility(View.VISIBLE);
									imageView.setImageResource(R.drawable.blue_addtophone);

									AttendeeObjectList.get(pos).setContactAdded(true);
									notifyDataSetChanged();

								}
								db.close();
								DatabaseManager.getInstance().closeDatabase();
							}
						} catch (RemoteException e) {

						} catch (OperationApplicationException e) {

						}
					} else {

						ContentValues values = new ContentValues();
						values.put("ContactId", "0");
						String contactId = null;

						SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
						// The stored id is read before the update below overwrites it with "0";
						// without this order the raw contact to delete would be lost.
						Cursor selectCursor = db.query("Attendees_Contact", new String[]{"ContactId"}, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeeObjectList.get(position).getAttendeekey(), ekey},
								null, null, null);
						selectCursor.moveToFirst();

						if (selectCursor.getCount() > 0) {
							contactId = selectCursor.getString(0);
						}
						selectCursor.close();
						long action = db.update("Attendees_Contact", values, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeeObjectList.get(position).getAttendeekey(), ekey});

						if (action != 0) {
							if (contactId != null) {

								// Deletes the device raw contact by _ID. The icon and flag switch
								// to not-added whatever the delete count, and only the toast
								// depends on it.
								long id = context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + " = ? ", new String[]{contactId});

								if (id != 0) {
									showMessage(context, AppResource.getValue("FAVORITE.PhoneContactRemovedMessage", context.getResources().getString(R.string.removedcontact)));
								}
								ImageView imageView = (ImageView) view.findViewById(R.id.addContacts);
								imageView.setVisibility(View.VISIBLE);
								imageView.setImageResource(R.drawable.grey_addtophone);

								AttendeeObjectList.get(pos).setContactAdded(false);
								notifyDataSetChanged();

							}
						}
						db.close();
						DatabaseManager.getInstance().closeDatabase();
					}

					// The dialog is dismissed after either branch has finished.
					if (dialog != null)
						dialog.dismiss();

				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null)
						dialog.dismiss();
				}
			});
			if (!((Activity) context).isFinishing())
				dialog.show();

		}
	}

}
