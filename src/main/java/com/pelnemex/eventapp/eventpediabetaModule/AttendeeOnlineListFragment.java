/*
 * Shows the online attendee list for the current event as a sectioned list with a letter side
 * index, sort categories, search, and favorite and note markers, and starts one-to-one chats from
 * it. onCreateView inflates the view once for this retained fragment, reads event settings from
 * Info.json and starts GetOnlineAttendeeListTask. That task's onPostExecute builds the sort popup,
 * calls loadList and wires search and item clicks. loadList rebuilds the shared rows, alphabet and
 * sections from a sorted attendee list; updateList then draws the side index from alphabet, and
 * displayListItem maps touches on it back to list positions. onResume refreshes the row of the
 * attendee last opened, or rebuilds the list, so changed favorites or notes show. A chat goes
 * through openChatAttendee, the permission checks and createChatOrCallModule, then either
 * callCreateChat directly or the opt-in flow in subscribeMessageCenter and handler.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.LeaderBoardListModel;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.sendbird.consts.ToastUtils;
import com.pelnemex.eventapp.sendbird.groupChat.app_interface.AttendeeChatInterface;
import com.pelnemex.eventapp.sendbird.groupChat.models.UserDeactivateModel;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.ActiveDeactiveSendBirdUser;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.getUserStatusSendBird;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.sendbird.sendbird_login.LoginLogoutSendBird;
import com.pelnemex.eventapp.sendbird.sendbird_login.SendBirdUserInfo;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AttendeeOnlineListFragment extends BaseFragment implements AttendeeChatInterface {

    /**
     * Root view inflated once and kept by the retained fragment. onCreateView returns this same
     * instance on later calls, and onDestroyView detaches it from its parent so it can be attached
     * again.
     */
    View attendiesListView;
    String headerLabel;
    /**
     * Key under which ListCountSingleton keeps the attendee count; createList compares that count
     * with 100 before it wires search.
     */
    String MenuTypeName = "EventRegistrantList";
    private AttendeeOnlineListAdapter adapter;
    /**
     * Current sort category. loadList compares it with the label fields and with the literals "My
     * Favorites" and "Clear Filter" to pick a comparator and a section label. It stays "" until
     * onPostExecute assigns a category.
     */
    String Category = "";
    /**
     * Labels of the enabled sort categories, copied from the detailed settings in onPostExecute. A
     * label left "" equals an empty Category, so with every label unset and Category "" loadList
     * takes its last-name branch, which is the first one it tests.
     */
    String organizationLable = "", stateLable = "", countryLable = "", chapterLable = "", lastNameLable = "", firstNameLable = "";
    /**
     * Filled on the background thread by GetOnlineAttendeeListTask and read on the UI thread
     * afterwards. It holds the server attendee list, the lookup of one attendee by key and the
     * sort settings.
     */
    SingletonOnlineAttendeeClass OnlineAttendeeObject = null;
    EventInfo.EventInfoSetting Settings;
    Theme thm = null;
    ListCountSingleton TypeCount = null;
    SingletonObjects obj = null;
    /**
     * Listview's IndexSection
     */
    private List<Object[]> alphabet = new ArrayList<Object[]>();
    /**
     * Each alphabet entry is {label, first row, last row} of one section inside rows, and sections
     * maps the same label to the row index of its header. loadList rebuilds both, and
     * displayListItem reads them to turn a touch on the side index into a list position.
     */
    private HashMap<String, Integer> sections = new HashMap<String, Integer>();
    /**
     * Height of side list view
     */
    private int sideIndexHeight;
    /**
     * X and Y positions for the side list view
     */
    private static float sideIndexX, sideIndexY;
    /**
     * Number of side index slots, set by updateList from alphabet.size(). displayListItem divides
     * the index height by it, so it must be refreshed whenever alphabet changes.
     */
    private int indexListSize;
    /**
     * Registration key of the attendee last opened from the list. onResume uses it to refresh only
     * that row, or to rebuild the list, when the user comes back.
     */
    String AttendeesKey = null;
    /**
     * Backing rows for AttendeeOnlineListAdapter: Section headers and Item rows in display order.
     * loadList clears and refills this same list object.
     */
    List<AttendeeOnlineListAdapter.Row> rows = new ArrayList<>();

    EventInfo infos;
    GetOnlineAttendeeListTask OnlinelistTask = null;
    /**
     * Label shown on the filter button; SpinnerAdapter colours the popup entry whose text equals
     * it differently from the rest.
     */
    String sortByValue = "";
    RelativeLayout filterTextRelativelayout = null;
    TextView txtFilterBtnLable;
    /**
     * When true, the list uses AttendeeOnlineListAdapter with the side index and gesture
     * scrolling. When false, the side index is hidden and search goes through SessionCustomAdapter
     * over the flat list field.
     */
    boolean isIndexList = true;
    /*
     * Shown while GetOnlineAttendeeListTask loads the attendee data
     */
    ProgressDialog progressDialog = null;
    /**
     * Flat list of String headers and attendee objects, used only by the non-indexed search path
     * in createList.
     */
    ArrayList<Object> list = new ArrayList<Object>();
    /**
     * Gate for the search watcher's onTextChanged. beforeTextChanged and afterTextChanged set it
     * from the box's contents, and clearSearchBox lowers it, so the list is rebuilt only for real
     * edits.
     */
    boolean Togg = true;
    private Context mContext;
    private GestureDetector mGestureDetector;
    private ViewGroup rootLayout;
    LeaderBoardListModel leaderBoardListObj;
    /**
     * Leaderboard entries from the server. It stays empty until the leaderboard response arrives,
     * so a tap before then opens a profile with no rank.
     */
    ArrayList<LeaderBoardListModel.List> leaderArrayList = new ArrayList<>();
    String leaderRank = null;
    /**
     * First visible list position, saved in onPause and restored in onResume so the user returns
     * to the same place.
     */
    private int SavePosition = 0;
    private String Eventkey = null;
    /**
     * Attendee chosen for chat in openChatAttendee. The permission callbacks, the sign-in result
     * and the opt-in handler all read it later, so it must be set before any of them run.
     */
    private AttendeeOnlineModel.OnlineAttendeeList onlineAttendeeList;
    private List<String> mSelectedIds = new ArrayList<>();
    /**
     * URL of the channel created by the last successful callCreateChat.
     */
    private String mChannelUrl = "";

    /**
     * setRetainInstance(true) keeps this fragment object, and with it attendiesListView, the
     * adapter and the loaded data, across configuration changes. onCreateView relies on this to
     * reuse the view instead of loading again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Refreshes favorite and note markers when the user comes back to this screen, for example
     * from an attendee profile where they can change.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The filter label is hidden in onPause and onDestroyView and shown again here.
        txtFilterBtnLable.setVisibility(View.VISIBLE);
        // Nothing is refreshed until an attendee has been opened from this list, because only the
        // item click listeners set AttendeesKey.
        if (AttendeesKey != null) {
            ArrayList<String> FriendList = getAttendeeFriendsKeys();
            if (FriendList != null && FriendList.size() > 0) {
                // Outside the favorites view only the returning attendee's row can have changed,
                // so just that row is updated instead of the whole list being rebuilt.
                if (!Category.equals("My Favorites")) {
                    Gson gson = new GsonBuilder().create();
                    DatabaseManager databaseManager = DatabaseManager.getInstance();
                    SQLiteDatabase database = databaseManager.openDatabase();
                    // count is the index in rows of the row being examined, headers included, so
                    // it is also the position where the updated row goes back.
                    int count = 0;
                    for (AttendeeOnlineListAdapter.Row row : rows) {
                        if (row instanceof AttendeeOnlineListAdapter.Item) {
                            AttendeeOnlineModel.OnlineAttendeeList am = ((AttendeeOnlineListAdapter.Item) row).am;

                            if (am.getERE_EventRegistrationKey().equals(AttendeesKey)) {
                                // for notes start
                                try {
                                    NotesModel notesModel = null;
                                    // Notes are read from
                                    // <filesDir>/<Eventkey>/AttendeeNotes.json, the same file
                                    // loadList reads. A missing or unreadable file leaves
                                    // notesModel null and the notes flag false.
                                    String directory = getActivity().getFilesDir().toString() + "/" + Eventkey;
                                    File jsonFile = new File(directory, "AttendeeNotes.json");
                                    if (jsonFile.exists()) {
                                        try (FileReader reader = new FileReader(jsonFile)) {
                                            notesModel = gson.fromJson(reader, NotesModel.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        } catch (JsonIOException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (notesModel != null) {
                                        try {
                                            // The first note whose profile key and event key both
                                            // match decides the flag: non-blank text sets true,
                                            // blank text sets false, and the loop stops. A
                                            // non-matching note sets false and the loop goes on.
                                            // Example: notes for keys A, B and C, B non-blank,
                                            // attendee B: A sets false, then B sets true and
                                            // breaks.
                                            for (NotesModel.Notes notes : notesModel.notes) {
                                                if (notes.getProfileKey().equals(am.getERE_EventRegistrationKey())) {
                                                    if (notes.getEventKey().equals(Eventkey)) {

                                                        if (notes.getNote().trim().length() > 0) {
                                                            am.setAttNotesAdded(true);
                                                            break;
                                                        } else {
                                                            am.setAttNotesAdded(false);
                                                            break;
                                                        }

                                                    } else {
                                                        am.setAttNotesAdded(false);
                                                    }
                                                } else {
                                                    am.setAttNotesAdded(false);
                                                }

                                            }
                                        } catch (Exception e) {
                                            am.setAttNotesAdded(false);
                                        }
                                    } else {
                                        am.setAttNotesAdded(false);

                                    }

                                } catch (Exception e) {
                                    am.setAttNotesAdded(false);

                                }

                                // for notes end

                                // for favorites start
                                boolean isFavorites = false;
                                Cursor cursor = null;
                                try {
                                    // Favorite state is stored in Attendees_Contact as text.
                                    // Boolean.parseBoolean turns only "true", in any letter case,
                                    // into true, and an attendee with no row counts as not a
                                    // favorite.
                                    cursor = database.query("Attendees_Contact", new String[]{"is_Favorited"},
                                            "Attendee_Key = ? and Event_Key = ?", new String[]{am.getERE_EventRegistrationKey(), Eventkey}, null, null, null);
                                    cursor.moveToFirst();
                                    isFavorites = cursor.getCount() > 0 ? Boolean.parseBoolean(cursor.getString(0)) : false;
                                    try {
                                        if (isFavorites) {

                                            am.setAttFavorited(true);
                                        } else {
                                            am.setAttFavorited(false);

                                        }
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    } catch (Exception e) {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                        am.setAttFavorited(false);
                                    }
                                } catch (Exception e) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    am.setAttFavorited(false);
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                                // for favorites end
                                rows.remove(count);
                                // The row was just taken out of index count. Putting the same row
                                // object back at that index and notifying the adapter redraws it
                                // with the updated flags, while every other row keeps its
                                // position.
                                if (Category.equals("My Favorites")) {
                                    if (isFavorites) {
                                        rows.add(count, row);
                                    }
                                } else {
                                    rows.add(count, row);
                                }
                                adapter.notifyDataSetChanged();
                                // Stops at the first row with this key, so later rows are not
                                // scanned.
                                break;
                            }
                        }
                        count++;
                    }
                    // Balances the openDatabase call made before the loop.
                    databaseManager.closeDatabase();
                } else {
                    // In the favorites view the whole list is rebuilt from the current favorite
                    // keys, so an attendee just removed from favorites disappears and one just
                    // added appears.
                    ArrayList<AttendeeOnlineModel.OnlineAttendeeList> FriendAttendees = new ArrayList<>();

                    for (String FKey : FriendList) {
                        FriendAttendees.add(OnlineAttendeeObject.getAttendee(FKey));
                    }
                    loadList(FriendAttendees, Category);
                    adapter.notifyDataSetChanged();
                    updateList();
                }
            } else {
                // With no favorites at all, the full attendee list is rebuilt for the current
                // category, which also clears the favorites view.
                loadList(OnlineAttendeeObject.getAttList(), Category);
                adapter.notifyDataSetChanged();
                updateList();
            }

        }
        // setSelectionFromTop with offset 0 puts the row saved in onPause at the top of the list.
        ListView listView = attendiesListView.findViewById(R.id.Attendieslist);
        listView.setSelectionFromTop(SavePosition, 0);
    }


    /**
     * Detaches the retained view from its parent and cancels the loading task.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches onResume, which shows the label again.
        txtFilterBtnLable.setVisibility(View.GONE);
        // A View can have only one parent. Removing the retained view here lets the next
        // onCreateView hand it to a new container without failing.
        if (attendiesListView.getParent() != null)
            ((ViewGroup) attendiesListView.getParent()).removeView(attendiesListView);
        if (OnlinelistTask != null) {
            // A cancelled AsyncTask does not run onPostExecute, so list setup never touches a
            // destroyed view. An unfinished load is started again by the next onCreateView.
            if (OnlinelistTask.getStatus() != AsyncTask.Status.FINISHED) {
                reloadOnCreateView = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            // cancel(true) also interrupts doInBackground if it is still running. The field is
            // cleared so the reload in onCreateView creates a new task.
            OnlinelistTask.cancel(true);
            OnlinelistTask = null;
        }

    }

    /**
     * Maps the touch Y on the side index to a section and scrolls the list to that section's
     * header. Each of the indexListSize slots gets an equal share of the height. Example: a height
     * of 520 with 26 sections gives 20 px slots; Y = 130 gives section 6, whose label is looked up
     * in sections and passed to setSelection.
     */
    public void displayListItem() {
        LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
        // The height is read on every call because it is only known after layout and can change
        // when the window resizes.
        sideIndexHeight = sideIndex.getHeight();

        // time to display the according listview item
        double indexHeight = (double) sideIndexHeight / indexListSize;
        int sectionNumber = (int) ((sideIndexY / indexHeight));
        // A touch below the last slot gives a section number past the end of alphabet and is
        // ignored.
        if (sectionNumber < alphabet.size()) {
            Object[] data = alphabet.get(sectionNumber);
            int position = sections.get(data[0]);
            ListView sessionList = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
            sessionList.setSelection(position);
        }
    }

    /**
     * Result of handleTopBannerOnOrientation, taken again each time the view is returned.
     */
    private boolean keyboardListenersAttached = false;
    /**
     * Set by onDestroyView when a load was cancelled before it finished, so the next onCreateView
     * with the retained view starts the load again.
     */
    private boolean reloadOnCreateView = false;
    /**
     * Kept so setSearchForAttendees can remove the previous watcher before adding a new one;
     * otherwise every touch on the search box would stack another watcher.
     */
    private TextWatcher searchWatcher = null;
    /**
     * On the first call this inflates the layout, reads settings and starts loading. On later
     * calls it reuses the retained view and reloads only if an earlier load was cancelled. The
     * header label and keyboard handling are applied on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContext = getContext();
        Application application = getActivity().getApplication();
        // The event key is read on every call because it selects the files, database rows and
        // server URLs used throughout the fragment.
        this.Eventkey = (((ApplicationClass) application).getCurrentEventKey());
        // handler stores the message-center status rows under this login user key.
        loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(mContext, ApplicationClass.ClientKey);


        if (attendiesListView == null) {
            attendiesListView = inflater.inflate(R.layout.attendies_list, null);
            adapter = new AttendeeOnlineListAdapter(mContext,this);
            txtFilterBtnLable = attendiesListView
                    .findViewById(R.id.txtFilterBtnLable);
            txtFilterBtnLable.setVisibility(View.VISIBLE);

            // Touches on the root view go to the gesture detector. When isIndexList is false no
            // detector exists, so the resulting exception is caught and the touch is reported as
            // not handled.
            attendiesListView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        return mGestureDetector.onTouchEvent(event);
                    } catch (Exception e) {
                    }
                    return false;
                }
            });

            ImageButton clearButton = (ImageButton) attendiesListView
                    .findViewById(R.id.clearButtion);
            clearButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    clearSearchBox();

                }
            });

            // The header label comes from the "Name" argument. It is set again at the end of every
            // onCreateView, since the activity header is shared by fragments.
            headerLabel = getArguments().getString("Name");

            thm = Theme.getInstance(getActivity(),Eventkey);
            TypeCount = ListCountSingleton.getInstance(getActivity(),
                    Eventkey, MenuTypeName, null);
            LinearLayout linInnerContent = (LinearLayout) attendiesListView
                    .findViewById(R.id.inner_content);
            linInnerContent.setBackgroundColor(thm.getPageBackColor());

            if (isIndexList) {
                /*
                 * Initialize the SideIndex data structure
                 */
                alphabet.clear();
                sections.clear();

                /*
                 * This is for slide scrolling
                 */
                mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());

            } else {
                // Without the index, the side index column is hidden and no gesture detector is
                // created.
                LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
                sideIndex.setVisibility(View.GONE);
            }

            // Event settings are read from <filesDir>/<Eventkey>/Info.json. If the file is missing
            // or fails to parse, Settings stays null, and the leaderboard request below is
            // skipped.
            File infoFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/Info.json");
            Gson gson = new GsonBuilder().create();
            try (FileReader reader = new FileReader(infoFile)) {
                infos = gson.fromJson(reader, EventInfo.class);
                Settings = infos.getSettings();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The attendee data is loaded on a background thread while a progress dialog shows.
            // onPostExecute builds the list, so everything that reads rows runs after it.
            OnlinelistTask = new GetOnlineAttendeeListTask();
            OnlinelistTask.execute();


            // The leaderboard is requested only when the event settings were read and enable
            // leaderboard tracking. The response fills leaderArrayList, which the item click
            // listener searches for a rank.
            if (Settings != null && Settings.isTrackLeaderboardActivities()) {
                String clientProfilekey = writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey);
                String strUrl = ApplicationClass.EventsUrl + "Event/Leaderboard?EventKey=" + Eventkey + "&UserProfileKey=" + clientProfilekey;
                new GetDataFromServerTask(getActivity(), strUrl, true, new DataResponseListener() {

                    @Override
                    public void getResponseData(String response) {
                        try {
                            // The response is parsed twice: as a JSONObject to check
                            // Result.IsSuccess, then whole through Gson into LeaderBoardListModel.
                            // A malformed response or a missing key lands in the catch and leaves
                            // leaderArrayList as it was.
                            JSONObject jObj = new JSONObject(response);
                            JSONObject resultObject = jObj.getJSONObject("Result");
                            boolean isSuccess = resultObject.getBoolean("IsSuccess");
                            if (isSuccess) {
                                leaderBoardListObj = gson
                                        .fromJson(
                                                jObj.toString(),
                                                LeaderBoardListModel.class);

                                if (leaderBoardListObj != null) {
                                    leaderArrayList = leaderBoardListObj.getLeaderArrayList();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();
            }

        } else if (reloadOnCreateView) {
            // The flag is cleared first so a later onCreateView does not start another reload.
            reloadOnCreateView = false;
            OnlinelistTask = new GetOnlineAttendeeListTask();
            OnlinelistTask.execute();
        }
        mainFragmentActivity.setHeaderLabel(headerLabel);
        rootLayout = (ViewGroup) attendiesListView.findViewById(R.id.inner_content);
        // Returns whether keyboard listeners were attached for the top banner; onPause removes
        // them again.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
        return attendiesListView;
    }

    /**
     * Rebuilds rows, alphabet and sections from the given attendees. It sorts them in place for
     * the category, reads notes once, opens the database once for the per-attendee favorite
     * lookups, then walks the sorted list and adds a header before each new section label. Passing
     * OnlineAttendeeObject.getAttList() therefore reorders that shared list as well.
     */
    public void loadList(ArrayList<AttendeeOnlineModel.OnlineAttendeeList> AttendeesListObject, String Category) {

        alphabet.clear();
        sections.clear();
        rows.clear();
        // Natural ordering first. Collections.sort is stable, so attendees that tie under the
        // category comparator below keep this order.
        Collections.sort(AttendeesListObject);

        NotesModel notesModel = null;
        Gson gson = new GsonBuilder().create();
        // One database connection serves every favorite lookup in the loop. It is closed after the
        // loop, including when the loop throws.
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase database = databaseManager.openDatabase();
        try {
            String directory = getActivity().getFilesDir().toString() + "/" + Eventkey;
            File jsonFile = new File(directory, "AttendeeNotes.json");
            if (jsonFile.exists()) {
                try (FileReader reader = new FileReader(jsonFile)) {
                    notesModel = gson.fromJson(reader, NotesModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        // The first label equal to Category wins. Two categories with the same label text both use
        // the earlier branch, and an empty Category matches any label left "", with last name
        // tested first.
        if (Category.equals(lastNameLable)) {
            Collections.sort(AttendeesListObject, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList o1,
                                   AttendeeOnlineModel.OnlineAttendeeList o2) {
                    // Last Name
                    String o1LastName = new String(), o2LastName = new String();
                    // A null name becomes "" and sorts before every real name, because "" compares
                    // less than any non-empty string.
                    try {
                        o1LastName = o1.getERE_LastName() != null ? o1
                                .getERE_LastName().toLowerCase() : "";
                        o2LastName = o2.getERE_LastName() != null ? o2
                                .getERE_LastName().toLowerCase() : "";
                    } catch (Exception e) {
                    }
                    // Names are compared lowercased, so case alone never separates two attendees.
                    // Example: "smith" and "Smith" compare equal, and the first name decides.
                    int compareLastName = o1LastName.compareTo(o2LastName);
                    // First Name
                    if (compareLastName == 0) {
                        String o1FirstName = new String(), o2FirstName = new String();
                        try {
                            // First names use TextUtils.isEmpty, so both null and "" become "".
                            o1FirstName = !TextUtils.isEmpty(o1
                                    .getERE_FirstName()) ? o1
                                    .getERE_FirstName().toLowerCase() : "";
                            o2FirstName = !TextUtils.isEmpty(o2
                                    .getERE_FirstName()) ? o2
                                    .getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        int compareFirstName = o1FirstName
                                .compareTo(o2FirstName);
                        return compareFirstName;

                    } else {
                        return compareLastName;
                    }

                }
            });
        } else if (Category.equals(organizationLable)) {
            // Organization order: company, then last name, then first name, each lowercased, with
            // missing values as "".
            Collections.sort(AttendeesListObject, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList o1,
                                   AttendeeOnlineModel.OnlineAttendeeList o2) {
                    //company Name
                    String o1CompanyName = new String(), o2CompanyName = new String();
                    try {
                        o1CompanyName = o1.getERE_CompanyName() != null ? o1
                                .getERE_CompanyName().toLowerCase() : "";
                        o2CompanyName = o2.getERE_CompanyName() != null ? o2
                                .getERE_CompanyName().toLowerCase() : "";
                    } catch (Exception e) {

                    }
                    // Example: company "acme" with last name "Lee" sorts before "acme" with "Ng",
                    // and both sort before "zeta" with "Adams", because company is compared first.
                    int compareCompanyName = o1CompanyName
                            .compareTo(o2CompanyName);
                    //Last Name
                    if (compareCompanyName == 0) {
                        String o1LastName = new String(), o2LastName = new String();
                        try {
                            o1LastName = o1.getERE_LastName() != null ? o1
                                    .getERE_LastName().toLowerCase() : "";
                            o2LastName = o2.getERE_LastName() != null ? o2
                                    .getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        int compareLastName = o1LastName
                                .compareTo(o2LastName);
                        //First Name
                        if (compareLastName == 0) {
                            String o1FirstName = new String(), o2FirstName = new String();
                            try {
                                o1FirstName = !TextUtils.isEmpty(o1
                                        .getERE_FirstName()) ? o1
                                        .getERE_FirstName().toLowerCase() : "";
                                o2FirstName = !TextUtils.isEmpty(o2
                                        .getERE_FirstName()) ? o2
                                        .getERE_FirstName().toLowerCase() : "";
                            } catch (Exception e) {

                            }
                            int compareFirstName = o1FirstName
                                    .compareTo(o2FirstName);

                            return compareFirstName;
                        } else {
                            return compareLastName;
                        }

                    } else {

                        return compareCompanyName;
                    }
                }
            });
        } else if (Category.equals(stateLable)) {
            // State order: state, then last name, then first name. Section labels for this
            // category use the whole state value, so each distinct state becomes its own section.
            Collections.sort(AttendeesListObject, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList o1,
                                   AttendeeOnlineModel.OnlineAttendeeList o2) {
                    //State Name
                    String o1StateName = new String(), o2StateName = new String();
                    try {
                        o1StateName = o1.getERE_State() != null ? o1
                                .getERE_State().toLowerCase() : "";
                        o2StateName = o2.getERE_State() != null ? o2
                                .getERE_State().toLowerCase() : "";
                    } catch (Exception e) {

                    }
                    int compareStateName = o1StateName.compareTo(o2StateName);
                    //Last Name
                    if (compareStateName == 0) {
                        String o1LastName = new String(), o2LastName = new String();
                        try {
                            o1LastName = o1.getERE_LastName() != null ? o1
                                    .getERE_LastName().toLowerCase() : "";
                            o2LastName = o2.getERE_LastName() != null ? o2
                                    .getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        int compareLastName = o1LastName
                                .compareTo(o2LastName);
                        //First Name
                        if (compareLastName == 0) {
                            String o1FirstName = new String(), o2FirstName = new String();
                            try {
                                o1FirstName = !TextUtils.isEmpty(o1
                                        .getERE_FirstName()) ? o1
                                        .getERE_FirstName().toLowerCase() : "";
                                o2FirstName = !TextUtils.isEmpty(o2
                                        .getERE_FirstName()) ? o2
                                        .getERE_FirstName().toLowerCase() : "";
                            } catch (Exception e) {

                            }
                            int compareFirstName = o1FirstName
                                    .compareTo(o2FirstName);

                            return compareFirstName;
                        } else {
                            return compareLastName;
                        }

                    } else {

                        return compareStateName;
                    }
                }
            });
        } else if (Category.equals(chapterLable)) {
            // Chapter order: chapter, then last name, then first name. Its section label is the
            // first letter of the chapter.
            Collections.sort(AttendeesListObject, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList o1,
                                   AttendeeOnlineModel.OnlineAttendeeList o2) {

                    String o1ChapterName = new String(), o2ChapterName = new String();
                    try {
                        o1ChapterName = o1.getChapter() != null ? o1.getChapter()
                                .toLowerCase() : "";
                        o2ChapterName = o2.getChapter() != null ? o2.getChapter()
                                .toLowerCase() : "";
                    } catch (Exception e) {

                    }
                    int compareChapterName = o1ChapterName
                            .compareTo(o2ChapterName);
                    if (compareChapterName == 0) {
                        String o1LastName = new String(), o2LastName = new String();
                        try {
                            o1LastName = o1.getERE_LastName() != null ? o1
                                    .getERE_LastName().toLowerCase() : "";
                            o2LastName = o2.getERE_LastName() != null ? o2
                                    .getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        int compareLastName = o1LastName
                                .compareTo(o2LastName);
                        //	First Name
                        if (compareLastName == 0) {
                            String o1FirstName = new String(), o2FirstName = new String();
                            try {
                                o1FirstName = !TextUtils.isEmpty(o1
                                        .getERE_FirstName()) ? o1
                                        .getERE_FirstName().toLowerCase() : "";
                                o2FirstName = !TextUtils.isEmpty(o2
                                        .getERE_FirstName()) ? o2
                                        .getERE_FirstName().toLowerCase() : "";
                            } catch (Exception e) {

                            }
                            int compareFirstName = o1FirstName
                                    .compareTo(o2FirstName);

                            return compareFirstName;
                        } else {
                            return compareLastName;
                        }

                    } else {
                        return compareChapterName;
                    }

                }
            });
        } else if (Category.equals(countryLable)) {
            // Country order: country, then last name, then first name. As with state, the whole
            // country value is the section label.
            Collections.sort(AttendeesListObject, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList o1,
                                   AttendeeOnlineModel.OnlineAttendeeList o2) {

                    String o1Country = new String(), o2Country = new String();
                    try {
                        o1Country = o1.getERE_Country() != null ? o1.getERE_Country()
                                .toLowerCase() : "";
                        o2Country = o2.getERE_Country() != null ? o2.getERE_Country()
                                .toLowerCase() : "";
                    } catch (Exception e) {

                    }
                    int compareCountry = o1Country
                            .compareTo(o2Country);
                    if (compareCountry == 0) {
                        String o1LastName = new String(), o2LastName = new String();
                        try {
                            o1LastName = o1.getERE_LastName() != null ? o1
                                    .getERE_LastName().toLowerCase() : "";
                            o2LastName = o2.getERE_LastName() != null ? o2
                                    .getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        int compareLastName = o1LastName
                                .compareTo(o2LastName);
                        //	First Name
                        if (compareLastName == 0) {
                            String o1FirstName = new String(), o2FirstName = new String();
                            try {
                                o1FirstName = !TextUtils.isEmpty(o1
                                        .getERE_FirstName()) ? o1
                                        .getERE_FirstName().toLowerCase() : "";
                                o2FirstName = !TextUtils.isEmpty(o2
                                        .getERE_FirstName()) ? o2
                                        .getERE_FirstName().toLowerCase() : "";
                            } catch (Exception e) {

                            }
                            int compareFirstName = o1FirstName
                                    .compareTo(o2FirstName);

                            return compareFirstName;
                        } else {
                            return compareLastName;
                        }

                    } else {
                        return compareCountry;
                    }

                }
            });
        } else if (Category.equals("My Favorites")) {
            // Favorites are sorted like the last-name category: by last name, then first name.
            Collections.sort(AttendeesListObject, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList o1,
                                   AttendeeOnlineModel.OnlineAttendeeList o2) {

                    String o1LastName = new String(), o2LastName = new String();
                    try {
                        o1LastName = o1.getERE_LastName() != null ? o1
                                .getERE_LastName().toLowerCase() : "";
                        o2LastName = o2.getERE_LastName() != null ? o2
                                .getERE_LastName().toLowerCase() : "";
                    } catch (Exception e) {

                    }
                    int compareLastName = o1LastName
                            .compareTo(o2LastName);
                    //	First Name
                    if (compareLastName == 0) {
                        String o1FirstName = new String(), o2FirstName = new String();
                        try {
                            o1FirstName = !TextUtils.isEmpty(o1
                                    .getERE_FirstName()) ? o1
                                    .getERE_FirstName().toLowerCase() : "";
                            o2FirstName = !TextUtils.isEmpty(o2
                                    .getERE_FirstName()) ? o2
                                    .getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        int compareFirstName = o1FirstName
                                .compareTo(o2FirstName);
                        return compareFirstName;
                    } else {
                        return compareLastName;
                    }

                }
            });
        } else if (Category.equals("Clear Filter")) {
            // "Clear Filter" sorts by last name, then first name, so clearing returns to last-name
            // order whatever label the filter button shows.
            Collections.sort(AttendeesListObject, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList o1,
                                   AttendeeOnlineModel.OnlineAttendeeList o2) {

                    String o1LastName = new String(), o2LastName = new String();
                    try {
                        o1LastName = o1.getERE_LastName() != null ? o1
                                .getERE_LastName().toLowerCase() : "";
                        o2LastName = o2.getERE_LastName() != null ? o2
                                .getERE_LastName().toLowerCase() : "";
                    } catch (Exception e) {

                    }
                    int compareLastName = o1LastName
                            .compareTo(o2LastName);
                    //	First Name
                    if (compareLastName == 0) {
                        String o1FirstName = new String(), o2FirstName = new String();
                        try {
                            o1FirstName = !TextUtils.isEmpty(o1
                                    .getERE_FirstName()) ? o1
                                    .getERE_FirstName().toLowerCase() : "";
                            o2FirstName = !TextUtils.isEmpty(o2
                                    .getERE_FirstName()) ? o2
                                    .getERE_FirstName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        int compareFirstName = o1FirstName
                                .compareTo(o2FirstName);
                        return compareFirstName;
                    } else {
                        return compareLastName;
                    }

                }
            });
        } else if (Category.equals(firstNameLable)) {
            // First-name order: first name, then last name, with no third key. Attendees equal on
            // both keep the natural order from the first sort.
            Collections.sort(AttendeesListObject, new Comparator<AttendeeOnlineModel.OnlineAttendeeList>() {
                @Override
                public int compare(AttendeeOnlineModel.OnlineAttendeeList o1,
                                   AttendeeOnlineModel.OnlineAttendeeList o2) {
                    //	First Name
                    String o1FirstName = new String(), o2FirstName = new String();
                    try {
                        o1FirstName = !TextUtils.isEmpty(o1.getERE_FirstName()) ? o1
                                .getERE_FirstName().toLowerCase() : "";
                        o2FirstName = !TextUtils.isEmpty(o2.getERE_FirstName()) ? o2
                                .getERE_FirstName().toLowerCase() : "";
                    } catch (Exception e) {

                    }
                    int compareFirstName = o1FirstName
                            .compareTo(o2FirstName);
                    // Last Name
                    if (compareFirstName == 0) {
                        String o1LastName = new String(), o2LastName = new String();
                        try {
                            o1LastName = !TextUtils.isEmpty(o1.getERE_LastName()) ? o1
                                    .getERE_LastName().toLowerCase() : "";
                            o2LastName = !TextUtils.isEmpty(o2.getERE_LastName()) ? o2
                                    .getERE_LastName().toLowerCase() : "";
                        } catch (Exception e) {

                        }
                        int compareLastName = o1LastName
                                .compareTo(o2LastName);
                        return compareLastName;
                    } else {
                        return compareFirstName;
                    }

                }
            });
        }

        Pattern symbolPattern = Pattern.compile("[0-9]");     // symbol regex pattern character
        try {
            // prevSection is null before the first attendee, so the first label opens a section
            // without closing one. count holds the row index of the current section's header.
            String prevSection = null;
            int count = 0;
            for (AttendeeOnlineModel.OnlineAttendeeList sm : AttendeesListObject) {
                String section;
                // The label comes from the same field the comparator sorts on, so equal labels are
                // contiguous and each label gets exactly one header. If a label appeared again
                // later, sections.put would overwrite its index. An empty or missing field gives
                // the label "". State and country use the whole value rather than its first letter.
                if (Category.equals(lastNameLable)) {
                    section = !TextUtils.isEmpty(sm.getERE_LastName()) ? sm.getERE_LastName().toUpperCase().substring(0, 1) : "";
                } else if (Category.equals(organizationLable)) {
                    section = !TextUtils.isEmpty(sm.getERE_CompanyName()) ? sm.getERE_CompanyName().toUpperCase().substring(0, 1) : "";
                } else if (Category.equals(stateLable)) {
                    section = !TextUtils.isEmpty(sm.getERE_State()) ? sm.getERE_State().toUpperCase() : "";
                } else if (Category.equals(chapterLable)) {
                    section = !TextUtils.isEmpty(sm.getChapter()) ? sm.getChapter().toUpperCase().substring(0, 1) : "";
                } else if (Category.equals(countryLable)) {
                    section = !TextUtils.isEmpty(sm.getERE_Country()) ? sm.getERE_Country().toUpperCase() : "";
                } else if (Category.equals(firstNameLable)) {
                    section = !TextUtils.isEmpty(sm.getERE_FirstName()) ? sm.getERE_FirstName().toUpperCase().substring(0, 1) : "";
                } else if (Category.equals("My Favorites")) {
                    section = !TextUtils.isEmpty(sm.getERE_LastName()) ? sm.getERE_LastName().toUpperCase().substring(0, 1) : "";
                } else if (Category.equals("Clear Filter")) {
                    section = !TextUtils.isEmpty(sm.getERE_LastName()) ? sm.getERE_LastName().toUpperCase().substring(0, 1) : "";
                } else {
                    // An unrecognised Category gives no labels at all: no headers are added,
                    // alphabet stays empty, and updateList returns before drawing the side index.
                    section = null;
                }


                // Close the previous section: letter, first row and last row
                if (prevSection != null && !section.equals(prevSection)) {
                    // Example: header "A" at row 0 and items at rows 1 and 2. When the first "B"
                    // attendee arrives, end is 2, the entry {"A", 0, 2} is stored, and count
                    // becomes 3, the row where the "B" header goes next.
                    int end = rows.size() - 1;
                    Object[] data = new Object[3];
                    data[0] = prevSection.toUpperCase(Locale.UK);
                    data[1] = count;
                    data[2] = end;
                    alphabet.add(data);
                    count = end + 1;
                }
                // Add section
                if (section != null && !section.equals(prevSection)) {
                    // The header row is added before the attendee it introduces, and sections
                    // records the header's row index for displayListItem.
                    rows.add(new AttendeeOnlineListAdapter.Section(section));
                    sections.put(section, count);
                }
                // Same rule as in onResume: the first note that matches both this attendee's key
                // and the event decides. Without a notes file, no attendee is marked.
                if (notesModel == null) {
                    sm.setAttNotesAdded(false);
                } else {
                    try {
                        for (NotesModel.Notes notes : notesModel.notes) {
                            if (notes.getProfileKey().equals(sm.getERE_EventRegistrationKey())) {
                                if (notes.getEventKey().equals(Eventkey)) {

                                    if (notes.getNote().trim().length() > 0) {
                                        sm.setAttNotesAdded(true);
                                        break;
                                    } else {
                                        sm.setAttNotesAdded(false);
                                        break;
                                    }

                                } else {
                                    sm.setAttNotesAdded(false);
                                }
                            } else {
                                sm.setAttNotesAdded(false);
                            }

                        }
                    } catch (Exception e) {
                        sm.setAttNotesAdded(false);
                    }
                }

                // favorite state
                boolean isFavorites = false;
                Cursor cursor = null;
                try {
                    // One query per attendee on the shared connection; the finally block closes
                    // the cursor on every path.
                    cursor = database.query("Attendees_Contact", new String[]{"is_Favorited"},
                            "Attendee_Key = ? and Event_Key = ?", new String[]{sm.getERE_EventRegistrationKey(), Eventkey}, null, null, null);
                    cursor.moveToFirst();
                    isFavorites = cursor.getCount() > 0 ? Boolean.parseBoolean(cursor.getString(0)) : false;
                    try {
                        if (isFavorites) {

                            sm.setAttFavorited(true);
                        } else {
                            sm.setAttFavorited(false);

                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        sm.setAttFavorited(false);
                    }
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                 sm.setAttFavorited(false);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The attendee row goes after any header, so the header's recorded index stays
                // correct.
                rows.add(new AttendeeOnlineListAdapter.Item(sm));
                prevSection = section;
            }
            // Close the last section
            if (prevSection != null) {
                // The last section is never followed by a different label, so it is closed here;
                // its last row is the final index of rows.
                Object[] data = new Object[3];
                data[0] = prevSection.toUpperCase(Locale.UK);
                data[1] = count;
                data[2] = rows.size() - 1;
                alphabet.add(data);
            }
            // The adapter receives the rows together with the image loader, colours and activity
            // inherited from BaseFragment.
            adapter.setRows(getActivity(), rows, Eventkey, imageLoader, COLORS,mainFragmentActivity);
        } catch (Exception e) {
            // An exception in the loop leaves rows and alphabet partly built and the adapter not
            // updated; the database is still closed below.
            e.printStackTrace();
        }

        databaseManager.closeDatabase();
    }

    /**
     * Redraws the side index from alphabet: one letter per section, spread evenly over the
     * column's height, plus a touch listener that jumps to the touched section. Call it after
     * loadList so that alphabet and indexListSize agree.
     */
    public void updateList() {
        LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
        // State and country labels are whole names, not letters, so the side index is hidden for
        // them.
        if (Category.equals(stateLable) || Category.equals(countryLable)) {
            sideIndex.setVisibility(View.GONE);
        } else {
            sideIndex.setVisibility(View.VISIBLE);
        }
        // Old letters are removed first, so calling this again after a rebuild leaves no stale or
        // doubled entries.
        sideIndex.removeAllViews();

        /**
         * Get menu items size
         */
        indexListSize = alphabet.size();
        // With no sections the column stays empty and indexListSize is 0.
        if (indexListSize < 1)
            return;

        // About how many 20 px letters fit in the column at its current height.
        int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
        int tmpIndexListSize = indexListSize;
        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize = tmpIndexListSize / 2;
        }
        double delta;
        if (tmpIndexListSize > 0)
            delta = indexListSize / tmpIndexListSize;
        else
            delta = 1;

        // A TextView is added for every section, each with weight 1.0, so all of them share the
        // column height equally. This is the same equal slicing displayListItem uses to turn a Y
        // position into a section.
        for (double i = 1; i <= indexListSize; i = i + 1) {
            Object[] tmpIndexItem = alphabet.get((int) i - 1);
            String tmpLetter = tmpIndexItem[0].toString();

            TextView tmpTV = new TextView(getActivity());
            tmpTV.setTextColor(thm.getHeaderBackColor());
            // A section with an empty label still gets an invisible slot, so the slots after it
            // stay aligned with their sections.
            if (tmpLetter.equals("")) {
                tmpTV.setVisibility(View.INVISIBLE);
            } else {
                tmpTV.setVisibility(View.VISIBLE);
            }
            tmpTV.setText(tmpLetter);
            tmpTV.setGravity(Gravity.CENTER);
            tmpTV.setTextSize(12);
            tmpTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            sideIndex.addView(tmpTV);
        }
        // Stored for displayListItem, which reads the height again on each call anyway.
        sideIndexHeight = sideIndex.getHeight();
        sideIndex.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // now you know coordinates of touch
                sideIndexX = event.getX();
                // The touch coordinates go into the static fields that SideIndexGestureListener
                // later moves by scroll distances.
                sideIndexY = event.getY();
                displayListItem();

                // Returning false leaves the event unconsumed by this listener.
                return false;
            }
        });

    }

    /**
     * Adapter for the sort popup. The entry equal to sortByValue is drawn in a different colour
     * from the others.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {

        List<String> objects = null;

        public SpinnerAdapter(Context context, int textViewResourceId,
                              List<String> objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;

        }

        /**
         * The dropdown keeps the colours set in getCustomView.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * getView sets the colour again after getCustomView, using different values for the
         * collapsed view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View tvLayout = getCustomView(position, convertView, parent);
            TextView tv = (TextView) tvLayout
                    .findViewById(R.id.txt_category);
            if (sortByValue.equals(objects.get(position))) {

                tv.setTextColor(Color.parseColor("#333333"));
            } else {
                tv.setTextColor(Color.parseColor("#999999"));
            }

            return tvLayout;
        }

        /**
         * Reuses convertView when one is given and keeps the TextView in a ViewHolder tag, so
         * findViewById runs only when a new item view is inflated.
         */
        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = (getActivity()).getLayoutInflater();

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.att_sortby_catagory_items, parent, false);

                holder = new ViewHolder();
                holder.txt_category = convertView
                        .findViewById(R.id.txt_category);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (sortByValue.equals(objects.get(position))) {
                holder.txt_category.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.txt_category.setTextColor(Color.parseColor("#888888"));
            }

            holder.txt_category.setText(objects.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView txt_category;
        }

    }

    /**
     * Class to handling slide movements
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * distanceX and distanceY are the previous position minus the current one, so subtracting
         * them moves the stored point with the finger. Example: Y = 100 and the finger moves down
         * 15 px, so distanceY = -15 and Y becomes 115. Only a point with both coordinates
         * non-negative triggers a jump.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;
            // time to display the according listview item

            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }
            // e1 is the first scroll event, i.e. touch down, e2 is the scroll event triggered now
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Adapter over a flat list in which String entries are headers and other entries are
     * attendees; the non-indexed search path uses it. It inflates a new view for each header and
     * attendee row.
     */
    private class SessionCustomAdapter extends ArrayAdapter<Object> {
        ArrayList<Object> objects = null;
        Context context = null;

        public SessionCustomAdapter(Context context, ArrayList<Object> objects) {
            super(context, R.layout.attendiee_header, objects);
            this.objects = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            LayoutInflater inflater = (getActivity())
                    .getLayoutInflater();

            // String entries render as section headers with the theme gradient and the page text
            // colour.
            if (objects.get(position) instanceof String) {

                view = inflater.inflate(R.layout.attendiee_header, parent, false);

                ImageView img_pres = view
                        .findViewById(R.id.imgPresenter);
                // setBackground needs API 16; older versions use the deprecated
                // setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT > 15) {
                    img_pres.setBackground(thm.getGradientColorWithRound());
                } else {
                    img_pres.setBackgroundDrawable(thm.getGradientColorWithRound());
                }

                TextView txt_header = (TextView) view
                        .findViewById(R.id.header_activities_menu_details);

                txt_header.setTextColor(thm.getPageForeColor());

                txt_header.setText(((String) objects.get(position)));

            } else if (objects.get(position) instanceof Object) {
                // Any other non-null entry is cast to an attendee. A null entry falls through to
                // the last branch and returns convertView.
                final AttendeeOnlineModel.OnlineAttendeeList am = (AttendeeOnlineModel.OnlineAttendeeList) objects.get(position);


                view = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);
                TextView tvTitle = (TextView) view
                        .findViewById(R.id.Attendees_First_last_Name);
                tvTitle.setTextColor(thm.getItemHeaderForeColor());
                TextView tvDetail = (TextView) view.findViewById(R.id.Attendees_Title_Company_name);
                TextView tvDetail2 = (TextView) view.findViewById(R.id.Attendees_Company_name);
                TextView AttendieiesrKey = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                LinearLayout img_bg_border = view
                        .findViewById(R.id.imageborder);
                ImageView AttendeesImage = (ImageView) view.findViewById(R.id.Attendees_image);

                String strT = am.getERE_Title();
                String strCom = am.getERE_CompanyName();
                // The name joins prefix, first, middle, last and suffix, in that order. Only parts
                // that pass NetworkCheck.nullCheck are added, with a space before every part but
                // the first. Example: prefix "Dr", first "Ann", no middle, last "Lee" gives "Dr
                // Ann Lee".
                StringBuilder sbTitle = new StringBuilder();
                if (NetworkCheck.nullCheck(am.getERE_Prefix())) {
                    if (sbTitle.length() > 0) {
                        sbTitle.append(" " + am.getERE_Prefix());
                    } else {
                        sbTitle.append(am.getERE_Prefix());
                    }
                }

                if (NetworkCheck.nullCheck(am.getERE_FirstName())) {
                    if (sbTitle.length() > 0) {
                        sbTitle.append(" " + am.getERE_FirstName());
                    } else {
                        sbTitle.append(am.getERE_FirstName());
                    }
                }
                if (NetworkCheck.nullCheck(am.getERE_MiddleName())) {
                    if (sbTitle.length() > 0) {
                        sbTitle.append(" " + am.getERE_MiddleName());
                    } else {
                        sbTitle.append(am.getERE_MiddleName());
                    }
                }

                if (NetworkCheck.nullCheck(am.getERE_LastName())) {
                    if (sbTitle.length() > 0) {
                        sbTitle.append(" " + am.getERE_LastName());
                    } else {
                        sbTitle.append(am.getERE_LastName());
                    }
                }

                if (NetworkCheck.nullCheck(am.getERE_Suffix())) {
                    if (sbTitle.length() > 0) {
                        sbTitle.append(" " + am.getERE_Suffix());
                    } else {
                        sbTitle.append(am.getERE_Suffix());
                    }
                }
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(sbTitle);
                // The title and company rows are made visible only when present; otherwise they
                // keep the visibility set in the layout.
                if (NetworkCheck.nullCheck(strT)) {
                    tvDetail.setVisibility(View.VISIBLE);
                    tvDetail.setText(am.getERE_Title());
                }
                if (NetworkCheck.nullCheck(strCom)) {
                    tvDetail2.setVisibility(View.VISIBLE);
                    tvDetail2.setText(am.getERE_CompanyName());
                }

                // Images are shown only when the event's display-list-image setting is the string
                // "true". obj must already be loaded, by createList or by the load task.
                if (obj.getSettings() != null && obj.getSettings().getSRE_DisplayListImage().equals("true")) {
                    try {
                        String imgPath = am.getERE_ProfileImage();
                        // displayImageOptions defines options for
                        // imageLoader.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageForEmptyUri(
                                        R.drawable.dummyperson)
                                .showImageOnFail(R.drawable.dummyperson)
                                .cacheInMemory(true).cacheOnDisc(true)
                                .considerExifParams(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();

                        if (NetworkCheck.nullCheck(imgPath)) {
                            img_bg_border.setVisibility(View.VISIBLE);
                            String mImageDirectory = getActivity()
                                    .getApplicationContext().getFilesDir().toString();
                            String iconPathtorepacedepackbackslassh = imgPath
                                    .replace("\\", "/");
                            String url = "file://" + mImageDirectory
                                    + "/" + iconPathtorepacedepackbackslassh;

                            imageLoader.displayImage(url,
                                    AttendeesImage, options);
                        } else {

                            // With no image path, the placeholder is shown only if the
                            // default-image setting is "true"; otherwise the image frame is
                            // hidden.
                            if (obj.getSettings() != null && obj.getSettings().getSRE_DisplayListDefaultImage().equals("true")) {
                                img_bg_border.setVisibility(View.VISIBLE);
                                AttendeesImage.setImageResource(R.drawable.dummyperson);
                            } else {
                                img_bg_border.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {
                        // Any failure while setting up the image hides the frame, so the row still
                        // renders.
                        img_bg_border.setVisibility(View.GONE);

                    }
                }

                // The hidden key TextView is how the click listeners find out which attendee a row
                // holds.
                AttendieiesrKey.setText(am.getERE_EventRegistrationKey());
            } else {

                view = convertView;
            }
            return view;
        }

        /**
         * Headers are disabled so they cannot be clicked or selected.
         */
        @Override
        public boolean isEnabled(int position) {
            return !(objects.get(position) instanceof String);
        }

    }

    /**
     * Loads SingletonObjects for the event, sorts its list, wires search and opens AttendeesInfo
     * for a tapped row. In indexed mode, search is wired only when the menu count is at most 100.
     */
    private void createList() {

        obj = SingletonObjects.get_Objects(getActivity(),
                Eventkey);
        try {
            if (obj.getAttList() != null) {

                ListView lv_attendees = (ListView) attendiesListView
                        .findViewById(R.id.Attendieslist);

                Collections.sort(obj.getAttList());
                if (isIndexList) {
                    // Search is attached only for lists of 100 or fewer attendees, as counted
                    // under MenuTypeName.
                    if (TypeCount.getCount(MenuTypeName) <= 100) {
                        EditText inputSearch = (EditText) attendiesListView
                                .findViewById(R.id.ed_Search);
                        inputSearch
                                .setOnTouchListener(new View.OnTouchListener() {

                                    @Override
                                    public boolean onTouch(View v,
                                                           MotionEvent event) {

                                        // The watcher is attached on touch, so
                                        // setSearchForAttendees runs on every touch of the box and
                                        // depends on removing the old watcher first.
                                        setSearchForAttendees(OnlineAttendeeObject
                                                .getAttList());
                                        return false;
                                    }
                                });
                    }
                } else {
                    setSearchForAttendeesNormal(list);
                }

                // adding listener to listview
                lv_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        Fragment fragment;
                        try {
                            view.setPressed(true);
                            TextView tv = (TextView) view
                                    .findViewById(R.id.AttendiesrKeyTextView);
                            // The key shown in the hidden TextView identifies the tapped attendee.
                            AttendeesKey = (String) tv.getText();
                            fragment = new AttendeesInfo();

                            Bundle data = new Bundle();
                            // If the favorites view is active but no favorites remain, Category
                            // falls back to the last-name label, so onResume rebuilds the full
                            // list.
                            ArrayList<String> FriendList = getAttendeeFriendsKeys();
                            if (FriendList != null) {
                                if (FriendList != null && FriendList.size() == 0) {
                                    if (Category.equals("My Favorites")) {
                                        Category = lastNameLable;
                                    }
                                }
                            }
                            data.putString("attendeesKey", AttendeesKey);
                            fragment.setArguments(data);
                            mainFragmentActivity.pushFragments(
                                    fragment, true, true, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Filters the flat header-and-attendee list as the user types and shows the matches through a
     * new SessionCustomAdapter. An empty box restores the full list.
     */
    protected void setSearchForAttendeesNormal(final ArrayList<Object> List) {
        final ListView listv = (ListView) attendiesListView
                .findViewById(R.id.Attendieslist);
        EditText inputSearch = (EditText) attendiesListView
                .findViewById(R.id.ed_Search);
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                EditText inputSearch1 = (EditText) attendiesListView
                        .findViewById(R.id.ed_Search);

                ImageButton clearButton = (ImageButton) attendiesListView
                        .findViewById(R.id.clearButtion);

                if (inputSearch1.getText().toString().equals("")) {
                    setAttendeesAdapter(listv, List);
                    clearButton.setVisibility(View.GONE);
                }
                // When user changed the Text
                clearButton.setVisibility(View.VISIBLE);
                // An entry matches when its first name, last name, title, company, chapter or
                // keywords contain the text, ignoring case. Headers are skipped, so results have
                // no section headers.
                ArrayList<Object> lstSearchedSessions = new ArrayList<Object>();
                lstSearchedSessions.clear();
                for (int i = 0; i < List.size(); i++) {
                    if (List.get(i) instanceof String) {

                    } else {
                        if (List.get(i) instanceof Object) {
                            AttendeeOnlineModel.OnlineAttendeeList mod = (AttendeeOnlineModel.OnlineAttendeeList) List.get(i);

                            if ((NetworkCheck.nullCheck(mod.getERE_FirstName()) && mod.getERE_FirstName().toLowerCase()
                                    .contains(cs.toString().toLowerCase()
                                            .toLowerCase()))
                                    || (NetworkCheck.nullCheck(mod.getERE_LastName()) && mod
                                    .getERE_LastName()
                                    .toLowerCase()
                                    .contains(cs.toString().toLowerCase()
                                            .toLowerCase()))
                                    || (NetworkCheck.nullCheck(mod.getERE_Title()) && mod
                                    .getERE_Title()
                                    .toLowerCase()
                                    .contains(cs.toString().toLowerCase()
                                            .toLowerCase()))
                                    || (NetworkCheck.nullCheck(mod.getERE_CompanyName()) && mod
                                    .getERE_CompanyName()
                                    .toLowerCase()
                                    .contains(cs.toString().toLowerCase()
                                            .toLowerCase()))
                                    || (NetworkCheck.nullCheck(mod.getChapter()) && mod
                                    .getChapter().toLowerCase()
                                    .contains(cs.toString().toLowerCase()
                                            .toLowerCase()))
                                    || (NetworkCheck.nullCheck(mod.getKeywords()) && mod
                                    .getKeywords().toLowerCase()
                                    .contains(cs.toString().toLowerCase()))) {
                                lstSearchedSessions.add(mod); // add words
                            }
                        }
                    }
                }

                ListView listView = attendiesListView
                        .findViewById(R.id.Attendieslist);
                // A new adapter is made on every text change; the rows of
                // AttendeeOnlineListAdapter are not touched.
                SessionCustomAdapter adapter = new SessionCustomAdapter(
                        getActivity(), lstSearchedSessions);
                listView.setAdapter(adapter);
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

                EditText inputSearch1 = (EditText) attendiesListView
                        .findViewById(R.id.ed_Search);

                ImageButton clearButton = (ImageButton) attendiesListView
                        .findViewById(R.id.clearButtion);

                // Before and after each edit, an empty box puts the full list back and hides the
                // clear button.
                if (inputSearch1.getText().toString().equals("")) {
                    setAttendeesAdapter(listv, List);
                    clearButton.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable arg0) {
                EditText inputSearch1 = (EditText) attendiesListView
                        .findViewById(R.id.ed_Search);

                ImageButton clearButton = (ImageButton) attendiesListView
                        .findViewById(R.id.clearButtion);

                if (inputSearch1.getText().toString().equals("")) {
                    setAttendeesAdapter(listv, List);
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Replaces the list's adapter with one over the given flat list.
     */
    private void setAttendeesAdapter(final ListView listv,
                                     final ArrayList<Object> List) {
        listv.setAdapter(new SessionCustomAdapter(getActivity(), List));
    }

    /**
     * Attaches the search watcher for the indexed list, replacing any earlier one. Results go
     * through loadList with the current Category, so they keep the sort order, section headers and
     * side index.
     */
    private void setSearchForAttendees(
            final ArrayList<AttendeeOnlineModel.OnlineAttendeeList> attendiees) {

        EditText inputSearch = (EditText) attendiesListView
                .findViewById(R.id.ed_Search);
        if (searchWatcher != null) {
            inputSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                if (Togg) {
                    // Runs only when Togg is true, that is, when the edit is a real change.
                    // Example: setText("") on a box that is already empty gives 0 inserted
                    // characters in beforeTextChanged, so Togg becomes false and this block is
                    // skipped, with no rebuild.
                    EditText inputSearch1 = (EditText) attendiesListView
                            .findViewById(R.id.ed_Search);


                    ImageButton clearButton = (ImageButton) attendiesListView
                            .findViewById(R.id.clearButtion);
                    if (inputSearch1.getText().toString().equals("")) {
                        clearButton.setVisibility(View.GONE);
                    }
                    clearButton.setVisibility(View.VISIBLE);

                    ArrayList<AttendeeOnlineModel.OnlineAttendeeList> lstSearchedSessions = new ArrayList<AttendeeOnlineModel.OnlineAttendeeList>();
                    lstSearchedSessions.clear();
                    // cs is the whole text after the change, so its length is the query length,
                    // not the size of the edit.
                    int textlength = cs.length();
                    // An empty query leaves the result list empty, and the full list is reloaded
                    // below instead.
                    if (textlength > 0) {
                        // An attendee is kept if its first name, last name, title, company,
                        // chapter or keywords contain the query, ignoring case; empty fields never
                        // match.
                        for (AttendeeOnlineModel.OnlineAttendeeList mod : attendiees) {
                            if ((!TextUtils.isEmpty(mod.getERE_FirstName()) && mod.getERE_FirstName()
                                    .toLowerCase()
                                    .contains(cs.toString().toLowerCase()))
                                    || (!TextUtils.isEmpty(mod.getERE_LastName()) && mod
                                    .getERE_LastName()
                                    .toLowerCase()
                                    .contains(cs.toString().toLowerCase()))
                                    || (!TextUtils.isEmpty(mod.getERE_Title())&& mod
                                    .getERE_Title()
                                    .toLowerCase()
                                    .contains(cs.toString().toLowerCase()
                                            .toLowerCase()))
                                    || (!TextUtils.isEmpty(mod.getERE_CompanyName()) && mod
                                    .getERE_CompanyName()
                                    .toLowerCase()
                                    .contains(cs.toString().toLowerCase()))
                                    || (!TextUtils.isEmpty(mod.getChapter()) && mod
                                    .getChapter().toLowerCase()
                                    .contains(cs.toString().toLowerCase()))
                                    || (NetworkCheck.nullCheck(mod.getKeywords()) && mod
                                    .getKeywords().toLowerCase()
                                    .contains(cs.toString().toLowerCase()))) {
                                lstSearchedSessions.add(mod); // add words
                            }
                        }
                    }


                    // we regenerated the SideIndex
                    if (textlength > 0) {
                        // Search results go through loadList, which sorts them and rebuilds
                        // sections and the favorite and note markers for just those attendees.
                        loadList(lstSearchedSessions, Category);
                    } else {
                        loadList(OnlineAttendeeObject.getAttList(), Category);
                    }
                    adapter.notifyDataSetChanged();
                    updateList();
                    // Cleared after a rebuild; afterTextChanged sets it again from the box
                    // contents.
                    Togg = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                EditText inputSearch1 = (EditText) attendiesListView
                        .findViewById(R.id.ed_Search);

                ImageButton clearButton = (ImageButton) attendiesListView
                        .findViewById(R.id.clearButtion);


                // arg3 is the number of characters about to be inserted. Typing one character into
                // an empty box gives arg3 = 1 and Togg true, while a no-op setText("") gives 0 and
                // Togg false. Any edit on a non-empty box sets Togg true, so deleting the last
                // character still reloads the full list.
                if (inputSearch1.getText().toString().equals("")) {
                    clearButton.setVisibility(View.GONE);
                    Togg = arg3 > 0;
                } else {
                    Togg = true;
                }
            }

            public void afterTextChanged(Editable arg0) {

                EditText inputSearch1 = (EditText) attendiesListView
                        .findViewById(R.id.ed_Search);
                ImageButton clearButton = (ImageButton) attendiesListView
                        .findViewById(R.id.clearButtion);

                // After the edit, an empty box hides the clear button and lowers Togg.
                if (inputSearch1.getText().toString().equals("")) {
                    clearButton.setVisibility(View.GONE);
                    Togg = false;
                } else {
                    Togg = true;
                }

            }
        };
        inputSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * Empties the search box and hides the soft keyboard. When the box held text and the search
     * watcher is attached, emptying it brings back the full list. Exceptions are printed and
     * ignored.
     */
    public void clearSearchBox() {
        try {
            // Togg is lowered first, but beforeTextChanged raises it again when the box held text,
            // so clearing typed text still triggers a full reload.
            Togg = false;

            EditText inputSearch1 = (EditText) attendiesListView
                    .findViewById(R.id.ed_Search);
            inputSearch1.setText("");

            InputMethodManager im = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(inputSearch1.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-null value that is neither the literal "null" nor blank. Examples:
     * "null" and "  " give false; " Ann " gives true.
     */
    public boolean nullCheck(String val) {
        return val != null && !val.equals("null") && !val.trim().equals("");
    }

    /**
     * Hides the filter label, removes the keyboard listeners set up in onCreateView, saves the
     * scroll position for onResume and clears the search, so the user comes back to the full list.
     */
    @Override
    public void onPause() {
        super.onPause();
        txtFilterBtnLable.setVisibility(View.GONE);
        writeRegistrationData.removeKeyBoardListener(rootLayout);
        ListView listView = attendiesListView.findViewById(R.id.Attendieslist);
        SavePosition = listView.getFirstVisiblePosition();
        clearSearchBox();
    }

    /**
     * Loads the attendee singletons in doInBackground, then builds the screen in onPostExecute:
     * the sort popup, the first list, the side index, search and item clicks. onDestroyView
     * cancels it when the view goes away.
     */
    public class GetOnlineAttendeeListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in a field so that onPostExecute and onDestroyView can dismiss
            // it.
            progressDialog = new ProgressDialog(getActivity(),
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Both singletons are loaded here, off the UI thread.
            OnlineAttendeeObject = SingletonOnlineAttendeeClass
                    .get_Objects(getActivity(), Eventkey);
            obj = SingletonObjects.get_Objects(getActivity(),
                    Eventkey);
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            try {
                // Nothing is set up when the attendee list is null, and any exception below is
                // swallowed, leaving the screen as it was.
                if (OnlineAttendeeObject.getAttList() != null) {

                    filterTextRelativelayout = (RelativeLayout) attendiesListView
                            .findViewById(R.id.filterTextRelativelayout);

                    // Sorting is offered only when the detailed settings allow it. The popup lists
                    // the enabled categories in a fixed order: last name, first name,
                    // organization, state, country, chapter, then "My Favorites" and "Clear
                    // Filter".
                    if (OnlineAttendeeObject.getDetailedSetting() != null
                            && OnlineAttendeeObject.getDetailedSetting().isAllowSorting()) {
                        filterTextRelativelayout.setVisibility(View.VISIBLE);
                        final List<String> list = new ArrayList<String>();
                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByLastName()) {
                            list.add(OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByLastNameLabel());
                            lastNameLable = OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByLastNameLabel();
                        }

                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByFirstName()) {
                            list.add(OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByFirstNameLabel());
                            firstNameLable = OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByFirstNameLabel();
                        }

                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByOrganization()) {
                            list.add(OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByOrganizationLabel());
                            organizationLable = OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByOrganizationLabel();
                        }

                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByState()) {
                            list.add(OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByStateLabel());
                            stateLable = OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByStateLabel();
                        }

                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByCountry()) {
                            list.add(OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByCountryLabel());
                            countryLable = OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByCountryLabel();
                        }

                        if (OnlineAttendeeObject.getDetailedSetting().isSortableByChapter()) {
                            list.add(OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByChapterLabel());
                            chapterLable = OnlineAttendeeObject
                                    .getDetailedSetting()
                                    .getSortableByChapterLabel();
                        }
                        list.add("My Favorites");
                        list.add("Clear Filter");

                        // Every load resets the category to the last-name label when one is
                        // configured, whatever was chosen before.
                        if (lastNameLable.trim().length() > 0) {
                            sortByValue = lastNameLable;
                            Category = lastNameLable;
                            mainFragmentActivity.setSortByValueTodisplayAtAttendeeList(lastNameLable);
                        }
                        // Without a last-name label, the literal "LastName" goes into both
                        // Category and lastNameLable, so loadList's last-name branch still
                        // matches.
                        if (Category.trim().length() == 0) {
                            sortByValue = "LastName";
                            Category = "LastName";
                            lastNameLable = "LastName";
                            mainFragmentActivity.setSortByValueTodisplayAtAttendeeList("LastName");
                        }

                        txtFilterBtnLable.setText(sortByValue.trim());
                        // One adapter is built per load and shared by every opening of the popup.
                        final SpinnerAdapter adp = new SpinnerAdapter(
                                getActivity(),
                                R.layout.att_sortby_catagory_items, list);


                        //Open popup window
                        filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
                            // Each click on the filter area builds a new dialog listing the
                            // categories. Choosing one rebuilds the list for it and closes the
                            // dialog.
                            @Override
                            public void onClick(View view) {
                                Dialog dialog = new Dialog(
                                        getActivity(), R.style.ThemeDialogCustom);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                try {
                                    dialog.getWindow().setBackgroundDrawableResource(
                                            android.R.color.transparent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.setContentView(R.layout.custom_sort_popup);
                                dialog.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                dialog.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
                                ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);
                                dialog.setCancelable(true);
                                dialog.show();
                                ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });



                                lvActionPopup.setAdapter(adp);
                                lvActionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {
                                        try {

                                            // The search box is emptied first so the new category
                                            // applies to the whole list rather than to a filtered
                                            // subset.
                                            EditText inputSearch1 = (EditText) attendiesListView
                                                    .findViewById(R.id.ed_Search);
                                            inputSearch1.setText("");


                                            // The previous label is kept so it can be shown again
                                            // if the favorites view turns out to be empty.
                                            String sortByValueBK = sortByValue;

                                            sortByValue = list.get(position)
                                                    .toString();
                                            mainFragmentActivity.setSortByValueTodisplayAtAttendeeList(list.get(position)
                                                    .toString());
                                            Category = list.get(position)
                                                    .toString();

                                            // we regenerated the SideIndex
                                            alphabet.clear();
                                            sections.clear();
                                            try {
                                                // For "Clear Filter" the button shows the last-name
                                                // label, or "LastName" if none is set. Category
                                                // stays "Clear Filter", which loadList sorts by last
                                                // name, then first name.
                                                if (sortByValue.equalsIgnoreCase("Clear Filter")) {
                                                    lastNameLable = OnlineAttendeeObject
                                                            .getDetailedSetting()
                                                            .getSortableByLastNameLabel();
                                                    String sortBytText = lastNameLable
                                                            .trim()
                                                            .length() > 0 ? lastNameLable
                                                            : "LastName";
                                                    txtFilterBtnLable.setText(sortBytText.trim());

                                                } else {
                                                    txtFilterBtnLable.setText(sortByValue.trim());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Favorites are looked up by key in the online list.
                                            // With no favorites, the previous label is shown again
                                            // with an alert, and rows are not rebuilt.
                                            if (Category.equals("My Favorites")) {
                                                ArrayList<AttendeeOnlineModel.OnlineAttendeeList> FriendAttendees = new ArrayList<>();
                                                ArrayList<String> FriendList = getAttendeeFriendsKeys();
                                                if (FriendList != null && FriendList.size() > 0) {
                                                    for (String FKey : FriendList) {
                                                        FriendAttendees.add(OnlineAttendeeObject.getAttendee(FKey));
                                                    }
                                                    loadList(FriendAttendees, Category);
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    sortByValue = sortByValueBK;
                                                    txtFilterBtnLable.setText(sortByValue.trim());
                                                    mainFragmentActivity.setSortByValueTodisplayAtAttendeeList(sortByValueBK);
                                                    showMessage(getActivity(), "Alert\nNo data available");
                                                }
                                            } else {
                                                loadList(OnlineAttendeeObject.getAttList(), Category);
                                                adapter.notifyDataSetChanged();
                                            }

                                            // The side index is redrawn only for categories with
                                            // letter sections; state and country hide it.
                                            LinearLayout sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
                                            if (Category.equals(stateLable) || Category.equals(countryLable)) {
                                                sideIndex.setVisibility(View.GONE);
                                            } else {
                                                updateList();
                                                sideIndex.setVisibility(View.VISIBLE);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();

                                    }
                                });
                            }
                        });
                    } else {
                        // Without sorting, Category stays "" and every label is "", so loadList
                        // below takes its last-name branch.
                        filterTextRelativelayout.setVisibility(View.GONE);
                    }

                    // The shared list gets its natural order here before loadList sorts it again
                    // for the category.
                    Collections.sort(OnlineAttendeeObject.getAttList());
                    loadList(OnlineAttendeeObject.getAttList(), Category);
                    ListView lv_attendees = (ListView) attendiesListView
                            .findViewById(R.id.Attendieslist);

                    // In indexed mode the adapter is attached here, after loadList has filled
                    // rows, and updateList draws the side index for those rows.
                    if (isIndexList) {
                        lv_attendees.setAdapter(adapter);
                        updateList();
                        EditText inputSearch = attendiesListView
                                .findViewById(R.id.ed_Search);
                        inputSearch
                                .setOnTouchListener(new View.OnTouchListener() {

                                    @Override
                                    public boolean onTouch(View v,
                                                           MotionEvent event) {

                                        setSearchForAttendees(OnlineAttendeeObject
                                                .getAttList());
                                        return false;
                                    }
                                });
                    }


                    // Opens a profile for the tapped attendee, passing its key, a colour and, when
                    // one is found, its leaderboard rank.
                    lv_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            try {
                                view.setPressed(true);
                                TextView tv = (TextView) view
                                        .findViewById(R.id.AttendiesrKeyTextView);
                                AttendeesKey = (String) tv.getText();

                                // Cleared on every tap so an earlier attendee's rank is not passed
                                // on.
                                leaderRank = null;


                                if (leaderArrayList.size() > 0) {

                                    for (int i = 0; i < leaderArrayList.size(); i++) {
                                        // A leaderboard entry matches when either of its profile
                                        // keys equals the tapped key, ignoring case; the first
                                        // match wins.
                                        if (AttendeesKey.equalsIgnoreCase(leaderArrayList.get(i).getUserProfileKey())
                                                || AttendeesKey.equalsIgnoreCase(leaderArrayList.get(i).getEventUserProfileKey())) {
                                            leaderRank = leaderArrayList.get(i).getRank();
                                            break;
                                        }
                                    }
                                }

                                // Both the server record and the locally stored record for the
                                // same key are looked up.
                                AttendeeOnlineModel.OnlineAttendeeList ServerAm = OnlineAttendeeObject.getAttendee(AttendeesKey);

                                AttendeesModel.AttendeeiesInfoModel LocalAm = obj.getAttendee(AttendeesKey);

                                Fragment fragment;

                                Bundle data = new Bundle();

                                // The screen depends on the two network checks:
                                // AttendeeOnlineProfile opens when both pass, AttendeesInfo
                                // otherwise.
                                if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())
                                        && NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                                    if (LocalAm == null) {
                                        fragment = new AttendeeOnlineProfile();

                                    } else {
                                        if (LocalAm.getUpdateDate() != null && !ServerAm.getUpdateDate().equalsIgnoreCase(LocalAm.getUpdateDate())) {
                                            fragment = new AttendeeOnlineProfile();

                                        } else if (LocalAm.getProfileImageUpdateDate() != null && !ServerAm.getProfileImageUpdateDate().equalsIgnoreCase(LocalAm.getProfileImageUpdateDate())) {
                                            fragment = new AttendeeOnlineProfile();

                                        } else if (LocalAm.getUpdateDate() == null && LocalAm.getProfileImageUpdateDate() == null) {
                                            fragment = new AttendeeOnlineProfile();

                                        } else {
                                            fragment = new AttendeeOnlineProfile();

                                        }
                                    }

                                } else {
                                    fragment = new AttendeesInfo();
                                }

                                // Same favorites fallback as in createList: with no favorites
                                // left, Category returns to the last-name label.
                                ArrayList<String> FriendList = getAttendeeFriendsKeys();
                                if (FriendList != null) {
                                    if (FriendList != null && FriendList.size() == 0) {
                                        if (Category.equals("My Favorites")) {
                                            Category = lastNameLable;
                                        }
                                    }
                                }

                                // The row's hidden int_color text holds the colour as a decimal
                                // int. An empty value falls back to the event_color_01 resource.
                                TextView int_color = (TextView)
                                        view.findViewById(R.id.int_color);

                                if (TextUtils.isEmpty(int_color.getText().toString())) {
                                    data.putInt("COLOR", getActivity().getResources().getColor(R.color.event_color_01));
                                } else {
                                    data.putInt("COLOR", Integer.parseInt(int_color.getText().toString()));
                                }

                                if (leaderRank != null) {
                                    data.putString("LeaderRank", leaderRank);
                                }
                                data.putString("attendeesKey", AttendeesKey);

                                // The profile fragment is pushed through the main activity, which
                                // owns the fragment stack.
                                fragment.setArguments(data);
                                mainFragmentActivity.pushFragments(
                                        fragment, true, true, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the attendee keys marked as favorites for the current event, in cursor order. The
     * list it returns is empty, not null, when there are no favorites.
     */
    public ArrayList<String> getAttendeeFriendsKeys() {

        ArrayList<String> FriendsList = new ArrayList<>();
        // get favorites list
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Both columns are read for every contact row of the event, and the favorite test is done
        // in Java.
        Cursor FavoriteCursor = db.query(
                "Attendees_Contact",
                new String[]{
                        "is_Favorited",
                        "Attendee_Key"},
                "Event_Key = ?",
                new String[]{Eventkey}, null, null, null);

        FavoriteCursor.moveToFirst();
        for (int i = 0; i < FavoriteCursor.getCount(); i++) {
            // Only text that parses as "true", in any letter case, counts as a favorite.
            Boolean isFavorite = Boolean.parseBoolean(FavoriteCursor.getString(0));
            if (isFavorite) {
                String AttendeeKey = FavoriteCursor.getString(1).toString();
                FriendsList.add(AttendeeKey);
            }
            FavoriteCursor.moveToNext();
        }
        // The cursor and database are closed before returning; the openDatabase here is matched by
        // one closeDatabase.
        FavoriteCursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return FriendsList;

    }

    /**
     * Decides how to start a chat with the chosen attendee. A user who is not registered goes to
     * sign-in with request code 60, and onActivityResult retries afterwards. A registered user
     * with stored SendBird data, a login and a user id gets a channel right away; otherwise the
     * opt-in flow in subscribeMessageCenter runs first. Both online paths need a network
     * connection.
     */
    private void createChatOrCallModule(boolean isChat, boolean isCall, AttendeeOnlineModel.OnlineAttendeeList attendeeList) {
        Log.d(TAG, "createChatOrCallModule: attendeeList-->" + attendeeList.getChatUserId());
        Log.d(TAG, "createChatOrCallModule: isChat-->" + isChat);
        Log.d(TAG, "createChatOrCallModule: isVideoCall-->" + isCall);
        boolean isRegisterUser = writeRegistrationData.checkPreferencesClientRegister(mContext, ApplicationClass.ClientKey);
        if (isRegisterUser) {
            if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(getContext()) && ConnectionManager.isLogin(mContext) && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                if (NetworkCheck.checkNetworkConnection(mContext)) {
                    String loginUserId = SendBird_Chat_Preference_Manager.getUserId(mContext);
                    // No channel is created when the target's chat id equals the logged-in user's
                    // id, ignoring case.
                    if (!loginUserId.equalsIgnoreCase(onlineAttendeeList.getChatUserId())) {
                        callCreateChat(mContext,onlineAttendeeList.getChatUserId(), true);
                    }
                } else {
                    AppAlert.callAlert(mContext, getResources().getString(R.string.no_internet_available));

                }
            } else {
                // Without chat credentials the user is asked to opt in; handler creates the
                // channel when it later receives status 1.
                if (NetworkCheck.checkNetworkConnection(mContext)) {
                    subscribeMessageCenter(mContext);
                } else {
                    AppAlert.callAlert(mContext, getResources().getString(R.string.no_internet_available));
                }
            }

        } else {
            Intent loginIntent = new Intent(mContext, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
            loginIntent.putExtra("dialogtype", "Signin");
            loginIntent.putExtra("from", "");
            loginIntent.putExtra("reqestCode",60);
            loginIntent.putExtra("menuType","c_menu");
            // Request code 60 is matched in onActivityResult.
            startActivityForResult(loginIntent, 60);
        }


    }

    /**
     * Asks the server whether the signed-in user is an attendee of the event and, if so, shows an
     * opt-in dialog. Accepting checks the user's SendBird status and logs in, reactivating the
     * account first when it is inactive. The login outcome reaches handler, which stores the
     * status and opens the chat.
     */
    public void subscribeMessageCenter(Context context) {

        String clientProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
        // A missing profile key becomes "", so the URL is still built.
        clientProfileKey = TextUtils.isEmpty(clientProfileKey) ? "" : clientProfileKey;

        String userKey = writeRegistrationData.getApplicationUserKey(context);
        String strUrl = "";

        if (!TextUtils.isEmpty("")) {
            strUrl = ApplicationClass.ApplicationUserIsAttendee + userKey + "&EventKey=" + Eventkey;
        } else {
            strUrl = ApplicationClass.CheckAttendee + Eventkey + "&UserProfileKey=" + clientProfileKey;
        }
        Log.d("TAG", "siginThenGoanotherActivity:strUrl--0000->" + strUrl);
        new GetDataFromServerTask(context, strUrl, true, new DataResponseListener() {
            @Override
            public void getResponseData(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.d("TAG", "siginThenGoanotherActivity:jObj--->" + jObj);

                    // IsSuccess is read at the top level of the response. When it is false, the
                    // not-attendee dialog is shown instead of the opt-in one.
                    boolean hasData = jObj.getBoolean("IsSuccess");
                    if (hasData) {
                        try {
                            // custom dialog
                            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            try {
                                dialog.getWindow().setBackgroundDrawableResource(
                                        android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.setContentView(R.layout.dialog_box);
                            dialog.setCancelable(true);
                            Button btnOpt = (Button) dialog.findViewById(R.id.dialog_ok);
                            btnOpt.requestFocus();
                            Button btnNo = (Button) dialog.findViewById(R.id.dialog_cancel);
                            btnNo.requestFocus();

                            TextView title = (TextView) dialog.findViewById(R.id.title);
                            TextView message = (TextView) dialog.findViewById(R.id.message);


                            btnOpt.setTextColor(thm.getHeaderBackColor());
                            btnNo.setTextColor(thm.getHeaderBackColor());
                            btnOpt.setText(R.string.optin);
                            btnNo.setText(R.string.no);

                            title.setText("Chat");
                            message.setText(R.string.chatFeatureisNotActive);
                            // if button is clicked, close the custom dialog
                            btnOpt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    try {
                                        // Network and registration are checked again on click,
                                        // since either can change while the dialog is open.
                                        boolean isNetworkConnected = NetworkCheck.checkNetworkConnection(context);
                                        if (isNetworkConnected) {
                                            boolean isRegisterUser = writeRegistrationData.checkPreferencesClientRegister(mContext, ApplicationClass.ClientKey);
                                            if (isRegisterUser) {
                                                // SendBird data must be stored and must carry a
                                                // non-empty publish key before any status call is
                                                // made.
                                                if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(context) && !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(context).getKeys().getPublishkey())) {
                                                    new getUserStatusSendBird(context, true, new SendbirdResultInterface() {
                                                        @Override
                                                        public void getResponseData(String result) {
                                                            Log.d("getUserStatusSendBird", "getResponseData:result--0000-->" + result);
                                                            if (!TextUtils.isEmpty(result)) {
                                                                SendBirdUserInfo sendBirdUserInfo = new GsonBuilder().create().fromJson(result, SendBirdUserInfo.class);
                                                                Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo-0000-getIsActive-->" + sendBirdUserInfo.getIsActive());
                                                                Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo-0000-getError-->" + sendBirdUserInfo.getError());

                                                                // An inactive account with no error is reactivated
                                                                // first, and login follows only when the
                                                                // reactivation response reports the user as active.
                                                                // Every other case logs in directly.
                                                                if (!sendBirdUserInfo.getError()) {
                                                                    if (sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                        LoginLogoutSendBird.logInSendBird(context, ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey(), handler);

                                                                    } else if (!sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                        try {
                                                                            new ActiveDeactiveSendBirdUser(context, true, new SendbirdResultInterface() {
                                                                                @Override
                                                                                public void getResponseData(String result) {
                                                                                    Log.d("TAG", "getResponseData: ActiveDeactiveSendBirdUser:--0000->result---->" + result);
                                                                                    if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(result)) {
                                                                                        UserDeactivateModel userDeactivateModel = new Gson().fromJson(result, UserDeactivateModel.class);
                                                                                        Log.d("TAG", "onPostExecute: ActiveDeactiveSendBirdUser-0000-->userDeactivateModel--->" + userDeactivateModel.getIsActive());
                                                                                        if (userDeactivateModel.getIsActive()) {
                                                                                            LoginLogoutSendBird.logInSendBird(context, Eventkey, handler);
                                                                                        }
                                                                                    }

                                                                                }
                                                                            }).execute();
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    } else {
                                                                        LoginLogoutSendBird.logInSendBird(context, Eventkey, handler);
                                                                    }

                                                                } else {
                                                                    LoginLogoutSendBird.logInSendBird(context, Eventkey, handler);
                                                                }

                                                            } else {
                                                                // An empty status response shows the SendBird error
                                                                // dialog.
                                                                AppAlert.showDialog(context, "Error", mContext.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                                            }
                                                        }
                                                    }).execute();

                                                } else {
                                                    AppAlert.showDialog(context, "", mContext.getResources().getString(R.string.sendbirdAPPKeyNotFound), thm.getHeaderBackColor());
                                                }
                                            } else {
                                                Intent loginIntent = new Intent(mContext, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                                loginIntent.putExtra("dialogtype", "Signin");
                                                loginIntent.putExtra("from", "");
                                                loginIntent.putExtra("reqestCode",60);
                                                loginIntent.putExtra("menuType","c_menu");

                                                startActivityForResult(loginIntent, 60);
                                            }
                                        } else {
                                            AppAlert.callAlert(context, mContext.getResources().getString(R.string.no_internet_available));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Declining closes the dialog and refreshes the activity header.
                            btnNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        mainFragmentActivity.updateHeader();
                                    }
                                }
                            });
                            dialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.showNoAttendeeDialog(context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("Is Attendee...", "Dont Know");
            }
        }).execute();
    }

    /**
     * Result handler passed to LoginLogoutSendBird.logInSendBird. Status 1 stores opt-in status 1
     * for the event, restarts PubnubService and opens the chat with onlineAttendeeList. Status 0
     * stores status 0, restarts the service, refreshes the header and, when the Message Center
     * menu is current, goes back to the main menu.
     */
    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {
        @Override
        public void onResultHandler(String result) {
            Toast toast = new Toast(mContext);
            toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResultHandler(int status) {
            MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
            // When a message-center record exists for the event and user, it is deleted before the
            // new status is inserted.
            if (status == 1) {
                EventsDataParser dataParser = new EventsDataParser(mContext);
                SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
                dataParser.updateOptInStatusOfEvent(sqLiteDatabase, Eventkey, "1");

                MeetingCaddiesSQLiteQueries queries1 = new MeetingCaddiesSQLiteQueries();
                boolean isRecordExists = queries1.isRecordAvailableForEventAndUserAtMessageCenter(sqLiteDatabase, mContext, Eventkey, loginUserKey);

                if (isRecordExists) {
                    queries1.delete_message_center_status(sqLiteDatabase, mContext, Eventkey, loginUserKey);
                    queries1.insert_message_center_status(sqLiteDatabase, mContext, 1, Eventkey, loginUserKey);
                } else {
                    queries1.insert_message_center_status(sqLiteDatabase, mContext, 1, Eventkey, loginUserKey);
                }

                DatabaseManager.getInstance().closeDatabase();

                // The service is stopped and started so that it restarts with the new status.
                Intent myService = new Intent(mContext, PubnubService.class);
                mContext.stopService(myService);
                mContext.startService(myService);

                // The chat opens only after the opt-in status has been stored.
                callCreateChat(mContext, onlineAttendeeList.getChatUserId(), true);
            } else if (status == 0) {
                try {
                    String profileKey = writeRegistrationData.getEventRegistrationKey(mContext, Eventkey);
                    ArrayList<String> registrationKeys = new ArrayList<>();

                    registrationKeys.add(profileKey + Eventkey);

                    String clientProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(mContext, ApplicationClass.ClientKey);
                    List<String> chatGroupsList = new ArrayList<>();
                    DatabaseManager databaseManager = DatabaseManager.getInstance();
                    SQLiteDatabase sqLiteDatabase = databaseManager.openDatabase();
                    chatGroupsList = queries.get_chat_group_keys_list(sqLiteDatabase, Eventkey, clientProfileKey);
                    databaseManager.closeDatabase();
                    if (chatGroupsList != null) {
                        for (String key : chatGroupsList) {
                            registrationKeys.add(key + Eventkey);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
                MeetingCaddiesSQLiteQueries queries1 = new MeetingCaddiesSQLiteQueries();
                boolean isRecordExists = queries1.isRecordAvailableForEventAndUserAtMessageCenter(sqLiteDatabase, mContext, Eventkey, loginUserKey);
                if (isRecordExists) {
                    queries1.delete_message_center_status(sqLiteDatabase, mContext, Eventkey, loginUserKey);
                    queries1.insert_message_center_status(sqLiteDatabase, mContext, 0, Eventkey, loginUserKey);
                } else {
                    queries1.insert_message_center_status(sqLiteDatabase, mContext, 0, Eventkey, loginUserKey);
                }

                EventsDataParser dataParser = new EventsDataParser(mContext);
                dataParser.updateOptInStatusOfEvent(sqLiteDatabase, Eventkey, "0");
                DatabaseManager.getInstance().closeDatabase();
                Intent myService = new Intent(mContext, PubnubService.class);
                mContext.stopService(myService);
                mContext.startService(myService);
                // MainFragmentsContainerActivity.mActivity is read statically, so that activity
                // must exist at this point.
                MainFragmentsContainerActivity.mActivity.updateHeader();
                if (((ApplicationClass) mContext.getApplicationContext()).getMenuName() != null
                        && ((ApplicationClass) mContext.getApplicationContext()).getMenuName()
                        .equalsIgnoreCase("Message Center")) {


                    // mContext must be the MainFragmentsContainerActivity for this cast; isTile
                    // chooses between the tile menu fragment and the list menu fragment.
                    if (((MainFragmentsContainerActivity) mContext).isTile()) {
                        Fragment fragment = new MenuTileFragment();

                        ((MainFragmentsContainerActivity) mContext).pushFragments(
                                fragment, true, true, false);
                    } else {
                        Fragment fragment = new MenuActivity();

                        ((MainFragmentsContainerActivity) mContext).pushFragments(
                                fragment, true, true, false);
                    }
                }
            }

        }
    };

    private String TAG = AttendeeOnlineListFragment.class.getSimpleName();
    private String calleUserId;
    private String calleUserName;
    private String loginUserKey = "";

    /**
     * Request code 60 is the sign-in started by createChatOrCallModule or by the opt-in dialog.
     * The result code is not checked; registration is read from preferences instead, and the chat
     * is retried only when the user is now registered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult: requestCode--->"+requestCode);
        if (requestCode == 60) {
            boolean isRegisterUser = writeRegistrationData.checkPreferencesClientRegister(mContext, ApplicationClass.ClientKey);
            if (isRegisterUser) {
                createChatOrCallModule(isChat, false, onlineAttendeeList);
            }
        }

    }

    /**
     * Creates a SendBird group channel with the current SendBird user as operator and the target
     * as the other member. With distinct true, which every call here passes, SendBird returns the
     * existing channel for the same members instead of creating a new one.
     */
    private void callCreateChat(Context context, String userId, boolean distinct){
        GroupChannelParams params = new GroupChannelParams();

        List<User> operatorList = new ArrayList<>();
        operatorList.add(SendBird.getCurrentUser());
        params.setOperators(operatorList);

        List<String> users = new ArrayList<>();
        users.add(userId);

        params.setDistinct(distinct);
        params.addUserIds(users);

        // The custom type is a JSON object holding the event key, which tags the channel with its
        // event.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("EventKey",((ApplicationClass) getActivity().getApplication()).getCurrentEventKey());
        params.setCustomType(String.valueOf(jsonObject));
        Log.d(TAG, "callCreateChat: params--->"+params);


        GroupChannel.createChannel(params, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                // On error the stack trace is printed and no channel screen opens.
                if (e != null) {    // Error.
                    e.printStackTrace();
                    return;
                }
                Log.d(TAG, "onResult: groupChannel--->"+groupChannel.getUrl());
                Log.d(TAG, "onResult: attendeeUserProfileKey--->"+onlineAttendeeList.getChatUserId());
                // The channel URL is stored and the chat screen opens for it.
                mChannelUrl = groupChannel.getUrl();
                ConstCallChannelFragments.showCustomChatChannelFragment(mContext,groupChannel.getUrl());
            }
        });
    }

    /**
     * Only logs its arguments.
     */
    private void callVideoAudio(GroupChannel channel, String user_id, String userNickname, Boolean isVideoCall) {

        Log.d("TAG", "callVideoAudio:calleUserId---->" + user_id);
        Log.d("TAG", "callVideoAudio:calleUserName---->" + userNickname);
        Log.d("TAG", "callVideoAudio:isVideo---->" + isVideoCall);

    }

    /**
     * Set true by openChatAttendee and passed to createChatOrCallModule by the permission and
     * sign-in callbacks.
     */
    private boolean isChat = false;

    /**
     * Entry point of AttendeeChatInterface for starting a chat with an attendee. It stores the
     * attendee for the later callbacks. From API 23 on, both storage permissions must already be
     * granted; otherwise they are requested and onRequestPermissionsResult continues the flow.
     */
    @Override
    public void openChatAttendee(AttendeeOnlineModel.OnlineAttendeeList am) {
        this.onlineAttendeeList = am;
        isChat = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // Permission has already been granted
                try {

                    createChatOrCallModule(isChat, false, onlineAttendeeList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                allowPermissionForFile();
            }
        } else {
            try {
                createChatOrCallModule(isChat, false, onlineAttendeeList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void allowPermissionForFile() {
        //  Android 10 file permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10, camera and read storage are requested with code 143; earlier
            // versions ask for camera, write storage and read storage with code 1.
            // onRequestPermissionsResult checks grant indexes that match these arrays.
            String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(permission, 143);
        } else {
            String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(permission, 1);
        }
    }

    /**
     * Before API 21 this returns true; otherwise read storage, camera and audio must all be
     * granted.
     */
    private boolean permissionGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the chat when read storage, camera and audio are all granted, or requests the missing
     * ones. Before API 21 it starts the chat directly.
     */
    private void callAppPermission(final Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean readExternalPermisssion = (ContextCompat
                        .checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED);
                boolean camPermission = (ContextCompat
                        .checkSelfPermission(context, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED);
                boolean micPermission = (ContextCompat
                        .checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED);

                if (readExternalPermisssion && camPermission && micPermission) {
                    // already allowed
                    createChatOrCallModule(isChat, false, onlineAttendeeList);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,}, 123);
                }
            } else {
                createChatOrCallModule(isChat, false, onlineAttendeeList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty permissions array arrives when the request was interrupted, so there is nothing
        // to act on.
        if (permissions.length == 0) {
            // Ignore calls with empty permissions
            return;
        }

        // True only if every result is granted; a single denial sends the flow to the denied
        // branch.
        boolean isPermissionGranted = true;
        for (int result : grantResults) {
            isPermissionGranted = isPermissionGranted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (isPermissionGranted) {
            switch (requestCode) {
                case 1: {
                    // Indexes 0 to 2 correspond to the three permissions requested with code 1
                    // before Android 10.
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            try {
                                createChatOrCallModule(isChat, false, onlineAttendeeList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                }
                // Code 143 covers the two permissions requested from Android 10 on.
                case 143: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            try {
                                createChatOrCallModule(isChat, false, onlineAttendeeList);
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
        } else {
            // Permission denied
            boolean somePermissionsForeverDenied = false;
            // A denied permission with no rationale to show that is still not granted counts as
            // "don't ask again". Example: the user denies the camera and ticks never ask again, so
            // the rationale check is false, the permission is not granted and the settings dialog
            // appears. A plain denial has a rationale and is only logged.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    //denied
                    Log.e("denied", permission);
                } else {
                    if (ActivityCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            // Only a permanent denial offers the app settings screen, since the system will not
            // show the request dialog again.
            if (somePermissionsForeverDenied) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(mContext.getResources().getString(R.string.permissions_required))
                        .setMessage(mContext.getResources().getString(R.string.app_permission))
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Open Setting screen
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", mContext.getPackageName(), null));
                                // Opens this app's details page in the system settings.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setCancelable(true)
                        .create()
                        .show();
            }

        }
    }
}
