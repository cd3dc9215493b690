/*
 * RecyclerView adapter that shows one row per comment: author name, expandable comment text,
 * relative post time, a round avatar and edit/delete buttons. bindViewData reads the shared
 * commentlist at the bound position and builds the avatar in two steps: first a coloured circle
 * with initials from the String getResizedBitmap, then, if a profile image path exists,
 * ImageLoader replaces it through getCircularBitmap. Edit shows only for comments whose profile
 * key matches the registered user; delete also shows for a moderator. Button taps are handed to
 * CommentListActionListener with the list and the bound position. getTimeDiff and getCurrentdate
 * share the df formatter, whose time zone they switch and restore.
 */
package com.pelnemex.eventapp.fragments;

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
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.asaquestionmodule.ExpandableTextView;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.CommentListClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class SessionsActivitiesRecyclerAdapter extends RecyclerView.Adapter<SessionsActivitiesRecyclerAdapter.SessionActivityViewHolder> {

    /**
     * The caller's list is stored as given and read on every bind, so its size and order drive
     * getItemCount and the click positions.
     */
    ArrayList<CommentListClass.CommentList> commentlist=null;
    Context con=null;
    /**
     * Shared by the post-time parse in bindViewData and by getCurrentdate; "kk" is the 1–24 hour
     * field.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
    /**
     * Base size of 80 pixels, which the constructor replaces with the value getSize derives from
     * screen density.
     */
    int imageSize =80;
    Theme thm;
    /**
     * Rotating index into COLORS; each call to the String getResizedBitmap advances it, so a
     * colour follows call order rather than list position.
     */
    public int index=0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    boolean isModeratorLogedIn=false;
    CommentListActionListener listener = null;
    String UserProfileKey = null;
    /**
     * Collapsed or expanded state for each row, keyed by adapter position and passed to
     * ExpandableTextView.setText on every bind.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Ten event colours used in turn as avatar backgrounds.
     */
    public int[] COLORS;

    public interface CommentListActionListener{
        void onCommentEditButtonClicked(ArrayList<CommentListClass.CommentList> commentlist, int position);
        void onCommentDeleteButtonClicked(ArrayList<CommentListClass.CommentList> commentlist, int position);
    }

    /**
     * Works out the avatar size, theme and current user's profile key once, so binding needs no
     * lookups beyond the list. UserProfileKey stays null when the client is not registered, and
     * then no row shows edit.
     */
    public SessionsActivitiesRecyclerAdapter(Context con, ArrayList<CommentListClass.CommentList> commentlist, boolean isModeratorLogedIn, CommentListActionListener listener) {
        this.commentlist = commentlist;
        this.con = con;
        this.listener = listener;
        this.isModeratorLogedIn = isModeratorLogedIn;
        mCollapsedStatus = new SparseBooleanArray();
        imageSize=getSize(con.getResources().getDisplayMetrics());
        thm = Theme.getInstance(con, ApplicationClass.getInstance().getCurrentEventKey());
        if(writeRegistrationData.checkPreferencesClientRegister(ApplicationClass.getInstance(), ApplicationClass.ClientKey)){
            UserProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ApplicationClass.getInstance(), ApplicationClass.ClientKey);
        }
        COLORS = new int[]{
                con.getResources().getColor(R.color.event_color_01),
                con.getResources().getColor(R.color.event_color_02),
                con.getResources().getColor(R.color.event_color_03),
                con.getResources().getColor(R.color.event_color_04),
                con.getResources().getColor(R.color.event_color_05),
                con.getResources().getColor(R.color.event_color_06),
                con.getResources().getColor(R.color.event_color_07),
                con.getResources().getColor(R.color.event_color_08),
                con.getResources().getColor(R.color.event_color_09),
                con.getResources().getColor(R.color.event_color_10)
        };
    }

    /**
     * Scales the 80-pixel base by density. For example HIGH (240) gives 80, MEDIUM (160) gives
     * 80*2/3 = 53, 120 gives 40, XHIGH (320) gives 106, 480 and 560 give 160, and any other
     * density gives 200.
     */
    int getSize(DisplayMetrics metrics){
        int screenType;
        int density= metrics.densityDpi;

        if (density==DisplayMetrics.DENSITY_HIGH)
            screenType=imageSize;
        else if (density==DisplayMetrics.DENSITY_MEDIUM)
            screenType=imageSize*2/3;
        else if (density==120)
            screenType=imageSize*1/2;
        else if (density==DisplayMetrics.DENSITY_XHIGH)
            screenType=imageSize*4/3;
        else if (density==480)
            screenType=imageSize*2;
        else if (density==560)
            screenType=imageSize*2;
        else
            screenType=imageSize*5/2;
        return screenType;
    }

    @Override
    public SessionActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_items, parent, false);
        SessionActivityViewHolder SessionActivityViewHolder = new SessionActivityViewHolder(itemView);
        return SessionActivityViewHolder;
    }

    @Override
    public void onBindViewHolder(SessionActivityViewHolder holder, int position) {
        holder.bindViewData(position);
    }

    @Override
    public int getItemCount() {
        return commentlist.size();
    }

    /**
     * Holds one row's views and fills them from the list in bindViewData.
     */
    class SessionActivityViewHolder extends RecyclerView.ViewHolder {

        View item;
        TextView txt_name, txt_time, s1;
        ImageView img_user;
        ExpandableTextView expand_text_view;
        TextView txt_read_more;
        RelativeLayout btns,rel_edit,rel_delete;
        /**
         * Initials for the current row; kept on the holder so the image-load failure callback can
         * redraw them.
         */
        String FLFirstChar = "";

        public SessionActivityViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;
            img_user = (ImageView) itemView.findViewById(R.id.img_user);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_name.setTextColor(thm.getItemHeaderForeColor());
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            s1 = (TextView) itemView.findViewById(R.id.s1);
            txt_read_more = (TextView) itemView.findViewById(R.id.txt_read_more);
            rel_delete = (RelativeLayout) itemView.findViewById(R.id.rel_delete);
            btns = (RelativeLayout) itemView.findViewById(R.id.btns);
            rel_edit = (RelativeLayout) itemView.findViewById(R.id.rel_edit);
            expand_text_view = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            // Adds underlining to the read-more label while keeping its existing paint flags.
            txt_read_more.setPaintFlags(txt_read_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        public void bindViewData(int position) {
            boolean isOwnComment = false;
            // Clears the name first because holders are reused; first and last name are then
            // joined with a single space only when both are present.
            txt_name.setText("");
            if(NetworkCheck.nullCheck(commentlist.get(position).getFirstName())){
                txt_name.setText(commentlist.get(position).getFirstName());
            }

            if(NetworkCheck.nullCheck(commentlist.get(position).getLastName())) {
                if (!TextUtils.isEmpty(txt_name.getText().toString()))
                    txt_name.append(" ");
                txt_name.append(commentlist.get(position).getLastName());
            }

            if(NetworkCheck.nullCheck(commentlist.get(position).getComment())){
                expand_text_view.setText(commentlist.get(position).getComment().trim(), mCollapsedStatus, position);
            }

            // Parse errors are logged and skipped, leaving the time text as it was.
            try {
                Date EventDate = df.parse(commentlist.get(position).getUpdateDateUTC());
                Date currentDate = getCurrentdate();

                String timeago = getTimeDiff(currentDate, EventDate);
                if (!TextUtils.isEmpty(timeago)) {
                    txt_time.setText(timeago);
                }
                Log.i("=======================", "ANSWER DIFFF==========" + timeago);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Needs both names non-empty. If either is null or blank, the exception is swallowed
            // and FLFirstChar stays empty.
            FLFirstChar = "";
            try{
                FLFirstChar = String.valueOf(commentlist.get(position).getFirstName().trim().charAt(0)).toUpperCase()
                        +String.valueOf(commentlist.get(position).getLastName().trim().charAt(0)).toUpperCase();
            }catch (Exception e){
                e.printStackTrace();
            }

            // With no initials, only a name of exactly "Anonymous" (ignoring case) gets the letter
            // "A" and a visible avatar; otherwise visibility is left unchanged.
            if(TextUtils.isEmpty(FLFirstChar)){
                if(txt_name.getText().toString().equalsIgnoreCase("Anonymous")){
                    img_user.setVisibility(View.VISIBLE);
                    FLFirstChar = "A";
                }
            }else {
                img_user.setVisibility(View.VISIBLE);
            }

            // Draws the initials circle at once, so the row has an avatar while a remote image
            // loads or when none exists.
            img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, img_user));

            try{
                // Backslashes become slashes, and paths starting with the client key load from the
                // client image base instead of the events base.
                String url = commentlist.get(position).getProfileImage();
                if(url != null && !url.equals("null") && !url.equals("")){
                    String imgUrl=ApplicationClass.EventsUrlImage;
                    url = url.replace("\\","/");
                    if(url.startsWith(ApplicationClass.ClientKey))imgUrl=ApplicationClass.ClientUrlImage;
                    imageLoader.displayImage(imgUrl+url, img_user, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) { }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // On failure the initials are redrawn from the holder's FLFirstChar as
                            // it stands when the callback runs.
                            ImageView imgvw=((ImageView)view);
                            imgvw.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imgvw));
                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            if(!TextUtils.isEmpty(imageUri.toString())) {
                                ImageView imgvw=((ImageView)view);
                                imgvw.setImageBitmap(getCircularBitmap(bitmap, imgvw));
                            }
                        }
                        @Override
                        public void onLoadingCancelled(String s, View view) { }
                    });
                }else{
                    img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, img_user));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            s1.setVisibility(View.GONE);

            // Profile keys are compared ignoring case; a match marks the comment as the user's own
            // and shows edit.
            if(UserProfileKey != null && UserProfileKey.equalsIgnoreCase(commentlist.get(position).getUserProfileKey())){
                rel_edit.setVisibility(View.VISIBLE);
                isOwnComment = true;
            }else{
                rel_edit.setVisibility(View.GONE);
                isOwnComment = false;
            }

            // Delete shows for a moderator or for the user's own comment; the s1 separator shows
            // only for own comments, where edit and delete appear together.
            if(isModeratorLogedIn ||
                    (UserProfileKey != null && UserProfileKey.equalsIgnoreCase(commentlist.get(position).getUserProfileKey()))){
                rel_delete.setVisibility(View.VISIBLE);
                if(isOwnComment){
                    s1.setVisibility(View.VISIBLE);
                }
            }else{
                rel_delete.setVisibility(View.GONE);
            }

            // The button container is hidden when neither button is visible.
            if(rel_edit.getVisibility() == View.VISIBLE || rel_delete.getVisibility() == View.VISIBLE){
                btns.setVisibility(View.VISIBLE);
            }else{
                btns.setVisibility(View.GONE);
            }

            // Both listeners pass the position captured at this bind along with the whole list.
            rel_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                listener.onCommentEditButtonClicked(commentlist,position);
                }
            });

            rel_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 listener.onCommentDeleteButtonClicked(commentlist,position);
                }
            });
        }
    }

    /**
     * Draws a filled circle in the next COLORS colour with the text centred in white. The bitmap
     * is bitmapWidth on both sides, so bitmapHeight only feeds the left margin.
     */
    private Bitmap getResizedBitmap(String text, int bitmapWidth, int bitmapHeight, ImageView it) {
        Bitmap image = Bitmap.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Wraps to the first colour after the tenth, keeping index within COLORS.
        if ( index >= COLORS.length ) index = 0;
        paint.setColor(COLORS[index]);
        index++;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        Canvas canvas = new Canvas(image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // y is always 0, so only x can give a margin; with the equal sizes bindViewData passes,
        // all margins are 0.
        int x=bitmapHeight-bitmapWidth;
        int y=bitmapWidth-bitmapWidth;
        layoutParams.setMargins(x!=0?x/2:0, y!=0?y/2:0, 0 , y!=0?y/2:0);
        it.setLayoutParams(layoutParams);
        paint.setAntiAlias(true);
        canvas.drawCircle(bitmapWidth/2.0F, bitmapWidth/2.0F, bitmapWidth/2.0F, paint);
        // SRC_IN keeps painting only where the circle already is, so drawPaint leaves the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        int xinc=20;
        // On SDK levels above 15 the text grows from 50 to 70 and the baseline shift from 20 to
        // 30, keeping the letters roughly centred vertically.
        if(Build.VERSION.SDK_INT > 15){
            try{
                paint.setTextSize(70);
                xinc=30;
            }catch (Exception e){

            }
        }
        canvas.drawText(text, canvas.getWidth()/2, canvas.getHeight()/2 + xinc, paint);
        return image;
    }

    /**
     * Scales the image to cover the target box, then clips it to a circle of diameter newHeight
     * centred in the scaled bitmap. Example: 200x100 to 80x80 gives scales 0.4 and 0.8, both set
     * to 0.8, so the bitmap becomes 160x80.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView it) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        double scaleWidth = ((double) newWidth) / width;
        double scaleHeight = ((double) newHeight) / height;
        if (scaleHeight > scaleWidth)
            scaleWidth = scaleHeight;
        else
            scaleHeight = scaleWidth;
        //Below used for circular images
        int bitmapWidth = (int) (width * scaleHeight);
        int bitmapHeight = (int) (height * scaleWidth);
        // Rounding down can leave a side one pixel short; clamping keeps both sides at least the
        // target size.
        if(bitmapWidth < newWidth) bitmapWidth = newWidth;
        if(bitmapHeight < newHeight) bitmapHeight = newHeight;
        Bitmap targetBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(targetBitmap);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // An oversized side gives a negative margin; in the 160x80 example x is -80, so left and
        // right margins are -40 and the centred circle sits in the view's slot.
        int x=newWidth-bitmapWidth;
        int y=newHeight-bitmapHeight;
        layoutParams.setMargins(x!=0?x/2:0, y!=0?y/2:0, x!=0?x/2:0 , y!=0?y/2:0);
        it.setLayoutParams(layoutParams);
        width = bitmapWidth;
        height = bitmapHeight;
        Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        paint.setAntiAlias(true);
        Bitmap sourceBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The circle is cut into the transparent canvas first; SRC_IN then draws the scaled bitmap
        // only inside it.
        canvas.drawCircle(width / 2.0F, height / 2.0F, newHeight / 2.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, rect, rect, paint);
        // Only the intermediate copy is recycled; the loader's bitmap is left untouched.
        if (bm != sourceBitmap)
            sourceBitmap.recycle();
        return targetBitmap;
    }

    public Bitmap getCircularBitmap(Bitmap bmp, ImageView it) {
        // Returns null for a missing or recycled bitmap, which the load callback then sets on the
        // view.
        if(bmp == null || bmp.isRecycled()) return null;
        return getResizedBitmap(bmp, imageSize, imageSize, it);
    }

    /**
     * dateOne is the current time and dateTwo the post time; delta is dateOne minus dateTwo, split
     * into whole days, leftover hours and leftover minutes, while seconds come straight from
     * delta.
     */
    private String getTimeDiff(Date dateOne, Date dateTwo) throws ParseException {
        long timeOne = dateTwo.getTime();
        long timeTwo = dateOne.getTime();
        long oneDay = 1000 * 60 * 60 * 24;
        long delta = (timeTwo - timeOne);

        // Example: a delta of 26 h 5 min gives days 1 and hours 2, which becomes "Yesterday at …";
        // 3 h 10 min gives "3 hours ago".
        int days = (int) (delta / (oneDay));
        long millisecondsLeft = delta - (days * oneDay);
        int hours = (int) (millisecondsLeft / (1000 * 60 * 60));
        millisecondsLeft = millisecondsLeft - (hours * (1000 * 60 * 60));

        int minutes = (int) ((millisecondsLeft) / (1000 * 60));
        // A post time later than the current time gives a negative delta that skips the day, hour
        // and minute branches and ends in the seconds text with a negative count.
        int seconds = (int) ((delta / 1000) % 60);
        CharSequence text;

        if (days > 1) {
            // Adds the zone's raw offset (no daylight saving) to the post time before formatting a
            // clock time.
            Date date = new Date(dateTwo.getTime() + TimeZone.getDefault().getRawOffset());

            // Day 2 reads "Yesterday"; days 3 to 7 give the weekday (4–6 fall through to 7 with
            // the same text); 8 or more give month and day.
            switch (days){
                case 2: //print yesterday's time... 2 days ago
                    text = "Yesterday at " + new SimpleDateFormat("hh:mm a").format(date);
                break;
                case 3:
                    text = new SimpleDateFormat("EEEE 'at' hh:mm a").format(date);
                    break;
                case 4:
                    text = new SimpleDateFormat("EEEE 'at' hh:mm a").format(date);
                case 5:
                    text = new SimpleDateFormat("EEEE 'at' hh:mm a").format(date);
                case 6:
                    text = new SimpleDateFormat("EEEE 'at' hh:mm a").format(date);
                case 7:
                    text = new SimpleDateFormat("EEEE 'at' hh:mm a").format(date);
                    break;
                default:
                text = new SimpleDateFormat("MMM dd 'at' hh:mm a").format(date);
            }

        }else if (hours > 0) {
            // When days is 1 each of the lower branches replaces its text with "Yesterday at …".
            text = hours+" hours ago";
            if (days == 1) {
                Date date = new Date(dateTwo.getTime() + TimeZone.getDefault().getRawOffset());
                text = "Yesterday at " + new SimpleDateFormat("hh:mm a").format(date);
            }
        } else if (minutes > 0) {
            text = minutes+" minutes ago";
            if (days == 1) {
                Date date = new Date(dateTwo.getTime() + TimeZone.getDefault().getRawOffset());
                text = "Yesterday at " + new SimpleDateFormat("hh:mm a").format(date);
            }
        } else {
            text = seconds+" seconds ago";
            if (days == 1) {
                Date date = new Date(dateTwo.getTime() + TimeZone.getDefault().getRawOffset());
                text = "Yesterday at " + new SimpleDateFormat("hh:mm a").format(date);
            }
        }

        return text.toString();
    }

    /**
     * Builds "now" on the same basis as the parsed post time: formats the current instant as UTC
     * wall-clock text, then parses that text in the default zone.
     */
    private Date getCurrentdate() throws ParseException {
        Date d = new Date(System.currentTimeMillis());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String string = df.format(d);
        // The zone must be restored before parsing, or the text would read back as the same
        // instant and the UTC shift would be lost; it also leaves df in the default zone for the
        // next post-time parse.
        df.setTimeZone(TimeZone.getDefault());
        d = df.parse(string);
        return d;
    }
}
