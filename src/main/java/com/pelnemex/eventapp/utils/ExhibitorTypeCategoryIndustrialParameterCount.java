/*
 * Builds filter menus for an exhibitor list from the event's Exhibitors.json file in the app's
 * files directory. The constructor does all the work in one pass. It loads the JSON with Gson and
 * keeps the visible exhibitors, optionally only those matching a data filter key. It then groups
 * them by exhibitor type, category and industry partner level, counting the members of each group.
 * The three sorted lists go into a map read through getList, and three flags tell whether each
 * menu has enough entries to show. getInstance caches the first instance it builds, so later
 * results reflect only the arguments of that first call.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;

import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.MenuTypes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ExhibitorTypeCategoryIndustrialParameterCount {


    /**
     * Shared cache filled by getInstance; nothing in this class resets it, so switching to another
     * event or filter key needs this field cleared or a new instance.
     */
    public static ExhibitorTypeCategoryIndustrialParameterCount _instance;
    Context c;
    String eventKey;
    GsonBuilder build = null;
    Gson gson = null;
    ExhibitorsModel exhibitorsModel = null;
    /**
     * Result map keyed "TYPE", "CATEGORY" and "INDUSTRIAL_PARAMETER_LEVEL"; it is an empty map
     * when the JSON is missing or has no exhibitor list.
     */
    HashMap<String, ArrayList<MenuTypes>> hashMapExhibitorSortParameter = null;
    /**
     * Counts the exhibitors left after hiding and filtering, not the size of the raw JSON list.
     */
    int allExhibitorCount = 0;
    ArrayList<MenuTypes> TypeList = null;
    /**
     * Holds the name of the last exhibitor type met without a type key; after sorting, the type
     * list moves the entry with this name to the end.
     */
    String typeNoType = "";
    String catNoType = "";
    String indNoType = "";
    /**
     * The type flag turns true once one keyed type exists, while the category and industry flags
     * need at least two distinct keys; all three stay false when the JSON can't be read.
     */
    boolean isTypelistAvailable=false;
    boolean isCategorylistAvailable=false;
    boolean isIPLlistAvailable=false;

    public boolean isTypelistAvailable() {
        return isTypelistAvailable;
    }

    public void setTypelistAvailable(boolean typelistAvailable) {
        isTypelistAvailable = typelistAvailable;
    }

    public boolean isCategorylistAvailable() {
        return isCategorylistAvailable;
    }

    public void setCategorylistAvailable(boolean categorylistAvailable) {
        isCategorylistAvailable = categorylistAvailable;
    }

    public boolean isIPLlistAvailable() {
        return isIPLlistAvailable;
    }

    public void setIPLlistAvailable(boolean IPLlistAvailable) {
        isIPLlistAvailable = IPLlistAvailable;
    }

    /**
     * Leaves the result map null, so setHashMapExhibitorSortParameter must be called before
     * getList.
     */
    public ExhibitorTypeCategoryIndustrialParameterCount() {

    }

    public ExhibitorTypeCategoryIndustrialParameterCount(Context context, String eventKey, String userKey, String filterKey) {
        this.c = context;
        this.eventKey = eventKey;
        // The path is <files dir>/<eventKey>/Exhibitors.json; a missing file leaves
        // exhibitorsModel null and leads to the empty-map return below.
        File file = new File(c.getApplicationContext().getFilesDir().toString(), "/" + eventKey + "/Exhibitors.json");

        try {
            if (file.exists()) {
                build = new GsonBuilder();

                gson = build.create();

                exhibitorsModel = NetworkCheck.readJson(gson, file, ExhibitorsModel.class);
            }

        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        // Covers a missing file, a parse error (only printed above) and a JSON without an
        // exhibitor list; in these cases the flags and allExhibitorCount keep their defaults of
        // false and 0.
        if (exhibitorsModel == null || exhibitorsModel.getExbList() == null) {
            hashMapExhibitorSortParameter = new HashMap<>();
            return;
        }


        ArrayList<ExhibitorsModel.ExhibitorsList> objExhibitorList = new ArrayList<>();

        // When filterKey passes NetworkCheck.nullCheck, only exhibitors whose data filter key
        // equals it ignoring case are kept, and those whose own key fails the check are dropped;
        // otherwise every exhibitor not marked hideInList is kept. Example: filterKey "hall1"
        // keeps an exhibitor tagged "HALL1" but not one tagged "hall2".
        if (NetworkCheck.nullCheck(filterKey)) {
            for (int i = 0; i < exhibitorsModel.getExbList().size(); i++) {
                if (NetworkCheck.nullCheck(exhibitorsModel.getExbList().get(i).getDataFilterKey())) {
                    if (exhibitorsModel.getExbList().get(i).getDataFilterKey().equalsIgnoreCase(filterKey)) {
                        if (!exhibitorsModel.getExbList().get(i).isHideInList()) {
                            objExhibitorList.add(exhibitorsModel.getExbList().get(i));
                        }
                    }
                }
            }

        } else {
            for (int i = 0; i < exhibitorsModel.getExbList().size(); i++) {
                if (!exhibitorsModel.getExbList().get(i).isHideInList()) {
                    objExhibitorList.add(exhibitorsModel.getExbList().get(i));
                }

            }

        }
        setAllExhibitorCount(objExhibitorList.size());

        // The *_tmp lists remember which keys already have a MenuTypes entry, so each distinct key
        // gets one entry; their contains check is case-sensitive, unlike the case-insensitive
        // matching used when counting.
        ArrayList<MenuTypes> list_typeSort = new ArrayList<>();
        ArrayList<String> list_typeSortKey_tmp = new ArrayList<>();
        ArrayList<String> list_typeSortName_tmp = new ArrayList<>();

        ArrayList<MenuTypes> list_categorySort = new ArrayList<>();
        ArrayList<String> list_categorySortKey_tmp = new ArrayList<>();

        ArrayList<MenuTypes> list_industVerticalLevelSort = new ArrayList<>();
        ArrayList<String> list_industVerticalLevelSortKey_tmp = new ArrayList<>();

        int wIntCategoryNoTypeCount=0;
        int wIntIndustryNoTypeCount=0;

        // Each exhibitor is counted once per dimension: once for its type, once for its category
        // or the no-category tally, and once for its level or the no-level tally.
        for (ExhibitorsModel.ExhibitorsList objExhibitor : objExhibitorList) {


            // Joining a keyed type group needs both name and key to pass nullCheck; with only a
            // non-null name the exhibitor is grouped by name below, and with a null name it joins
            // no type group.
            if (NetworkCheck.nullCheck(objExhibitor.getEET_ExhibitorTypeName()) &&
                    NetworkCheck.nullCheck(objExhibitor.getEET_ExhibitorTypeKEY())) {
                if (!list_typeSortKey_tmp.contains(objExhibitor.getEET_ExhibitorTypeKEY())) {
                    MenuTypes listType = new MenuTypes();
                    listType.setTypeKey(objExhibitor.getEET_ExhibitorTypeKEY());
                    listType.setTypeName(objExhibitor.getEET_ExhibitorTypeName());
                    listType.setSortOrder(objExhibitor.getEET_SortOrder());

                    list_typeSort.add(listType);
                    list_typeSortKey_tmp.add(objExhibitor.getEET_ExhibitorTypeKEY());

                    // This runs right after an add, so the key list is never empty here and the
                    // flag ends up true.
                    if (!(list_typeSortKey_tmp.size() > 0)) {
                        setTypelistAvailable(false);

                    } else {
                        setTypelistAvailable(true);
                    }

                }


                // Counting scans every entry and matches keys ignoring case, so the exhibitor that
                // just created its entry is counted too, starting that entry at 1.
                for (MenuTypes menuType : list_typeSort) {

                    if (menuType.getTypeKey().equalsIgnoreCase(objExhibitor.getEET_ExhibitorTypeKEY())) {
                        menuType.setTypeCount(menuType.getTypeCount() + 1);
                    }
                }
            } else if (objExhibitor.getEET_ExhibitorTypeName() != null) {
                // Exhibitors without a type key are grouped by type name
                if (!list_typeSortName_tmp.contains(objExhibitor.getEET_ExhibitorTypeName())) {
                    MenuTypes listType = new MenuTypes();
                    listType.setTypeKey(objExhibitor.getEET_ExhibitorTypeName());
                    listType.setTypeName(objExhibitor.getEET_ExhibitorTypeName());
                    listType.setSortOrder(objExhibitor.getEET_SortOrder());

                    list_typeSort.add(listType);
                    list_typeSortName_tmp.add(objExhibitor.getEET_ExhibitorTypeName());
                    typeNoType=objExhibitor.getEET_ExhibitorTypeName();

                }
                for (MenuTypes menuType : list_typeSort) {

                    if (menuType.getTypeKey().equalsIgnoreCase(objExhibitor.getEET_ExhibitorTypeName())) {
                        menuType.setTypeCount(menuType.getTypeCount() + 1);
                    }
                }
            }
            // Once any keyed type exists, names grouped without keys are also put into the key
            // list, so a later keyed exhibitor whose key equals such a name gets no separate
            // entry.
            if (list_typeSortKey_tmp.size() > 0){
                list_typeSortKey_tmp.addAll(list_typeSortName_tmp);

            }





            // Category uses the same dedupe-and-count scheme as type, but an exhibitor whose
            // display name or key fails nullCheck goes to the no-category tally.
            if (NetworkCheck.nullCheck(objExhibitor.getExhibitorCategoryDisplayName()) &&
                    NetworkCheck.nullCheck(objExhibitor.getExhibitorCategoryKey())) {
                if (!list_categorySortKey_tmp.contains(objExhibitor.getExhibitorCategoryKey())) {
                    MenuTypes listType = new MenuTypes();
                    listType.setTypeKey(objExhibitor.getExhibitorCategoryKey());
                    listType.setTypeName(objExhibitor.getExhibitorCategoryDisplayName());
                    listType.setSortOrder(objExhibitor.getExhibitorCategorySortOrder());

                    list_categorySort.add(listType);
                    list_categorySortKey_tmp.add(objExhibitor.getExhibitorCategoryKey());

                    // Two or more distinct categories are needed before the category menu is
                    // flagged as available.
                    if (list_categorySortKey_tmp.size() > 1) {
                        setCategorylistAvailable(true);

                    }else {
                        setCategorylistAvailable(false);
                    }

                }

                for (MenuTypes menuType : list_categorySort) {

                    if (menuType.getTypeKey().equalsIgnoreCase(objExhibitor.getExhibitorCategoryKey())) {
                        menuType.setTypeCount(menuType.getTypeCount() + 1);
                    }
                }
            }
            else {
                wIntCategoryNoTypeCount+=1;

            }


            if (NetworkCheck.nullCheck(objExhibitor.getExhibitorIndustryPartnerDisplayName()) &&
                    NetworkCheck.nullCheck(objExhibitor.getExhibitorIndustryPartnerLevelKey())) {
                if (!list_industVerticalLevelSortKey_tmp.contains(objExhibitor.getExhibitorIndustryPartnerLevelKey())) {
                    MenuTypes listType = new MenuTypes();
                    listType.setTypeKey(objExhibitor.getExhibitorIndustryPartnerLevelKey());
                    listType.setTypeName(objExhibitor.getExhibitorIndustryPartnerDisplayName());
                    listType.setSortOrder(objExhibitor.getExhibitorIndustryPartnerSortOrder());

                    list_industVerticalLevelSort.add(listType);
                    if (list_industVerticalLevelSort.size() > 1) {
                        setIPLlistAvailable(true);


                    }else {
                        setIPLlistAvailable(false);

                    }

                    list_industVerticalLevelSortKey_tmp.add(objExhibitor.getExhibitorIndustryPartnerLevelKey());

                }

                for (MenuTypes menuType : list_industVerticalLevelSort) {

                    if (menuType.getTypeKey().equalsIgnoreCase(objExhibitor.getExhibitorIndustryPartnerLevelKey())) {
                        menuType.setTypeCount(menuType.getTypeCount() + 1);

                    }
                }
            }else {
                wIntIndustryNoTypeCount+=1;

            }


        }

        // Exhibitors without a category get an "Other" entry sorted last
        if (wIntCategoryNoTypeCount>0 && list_categorySort.size()>0){
            // Added only when real categories exist too, so uncategorized exhibitors alone leave
            // the list empty. Example: 4 exhibitors in A, 3 in B and 3 with none give A (4), B (3)
            // and Other (3). The key "CATAGORY" matches Strings.STRING_CATAGORY.
            MenuTypes listType = new MenuTypes();
            listType.setTypeKey("CATAGORY");
            // The label comes from the event settings when it passes nullCheck, so a settings
            // label "Sector" yields "Other Sector".
            listType.setTypeName(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel()) ? "Other "+exhibitorsModel.getSettings().getExhibitorCategoryLabel() : "Other Category");
            listType.setSortOrder(9999);
            listType.setTypeCount(wIntCategoryNoTypeCount);

            list_categorySort.add(listType);


        }

        // Exhibitors without an industry partner level get an "Other" entry sorted last
        if (wIntIndustryNoTypeCount>0 && list_industVerticalLevelSort.size()>0){
            MenuTypes listType = new MenuTypes();
            // The key matches Strings.STRING_INDUSTRY; the label falls back to fixed text when the
            // settings label fails nullCheck.
            listType.setTypeKey("INDUSTRY");
            listType.setTypeName(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel()) ? "Other "+exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel() : "Other Industry Partner Level");
            listType.setSortOrder(9999);
            listType.setTypeCount(wIntIndustryNoTypeCount);

            list_industVerticalLevelSort.add(listType);


        }

        // Order comes from MenuTypes' own compareTo, which these sorts require.
        Collections.sort(list_typeSort);
        Collections.sort(list_categorySort);
        Collections.sort(list_industVerticalLevelSort);

        // After sorting, entries whose name matches typeNoType ignoring case are moved to the end;
        // only the last name-only type recorded is involved.
        for (int i = 0; i < list_typeSort.size(); i++) {

            if (list_typeSort.get(i).getTypeName().equalsIgnoreCase(typeNoType)) {
                MenuTypes menuType = list_typeSort.get(i);
                list_typeSort.remove(i);
                list_typeSort.add(menuType);

            }
        }


        hashMapExhibitorSortParameter = new HashMap<>();

        hashMapExhibitorSortParameter.put("TYPE", list_typeSort);
        hashMapExhibitorSortParameter.put("CATEGORY", list_categorySort);
        hashMapExhibitorSortParameter.put("INDUSTRIAL_PARAMETER_LEVEL", list_industVerticalLevelSort);


    }

    /**
     * Once built, later calls return the first instance and ignore their arguments, including a
     * different eventKey or filterKey.
     */
    public static ExhibitorTypeCategoryIndustrialParameterCount getInstance(Context context, String eventKey, String userKey, String filterKey) {
        if (_instance == null) {
            _instance = new ExhibitorTypeCategoryIndustrialParameterCount(context, eventKey, userKey, filterKey);
        }
        return _instance;
    }

    public HashMap<String, ArrayList<MenuTypes>> getHashMapExhibitorSortParameter() {
        return hashMapExhibitorSortParameter;
    }

    public void setHashMapExhibitorSortParameter(HashMap<String, ArrayList<MenuTypes>> hashMapExhibitorSortParameter) {
        this.hashMapExhibitorSortParameter = hashMapExhibitorSortParameter;
    }

    /**
     * Unknown keys get a new empty list rather than null, so callers can iterate directly; known
     * keys return the stored list itself, so changes a caller makes to it show in later calls.
     */
    public ArrayList<MenuTypes> getList(String key) {

        if (hashMapExhibitorSortParameter.containsKey(key)) {
            return hashMapExhibitorSortParameter.get(key);
        } else {
            return new ArrayList<>();
        }
    }

    public int getAllExhibitorCount() {
        return allExhibitorCount;
    }

    public void setAllExhibitorCount(int allExhibitorCount) {
        this.allExhibitorCount = allExhibitorCount;
    }

    /**
     * Filled only through setTypeList; the constructor never sets it.
     */
    public ArrayList<MenuTypes> getTypeList() {
        return TypeList;
    }

    public void setTypeList(ArrayList<MenuTypes> typeList) {
        TypeList = typeList;
    }

    public interface Strings {
        String STRING_CATAGORY = "CATAGORY";
        String STRING_INDUSTRY = "INDUSTRY";

    }
}
