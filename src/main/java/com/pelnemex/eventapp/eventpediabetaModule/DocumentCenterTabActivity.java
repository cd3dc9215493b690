/*
 * Shows an event's documents as tabs, one tab per document type name. onCreateView first calls
 * loadUiWithData, which reads the event's Documents.json from app storage with Gson and groups its
 * entries into DocumentMainList; only then does it decide whether the ViewPager gets an adapter.
 * Each page is a DocumentCenterFragment that reads its group from the parent through instance and
 * pos, and shows either a flat list or an expandable list of folders with their children. A search
 * box on each page rebuilds the flat list on every keystroke. Opening a document goes through a
 * storage permission check from Android 6 up to Android 9 and through NetworkCheck.displayDoc or
 * openFile.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.DocumentListModel;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment that owns the tab data. DocumentMainList is the state shared with every page fragment,
 * which reads it by index.
 */
public class DocumentCenterTabActivity extends BaseFragment {

    /**
     * Kept so the page change listener can look up ed_Search long after onCreateView has returned.
     */
    View documentCenterTabActivityView;

    String headerLabel;
    /**
     * Handed to SectionsPagerAdapter so the pages live in this fragment's child fragment manager
     * and can find it again through getParentFragment.
     */
    Fragment fragment;
    /**
     * One entry per distinct type name, in first-seen order. getType() is the tab title and
     * getDocumentObjectList() holds that tab's documents. Pages index into this list with their
     * pos, so its size and order must not change while the pager shows them.
     */
    ArrayList<EventDocumentList> DocumentMainList = new ArrayList<EventDocumentList>();
    /**
     * Stays null when the document file yields no groups, because no adapter is built in that
     * case.
     */
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    ViewPager mViewPager = null;

    /**
     * Static, and reassigned on every onCreateView.
     */
    static ApplicationResource AppResource;
    /**
     * Current event key from the application object. It selects the theme, the menu and the folder
     * that holds Documents.json.
     */
    private String ekey = null;

    String TypeName = null;
    /**
     * Written by CustomExpandableListAdapter.getGroupView for every group row it binds, so it
     * refers to the arrow view of whichever group row was bound last.
     */
    ImageView imageView2;

    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Static because the static nested DocumentCenterFragment and its adapters read theme colours
     * and have no outer instance to reach an instance field through.
     */
    static Theme theme;
    /**
     * The same inner_content view, kept so onPause and onResume can detach and reattach the
     * keyboard listener on it.
     */
    private ViewGroup rootLayout;
    int i = 0;


    /**
     * The order of steps matters. ekey and theme must be set before loadUiWithData, because the
     * file path and the colours depend on them, and loadUiWithData must fill DocumentMainList
     * before the size check that decides whether the pager gets an adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout parameters are not resolved
        // against the container.
        documentCenterTabActivityView = inflater.inflate(R.layout.documentcenter_tabs, null);
        fragment = this;

        AppResource = ApplicationResource.getInstance(getActivity());
        // If the application returns null, string concatenation turns the data path into a folder
        // literally named "null".
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // The arguments bundle must exist and should carry "Name", or this line throws before
        // anything is shown.
        headerLabel = getArguments().getString("Name");
        mainFragmentActivity.setHeaderLabel(headerLabel);
        theme = Theme.getInstance(getActivity(), ekey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);


        LinearLayout inner_content = (LinearLayout) documentCenterTabActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(theme.getPageBackColor());
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        // Fills DocumentMainList synchronously, so the size check further down sees the final
        // groups.
        loadUiWithData();

        mViewPager = (ViewPager) documentCenterTabActivityView.findViewById(R.id.pager);
        // Touches on the pager hide the keyboard. The listener returns false, so swiping still
        // works.
        onTapOutsideBehaviour(mViewPager);

        // Configure the ViewPager with tabs for event types
        PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(documentCenterTabActivityView.findViewById(R.id.pager_title_strip));
        ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
        // Marking the strip as a decor view makes ViewPager lay it out as a fixed header instead
        // of treating it as one of the pages.
        layoutParams.isDecor = true;
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTabIndicatorColor(theme.getHeaderBackColor());
        pagerTabStrip.setBackgroundColor(Color.WHITE);
        // Tabs other than the selected one are drawn at half opacity.
        pagerTabStrip.setNonPrimaryAlpha(.5f);
        pagerTabStrip.setTextSpacing(20);
        pagerTabStrip.setTextColor(theme.getHeaderBackColor());
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    EditText ed_Search = documentCenterTabActivityView.findViewById(R.id.ed_Search);
                    ed_Search.setText("");
                    hideKeybord();
                } catch (Exception e) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no groups, the pager is hidden and no adapter is set, so no page fragments are ever
        // created.
        if (DocumentMainList.size() >= 1) {
            mViewPager.setVisibility(View.VISIBLE);
            // getCount and getPageTitle read DocumentMainList live, so the list must already be
            // complete here.
            mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
            mViewPager.setAdapter(mSectionsPagerAdapter);

        } else {
            mViewPager.setVisibility(View.GONE);
        }
        rootLayout = (ViewGroup) documentCenterTabActivityView.findViewById(R.id.inner_content);
        // The keyboard listener is attached when the view is created, removed on every pause and
        // attached again on resume.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
        return documentCenterTabActivityView;

    }

    /**
     * True while the keyboard listener is attached to rootLayout. onPause clears it and onResume
     * reattaches only when it is false.
     */
    private boolean keyboardListenersAttached = false;

    @Override
    public void onPause() {
        super.onPause();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
        keyboardListenersAttached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!keyboardListenersAttached && rootLayout != null) {
            keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
        }
    }

    /**
     * Adds a hide-keyboard touch listener to the given view only, not to its children. EditText
     * views are skipped so that tapping a text box does not immediately close the keyboard it
     * opens.
     */
    private void onTapOutsideBehaviour(View view) {
        try {
            //Set up touch listener for non-text box views
            if (!(view instanceof EditText)) {

                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        // Returning false leaves the touch unconsumed, so the view's own scrolling
                        // and clicks still happen after the keyboard is hidden.
                        return false;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the window token of whatever view currently has focus. If
     * nothing has focus, getCurrentFocus returns null and the resulting exception is only printed.
     */
    public void hideKeybord() {
        try {
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds DocumentMainList from <filesDir>/<ekey>/Documents.json. A missing file, an I/O
     * error or bad JSON leaves responseObject null, and the list then stays empty, which hides the
     * pager.
     */
    private void loadUiWithData() {

        // Cleared first so that a second call replaces the groups instead of appending duplicates.
        DocumentMainList.clear();

        // File joins the parent and a child that starts with "/" into one path. For files dir F
        // and key E1 this gives F/E1/Documents.json.
        File contentFile = new File(getActivity().getFilesDir().toString(),
                "/" + ekey + "/Documents.json");
        Gson gson = new GsonBuilder().create();
        DocumentListModel responseObject = null;
        try {
            if (contentFile.exists()) {

                // try-with-resources closes the reader even when Gson throws while parsing.
                try (FileReader reader = new FileReader(contentFile)) {
                    responseObject = gson.fromJson(reader, DocumentListModel.class);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // LinkedHashSet drops repeated type names and keeps them in the order first seen, so the
        // tab order follows the order of tempDocList.
        Set<String> uniquecode = new LinkedHashSet<String>();
        try {

            ArrayList<EventDocumentList> tempDocList = null;
            if (responseObject != null) {
                if (responseObject.getDocList() != null) {
                    // Grouping runs on the list returned by getCategorywiseDocList, not on the raw
                    // docList from the JSON model.
                    tempDocList = NetworkCheck.getCategorywiseDocList(getActivity(), responseObject.getDocList());
                    if (tempDocList != null) {
                        for (EventDocumentList temp : tempDocList) {
                            // Only type names that pass nullCheck become tabs. Documents whose
                            // type name fails it end up in no tab.
                            if (NetworkCheck.nullCheck(temp.getTypeName())) {
                                uniquecode.add(temp.getTypeName());
                            }
                        }
                    }
                }
            }
            Iterator<String> it = uniquecode.iterator();

            if (tempDocList != null) {


                // Builds one container per type name, whose type is the tab title and whose
                // document list holds every entry with that exact type name. For entries d1(A),
                // d2(B), d3(A) the result is A:[d1, d3] and B:[d2]. The work is types times
                // documents.
                while (it.hasNext()) {
                    String value = it.next();
                    EventDocumentList temp = new EventDocumentList();
                    temp.setType(value);
                    ArrayList<EventDocumentList> tempList = new ArrayList<>();


                    for (EventDocumentList obj : tempDocList) {
                        // value comes from the set and is never null, so an entry with a null type
                        // name simply fails the match.
                        if (value.equals(obj.getTypeName())) {
                            tempList.add(obj);
                        }
                    }
                    temp.setDocumentObjectList(tempList);
                    DocumentMainList.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * One page of the pager, showing the documents of group pos from instance.DocumentMainList.
     * The class is static and has a no-argument constructor, so the framework can recreate it on
     * its own.
     */
    public static class DocumentCenterFragment extends Fragment {

        ExpandableListAdapter expandableListAdapter;
        ExpandableListView expandableListView;
        MainFragmentsContainerActivity mainFragmentActivity;
        /**
         * Bundle key under which pos is saved and restored.
         */
        String Key = "0";
        /**
         * Index of this page's group in the parent's DocumentMainList. The parent holds one entry
         * per tab.
         */
        int pos;
        DocumentCenterTabActivity instance;
        /**
         * Row view that was last clicked or pressed. onDocumentClicked reads the path, name and
         * external flag from its hidden text views, so it must be set before that call, including
         * when the call comes later from onRequestPermissionsResult.
         */
        View docView = null;

        /**
         * Used by SectionsPagerAdapter.getItem. It links the page to its group index and its
         * parent directly.
         */
        public DocumentCenterFragment(int pos, DocumentCenterTabActivity instance) {
            this.pos = pos;
            this.instance = instance;
        }

        /**
         * Needed for framework recreation. pos and instance are then filled in from the saved
         * bundle and from getParentFragment.
         */
        public DocumentCenterFragment() {
        }

        /**
         * Runs after onCreateView, which has already restored pos from the same bundle.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null) {
                pos = savedInstanceState.getInt(Key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saves pos so that a recreated page shows the same group rather than group 0.
            outState.putInt(Key, pos);

        }

        EventDocumentList eventDocumentList = new EventDocumentList();
        /**
         * Instance used for displayDoc. The other NetworkCheck helpers in this class are called
         * statically.
         */
        NetworkCheck networkCheck = new NetworkCheck();
        ArrayList<EventDocumentList> tempDocList = null;
        /**
         * Number of rows a search must return for the folder view to be shown again: the top-level
         * entries that are not folders, plus every child of every entry. It is computed once in
         * onCreateView.
         */
        int sizeOfList = 0;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.layout_document_tabs, container, false);
            mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
            // Reads the parent's group at pos. A page recreated through the no-argument
            // constructor takes the parent from getParentFragment and pos from the saved bundle.
            if (instance == null) {
                instance = (DocumentCenterTabActivity) getParentFragment();
            }
            if (savedInstanceState != null) {
                pos = savedInstanceState.getInt(Key);
            }
            ArrayList<EventDocumentList> DocumentListItem = instance.DocumentMainList.get(pos).getDocumentObjectList();
            // Worked example: 5 entries, 2 of them folders with 3 and 4 children. 5 - 2 = 3, then
            // 3 + 3 + 4 = 10. Every entry needs a non-null file type here, or equalsIgnoreCase
            // throws.
            sizeOfList = DocumentListItem.size();

            int typeFolder = 0;
            for (int x = 0; x < DocumentListItem.size(); x++) {
                if (DocumentListItem.get(x).getFileType().equalsIgnoreCase("Folder")) {
                    typeFolder = typeFolder + 1;
                }
            }
            // Removes the folders from the count here, because only their children count as
            // searchable rows.
            sizeOfList = sizeOfList - typeFolder;
            for (int x = 0; x < DocumentListItem.size(); x++) {
                if (DocumentListItem.get(x).getChildDocuments() != null) {
                    if (DocumentListItem.get(x).getChildDocuments().size() > 0) {
                        sizeOfList = sizeOfList + DocumentListItem.get(x).getChildDocuments().size();
                    }

                }

            }

            if (DocumentListItem != null) {
                if (typeFolder == 0)  //sort only if there are no folders
                {
                    // Uses EventDocumentList's own compareTo. Groups that contain folders keep
                    // their file order, because group positions in the expandable list must line
                    // up with this list.
                    Collections.sort(DocumentListItem);
                }

            }

            // preparing Group and Child details
            if (DocumentListItem != null) {
                // Each entry whose name passes nullCheck becomes a group keyed by its document
                // key. The title is added only the first time a key is seen. A repeated key keeps
                // its original place in the LinkedHashMap, but its children are replaced by the
                // later entry's.
                for (int i = 0; i < DocumentListItem.size(); i++) {
                    if (NetworkCheck.nullCheck(DocumentListItem.get(i).getEDO_Name())) {

                        // Stays null for an entry without children. In the map, null marks a plain
                        // document that the group click opens, while a list, even an empty one,
                        // marks a folder.
                        ArrayList<EventDocumentList.ChildDocumentClass> dataToPost = null;
                        if (DocumentListItem.get(i).getChildDocuments() != null) {
                            dataToPost = new ArrayList<>();
                            // Copied into a fresh list, so the map holds its own list rather than
                            // the entry's child collection.
                            dataToPost.addAll(DocumentListItem.get(i).getChildDocuments());
                        }

                        if (!expandableListDetail.keySet().contains(DocumentListItem.get(i).getEDO_EventDocumentKEY())) {

                            expandableListTitle.add(new HeaderModel(DocumentListItem.get(i).getEDO_EventDocumentKEY(), DocumentListItem.get(i).getEDO_Name()));
                        }
                        expandableListDetail.put(DocumentListItem.get(i).getEDO_EventDocumentKEY(), dataToPost);
                    }

                }
            }
            // Group positions index both expandableListTitle and DocumentListItem, the latter
            // inside getGroupView. The two line up only while every entry has a name that passes
            // nullCheck and a distinct document key.
            expandableListAdapter = new CustomExpandableListAdapter(getActivity(), expandableListTitle,
                    expandableListDetail, DocumentListItem);
            expandableListView = view.findViewById(R.id.expandableListView);
            expandableListView.setAdapter(expandableListAdapter);


            ListView list_of_Fav_Activity = view.findViewById(R.id.favListView);
            // A single folder in the group is enough to show the expandable view instead of the
            // flat list.
            if (typeFolder > 0) {
                expandableListView.setVisibility(View.VISIBLE);
                list_of_Fav_Activity.setVisibility(View.GONE);
            } else {
                expandableListView.setVisibility(View.GONE);
                list_of_Fav_Activity.setVisibility(View.VISIBLE);
            }

            // The flat list is always given an adapter, even when hidden, so a search can switch
            // to it at once. The search later replaces this adapter with one over the matches.
            list_of_Fav_Activity.setAdapter(new DocumentCustomAdapter(getActivity(),
                    instance.DocumentMainList.get(pos).getDocumentObjectList()));

           ImageButton clearButtion = view.findViewById(R.id.clearButtion);
           EditText Search = view.findViewById(R.id.ed_Search);
            // Starts empty. A filled box would fire the text watcher, but the watcher is only
            // attached at the end of this method.
            Search.setText("");
            clearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the text fires the watcher with an empty query. Every non-null name
                    // contains "", so the list is rebuilt in full and the folder view may return.
                    Search.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);

                }
            });
            list_of_Fav_Activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {


                    view.setPressed(true);
                    // Stored before any permission request, so that a grant arriving later in
                    // onRequestPermissionsResult opens this same row.
                    docView = view;

                    // From Marshmallow up to Android 9, both storage permissions must already be
                    // granted. If not, they are requested and the document opens from
                    // onRequestPermissionsResult. From Android 10 the document lives in the app
                    // files directory and opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                        if ((ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

                            try {
                                onDocumentClicked();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            // The document is not opened now. It opens from
                            // onRequestPermissionsResult only if both permissions are granted.
                            allowPermissionForFile();
                        }

                    } else {

                        try {
                            onDocumentClicked();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });


            // This method is called when the group is clicked
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    // The result of isGroupExpanded is not used.
                    parent.isGroupExpanded(groupPosition);
                    v.setPressed(true);
                    docView = v;
                    // Groups whose child list in the map is null are plain documents and open on
                    // click. Folder groups, including those with an empty list, skip this branch
                    // and only expand or collapse.
                    if (expandableListDetail.get(expandableListTitle.get(groupPosition).getDocumentKey()) == null) {



                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                            if ((ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                    && (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

                                try {
                                    onDocumentClicked();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {

                                allowPermissionForFile();
                            }

                        } else {

                            try {
                                onDocumentClicked();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // Returning false leaves ExpandableListView to expand or collapse the group as
                    // usual after this handler has run.
                    return false;
                }
            });

            // This method is called when the group is expanded
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Position of the last expanded group, -1 until the first expansion. Example:
                // expanding group 2 and then group 5 collapses 2, so at most one folder is open at
                // a time.
                int previousPosition = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Expanding the group that is already recorded does not collapse it.
                    if (groupPosition != previousPosition)
                        expandableListView.collapseGroup(previousPosition);
                    previousPosition = groupPosition;
                }
            });

            // This method is called when the group is collapsed
            expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                }
            });

            // This method is called when the child of any group is clicked
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {

                    v.setPressed(true);
                    // The child row holds the child's path and flags in its hidden views, so
                    // onDocumentClicked opens the child, not its folder.
                    docView = v;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                        if ((ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {


                            try {
                                onDocumentClicked();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {

                            allowPermissionForFile();
                        }
                    } else {
                        try {
                            onDocumentClicked();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
            // Wired last, once both lists and their adapters exist, because the watcher switches
            // between them and replaces the flat list's adapter.
            addSearchTOEditTextActivity(Search, list_of_Fav_Activity, expandableListView, clearButtion);
            return view;
        }

        /**
         * Request code 1 asks for write and read, in that order, below Android 10. Code 143 asks
         * for read only from Android 10. onRequestPermissionsResult dispatches on these two codes.
         */
        private void allowPermissionForFile() {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        143);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            switch (requestCode) {
                case 1: {
                    if (grantResults.length > 0) {
                        // grantResults follows the order of the request, so index 0 is
                        // WRITE_EXTERNAL_STORAGE and index 1 is READ_EXTERNAL_STORAGE.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                            try {
                                onDocumentClicked();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                }
                case 143: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            try {
                                onDocumentClicked();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Multiplies by the screen density and rounds half up, so the input is treated as dp and
         * the result is in pixels. For example, 7 at density 1.5 gives 10.5 + 0.5 = 11.
         */
        public int GetDipsFromPixel(float pixels) {
            final float scale = getResources().getDisplayMetrics().density;
            int padding_in_dp = (int) (pixels * scale + 0.5f);
            return padding_in_dp;
        }

        /**
         * Long toast centred on the screen.
         */
        public void showMessage(Context context, String message) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }

        /**
         * Works only from the hidden text views of docView, never from the data model, so those
         * views must hold the clicked row's values. From Android 10 the local copy is looked up
         * under the app files directory, and below that under the external storage root.
         */
        public void onDocumentClicked() throws IOException {

            String edo_path = ((TextView) docView.findViewById(R.id.edo_path))
                    .getText().toString();
            String EDO_Name = ((TextView) docView.findViewById(R.id.doc_name_textview))
                    .getText().toString();
            File file = null;
            // Boolean.valueOf returns true only for "true", in any letter case. Empty or missing
            // text gives false.
            Boolean isExternal = Boolean.valueOf(((TextView) docView.findViewById(R.id.isExternal))
                    .getText().toString());
            // The remote path keeps edo_path exactly as stored, backslashes included. Only the
            // local file path is normalised.
            String documentpath = ApplicationClass.EventsUrlImage + edo_path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                 // Backslashes become slashes, so "docs\a.pdf" resolves to <filesDir>/docs/a.pdf.
                 file = new File(getContext().getFilesDir() + "/" + edo_path.replace("\\", "/"));

            } else {
                String fileName = Environment.getExternalStorageDirectory() + "/" + edo_path.replace("\\", "/");
                file = new File(fileName);

            }
            Log.d("TAG", "onDocumentClicked: file=-->" + file.getAbsolutePath());
            // The remote path is stored on the activity before displayDoc runs.
            MainFragmentsContainerActivity.mActivity.setDocumentpath(documentpath);

            networkCheck.displayDoc(getActivity(), file, edo_path, isExternal, docView, mainFragmentActivity);

        }

        /**
         * Maps each group's document key to its children, or to null for a plain document.
         * Insertion order is the group order the adapter shows.
         */
        LinkedHashMap<String, List<EventDocumentList.ChildDocumentClass>> expandableListDetail = new LinkedHashMap<String, List<EventDocumentList.ChildDocumentClass>>();
        /**
         * Group headers in display order. Each key is also used to look up that group's children
         * in expandableListDetail.
         */
        List<HeaderModel> expandableListTitle = new ArrayList<HeaderModel>();

        /**
         * Flat list rows. Besides the visible name, size and parent, each row stores the path,
         * key, type and external flag in hidden text views, which onDocumentClicked reads back.
         */
        class DocumentCustomAdapter extends ArrayAdapter<EventDocumentList> {

            private final Context context;
            private ArrayList<EventDocumentList> DocumentObjectList = null;

            public DocumentCustomAdapter(Context context, ArrayList<EventDocumentList> values) {

                super(context, R.layout.document_custom_layout, values);
                this.context = context;
                this.DocumentObjectList = values;

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;

                // A recycled row's holder is reused only when that row carries a ViewHolder as its
                // tag. Otherwise a new row is inflated and every view is looked up again.
                if ((convertView != null) && (convertView.getTag() instanceof ViewHolder)) {

                    holder = (ViewHolder) convertView.getTag();

                } else {

                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    convertView = inflater.inflate(
                            R.layout.document_custom_layout, parent, false);
                    holder = new ViewHolder();
                    holder.EDO_Name = convertView.findViewById(R.id.doc_name_textview);
                    holder.ParentName = convertView.findViewById(R.id.doc_mime_type_textview);
                    holder.ParentName.setTextColor(theme.getItemHeaderForeColor());
                    holder.EDO_Size = convertView.findViewById(R.id.doc_type_textview);
                    holder.EDO_Path = convertView.findViewById(R.id.edo_path);
                    holder.progressbar = convertView.findViewById(R.id.progressbar);
                    holder.open_pdf = convertView.findViewById(R.id.doc_pdf_btn);
                    holder.imageView1 = convertView.findViewById(R.id.imageView1);
                    holder.access_code = convertView.findViewById(R.id.access_code);
                    holder.isAuth = convertView.findViewById(R.id.isAuth);
                    holder.auth_lock = convertView.findViewById(R.id.auth_lock);
                    holder.txtDocModule = convertView.findViewById(R.id.txtDocModule);
                    holder.txtDocKey = convertView.findViewById(R.id.txtDocKey);
                    holder.isExternal = convertView.findViewById(R.id.isExternal);

                }

                // Parent name, access code, name, size and path are written only when they pass
                // nullCheck. Otherwise the view keeps its previous text and visibility. Type name
                // and key are instead reset to "".
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getParentName())) {
                    holder.ParentName.setVisibility(View.VISIBLE);
                    holder.ParentName.setText((DocumentObjectList.get(position)
                            .getParentName()).trim());
                }
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getAccessCode())) {
                    holder.access_code.setText((DocumentObjectList.get(position)
                            .getAccessCode()));
                }
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getTypeName())) {
                    holder.txtDocModule.setText((DocumentObjectList.get(position)
                            .getTypeName()));
                } else {
                    holder.txtDocModule.setText("");
                }
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_EventDocumentKEY())) {
                    holder.txtDocKey.setText((DocumentObjectList.get(position)
                            .getEDO_EventDocumentKEY()));
                } else {
                    holder.txtDocKey.setText("");
                }
                // Stored as the text "true" or "false".
                holder.isAuth.setText("" + DocumentObjectList.get(position)
                        .isIsAuthenticationRequired());

                if (DocumentObjectList.get(position)
                        .isIsAuthenticationRequired()) {
                    holder.auth_lock.setVisibility(View.VISIBLE);
                } else {
                    holder.auth_lock.setVisibility(View.GONE);
                }

                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Name())) {
                    holder.EDO_Name.setVisibility(View.VISIBLE);
                    holder.EDO_Name.setText((DocumentObjectList.get(position).getEDO_Name()).trim());
                }
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Size())) {
                    holder.EDO_Size.setVisibility(View.VISIBLE);
                    holder.EDO_Size.setText((DocumentObjectList.get(position).getEDO_Size()).trim());
                }
                if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Path())) {
                    holder.EDO_Path.setText(DocumentObjectList.get(position).getEDO_Path());
                }

                if (NetworkCheck.nullCheck(String.valueOf(DocumentObjectList.get(position).isExternal()))) {
                    holder.isExternal.setText(String.valueOf(DocumentObjectList.get(position).isExternal()));
                }


                //Create path
                File file = null;
                // Same location rule as onDocumentClicked, but without replacing backslashes.
                // Whether the file exists decides which icon the row shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                     file = new File(getContext().getFilesDir() + "/" + DocumentObjectList.get(position).getEDO_Path());

                } else {
                  String   fileName = Environment.getExternalStorageDirectory() + "/" + DocumentObjectList.get(position).getEDO_Path();
                    file=new File(fileName);
                }


                Log.i("file existance--->", "" + file.exists());
                // When the local copy exists, the row shows the open button and gets its own click
                // listener that opens the file directly through openFile, with no permission
                // check.
                if (file.exists()) {

                    holder.open_pdf.setVisibility(View.VISIBLE);
                    holder.imageView1.setVisibility(View.GONE);
                    // Copied into a final local because file is reassigned above and the anonymous
                    // listener can only capture an effectively final variable.
                    File finalFile1 = file;
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                NetworkCheck.openFile(getActivity(), finalFile1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    // No local copy: the open button is hidden and imageView1 is shown in its
                    // place.
                    holder.open_pdf.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);

                }


                return convertView;
            }


            class ViewHolder {

                ProgressBar progressbar;
                TextView EDO_Name, ParentName, EDO_Size, EDO_Path, isAuth, isExternal;
                ImageView imageView1, auth_lock;
                Button open_pdf;
                TextView access_code, txtDocModule, txtDocKey;
            }

        }

        /**
         * Adapter for the folder view. Groups come from expandableListTitle, and children are
         * looked up in expandableListDetail by the group's document key. docList is indexed by
         * group position to get each header's full entry.
         */
        public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
            private Context context;
            private List<HeaderModel> expandableListTitle;
            private LinkedHashMap<String, List<EventDocumentList.ChildDocumentClass>> expandableListDetail;
            private ArrayList<EventDocumentList> docList;

            public CustomExpandableListAdapter(Context context, List<HeaderModel> expandableListTitle,
                                               LinkedHashMap<String, List<EventDocumentList.ChildDocumentClass>> expandableListDetail, ArrayList<EventDocumentList> docList) {
                this.context = context;
                this.expandableListTitle = expandableListTitle;
                this.expandableListDetail = expandableListDetail;
                this.docList = docList;
            }

            @Override
            public Object getChild(int listPosition, int expandedListPosition) {
                return expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey())
                        .get(expandedListPosition).getEDO_Name();
            }

            @Override
            public long getChildId(int listPosition, int expandedListPosition) {
                return expandedListPosition;
            }

            @Override
            public View getChildView(final int listPosition, final int expandedListPosition,
                                     boolean isLastChild, View convertView, ViewGroup parent) {
                final String expandedListText = (String) getChild(listPosition, expandedListPosition);

                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.doc_item_layout, parent, false);
                }
                TextView EDO_Name = (TextView) convertView.findViewById(R.id.doc_name_textview);

                TextView ParentName = (TextView) convertView
                        .findViewById(R.id.doc_mime_type_textview);
                ParentName.setTextColor(theme.getItemHeaderForeColor());
                TextView EDO_Size = (TextView) convertView.findViewById(R.id.doc_type_textview);
                TextView EDO_Path = (TextView) convertView.findViewById(R.id.edo_path);

                ProgressBar progressbar = (ProgressBar) convertView
                        .findViewById(R.id.progressbar);
                Button open_pdf = (Button) convertView.findViewById(R.id.doc_pdf_btn);
                // Buttons inside list rows would otherwise take focus and stop the row from
                // receiving child clicks.
                open_pdf.setFocusable(false);
                ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);

                TextView access_code = convertView.findViewById(R.id.access_code);
                TextView isAuth = convertView.findViewById(R.id.isAuth);
                ImageView auth_lock = convertView.findViewById(R.id.auth_lock);
                TextView txtDocModule = convertView.findViewById(R.id.txtDocModule);
                TextView txtDocKey = convertView.findViewById(R.id.txtDocKey);
                TextView isExternal = convertView.findViewById(R.id.isExternal);

                File file = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                     // Same location rule as the other rows. The child's path is used as stored,
                     // without replacing backslashes.
                     file = new File(getContext().getFilesDir() + "/" + expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey())
                            .get(expandedListPosition).getEDO_Path());
                } else {
                    String fileName = Environment.getExternalStorageDirectory() + "/" + expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey())
                            .get(expandedListPosition).getEDO_Path();
                    file = new File(fileName);
                }

                Log.d("TAG", "onDocumentClicked: file-111-->" + file.getAbsolutePath());
                // The button starts invisible but keeps its space, and becomes visible only when
                // the local file exists.
                open_pdf.setVisibility(View.INVISIBLE);
                if (file.exists()) {
                    imageView1.setVisibility(View.GONE);
                    open_pdf.setVisibility(View.VISIBLE);

                } else {
                    imageView1.setVisibility(View.VISIBLE);
                }
                // The child and the row view are captured in locals for the button listener below.
                EventDocumentList.ChildDocumentClass tempDocObj = expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition);
                View tempConverView = convertView;
                File finalFile = file;
                open_pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The open button passes the child's own path and external flag
                            // straight to displayDoc, with no permission check.
                            networkCheck.displayDoc(getActivity(), finalFile, tempDocObj.getEDO_Path(), tempDocObj.isExternal(), tempConverView, mainFragmentActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });


                // The hidden and visible fields follow the same rules as the flat list, so
                // onDocumentClicked finds the child's values when the child row is clicked.
                if (NetworkCheck.nullCheck(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .getParentName())) {
                    ParentName.setVisibility(View.VISIBLE);
                    ParentName.setText((expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                            .getParentName()).trim());
                }
                if (NetworkCheck.nullCheck(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .getAccessCode())) {
                    access_code.setText(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                            .getAccessCode());
                }

                if (NetworkCheck.nullCheck(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .getTypeName())) {
                    txtDocModule.setText(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                            .getTypeName());
                } else {
                    txtDocModule.setText("");
                }

                if (NetworkCheck.nullCheck(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .getEDO_EventDocumentKEY())) {
                    txtDocKey.setText(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                            .getEDO_EventDocumentKEY());
                } else {
                    txtDocKey.setText("");
                }
                isAuth.setText("" + expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .isAuthenticationRequired());

                if (expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .isAuthenticationRequired()) {
                    auth_lock.setVisibility(View.VISIBLE);
                } else {
                    auth_lock.setVisibility(View.GONE);
                }


                if (NetworkCheck.nullCheck(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .getEDO_Name())) {
                    EDO_Name.setVisibility(View.VISIBLE);
                    EDO_Name.setText((expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                            .getEDO_Name()).trim());
                }
                if (NetworkCheck.nullCheck(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .getEDO_Size())) {
                    EDO_Size.setVisibility(View.VISIBLE);
                    EDO_Size.setText((expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                            .getEDO_Size()).trim());
                }
                if (NetworkCheck.nullCheck(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition)
                        .getEDO_Path())) {
                    EDO_Path.setText(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition).getEDO_Path());
                }
                if (NetworkCheck.nullCheck(String.valueOf(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition).isExternal()))) {
                    isExternal.setText(String.valueOf(expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()).get(expandedListPosition).isExternal()));
                }
                return convertView;
            }

            @Override
            public int getChildrenCount(int listPosition) {

                if (expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey()) != null) {
                    return expandableListDetail.get(this.expandableListTitle.get(listPosition).getDocumentKey())
                            .size();
                }
                return 0;

            }

            @Override
            public Object getGroup(int listPosition) {
                return this.expandableListTitle.get(listPosition);
            }

            @Override
            public int getGroupCount() {
                return this.expandableListTitle.size();
            }

            @Override
            public long getGroupId(int listPosition) {
                return listPosition;
            }

            @Override
            public View getGroupView(final int listPosition, final boolean isExpanded,
                                     View convertView, ViewGroup parent) {
                String listTitle = ((HeaderModel) getGroup(listPosition)).getTitleStr();

                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.doc_header_layout, parent, false);
                }

                TextView EDO_Name = convertView.findViewById(R.id.doc_name_textview);
                TextView ParentName = convertView.findViewById(R.id.doc_mime_type_textview);
                ParentName.setTextColor(theme.getItemHeaderForeColor());
                TextView EDO_Size = convertView.findViewById(R.id.doc_type_textview);
                TextView EDO_Path = convertView.findViewById(R.id.edo_path);

                ProgressBar progressbar = convertView.findViewById(R.id.progressbar);
                Button open_pdf = convertView.findViewById(R.id.doc_pdf_btn);
                open_pdf.setFocusable(false);
                ImageView imageView1 = convertView.findViewById(R.id.imageView1);
                // Reassigns the parent's field on every bind, so after a redraw it refers to the
                // last group row bound.
                instance.imageView2 = convertView.findViewById(R.id.imageView2);

                TextView access_code = convertView.findViewById(R.id.access_code);
                TextView isAuth = convertView.findViewById(R.id.isAuth);
                ImageView auth_lock = convertView.findViewById(R.id.auth_lock);
                TextView txtDocModule = convertView.findViewById(R.id.txtDocModule);
                TextView txtDocKey = convertView.findViewById(R.id.txtDocKey);
                TextView isExternal = convertView.findViewById(R.id.isExternal);
                ImageView imageDocFolder = convertView.findViewById(R.id.imageDocFolder);
                LinearLayout llLayout = convertView.findViewById(R.id.llDocHeader);

                // Uses the group position as an index into docList, which only matches
                // expandableListTitle when the two lists line up.
                EventDocumentList tempDocObj = docList.get(listPosition);

                if (tempDocObj.getChildDocuments() != null) {

                    if (tempDocObj.getChildDocuments().size() > 0) {
                        imageView1.setVisibility(View.GONE);
                        instance.imageView2.setVisibility(View.VISIBLE);
                        imageDocFolder.setVisibility(View.VISIBLE);
                        Drawable img = getResources().getDrawable(R.drawable.arrow_down);
                        // Example: an expanded folder shows expandable_arrow_close and
                        // document_folder_icon_opened, and a collapsed one shows expandable_arrow
                        // and document_folder_icon.
                        int resIdArrow = isExpanded ? R.drawable.expandable_arrow_close : R.drawable.expandable_arrow;
                        int resIdFolder = isExpanded ? R.drawable.document_folder_icon_opened : R.drawable.document_folder_icon;
                        instance.imageView2.setImageResource(resIdArrow);
                        imageDocFolder.setImageResource(resIdFolder);
                        llLayout.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        imageView1.setVisibility(View.GONE);
                        instance.imageView2.setVisibility(View.GONE);
                        imageDocFolder.setVisibility(View.VISIBLE);
                        imageDocFolder.setImageResource(R.drawable.document_folder_icon);
                        llLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    instance.imageView2.setVisibility(View.GONE);
                    imageView1.setVisibility(View.VISIBLE);
                    imageDocFolder.setVisibility(View.GONE);
                    Drawable res = getResources().getDrawable(R.drawable.all_list_selector);
                    // Only document headers get the selector background. Folder headers are set to
                    // transparent.
                    llLayout.setBackground(res);

                }

                File file = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                     file = new File(getContext().getFilesDir() + "/" + docList.get(listPosition).getEDO_Path());
                } else {
                    String fileName = Environment.getExternalStorageDirectory() + "/" + docList.get(listPosition).getEDO_Path();
                    file= new File(fileName);
                }

                Log.d("TAG", "onDocumentClicked: file-222-->" + file.getAbsolutePath());
                // The open button appears only for a header whose local file exists and whose
                // child list is null. A folder never shows it.
                open_pdf.setVisibility(View.INVISIBLE);
                if (file.exists()) {
                    imageView1.setVisibility(View.GONE);
                    if (docList.get(listPosition).getChildDocuments() != null) {
                        open_pdf.setVisibility(View.INVISIBLE);
                    } else {
                        open_pdf.setVisibility(View.VISIBLE);
                    }

                }

                File finalFile1 = file;


                View tempConverView=convertView;
                open_pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Same direct open as for child rows, using the header entry's path
                            // and external flag.
                            networkCheck.displayDoc(getActivity(), finalFile1, tempDocObj.getEDO_Path(), tempDocObj.isExternal(), tempConverView, mainFragmentActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });


                if (NetworkCheck.nullCheck(tempDocObj.getParentName())) {
                    ParentName.setVisibility(View.VISIBLE);
                    ParentName.setText((tempDocObj.getParentName()).trim());
                }
                if (NetworkCheck.nullCheck(tempDocObj.getAccessCode())) {
                    access_code.setText((tempDocObj.getAccessCode()));
                }
                if (NetworkCheck.nullCheck(tempDocObj.getTypeName())) {
                    txtDocModule.setText((tempDocObj.getTypeName()));
                } else {
                    txtDocModule.setText("");
                }
                if (NetworkCheck.nullCheck(tempDocObj.getEDO_EventDocumentKEY())) {
                    txtDocKey.setText((tempDocObj.getEDO_EventDocumentKEY()));
                } else {
                    txtDocKey.setText("");
                }
                isAuth.setText("" + tempDocObj.isIsAuthenticationRequired());

                if (tempDocObj.isIsAuthenticationRequired()) {
                    auth_lock.setVisibility(View.VISIBLE);
                } else {
                    auth_lock.setVisibility(View.GONE);
                }


                // Reset first, because a recycled header may have been made bold for a folder.
                EDO_Name.setTypeface(null, Typeface.NORMAL);
                if (NetworkCheck.nullCheck(tempDocObj.getEDO_Name())) {
                    EDO_Name.setVisibility(View.VISIBLE);
                    EDO_Name.setText((tempDocObj.getEDO_Name()).trim());
                    // Folder names use the theme's page text colour in bold, and other names use
                    // line_3. A non-null file type is required here.
                    if (tempDocObj.getFileType().equalsIgnoreCase("Folder")) {
                        EDO_Name.setTextColor(theme.getPageForeColor());
                        EDO_Name.setTypeface(null, Typeface.BOLD);

                    } else {
                        EDO_Name.setTextColor(getResources().getColor(R.color.line_3));

                    }
                }
                if (NetworkCheck.nullCheck(tempDocObj.getEDO_Size())) {
                    EDO_Size.setVisibility(View.VISIBLE);
                    EDO_Size.setText((tempDocObj.getEDO_Size()).trim());
                } else {
                    // Unlike the other rows, an empty size hides the view instead of leaving old
                    // text visible.
                    EDO_Size.setVisibility(View.GONE);
                }
                if (NetworkCheck.nullCheck(tempDocObj.getEDO_Path())) {
                    EDO_Path.setText(tempDocObj.getEDO_Path());
                }
                if (NetworkCheck.nullCheck(String.valueOf(tempDocObj.isExternal()))) {
                    isExternal.setText(String.valueOf(tempDocObj.isExternal()));
                }


                return convertView;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public boolean isChildSelectable(int listPosition, int expandedListPosition) {
                // Children must be selectable, or the child click listener would not fire.
                return true;
            }
        }

        /**
         * Group header data. documentKey looks up the group's children in expandableListDetail,
         * and titleStr is the text shown.
         */
        public class HeaderModel {
            String documentKey = null;
            String titleStr = null;

            public HeaderModel(String documentKey, String titleStr) {
                this.documentKey = documentKey;
                this.titleStr = titleStr;
            }

            public String getDocumentKey() {
                return documentKey;
            }

            public void setDocumentKey(String documentKey) {
                this.documentKey = documentKey;
            }

            public String getTitleStr() {
                return titleStr;
            }

            public void setTitleStr(String titleStr) {
                this.titleStr = titleStr;
            }
        }

        /**
         * Each text change rebuilds the flat list from the page's group, then decides which of the
         * two lists to show.
         */
        private void addSearchTOEditTextActivity
                (EditText activitySearch, ListView
                        list_of_Fav_Activity, ExpandableListView expandableListView, ImageButton clearButtion) {
            activitySearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // afterTextChanged runs after onTextChanged. With an empty box it hides the
                    // clear button that onTextChanged has just made visible.
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                    // Overrides the line above, so after every change the button is visible, until
                    // afterTextChanged hides it again for an empty box.
                    clearButtion.setVisibility(View.VISIBLE);

                    ArrayList<EventDocumentList> mylist = new ArrayList<EventDocumentList>();
                    mylist.clear();
                    // Counts matching top-level entries that are not "File" entries, which here
                    // are folders. A non-zero count makes the folder view a candidate again.
                    int kount = 0;
                    for (int i = 0; i < instance.DocumentMainList.get(pos).getDocumentObjectList().size(); i++) {
                        // && binds tighter than ||, so an entry matches when its parent name or
                        // its own name contains the query, ignoring case. startsWith adds nothing
                        // that contains does not already cover. Example: the query "ag" matches
                        // "Agenda".
                        if(NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getParentName()) &&
                                (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getParentName().toLowerCase().startsWith((s.toString().toLowerCase()))
                                || instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getParentName().toLowerCase().contains((s.toString().toLowerCase())))
                                ||NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getEDO_Name())&&
                                (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getEDO_Name().toLowerCase().startsWith((s.toString().toLowerCase()))
                                || instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getEDO_Name().toLowerCase().contains((s.toString().toLowerCase()))))
                            {

                                // Only "File" entries are listed. A matching folder is counted but
                                // not shown as a row.
                                if(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getFileType().equalsIgnoreCase("File")){
                                    mylist.add(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i));
                                }
                            else{

                                    kount=kount+1;
                                }

                        }
                        // Children are searched whether or not their folder matched.
                        if (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getChildDocuments() != null) {
                            if (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getChildDocuments().size() > 0) {

                                for (int k = 0; k < instance.DocumentMainList.get(pos)
                                        .getDocumentObjectList().get(i).getChildDocuments().size(); k++) {
                                    if(NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getChildDocuments().get(k).getParentName())&&
                                            (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getChildDocuments().get(k).getParentName().toLowerCase().startsWith((s.toString().toLowerCase())) ||
                                            instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getChildDocuments().get(k).getParentName().toLowerCase().contains((s.toString().toLowerCase()))) ||
                                            NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i).getChildDocuments().get(k).getEDO_Name())&&
                                           (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                            .getChildDocuments().get(k).getEDO_Name().toLowerCase().startsWith(s.toString().toLowerCase())||
                                            instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                            .getChildDocuments().get(k).getEDO_Name().toLowerCase().contains(s.toString().toLowerCase())))
                                    {

                                        // Each matching child is copied field by field into a new
                                        // EventDocumentList, so the flat adapter can show it like
                                        // a top-level entry.
                                        EventDocumentList temp = new EventDocumentList();
                                        temp.setAccessCode(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getAccessCode());
                                        temp.setEDO_ClientEventKEY(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_ClientEventKEY());
                                        temp.setEDO_Code(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_Code());
                                        temp.setEDO_Description(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_Description());
                                        temp.setEDO_DetailInfo(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_DetailInfo());
                                        temp.setEDO_DocumentTypeKEY(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_DocumentTypeKEY());
                                        temp.setEDO_EventDocumentKEY(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_EventDocumentKEY());
                                        temp.setEDO_ID(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_ID());
                                        temp.setEDO_Name(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_Name());
                                        temp.setEDO_Notes(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_Notes());
                                        temp.setEDO_Path(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_Path());
                                        temp.setEDO_RequireLoginFlag(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).isEDO_RequireLoginFlag());
                                        temp.setEDO_Size(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_Size());
                                        temp.setEDO_Summary(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getEDO_Summary());
                                        temp.setIsAuthenticationRequired(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).isAuthenticationRequired());
                                        temp.setExternal(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).isExternal());
                                        temp.setLDT_Description(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getLDT_Description());
                                        temp.setLDT_DocumentTypeName(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getLDT_DocumentTypeName());
                                        temp.setLDT_FileSufix(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getLDT_FileSufix());
                                        temp.setLDT_FileViewer(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getLDT_FileViewer());
                                        temp.setLDT_MIMEType(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getLDT_MIMEType());
                                        temp.setFileType(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getFileType());
                                        temp.setParentKey(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getParentKey());
                                        temp.setParentName(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getParentName());
                                        temp.setSortOrder(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getSortOrder());
                                        temp.setTypeName(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getTypeName());
                                        temp.setTypeSortOrder(instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getTypeSortOrder());
                                        // Only children whose file type is "File" are added.
                                        if (instance.DocumentMainList.get(pos).getDocumentObjectList().get(i)
                                                .getChildDocuments().get(k).getFileType().equalsIgnoreCase("File")) {
                                            mylist.add(temp);
                                        }

                                    }

                                }

                            }
                        }




                    }
                    // The folder view returns only when a non-file entry matched and the match
                    // count equals sizeOfList. Example: 3 files and 2 folders holding 2 and 4
                    // children give sizeOfList 9. An empty query then lists 3 + 6 = 9 files with
                    // kount 2, so the folder view is shown. A query that matches one file gives
                    // kount 0 and the flat list.
                    if (kount > 0) {
                        if(mylist.size()==sizeOfList){
                            expandableListView.setVisibility(View.VISIBLE);
                            list_of_Fav_Activity.setVisibility(View.GONE);
                        }

                        else {
                            expandableListView.setVisibility(View.GONE);
                            list_of_Fav_Activity.setVisibility(View.VISIBLE);
                        }

                    } else {
                        expandableListView.setVisibility(View.GONE);
                        list_of_Fav_Activity.setVisibility(View.VISIBLE);
                    }


                    // Replaced on every change, even while the flat list is hidden, so it always
                    // holds the latest matches.
                    list_of_Fav_Activity.setAdapter(new DocumentCustomAdapter(getActivity(), mylist));


                }
            });
        }
    }


    /**
     * Creates one page per DocumentMainList entry, using the parent fragment's child fragment
     * manager.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new page bound to its group index and to this outer fragment.
            return (new DocumentCenterFragment(position, DocumentCenterTabActivity.this));
        }

        @Override
        public int getCount() {
            // Read live from DocumentMainList, which must not change between the pager's count and
            // title calls.
            return DocumentMainList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the group's type name, set in loadUiWithData.
            return DocumentMainList.get(position).getType();
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
