/*
 * Adapts the Sendbird UIKit channel settings screen to a host activity whose header is shared
 * across fragments. When the view is created it hides some header buttons and turns the header's
 * text label into an edit action. That action opens a bottom sheet for renaming the channel or
 * changing its cover image. An image change runs a runtime permission check, then a
 * camera-or-gallery chooser, then startActivityForResult. onActivityResult turns the returned Uri
 * into a File on a background task and passes the resulting GroupChannelParams to the superclass's
 * updateGroupChannel. onDrawPage tints icons with the event theme and shows the leave row only
 * when the channel in ApplicationClass.groupChannelURL does not have exactly two members.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.uikit.consts.DialogEditTextParams;
import com.sendbird.uikit.fragments.ChannelSettingsFragment;
import com.sendbird.uikit.interfaces.OnEditTextResultListener;
import com.sendbird.uikit.interfaces.OnMenuItemClickListener;
import com.sendbird.uikit.log.Logger;
import com.sendbird.uikit.model.DialogListItem;
import com.sendbird.uikit.tasks.JobResultTask;
import com.sendbird.uikit.tasks.TaskQueue;
import com.sendbird.uikit.utils.ContextUtils;
import com.sendbird.uikit.utils.DialogUtils;
import com.sendbird.uikit.utils.FileUtils;
import com.sendbird.uikit.utils.IntentUtils;
import com.sendbird.uikit.utils.TextUtils;
import com.sendbird.uikit.widgets.ChannelSettingsView;

import java.io.File;

public class CustomChannelSettingsFragment extends ChannelSettingsFragment implements OnMenuItemClickListener<ChannelSettingsView.ChannelSettingMenu, GroupChannel> {

    private String TAG = CustomChannelSettingsFragment.class.getSimpleName();
    /**
     * Captured in onCreate and later used inside dialog callbacks and the background file task, so
     * those paths rely on onCreate having run first.
     */
    private Context mContext;

    private Theme app_theme = null;

    /**
     * Appending the creation time in milliseconds gives each instance its own id; the
     * LEAVE_CHANNEL branch removes the handler under this id.
     */
    private final String CHANNEL_HANDLER_ID = "CHANNEL_HANDLER_GROUP_CHANNEL_SETTINGS" + System.currentTimeMillis();

    CountlyAnalyticsSingleton countlyAnalytics = null;

    /**
     * Shared between takeCamera, which sets it before launching the camera, and onActivityResult,
     * which may replace it with the gallery result before the background task reads it.
     */
    private Uri mediaUri;

    /**
     * Belongs to the activity's header, not to this fragment's layout, so it is shown in
     * onCreateView and hidden again in onDestroy.
     */
    private TextView txtCreateGroup;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // The theme is looked up per event, keyed by the application's current event key.
        app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());
        countlyAnalytics=CountlyAnalyticsSingleton.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The header title is set on the activity through its static instance before the
        // superclass builds the fragment's own view.
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(getResources().getString(R.string.sb_text_header_channel_settings));
        // If any header view is missing, the exception is printed and the remaining header steps
        // are skipped, but the settings view is still created below.
        try{
            ImageButton closeButton = getActivity().findViewById(R.id.btnToMenuLanding);
            ImageButton mainMenu = getActivity().findViewById(R.id.home);
            closeButton.setVisibility(View.GONE);
            mainMenu.setVisibility(View.GONE);

            ImageView img_GroupInfo = getActivity().findViewById(R.id.btnGroupInfo);
            img_GroupInfo.setVisibility(View.GONE);

            txtCreateGroup = getActivity().findViewById(R.id.txtCreateGroup);
            txtCreateGroup.setVisibility(View.VISIBLE);
            txtCreateGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateGroupChannelCustome(mContext);
                }
            });

            // A separate try means a bad theme color string only loses the label text and color;
            // the visibility and click changes above stay applied.
            try{
                txtCreateGroup.setText(getResources().getString(R.string.lbl_edit));
                txtCreateGroup.setTextColor(Color.parseColor(app_theme.getHeaderForeColorStr()));
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds a two-item bottom sheet and returns without showing anything when the fragment is
     * detached.
     */
    private void updateGroupChannelCustome(Context context) {
        DialogListItem[] items = new DialogListItem[]{
                new DialogListItem(R.string.sb_text_channel_settings_change_channel_name),
                new DialogListItem(R.string.sb_text_channel_settings_change_channel_image),
        };


        if (getContext() == null || getFragmentManager() == null) {
            return;
        }
        // The callback compares itemText with string resource ids, so the order of items does not
        // matter and position is ignored.
        DialogUtils.buildItemsBottom(items, (dialog, position, itemText) -> {
            if (itemText == R.string.sb_text_channel_settings_change_channel_name) {
                // Checked again because the user can pick an item after the fragment has been
                // detached.
                if (getContext() == null || getFragmentManager() == null) {
                    return;
                }
                Logger.dev("change channel name");
                OnEditTextResultListener listener = editText -> {

                    // The typed name goes straight to the superclass update; only the name is set,
                    // so the cover image is left as it is.
                    updateGroupChannel(new GroupChannelParams().setName(editText));
                };
                DialogEditTextParams editTextParams =
                        new DialogEditTextParams(getString(R.string.sb_text_channel_settings_change_channel_name_hint));
                editTextParams.setEnableSingleLine(true);

                DialogUtils.buildEditText(getString(R.string.sb_text_channel_settings_change_channel_name),
                        (int) getResources().getDimension(R.dimen.sb_dialog_width_280), editTextParams,
                        listener,
                        getString(R.string.sb_text_button_save), null, getString(R.string.sb_text_button_cancel), null)
                        .showSingle(getFragmentManager());

            } else if (itemText == R.string.sb_text_channel_settings_change_channel_image) {
                Logger.dev("change channel image");

                // The context passed in is the mContext field, supplied by the header click
                // listener.
                checkAppPermissions(context);

            }

        }).showSingle(getFragmentManager());
    }



    /////////////////////////////////////////Handling Permissions//////////////////////////////
    private void checkAppPermissions(Context mContext){
        // From API 23 on, camera and storage access need runtime grants; on older versions they
        // are granted at install time, so the chooser opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showMediaSelectDialogs(mContext);
            } else {

                // Request code 1 matches case 1 in onRequestPermissionsResult, and the array order
                // puts CAMERA at result index 0 and storage at index 1.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},1);
            }
        } else
            showMediaSelectDialogs(mContext);
    }

    private void showMediaSelectDialogs(Context mContext){
        if (getContext() == null || getFragmentManager() == null) {
            return;
        }

        final DialogListItem[] items = new DialogListItem[]{
                new DialogListItem(R.string.sb_text_channel_settings_change_channel_image_camera),
                new DialogListItem(R.string.sb_text_channel_settings_change_channel_image_gallery)
        };


        DialogUtils.buildItems(getString(R.string.sb_text_channel_settings_change_channel_image),
                (int) getResources().getDimension(R.dimen.sb_dialog_width_280),
                items,
                (dialog, position, itemText) -> {

                    // Auto background detection is switched back on in onActivityResult. Any
                    // exception while launching is logged and shown as the open-camera error
                    // toast.
                    try {
                        // Prevent from backgrounding by taking photo.
                        SendBird.setAutoBackgroundDetection(false);

                        if (itemText == R.string.sb_text_channel_settings_change_channel_image_camera) {
                            takeCamera();
                        } else if (itemText == R.string.sb_text_channel_settings_change_channel_image_gallery) {
                            pickImage();
                        }
                    } catch (Exception e) {
                        Logger.e(e);
                        toastError(R.string.sb_text_error_open_camera);
                    }
                }).showSingle(getFragmentManager());
    }

    private void takeCamera() {
        // The Uri is created before launch so the camera app writes the photo there;
        // onActivityResult later reads the same field.
        mediaUri = FileUtils.createPictureImageUri(getContext());
        Intent cameraIntent = IntentUtils.getCameraIntent(getContext(), mediaUri);
        if (IntentUtils.hasIntent(getContext(), cameraIntent)) {
            // When no app resolves the camera intent, nothing is launched and no result comes
            // back.
            startActivityForResult(cameraIntent, 2001);
        }
    }

    private void pickImage() {
        Intent galleryIntent = IntentUtils.getGalleryIntent();
        // Unlike the camera, the gallery returns the picked Uri in the result intent under request
        // code 2002.
        startActivityForResult(galleryIntent, 2002);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        try{
            // In both cases the chooser opens only when index 0 and index 1 are both granted;
            // otherwise the superclass handles the result. Index 1 expects two answers, and an
            // out-of-range read is caught and printed by the surrounding try.
            switch (requestCode) {
                case 1:{
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            showMediaSelectDialogs(mContext);
                            return;
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                            break;
                        }
                    }else{
                        break;
                    }
                }

                case 2:{
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            showMediaSelectDialogs(mContext);
                            return;
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }else{
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass gets the result first, before this class acts on it.
        super.onActivityResult(requestCode, resultCode, data);

        // Re-enable background detection after returning from the camera or gallery.
        SendBird.setAutoBackgroundDetection(true);

        // A cancelled or failed camera or gallery launch stops here, so no update is attempted.
        if (resultCode != Activity.RESULT_OK) return;

        // For 2002 the picked content Uri replaces mediaUri; for 2001 or any other code the Uri
        // stored by takeCamera is used unchanged.
        if (requestCode == 2002 && data != null)
            mediaUri = data.getData();

        // The Uri-to-file conversion runs off the UI thread, and its result or exception is
        // delivered back on the UI thread.
        TaskQueue.addTask(new JobResultTask<File>() {
            @Override
            public File call() {
                return FileUtils.uriToFile(mContext.getApplicationContext(), mediaUri);
            }

            @Override
            public void onResultForUiThread(File result, SendBirdException e) {
                // A conversion failure is only logged as a warning; the user sees no toast and the
                // channel is not changed.
                if (e != null) {
                    Logger.w(e);
                    return;
                }

                // Only the cover image is set, so the channel name stays as it is; the success
                // toast appears before the upload call is made.
                GroupChannelParams groupChannelParams = new GroupChannelParams().setCoverImage(result);
                toastSuccess(R.string.sb_text_toast_success_start_upload_file);
                updateGroupChannel(groupChannelParams);
            }
        });
    }

    @Override
    public void toastSuccess(int resId) {
        // Routes success toasts through ContextUtils with the fragment's current context.
        ContextUtils.toastSuccess(getContext(), resId);
    }

    @Override
    protected void onDrawPage() {
        // The superclass draws the page first, so the icon views exist before they are looked up
        // and tinted with the header background color.
        super.onDrawPage();

        try {

            ImageView ivModeration = getActivity().findViewById(R.id.ivModerationIcon);
            ImageView ivNotiIcon = getActivity().findViewById(R.id.ivNotiIcon);
            ImageView ivMembersIcon = getActivity().findViewById(R.id.ivMembersIcon);

            ivModeration.setColorFilter(app_theme.getHeaderBackColor());
            ivNotiIcon.setColorFilter(app_theme.getHeaderBackColor());
            ivMembersIcon.setColorFilter(app_theme.getHeaderBackColor());

            final ConstraintLayout leaveItem = getActivity().findViewById(R.id.leaveItem);

            Log.d(TAG, "onDrawPage: groupChannelURL--->" + ApplicationClass.groupChannelURL);

            // The member count is fetched only when a channel URL is stored; otherwise the leave
            // row keeps its default visibility.
            if (!TextUtils.isEmpty(ApplicationClass.groupChannelURL)) {
                GroupChannel.getChannel(ApplicationClass.groupChannelURL, new GroupChannel.GroupChannelGetHandler() {
                    @Override
                    public void onResult(GroupChannel group, SendBirdException e) {

                        // On a fetch error the callback returns and the leave row stays as drawn.
                        if (e != null) {
                            // Error!
                            return;
                        }

                        Log.d(TAG, "onResult: Sizseeeee---->" + group.getMemberCount());

                        // Only a count of exactly two hides the leave row: 2 members gives GONE,
                        // while 1 or 3 gives VISIBLE.
                        if (group.getMemberCount() == 2) {
                            leaveItem.setVisibility(View.GONE);
                        } else {
                            leaveItem.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onBeforeUpdateGroupChannel(GroupChannelParams params) {
        // Passes the params to the superclass unchanged.
        super.onBeforeUpdateGroupChannel(params);

    }

    @Override
    protected void updateGroupChannel(GroupChannelParams params) {
        // Both the rename dialog and the image result reach the superclass update through this
        // override.
        super.updateGroupChannel(params);
    }

    @Override
    protected void setOnMenuItemClickListener(OnMenuItemClickListener<ChannelSettingsView.ChannelSettingMenu, GroupChannel> listener) {
        // The listener passed in is ignored and this fragment is registered instead, so
        // onMenuItemClicked handles every menu tap.
        super.setOnMenuItemClickListener(CustomChannelSettingsFragment.this);
    }

    /**
     * Returns true when the tap is consumed, including when there is no activity and nothing is
     * done; returns false for any item not listed.
     */
    @Override
    public boolean onMenuItemClicked(@NonNull View view, @NonNull ChannelSettingsView.ChannelSettingMenu menuItem, @NonNull GroupChannel leaveChannelGroup) {
        if (getActivity() == null) {
            return true;
        }
        switch (menuItem) {
            case MODERATIONS:
                ConstCallChannelFragments.showCustomModerations(mContext, leaveChannelGroup);
                return true;

            case MEMBERS:
                ConstCallChannelFragments.openCustomMembers(mContext, leaveChannelGroup);
                return true;

            case LEAVE_CHANNEL:
                // No leave request is made here. The handler is removed, the flag and channel are
                // stored on the host activity, and popMultipleFragment is called with 2.
                SendBird.removeChannelHandler(CHANNEL_HANDLER_ID);
                MainFragmentsContainerActivity.mActivity.leaveChannel = true;
                MainFragmentsContainerActivity.mActivity.leaveChannelGroup = leaveChannelGroup;

                MainFragmentsContainerActivity.mActivity.popMultipleFragment(2);
                return true;
        }

        return false;
    }


    /**
     * Does nothing for a null channel. Otherwise it shows a progress bar and asks Sendbird to
     * leave the channel.
     */
    public void leaveChannels(Context context, GroupChannel leaveGroupChannel) {
        if (leaveGroupChannel != null) {

            AppAlert.showProgressBar(context, true);

            leaveGroupChannel.leave(e -> {
                // The progress bar is hidden before the result is checked, so it is dismissed on
                // both success and error. An error is logged and shown as a toast, while success
                // calls popMultipleFragment with 2.
                AppAlert.showProgressBar(context, false);
                if (e != null) {
                    Logger.e(e);
                    e.printStackTrace();
                    toastError(R.string.sb_text_error_leave_channel);
                    return;
                }

                Logger.i("++ leave channel");

                Log.d(TAG, "leaveChannels: LELELELELEEEEVEVEVEVE");


                MainFragmentsContainerActivity.mActivity.popMultipleFragment(2);
            });
        }
    }

    @Override
    public void onDestroy() {
        // The header label is hidden before the superclass teardown so it does not remain on
        // screens that reuse the header.
        txtCreateGroup.setVisibility(View.GONE);
        super.onDestroy();
    }
}
