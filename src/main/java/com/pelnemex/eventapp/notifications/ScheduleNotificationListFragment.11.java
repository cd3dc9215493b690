package com.pelnemex.eventapp.notifications;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.SyncSchedulesOnLogInAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.GeneratePdfReport;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener,
        CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface {
    private String Eventkey;
    private String PersonlizedScheduleDate = "";
    private Theme theme = null;
    private ActivityClassSingleton activityClassSingleton = null;
    private ArrayList<ActivitiesModel.ActivitiesList> activitiesLists = new ArrayList<>();
    private ActivitiesModel.ActivitiesList activitiesList;
    private ArrayList<DateAndSessionList> ObjectList;





    /**
     * Sync requires a registered client first, then a network check, then a Yes/No confirmation,
     * and each failed gate shows its own message instead of the dialog.
     */
    private void SyncSchdeules(Context mContext) {

        if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)) {

            if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box);
                dialog.setCancelable(true);

                Button button = (Button) dialog.findViewById(R.id.dialog_ok);
                button.setText("Yes");
                button.requestFocus();
                Button button1 = (Button) dialog.findViewById(R.id.dialog_cancel);
                button1.setText("No");

                button.setTextColor(theme.getHeaderBackColor());
                button1.setTextColor(theme.getHeaderBackColor());
                TextView messagetext = (TextView) dialog.findViewById(R.id.title);
                TextView messagetext1 = (TextView) dialog.findViewById(R.id.message);
                messagetext.setText("Alert");
                messagetext1.setText("This will sync your schedule added from different devices. Do you want to sync?");
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Runtime calendar permissions exist only from Android M, so older devices
                        // go straight to the sync.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                                    == PackageManager.PERMISSION_GRANTED) {
                                dialog.dismiss();
                                SyncAllSchedulesManually();
                            } else {
                                dialog.dismiss();
                                // Request code 1 is handled in onRequestPermissionsResult, which
                                // syncs whether the calendar permissions were granted or denied.
                                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                        1);
                            }
                        } else {
                            dialog.dismiss();
                            SyncAllSchedulesManually();
                        }
                    }
                });
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // Showing a dialog on an activity that is finishing can fail because its window is
                // going away, so the dialog is skipped then.
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } else {
                showMessage("No network available.");
            }
        }else {
            showMessage("Please Login first, then Sync.");
        }
    }

    /**
     * Local schedules waiting to sync are posted to the server; with none, the server copy is
     * pulled instead and the calendar is reloaded through loadOnResume. Any exception is printed
     * and dropped, so the caller gets no error.
     */
    public void SyncAllSchedulesManually() {
        try {
            int isScheduleAvailable = CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey);
            if (isScheduleAvailable > 0) {
                PostScheduleAsyncTask postScheduleAsyncTask1 = new PostScheduleAsyncTask(getActivity(), prepareSyncData(), true);
                postScheduleAsyncTask1.execute(ApplicationClass.syncUrl);
            } else {
                // The query string is EventKey=<event key>&UserProfileKey=<profile key>, appended
                // as is to syncOnLogInUrl.
                String param = "EventKey=" + Eventkey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                SyncSchedulesOnLogInAsyncTask syncSchedulesOnLogInAsyncTask = new SyncSchedulesOnLogInAsyncTask(getActivity(), true,
                        new SyncSchedulesOnLogInAsyncTask.calenderResume() {
                            @Override
                            public void callCalenderOnResume() {
                                loadOnResume();
                            }
                        });
                syncSchedulesOnLogInAsyncTask.execute(ApplicationClass.syncOnLogInUrl + param);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Produces {"EventKey": ..., "UserProfileKey": ..., "Schedules": [...]}; if a put throws,
     * whatever keys were already added are still returned.
     */
    public String prepareSyncData() {
        JSONObject obj = new JSONObject();
        JSONArray scheduleArray = new JSONArray();
        scheduleArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
        try {
            obj.put("EventKey", Eventkey);
            obj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            obj.put("Schedules", scheduleArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();

    }

    /**
     * Checks whether the event has any favorited activities or agenda items.
     *
     * @return true if at least one favorite exists, false otherwise or on error
     */
    public boolean hasFav() {
        boolean hasNotes = false;
        try {
            // Every openDatabase is matched by the closeDatabase in finally, including on the
            // early return false after an error.
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursorFav = database.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? AND " + "Activity_Is_Deleted_ = ? ", new String[]{Eventkey, "0"}, null, null, null);
            cursorFav.moveToFirst();

            if (cursorFav.getCount() > 0) {
                hasNotes = true;
            }
            cursorFav.close();
            // The checks run in order, non-deleted activity favorites, then type EA, then type CF,
            // then agenda favorites, and stop at the first table that has a row.
            if (!hasNotes) {
                cursorFav = database.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{Eventkey, "EA"}, null, null, null);
                cursorFav.moveToFirst();
                if (cursorFav.getCount() > 0) {
                    hasNotes = true;
                }
                cursorFav.close();
            }

            if (!hasNotes) {
                cursorFav = database.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{Eventkey, "CF"}, null, null, null);
                cursorFav.moveToFirst();
                if (cursorFav.getCount() > 0) {
                    hasNotes = true;
                }
                cursorFav.close();
            }

            if (!hasNotes) {
                cursorFav = database.query("Agenda_Favorite", new String[]{"Agenda_Date"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
                cursorFav.moveToFirst();
                if (cursorFav.getCount() > 0) {
                    hasNotes = true;
                }
                cursorFav.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return hasNotes;
    }

    /**
     * The report is generated on the calling thread before the share intent is built, so the
     * progress dialog stays up for the whole generation.
     */
    public void exportPDF() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Generating report please wait...");
        progressDialog.show();

        try {

            new GeneratePdfReport(getActivity(), ObjectList).genPDF(Eventkey);
            progressDialog.cancel();
            File filelocation = null;
            // The file is read from here right after genPDF, so these paths must stay in step with
            // where the report is written: app-private storage from Android Q, external storage
            // before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                filelocation = new File(getActivity().getFilesDir() + "//schedules/schedule.pdf");
            } else {
                filelocation = new File(Environment.getExternalStorageDirectory() + "//schedules/schedule.pdf");
            }

            String mimeType = NetworkCheck.getMimeType(filelocation.getAbsoluteFile());

            Uri uri = null;
            // The authority has to equal the FileProvider authority declared for the app, and the
            // file must lie under that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()
                    + ".provider_paths", filelocation);
            // The read-URI flag lets the receiving app open the content URI without any storage
            // permission of its own.
            Intent intent = ShareCompat.IntentBuilder.from(getActivity()).setStream(uri).setType("application/pdf").getIntent().setAction(Intent.ACTION_SEND)
                    .setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                getActivity().startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();

            Toast.makeText(getActivity(), "Gmail is not available on this device.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request codes 143 and 1432 lead back to exportPDF in onRequestPermissionsResult; 1432
     * requests two permissions because its handler reads both grant results.
     */
    private void allowPermissionForFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    143);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1432);
        }
    }

    /**
     * Request codes: 1 is calendar sync, 11 is add to favorite, 143 and 1432 are PDF export. An
     * empty grantResults means the request was interrupted, and then nothing runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                        // Sync runs in both branches; a denial only adds the call to super.
                        SyncAllSchedulesManually();
                    }else {
                        SyncAllSchedulesManually();
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 11:
                if (grantResults.length > 0) {

                    // Index 1 is read, so the request for code 11 must have asked for at least two
                    // permissions.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(false, 0, true, activitiesList);
                    } else {
                        addToFavrite(false, 0, true, activitiesList);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 143:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            exportPDF();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 1432:
                if (grantResults.length > 0) {

                    // Safe to read index 1 only because request 1432 asks for two permissions.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            exportPDF();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

        }

    }

    /**
     * Collects the activities of the personalized schedule date in the background,
     * then shows them.
     */
    class prepareSessionData extends AsyncTask<String, Void, String> {

        ProgressDialog pd = null;

        @Override
        protected String doInBackground(String... params) {

            activityClassSingleton = ActivityClassSingleton
                    .getAct_instance(getActivity(), Eventkey);
            // Keeps only activities whose date, formatted as MM-dd-YYYY, equals
            // PersonlizedScheduleDate ignoring case, so that field must be set in the same format
            // before the task runs.
            for (ActivitiesModel.ActivitiesList list : activityClassSingleton
                    .getActivities()) {
                String Eac_Date = NetworkCheck.getFormatedDate(
                        list.getEAC_Date(), "MM-dd-YYYY");
                if (Eac_Date.equalsIgnoreCase(PersonlizedScheduleDate)) {
                    activitiesLists.add(list);
                }
            }
            // The result is never null, so onPostExecute always shows the session list.
            return "ProcessingDone";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner is attached to the static MainFragmentsContainerActivity.mActivity, not
            // to this fragment's activity.
            pd = new ProgressDialog(MainFragmentsContainerActivity.mActivity,
                    ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The isShowing check avoids dismissing a dialog that was already closed.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (result != null) {
                showDateWiseSeeion(getContext());
            }
        }

    }

    /**
     * Builds the personal schedule in the background, then shows the list.
     */
    class prepareMyScheduleData extends AsyncTask<String, Void, String> {

        ProgressDialog pd = null;

        @Override
        protected String doInBackground(String... params) {
            prepareMySchduleObj();
            // Like the session task, this always returns a value, so the schedule list is always
            // shown afterwards.
            return "ProcessingDone";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(MainFragmentsContainerActivity.mActivity,
                    ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (result != null) {
                showMyScheduleList(getContext());
            }
        }

    }
}
