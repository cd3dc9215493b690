/*
 * Feeds a ListView with attendee rows mixed with section headers. Each entry is either a Section
 * holding header text or an Item wrapping one attendee model. setRows must run before the list
 * asks for counts or views, because it supplies the rows, the event's theme and settings, the
 * color palette, the image loader and the avatar size. getView fills attendee rows with a composed
 * name, title, company, location and favorite/notes markers. For the avatar it shows either a
 * profile photo cropped to a circle or a colored circle with initials, and the shared index cursor
 * rotates avatar colors in drawing order, not by list position.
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

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

/**
 * Setting data to layout
 */

public class AttendeesListAdapter extends BaseAdapter {
    /**
     * Flat mixed list of Section and Item entries in display order; getCount and getItem read it
     * directly, so it must be set through setRows first.
     */
    private List<Row> rows;
    Context context;
    Theme theme = null;
    SingletonObjects objects = null;
    /**
     * Cursor into COLORS, advanced once per initials avatar and kept across rows, so a recycled
     * row may get a different color each time it is bound.
     */
    int index = 0;
    MainFragmentsContainerActivity mainActivity = null;
    /**
     * Avatar side in pixels; 100 is the high-density base that getSize scales for the current
     * screen.
     */
    int imageSize = 100;
    /**
     * Avatar background palette from the caller; it must be non-empty because index reads it
     * directly.
     */
    int[] COLORS;
    ImageLoader imageLoader;


    public AttendeesListAdapter()
    {

    }
    public AttendeesListAdapter(Context context)
    {
        this.context=context;
    }

    /**
     * Binds the rows and display settings; the theme and settings objects are looked up by the
     * event key, and the activity is kept only to label empty section headers.
     */
    public void setRows(Context context, List<Row> rows,String EventKey,ImageLoader imageLoader,int COLORS[],MainFragmentsContainerActivity mainActivity)
    {
        this.context=context;
        this.rows = rows;
        this.imageLoader=imageLoader;
        this.theme=Theme.getInstance(context,EventKey);
        this.objects=SingletonObjects.get_Objects(context,EventKey);
        // Reset before getSize because getSize scales the field itself; without it a second call
        // would compound, e.g. medium density would turn 100 into 66 and then 66 into 44.
        this.imageSize=100;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.imageSize=getSize(metrics);
        this.COLORS=COLORS;
        this.mainActivity=mainActivity;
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

    /**
     * 1 marks a header and 0 an attendee; values must stay below getViewTypeCount's 2 so ListView
     * recycles each kind only into its own layout.
     */
    @Override
    public int getItemViewType(int position) {
        Row row = getItem(position);
        return (row instanceof Section) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) { // Item
            // Attendee rows reuse the recycled view, so each field below is explicitly shown,
            // hidden or reset on every bind.
            if(convertView == null ) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);
            }
            final Item item = (Item) getItem(position);
            final AttendeesModel.AttendeeiesInfoModel am =item.am;


            TextView name=(TextView)convertView.findViewById(R.id.Attendees_First_last_Name);
            name.setTextColor(theme.getItemHeaderForeColor());

            TextView titlecompany=(TextView)convertView.findViewById(R.id.Attendees_Title_Company_name);
            TextView companyname=(TextView)convertView.findViewById(R.id.Attendees_Company_name);
            TextView key=(TextView)convertView.findViewById(R.id.AttendiesrKeyTextView);

            String title=am.getERE_Title();
            String company=am.getERE_CompanyName();

            // Joins the name parts that are present with single spaces and puts the designation
            // after a comma; e.g. prefix "Dr", first "Ann", last "Lee" and designation "MD" give
            // "Dr Ann Lee, MD", while a designation alone gets no leading comma.
            StringBuilder attName=new StringBuilder();
            if(NetworkCheck.nullCheck(am.getERE_Prefix()))
                attName.append(am.getERE_Prefix());
            if(NetworkCheck.nullCheck(am.getFirstName()))
            {
                if(attName.length()>0)
                    attName.append(" "+ am.getFirstName());
                else
                    attName.append(am.getFirstName());
            }
            if(NetworkCheck.nullCheck(am.getERE_MiddleName()))
            {
                if(attName.length()>0)
                    attName.append(" "+am.getERE_MiddleName());
                else
                    attName.append(am.getERE_MiddleName());
            }
            if(NetworkCheck.nullCheck(am.getERE_LastName()))
            {
                if(attName.length()>0)
                    attName.append(" "+am.getERE_LastName());
                else
                    attName.append(am.getERE_LastName());
            }
            if(NetworkCheck.nullCheck(am.getERE_Suffix()))
            {
                if(attName.length()>0)
                    attName.append(" "+am.getERE_Suffix());
                else
                    attName.append(am.getERE_Suffix());
            }
            if(NetworkCheck.nullCheck(am.getDesignation()))
            {
                if(attName.length()>0)
                    attName.append(", "+am.getDesignation());
                else
                    attName.append(am.getDesignation());
            }
            name.setVisibility(View.VISIBLE);
            name.setText(attName);

            if(NetworkCheck.nullCheck(title))
            {
                titlecompany.setVisibility(View.VISIBLE);
                titlecompany.setText(am.getERE_Title());
            }
            else
            {
                titlecompany.setVisibility(View.GONE);
            }
            if(NetworkCheck.nullCheck(company))
            {
                companyname.setVisibility(View.VISIBLE);
                companyname.setText(am.getERE_CompanyName());
            }
            else
            {
                companyname.setVisibility(View.GONE);
            }
            key.setText(am.getERE_EventRegistrationKey());

            boolean isCity=false,isState=false;
            TextView state=(TextView)convertView.findViewById(R.id.Attendees_state);
            // Cleared first because the parts below are appended to the recycled view's text; e.g.
            // city "Austin", state "TX" and postal "78701" give "Austin, TX 78701", while a postal
            // code alone gives "78701".
            state.setText("");
            if(NetworkCheck.nullCheck(am.getERE_City()))
            {
                state.append(am.getERE_City());
                isCity=true;
            }
            if(NetworkCheck.nullCheck(am.getERE_State()))
            {
                if(!isCity)
                    state.append(am.getERE_State());
                else
                    state.append(", "+am.getERE_State());
                isState=true;
            }
            if(NetworkCheck.nullCheck(am.getPostalCode()))
            {
                if(isCity||isState)
                    state.append(" "+am.getPostalCode());
                else
                    state.append(am.getPostalCode());
            }
            if(!TextUtils.isEmpty(state.getText().toString()))
            {
                state.setVisibility(View.VISIBLE);
            }
            else {
                state.setVisibility(View.GONE);
            }
            if(NetworkCheck.nullCheck(am.getERE_Country()))
            {
                TextView country=(TextView)convertView.findViewById(R.id.Attendees_country);
                country.setVisibility(View.VISIBLE);
                country.setText(am.getERE_Country());
            }
            else
            {
                TextView country=(TextView)convertView.findViewById(R.id.Attendees_country);
                country.setVisibility(View.GONE);
            }
            final LinearLayout imageborder=(LinearLayout)convertView.findViewById(R.id.imageborder);
            final ImageView imageView = (ImageView)convertView.findViewById(R.id.Attendees_image);
            final TextView colorText=(TextView)convertView.findViewById(R.id.int_color);
            imageView.setBackgroundColor(0);

                // Photos and initials avatars are drawn only when event settings exist and the
                // list-image flag is the string "true"; any exception while building the avatar is
                // swallowed so the row still shows its text.
                if(objects.getSettings()!=null&&objects.getSettings().getSRE_DisplayListImage().equals("true")) {
                    try {
                        String firstcahr=firstInitial(am.getFirstName());
                        String lastName=firstInitial(am.getERE_LastName());
                        // Initials are the upper-cased first letters of the trimmed first and last
                        // names; e.g. "ann" and "lee" give "AL", and a missing last name gives
                        // just "A".
                        final   String initials=firstcahr+lastName;
                        String url=am.getERE_ProfileImage();
                        if(NetworkCheck.nullCheck(url)) {
                            {
                                imageborder.setVisibility(View.VISIBLE);
                                String rootPath=context.getApplicationContext().getFilesDir().toString();
                                url=url.replace("\\","/");
                                imageLoader.displayImage("file://" + rootPath + "/" +url, imageView, new ImageLoadingListener() {

                                    // The initials avatar stands in while loading and after a
                                    // failure; getResizedBitmap advances index before drawing, so
                                    // colorText records the color actually used.
                                    @Override
                                    public void onLoadingStarted(String s, View view) {
                                        ((ImageView)view).setImageBitmap(getResizedBitmap(initials,imageSize, imageSize,(ImageView)view));
                                        colorText.setText(""+COLORS[index]);
                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        ((ImageView)view).setImageBitmap(getResizedBitmap(initials,imageSize, imageSize,(ImageView)view));
                                        colorText.setText(""+COLORS[index]);
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        // An empty image URI falls back to initials; otherwise the
                                        // loaded bitmap is cropped to a circle of side imageSize.
                                        if(TextUtils.isEmpty(s)) {
                                            ((ImageView)view).setImageBitmap(getResizedBitmap(initials,imageSize, imageSize,(ImageView)view));
                                            colorText.setText(""+COLORS[index]);
                                        }
                                        else{
                                             ((ImageView)view).setImageBitmap(getCircularBitmap(bitmap,(ImageView)view));
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                            }

                        }
                        else {
                            // Without a profile path, the default-image flag decides between
                            // drawing an initials avatar and hiding the image frame.
                            if(objects.getSettings()!=null&&objects.getSettings().getSRE_DisplayListDefaultImage().equals("true")) {
                                imageborder.setVisibility(View.VISIBLE);
                                imageView.setImageBitmap(getResizedBitmap(initials,imageSize, imageSize,imageView));
                                colorText.setText(""+COLORS[index]);
                            }
                            else
                            {    imageborder.setVisibility(View.GONE);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            LinearLayout linearLayout_note_favorite=(LinearLayout)convertView.findViewById(R.id.ll_note_favorite);
            ImageView img_fav=(ImageView)convertView.findViewById(R.id.add_att_fav);
            ImageView img_notes=(ImageView)convertView.findViewById(R.id.noteTrack);
            if(am.isAttFavorited())
                img_fav.setVisibility(View.VISIBLE);
            else
                img_fav.setVisibility(View.GONE);

                if(am.isAttNotesAdded())
                    img_notes.setVisibility(View.VISIBLE);
                else
                    img_notes.setVisibility(View.GONE);


            // INVISIBLE rather than GONE, so the icon column keeps its width when neither marker
            // is shown and rows stay aligned.
            if(img_fav.getVisibility()==View.VISIBLE||img_notes.getVisibility()==View.VISIBLE){
                linearLayout_note_favorite.setVisibility(View.VISIBLE);
            } else {
            linearLayout_note_favorite.setVisibility(View.INVISIBLE);
            }
            } else {  // Section
            Section section = (Section) getItem(position);
            // Header rows are inflated anew on every call, so convertView is never reused for
            // them.
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (RelativeLayout)inflater.inflate(R.layout.attendiee_header, parent, false);
            RelativeLayout relativeLayout=(RelativeLayout) convertView;
            relativeLayout.setBackgroundColor(theme.getPageBackColor());
            TextView textView=(TextView)convertView.findViewById(R.id.header_activities_menu_details);
                textView.setTextColor(theme.getPageForeColor());
            // A null or empty header reads "No " followed by the display value of the activity's
            // current sort field.
            if(section.text != null && section.text.length() > 0) {
                textView.setText(section.text);

            }
            else
            {
                textView.setText("No "+mainActivity.getSortByValueTodisplayAtAttendeeList());
            }

        }

        return convertView;

    }

    /**
     * Marker base type; getItemViewType tells entries apart only by whether they are a Section.
     */
    public static abstract class Row {}


    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    public static final class Item extends Row {
        public final AttendeesModel.AttendeeiesInfoModel am;

        public Item(AttendeesModel.AttendeeiesInfoModel am) {
            this.am = am;
        }
    }
    // Draws a square circle avatar of side "width" with the given initials
    private Bitmap getResizedBitmap(String text,int width, int height,ImageView imageView) {

        // The bitmap is width by width; height only feeds the margin math, which comes out zero
        // when both are equal, as every caller here passes them.
        Bitmap bmpOriginal=Bitmap.createBitmap(width,width,Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Increments before reading and wraps to 0 at the end; starting from 0, the first avatar
        // uses COLORS[1] when the palette has more than one color.
        index++;
        if(index>=COLORS.length)
            index=0;
        paint.setColor(COLORS[index]);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Canvas canvas = new Canvas(bmpOriginal);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // heightMargin is always 0, and widthMargin is 0 for square requests, so the view gets
        // wrap-content params with no margins.
        int widthMargin = height - width;
        int heightMargin =height-height;
        int leftMargin = (widthMargin != 0) ? widthMargin / 2 : 0;
        int topMargin = (heightMargin != 0) ? heightMargin / 2 : 0;
        int rightMargin = (widthMargin != 0) ? widthMargin / 2 : 0;
        int bottomMargin = (heightMargin != 0) ? heightMargin / 2 : 0;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        imageView.setLayoutParams(params);
        paint.setAntiAlias(true);

        canvas.drawCircle(width / 2.0F, width / 2.0F, width / 2.0F, paint);
        // SRC_IN repaints only pixels the circle already covers, so the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        int height1=20;
        // Above API 15 the initials use 70px text with the baseline 30px below center, otherwise
        // 50px with 20px; with imageSize 200 the baseline lands at y=130, centered horizontally.
        if(android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            try{
                paint.setTextSize(70);
                height1=30;
            }catch (Exception e){
            }
        }
        canvas.drawText(text, canvas.getWidth()/2, canvas.getHeight() / 2+height1, paint);
        return bmpOriginal;
    }
    /**
     * Parameters run height then width. Scales the source to cover the target box using the larger
     * of the two ratios, then masks a centered circle; e.g. a 400x200 source into 200x200 gives
     * ratios 0.5 and 1.0, keeps 1.0, and the scaled image stays 400x200.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView imageView) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Double scaleWidth = ((Double)((double)newWidth/width));
        Double  scaleHeight = ((Double)((double)newHeight / height));
        if(scaleHeight>scaleWidth) {
            scaleWidth=scaleHeight;
        }
        else {
            scaleHeight=scaleWidth;
        }
        width=(int)(width*scaleWidth);
        height=(int)(height*scaleHeight);

        // Clamps undo truncation from the int casts, so neither side ends up below the target.
        if(width<newWidth)
            width=newWidth;
        if(height<newHeight)
            height=newHeight;
        Bitmap bmpOriginal=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bmpOriginal);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Negative margins center the oversized bitmap in the view; in the 400x200 example
        // widthMargin is -200, giving left and right margins of -100.
        int widthMargin = newWidth - width;
        int heightMargin = newHeight - height;
        int leftMargin = (widthMargin != 0) ? widthMargin / 2 : 0;
        int topMargin = (heightMargin != 0) ? heightMargin / 2 : 0;
        int rightMargin = (widthMargin != 0) ? widthMargin / 2 : 0;
        int bottomMargin = (heightMargin != 0) ? heightMargin / 2 : 0;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        imageView.setLayoutParams(params);


        final Rect rect = new Rect(0, 0, width,height);
        paint.setAntiAlias(true);

        Bitmap croppedBitmap = Bitmap.createScaledBitmap(bm, width, height, true);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The radius follows newHeight, not the scaled size, so the visible disc matches the
        // target side while the bitmap may extend past it.
        canvas.drawCircle(width / 2.0F, height / 2.0F, newHeight / 2.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(croppedBitmap, rect, rect, paint);
        // createScaledBitmap can return the source itself when the size already matches; only a
        // separate copy is recycled, so the bitmap passed in stays usable.
        if (bm != croppedBitmap) {
            croppedBitmap.recycle();
        }
        return bmpOriginal;
    }
    public Bitmap getCircularBitmap(Bitmap bitmap,ImageView imageView) {

        // Null or recycled input yields null, which clears the ImageView when passed to
        // setImageBitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return getResizedBitmap(bitmap,imageSize, imageSize,imageView);
    }

    /**
     * Takes the first trimmed character, upper-cased; null or blank names give "" so the initials
     * still concatenate.
     */
    private static String firstInitial(String name) {
        if (name == null || name.trim().length() == 0)
            return "";
        return String.valueOf(name.trim().charAt(0)).toUpperCase();
    }


    /**
     * Scales the 100px high-density base by density bucket: medium 66, low 50, extra-high 133,
     * extra-extra-high and 560 dpi 200, and any other density value 250.
     */
    int getSize(DisplayMetrics metrics){
        int size=0;
        switch (metrics.densityDpi) {
            case  DisplayMetrics.DENSITY_HIGH:{
                size=imageSize;
            }
            break;
            case DisplayMetrics.DENSITY_MEDIUM:{
                size=(imageSize*2)/3;
            }
            break;
            case  DisplayMetrics.DENSITY_LOW:{
                size=(imageSize*1)/2;
            }
            break;
            case DisplayMetrics.DENSITY_XHIGH:{
                size=(imageSize*4)/3;
            }
            break;
            case DisplayMetrics.DENSITY_XXHIGH:{
                size=(imageSize*2);

            }
            break;
            case DisplayMetrics.DENSITY_560:{
                size=(imageSize*2);
            }
            break;
            default:{

                size=(imageSize*5)/2;
            }
            break;

        }
        return size;
    }
}
