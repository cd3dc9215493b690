/*
 * Signs the app's chat user in to and out of SendBird. logInSendBird reads the stored client
 * registration, picks a user id and nickname, saves them in the chat preferences and hands off to
 * connectToSendBird. connectToSendBird connects, attaches event and profile-key metadata to the
 * user, pushes the nickname and image, registers the push handler and starts a status task with
 * code 1. logOutSendBird reconnects with the saved id, unregisters push, disconnects the UI kit,
 * clears notifications and chat preferences, starts a status task with code 0 and reports 0 to the
 * caller. The waiting dialog opened before login is closed in the connect callback.
 */
package com.pelnemex.eventapp.sendbird.sendbird_login;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.sendbird.groupChat.fcm.SendBirdFirebaseMessagingServicess;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.ActiveDeactiveSendBirdUser;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.sendbird.groupChat.utils.PushUtils;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.SendBirdPushHelper;
import com.sendbird.android.User;
import com.sendbird.uikit.SendBirdUIKit;
import com.sendbird.uikit.widgets.WaitingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helpers; every member is static and shares state only through the preference managers
 * and the SendBird singletons.
 */
public class LoginLogoutSendBird {
    static final String TAG = LoginLogoutSendBird.class.getSimpleName();
    /**
     * Id under which logInSendBird registers its reconnect listener with ConnectionManager.
     */
    private static final String CONNECTION_HANDLER_ID = "CONNECTION_HANDLER_GROUP_CHANNEL_LIST";
    private static final String CHANNEL_HANDLER_ID = "CHANNEL_HANDLER_GROUP_CHANNEL_LIST";


    /**
     * Nothing is reported to resultHandler from here; any exception while reading registration
     * data or building names is caught and only logged, so a failed login is silent to the caller.
     */
    public static void logInSendBird(final Context mContext, String EventKey, UpdatePubnubAsyncTaskResultHandler resultHandler) {

        // The listener only logs whether the event was a reconnect.
        ConnectionManager.addConnectionManagementHandler(mContext, CONNECTION_HANDLER_ID, new ConnectionManager.ConnectionManagementHandler() {
            @Override
            public void onConnected(boolean reconnect) {
                // Called when connection is reconnected.
                Log.d("TAG", "MenuTile: reconnect--->" + reconnect);
            }
        });

        try {

            final ClientInfoSendBirdModel clientInfoSendBirdModel = writeRegistrationData.getClientInfoSendBird(mContext, ApplicationClass.ClientKey);
            final String userProfileKey = !TextUtils.isEmpty(clientInfoSendBirdModel.getUsername()) ? clientInfoSendBirdModel.getUsername() : clientInfoSendBirdModel.getSenderemail();
            // Only the last name is trimmed: "Ann" and " Lee " give "Ann Lee", while an empty last
            // name gives "Ann " with a trailing space.
            final String nickName = clientInfoSendBirdModel.getFirstname() + " " + clientInfoSendBirdModel.getLastname().trim();
            String profilePic = clientInfoSendBirdModel.getImage();

            Log.d("TAG", "handleMenuClicked: userProfileKey--->" + userProfileKey);
            Log.d("TAG", "handleMenuClicked: nickName--->" + nickName);
            Log.d("TAG", "handleMenuClicked: profilePic--->" + profilePic);

            if (clientInfoSendBirdModel != null) {
                // Without a client key the id and nickname are not saved and no connection is
                // attempted.
                if (!TextUtils.isEmpty(clientInfoSendBirdModel.getClientkey())) {

                    // Saved before connecting because logOutSendBird later reconnects using this
                    // stored id.
                    SendBird_Chat_Preference_Manager.setUserId(mContext, userProfileKey);
                    SendBird_Chat_Preference_Manager.setNickname(mContext, nickName);

                    connectToSendBird(mContext, EventKey, userProfileKey, nickName, profilePic, resultHandler);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "handleMenuClicked: exception--Cl--->" + e.getMessage());
        }
    }

    /**
     * Does nothing unless both userId and userNickname are non-empty. On a connection error the
     * dialog is hidden and the method returns without touching preferences or calling
     * resultHandler.
     */
    public static void connectToSendBird(final Context mContext, final String ekey, final String userId, final String userNickname, final String profilePic, final UpdatePubnubAsyncTaskResultHandler resultHandler) {
        Log.d(TAG, "connectToSendBird: userId----->" + userId);
        Log.d(TAG, "connectToSendBird: userNickname----->" + userNickname);
        Log.d(TAG, "connectToSendBird: profilePic----->" + profilePic);


        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userNickname)) {
            showProgressBar(mContext, true);
            ConnectionManager.login(mContext, userId, userNickname, new SendBird.ConnectHandler() {
                @Override
                public void onConnected(User user, SendBirdException e) {
                    // Callback received; hide the progress bar.
                    showProgressBar(mContext, false);

                    if (e != null) {
                        // Error!
                        e.printStackTrace();

                        return;
                    }
                    Log.d(TAG, "connectToCallSendBird: getUserId--->" + user.getUserId());
                    final User currentUser = SendBird.getCurrentUser();

                    // The metadata value is the member profile key with all whitespace removed and
                    // lowercased, so " Ab C " becomes "abc".
                    String userProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(mContext, ApplicationClass.ClientKey);
                    final String userProfileKeyWithoutSpace = userProfileKey.replaceAll("\\s", "");
                    final HashMap<String, String> data = new HashMap<>();
                    data.put("EventKey", ekey);
                    data.put("UserProfileKey", userProfileKeyWithoutSpace.toLowerCase());
                    Log.d(TAG, "onUpdated: data---->" + data);
                    Log.d(TAG, "onUpdated: usesr---->" + currentUser);


                    // Create the metadata; if that fails, update the existing metadata instead.
                    currentUser.createMetaData(data, new User.MetaDataHandler() {
                        @Override
                        public void onResult(Map<String, String> map, SendBirdException e) {

                            if (e != null) {
                                // Error!
                                e.printStackTrace();
                                // If creating fails, for example because the keys already exist,
                                // the same map is sent as an update; an error there is only
                                // logged.
                                user.updateMetaData(data, new User.MetaDataHandler() {
                                    @Override
                                    public void onResult(Map<String, String> map, SendBirdException e) {
                                        Log.d(TAG, "onResult: map-->" + map);
                                        if (e != null) {
                                            // Error!
                                            e.printStackTrace();
                                            Log.d(TAG, "onResult: MEEEEEEE-ffffff-->" + e.getMessage());

                                            return;
                                        }
                                    }
                                });
                                return;
                            }


                        }
                    });


                    // The user has been authenticated successfully and is connected to SendBird.

                    SendBird_Chat_Preference_Manager.setConnected(mContext, true);

                    // Update the user's nickname
                    updateCurrentUserInfo(mContext, userNickname, profilePic);

                    // Registers the Firebase messaging service so SendBird pushes reach this
                    // device.
                    PushUtils.registerPushHandler(new SendBirdFirebaseMessagingServicess());

                    try {
                        Log.d(TAG, "onConnected: userId--->" + userId);
                        // Status code 1 marks login, against 0 in logOutSendBird; resultHandler is
                        // passed on to the task, and a failure to start it is only logged, so the
                        // connection stays up.
                        new UpdatePubnubStatusAsyncTask(mContext, ekey, null, 1, resultHandler, userId,
                                User_Preference_Manager.getAllowVideoCallSendBirdData(mContext)).execute();


                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }


                }
            });
        }
    }

    /**
     * The show and dismiss calls pair up: true before a connect, false in its callback.
     */
    public static void showProgressBar(Context mContext, boolean isShow) {
        if (isShow) {
            WaitingDialog.show(mContext);
        } else {
            WaitingDialog.dismiss();
        }
    }

    /**
     * An image name is prefixed with ApplicationClass.ClientUrlImage, so "pic.jpg" becomes that
     * base followed by "pic.jpg"; an empty value or the text "null" in any case sends an empty
     * URL. The nickname is saved locally only after the server accepts it.
     */
    public static void updateCurrentUserInfo(final Context context, final String nickname, String profileUrl) {
        Log.d(TAG, "updateCurrentUserInfo: userNickname--->" + nickname);
        Log.d(TAG, "updateCurrentUserInfo: profilePic--->" + profileUrl);
        String userProImg = "";

        if (!TextUtils.isEmpty(profileUrl) && !profileUrl.equalsIgnoreCase("null")) {
            userProImg = ApplicationClass.ClientUrlImage + profileUrl;
        }

        Log.d(TAG, "updateCurrentUserInfo: userProImg--->" + userProImg);

        SendBirdUIKit.updateUserInfo(nickname, userProImg, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();

                    return;
                }

                SendBird_Chat_Preference_Manager.setNickname(context, nickname);
            }
        });
    }

    /**
     * The connect error is logged but the flow continues, so unregistering and disconnecting are
     * still attempted. isNetworkCheck decides whether a deactivation request is sent.
     */
    public static void logOutSendBird(final Context mContext, final boolean isNetworkCheck, final String ekey, final String eventKey, UpdatePubnubAsyncTaskResultHandler resultHandler) {
        Log.d(TAG, "logOutSendBird: logOutSendBird-------->");
        SendBird.connect(SendBird_Chat_Preference_Manager.getUserId(mContext), new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user, SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();

                }
                Log.d(TAG, "logOutSendBird: connect-------->");
                // If unregistering fails, only the dialog is dismissed; the UI kit stays
                // connected, preferences are kept and resultHandler is not called.
                PushUtils.unregisterPushHandler(new SendBirdPushHelper.OnPushRequestCompleteListener() {
                    @Override
                    public void onComplete(boolean isActive, String token) {
                        // All cleanup runs inside the disconnect callback, so it happens only
                        // after the UI kit has disconnected.
                        SendBirdUIKit.disconnect(() -> {
                            WaitingDialog.dismiss();
                            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Clears every notification this app has posted, not only chat ones.
                            notificationManager.cancelAll();
                            if (isNetworkCheck) {
                                try {
                                    // false asks for the user to be deactivated; the response is
                                    // only logged.
                                    ActiveDeactiveSendBirdUser activeDeactiveSendBirdUser = new ActiveDeactiveSendBirdUser(mContext, false, new SendbirdResultInterface() {
                                        @Override
                                        public void getResponseData(String result) {
                                            Log.d("TAG", "getResponseData: ActiveDeactiveSendBirdUser:--->result---->" + result);
                                        }
                                    });
                                    activeDeactiveSendBirdUser.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            SendBird_Chat_Preference_Manager.setConnected(mContext, false);
                            // Cleared after setConnected, so the flag change is wiped together
                            // with the saved id and nickname.
                            SendBird_Chat_Preference_Manager.clearAll();


                            try {
                                Log.d(TAG, "onConnected: userId--->" + SendBird_Chat_Preference_Manager.getUserId(mContext));
                                // The user id comes from User_Preference_Manager, not the chat
                                // preferences cleared just above.
                                new UpdatePubnubStatusAsyncTask(mContext, eventKey, null, 0, resultHandler, User_Preference_Manager.getChatUserIdSendBirdData(mContext),
                                        User_Preference_Manager.getAllowVideoCallSendBirdData(mContext)).execute();


                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }


                            // Reported straight away, without waiting for the status task to
                            // finish.
                            resultHandler.onResultHandler(0);

                        });
                    }

                    @Override
                    public void onError(SendBirdException e) {
                        // Reached only when unregistering fails.
                        e.printStackTrace();
                        WaitingDialog.dismiss();
                    }
                });
            }
        });
    }
}
