/*
 * Shows one chat conversation, either one-to-one or with a group, inside an event app: it loads
 * stored messages from the local SQLite database, listens for new ones over PubNub, and publishes
 * what the user types. The Sortedlist field is the shared model: it holds day-header strings
 * interleaved with OneComment messages, is built in onCreateView, appended by publish() and the
 * subscribe listener, replaced after getPubNubHistory reloads the database, and read directly by
 * DiscussArrayAdapter. PubNub callbacks arrive off the main thread, so each later change to
 * Sortedlist is made inside runOnUiThread. Sending needs the user to have opted in to the message
 * center; otherwise a dialog runs an async opt-in whose handler rebuilds the client and sends the
 * text still in the editor.
 */
package com.pelnemex.eventapp.messagecenter;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ContextMenuActivity;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.SlideoutActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.NetworkStateReceiver;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network listener so that networkAvailable() can reconnect PubNub and pull missed
 * history; the receiver that calls it is registered in onResume and unregistered in onPause.
 */
public class ChatOnlineFragment extends BaseFragment implements NetworkStateReceiver.NetworkStateReceiverListener {
    View demoActivityView;
    /**
     * Keys of the chat groups the current user belongs to, read from the database with the user's
     * own member profile key; subscribe() turns each into a channel, the post button checks
     * membership in it, and incoming channels are mapped back to a group through it.
     */
    List<String> groupList = null;
    MessageCenterSettingClass obj_message = null;
    PubNub pubnub = null;
    String channelSubscribe = "";
    /**
     * The current user's own event registration key; own key plus EventKey is the one-to-one
     * channel this client subscribes to and fetches history for, and it is stamped on messages
     * added locally after a send.
     */
    String your_eve_reg_key = "";
    /**
     * Channel that sends go to: GroupKey + EventKey for a group, or the EVENT_REGISTRATION_KEY
     * argument + EventKey for one-to-one, so a one-to-one send lands on the other person's channel
     * rather than on this client's own.
     */
    String channelPublish = "";
    /**
     * Attendee key of the conversation partner, from the KEY argument; it selects which stored
     * messages load, and a live one-to-one message is shown only when its sender equals it.
     */
    String key = "";
    String eve_reg_key = "";
    String your_name = "", other_name = "";
    /**
     * When the IS_NEW argument is 1, onCreateView empties the message lists so the conversation
     * opens with no history.
     */
    int isNew = 0;
    /**
     * The current user's key; sent as "sender" in every payload and used to tell the user's own
     * messages from others when a group message arrives.
     */
    String your_key = "";
    DiscussArrayAdapter disAdapter = null;
    ListView lvMsgList = null;
    ArrayList<OneComment> msgList = new ArrayList<OneComment>();
    Theme thm = null;
    String EventKey = null;
    /**
     * Mixed list read by DiscussArrayAdapter through this field, not through the constructor
     * argument: a String entry is a day header such as "Mon, Jan 05", an OneComment entry is a
     * message row; replacing the field changes what the adapter shows on its next refresh.
     */
    ArrayList<Object> Sortedlist = null;
    /**
     * MessageIDs already on screen; the subscribe listener adds a live message only when its ID is
     * not here, so a message seen both live and in reloaded history appears once.
     */
    ArrayList<String> msgIDlist = null;
    SingletonObjects obj = null;
    ApplicationResource AppResource = null;
    /**
     * "-1" marks a one-to-one chat; any other value is a group key and is also the value placed in
     * outgoing payloads as groupKey.
     */
    String GroupKey = "-1";
    boolean isGroup = false;
    /**
     * Avatar cache keyed by attendee key; getView uses a cached bitmap before asking
     * displayUserImagesAtChat to build or download one.
     */
    HashMap<String, Bitmap> hashBitmap = new HashMap<>();
    DisplayImageOptions options;
    SubscribeCallback subListener = null;
    Bitmap bitmapOwner = null;
    Bitmap bitmapOther = null;
    /**
     * Avatar edge in pixels; it starts at 60 and is replaced by getSize() whenever the adapter is
     * built or the list is refreshed.
     */
    int imageSize = 60;
    SingletonOnlineAttendeeClass object = null;
    private NetworkStateReceiver networkStateReceiver;
    // Emojis
    EmojiPopup emojiPopup;
    View rootView;
    EmojiEditText edtPostMsg;
    ImageButton main_activity_emoji;

    /**
     * Receives the outcome of the opt-in task started from the post dialog; the int form decides
     * whether the chat client is brought up and the typed message sent.
     */
    UpdatePubnubAsyncTaskResultHandler handler =
            new UpdatePubnubAsyncTaskResultHandler() {
                @Override
                public void onResultHandler(String result) {
                    Toast successToast = new Toast(getActivity());
                    successToast = Toast.makeText(getActivity(), result, Toast.LENGTH_LONG);
                    successToast.show();
                }

                @Override
                public void onResultHandler(int result) {

                    // A result of 1 is the only case that opts the user in: it builds a fresh
                    // client, subscribes, records the opt-in in the database and then sends
                    // whatever is still in the editor.
                    if (result == 1) {
                        mainFragmentActivity.updateHeader();
                        PNConfiguration pnConfiguration = new PNConfiguration();
                        pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), EventKey));
                        pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), EventKey));
                        pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
                        // subscribe() must come after the new client is assigned because it adds
                        // its listener and channels to the pubnub field.
                        pubnub = null;
                        pubnub = new PubNub(pnConfiguration);
                        subscribe();

                        EventsDataParser db_readWrite = new EventsDataParser(getActivity());
                        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                        db_readWrite.updateOptInStatusOfEvent(db, EventKey, "1");


                        MeetingCaddiesSQLiteQueries db_queries = new MeetingCaddiesSQLiteQueries();

                        // The status row is written as delete-then-insert when one exists, so the
                        // event and user end up with exactly one row holding status 1 whichever
                        // branch runs.
                        if (db_queries.isRecordAvailableForEventAndUserAtMessageCenter(db, getActivity(), EventKey, your_key)) {
                            db_queries.delete_message_center_status(db, getActivity(), EventKey, your_key);
                            db_queries.insert_message_center_status(db, getActivity(), 1, EventKey, your_key);
                        } else {
                            db_queries.insert_message_center_status(db, getActivity(), 1, EventKey, your_key);
                        }
                        DatabaseManager.getInstance().closeDatabase();

                        // Stopping before starting makes the background service begin again with
                        // the new opt-in state rather than keep running with the old one.
                        Intent pubSubServiceIntent = new Intent(getActivity(), PubnubService.class);
                        getActivity().stopService(pubSubServiceIntent);
                        getActivity().startService(pubSubServiceIntent);
                        // The dialog path leaves the editor untouched, so the message typed before
                        // opting in is still there and is sent now; the escaped form goes on the
                        // wire and the plain form into the push body.
                        String msg = StringEscapeUtils.escapeJava(edtPostMsg.getText().toString().trim());
                        String msgTemp = edtPostMsg.getText().toString().trim();
                        lvMsgList.setVisibility(View.VISIBLE);

                        if (msg.length() > 0) {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                publish(msg, channelPublish, getUUID(), msgTemp);
                                edtPostMsg.setText("");
                            } else {
                                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                            }
                        }
                    }

                    // Whatever the result, the background service is restarted and the header
                    // refreshed.
                    Intent pubSubServiceIntent = new Intent(getActivity(), PubnubService.class);
                    getActivity().stopService(pubSubServiceIntent);
                    getActivity().startService(pubSubServiceIntent);
                    mainFragmentActivity.updateHeader();
                }
            };

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new receiver is made on every resume and unregistered on pause, so registrations
            // do not pile up across resumes; any failure while registering is swallowed.
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            getActivity().registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen marks the conversation's messages as read before the network receiver
        // is dropped.
        setAllMsgRead();
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    public String convertMillisecondsToDateTime(long milliSeconds, String format) {

        // Integer division comes before the multiply, so anything below a whole second is dropped:
        // 15123456789012345 becomes 1512345678 and then 1512345678000 ms; publish() and the
        // subscribe and history paths pass PubNub timetokens here.
        long millisecs = milliSeconds / 10000000 * 1000;

        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(millisecs);
        return formatter.format(calendar.getTime());
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key also marks the conversation read, like onPause and backToMenuScreen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setAllMsgRead();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onTapOutsideBehaviour(View view) {
        try {
            if (!(view instanceof EditText)) {
                // Text fields are skipped so tapping into the editor does not immediately hide the
                // keyboard it needs.
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        // Returning false leaves the touch unconsumed, so the list still scrolls
                        // and taps still reach the view after the keyboard is hidden.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeybord() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // When nothing has focus getCurrentFocus() returns null, the call throws, and the
            // catch only logs it.
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills an avatar view for an attendee and caches the final bitmap in hashBitmap under that
     * key; the initials placeholder is shown first so the row is never blank while a download
     * runs.
     */
    public void displayUserImagesAtChat(ImageView ivProfile, final String key, final int align, final boolean owner) {

        // Initials come from the first character of each name; an empty first or last name throws
        // here, which the adapter's catch absorbs.
        String fName = String.valueOf(object.getAttendeeModel(key).getERE_FirstName().trim().charAt(0)).toUpperCase();
        String lNmae = String.valueOf(object.getAttendeeModel(key).getERE_LastName().trim().charAt(0)).toUpperCase();
        final String initials = fName + lNmae;
        // align and owner pass through to the bitmap helpers, which also set the view's layout
        // rule and margins.
        ivProfile.setImageBitmap(ChatOnlineFragment.this.getResizedBitmap(initials, imageSize, imageSize, ivProfile, align, owner));

        // The stored local file from obj is used only when obj knows the attendee and its
        // profile-image update date equals the one in object, meaning the saved copy is current;
        // otherwise the image is fetched by URL.
        if (obj.getAttendeeModel(key) != null && object.getAttendeeModel(key).getProfileImageUpdateDate().equalsIgnoreCase(obj.getAttendeeModel(key).getProfileImageUpdateDate())) {
            try {
                String ereProfileImage = obj.getAttendeeModel(key).getERE_ProfileImage();
                // With no local file name the image is downloaded; a path from object that fails
                // nullCheck falls back to the initials bitmap.
                if (ereProfileImage == null || ereProfileImage.equals("null") || ereProfileImage.equals("")) {
                    String imagePath = object.getAttendeeModel(key).getERE_ProfileImage();
                    if (NetworkCheck.nullCheck(imagePath)) {
                        String eventImage = ApplicationClass.EventsUrlImage;
                        // Backslashes become slashes so the stored path forms a URL, and a path
                        // starting with the client key is served from the client image base
                        // instead of the event one.
                        imagePath = imagePath.replace("\\", "/");
                        if (imagePath.startsWith(ApplicationClass.ClientKey)) {
                            eventImage = ApplicationClass.ClientUrlImage;
                        }


                        imageLoader.displayImage(eventImage + imagePath, ivProfile, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                                Bitmap bitmap = ChatOnlineFragment.this.getResizedBitmap(initials, imageSize, imageSize, ((ImageView) view), align, owner);
                                ((ImageView) view).setImageBitmap(bitmap);

                                if (bitmap != null) {
                                    hashBitmap.put(key, bitmap);
                                }

                            }

                            @Override
                            public void onLoadingComplete(String loadedImageUri, View view, Bitmap loadedImage) {
                                // An empty URI is treated like a failed load and falls back to
                                // initials; otherwise the download is cropped to a circle and
                                // cached.
                                if (TextUtils.isEmpty(loadedImageUri.toString())) {
                                    Bitmap bitmap = ChatOnlineFragment.this.getResizedBitmap(initials, imageSize, imageSize, ((ImageView) view), align, owner);
                                    ((ImageView) view).setImageBitmap(bitmap);

                                    if (bitmap != null) {
                                        hashBitmap.put(key, bitmap);
                                    }
                                } else {
                                    Bitmap bitmap = ChatOnlineFragment.this.getCircularBitmap(loadedImage, ((ImageView) view), align, owner);
                                    ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, ((ImageView) view), align, owner));


                                    if (bitmap != null) {
                                        hashBitmap.put(key, bitmap);
                                    }
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        Bitmap bitmap = this.getResizedBitmap(initials, imageSize, imageSize, ivProfile, align, owner);
                        ivProfile.setImageBitmap(bitmap);

                        if (bitmap != null) {
                            hashBitmap.put(key, bitmap);
                        }
                    }
                } else {
                    // Local files live under the app's files directory; a missing or unreadable
                    // file decodes to null, getCircularBitmap then returns null and nothing is
                    // cached.
                    Bitmap myBitmap = BitmapFactory.decodeFile(getActivity().getApplicationContext().getFilesDir().toString() + "/" + ereProfileImage.replace("\\", "/"));


                    Bitmap bitmap = ChatOnlineFragment.this.getCircularBitmap(myBitmap, ivProfile, align, owner);
                    ivProfile.setImageBitmap(bitmap);

                    if (bitmap != null) {
                        hashBitmap.put(key, bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same URL download and initials fallback as above, used when the locally stored copy
            // is absent from obj or out of date.
            String imagePath = object.getAttendeeModel(key).getERE_ProfileImage();
            if (NetworkCheck.nullCheck(imagePath)) {
                String eventImage = ApplicationClass.EventsUrlImage;

                imagePath = imagePath.replace("\\", "/");
                if (imagePath.startsWith(ApplicationClass.ClientKey)) {
                    eventImage = ApplicationClass.ClientUrlImage;
                }

                imageLoader.displayImage(eventImage + imagePath, ivProfile, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                        Bitmap bitmap = ChatOnlineFragment.this.getResizedBitmap(initials, imageSize, imageSize, ((ImageView) view), align, owner);
                        ((ImageView) view).setImageBitmap(bitmap);

                        if (bitmap != null) {
                            hashBitmap.put(key, bitmap);
                        }

                    }

                    @Override
                    public void onLoadingComplete(String loadedImageUri, View view, Bitmap loadedImage) {
                        if (TextUtils.isEmpty(loadedImageUri.toString())) {

                            Bitmap bitmap = ChatOnlineFragment.this.getResizedBitmap(initials, imageSize, imageSize, ((ImageView) view), align, owner);
                            ((ImageView) view).setImageBitmap(bitmap);

                            if (bitmap != null) {
                                hashBitmap.put(key, bitmap);
                            }
                        } else {

                            Bitmap bitmap = ChatOnlineFragment.this.getCircularBitmap(loadedImage, ((ImageView) view), align, owner);
                            ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, ((ImageView) view), align, owner));

                            if (bitmap != null) {
                                hashBitmap.put(key, bitmap);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                Bitmap bitmap = this.getResizedBitmap(initials, imageSize, imageSize, ivProfile, align, owner);
                ivProfile.setImageBitmap(bitmap);

                if (bitmap != null) {
                    hashBitmap.put(key, bitmap);
                }
            }
        }
    }

    /**
     * Draws an initials avatar: a colored circle with white text, sized newWidth by newWidth, and
     * also sets the target view's layout rule and margins.
     */
    public Bitmap getResizedBitmap(String text, int newWidth, int newHeight,
                                   ImageView ivChatImage, int aligh, boolean owner) {

        Bitmap bitmap = Bitmap.createBitmap(newWidth, newWidth, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        int colorRandom;

        // The current user always gets COLORS[0]; every other avatar takes the next entry and
        // advances index, wrapping back to 1 so slot 0 stays reserved for the user.
        if (index >= COLORS.length) {
            index = 1;
        }
        if (owner) {
            colorRandom = COLORS[0];
            paint.setColor(colorRandom);
        } else {
            colorRandom = COLORS[index];
            index++;
            paint.setColor(colorRandom);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        Canvas canvas = new Canvas(bitmap);
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        l.addRule(aligh);

        // Callers pass equal width and height, so both differences are zero and every margin stays
        // 0.
        int matrixWidth = newHeight - newWidth;
        int leftMargin = 0;
        int rightMargin = 0;

        int matrixHeight = newHeight - newHeight;
        int topMargin = 0;
        int bottomMargin = 0;

        if (owner) {
            if (matrixHeight != 0)
                topMargin = matrixHeight / 2;

            if (matrixHeight != 0)
                bottomMargin = matrixHeight / 2;
            l.setMargins(0, topMargin, 0, bottomMargin);
        } else {
            if (matrixWidth != 0)
                rightMargin = matrixWidth / 2;

            if (matrixWidth != 0)
                leftMargin = matrixWidth / 2;

            if (matrixHeight != 0)
                topMargin = matrixHeight / 2;

            if (matrixHeight != 0)
                bottomMargin = matrixHeight / 2;
            l.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }

        if (ivChatImage != null)
            ivChatImage.setLayoutParams(l);

        paint.setAntiAlias(true);

        float cx, cy, radius;
        cx = cy = newWidth / (float) 2;
        radius = newWidth / (float) 2;
        // The circle is drawn first; with SRC_IN the following drawPaint only colors pixels
        // already inside the circle, leaving the corners transparent.
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint);

        // The SRC_IN mode is still set on this paint, so the text is also clipped to the circle.
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);

        int padding = 12;

        // Above API 15 the text is 60 px with the baseline 25 px below center, otherwise 30 px and
        // 12 px; for a 120 px avatar the baseline sits at y = 60 + 25 = 85.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                paint.setTextSize(60);
                padding = 25;

            } catch (Exception e) {

            }

        }


        // text to draw

        canvas.drawText(text, canvas.getWidth() / 2, (canvas.getHeight() / 2) + padding, paint);

        return bitmap;
    }

    /**
     * Create resized bitmap according to the image size if DPI scale is
     * applied. In default case, resized bitmap looks blur so here make it
     * sample again before creating circular bitmap.
     *
     * @param bitmap   Image which needs to resize
     * @param imageRef Its a ImageView.
     * @return Circular bitmap from a resized original bitmap
     */

    public Bitmap getResizedBitmap(Bitmap bitmap, int width, int height, ImageView imageRef, int alignParameter) {
        // Scales a photo to cover a square of width by height, keeps only a centered circle of
        // diameter width, and shifts the view by margins so that circle sits where the square
        // would; the adapter's cache holds the result.
        int bounding = width;

        int calculatedWidth = bitmap.getWidth();
        int calculatedHeight = bitmap.getHeight();

        final Double widthRatio = ((double) height) / calculatedWidth;
        final Double heightRatio = ((double) bounding) / calculatedHeight;

        // Choose the larger ratio.
        Double ratio = heightRatio > widthRatio ? heightRatio : widthRatio;

        // The larger of the two ratios is applied so both sides reach the target: a 200x100 photo
        // with a target of 90 has ratios 0.45 and 0.9, takes 0.9 and becomes 180x90.
        calculatedWidth = (int) (calculatedWidth * ratio);
        calculatedHeight = (int) (calculatedHeight * ratio);

        // Use a minimum width.
        if (calculatedWidth < height) {
            calculatedWidth = height;
        }

        // Use a minimum height.
        if (calculatedHeight < bounding) {
            calculatedHeight = bounding;
        }

        // Create the target.
        Bitmap result = Bitmap.createBitmap(calculatedWidth, calculatedHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();

        Canvas canvas = new Canvas(result);

        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        l.addRule(alignParameter);

        // A wider-than-square result gives a negative difference; for 180x90 and a target of 90
        // the left margin is -45, pulling the view left so the circle lines up with the square.
        int matrixWidth = height - calculatedWidth;
        int leftMargin = 0;

        int matrixHeight = bounding - calculatedHeight;
        int topMargin = 0;
        int bottomMargin = 0;

        // Only an exact ALIGN_RIGHT takes this branch; any other rule, including ALIGN_PARENT_LEFT
        // and ALIGN_PARENT_RIGHT, takes the second one, which sets the left margin.
        if (alignParameter == RelativeLayout.ALIGN_RIGHT) {
            if (matrixHeight != 0)
                topMargin = matrixHeight / 2;

            if (matrixHeight != 0)
                bottomMargin = matrixHeight / 2;
            l.setMargins(0, topMargin, 0, bottomMargin);
        } else {
            if (matrixWidth != 0)
                leftMargin = matrixWidth / 2;

            if (matrixHeight != 0)
                topMargin = matrixHeight / 2;

            if (matrixHeight != 0)
                bottomMargin = matrixHeight / 2;
            l.setMargins(leftMargin, topMargin, 0, bottomMargin);
        }

        imageRef.setLayoutParams(l);

        // Create the rect for the sampled bitmap (using calculated height and width).
        final Rect rect = new Rect(0, 0, calculatedWidth, calculatedHeight);

        // Create the paint objects.
        paint.setAntiAlias(true);
        // The scaled copy is drawn through SRC_IN after the circle, so only its pixels inside the
        // circle remain in the result.
        Bitmap bitmapTemp = Bitmap.createScaledBitmap(bitmap, calculatedWidth, calculatedHeight, true);
        paint.setAntiAlias(true);

        // Transparent the bitmap within the rect.
        canvas.drawARGB(0, 0, 0, 0);

        // Draw the bitmap in the given rect.

        canvas.drawCircle(calculatedWidth / 2.0f, calculatedHeight / 2.0f, bounding / 2.0f, paint);

        // The circle is drawn before this mode is set; reversing the order would draw the whole
        // rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapTemp, rect, rect, paint);

        // Recycle the sampled bitmap.
        if (bitmap != bitmapTemp) {
            // createScaledBitmap may hand back the source itself when the size already matches, so
            // only a distinct copy is recycled and the caller's bitmap stays usable.
            bitmapTemp.recycle();
        }
        return result;
    }

    /**
     * Returns null for a missing or recycled source, which the callers check before caching;
     * otherwise it keeps the latest result in bitmapOwner or bitmapOther depending on whose avatar
     * it is.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView imageView, int alignParameter, boolean owner) {
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap resized = getResizedBitmap(bitmap, imageSize, imageSize, imageView, alignParameter);

            if (owner) {
                bitmapOwner = resized;
            } else {
                bitmapOther = resized;
            }

            return resized;
        }
        return null;
    }

    /**
     * Scales the 60 px base by screen density: low gives 30, medium 40, high 60, xhigh 80, xxhigh
     * and 560 dpi give 120, any other density 150.
     */
    int getSize(DisplayMetrics metrics) {
        imageSize = 60;
        int imageSizeNew = 0;
        int densityDpi = metrics.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            imageSizeNew = imageSize;
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            imageSizeNew = (imageSize * 2 / 3);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            imageSizeNew = (imageSize * 1 / 2);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            imageSizeNew = (imageSize * 4 / 3);
        } else if (densityDpi == DisplayMetrics.DENSITY_XXHIGH || densityDpi == DisplayMetrics.DENSITY_560) {
            imageSizeNew = imageSize * 2;
        } else {
            imageSizeNew = (imageSize * 5 / 2);
        }
        return imageSizeNew;
    }


    /**
     * Compares fully qualified class names against the services ActivityManager reports as
     * running.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {


        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {

                return true;
            }
        }

        return false;
    }

    /**
     * Needs rootView and edtPostMsg already found, since the popup is attached to that root and
     * types into that editor; the shown and dismiss listeners swap the button icon between
     * keyboard and emoji.
     */
    private void setUpEmojiPopup() {
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).setOnEmojiBackspaceClickListener(new OnEmojiBackspaceClickListener() {
            @Override
            public void onEmojiBackspaceClick(final View v) {
            }
        }).setOnEmojiClickListener(new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(final EmojiImageView imageView, final Emoji emoji) {
            }
        }).setOnEmojiPopupShownListener(
                new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        main_activity_emoji.setImageResource(R.drawable.ic_keyboard);
                    }
                })
                .setOnSoftKeyboardOpenListener(new OnSoftKeyboardOpenListener() {
                    @Override
                    public void onKeyboardOpen(final int keyBoardHeight) {
                    }
                })
                .setOnEmojiPopupDismissListener(
                        new OnEmojiPopupDismissListener() {
                            @Override
                            public void onEmojiPopupDismiss() {
                                main_activity_emoji.setImageResource(R.drawable.emoji_ios_category_people);
                            }
                        })
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                    }
                })
                .build(edtPostMsg);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the click enabled in onCreateView for group chats so the shared header does not
        // keep opening the member list after this fragment leaves.
        mainFragmentActivity.rlGroupMemberList.setClickable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Installed before inflating, since the layout holds EmojiEditText and EmojiTextView views
        // that draw with the installed provider.
        EmojiManager.install(new IosEmojiProvider());
        imageSize = 60;

        demoActivityView = inflater.inflate(R.layout.usage, null);

        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());

        Bundle args = getArguments();

        // Only NAME is guarded; the other reads assume a non-null arguments bundle.
        if (args != null && args.getString("NAME") != null)
            other_name = args.getString("NAME");
        key = args.getString("KEY");
        eve_reg_key = args.getString("EVENT_REGISTRATION_KEY");

        EventKey = args.getString("EventKey");

        // "-1" means one-to-one; a group needs a trimmed key longer than two characters, and a
        // short non "-1" value such as "ab" matches neither branch, leaving GroupKey "-1" and
        // isGroup false.
        if (args.getString("GroupKey").equalsIgnoreCase("-1")) {
            GroupKey = "-1";
            isGroup = false;
        } else if (args.getString("GroupKey") != null && args.getString("GroupKey").trim().length() > 2) {
            GroupKey = args.getString("GroupKey");
            isGroup = true;


            mainFragmentActivity.txtGroupMemberMsg.setVisibility(View.VISIBLE);
            mainFragmentActivity.rlGroupMemberList.setClickable(true);
            // For groups the header opens a member list for this event and group.
            mainFragmentActivity.rlGroupMemberList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Fragment detailFragment = new GroupMemberList();
                    Bundle bundle = new Bundle();
                    bundle.putString("EventKey", EventKey);
                    bundle.putString("GroupKey", GroupKey);
                    detailFragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(detailFragment, true, true, false);

                }
            });

        }


        TextView txtUserName = (TextView) demoActivityView.findViewById(R.id.txtOtherName);
        txtUserName.setText(other_name);

        // Theme, attendee lookups and message settings are per-event instances fetched by
        // EventKey; object and obj both supply attendee models used when drawing avatars and
        // names.
        thm = Theme.getInstance(getActivity(), EventKey);
        options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(100)).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        object = SingletonOnlineAttendeeClass.get_Objects(getActivity(), EventKey);
        obj = SingletonObjects.get_Objects(getActivity(), EventKey);
        obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), EventKey);

        mainFragmentActivity.setHeaderLabel(other_name);
        if (ApplicationClass.isTablet) {
            mainFragmentActivity.setupMessageCenterCount();
        }

        onTapOutsideBehaviour((LinearLayout) demoActivityView.findViewById(R.id.inner_content));

        if (isGroup) {
            this.channelPublish = GroupKey + EventKey;
        } else {
            this.channelPublish = eve_reg_key + EventKey;
        }

        your_name = args.getString("YOUR_NAME");
        your_key = args.getString("YOUR_KEY");
        isNew = args.getInt("IS_NEW");

        // Taken from stored registration data, not from the arguments; it names the channel this
        // client listens on for one-to-one chats.
        this.your_eve_reg_key = writeRegistrationData.getEventRegistrationKey(getActivity(), EventKey);

        ImageView ivUserImageBM = (ImageView) demoActivityView.findViewById(R.id.ivProfile);

        try {
            String imagePath = null;
            imagePath = obj.getAttendeeModel(key).getERE_ProfileImage();
            if (imagePath != null && !imagePath.equals("null") && !imagePath.equals("")) {
                String basePath = getActivity().getApplicationContext().getFilesDir().toString();
                imagePath = imagePath.replace("\\", "/");
                String imageUri = "file://" + basePath + "/" + imagePath;
                imageLoader.displayImage(imageUri, ivUserImageBM, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MeetingCaddiesSQLiteQueries db_queries = new MeetingCaddiesSQLiteQueries();
        int messageCenterStatus = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // A status of 1 means the user has opted in to chat for this event; only then is a PubNub
        // client created.
        messageCenterStatus = db_queries.get_message_center_status(db, EventKey, your_key);

        groupList = new ArrayList<String>();
        // Loaded before the client is set up because subscribe() reads groupList to decide which
        // group channels to join.
        groupList = db_queries.get_chat_group_keys_list(db, EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY
                (getActivity(), ApplicationClass.ClientKey));

        DatabaseManager.getInstance().closeDatabase();


        // Without opt-in, pubnub stays null here and is created later by the handler after the
        // user agrees in the post dialog.
        if (messageCenterStatus == 1) {

            edtPostMsg = (EmojiEditText) demoActivityView.findViewById(R.id.edtPostMsg);
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), EventKey));
            pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), EventKey));
            pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
            // Any earlier client is unsubscribed and destroyed so only one set of subscriptions
            // and listeners is live.
            if (pubnub != null) {
                pubnub.unsubscribeAll();
                pubnub.destroy();
            }
            pubnub = null;
            pubnub = new PubNub(pnConfiguration);
            subscribe();


            // The background service is started only when it is not already running, so an active
            // one is not interrupted.
            if (!isMyServiceRunning(PubnubService.class)) {
                Intent pubSubServiceIntent = new Intent(getActivity(), PubnubService.class);
                getActivity().stopService(pubSubServiceIntent);
                getActivity().startService(pubSubServiceIntent);
            }
        }

        MeetingCaddiesSQLiteQueries db_getselect = new MeetingCaddiesSQLiteQueries();
        db = DatabaseManager.getInstance().openDatabase();
        msgIDlist = new ArrayList<>();

        // The ID list is loaded with the messages so the live listener can skip messages already
        // on screen.
        if (isGroup) {
            msgList = db_getselect.getAllMessageOfGroup(db, GroupKey, EventKey);
            msgIDlist = db_getselect.getAllMessageIDsOfGroup(db, GroupKey, EventKey);
        } else {
            msgList = db_getselect.getAllMessageOfAttendee(db, key, GroupKey, EventKey,
                    writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            msgIDlist = db_getselect.getAllMsgIDsOfAttendee(db, key, GroupKey, EventKey,
                    writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
        }

        DatabaseManager.getInstance().closeDatabase();

        // Times are compared as strings, which orders numeric values correctly only while they
        // have the same number of digits.
        Collections.sort(msgList, new Comparator<OneComment>() {
            public int compare(OneComment o1, OneComment o2) {
                return (o1.getDateTime().compareTo(o2.getDateTime()));
            }
        });

        Sortedlist = new ArrayList<Object>();


        // Because the messages are sorted ascending, each day's header is inserted just before
        // that day's first message, e.g. headers "Mon, Jan 05" then "Tue, Jan 06" with their
        // messages after each.
        for (OneComment item : msgList) {

            String dateHeads = convertMillisecondsToDateTime(Long.parseLong(item.getDateTime()), "EEE, MMM dd");

            if (!Sortedlist.contains(dateHeads)) {
                Sortedlist.add(dateHeads);
            }

            Sortedlist.add(item);
        }

        // The lists are emptied after they were built, so a new conversation shows nothing even
        // when stored messages exist.
        if (isNew == 1) {
            msgList = new ArrayList<OneComment>();
            Sortedlist = new ArrayList<Object>();
        }
        // The adapter reads the Sortedlist field, so later replacements of that field reach it on
        // the next notifyDataSetChanged.
        disAdapter = new DiscussArrayAdapter(getActivity().getApplicationContext(), R.layout.listitem_discuss, Sortedlist);
        lvMsgList = (ListView) demoActivityView.findViewById(R.id.lvMsgList);
        onTapOutsideBehaviour(lvMsgList);
        lvMsgList.setAdapter(disAdapter);
        // Selecting the position past the last row scrolls to the newest message.
        lvMsgList.setSelectionFromTop(Sortedlist.size(), 0);
        edtPostMsg = (EmojiEditText) demoActivityView.findViewById(R.id.edtPostMsg);
        main_activity_emoji = (ImageButton) demoActivityView.findViewById(R.id.main_activity_emoji);
        main_activity_emoji.setVisibility(View.VISIBLE);
        main_activity_emoji.setImageResource(R.drawable.emoji_ios_category_people);
        rootView = demoActivityView.findViewById(R.id.inner_content);
        // Must run after edtPostMsg, rootView and main_activity_emoji are found, because the popup
        // and its listeners use all three.
        setUpEmojiPopup();
        main_activity_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.toggle();
            }
        });
        // Normal transcript mode scrolls to new rows only when the list is already at the bottom;
        // tapping the editor switches to always scrolling.
        lvMsgList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        lvMsgList.setStackFromBottom(true);
        edtPostMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvMsgList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                lvMsgList.setStackFromBottom(true);
            }
        });


        TextView btnPost = (TextView) demoActivityView.findViewById(R.id.btnPost);
        btnPost.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                // escapeJava turns quotes, backslashes and non-ASCII characters such as emoji into
                // escape sequences for the wire; getView unescapes them for display, while the
                // plain copy becomes the push notification body.
                String msg = StringEscapeUtils.escapeJava(edtPostMsg.getText().toString().trim());
                String msgTemp = edtPostMsg.getText().toString().trim();

                MeetingCaddiesSQLiteQueries db_queries = new MeetingCaddiesSQLiteQueries();
                int messageCenterStatus = 0;

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                // The status is read again on every tap because the opt-in dialog may have changed
                // it since the view was made.
                messageCenterStatus = db_queries.get_message_center_status(db, EventKey, your_key);

                DatabaseManager.getInstance().closeDatabase();


                if (messageCenterStatus == 1) {
                    lvMsgList.setVisibility(View.VISIBLE);

                    if (msg.length() > 0) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            if (isGroup) {
                                // A group send needs GroupKey in the groupList loaded at view
                                // creation; otherwise the user is told they left the group.
                                if (groupList.contains(GroupKey)) {
                                    publish(msg, channelPublish, getUUID(), msgTemp);
                                } else {
                                    showMessage("You no longer part of this group");
                                }
                            } else {
                                publish(msg, channelPublish, getUUID(), msgTemp);
                            }
                            // The editor is cleared after any send attempt with a network,
                            // including when group membership blocked it.
                            edtPostMsg.setText("");
                        } else {
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    } else {
                        showMessage("Please enter message.");
                    }

                } else {
                    // Not opted in: attendees are asked to join chat, anyone else gets a toast; an
                    // empty message shows a prompt in either case.
                    if (msg.length() > 0) {
                        if (writeRegistrationData.getIsAttendee(getActivity())) {
                            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            try {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dialog.setContentView(R.layout.dialog_box);
                            dialog.setCancelable(true);

                            Button btnOk_Dialog = (Button) dialog.findViewById(R.id.dialog_ok);
                            btnOk_Dialog.requestFocus();

                            Button btnCancel_Dialog = (Button) dialog.findViewById(R.id.dialog_cancel);
                            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                            TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
                            btnOk_Dialog.setTextColor(thm.getHeaderBackColor());
                            btnCancel_Dialog.setTextColor(thm.getHeaderBackColor());
                            btnOk_Dialog.setText("YES");
                            btnCancel_Dialog.setText("No");
                            txtTitle.setText("Chat");
                            txtMessage.setText(R.string.chatSubscribeDialogMsg);

                            btnOk_Dialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The task receives handler, and a result of 1 there
                                        // creates the client, records the opt-in and sends the
                                        // text still in the editor.
                                        new UpdatePubnubStatusAsyncTask(getActivity(), EventKey, null, 1, handler,
                                                User_Preference_Manager.getChatUserIdSendBirdData(getContext()),
                                                User_Preference_Manager.getAllowVideoCallSendBirdData(getContext())).execute();

                                    } catch (Exception e) {
                                    }
                                    dialog.dismiss();
                                }
                            });

                            btnCancel_Dialog.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            dialog.show();
                        } else {
                            Toast toast = Toast.makeText(getActivity(), "You are not registered as an attendee for this event.", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } else {
                        showMessage("Please enter message.");
                    }
                }


            }

        });
        return this.demoActivityView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client made in onCreateView is released with its view; a new view makes a new one.
        if (pubnub != null) {
            pubnub.unsubscribeAll();
            pubnub.destroy();
            pubnub = null;
        }
    }


    public void backToMenuScreen(View v) {
        // 40 dp converted to pixels for the current screen, e.g. 80 px at a density of 2.0.
        int leftOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
                .getDisplayMetrics());
        SlideoutActivity.prepare(getActivity(), R.id.inner_content, leftOffset);
        startActivity(new Intent(getActivity(), ContextMenuActivity.class));
        getActivity().overridePendingTransition(0, 0);
        setAllMsgRead();

    }

    /**
     * One-to-one chats are marked read by partner key and group chats by group key, both scoped to
     * the user's member profile key; any failure is logged and ignored.
     */
    public void setAllMsgRead() {
        try {
            MeetingCaddiesSQLiteQueries db_readWrite = new MeetingCaddiesSQLiteQueries();

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            if (db != null) {
                if (isGroup)
                    db_readWrite.setAsReadGroupMsg(db, GroupKey, EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY
                            (getActivity(), ApplicationClass.ClientKey));
                else
                    db_readWrite.setAsReadIndivisualMsg(db, key, EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY
                            (getActivity(), ApplicationClass.ClientKey));
                DatabaseManager.getInstance().closeDatabase();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the map sent over PubNub: MessageID, eventKey, msg, name, sender and
     * eventRegistrationKey, which the live listener and the history parser both read, so renaming
     * a key breaks receiving.
     */
    public Map<String, Object> getPayload(String msg, String msgID, String msgTemp) {
        HashMap<String, Object> temp;
        HashMap<String, Object> temp2;
        HashMap<String, Object> temp3, aps;
        HashMap<String, Object> message;
        aps = new HashMap<>();
        temp = new HashMap<>();
        temp2 = new HashMap<>();
        temp3 = new HashMap<>();

        message = new HashMap<>();

        // The APNs alert body uses the unescaped text, so notifications show readable characters
        // rather than escape sequences.
        temp.put("body", msgTemp);

        if (isGroup) {
            temp.put("title", your_name + " @ " + other_name);
        } else {
            temp.put("title", your_name);
        }


        // iOS push block: the alert plus routing fields that let the receiving app open the right
        // event, sender and group.
        aps.put("alert", temp);
        aps.put("EventKey", EventKey);
        aps.put("senderUserProfileKey", your_key);
        aps.put("groupKey", GroupKey);
        aps.put("source", "chat");
        aps.put("sound", "bingbong.aiff");
        aps.put("eventRegistrationKey", writeRegistrationData.getEventRegistrationKey(getActivity(), EventKey));
        temp2.put("aps", aps);


        // The value passed in as mesgID becomes MessageID, which receivers use to drop duplicates.
        message.put("MessageID", msgID);
        message.put("eventKey", EventKey);
        message.put("msg", msg);
        message.put("name", your_name);
        message.put("sender", your_key);
        message.put("eventRegistrationKey", writeRegistrationData.getEventRegistrationKey(getActivity(), EventKey));

        // Data payload for GCM notifications.
        temp3.put("source", "chat");
        temp3.put("body", msg);
        if (isGroup) {
            temp3.put("title", your_name + " @ " + other_name);
        } else {
            temp3.put("title", your_name);
        }
        temp3.put("senderUserProfileKey", your_key);
        temp3.put("groupKey", GroupKey);
        temp3.put("EventKey", EventKey);
        temp3.put("eventRegistrationKey", writeRegistrationData.getEventRegistrationKey(getActivity(), EventKey));

        HashMap<String, HashMap<String, Object>> data = new HashMap<String, HashMap<String, Object>>();

        data.put("data", temp3);

        // Push sections are attached only when the app-level flag is on; without them the message
        // still reaches subscribers but carries no pn_apns or pn_gcm block.
        if (writeRegistrationData.isAppLevelPubnubNotificationFlag(getActivity())) {
            message.put("pn_apns", temp2);
            message.put("pn_gcm", data);
        }

        String check = message.toString();
        return message;
    }


    /**
     * Needs pubnub to exist, which happens in onCreateView when the user is opted in or in the
     * opt-in handler; an empty or null channel is logged and nothing is sent.
     */
    public void publish(final String msg, String channel, String mesgID, final String msgTemp) {
        if (channel == null || channel.length() <= 0) {
            Log.d("Publish not working..  ", "publish channel is null");
            return;
        }
        Log.d("publish channel ...", "" + channel);


        // The callback runs on a PubNub thread, so screen changes are posted to the UI thread
        // below.
        pubnub.publish().message(getPayload(msg, mesgID, msgTemp)).channel(channel).async(new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                if (status.isError()) {
                    showMessage("Network connection error, Message sending failed.");
                    System.out.println("error happened while publishing: " + status.toString());
                } else {
                    // Only one-to-one sends are added locally; group sends go to a group channel
                    // that subscribe() also listens on, and the listener adds them when they come
                    // back.
                    if (!isGroup) {

                        System.out.println("publish worked! timetoken: " + result.getTimetoken());

                        // Filled here on the PubNub thread; the UI runnable below adds it to the
                        // list that the adapter draws.
                        final OneComment oneComment = new OneComment();
                        try {
                            MeetingCaddiesSQLiteQueries db_readWrite = new MeetingCaddiesSQLiteQueries();
                            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                            long time = result.getTimetoken();
                            if (db != null) {
                                // The server timetoken, not the device clock, becomes the stored
                                // and displayed time, keeping order consistent with received
                                // messages.
                                db_readWrite.insert_message(db, msg, key, String.valueOf(time), 0, 0, EventKey, mesgID, GroupKey, your_key, eve_reg_key);
                            }
                            DatabaseManager.getInstance().closeDatabase();
                            oneComment.setComment(msg);
                            oneComment.setDateTime(String.valueOf(time));
                            oneComment.setIncoming(false);
                            oneComment.setSender(your_key);
                            oneComment.setEventKey(EventKey);

                            oneComment.setEveRegKey(your_eve_reg_key);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A fragment no longer attached returns null here, and the message is then
                        // stored but not drawn.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A message whose storing threw has no time, and is left out as before.
                                        String dateHeads = convertMillisecondsToDateTime(Long.parseLong(oneComment.getDateTime()), "EEE, MMM dd");

                                        // The header check runs before the message is added so a
                                        // first message of a new day gets its header above it.
                                        if (!Sortedlist.contains(dateHeads)) {
                                            Sortedlist.add(dateHeads);
                                        }

                                        Sortedlist.add(oneComment);

                                        imageSize = 60;

                                        // getSize() needs an attached activity for display
                                        // metrics, so it is recomputed inside the UI runnable.
                                        imageSize = getSize(getActivity().getResources().getDisplayMetrics());

                                        if (disAdapter == null) {
                                            disAdapter = new DiscussArrayAdapter(getActivity().getApplicationContext(), R.layout.listitem_discuss, Sortedlist);
                                            lvMsgList = (ListView) demoActivityView.findViewById(R.id.lvMsgList);
                                            lvMsgList.setAdapter(disAdapter);
                                        } else {
                                            disAdapter.notifyDataSetChanged();
                                            lvMsgList.invalidateViews();

                                        }

                                        lvMsgList.setSelectionFromTop(Sortedlist.size(), 0);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                            });
                        }

                    }
                }
            }
        });


    }

    public void showDialoug(String msg) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button btnOk_Dialog = (Button) dialog.findViewById(R.id.dialog_ok);
        btnOk_Dialog.setText("Ok");

        btnOk_Dialog.requestFocus();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
        txtTitle.setVisibility(View.VISIBLE);

        txtTitle.setText("Alert");
        txtMessage.setText(msg);

        btnOk_Dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Registers one listener on the current client and joins the user's own one-to-one channel
     * plus every group channel; call it only after pubnub is assigned and groupList is loaded.
     */
    public void subscribe() {
        subListener = null;
        pubnub.addListener((subListener = new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {
                // Once connected, history is pulled for the own channel and for each group so
                // messages sent while offline are stored and shown.
                if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {
                    try {
                        getPubNubHistory(getActivity(), EventKey, your_eve_reg_key, pubnub, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        for (String temp : groupList) {
                            try {
                                // Group keys are cut to their first 36 characters; a shorter key
                                // throws, and the per-group catch lets the remaining groups still
                                // load.
                                getPubNubHistory(getActivity(), EventKey, temp.substring(0, 36), pubnub, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void message(PubNub pubnub, final PNMessageResult message) {
                if (message == null) {
                    return;
                }
                try {
                    // The timetoken is kept in a final local so the UI runnable uses this
                    // message's own time.
                    final long time = message.getTimetoken();
                    String mesg = message.getMessage().toString();
                    System.out.println("Fields on mesg recv... : " + message.getClass().getFields().toString());
                    System.out.println("SUBSCRIBE : " + message.getChannel() + " : " + message.getClass().getFields().toString() + " : " + mesg.toString());
                    // Kept in a local for the runnable, which parses it later on the UI thread, so
                    // a second message arriving before then does not replace it.
                    final String msg = message.getMessage().toString();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String eventKeyRecved = "";
                                String senderKey = "";
                                String name = "";
                                String groupKey = "-1";
                                String msgID = "", mesg = "";

                                try {
                                    // Fields missing from the JSON stay empty, so a malformed
                                    // message fails the event-key checks below and is ignored.
                                    JSONObject jsonObject = new JSONObject(msg);
                                    if (!jsonObject.isNull("MessageID"))
                                        msgID = jsonObject.getString("MessageID");
                                    if (!jsonObject.isNull("msg"))
                                        mesg = jsonObject.getString("msg");
                                    if (!jsonObject.isNull("sender"))
                                        senderKey = jsonObject.getString("sender");
                                    if (!jsonObject.isNull("name"))
                                        name = jsonObject.getString("name");
                                    if (!jsonObject.isNull("eventKey"))
                                        eventKeyRecved = jsonObject.getString("eventKey");

                                    // The channel is group key + EventKey, so its first 36
                                    // characters are looked up in groupList; a match marks the
                                    // message as group traffic, otherwise groupKey stays "-1".
                                    if (groupList.contains(message.getChannel().toString().substring(0, 36))) {
                                        groupKey = message.getChannel().toString().substring(0, 36);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Group branch: shown only when this screen is that group's chat,
                                // the event matches, the client is registered, a status row exists
                                // and the status is above 0.
                                if (isGroup && EventKey.equalsIgnoreCase(eventKeyRecved) && GroupKey.equalsIgnoreCase(groupKey)) {
                                    MeetingCaddiesSQLiteQueries db_queries = new MeetingCaddiesSQLiteQueries();
                                    int messageCenterStatus = 0;
                                    try {


                                        messageCenterStatus = db_queries.get_message_center_status(DatabaseManager.getInstance().openDatabase(), EventKey,
                                                writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));


                                    } catch (NullPointerException e) {

                                    } finally {
                                        DatabaseManager.getInstance().closeDatabase();
                                    }

                                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                        if (db_queries.isRecordAvailableForEventAndUserAtMessageCenter(db, getActivity(), EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY
                                                (getActivity(), ApplicationClass.ClientKey))) {


                                            if (messageCenterStatus > 0) {
                                                OneComment oneComment = new OneComment();
                                                oneComment.setComment(mesg);
                                                oneComment.setEventKey(eventKeyRecved);
                                                oneComment.setSender(senderKey);
                                                oneComment.setMsgID(msgID);
                                                // The user's own group messages come back through
                                                // the subscription and are drawn as outgoing rows.
                                                if (senderKey.equalsIgnoreCase(your_key)) {
                                                    oneComment.setIncoming(false);
                                                } else {
                                                    oneComment.setIncoming(true);
                                                }


                                                oneComment.setDateTime(String.valueOf(time));


                                                String dateHeads = convertMillisecondsToDateTime(time, "EEE, MMM dd");

                                                if (!Sortedlist.contains(dateHeads)) {
                                                    Sortedlist.add(dateHeads);
                                                }

                                                // The header may be added even when the message
                                                // itself is skipped as already shown.
                                                if (!msgIDlist.contains(msgID)) {
                                                    Sortedlist.add(oneComment);
                                                    msgIDlist.add(msgID);
                                                }


                                                if (lvMsgList != null) {
                                                    disAdapter.notifyDataSetChanged();
                                                    lvMsgList.invalidateViews();
                                                    lvMsgList.setSelectionFromTop(Sortedlist.size(), 0);
                                                }
                                            }

                                        }
                                    }
                                    DatabaseManager.getInstance().closeDatabase();

                                }

                                // One-to-one branch: shown only when the sender is this
                                // conversation's partner and the channel is no group; a message
                                // matching neither branch changes nothing on this screen.
                                if (EventKey.equalsIgnoreCase(eventKeyRecved) && senderKey.equalsIgnoreCase(key) && groupKey.equalsIgnoreCase("-1")) {
                                    MeetingCaddiesSQLiteQueries db_queries = new MeetingCaddiesSQLiteQueries();

                                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();


                                    int messageCenterStatus = db_queries.get_message_center_status(db, EventKey,
                                            writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));


                                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                        if (db_queries.isRecordAvailableForEventAndUserAtMessageCenter(db, getActivity(), EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY
                                                (getActivity(), ApplicationClass.ClientKey))) {


                                            if (messageCenterStatus > 0) {
                                                OneComment oneComment = new OneComment();
                                                oneComment.setComment(mesg);
                                                oneComment.setEventKey(eventKeyRecved);
                                                oneComment.setSender(senderKey);
                                                oneComment.setIncoming(true);
                                                oneComment.setDateTime(String.valueOf(time));
                                                oneComment.setMsgID(msgID);


                                                String dateHeads = convertMillisecondsToDateTime(time, "EEE, MMM dd");

                                                if (!Sortedlist.contains(dateHeads)) {
                                                    Sortedlist.add(dateHeads);
                                                }
                                                if (!msgIDlist.contains(msgID)) {
                                                    Sortedlist.add(oneComment);
                                                    msgIDlist.add(msgID);
                                                }

                                                DatabaseManager.getInstance().closeDatabase();
                                                if (lvMsgList != null) {
                                                    disAdapter.notifyDataSetChanged();
                                                    lvMsgList.invalidateViews();
                                                    lvMsgList.setSelectionFromTop(Sortedlist.size(), 0);
                                                }
                                            }

                                        }
                                    }

                                }


                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {

            }
        }));

        List<String> list = new ArrayList<String>();
        // Own channel is registration key + EventKey, matching what another client publishes to
        // when it chats with this user.
        list.add(writeRegistrationData.getEventRegistrationKey(getActivity(), EventKey) + EventKey);

        if (groupList != null) {
            for (String temp : groupList) {
                list.add(temp + EventKey);
            }
        }

        // Group channels here use the full stored key plus EventKey, while history calls in
        // subscribe() cut the key to 36 characters.
        pubnub.subscribe()
                .channels(list)
                .execute();


    }

    /**
     * Called by the network receiver when connectivity returns: reconnects the client, then, when
     * the client is registered and opted in, fetches missed history for the own channel and each
     * group.
     */
    @Override
    public void networkAvailable() {
        try {
            if (pubnub != null)
                pubnub.reconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MeetingCaddiesSQLiteQueries db_queries = new MeetingCaddiesSQLiteQueries();

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            int messageCenterStatus = db_queries.get_message_center_status(db, EventKey, your_key);
            DatabaseManager.getInstance().closeDatabase();
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                if (messageCenterStatus == 1) {
                    try {
                        getPubNubHistory(getActivity(), EventKey, your_eve_reg_key, pubnub, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // These history calls pass the full group key, unlike the connected status
                    // handler, which passes the first 36 characters.
                    for (String temp : groupList) {
                        try {
                            getPubNubHistory(getActivity(), EventKey, temp, pubnub, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void networkUnavailable() {

    }

    /**
     * Downloads messages newer than what is stored for one channel, inserts the unseen ones, and
     * when that channel is the one on screen reloads the list from the database and swaps it in on
     * the UI thread.
     */
    public void getPubNubHistory(final Context context, final String eKey, final String rK, PubNub pubnub, final boolean groupChat) {
        MeetingCaddiesSQLiteQueries db_queries = new MeetingCaddiesSQLiteQueries();
        // The newest stored time for this event, key and user becomes the lower limit for the
        // fetch; an empty or "0" value means no limit.
        String maxTime = db_queries.getMaxDateTimeForGroupChat(DatabaseManager.getInstance().openDatabase(), eKey, rK,
                writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey), groupChat);
        DatabaseManager.getInstance().closeDatabase();

        long timeStamp = 0;
        if (maxTime != null && maxTime.length() > 0)
            timeStamp = Long.parseLong(maxTime);
        // A group fetch uses rK + EventKey; a one-to-one fetch always uses the user's own
        // registration key, whatever rK holds.
        pubnub.history().channel((groupChat ? rK : your_eve_reg_key) + EventKey).start(null).end(timeStamp != 0 ? timeStamp : null).includeTimetoken(true).async(new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                try {

                    if (result != null) {
                        try {

                            List<PNHistoryItemResult> permission = result.getMessages();
                            if (permission != null && permission.size() > 0) {
                                try {
                                    // Messages are filed under rK as their group only when rK is
                                    // in groupList; otherwise they are stored with "-1" as
                                    // one-to-one.
                                    boolean isCheckGroupChat = groupList.contains(rK);
                                    String localGroupKey = "-1";
                                    if (isCheckGroupChat) {
                                        localGroupKey = rK;
                                    }

                                    for (int i = 0; i < permission.size(); i++) {

                                        PNHistoryItemResult item = permission.get(i);
                                        long time = item.getTimetoken();
                                        JSONObject jsonObjectIncomingMsg = null;
                                        try {
                                            jsonObjectIncomingMsg = new JSONObject(item.getEntry().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Entries that fail to parse, or that carry a non-null
                                        // "nameValuePairs" field, are skipped.
                                        if (jsonObjectIncomingMsg != null && jsonObjectIncomingMsg.isNull("nameValuePairs")) {
                                            String msgIDLocal = "", msgLocal = "", senderKeyLocal = "", nameLocal = "", eventKeyByMsgRecvLocal = "", eveRegKeyLocal = "";
                                            if (!jsonObjectIncomingMsg.isNull("MessageID")) {
                                                msgIDLocal = jsonObjectIncomingMsg.getString("MessageID");
                                            }
                                            if (!jsonObjectIncomingMsg.isNull("msg")) {
                                                msgLocal = jsonObjectIncomingMsg.getString("msg");
                                            }
                                            if (!jsonObjectIncomingMsg.isNull("sender")) {
                                                senderKeyLocal = jsonObjectIncomingMsg.getString("sender");
                                            }
                                            if (!jsonObjectIncomingMsg.isNull("name")) {
                                                nameLocal = jsonObjectIncomingMsg.getString("name");
                                            }
                                            if (!jsonObjectIncomingMsg.isNull("eventKey")) {
                                                eventKeyByMsgRecvLocal = jsonObjectIncomingMsg.getString("eventKey");
                                            }
                                            if (!jsonObjectIncomingMsg.isNull("eventRegistrationKey")) {
                                                eveRegKeyLocal = jsonObjectIncomingMsg.getString("eventRegistrationKey");
                                            }


                                            MeetingCaddiesSQLiteQueries db_readWrite = new MeetingCaddiesSQLiteQueries();

                                            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                            // Messages without an ID are skipped, and one already
                                            // in the database by ID is not inserted again, so
                                            // repeated fetches cannot duplicate rows.
                                            if (msgIDLocal != null && msgIDLocal.length() > 0) {
                                                if (!db_readWrite.isMessageAvailable(db, msgIDLocal)) {
                                                    int isRead = 1;

                                                    // Stored as read (1) by default; a group message
                                                    // whose sender is the user's own member profile key
                                                    // is stored with 0.
                                                    if (localGroupKey != null && localGroupKey.length() > 0 && !localGroupKey.equalsIgnoreCase("-1") && senderKeyLocal.equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).toString())) {

                                                        isRead = 0;
                                                    }

                                                    long id = db_readWrite.insert_message(db, msgLocal, senderKeyLocal, String.valueOf(time), isRead, 1, eventKeyByMsgRecvLocal, msgIDLocal, localGroupKey, your_key, eve_reg_key);
                                                    Log.d("recored inserted ... ", "" + id);
                                                }
                                            }

                                            DatabaseManager.getInstance().closeDatabase();


                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    // The list is rebuilt only when the fetched channel is the one shown: the own
                    // channel for a one-to-one screen, or this screen's group.
                    if (result != null && (rK.equalsIgnoreCase(writeRegistrationData.getEventRegistrationKey(getActivity(), eKey)) || (isGroup && GroupKey.equalsIgnoreCase(rK)))) {
                        // Built here on the PubNub thread; the UI runnable below puts it in place of
                        // the list that the adapter draws.
                        final ArrayList<Object> rebuilt = new ArrayList<Object>();
                        try {
                            MeetingCaddiesSQLiteQueries db_getselect = new MeetingCaddiesSQLiteQueries();

                            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                            // msgList and msgIDlist are replaced here on the callback thread;
                            // msgIDlist then holds every stored ID, keeping the live listener's
                            // duplicate check in step with the database.
                            msgIDlist = new ArrayList<>();
                            if (isGroup) {
                                msgList = db_getselect.getAllMessageOfGroup(db, GroupKey, EventKey);
                                msgIDlist = db_getselect.getAllMessageIDsOfGroup(db, GroupKey, EventKey);
                            } else {
                                msgList = db_getselect.getAllMessageOfAttendee(db, key, GroupKey, EventKey,
                                        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                                msgIDlist = db_getselect.getAllMsgIDsOfAttendee(db, key, GroupKey, EventKey,
                                        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                            }

                            DatabaseManager.getInstance().closeDatabase();

                            Collections.sort(msgList, new Comparator<OneComment>() {
                                public int compare(OneComment o1, OneComment o2) {
                                    return (o1.getDateTime().compareTo(o2.getDateTime()));
                                }
                            });

                            // Size before the rebuild; comparing it with the rebuilt size decides
                            // whether anything is redrawn.
                            int size = Sortedlist.size();

                            for (OneComment item : msgList) {
                                String dateHeads = convertMillisecondsToDateTime(Long.parseLong(item.getDateTime()), "EEE, MMM dd");

                                if (!rebuilt.contains(dateHeads)) {
                                    rebuilt.add(dateHeads);
                                }

                                rebuilt.add(item);
                            }
                            // Set anew on each rebuild: an unchanged row count skips the refresh
                            // block below, a changed one refreshes the list.
                            refreshList = size != rebuilt.size();
                        } catch (Exception e) {
                        }
                        // If the rebuild threw, refreshList keeps the value from the previous run.
                        if (refreshList) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Assigned on the UI thread, where the adapter reads
                                            // the field, so it never sees a half-built list.
                                            Sortedlist = rebuilt;

                                            imageSize = 60;

                                            imageSize = getSize(getActivity().getResources().getDisplayMetrics());

                                            if (disAdapter == null) {
                                                disAdapter = new DiscussArrayAdapter(getActivity().getApplicationContext(), R.layout.listitem_discuss, Sortedlist);
                                                lvMsgList = (ListView) demoActivityView.findViewById(R.id.lvMsgList);
                                                lvMsgList.setAdapter(disAdapter);

                                            } else {
                                                disAdapter.notifyDataSetChanged();
                                                lvMsgList.invalidateViews();

                                            }

                                            lvMsgList.setSelectionFromTop(Sortedlist.size(), 0);


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Starts true; getPubNubHistory sets it on each rebuild.
     */
    boolean refreshList = true;

    /**
     * Builds a map with the same MessageID, msg, sender, name and eventKey keys that getPayload
     * sends, without the registration key or push sections.
     */
    public HashMap getFormatedMessageHash(String msgk, String senderKey, String name, String eventKey, String msgID, String eveRegKey) {
        HashMap map = new HashMap();
        try {
            map.put("MessageID", msgID);
            map.put("msg", msgk);
            map.put("sender", senderKey);
            map.put("name", name);
            map.put("eventKey", eventKey);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Draws Sortedlist rows: day headers as separators, other users' messages on the left with
     * their avatar, the user's own messages on the right with their own avatar.
     */
    public class DiscussArrayAdapter extends BaseAdapter {

        private TextView txtTimeDateSender, txtTimeDateSenderReceive;

        /**
         * The arguments are not stored; only the context's display metrics are used, to set
         * imageSize, and the rows come from the Sortedlist field.
         */
        public DiscussArrayAdapter(Context context, int resource,
                                   ArrayList<Object> objects) {
            imageSize = 60;

            imageSize = getSize(context.getResources().getDisplayMetrics());

        }

        @Override
        public int getCount() {
            // Counts headers and messages together because both are rows.
            return Sortedlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; rows are built from Sortedlist directly in getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each known row type inflates a fresh layout; an entry that is neither a String nor a
            // OneComment returns the recycled view unchanged.
            View row = convertView;
            try {
                LayoutInflater inflater = getActivity().getLayoutInflater();

                if (Sortedlist.get(position) instanceof String) {

                    row = inflater.inflate(R.layout.msg_messagelist_date_separator, parent, false);

                    TextView dateHead = (TextView) row.findViewById(R.id.txt_date);
                    dateHead.setText(Sortedlist.get(position).toString());
                } else if (Sortedlist.get(position) instanceof OneComment) {
                    OneComment comment = (OneComment) Sortedlist.get(position);

                    // Incoming messages use the receive layout; in groups the sender's full name
                    // is shown, falling back to the raw sender key when the attendee lookup
                    // throws.
                    if (comment.incoming) {
                        row = inflater.inflate(R.layout.listitem_discuss, parent, false);
                        ImageView ivChatImage = (ImageView) row.findViewById(R.id.ivDemoReceive);
                        EmojiTextView tvDemoReceive = (EmojiTextView) row.findViewById(R.id.newMsgReceive);
                        tvDemoReceive.setText(StringEscapeUtils.unescapeJava(comment.comment));

                        tvDemoReceive.setTextColor(Color.parseColor("#ffffff"));
                        TextView txtNameReceive = (TextView) row.findViewById(R.id.txtNameReceive);


                        if(isGroup){
                            String userName;

                            try {
                                String firstName=object.getAttendeeModel(comment.getSender()).getERE_FirstName().trim();
                                String lastName=object.getAttendeeModel(comment.getSender()).getERE_LastName().trim();
                                userName = firstName + " " + lastName;
                            }catch (Exception e){
                                userName = comment.getSender();
                            }

                            txtNameReceive.setText(userName);
                            txtNameReceive.setVisibility(View.VISIBLE);
                        }else {
                            txtNameReceive.setVisibility(View.GONE);
                        }

                        txtTimeDateSenderReceive = (TextView) row.findViewById(R.id.txtTimeDateSenderReceive);
                        // Shows the time of day only, e.g. "02:05 PM"; the date appears in the
                        // header row above.
                        txtTimeDateSenderReceive.setText(convertMillisecondsToDateTime(Long.parseLong(comment.getDateTime()), "hh:mm a"));

                        try {
                            // Cached avatars are reused so scrolling does not redraw or download
                            // them; a missing one is built left-aligned as another user's.
                            if (hashBitmap.containsKey(((OneComment) Sortedlist.get(position)).getSender())) {
                                ivChatImage.setImageBitmap(hashBitmap.get(((OneComment) Sortedlist.get(position)).getSender()));

                            } else {
                                displayUserImagesAtChat(ivChatImage, ((OneComment) Sortedlist.get(position)).getSender(), RelativeLayout.ALIGN_PARENT_LEFT, false);


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Outgoing messages use the sender layout and always show the current
                        // user's avatar.
                        row = inflater.inflate(R.layout.listitem_discuss_sender, parent, false);
                        ImageView ivChatImage = (ImageView) row.findViewById(R.id.ivDemo);
                        EmojiTextView tvDemo = (EmojiTextView) row.findViewById(R.id.newMsg);
                        tvDemo.setText(StringEscapeUtils.unescapeJava(comment.comment));

                        tvDemo.setTextColor(Color.parseColor("#222222"));
                        txtTimeDateSender = (TextView) row.findViewById(R.id.txtTimeDateSender);
                        txtTimeDateSender.setText(convertMillisecondsToDateTime(Long.parseLong(comment.getDateTime()), "hh:mm a"));

                        try {
                            // The cache is checked by the comment's sender, but the image shown is
                            // always your_key's, taken from the cache when present and otherwise
                            // built right-aligned as the owner.
                            if (hashBitmap.containsKey(((OneComment) Sortedlist.get(position)).getSender())) {
                                if (hashBitmap.get(your_key) != null) {
                                    ivChatImage.setImageBitmap(hashBitmap.get(your_key));
                                } else {

                                    displayUserImagesAtChat(ivChatImage, your_key, RelativeLayout.ALIGN_PARENT_RIGHT, true);
                                }

                            } else {
                                displayUserImagesAtChat(ivChatImage, your_key, RelativeLayout.ALIGN_PARENT_RIGHT, true);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
            }

            return row;
        }

    }
}
