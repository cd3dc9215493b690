/*
 * Shows a checklist of match-making interests for the current event and posts the user's choices
 * to the server when the match-making container calls this step's save callback. When the view is
 * created, the fragment parses the JSON held in the container's intrestResult into a
 * MatchMakingInterestModel, binds its interest list to InterestAdapter, and registers
 * stepIndicatorActionInterface with the container. Ticking a box writes straight into the model's
 * items. Saving builds an UpdateInterestTask, which collects the selected keys into a JSON body,
 * POSTs it off the main thread, and reports back through a PostResultHandeler that completes the
 * container's listener and, on success, re-caches the model as JSON.
 */
package com.pelnemex.eventapp.matchmaking;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.MatchMakingInterestModel;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchMakingInterestList extends MatchMakingBaseFragment
{

    boolean loadDefaultInterrest = true;
    View matchMakingProductView = null;
    String EventKey = null;
    /**
     * True when the loaded list had at least one interest and none of them was selected;
     * UpdateInterestTask reads it to skip the POST if the user still has nothing selected.
     */
    boolean zeroInterest = false;
    public MatchMakingContainerActivity matchMakingContainerActivity;
    Gson gson = null;
    GsonBuilder build = null;
    /**
     * Parsed from the container's cached JSON in loadInterestList. The adapter holds this model's
     * own list, so checkbox clicks change these items directly and later serialisation picks them
     * up.
     */
    MatchMakingInterestModel matchMakingInterestModelObj = null;
    ListView list_interest = null;
    Button btn_save = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Replaced by a fresh list on every getSelectedInterest call, holding the EventInterestKey of
     * each selected item in list order.
     */
    ArrayList<String> SelectedInterestList = new ArrayList<String>();
    TextView txt_Msg = null;
    Theme theme = null;

    /**
     * Renders each interest as a themed checkbox. The objects field keeps the same list passed to
     * super, so getView reads and writes the items' selected state in place.
     */
    public class InterestAdapter extends ArrayAdapter<MatchMakingInterestModel.MatchMakingInterest>{

        /**
         * Caches the checkbox lookup in the row's tag so recycled rows skip findViewById.
         */
        class InterestViewHolder{
            AppCompatCheckBox cb_interest;
        }

        ArrayList<MatchMakingInterestModel.MatchMakingInterest> objects;
        public InterestAdapter(@NonNull Context context, int
                resource, @NonNull ArrayList<MatchMakingInterestModel.MatchMakingInterest> objects) {
            super(context, resource, objects);
            this.objects = objects;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull  ViewGroup parent) {
            InterestViewHolder holder;
            // Only freshly inflated rows look up the checkbox and apply the tint; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.items_match_making_product, parent , false);
                holder = new InterestViewHolder();
                holder.cb_interest  = convertView.findViewById(R.id.cb_product);
                // Both the enabled and the disabled state map to the theme's header colour, so the
                // box is tinted the same either way.
                int[][] states = new int[][] {
                        new int[] { -android.R.attr.state_enabled}, // disabled
                        new int[] {android.R.attr.state_enabled} // enabled
                };
                int[] colors = new int[] {
                        theme.getHeaderBackColor(),
                        theme.getHeaderBackColor(),
                };
                ColorStateList myColorStateList = new ColorStateList(states, colors);
                try{
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.cb_interest.setSupportButtonTintList (myColorStateList);
                    }else {
                        holder.cb_interest.setSupportButtonTintList (myColorStateList);
                    }

                }catch(Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holder);
            }else{
                holder = (InterestViewHolder) convertView.getTag();
            }

            // Checked state is set on every bind because a recycled row may still show the
            // previous item's state.
            if(objects.get(position).isSelected()){
                holder.cb_interest.setChecked(true);
            }else{
                holder.cb_interest.setChecked(false);
            }
            holder.cb_interest.setText(objects.get(position).getName());
            // A new listener is attached on each bind so the captured position matches the item
            // this row currently shows, not the one the view was first inflated for.
            holder.cb_interest.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    AppCompatCheckBox cb  = (AppCompatCheckBox) v;
                    // The box has already toggled by the time onClick runs, so isChecked() is the
                    // new value, and it is copied into the model item.
                    objects.get(position).setSelected(cb.isChecked());
                    notifyDataSetChanged();

                }
            });
            return convertView;
        }
    }

    /**
     * Order matters: theme must be set before any adapter row is drawn, and gson must exist before
     * loadInterestList parses the cached JSON.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        matchMakingContainerActivity = (MatchMakingContainerActivity) getActivity();
        matchMakingProductView  = inflater.inflate(R.layout.layout_match_making_interest_list, container, false);
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        matchMakingContainerActivity.btnNext.setText("Next");
        theme = Theme.getInstance(getActivity(), EventKey);
        list_interest = (ListView) matchMakingProductView.findViewById(R.id.list_interest);
        btn_save = (Button) matchMakingProductView.findViewById(R.id.btn_save);
        txt_Msg = (TextView) matchMakingProductView.findViewById(R.id.txt_Msg);
        txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings.getSettings().getInterestTopicDescription());
        build = new GsonBuilder();
        gson = build.create();
        // An empty or null intrestResult leaves the model as it was, which is null on a fresh
        // fragment.
        loadInterestList( matchMakingContainerActivity.intrestResult);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),EventKey);
        // save() below runs only when the container invokes this callback.
        matchMakingContainerActivity.setStepIndicatorActionInterface(stepIndicatorActionInterface );

        return matchMakingProductView;
    }

    MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface = new MatchMakingStepIndicatorActionInterface(){

        // Uploads the current selection. listener is told the step is complete on every path
        // except a reply that fails to parse as JSON, where an alert is shown and listener is not
        // notified.
        @Override
        public void save(MatchMakingAsyncTaskCompleteHandler listener, boolean isBackPress){
            UpdateInterestTask ui = new UpdateInterestTask(new PostResultHandeler() {
                          @Override
                          public void handleResult(String result) {

                              try {
                                  JSONObject object = new JSONObject(result);
                                  // A reply with IsSuccess true completes the step and caches the
                                  // model, with the user's ticks, as JSON in intrestResult so a
                                  // recreated view shows them again. Example: the reply
                                  // {"IsSuccess":true} gives taskComplete(true, isBackPress).
                                  if (!object.isNull("IsSuccess") && object.getBoolean("IsSuccess")) {
                                      listener.taskComplete(object.getBoolean("IsSuccess"), isBackPress);
                                      matchMakingContainerActivity.intrestResult = gson.toJson(matchMakingInterestModelObj);
                                  } else {
                                      // A missing, null or false IsSuccess still reports
                                      // completion as true, but intrestResult keeps its earlier
                                      // JSON.
                                      listener.taskComplete(true, isBackPress);
                                  }

                              }catch(Exception e){
                                  showDialoug("Unable to post Interests to server, please try later.");
                                  e.printStackTrace();
                              }
                          }

                          @Override
                          public void handleResult(boolean result) {
                              listener.taskComplete(true, isBackPress);
                          }
            });
            // The interest update URL arrives in doInBackground as params[0].
            ui.execute(ApplicationClass.interestUpdateUrl);
         };
    };

    /**
     * Decides in its constructor, on the thread that creates it, whether a POST is needed, and
     * captures the request body there, so ticks made after save() are not sent.
     */
    public class UpdateInterestTask extends AsyncTask<String, Void, String> {
        boolean flag=false;
        String PostString ;
        ProgressDialog progressDialog = null;
        PostResultHandeler listener = null;
        public UpdateInterestTask(PostResultHandeler listener) {
            // getSelectedInterests also rebuilds SelectedInterestList as a side effect.
            PostString = getSelectedInterests();
            this.listener = listener;
            getSelectedInterest();
            // A non-empty list is posted unless nothing is selected now and nothing was selected
            // when it loaded. Example: 4 interests loaded with none ticked make zeroInterest true;
            // if the user still ticks none, flag is false and no request is made, while ticking
            // one makes flag true. An absent or empty list also gives false.
            if(matchMakingInterestModelObj!=null && matchMakingInterestModelObj.getInterestList()!=null && matchMakingInterestModelObj.getInterestList().size()>0) {
                if(SelectedInterestList.size()==0 && zeroInterest)
                {
                   flag = false;
                }
                else
                {
                flag=true;}
            } else
                flag=false;

        }
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            HttpURLConnection urlConnection = null;
            // With flag false nothing is sent and null is returned, which onPostExecute turns into
            // the boolean callback.
            if(flag) {
                try {
                    URL url = new URL(params[0]);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    // A chunk length of 0 asks HttpURLConnection for its default chunk size, so
                    // the body length need not be known in advance.
                    urlConnection.setChunkedStreamingMode(0);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Content-Language", "en-US");
                    urlConnection.setUseCaches(false);
                    // The request is authorised with the Basic auth header held in
                    // ApplicationClass.BasicAuth.
                    urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    urlConnection.connect();

                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.writeBytes(PostString);
                    wr.flush();
                    wr.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                    StringBuffer response = new StringBuffer();
                    // Lines are joined without separators, so a multi-line reply becomes one
                    // string, which is what save() parses as JSON.
                    while ((result = rd.readLine()) != null) {
                        response.append(result);
                    }
                    rd.close();
                    result = response.toString();
                    return result;

                } catch (Exception e) {
                } finally {
                    // Runs on success and failure alike; after any exception the method falls
                    // through to return null.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // The non-cancelable progress dialog appears only when a request will actually be
            // sent.
            if(flag) {
                progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setTitle("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the handler runs, whichever branch follows.
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            // There are three outcomes. A body goes to the string handler. Null with flag true
            // means the request threw or produced nothing, and null is passed to the string
            // handler. Null with flag false means no request was needed, and the boolean handler
            // is called.
            if(result != null){
                listener.handleResult(result);
                Log.d("RESULT%%%%%%%%%    ", result.toString());
            }else{
                if(flag)
                    listener.handleResult((String) null);
                else
                    listener.handleResult(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Walks the model in order and collects the EventInterestKey of each selected item; a key
     * repeated in the model would appear twice. Example: items A (selected), B, C (selected) give
     * [keyA, keyC].
     */
    public ArrayList<String> getSelectedInterest(){
        SelectedInterestList = new ArrayList<>();
        // Nothing loaded yet: no interests can be selected
        if (matchMakingInterestModelObj == null || matchMakingInterestModelObj.getInterestList() == null) {
            return SelectedInterestList;
        }
        for(int i =0;i<matchMakingInterestModelObj.getInterestList().size();i++) {
            if(matchMakingInterestModelObj.getInterestList().get(i).isSelected()){
                SelectedInterestList.add(matchMakingInterestModelObj.getInterestList().get(i).getEventInterestKey());

            }
        }
        return  SelectedInterestList;
    }

    /**
     * Produces the POST body {"EventKey":..., "UserProfileKey":..., "Interests":[keys]}. An empty
     * selection yields an empty Interests array. If a put throws, the fields added before it are
     * still returned.
     */
    public String getSelectedInterests() {

        JSONObject jsonItem = new JSONObject();
       ArrayList<String> interest = getSelectedInterest();
        try
        {
            JSONArray array = new JSONArray();
            for (String s : interest) {
                array.put(s);
            }
            {
                jsonItem.put("EventKey", EventKey);
                // The user profile key is read for ApplicationClass.ClientKey.
                jsonItem.put("UserProfileKey", writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey));
                jsonItem.put("Interests", array);

            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonItem.toString();
    }

    /**
     * Shows a one-button alert in the themed dialog_box layout. The cancel button is styled and
     * then hidden before the dialog shows, so only OK is visible, and it just dismisses.
     */
    public void showDialoug(String message) {

        final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent window background leaves only the layout's own background drawn; a
            // failure here is only logged.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button bnOK = (Button) dialog.findViewById(R.id.dialog_ok);
        bnOK.setText("Ok");
        bnOK.requestFocus();
        Button bnCANCEL = (Button) dialog.findViewById(R.id.dialog_cancel);
        bnOK.setTextColor(theme.getHeaderBackColor());
        bnCANCEL.setTextColor(theme.getHeaderBackColor());
        bnCANCEL.setText("Cancel");
        bnCANCEL.setVisibility(View.VISIBLE);

        TextView title = (TextView)dialog.findViewById(R.id.title);
        TextView text = (TextView)dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        text.setText(message);
        bnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });
        bnCANCEL.setVisibility(View.GONE);
        bnCANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Uses the same alert layout as showDialoug, but OK leaves match making. It opens
     * MainFragmentsContainerActivity for this event, turns off both login-wizard flags and
     * finishes the hosting activity.
     */
    public void showDialougAtNoAttendee(String message) {

        final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button bnOK = (Button) dialog.findViewById(R.id.dialog_ok);
        bnOK.setText("Ok");
        bnOK.requestFocus();
        Button bnCANCEL = (Button) dialog.findViewById(R.id.dialog_cancel);
        bnOK.setTextColor(theme.getHeaderBackColor());
        bnCANCEL.setTextColor(theme.getHeaderBackColor());
        bnCANCEL.setText("Cancel");
        bnCANCEL.setVisibility(View.VISIBLE);

        TextView title = (TextView)dialog.findViewById(R.id.title);
        TextView text = (TextView)dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        text.setText(message);
        bnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainFragmentsContainerActivity.class);
                i.putExtra("eventkey", EventKey);
                i.putExtra("FromMatchMakingContainerActivity",false);
                writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
                writeRegistrationData.saveDisplayLoginWizardFlagFirstTime(getActivity(), false);
                System.out.println("Match Making Final ****************");
                getActivity().startActivity(i);
                // The hosting activity is finished first, and the dialog is dismissed afterwards.
                getActivity().finish();
                dialog.dismiss();


            }
        });
        bnCANCEL.setVisibility(View.GONE);
        bnCANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Parses jsonString only when it is non-empty; otherwise the current model, possibly null, is
     * reused. Gson syntax or IO errors are logged and leave the list unbound.
     */
    public void loadInterestList( String jsonString ) {

        try {

            if (jsonString != null && jsonString.length() > 0) {
                matchMakingInterestModelObj = gson.fromJson(jsonString, MatchMakingInterestModel.class);
            }

            if(matchMakingInterestModelObj != null ) {
                // An AdditionalData of NO_ATTENDEE, in any letter case, means the user is not
                // registered, so the list is not bound and the exit dialog appears instead.
                if (matchMakingInterestModelObj.getResultVal() != null && "NO_ATTENDEE".equalsIgnoreCase(matchMakingInterestModelObj.getResultVal().getAdditionalData())) {
                    showDialougAtNoAttendee("You are not registered for this event.");
                } else {
                    if (matchMakingInterestModelObj.getInterestList() != null && matchMakingInterestModelObj.getInterestList().size() > 0) {
                        // Counts unselected items; when all are unselected, zeroInterest is set.
                        // Example: 3 items with none selected give counter 3, equal to the size,
                        // so zeroInterest is true; with one selected counter is 2 and it is false.
                        // An empty list skips this block and leaves zeroInterest unchanged.
                        int counter = 0;
                        for(int i =0; i<matchMakingInterestModelObj.getInterestList().size();i++){
                            if(!matchMakingInterestModelObj.getInterestList().get(i).isSelected()){
                                counter++;
                            }
                        }
                        if(counter==matchMakingInterestModelObj.getInterestList().size()) {

                    zeroInterest = true;
                } else {
                            zeroInterest = false;
                        }
                        // The adapter gets the model's own list rather than a copy, so ticks in
                        // the list update the model that save() later serialises.
                        InterestAdapter m = new InterestAdapter(getActivity(), R.layout.items_match_making_product, matchMakingInterestModelObj.getInterestList());
                        list_interest.setAdapter(m);
                        loadDefaultInterrest = true;
                    }
                }


            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        }


    }

    }
