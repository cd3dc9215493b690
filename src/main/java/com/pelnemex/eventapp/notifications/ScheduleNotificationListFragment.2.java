package com.pelnemex.eventapp.notifications;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.CustomScheduleActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.FavActivities;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.textview.MaterialTextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Fragment with two tabs, My Schedule and My Sessions. It also opens the custom-appointment
 * screen, syncs schedules and exports a PDF.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener, CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface {

    private TextView  txtNoDataAvailble, txtNoDataAvailbleSession;
    private TextView txtHeaderDate;
    private MaterialTextView txtMySchedule, txtMySession;
    private RecyclerView ScheduleRecyclerView, sessionRecyclerView;

    private MySessionListAdapter mySessionListAdapter;


    private LinearLayout laySession;
    private FrameLayout layMySchedule;


    private String ActivityName;
    private String PersonlizedScheduleDate = "";

    /**
     * Holds one entry per session of the selected day, each carrying its day's date.
     * showMyScheduleList clears and refills this list in place, then notifies the schedule
     * adapter.
     */
    ArrayList<DateAndSessionList> calenderObjectList = new ArrayList<DateAndSessionList>();

    private Theme theme = null;
    private CalenderListAdapter calenderListAdapter;

    private ArrayList<ActivitiesModel.ActivitiesList> activitiesLists = new ArrayList<>();
    private ArrayList<DateAndSessionList> ObjectList;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtMySchedule:
                // The selected tab gets the header colour for its text and stroke, and the other
                // tab is drawn in grey.
                txtMySchedule.setTextColor(theme.getHeaderBackColor());
                txtMySession.setTextColor(getResources().getColor(R.color.darkGrayTextColorAtMyProfile));

                txtMySchedule.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", theme.getHeaderBackColorStr(), 10, 10, 10, 10));
                txtMySession.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", "#BBBBBB", 10, 10, 10, 10));

                layMySchedule.setVisibility(View.VISIBLE);
                laySession.setVisibility(View.GONE);

                // An AsyncTask runs only once, so each tab switch creates a new task that rebuilds
                // the schedule.
                prepareMyScheduleData prepareMyScheduleData = new prepareMyScheduleData();
                prepareMyScheduleData.execute();
                break;
            case R.id.txtMySession:
                txtMySchedule.setTextColor(getResources().getColor(R.color.darkGrayTextColorAtMyProfile));
                txtMySession.setTextColor(theme.getHeaderBackColor());

                txtMySchedule.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", "#BBBBBB", 10, 10, 10, 10));
                txtMySession.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", theme.getHeaderBackColorStr(), 10, 10, 10, 10));

                layMySchedule.setVisibility(View.GONE);
                laySession.setVisibility(View.VISIBLE);

                showDateWiseSeeion(getContext());
                break;
            case R.id.ivAddAppointment:
                Fragment fragment = new CustomScheduleActivity();
                Bundle bundleTwo = new Bundle();
                bundleTwo.putString("MenuName", ActivityName);
                // The new screen receives the selected day, parsed with "MM-dd-yyyy", in string
                // form under "date".
                bundleTwo.putString("date", String.valueOf(NetworkCheck.ConvertStringToDate(PersonlizedScheduleDate, "MM-dd-yyyy")));
                fragment.setArguments(bundleTwo);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
                // The header shows the selected day as the weekday, the full month name and a
                // two-digit day.
                txtHeaderDate.setText(NetworkCheck.convertDate(PersonlizedScheduleDate, "MM-dd-yyyy", "EEEE, MMMM dd"));
                break;
            case R.id.ivSync:
                SyncSchdeules(getContext());
                break;
            case R.id.ivPrintPdf:
                // Export needs at least one saved session. From Android M, both storage
                // permissions must already be granted, or they are requested instead of exporting.
                if (hasFav()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

                        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck1 == PackageManager.PERMISSION_GRANTED) {
                            try {
                                exportPDF();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            allowPermissionForFile();
                        }

                    } else {
                        // Runtime permissions are not needed below Android M
                        try {
                            exportPDF();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    showMessage("Please add session first, then export a PDF.");
                }

                break;
        }


    }

    // Builds the schedule data in the background, then shows the list
    class prepareMyScheduleData extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;

        public prepareMyScheduleData() {
        }

        @Override
        protected String doInBackground(String[] param) {
            // Builds ObjectList off the main thread. showMyScheduleList reads it afterwards in
            // onPostExecute.
            prepareMySchduleObj();
            return "ProcessingDone";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is tied to the container activity's static instance rather than to this
            // fragment's context.
            pd = new ProgressDialog(MainFragmentsContainerActivity.mActivity, android.app.AlertDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // doInBackground always returns a non-null value, so the list is always shown once
            // loading ends.
            if (result != null) {
                showMyScheduleList(getContext());
            }
        }
    }


    private void showDateWiseSeeion(Context context) {
        // An empty session list hides the recycler view and shows the no-data text. Otherwise the
        // adapter is handed the current list.
        if (activitiesLists.size() > 0) {
            txtNoDataAvailbleSession.setVisibility(View.GONE);
            sessionRecyclerView.setVisibility(View.VISIBLE);
            mySessionListAdapter.setList(activitiesLists);
        } else {
            txtNoDataAvailbleSession.setVisibility(View.VISIBLE);
            sessionRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showMyScheduleList(Context context) {
        calenderObjectList.clear();
        DateAndSessionList dateAndSessionList;
        // Twelve-hour time with an AM/PM marker, so "02:30 PM" sorts after "11:00 AM". Only the
        // time of day is parsed, so sessions are compared by clock time alone.
        final SimpleDateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");
        // Only days that have sessions and whose date equals PersonlizedScheduleDate add entries.
        // When PersonlizedScheduleDate is empty, nothing is added and the no-data text shows.
        for (int i = 0; i < ObjectList.size(); i++) {
            dateAndSessionList = new DateAndSessionList();
            if (ObjectList.get(i).getListOfSession() != null && ObjectList.get(i).getListOfSession().size() > 0) {
                if (!TextUtils.isEmpty(PersonlizedScheduleDate)) {
                    if (!TextUtils.isEmpty(ObjectList.get(i).getDate())) {
                        String currentDate = NetworkCheck.getFormatedDate(ObjectList.get(i).getDate(), "MM-dd-YYYY");
                        if (currentDate.equalsIgnoreCase(PersonlizedScheduleDate)) {
                            if (ObjectList.get(i).getListOfSession() != null && ObjectList.get(i).getListOfSession().size() > 0) {
                                // Order sessions by start time, then by end time
                                Collections.sort(ObjectList.get(i).getListOfSession(), new Comparator<FavActivities>() {
                                    public int compare(FavActivities obj1, FavActivities obj2) {

                                        int startComapreTime = 0;
                                        int endComapreTime = 0;
                                        try {
                                            startComapreTime = dateFormat2.parse(obj1.getOriStartTime()).compareTo(dateFormat2.parse(obj2.getOriStartTime()));

                                            endComapreTime = dateFormat2.parse(obj1.getOriEndTime()).compareTo(dateFormat2.parse(obj2.getOriEndTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        if (startComapreTime != 0) {
                                            return startComapreTime;
                                        }

                                        return endComapreTime;
                                    }
                                });
                                for (FavActivities activities : ObjectList.get(i).getListOfSession()) {
                                    DateAndSessionList dateAndSessionList1 = new DateAndSessionList();
                                    dateAndSessionList1.setDate(ObjectList.get(i).getDate());
                                    dateAndSessionList1.setFavActivities(activities);
                                    calenderObjectList.add(dateAndSessionList1);

                                }

                            }

                        }

                    }

                }
            }
        }

        if (calenderObjectList.size() > 0) {
            txtNoDataAvailble.setVisibility(View.GONE);
            ScheduleRecyclerView.setVisibility(View.VISIBLE);
            calenderListAdapter.notifyDataSetChanged();

        } else {
            txtNoDataAvailble.setVisibility(View.VISIBLE);
            ScheduleRecyclerView.setVisibility(View.GONE);
        }

    }


}
