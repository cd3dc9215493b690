/*
 * Shows the comments posted on one activity and lets the user add, edit and delete them against
 * the server. onCreate reads the activity key and name from the arguments, and onCreateView wires
 * the views and starts the first load. getCommentListdata fetches and sorts the list, then builds
 * a new adapter with the moderator flag and the shared edit/delete listener. postComment and the
 * delete dialog both send an ActivityComment payload through PostDataToServerTask. On success,
 * addRemoveUserComments records or drops the comment key in a per-event usercomment.json file, and
 * CommentKeyForUpdate carries the key between an edit click and the next post.
 */
package com.pelnemex.eventapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.ActivityComment;
import com.pelnemex.eventapp.models.CommentListClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener lets the swipe layout call onRefresh directly once onCreateView
 * registers this fragment.
 */
public class DisplayAddCommentListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These argument keys are shared by newInstance, which writes them, and onCreate, which reads
     * them, so both sides must use the same constants.
     */
    private static final String ARG_PARAM1 = "ActivityKey";
    private static final String ARG_PARAM2 = "ActivityName";

    /**
     * The key is used in the list URLs, as the entity key of posted comments, as the top-level key
     * in usercomment.json and in the moderator check; it stays "" when no arguments were supplied.
     */
    String ActivityKey = "";
    String ActivityName = "";
    RecyclerView list_comment = null;
    Theme thm;
    ApplicationResource AppResource = null;
    SwipeRefreshLayout swipe_refresh_layout = null;
    EditText ed_comment = null;
    /**
     * A null or empty value puts postComment in create mode with a fresh UUID. An edit click
     * stores the row's key here, and it is cleared only after a successful post, so a failed post
     * keeps edit mode.
     */
    String CommentKeyForUpdate = null;
    /**
     * This listener is passed to every adapter built in getCommentListdata; each callback gets the
     * adapter's list and the clicked row index.
     */
    SessionsActivitiesRecyclerAdapter.CommentListActionListener listener = new SessionsActivitiesRecyclerAdapter.CommentListActionListener() {
        @Override
        public void onCommentDeleteButtonClicked(final ArrayList<CommentListClass.CommentList> comment, final int pos) {
            // With a null list nothing can be deleted, so no dialog is shown.
            if (comment != null) {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Any failure while making the window background transparent is only logged, and
                // the dialog still opens.
                try {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box);
                dialog.setCancelable(true);
                Button but_Ok = (Button) dialog.findViewById(R.id.dialog_ok);
                but_Ok.setText("Yes");
                but_Ok.requestFocus();
                Button but_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                but_Ok.setTextColor(thm.getHeaderBackColor());
                but_cancel.setTextColor(thm.getHeaderBackColor());
                but_cancel.setText("No");
                but_cancel.setVisibility(View.VISIBLE);

                TextView lbl_Title = (TextView) dialog.findViewById(R.id.title);
                TextView lbl_Message = (TextView) dialog.findViewById(R.id.message);
                lbl_Title.setVisibility(View.VISIBLE);
                lbl_Title.setText("Alert");
                String data = "Do you want to delete this comment?";
                lbl_Message.setText(data);
                but_Ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network is checked when Yes is pressed, not when the dialog opens;
                        // the dialog is dismissed in both branches below.
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {

                            //Delete comment service

                            ActivityComment act_comment = new ActivityComment();
                            act_comment.setEventKey(ApplicationClass.getInstance().getCurrentEventKey());

                            ActivityComment.CommentsClass cc = act_comment.new CommentsClass();
                            cc.setEntityKey(ActivityKey);
                            cc.setComment(comment.get(pos).getComment());
                            cc.setDeleted(true);
                            cc.setActivityCommentKey(comment.get(pos).getActivityCommentKey());
                            cc.setDeviceID(Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                            String memberkey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                            // TextUtils.isEmpty is true for null as well as "", so a missing
                            // member profile key is sent as "".
                            cc.setUserProfileKey(TextUtils.isEmpty(memberkey) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                            ArrayList<ActivityComment.CommentsClass> commentlist = new ArrayList<>();
                            commentlist.add(cc);
                            act_comment.setCommentlist(commentlist);
                            GsonBuilder gb = new GsonBuilder();
                            Gson g = gb.create();
                            String data = g.toJson(act_comment);
                            new PostDataToServerTask(getActivity(), ApplicationClass.ActivityComment, data, new DataResponseListener() {
                                @Override
                                public void getResponseData(String result) {


                                    // The row and the local key are removed only when the server
                                    // reports success.
                                    if (adapter != null && result != null) {
                                        try {
                                            // A false IsSuccess leaves the row and the file
                                            // untouched; a response without IsSuccess throws and
                                            // is caught below with the same effect.
                                            if (!new JSONObject(result).getBoolean("IsSuccess"))
                                                return;
                                            // The key is lowercased to match how postComment
                                            // stores keys. This must run before remove(pos),
                                            // because removal shifts the later rows and get(pos)
                                            // would then return the next comment.
                                            addRemoveUserComments(true, comment.get(pos).getActivityCommentKey().toLowerCase());
                                            comment.remove(pos);
                                            adapter.notifyDataSetChanged();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                }
                            }).execute();

                        } else {
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                but_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void onCommentEditButtonClicked(final ArrayList<CommentListClass.CommentList> comment, final int pos) {

            // The text is copied only when NetworkCheck.nullCheck accepts it; otherwise the field
            // keeps whatever it held.
            if (NetworkCheck.nullCheck(comment.get(pos).getComment()))
                ed_comment.setText(comment.get(pos).getComment().trim());
            // This places the cursor after the copied text so typing continues at the end.
            ed_comment.setSelection(ed_comment.getText().length());
            // Storing the key switches the next postComment call from create to update of this
            // comment.
            CommentKeyForUpdate = comment.get(pos).getActivityCommentKey();
            ed_comment.requestFocus();
            // The keyboard is requested 200 ms after requestFocus instead of in the same step,
            // giving the focus change time to apply first.
            ed_comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(ed_comment, 0);
                }
            }, 200);

        }
    };

    /**
     * The adapter is null until the first list arrives and is replaced on each successful load,
     * which is why the delete callback checks it.
     */
    SessionsActivitiesRecyclerAdapter adapter = null;

    public DisplayAddCommentListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Activity key.
     * @param param2 Activity name.
     * @return A new instance of fragment DisplayAddCommentListFragment.
     */
    public static DisplayAddCommentListFragment newInstance(String param1, String param2) {
        DisplayAddCommentListFragment fragment = new DisplayAddCommentListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Putting the values in the arguments bundle, instead of fields, lets onCreate read them
        // back when the system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ActivityKey = getArguments().getString(ARG_PARAM1);
            ActivityName = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * This is called after every post response, successful or not, to close the keyboard opened
     * for typing.
     */
    public void hideKeybord() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity()
                .getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {

        // The spinner is shown only when a request is actually sent; getCommentListdata turns it
        // off in its callback. Without a connection it is cleared at once.
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            swipe_refresh_layout.setRefreshing(true);
            getCommentListdata(list_comment);
        } else {
            swipe_refresh_layout.setRefreshing(false);
        }
    }


    /**
     * This keeps usercomment.json in the event's folder, shaped as {ActivityKey: {"Keys":
     * [commentKey, ...]}}, and rewrites the whole file. For example, with {"A1":{"Keys":["k1"]}}
     * and ActivityKey A1, adding "k2" gives ["k1","k2"], adding "k1" again changes nothing, and
     * deleting "k1" from the original gives [].
     */
    private void addRemoveUserComments(boolean isdeletecall, String activitykey) {
        try {
            //write comment key into usercomment.json
            File jsonFile = new File(getActivity().getFilesDir() + "/" + ApplicationClass.getInstance().getCurrentEventKey() + "/" + "usercomment.json");
            JSONObject jsnEventDetailObject = new JSONObject();
            JSONObject jsonEventDetailsKeys = new JSONObject();
            JSONArray jsonEventDetailsArray = new JSONArray();
            if (jsonFile.exists()) {
                StringBuilder mystringBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), ApplicationClass.getInstance().getCurrentEventKey(), "usercomment");
                // A missing or empty file leaves the three fresh empty objects, so the rewrite
                // starts from an empty structure.
                if (mystringBuilder != null && mystringBuilder.length() > 0) {
                    try {
                        jsnEventDetailObject = new JSONObject(mystringBuilder.toString());

                        // isNull is true both for a missing key and a JSON null, so an activity
                        // with no entry starts with an empty key array.
                        if (!jsnEventDetailObject.isNull(ActivityKey)) {
                            jsonEventDetailsKeys = jsnEventDetailObject.getJSONObject(ActivityKey);
                            jsonEventDetailsArray = jsonEventDetailsKeys.getJSONArray("Keys");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            boolean isadd = true;
            if (jsonEventDetailsArray != null && jsonEventDetailsArray.length() > 0) {
                ArrayList<String> lstFavouritekey = new ArrayList<String>();
                for (int i = 0; i < jsonEventDetailsArray.length(); i++) {
                    try {
                        lstFavouritekey.add(jsonEventDetailsArray.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The presence test is an exact string match; since callers pass lowercased keys,
                // stored keys are lowercase too.
                if (lstFavouritekey.contains(activitykey)) {
                    // remove
                    isadd = false;
                    // On delete, only the first entry matching without regard to case is removed.
                    if (isdeletecall) {
                        for (int i = 0; i < jsonEventDetailsArray.length(); i++) {
                            if (jsonEventDetailsArray.get(i).toString().equalsIgnoreCase(activitykey)) {
                                jsonEventDetailsArray.remove(i);
                                break;
                            }
                        }

                    }
                }
            }

            // A key is appended only on an add call when it is not already listed, so the array
            // never holds a key twice through this path.
            if (isadd && !isdeletecall) {
                jsonEventDetailsArray.put(jsonEventDetailsArray.length(), activitykey);
            }

            jsonEventDetailsKeys.put("Keys", jsonEventDetailsArray);
            jsnEventDetailObject.put(ActivityKey, jsonEventDetailsKeys);

            // Passing false overwrites the file instead of appending, so the file always holds
            // just the latest JSON object.
            FileOutputStream stream = new FileOutputStream(jsonFile, false);
            stream.write(jsnEventDetailObject.toString().getBytes());
            stream.flush();
            stream.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns true when ActivityKey appears in the "Keys" array of ModeratorLogin.json in the
     * event folder. A missing, empty or unparsable file gives false, and the loop returns at the
     * first match.
     */
    private boolean isModeratorLoggedIn() {
        // moderator if ActivityKey is listed in ModeratorLogin.json
        String moveToDirectory = getActivity().getFilesDir() + "/" + ApplicationClass.getInstance().getCurrentEventKey();
        File jsnNotificationsFile = new File(moveToDirectory, "ModeratorLogin.json");
        if (jsnNotificationsFile.exists()) {
            StringBuilder mystringBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), ApplicationClass.getInstance().getCurrentEventKey(), "ModeratorLogin");
            if (mystringBuilder != null && mystringBuilder.length() > 0) {
                try {
                    JSONObject jsnEventDetailObject = new JSONObject(mystringBuilder.toString());
                    JSONArray jsonEventDetailsArray = jsnEventDetailObject.getJSONArray("Keys");
                    ArrayList<String> lstFavouritekey = new ArrayList<String>();
                    for (int i = 0; i < jsonEventDetailsArray.length(); i++) {
                        lstFavouritekey.add(jsonEventDetailsArray.get(i).toString());
                        if (lstFavouritekey.contains(ActivityKey)) {
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vw = inflater.inflate(R.layout.fragment_display_add_comment_list, container, false);
        ed_comment = (EditText) vw.findViewById(R.id.ed_comment);
        // Theme must be loaded here, because the delete dialog colours its buttons from thm.
        thm = Theme.getInstance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
        AppResource = ApplicationResource.getInstance(getActivity());

        // The header text is set through the host activity reference that BaseFragment supplies.
        mainFragmentActivity.setHeaderLabel("Comment");

        TextView txt_postcomment = (TextView) vw.findViewById(R.id.btn_postComment);
        TextView txt_sessionname = (TextView) vw.findViewById(R.id.txt_sessionName);
        txt_sessionname.setTextColor(thm.getItemHeaderForeColor());
        // The activity name row is hidden when no name was passed, instead of showing an empty
        // label.
        if (!TextUtils.isEmpty(ActivityName)) {
            txt_sessionname.setVisibility(View.VISIBLE);
            txt_sessionname.setText(ActivityName.trim());
        } else {
            txt_sessionname.setVisibility(View.GONE);
        }
        list_comment = (RecyclerView) vw.findViewById(R.id.list_comment);
        swipe_refresh_layout = (SwipeRefreshLayout) vw.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(this);
        txt_postcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });

        RecyclerView.LayoutManager mLayoutManager;

        mLayoutManager = new LinearLayoutManager(getActivity());
        list_comment.setLayoutManager(mLayoutManager);

        list_comment.setItemAnimator(new DefaultItemAnimator());

        // The first load happens here; without a connection only a message is shown and the list
        // stays empty until a refresh succeeds.
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            getCommentListdata(list_comment);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
        return vw;
    }

    public void postComment() {
        if (TextUtils.isEmpty(ed_comment.getText().toString().trim())) {
            showMessage("Please enter comment.");
        } else {
            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                ActivityComment act_comment = new ActivityComment();
                act_comment.setEventKey(ApplicationClass.getInstance().getCurrentEventKey());

                ActivityComment.CommentsClass cc = act_comment.new CommentsClass();
                cc.setEntityKey(ActivityKey);
                cc.setComment(ed_comment.getText().toString().trim());
                cc.setDeleted(false);
                // A new comment gets a random UUID, while an edit resends its stored key so the
                // server updates that comment in place.
                cc.setActivityCommentKey(TextUtils.isEmpty(CommentKeyForUpdate) ? UUID.randomUUID().toString() : CommentKeyForUpdate);
                cc.setDeviceID(Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                String memberkey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                cc.setUserProfileKey(TextUtils.isEmpty(memberkey) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                ArrayList<ActivityComment.CommentsClass> commentlist = new ArrayList<>();
                commentlist.add(cc);
                act_comment.setCommentlist(commentlist);
                GsonBuilder gb = new GsonBuilder();
                Gson g = gb.create();
                String data = g.toJson(act_comment);
                new PostDataToServerTask(getActivity(), ApplicationClass.ActivityComment, data, new DataResponseListener() {
                    @Override
                    public void getResponseData(String result) {

                        // A null result skips all parsing, but the keyboard is still hidden below.
                        if (result != null) {
                            Log.i("Post Data=====", result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                boolean issuccess = jsonObject.getBoolean("IsSuccess");
                                if (issuccess) {
                                    // On success the list is reloaded from the server instead of
                                    // being changed locally, and the input field is cleared.
                                    getCommentListdata(list_comment);
                                    ed_comment.setText("");
                                    // Only newly created comments are recorded in
                                    // usercomment.json, using the key the server returns in
                                    // Comments[0].InCommentKey, lowercased. Edits leave the file
                                    // alone.
                                    if (TextUtils.isEmpty(CommentKeyForUpdate)) {
                                        // add comment in file
                                        JSONArray jsarry = jsonObject.getJSONArray("Comments");
                                        addRemoveUserComments(false, jsarry.getJSONObject(0).getString("InCommentKey").toLowerCase());
                                    }
                                    // This returns the form to create mode; it is reached only
                                    // after IsSuccess was true.
                                    CommentKeyForUpdate = null;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        hideKeybord();
                    }
                }).execute();

            } else {
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            }

        }
    }

    /**
     * The URL appends the event key to ApplicationClass.ActivityCommentList, then "&ActivityKey="
     * and the activity key. A null or unparsable result produces no adapter, so the previous list
     * stays on screen.
     */
    public void getCommentListdata(final RecyclerView list_comment) {
        new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityCommentList + ApplicationClass.getInstance().getCurrentEventKey() + "&ActivityKey=" + ActivityKey, true, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                //Parse JSON here to get data in the bean class and assign that bean to an array list and set that arraylist as the adapter of the recyclerview.
                GsonBuilder gb = new GsonBuilder();
                Gson g = gb.create();
                CommentListClass clc = g.fromJson(result, CommentListClass.class);
                if (clc != null) {
                    if (clc.getCommentlist() != null) {
                        // The comments are sorted in place by CommentListClass.CommentList's
                        // natural order before the adapter sees them.
                        Collections.sort(clc.getCommentlist());
                        // The moderator flag is read again from the file on every load and passed
                        // to the adapter together with the shared listener.
                        adapter = new SessionsActivitiesRecyclerAdapter(getActivity(), clc.getCommentlist(), isModeratorLoggedIn(), listener);
                        list_comment.setAdapter(adapter);
                    }
                }
                // The refresh spinner is stopped whatever the result, so a failed load does not
                // leave it spinning.
                if (swipe_refresh_layout != null)
                    swipe_refresh_layout.setRefreshing(false);
            }
        }).execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
