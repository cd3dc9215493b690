/*
 * Shows an event leaderboard fetched from the server. onCreateView builds a request URL from the
 * current event key and the stored user profile key, runs GetDataFromServerTask, and in its
 * callback maps the JSON response with Gson onto LeaderBoardListModel. The signed-in user's own
 * entry is taken out of the list into listObj and drawn in a separate header panel, while the
 * remaining entries feed LeaderCustomAdapter for the ListView. The header and each row show a
 * name, a rank (a medal image for "#1" to "#3"), points and a profile picture cut into a circle,
 * and tapping either one opens AttendeeOnlineProfile for that entry. The fragment and the adapter
 * each keep their own imageSize, derived from screen density, which sets the circle's diameter.
 */
package com.pelnemex.eventapp.leadershipboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeeOnlineProfile;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.LeaderBoardListModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page title comes from the "MenuName" argument, so this fragment must be created with an
 * arguments Bundle that holds that key.
 */
public class LeaderShipBoardList extends BaseFragment{

    /**
     * Root view inflated in onCreateView; the server callback runs later and finds the header and
     * list views through it.
     */
    View leaderboardListView;
    String pageHeader;
    /**
     * Current event key from ApplicationClass; it goes into the request URL, the Theme lookup and
     * the singleton loads in GetOnlineAttendeeListTask.
     */
    String eventKey;
    JSONArray leaderBoardList;
    /**
     * After a successful response this is the model's own list minus the user's entry. The adapter
     * and the item click handler both index into this same list, so a tapped position maps to the
     * right entry.
     */
    ArrayList<LeaderBoardListModel.List> leaderArrayList = new ArrayList<>();
    LeaderBoardListModel leaderBoardListObj;
    GsonBuilder builder = null;
    /**
     * Built from builder in onCreateView before the request is sent, so it is ready when the
     * callback maps the response.
     */
    Gson g = null;
    Theme thm = null;
    /**
     * Diameter used by this fragment's getCircularBitmap for the header picture; reset to 100 and
     * rescaled by getSize just before the header image loads.
     */
    int imageSize = 100;

    LeaderBoardListModel llm = new LeaderBoardListModel();
    /**
     * Placeholder entry made from llm with the inner-class syntax. The callback replaces it only
     * when an entry matches the user; otherwise the header check further down sees this blank
     * placeholder.
     */
    LeaderBoardListModel.List listObj = llm.new List();
    // Online attendee data
    private String Eventkey = null;
    /**
     * Filled by GetOnlineAttendeeListTask.doInBackground from the per-event singleton.
     */
    SingletonOnlineAttendeeClass OnlineAttendeeObject = null;
    /**
     * Filled by GetOnlineAttendeeListTask.doInBackground alongside OnlineAttendeeObject.
     */
    SingletonObjects obj = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is returned at the end of this method before any data arrives; the server
        // callback fills it in afterwards.
        leaderboardListView = inflater.inflate(R.layout.leader_board_list, null);
        eventKey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        // getArguments() must not be null here, or this line throws before anything is shown.
        pageHeader = getArguments().getString("MenuName");
        thm = Theme.getInstance(getActivity(), eventKey);
        builder = new GsonBuilder();
        g = builder.create();
        mainFragmentActivity.setHeaderLabel(pageHeader);
        // Key saved at registration for ApplicationClass.ClientKey; it is both sent to the server
        // and used to find the user's own entry in the response.
        String userProfileKey = writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey);

        // The event key and profile key are appended as they are, without URL encoding, giving
        // EventsUrl + "Event/Leaderboard?EventKey=<key>&UserProfileKey=<key>".
        String serviceUrl = ApplicationClass.EventsUrl+"Event/Leaderboard?EventKey="+eventKey+"&UserProfileKey="+userProfileKey;


        LinearLayout containerlayout = (LinearLayout) leaderboardListView.findViewById(R.id.inner_content);
        final ListView listView = (ListView) leaderboardListView.findViewById(R.id.lvLeaderBoard);


        // With a null or blank profile key no request is made, and the screen stays as inflated
        // with an empty list.
        if (userProfileKey != null && userProfileKey.trim().length() != 0) {

            // getResponseData receives the response text. All parsing and view binding happen
            // inside one try, so any exception there is only printed and leaves the list unbound.
            GetDataFromServerTask obj = new GetDataFromServerTask(getActivity(), serviceUrl, true, new DataResponseListener() {

                @Override
                public void getResponseData(String success) {
                    try
                    {
                        JSONObject jsonObj = new JSONObject(success);

                        // The response must contain a "Result" object with a boolean "IsSuccess";
                        // a missing key throws into the catch below, and false skips all binding.
                        JSONObject resultJSonObject = jsonObj.getJSONObject("Result");
                        boolean returnCode = (resultJSonObject.getBoolean("IsSuccess"));

                        if (returnCode) {

                            // Gson maps the whole response object, not only "Result", onto
                            // LeaderBoardListModel; toString re-serialises the already parsed
                            // JSONObject for it.
                            leaderBoardListObj = g.fromJson(jsonObj.toString(), LeaderBoardListModel.class);
                            if (leaderBoardListObj!=null) {
                                // When this list is empty, neither the header panel nor the
                                // adapter is set up.
                                leaderArrayList = leaderBoardListObj.getLeaderArrayList();
                                if (leaderArrayList.size()>0) {

                                    // Take the current user's own entry out of the list
                                    for (int i=0;i<leaderArrayList.size();i++)
                                    {
                                        // Matches case-insensitively on either UserProfileKey or
                                        // EventUserProfileKey. break stops at the first match, so
                                        // only one entry is removed, and listObj keeps the
                                        // placeholder when nothing matches.
                                        if (userProfileKey.equalsIgnoreCase(leaderArrayList.get(i).getUserProfileKey()) || userProfileKey.equalsIgnoreCase(leaderArrayList.get(i).getEventUserProfileKey()))
                                        {
                                            listObj = leaderArrayList.get(i);
                                            leaderArrayList.remove(i);
                                            break;
                                        }
                                    }

                                    // Header panel for the user's own entry, shown above the list
                                    // of everyone else.
                                    RelativeLayout rlLeaderDetails =(RelativeLayout) leaderboardListView.findViewById(R.id.rlleaderBoardDetails);

                                    // The header is filled only when listObj carries an event user
                                    // profile key, which the click handler below needs to open the
                                    // profile.
                                    if (listObj!=null && listObj.getEventUserProfileKey()!=null)
                                    {
                                        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                                        // getSize scales whatever imageSize already holds, so
                                        // resetting it to 100 first keeps repeated callbacks from
                                        // compounding the scale; on a 320dpi screen the result is
                                        // 133.
                                        imageSize = 100;
                                        imageSize = getSize(metrics);

                                        LinearLayout llLeaderImageLayout = (LinearLayout) leaderboardListView.findViewById(R.id.llLeaderImageLayout);
                                        ImageView imgLeaderImage = (ImageView) leaderboardListView.findViewById(R.id.imgLeaderImage);
                                        LinearLayout llRn = (LinearLayout) leaderboardListView.findViewById(R.id.llRanklayout);
                                        ImageView imgAwardRankingImage = (ImageView) leaderboardListView.findViewById(R.id.imgAwardRankingImage);
                                        TextView tvRank = (TextView) leaderboardListView.findViewById(R.id.tvRank);
                                        TextView tvLeaderName = (TextView) leaderboardListView.findViewById(R.id.tvLeaderName);
                                        TextView tvLeaderPoints = (TextView) leaderboardListView.findViewById(R.id.tvLeaderPoints);
                                        TextView tvUserKey = (TextView) leaderboardListView.findViewById(R.id.tvLeaderKeyTextView);
                                        final TextView tvLeaderTitle = (TextView) leaderboardListView.findViewById(R.id.tvLeaderTitle);

                                        // First and last name are appended, each followed by a
                                        // space, so "Ann" and "Lee" give "Ann Lee " with a
                                        // trailing space; the length check further down decides
                                        // visibility.
                                        tvLeaderName.setText("");
                                        if (NetworkCheck.nullCheck(listObj.getFirstName()))
                                        {
                                            tvLeaderName.append(listObj.getFirstName()+" ");
                                        }
                                        if (NetworkCheck.nullCheck(listObj.getLastName()))
                                        {
                                            tvLeaderName.append(listObj.getLastName()+" ");
                                        }

                                        // The title line is collapsed when NetworkCheck.nullCheck
                                        // rejects the title.
                                        if (NetworkCheck.nullCheck(listObj.getTitle()))
                                        {
                                            tvLeaderTitle.setText(listObj.getTitle());
                                            tvLeaderTitle.setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            tvLeaderTitle.setVisibility(View.GONE);
                                        }

                                        // Ranks are compared as exact strings "#1", "#2" and "#3";
                                        // any other accepted value is trimmed and shown as text
                                        // instead of a medal.
                                        if (NetworkCheck.nullCheck(listObj.getRank()))
                                        {
                                            if(listObj.getRank().equals("#1"))
                                            {
                                                // The two-argument getDrawable with a null theme
                                                // exists from API 21; older versions use the
                                                // one-argument form. Either way the same drawable is
                                                // shown.
                                                if (Build.VERSION.SDK_INT >= 21) {
                                                    imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_first,null));
                                                    imgAwardRankingImage.setVisibility(View.VISIBLE);
                                                }
                                                else {
                                                    imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_first));
                                                    imgAwardRankingImage.setVisibility(View.VISIBLE);
                                                }

                                            }
                                            else if (listObj.getRank().equals("#2"))
                                            {
                                                if (Build.VERSION.SDK_INT >= 21) {
                                                    imgAwardRankingImage.setVisibility(View.VISIBLE);
                                                    imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_second,null));
                                                }
                                                else{
                                                    imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_second));
                                                    imgAwardRankingImage.setVisibility(View.VISIBLE);
                                                }

                                            }
                                            else if (listObj.getRank().equals("#3"))
                                            {
                                                if (Build.VERSION.SDK_INT >= 21) {
                                                    imgAwardRankingImage.setVisibility(View.VISIBLE);
                                                    imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_third,null));
                                                }

                                                else{
                                                    imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_third));
                                                    imgAwardRankingImage.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            else
                                            {
                                                // INVISIBLE keeps the medal's space in the header
                                                // layout while the rank text is shown; for the top
                                                // three, tvRank keeps whatever visibility the layout
                                                // gives it.
                                                imgAwardRankingImage.setVisibility(View.INVISIBLE);
                                                tvRank.setVisibility(View.VISIBLE);
                                                tvRank.setText(listObj.getRank().trim());
                                            }
                                        }
                                        else{
                                            tvRank.setVisibility(View.GONE);
                                        }

                                        // Empty only when neither name part passed nullCheck, and
                                        // then the name line is collapsed.
                                        if (tvLeaderName.getText().length()>0)
                                        {
                                            tvLeaderName.setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            tvLeaderName.setVisibility(View.GONE);
                                        }

                                        // For example, points "120 " are shown as "120 Points".
                                        if (NetworkCheck.nullCheck(listObj.getPoints()))
                                        {
                                            tvLeaderPoints.setVisibility(View.VISIBLE);
                                            tvLeaderPoints.setText(listObj.getPoints().trim()+" Points");
                                        }
                                        else
                                        {
                                            tvLeaderPoints.setVisibility(View.GONE);
                                        } tvUserKey.setText(listObj.getUserProfileKey());

                                        // The listener reads listObj when tapped, not when set, so
                                        // it opens whichever entry listObj holds at that time.
                                        rlLeaderDetails.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // This local shadows the method's userProfileKey and
                                                // holds the entry's event-level key instead.
                                                String userProfileKey = listObj.getEventUserProfileKey();

                                                // The profile opens only if one of the two
                                                // NetworkCheck connection tests passes; otherwise a
                                                // centred toast is shown.
                                                if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()) || NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {

                                                    Fragment attendeeOnlineProfile = new AttendeeOnlineProfile();
                                                    Bundle bundle = new Bundle();
                                                    // The rank and the event user profile key travel to
                                                    // AttendeeOnlineProfile under "LeaderRank" and
                                                    // "attendeesKey".
                                                    bundle.putString("LeaderRank",listObj.getRank());
                                                    bundle.putString("attendeesKey", userProfileKey);
                                                    attendeeOnlineProfile.setArguments(bundle);
                                                    mainFragmentActivity.pushFragments(attendeeOnlineProfile, true, true, false);
                                                } else {
                                                    Toast toast = Toast.makeText(getActivity(), "Alert\nNo network avalible", Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                }
                                            }
                                        });

                                        // Any exception while setting up the picture hides the
                                        // whole image container rather than the whole header.
                                        try {
                                            int color = Color.TRANSPARENT;
                                            imgLeaderImage.setBackgroundColor(color);

                                            // With no picture path, displayImage is called with an
                                            // empty URI, and the listener draws the bundled
                                            // default_persion image as a circle on start, on
                                            // failure, and on a completion with an empty URI.
                                            if (listObj.getProfileImage() == null || listObj.getProfileImage().isEmpty())
                                            {
                                                imgLeaderImage.setVisibility(View.VISIBLE);
                                                imageLoader.displayImage("", imgLeaderImage, new ImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingStarted(String imageUri, View view) {
                                                        // Inside onCreateView these calls resolve to the
                                                        // fragment's own getCircularBitmap, so the
                                                        // fragment's imageSize sets the diameter.
                                                        Bitmap myLogo = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                                        ImageView imageView = (ImageView) view;
                                                        imageView.setImageBitmap(getCircularBitmap(myLogo,imageView));

                                                    }

                                                    @Override
                                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                                        Bitmap myLogo = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                                        ImageView imageView = (ImageView) view;
                                                        imageView.setImageBitmap(getCircularBitmap(myLogo,imageView));


                                                    }

                                                    @Override
                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                        if(TextUtils.isEmpty(imageUri)){
                                                            Bitmap myLogo = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                                            ImageView imageView = (ImageView) view;
                                                            imageView.setImageBitmap(getCircularBitmap(myLogo,imageView));
                                                        }
                                                        else {
                                                            ImageView imageView = (ImageView) view;
                                                            imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                                        }

                                                    }

                                                    @Override
                                                    public void onLoadingCancelled(String imageUri, View view) {

                                                    }
                                                });

                                            }
                                            else {
                                                // Backslashes in the stored path are turned into
                                                // forward slashes before it is prefixed with
                                                // ApplicationClass.ClientUrlImage, so a path like
                                                // img\a.png becomes ClientUrlImage + "img/a.png".
                                                String imgPath = listObj.getProfileImage().replace("\\","/");

                                                llLeaderImageLayout.setVisibility(View.VISIBLE);
                                                imageLoader.displayImage(ApplicationClass.ClientUrlImage + imgPath, imgLeaderImage, new ImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingStarted(String imageUri, View view) {

                                                        // The circular default image fills the view while
                                                        // the download runs.
                                                        Bitmap myLogo = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                                        ImageView imageView = (ImageView) view;
                                                        imageView.setImageBitmap(getCircularBitmap(myLogo,imageView));

                                                    }

                                                    // No new image is set on failure, so the view keeps
                                                    // the circular default drawn in onLoadingStarted.
                                                    @Override
                                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {




                                                    }

                                                    @Override
                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                        ImageView imageView = (ImageView) view;
                                                        // The downloaded bitmap is cropped to a circle sized
                                                        // by the fragment's imageSize.
                                                        imageView.setImageBitmap(getCircularBitmap(loadedImage,imageView));
                                                    }

                                                    @Override
                                                    public void onLoadingCancelled(String imageUri, View view) {

                                                    }
                                                });
                                            }
                                        }catch (Exception e)
                                        {
                                            llLeaderImageLayout.setVisibility(View.GONE);
                                        }

                                    }
                                    else
                                    {
                                        // Without a matching entry, any earlier click listener is
                                        // cleared so the header cannot open a profile.
                                        rlLeaderDetails.setOnClickListener(null);
                                    }


                                    // The adapter receives the same list object with the user's
                                    // entry already removed, plus the image loader used for the
                                    // header.
                                    final LeaderCustomAdapter adapter = new LeaderCustomAdapter(getActivity(), leaderArrayList, imageLoader);
                                    // Same view id as listView found above.
                                    final ListView lvListLeaderBoard = (ListView) leaderboardListView.findViewById(R.id.lvLeaderBoard);
                                    lvListLeaderBoard.setAdapter(adapter);
                                    lvListLeaderBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            // position indexes leaderArrayList, the same list the
                                            // adapter displays.
                                            String userProfileKey = leaderArrayList.get(position).getEventUserProfileKey();
                                            String rankKey = leaderArrayList.get(position).getRank();

                                            if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()) || NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {

                                                Fragment attendeeOnlineProfile = new AttendeeOnlineProfile();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("attendeesKey", userProfileKey);
                                                attendeeOnlineProfile.setArguments(bundle);
                                                // The rank is stored under "LeaderRank" next to the
                                                // key.
                                                bundle.putString("LeaderRank",rankKey);
                                                mainFragmentActivity.pushFragments(attendeeOnlineProfile, true, true, false);
                                            } else {
                                                Toast toast = Toast.makeText(getActivity(), "Alert\nNo network available", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }

                                        }
                                    });
                                }
                            }
                        }

                    }
                    catch(Exception e)
                    {
                        // Failures are only logged; the screen keeps whatever had been bound
                        // before the exception.
                        e.printStackTrace();
                    }
                }
            });
            // Starts the request; onCreateView returns right after without waiting for the
            // response.
            obj.execute();
        }

        return leaderboardListView;
    }

    /**
     * Scales imageSize by density bucket: 120dpi ×1/2, 160dpi ×2/3, 240dpi ×1, 320dpi ×4/3, 480
     * and 560dpi ×2, and anything else ×1.6. With imageSize 100 this gives 50, 66, 100, 133, 200,
     * 200 and 160; integer division truncates, so 100*2/3 yields 66.
     */
    int getSize(DisplayMetrics metrics) {
        int imgWidth = imageSize;

        double val = 4.0;
        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {//240dpi
            imgWidth = imageSize;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {//160dpi
            imgWidth = (imageSize * 2) / 3;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {//120dpi
            imgWidth = (imageSize * 1) / 2;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {//320dpi
            imgWidth = (imageSize * 4) / 3;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) { // 480dpi
            imgWidth = (imageSize * 2);
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_560) { //560dpi
            imgWidth = (imageSize * 2);
        } else { // other densities

            // val / 2.5 is 1.6, so 100 becomes 160 for densities not listed above.
            imgWidth = (int) (imageSize * val / 2.5);
        }
        return imgWidth;
    }

    /**
     * Binds each leaderboard entry to a row with name, rank or medal, points and a circular
     * picture, and keeps its own imageSize for the row images.
     */
    public class LeaderCustomAdapter extends ArrayAdapter<LeaderBoardListModel.List> {

        private Context context;
        /**
         * The loader passed in from the fragment; each row's picture loads through it.
         */
        ImageLoader imageLoader;
        /**
         * Shadows the fragment's imageSize. The constructor sets the final value through
         * getSizeItem, and this class's getCircularBitmap reads it.
         */
        int imageSize = 50;
        /**
         * The same list object the fragment uses for click positions.
         */
        private ArrayList<LeaderBoardListModel.List> leaderBoardArray = null;
        public LeaderCustomAdapter(Context context, ArrayList<LeaderBoardListModel.List> leaderBoardArray,ImageLoader imageLoader) {
            super(context, R.layout.presenter_list_custom_item_layout, leaderBoardArray);

            this.context = context;
            this.leaderBoardArray = leaderBoardArray;
            // Being an inner class, this assigns the enclosing fragment's thm field.
            thm = Theme.getInstance(context, eventKey);
            this.imageLoader = imageLoader;
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            // getSizeItem reads and overwrites imageSize, so it must start from 100 here; for
            // example, on a 320dpi screen the result is 88.
            imageSize = 120;
            imageSize = 100;
            imageSize = getSizeItem(metrics);
        }

        /**
         * First shrinks imageSize to two thirds, so 100 becomes 66, and stores that back in
         * imageSize. It then scales by density: 120dpi 33, 160dpi 44, 240dpi 66, 320dpi 88, 480 or
         * 560dpi 150 (66*2+18), others 132. Because it writes imageSize, every call starts from
         * the previous result, so it runs once, from the constructor.
         */
        int getSizeItem(DisplayMetrics metrics) {
            double val = 4.0;
            int imgWidth = imageSize;
            imgWidth = (int) (imageSize / 1.5);
            imageSize = imgWidth;

            if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) { // 240dpi
                imgWidth = (imgWidth);
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) { // 160dpi
                imgWidth = (imgWidth * 2) / 3;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) { // 120dpi
                imgWidth = (imgWidth * 1) / 2;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) { // 320dpi
                imgWidth = (imgWidth * 4) / 3;
            } else if (metrics.densityDpi == 480 || metrics.densityDpi == 560) { // 480 and 560 dpi
                imgWidth = (imageSize * 2) + 18;
            } else {
                val = 4.0;
                imgWidth = (int) (imgWidth * val / 2);
            }

            return imgWidth;

        }
        /**
         * Scales bm with its aspect ratio kept so it covers the newWidth by newHeight box, then
         * keeps only a centred circle of it. For a 200x100 bitmap and a 66x66 target, the ratios
         * are 0.33 and 0.66; the larger one, 0.66, gives a 132x66 image whose corners outside the
         * circle stay transparent.
         */
        public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView icon) {
            int width = bm.getWidth();
            int height = bm.getHeight();

            Double widthRatio = newWidth / (double) width;
            Double heightRatio = newHeight / (double) height;
            Double ratio = widthRatio > heightRatio ? widthRatio : heightRatio;

            int resizeWidth = (int) (width * ratio);
            int resizeHeight = (int) (height * ratio);
            // The int casts can round down below the target, so each side is raised to at least
            // the target size.
            if (resizeWidth < newWidth) {
                resizeWidth = newWidth;
            }
            if (resizeHeight < newHeight) {
                resizeHeight = newHeight;
            }

            // ARGB_8888 keeps an alpha channel, so pixels outside the circle stay fully
            // transparent.
            Bitmap output = Bitmap.createBitmap(resizeWidth, resizeHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(output);

            // wrap-content layout params, margins center the oversized image
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Negative when the scaled image is larger than the target: in the example 66-132 is
            // -66, giving margins of -33 on the left and right and 0 on the top and bottom. This
            // centres the wider image on the target box, and the view's layout params are replaced
            // with LinearLayout ones each time.
            int zoomInWidth = newWidth - resizeWidth;
            int zoomInHeight = newHeight - resizeHeight;

            lp.setMargins(zoomInWidth != 0 ? (zoomInWidth / 2) : 0,
                    zoomInHeight != 0 ? (zoomInHeight / 2) : 0,
                    zoomInWidth != 0 ? (zoomInWidth / 2) : 0,
                    zoomInHeight != 0 ? (zoomInHeight / 2) : 0);

            icon.setLayoutParams(lp);

            Rect rect = new Rect(0, 0, resizeWidth, resizeHeight);

            paint.setAntiAlias(true);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, resizeWidth, resizeHeight, true);
            paint.setAntiAlias(true);

            // draw a circle mask, then keep only the bitmap pixels inside it
            canvas.drawARGB(0, 0, 0, 0);
            // The radius is newHeight/2 even when the output is wider, so the circle's diameter
            // always equals the target height.
            canvas.drawCircle(resizeWidth / 2f, resizeHeight / 2f, newHeight / 2f,paint);
            // SRC_IN keeps each later drawn pixel only where the canvas already has one, which is
            // inside the circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The source and destination rects are both the full scaled size, so the bitmap is
            // drawn 1:1 under the mask.
            canvas.drawBitmap(resizedBitmap, rect, rect, paint);

            // createScaledBitmap can hand back bm itself when the size already matches; only a
            // separate scaled copy is recycled, so the caller's bitmap stays usable.
            if (bm != resizedBitmap) {
                resizedBitmap.recycle();
            }
            return output;
        }

       /**
        * Returns null for a null or recycled input; otherwise the result is a circle whose
        * diameter is this adapter's imageSize.
        */
       public Bitmap getCircularBitmap(Bitmap mBitmap,ImageView imgViewclone) {
            Bitmap roundBitmap = null;
            if (mBitmap != null && !mBitmap.isRecycled()) {
                roundBitmap = getResizedBitmap(mBitmap, imageSize, imageSize,imgViewclone);
            }
            return roundBitmap;
        }

        /**
         * Rows come from leaderboard_list_items; each call fully rebinds the row for the entry at
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            MyViewHolder viewHolder = null;

            // New rows are inflated and their views cached in a MyViewHolder tag, while recycled
            // rows reuse the tag and skip the lookups.
            if (row == null) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.leaderboard_list_items, null);

                viewHolder = new MyViewHolder();
                viewHolder.tvLeaderName = (TextView) row.findViewById(R.id.tvLeaderName);
                viewHolder.tvLeaderPoints = (TextView) row.findViewById(R.id.tvLeaderPoints);
                viewHolder.tvRank = (TextView) row.findViewById(R.id.tvRank);
                viewHolder.imgLeaderImage = (ImageView) row.findViewById(R.id.imgLeaderImage);
                viewHolder.tvLeaderKeyTextView = (TextView) row.findViewById(R.id.tvLeaderKeyTextView);
                viewHolder.llLeaderImageLayout = (LinearLayout) row.findViewById(R.id.llLeaderImageLayout);
                viewHolder.rel_item = (RelativeLayout) row.findViewById(R.id.rel_item);
                viewHolder.imgAwardRankingImage = (ImageView) row.findViewById(R.id.imgAwardRankingImage);
                row.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) row.getTag();
            }
            // Each field below is reset or given a visibility on every path, so a recycled row
            // never keeps the previous entry's name, rank, medal or points.
            viewHolder.tvLeaderName.setText("");
            if (NetworkCheck.nullCheck(leaderBoardArray.get(position).getFirstName()))
             {
                 viewHolder.tvLeaderName.append(leaderBoardArray.get(position).getFirstName()+" ");
             }
            if (NetworkCheck.nullCheck(leaderBoardArray.get(position).getLastName()))
            {
                viewHolder.tvLeaderName.append(leaderBoardArray.get(position).getLastName()+" ");
            }

            if (NetworkCheck.nullCheck(leaderBoardArray.get(position).getRank()))
            {
                // Unlike the header, a row shows the rank text for every accepted rank, and the
                // top three get a medal as well.
                viewHolder.tvRank.setVisibility(View.VISIBLE);
                viewHolder.tvRank.setText(leaderBoardArray.get(position).getRank().trim());

                if(leaderBoardArray.get(position).getRank().equals("#1"))
                {
                    if (Build.VERSION.SDK_INT >= 21) {
                        viewHolder.imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_first,null));
                        viewHolder.imgAwardRankingImage.setVisibility(View.VISIBLE);
                    }
                    else {
                        viewHolder.imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_first));
                        viewHolder.imgAwardRankingImage.setVisibility(View.VISIBLE);
                    }

                }

                else if (leaderBoardArray.get(position).getRank().equals("#2"))
                {
                    if (Build.VERSION.SDK_INT >= 21) {
                        viewHolder.imgAwardRankingImage.setVisibility(View.VISIBLE);
                        viewHolder.imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_second,null));
                    }
                    else{
                        viewHolder.imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_second));
                        viewHolder.imgAwardRankingImage.setVisibility(View.VISIBLE);
                    }
                }
                else if (leaderBoardArray.get(position).getRank().equals("#3"))
                {
                    if (Build.VERSION.SDK_INT >= 21) {
                        viewHolder.imgAwardRankingImage.setVisibility(View.VISIBLE);
                        viewHolder.imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_third,null));
                    }
                    else {
                        viewHolder.imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_third));
                        viewHolder.imgAwardRankingImage.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // GONE here, unlike INVISIBLE in the header, so rows without a medal close up
                    // the medal's space.
                    viewHolder.imgAwardRankingImage.setVisibility(View.GONE);

                }
            }
            else
            {
                viewHolder.tvRank.setVisibility(View.GONE);
                viewHolder.imgAwardRankingImage.setVisibility(View.GONE);
            }

            if (viewHolder.tvLeaderName.getText().length()>0)
            {
                viewHolder.tvLeaderName.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.tvLeaderName.setVisibility(View.GONE);
            }

            if (NetworkCheck.nullCheck(leaderBoardArray.get(position).getPoints()))
            {
                viewHolder.tvLeaderPoints.setVisibility(View.VISIBLE);
                viewHolder.tvLeaderPoints.setText(leaderBoardArray.get(position).getPoints().trim()+" Points");
            }
            else
            {
                viewHolder.tvLeaderPoints.setVisibility(View.GONE);
            }
            // The key text view receives the entry's UserProfileKey, not the event-level key used
            // to open the profile.
            viewHolder.tvLeaderKeyTextView.setText(leaderBoardArray.get(position).getUserProfileKey());

            try {
                String filesPath = context.getApplicationContext().getFilesDir().toString();

                 int color = Color.TRANSPARENT;
                 viewHolder.imgLeaderImage.setBackgroundColor(color);

                // Same empty-path and download logic as the header, but here getCircularBitmap
                // resolves to the adapter's method and its imageSize.
                if (leaderBoardArray.get(position).getProfileImage() == null || leaderBoardArray.get(position).getProfileImage().isEmpty())
                {
                    viewHolder.imgLeaderImage.setVisibility(View.VISIBLE);

                    imageLoader.displayImage("", viewHolder.imgLeaderImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            Bitmap myLogo = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
                            ImageView imageView = (ImageView) view;
                            imageView.setImageBitmap(getCircularBitmap(myLogo,imageView));
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            Bitmap myLogo = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
                            ImageView imageView = (ImageView) view;
                            imageView.setImageBitmap(getCircularBitmap(myLogo,imageView));
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if(TextUtils.isEmpty(imageUri)){
                                Bitmap myLogo = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
                                ImageView imageView = (ImageView) view;
                                imageView.setImageBitmap(getCircularBitmap(myLogo,imageView));
                            }
                            else {
                                ImageView imageView = (ImageView) view;
                                imageView.setImageBitmap(getCircularBitmap(loadedImage,imageView));
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                }
                else {
                    // Same backslash-to-slash conversion as the header before prefixing
                    // ClientUrlImage.
                    String imgPath = leaderBoardArray.get(position).getProfileImage().replace("\\","/");

                    viewHolder.llLeaderImageLayout.setVisibility(View.VISIBLE);

                    imageLoader.displayImage(ApplicationClass.ClientUrlImage + imgPath, viewHolder.imgLeaderImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                            Bitmap myLogo = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
                            ImageView imageView = (ImageView) view;
                            imageView.setImageBitmap(getCircularBitmap(myLogo,imageView));

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {


                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


                            ImageView imageView = (ImageView) view;
                            imageView.setImageBitmap(getCircularBitmap(loadedImage,imageView));


                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }catch (Exception e)
            {
                // A failure hides only this row's image container; the rest of the row stays
                // bound.
                viewHolder.llLeaderImageLayout.setVisibility(View.GONE);
            }
            return row;


        }

        /**
         * Caches the row views looked up once in getView and stored as the row's tag.
         */
        class MyViewHolder {
            TextView tvLeaderName;
            TextView tvLeaderPoints;
            ImageView imgLeaderImage;
            ImageView add_favrite_image,imgAwardRankingImage;
            RelativeLayout rel_item;
            TextView tvRank;
            TextView tvLeaderKeyTextView;
            LinearLayout llLeaderImageLayout;
        }
    }


    //....................Start online attendee list  tab............................



   public class GetOnlineAttendeeListTask extends AsyncTask<Void, Void, Void> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread; as with any
         * AsyncTask, an instance can run only once.
         */
        ProgressDialog pd = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();
        }

        /**
         * Runs on a worker thread and only loads the two per-event singletons into the fragment's
         * fields.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(),eventKey);
            obj = SingletonObjects.get_Objects(getActivity(), eventKey);

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns, so the fields are set by the time
         * the dialog closes.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();

        }

    }

    //....................End online attendee list  tab............................




    /////////////////for circular profile images//////////////////////
    @Override
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView icon) {
        // Overrides BaseFragment's method with the same cover-scale and circle-mask steps as
        // LeaderCustomAdapter.getResizedBitmap: the larger ratio is used, sides are clamped up to
        // the target, negative margins centre any overflow, and a circle of diameter newHeight is
        // kept. Here it serves the header picture.
        int width = bm.getWidth();
        int height = bm.getHeight();

        Double widthRatio = newWidth / (double) width;
        Double heightRatio = newHeight / (double) height;
        Double ratio = widthRatio > heightRatio ? widthRatio : heightRatio;

        int resizeWidth = (int) (width * ratio);
        int resizeHeight = (int) (height * ratio);
        if (resizeWidth < newWidth) {
            resizeWidth = newWidth;
        }
        if (resizeHeight < newHeight) {
            resizeHeight = newHeight;
        }

        Bitmap output = Bitmap.createBitmap(resizeWidth, resizeHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);

        // wrap-content layout params, margins center the oversized image
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int zoomInWidth = newWidth - resizeWidth;
        int zoomInHeight = newHeight - resizeHeight;

        lp.setMargins(zoomInWidth != 0 ? (zoomInWidth / 2) : 0,
                zoomInHeight != 0 ? (zoomInHeight / 2) : 0,
                zoomInWidth != 0 ? (zoomInWidth / 2) : 0,
                zoomInHeight != 0 ? (zoomInHeight / 2) : 0);

        icon.setLayoutParams(lp);

        // The full scaled area is used as both source and destination, so the bitmap lands
        // unscaled under the circle mask.
        Rect rect = new Rect(0, 0, resizeWidth, resizeHeight);

        paint.setAntiAlias(true);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, resizeWidth, resizeHeight, true);
        paint.setAntiAlias(true);

        // draw a circle mask, then keep only the bitmap pixels inside it
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(resizeWidth / 2f, resizeHeight / 2f, newHeight / 2f,paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(resizedBitmap, rect, rect, paint);

        // Only a distinct scaled copy is recycled; the caller's bm stays valid.
        if (bm != resizedBitmap) {
            resizedBitmap.recycle();
        }
        return output;
    }

    /**
     * Header callbacks in onCreateView resolve here, so the fragment's imageSize, set by getSize,
     * is the square target and circle diameter. A null or recycled input returns null.
     */
    public Bitmap getCircularBitmap(Bitmap mBitmap,ImageView imgViewclone) {
        Bitmap roundBitmap = null;
        if (mBitmap != null && !mBitmap.isRecycled()) {
            roundBitmap = getResizedBitmap(mBitmap, imageSize, imageSize,imgViewclone);
        }
        return roundBitmap;
    }
}
