/*
 * Backs an attendee list with two row kinds, section headers and attendee entries, kept in one
 * list that setRows supplies together with the event's theme, settings singletons, an image loader
 * and a color palette. setRows must run before the list is shown, since getCount and getView read
 * the state it sets. For each attendee row getView fills in the name, title, company, location,
 * favorite and note markers, and a chat button whose tint and visibility depend on the attendee's
 * opt-in and the viewer's chat login. The avatar is downloaded when SingletonObjects holds no
 * record for the attendee or its profile image update date differs; otherwise it is read from a
 * file under the app's files directory. While an image loads, or when there is none, a circle of
 * initials is drawn instead, colored from a palette position that all rows share, so colors follow
 * drawing order.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.sendbird.groupChat.app_interface.AttendeeChatInterface;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

/**
 * Rows are recycled by type, so any view that is shown or hidden for one attendee is set
 * explicitly in both branches, and the next attendee does not inherit it.
 */
public class AttendeeOnlineListAdapter extends BaseAdapter {

	/**
	 * Headers and attendees interleaved in display order; stays null until setRows runs, and
	 * getCount would throw before then.
	 */
	private List<Row> rows;
	
	Theme theme = null;
	SingletonObjects objects = null;
	SingletonOnlineAttendeeClass OnlineObject = null;
	MainFragmentsContainerActivity mainActivity=null;
	MessageCenterSettingClass messageSetting;

	public AttendeeOnlineListAdapter() {
	}

    Context context;

	public AttendeeOnlineListAdapter(Context ctx) {
		this.context = ctx;
	}

    /**
     * Receives the attendee when the chat button is tapped; only the two-argument constructor sets
     * it.
     */
    AttendeeChatInterface attendeeChatInterface;
    public AttendeeOnlineListAdapter(Context mContext,AttendeeChatInterface attendeeChatInterface) {

        this.context = mContext;
        this.attendeeChatInterface = attendeeChatInterface;
    }



     ImageLoader imageLoader;
      /**
       * Next palette position for initials avatars, advanced by the text version of
       * getResizedBitmap and wrapped to 0 once it reaches COLORS.length.
       */
      int index = 0;
     /**
      * Must be non-empty, because the modulo and indexing on it would otherwise throw.
      */
     int[] COLORS;
     public void setRows(Context context, List<Row> rows, String eventKey, ImageLoader imageLoader, int[] colors, MainFragmentsContainerActivity mainFragmentsContainerActivity) {
		this.rows = rows;
		this.context=context;
		this.imageLoader = imageLoader;
		theme = Theme.getInstance(context, eventKey);
		objects=SingletonObjects.get_Objects(context, eventKey);
		OnlineObject=SingletonOnlineAttendeeClass.get_Objects(context, eventKey);
        // getSize scales the current imageSize field, so resetting it to 100 first keeps repeated
        // setRows calls from compounding the scaling (for example 100 to 133, then 177, on an
        // xhigh screen).
        imageSize = 100;
        imageSize = getSize(context.getResources().getDisplayMetrics());
         this.COLORS=colors;
		this.mainActivity=mainFragmentsContainerActivity;
		// Requires the application context to be an ApplicationClass, or the cast throws.
		messageSetting = MessageCenterSettingClass.getMessageSetting(context, ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey());
	}
	String SortByVal="";
	public static abstract class Row {
	}

	public static final class Section extends Row {
		public final String text;

		public Section(String text) {
			this.text = text;
		}
	}

	public static final class Item extends Row {
		public final AttendeeOnlineModel.OnlineAttendeeList am;

		public Item(AttendeeOnlineModel.OnlineAttendeeList info) {

			this.am = info;
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Row getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Section rows are type 1 and attendee rows type 0, matching the two types declared by
		// getViewTypeCount so convertView is only reused for the same kind of row.
		return (getItem(position) instanceof Section) ? 1 : 0;
	}
	int imageSize=100;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (getItemViewType(position) == 0) {
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.attendees_list_custom_items, parent, false);
			}
			final AttendeeOnlineModel.OnlineAttendeeList attendee = ((Item) getItem(position)).am;

			LinearLayout llChat = (LinearLayout) v.findViewById(R.id.layout_chat);
            ImageView btnChat = (ImageView) v.findViewById(R.id.btnChatt);

            String clientProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
            // The viewer's own row hides the whole chat area; the key comparison ignores case.
            if (clientProfileKey.equalsIgnoreCase(attendee.getUserProfileKEY())) {
                llChat.setVisibility(View.GONE);
            } else {
                // Chat is available: the attendee opted in and has a chat id, and the viewer is
                // logged in with a stored chat user id, so the button takes the theme header
                // color.
                if (attendee.getIsOptIn() && !TextUtils.isEmpty(attendee.getChatUserId()) &&  ConnectionManager.isLogin(context) && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(context))){

                    try {
                        llChat.setVisibility(View.VISIBLE);
                        btnChat.setVisibility(View.VISIBLE);
                        btnChat.setColorFilter(Color.parseColor(theme.getHeadetColor()));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (attendee.getIsOptIn() && !TextUtils.isEmpty(attendee.getChatUserId()) && !ConnectionManager.isLogin(context) && TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(context))) {

                    try {
                        llChat.setVisibility(View.VISIBLE);
                        btnChat.setVisibility(View.VISIBLE);
                        btnChat.setColorFilter(context.getResources().getColor(R.color.lightGrayTextColorAtMyProfile));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!attendee.getIsOptIn() && !ConnectionManager.isLogin(context) && TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(context))) {
                    btnChat.setVisibility(View.GONE);
                } else {

                    btnChat.setVisibility(View.GONE);

                }
            }

            btnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opening a chat needs stored chat service data with a non-empty publish key;
                    // without it a dialog reports the missing app key instead.
                    if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(context) && !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(context).getKeys().getPublishkey())) {

                        attendeeChatInterface.openChatAttendee(attendee);
                    } else {
                        AppAlert.showDialog(context, "", context.getResources().getString(R.string.sendbirdAPPKeyNotFound), theme.getHeaderBackColor());
                    }
                }
            });
			TextView tvAttendeeTopTextView = (TextView) v.findViewById(R.id.Attendees_First_last_Name);
			tvAttendeeTopTextView.setTextColor(theme.getItemHeaderForeColor());
			TextView tvTitle = (TextView) v.findViewById(R.id.Attendees_Title_Company_name);
			TextView tvCompany = (TextView) v.findViewById(R.id.Attendees_Company_name);
			TextView AttendiesrKeyTextView = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);

			String TitleVal = attendee.getERE_Title();
			String CompanyVal = attendee.getERE_CompanyName();
			// Name parts are joined with single spaces, skipping any that fail
			// NetworkCheck.nullCheck, and the designation follows a comma; for example prefix
			// "Dr", first "Ana", last "Ruiz" and designation "PhD" give "Dr Ana Ruiz, PhD".
			StringBuilder tempTextView = new StringBuilder();
			if (NetworkCheck.nullCheck(attendee.getERE_Prefix())) {
				tempTextView.append(attendee.getERE_Prefix());

			}
			if (NetworkCheck.nullCheck(attendee.getERE_FirstName())) {
				if (tempTextView.length() > 0) {
					tempTextView.append(" " + attendee.getERE_FirstName());
				} else {
					tempTextView.append(attendee.getERE_FirstName());
				}
			}

			if (NetworkCheck.nullCheck(attendee.getERE_MiddleName())) {
				if (tempTextView.length() > 0) {
					tempTextView.append(" " + attendee.getERE_MiddleName());
				} else {
					tempTextView.append(attendee.getERE_MiddleName());
				}
			}
			if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
				if (tempTextView.length() > 0) {
					tempTextView.append(" " + attendee.getERE_LastName());
				} else {
					tempTextView.append(attendee.getERE_LastName());
				}
			}

			if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
				if (tempTextView.length() > 0) {
					tempTextView.append(" " + attendee.getERE_Suffix());
				} else {
					tempTextView.append(attendee.getERE_Suffix());
				}
			}

			if (NetworkCheck.nullCheck(attendee.getDesignation())) {
				if (tempTextView.length() > 0) {
					tempTextView.append(", " + attendee.getDesignation());
				} else {
					tempTextView.append(attendee.getDesignation());
				}
			}
			
			tvAttendeeTopTextView.setVisibility(View.VISIBLE);
			tvAttendeeTopTextView.setText(tempTextView);

			if (NetworkCheck.nullCheck(TitleVal)) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(attendee.getERE_Title());
			} else {
				tvTitle.setVisibility(View.GONE);
			}
			if (NetworkCheck.nullCheck(CompanyVal)) {
				tvCompany.setVisibility(View.VISIBLE);
				tvCompany.setText(attendee.getERE_CompanyName());
			} else {
				tvCompany.setVisibility(View.GONE);
			}

			AttendiesrKeyTextView.setText(attendee.getERE_EventRegistrationKey());

			TextView tvAttendeeTopTextView1 = (TextView) v.findViewById(R.id.Attendees_state);
			// Cleared first because append would otherwise add to the text left by a recycled row.
			tvAttendeeTopTextView1.setText("");
			// Location reads "city, state postal"; for example "Austin", "TX", "78701" gives
			// "Austin, TX 78701", and state alone with postal gives "TX 78701".
			boolean cityHasValue=false;
			boolean stateHasValue=false;
			if (NetworkCheck.nullCheck(attendee.getERE_City())) {
				cityHasValue=true;
				tvAttendeeTopTextView1.append(attendee.getERE_City());
			}
			if (NetworkCheck.nullCheck(attendee.getERE_State())) {
				stateHasValue=true;
				if(!cityHasValue)
					tvAttendeeTopTextView1.append(attendee.getERE_State());
				else
					tvAttendeeTopTextView1.append(", " + attendee.getERE_State());
			}
			if (NetworkCheck.nullCheck(attendee.getPostalCode())) {
				if(cityHasValue || stateHasValue)
					tvAttendeeTopTextView1.append(" " + attendee.getPostalCode());
				else
					tvAttendeeTopTextView1.append(attendee.getPostalCode());
			}
			if(!TextUtils.isEmpty(tvAttendeeTopTextView1.getText().toString()))
				tvAttendeeTopTextView1.setVisibility(View.VISIBLE);
			else
				tvAttendeeTopTextView1.setVisibility(View.GONE);
			if (NetworkCheck.nullCheck(attendee.getERE_Country())) {
				TextView tvAttendeeTopTextView0 = (TextView) v.findViewById(R.id.Attendees_country);
				tvAttendeeTopTextView0.setVisibility(View.VISIBLE);
				tvAttendeeTopTextView0.setText(attendee.getERE_Country());
			} else {
				TextView tvAttendeeTopTextView0 = (TextView) v.findViewById(R.id.Attendees_country);
				tvAttendeeTopTextView0.setVisibility(View.GONE);
			}

			final LinearLayout imageborder = (LinearLayout) v.findViewById(R.id.imageborder);
			final ImageView iv = (ImageView) v.findViewById(R.id.Attendees_image);
			iv.setBackgroundColor(Color.TRANSPARENT);
			final TextView int_color=(TextView)v.findViewById(R.id.int_color);

			// First letters of first and last name, upper-cased; either may be empty, so "maria"
			// with no last name yields "M".
			final String initials=firstInitial(attendee.getERE_FirstName())+ firstInitial(attendee.getERE_LastName());
			// Avatars appear only when the online-attendee settings exist and enable list images;
			// otherwise the image views are left as they are.
			if(OnlineObject.getSettings()!=null && OnlineObject.getSettings().isSRE_DisplayListImage()){

				// A missing stored record or a differing image update date means the stored file
				// may be stale, so the image is fetched over the network.
				if(objects.getAttendee(attendee.getERE_EventRegistrationKey()) == null || !attendee.getProfileImageUpdateDate().equalsIgnoreCase(objects.getAttendee(attendee.getERE_EventRegistrationKey()).getProfileImageUpdateDate())) {
					try {
						String ere_profileImage = attendee.getERE_ProfileImage();
						if(NetworkCheck.nullCheck(ere_profileImage)){
							imageborder.setVisibility(View.VISIBLE);
							String EventsUrlImage = ApplicationClass.EventsUrlImage;
							// Backslashes in the stored path become forward slashes so the path
							// can be appended to a URL.
							ere_profileImage = ere_profileImage.replace("\\", "/");
							if (ere_profileImage.toLowerCase().startsWith("".toLowerCase())) {
								EventsUrlImage = ApplicationClass.ApplicationImage;
							}
							// Paths beginning with the client key are served from the client image
							// base URL instead.
							if (ere_profileImage.startsWith(ApplicationClass.ClientKey)) {
								EventsUrlImage = ApplicationClass.ClientUrlImage;
							}

							imageLoader.displayImage(EventsUrlImage + ere_profileImage, iv, new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String s, View view) {
									// Records the color that getResizedBitmap is about to use:
									// index modulo the palette length equals the wrapped index
									// that method reads, for example index 5 with 5 colors gives
									// position 0 in both places.
									int_color.setText(""+COLORS[index % COLORS.length]);
									((ImageView) view).setImageBitmap(getResizedBitmap(initials, imageSize, imageSize, ((ImageView) view)));
								}
								@Override
								public void onLoadingFailed(String s, View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String s, View view, Bitmap bitmap) {
									((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, ((ImageView) view)));
								}

								@Override
								public void onLoadingCancelled(String s, View view) {

								}
							});
						}else{
							// if Event Default Image
							if(OnlineObject.getSettings()!=null && OnlineObject.getSettings().isSRE_DisplayListDefaultImage()){
								imageborder.setVisibility(View.VISIBLE);
								int_color.setText("" + COLORS[index % COLORS.length]);
								iv.setImageBitmap(getResizedBitmap(initials, imageSize, imageSize, iv));
							}else
								imageborder.setVisibility(View.GONE);
						}
					} catch (Exception ex) {
					}
				}else{
					try {
						String profile=objects.getAttendee(attendee.getERE_EventRegistrationKey()).getERE_ProfileImage();
						if(NetworkCheck.nullCheck(profile)){
							imageborder.setVisibility(View.VISIBLE);

							// Cached images are stored relative to the app's files directory and
							// loaded as a file URL, with Glide doing the circle crop and falling
							// back to a default person drawable.
							String baseURLimage=context.getApplicationContext().getFilesDir().toString();
							profile = profile.replace("\\", "/");
							profile=baseURLimage+"/"+profile;

							Glide.with(context).load("file://" + profile)
									.apply(RequestOptions
											.placeholderOf(R.drawable.rounded_defaultperson)
											.error(R.drawable.rounded_defaultperson).circleCrop()).into(iv);

						}else{
							// if Event Default Image
							if(OnlineObject.getSettings()!=null && OnlineObject.getSettings().isSRE_DisplayListDefaultImage()){
								imageborder.setVisibility(View.VISIBLE);
								iv.setImageBitmap(getResizedBitmap(initials, imageSize, imageSize, iv));
							}else
								imageborder.setVisibility(View.GONE);
						}
					}catch (Exception ex){}
				}
			}
			final LinearLayout llfav_note = (LinearLayout) v.findViewById(R.id.ll_note_favorite);
			final ImageView add_att_fav = (ImageView) v.findViewById(R.id.add_att_fav);
			final ImageView noteTrack = (ImageView) v.findViewById(R.id.noteTrack);
			if(attendee.isAttFavorited()){
				add_att_fav.setVisibility(View.VISIBLE);
			}else{
				add_att_fav.setVisibility(View.GONE);
			}
			if(attendee.isAttNotesAdded()){
				noteTrack.setVisibility(View.VISIBLE);
			}else{
				noteTrack.setVisibility(View.GONE);
			}
			// INVISIBLE rather than GONE keeps the marker area's space, so rows line up whether or
			// not they have markers.
			if(add_att_fav.getVisibility()==View.VISIBLE || noteTrack.getVisibility()==View.VISIBLE){
				llfav_note.setVisibility(View.VISIBLE);
			}else{
				llfav_note.setVisibility(View.INVISIBLE);
			}

		} else {
			Section hti = (Section) getItem(position);
				// Header rows are inflated anew each time rather than reusing convertView.
				LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				RelativeLayout vti = (RelativeLayout) vi.inflate(R.layout.attendiee_header, parent, false);
			v = vti;
			vti.setBackgroundColor(theme.getPageBackColor());
			final TextView text = (TextView) vti.findViewById(R.id.header_activities_menu_details);
			text.setTextColor(theme.getPageForeColor());
			if(hti.text!=null && hti.text.length()>0){
				text.setText(hti.text);
			}else{
				// An empty section text means rows without a value for the current sort field; for
				// example a sort value of "Company" gives "No Company".
				text.setText("No "+mainActivity.getSortByValueTodisplayAtAttendeeList());
			}
		}
		return v;
	}
	/**
	 * Scales the bitmap to cover a w by h area and keeps only a centered circle of diameter h; the
	 * view gets negative margins so the oversized bitmap stays centered.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int h, int w, ImageView img) {

		int width = bm.getWidth();
		int height = bm.getHeight();

		Double scaleWidth = new Double(w)/new Double(width);
		Double scaleHeight = new Double(h)/new Double(height);    


		Double scale;
		int marginLeft, marginRight,marginTop,marginBottom;

		// Taking the larger ratio makes the image cover both sides; a 200x100 bitmap with w and h
		// of 100 gives 0.5 and 1.0, so the scale is 1.0 and the size stays 200x100.
		if(scaleWidth > scaleHeight) {
			scale = scaleWidth;      
		} else {
			scale = scaleHeight; 
		}

		Double newWidth = new Double(width) * scale;
		Double newHeight = new Double(height) * scale;


		if(newWidth < w) newWidth = (new Double(w));
		if(newHeight < h) newHeight = (new Double(h));

		Bitmap bitmap = Bitmap.createBitmap(newWidth.intValue(),newHeight.intValue(), Bitmap.Config.ARGB_8888);

		// An overflow beyond the target gives a negative margin; in the 200x100 example the left
		// and right margins become -50 each, pulling the view back to center.
		marginLeft= w-newWidth.intValue();
		marginRight=w-newWidth.intValue();
		marginTop = h-newHeight.intValue();
		marginBottom = h-newHeight.intValue();

		LinearLayout.LayoutParams matrix = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		matrix.setMargins(marginLeft != 0 ? marginLeft/2 : 0, marginTop != 0 ? marginTop/2 : 0, marginRight != 0 ? marginRight/2 : 0, marginBottom != 0 ? marginBottom/2 : 0 );
		img.setLayoutParams(matrix);

		Rect rect = new Rect(0, 0, newWidth.intValue(),newHeight.intValue());

		Paint paint = new Paint();
		paint.setAntiAlias(true);


		Bitmap sbmp = Bitmap.createScaledBitmap(bm, newWidth.intValue(),newHeight.intValue(), true);
		Canvas canvas = new Canvas(bitmap);


		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The circle's radius is h/2 around the bitmap center; SRC_IN then keeps scaled image
		// pixels only where this circle was painted.
		canvas.drawCircle(newWidth.floatValue() / 2f, newHeight.floatValue() / 2f, h / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


		canvas.drawBitmap(sbmp, rect, rect, paint);

		// Frees the intermediate scaled copy only when it is a separate bitmap from both the
		// result and the input.
		if(bitmap != sbmp && sbmp != bm) { 
			sbmp.recycle();
		}

		return bitmap;
	}

	public Bitmap getCircularBitmap(Bitmap bm, ImageView img) {
		if (bm == null || bm.isRecycled())
			return null;
		return getResizedBitmap(bm, imageSize, imageSize, img);
	}
	/**
	 * Draws initials centered in white on a palette-colored circle of textlength pixels and
	 * advances the shared palette position.
	 */
	private Bitmap getResizedBitmap(String text,int textlength,int imageSize,ImageView img) { 
		Bitmap b1=Bitmap.createBitmap(textlength, textlength, Bitmap.Config.ARGB_8888); 
		Paint paint = new Paint();
		if(index>=COLORS.length) index=0;
		paint.setColor(COLORS[index]);
		index++;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		Canvas c1=new Canvas(b1); 
		int marginLeft = 0;
		int marginTop = 0;
		int marginRight = 0;
		int marginBottom = 0;



		// Callers pass imageSize for both sizes, so dx is 0 and all margins are 0, which also
		// clears the negative margins the bitmap version may have left on a recycled view.
		int dx=imageSize-textlength;
		int dy=textlength-textlength;
		if(dx != 0) {
			marginLeft = dx/2;
			marginRight = dx/2;
		}
		if(dy != 0) {
			marginTop =  dy/2;
			marginBottom = dy/2;
		}
		LinearLayout.LayoutParams matrix = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		matrix.setMargins(marginLeft != 0 ? marginLeft : 0, marginTop != 0 ? marginTop : 0, marginRight != 0 ? marginRight : 0, marginBottom != 0 ? marginBottom : 0 );
		img.setLayoutParams(matrix);

		paint.setAntiAlias(true);
		c1.drawCircle(textlength / 2f, textlength / 2f, textlength / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c1.drawPaint(paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(50);
		// The baseline is moved below center by yExtra so the text appears vertically centered;
		// newer platforms get larger text and a larger offset.
		int yExtra = 20;
		if(Build.VERSION.SDK_INT>15)
			try{
				paint.setTextSize(70);
				yExtra=30;
			}catch(Exception ex){}

		c1.drawText(text, c1.getWidth()/2, c1.getHeight()/2+yExtra, paint);
		return b1;
	} 

	/**
	 * Maps screen density to avatar size from the base imageSize; with a base of 100, medium gives
	 * 66, high 100, xhigh 133, xxhigh and 560 dpi 200, and any other density, including xxxhigh,
	 * 250.
	 */
	int getSize(DisplayMetrics metrics) {
		return metrics.densityDpi==DisplayMetrics.DENSITY_HIGH? imageSize:
				metrics.densityDpi==DisplayMetrics.DENSITY_MEDIUM? imageSize*2/3:
						metrics.densityDpi==DisplayMetrics.DENSITY_LOW? imageSize*1/2:
								metrics.densityDpi==DisplayMetrics.DENSITY_XHIGH? imageSize*4/3:
										metrics.densityDpi==DisplayMetrics.DENSITY_XXHIGH? imageSize*2:
												metrics.densityDpi==DisplayMetrics.DENSITY_560? imageSize*2:
														imageSize*5/2;
	}

	/**
	 * A null or blank name yields "", and the first non-space character is upper-cased, so "
	 * maria" gives "M".
	 */
	private static String firstInitial(String name) {
		if (name == null || name.trim().length() == 0)
			return "";
		return String.valueOf(name.trim().charAt(0)).toUpperCase();
	}
}
