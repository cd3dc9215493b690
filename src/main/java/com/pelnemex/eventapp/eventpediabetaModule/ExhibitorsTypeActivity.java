/*
 * Shows an event's exhibitors grouped by type, category or industry partner level, as up to three
 * tabs over one list. onCreateView reads the event's Exhibitors.json for custom tab labels and
 * fetches the three grouping lists. loadLists then trims those lists, adds a favourites row and a
 * leading "All" row, and checkTabAvailability decides which tabs appear. The chosen grouping is
 * copied into ExhibitersNamevalues, the one list the adapter shows, and tapping a row opens
 * ExhibitorsListDetails with that row's key, the grouping and the count. onResume rebuilds the
 * favourites row from the current favourite count and pops the fragment when at most one row
 * remains.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.MenuTypes;
import com.pelnemex.eventapp.schdule.ModuleVisitManagementClass;
import com.pelnemex.eventapp.utils.ExhibitorTypeCategoryIndustrialParameterCount;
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

/**
 * ExhibitorsTypeActivity used to show list of exhibitors types
 */
public class ExhibitorsTypeActivity extends BaseFragment {


    /**
     * Root view inflated in onCreateView; every later findViewById here searches it, so it must be
     * set before loadLists, loadListBySortOrder or onResume run.
     */
    View exhibitorsTypeActivityView;
    /**
     * Tab headers for the three groupings; the visibility that checkTabAvailability gives them
     * later decides the default sortBy.
     */
    TextView txtType, txtCategory, txtIPL;
    /**
     * Cleared by checkTabAvailability when at most one grouping has rows; while false, the All row
     * is labelled with MenuName instead of the grouping label.
     */
    boolean isTabHeaderAvailable = true;
    /**
     * Active grouping: TYPE, CATEGORY or INDUSTRIAL_PARAMETER_LEVEL, or null until set from the
     * SORT_BY argument, checkTabAvailability or the first visible tab; it is forwarded as SORT_BY
     * to the detail screen.
     */
    private String sortBy = null;
    private String mCurrentTabStr = "";
    /**
     * Current event key, used for the JSON file path, the theme, the favourite counts and the
     * grouping lists.
     */
    private String ekey = null;
    /**
     * Header label, also used as the favourites row label and, without a tab bar, in the All row;
     * the item click listener overwrites it with the tapped row's text.
     */
    private String MenuName = null;
    /**
     * ExhibitersNamevalues is the list the adapter shows; the other three hold the prepared rows
     * of each grouping and are copied into it by loadListBySortOrder, so onResume edits only the
     * displayed copy.
     */
    ArrayList<MenuTypes> ExhibitersNamevalues = null, ExhibitersNamevaluesForType = null, ExhibitersNamevaluesForCategory = null, ExhibitersNamevaluesForIPL = null;
    /**
     * Lets onCreateView pick a default grouping only on the first view creation; a recreated view
     * keeps the sortBy already stored.
     */
    boolean isFirstTime = true;
    /**
     * Grouping label the All row is built from; the adapter and the click listener compare row
     * text with "All " + MenuNameAll, so it must match the label used in loadLists or the All row
     * is handled as an ordinary group.
     */
    private String MenuNameAll = null;
    private SetUpExhibitorListAdapter adapter = null;


    /**
     * Event theme supplying the page background and the row text colours.
     */
    Theme thm = null;
    /**
     * Source of the three grouping lists and of the total exhibitor count shown on the All rows.
     */
    ExhibitorTypeCategoryIndustrialParameterCount typeListData = null;
    /**
     * Menu type passed to the count helper; the filtered favourite count uses the same string as
     * its last argument.
     */
    String MenuTypeName = "ExhibitorTypeList";
    MenuNameValueSingleton menuobject = null;
    /**
     * Optional filter key from the arguments; when NetworkCheck.nullCheck accepts it, favourite
     * counts are narrowed by it, and it is forwarded to the detail screen.
     */
    String DataFilterKey = null;

    /**
     * Parsed Exhibitors.json whose settings supply the custom tab labels; it stays null if the
     * file is missing or cannot be parsed.
     */
    ExhibitorsModel exhibitorsModel = null;
    /**
     * Created in onCreateView before initExbitor, which needs it to parse the file.
     */
    Gson gson = null;
    GsonBuilder build = null;
    /**
     * Opens the exhibitor list for the tapped row. The flag argument marks the row kind: "1" for
     * the All row, "2" for the favourites row, "0" for an ordinary group. TypeKey is read from the
     * same position in ExhibitersNamevalues, which matches the adapter rows because the adapter
     * shows that very list.
     */
    AdapterView.OnItemClickListener ExhibiterItemListClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            view.setPressed(true);
            view.getResources().getDrawable(R.drawable.list_selected);
            TextView nametxt = (TextView) view.findViewById(R.id.name);
            // The row's visible text is what identifies the All row, so it has to equal the label
            // the adapter wrote.
            MenuName = nametxt.getText().toString();
            TextView Count = (TextView) view.findViewById(R.id.ActivityTypeCount);
            Bundle data = new Bundle();
            data.putString("Name", MenuName);
            String flag;
            // Example: with no custom Type label and tabs shown, the row reads "All Type" and
            // MenuNameAll is "Type", so this test matches and the flag is 1.
            if (MenuName.equals("All " + MenuNameAll)) {
                flag = "1";
                data.putString("flag", flag);
            } else {
                if (ExhibitersNamevalues.get(position).isFavflag()) {
                    flag = "2";
                    data.putString("flag", flag);
                } else {
                    flag = "0";
                    data.putString("flag", flag);
                }
            }
            data.putString("TypeKey", ExhibitersNamevalues.get(position).getTypeKey());
            data.putString("DataFilterKey", DataFilterKey);
            data.putString("SORT_BY", sortBy);
            // The adapter always writes a whole number into this view, so parseInt reads the count
            // shown on the row.
            data.putInt("ListCount", Integer.parseInt(Count.getText().toString()));

            Fragment newFragment = new ExhibitorsListDetails();
            newFragment.setArguments(data);
            mainFragmentActivity.pushFragments(newFragment, true, true, false);
        }

    };

    /**
     * Loads filesDir/<event key>/Exhibitors.json into exhibitorsModel with the Gson built in
     * onCreateView. Parse and read errors are only printed, leaving exhibitorsModel unchanged, and
     * the finally block closes the reader whenever one was opened.
     */
    public void initExbitor() {
        File f = new File(getActivity().getApplicationContext().getFilesDir().toString() + "/" + ekey + "/" + "" + "Exhibitors.json");
        FileReader reader = null;
        try {
            // A missing file is not an error here; the model simply stays unloaded.
            if (f.exists()) {
                reader = new FileReader(f);
                exhibitorsModel = gson.fromJson(reader, ExhibitorsModel.class);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Method checkTabAvailability : Used to check exhibitor any type available or not
     */
    private void checkTabAvailability() {
        // Each grouping with rows shows its tab, titled from the settings label when present or a
        // fixed default; the names collected here are only counted, to decide whether the tab bar
        // is needed.
        ArrayList<String> tabs = new ArrayList<>();

        if (ExhibitersNamevaluesForType.size() > 0) {
            tabs.add("Type");
            txtType.setVisibility(View.VISIBLE);
            if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorTypeLabel())){
                txtType.setText(exhibitorsModel.getSettings().getExhibitorTypeLabel());
            }
            else {
                txtType.setText("Type");
            }
        } else {
            txtType.setVisibility(View.GONE);
        }

        if (ExhibitersNamevaluesForCategory.size() > 0) {
            tabs.add("Category");
            txtCategory.setVisibility(View.VISIBLE);
            if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel())){
                txtCategory.setText(exhibitorsModel.getSettings().getExhibitorCategoryLabel());
            }
            else {
                txtCategory.setText("Category");
            }
        } else {
            txtCategory.setVisibility(View.GONE);
        }

        if (ExhibitersNamevaluesForIPL.size() > 0) {
            tabs.add("IPL");
            txtIPL.setVisibility(View.VISIBLE);
            if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel())){
                txtIPL.setText(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel());
            }
            else {
                txtIPL.setText("Industry Partner Level");
            }
        } else {
            txtIPL.setVisibility(View.GONE);
        }

        LinearLayout llTabContainer = (LinearLayout) exhibitorsTypeActivityView.findViewById(R.id.llTabContainer);
        // With two or three groupings the bar is shown and the user switches between them; with
        // one, that grouping becomes sortBy. Example: only Category has rows, so sortBy becomes
        // CATEGORY and isTabHeaderAvailable false, which then makes loadLists label its All row
        // with MenuName.
        if (tabs.size() > 1) {
            llTabContainer.setVisibility(View.VISIBLE);
        } else {
            if (txtType.getVisibility() == View.VISIBLE) {
                sortBy = "TYPE";
            } else if (txtCategory.getVisibility() == View.VISIBLE) {
                sortBy = "CATEGORY";
            } else if (txtIPL.getVisibility() == View.VISIBLE) {
                sortBy = "INDUSTRIAL_PARAMETER_LEVEL";
            }

            // The bar is hidden also when no grouping has rows; sortBy then keeps the value it
            // already had.
            llTabContainer.setVisibility(View.GONE);
            isTabHeaderAvailable = false;
        }
    }

    /**
     * Used to show exhibitor type activity view and also activity tabs on click listener
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        exhibitorsTypeActivityView = inflater.inflate(R.layout.exhibitor_type_activity, null);

        // Gson must exist before initExbitor reads the JSON file.
        build = new GsonBuilder();
        gson = build.create();
        // The event key is read first because initExbitor, Theme and the list helpers all take it.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        initExbitor();

        this.thm = Theme.getInstance(getActivity(), ekey);

        // DataFilterKey comes from the arguments; SORT_BY is optional and, when given, fixes the
        // starting grouping.
        DataFilterKey = getArguments().getString("DataFilterKey");
        if(getArguments() != null && getArguments().containsKey("SORT_BY")){
            sortBy = getArguments().getString("SORT_BY");
        }
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
        MenuName = ApplicationClass.getInstance().getMenuName();
        mainFragmentActivity.setHeaderLabel(MenuName);

        LinearLayout ll = (LinearLayout) exhibitorsTypeActivityView.findViewById(R.id.inner_content);
        ll.setBackgroundColor(thm.getPageBackColor());

        // The static _instance field is set to null right before getInstance, so each view
        // creation asks for the instance with this screen's event key, menu type and filter key.
        ExhibitorTypeCategoryIndustrialParameterCount._instance = null;
        typeListData = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(getActivity(), ekey, MenuTypeName, DataFilterKey);

        // The tab views must be found before loadLists, because checkTabAvailability sets their
        // visibility and text.
        txtType = (TextView) exhibitorsTypeActivityView.findViewById(R.id.tabType);
        txtCategory = (TextView) exhibitorsTypeActivityView.findViewById(R.id.tabCategory);
        txtIPL = (TextView) exhibitorsTypeActivityView.findViewById(R.id.tabIPL);

        // loadLists builds the row lists and sets tab visibility; the default grouping below reads
        // that visibility, so this call has to come first.
        loadLists();
        // With no SORT_BY argument, the first visible tab in the order Type, Category, Industry
        // Partner Level becomes the grouping, with its settings label or default as MenuNameAll.
        if(isFirstTime && sortBy == null){
            if(txtType.getVisibility() == View.VISIBLE){
                sortBy = "TYPE";
                if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorTypeLabel())) {
                    MenuNameAll = exhibitorsModel.getSettings().getExhibitorTypeLabel();
                }
                else {
                    MenuNameAll = "Type";
                }
            }
            else if(txtCategory.getVisibility() == View.VISIBLE){
                sortBy = "CATEGORY";
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel())) {
                    MenuNameAll = exhibitorsModel.getSettings().getExhibitorCategoryLabel();
                } else {
                    MenuNameAll = "Category";
                }
            }
            else if(txtIPL.getVisibility() == View.VISIBLE){
                sortBy = "INDUSTRIAL_PARAMETER_LEVEL";
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel())) {
                    MenuNameAll = exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel();
                } else {
                    MenuNameAll = "Industry Partner Level";
                }
            }
            isFirstTime = false;
        }

        // New backing list for the adapter; loadListBySortOrder fills it with a copy of the chosen
        // grouping.
        ExhibitersNamevalues = new ArrayList<MenuTypes>();


        // sortBy comes from the arguments or from a visible tab. With neither, the empty list is
        // shown.
        if(sortBy == null){
            loadListBySortOrder(ExhibitersNamevaluesForType);
        }
        else if(sortBy.equalsIgnoreCase("TYPE")){
            if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorTypeLabel())) {
                MenuNameAll = exhibitorsModel.getSettings().getExhibitorTypeLabel();
            }
            else {
                MenuNameAll = "Type";
            }

            if(!isTabHeaderAvailable){
                MenuNameAll = MenuName;
            }

            setupTabOnClick(txtType);
            loadListBySortOrder(ExhibitersNamevaluesForType);
        }
        else if(sortBy.equalsIgnoreCase("CATEGORY")){
            if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel())) {
                MenuNameAll = exhibitorsModel.getSettings().getExhibitorCategoryLabel();
            } else {
                MenuNameAll = "Category";
            }

            if(!isTabHeaderAvailable){
                MenuNameAll = MenuName;
            }

            setupTabOnClick(txtCategory);
            loadListBySortOrder(ExhibitersNamevaluesForCategory);

        }
        else if(sortBy.equalsIgnoreCase("INDUSTRIAL_PARAMETER_LEVEL")){
            if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel())) {
                MenuNameAll = exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel();
            } else {
                MenuNameAll = "Industry Partner Level";
            }

            if(!isTabHeaderAvailable){
                MenuNameAll = MenuName;
            }

            setupTabOnClick(txtIPL);
            loadListBySortOrder(ExhibitersNamevaluesForIPL);
        }

        // Tab taps repeat the branch steps: set sortBy and MenuNameAll, show the prepared list,
        // then highlight the tapped tab; switching tabs reads nothing again and only recopies
        // rows.
        txtType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortBy = "TYPE";
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorTypeLabel())) {
                    MenuNameAll = exhibitorsModel.getSettings().getExhibitorTypeLabel();
                } else {
                    MenuNameAll = "Type";
                }
                loadListBySortOrder(ExhibitersNamevaluesForType);
                setupTabOnClick(((TextView) v));
            }
        });

        txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "CATEGORY";
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel())) {
                    MenuNameAll = exhibitorsModel.getSettings().getExhibitorCategoryLabel();
                } else {
                    MenuNameAll = "Category";
                }
                loadListBySortOrder(ExhibitersNamevaluesForCategory);
                setupTabOnClick((TextView) v);
            }
        });

        txtIPL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "INDUSTRIAL_PARAMETER_LEVEL";
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel())) {
                    MenuNameAll = exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel();
                } else {
                    MenuNameAll = "Industry Partner Level";
                }
                loadListBySortOrder(ExhibitersNamevaluesForIPL);
                setupTabOnClick((TextView) v);
            }
        });
        return exhibitorsTypeActivityView;

    }

    /**
     * Builds the three prepared row lists in a fixed order: fetch from typeListData, drop
     * favourite-flagged rows, add one favourites row when favourites exist, run
     * checkTabAvailability, then prepend an All row. checkTabAvailability must run before the All
     * rows are made, because their labels depend on isTabHeaderAvailable.
     */
    public void loadLists() {
        ExhibitersNamevaluesForType = new ArrayList<MenuTypes>();
        ExhibitersNamevaluesForCategory = new ArrayList<MenuTypes>();
        ExhibitersNamevaluesForIPL = new ArrayList<MenuTypes>();

        ExhibitersNamevaluesForType = typeListData.getList("TYPE");
        ExhibitersNamevaluesForCategory = typeListData.getList("CATEGORY");
        ExhibitersNamevaluesForIPL = typeListData.getList("INDUSTRIAL_PARAMETER_LEVEL");
        int selectedCount;
        ModuleVisitManagementClass mvmc = new ModuleVisitManagementClass(getActivity());

        // The favourite count is narrowed by DataFilterKey when one is set, otherwise it covers
        // the whole event.
        if(NetworkCheck.nullCheck(DataFilterKey)){
            selectedCount = mvmc.getCountInMyFavoriteWithDataFilter("Exbitors_Favorite", ekey, "Event_Key", DataFilterKey, "ExhibitorTypeList");
        }
        else {
             selectedCount = mvmc.getCountInMyFavorite("Exbitors_Favorite", ekey, "Event_Key");
        }

        // Favourite-flagged rows are removed from a copy while the original is iterated, so the
        // list under the loop is not modified; the copy then refills the original in place.
        ArrayList<MenuTypes> dupExhibitersNamevaluesForType = new ArrayList<>(ExhibitersNamevaluesForType);
        int count = 0;
        for (MenuTypes menuTypes : ExhibitersNamevaluesForType) {
            if (menuTypes.isFavflag()) {
                dupExhibitersNamevaluesForType.remove(count);
            }
            count++;
        }
        ExhibitersNamevaluesForType.clear();
        ExhibitersNamevaluesForType.addAll(dupExhibitersNamevaluesForType);

        ArrayList<MenuTypes> dupExhibitersNamevaluesForCategory = new ArrayList<>(ExhibitersNamevaluesForCategory);
        count = 0;
        for (MenuTypes menuTypes : ExhibitersNamevaluesForCategory) {
            if (menuTypes.isFavflag()) {
                dupExhibitersNamevaluesForCategory.remove(count);
            }
            count++;
        }
        ExhibitersNamevaluesForCategory.clear();
        ExhibitersNamevaluesForCategory.addAll(dupExhibitersNamevaluesForCategory);


        ArrayList<MenuTypes> dupExhibitersNamevaluesForIPL = new ArrayList<>(ExhibitersNamevaluesForIPL);
        count = 0;
        for (MenuTypes menuTypes : ExhibitersNamevaluesForIPL) {
            if (menuTypes.isFavflag()) {
                dupExhibitersNamevaluesForIPL.remove(count);
            }
            count++;
        }
        ExhibitersNamevaluesForIPL.clear();
        ExhibitersNamevaluesForIPL.addAll(dupExhibitersNamevaluesForIPL);

        // One favourites row, labelled with MenuName and carrying the favourite count, is appended
        // to each non-empty grouping; empty groupings stay empty. A grouping with a single row is
        // emptied first, so [A] with 3 favourites becomes [favourites(3)].
        if (selectedCount > 0) {
            MenuTypes obj = new MenuTypes();
            obj.setFavDisplayName(MenuName);
            obj.setFavSortOrder(0);
            obj.setFavcount(selectedCount);
            obj.setFavflag(true);

            if(ExhibitersNamevaluesForType.size() > 0) {
                if(ExhibitersNamevaluesForType.size() == 1)
                    ExhibitersNamevaluesForType.clear();
                ExhibitersNamevaluesForType.add(obj);
            }
            if(ExhibitersNamevaluesForCategory.size() > 0) {
                if(ExhibitersNamevaluesForCategory.size() == 1)
                    ExhibitersNamevaluesForCategory.clear();
                ExhibitersNamevaluesForCategory.add(obj);
            }
            if(ExhibitersNamevaluesForIPL.size() > 0) {
                if(ExhibitersNamevaluesForIPL.size() == 1)
                    ExhibitersNamevaluesForIPL.clear();
                ExhibitersNamevaluesForIPL.add(obj);
            }
        }



        // Tab visibility is judged after the favourites row is added, so a grouping reduced to
        // that row still shows its tab.
        checkTabAvailability();

        // A single-row list keeps that row only if it is the favourites row, then gets the All row
        // in front. Traced: [A] with no favourites becomes [All Type]; [favourites] becomes [All
        // Type, favourites].
        if(ExhibitersNamevaluesForType.size() == 1){
            if(!ExhibitersNamevaluesForType.get(0).isFavflag()){
                ExhibitersNamevaluesForType.clear();
            }


            MenuTypes typeObj = new MenuTypes();
            if (isTabHeaderAvailable) {
                if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorTypeLabel())) {
                    typeObj.setFavDisplayName("All " + exhibitorsModel.getSettings().getExhibitorTypeLabel());
                }
                else {
                    typeObj.setFavDisplayName("All Type");
                }
            } else {
                typeObj.setFavDisplayName("All " + MenuName);
            }
            typeObj.setFavSortOrder(0);
            // The All row's count is the helper's total exhibitor count.
            typeObj.setFavcount(typeListData.getAllExhibitorCount());
            typeObj.setFavflag(false);
            ExhibitersNamevaluesForType.add(0, typeObj);
        }
        else if (ExhibitersNamevaluesForType.size() > 0 && ExhibitersNamevaluesForType.get(0).getTypeName() != null && !ExhibitersNamevaluesForType.get(0).getTypeName().contains("All")) {
            MenuTypes typeObj = new MenuTypes();
            if (isTabHeaderAvailable) {
                if(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorTypeLabel())) {
                    typeObj.setFavDisplayName("All " + exhibitorsModel.getSettings().getExhibitorTypeLabel());
                }
                else {
                    typeObj.setFavDisplayName("All Type");
                }
            } else {
                typeObj.setFavDisplayName("All " + MenuName);
            }
            typeObj.setFavSortOrder(0);
            typeObj.setFavcount(typeListData.getAllExhibitorCount());
            typeObj.setFavflag(false);
            ExhibitersNamevaluesForType.add(0, typeObj);
        }


        // Same steps as for Type, using the category label or its default.
        if(ExhibitersNamevaluesForCategory.size() == 1){
            if(!ExhibitersNamevaluesForCategory.get(0).isFavflag()){
                ExhibitersNamevaluesForCategory.clear();
            }


            MenuTypes typeObj = new MenuTypes();
            if (isTabHeaderAvailable) {
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel())) {
                    typeObj.setFavDisplayName("All " + exhibitorsModel.getSettings().getExhibitorCategoryLabel());
                } else {
                    typeObj.setFavDisplayName("All Category");
                }
            } else {
                typeObj.setFavDisplayName("All " + MenuName);
            }
            typeObj.setFavSortOrder(0);
            typeObj.setFavcount(typeListData.getAllExhibitorCount());
            typeObj.setFavflag(false);
            ExhibitersNamevaluesForCategory.add(0, typeObj);
        }
        else if (ExhibitersNamevaluesForCategory.size() > 0 && ExhibitersNamevaluesForCategory.get(0).getTypeName() != null && !ExhibitersNamevaluesForCategory.get(0).getTypeName().contains("All")) {
            MenuTypes typeObj = new MenuTypes();
            if (isTabHeaderAvailable) {
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel())) {
                    typeObj.setFavDisplayName("All " + exhibitorsModel.getSettings().getExhibitorCategoryLabel());
                } else {
                    typeObj.setFavDisplayName("All Category");
                }
            } else {
                typeObj.setFavDisplayName("All " + MenuName);
            }

            typeObj.setFavSortOrder(0);
            typeObj.setFavcount(typeListData.getAllExhibitorCount());
            typeObj.setFavflag(false);
            ExhibitersNamevaluesForCategory.add(0, typeObj);
        }


        // Same steps as for Type, using the industry partner level label or its default.
        if(ExhibitersNamevaluesForIPL.size() == 1){
            if(!ExhibitersNamevaluesForIPL.get(0).isFavflag()){
                ExhibitersNamevaluesForIPL.clear();
            }


            MenuTypes typeObj = new MenuTypes();
            if (isTabHeaderAvailable) {
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel())) {
                    typeObj.setFavDisplayName("All " + exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel());
                } else {
                    typeObj.setFavDisplayName("All Industry Partner Level");
                }
            } else {
                typeObj.setFavDisplayName("All " + MenuName);
            }
            typeObj.setFavSortOrder(0);
            typeObj.setFavcount(typeListData.getAllExhibitorCount());
            typeObj.setFavflag(false);
            ExhibitersNamevaluesForIPL.add(0, typeObj);
        }
        else if (ExhibitersNamevaluesForIPL.size() > 0 && ExhibitersNamevaluesForIPL.get(0).getTypeName() != null && !ExhibitersNamevaluesForIPL.get(0).getTypeName().contains("All")) {
            MenuTypes typeObj = new MenuTypes();
            if (isTabHeaderAvailable) {
                if (NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel())) {
                    typeObj.setFavDisplayName("All " + exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel());
                } else {
                    typeObj.setFavDisplayName("All Industry Partner Level");
                }
            } else {
                typeObj.setFavDisplayName("All " + MenuName);
            }
            typeObj.setFavSortOrder(0);
            typeObj.setFavcount(typeListData.getAllExhibitorCount());
            typeObj.setFavflag(false);
            ExhibitersNamevaluesForIPL.add(0, typeObj);
        }

    }

    /**
     * Filter list based on selection
     *
     * @param typeNamesList
     */

    public void loadListBySortOrder(ArrayList<MenuTypes> typeNamesList) {


        ListView listView = (ListView) exhibitorsTypeActivityView.findViewById(R.id.listView1);

        // Rows are copied into the shared list rather than showing the prepared list itself, so
        // onResume's edits to the favourites row leave the prepared lists untouched.
        ExhibitersNamevalues.clear();
        ExhibitersNamevalues.addAll(typeNamesList);


        final LinearLayout exhibitorsearchlayout = (LinearLayout) exhibitorsTypeActivityView.findViewById(R.id.SearchEditTextLinearlayout);
        // Any scroll state change hides the search bar.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                exhibitorsearchlayout.setVisibility(View.GONE);
            }
        });
        // A new adapter is made on every call, bound to the same ExhibitersNamevalues object that
        // onResume later edits and notifies.
        adapter = new SetUpExhibitorListAdapter(getActivity(), ExhibitersNamevalues);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(ExhibiterItemListClickListener);
    }

    /**
     * Used to setup one tab on click
     * @param tv
     */
    public void setupTabOnClick(TextView tv) {
        // All tabs are reset to the inactive look first, so only the given tab ends up
        // highlighted.
        setUpInActivetab();
        tv.setTextColor(Color.parseColor("#ffffff"));
        // setBackground exists from API level 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            tv.setBackground(getActiveTabRectangle());
        } else {
            tv.setBackgroundDrawable(getActiveTabRectangle());
        }

    }

    /**
     * Used to setup in active tab
     */
    public void setUpInActivetab() {
        // Each tab gets its own new drawable from getInActiveTabRectangle rather than one shared
        // instance.
        txtType.setTextColor(Color.parseColor("#919191"));
        txtCategory.setTextColor(Color.parseColor("#919191"));
        txtIPL.setTextColor(Color.parseColor("#919191"));
        if (android.os.Build.VERSION.SDK_INT > 15) {
            txtType.setBackground(getInActiveTabRectangle());
            txtCategory.setBackground(getInActiveTabRectangle());
            txtIPL.setBackground(getInActiveTabRectangle());
        } else {
            txtType.setBackgroundDrawable(getInActiveTabRectangle());
            txtCategory.setBackgroundDrawable(getInActiveTabRectangle());
            txtIPL.setBackgroundDrawable(getInActiveTabRectangle());
        }
    }

    /**
     * White rectangle with a 2 px grey border for unselected tabs; both gradient colours are
     * equal, so it draws as a flat fill. Any exception makes it return null, which leaves the tab
     * with no background.
     */
    public GradientDrawable getInActiveTabRectangle() {
        GradientDrawable drawable = null;
        try {
            drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
            drawable.setStroke(2, Color.parseColor("#bbbbbb"));
            drawable.setShape(GradientDrawable.RECTANGLE);
        } catch (Exception e) {
            return null;
        }
        return drawable;
    }

    /**
     * Flat grey rectangle without a border for the selected tab; it also returns null on any
     * exception.
     */
    public GradientDrawable getActiveTabRectangle() {
        GradientDrawable drawable = null;
        try {
            drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#bbbbbb"), Color.parseColor("#bbbbbb")});

            drawable.setShape(GradientDrawable.RECTANGLE);
        } catch (Exception e) {
            return null;
        }
        return drawable;
    }

    /**
     * Refreshes the favorite entry of the list when the fragment resumes
     */
    @Override
    public void onResume() {
        super.onResume();
        // The favourite count is read again on each resume, filtered the same way as in loadLists,
        // so the favourites row shows the current count or disappears when it drops to zero.
        int selectedCount;
        ModuleVisitManagementClass mvmc = new ModuleVisitManagementClass(getActivity());
        if(NetworkCheck.nullCheck(DataFilterKey)){
            selectedCount = mvmc.getCountInMyFavoriteWithDataFilter("Exbitors_Favorite", ekey, "Event_Key", DataFilterKey, "ExhibitorTypeList");

        }
        else {
            selectedCount = mvmc.getCountInMyFavorite("Exbitors_Favorite", ekey, "Event_Key");

        }
        if (selectedCount > 0) {

            removeItem();

            MenuTypes obj = new MenuTypes();
            obj.setFavDisplayName(MenuName);
            obj.setFavSortOrder(0);
            obj.setFavcount(selectedCount);
            obj.setFavflag(true);
            // The favourites row goes back at the end, the same place loadLists puts it.
            ExhibitersNamevalues.add(obj);
            adapter.notifyDataSetChanged();
        } else {
            removeItem();

            adapter.notifyDataSetChanged();
        }
        ((EditText) exhibitorsTypeActivityView.findViewById(R.id.ExhibitorSearch)).setText("");
        ((LinearLayout) exhibitorsTypeActivityView.findViewById(R.id.SearchEditTextLinearlayout)).setVisibility(View.GONE);
        // With one row or none left, for example only the All row once the last favourite is gone,
        // the fragment pops itself.
        if (ExhibitersNamevalues.size() <= 1)
            mainFragmentActivity.popFragments();
    }

    /**
     * Deletes every favourite-flagged row from ExhibitersNamevalues. Removal goes through a copy
     * so the iterated list stays unchanged, then the copy refills the same list object, so the
     * adapter holding it sees the result after notifyDataSetChanged.
     */
    public void removeItem() {
        ArrayList<MenuTypes> ExhibitersNamevaluesTemp = new ArrayList<>(ExhibitersNamevalues);
        for (MenuTypes menuTypes : ExhibitersNamevalues) {
            if (menuTypes.isFavflag()) {
                ExhibitersNamevaluesTemp.remove(menuTypes);
            }
        }
        ExhibitersNamevalues.clear();
        ExhibitersNamevalues.addAll(ExhibitersNamevaluesTemp);
    }

    /**
     * Empties the search field and hides the soft keyboard for the focused view's window; the View
     * argument is not read.
     */
    public void clearSearchBox(View v) {
        ((EditText) exhibitorsTypeActivityView.findViewById(R.id.ExhibitorSearch)).setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Renders each MenuTypes row as a name, a count and a favourite icon, reading directly from
     * the list it was given, which here is ExhibitersNamevalues.
     */
    public class SetUpExhibitorListAdapter extends ArrayAdapter<MenuTypes> {
        /**
         * Same object as the adapter's backing list, read by position in getView.
         */
        private final ArrayList<MenuTypes> exhibitersNamevalues;
        private Context context = null;

        public SetUpExhibitorListAdapter(Context context, ArrayList<MenuTypes> exhibiter) {
            super(context, R.layout.text_arrow_commonlist_layout, exhibiter);
            this.exhibitersNamevalues = exhibiter;
            this.context = context;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // Rows are reused through a ViewHolder kept as the view's tag; theme colours and the
            // icon image are set only when a row is first inflated, since they are the same for
            // every row.
            ViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.text_arrow_commonlist_layout, null);
                holder = new ViewHolder();
                holder.Name = (TextView) convertView.findViewById(R.id.name);
                holder.Name.setTextColor(thm.getItemHeaderForeColor());
                holder.req = (ImageView) convertView.findViewById(R.id.req);
                holder.req.setImageResource(R.drawable.blue_favorited);
                holder.ExhibiterCount = (TextView) convertView.findViewById(R.id.ActivityTypeCount);
                holder.ExhibiterCount.setTextColor(thm.getItemHeaderForeColor());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Icon visibility is set for every row, recycled ones included, so a reused favourite
            // row does not keep its icon.
            holder.req.setVisibility(exhibitersNamevalues.get(pos).isFavflag() ? View.VISIBLE : View.GONE);
            // Favorite and "All" entries show their display name and count, others their type name and count
            if (exhibitersNamevalues.get(pos).isFavflag() || (NetworkCheck.nullCheck(exhibitersNamevalues.get(pos).getFavDisplayName()) && exhibitersNamevalues.get(pos).getFavDisplayName().equals("All " + MenuNameAll))) {
                // For the All row the count shown is the total from getAllExhibitorCount; for the
                // favourites row it is the favourite count.
                holder.Name.setText(exhibitersNamevalues.get(pos).getFavDisplayName());
                holder.ExhibiterCount.setVisibility(View.VISIBLE);
                holder.ExhibiterCount.setText("" + exhibitersNamevalues.get(pos).getFavcount());
            } else {
                holder.Name.setText(exhibitersNamevalues.get(pos).getTypeName());
                holder.ExhibiterCount.setVisibility(View.VISIBLE);
                holder.ExhibiterCount.setText("" + exhibitersNamevalues.get(pos).getTypeCount());
            }
            return convertView;
        }

        /**
         * Holds the three child views of one row so getView skips findViewById on recycled rows.
         */
        public class ViewHolder {

            TextView Name;
            TextView ExhibiterCount;
            ImageView req;
        }
    }
}
