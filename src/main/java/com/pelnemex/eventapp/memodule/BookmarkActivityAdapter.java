/*
 * Shows the favorited activities of one event as list rows and lets the user remove a favorite or
 * add or remove its phone-calendar entry. getView reuses or inflates a row, caches its child views
 * in a ViewHolder, fills them from the ActivitiesClass at that position, and attaches three
 * handlers: a tap opens the activity details, a long press runs deleteClickListener, and the
 * calendar icon runs addToCalenderActivityClickListener. Both flows read and write the
 * Activity_Favorite table through DatabaseManager, matched on activity key plus event key, where
 * Activity_EventId holds the phone-calendar event id or "0". The list given to the constructor is
 * also the ArrayAdapter's backing list, so changes made to it in place appear after
 * notifyDataSetChanged.
 */
package com.pelnemex.eventapp.memodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Binds each ActivitiesClass to the me_bookmark_activity_listitems layout; every database and
 * dialog action is scoped to the event key given at construction.
 */
public class BookmarkActivityAdapter extends ArrayAdapter<ActivitiesClass> {
    /**
     * The FragmentActivity passed in; later code casts it to Activity for display metrics and
     * isFinishing checks, so it must stay an Activity.
     */
    private final Context context;
	/**
	 * Same list object handed to super, so removing an item here also removes it from what the
	 * adapter reports to the ListView.
	 */
	private ArrayList<ActivitiesClass> ActivityFavriteObjectList1=null;
	/**
	 * Looked up for the event key; only its item header color is used, on the activity name.
	 */
	Theme thm=null;
    ApplicationResource AppResource=null;
	/**
	 * Event key paired with the activity key in every Activity_Favorite query, update and delete.
	 */
	String ekey=null;
    /**
     * Overwritten on each getView call; its value at bind time is handed to the calendar listener
     * for that row.
     */
    View rowView=null;
    /**
     * Supplies the display name of the "MyBriefcase" menu, defaulting to "My Favorites", which
     * replaces {MENU_NAME} in the delete texts.
     */
    MenuNameValueSingleton menuobject=null;

	/**
	 * Fetches the theme, menu-name and string-resource singletons once for this event key so
	 * getView and the dialogs can reuse them.
	 */
	public BookmarkActivityAdapter(FragmentActivity parentActivity, int layoutResourceId, ArrayList<ActivitiesClass> data, String Ekey) {
        super(parentActivity, R.layout.me_bookmark_activity_listitems, data);
        this.context=parentActivity;
        this.ActivityFavriteObjectList1=data;
        this.ekey=Ekey;
        thm=Theme.getInstance(parentActivity, ekey);
        menuobject= MenuNameValueSingleton.getMenu_instance(parentActivity,ekey);
        AppResource=ApplicationResource.getInstance(parentActivity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        rowView = convertView;
        final ViewHolder holder;

        // A recycled row is reused only if its tag is a ViewHolder; otherwise a new row is
        // inflated and its holder built.
        if(rowView!=null && rowView.getTag() instanceof ViewHolder){
            holder=(ViewHolder) rowView.getTag();
        }else{
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the ListView adds the returned view itself.
        rowView = inflater.inflate(R.layout.me_bookmark_activity_listitems, parent, false);
        holder=new ViewHolder();
        holder.ActivtySchduleName =(TextView) rowView.findViewById(R.id.my_schdule_activity_name);
        // Header color is applied only when the row is inflated; recycled rows keep it.
        holder.ActivtySchduleName.setTextColor(thm.getItemHeaderForeColor());
        holder.ActivityLocation =(TextView) rowView.findViewById(R.id.myschdule_activity_Location);
        holder.ActivityDate =(TextView) rowView.findViewById(R.id.activity_date);
        holder.ActivtiyTime =(TextView) rowView.findViewById(R.id.activity_Time);
        holder.Activtykey =(TextView) rowView.findViewById(R.id.Activity_Key);
        holder.image =(ImageView) rowView.findViewById(R.id.myschdule_image);
        holder.activity_image=(ImageView) rowView.findViewById(R.id.activity_image);
        holder.ll_image = (LinearLayout) rowView
                .findViewById(R.id.ll_image);
        holder.jsondate=(TextView) rowView.findViewById(R.id.activity_json_date);
        holder.Activity_Presenter =(TextView) rowView.findViewById(R.id.myschdule_activity_presenter);

        // Storing the holder as the tag lets later calls skip the findViewById lookups.
        rowView.setTag(holder);
        }

        // The flag is the stored calendar event id: null or "0" means not in the phone calendar
        // (grey icon); any other value means added (blue icon).
        if (ActivityFavriteObjectList1.get(position).getCalenderAddRemoveFlag()==null||ActivityFavriteObjectList1.get(position).getCalenderAddRemoveFlag().equals("0")){
            holder.image.setImageResource(R.drawable.grey_calendar);
        }else{
            holder.image.setImageResource(R.drawable.blue_calendar_added);
        }

        // A new listener is made on every bind so it captures this position and this row instead
        // of those from a previous use of the view.
        holder.image.setOnClickListener(new addToCalenderActivityClickListener(position, rowView));

        String eventlocation = ActivityFavriteObjectList1.get(position).getEAC_ActivityName();
        String eventtdaystime = ActivityFavriteObjectList1.get(position).getELR_Name();
        // The literal string "null" counts as missing, the same as null or blank.
        if (eventlocation != null && !eventlocation.equals("null")
                && !eventlocation.trim().equals("")) {
            holder.ActivtySchduleName.setVisibility(View.VISIBLE);
            holder.ActivtySchduleName.setText(ActivityFavriteObjectList1.get(position).getEAC_ActivityName());
        }

        if (eventtdaystime != null && !eventtdaystime.equals("null")
                && !eventtdaystime.trim().equals("")) {
            // The location text is written but kept hidden; the calendar add flow reads it from
            // this view for the event location.
            holder.ActivityLocation.setVisibility(View.GONE);
            holder.ActivityLocation.setText("Location: " + ActivityFavriteObjectList1.get(position).getELR_Name());

        }
        // Raw EAC_Date is kept in a view of the row alongside the formatted date.
        holder.jsondate.setText(ActivityFavriteObjectList1
                .get(position).getEAC_Date());

        // dm holds the screen metrics that NetworkCheck.getFavoriteImageBitmap is given to size
        // the bitmap.
        if (ActivityFavriteObjectList1.get(position).getSAC_DisplayListImageFlag()) {

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);

            String ImagePath = ActivityFavriteObjectList1.get(position)
                    .getEAC_Imagepath();

            // A path accepted by NetworkCheck.nullCheck is looked up as a local file; otherwise
            // the default-image flag decides between a placeholder and hiding the image area.
            if (NetworkCheck.nullCheck(ImagePath)) {
                holder.ll_image.setVisibility(View.VISIBLE);

                // The stored path and the backslash separator go to buildImagePathforSlash, and
                // the result is resolved under the app's internal files directory.
                File mainpath=new File(	context.getFilesDir().toString(), "/"+NetworkCheck.buildImagePathforSlash("\\", ImagePath));

                // When the file is absent nothing is set on the image view.
                if (mainpath.exists()) {

                    Bitmap bitmap = BitmapFactory.decodeFile(mainpath.getAbsolutePath());

                    // A decoded file is set as the view's background; a failed decode falls back
                    // to the noimageavailable drawable set as the image bitmap.
                    if (bitmap != null) {
                        Bitmap resizedBitmap = NetworkCheck.getFavoriteImageBitmap(bitmap,dm);
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resizedBitmap);
                        holder.activity_image .setBackgroundDrawable(drawable);
                    } else {
                        // image could not be decoded, fall back to the placeholder
                        Drawable noimage = context.getResources().getDrawable(
                                R.drawable.noimageavailable);
                        bitmap = ((BitmapDrawable) noimage).getBitmap();
                        if (bitmap != null) {
                            Bitmap resizedBitmap = NetworkCheck.getFavoriteImageBitmap(bitmap,dm);
                            holder.activity_image.setImageBitmap(resizedBitmap);
                        }
                    }

                }


            } else {
                // Only an activity flagged for a default image shows the placeholder; otherwise
                // the whole image container is hidden.
                if (ActivityFavriteObjectList1.get(position)
                        .getSAC_DisplayListDefaultImage()) {

                    holder.ll_image.setVisibility(View.VISIBLE);
                    Drawable noimage = context.getResources().getDrawable(
                            R.drawable.noimageavailable);
                    Bitmap bitmap = ((BitmapDrawable) noimage).getBitmap();

                    if (bitmap != null) {
                        Bitmap resizedBitmap = NetworkCheck.getFavoriteImageBitmap(bitmap,dm);
                        holder.activity_image.setImageBitmap(resizedBitmap);
                    }
                } else {
                    // GONE removes the image area from the row's layout.
                    holder.ll_image.setVisibility(View.GONE);
                }
            }
        }

        String timezone = "-";
        String DateForamteTobeShow = "MMMM dd, yyyy";
        String dateString1 = "";
        String activity_json_date = ActivityFavriteObjectList1.get(position)
                .getEAC_Date();
        // The sign passed to the formatter depends only on whether EAC_Date contains a "-"
        // anywhere: with one it is "-", without it "+".
        if (activity_json_date.contains("-")) {
            timezone = "-";
        } else {
            timezone = "+";
        }
        // Pattern "MMMM dd, yyyy" yields the full month name, a two-digit day and a four-digit
        // year.
        dateString1 = NetworkCheck.getDateStringInStringFormat(timezone,
                ActivityFavriteObjectList1.get(position).getEAC_Date(), DateForamteTobeShow);
        holder.ActivityDate.setText(dateString1);

        String Date = dateString1;
        // The date view is made visible whenever the formatter returns a non-null string.
        if (Date != null) {
            holder.ActivityDate.setVisibility(View.VISIBLE);
            holder.ActivityDate.setText(Date);
        }

        String starttime = ActivityFavriteObjectList1.get(position).getEAC_StartTime();
        String endtime = ActivityFavriteObjectList1.get(position).getEAC_EndTime();


        // Start and end times are joined with " - ", so "10:00 AM" and "11:30 AM" give "10:00 AM -
        // 11:30 AM".
        String Timetext = starttime + " - " + endtime;

        if (Timetext != null && !Timetext.equals("null")
                && !Timetext.trim().equals("")) {
            holder.ActivtiyTime.setVisibility(View.VISIBLE);
            holder.ActivtiyTime.setText(Timetext);
        }


        // The hidden key view is what the tap, long-press and calendar handlers read to identify
        // this row's activity.
        holder.Activtykey.setText(ActivityFavriteObjectList1.get(position).getEAC_EventActivityKEY());


        // The presenter view is hidden when there is no presenter, so a recycled row does not keep
        // the previous item's presenter visible.
        if (ActivityFavriteObjectList1.get(position).
                getPresenterUnderFavriteActivity()!=null&&
                !ActivityFavriteObjectList1.get(position).
                        getPresenterUnderFavriteActivity().equals("")&&
                !ActivityFavriteObjectList1.get(position).
                        getPresenterUnderFavriteActivity().equals("null")){

            holder.Activity_Presenter.setVisibility(View.VISIBLE);
            holder.Activity_Presenter.setText(ActivityFavriteObjectList1.get(position).
                    getPresenterUnderFavriteActivity());

        }else{
            holder.Activity_Presenter.setVisibility(View.GONE);
        }

        // Returning true consumes the long press so the ordinary click handler does not also run.
        rowView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteClickListener(v, position);
                return true;
            }
        });

        // The activity key is read back from the row's hidden key view and passed to ActivityInfo
        // under "ActivityKey", then the fragment is pushed through the static
        // MainFragmentsContainerActivity.mActivity.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String key = ((TextView) v.findViewById(R.id.Activity_Key)).getText().toString();
                Fragment activityIntentFrag = new ActivityInfo();
                Bundle bundle = new Bundle();
                bundle.putString("ActivityKey", key);
                activityIntentFrag.setArguments(bundle);
                MainFragmentsContainerActivity.mActivity.pushFragments(activityIntentFrag, true, true, false);

            }
        });


        return rowView;
    }

    /**
     * Caches one inflated row's child views; it is stored as that row's tag and reused when the
     * row is recycled.
     */
    class ViewHolder{
        TextView ActivtySchduleName;
        TextView ActivityLocation;
        TextView ActivityDate;
        TextView ActivtiyTime;
        TextView Activtykey;
        ImageView image;
        ImageView activity_image;
        LinearLayout ll_image;
        TextView jsondate;
        TextView Activity_Presenter;

    }
    /**
     * Shows msg as a long toast centered on screen; used for every success message in this
     * adapter.
     */
    public void showMessage(final Context context,String msg){

            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();




    }

    /**
     * Confirms removal of the favorite shown in row v. On OK it looks up the stored calendar event
     * id, deletes that calendar event unless the id is "0", deletes the Activity_Favorite row, and
     * on success drops the item at position from the list and refreshes the list.
     */
    public void deleteClickListener(final View v, final int position){

        // Title bar removed and window background made transparent so the dialog_box layout alone
        // gives the dialog its look.
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try{
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }catch(Exception e){
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        // Back key dismisses the dialog; no database work has started at that point.
        dialog.setCancelable(true);

        Button btn_ok = (Button)dialog.findViewById(R.id.dialog_ok);
        btn_ok.requestFocus();
        Button btn_cancel = (Button)dialog.findViewById(R.id.dialog_cancel);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);


        btn_ok.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel","Delete"));
        btn_cancel.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel","Cancel"));
        // Texts come from APP.* resource keys, with any {MENU_NAME} replaced by the menu name;
        // with no resource and menu name "My Favorites" the title is "My Favorites Delete".
        title.setText(AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites")+" Delete").replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));
        message.setText(AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from " + menuobject.getMenuName("MyBriefcase", "My Favorites")+"?").replace("{MENU_NAME}",menuobject.getMenuName("MyBriefcase", "My Favorites")));

        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    // v is the long-pressed row, so this reads that row's activity key rather than
                    // relying on position.
                    TextView Activitykey = (TextView) v.findViewById(R.id.Activity_Key);
                    // This open is matched by the closeDatabase call after the delete below.
                    SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                    // Fetches the calendar event id stored for this activity and event.
                    Cursor c_ser=database.query("Activity_Favorite",new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{Activitykey.getText().toString(),ekey}, null, null, null);
                    c_ser.moveToFirst();
                    String id = null;
                    if(c_ser.getCount()>0)
                        id = c_ser.getString(0);

                    // "0" is the value written when the activity is not in the phone calendar, so
                    // only other ids lead to a calendar delete.
                    if(!id.equals("0")) {
                        Uri deleteUri;
                        // Below API 14 the legacy events URI from returnCalenderEventUri is used;
                        // from 14 on, CalendarContract.Events.CONTENT_URI. In both the stored id
                        // is appended as the last path segment.
                        if(Build.VERSION.SDK_INT <14){
                            deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(c_ser.getString(0)));
                            context.getContentResolver().delete(deleteUri, null, null);


                        }else{
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
                            int rows = context.getContentResolver().delete(deleteUri, null, null);
                            Log.i("delete a event", "" + rows);
                        }

                    }
                    // The cursor is closed once the id has been read, before the table row is
                    // deleted.
                    c_ser.close();

                    try {
                        // delete returns the number of rows removed, so a value above zero means
                        // the favorite existed and is gone.
                        long TableId = database.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{Activitykey.getText().toString(),ekey});

                        // Only a successful delete updates the list and shows the success toast
                        // built from APP.FavoriteRemoveSuccessMessage.
                        if (TableId > 0) {

                            String message = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                            showMessage(context, message.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase","My Favorites")));
                            Log.i("delete a event", ""+TableId);
                            // The position captured when the row was bound indexes the backing
                            // list; notifyDataSetChanged then rebinds the rows that remain.
                            ActivityFavriteObjectList1.remove(position);

                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }


                    // Balances the openDatabase above before the dialog is dismissed.
                    DatabaseManager.getInstance().closeDatabase();
                    if (dialog != null)
                        dialog.dismiss();

                }catch (Exception e){
                    //if exception occurs and crash on that time fail safe has been done.

                }




            }
        });
        // Cancel only closes the dialog; nothing is open yet in this flow.
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });



        // Skips showing the dialog when the Activity is finishing, so no window is added for an
        // Activity that is going away.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

    }

    public String returnCalenderEventUri() {
        String CALENDAR_EVENT_URI = null;
        if (Build.VERSION.SDK_INT <= 7) {
            CALENDAR_EVENT_URI = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            CALENDAR_EVENT_URI = "content://com.android.calendar/events";
        } else
            CALENDAR_EVENT_URI = null;
        return CALENDAR_EVENT_URI;
    }

    /**
     * Handles a tap on a row's calendar icon: converts the activity's UTC start and end to local
     * milliseconds, reads the stored calendar event id, then offers removal when the id is not "0"
     * or addition when it is.
     */
    class addToCalenderActivityClickListener implements View.OnClickListener{

        /**
         * Position at bind time; indexes the backing list for the UTC times and for updating the
         * calendar flag.
         */
        int Activityposition;
        /**
         * Row the icon belongs to; the hidden name, location, time and key views are read from it.
         */
        private View view = null;

        public addToCalenderActivityClickListener(int position, View rowView) {
            this.Activityposition=position;
            this.view = rowView;
        }

        /**
         * onClick takes v, the calendar ImageView itself; its image is switched directly after a
         * successful add or remove.
         */
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onClick(final View v) {

            try {

                final TextView date = (TextView) view.findViewById(R.id.activity_json_date);
                final TextView ActivityTime = (TextView) view.findViewById(R.id.activity_Time);
                final TextView Location = (TextView) view.findViewById(R.id.myschdule_activity_Location);
                final TextView ActivityName = (TextView) view.findViewById(R.id.my_schdule_activity_name);
                final TextView key = (TextView) view.findViewById(R.id.Activity_Key);


                // The parser uses the device zone, so the UTC text is first read as if it were
                // local time.
                Calendar start = Calendar.getInstance();
                long startMillis = 0;
                TimeZone current = start.getTimeZone();
                // getRawOffset excludes daylight saving, which is why an hour is added separately
                // below when daylight time applies.
                int totalOffset = current.getRawOffset();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(current);
                //starttime
                Date date1 = sdf.parse(ActivityFavriteObjectList1.get(Activityposition).getStartDateTimeUTC());
                // Adding the raw offset shifts the local reading to local wall time: at +5:30, a
                // UTC text of 10:00:00 is read as local 10:00, and adding 5 hours 30 minutes gives
                // 15:30.
                Date dt = new Date(date1.getTime()+totalOffset);
                start.setTime(dt);
                int year = start.get(Calendar.YEAR);
                int month = start.get(Calendar.MONTH);
                int day = start.get(Calendar.DAY_OF_MONTH);
                int hour = start.get(Calendar.HOUR_OF_DAY);
                // When the device zone is in daylight time at that instant, the hour is moved one
                // later, e.g. 15 becomes 16.
                if(current.inDaylightTime(dt)) {
                    hour =  hour + 1;
                }
                int min = start.get(Calendar.MINUTE);
                Calendar beginTime = Calendar.getInstance();
                // The fields are put into a fresh Calendar in the device zone, and its
                // milliseconds become the event start.
                beginTime.set(year, month, day, hour, min);
                startMillis = beginTime.getTimeInMillis();

                Calendar end = Calendar.getInstance();
                long endMillis = 0;

                // The end time is converted by the same steps as the start.
                Date date2 = sdf.parse(ActivityFavriteObjectList1.get(Activityposition).getEndDateTimeUTC());
                Calendar c1 = Calendar.getInstance();
                Date dt2 = new Date(date2.getTime()+totalOffset);
                c1.setTime(dt2);

                int year1 = c1.get(Calendar.YEAR);
                int month1 = c1.get(Calendar.MONTH);
                int day1 = c1.get(Calendar.DAY_OF_MONTH);
                int hour1 = c1.get(Calendar.HOUR_OF_DAY);
                int min1 = c1.get(Calendar.MINUTE);
                if(current.inDaylightTime(dt2)) {
                    hour1 =  hour1 + 1;
                }
                Calendar beginTime1 = Calendar.getInstance();

                beginTime1.set(year1, month1, day1, hour1, min1);
                endMillis = beginTime1.getTimeInMillis();


                // This open is released on each path: at once in the add branch, or in the remove
                // branch by the OK handler or the OnCancelListener.
                SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                final Cursor c_ser=database.query("Activity_Favorite",new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{key.getText().toString(),ekey}, null, null, null);
                c_ser.moveToFirst();
                String id = null;
                if(c_ser.getCount()>0)
                    id = c_ser.getString(0);

                // Final alias so the remove dialog's OK handler can update the table through the
                // database that is still open.
                final SQLiteDatabase db=database;

                // A stored id other than "0" means the activity is already in the phone calendar,
                // so the remove dialog is offered.
                if(!id.equals("0")) {
                    final Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try{
                        dialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    Button btn_ok = (Button)dialog.findViewById(R.id.dialog_ok);
                    Button btn_cancel = (Button)dialog.findViewById(R.id.dialog_cancel);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);


                    btn_ok.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKButtonLabel","Ok"));
                    btn_cancel.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKCancelLabel","Cancel"));
                    title.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarTitle","Remove from Phone Calendar"));
                    message.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarMessage","Do you want to remove this from your phone calendar?"));

                    btn_ok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // deleteId is the number of calendar rows removed; zero leaves the
                            // table and icon unchanged.
                            long deleteId = 0;
                            Uri deleteUri;
                            if(Build.VERSION.SDK_INT <14){
                                deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(c_ser.getString(0)));
                                deleteId = context.getContentResolver().delete(deleteUri, null, null);
                            }else{
                                deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
                                deleteId = context.getContentResolver().delete(deleteUri, null, null);
                            }
                            if(deleteId>0){
                                ContentValues values1 = new ContentValues();
                                // Writing "0" marks the activity as not in the calendar, the same
                                // value getView checks for the grey icon.
                                values1.put("Activity_EventId", "0");
                                String where1 = "Activity_Key = ? and Event_Key = ?";
                                String whereArgs1[] = {key.getText().toString(),ekey};
                                long rowId = db.update("Activity_Favorite", values1, where1, whereArgs1);
                                if(rowId>0){

                                    // The list item's flag and the tapped icon are updated
                                    // directly, so the row is correct without a full refresh.
                                    ActivityFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag("0");
                                    final ImageView image = (ImageView) v;
                                    image.setImageResource(R.drawable.grey_calendar);
                                    String ToastTitle = AppResource.getValue("FAVORITE.PhoneCalendarRemovedTitle","Removed!");
                                    String ToastMessage = AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage","Removed from phone calendar");
                                    showMessage(context,ToastTitle+"\n"+ToastMessage);}
                            }
                            // The cursor and database opened in the enclosing onClick are released
                            // here once OK has been handled, or on cancel by the listener below.
                            c_ser.close();
                            DatabaseManager.getInstance().closeDatabase();
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });
                    btn_cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // cancel rather than dismiss so the OnCancelListener runs and releases
                            // the cursor and database.
                            if (dialog != null)
                                dialog.cancel();
                        }
                    });
                    // Runs on the back key and on the cancel button, releasing what the enclosing
                    // onClick opened; the OK path releases them itself and only dismisses.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            c_ser.close();
                            DatabaseManager.getInstance().closeDatabase();
                        }
                    });
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                }else{
                    // Released before the add dialog because its OK handler opens the database
                    // again itself.
                    c_ser.close();
                    DatabaseManager.getInstance().closeDatabase();
                    final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try{
                        dialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);

                    Button btn_ok = (Button)dialog.findViewById(R.id.dialog_ok);
                    btn_ok.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarOKLabel","Ok"));
                    Button btn_cancel = (Button)dialog.findViewById(R.id.dialog_cancel);
                    btn_cancel.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarCancelLabel","Cancel"));
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);


                    title.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarTitle","Add to Phone Calendar"));
                    message.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarMessage","Do you want to add this to your phone calendar?"));

                    // Final copies of the converted start and end times for the OK handler to
                    // capture.
                    final long finalStartMillis = startMillis;
                    final long finalEndMillis = endMillis;
                    btn_ok.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            String EventID= null;
                            Uri evenUri;
                            // APIs 8 to 13 insert raw column names into the legacy events URI; the
                            // new event's id is the last path segment of the URI returned by
                            // insert.
                            if(Build.VERSION.SDK_INT >7 && Build.VERSION.SDK_INT <14){

                                ContentValues values = new ContentValues();
                                values.put("calendar_id", NetworkCheck.getEventCalendarId(context, 1));
                                values.put("title", ActivityName.getText().toString()); // title as Activity name
                                values.put("description", ActivityName.getText().toString());
                                values.put("eventLocation", Location.getText().toString());
                                values.put("dtstart", finalStartMillis);
                                values.put("dtend", finalEndMillis);
                                values.put("allDay", 1);
                                values.put("eventStatus", 1);
                                values.put("visibility", 1);
                                values.put("hasAlarm", 1);
                                values.put("eventTimezone", TimeZone.getTimeZone("UTC".toString()).getID());
                                evenUri = Uri.parse(returnCalenderEventUri());
                                Uri eventUri = context.getContentResolver().insert(evenUri, values);
                                EventID = eventUri.getLastPathSegment();

                            }else if(Build.VERSION.SDK_INT >=14){
                                // From API 14 the event goes through CalendarContract with UTC as
                                // its zone and a description joining time, location and name with
                                // spaces.
                                TimeZone timeZone = TimeZone.getTimeZone("UTC");

                                ContentResolver cr = context.getContentResolver();
                                ContentValues values = new ContentValues();
                                values.put(CalendarContract.Events.DTSTART, finalStartMillis); // activity start date time
                                values.put(CalendarContract.Events.DTEND, finalEndMillis);    //activity end date time
                                values.put(CalendarContract.Events.TITLE, ActivityName.getText().toString());  // activity name
                                values.put(CalendarContract.Events.DESCRIPTION,ActivityTime.getText().toString()+" "+Location.getText().toString()+" "+ActivityName.getText().toString()); // activity time activity loaction and activity name
                                // Events are written into the first writable calendar (else id 1).
                                values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(context, 1));
                                values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                                Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                                EventID = eventUri.getLastPathSegment();

                            }

                            // A new event id is stored as Activity_EventId, so later taps and
                            // getView treat the activity as added.
                            if(EventID!=null) {
                                ContentValues values1 = new ContentValues();
                                values1.put("Activity_EventId", EventID);
                                SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                                String where1 = "Activity_Key = ? and Event_Key = ?";
                                String whereArgs1[] = {key.getText().toString(),ekey};
                                long rowId = database.update("Activity_Favorite", values1, where1, whereArgs1);
                                if (rowId > 0) {
                                    final ImageView image = (ImageView) v;
                                    image.setImageResource(R.drawable.blue_calendar_added);
                                    showMessage(context, AppResource.getValue("FAVORITE.PhoneCalendarAddMessage", "Added to phone calendar"));
                                    // Setting the flag to the event id keeps the blue icon when
                                    // the row is rebound.
                                    ActivityFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag(EventID);
                                }
                                database.close();
                                DatabaseManager.getInstance().closeDatabase();
                            }
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });
                    // Cancel only closes the add dialog; the cursor and database were already
                    // released.
                    btn_cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });

                    // Same guard as the other dialogs: the dialog is not shown while the Activity
                    // is finishing.
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }

                }
            }catch(Exception e){

            }

        }
    }
}
