/*
 * Shows a form for requesting an appointment with one exhibitor, posts it to the event server and
 * keeps a local record of each request the server accepts. onCreateView themes the layout,
 * pre-fills sender details from stored registration data, and wires a contact-preference spinner
 * and the send, cancel and reset buttons. The spinner listener writes SelectedPref, and the send
 * handler reads it to decide which field is required before building the JSON body.
 * SendScheduleAsyncTask performs the POST off the UI thread. On a successful reply it appends the
 * request to Schedule.json under the event's Exhibitors folder and leaves the screen.
 */
package com.pelnemex.eventapp.schdule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleModuleManagement extends BaseFragment {

    /**
     * Root view inflated in onCreateView; every click handler looks its fields up through it, so
     * it must be set before any button can fire.
     */
    View scheduleModuleManagementView;
    /**
     * Current event key; it goes into the request body and names the folder that holds
     * Schedule.json.
     */
    String ekey = null;
    Theme thm;
    /**
     * Written only by the spinner listener. If no selection callback has run it stays empty,
     * neither validation branch matches, and an empty ContactPreference is sent.
     */
    String SelectedPref = "";
    /**
     * Backs both the spinner adapter and the listener's position lookup, so the two always index
     * the same list.
     */
    ArrayList<String> PreferencesList = null;
    String exhibitorKey = null;
    String Title = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the fragment returns the view itself and the container
        // attaches it.
        scheduleModuleManagementView = inflater.inflate(R.layout.ll_schedule_info,
                null);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle; a missing Title is tolerated by the isEmpty check below.
        exhibitorKey = getArguments().getString("exhibitorKey");
        Title = getArguments().getString("Title");
        thm = Theme.getInstance(getActivity(), ekey);

        TextView txt_exhibitorname = (TextView) scheduleModuleManagementView.findViewById(R.id.txt_exhibitorname);
        txt_exhibitorname.setTextColor(thm.getPageForeColor());
        if (!TextUtils.isEmpty(Title)) {
            txt_exhibitorname.setText("Exhibitor :- " + Title);
        }
        mainFragmentActivity.setHeaderLabel("Schedule Appointment");

        menuobject = MenuNameValueSingleton.getMenu_instance(
                getActivity(), ekey);
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        ((LinearLayout) scheduleModuleManagementView.findViewById(R.id.inner_content))
                .setBackgroundColor(thm.getPageBackColor());
        ((TextView) scheduleModuleManagementView.findViewById(R.id.name))
                .setTextColor(thm.getPageForeColor());
        ((TextView) scheduleModuleManagementView.findViewById(R.id.comp_name))
                .setTextColor(thm.getPageForeColor());
        ((TextView) scheduleModuleManagementView.findViewById(R.id.email))
                .setTextColor(thm.getPageForeColor());
        ((TextView) scheduleModuleManagementView.findViewById(R.id.phone))
                .setTextColor(thm.getPageForeColor());
        ((TextView) scheduleModuleManagementView
                .findViewById(R.id.contact_pref))
                .setTextColor(thm.getPageForeColor());
        ((TextView) scheduleModuleManagementView.findViewById(R.id.info))
                .setTextColor(thm.getPageForeColor());
        ((TextView) scheduleModuleManagementView
                .findViewById(R.id.txt_schedule))
                .setTextColor(thm.getPageForeColor());

        // Pre-fills the form only when a client registration is stored under
        // ApplicationClass.ClientKey; otherwise the fields start blank.
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                ApplicationClass.ClientKey)) {
            Client client = writeRegistrationData.getClientInfo(getActivity(),
                    ApplicationClass.ClientKey);
            EditText name = (EditText) scheduleModuleManagementView
                    .findViewById(R.id.ed_name);
            EditText email = (EditText) scheduleModuleManagementView
                    .findViewById(R.id.ed_email);
            EditText comp_name = (EditText) scheduleModuleManagementView
                    .findViewById(R.id.ed_compname);
            EditText phone = (EditText) scheduleModuleManagementView
                    .findViewById(R.id.ed_phone);
            // nullCheck returns true when a value is present (the send handler uses its negation
            // to detect a missing email), so only stored values overwrite a field.
            if (NetworkCheck.nullCheck(client.getSenderName())) {
                name.setText(client.getSenderName());
            }
            if (NetworkCheck.nullCheck(client.getSenderEmail())) {
                email.setText(client.getSenderEmail());
            }
            if (NetworkCheck.nullCheck(client.getSenderCompany())) {
                comp_name.setText(client.getSenderCompany());
            }
            if (NetworkCheck.nullCheck(client.getSenderPhone())) {
                phone.setText(client.getSenderPhone());
            }
        }

        PreferencesList = new ArrayList<String>();
        PreferencesList.add("Email");
        PreferencesList.add("Phone");

        // Final local copy of the same argument so the anonymous send listener can capture it; it
        // shadows the field of the same name.
        final String exhibitorKey = getArguments().getString("exhibitorKey");
        Spinner sp_pref_list = (Spinner) scheduleModuleManagementView
                .findViewById(R.id.sp_contact_pref);
        sp_pref_list.setPrompt("Preferences");
        PreferencesSpinnerAdapter categorySepinnerAdapter = new PreferencesSpinnerAdapter(
                getActivity(), R.layout.layout_for_expense_category_spinner_item,
                PreferencesList);
        sp_pref_list.setAdapter(categorySepinnerAdapter);
        sp_pref_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The list built above holds only Email and Phone, so this test passes for every
                // position and each selection is stored.
                if (!(PreferencesList.get(position).equals("Select")))

                    SelectedPref = PreferencesList.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button btn_send = (Button) scheduleModuleManagementView
                .findViewById(R.id.btn_send);
        btn_send.setTextColor(thm.getHeaderForeColor());
        // View.setBackground exists only from API 16, so older releases fall back to the
        // deprecated setBackgroundDrawable; the cancel and reset buttons repeat this check.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            btn_send.setBackground(thm.getGradientColorWithRoundForBtn());
        } else {
            btn_send.setBackgroundDrawable(thm.getGradientColorWithRoundForBtn());
        }
        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Analytics errors are swallowed so a failed tracking call cannot stop the
                // appointment request from being sent.
                try{
                    countlyAnalytics.sendEventData(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"), getResources().
                            getString(R.string.action_sch_appoint), Title, exhibitorKey, null);
                }
                catch(Exception e){

                }
                // Fields are read at click time, so edits made after pre-filling are the ones
                // sent.
                EditText name = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_name);
                EditText email = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_email);
                EditText comp_name = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_compname);
                EditText phone = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_phone);
                EditText info = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_info);
                String Name = name.getText().toString();
                String Email = email.getText().toString();
                String Phone = phone.getText().toString();
                String Comp_Name = comp_name.getText().toString();
                String Info = info.getText().toString();
                JSONObject ScheduleElements = new JSONObject();
                // Only the channel the user prefers is required. For example, with Phone chosen
                // and the phone field empty, the message is shown and nothing is sent; an empty
                // email is still allowed.
                if (SelectedPref.equals("Email")) {
                    if (!NetworkCheck.nullCheck(Email)) {
                        showMessage("Please enter the Email.");
                        return;
                    }
                } else if (SelectedPref.equals("Phone")) {
                    if (!NetworkCheck.nullCheck(Phone)) {
                        showMessage("Please enter the Phone.");
                        return;
                    }
                }
                // Every value is a String, so put never fails here and the empty catch is never
                // reached in practice.
                try {
                    ScheduleElements.put("ContactPreference", SelectedPref);
                    ScheduleElements.put("Contents", Info);
                    ScheduleElements.put("EventKEY", ekey);
                    ScheduleElements.put("ReceiverKEY", exhibitorKey);
                    ScheduleElements.put("SenderCompany", Comp_Name);
                    ScheduleElements.put("SenderEmail", Email);
                    ScheduleElements.put("SenderName", Name);
                    ScheduleElements.put("SenderPhone", Phone);
                    // Type is always sent as an empty string.
                    ScheduleElements.put("Type", "");

                } catch (JSONException e) {
                }

                // Sends if either check reports a connection; when both are false the click
                // silently does nothing, with no message to the user.
                boolean flag = NetworkCheck
                        .checkNetworkConnection(getActivity());

                boolean ifConnected = NetworkCheck
                        .checkNetworkConnectionWithWifi(getActivity());

                if (flag || ifConnected) {

                    try {
                        // The endpoint is the shared events base URL plus the ScheduleEmail path;
                        // the task posts ScheduleElements to it.
                        new SendScheduleAsyncTask(getActivity(),
                                ScheduleElements)
                                .execute(ApplicationClass.EventsUrl
                                        + "Event/ScheduleEmail/Send");
                    } catch (Exception e) {

                    }
                }

            }
        });

        Button cancel_btn = (Button) scheduleModuleManagementView
                .findViewById(R.id.cancel);
        if (android.os.Build.VERSION.SDK_INT > 15) {
            cancel_btn.setBackground(thm.getGradientColorWithRoundForBtn());
        } else {
            cancel_btn.setBackgroundDrawable(thm.getGradientColorWithRoundForBtn());
        }
        cancel_btn.setTextColor(thm.getHeaderForeColor());
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves the form without sending, discarding anything entered.
                mainFragmentActivity
                        .popFragments();
            }
        });

        Button btn_reset = (Button) scheduleModuleManagementView
                .findViewById(R.id.reset);
        if (android.os.Build.VERSION.SDK_INT > 15) {
            btn_reset.setBackground(thm.getGradientColorWithRoundForBtn());
        } else {
            btn_reset.setBackgroundDrawable(thm.getGradientColorWithRoundForBtn());
        }
        btn_reset.setTextColor(thm.getHeaderForeColor());
        btn_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText name = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_name);
                EditText email = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_email);
                EditText comp_name = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_compname);
                EditText phone = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_phone);
                EditText info = (EditText) scheduleModuleManagementView
                        .findViewById(R.id.ed_info);

                // Clears all five text fields but leaves the spinner and SelectedPref as they are.
                name.setText("");
                email.setText("");
                comp_name.setText("");
                phone.setText("");
                info.setText("");

            }
        });

        return scheduleModuleManagementView;
    }

    /**
     * Adapter that draws the spinner's closed view and its drop-down rows with the same custom
     * layout.
     */
    class PreferencesSpinnerAdapter extends ArrayAdapter<String> {

        ArrayList<String> data = null;

        public PreferencesSpinnerAdapter(Context context, int resource,
                                         ArrayList<String> objects) {
            super(context, resource, objects);
            this.data = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            // Both overrides share getCustomView, so the open list and the closed spinner look
            // alike.
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = getActivity()
                    .getLayoutInflater();
            // A fresh row is inflated only when there is no recycled view. Its TextView is cached
            // in a ViewHolder kept as the view's tag, so a reused row skips findViewById.
            if (convertView == null) {
                convertView = inflater
                        .inflate(
                                R.layout.layout_for_expense_category_spinner_item,
                                null);

                holder = new ViewHolder();

                holder.catagory_name = (TextView) convertView
                        .findViewById(R.id.catagory_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The text comes from data, the same list passed to the superclass, so the row label
            // and the selected item match by position.
            holder.catagory_name.setText(data.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView catagory_name;
        }

    }

    /**
     * Posts one schedule request and handles the reply; it needs an Activity context for its
     * progress dialog and for the files directory.
     */
    class SendScheduleAsyncTask extends AsyncTask<String, Void, String> {

        Context context = null;
        JSONObject ScheduleElements = null;
        ProgressDialog pd = null;

        public SendScheduleAsyncTask(Context context,
                                     JSONObject ScheduleElements) {
            super();
            this.ScheduleElements = ScheduleElements;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the background work starts; it cannot be cancelled,
            // so the user waits until onPostExecute dismisses it.
            pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;

            try {

                // params[0] is the full endpoint URL passed to execute.
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Chunk length 0 selects the default chunk size, so the body streams without a
                // known Content-Length.
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Content-Language", "en-US");
                connection.setUseCaches(false);
                // Each request carries the app-wide Basic authorization value.
                connection.setRequestProperty("Authorization",
                        ApplicationClass.BasicAuth);
                connection.connect();

                DataOutputStream write = new DataOutputStream(
                        connection.getOutputStream());
                // The JSON body is sent as UTF-8 bytes to match the declared application/json
                // content type.
                write.write(ScheduleElements.toString().getBytes("UTF-8"));
                write.flush();
                write.close();

                // getInputStream throws for error status codes; the catch below then turns that
                // into an empty result.
                InputStream response = connection.getInputStream();

                BufferedReader Reader = new BufferedReader(
                        new InputStreamReader(response));
                String line = "";
                StringBuffer sb = new StringBuffer();

                // Response lines are joined with a carriage return between them, which JSON
                // parsing treats as whitespace.
                while ((line = Reader.readLine()) != null) {
                    sb.append(line);
                    sb.append('\r');
                }

                Reader.close();

                // The finally block still disconnects after this return.
                return sb.toString();
            } catch (Exception e) {
            } finally {
                if (connection != null) {
                    // close connection
                    connection.disconnect();
                }
            }
            // Reached after any exception, so failures reach onPostExecute as an empty string.
            return "";
        }

        @Override
        protected void onPostExecute(String Result) {
            super.onPostExecute(Result);
            // Dismissed before parsing so the dialog closes whatever the outcome.
            if (context != null && pd != null) {
                pd.dismiss();
            }
            try {

                // An empty or non-JSON result throws JSONException here. It is only printed, so no
                // message appears and the form stays open for another try.
                JSONObject json = new JSONObject(Result);
                // Success needs both IsSuccess true and Status exactly SUCCESS; any other reply is
                // ignored without feedback.
                if (json.getBoolean("IsSuccess")) {
                    if (json.getString("Status").equals("SUCCESS")) {
                        showMessage(context, "Email sent successfully.");
                        // Local folder for this event's exhibitor data, under the app's private
                        // files directory.
                        String EKEY = context.getFilesDir().toString()
                                + "/" + ekey + "/Exhibitors";

                        if (ScheduleElements != null) {
                            File file = new File(EKEY, "Schedule.json");
                            // Starts as a one-element Schedule array holding the new request; the
                            // else branch below replaces that array.
                            JSONObject ScheduleJsonObj = new JSONObject();
                            JSONArray ScheduleJsonArr = new JSONArray();
                            ScheduleJsonArr.put(ScheduleElements);
                            ScheduleJsonObj.put("Schedule", ScheduleJsonArr);
                            // First request for this event: the file is created containing only
                            // this entry. FileOutputStream throws FileNotFoundException if the
                            // Exhibitors folder does not exist, and that is caught as an
                            // IOException.
                            if (!file.exists()) {

                                try {
                                    FileOutputStream out = new FileOutputStream(file);
                                    // getBytes() with no argument uses the platform default
                                    // charset, while the server body uses UTF-8.
                                    out.write((ScheduleJsonObj.toString()).getBytes());
                                    out.close();
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                }
                            } else {

                                try {

                                    // Existing content is read before the FileOutputStream is
                                    // opened, because opening it truncates the file.
                                    StringBuilder sb = NetworkCheck.getStringFromJsonFile(
                                            context, ekey, "/Exhibitors/Schedule");
                                    FileOutputStream out = new FileOutputStream(file);
                                    JSONArray jarray = new JSONObject(sb.toString())
                                            .optJSONArray("Schedule");
                                    // Copies every stored entry into a new array and appends the
                                    // new request last. For example, a file holding two requests
                                    // is rewritten holding three, oldest first.
                                    JSONArray newArray = new JSONArray();
                                    for (int i = 0; i < jarray.length(); i++) {
                                        newArray.put(jarray.getJSONObject(i));
                                    }
                                    newArray.put(ScheduleElements);
                                    ScheduleJsonObj.put("Schedule", newArray);
                                    out.write((ScheduleJsonObj.toString()).getBytes());
                                    out.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // Leaves the screen only after a confirmed success, even if writing the
                        // local file failed.
                        mainFragmentActivity.popFragments();

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
