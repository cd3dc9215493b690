/*
 * Shows one attendee's leaderboard page for the current event: a header with name, title, rank,
 * points and a circular profile photo, followed by a list of that attendee's scored activities.
 * onCreateView inflates the layout, builds a request URL from the application's current event key
 * and the UserProfileKey bundle argument, and hands it to GetDataFromServerTask; all rendering
 * happens later inside the response callback. That callback reads the header fields straight from
 * the JSON and parses the same response with Gson into LeaderboardActivityListModel for the list
 * rows. Photos pass through getCircularBitmap, which scales by the density-dependent imageSize
 * field and masks to a circle. ActivitiesCustomAdapter is an inner class that shares the
 * fragment's eventKey, thm and resources, and turns each activity's type code into a sentence and
 * an icon.
 */
package com.pelnemex.eventapp.leadershipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.models.LeaderboardActivityListModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class LeaderboardActivity extends BaseFragment
{
    /**
     * Root view inflated in onCreateView; the response callback looks up every header and list
     * widget through it, so it must be set before the task is executed.
     */
    View leaderBoardActiviryView;
    /**
     * Builder and the Gson instance it creates in onCreateView; g is used in the callback to map
     * the whole response into LeaderboardActivityListModel.
     */
    GsonBuilder builder = null;
    Gson g = null;
    /**
     * Theme for the current event, fetched in onCreateView and fetched again by the adapter's
     * constructor, which overwrites this same field.
     */
    Theme thm = null;
    /** Events Key getting from the application */
    String eventKey;
    String pageHeader;
    /** UserProfileKey getting from Bundle arguments */
    String userProfileKey;
    /**
     * Starts empty and is replaced by the list from the parsed model; that same list object is
     * then handed to the adapter as its backing data.
     */
    ArrayList<LeaderboardActivityListModel.Activities> activitiesArrayList = new ArrayList<LeaderboardActivityListModel.Activities>();
    /**
     * Side length in pixels for circular images. 100 is the base value getSize scales from, and
     * the field is overwritten with the density-scaled size once a response arrives, before any
     * photo is drawn.
     */
    int imageSize = 100;

    /**
     * Builds the screen and starts the fetch. It returns the inflated view at once, and the
     * widgets are filled only when GetDataFromServerTask delivers its response to the listener.
     * The arguments bundle must hold a UserProfileKey string, since getArguments() is dereferenced
     * directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root layout parameters of the layout file are not
        // resolved against the container.
        leaderBoardActiviryView = inflater.inflate(R.layout.leader_board_activity_layout,
                null);

        // The event key is read from the application object, so this screen always shows data for
        // whichever event is current there.
        eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), eventKey);
        /** GSON Builder */
        builder = new GsonBuilder();
        g = builder.create();
        // To set header
        mainFragmentActivity.setHeaderLabel("Leaderboard Activity");
        // Example: with event key E and profile key P the request goes to
        // ApplicationClass.EventsUrl followed by
        // "Event/UserActivities?EventKey=E&UserProfileKey=P"; both keys are concatenated as they
        // are, without URL encoding.
        userProfileKey = getArguments().getString("UserProfileKey");
        /** URL */
        String url = ApplicationClass.EventsUrl + "Event/UserActivities?EventKey=" + eventKey + "&UserProfileKey=" + userProfileKey;
        /** Execute Task to get data */
        GetDataFromServerTask getDataFromServerTask = new GetDataFromServerTask(
                getActivity(),
                url, true,
                new DataResponseListener() {
                    @Override
                    public void getResponseData(String response) {
                        // A JSON error, a missing key or any exception while rendering lands in
                        // the catch at the end, which only prints the trace, so the screen keeps
                        // whatever state it had reached.
                        try {
                            JSONObject object = new JSONObject(response);
                            // The return value is dropped, but the call still throws when "Result"
                            // is absent, which sends control to the catch before anything is
                            // shown.
                            object.getJSONObject("Result");

                            // "UserProfile" must also exist as an object; its absence likewise
                            // ends processing in the catch.
                            JSONObject objUserProfile = object.getJSONObject("UserProfile");
                            // The no-data text replaces the list only when the server reports
                            // IsSuccess false and the profile's UserProfileKey is rejected by
                            // NetworkCheck.nullCheck; a failed result that still carries an
                            // accepted profile key falls through and is rendered like a success.
                            if (object.getJSONObject("Result").getBoolean("IsSuccess")==false && !NetworkCheck.nullCheck(objUserProfile.getString("UserProfileKey")))
                            {
                                ((ListView)leaderBoardActiviryView.findViewById(R.id.lvActivityList)).setVisibility(View.GONE);
                                ((TextView)leaderBoardActiviryView.findViewById(R.id.NoDataAvailable)).setVisibility(View.VISIBLE);
                            }
                            else {
                                // Gson maps the same raw response again into the typed model used
                                // for the activity list, while the header below keeps reading the
                                // org.json object directly.
                                LeaderboardActivityListModel leaderboardActListModel = g.fromJson(response, LeaderboardActivityListModel.class);

                                JSONObject objUserProfileImage = object.getJSONObject("UserProfile");
                                if (objUserProfileImage != null) {

                                    DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
                                    // imageSize is reset to the base 100 before scaling because
                                    // getSize multiplies the current field value; without the
                                    // reset a second response would scale an already scaled size,
                                    // e.g. 200 on an XXHIGH screen would become 400.
                                    imageSize = 100;
                                    imageSize = getSize(displayMetrics);
                                    RelativeLayout rlleaderBoardDetails = (RelativeLayout) leaderBoardActiviryView.findViewById(R.id.rlleaderBoardDetails);
                                    final LinearLayout llLeaderImageLayout = (LinearLayout) leaderBoardActiviryView.findViewById(R.id.llLeaderImageLayout);
                                    ImageView imgLeaderImage = (ImageView) leaderBoardActiviryView.findViewById(R.id.imgLeaderImage);
                                    LinearLayout llRanklayout = (LinearLayout) leaderBoardActiviryView.findViewById(R.id.llRanklayout);
                                    TextView tvRank = (TextView) leaderBoardActiviryView.findViewById(R.id.tvRank);
                                    TextView tvLeaderName = (TextView) leaderBoardActiviryView.findViewById(R.id.tvLeaderName);
                                    TextView tvLeaderPoints = (TextView) leaderBoardActiviryView.findViewById(R.id.tvLeaderPoints);
                                    TextView tvLeaderKeyTextView = (TextView) leaderBoardActiviryView.findViewById(R.id.tvLeaderKeyTextView);
                                    ImageView imgAwardRankingImage = (ImageView) leaderBoardActiviryView.findViewById(R.id.imgAwardRankingImage);
                                    TextView tvLeaderTitle = (TextView) leaderBoardActiviryView.findViewById(R.id.tvLeaderTitle);
                                    // Cleared first because the name is built with append calls
                                    // below.
                                    tvLeaderName.setText("");


                                    // Each accepted name part is appended with a trailing space,
                                    // so first name "A" and last name "B" give "A B ", and only a
                                    // first name gives "A "; the visibility check further down
                                    // only tests for non-zero length.
                                    if (NetworkCheck.nullCheck(objUserProfileImage.getString("FirstName"))) {
                                        tvLeaderName.append(objUserProfileImage.getString("FirstName") + " ");
                                    }
                                    if (NetworkCheck.nullCheck(objUserProfileImage.getString("LastName"))) {
                                        tvLeaderName.append(objUserProfileImage.getString("LastName") + " ");
                                    }

                                    // The title row is shown only for a value that passes
                                    // nullCheck and is removed from the layout otherwise.
                                    if (NetworkCheck.nullCheck(objUserProfileImage.getString("Title")))
                                    {
                                        tvLeaderTitle.setText(objUserProfileImage.getString("Title"));
                                        tvLeaderTitle.setVisibility(View.VISIBLE);
                                    } else {
                                        tvLeaderTitle.setVisibility(View.GONE);
                                    }

                                    // Either branch hides the rank text here; it is made visible
                                    // only in the final else below, for ranks other than the top
                                    // three.
                                    if (NetworkCheck.nullCheck(objUserProfileImage.getString("RankNo"))) {
                                        tvRank.setVisibility(View.GONE);
                                        tvRank.setText(objUserProfileImage.getString("RankNo").trim());
                                    } else {
                                        tvRank.setVisibility(View.GONE);
                                    }
                                    // Exact, case-sensitive string matches: the rank text "#1",
                                    // "#2" or "#3" shows the matching winner drawable instead of
                                    // the number, while anything else, such as "#4", falls to the
                                    // text branch.
                                    if (objUserProfileImage.getString("RankNo").equals("#1")) {
                                        // From API 21 the two-argument getDrawable is used with a
                                        // null theme; older versions use the single-argument form.
                                        // The same split is repeated for every drawable in this
                                        // file.
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_first, null));
                                            imgAwardRankingImage.setVisibility(View.VISIBLE);
                                        } else {
                                            imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_first));
                                            imgAwardRankingImage.setVisibility(View.VISIBLE);
                                        }
                                    } else if (objUserProfileImage.getString("RankNo").equals("#2")) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            imgAwardRankingImage.setVisibility(View.VISIBLE);
                                            imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_second, null));
                                        } else {
                                            imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_second));
                                            imgAwardRankingImage.setVisibility(View.VISIBLE);
                                        }
                                    } else if (objUserProfileImage.getString("RankNo").equals("#3")) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            imgAwardRankingImage.setVisibility(View.VISIBLE);
                                            imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_third, null));
                                        } else {
                                            imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_third));
                                            imgAwardRankingImage.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        imgAwardRankingImage.setVisibility(View.GONE);
                                        // Non-podium ranks show their trimmed text, e.g. " #12 "
                                        // becomes "#12"; a value rejected by nullCheck leaves both
                                        // the badge and the text hidden.
                                        if (NetworkCheck.nullCheck(objUserProfileImage.getString("RankNo"))) {
                                            tvRank.setVisibility(View.VISIBLE);
                                            tvRank.setText(objUserProfileImage.getString("RankNo").trim());
                                        } else {
                                            tvRank.setVisibility(View.GONE);
                                        }
                                    }

                                    // Shown only if at least one name part was appended above.
                                    if (tvLeaderName.getText().length() > 0) {
                                        tvLeaderName.setVisibility(View.VISIBLE);
                                    } else
                                    {
                                        tvLeaderName.setVisibility(View.GONE);
                                    }
                                    // Points are shown as the trimmed value plus " Points", e.g.
                                    // "40" displays "40 Points".
                                    if (NetworkCheck.nullCheck(objUserProfileImage.getString("Points"))) {
                                        tvLeaderPoints.setVisibility(View.VISIBLE);
                                        tvLeaderPoints.setText(objUserProfileImage.getString("Points").trim()+" Points");
                                    } else {
                                        tvLeaderPoints.setVisibility(View.GONE);
                                    }

                                    // Any exception while setting up the image load hides the
                                    // whole photo container instead of aborting the rest of the
                                    // callback, so the activity list is still filled.
                                    try
                                    {
                                        // No background colour is drawn behind the image, so the
                                        // transparent corners outside the circular mask show what
                                        // lies beneath the view.
                                        imgLeaderImage.setBackgroundColor(Color.TRANSPARENT);

                                        // A non-empty ProfileImage path is loaded from the image
                                        // host; an empty one goes through the loader with an empty
                                        // URI so its callbacks draw the default avatar instead.
                                        if (objUserProfileImage.getString("ProfileImage") != null && !objUserProfileImage.getString("ProfileImage").isEmpty()) {

                                            // Backslashes in the stored path become forward
                                            // slashes before the path is appended to
                                            // ApplicationClass.ClientUrlImage, e.g. "a\b.png"
                                            // becomes "a/b.png".
                                            String profileImageString = objUserProfileImage.getString("ProfileImage").replace("\\", "/");
                                            // The photo container is made visible before loading
                                            // starts; it is hidden again only if the load setup
                                            // throws.
                                            llLeaderImageLayout.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(ApplicationClass.ClientUrlImage + profileImageString,
                                                    imgLeaderImage,
                                                    new ImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingStarted(String imageUri, View view) {
                                                            // When loading starts the default person drawable is
                                                            // decoded and shown as a circle, so a placeholder is
                                                            // in place straight away.
                                                            Bitmap bmpdealthumbnail = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                                    com.pelnemex.eventapp.R.drawable.default_persion);
                                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bmpdealthumbnail, ((ImageView) view)));
                                                        }

                                                        // No image is set here, so this callback adds
                                                        // nothing to what onLoadingStarted drew.
                                                        @Override
                                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                                        }

                                                        // The downloaded bitmap is masked to a circle of
                                                        // imageSize pixels; getCircularBitmap returns null
                                                        // for a null or recycled bitmap, which clears the
                                                        // view.
                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                            ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, ((ImageView) view)));
                                                        }

                                                        @Override
                                                        public void onLoadingCancelled(String imageUri, View view) {

                                                        }
                                                    }
                                            );
                                        } else {
                                            // Only the image view is made visible here; the
                                            // container's visibility is left as the layout defines
                                            // it.
                                            imgLeaderImage.setVisibility(View.VISIBLE);

                                            // An empty URI is passed so that the loader still runs
                                            // the listener below, and its callbacks draw the
                                            // default avatar.
                                            imageLoader.displayImage(
                                                    ""
                                                    , imgLeaderImage, new ImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingStarted(String imageUri, View view) {
                                                            Bitmap bmpdealthumbnail = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                                    com.pelnemex.eventapp.R.drawable.default_persion);
                                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bmpdealthumbnail, ((ImageView) view)));
                                                        }

                                                        // On failure the default avatar is decoded and drawn
                                                        // as a circle again.
                                                        @Override
                                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                            Bitmap bmpdealthumbnail = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                                    com.pelnemex.eventapp.R.drawable.default_persion);
                                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bmpdealthumbnail, ((ImageView) view)));
                                                        }

                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                            // For the empty URI used here the loaded bitmap is
                                                            // ignored and the default avatar is decoded and
                                                            // masked instead; the else branch applies only if a
                                                            // non-empty URI reaches this listener.
                                                            if (TextUtils.isEmpty(imageUri)) {
                                                                Bitmap bmpdealthumbnail = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                                                                        com.pelnemex.eventapp.R.drawable.default_persion);
                                                                ((ImageView) view).setImageBitmap(getCircularBitmap(bmpdealthumbnail, ((ImageView) view)));
                                                            } else {
                                                                ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, ((ImageView) view)));
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadingCancelled(String imageUri, View view) {

                                                        }
                                                    }
                                            );
                                        }
                                    } catch (Exception e) {
                                        // The whole photo block is removed from layout when
                                        // setting up the load throws.
                                        llLeaderImageLayout.setVisibility(View.GONE);
                                    }
                                }



                                // A non-null model with a non-empty activity list shows the list
                                // and hides the no-data text; a null model or a null or empty list
                                // does the reverse.
                                if (leaderboardActListModel != null) {
                                    /** activitiesArrayList getting from leaderboardActListModel */
                                    activitiesArrayList = leaderboardActListModel.getActivitiesArrayList();
                                    /** checking activitiesArrayList  not equal to null and size should not be zero */
                                    if (activitiesArrayList != null && activitiesArrayList.size() > 0) {
                                        ListView listView = (ListView) leaderBoardActiviryView.findViewById(R.id.lvActivityList);
                                        listView.setVisibility(View.VISIBLE);
                                        ((TextView)leaderBoardActiviryView.findViewById(R.id.NoDataAvailable)).setVisibility(View.GONE);
                                        /**
                                         * calling CustomAdapter adapter with context, activitiesArrayList and imageLoader
                                         */
                                        ActivitiesCustomAdapter presenterCustomAdapter = new ActivitiesCustomAdapter(getActivity(), activitiesArrayList, imageLoader);
                                        // Setting a new adapter replaces any earlier one, so a
                                        // repeated response rebuilds the whole list from the new
                                        // data.
                                        listView.setAdapter(presenterCustomAdapter);
                                    } else {
                                        ((ListView) leaderBoardActiviryView.findViewById(R.id.lvActivityList)).setVisibility(View.GONE);
                                        ((TextView)leaderBoardActiviryView.findViewById(R.id.NoDataAvailable)).setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    ((ListView) leaderBoardActiviryView.findViewById(R.id.lvActivityList)).setVisibility(View.GONE);
                                    ((TextView)leaderBoardActiviryView.findViewById(R.id.NoDataAvailable)).setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception ex)
                        {
                            // Only logs; no error message is shown to the user.
                            ex.printStackTrace();
                        }

                    }
                });
        // Starts the request; the listener runs later, after this method has already returned the
        // view.
        getDataFromServerTask.execute();
        return leaderBoardActiviryView;
    }

    /**
     * Maps screen density to a pixel size by scaling the current imageSize field, not a parameter.
     * With imageSize 100: HIGH gives 100, MEDIUM 200/3 = 66 with integer division, LOW 50, XHIGH
     * 400/3 = 133, XXHIGH or 560 dpi give 200, and every other density, including XXXHIGH and
     * in-between values such as 420, gives 400 / 2.5 = 160. Multiplication runs before division,
     * so 2/3 is never truncated to zero on its own.
     */
    int getSize(DisplayMetrics metrics) {
        /** Scales the image size to the screen density */
        int size = 0;
        int powerofPixel = 0;
        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            powerofPixel = imageSize;
            size = powerofPixel;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            powerofPixel = imageSize * 2 / 3;
            size = powerofPixel;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
            powerofPixel = imageSize * 1 / 2;
            size = powerofPixel;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            powerofPixel = imageSize * 4 / 3;
            size = powerofPixel;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH || metrics.densityDpi == DisplayMetrics.DENSITY_560) {
            powerofPixel = imageSize * 2;
            size = powerofPixel;
        } else {
            powerofPixel = imageSize * 4;
            size = (int) (powerofPixel / 2.5);
        }
        return size;
    }

    /**
     * Scales the source by the larger of the two target ratios so it covers both sides, draws it
     * onto a transparent bitmap of the scaled size, and masks it with a circle of radius
     * newHeight/2 at that bitmap's centre. It also replaces the image view's layout params with
     * WRAP_CONTENT LinearLayout params whose margins are half the size difference, negative when
     * the bitmap is larger than the target. Example: a 300x200 source with target 100x100 gives
     * scale max(1/3, 1/2) = 0.5, a 150x100 bitmap, left margin (100-150)/2 = -25, top 0, and a
     * radius-50 circle at (75, 50).
     */
    @Override
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView imageView) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Double scaleWidth = (double) newWidth / width;
        Double scaleHeight = (double) newHeight / height;
        Double scale;
        if (scaleHeight > scaleWidth) {
            scale = scaleHeight;
        } else {
            scale = scaleWidth;
        }
        int newScaledWidth = (int) (width * scale);
        int newScaledHeight = (int) (height * scale);
        // Truncating to int can leave a side one pixel short of the target; the clamps keep each
        // side at least the requested size.
        if (newScaledWidth < newWidth) {
            newScaledWidth = newWidth;
        }
        if (newScaledHeight < newHeight) {
            newScaledHeight = newHeight;
        }

        // ARGB_8888 keeps an alpha channel, so the area outside the circle can stay transparent.
        Bitmap bitmapimage = Bitmap.createBitmap(newScaledWidth, newScaledHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmapimage);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int left = 0, top = 0;

        int widthDiff = newWidth - newScaledWidth;
        if (widthDiff != 0) {
            left = widthDiff / 2;
        }

        int heightDiff = newHeight - newScaledHeight;
        if (heightDiff != 0) {
            top = heightDiff / 2;
        }

        int startX = left;
        int startY = top;
        int stopX = left;
        int stopY = top;

        // The same left and top values serve as right and bottom margins, so the size difference
        // is split evenly on both sides.
        mParams.setMargins(startX, startY, stopX, stopY);
        imageView.setLayoutParams(mParams);

        final Rect rect = new Rect(0, 0, newScaledWidth, newScaledHeight);

        paint.setAntiAlias(true);
        Bitmap resizedbitmap = Bitmap.createScaledBitmap(bm, newScaledWidth, newScaledHeight, true);
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        // The circle is drawn first in the paint's default opaque colour; with SRC_IN set
        // afterwards, the bitmap drawn next keeps only the pixels that land inside that circle.
        canvas.drawCircle(newScaledWidth / 2.0F, newScaledHeight / 2.0F, newHeight / 2.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are equal, so the scaled bitmap is copied 1:1 without
        // further scaling.
        canvas.drawBitmap(resizedbitmap, rect, rect, paint);
        // The scaled copy is recycled once drawn, but not when createScaledBitmap returned the
        // caller's own bitmap, which the caller still holds.
        if (bm != resizedbitmap) {
            resizedbitmap.recycle();

        }
        return bitmapimage;
    }

    /**
     * Returns null for a null or already recycled bitmap; otherwise a circular crop at imageSize
     * by imageSize pixels.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView imageView) {
        if (bitmap != null && !bitmap.isRecycled())
            return getResizedBitmap(bitmap, imageSize, imageSize, imageView);
        else
            return null;
    }

    /**
     * @class ActivitiesCustomAdapter
     * @Description This adapter lists the Activities
     */
    public class ActivitiesCustomAdapter extends ArrayAdapter<LeaderboardActivityListModel.Activities> {
        /**
         * Context used to inflate rows and read display metrics.
         */
        private Context context;
        /**
         * Backing list indexed by position in getView; it is the same list passed to the
         * superclass, which supplies the row count.
         */
        private ArrayList<LeaderboardActivityListModel.Activities> leaderBoardActivitiesArray = null;
        ImageLoader imageLoader;
        /**
         * The adapter's own image size, separate from the fragment's field of the same name; the
         * constructor recomputes it from 100.
         */
        int imageSize = 100;

        /**
         * The layout id given to the superclass is used only by ArrayAdapter's default getView,
         * which is overridden here with a different row layout. Because this is an inner class,
         * the Theme.getInstance call assigns the fragment's thm field and reads the fragment's
         * eventKey.
         */
        public ActivitiesCustomAdapter(Context context, ArrayList<LeaderboardActivityListModel.Activities> leaderboardActListModel, ImageLoader imageLoader) {
            super(context, R.layout.presenter_list_custom_item_layout, leaderboardActListModel);
            this.context = context;
            this.leaderBoardActivitiesArray = leaderboardActListModel;
            thm = Theme.getInstance(context, eventKey);
            this.imageLoader = imageLoader;
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            imageSize = 100;
            // Reset and then scaled, as in the fragment; e.g. an XHIGH screen gives 133.
            imageSize = getSize(displayMetrics);
        }

        /**
         * Same density table as the fragment's getSize, applied to this adapter's imageSize, e.g.
         * LOW gives 50 and unlisted densities give 160.
         */
        int getSize(DisplayMetrics metrics) {
            /** Scales the image size to the screen density */
            int size = 0;
            int powerofPixel = 0;
            if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                powerofPixel = imageSize;
                size = powerofPixel;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                powerofPixel = imageSize * 2 / 3;
                size = powerofPixel;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
                powerofPixel = imageSize * 1 / 2;
                size = powerofPixel;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                powerofPixel = imageSize * 4 / 3;
                size = powerofPixel;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH || metrics.densityDpi == DisplayMetrics.DENSITY_560) {
                powerofPixel = imageSize * 2;
                size = powerofPixel;
            } else {
                powerofPixel = imageSize * 4;
                size = (int) (powerofPixel / 2.5);
            }
            return size;
        }

        /**
         * Same cover-scale and circular mask as the fragment's version. Example: a 200x400 source
         * with target 100x100 gives scale max(0.5, 0.25) = 0.5, a 100x200 bitmap, top margin
         * (100-200)/2 = -50, left 0, and a radius-50 circle at (50, 100).
         */
        public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView imageView) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            Double scaleWidth = (double) newWidth / width;
            Double scaleHeight = (double) newHeight / height;
            Double scale;
            if (scaleHeight > scaleWidth) {
                scale = scaleHeight;
            } else {
                scale = scaleWidth;
            }
            int newScaledWidth = (int) (width * scale);
            int newScaledHeight = (int) (height * scale);
            if (newScaledWidth < newWidth) {
                newScaledWidth = newWidth;
            }
            if (newScaledHeight < newHeight) {
                newScaledHeight = newHeight;
            }

            Bitmap bitmapimage = Bitmap.createBitmap(newScaledWidth, newScaledHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(bitmapimage);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int left = 0, top = 0;

            int widthDiff = newWidth - newScaledWidth;
            if (widthDiff != 0) {
                left = widthDiff / 2;
            }

            int heightDiff = newHeight - newScaledHeight;
            if (heightDiff != 0) {
                top = heightDiff / 2;
            }

            int startX = left;
            int startY = top;
            int stopX = left;
            int stopY = top;

            mParams.setMargins(startX, startY, stopX, stopY);
            imageView.setLayoutParams(mParams);

            final Rect rect = new Rect(0, 0, newScaledWidth, newScaledHeight);

            paint.setAntiAlias(true);
            Bitmap resizedbitmap = Bitmap.createScaledBitmap(bm, newScaledWidth, newScaledHeight, true);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(newScaledWidth / 2.0F, newScaledHeight / 2.0F, newHeight / 2.0F, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(resizedbitmap, rect, rect, paint);
            if (bm != resizedbitmap) {
                resizedbitmap.recycle();

            }
            return bitmapimage;
        }

        /**
         * Null-safe entry point that crops to this adapter's imageSize.
         */
        public Bitmap getCircularBitmap(Bitmap bitmap, ImageView imageView) {
            if (bitmap != null && !bitmap.isRecycled())
                return getResizedBitmap(bitmap, imageSize, imageSize, imageView);
            else
                return null;
        }

        /**
         * Builds or reuses a row. A newly inflated row gets a MyViewHolder with its views stored
         * as the tag, and reused rows read it back, so each row from this adapter carries one. The
         * description and points are rebuilt for the current position on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the row layout's root params are not resolved
                // against the list.
                view = inflater.inflate(R.layout.leaderboard_activity_list_items, null);

                MyViewHolder holder = new MyViewHolder();
                holder.tvLeaderName = (TextView) view.findViewById(R.id.tvLeaderName);
                holder.tvLeaderPoints = (TextView) view.findViewById(R.id.tvLeaderPoints);
                holder.tvRank = (TextView) view.findViewById(R.id.tvRank);
                holder.imgLeaderImage = (ImageView) view.findViewById(R.id.imgLeaderImage);
                holder.tvLeaderKeyTextView = (TextView) view.findViewById(R.id.tvLeaderKeyTextView);
                holder.llLeaderImageLayout = (LinearLayout) view.findViewById(R.id.llLeaderImageLayout);
                holder.rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
                holder.imgAwardRankingImage = (ImageView) view.findViewById(R.id.imgAwardRankingImage);

                view.setTag(holder);
            }
            MyViewHolder holders = (MyViewHolder) view.getTag();
            // Reset because recycled rows still hold the previous row's text and the description
            // is built with append.
            holders.tvLeaderName.setText("");

            if (NetworkCheck.nullCheck(leaderBoardActivitiesArray.get(position).getContent()) == false && NetworkCheck.nullCheck(leaderBoardActivitiesArray.get(position).getContent()) == true) {
            } else {
                // Content supplies the name or title inserted into the description, e.g. "Liked "
                // + content + "'s post".
                String contentStr = leaderBoardActivitiesArray.get(position).getContent();

                // A type code accepted by nullCheck is turned into a sentence; otherwise the raw
                // Content text is shown unchanged.
                if (NetworkCheck.nullCheck(leaderBoardActivitiesArray.get(position).getUserActivityTypeName())) {
                    String userActivityTypeName = leaderBoardActivitiesArray.get(position).getUserActivityTypeName();

                    // Matching ignores case, so "photolike" is treated as "PhotoLike". All three
                    // QR scan types share one wording: content "X" gives "Scanned QR Code for X".
                    if (userActivityTypeName.equalsIgnoreCase("ScanAttendeeQRCode")) {

                        userActivityTypeName = "Scanned QR Code for " + contentStr;

                    } else if (userActivityTypeName.equalsIgnoreCase("ScanExhibitorQRCode")) {

                        userActivityTypeName = "Scanned QR Code for " + contentStr;

                    } else if (userActivityTypeName.equalsIgnoreCase("ScanSessionQRCode")) {

                        userActivityTypeName = "Scanned QR Code for " + contentStr;

                    } else if (userActivityTypeName.equalsIgnoreCase("PhotoLike")) {

                        userActivityTypeName = "Liked " + contentStr + "'s post";

                    } else if (userActivityTypeName.equalsIgnoreCase("PhotoPost")) {

                        userActivityTypeName = "Created a photo post";

                    } else if (userActivityTypeName.equalsIgnoreCase("PhotoComment")) {

                        userActivityTypeName = "Commented on " + contentStr + "'s post";

                    } else if (userActivityTypeName.equalsIgnoreCase("CommentPost")) {

                        userActivityTypeName = "Created a text post";

                    } else if (userActivityTypeName.equalsIgnoreCase("EventSurvey")) {

                        userActivityTypeName = "Attended event survey";

                    } else if (userActivityTypeName.equalsIgnoreCase("SessionSurvey")) {

                        userActivityTypeName = "Attended survey for " + contentStr;

                    } else if (userActivityTypeName.equalsIgnoreCase("PresentationSurvey")) {

                        userActivityTypeName = "Attended survey for " + contentStr;

                    } else if (userActivityTypeName.equalsIgnoreCase("EventPoll")) {

                        userActivityTypeName = "Attended event poll";

                    } else if (userActivityTypeName.equalsIgnoreCase("SessionPoll")) {

                        userActivityTypeName = "Attended poll for " + contentStr;
                    } else {
                        // An unrecognised type code becomes empty text, which the length check
                        // below turns into a hidden description.
                        userActivityTypeName = "";
                    }

                    holders.tvLeaderName.append(userActivityTypeName);
                } else {
                    holders.tvLeaderName.append(leaderBoardActivitiesArray.get(position).getContent());
                }
            }

            // Visible only when some text was appended for this position.
            if (holders.tvLeaderName.getText().length() > 0)
            {
                holders.tvLeaderName.setVisibility(View.VISIBLE);
            } else {
                holders.tvLeaderName.setVisibility(View.GONE);
            }
            // Points are shown trimmed with " Points" added, e.g. "15" gives "15 Points", and
            // hidden when rejected by nullCheck.
            if (NetworkCheck.nullCheck(leaderBoardActivitiesArray.get(position).getPoints())) {
                holders.tvLeaderPoints.setVisibility(View.VISIBLE);
                holders.tvLeaderPoints.setText(leaderBoardActivitiesArray.get(position).getPoints().trim() + " Points");
            } else {
                holders.tvLeaderPoints.setVisibility(View.GONE);
            }

            // Picks a grey icon per type code with the same case-insensitive matching; the three
            // survey types share one icon, as do the two poll types and the two comment types.
            if (NetworkCheck.nullCheck(leaderBoardActivitiesArray.get(position).getUserActivityTypeName())) {

                if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("PhotoComment")) {

                    if (Build.VERSION.SDK_INT >= 21) {
                        // getResources() here is the enclosing fragment's, reachable because the
                        // adapter is an inner class.
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.comment_post, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.comment_post));
                    }

                } else if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("CommentPost"))
                {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.comment_post, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.comment_post));
                    }
                } else if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("PhotoLike"))
                {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_heart, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_heart));
                    }
                } else if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("PhotoPost"))
                {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.photo_post, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.photo_post));
                    }
                } else if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("EventSurvey")
                        || leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("SessionSurvey")
                        || leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("PresentationSurvey")) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_event_survey, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_event_survey));
                    }
                } else if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("EventPoll") || leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("SessionPoll")) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_poll, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_poll));
                    }
                } else if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("ScanExhibitorQRCode")) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_exhibitor_indicator, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_exhibitor_indicator));
                    }
                } else if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("ScanAttendeeQRCode")) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_attendeeindicator, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_attendeeindicator));
                    }
                } else if (leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("ScanSessionQRCode")) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_session_indicator, null));
                    } else {
                        holders.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.grey_session_indicator));
                    }
                }

            }
            return view;
        }

        /**
         * Caches a row's views so findViewById runs only when a row is first inflated.
         */
        class MyViewHolder {
            TextView tvLeaderName, tvLeaderPoints, tvRank, tvLeaderKeyTextView;
            LinearLayout llLeaderImageLayout;
            RelativeLayout rel_item;
            ImageView imgLeaderImage, add_favrite_image, imgAwardRankingImage;
        }
    }
}
