/*
 * Fragment that shows abstracts grouped under their abstract type names in an expandable list, and
 * lets the user add an abstract to, or remove it from, the local Activity_Favorite table and the
 * device calendar. onCreateView inflates the view once and calls loadList, which fills the group
 * labels and child lists that ExpandableAllListAdapter shares by reference. AddtoCalenderCall
 * inspects the favorite row and the calendar permissions, then calls addToFavrite either directly
 * or later from onRequestPermissionsResult; the fields flagDelete and addCalAbstract carry the
 * pending action across the permission request. addToFavrite flips an existing row's
 * Activity_Is_Deleted_ value or offers a reminder dialog, whose choice sets MinutesReminder before
 * ReminderAfterAccept writes the device event, the reminder and the favorite row. Changes go to
 * the server through syncSchedule and prepareJsonSchedule only for a registered client on Wi-Fi.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbstractTypeByListActivity extends BaseFragment  implements AddToCalenderInterface {

    /**
     * Inflated only once and then kept. The null check in onCreateView uses it, so loadList runs
     * only once per fragment instance. This matters because loadList appends to listDataHeaderStr
     * and listDataChildMain and would otherwise duplicate the groups.
     */
    View abstractTypeByListActivityView;

    private String Eventkey=null;
    int textlength = 0;
    Set<String> Set_of_Single_Char=new LinkedHashSet<String>();
    private int SavePosition = 0;
    Theme thm = null;
     SessionByListAdapter adapter = new SessionByListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list =new ArrayList<>();
    Spinner sp_sortlbl = null;
    String DataFilterKey=null;
    /**
     * Maps each group label to the abstracts whose AbstractTypeName equals it. loadList fills it,
     * ExpandableAllListAdapter shares it by reference, and the child click listener reads it using
     * the label at the same index in listDataHeaderStr.
     */
    public HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> listDataChildMain = new HashMap<>();
    /**
     * Group labels in TreeSet order, so groups appear in String natural order, with upper case
     * before lower case. Index i here is group position i in the expandable list.
     */
    public List<String> listDataHeaderStr = new ArrayList<>();
    public ExpandableListView expandableListView;
    ExpandableAllListAdapter expandableAllListAdapter;
    String headerLabel;
    /**
     * Chooses which singleton list loadList reads: 0 for all abstracts, 1 for presentations, 2 for
     * posters. Any other value throws IllegalStateException inside loadList's try; it is caught
     * and printed, and no adapter is set.
     */
    int abstractTypeFlag=0;

    ApplicationResource AppResource = null;
    /**
     * Records whether AddtoCalenderCall found an existing favorite row. onRequestPermissionsResult
     * uses it to resume addToFavrite on the same remove-or-restore or fresh-add path after the
     * permission prompt.
     */
    Boolean flagDelete = false;
    private String PresenterImagePathToAddInFavrite=null;
    /**
     * Reminder lead time in minutes, chosen in the dialog as 10, 30, 60 or 120, or 0 for none. It
     * is set just before ReminderAfterAccept, which reads this field rather than a parameter, and
     * 0 skips every reminder insert.
     */
    int MinutesReminder=0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;

    /**
     * With the start time and date below, copied from the abstract in AddtoCalenderCall.
     * ReminderAfterAccept treats a blank time as 00:00 or 23:59 of ActivityDate_, and writes these
     * values, or 12:00 AM and 11:59 PM, into the favorite row.
     */
    private String ActivityEndTime_=null;
    private String ActivityDate_=null;
    private String ActivityStartTime_=null;
    private String ActivityLocation_="";
    private String PresenterNameToAddInFavrite = null;
    private String ActivityStartTime_EndTime=null;
    private String ActivityFormatedDate = null;

    /**
     * The abstract most recently passed to AddtoCalenderCall, kept so that
     * onRequestPermissionsResult can finish the action for the same item.
     */
    AbstractsModelList.AbstractsList addCalAbstract;
    /**
     * Written into the Activity_imagepath, ImageFlag and Default_ImageFlag columns when
     * ReminderAfterAccept inserts a favorite row. ImagePath is overwritten only when the
     * abstract's image is non-blank.
     */
    String ImagePath="",DefaultImageFlag = "false",ImageFalg="false";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Everything in this block runs once per fragment instance, including listener setup and
        // loadList. The arguments Name, DataFilterKey and abstractTypeFlag are read only here, so
        // later calls return the cached view with no reload.
        if (abstractTypeByListActivityView == null)
        {
            abstractTypeByListActivityView= inflater.inflate(R.layout.abstract_expandale_list_view, null);
            headerLabel = getArguments().getString("Name");
            // Eventkey keys every Activity_Favorite query in this fragment, as well as the sync
            // payload and the singleton lookups.
            Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            mainFragmentActivity.setHeaderLabel(headerLabel);
            thm = Theme.getInstance(getActivity(), Eventkey);
            LinearLayout inner_content = (LinearLayout)abstractTypeByListActivityView.findViewById(R.id.inner_content);
            inner_content.setBackgroundColor(thm.getPageBackColor());

            // DataFilterKey may be null, in which case loadList takes labels from every abstract.
            // Otherwise only abstracts whose DataFilterKey matches, ignoring case, supply labels.
            DataFilterKey = getArguments().getString("DataFilterKey");

            ((LinearLayout)abstractTypeByListActivityView.findViewById(R.id.ll_spinner)).setVisibility(View.GONE);
            ((LinearLayout)abstractTypeByListActivityView.findViewById(R.id.SearchEditTextLinearlayout)).setVisibility(View.GONE);
            ListView Attendieslist = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);

            AppResource = ApplicationResource.getInstance(getActivity());
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

            expandableListView = (ExpandableListView) abstractTypeByListActivityView.findViewById(R.id.expandableListView);

            // Must be read before loadList, which switches on it. A missing argument defaults to
            // 0, the full abstract list.
            abstractTypeFlag=getArguments().getInt("abstractTypeFlag",0);
            Log.d("TAG", "onCreateView: abstractTypeFlag==----->"+abstractTypeFlag);

            // Runs after expandableListView has been found, because loadList sets the adapter on
            // it.
            loadList();

            ((LinearLayout)abstractTypeByListActivityView.findViewById(R.id.sideIndex)).setVisibility(View.GONE);

            // For the flat Attendieslist, the abstract key is read from the AttendiesrKeyTextView
            // of the clicked row and passed as AbstractKey to AbstractProfileActivity. Any
            // exception, such as a row without that view, is swallowed and nothing opens.
            Attendieslist.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View parentView,int position, long id)
                {
                    try
                    {
                        TextView AttendiesrKeyTextView=   (TextView)parentView.findViewById(R.id.AttendiesrKeyTextView);

                        Fragment myFrag = new AbstractProfileActivity();

                        Bundle bundle = new Bundle();
                        bundle.putString("AbstractKey", AttendiesrKeyTextView.getText().toString());
                        myFrag.setArguments(bundle);
                        mainFragmentActivity.pushFragments(myFrag, true, true,false);

                    }
                    catch (Exception e)
                    {

                    }
                }
            });

            ImageButton clearButton = (ImageButton)abstractTypeByListActivityView.findViewById(R.id.clearButtion);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchBox(v);
                }
            });

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long l) {

                    Log.d("TAG", "onChildClick: childPosition--->"+childPosition);

                    // The child is found through the label at groupPosition, so listDataHeaderStr
                    // and listDataChildMain must match what the adapter shows. For example, if
                    // group 1 is labelled Poster, child 2 is the third entry of
                    // listDataChildMain.get("Poster"), and its EventAbstractKEY becomes
                    // AbstractKey.
                    AbstractsModelList.AbstractsList abstractListClass = listDataChildMain.get(listDataHeaderStr.get(groupPosition)).get(childPosition);

                    // The Gson JSON is only logged; navigation uses the EventAbstractKEY alone.
                    Gson gson = new GsonBuilder().create();
                    //Use gson to serialize the item to JSON
                    String payloadStr = gson.toJson(abstractListClass);
                    Log.d("TAG", "loadOnResume: payloadStr--->"+payloadStr);
                    Log.d("TAG", "onChildClick: getEventAbstractKEY--->"+abstractListClass.getEventAbstractKEY());

                    Fragment myFrag = new AbstractProfileActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("AbstractKey", abstractListClass.getEventAbstractKEY());
                    myFrag.setArguments(bundle);
                    mainFragmentActivity.pushFragments(myFrag, true, true,false);

                    // Returning false reports the click to ExpandableListView as not consumed.
                    return false;
                }
            });
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                // Position of the last expanded group, starting at -1 before any expansion. It
                // lives in the listener instance, so it persists between callbacks.
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Collapsing the previous group on each new expansion leaves only the newest
                    // group open. For example, expanding 0 and then 3 collapses 0 and records 3.
                    // Expanding the same group again skips the collapse.
                    if (groupPosition != previousGroup) {
                        expandableListView.collapseGroup(previousGroup);
                    }
                    previousGroup = groupPosition;
                }

            });

        }

        return abstractTypeByListActivityView;
    }

    /**
     * Builds the groups from AbstractModuleSingleton. It picks the list by abstractTypeFlag and
     * sorts that singleton list itself by the model's natural order. It then collects distinct
     * non-blank AbstractTypeName labels into a TreeSet and, for each label, gathers the matching
     * abstracts in the sorted order. A null list returns before any adapter is set.
     */
    public void loadList()
    {
        try
        {
            HashMap<String, AbstractsModelList.AbstractsList> MAINHASHMAP = new HashMap<>();
            ArrayList<AbstractsModelList.AbstractsList> abstractsModelList;
            AbstractModuleSingleton abstractModuleSingleton = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
            switch (abstractTypeFlag) {
                case 0:
                    abstractsModelList =  abstractModuleSingleton.getAbstractsModelList();
                    break;
                case 1:
                    abstractsModelList =  abstractModuleSingleton.getAbstractsModelListPresentation();
                    break;
                case 2:
                    abstractsModelList =  abstractModuleSingleton.getAbstractsModelListPoster();
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
            }

            if (abstractsModelList == null)
                return;

            Collections.sort(abstractsModelList);
            Set<String> distinctLabelSet = new TreeSet<String>();
            // With a filter key, labels come only from abstracts whose DataFilterKey is non-blank
            // and equal to it, ignoring case. The child loop below matches on label alone, so a
            // group also gathers abstracts with the same label but a different filter key.
            if(DataFilterKey!=null)
            {
                for (AbstractsModelList.AbstractsList abstractList : abstractsModelList)
                {
                    if(NetworkCheck.nullCheck(abstractList.getDataFilterKey()))
                    {
                        if(abstractList.getDataFilterKey().equalsIgnoreCase(DataFilterKey))//Add only compair to the DataFilterKey
                        {
                            if(NetworkCheck.nullCheck(abstractList.getAbstractTypeName()))//Add only Non-Null-Non-Blank labels
                                distinctLabelSet.add(abstractList.getAbstractTypeName());
                        }
                    }
                }
            }
            else
            {
                for (AbstractsModelList.AbstractsList abstractList : abstractsModelList)
                {

                    if(NetworkCheck.nullCheck(abstractList.getAbstractTypeName()))//Add only Non-Null-Non-Blank labels
                        distinctLabelSet.add(abstractList.getAbstractTypeName());
                }
            }


            Iterator setItr = distinctLabelSet.iterator();
            List<Object> list =new ArrayList<Object>();
            while (setItr.hasNext())
            {
                String item = (String) setItr.next();
                list.add(new SessionByListAdapter.Section(item));
                ArrayList<AbstractsModelList.AbstractsList> listDataChild = new ArrayList<>();
                for (AbstractsModelList.AbstractsList abstractList : abstractsModelList)
                {
                    // Each label rescans the whole list, so the work grows as labels times
                    // abstracts. This equals is case-sensitive, while the filter comparison above
                    // ignores case.
                    if (item.equals(abstractList.getAbstractTypeName())) {
                        list.add(new SessionByListAdapter.Item(abstractList));
                        listDataChild.add(abstractList);
                    }
                }
                Log.d("TAG", "loadList: listDataChild--->"+listDataChild.size());
                listDataHeaderStr.add(item);
                listDataChildMain.put(item, listDataChild);
            }
            try {
                // The key map is built from the full getAbstractsModelList whatever
                // abstractTypeFlag selected, so the adapter can look up any abstract by
                // EventAbstractKEY. A failure here is printed, and the adapter still gets the
                // entries put so far.
                for (AbstractsModelList.AbstractsList abstractsModelList1 : abstractModuleSingleton.getAbstractsModelList())
                {
                    MAINHASHMAP.put(abstractsModelList1.getEventAbstractKEY(), abstractsModelList1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Passing this fragment as the AddToCalenderInterface lets the adapter call
            // AddtoCalenderCall for an abstract.
            expandableAllListAdapter= new ExpandableAllListAdapter(getActivity(), listDataHeaderStr, listDataChildMain,MAINHASHMAP, "",this);
            expandableListView.setAdapter(expandableAllListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the AttendeesSearch field and hides the soft keyboard. It uses the window token of
     * the activity's currently focused view, so a focused view must exist when this runs.
     */
    public void clearSearchBox(View v)
    {
        EditText editText=(EditText)abstractTypeByListActivityView.findViewById(R.id.AttendeesSearch);
        editText.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Treats null, the literal text null and whitespace-only strings as absent. For example,
     * nullCheck(" ") and nullCheck("null") give false, and nullCheck("A") gives true.
     */
    public boolean nullCheck(String tmpString)
    {
        boolean returnValue = true;
        if (tmpString == null || tmpString.equals("null") || tmpString.trim().equals(""))
            returnValue = false;
        return returnValue;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stores the index of the first visible row of Attendieslist in SavePosition each time the
        // fragment pauses.
        SavePosition = (((ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist)).getFirstVisiblePosition());
    }


    /**
     * Entry point for an add or remove tap. It copies the abstract's image, date and times into
     * fields and looks up the favorite row for this abstract and event. A row of Favorited_Type RF
     * only shows msg_remove_reg_fav. An existing row goes to addToFavrite with deleteFlag true,
     * and a missing row goes with deleteFlag false. On API 23 and above without both calendar
     * permissions, it requests them with code 1 and onRequestPermissionsResult continues.
     */
    @Override
    public void AddtoCalenderCall(Context activity, int position, AbstractsModelList.AbstractsList abstractListClass2)
    {
        addCalAbstract = abstractListClass2;
        PresenterImagePathToAddInFavrite=addCalAbstract.getImage();
        ActivityDate_=addCalAbstract.getEAC_Date();
        ActivityStartTime_=addCalAbstract.getStartTime();
        ActivityEndTime_=addCalAbstract.getEndTime();
        ActivityFormatedDate=ActivityDate_;
        Gson gson = new GsonBuilder().create();
        //Use gson to serialize the item to JSON
        String payloadStr = gson.toJson(addCalAbstract);
        Log.d("TAG", "loadOnResume: addCalAbstract--->"+payloadStr);

        if (NetworkCheck.nullCheck(abstractListClass2.getImage()))
        {
            ImagePath = abstractListClass2.getImage();
        }
        try
        {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Key","Favorited_Type"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{abstractListClass2.getEventAbstractKEY(), Eventkey}, null, null, null);
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                // The RF path closes the cursor and the database itself before returning, because
                // the return skips the closes at the end of the try.
                if(cursor.getString(1).equalsIgnoreCase("RF"))
                {
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    NetworkCheck.showAlert(getActivity(),getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                    return;
                }
                else
                {
                    // Set before any permission request, so the asynchronous callback knows that
                    // the row existed.
                    flagDelete = true;
                    // Runtime calendar permissions exist only from API 23. Below that they are
                    // granted at install, so addToFavrite runs directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                            addToFavrite(true, true, addCalAbstract);
                        else
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                    } else
                        addToFavrite(true, true, addCalAbstract);
                }
            }
            else
            {
                flagDelete = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                        addToFavrite(false, true, addCalAbstract);
                    else
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                } else
                    addToFavrite(false, true, addCalAbstract);
            }
            // Reached on every non-RF path, including when a permission request was only started;
            // in that case the pending work continues in onRequestPermissionsResult.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * deleteFlag true means a favorite row already exists: any linked device event is deleted and
     * Activity_Is_Deleted_ is flipped. A flip to 1 is a removal, which syncs and shows the remove
     * message; a flip to 0 is a restore, which continues like an add. deleteFlag false is a fresh
     * add. flag says whether the device calendar may be used. When flag is true the user picks a
     * reminder first; otherwise ReminderAfterAccept runs at once with MinutesReminder 0.
     */
    private void addToFavrite(Boolean deleteFlag,Boolean flag,AbstractsModelList.AbstractsList itemslist1)
    {
        // A feed entry is posted only on the add path, when the feeds preference is on and any
        // network is up. A failure is printed and does not stop the add.
        if (!deleteFlag && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {
            /* ADD_FAV_ACTIVITY */
            try {
                new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, itemslist1.getEventAbstractKEY(), ApplicationClass.ClientKey, Eventkey, itemslist1.getEventAbstractKEY(),false, PresenterImagePathToAddInFavrite);//EventKey and ActivityKey are same
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (deleteFlag)
        {

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            Cursor cursor = db.query("Activity_Favorite", new String[]{ "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?",
                    new String[]{ itemslist1.getEventAbstractKEY() , Eventkey}, null, null, null);
            cursor.moveToFirst();
            try
            {
                if (cursor.getCount() > 0) {
                    // A stored Activity_EventId names the device calendar event created earlier.
                    // It is deleted only when calendar use is allowed (flag true).
                    if (cursor.getString(0) != null && flag)
                    {
                        if (Build.VERSION.SDK_INT >= 14)
                        {
                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                            Log.d("TAG", "addToFavrite: cursorr---->"+cursor.getString(0));
                            Log.d("TAG", "addToFavrite: deleteUri---->"+deleteUri);

                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                            getActivity().getContentResolver().delete(deleteUri, null, null);
                        }
                        else
                        {

                            // Before API 14 the events URI comes from returnCalenderEventUri. An
                            // id of 0, the value written when no device event was created, is not
                            // deleted.
                            Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,
                                    Long.parseLong(cursor.getString(0)));
                            if (!(cursor.getString(0).equals("0")))
                            {
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            }
                            Log.d("TAG", "addToFavrite: cursorr---->"+cursor.getString(0));
                            Log.d("TAG", "addToFavrite: DeleteEventsUri---->"+DeleteEventsUri);
                            Log.d("TAG", "addToFavrite: eventUri---->"+eventUri);

                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            long isinsert = 0;

            //Check Is_Deleted_ flag
            boolean Activity_Is_Deleted_= false;
            Cursor cursor_DeletedFlag = null;
            try {
                 cursor_DeletedFlag =db.query("Activity_Favorite", new String[]{ "Activity_Is_Deleted_" }, "Activity_Key = ? and Event_Key = ?",
                        new String[]{ itemslist1.getEventAbstractKEY() , Eventkey}, null, null, null);
                cursor_DeletedFlag.moveToFirst();
                if(cursor_DeletedFlag.getCount() > 0)
                {
                    // Any stored value other than 0 counts as deleted. Stored 0 gives false, so
                    // the update below writes 1 and the removal branch runs. Stored 1 gives true,
                    // so the update writes 0 and the restore branch runs.
                    Activity_Is_Deleted_ = cursor_DeletedFlag.getString(0).equalsIgnoreCase("0") == false;

                }
                cursor_DeletedFlag.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ContentValues cv = new ContentValues();
                cv.put("Activity_Key", itemslist1.getEventAbstractKEY());

                cv.put("Event_Key", Eventkey);
                if(!Activity_Is_Deleted_)
                    cv.put("Activity_Is_Deleted_", "1");
                else
                    cv.put("Activity_Is_Deleted_", "0");
                cv.put("Activity_Sync_Flag", "1");
                // isinsert holds the number of updated rows. 0 means no row matched, and nothing
                // after this point runs except the closes.
                isinsert = db.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ", new String[]{Eventkey, itemslist1.getEventAbstractKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isinsert > 0)
            {
                // Activity_Is_Deleted_ still holds the value read before the update, so false here
                // means the row has just been marked removed.
                if (!Activity_Is_Deleted_)
                {
                    // The removal is pushed to the server with DeleteFlag true, but only for a
                    // registered client on Wi-Fi.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                            syncSchedule(true, itemslist1);
                    }
                    // Uses the AppResource value for APP.FavoriteRemoveSuccessMessage, with the
                    // built-in text as the default. Any {MENU_NAME} token is replaced with the
                    // current name of the My Schedule menu.
                    String appMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                    appMessage = appMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), appMessage);

                    expandableAllListAdapter.notifyDataSetChanged();

                }
                else
                {

                    if(flag)
                    {
                        // Dialog index sets MinutesReminder: 0 gives 10, 1 gives 30, 2 gives 60, 3
                        // gives 120 and 4 gives 0. The field is set before ReminderAfterAccept
                        // because that method reads it. If the dialog is dismissed without a
                        // choice, ReminderAfterAccept is not called and only the flag update above
                        // remains.
                        final CharSequence[] items_title = {"10 Minutes", "30 minutes", "1 hour", "2 hours","No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // Get the layout inflater
                        LayoutInflater inflater = (LayoutInflater)getActivity().
                                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customView = inflater.inflate(R.layout.custom_title, null);
                        TextView txtCustomTitle = (TextView)customView.findViewById(R.id.txtCustomTitle);
                        txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(customView);
                        builder.setItems(items_title, new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which){
                                    case 0:
                                        MinutesReminder=10;
                                        ReminderAfterAccept(flag, itemslist1);
                                        break;
                                    case 1:
                                        MinutesReminder=30;
                                        ReminderAfterAccept(flag, itemslist1);
                                        break;
                                    case 2:
                                        MinutesReminder=60;
                                        ReminderAfterAccept(flag,itemslist1);
                                        break;
                                    case 3:
                                        MinutesReminder=120;
                                        ReminderAfterAccept(flag, itemslist1);
                                        break;
                                    case 4:
                                        MinutesReminder=0;
                                        ReminderAfterAccept(flag,itemslist1);
                                        //Add Favorit without REMINDERS
                                        break;
                                }
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                    else
                    {
                        MinutesReminder=0;
                        ReminderAfterAccept(flag,itemslist1);
                        //Add without Calendar
                    }
                }
            }
            // The first cursor and the database opened in this branch are closed only here, after
            // every branch above. A dialog choice made later reaches ReminderAfterAccept, which
            // opens the database again itself.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();



        }
        //ADD TO MY FAV1
        else
        {
            // Fresh add. With calendar use allowed, the same reminder dialog decides
            // MinutesReminder. Without it, the favorite is stored with no device event and
            // Activity_EventId 0.
            if (flag)
            {
                final CharSequence[] items_title = {"10 Minutes", "30 minutes", "1 hour", "2 hours","No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater)getActivity().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.custom_title, null);
                TextView txtCustomTitle = (TextView)customView.findViewById(R.id.txtCustomTitle);
                txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(customView);

                //Add Activity to Calender

                builder.setItems(items_title, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case 0:
                            MinutesReminder=10;
                                ReminderAfterAccept(flag, itemslist1);
                                break;
                            case 1:
                                MinutesReminder=30;
                                ReminderAfterAccept(flag, itemslist1);
                                break;
                            case 2:
                                MinutesReminder=60;
                                ReminderAfterAccept(flag, itemslist1);
                                break;
                            case 3:
                                MinutesReminder=120;
                                ReminderAfterAccept(flag, itemslist1);
                                break;
                            case 4:
                                MinutesReminder=0;
                                ReminderAfterAccept(flag, itemslist1);
                                //Add Favorit without REMINDERS
                                break;

                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
            else
            {
                //Add without Calendar
                MinutesReminder=0;
                ReminderAfterAccept(flag, itemslist1);
            }
        }

    }

    /**
     * Picks the legacy calendar events URI by API level: the old calendar authority on 7 and
     * below, and the com.android.calendar authority on 8 to 13. On 14 and above it returns null;
     * every caller here uses it only on branches below API 14.
     */
    public String returnCalenderEventUri()
    {
        String EventsUri=null;
        if(Build.VERSION.SDK_INT <= 7)
        {
            // do something for phones running an SDK before 2.2
            EventsUri="content://calendar/events";
        }
        if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)
        {
            EventsUri="content://com.android.calendar/events";
        }
        return  EventsUri;
    }

    /**
     * Builds the payload synchronously with prepareJsonSchedule and executes PostScheduleAsyncTask
     * with ApplicationClass.syncUrl. Errors while building or starting are printed and ignored.
     */
    public void syncSchedule(boolean deleteFlag, AbstractsModelList.AbstractsList alist)
    {
        try
        {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(deleteFlag, alist), false).execute(ApplicationClass.syncUrl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Produces an object with EventKey, UserProfileKey and a Schedules array for one abstract. The
     * schedule entry holds LocalKey, a ScheduleDate in yyyy-MM-dd, start and end times, the
     * abstract title, the Abstract_Schedule type string and DeleteFlag. After a JSONException, the
     * fields put so far are still returned.
     */
    public String prepareJsonSchedule(boolean deleteFlag, AbstractsModelList.AbstractsList alist1)
    {

        JSONObject jObjMain = new JSONObject();
        JSONObject jObj;

        JSONArray jArraySchedules = new JSONArray();
        try
        {

            jObjMain.put("EventKey", Eventkey);
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));

            jObj = new JSONObject();

            jObj.put("LocalKey", alist1.getEventAbstractKEY());
            // Format ScheduleDate in "yyyy-MM-dd".
            if (alist1.getDate().contains("-"))
            {
                jObj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("-", alist1.getDate(), "yyyy-MM-dd"));
            }
            else if (alist1.getDate().contains("+"))
            {
                jObj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("+", alist1.getDate(),"yyyy-MM-dd"));
            }
            else
            {
                jObj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("", alist1.getDate(),"yyyy-MM-dd"));
            }
            // Blank or missing times fall back to the whole day, 12:00 AM to 11:59 PM, the same
            // defaults written to the favorite row.
            if((alist1.getEndTime()!=null)&&(alist1.getEndTime().trim().length()>0))
            {
                jObj.put("ScheduleEndTime", alist1.getEndTime());
            }
            else
            {
                jObj.put("ScheduleEndTime", "11:59 PM");
            }
            jObj.put("ScheduleName", alist1.getAbstractTitle());
            if((alist1.getStartTime()!=null)&&(alist1.getStartTime().trim().length()>0))
            {
                jObj.put("ScheduleStartTime", alist1.getStartTime());
            }
            else
            {
                jObj.put("ScheduleStartTime", "12:00 AM");
            }
            jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));
            jObj.put("DeleteFlag", deleteFlag);

            // When CommonMethodsForSyncSchedules reports schedules waiting to sync, the array
            // comes from getSchedulesArray and this method does not add the entry built above.
            // Only when none are waiting is the single entry sent.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jArraySchedules = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jArraySchedules.put(jObj);
            }

            jObjMain.put("Schedules", jArraySchedules);
            Log.d("TAG", "prepareJsonSchedule:jObjMain---->" + jObjMain);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jObjMain.toString();
    }

    /**
     * Writes the device calendar event, the optional reminder and the favorite row once a reminder
     * has been chosen; cbit says whether the calendar may be touched. It sends an analytics event,
     * converts the abstract's UTC start and end strings to local epoch millis, then branches on
     * whether a stored Activity_EventId exists. finally closes the database only if the open was
     * reached.
     */
    public void ReminderAfterAccept(Boolean cbit, AbstractsModelList.AbstractsList itemslist1)
    {
        long startdate=0,enddate=0;
        Boolean flag = cbit;
        String Event_Id=null;
        Cursor cursor = null;
        boolean databaseOpened = false;
        try {

            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), itemslist1.getAbstractTitle(), itemslist1.getAbstractTitle(), itemslist1.getEpochDateTime());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {

            // The UTC strings are parsed as if they were local time, then the zone's raw offset is
            // added, which gives the local wall time of the UTC instant. For example, in a
            // UTC+05:30 zone without DST, 10:00:00 becomes 15:30, so beginTime is 15:30 local.
            Calendar c = Calendar.getInstance();
            TimeZone tz = c.getTimeZone();
            int offset = tz.getRawOffset();
            // Set up formatter and calendar
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            formatter.setTimeZone(tz);
            Date tmpStartDate = formatter.parse(itemslist1.getStartDateTimeUTC());
            Date date_UTC = new Date(tmpStartDate.getTime()+offset);
            c.setTime(date_UTC);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            // getRawOffset leaves out daylight saving, so one hour is added when the shifted
            // instant falls in DST. For example, in a zone with raw offset UTC+01:00 in summer,
            // 10:00 UTC becomes 11:00 and then 12:00.
            boolean isdaylighton = tz.inDaylightTime(date_UTC);
            if(isdaylighton)
            {
                hour = hour+1;
            }
            int min = c.get(Calendar.MINUTE);
            Calendar beginTime = Calendar.getInstance();
            // Calendar.set with five fields keeps the seconds and milliseconds of the current
            // clock in beginTime, so startdate is usually not on a whole minute. The same holds
            // for endTime.
            beginTime.set(year, month, day, hour, min);

            // The end time is derived from the end string by the same steps as beginTime.
            Calendar endTime = Calendar.getInstance();
            tmpStartDate = formatter.parse(itemslist1.getEndDateTimeUTC());
            c = Calendar.getInstance();
            date_UTC = new Date(tmpStartDate.getTime()+offset);
            c.setTime(date_UTC);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            hour = c.get(Calendar.HOUR_OF_DAY);
            isdaylighton = tz.inDaylightTime(date_UTC);
            if(isdaylighton)
            {
                hour = hour+1;
            }
            min = c.get(Calendar.MINUTE);
            endTime.set(year, month, day, hour, min);

            startdate = beginTime.getTimeInMillis();
            enddate =  endTime.getTimeInMillis();

            // A missing start or end time falls back to 00:00 or 23:59 of ActivityDate_.
            if(ActivityStartTime_==null || ActivityStartTime_.length()==0)
            {
                startdate=getDefaultStartEndTime(true,ActivityDate_);
            }
            if(ActivityEndTime_==null || ActivityEndTime_.length()==0)
            {
                enddate=getDefaultStartEndTime(false, ActivityDate_);
            }


            // databaseOpened is set straight after the open, so finally closes the database for
            // this open even when a later step throws.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            databaseOpened = true;
            cursor = db.query("Activity_Favorite", new String[]{ "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?", new String[]{ itemslist1.getEventAbstractKEY() , Eventkey}, null, null, null);
            cursor.moveToFirst();
            // A non-null Event_Id means the row already exists, as on the re-add path. The old
            // device event is deleted and the stored id is reset to "0" before a new event is
            // inserted, whose id is then stored.
            if ( cursor.getCount() > 0)
            {
                Event_Id=cursor.getString(0);
            }
            if (Event_Id!=null)
            {

                if (flag)
                {
                    if (Build.VERSION.SDK_INT < 14)
                    {
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    }
                    else
                    {
                        Uri deleteUri1 = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,Long.parseLong(cursor.getString(0)));
                        int rows1 = requireActivity().getContentResolver().delete(deleteUri1, null, null);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0)) + "1");
                        Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri1);
                        Log.d("TAG", "addToFavrite: rows---->" + rows1);
                    }
                }
                ContentValues cv = new ContentValues();
                cv.put("Activity_EventId", "0");
                db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{itemslist1.getEventAbstractKEY(), Eventkey});

                // Existing row: the schedule is synced as an add, with DeleteFlag false, before
                // the new device event is written.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                        syncSchedule(false, itemslist1);
                }

                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");

                try
                {
                    // The new event here goes to the calendar id from
                    // NetworkCheck.getEventCalendarId with argument 3 and uses the device time
                    // zone. The new-row branch below uses argument 1 and UTC instead.
                    boolean PermissoinGranted = AppPermissionUtill.checkCalenderPermission(getContext());
                    if(PermissoinGranted)
                    {
                        Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->"+itemslist1.getAbstractTitle());
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, startdate);
                        values.put(CalendarContract.Events.DTEND, enddate);
                        values.put(CalendarContract.Events.TITLE, itemslist1.getAbstractTitle());
                        values.put(CalendarContract.Events.DESCRIPTION, itemslist1.getDetailInfo());
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                        // The new event id is the last path segment of the returned URI. It is
                        // stored in Activity_EventId so that a later removal in addToFavrite can
                        // delete this event.
                        long event_id = Long.parseLong(uri.getLastPathSegment());
                        Uri eventuri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event_id);
                        Cursor cur = getActivity().managedQuery(eventuri, null, null, null, null);

                        // This check only logs; the id is stored whether or not the event row is
                        // found.
                        if (cur.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            // ...Event was not created
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");

                        }
                        ContentValues cvId = new ContentValues();
                        cvId.put("Activity_EventId", String.valueOf(event_id));
                        db.update("Activity_Favorite", cvId, "Activity_Key = ? and Event_Key = ?", new String[]{itemslist1.getEventAbstractKEY(), Eventkey});
                        // This reminder uses the plain Reminders URI, without the sync-adapter
                        // parameters used in the new-row branch.
                        if (MinutesReminder != 0)
                        {
                            ContentValues rv = new ContentValues();
                            rv.put(CalendarContract.Reminders.EVENT_ID, event_id);
                            rv.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            rv.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            cr.insert(CalendarContract.Reminders.CONTENT_URI, rv);
                        }
                    }else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                expandableAllListAdapter.notifyDataSetChanged();

                // This branch keeps the existing favorite row, already restored by addToFavrite,
                // and only replaces its event id. The add message is shown even when calendar
                // permission was missing.
                String appMessageAlredy = AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                appMessageAlredy = appMessageAlredy.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), appMessageAlredy);
                cursor.close();
                expandableAllListAdapter.notifyDataSetChanged();


            }
            else
            {
                // No stored event id: the cursor is closed early because this branch ends by
                // deleting and reinserting the whole favorite row.
                cursor.close();
                if (flag)
                {
                    // API 8 to 13 inserts through the legacy provider, using string column names
                    // for location and visibility. API 14 and above uses CalendarContract with UTC
                    // as the event zone. On API 7 and below no event is inserted and Event_Id
                    // stays null.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)
                    {
                        ContentValues  cv = new ContentValues();
                        cv.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        cv.put("eventLocation",ActivityLocation_);
                        cv.put(CalendarContract.Events.TITLE,itemslist1.getAbstractTitle());
                        cv.put(CalendarContract.Events.DESCRIPTION, itemslist1.getDetailInfo());
                        cv.put(CalendarContract.Events.DTSTART, startdate);
                        cv.put(CalendarContract.Events.DTEND, enddate);
                        cv.put(CalendarContract.Events.ALL_DAY,1);// 0 for false, 1 for true
                        cv.put(CalendarContract.Events.STATUS, 1);
                        cv.put("visibility", 1);
                        if (MinutesReminder != 0)
                            cv.put(CalendarContract.Events.HAS_ALARM, 1);
                        cv.put(CalendarContract.Events.EVENT_TIMEZONE,TimeZone.getTimeZone("UTC").getID());
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri uri = getActivity().getContentResolver().insert(DeleteEventsUri, cv);
                        // get the event ID that is the last element in the Uri
                        Event_Id = uri.getLastPathSegment();
                    }
                    else if (Build.VERSION.SDK_INT >= 14)
                    {
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();

                        values.put(CalendarContract.Events.DTSTART, startdate);
                        values.put(CalendarContract.Events.DTEND, enddate);
                        values.put(CalendarContract.Events.TITLE, itemslist1.getAbstractTitle());
                        // The description joins the detail info, ActivityLocation_ and the title
                        // with single spaces.
                        values.put(CalendarContract.Events.DESCRIPTION,itemslist1.getDetailInfo()+" "+ActivityLocation_+" "+itemslist1.getAbstractTitle());
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

                        if (MinutesReminder != 0)
                            values.put(CalendarContract.Events.HAS_ALARM, 1);

                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        // get the event ID that is the last element in the Uri
                        Event_Id = uri.getLastPathSegment();
                    }
                }

                try
                {
                    //Add Reminders information in My CalendarInfo
                    if (flag && MinutesReminder != 0)
                    {
                        // Reminder target: below API 14, a legacy URI built from
                        // returnCalenderEventUri. On API 14 and above, the Reminders URI is marked
                        // as a sync-adapter call. When NetworkCheck.getAccountCalendars returns
                        // any, it also carries the first one's name with account type LOCAL.
                        Uri baseUri;
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)
                        {
                            baseUri = Uri.parse(returnCalenderEventUri()+"reminders");
                        }
                        else
                        {
                            String accountname = "";
                            if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0)
                            {
                                accountname = NetworkCheck.getAccountCalendars(getContext()).get(0).getName();
                                Log.d("TAG", "ReminderAfterAccept: account_name---->" + accountname);
                                baseUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountname)
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL").build();
                            }
                            else
                            {
                                baseUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .build();
                            }
                        }

                        try
                        {
                            boolean PermissoinGranted = AppPermissionUtill.checkCalenderPermission(getContext());
                            if(PermissoinGranted)
                            {
                                ArrayList<ContentValues> deletePriorReminder = new ArrayList<ContentValues>();
                                ContentValues cv1 = new ContentValues();

                                // Event_Id from the insert above is parsed back to a long. If no
                                // event was inserted, this throws and the catch below skips the
                                // reminder, but the favorite row is still written.
                                long event_id = Long.parseLong(Event_Id);
                                Uri eventuri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event_id);
                                Cursor cur = getActivity().managedQuery(eventuri, null, null, null, null);

                                if (cur.getCount() == 1) {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    // ...Event was not created
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");

                                }

                                // The reminder references the device event held in Event_Id,
                                // with the chosen MinutesReminder.
                                cv1.put(CalendarContract.Reminders.EVENT_ID, event_id);
                                cv1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                cv1.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                // A single reminder is sent through bulkInsert as a one-element
                                // array.
                                deletePriorReminder.add(cv1);
                                getActivity().getContentResolver().bulkInsert(baseUri, deletePriorReminder.toArray(new ContentValues[0]));
                            }else {


                                Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // The row is rebuilt from scratch. Times default to 12:00 AM and 11:59 PM, and
                    // Activity_EventId is the new event id with calendar use or 0 without.
                    // Activity_Is_Deleted_ 0 is the not-deleted value that addToFavrite later
                    // flips.
                    ContentValues cv = new ContentValues();
                    cv.put("Activity_Key", itemslist1.getEventAbstractKEY());
                    cv.put("Activity_Name", itemslist1.getAbstractTitle());
                    if(ActivityDate_!=null)
                        cv.put("Activity_Date",ActivityDate_);
                    if(ActivityLocation_!=null)
                        cv.put("Location",ActivityLocation_);
                    if(ActivityStartTime_!=null && ActivityStartTime_.length()>0)
                        cv.put("Activity_Stime",ActivityStartTime_);
                    else
                        cv.put("Activity_Stime","12:00 AM");
                    if(ActivityEndTime_!=null && ActivityEndTime_.length()>0)
                        cv.put("Activity_Etime",ActivityEndTime_);
                    else
                        cv.put("Activity_Etime","11:59 PM");
                    if(flag)
                        cv.put("Activity_EventId", Event_Id);
                    else
                        cv.put("Activity_EventId", "0");

                    cv.put("Event_Key", Eventkey);
                    cv.put("Activity_imagepath", ImagePath);
                    cv.put("ImageFlag", ImageFalg);
                    cv.put("Default_ImageFlag", DefaultImageFlag);
                    cv.put("Activity_Sync_Flag", "1");
                    cv.put("Activity_Is_Deleted_", "0");
                    try
                    {
                        //ABF - Abstract Favorite
                        cv.put("Favorited_Type", "ABF");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(PresenterNameToAddInFavrite != null)
                        cv.put("A_PresenterName", PresenterNameToAddInFavrite);
                    else
                        cv.put("A_PresenterName", "");
                    try
                    {
                        // Deleting any row with this key and event first makes the insert act as a
                        // replace, so this path leaves one row per key. A delete failure is
                        // printed and the insert still runs.
                        db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{itemslist1.getEventAbstractKEY(), Eventkey});
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                    long isinsert = db.insert("Activity_Favorite", null, cv);
                    // insert returns -1 on failure, so the sync and the success message happen
                    // only for a stored row.
                    if (isinsert > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                            if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                                syncSchedule(false, itemslist1);
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");
                        String appMessageAlredy = AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender", "My Schedule"));
                        appMessageAlredy = appMessageAlredy.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), appMessageAlredy);


                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            expandableAllListAdapter.notifyDataSetChanged();


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // This closeDatabase pairs with the openDatabase made for the Activity_Favorite
            // queries in this method, when it was reached.
            if (databaseOpened)
                DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns epoch millis for 00:00 (flag true) or 23:59 (flag false) on the given date in the
     * device zone. A null date or a parse failure returns 0.
     */
    public long getDefaultStartEndTime(boolean flag,String date)
    {
        long timeInMilliseconds=0;
        try
        {
            String Event_Activ_date = "";

            // The date is first converted to yyyy-MM-dd, choosing the separator the same way as
            // prepareJsonSchedule.
            if (date.contains("-"))
            {
                Event_Activ_date = NetworkCheck.getDateStringInStringFormat("-", date, "yyyy-MM-dd");
            }
            else if (date.contains("+"))
            {
                Event_Activ_date = NetworkCheck.getDateStringInStringFormat("+", date,"yyyy-MM-dd");
            }
            else
            {
                Event_Activ_date = NetworkCheck.getDateStringInStringFormat("", date,"yyyy-MM-dd");
            }

            Calendar c = Calendar.getInstance();
            TimeZone tz = c.getTimeZone();
            // Set up formatter and calendar
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            formatter.setTimeZone(tz);
            Date tmpStartDate = formatter.parse(Event_Activ_date);
            // Year, month and day are read from local midnight of the parsed date.
            c.setTime(tmpStartDate);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);
            // The hour and minute read above are replaced here. Calendar.set with five fields
            // keeps the current seconds and milliseconds, so the result lies within that minute
            // rather than exactly on it.
            if(flag)
            {
                //Convert to start time :- 12:00 AM
                hour=0;
                min=0;
            }
            else
            {
                //Convert to end time :- 11:59 PM
                hour=23;
                min=59;
            }

            Calendar beginTime = Calendar.getInstance();
            beginTime.set(year, month, day, hour, min);
            timeInMilliseconds = beginTime.getTimeInMillis();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * Resumes the action started by AddtoCalenderCall for request code 1, using the stored
     * flagDelete and addCalAbstract. Only grantResults[0], the READ_CALENDAR result, is checked.
     * Granted continues with calendar use; denied continues with flag false, so the favorite is
     * still stored without a device event. An empty result array, as when the request is
     * interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if(requestCode == 1 && grantResults.length > 0)
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                addToFavrite(flagDelete, true,addCalAbstract);
            }
            else
            {
                addToFavrite(flagDelete, false,addCalAbstract);
                // The superclass is called only on the denied path.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
