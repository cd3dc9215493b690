/*
 * Shows one notification in full, chosen by the "NotifyKey" argument. onCreateView reads the
 * current event's Notification.json into a NotificationsModel with Gson and walks its list to the
 * first entry whose key matches, ignoring case. For that entry it adds the key to ReadNotify.json,
 * lowers the application-wide unread count and refreshes the badge, then fills the title, date and
 * HTML description views with the event's Theme colours. The WebView it finds there is the one
 * onResume and onPause forward to.
 */
package com.pelnemex.eventapp.notifications;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetailFragment extends BaseFragment {

    View notificationDetailView;
    /**
     * Assigned only when a matching notification is found, so it can still be null during the
     * lifecycle callbacks below.
     */
    WebView notifyDetails;
    Theme thm = null;
    /**
     * Current event key; it selects both the per-event folder under the files directory and the
     * Theme instance.
     */
    String ekey = null;

    /**
     * Passes resume to the WebView so the page it paused in onPause starts running again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (notifyDetails != null) {
            notifyDetails.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (notifyDetails != null) {
            notifyDetails.onPause();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent the layout's root layout params are not applied and the view is not
        // attached; the fragment manager attaches the returned view.
        notificationDetailView = inflater.inflate(
                R.layout.notification_details, null);

        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // getArguments() must be non-null here; a fragment created without arguments throws at
        // this line.
        String notificationKey = getArguments().getString("NotifyKey");
        Log.d("TAG", "onCreateView: notificationKey--->" + notificationKey);
        thm = Theme.getInstance(getActivity(), ekey);
        LinearLayout innerContent = (LinearLayout) notificationDetailView
                .findViewById(R.id.inner_content);
        innerContent.setBackgroundColor(thm.getPageBackColor());

        NotificationsModel listmodel = null;
        Gson gson = new GsonBuilder().create();
        // The path resolves to <filesDir>/<ekey>/Notification.json; if the file is missing,
        // listmodel stays null and the method returns the bare inflated layout.
        File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Notification.json");

        try {
            if (file.exists()) {
                // Parse failures are only logged below, which also leaves listmodel null.
                listmodel = NetworkCheck.readJson(gson, file, NotificationsModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (listmodel != null && listmodel.notificationList != null) {
            // The screen header comes from the list settings rather than from the notification
            // itself.
            mainFragmentActivity.setHeaderLabel(listmodel.getnSetting().getSUP_ListPageHeading());

            Iterator<NotificationsModel.Notifications> iterator = listmodel.notificationList.iterator();
            while (iterator.hasNext()) {
                NotificationsModel.Notifications list = iterator.next();
                try {
                // This match ignores case, as does the lookup below. A null key throws
                // here; the catch at the bottom skips that entry.
                if (list.getEUP_EventUpdateKEY().equalsIgnoreCase(notificationKey)) {
                    // The same notifications are read again as raw text, so the JSON array can be
                    // walked with org.json to find the key as stored.
                    StringBuilder notification = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Notification");
                    String filePath = getActivity().getFilesDir() + "/" + ekey;
                    File fileReadNotify = new File(filePath, "ReadNotify.json");
                    JSONObject notifyObj = new JSONObject();
                    JSONArray notificationArray = new JSONArray();

                    // Any failure in the read-tracking block is swallowed by the empty catch at
                    // its end, so the detail views are still filled.
                    try {
                        //loading the keys of already read notifications, if the file exists
                        if (fileReadNotify.exists()) {
                            StringBuilder strNotify = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ReadNotify");
                            if (strNotify != null && strNotify.length() > 0) {
                                // If ReadNotify.json does not parse, notifyObj and
                                // notificationArray stay empty, and the write below leaves the
                                // file holding only the newly read key.
                                try {
                                    notifyObj = new JSONObject(strNotify.toString());
                                    notificationArray = notifyObj.getJSONArray("Notification");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        //adding the key of the newly viewed notification to the read keys
                        try {
                            JSONObject index = new JSONObject(notification.toString());

                            JSONArray jsonArray = index.getJSONArray("Notifications");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if(jsonArray.getJSONObject(i).getString("EUP_EventUpdateKEY").equalsIgnoreCase(notificationKey))
                                {
                                    // The key is recorded as the file spells it, since the list
                                    // and the badge count match it exactly.
                                    String readKey = jsonArray.getJSONObject(i).getString("EUP_EventUpdateKEY");
                                    ArrayList<String> notifykeys =  new ArrayList<String>();
                                    // put at index length() appends, e.g. three stored keys at
                                    // 0..2 puts the new one at 3.
                                    int indexNotifyCount = notificationArray.length();
                                    // Elements are turned into strings so contains() compares key
                                    // text.
                                    for (int ii = 0; ii < notificationArray.length(); ii++)
                                        notifykeys.add(notificationArray.get(ii).toString());

                                    // The count drops only the first time a key is recorded, e.g.
                                    // a count of 5 goes to 4 on first view and stays 4 when the
                                    // same notification is reopened.
                                    if(!notifykeys.contains(readKey)) {
                                        notificationArray.put(indexNotifyCount,readKey);
                                        //decreasing red dot count:
                                        int notificationCount = ((ApplicationClass) getActivity().getApplicationContext()).getNotificationCount();
                                        ((ApplicationClass) getActivity().getApplicationContext()).setNotificationCount(notificationCount - 1);
                                        mainFragmentActivity.setupNoticationCount();

                                    }
                                    // Only the first matching entry in the raw array is handled.
                                    break;
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The file is rewritten even when no key was added, carrying the same
                        // contents.
                        try {
                            // updating json file
                            notifyObj.put("Notification", notificationArray);//updating Notification array
                            String jsonInString = notifyObj.toString();
                            // false opens the file to overwrite it rather than append.
                            FileOutputStream out = new FileOutputStream(fileReadNotify, false);
                            try {
                                out.write(jsonInString.getBytes());
                            } finally {
                                // Closing in finally releases the stream even if write throws.
                                out.close();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }

                    } catch (Exception e) {
                    }

                    TextView txtHeader = (TextView) notificationDetailView.findViewById(R.id.txt_title);
                    txtHeader.setTextColor(thm.getItemHeaderForeColor());
                    // Set when the title or the date is shown, so the header row is made visible
                    // only if it has something in it.
                    boolean flag = false;

                    if (NetworkCheck.nullCheck(list.getEUP_Title())) {
                        txtHeader.setVisibility(View.VISIBLE);
                        txtHeader.setText(list.getEUP_Title());
                        flag = true;
                    }
                    TextView txtdatetime = (TextView) notificationDetailView.findViewById(R.id.txt_datetime);

                    if (NetworkCheck.nullCheck(list.getEUP_AlertActionDate_Formatted())) {
                        txtdatetime.setVisibility(View.VISIBLE);
                        txtdatetime.setText(list.getEUP_AlertActionDate_Formatted());
                        flag = true;
                    }

                    if (flag) {
                        LinearLayout notifyItem = (LinearLayout) notificationDetailView
                                .findViewById(R.id.ll_itm);
                        notifyItem.setVisibility(View.VISIBLE);
                    }
                    notifyDetails = (WebView) notificationDetailView.findViewById(R.id.notifyDetails);
                    // JavaScript is enabled before the description is loaded, so scripts in its
                    // HTML can run.
                    notifyDetails.getSettings().setJavaScriptEnabled(true);

                    if (NetworkCheck.nullCheck(list.getEUP_Description())) {

                        LinearLayout notifyDetailView = (LinearLayout) notificationDetailView
                                .findViewById(R.id.ll_details);

                        // The description heading appears only when the list settings supply a
                        // label.
                        if (NetworkCheck.nullCheck(listmodel.getnSetting().getSUP_DescriptionLabel())) {
                            TextView detailheader = (TextView) notificationDetailView
                                    .findViewById(R.id.txt_descheader);
                            detailheader.setTextColor(thm.getPageForeColor());
                            detailheader.setText(listmodel.getnSetting().getSUP_DescriptionLabel());
                            detailheader.setVisibility(View.VISIBLE);

                        }
                        notifyDetailView.setVisibility(View.VISIBLE);

                        // The description is passed through CustomFont before loading; the empty
                        // base URL is given with a history URL of the literal text "null".
                        notifyDetails.loadDataWithBaseURL("",
                                CustomFont.getTypeFaceForWebviewRegular(list.getEUP_Description()), "text/html", "UTF-8", "null");

                    }

                    // Stops scanning once the selected notification has been shown.
                    break;
                }
                } catch (Exception e) {

                }
            }
        }

        // Returned whether or not a match was found; without one, no visibility changes are made.
        return notificationDetailView;
    }

}
