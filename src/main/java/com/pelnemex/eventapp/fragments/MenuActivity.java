/*
 * Builds an event's main menu screen as a fragment: a themed grid of menu icons whose click
 * handler records the chosen menu in the application object and passes dispatch to
 * MenuClickListener. onCreateView sets things up in order. It reads the current event key, posts
 * leaderboard data when connected over wifi with a member profile key, applies the background and
 * fills the grid from the container activity's menu list. It then opens a PubNub subscription that
 * refreshes the message-center count and updates the header counters. The PubNub client is held in
 * pubnub1 from getMsgCountUpdate until onDestroyView tears it down. The inner adapter draws each
 * MenuInfo with a selection marker and a background chosen by the theme's menu shape code.
 */
package com.pelnemex.eventapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.AppLeveluserRegister;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.AutoEventDownloadAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.TrangularView;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.leadershipboard.LeadershipBordRequestClass;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.quiz.QuizConstants;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuInfo;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuActivity extends BaseFragment {
    /**
     * Root view inflated in onCreateView; loadMenuBackground and the adapter's lookups all search
     * inside it, so it must be set before either runs.
     */
    View menuActivityView;

    ApplicationResource AppRes = null;

    Theme thm = null;

    MenuNameValueSingleton menuobject = null;

    /**
     * First visible grid position, captured in onPause.
     */
    int SavePostion = 0;

    GridView grid = null;

    /**
     * Replaced in onCreateView by the container activity's list, and the same list object is
     * handed to ImageAdapter, so selection flags set here are the ones the adapter reads when it
     * draws.
     */
    private ArrayList<MenuInfo> MenuInfoObjectList = new ArrayList<>();

    /**
     * Current event key read from the application in onCreateView; it scopes the theme, menu
     * singleton, database queries, PubNub keys and the survey file folder.
     */
    private String ekey = null;

    AutoEventDownloadAsyncTask UpdateTask = null;

    EventClass ec = null;

    boolean isPhotoActivity = false;

    DisplayImageOptions options = null;

    boolean isUpdateStart = false;

    NotificationsModel notify = null;

    SubscribeCallback subListener = null;

    /**
     * Created only in getMsgCountUpdate when the client is registered and message-center status is
     * 1, so it stays null otherwise and onDestroyView skips teardown.
     */
    PubNub pubnub1 = null;

    /**
     * Clears the flag on every item and sets it only at position, so exactly one item ends up
     * selected; a position outside the list leaves none selected. The grid is not redrawn here, so
     * the change shows on the next bind.
     */
    public void setUpSelector(int position) {

        try {
            for (int i = 0; i < MenuInfoObjectList.size(); i++) {
                MenuInfoObjectList.get(i).setSelected(false);
                if (i == position) {
                    MenuInfoObjectList.get(i).setSelected(true);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Example with the default texts and menuName "Agenda": "No Agenda is available" + newline +
     * "Currently no data posted". The {MENU_NAME} replace only matters when the resource value
     * contains that placeholder.
     */
    public String getMessage(String menuName) {

        return AppRes.getValue("APP.MenuNoDataTitle",
                "No " + menuName + " is available").replace("{MENU_NAME}", menuName)
                + "\n"
                + AppRes.getValue("APP.MenuNoDataMessage",
                "Currently no data posted");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty("") && !writeRegistrationData.isGDCompleted(getActivity()) && !TextUtils.isEmpty(ApplicationClass.EventKey)) {
            showNoEventDialog("Do you want to complete GD Profile", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on grid having been assigned in onCreateView; the view is always created before
        // the fragment can pause.
        SavePostion = grid.getFirstVisiblePosition();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribe and destroy before clearing the field so the message listener stops posting
        // count updates to the activity once this view is gone.
        if (pubnub1 != null) {
            pubnub1.unsubscribeAll();
            pubnub1.destroy();
            pubnub1 = null;
        }
        super.onDestroyView();
    }

    @SuppressWarnings("deprecation")
    private void loadMenuBackground() {

        thm = Theme.getInstance(getActivity(), ekey);

        RelativeLayout ll = (RelativeLayout) menuActivityView
                .findViewById(R.id.ll_menu);
        if (NetworkCheck.nullCheck(thm.getMenuPageImageUrl())) {
            RelativeLayout rrl_back_image = (RelativeLayout) menuActivityView
                    .findViewById(R.id.rrl_back_image);
            rrl_back_image.setVisibility(View.VISIBLE);

            // The image shown is the bundled back_image drawable; its bitmap width decides how the
            // ImageView is sized.
            BitmapDrawable d = (BitmapDrawable) getActivity()
                    .getApplicationContext().getResources()
                    .getDrawable(R.drawable.back_image);
            int widthOfImage = (d).getBitmap().getWidth();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            int widthOfLinearLayout = 0;
            // Example: a 720-pixel-wide image on a 1080-pixel screen gets WRAP_CONTENT and keeps
            // its natural width; a 1440-pixel image gets MATCH_PARENT and is limited to the
            // parent's width.
            if (widthOfImage < screenWidth)
                widthOfLinearLayout = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                widthOfLinearLayout = ViewGroup.LayoutParams.MATCH_PARENT;

            LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(
                    widthOfLinearLayout, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView img = (ImageView) menuActivityView.findViewById(R.id.img);
            // setBackground exists only from API 16, so older versions fall back to the deprecated
            // setBackgroundDrawable; the same split recurs in the adapter.
            if (Build.VERSION.SDK_INT > 15)
                img.setBackground(d);
            else
                img.setBackgroundDrawable(d);

            img.setLayoutParams(Param);
        } else if (thm.getMenuPageBackColor() != 0)
            ll.setBackgroundColor(thm.getMenuPageBackColor());
        else {
            if (Build.VERSION.SDK_INT > 15)
                grid.setBackground(thm.getDrawable(getActivity(),
                        R.drawable.backtec));
            else
                grid.setBackgroundDrawable(thm.getDrawable(getActivity(),
                        R.drawable.backtec));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // from a container.
        menuActivityView = inflater.inflate(R.layout.menuactivity, null);
        // On phones the host activity's header is hidden while this menu shows; tablets keep it.
        if (!ApplicationClass.isTablet) {
            View layout_header = getActivity().findViewById(R.id.layout_header);
            if (layout_header != null)
                layout_header.setVisibility(View.GONE);
        }
        ekey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();
        Log.d("TAG", "onCreateView: MainActivity--->"+ekey);
        thm = Theme.getInstance(getActivity(), ekey);
        boolean internet = NetworkCheck
                .checkNetworkConnection(getActivity());
        boolean internetwithwifi = NetworkCheck
                .checkNetworkConnectionWithWifi(getActivity()
                        .getApplicationContext());
        String profileMemberKey = writeRegistrationData
                .checkPreferencesClientRegisterGetMemberProfileKEY(
                        getActivity(), ApplicationClass.ClientKey);
        // Leaderboard data is posted only when both network checks pass and the stored member
        // profile key is non-blank after trimming.
        if (internet && internetwithwifi && profileMemberKey != null
                && profileMemberKey.trim().length() > 0) {
            LeadershipBordRequestClass.getLeaderInstance(
                    getActivity().getApplicationContext(), ekey)
                    .postLeaderData();
        }
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

        // Image options that show noimageavailable for an empty URI or a failed load, cache in
        // memory and on disk, and decode as RGB_565 to halve memory per pixel against ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        AppRes = ApplicationResource.getInstance(getActivity());
        isPhotoActivity = false;
        grid = (GridView) menuActivityView.findViewById(R.id.menugridview);
        // Tablets show one menu entry per row; phones let the grid fit as many columns as the
        // width allows.
        if (ApplicationClass.isTablet)
            grid.setNumColumns(1);
        else
            grid.setNumColumns(GridView.AUTO_FIT);
        loadMenuBackground();
        // The adapter gets this exact list, so the menu contents come from the container activity
        // and are not copied.
        MenuInfoObjectList = mainFragmentActivity.getMenuList();
        mainFragmentActivity.setView(grid);
        grid.setAdapter(new ImageAdapter(getActivity(), MenuInfoObjectList));
        try {
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Order matters: shared static state is reset, then event key, menu name, type
                    // and position are stored in the application before MenuClickListener runs, so
                    // the opened screen can read them. Clearing isLCMClicked lets the adapter draw
                    // selection markers again.
                    initialiseVariables();
                    ((ApplicationClass) getActivity().getApplication()).setCurrentEventKey(ekey);
                    ((ApplicationClass) getActivity().getApplication()).setMenuName(MenuInfoObjectList.get(position).getMenuName());
                    ((ApplicationClass) getActivity().getApplication()).setMenuType(MenuInfoObjectList.get(position).getMenuType());
                    ((ApplicationClass) getActivity().getApplicationContext()).setMenuposition(position);
                    MainFragmentsContainerActivity.isLCMClicked = false;
                    MenuClickListener mcl = new MenuClickListener(getActivity(), MenuInfoObjectList, ekey);
                    mcl.handleMenuClicked(MenuInfoObjectList.get(position)
                            .getMenuType(), position, view);

                }

                private void initialiseVariables() {

                    MainFragmentsContainerActivity.MeModuleFragment = null;
                    ListCountSingleton._instance = null;
                    ApplicationClass.BookmarkTabPos = 0;
                    ApplicationClass.isNote = false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The subscription is set up before the counters are refreshed; later incoming messages
        // refresh the message-center count again.
        getMsgCountUpdate();
        mainFragmentActivity.setupNoticationCount();
        mainFragmentActivity.setupMessageCenterCount();
        mainFragmentActivity.updateHeader();
        // When quiz sync was flagged from the context menu the user is told to sync manually, and
        // the automatic upload check is skipped.
        if (QuizConstants.isSyncFrmContextMenu) {
            showMessage(getActivity(), "Sync quiz data through the menu.");
        } else {
            mainFragmentActivity.checkNeedOfUplaodQuiz();
        }

        return menuActivityView;
    }

    /**
     * Shows an "Alert" dialog with msg. The dialog itself is always cancelable; isCancelable only
     * controls whether the cancel button is visible and whether Yes opens the profile screen.
     */
    public void showNoEventDialog(String msg, boolean isCancelable) {

        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btn = (Button) dialog.findViewById(R.id.dialog_ok);
        btn.setText("Yes");
        btn.requestFocus();
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);

        if (isCancelable)
            btnCancel.setVisibility(View.VISIBLE);
        else
            btnCancel.setVisibility(View.GONE);

        TextView msgTitle = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        msgTitle.setVisibility(View.VISIBLE);
        msgTitle.setText("Alert");

        message.setText(msg);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Yes opens AppLeveluserRegister with argument Profile=GDProfile only for the
                // cancelable variant; otherwise Yes just dismisses.
                if (isCancelable) {

                    Fragment fragment = new AppLeveluserRegister();

                    Bundle bundle = new Bundle();
                    bundle.putString("Profile", "GDProfile");
                    fragment.setArguments(bundle);

                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the first back press (repeat count 0) so it does not leave the menu; held-key
        // repeats and all other keys go to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only when both the general and the wifi connection checks pass. It reads
     * <filesDir>/<ekey>/SurveyResponses.json and stops at the first entry whose SyncFlag is the
     * string "false", setting the application's survey sync flag and showing a message once.
     */
    public void checkNeedOfUplaodSurvey() {

        boolean isInternetPresent = NetworkCheck
                .checkNetworkConnection(getActivity()
                        .getApplicationContext());

        boolean isWifi = NetworkCheck
                .checkNetworkConnectionWithWifi(getActivity()
                        .getApplicationContext());

        if (isInternetPresent && isWifi) {
            try {

                String target = getActivity().getFilesDir() + "/" + ekey;
                File f = new File(target, "SurveyResponses.json");
                if (f.exists()) {
                    StringBuilder jsonString = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "SurveyResponses");
                    JSONArray offlineSurveyArray = null;

                    try {

                        // An empty or missing string leaves the array null; a parse error is
                        // printed and also leaves it null.
                        if (jsonString != null
                                && jsonString.toString().length() != 0) {

                            offlineSurveyArray = new JSONArray(
                                    jsonString.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With a null array this length call throws, and the outer empty catch ends
                    // the method quietly, so no message appears for empty or unparsable files.
                    if (offlineSurveyArray.length() != 0) {
                        for (int c = 0; c < offlineSurveyArray.length(); c++) {
                            JSONObject jObj = offlineSurveyArray
                                    .getJSONObject(c);
                            if (jObj.getString("SyncFlag").equals("false")) {
                                ((ApplicationClass) getActivity().getApplication())
                                        .setSurveySyncFlag(true);
                                showMessage(getActivity(), AppRes.getValue("SURVEY.NoDataTitle",
                                        "Sync survey data through the menu."));
                                return;
                            }
                        }
                    }
                }

            } catch (Exception e) {
            }
        }

    }

    /**
     * Reads the message-center status for this event and member from the database, closing it
     * right after the query. A PubNub client is built only when the client is registered and the
     * status equals 1. Any exception is swallowed, leaving pubnub1 unchanged.
     */
    public void getMsgCountUpdate() {
        try {
            String gd_member_key = writeRegistrationData
                    .checkPreferencesClientRegisterGetMemberProfileKEY(
                            getActivity(), ApplicationClass.ClientKey);

            MeetingCaddiesSQLiteQueries meetcad_obj = new MeetingCaddiesSQLiteQueries();

            int MessageCenterStatus = meetcad_obj.get_message_center_status(
                    DatabaseManager.getInstance().openDatabase(), ekey,
                    gd_member_key);

            DatabaseManager.getInstance().closeDatabase();
            if (writeRegistrationData.checkPreferencesClientRegister(
                    getActivity(), ApplicationClass.ClientKey)
                    && MessageCenterStatus == 1) {
                PNConfiguration pnConfig = new PNConfiguration();

                pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ekey));
                pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ekey));
                // Heartbeat notifications are turned off, so no heartbeat status events reach the
                // listener.
                pnConfig.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
                pubnub1 = new PubNub(pnConfig);


                subscribe(gd_member_key, pubnub1);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Subscribes to the member's own channel plus every chat group key for this event. Example:
     * member key M1 with group keys G1 and G2 gives channels [M1, G1, G2]; a null group list gives
     * [M1].
     */
    public void subscribe(String gdMemberKey, PubNub pubnub) {

        MeetingCaddiesSQLiteQueries meq = new MeetingCaddiesSQLiteQueries();
        List<String> group_keys = meq.get_chat_group_keys_list(DatabaseManager
                        .getInstance().openDatabase(), ekey,
                writeRegistrationData
                        .checkPreferencesClientRegisterGetMemberProfileKEY(
                                getActivity(), ApplicationClass.ClientKey));

        // The database is closed before any network work, so the connection is held only for the
        // group-key query.
        DatabaseManager.getInstance().closeDatabase();
        // Dropping existing subscriptions first means repeated calls on the same client end up on
        // the new channel set only.
        pubnub.unsubscribeAll();
        subListener = null;
        pubnub.addListener(new SubscribeCallback() {

            @Override
            public void status(PubNub pubnub, PNStatus status) {
            }

            @Override
            public void message(PubNub pubnub, PNMessageResult result) {

                // Callbacks arrive off the UI thread, so the count refresh is posted to the UI
                // thread, and skipped when the fragment is no longer attached and getActivity
                // returns null.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            mainFragmentActivity.setupMessageCenterCount();

                        }
                    });

            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {

            }
        });

        List<String> channelArray = new ArrayList<>();

        // The member key channel is always added first, even when there are no group keys.
        channelArray.add(gdMemberKey);
        if (group_keys != null) {
            for (String gk : group_keys) {
                channelArray.add(gk);
            }
        }
        pubnub.subscribe().channels(channelArray).execute();
    }

    /**
     * Grid adapter over the shared menu list. Item ids are the positions, and the selected state
     * comes from each MenuInfo's flag.
     */
    public class ImageAdapter extends BaseAdapter {

        private ArrayList<MenuInfo> MenuInfoList = null;

        private Context mContext;

        TrangularView mySlice = null;

        public ImageAdapter(Context c, ArrayList<MenuInfo> menuList) {
            mContext = c;
            MenuInfoList = menuList;
        }

        public int getCount() {
            return MenuInfoList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A recycled view is reused only when its tag is a ViewHolder; otherwise the row is
            // inflated and its child lookups are cached once in a new holder.
            if (convertView == null
                    || !(convertView.getTag() instanceof ViewHolder)) {

                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.menuicon, null);

                holder = new ViewHolder();

                holder.MenuIconText = (TextView) convertView
                        .findViewById(R.id.icon_text);

                holder.MenuIconImage = (ImageView) convertView
                        .findViewById(R.id.icon_image);

                holder.MenuIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                holder.TypeOfMenu = (TextView) convertView
                        .findViewById(R.id.menu_icon_type);

                holder.count = (TextView) convertView
                        .findViewById(R.id.UnreadCount);

                holder.rlImageBg = (RelativeLayout) convertView
                        .findViewById(R.id.rlImageBg);

                holder.ll_update = (RelativeLayout) convertView
                        .findViewById(R.id.ll_update);

                holder.text_selected = (TextView) convertView
                        .findViewById(R.id.text_selected);

                holder.img_selector = (LinearLayout) convertView
                        .findViewById(R.id.img_selector);

                holder.lay_circles = (RelativeLayout) convertView
                        .findViewById(R.id.lay_circles);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Badges are hidden on every bind so a recycled row never keeps a badge from an
            // earlier item.
            holder.count.setVisibility(View.GONE);
            holder.ll_update.setVisibility(View.GONE);

            // The marker is drawn only when the layout has text_selected. Even a selected item
            // shows none while isLCMClicked is true.
            if (holder.text_selected != null) {
                if (!(MainFragmentsContainerActivity.isLCMClicked)) {
                    if (MenuInfoList.get(position).isSelected()) {

                        // Old slices are removed before a new one is added, so repeated binds of a
                        // recycled row do not stack triangle views.
                        holder.img_selector.removeAllViews();
                        mySlice = new TrangularView(mContext,
                                thm.getHeaderBackColor());
                        // Color value zero is fully transparent in ARGB, so only the triangle the
                        // slice draws is visible.
                        mySlice.setBackgroundColor(00000000);
                        holder.img_selector.addView(mySlice);

                        holder.text_selected.setVisibility(View.VISIBLE);
                        holder.text_selected.setBackgroundColor(thm
                                .getHeaderBackColor());
                        holder.img_selector.setVisibility(View.VISIBLE);
                    } else {
                        holder.text_selected.setVisibility(View.INVISIBLE);
                        holder.img_selector.setVisibility(View.GONE);
                    }
                } else {
                    holder.text_selected.setVisibility(View.INVISIBLE);
                    holder.img_selector.setVisibility(View.GONE);
                }

            }

            // Menu labels always use the theme's header color.
            holder.MenuIconText.setTextColor(thm.getHeaderBackColor());
            // Shape codes: "1" rounded menu color, "2" rectangular menu color, "3" rounded
            // gradient; "0" and any other value leave the layout's own background.
            if (!thm.getMenuShape().equals("0")) {
                if (thm.getMenuShape().equals("1")) {
                    if (Build.VERSION.SDK_INT > 15) {

                        holder.rlImageBg.setBackground(thm
                                .getMenuImageColorWithRound());
                    } else
                        holder.rlImageBg.setBackgroundDrawable(thm
                                .getMenuImageColorWithRound());
                } else if (thm.getMenuShape().equals("2")) {
                    if (Build.VERSION.SDK_INT > 15) {

                        holder.rlImageBg.setBackground(thm
                                .getMenuImageColorWithRectangle());
                    } else
                        holder.rlImageBg.setBackgroundDrawable(thm
                                .getMenuImageColorWithRectangle());
                } else if (thm.getMenuShape().equals("3")) {
                    if (Build.VERSION.SDK_INT > 15) {

                        holder.rlImageBg.setBackground(thm
                                .getGradientColorWithRound());
                    } else
                        holder.rlImageBg.setBackgroundDrawable(thm
                                .getGradientColorWithRound());
                }

            }


            holder.MenuIconText.setText(MenuInfoList.get(position).getMenuName()
                    .trim());
            holder.TypeOfMenu.setText(MenuInfoList.get(position).getMenuType());

            // Icons load only when the item's icon file name passes nullCheck. The path is the app
            // files directory plus the name with backslashes turned into slashes, e.g.
            // icons\agenda.png becomes <filesDir>/icons/agenda.png; a placeholder shows until
            // Glide finishes, and load errors are printed, not thrown.
            if (NetworkCheck.nullCheck(MenuInfoList.get(position)
                    .getELM_IconFileName())) {

                try {
                    String target = getActivity().getApplicationContext().getFilesDir().toString();

                    String FileName = MenuInfoList.get(position)
                            .getELM_IconFileName();
                    FileName = FileName.replace("\\", "/");

                    Glide.with(mContext).load(target + "/" + FileName).placeholder(R.drawable.img_download_dummy).into(holder.MenuIconImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return convertView;
        }

        /**
         * Cached child views for one grid cell, stored as the row's tag so getView can skip
         * repeated findViewById calls.
         */
        class ViewHolder {

            LinearLayout img_selector;
            ImageView MenuIconImage;
            TextView MenuIconText, TypeOfMenu, count, text_selected;
            RelativeLayout rlImageBg, ll_update, lay_circles;
        }
    }

}
