package com.pelnemex.eventapp.notifications;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.CalendarTabActivity;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorInfo;
import com.pelnemex.eventapp.eventpediabetaModule.LoadPrepopulatedUserActivitiesTask;
import com.pelnemex.eventapp.eventpediabetaModule.TouchImageViewActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.fragments.PresenterList;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListFragment extends BaseFragment {
    /**
     * Inflated once in onCreateView and handed back on every later call, so it outlives each view
     * destruction. onDestroyView detaches it from its old parent so it can be attached again.
     */
    View notificationView = null;
    private String ekey = null;
    String HeadingTitle = null;
    /**
     * Parsed rows in file order, rebuilt from scratch on each setNotificationDetails call. The
     * grouping step reads it to fill list.
     */
    ArrayList<NotificationsListModel> notifyObjArray = new ArrayList<NotificationsListModel>();
    NotificationDisplayAdapter notifiAdapter = null;
    ImageButton ClearButtion;
    ListView NotiListView;
    ProgressDialog pd = null;
    Theme thm = null;
    /**
     * Backing data for the full list and the base the search filters from. setNotificationDetails
     * fills it with NotificationsListModel rows regrouped by day. getView and the search filter
     * also accept String entries and treat them as header rows.
     */
    ArrayList<Object> list = new ArrayList<Object>();
    /**
     * First visible row at the moment of the last tap. onPostExecute scrolls back to it, so it
     * stays 0 on a first load.
     */
    private int SavePosition = 0;
    ApplicationResource AppRes = null;
    /**
     * -1 until a row with a key is tapped; afterwards it holds that tap's adapter position.
     * onResume and myOnResume use it to mark the row read in memory without rereading the
     * read-keys file.
     */
    int ClickedPos = -1;
    MenuNameValueSingleton menuobject = null;

    /**
     * Set from the arguments in onCreate. onPostExecute uses it once to open the pushed
     * notification's screen and then clears it. NotifyKey also keeps that row shown as read while
     * the list is built.
     */
    private boolean isPushNotification = false;
    private String NotifyKey = "";
    private String PersonlizedScheduleDate = "";
    /**
     * Row of the last tap, set by the click listener before any navigation.
     * loadNotificationProfile reads its type and schedule date, so it must be called only after a
     * tap has set this.
     */
    NotificationsListModel notificationsListModel = new NotificationsListModel();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps every field, notificationView included, across configuration
        // changes. That is why onCreateView checks notificationView for null and skips rebuilding.
        setRetainInstance(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The same View object is returned again from the next onCreateView. Android refuses to
        // add a view that still has a parent, so it is removed from the old container here.
        if (notificationView.getParent() != null) {
            ((ViewGroup) notificationView.getParent()).removeView(notificationView);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Clearing the text fires the search watcher if one is attached. Its afterTextChanged
            // sees an empty box and sets a fresh adapter over the full list, so any filter left
            // from before is dropped.
            EditText notifiSearchText = (EditText) notificationView.findViewById(R.id.NotificationSearch);
            notifiSearchText.setText("");

            // The search bar stays hidden until the list is scrolled again. The scroll listener in
            // setNotificationDetails shows it.
            LinearLayout nitifisearchlayout = (LinearLayout) notificationView.findViewById(R.id.SearchEditTextLinearlayout);
            nitifisearchlayout.setVisibility(View.GONE);
            // A row opened from this list comes back shown as read even though the list was not
            // rebuilt from the files. The new-dot hides and the list scrolls back to that row.
            if (ClickedPos != -1) {
                // ClickedPos indexes list, while the tap recorded a position in whichever adapter
                // was shown at the time. The instanceof check guards the cast, and the catch below
                // absorbs an index outside list.
                if (list.get(ClickedPos) instanceof NotificationsListModel) {

                    ((NotificationsListModel) list.get(ClickedPos)).setRead(true);
                    if (notifiAdapter != null) {
                        notifiAdapter.notifyDataSetChanged();
                    }
                    Log.d("TAG", "onResume: ClickedPos--->" + ClickedPos);
                    NotiListView.setSelection(ClickedPos);
                }
            } else {
                // With no tapped row this only redraws the current adapter, which is the full-list
                // one after the text reset above.
                if (notifiAdapter != null) {
                    notifiAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before onCreateView runs. Bundle.getString returns null for an
        // absent key, which replaces the empty-string defaults. Later code handles that case:
        // equalsIgnoreCase(null) is false and TextUtils.isEmpty(null) is true.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            NotifyKey = bundle.getString("NotifyKey");
            PersonlizedScheduleDate = bundle.getString("PersonlizedScheduleDate");
            isPushNotification = bundle.getBoolean("isPushNotification");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // the search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs only the first time. Later calls skip straight to returning the retained view, so
        // nothing here is re-read or re-registered.
        if (notificationView == null) {
            notificationView = inflater.inflate(R.layout.notification_list, null);

            ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            // Unlike onCreate, this assumes the arguments are present. The "Name" value becomes
            // the header label below.
            HeadingTitle = getArguments().getString("Name");
            ClearButtion = (ImageButton) notificationView.findViewById(R.id.clearButtion);
            NotiListView = (ListView) notificationView.findViewById(R.id.Notificationlist);
            ClearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchBox(v);
                }
            });
            // ekey must already be set: the theme and menu-name lookups are per event, and the
            // adapter and deep-link code use them later.
            AppRes = ApplicationResource.getInstance(getActivity());
            thm = Theme.getInstance(getActivity(), ekey);
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
            LinearLayout commonLayout = (LinearLayout)notificationView.findViewById(R.id.inner_content);
            // thm has to be ready before setNotificationData, because building the adapter calls
            // the theme getters.
            commonLayout.setBackgroundColor(thm.getPageBackColor());
            setNotificationData(getContext());
            mainFragmentActivity.setHeaderLabel(HeadingTitle);
            // On the first build ClickedPos is still -1, so this only empties the search box and
            // hides the search bar.
            myOnResume();
        }

        return notificationView;
    }

    private void setNotificationData(Context context){
        // The cached text is read once here. Its first entry's date becomes the delta marker, and
        // the same builder goes to the task as the previous data to append after the server's
        // items.
        StringBuilder NotificationStrBldr = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Notification");

        // null when the cache is missing, malformed or empty. The task then leaves CreateDate out
        // of the request.
        String lastcreatedDate = getNotificationDate(NotificationStrBldr);

        boolean isInternetPresent = NetworkCheck.checkNetworkConnection(getActivity());
        boolean is3g = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

        // When both checks pass, cached rows show at once and the task rebuilds them later if the
        // server returns anything. Otherwise the cache is shown only when NetworkCheck.nullCheck
        // accepts its text, and no refresh or push navigation happens.
        if (isInternetPresent && is3g) {
            setNotificationDetails();
            new PrependNotificationAsyncTask(getActivity(), lastcreatedDate, ekey, NotificationStrBldr).execute();
        }else{
            if(NetworkCheck.nullCheck(NotificationStrBldr.toString()))
                setNotificationDetails();
        }
    }

    /**
     * Same reset as onResume but without a try block. It is called at the end of the first
     * onCreateView, when ClickedPos is -1 and nothing is indexed.
     */
    public void myOnResume(){
        if (ClickedPos != -1) {
            if (list.get(ClickedPos) instanceof NotificationsListModel) {

                ((NotificationsListModel) list.get(ClickedPos)).setRead(true);
                notifiAdapter.notifyDataSetChanged();
            }
        }
        EditText notifiSearchText = (EditText) notificationView.findViewById(R.id.NotificationSearch);
        notifiSearchText.setText("");

        LinearLayout nitifisearchlayout = (LinearLayout) notificationView.findViewById(R.id.SearchEditTextLinearlayout);
        nitifisearchlayout.setVisibility(View.GONE);
    }

    /**
     * Takes the formatted create date of element 0. The task writes server items ahead of cached
     * ones, so element 0 is the newest the cache holds. Any JSON failure, including an empty
     * array, yields null.
     */
    private String getNotificationDate(StringBuilder json) {
        String updateDate = null;
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            JSONArray Notificationarray = jsonObject.getJSONArray("Notifications");
            JSONObject NotificationObject = Notificationarray.getJSONObject(0);
            updateDate = NotificationObject.getString("EUP_CreateDate_Formatted");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateDate;
    }

    /**
     * Reduces a formatted alert date and time to a day-only string by parsing with the first
     * pattern and formatting with the second. Two alerts on the same calendar day give equal
     * strings, which is what the grouping in setNotificationDetails compares.
     */
    public String getFormatedDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy, hh:mm a", Locale.US);
        Date convertedDate = null;
        try {
            convertedDate = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
        dateStr = sdf.format(convertedDate);
        return dateStr;
    }

    /**
     * Parses and formats with one pattern in the default locale, so a valid input comes back in
     * normalized form, with day and hour padding as the pattern writes them. An input that fails
     * to parse makes format(null) throw.
     */
    public String getFormatedDateForDisplayAtList(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d, yyyy  hh:mm a");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format.format(date);
    }

    /**
     * Rebuilds the whole list from the cache file and the read-keys file. It is called once on the
     * first load and again from onPostExecute after the server data is written.
     */
    private void setNotificationDetails() {
        // Keeps each distinct day string once, in the order it first appears in the file. This
        // order decides the sequence of groups below.
        Set<String> dateSortSet = new LinkedHashSet<String>();
        String AlertDate = "";

        String AlertDatemonth = "";
        // The file is reread here rather than taken from the caller. After the task rewrites it,
        // this call therefore sees the merged data.
        StringBuilder NotificationStrBldr = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Notification");

        ((ApplicationClass) getActivity().getApplicationContext()).setNotificationCount(0);
        // Both collections are emptied first so a second call does not duplicate rows.
        notifyObjArray.clear();
        this.list.clear();
        // Counts rows whose key is absent from ReadNotify. If parsing stops early, only the rows
        // reached so far are counted when the badge is set after the try.
        int notificationCount = 0;
        try {
            String NotificationTitle = "";
            String NotificationDesc = "";
            String NotificationDescHeading = "";
            String NotificationDateHeading = "";

            String alertActionDate = "";

            String AlertDateTime = "";

            // A cache without a Notifications array or a Settings object throws here. The outer
            // catch then leaves the list empty and the badge at zero.
            JSONObject jsonObject = new JSONObject(NotificationStrBldr.toString());
            JSONArray Notificationarray = jsonObject.getJSONArray("Notifications");
            JSONObject Settingsobj = jsonObject.getJSONObject("Settings");

            // Parses the same formatted alert string as getFormatedDate, but only to pull out the
            // time of day. localformat writes it as hour, minutes and AM/PM, for example 9:05 PM.
            SimpleDateFormat timeparser = new SimpleDateFormat("MMM d, yyyy, h:mm a", Locale.US);
            SimpleDateFormat localformat = new SimpleDateFormat("h:mm a", Locale.US);

            // keys of notifications that were already read
            StringBuilder strbldr = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ReadNotify");
            // ReadNotify holds an object whose "Notification" array lists the keys already read. A
            // missing or malformed file leaves this list empty, so every row counts as unread.
            List<String> readnotifykey_list = new ArrayList<>();

            if (strbldr != null && strbldr.length() > 0) { // if exist
                try {
                    JSONObject read_obj = new JSONObject(strbldr.toString());
                    JSONArray read_array = read_obj.getJSONArray("Notification");

                    for (int i = 0; i < read_array.length(); i++) {
                        readnotifykey_list.add(read_array.get(i).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // the first broken notification stops the parsing
            for (int i = 0; i < Notificationarray.length(); i++) {
                NotificationsListModel obj = new NotificationsListModel();
                JSONObject c = Notificationarray.getJSONObject(i);

                // DeepLinkValue stays empty and DeepLinkProfileName stays null when the field is
                // missing, JSON null or empty. The adapter and click handler test for exactly
                // these values.
                String DeepLinkValue = "";
                String DeepLinkProfileName = null;
                boolean IsDeepLink = false;
                if (c.has("DeepLinkValue")) {
                    if (!c.isNull("DeepLinkValue")) {
                        if (c.getString("DeepLinkValue").length() > 0) {
                            DeepLinkValue = c.getString("DeepLinkValue");
                        }
                    }
                }
                if (c.has("DeepLinkProfileName")) {
                    if (!c.isNull("DeepLinkProfileName")) {
                        if (c.getString("DeepLinkProfileName").length() > 0) {
                            DeepLinkProfileName = c.getString("DeepLinkProfileName");
                        }
                    }
                }
                if (c != null && c.has("IsDeepLink")) {
                    // getBoolean throws when the value is not a boolean, and like the other
                    // required reads below that ends the loop.
                    IsDeepLink = c.getBoolean("IsDeepLink");

                }
                // Android's org.json getString returns the text "null" for a JSON null. This is
                // why the adapter compares the title and date against "null".
                NotificationTitle = c.getString("EUP_Title");
                NotificationDesc = c.getString("EUP_Description");
                AlertDateTime = c.getString("EUP_AlertActionDate_Formatted");
                alertActionDate = c.getString("EUP_AlertActionDate");

                // Both values come from the same call. AlertDate is the grouping key, and
                // AlertDatemonth starts the text shown as the row date.
                AlertDate = getFormatedDate(AlertDateTime);
                dateSortSet.add(AlertDate);
                AlertDatemonth = getFormatedDate(AlertDateTime);

                String AlertTime = "";
                // A time that will not parse is dropped silently, so the row date shows only the
                // day followed by a space.
                if (AlertDateTime != null && AlertDateTime.length() > 0) {
                    try {
                        Date date = timeparser.parse(AlertDateTime);
                        AlertTime = localformat.format(date);
                    } catch (Exception e) {
                    }
                }
                // The labels sit in the shared Settings object but are copied into every row.
                NotificationDescHeading = Settingsobj.getString("SUP_DescriptionLabel");
                NotificationDateHeading = Settingsobj.getString("SUP_DateTimeLabel");

                obj.setDeepLink(IsDeepLink);
                obj.setDeepLinkValue(DeepLinkValue);
                obj.setDeepLinkProfileName(DeepLinkProfileName);
                obj.setNotificationTitle(NotificationTitle);
                obj.setNotificationDesc(NotificationDesc);

                // Shown date is the weekday-month-day-year string, a space, then the short time.
                obj.setNotificationDate(AlertDatemonth + " " + AlertTime);

                obj.setNotificationDescHeading(NotificationDescHeading);
                obj.setNotificationDateHeading(NotificationDateHeading);
                obj.setNotificationAlertDate(AlertDate);
                // Read with getString, so a row without this key throws and ends parsing before
                // reaching the read-state check below.
                obj.setEUP_EventUpdateKEY(c.getString("EUP_EventUpdateKEY"));

                if (c.has("EUP_Type")) {
                    obj.setEUP_Type(c.getString("EUP_Type"));
                }

                if (c.has("DateToPullPersonalSchedule")) {
                    obj.setDateToPullPersonalSchedule(c.getString("DateToPullPersonalSchedule"));
                }

                if (c.has("EUP_EventUpdateKEY")) {
                    // A row is unread only when its key is neither in ReadNotify nor the key this
                    // fragment was opened with from a push. The list lookup is case-sensitive, but
                    // the NotifyKey comparison ignores case. Every row not in ReadNotify adds to
                    // the badge count, the pushed one too: its detail takes it off when it records
                    // it read.
                    if (!readnotifykey_list.contains(c.getString("EUP_EventUpdateKEY")) && !c.getString("EUP_EventUpdateKEY").equalsIgnoreCase(NotifyKey)) {
                        obj.setRead(false);
                    } else {
                        obj.setRead(true);
                    }
                    if (!readnotifykey_list.contains(c.getString("EUP_EventUpdateKEY"))) {
                        notificationCount++;
                    }
                }


                // Only rows whose required fields all parsed get here, so notifyObjArray holds the
                // rows before the first failing one.
                notifyObjArray.add(obj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //bottom menu notification count
        ((ApplicationClass) getActivity().getApplicationContext()).setNotificationCount(notificationCount);


        // Regroups rows by day while keeping file order inside each day. With rows r1 (day A), r2
        // (day B) and r3 (day A), the set is [A, B] and list becomes r1, r3, r2. No header strings
        // are inserted, and the cost is days times rows.
        List<String> DateToSort = new ArrayList<String>(dateSortSet);
        for (int index = 0; index < DateToSort.size(); index++) {
            List<Object> DispalyCell = new ArrayList<Object>();
            for (int i = 0; i < notifyObjArray.size(); i++) {
                NotificationsListModel listObjVal = notifyObjArray.get(i);
                String NotifyDate = notifyObjArray.get(i).getNotificationAlertDate();
                String value = DateToSort.get(index);
                if (NotifyDate.equals(value)) {
                    DispalyCell.add(listObjVal);
                }
            }
            list.addAll(DispalyCell);
        }
        // The listeners are set again on every rebuild and replace the earlier ones, so they
        // always read the current fields.
        final ListView notiListview = (ListView) notificationView.findViewById(R.id.Notificationlist);

        notiListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The key is read from the hidden notify_key view that getView fills, not from
                    // the model. A row with an empty key ignores the tap and leaves ClickedPos and
                    // the navigation untouched.
                    TextView NotifyKeyText = (TextView) view.findViewById(R.id.notify_key);
                    String NotifyKeyStr = NotifyKeyText.getText().toString();
                    // Taken from the tapped view's adapter, so it is the correct row even while
                    // the search filter shows a subset.
                    notificationsListModel = (NotificationsListModel) parent.getItemAtPosition(position);
                    if (!TextUtils.isEmpty(NotifyKeyStr)) {
                        ClickedPos = position;
                        // Stored before navigating so onPostExecute can restore the scroll
                        // position after a later refresh.
                        SavePosition = NotiListView.getFirstVisiblePosition();
                        // Rows without a deep link, and deep-link rows whose value is empty, open
                        // the detail or schedule screen through loadNotificationProfile.
                        if (notificationsListModel.isDeepLink) {

                            if (notificationsListModel instanceof Object) {
                                String DeepLinkValue = notificationsListModel.getDeepLinkValue();
                                if (DeepLinkValue.length() > 0) {
                                    try {
                                        String DeepElementTyp = null;
                                        String KeyVal = null;
                                        String BoothElementName = null;
                                        String BoothKey = null;
                                        String RoomElementName = null;
                                        String RoomKey = null;
                                        // Splits on "=": the part before it is the target type and
                                        // the part after it is the key. Only the second piece is
                                        // kept, so text after any second "=" is dropped.
                                        if (DeepLinkValue.split("=").length > 0 && DeepLinkValue.split("=")[0] != null) {
                                            DeepElementTyp = DeepLinkValue.split("=")[0];
                                        }
                                        if (DeepLinkValue.split("=").length > 1 && DeepLinkValue.split("=")[1] != null) {
                                            KeyVal = DeepLinkValue.split("=")[1];
                                            // The key is lowercased for every type, including URL
                                            // targets, before it reaches startDeeplinking.
                                            KeyVal = KeyVal.toLowerCase();
                                            // Booth and room keys are split again on "_" into a
                                            // map name and a coordinate key. For T=Abc_7, where T
                                            // equals the booth resource string ignoring case,
                                            // KeyVal becomes abc_7, BoothElementName abc and
                                            // BoothKey 7.
                                            if (DeepElementTyp.equalsIgnoreCase(getActivity().getString(R.string.deeplinking_booth)) && KeyVal != null && KeyVal.length() > 0) {
                                                if (KeyVal.split("_").length > 0 && DeepLinkValue.split("=")[0] != null) {
                                                    BoothElementName = KeyVal.split("_")[0].toLowerCase();
                                                    BoothElementName = BoothElementName.toLowerCase();
                                                }
                                                if (KeyVal.split("_").length > 1 && DeepLinkValue.split("=")[1] != null) {
                                                    BoothKey = KeyVal.split("_")[1].toLowerCase();
                                                }
                                            }
                                            if (DeepElementTyp.equalsIgnoreCase(getActivity().getString(R.string.deeplinking_room)) && KeyVal != null && KeyVal.length() > 0) {
                                                if (KeyVal.split("_").length > 0 && DeepLinkValue.split("=")[0] != null) {
                                                    RoomElementName = KeyVal.split("_")[0].toLowerCase();
                                                }
                                                if (KeyVal.split("_").length > 1 && DeepLinkValue.split("=")[1] != null) {
                                                    RoomKey = KeyVal.split("_")[1].toLowerCase();
                                                }
                                            }

                                        }
                                        // A value with no "=" leaves KeyVal null, and
                                        // startDeeplinking then does nothing. The my-schedule type
                                        // needs no key, so it gets a non-null placeholder and
                                        // still navigates.
                                        if (DeepElementTyp.equalsIgnoreCase(getActivity().getString(R.string.deeplinking_my_schedule))) {
                                            KeyVal = "no_key_for_my_schedule";//for mysschedule no need to send deep link value.
                                        }
                                        // If the type matches none of startDeeplinking's branches,
                                        // the tap neither navigates nor marks the row read.
                                        startDeeplinking(NotifyKeyStr, DeepElementTyp, KeyVal, BoothElementName, BoothKey, RoomElementName, RoomKey);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    loadNotificationProfile(NotifyKeyStr);
                                }
                            } else {
                                loadNotificationProfile(NotifyKeyStr);
                            }
                        } else {
                            loadNotificationProfile(NotifyKeyStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final LinearLayout nitifisearchlayout = (LinearLayout) notificationView.findViewById(R.id.SearchEditTextLinearlayout);

        notiListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                nitifisearchlayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        if (list != null && list.size() > 0) {
            setAttendeesAdapter(notiListview, this.list);
            setNotifiToSearch(list);
        }
    }

    /**
     * Picks the target screen by comparing the type with string resources, ignoring case. Each
     * branch that navigates first records the notification as read through
     * setDeeplinkNotificationAsRead and tags the bundle with the type under deepLinkingKey. A null
     * type or key, or an unknown type, does nothing.
     */
    public void startDeeplinking(String NotifyKey, String deepElementTyp, String keyVal, String BoothName, String BoothKey, String RoomName, String RoomKey) {
        if (deepElementTyp != null && keyVal != null) {
            Bundle bundle;
            if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_presenter_search))) {
                //List Of Presenter
                Fragment secondFragment = new PresenterList();
                bundle = new Bundle();
                // Opens the presenter list already searched with keyVal, titled with the event's
                // configured presenter menu name.
                bundle.putInt("ListCount", -1);
                bundle.putString("flag", "1");
                bundle.putString("Name", menuobject.getMenuName("PresenterTypeList", "Presenter"));//---->deep link search for Speaker and menu name should be dispalyed for speaker.
                bundle.putString("deepLinkingProfileKey", keyVal);
                bundle.putString("deepLinkingKey", deepElementTyp);
                bundle.putString("DataFilterKey", "");
                secondFragment.setArguments(bundle);
                setDeeplinkNotificationAsRead(NotifyKey);
                mainFragmentActivity.pushFragments(secondFragment, true, true,false);
            } else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_presenter))) {
                //Presenter Profile
                Fragment secondFragment = new PresenterInfo();
                bundle = new Bundle();
                bundle.putString("PresenterKey", keyVal);
                bundle.putString("deepLinkingKey", deepElementTyp);
                secondFragment.setArguments(bundle);
                setDeeplinkNotificationAsRead(NotifyKey);
                mainFragmentActivity.pushFragments(secondFragment, true, true,false);
            } else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_activity))) {
                //Session Profile
                Fragment secondFragment = new ActivityInfo();
                bundle = new Bundle();
                bundle.putString("ActivityKey", keyVal);
                bundle.putString("deepLinkingKey", deepElementTyp);
                secondFragment.setArguments(bundle);
                setDeeplinkNotificationAsRead(NotifyKey);
                mainFragmentActivity.pushFragments(secondFragment, true, true,false);
            } else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_exhibitor))) {
                //Exhibitor Profile
                Fragment secondFragment = new ExhibitorInfo();
                bundle = new Bundle();
                bundle.putString("ExhibitorKey", keyVal);
                bundle.putString("deepLinkingKey", deepElementTyp);
                secondFragment.setArguments(bundle);
                setDeeplinkNotificationAsRead(NotifyKey);
                mainFragmentActivity.pushFragments(secondFragment, true, true,false);
            } else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_booth))) {
                //Booth on the map
                if(BoothName!=null && BoothKey!=null) {
                    Fragment mapFragment = new TouchImageViewActivity();
                    bundle = new Bundle();
                    bundle.putString("MapKey", BoothName);
                    bundle.putString("CoordKey", BoothKey);
                    bundle.putString("deepLinkingKey", deepElementTyp);
                    mapFragment.setArguments(bundle);
                    setDeeplinkNotificationAsRead(NotifyKey);
                    mainFragmentActivity.pushFragments(mapFragment, true, true,false);
                }else{
                    loadNotificationProfile(NotifyKey);
                }
            } else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_room))) {
                if(RoomName!=null && RoomKey!=null) {
                    //Room on the map
                    Fragment mapFragment = new TouchImageViewActivity();
                    bundle = new Bundle();
                    bundle.putString("MapKey", RoomName);
                    bundle.putString("CoordKey", RoomKey);
                    bundle.putString("deepLinkingKey", deepElementTyp);
                    mapFragment.setArguments(bundle);
                    setDeeplinkNotificationAsRead(NotifyKey);
                    mainFragmentActivity.pushFragments(mapFragment, true, true,false);
                }else{
                    loadNotificationProfile(NotifyKey);
                }
            } else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_my_schedule))) {
                // My Schedule
                Fragment calFragment = new CalendarTabActivity();
                Bundle CalBundle = new Bundle();
                String menuSchedule = menuobject.getMenuName("MyCalender", "My Calender");
                CalBundle.putString("MenuName", menuSchedule);
                calFragment.setArguments(CalBundle);
                setDeeplinkNotificationAsRead(NotifyKey);
                // Unlike the other branches, the schedule fragment is not pushed here. It is
                // handed to LoadPrepopulatedUserActivitiesTask along with the event key.
                new LoadPrepopulatedUserActivitiesTask(getActivity(), ekey, calFragment).execute();

            } else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_url))) {
                // An empty URL key falls back to the detail screen, as the map branches do.
                if (!TextUtils.isEmpty(keyVal)) { // url data is available
                    Fragment webviewActivity = new WebViewActivity();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", keyVal);
                    bundle1.putString("Name", "URL");
                    webviewActivity.setArguments(bundle1);
                    setDeeplinkNotificationAsRead(NotifyKey);
                    mainFragmentActivity.pushFragments(webviewActivity, true, true,false);
                }else{
                    loadNotificationProfile(NotifyKey);
                }
            }
        }
    }

    /**
     * Chooses the screen from the last tapped row. A row whose EUP_Type equals Personal Schedule,
     * ignoring case, opens the schedule notification list with that row's pull date. Any other row
     * opens the notification detail. Nothing here writes ReadNotify.
     */
    public void loadNotificationProfile(String notifyKeyStr){
        Fragment secondFragment = null ;
        if(notificationsListModel.getEUP_Type().equalsIgnoreCase("Personal Schedule")){
            secondFragment = new ScheduleNotificationListFragment();
        }else{
            secondFragment = new NotificationDetailFragment();
        }
        Bundle args = new Bundle();
        args.putString("NotifyKey", notifyKeyStr);
        args.putString("PersonlizedScheduleDate", notificationsListModel.getDateToPullPersonalSchedule());
        secondFragment.setArguments(args);
        mainFragmentActivity.pushFragments(secondFragment, true, true,false);
    }


    /**
     * Each call makes a new adapter over the given list and points notifiAdapter at it. Later
     * notifyDataSetChanged calls therefore redraw whichever list, full or filtered, is on screen.
     */
    private void setAttendeesAdapter(ListView NotiListview, ArrayList<Object> list) {
        notifiAdapter = new NotificationDisplayAdapter(getActivity(), list);
        NotiListview.setAdapter(notifiAdapter);

    }

    /**
     * Attaches a watcher that swaps the adapter to a filtered copy while text is present and back
     * to the full list when the box is empty. It runs on each setNotificationDetails call that
     * finds rows.
     */
    private void setNotifiToSearch(final ArrayList<Object> list) {
        final ListView NotiListview = (ListView) notificationView.findViewById(R.id.Notificationlist);

        EditText notifiSearchText = (EditText) notificationView.findViewById(R.id.NotificationSearch);
        notifiSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText notifiSearchText = (EditText) notificationView.findViewById(R.id.NotificationSearch);
                // The GONE set here is overwritten at once by the VISIBLE below, so the clear
                // button shows after any change. afterTextChanged hides it again when the box ends
                // up empty.
                if (notifiSearchText.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
                ClearButtion.setVisibility(View.VISIBLE);

                // Filtering builds a new list and leaves the full list untouched, so clearing the
                // query can always restore every row.
                ArrayList<Object> temp = new ArrayList<Object>();
                temp.clear();
                // Keeps model rows whose title or description contains the query, ignoring case;
                // the startsWith tests add nothing beyond contains. String header entries are
                // skipped, and an empty query keeps every row.
                for (int i = 0; i < list.size(); i++) {
                    if (!(list.get(i) instanceof String)) {
                        NotificationsListModel obj = (NotificationsListModel) list.get(i);

                        if (obj.getNotificationTitle().toLowerCase().startsWith(s.toString().toLowerCase()) || obj.getNotificationTitle().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())
                                || obj.getNotificationDesc().toLowerCase().startsWith(s.toString().toLowerCase()) || obj.getNotificationDesc().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) {
                            temp.add(list.get(i));
                        }
                    }
                }

                setAttendeesAdapter(NotiListview, temp);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                EditText notifiSearchText = (EditText) notificationView.findViewById(R.id.NotificationSearch);
                // Here the box still holds the old text. Typing the first character into an empty
                // box therefore resets to the full list before onTextChanged filters it.
                if (notifiSearchText.getText().toString().equals("")) {
                    setAttendeesAdapter(NotiListview, list);
                    ClearButtion.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText notifiSearchText = (EditText) notificationView.findViewById(R.id.NotificationSearch);
                // This runs after onTextChanged, so once the box is emptied the full-list adapter
                // set here replaces the filtered one from that callback and the clear button
                // hides.
                if (notifiSearchText.getText().toString().equals("")) {
                    setAttendeesAdapter(NotiListview, list);
                    ClearButtion.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Emptying the box makes the watcher restore the full list. The keyboard is then hidden
     * against the box's window.
     */
    public void clearSearchBox(View v) {
        EditText notifiSearchText = (EditText) notificationView.findViewById(R.id.NotificationSearch);
        notifiSearchText.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(notifiSearchText.getWindowToken(), 0);
    }

    /**
     * Renders either the full list or a filtered copy, whichever list it was given. Its field
     * shares a name with the outer notifyObjArray but refers to the list passed in.
     */
    private class NotificationDisplayAdapter extends ArrayAdapter<Object> {
        Context context;
        ArrayList<Object> notifyObjArray;

        public NotificationDisplayAdapter(Context context, ArrayList<Object> notifyObjArray) {
            super(context, R.layout.notification_list_details, notifyObjArray);
            this.context = context;
            this.notifyObjArray = notifyObjArray;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so no views are recycled.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // A String entry draws a themed header row that is not clickable, with the string as
            // its title.
            if (notifyObjArray.get(pos) instanceof String) {

                convertView = inflater.inflate(R.layout.attendees_heder_details, parent, false);
                convertView.setClickable(false);
                TextView title = (TextView) convertView.findViewById(R.id.header_activities_menu_details);
                title.setTextColor(thm.getPageForeColor());

                ImageView headerimg = (ImageView) convertView.findViewById(R.id.IMG_HEADER_IMAGE);
                GradientDrawable d = thm.getGradientTimeColorWithRound();
                // setBackground exists only from API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT <= 15) {
                    headerimg.setBackgroundDrawable(d);
                } else {
                    headerimg.setBackground(d);
                }
                title.setText((String) notifyObjArray.get(pos));

            } else if (notifyObjArray.get(pos) instanceof Object) {

                convertView = inflater.inflate(R.layout.notification_list_details, parent, false);
                TextView NotificationTitle = (TextView) convertView.findViewById(R.id.Notification_title);
                TextView NotificationProfile = (TextView) convertView.findViewById(R.id.Notification_Profile_val);
                NotificationTitle.setTextColor(thm.getItemHeaderForeColor());
                RelativeLayout ntyitems = (RelativeLayout) convertView.findViewById(R.id.rel_ntyitems);
                TextView NotificationUpdateDate = (TextView) convertView.findViewById(R.id.Notification_updateDate);
                TextView notifykey = (TextView) convertView.findViewById(R.id.notify_key);
                NotificationsListModel NotifyObj = (NotificationsListModel) notifyObjArray.get(pos);

                // The key is written into a hidden view, and the click listener reads it back to
                // decide whether and where to navigate.
                notifykey.setText(NotifyObj.getEUP_EventUpdateKEY());

                ImageView newNotify = (ImageView) convertView.findViewById(R.id.img_new);
                newNotify.setImageDrawable(thm.getGradientColorWithCircle());
                // Read and unread rows share background and colors. They differ only in the
                // new-dot's visibility and the title's weight. These colors override the theme
                // title color set above.
                if (NotifyObj.isRead()) {
                    ntyitems.setBackgroundColor(Color.parseColor("#f4f4f4"));//Background should be same for all rows

                    newNotify.setVisibility(View.INVISIBLE);

                    NotificationUpdateDate.setTextColor(Color.parseColor("#b0adad"));
                    NotificationTitle.setTextColor(Color.parseColor("#3d3d3d"));
                    NotificationTitle.setTypeface(null, Typeface.NORMAL);

                } else {
                    ntyitems.setBackgroundColor(Color.parseColor("#f4f4f4"));
                    newNotify.setVisibility(View.VISIBLE);

                    NotificationUpdateDate.setTextColor(Color.parseColor("#b0adad"));
                    NotificationTitle.setTextColor(Color.parseColor("#3d3d3d"));
                    NotificationTitle.setTypeface(null, Typeface.BOLD);
                }

                // Rows whose title is the text "null", from a JSON null, keep the layout's default
                // title state.
                if (!NotifyObj.getNotificationTitle().equals("null") && NotifyObj.getNotificationTitle() != null) {
                    NotificationTitle.setVisibility(View.VISIBLE);
                    NotificationTitle.setText(NotifyObj.getNotificationTitle());
                }
                // The profile line appears only for deep-link rows with a real profile name. Its
                // prefix comes from the type before "=", matched the same way as in the click
                // handler. An unknown type leaves the line in its layout default.
                if(NotifyObj.isDeepLink && NotifyObj.getDeepLinkProfileName() != null && !NotifyObj.getDeepLinkProfileName().equals("null")  && NotifyObj.getDeepLinkProfileName().length()>0) {
                    try {
                        String DeepLinkValue = NotifyObj.getDeepLinkValue();
                        if(DeepLinkValue.length()>0) {
                            try {
                                if (DeepLinkValue.split("=").length > 0 && DeepLinkValue.split("=")[0] != null) {
                                    String DeepElementTyp = DeepLinkValue.split("=")[0];

                                    if (DeepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_presenter_search))) {
                                        NotificationProfile.setText("Speaker Search: " +NotifyObj.getDeepLinkProfileName());
                                        NotificationProfile.setVisibility(View.VISIBLE);
                                    } else if (DeepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_presenter))) {
                                        NotificationProfile.setText("Speaker: " +NotifyObj.getDeepLinkProfileName());
                                        NotificationProfile.setVisibility(View.VISIBLE);
                                    } else if (DeepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_activity))) {
                                        NotificationProfile.setText("Session: " +NotifyObj.getDeepLinkProfileName());
                                        NotificationProfile.setVisibility(View.VISIBLE);
                                    } else if (DeepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_exhibitor))) {
                                        NotificationProfile.setText("Exhibitor: " +NotifyObj.getDeepLinkProfileName());
                                        NotificationProfile.setVisibility(View.VISIBLE);
                                    } else if (DeepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_booth))) {
                                        NotificationProfile.setText("Booth: " +NotifyObj.getDeepLinkProfileName());
                                        NotificationProfile.setVisibility(View.VISIBLE);
                                    } else if (DeepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_room))) {
                                        NotificationProfile.setText("Room: " +NotifyObj.getDeepLinkProfileName());
                                        NotificationProfile.setVisibility(View.VISIBLE);
                                    } else if (DeepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_my_schedule))) {
                                        NotificationProfile.setText("My Schedule: " +NotifyObj.getDeepLinkProfileName());
                                        NotificationProfile.setVisibility(View.VISIBLE);
                                    } else if (DeepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_url))) {
                                        NotificationProfile.setText("URL: " +NotifyObj.getDeepLinkProfileName());
                                        NotificationProfile.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }catch(Exception e){}

                }

                // Same "null" guard as the title. The text is the day string and time built in
                // setNotificationDetails.
                if (!NotifyObj.getNotificationDate().equals("null") && NotifyObj.getNotificationDate() != null) {
                    NotificationUpdateDate.setVisibility(View.VISIBLE);
                    NotificationUpdateDate.setText("" + NotifyObj.getNotificationDate());
                }

            }
            return convertView;
        }


    }

    //this async task prepend new notification to old one
    public class PrependNotificationAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set only when the server returns a non-empty body. onPostExecute rebuilds the list only
         * in that case.
         */
        Context context = null;
        String lastCreatedDate = null;
        String ekey = null;
        StringBuilder notificationJson = null;
        String UpdateEvetdata = null;

        public PrependNotificationAsyncTask(Context context, String lastCreatedDate, String ekey, StringBuilder notificationNotificationJson) {
            this.context = context;
            this.lastCreatedDate = lastCreatedDate;
            this.ekey = ekey;
            this.notificationJson = notificationNotificationJson;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread and stored in the outer pd, so onPostExecute can dismiss
            // it. The user can cancel the dialog, but that does not stop the task.
            pd = new ProgressDialog(context, android.app.AlertDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(true);
            pd.show();
            pd.setMessage("Please wait...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            List<Object> list = new ArrayList<Object>();
            JSONObject json = new JSONObject();

            // The cache file must already exist and be readable and writable. Otherwise the
            // exception is thrown before the try below, outside its catches.
            String urlString = context.getFilesDir().toString() + "/" + ekey;
            File updataFile = new File(urlString, "Notification.json");

            if (!updataFile.exists() || !updataFile.canRead() || !updataFile.canWrite()) {
                throw new IllegalArgumentException("The file [" + "Notification.json" + "] is not accessible",
                        new Throwable());
            }

            // Builds one of four query strings, depending on whether a member profile key is
            // stored and whether a last create date is known. With both, the query is eventkey,
            // then UserProfileKey, then CreateDate. Only the date is URL-encoded, so its spaces
            // and commas become percent escapes.
            String UrlString = ApplicationClass.EventsUrl+"" + "event/Notifications";
            Log.d("Notification", "doInBackground: UrlString---->" + UrlString);
            try {
                URL urls = null;
                if(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).length()>0){
                    //with member profile key then with lastcreated date
                    if (!TextUtils.isEmpty(lastCreatedDate)) {
                        urls = new URL(UrlString + "?eventkey=" + ekey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey) + "&CreateDate=" + Uri.encode(lastCreatedDate));
                    } else {
                        urls = new URL(UrlString + "?eventkey=" + ekey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    }
                } else {
                    //without member profile key
                    if (!TextUtils.isEmpty(lastCreatedDate)) {
                        urls = new URL(UrlString + "?eventkey=" + ekey + "&CreateDate=" + Uri.encode(lastCreatedDate));
                    } else {
                        urls = new URL(UrlString + "?eventkey=" + ekey);
                    }
                }
                Log.d("Notification", "doInBackground: urls---->" + urls);
                urlConnection = (HttpURLConnection) urls.openConnection();
                urlConnection.setRequestMethod("GET");
                // Every request sends the application's Basic authorization header.
                urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                Reader isr = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader streamReader = new BufferedReader(isr);

                StringBuilder fileData = new StringBuilder();

                // readLine drops line breaks, so the body is joined without separators. That does
                // not change the meaning of JSON text.
                for (String responeSingle = null; (responeSingle = streamReader.readLine()) != null; ) {
                    fileData.append(responeSingle);
                }
                // An empty body writes nothing and leaves UpdateEvetdata null, so the cached list
                // stands as it is.
                if (!TextUtils.isEmpty(fileData.toString())) {

                    Log.i("file data", fileData.toString());
                    UpdateEvetdata = fileData.toString();
                    if (UpdateEvetdata != null && UpdateEvetdata.length() != 0) {
                        try {
                            JSONObject json_in_memory = new JSONObject(UpdateEvetdata);//new server data

                            JSONArray notificationeArray_in_memory = json_in_memory.getJSONArray("Notifications");
                            JSONObject Settings_in_memory = json_in_memory.getJSONObject("Settings");
                            if (notificationeArray_in_memory.length() != 0) {
                                for (int notificationindex = 0; notificationindex < notificationeArray_in_memory.length(); notificationindex++) {
                                    // Server items fill positions 0 to n-1 first and cached items
                                    // follow. This keeps the newest item at index 0, which
                                    // getNotificationDate reads on the next load.
                                    list.add(notificationindex, notificationeArray_in_memory.getJSONObject(notificationindex));
                                }
                            }
                            try {
                                JSONObject previousJson = new JSONObject(notificationJson.toString());   //previous existing data
                                JSONArray Settings_update_file = previousJson.getJSONArray("Notifications");
                                for (int p = 0; p < Settings_update_file.length(); p++) {
                                    list.add(Settings_update_file.getJSONObject(p));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Settings always come from the server response and replace the cached
                            // settings in the rewritten file.
                            json.put("Settings", Settings_in_memory);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // ArrayList.toString joins each JSONObject's JSON text between brackets
                        // with commas. The result is valid array text that JSONArray parses back.
                        String arrayJson = list.toString();
                        JSONArray jsonArray = new JSONArray(arrayJson);

                        json.put("Notifications", jsonArray);
                        String sjson = json.toString();

                        // Opened without append, so the merged object replaces the whole file.
                        // getBytes uses the platform default charset.
                        FileOutputStream fos = new FileOutputStream(updataFile, false);
                        fos.write(sjson.getBytes());
                        fos.close();
                    }else{
                        FileOutputStream fos = new FileOutputStream(updataFile, false);
                        fos.write(notificationJson.toString().getBytes());
                        fos.close();
                    }


                }
            } catch (java.lang.IllegalStateException e) {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed whether or not the fetch worked, and before any navigation below.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            Log.d("TAG", "onPostExecute: result---->" + result);
            // A list left before the refresh ended has no activity to rebuild in.
            if (getActivity() != null) {
                // The rebuild rereads the rewritten file, so new rows and their read state appear
                // together with the new badge count.
                if (UpdateEvetdata != null && UpdateEvetdata.length() > 0) {
                    setNotificationDetails();
                }

                // Scrolls to the row that was first visible at the last tap, or to the top when
                // nothing was tapped.
                NotiListView.setSelectionFromTop(SavePosition,0);
            }

            try {
                Log.d("TAG", "onCreate: isPushNotification-222-->" + isPushNotification);
                Log.d("TAG", "onCreate: NotifyKey--222->" + NotifyKey);
                Log.d("TAG", "onCreate: PersonlizedScheduleDate-222-->" + PersonlizedScheduleDate);
                // A push-opened list reaches the pushed item only after the refresh, so the item
                // is in the cache. A non-empty schedule date chooses the schedule screen. This
                // runs only when the task ran, that is, when both network checks passed.
                if (isPushNotification) {
                    Fragment secondFragment = null;
                    if (!TextUtils.isEmpty(PersonlizedScheduleDate)) {
                        secondFragment = new ScheduleNotificationListFragment();

                    } else {
                        secondFragment = new NotificationDetailFragment();
                    }
                    Bundle args = new Bundle();
                    args.putString("Name", "Notification");
                    args.putString("NotifyKey", NotifyKey);
                    args.putString("PersonlizedScheduleDate", PersonlizedScheduleDate);
                    args.putBoolean("isPushNotification", true);
                    secondFragment.setArguments(args);
                    mainFragmentActivity.pushFragments(secondFragment, true, true,false);

                    // Cleared so a later refresh does not open the same screen again and the key
                    // no longer forces that row to show as read.
                    isPushNotification = false;
                    NotifyKey = "";
                    PersonlizedScheduleDate = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records a notification as read. Using Gson, it loads Notification.json, and for each entry
     * whose key matches ignoring case it adds the file's spelling of the key to ReadNotify.json. A
     * newly recorded key also lowers the badge count and refreshes the bottom menu. It also sets
     * the header label to the list-page heading from Settings.
     */
    public void setDeeplinkNotificationAsRead(String NotifyKey){
        Gson gson = (new GsonBuilder()).create();
        File registerFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/" + "Notification.json");
        NotificationsModel notificationJsonData = null;
        try {

            // A missing file, or one Gson cannot read, leaves the data null and makes this method
            // do nothing.
            if(registerFile.exists()) {
                notificationJsonData = NetworkCheck.readJson(gson, registerFile, NotificationsModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (notificationJsonData != null) {
            if(notificationJsonData.notificationList != null) {
                mainFragmentActivity.setHeaderLabel(notificationJsonData.getnSetting().getSUP_ListPageHeading());

                // The loop does not stop at the first match. A repeated key rewrites the file
                // again, but the contains check below keeps a single entry and a single decrement.
                for (NotificationsModel.Notifications notificationObj : notificationJsonData.notificationList) {
                    try {
                        if (notificationObj.getEUP_EventUpdateKEY().equalsIgnoreCase(NotifyKey)) {

                            //Reading Notification value from Local JSon
                            StringBuilder NotificationStrBldr = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Notification");
                            String urlString = getActivity().getFilesDir() + "/" + ekey;
                            File ReadNotifyFile = new File(urlString, "ReadNotify.json");
                            JSONObject organizerJson = new JSONObject();

                            JSONArray notificationArray = new JSONArray();
                            // A missing read-keys file, or one whose array will not parse, starts
                            // from an empty array, and the write below creates or replaces the
                            // file.
                            if (ReadNotifyFile.exists()) {

                                StringBuilder readnotifyStrBldr = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ReadNotify");
                                if (readnotifyStrBldr != null && readnotifyStrBldr.length() > 0) { // if exist
                                    try {
                                        organizerJson = new JSONObject(readnotifyStrBldr.toString());
                                        notificationArray = organizerJson.getJSONArray("Notification");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try {
                                try {
                                    JSONObject jsonObject = new JSONObject(NotificationStrBldr.toString());
                                    JSONArray Notificationarray = jsonObject.getJSONArray("Notifications");
                                    for (int i = 0; i < Notificationarray.length(); i++) {
                                        JSONObject c = Notificationarray.getJSONObject(i);
                                        String NotificationKey = c.getString("EUP_EventUpdateKEY");
                                        // This match ignores case, as the outer loop does; the
                                        // key is recorded as the file spells it.
                                        if (NotificationKey.equalsIgnoreCase(NotifyKey)) {
                                            List<String> readnotifykey_list = new ArrayList<String>();
                                            // Putting at the current length appends, so earlier
                                            // keys keep their order.
                                            int jsonindex = notificationArray.length();
                                            for (int j = 0; j < notificationArray.length(); j++) {
                                                readnotifykey_list.add(notificationArray.get(j).toString());
                                            }
                                            // Adding New key in organizer details
                                            if (!readnotifykey_list.contains(NotificationKey)) { // to avoid repeated entry
                                                notificationArray.put(jsonindex, NotificationKey);

                                                int notificationCount = ((ApplicationClass) getActivity().getApplicationContext()).getNotificationCount();
                                                notificationCount--;

                                                ((ApplicationClass) getActivity().getApplicationContext()).setNotificationCount(notificationCount);
                                                mainFragmentActivity.setupNoticationCount();

                                            }
                                            break;
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //Creating File
                                organizerJson.put("Notification", notificationArray);
                                String jsonStr = organizerJson.toString();
                                FileOutputStream fos = new FileOutputStream(ReadNotifyFile, false);
                                try {
                                    fos.write(jsonStr.getBytes());
                                } finally {
                                    // The stream is closed even when the write throws. A failure
                                    // to open the file is caught just below.
                                    fos.close();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }
}
