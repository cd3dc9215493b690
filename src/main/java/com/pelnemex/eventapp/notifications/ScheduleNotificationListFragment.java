package com.pelnemex.eventapp.notifications;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleSingleton;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Schedule list opened from a notification: marks the notification as read
 * and shows the personalised schedule and session lists.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener, CalenderListAdapter.CalnederListInterface
 ,MySessionListAdapter.SessionListInterface {
  private LinearLayoutCompat layHeader;
  private TextView txtHeaderDate;
  String TAG = ScheduleNotificationListFragment.class.getSimpleName();
  private RecyclerView ScheduleRecyclerView;
  private FrameLayout layMySchedule;
  private LinearLayout laySession;
  private RecyclerView sessionRecyclerView;
  private TextView txtNoDataAvailbleSession;
  private ActivitiesModel.ActivitiesList activitiesList;
  private String activityKetTextViewValue;
  private long tempStartMillis;
  private long tempEndMillis;
  private String tempSessionName;
  private String tempActLocation;
  private long cursValue;
  private String ActivityName;
  private String Eventkey;
  private ArrayList<DateAndSessionList> ObjectList;
  private String NotifyKey = "";
  private String PersonlizedScheduleDate = "";
  private AppCompatImageView ivPrintPdf;
  private MaterialTextView txtMySchedule;
  private MaterialTextView txtMySession;
  private TextView txtNoDataAvailble;
  private AppCompatImageView ivSync;
  private AppCompatImageView ivAddAppointment;
  private String EventId = null;
  private String activityKey = null;
  private ApplicationResource AppRes = null;
  private CountlyAnalyticsSingleton countlyAnalytics = null;
  private MenuNameValueSingleton menuNameValueSingleton = null;
  private AbstractModuleSingleton AbstractObject = null;
  private Theme theme = null;
  private CalenderListAdapter calenderListAdapter;
  private MySessionListAdapter mySessionListAdapter;
  ArrayList<DateAndSessionList> calenderObjectList = new ArrayList<>();
  private String tempSessionStartMin;
  private ActivityClassSingleton activityClassSingleton = null;
  private ArrayList<ActivitiesModel.ActivitiesList> activitiesLists = new ArrayList<>();
  private SQLiteDatabase db1 = null;
  private ApplicationResource AppResource = null;
  private MenuNameValueSingleton menuobject = null;
  private int MinutesReminder = 0;
  private boolean flagDelete = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any failure here is only logged. Later code that uses theme or menuobject runs with whatever
    // was set before the failure.
    try {
      Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
      countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
      theme = Theme.getInstance(getActivity(), Eventkey);
      AppRes = ApplicationResource.getInstance(getActivity());
      menuNameValueSingleton = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
      db1 = DatabaseManager.getInstance().openDatabase();
      AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
      menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
      Log.d(TAG, "onCreate: MyCalender--->" + menuobject.getMenuName("MyCalender", "My Schedule......."));
      Log.d(TAG, "onCreate: ActivityTypeList--->" + menuobject.getMenuName("ActivityTypeList", "Session......"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The notification is marked read only when the fragment is opened with arguments. Without
    // arguments, NotifyKey, ActivityName and the schedule date keep their defaults.
    if (getArguments() != null) {
      ActivityName = getArguments().getString("MenuName");
      NotifyKey = getArguments().getString("NotifyKey");
      PersonlizedScheduleDate = getArguments().getString("PersonlizedScheduleDate");
      try {
/////////////change Notification
        changeNotificationState(getContext());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_schedule_notification_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    loadOnResume();
  }

  private void loadOnResume() {
    try {
      // Fresh lists are created before the tasks start, so prepareMySchduleObj clears and fills a
      // list that is never null.
      ObjectList = new ArrayList<>();
      activitiesLists = new ArrayList<>();
      // Both tasks are started back to back on every view creation. Each task shows its own
      // progress handling.
      new prepareMyScheduleData().execute();
      new prepareSessionData().execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  class prepareMyScheduleData extends AsyncTask<String, Void, String> {
    ProgressDialog pd = null;

    public prepareMyScheduleData() {
    }

    @Override
    protected String doInBackground(String... params) {
      prepareMySchduleObj();
      return "ProcessingDone";
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The dialog is attached to the activity held in MainFragmentsContainerActivity.mActivity,
      // not to this fragment's context.
      pd = new ProgressDialog(MainFragmentsContainerActivity.mActivity, ProgressDialog.THEME_HOLO_LIGHT);
      pd.setMessage("Loading...");
      pd.show();
    }

    @Override
    protected void onPostExecute(String s) {
      super.onPostExecute(s);
      if (pd != null && pd.isShowing()) {
        pd.dismiss();
      }
      // doInBackground always returns "ProcessingDone", so this branch always runs once the task
      // completes.
      if (s != null) {
        showMyScheduleList(getContext());
      }
    }
  }

  /**
   * Marks NotifyKey as read in <filesDir>/<Eventkey>/ReadNotify.json and lowers the app-wide
   * unread count. Nothing happens if Notification.json is missing, unparsable or has no
   * notificationList.
   */
  private void changeNotificationState(Context context) {
    Gson gson = new GsonBuilder().create();
    String path = getActivity().getApplicationContext().getFilesDir()
        .toString();
    File file = new File(path, "/" + Eventkey + "/" + "Notification.json");
    NotificationsModel model = null;
    try {
      if (file.exists()) {
        model = gson.fromJson(new FileReader(file),
            NotificationsModel.class);
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    } catch (JsonIOException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    if (model != null && model.notificationList != null) {
      // The header label is set only when the notification file was loaded.
      mainFragmentActivity.setHeaderLabel(model.getnSetting().getSUP_ListPageHeading());
      for (NotificationsModel.Notifications notifications : model.notificationList) {
        try {
          // The outer match ignores case. The JSON scan below needs an exact key match to append
          // anything.
          if (notifications.getEUP_EventUpdateKEY().equalsIgnoreCase(NotifyKey)) {

            StringBuilder string_notify = NetworkCheck
                .getStringFromJsonFile(getActivity(), Eventkey, "Notification");

            String path_to_read = getActivity().getFilesDir() + "/"
                + Eventkey;

            JSONObject jobj = new JSONObject();
            JSONArray readNotificationArray = new JSONArray();
            String readNotfiyFileName = "ReadNotify";

            File ReadnotifyFilepath = new File(path_to_read, readNotfiyFileName
                + ".json");
            if (ReadnotifyFilepath.exists()) {
              StringBuilder read_notify = NetworkCheck
                  .getStringFromJsonFile(getActivity(), Eventkey,
                      "ReadNotify");
              if (read_notify != null && read_notify.length() > 0) {
                try {
                  jobj = new JSONObject(read_notify.toString());
                  // If ReadNotify.json is missing, empty or not valid JSON, this starts from an
                  // empty object and array. The file is then rewritten from that state.
                  readNotificationArray = jobj.getJSONArray("Notification");
                } catch (JSONException e1) {
                  e1.printStackTrace();
                }
              }
            }
            try {
              JSONArray mArray;
              String KEY = "";
              try {
                JSONObject temp = new JSONObject(string_notify.toString());
                mArray = temp.getJSONArray("Notifications");
                for (int i = 0; i < mArray.length(); i++) {
                  JSONObject nexObj = mArray.getJSONObject(i);
                  KEY = nexObj.getString("EUP_EventUpdateKEY");
                  if (KEY.equals(NotifyKey)) {
                    ArrayList<String> objList = new ArrayList<String>();
                    // j is the current length, so put(j, …) appends to the end of the array.
                    int j = readNotificationArray.length();
                    for (int t = 0; t < readNotificationArray.length(); t++) {
                      objList.add(readNotificationArray.get(t).toString());
                    }
                    // This guard is what keeps reopening an already-read notification from
                    // lowering the count a second time. The key is stored once and the count drops
                    // by one only on the first read.
                    if (!objList.contains(NotifyKey)) {
                      readNotificationArray.put(j, NotifyKey);

                      /////////////decrement count

                      int count = ((ApplicationClass) getActivity().getApplicationContext()).getNotificationCount();
                      ((ApplicationClass) getActivity().getApplicationContext()).setNotificationCount(count - 1);
                      mainFragmentActivity.setupNoticationCount();
                    }
                    // Only the first entry carrying NotifyKey is handled. Any later duplicates in
                    // Notifications.json are not examined.
                    break;
                  }
                }

              } catch (JSONException e) {
                e.printStackTrace();
              }

              // put replaces any existing "Notification" array, so the file always holds the full
              // list of read keys. The file is rewritten even when NotifyKey was not found in the
              // notifications.
              jobj.put("Notification", readNotificationArray);
              String jsondata = jobj.toString();
              FileOutputStream fos = new FileOutputStream(
                  ReadnotifyFilepath, false);
              fos.write(jsondata.getBytes());
              fos.close();
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            } catch (Exception e) {

            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void prepareMySchduleObj() {
    try {
      ObjectList.clear();
      getEventDate();

      AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);

      ArrayList<DateAndSessionList> filteredList = new ArrayList<>();
      // tempList is the same list object as ObjectList, not a copy. The loop below therefore
      // compares the entries of one list against each other.
      ArrayList<DateAndSessionList> tempList = ObjectList;

      activityListOfObject();
      agendaListOfObject();
      presentationListOfObject();


      // Each entry contributes exactly one element to filteredList. That element is the first
      // entry whose reformatted date equals this entry's date, or the entry itself when none
      // matches. So filteredList always has as many elements as tempList.
      for (DateAndSessionList items : tempList) {
        String currentDate = items.getDate();
        boolean flag = false;
        for (DateAndSessionList item : ObjectList) {
          String futureDate = item.getDate();
          String futureDateStr = "";

          // The sign found in the raw date is passed on to the formatter. An empty string is
          // passed when the date has neither "-" nor "+".
          if (futureDate.contains("-")) {
            futureDateStr = "-";
          } else if (futureDate.contains("+")) {
            futureDateStr = "+";
          }

          String futureDateStrRecieved = NetworkCheck.getDateStringInStringFormat(futureDateStr, futureDate, "EEEE, MMMM dd");

          if (futureDateStrRecieved.equalsIgnoreCase(currentDate)) {
            flag = true;
            filteredList.add(item);
            break;
          }

        }
        if (!flag) {
          filteredList.add(items);
        }
      }

      // ObjectList now points at filteredList. The in-place sort below therefore also orders
      // ObjectList.
      ObjectList = filteredList;


      // newest date first
      Collections.sort(filteredList, new Comparator<DateAndSessionList>() {
        public int compare(DateAndSessionList o1, DateAndSessionList o2) {
          // Operands are swapped to get descending order. For example, values 100 and 200 sort as
          // 200, 100. Long.compareTo is used instead of subtraction, so large values cannot
          // overflow the int result.
          return Long.valueOf(o2.getDateSecond()).compareTo(Long.valueOf(o1.getDateSecond()));
        }
      });


    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void initView(View v) {
    ivSync = (AppCompatImageView) v.findViewById(R.id.ivSync);
    ivPrintPdf = (AppCompatImageView) v.findViewById(R.id.ivPrintPdf);
    ivAddAppointment = (AppCompatImageView) v.findViewById(R.id.ivAddAppointment);
    txtMySchedule = (MaterialTextView) v.findViewById(R.id.txtMySchedule);
    txtMySession = (MaterialTextView) v.findViewById(R.id.txtMySession);
    ScheduleRecyclerView = (RecyclerView) v.findViewById(R.id.ScheduleRecyclerView);
    txtNoDataAvailble = (TextView) v.findViewById(R.id.txtNoDataAvailble);
    layMySchedule = (FrameLayout) v.findViewById(R.id.layMySchedule);
    layHeader = (LinearLayoutCompat) v.findViewById(R.id.layHeader);
    txtHeaderDate = (TextView) v.findViewById(R.id.txtHeaderDate);

    laySession = (LinearLayout) v.findViewById(R.id.laySession);
    sessionRecyclerView = (RecyclerView) v.findViewById(R.id.sessionRecyclerView);
    txtNoDataAvailbleSession = (TextView) v.findViewById(R.id.txtNoDataAvailbleSession);

    // Initial state shows the schedule tab. The session list stays hidden until its data is shown.
    layMySchedule.setVisibility(View.VISIBLE);
    ScheduleRecyclerView.setVisibility(View.VISIBLE);
    txtNoDataAvailble.setVisibility(View.GONE);

    laySession.setVisibility(View.VISIBLE);
    sessionRecyclerView.setVisibility(View.GONE);
    txtNoDataAvailbleSession.setVisibility(View.GONE);
    txtNoDataAvailbleSession.setText(getResources().getString(R.string.noSessionMsg));
    txtNoDataAvailbleSession.setTextColor(theme.getHeaderBackColor());

    txtHeaderDate.setTextColor(theme.getHeaderBackColor());
    try {
      layHeader.setVisibility(View.VISIBLE);
      // PersonlizedScheduleDate is expected in MM-dd-yyyy and shown as e.g. "Monday, January 05".
      // A parse failure only leaves the header date text unchanged.
      txtHeaderDate.setText(NetworkCheck.convertDate(PersonlizedScheduleDate, "MM-dd-yyyy", "EEEE, MMMM dd"));
    } catch (Exception e) {
      e.printStackTrace();
    }

    txtNoDataAvailble.setText(getResources().getString(R.string.noScheduleMsg));
    txtNoDataAvailble.setTextColor(theme.getHeaderBackColor());
    if (menuobject != null) {
      txtMySchedule.setText(menuobject.getMenuName("MyCalender", "My Schedule"));
      txtMySession.setText(menuobject.getMenuName("ActivityTypeList", "Session"));
    }
    txtMySchedule.setTextColor(theme.getHeaderBackColor());
    // The session tab starts grey with a grey outline, while the schedule tab takes the theme
    // colour, marking the schedule tab as selected.
    txtMySession.setTextColor((getResources().getColor(R.color.darkGrayTextColorAtMyProfile)));
    txtMySchedule.setOnClickListener(this);
    txtMySession.setOnClickListener(this);
    txtMySchedule.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", theme.getHeaderBackColorStr(), 10.0f, 10.0f, 10.0f, 10.0f));
    txtMySession.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", "#BBBBBB", 10.0f, 10.0f, 10.0f, 10.0f));
    this.ivPrintPdf.setColorFilter(theme.getHeaderForeColor());
    this.ivSync.setColorFilter(theme.getHeaderForeColor());
    this.ivAddAppointment.setColorFilter(theme.getHeaderForeColor());
    ivPrintPdf.setBackground(theme.drawCircle(theme.getHeaderBackColor(),theme.getHeaderBackColor()));
    ivSync.setBackground(theme.drawCircle(theme.getHeaderBackColor(),theme.getHeaderBackColor()));
    ivAddAppointment.setBackground(theme.drawCircle(theme.getHeaderBackColor(),theme.getHeaderBackColor()));
    ivPrintPdf.setOnClickListener(this);
    this.ivAddAppointment.setOnClickListener(this);

    try {
      // The sync button is shown and clickable only for a registered client. Otherwise it is
      // hidden and gets no click listener.
      boolean registered = writeRegistrationData.checkPreferencesClientRegister(getActivity(),
          ApplicationClass.ClientKey);
      if (registered) {
        this.ivSync.setVisibility(View.VISIBLE);
        this.ivSync.setOnClickListener(this);
      } else {
        this.ivSync.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The schedule adapter is bound to calenderObjectList, not to ObjectList. Rows appear only
    // once data is placed in that list.
    calenderListAdapter = new CalenderListAdapter(getContext(), theme, calenderObjectList, this);
    ScheduleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    ScheduleRecyclerView.setAdapter(calenderListAdapter);

    // This adapter is bound to the list object activitiesLists refers to at this moment.
    mySessionListAdapter = new MySessionListAdapter(getContext(),theme,activitiesLists,this);
    sessionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    sessionRecyclerView.setAdapter(mySessionListAdapter);
  }
}
