/*
 * RecyclerView adapter that shows the people who liked a session. Each row gets a name (or
 * "Anonymous"), an optional title and employer, and a circular avatar. bindViewData first draws a
 * coloured disc with the person's initials using getResizedBitmap(String, ...). If there is a
 * profile image path, ImageLoader fetches it; on success getCircularBitmap crops it to a circle,
 * and on failure the initials disc is drawn again. The colour index is shared by the whole adapter
 * and moves on with every disc drawn, so a row's colour depends on drawing order rather than its
 * position. getTimeDiff and getCurrentdate turn timestamps into relative-time text.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.models.LikeListClass;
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

public class SessionLikeListAdapter extends RecyclerView.Adapter<SessionLikeListAdapter.SessionActivityViewHolder> {

    /**
     * Held by reference as passed in; getItemCount and every bind read it directly, so it must not
     * be null.
     */
    ArrayList<LikeListClass.LikeList> Likelist = null;
    Context con = null;
    /**
     * Pattern uses kk, hour-of-day 1–24; getCurrentdate changes this formatter's time zone on
     * every call.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
    /**
     * Base avatar edge in pixels for high density; the constructor replaces it with the
     * density-scaled value.
     */
    int imageSize = 100;

    /**
     * Next slot in COLORS. getResizedBitmap wraps it to 0 before use, so it stays within 0–9 while
     * reading, and the same row can get a different colour when it is rebound.
     */
    public int index = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    Theme thm;
    public int[] COLORS;

    public SessionLikeListAdapter(Context con, ArrayList<LikeListClass.LikeList> list) {
        Likelist = list;
        this.con = con;
        // getSize scales the field's starting value of 100, so this only gives the intended size
        // when called once, before imageSize changes.
        imageSize = getSize(con.getResources().getDisplayMetrics());
        thm = Theme.getInstance(con, ApplicationClass.getInstance().getCurrentEventKey());
        // Ten palette colours, handed out in turn to initials discs.
        COLORS = new int[]{con.getResources().getColor(R.color.event_color_01), con.getResources().getColor(R.color.event_color_02),
                con.getResources().getColor(R.color.event_color_03), con.getResources().getColor(R.color.event_color_04), con.getResources().getColor(R.color.event_color_05),
                con.getResources().getColor(R.color.event_color_06), con.getResources().getColor(R.color.event_color_07), con.getResources().getColor(R.color.event_color_08),
                con.getResources().getColor(R.color.event_color_09), con.getResources().getColor(R.color.event_color_10)};
    }

    /**
     * Scales the current imageSize by density bucket using integer maths. With 100: medium gives
     * 66 (100*2/3 truncated), low 50, xhigh 133, xxhigh or 560dpi 200, and any other density 250.
     */
    int getSize(DisplayMetrics metrics) {
        int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            return imageSize;

        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            return imageSize * 2 / 3;

        } else if (density == DisplayMetrics.DENSITY_LOW) {
            return imageSize * 1 / 2;

        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            return imageSize * 4 / 3;

        } else if (density == DisplayMetrics.DENSITY_XXHIGH || density == DisplayMetrics.DENSITY_560) {
            return imageSize * 2;

        } else {
            return imageSize * 5 / 2;

        }
    }

    @Override
    public SessionActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_like_items, parent, false);
        SessionActivityViewHolder holder = new SessionActivityViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SessionActivityViewHolder holder, final int position) {
        holder.bindViewData(position);
    }

    @Override
    public int getItemCount() {
        return Likelist.size();
    }

    class SessionActivityViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView Attendees_image;
        TextView Attendees_First_last_Name, Attendees_Title_Company_name, Attendees_Company_name, Attendees_state, Attendees_country;
        /**
         * Kept as a field so the image-failure callback can redraw initials; the callback reads it
         * when it fires, so it uses whatever this holder was last bound to.
         */
        String FLFirstChar = "";  // initials

        public SessionActivityViewHolder(View view) {

            super(view);
            itemView = view;
            Attendees_image = (ImageView) itemView.findViewById(R.id.Attendees_image);
            Attendees_First_last_Name = (TextView) itemView.findViewById(R.id.Attendees_First_last_Name);
            // Theme colour is set once per holder because it is the same for every row.
            Attendees_First_last_Name.setTextColor(thm.getItemHeaderForeColor());
            Attendees_Title_Company_name = (TextView) itemView.findViewById(R.id.Attendees_Title_Company_name);
            Attendees_Company_name = (TextView) itemView.findViewById(R.id.Attendees_Company_name);
            Attendees_state = (TextView) itemView.findViewById(R.id.Attendees_state);
            Attendees_country = (TextView) itemView.findViewById(R.id.Attendees_country);
        }

        /**
         * Every field is reset or overwritten here because recycled holders keep the previous
         * row's visibility, text and layout params.
         */
        public void bindViewData(int position) {

            // recycled holders still carry the previous item's name and initials
            Attendees_First_last_Name.setText("");
            FLFirstChar = "";
            if (NetworkCheck.nullCheck(Likelist.get(position).getFirstName())) {
                Attendees_First_last_Name.setText(Likelist.get(position).getFirstName());
            }
            if (NetworkCheck.nullCheck(Likelist.get(position).getLastName())) {
                // A space is added only if a first name is already shown, so a last-name-only row
                // has no leading space.
                if (!TextUtils.isEmpty(Attendees_First_last_Name.getText().toString())) {
                    Attendees_First_last_Name.append(" ");
                }
                Attendees_First_last_Name.append(Likelist.get(position).getLastName());
            }
            if (!TextUtils.isEmpty(Attendees_First_last_Name.getText().toString())) {
                Attendees_First_last_Name.setVisibility(View.VISIBLE);
            } else {
                //name not available , so show as anonymous
                Attendees_First_last_Name.setText("Anonymous");
                Attendees_First_last_Name.setVisibility(View.VISIBLE);
            }
            // Hiding with GONE rather than INVISIBLE lets the layout close up the empty line.
            if (NetworkCheck.nullCheck(Likelist.get(position).getTitle())) {
                Attendees_Title_Company_name.setVisibility(View.VISIBLE);
                Attendees_Title_Company_name.setText(Likelist.get(position).getTitle());
            } else {
                Attendees_Title_Company_name.setVisibility(View.GONE);
            }
            if (NetworkCheck.nullCheck(Likelist.get(position).getEmployer())) {
                Attendees_Company_name.setVisibility(View.VISIBLE);
                Attendees_Company_name.setText(Likelist.get(position).getEmployer());
            } else {
                Attendees_Company_name.setVisibility(View.GONE);
            }
            // Needs both names non-null and non-blank after trim: "ada"/"lovelace" gives "AL". A
            // null name or empty string throws, the catch swallows it and FLFirstChar stays "", so
            // the disc is drawn with no text.
            try {
                FLFirstChar = String.valueOf(
                        Likelist.get(position).getFirstName().trim().charAt(0)).toUpperCase()
                        + String.valueOf(Likelist.get(position).getLastName().trim().charAt(0))
                        .toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any row showing Anonymous, including someone actually named that in any case, gets
            // the single initial "A".
            if (Attendees_First_last_Name.getText().toString().equalsIgnoreCase("Anonymous")) {
                Attendees_image.setVisibility(View.VISIBLE);
                FLFirstChar = "A";
            }
            // The initials disc goes up at once as a placeholder and replaces the recycled row's
            // old picture while any remote load runs.
            Attendees_image.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, Attendees_image));
            try {
                String profileImage = Likelist.get(position).getProfileImage();
                // The literal text "null" is treated as no image, like null or empty.
                if (profileImage != null && !profileImage.equals("null") && !profileImage.equals("")) {
                    String imageUrl = ApplicationClass.EventsUrlImage;
                    // Backslashes become forward slashes so the path joins onto the base URL.
                    profileImage = profileImage.replace("\\", "/");

                    // Paths beginning with the client key are served from the client image base
                    // instead of the events base.
                    if (profileImage.startsWith(ApplicationClass.ClientKey)) {
                        imageUrl = ApplicationClass.ClientUrlImage;
                    }
                    imageLoader.displayImage(imageUrl + profileImage, Attendees_image, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Redraws the initials disc, which uses another colour, so a failed
                            // row may differ in colour from its placeholder.
                            ImageView imageView = (ImageView) view;
                            imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            // getCircularBitmap returns null for a null or recycled bitmap, which
                            // clears the image view.
                            if (!TextUtils.isEmpty(imageUri.toString())) {
                                ImageView imageView = (ImageView) view;
                                imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    //set default iamge
                    Attendees_image.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, Attendees_image));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws a palette-coloured circle with white initials. Only width sets the bitmap size, which
     * is square; height only affects the margin maths. Both callers pass imageSize twice, so every
     * margin comes out 0.
     */
    private Bitmap getResizedBitmap(String first_last_name, int width, int height, final ImageView Image) {
        int targetWidth = width;
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetWidth, Bitmap.Config.ARGB_8888);
        Paint area = new Paint();
        // Wrapped before reading so COLORS[index] never goes out of bounds.
        if (index >= COLORS.length) {
            index = 0;
        }
        area.setColor(COLORS[index]);
        index++;

        area.setTextAlign(Paint.Align.CENTER);
        area.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        Canvas canvas = new Canvas(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        // heightminHeight is always 0 since targetWidth equals width; widthotp is 0 whenever
        // height equals width.
        int widthotp = height - targetWidth;
        int heightminHeight = targetWidth - width;
        params.setMargins(widthotp != 0 ? widthotp / 2 : 0, heightminHeight != 0 ? heightminHeight / 2 : 0, 0,
                heightminHeight != 0 ? heightminHeight / 2 : 0);
        // Replacing the params also clears negative margins left by the photo-cropping overload
        // when a recycled row falls back to initials.
        Image.setLayoutParams(params);

        area.setAntiAlias(true);
        float rad = width / 2.0F;
        canvas.drawCircle(rad, rad, rad, area);
        // SRC_IN keeps paint only where the circle already has alpha, so drawPaint colours the
        // disc but leaves the corners transparent.
        area.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(area);
        area.setColor(Color.WHITE);
        area.setTextSize(50);
        int textSize = 20;
        // Above API 15 the text is 70px with a 30px baseline offset, otherwise 50px with 20px. For
        // a 250px disc the baseline sits at 125+30=155, which puts the letters near the vertical
        // centre.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                area.setTextSize(70);
                textSize = 30;

            } catch (Exception e) {
            }
        }
        // With CENTER alignment the x value is the horizontal middle of the text.
        canvas.drawText(first_last_name,
                canvas.getWidth() / 2,
                canvas.getHeight() / 2 + textSize, area);
        return bitmap;
    }

    /**
     * Scales the image to cover the target box, then masks a centred circle. For a 300x200 image
     * into 100x100: widthScale 0.333, heightScale 0.5, scale 0.5, so 150x100. The circle is 100 wide at
     * (75,50), and margins of -25 on left and right centre the 150-wide bitmap over the 100-wide
     * slot.
     */
    public Bitmap getResizedBitmap(Bitmap scaleImage, int targetHeight, int targetWidth, final ImageView Image) {
        int width = scaleImage.getWidth();
        int height = scaleImage.getHeight();
        double widthScale = (double) targetWidth / width;
        double heightScale = (double) targetHeight / height;
        double scale = heightScale > widthScale ? heightScale : widthScale;
        int newWid = (int) (scale * width);
        int newHi = (int) (scale * height);
        // Casting truncates, so a product like 99.9 becomes 99; clamping restores the target edge
        // so the crop never falls short.
        if (newWid < targetWidth) {
            newWid = targetWidth;
        }
        if (newHi < targetHeight) {
            newHi = targetHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap(newWid, newHi, Bitmap.Config.ARGB_8888);

        Paint area = new Paint();
        Canvas canvas = new Canvas(bitmap);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Negative when the scaled image is larger than the slot; /2 truncates toward zero, so -51
        // gives -25 on each side.
        int otp = targetWidth - newWid;
        int gainTop = targetHeight - newHi;
        int ix1 = otp != 0 ? otp / 2 : 0;
        int iy1 = gainTop != 0 ? gainTop / 2 : 0;
        int ix2 = otp != 0 ? otp / 2 : 0;
        int iy2 = gainTop != 0 ? gainTop / 2 : 0;
        // centre the scaled image inside the target size
        params.setMargins(ix1, iy1,
                ix2, iy2);
        Image.setLayoutParams(params);

        final Rect rect = new Rect(0, 0, newWid, newHi);
        area.setAntiAlias(true);
        Bitmap scaled = Bitmap.createScaledBitmap(scaleImage, newWid, newHi, true);
        area.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Radius comes from targetHeight, so the circle's diameter is the target edge whatever the
        // scaled width.
        canvas.drawCircle(newWid / (float) 2, newHi / (float) 2, targetHeight / (float) 2, area);
        area.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects match because scaled is already newWid x newHi.
        canvas.drawBitmap(scaled, rect, rect, area);

        // createScaledBitmap may return the source itself when the size is unchanged; only the
        // separate copy is recycled, so the caller's bitmap stays usable.
        if (scaleImage != scaled) {
            scaled.recycle();
        }
        return bitmap;
    }

    /**
     * Null or recycled input returns null instead of throwing inside getResizedBitmap.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView image) {
        if (bitmap != null && !bitmap.isRecycled()) {
            return getResizedBitmap(bitmap, imageSize, imageSize, image);
        }
        return null;
    }

    /**
     * Splits date1 minus date2 into whole days, leftover hours and leftover minutes. A gap of
     * 3h20m gives days 0, hours 3 and "3 hours ago". More than one day switches to a formatted
     * date of date2: 2 days gives "Yesterday at", 3 to 7 days a weekday, and longer gaps month and
     * day.
     */
    private String getTimeDiff(Date date1, Date date2) throws ParseException {
        long date1ms = date1.getTime();
        long date2ms = date2.getTime();
        long differencems = date1ms - date2ms;

        // 1000*60*60*24 is 86,400,000, which fits in an int, so the day length does not overflow.
        int days = (int) (differencems / (1000 * 60 * 60 * 24));
        long avdays = (1000 * 60 * 60 * 24) * days;

        int hours = (int) ((differencems - avdays) / (1000 * 60 * 60));
        double avhour = (1000 * 60 * 60) * hours;

        int minutes = (int) (differencems - avdays - avhour) / (1000 * 60);
        // Taken from the total rather than the remainder; mod 60 gives the same figure. For
        // 125,000 ms, minutes is 2 and seconds 5, so the text reads "2 minutes ago".
        int seconds = (int) (differencems / 1000 % 60);

        String timeToDisplay = "";

        if (days > 1) {
            // Adds the default zone's raw offset, which excludes daylight saving, before
            // formatting the time.
            Date dateToDisplay = new Date(date2.getTime() + TimeZone.getDefault().getRawOffset());
            SimpleDateFormat dateFormat;
            String dateString = "";
            switch (days) {
                case 2:
                    dateFormat = new SimpleDateFormat("hh:mm a");
                    dateString = dateFormat.format(dateToDisplay);
                    timeToDisplay = "Yesterday at " + dateString;
                    break;
                case 3:
                    dateFormat = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    dateString = dateFormat.format(dateToDisplay);
                    timeToDisplay = dateString;
                    break;
                case 4:
                    dateFormat = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    dateString = dateFormat.format(dateToDisplay);
                    timeToDisplay = dateString;
                    break;
                case 5:
                    dateFormat = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    dateString = dateFormat.format(dateToDisplay);
                    timeToDisplay = dateString;
                    break;
                case 6:
                    dateFormat = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    dateString = dateFormat.format(dateToDisplay);
                    timeToDisplay = dateString;
                    break;
                case 7:
                    dateFormat = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    dateString = dateFormat.format(dateToDisplay);
                    timeToDisplay = dateString;
                    break;
                default:
                    dateFormat = new SimpleDateFormat("MMM dd 'at' hh:mm a");
                    dateString = dateFormat.format(dateToDisplay);
                    timeToDisplay = dateString;
                    break;

            }
        } else if (hours > 0) {
            timeToDisplay = hours + " hours ago";
        } else if (minutes > 0) {
            timeToDisplay = minutes + " minutes ago";
        } else {
            timeToDisplay = seconds + " seconds ago";
        }
        return timeToDisplay.toString();
    }

    /**
     * Formats now as UTC text, then parses that text in the default zone. In UTC+2 at 12:00 local,
     * the text reads 10:00, and parsing gives an instant two hours earlier. The zone must be set
     * back before parse, because the formatter is shared.
     */
    private Date getCurrentdate() throws ParseException {
        Date currentDate = new Date(System.currentTimeMillis()); //or simply new Date();
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateStringUtc = df.format(currentDate);
        df.setTimeZone(TimeZone.getDefault());
        Date currentDateTime = df.parse(dateStringUtc);
        return currentDateTime;
    }

}
