/*
 * Creates a SendBird group chat channel for the user ids passed in the fragment arguments, using a
 * name the user types and an optional cover image. onCreate reads the theme, the event key from
 * the host activity's chat bundle and the member ids. onViewCreated styles the views and routes
 * their clicks to onClick. Tapping the image card checks permissions and opens a bottom sheet for
 * camera capture or gallery pick, and onActivityResult stores the result in mediaUri or
 * fileProfile. Tapping add builds GroupChannelParams from those fields and, on success, leaves
 * this screen and opens the new channel by URL.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.customFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ShowProgressBar;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomCreateChannelsFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = CustomCreateChannelsFragment.class.getSimpleName();

    private Context mContext;
    /**
     * Set in onCreate and read by onViewCreated, the bottom sheet and the error alert, so onCreate
     * must assign it first; it stays null if Theme.getInstance throws inside the try block.
     */
    private Theme app_theme = null;
    /**
     * Read from the "ekey" entry of the host activity's chat bundle and written into the channel's
     * custom type JSON; it stays null when the cast or lookup throws.
     */
    private String evtkey = null;

    private FrameLayout mCardIvProfileUpdate;
    private ImageView mIvProfileUpdate;
    private EditText mEdtGroupName;
    private AppCompatButton mBtnCancelGroup, mBtnAddGroup;
    private AlertDialog callAddGroupDialog;

    /**
     * Member ids for the new channel; onCreate replaces this empty list with the "userIds"
     * argument whenever arguments exist, so it holds whatever that key returns.
     */
    private ArrayList<String> userIds = new ArrayList<>();

    /**
     * Reused on every create call; callCreateGroup clears it first so it holds only the current
     * user each time.
     */
    private final ArrayList<User> operators = new ArrayList<>();


    private BottomSheetDialog bottomSheetDialogMobile;
    private LinearLayout mLayCamera, mLayPhoto;
    private TextView mTxtCamera, mTxtPhoto, mTxtCancel;
    private ImageView mIvCamera, mIvPhoto;


    private Uri mediaUri, mediaUriTess;
    private TextView mTxtAddPhoto, mTxtEditIcon;
    /**
     * File resolved from a gallery pick; onActivityResult nulls mediaUri when setting this and
     * nulls this when a capture arrives, so only the latest choice feeds the cover image.
     */
    private File fileProfile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failing cast of the context to MainFragmentsContainerActivity, or a missing bundle, is
        // only logged here, leaving app_theme or evtkey null for later steps.
        try {
            mContext = getContext();
            app_theme = Theme.getInstance(mContext,
                    ApplicationClass.getInstance().getCurrentEventKey());
            evtkey = ((MainFragmentsContainerActivity) mContext).getSendbirdChatBundle().getString("ekey");
            Log.d(TAG, "onCreateView: evtkey--->" + evtkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mainFragmentActivity.setHeaderLabel("Create Group");
        Bundle bundle = getArguments();
        // Without arguments the field keeps its empty list, so the channel is created with no
        // extra user ids.
        if (getArguments() != null) {
            userIds = bundle.getStringArrayList("userIds");
            Log.d(TAG, "userIds--->" + userIds);
        }
        // Hides three header controls of the host activity; if one lookup returns null, the
        // exception is logged and the hides after it in this block are skipped.
        try {
            ImageButton btnToMenuLanding = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
            ImageButton home = (ImageButton) getActivity().findViewById(R.id.home);
            btnToMenuLanding.setVisibility(View.GONE);
            home.setVisibility(View.GONE);
            ImageView btnGroupInfo = (ImageView) getActivity().findViewById(R.id.btnGroupInfo);
            btnGroupInfo.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_create_channels, container, false);

        // initView must run here because onViewCreated dereferences every field it assigns.
        initView(view);

        return view;
    }

    /**
     * Binds the views that onViewCreated styles and that onActivityResult later toggles and loads
     * images into.
     */
    private void initView(View view) {
        mCardIvProfileUpdate = (FrameLayout) view.findViewById(R.id.cardIvProfileUpdate);
        mIvProfileUpdate = (ImageView) view.findViewById(R.id.ivProfileUpdate);
        mEdtGroupName = (EditText) view.findViewById(R.id.edtGroupName);
        mBtnCancelGroup = (AppCompatButton) view.findViewById(R.id.btnCancelGroup);
        mBtnAddGroup = (AppCompatButton) view.findViewById(R.id.btnAddGroup);
        mTxtAddPhoto = (TextView) view.findViewById(R.id.txtAddPhoto);
        mTxtEditIcon = (TextView) view.findViewById(R.id.txtEditIcon);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each call builds a rounded rectangle with radius 20 on all four corners; the name field
        // gets a white fill with a light grey stroke, while the buttons take the theme header
        // colour and pass an empty stroke string.
        mEdtGroupName.setBackground(app_theme.setRectangleWithCornerWithStroke(
                "#FFFFFF", "#dcdcdc", 20, 20, 20, 20));
        mBtnCancelGroup.setBackground(app_theme.setRectangleWithCornerWithStroke(
                app_theme.getHeaderBackColorStr(), "", 20, 20, 20, 20
        ));
        mBtnAddGroup.setBackground(app_theme.setRectangleWithCornerWithStroke(
                app_theme.getHeaderBackColorStr(), "", 20, 20, 20, 20
        ));
        mTxtEditIcon.setBackground(app_theme.setRectangleWithCornerWithStroke(
                "#70000000", "", 20, 20, 20, 20));

        mBtnCancelGroup.setTextColor(app_theme.getHeaderForeColor());
        mBtnAddGroup.setTextColor(app_theme.getHeaderForeColor());
        mTxtAddPhoto.setTextColor(app_theme.getHeaderBackColor());

        // The image card and both buttons share this fragment as listener, so onClick tells them
        // apart by view id.
        mCardIvProfileUpdate.setOnClickListener(this);
        mBtnCancelGroup.setOnClickListener(this);
        mBtnAddGroup.setOnClickListener(this);
        mIvProfileUpdate.setBackground(app_theme.drawCircle(
                Color.parseColor("#dddddd"), app_theme.getHeaderForeColor()));




        // Shows the dummy drawable, circle-cropped, until a captured or picked image replaces it
        // in onActivityResult.
        Glide.with(this)
                .load(R.drawable.img_download_dummy)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_download_dummy)
                        .error(R.drawable.img_download_dummy)
                        .circleCrop())
                .into(mIvProfileUpdate);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardIvProfileUpdate:
                checkAppPermissions(mContext);
                break;

            case R.id.btnCancelGroup:
                mainFragmentActivity.popFragments();
                break;

            case R.id.btnAddGroup:
                // The name is trimmed before checking, so input such as "   " becomes empty and
                // shows the field error instead of creating a channel.
                if (!TextUtils.isEmpty(mEdtGroupName.getText().toString().trim())) {
                    callCreateGroup(mContext, userIds, true,
                            mEdtGroupName.getText().toString().trim());
                } else {
                    mEdtGroupName.setError("Please Enter Group Name...!");
                }
                break;
        }
    }


    /**
     * Shows the progress bar, chooses the cover file, builds the params and starts an asynchronous
     * create; the progress bar is hidden in the callback on both success and failure.
     */
    private void callCreateGroup(final Context context, final List<String> userIdList, boolean isDistinct, String groupName) {
        Log.d(TAG, "callCreateGroup: groupName---->" + groupName);
        Log.d(TAG, "callCreateGroup: distinct---->" + isDistinct);
        ShowProgressBar.showProgressBar(context, true);
        File uploadFile = null;
        // Cover choice: fileProfile is checked second, so it wins when both are set; with neither
        // set no cover image is added.
        if (mediaUri != null) {
            uploadFile = new File(mediaUri.getPath());
        }
        if (fileProfile != null) {
            uploadFile = fileProfile.getAbsoluteFile();
        }
        Log.d(TAG, "callCreateGroup: mediaUri---->" + mediaUri);
        Log.d(TAG, "callCreateGroup: uploadFile---->" + uploadFile);

        final GroupChannelParams params = new GroupChannelParams();
        operators.clear();
        operators.add(SendBird.getCurrentUser());

        // The custom type becomes the serialized JSON object holding the single property EventKey
        // with the current event key.
        JsonObject obj = new JsonObject();
        obj.addProperty("EventKey", evtkey);

        params.addUserIds(userIdList);
        params.setName(groupName);
        // The distinct flag asks SendBird to return an existing channel with exactly the same
        // members instead of making a new one; onClick always passes true.
        params.setDistinct(isDistinct);
        params.setCustomType(String.valueOf(obj));
        // Makes the creating user the only operator of the new channel.
        params.setOperators(operators);
        if (uploadFile != null) {
            params.setCoverImage(uploadFile);
        }

        Log.d("TAG", "loadOnResume: params--->" + params);
        GroupChannel.createChannel(params, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                ShowProgressBar.showProgressBar(context, false);
                // On failure a generic error alert is shown and no navigation happens, so the user
                // stays on this form with the entered name kept.
                if (e != null) {
                    AppAlert.showDialog(mContext, "Error",
                            mContext.getResources().getString(R.string.something_went_wrong),
                            app_theme.getHeaderBackColor());
                    e.printStackTrace();
                    return;
                }
                showCustomChannelActivity(groupChannel.getUrl());
            }
        });
    }

    /**
     * Pops two fragments off the host stack and then opens the chat fragment for the channel URL;
     * an exception in either step is only logged, so a failed pop also skips opening the channel.
     */
    private void showCustomChannelActivity(String url) {
        try {

            int ColorInt = Theme.getInstance(getContext(),
                    ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey())
                    .getHeaderBackColor();

            Log.d(TAG, "onCreateView: ColorInt--->" + ColorInt);
            mainFragmentActivity.popMultipleFragment(2);
            ConstCallChannelFragments.showCustomChatChannelFragment(mContext, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On API 23 and later both CAMERA and READ_EXTERNAL_STORAGE must already be granted; otherwise
     * they are requested with code 1 and the answer arrives in onRequestPermissionsResult. Below
     * API 23 the sheet opens directly.
     */
    private void checkAppPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                showMediaSelectDialogs(context);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            showMediaSelectDialogs(context);
        }
    }

    private void showMediaSelectDialogs(Context context) {
        showBottomSheetMobile(context);
    }


    private void showBottomSheetMobile(Context context) {
        // A new dialog is built on each call, and the option view fields below are rebound to the
        // newest sheet.
        bottomSheetDialogMobile = new BottomSheetDialog(context, R.style.TransparentDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.bottomsheet_create_group_options, null);
        bottomSheetDialogMobile.setContentView(dialogView);

        // Forces the sheet to the expanded state once shown, so it opens fully rather than
        // peeking.
        bottomSheetDialogMobile.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.pelnemex.eventapp.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        mLayCamera = (LinearLayout) dialogView.findViewById(R.id.layCamera);
        mTxtCamera = (TextView) dialogView.findViewById(R.id.txtCamera);
        mIvCamera = (ImageView) dialogView.findViewById(R.id.ivCamera);
        mLayPhoto = (LinearLayout) dialogView.findViewById(R.id.layPhoto);
        mTxtPhoto = (TextView) dialogView.findViewById(R.id.txtPhoto);
        mIvPhoto = (ImageView) dialogView.findViewById(R.id.ivPhoto);
        mTxtCancel = (TextView) dialogView.findViewById(R.id.txtCancel);

        mIvCamera.setColorFilter(app_theme.getHeaderBackColor());
        mIvPhoto.setColorFilter(app_theme.getHeaderBackColor());
        mTxtCancel.setTextColor(app_theme.getHeaderBackColor());
        // Each option dismisses the sheet before launching its intent, so the sheet is not left
        // open behind the camera or gallery.
        mLayCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogMobile.dismiss();
                takeCamera();
            }
        });

        mLayPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogMobile.dismiss();
                pickImage();
            }
        });
        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogMobile.dismiss();
            }
        });
        bottomSheetDialogMobile.show();
    }


    /**
     * The camera writes its image to the content URI from setImageUri; the result returns with
     * request code 2001.
     */
    private void takeCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        startActivityForResult(intent, 2001);
    }


    private Uri setImageUri() {
        final File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".png");
        mediaUriTess = Uri.fromFile(file);
        Log.d("imgURi--->", "mediaUri-->" + file.getAbsolutePath());
        return FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider_paths", file);
    }

    /**
     * The gallery returns the chosen image's content URI in the result data with request code
     * 2002.
     */
    private void pickImage() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore
                .Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 2002);

    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Codes 1 and 2 are handled the same way: indices 0 and 1 follow the order of the request
        // array, CAMERA then READ_EXTERNAL_STORAGE, and both must be granted to open the sheet. An
        // empty result array, as on a cancelled request, does nothing.
        switch (requestCode) {
            case 1:
                try {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            showMediaSelectDialogs(mContext);
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            showMediaSelectDialogs(mContext);
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:requestCode0----->" + requestCode);
        Log.d(TAG, "onActivityResult:resultCode----->" + resultCode);
        Log.d(TAG, "onActivityResult:data----->" + data);
        // Results other than RESULT_OK, such as a cancelled capture, change nothing, so the
        // previous image and its preview stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Promotes the pending capture into mediaUri and clears fileProfile so
                // callCreateGroup uploads this photo; the add-photo label is swapped for the edit
                // icon.
                case 2001:
                    mTxtEditIcon.setVisibility(View.VISIBLE);
                    mTxtAddPhoto.setVisibility(View.GONE);
                    fileProfile = null;
                    mediaUri = mediaUriTess;

                    Glide.with(this)
                            .load(mediaUri.getPath())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.img_download_dummy)
                                    .error(R.drawable.img_download_dummy)
                                    .circleCrop())
                            .into(mIvProfileUpdate);

                    break;
                // Clears mediaUri and turns the picked content URI into a file path through
                // getRealPathFromURI, so the cover upload uses the gallery file.
                case 2002:
                    if (data != null) {
                        mTxtEditIcon.setVisibility(View.VISIBLE);
                        mTxtAddPhoto.setVisibility(View.GONE);
                        mediaUri = null;
                        Uri selectedImageUri = data.getData();
                        fileProfile = new File(getRealPathFromURI(selectedImageUri));
                        Log.d(TAG, "onActivityResult: fileProfile-->" + fileProfile.getAbsolutePath());
                        Glide.with(this)
                                .load(fileProfile.getAbsoluteFile())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.img_download_dummy)
                                        .error(R.drawable.img_download_dummy)
                                        .circleCrop())
                                .into(mIvProfileUpdate);
                    }
                    break;

                // Any other successful request code only reshows the mediaUri preview and swaps
                // the labels, without changing which file is uploaded.
                default:
                    mTxtEditIcon.setVisibility(View.VISIBLE);
                    mTxtAddPhoto.setVisibility(View.GONE);
                    Log.d(TAG, "onActivityResult:mediaUri--->" + mediaUri.getPath());
                    Glide.with(this)
                            .load(mediaUri.getPath())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.img_download_dummy)
                                    .error(R.drawable.img_download_dummy)
                                    .circleCrop())
                            .into(mIvProfileUpdate);

                    break;
            }
        }
    }

    /**
     * Looks up the DATA column of the first row for the URI. When the resolver returns no cursor,
     * or no DATA value is found, the URI's own path is used instead.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = mContext.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            String path = null;
            // A cursor with no rows leaves path null, so the method falls back to the URI's own
            // path.
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (idx >= 0) {
                    path = cursor.getString(idx);
                }
            }
            // The cursor is closed before returning in the non-null branch, whether or not a DATA
            // value was found.
            cursor.close();
            return path != null ? path : contentUri.getPath();
        }
    }


}
