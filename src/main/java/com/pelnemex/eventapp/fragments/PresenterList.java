/*
 * Shows the current event's presenters as a searchable list, built from Presenters.json and
 * PresentersNotes.json in the event's files folder and from the Presenter_Favorite table.
 * preparePresenterList fills two lists, one for featured and one for non-featured presenters. It
 * sorts each, puts an "F" or "NF" header row in front, and joins them into PresenterObjectList,
 * which backs the list adapter. The flag field picks the mode: "1" lists all presenters, "0" one
 * presenter type, "2" only favorites. The sort popup and the search box rebuild the list or the
 * adapter, and onResume refreshes the row that was tapped once the detail screen returns.
 */
package com.pelnemex.eventapp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PresenterCustomAdapterOuter;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.PresentersListModel;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps its inflated view and lists in fields, so one instance is reused across onCreateView
 * calls.
 */
public class PresenterList extends BaseFragment {
    /**
     * Only when this and deepLinkingProfileKey are both non-null does preparePresenterList narrow
     * the list by name or employer.
     */
    public String deepLinkingKey = null;
    String Category = "";
    /**
     * When non-null, only presenters whose own data filter key equals this, ignoring case, are
     * listed. It is set to null when a deep-linking profile key is passed in.
     */
    String DataFilterKey = null;
    String MenuTypeName = "PresenterTypeList";
    NotesModel NotModel = null;
    PresentersModel PreModel = null;
    ProgressDialog pd = null;
    PresenterCustomAdapterOuter PresenterListViewAdapter = null;
    PresenterLoadAsyncTask prsenterLoaderTask = null;
    private String PresenterType = null;
    View presenterListView;
    Theme thm = null;
    private String Eventkey = null;
    /**
     * List mode read by createPresenterList and onResume: "0" means one presenter type, "1" all
     * presenters, "2" favorites only. The sort popup changes it.
     */
    private String flag = "0";
    /**
     * Adapter source list. After preparePresenterList it is ordered as header "F", sorted featured
     * presenters, header "NF", sorted non-featured presenters. While a list is being built, it
     * also stages the featured presenters.
     */
    ArrayList<PresentersListModel> PresenterObjectList = new ArrayList<>();
    /**
     * Favorite presenter keys for the current event, reloaded from the database on create and on
     * resume. It is null when the query fails.
     */
    ArrayList<String> list = null;
    GsonBuilder builder = null;
    Gson g = null;
    ListCountSingleton TypeList = null;
    /**
     * Presenter count passed in the arguments. It decides whether the list is built on the main
     * thread or in PresenterLoadAsyncTask.
     */
    int ListCount = 0;
    /**
     * Keeps the mode from the arguments so that leaving "Favorites" in the sort popup can restore
     * it.
     */
    String flagFav = "0";
    private boolean keyboardListenersAttached = false;
    String headerLabel;
    private ViewGroup rootLayout;
    RelativeLayout filterTextRelativelayout;
    String sortByValue = "";
    /**
     * First visible row, saved in onPause and restored in onResume and after an async load.
     */
    private int SavePosition = 0;
    public String deepLinkingProfileKey = null;
    /**
     * Key of the last tapped presenter. Non-null in onResume means the user is coming back from
     * the detail screen.
     */
    String PresenterKey = null;
    int FavListSize = 0;
    /**
     * Staging list for non-featured presenters, appended after the featured ones. Only the sort
     * popup clears it before a rebuild.
     */
    ArrayList<PresentersListModel> NonFeaturedPresenterObjectList = new ArrayList<>();
    /**
     * Index within PresenterObjectList, header rows included, of the tapped presenter. onResume
     * uses it to update that row.
     */
    int clickeditemPosition=0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the fields, including presenterListView, across
        // configuration changes, so the view is built only once.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The cached view is returned again by the next onCreateView. It must be removed from its
        // old parent first, because a view that still has a parent cannot be added to a new one.
        ViewGroup parentViewGroup = (ViewGroup) presenterListView.getParent();
        if (parentViewGroup != null)
            parentViewGroup.removeView(presenterListView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call builds the view. Later calls reuse the cached view and just refresh
        // the header label and the keyboard banner handling.
        if (presenterListView == null) {

            presenterListView = inflater.inflate(R.layout.presenter_list, null);
            Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();//From Share Preference we get Active Event key
            PresenterType = getArguments().getString("Name");
            // Flag for Favorite !=2 for Presenter
            flag = getArguments().getString("flag");
            // Saved before the sort popup can switch flag to "2".
            flagFav = flag;
            DataFilterKey = getArguments().getString("DataFilterKey");
            // A deep-linking profile key turns off the data filter, so the name match in
            // preparePresenterList runs over every presenter of the selected mode.
            if(getArguments().containsKey("deepLinkingProfileKey")){
                DataFilterKey=null;
                deepLinkingProfileKey=getArguments().getString("deepLinkingProfileKey");
            }
            if(getArguments().containsKey("deepLinkingKey")){
                deepLinkingKey=getArguments().getString("deepLinkingKey");
            }

            mainFragmentActivity.setHeaderLabel(PresenterType);
            thm = Theme.getInstance(getActivity(), Eventkey);//Create Instance of Theme
            TypeList = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, DataFilterKey);// for getting list count of presenters
            ListCount = getArguments().getInt("ListCount");
            builder = new GsonBuilder();//Create Instance of Gson framework for json
            g = builder.create();

            LinearLayout innerMainlay = (LinearLayout) presenterListView.findViewById(R.id.inner_content);
            innerMainlay.setBackgroundColor(thm.getPageBackColor());

            ImageButton clearButton = (ImageButton) presenterListView.findViewById(R.id.clearButtion);
            clearButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clearSearchBox();

                }
            });
            ListView listView = (ListView) presenterListView.findViewById(R.id.listView1);
            PresenterObjectList = new ArrayList<>();
            // Loads the favorite keys before the list is built, because flag "2" filtering in
            // createPresenterList reads this field.
            if (list != null)
                list.clear();
            list = getPresenterFavoritekeyList();
            if (list != null)
                FavListSize = list.size();


            // get presenter objects list for making presenter list
            LinearLayout sideIndex = (LinearLayout) presenterListView.findViewById(R.id.sideIndex);
            sideIndex.setVisibility(View.GONE);
            // Example: ListCount 150 runs PresenterLoadAsyncTask with a progress dialog, 40 builds
            // the list and adapter right here, and 0 sets no adapter and attaches no search
            // watcher.
            if (ListCount != 0) {
                if(ListCount > 100) {
                    prsenterLoaderTask = new PresenterLoadAsyncTask();
                    prsenterLoaderTask.execute();
                }
                else {
                    preparePresenterList();
                    //Creating Adapter that has the list of Presenters
                    PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
                    listView.setAdapter(PresenterListViewAdapter);
                    addSearchTOEditText(PresenterObjectList);
                }
            }


            final ArrayList<String> categoryList = new ArrayList<String>();
            categoryList.add("Last Name");
            categoryList.add("Favorites");
            if(categoryList.size() > 2)
                categoryList.add("Clear Filter");

            // "Last Name" starts as the chosen sort option, and SpinnerAdapter highlights it in
            // the popup.
            sortByValue = categoryList.get(0).toString();
            final SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);

            filterTextRelativelayout = (RelativeLayout) presenterListView.findViewById(R.id.filterTextRelativelayout);
            filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Builds the sort popup on each tap. It lists categoryList, and choosing an
                    // item rebuilds the presenter list in the chosen mode.
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.custom_sort_popup);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
                    final ListView lvcategory = (ListView) dialog.findViewById(R.id.lvActionPopup);
                    final TextView txtNoData = (TextView) dialog.findViewById(R.id.txtNoData);
                    dialog.setCancelable(true);
                    dialog.show();
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    lvcategory.setAdapter(adp);
                    lvcategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ListView lvSubmenu = (ListView) presenterListView.findViewById(R.id.listView1);
                            try {

                                // Remembers the previous option so it can be restored when
                                // Favorites has nothing to show.
                                String temp = sortByValue;
                                sortByValue = categoryList.get(position).toString();
                                Category = categoryList.get(position).toString();

                                // Favorites is applied only when the event has at least one
                                // favorite key. Otherwise the old option stays highlighted and a
                                // toast is shown.
                                if(Category.equals("Favorites")){
                                    if(list != null && list.size() > 0){

                                        // Both lists are cleared because preparePresenterList
                                        // appends to them instead of replacing them.
                                        PresenterObjectList.clear();
                                        NonFeaturedPresenterObjectList.clear();
                                        // Mode "2" makes createPresenterList keep only presenters
                                        // whose key is in list.
                                        flag = "2";
                                        preparePresenterList();

                                        //Creating Adapter that has the list of Presenters
                                        PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
                                        lvSubmenu.setAdapter(PresenterListViewAdapter);

                                        addSearchTOEditText(PresenterObjectList);
                                    }else{
                                        sortByValue = temp;
                                        showMessage(getActivity(), "Alert"+"\n"+"No data available");
                                    }
                                }else{
                                    PresenterObjectList.clear();
                                    NonFeaturedPresenterObjectList.clear();
                                    // Any other option goes back to the mode the fragment was
                                    // opened with and rebuilds the full list.
                                    flag = flagFav;
                                    preparePresenterList();

                                    PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
                                    lvSubmenu.setAdapter(PresenterListViewAdapter);
                                    addSearchTOEditText(PresenterObjectList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });

                }
            });

            //Click listener for List Completed
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The presenter key is read from a TextView inside the tapped row, not from the
                // adapter position. Header rows go on only if NetworkCheck.nullCheck accepts the
                // text they show.
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        view.setPressed(true);
                        TextView PresKey = (TextView) view.findViewById(R.id.PresenterKeyTextView);
                        PresenterKey = PresKey.getText().toString();
                        if (NetworkCheck.nullCheck(PresenterKey)) {
                            Fragment detailFragment = new PresenterInfo();
                            int cnt = 0;
                            // Finds the key's index in PresenterObjectList so onResume can refresh
                            // that same row later. The loop stops at the first match.
                            for (PresentersListModel prLst : PresenterObjectList) {
                                String name = prLst.getEPR_PresenterKEY();
                                if (!TextUtils.isEmpty(name) && name.equals(PresenterKey)) {
                                    clickeditemPosition=cnt;
                                    break;
                                }
                                cnt++;
                            }
                            Bundle bundle = new Bundle();
                            // The detail fragment gets the current mode and filter along with the
                            // chosen presenter key.
                            bundle.putString("flag", flag);
                            bundle.putString("DataFilterKey", DataFilterKey);
                            bundle.putBoolean("isPresenter", true);
                            bundle.putString("PresenterKey", PresenterKey);
                            detailFragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(detailFragment, true, true,false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Runs on every onCreateView, including reuse of the cached view, so the header matches
        // this list after navigating back.
        if (!TextUtils.isEmpty(PresenterType)) {
            mainFragmentActivity.setHeaderLabel(PresenterType);
        }
        rootLayout = (ViewGroup) presenterListView.findViewById(R.id.inner_content);
        // The keyboard listener set up here is removed again in onPause.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);

        return presenterListView;
    }

    /**
     * this method will execute on resume of presenter list screen
     * By getting updated model of the Current object on which user clicked
     * and based on that we will be doing the different operations
     */
    @Override
    public void onResume() {
        super.onResume();

        ListView listView = (ListView) presenterListView.findViewById(R.id.listView1);
        // Runs only after a row tap. It rereads the notes file and the favorite keys so changes
        // made on the detail screen show in the tapped row.
        if (PresenterKey != null) {
            PresentersListModel prsList = PresenterObjectList.get(clickeditemPosition);

            String fileName = "PresentersNotes.json";
            String ModelPath = getActivity().getFilesDir().toString() + "/" + Eventkey;

            File PresentersNotesfile = new File(ModelPath, fileName);
            NotModel = null;
            //Loading the PresentersNotes model from PresentersNotesfile json
            try {
                NotModel = NetworkCheck.readJson(g, PresentersNotesfile, NotesModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (list != null)
                list.clear();
            list = getPresenterFavoritekeyList();
            if (list != null)
                FavListSize = list.size();

            // In modes "1" and "0" the row stays in place and only its notes and favorite markers
            // are refreshed.
            if (flag.equals("1")) {
                preparePresersListForSingle(prsList, NotModel);
                PresenterObjectList.remove(clickeditemPosition);
                PresenterObjectList.add(clickeditemPosition,prsList);
            } else if (flag.equals("0")) {
                preparePresersListForSingle(prsList, NotModel);
                PresenterObjectList.remove(clickeditemPosition);
                PresenterObjectList.add(clickeditemPosition,prsList);
            } else if (flag.equals("2")) {
                try {
                    String presCode = prsList.getEPR_PresenterKEY();
                    if (list.size() > 0 && NetworkCheck.nullCheck(presCode)) {
                        if (list.contains(presCode)) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).equals(presCode)) {
                                    preparePresersListForSingle(prsList, NotModel);
                                    PresenterObjectList.remove(clickeditemPosition);
                                    PresenterObjectList.add(clickeditemPosition,prsList);
                                    break;
                                }
                            }
                        } else {
                            PresenterObjectList.remove(clickeditemPosition);
                        }
                    }
                } catch (Exception e) {

                }
            }
            // Whichever adapter is current is told to redraw, including one built by the search
            // watcher.
            if (PresenterListViewAdapter != null) {
                PresenterListViewAdapter.notifyDataSetChanged();
                listView.invalidateViews();
            }
            // Reset so that a resume without a new tap does not touch any row.
            PresenterKey = null;
        }
        ((EditText) getActivity().findViewById(R.id.ed_Search)).setText("");
        // Scrolls back to the row saved in onPause.
        listView.setSelectionFromTop(SavePosition, 0);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    //This Method fetch Favorite and Notes on single model
    private void preparePresersListForSingle(PresentersListModel presList, NotesModel notesModel) {
        // Sets the notes marker from the first note whose profile key and event key match this
        // presenter. A note that is empty or only whitespace counts as no note. If no note
        // matches, the marker is left as it was, and any exception clears it.
        if (notesModel != null) {
            try {
                for (NotesModel.Notes notModel : notesModel.notes) {
                    if (notModel.getProfileKey().equals(presList.getEPR_PresenterKEY()) && notModel.getEventKey().equals(Eventkey)) {
                        if (notModel.getNote().trim().length() > 0) {
                            presList.setPresenterNotesAvalible(true);
                        } else {
                            presList.setPresenterNotesAvalible(false);
                        }
                        break;
                    }
                }
            } catch (Exception exception) {
                presList.setPresenterNotesAvalible(false);
                Log.i("", exception.getMessage());
            }

        } else {
            presList.setPresenterNotesAvalible(false);

        }
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            // The query counts favorite rows for this presenter key within the current event. One
            // or more rows marks the presenter as a favorite.
            Cursor cursor = database.query("Presenter_Favorite", new String[]{"Presenter_Key"}, "Presenter_Key = ? and Event_Key = ?", new String[]{presList.getEPR_PresenterKEY(), Eventkey}, null, null, null);
            if (cursor.getCount() > 0) {
                presList.setFav(true);// mark as favorite
            } else {
                presList.setFav(false);
            }

            cursor.close();
            // Pairs with openDatabase above. If anything in this block throws, the favorite marker
            // is left unchanged.
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception exception) {
        }
    }
    /*********    Clear Search Box when clear button is clicked  ********/
    public void clearSearchBox() {
        ((EditText) presenterListView.findViewById(R.id.ed_Search)).setText("");
        // Hides the soft keyboard using the window token of the view that currently has focus in
        // the activity.
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * this method will get list of favorite key saved in local DB
     */
    private ArrayList<String> getPresenterFavoritekeyList() {
        // Collects every Presenter_Favorite key for the current event. It returns an empty list
        // when there are none and null when the query throws, so callers check for null.
        ArrayList<String> keys = new ArrayList<>();
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database.query("Presenter_Favorite", new String[]{"Presenter_Key"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0).toString());//Saves Favorite in keys (i.e. ArrayList of String)
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return keys;
        } catch (Exception e) {
            return null;
        }

    }

    private void preparePresenterList() {
        // Reads files/<Eventkey>/Presenters.json from the app's internal storage.
        File PresenterFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/" + "Presenters.json");// Load Presenter from Presenters.json File
        try {
            PreModel = NetworkCheck.readJson(g, PresenterFile, PresentersModel.class);
            // "No Type" is replaced by the type name of the first presenter whose display name is
            // blank. Mode "0" then compares against a real type name.
            if (PresenterType.equalsIgnoreCase("No Type")) {
                for (PresentersListModel PreLst : PreModel.getAP()) {
                    if (PreLst.getEPT_DisplayName().trim().length() == 0) {
                        PresenterType = PreLst.getEPT_PresenterTypeName();
                        break;
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try{
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            String fileName = "PresentersNotes.json";
            String ModelPath = getActivity().getFilesDir().toString() + "/" + Eventkey;

            File PresentersNotesfile = new File(ModelPath, fileName);
            NotModel = null;
            //Loading the PresentersNotes model from PresentersNotesfile json
            try {
                NotModel = NetworkCheck.readJson(g, PresentersNotesfile, NotesModel.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            /********  Filling presenter lists, filtered by DataFilterKey when set  ***************/


            if (DataFilterKey != null) {
                if (PreModel.getAP() != null) {
                    for (PresentersListModel plModel : PreModel.getAP()) {
                        if (NetworkCheck.nullCheck(plModel.getDataFilterKey()) && plModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey))
                            createPresenterList(NotModel, list, plModel);
                    }
                }
            }
            else if (PreModel.getAP() != null) {
                for (PresentersListModel pRslst : PreModel.getAP()) {

                    createPresenterList(NotModel, list, pRslst);
                }
            }

            // Sorts by the natural order of PresentersListModel, then adds a header marker.
            // Example: featured [X, Y] and non-featured [Z] become [F, X, Y, NF, Z]. An empty
            // group gets no header.
            Collections.sort(PresenterObjectList);
            if (PresenterObjectList.size() > 0) {
                PresentersListModel PresenterTypeObjectSample = new PresentersListModel();
                PresenterTypeObjectSample.setPresenterfeatured(true);
                PresenterTypeObjectSample.setFeatureName("F");
                PresenterObjectList.add(0, PresenterTypeObjectSample);
            }
            Collections.sort(NonFeaturedPresenterObjectList);
            if (NonFeaturedPresenterObjectList.size() > 0) {
                PresentersListModel PresenterTypeObjectSample = new PresentersListModel();
                PresenterTypeObjectSample.setPresenterfeatured(true);
                PresenterTypeObjectSample.setFeatureName("NF");
                NonFeaturedPresenterObjectList.add(0, PresenterTypeObjectSample);
            }
            PresenterObjectList.addAll(NonFeaturedPresenterObjectList);

        }catch(Exception ex){}


        //To Show profiles for diffrent user.
        try{
            ArrayList<PresentersListModel> presentersListModels = new ArrayList<>();
            // Keeps a presenter when their lowercased first name, last name or employer contains
            // the deep-link key, or the key contains that field. The key itself is not lowercased.
            // Example: key "ann" keeps "Anna" because "anna" contains "ann".
            if (deepLinkingKey!=null && deepLinkingProfileKey != null) {
                if (deepLinkingProfileKey.trim().length() > 0) {
                    for (PresentersListModel presentersListModel : PresenterObjectList) {
                        boolean isResultPresent = false;
                        try {
                            if (presentersListModel.getEPR_FirstName() != null && (presentersListModel.getEPR_FirstName().toLowerCase().contains(deepLinkingProfileKey)||deepLinkingProfileKey.contains(presentersListModel.getEPR_FirstName().toLowerCase())))
                                isResultPresent = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (!isResultPresent && presentersListModel.getEPR_LastName() != null && (presentersListModel.getEPR_LastName().toLowerCase().contains(deepLinkingProfileKey)||deepLinkingProfileKey.contains(presentersListModel.getEPR_LastName().toLowerCase())))
                                isResultPresent = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!isResultPresent && presentersListModel.getEPR_Employer() != null && (presentersListModel.getEPR_Employer().toLowerCase().contains(deepLinkingProfileKey)||deepLinkingProfileKey.contains(presentersListModel.getEPR_Employer().toLowerCase())))
                                isResultPresent = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (isResultPresent)
                            presentersListModels.add(presentersListModel);
                    }
                    PresenterObjectList.clear();
                    PresenterObjectList.addAll(presentersListModels);

                    // If nothing matches the deep link, this fragment is popped off the stack.
                    if (PresenterObjectList.size() == 0) {
                        mainFragmentActivity.popFragments();
                    }
                }
            }
        }catch (Exception ex){ex.printStackTrace();}



    }

    /**
     * this method will prepare presenter list wise data
     */
    private void createPresenterList(NotesModel notModel, ArrayList<String> plist, PresentersListModel preLst) {
       //if flag =="1" then display all presenters list on Presenter List Tab
        if (flag.equals("1")) {
            getPresenterListData(notModel, preLst);
        }
        //if flag =="0" then display Presenter Type list on Presenter Type List
        else if (flag.equals("0")) {
            // Mode "0" compares the presenter's type name with PresenterType, ignoring case.
            if (preLst.getEPT_PresenterTypeName().equalsIgnoreCase(PresenterType))
                getPresenterListData(notModel, preLst);
        }
        //if flag =="2" then display all Favorite  list on Presenter Type List
        else if (flag.equals("2")) {
            try {
                String presCode = preLst.getEPR_PresenterKEY();
                // A null favorite list makes this throw. The catch below swallows that, so the
                // presenter is simply skipped.
                if (plist.size() > 0 && NetworkCheck.nullCheck(presCode)) {
                    for (int i = 0; i < plist.size(); i++) {
                        if (plist.get(i).equals(presCode)) {
                            getPresenterListData(notModel, preLst);
                            break;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * this method will add data to the presenter list
     */
    private void getPresenterListData(NotesModel notModel, PresentersListModel preLst) {
        // Refreshes the notes and favorite markers, then stages the presenter by its featured
        // state. Featured presenters go straight into PresenterObjectList, which
        // preparePresenterList later sorts and heads.
        preparePresersListForSingle(preLst, notModel);
        if (!preLst.isFeatured()) {
            NonFeaturedPresenterObjectList.add(preLst);
        } else {
            PresenterObjectList.add(preLst);

        }
    }

    /**
     * Simple text watcher to search in Editext
     */
    private void addSearchTOEditText(final ArrayList<PresentersListModel> presModellist) {
        ((EditText) presenterListView.findViewById(R.id.ed_Search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                EditText searchTxt = (EditText) presenterListView.findViewById(R.id.ed_Search);
                ImageButton clearButton = (ImageButton) presenterListView.findViewById(R.id.clearButtion);
                if (searchTxt.getText().toString().equals(""))
                    clearButton.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                EditText searchTxt = (EditText) presenterListView.findViewById(R.id.ed_Search);
                ImageButton clearButton = (ImageButton) presenterListView.findViewById(R.id.clearButtion);
                if (searchTxt.getText().toString().equals(""))
                    clearButton.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                EditText searchTxt = (EditText) presenterListView.findViewById(R.id.ed_Search);
                ImageButton clearButton = (ImageButton) presenterListView.findViewById(R.id.clearButtion);
                if (searchTxt.getText().toString().equals(""))
                    clearButton.setVisibility(View.GONE);

                clearButton.setVisibility(View.VISIBLE);
                ArrayList<PresentersListModel> searchPresentersfeaturedList = new ArrayList<PresentersListModel>();
                searchPresentersfeaturedList.clear();
                ArrayList<PresentersListModel> searchPresentersNonfeaturedList = new ArrayList<PresentersListModel>();
                searchPresentersNonfeaturedList.clear();


                // A row matches when the query appears in "first last", in the employer, the title
                // or the keywords, all lowercased. The name check also requires a first name.
                // Example: "Jo" matches "John Smith" through contains("jo"), even though the
                // case-sensitive startsWith fails. An empty query matches every row with a usable
                // first name, employer, title or keywords.
                for (int i = 0; i < presModellist.size(); i++) {
                    if ((NetworkCheck.nullCheck(presModellist.get(i).getEPR_FirstName()) &&
                            (presModellist.get(i).getEPR_FirstName().toLowerCase() + " " + (presModellist.get(i).getEPR_LastName() == null ? "" : presModellist.get(i).getEPR_LastName().toLowerCase())).startsWith(s.toString())) ||
                            (NetworkCheck.nullCheck(presModellist.get(i).getEPR_FirstName())
                                    && (presModellist.get(i).getEPR_FirstName().toLowerCase() + " " + (presModellist.get(i).getEPR_LastName() == null ? "" : presModellist.get(i).getEPR_LastName().toLowerCase())).contains(s.toString().toLowerCase())) ||
                            (NetworkCheck.nullCheck(presModellist.get(i).getEPR_Employer())
                                    && (presModellist.get(i).getEPR_Employer().toLowerCase().startsWith(s.toString().toLowerCase())
                                    || presModellist.get(i).getEPR_Employer().toLowerCase().contains(s.toString().toLowerCase()))) ||
                            (NetworkCheck.nullCheck(presModellist.get(i).getEPR_Title())
                            && (presModellist.get(i).getEPR_Title().toLowerCase().startsWith(s.toString().toLowerCase())
                            || presModellist.get(i).getEPR_Title().toLowerCase().contains(s.toString().toLowerCase()))) ||
                            (NetworkCheck.nullCheck(presModellist.get(i).getKeywords())
                            && (presModellist.get(i).getKeywords().toLowerCase().startsWith(s.toString().toLowerCase())
                            || presModellist.get(i).getKeywords().toLowerCase().contains(s.toString().toLowerCase())))) {

                        if (presModellist.get(i).isFeatured()) {

                            searchPresentersfeaturedList.add(presModellist.get(i));
                        } else {
                            searchPresentersNonfeaturedList.add(presModellist.get(i));

                        }
                    }
                }
                // Rebuilds the same layout as preparePresenterList from the matches: header "F",
                // featured, header "NF", non-featured.
                Collections.sort(searchPresentersfeaturedList);
                if (searchPresentersfeaturedList.size() > 0) {
                    PresentersListModel PresenterTypeObjectSample = new PresentersListModel();
                    PresenterTypeObjectSample.setPresenterfeatured(true);
                    PresenterTypeObjectSample.setFeatureName("F");
                    searchPresentersfeaturedList.add(0, PresenterTypeObjectSample);
                }

                Collections.sort(searchPresentersNonfeaturedList);
                if (searchPresentersNonfeaturedList.size() > 0) {
                    PresentersListModel PresenterTypeObjectSample = new PresentersListModel();
                    PresenterTypeObjectSample.setPresenterfeatured(true);
                    PresenterTypeObjectSample.setFeatureName("NF");
                    searchPresentersNonfeaturedList.add(0, PresenterTypeObjectSample);
                }
                searchPresentersfeaturedList.addAll(searchPresentersNonfeaturedList);

                ListView listView = (ListView) presenterListView.findViewById(R.id.listView1);
                // The field now points at an adapter over the search results, and the onResume
                // refresh then updates that adapter.
                PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), searchPresentersfeaturedList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
                listView.setAdapter(PresenterListViewAdapter);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the keyboard listener attached in onCreateView.
        writeRegistrationData.removeKeyBoardListener(rootLayout);
        ListView listView = (ListView) presenterListView.findViewById(R.id.listView1);
        // Saved here so onResume and the async load can scroll back.
        SavePosition = listView.getFirstVisiblePosition();
    }


    /**
     * This method will return ArrayList of favorite presenters list
     */
    public ArrayList<PresentersListModel> getFavPresenter() {
        // Returns the rows of PresenterObjectList whose key is in the favorite list, refreshing
        // each row's markers first. It returns an empty list when there are no favorite keys.
        ArrayList<PresentersListModel> favoritePresentersList = new ArrayList<>();
        try {
            for (PresentersListModel preLst : PresenterObjectList) {
                String profileCode = preLst.getEPR_PresenterKEY();
                if (list != null && list.size() > 0 && NetworkCheck.nullCheck(profileCode) && (list.contains(profileCode))) {
                    for (String code : list) {
                        if (code.equals(profileCode)) {
                            preparePresersListForSingle(preLst, NotModel);
                            favoritePresentersList.add(preLst);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return favoritePresentersList;
    }

    @Override
    public void showMessage(Context context, String msg) {
        Toast toast = Toast.makeText(context,
                msg,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Rows for the sort popup. The option equal to sortByValue is drawn darker than the rest.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
        public SpinnerAdapter(Context ctx, int textViewResourceId, List<String> objects) {
            super(ctx, textViewResourceId, objects);
            this.objects = objects;
        }

        List<String> objects = null;


        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        /**
         * Recolors the text after getCustomView: #333333 for the chosen option and #999999 for the
         * others. The black and grey set in getCustomView stay only in drop-down rows.
         */
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            View v = getCustomView(pos, cnvtView, prnt);
            TextView txt = (TextView) v.findViewById(R.id.txt_category);
            if (sortByValue.equals(objects.get(pos))) {

                txt.setTextColor(Color.parseColor("#333333"));
            } else {
                txt.setTextColor(Color.parseColor("#999999"));// set color for deactive txt

            }


            return v;

        }

        /**
         * Reuses convertView through its ViewHolder tag, so each row layout is inflated and looked
         * up once.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View row;
            final ViewHolder holder;
            if (convertView == null) {
                row = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) row.findViewById(R.id.txt_category);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();
            }

            if (sortByValue.equals(objects.get(position))) {
                holder.txt_category.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.txt_category.setTextColor(Color.parseColor("#888888"));
            }

            holder.txt_category.setText(objects.get(position));

            return row;
        }

        class ViewHolder {
            TextView txt_category;

        } }

    /**
     * Used when ListCount is above 100. The progress dialog is shown on the main thread before
     * loading and dismissed afterwards, and the list is built in the background.
     */
    public class PresenterLoadAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Fills PresenterObjectList off the main thread. The adapter is created only in
            // onPostExecute, once the list is complete.
            preparePresenterList();
            return null;

        }

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(),
                    ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ListView listView = (ListView) presenterListView.findViewById(R.id.listView1);
            // The search watcher is attached only here, after loading, so the search runs over the
            // full built list.
            addSearchTOEditText(PresenterObjectList);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            LinearLayout sideIndex = (LinearLayout) presenterListView.findViewById(R.id.sideIndex);
            sideIndex.setVisibility(View.GONE);

            //Creating Adapter that has the list of Presenters
            PresenterListViewAdapter = new PresenterCustomAdapterOuter(getActivity(), PresenterObjectList, Eventkey, PreModel.getSetting(), imageLoader, PresenterType);
            listView.setAdapter(PresenterListViewAdapter);
            // Restores the saved scroll position once the adapter has rows.
            listView.setSelectionFromTop(SavePosition, 0);
        }
    }


}
