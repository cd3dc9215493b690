/*
 * Shows the Sendbird users of the app so the user can pick chat partners, then opens a one-to-one
 * channel or hands the selection on to a group-creation screen. The first page of users is
 * requested in onCreateView. getResponseData appends each page, leaving out the current user, and
 * keeps requesting pages until no next token is returned. selectUsers, the adapter's callback,
 * keeps userIds and userSet in step with the checkboxes and updates the activity's header button.
 * That button calls onUserSelectComplete. callAddGroupDig and callCreateGroup build a named group
 * with an optional cover image, taken from the camera or the gallery and recorded by
 * onActivityResult.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.customFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.AppUtils;
import com.pelnemex.eventapp.sendbird.consts.ProgressView;
import com.pelnemex.eventapp.sendbird.consts.ShowProgressBar;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.GetSendbirdUsersList;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.sendbird.uikit.log.Logger;
import com.sendbird.uikit.model.DialogListItem;
import com.sendbird.uikit.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as the adapter's selection listener through selectUsers and as the network task's listener
 * through getResponseData, so both the list data and the selections flow back into this fragment.
 */
public class CustomSearchUserCreateChannelFragment extends BaseFragment implements AdapterSendBirdCustomUserList.SelectSendBirdUser, SendbirdResultInterface {
    private String TAG = CustomSearchUserCreateChannelFragment.class.getSimpleName();

    private Theme app_theme = null;
    private Context mContext;
    /**
     * Event key read from the host activity's chat bundle in onCreate; every channel created here
     * stores it as the "EventKey" property of a JSON custom type.
     */
    private String evtkey = null;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private CardView mCardSearch;
    private AppCompatAutoCompleteTextView mEditSearchItem;
    private ImageView mIvClear;

    /**
     * Cached root view: onCreateView inflates and loads users only while this is null, so a return
     * to the fragment reuses the existing list instead of fetching it again.
     */
    private View view;
    /**
     * Holds the users of every page received so far; it is the adapter's full source list and is
     * restored whenever the search text is cleared.
     */
    private ArrayList<SenbirdUsersListModel.Users> resultEntityArrayList = new ArrayList<>();
    private AdapterSendBirdCustomUserList adapter_sendBirdCustomUserList;
    private TextView txtCreateGroup;
    /**
     * Selected user ids in click order; its size drives the button label and decides between a
     * direct chat and the group screen.
     */
    private ArrayList<String> userIds = new ArrayList<>();
    private ArrayList<User> operators = new ArrayList<>();
    /**
     * Passed to the adapter in initView, so the adapter sees the same set of selected ids that
     * selectUsers updates.
     */
    private HashSet<String> userSet = new HashSet<>();

    /**
     * Sent as the limit query parameter of every page request.
     */
    private final int pageSize = 99;
    /**
     * Next-page token from the latest response; an empty value ends the chain of page requests.
     */
    private String apiTokenNext = "";

    private AlertDialog callAddGroupDialog;
    private TextInputEditText mEdtGroupName;
    private AppCompatButton mBtnCancelGroup, mBtnAddGroup;

    private CardView mCardIvProfileUpdate;
    private ImageView mIvProfileUpdate;
    /**
     * mediaUriTess holds the file URI of a pending camera capture and is copied into mediaUri only
     * when that capture returns RESULT_OK.
     */
    private Uri mediaUri, mediaUriTess;
    private int profileImgPick = 110;
    /**
     * File picked from the gallery; the camera and gallery results each clear the other's field,
     * and callCreateGroup prefers this one when both are set.
     */
    private File fileProfile;
    private int permissionreq = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the context is not a MainFragmentsContainerActivity or the bundle is missing, the
        // exception is only printed and evtkey stays null.
        try {
            mContext = getContext();
            app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());

            Bundle intent_extras = ((MainFragmentsContainerActivity) mContext).getSendbirdChatBundle();
            evtkey = intent_extras.getString("ekey");

            Log.d(TAG, "onCreateView: evtkey--->" + evtkey);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            // Hides the activity's menu, home and group-info buttons while this screen is shown;
            // if any of them is absent the exception is caught and printed.
            ImageButton mBtnToMenuLanding = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
            ImageButton home = (ImageButton) getActivity().findViewById(R.id.home);

            mBtnToMenuLanding.setVisibility(View.GONE);
            home.setVisibility(View.GONE);

            ImageView btnGroupInfo = (ImageView) getActivity().findViewById(R.id.btnGroupInfo);
            btnGroupInfo.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, header setup and the first user request all happen only on the first call,
        // because the view is kept in a field.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_custom_search_user_create_channel, container, false);

            initView(view);

            // The create button belongs to the activity's header, not to this fragment's layout,
            // which is why onResume and onDestroy toggle its visibility.
            txtCreateGroup = getActivity().findViewById(R.id.txtCreateGroup);
            try {
                txtCreateGroup.setText(getResources().getString(R.string.text_header_create_button));
                txtCreateGroup.setTextColor(Color.parseColor(app_theme.getHeaderForeColorStr()));
                txtCreateGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With nothing selected an alert is shown; with at least one id,
                        // onUserSelectComplete picks the one-to-one or the group path.
                        if (!userIds.isEmpty() && userIds.size() > 0) {
                            onUserSelectComplete(mContext, userIds);
                        } else {
                            AppAlert.showDialog(mContext, "Alert", "Please select users.", app_theme.getHeaderBackColor());
                        }
                    }
                });

                MainFragmentsContainerActivity.mActivity.setHeaderLabel(getResources().getString(R.string.sb_text_header_create_channel));

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The first page request carries only the limit; later pages add the token in
            // getResponseData.
            String url = "https://api-" + ApplicationClass.SENDBIRD_APP_ID + ".sendbird.com/v3/users?limit=" + pageSize;

            // The adapter is emptied and a progress view shown before loading; the progress view
            // is dismissed in getResponseData once a page arrives without a next token.
            adapter_sendBirdCustomUserList.getList().clear();
            ProgressView.show(mContext, true);

            callAPI(url, false);
        }
        return view;
    }

    /**
     * Finds the views, sets up the vertical list and search listeners, and creates the adapter
     * over the shared user list and selection set.
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.RecyclerView);
        mCardSearch = view.findViewById(R.id.cardSearch);
        mEditSearchItem = view.findViewById(R.id.editSearchItem);
        mIvClear = view.findViewById(R.id.ivClear);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mEditSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters only when the trimmed query is non-blank and users have loaded;
                // otherwise the full list comes back, so typing only spaces shows every user.
                if (!TextUtils.isEmpty(s.toString().trim()) && resultEntityArrayList != null && resultEntityArrayList.size() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                    adapter_sendBirdCustomUserList.getFilter().filter(s.toString().trim());
                } else {
                    mIvClear.setVisibility(View.GONE);
                    adapter_sendBirdCustomUserList.setList(resultEntityArrayList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The Done key closes the keyboard and consumes the event; other editor actions are left
        // to default handling.
        mEditSearchItem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.closeKeyBoard(mContext, mEditSearchItem);
                    return true;
                }
                return false;
            }
        });

        // Clearing closes the keyboard, empties the query and restores the full list directly,
        // without waiting for the text watcher.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.closeKeyBoard(mContext, mIvClear);
                mEditSearchItem.setText("");
                mIvClear.setVisibility(View.GONE);
                adapter_sendBirdCustomUserList.setList(resultEntityArrayList);
            }
        });

        // The adapter gets the same list and set objects this fragment mutates, so later setList
        // calls refresh it from that list.
        adapter_sendBirdCustomUserList = new AdapterSendBirdCustomUserList(getContext(), resultEntityArrayList, userSet, this);
        mRecyclerView.setAdapter(adapter_sendBirdCustomUserList);
    }

    /**
     * Each call starts a new GetSendbirdUsersList task for the given URL; its result returns
     * asynchronously through getResponseData on this fragment.
     */
    private void callAPI(String url, boolean enablePaging) {
        Log.d(TAG, "callAPI: callAPI: url--->" + url);
        GetSendbirdUsersList getSendbirdUsersList = new GetSendbirdUsersList(mContext, url, this);
        getSendbirdUsersList.execute();
    }

    @Override
    public void getResponseData(String response_data) {
        // An empty response is skipped completely, so neither the list nor the progress view
        // changes for it.
        if (!TextUtils.isEmpty(response_data)) {
            SenbirdUsersListModel senbirdUsersListModel = new Gson().fromJson(response_data, SenbirdUsersListModel.class);

            if (senbirdUsersListModel.getUsers().size() > 0) {
                for (SenbirdUsersListModel.Users users : senbirdUsersListModel.getUsers()) {
                    // The signed-in user is left out by a case-insensitive id comparison, so a
                    // user cannot select themselves.
                    if (!users.getUser_id().equalsIgnoreCase(SendBird.getCurrentUser().getUserId())) {
                        resultEntityArrayList.add(users);
                    }
                }

            }

            // Pages are fetched one after another: with 150 other users, the first response brings
            // 99 and a token, so a second request is made; that one brings 51 and an empty token,
            // so the progress view is dismissed.
            apiTokenNext = senbirdUsersListModel.getNext();
            if (!TextUtils.isEmpty(apiTokenNext)) {
                String url = "https://api-" + ApplicationClass.SENDBIRD_APP_ID + ".sendbird.com/v3/users/?token=" + apiTokenNext + "&limit=" + pageSize;
                callAPI(url, false);
            } else {
                ProgressView.dismiss();
            }

            // The request for the next page is sent before the adapter is refreshed, so every page
            // shows up as soon as it is parsed; the search card and create button appear once at
            // least one user has been received.
            if (resultEntityArrayList != null && !resultEntityArrayList.isEmpty() && resultEntityArrayList.size() > 0) {
                txtCreateGroup.setVisibility(View.VISIBLE);
                mCardSearch.setVisibility(View.VISIBLE);
                adapter_sendBirdCustomUserList.setList(resultEntityArrayList);
            }
        }
    }

    /**
     * The position is used as an index into the full accumulated list to store the checked state
     * on that user.
     */
    @Override
    public void selectUsers(int position, boolean isChecked, SenbirdUsersListModel.Users model) {
        Log.d(TAG, "selectUsers: position--->" + position);
        Log.d(TAG, "selectUsers: isChecked--->" + isChecked);

        resultEntityArrayList.get(position).setChecked(isChecked);

        // Ids are added on check and removed on uncheck, keeping the list in step with the
        // checkboxes.
        if (isChecked) {
            userIds.add(model.getUser_id());
        } else {
            userIds.remove(model.getUser_id());
        }

        // The create button is enabled only while at least one user is selected.
        if (userIds.size() > 0) {
            txtCreateGroup.setEnabled(true);
        } else {
            txtCreateGroup.setEnabled(false);
        }

        try {
            // The label carries the count: three selected gives "3 " followed by the create text,
            // none gives just the create text.
            int length = userIds.size();
            String strText = getString(R.string.sb_text_button_create);
            txtCreateGroup.setText(length > 0 ? length + " " + strText : strText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The set is updated alongside userIds: the id is added when checked and not yet present,
        // and removed in every other case.
        if (isChecked && !userSet.contains(model.getUser_id())) {
            userSet.add(model.getUser_id());
        } else {
            userSet.remove(model.getUser_id());
        }
    }

    /**
     * More than one selected id opens CustomCreateChannelsFragment with the ids in its arguments;
     * exactly one id creates a distinct one-to-one channel directly.
     */
    private void onUserSelectComplete(Context context, ArrayList<String> userIds) {

        Log.d(TAG, "onUserSelectComplete: userIds--->" + this.userIds);
        Log.d(TAG, "onUserSelectComplete: userSet--->" + this.userSet);
        if (this.userIds.size() > 1) {

            Fragment create_groupFragment = new CustomCreateChannelsFragment();
            Bundle arguments = new Bundle();
            arguments.putStringArrayList("userIds", userIds);
            create_groupFragment.setArguments(arguments);

            mainFragmentActivity.pushFragments(create_groupFragment, false, true, false);

        } else {
            callCreateChat(context, this.userIds, true);
        }
    }

    /**
     * Creates a channel with the given members, the current user as sole operator, the distinct
     * flag and the event-key custom type, then opens it on success or shows an error alert on
     * failure.
     */
    private void callCreateChat(Context context, ArrayList<String> userIds, boolean distinct) {

        JsonObject jsonCustomType = new JsonObject();
        jsonCustomType.addProperty("EventKey", evtkey);
        GroupChannelParams params = new GroupChannelParams();
        // The operators field is reused between calls, so it is cleared first to leave only the
        // current user.
        operators.clear();
        operators.add(SendBird.getCurrentUser());
        params.addUserIds(userIds);
        params.setOperators(operators);
        // With distinct set to true, Sendbird returns an existing channel with the same members
        // instead of creating a second one.
        params.setDistinct(distinct);
// Set custom type to the group channel params
        params.setCustomType(jsonCustomType.toString());

        Log.d(TAG, "callCreateChat: params--->" + params);

        GroupChannel.createChannel(params, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    AppAlert.showDialog(mContext, "Error", mContext.getResources().getString(R.string.something_went_wrong), app_theme.getHeaderBackColor());
                    e.printStackTrace();
                    return;
                }
                showCustomChannelActivity(groupChannel.getUrl());
            }
        });
    }

    /**
     * Builds a bottom-up animated dialog that asks for a group name and an optional cover image;
     * Add creates the group only when the trimmed name is non-empty.
     */
    public void callAddGroupDig(Context context, List<String> userIdList, boolean distinct) {

        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.dialog_box_create_group, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(view);

        callAddGroupDialog = alertDialogBuilder.create();

        // A transparent window background lets the layout's own shape show, and the window
        // animation makes the dialog slide in from the bottom.
        Window dialogWindow = callAddGroupDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wmlp = dialogWindow.getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation_Bottom_Up;

        callAddGroupDialog.setCancelable(true);

        mEdtGroupName = view.findViewById(R.id.edtGroupName);

        mBtnCancelGroup = view.findViewById(R.id.btnCancelGroup);
        mBtnAddGroup = view.findViewById(R.id.btnAddGroup);

        mCardIvProfileUpdate = view.findViewById(R.id.cardIvProfileUpdate);
        mIvProfileUpdate = view.findViewById(R.id.ivProfileUpdate);

        mBtnCancelGroup.setBackground(app_theme.setRectangleWithCornerWithStroke("#FFFFFF", "#dcdcdc", 10, 10, 10, 10));
        mBtnAddGroup.setBackground(app_theme.setRectangleWithCornerWithStroke("#FFFFFF", "#dcdcdc", 10, 10, 10, 10));

        mBtnCancelGroup.setTextColor(context.getColor(R.color.Poll_Red));
        mBtnAddGroup.setTextColor(app_theme.getHeaderBackColor());

        mCardIvProfileUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image card checks camera and storage permissions before offering
                // camera or gallery.
                checkAppPermissions(mContext); // open camera or gallery
            }
        });

        mBtnCancelGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAddGroupDialog.dismiss();
            }
        });

        mBtnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank or whitespace-only name shows an error on the field and keeps the dialog
                // open.
                if (!TextUtils.isEmpty(mEdtGroupName.getText().toString().trim())) {
                    callCreateGroup(context, userIdList, distinct, mEdtGroupName.getText().toString().trim());
                } else {
                    mEdtGroupName.setError("Please Enter Group Name...!");
                }
            }
        });

        callAddGroupDialog.show();
    }

    /**
     * Closes the dialog and shows a progress bar that is hidden at the start of the create
     * callback, before either the error or the success handling.
     */
    private void callCreateGroup(Context context, List<String> userIdList, boolean distinct, String groupName) {

        callAddGroupDialog.dismiss();

        Log.d(TAG, "callCreateGroup: groupName---->" + groupName);
        Log.d(TAG, "callCreateGroup: distinct---->" + distinct);
        ShowProgressBar.showProgressBar(context, true);
        // The cover file is chosen in order: the camera URI's path first, then the gallery file
        // overrides it when set; with neither set, no cover image is added.
        File uploadFile = null;
        if (mediaUri != null) {
            uploadFile = new File(mediaUri.getPath());
        }

        if (fileProfile != null) {
            uploadFile = fileProfile.getAbsoluteFile();
        }

        Log.d(TAG, "callCreateGroup: mediaUri---->" + mediaUri);
        Log.d(TAG, "callCreateGroup: uploadFile---->" + uploadFile);

        operators.clear();
        operators.add(SendBird.getCurrentUser());
        GroupChannelParams params = new GroupChannelParams();

        JsonObject jsonCustomType = new JsonObject();
        jsonCustomType.addProperty("EventKey", evtkey);

        // Params mirror callCreateChat, plus the group name and, when present, the cover image
        // file.
        params.addUserIds(userIdList);
        params.setName(groupName);
        params.setDistinct(distinct);
// Set custom type to the group channel params
        params.setCustomType(jsonCustomType.toString());
        params.setOperators(operators);
        if (uploadFile != null) {
            params.setCoverImage(uploadFile);
        }

        Log.d("TAG", "loadOnResume: params--->" + params);

        GroupChannel.createChannel(params, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                ShowProgressBar.showProgressBar(context, false);
                if (e != null) {
                    AppAlert.showDialog(mContext, "Error", mContext.getResources().getString(R.string.something_went_wrong), app_theme.getHeaderBackColor());
                    e.printStackTrace();
                    return;
                }
                showCustomChannelActivity(groupChannel.getUrl());
            }
        });
    }

    /**
     * Pops this fragment, then opens the chat fragment for the new channel's URL; the theme colour
     * is only logged.
     */
    private void showCustomChannelActivity(String channelurl) {

        try {

            int ColorInt = Theme.getInstance(getContext(), ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey()).getHeaderBackColor();
            Log.d(TAG, "onCreateView: ColorInt--->" + ColorInt);
            mainFragmentActivity.popFragments();
            ConstCallChannelFragments.showCustomChatChannelFragment(mContext, channelurl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On Android M and later both storage read and write permissions must be granted before the
     * gallery opens; otherwise permissions are requested instead.
     */
    private void openImagePicker(int val) {
        Log.d(TAG, "openImagePicker: Peprprprprppr--->" + permissionGranted());
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                try {
                    startActivityForResult(photoPickerIntent, val);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                allowPermissionForFile();
            }
        } else {
            try {
                startActivityForResult(photoPickerIntent, val);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void allowPermissionForFile() {
        // From Android Q only read permission is requested, under code 143; older versions ask for
        // write and read under code 1, whose result opens the media dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 143);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        }
    }

    private boolean permissionGranted() {
        // True below Lollipop or when read storage permission is granted; its result is only
        // logged in openImagePicker.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    //Proper check for the camera and read writer permission

    private void checkAppPermissions(Context context) {
        // On Android M and later the dialog opens only with camera and read storage granted;
        // otherwise both are requested under code 1, and onRequestPermissionsResult reopens the
        // dialog when both are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

                showMediaSelectDialogs(context);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }

        } else {

            showMediaSelectDialogs(context);
        }

    }


    private void showMediaSelectDialogs(Context context) {

        // The dialog is built only while the fragment is attached, since it needs string resources
        // and a fragment manager.
        if (getContext() != null && getFragmentManager() != null) {

            final DialogListItem[] items = {
                    new DialogListItem(R.string.sb_text_channel_settings_change_channel_image_camera),
                    new DialogListItem(R.string.sb_text_channel_settings_change_channel_image_gallery)
            };

            DialogUtils.buildItems(
                    getString(R.string.sb_text_channel_settings_change_channel_image),
                    (int) getResources().getDimension(R.dimen.sb_dialog_width_280),
                    items, (dialog, position, item) -> {
                        try {
                            // Sendbird's automatic background detection is turned off before
                            // leaving for the camera or gallery, so the app going to the
                            // background there is not treated as the user leaving.
                            SendBird.setAutoBackgroundDetection(false);
                            // The selected item is matched by its string resource id to pick
                            // camera or gallery.
                            if (item == R.string.sb_text_channel_settings_change_channel_image_camera) {

                                takeCamera();

                            } else if (item == R.string.sb_text_channel_settings_change_channel_image_gallery) {

                                pickImage();

                            }
                        } catch (Exception e) {
                            // A failure to launch either picker is logged and reported with an
                            // alert instead of crashing.
                            Logger.e(e);
                            AppAlert.callAlert(context, context.getResources().getString(R.string.sb_text_error_open_camera));
                        }
                    }).showSingle(getFragmentManager());


        }
    }

    //Take the photo with camera

    private void takeCamera() {
        // The capture is written to the URI from setImageUri, which also records that file's path
        // in mediaUriTess; the result comes back under code 2001.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());

        startActivityForResult(intent, 2001);
    }

    private Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".png");
        // The plain file URI is kept for loading the image afterwards, while the camera app
        // receives a FileProvider content URI for the same file, named "image", a millisecond
        // timestamp and ".png".
        mediaUriTess = Uri.fromFile(file);
        Log.d("imgURi--->", "mediaUri-->" + file.getAbsolutePath());
        // The authority is the package name plus ".provider_paths", so it has to match the
        // provider declared for this app.
        return FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider_paths", file);
    }

    //Pick the image with gallery

    private void pickImage() {
        // Opens the gallery; the chosen image's content URI returns under code 2002.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2002);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        try {

            // For code 1 or 2 the media dialog opens only when the first two results are granted;
            // other codes, such as 143, get no handling here, and exceptions are caught and
            // printed.
            if (requestCode == 1) {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                        showMediaSelectDialogs(mContext);


                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            } else if (requestCode == 2) {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                        showMediaSelectDialogs(mContext);

                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:requestCode0----->" + requestCode);
        Log.d(TAG, "onActivityResult:resultCode----->" + resultCode);
        Log.d(TAG, "onActivityResult:data----->" + data);
        // Cancelled or failed results are ignored, so any earlier picked image stays selected.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 2001) {

                // A camera result clears the gallery file so that callCreateGroup uses the
                // captured image, then shows it circle-cropped.
                fileProfile = null;
                mediaUri = mediaUriTess;

                Glide.with(this).load(mediaUri.getPath())
                        .apply(new RequestOptions().placeholder(R.drawable.grey_gallery).error(R.drawable.grey_gallery).circleCrop()).into(mIvProfileUpdate);


            } else if (requestCode == 2002) {
                if (data != null) {

                    // A gallery result clears the camera URI and resolves the content URI to a
                    // file path through getRealPathFromURI before showing it.
                    mediaUri = null;
                    Uri selectedImg = data.getData();


                    fileProfile = new File(getRealPathFromURI(selectedImg));

                    Log.d(TAG, "onActivityResult: fileProfile-->" + fileProfile.getAbsolutePath());

                    Glide.with(this).load(fileProfile.getAbsoluteFile())
                            .apply(new RequestOptions().placeholder(R.drawable.grey_gallery).error(R.drawable.grey_gallery).circleCrop()).into(mIvProfileUpdate);
                }


            } else {
                // Any other OK request code reloads the preview from the current mediaUri.
                Log.d(TAG, "onActivityResult:mediaUri--->" + mediaUri.getPath());
                Glide.with(this).load(mediaUri.getPath())
                        .apply(new RequestOptions().placeholder(R.drawable.grey_gallery).error(R.drawable.grey_gallery).circleCrop()).into(mIvProfileUpdate);
            }


        }

    }

    /**
     * Reads the DATA column of the first row. When the resolver returns no cursor, or no DATA
     * value is found, the URI's own path is used.
     */
    private String getRealPathFromURI(Uri contentUri) {
        // The cursor is closed before returning on the path where a cursor was returned.
        Cursor cursor = mContext.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
            cursor.close();
            return path != null ? path : contentUri.getPath();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the activity-owned create button again when the fragment comes back into view.
        txtCreateGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the activity-owned create button so it does not remain on later screens once this
        // fragment is destroyed.
        txtCreateGroup.setVisibility(View.GONE);
    }
}
