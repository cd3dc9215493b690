/*
 * Loads a winners JSON file stored under an organisation key in the app's files directory and
 * indexes its winners for lookup. get_instance builds one shared instance on its first call. The
 * constructor parses the file with Gson and then calls loadSortedDataOfWinner, which groups every
 * winner into maps keyed by category name, category, country, placement and state/province. It
 * also builds a map keyed by cheese key and a best-of-show list, then fills the string lists from
 * the maps' key sets. Fields are public and have setters, so callers can read or replace this
 * shared state directly. getWinnerTypeValues regroups by category name on demand and overwrites
 * the best-of-show list as a side effect.
 */
package com.pelnemex.eventapp.winner;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class WinnerModelSingleton {
    /**
     * Shared instance set by get_instance on its first call. It is static, so it lasts as long as
     * the class stays loaded, whatever context or key later callers pass.
     */
    public static WinnerModelSingleton winner_instance;
    Gson gSon = null;
    GsonBuilder gsonBuilder = null;
    /**
     * Parsed file contents. It stays null when the file is absent or parsing throws one of the
     * caught exceptions, and then every index below also stays null.
     */
    public WinnerModel winnerModel = null;
    public ArrayList<WinnerModel.Winner> bestOfShowWinnerList = null;
    public ArrayList<String> winnerTypeList = null;
    public ArrayList<String> winnerCategoryList = null;
    public ArrayList<String> winnerCountryList = null;
    public ArrayList<String> winnerPlacementList = null;
    public ArrayList<String> winnerStateProvinceList = null;
    /**
     * Each map groups winners by one attribute: type by category name, category by getCategory,
     * placement by the placement number as a string. A winner appears in every map whose attribute
     * it has, so the same object is shared across maps.
     */
    public HashMap<String, ArrayList<WinnerModel.Winner>> winnerCategoryHash = null;
    public HashMap<String, ArrayList<WinnerModel.Winner>> winnerCountryHash = null;
    public HashMap<String, ArrayList<WinnerModel.Winner>> winnerPlacementHash = null;
    public HashMap<String, ArrayList<WinnerModel.Winner>> winnerStateProvinceHash = null;
    public HashMap<String, ArrayList<WinnerModel.Winner>> winnerTypeHash = null;
    /**
     * One winner per cheese key. When two winners share a key, the later one in the file replaces
     * the earlier.
     */
    public HashMap<String, WinnerModel.Winner> winnerCheeseKeyHash = null;




    public WinnerModelSingleton(Context context,String orgKey){
        try {
            // Path is files directory + "/" + orgKey + "/ACSWinners.json". For orgKey "abc" this
            // is <filesDir>/abc/ACSWinners.json, so each organisation key reads its own file.
            File winnerJson = new File(context.getApplicationContext().getFilesDir().toString(), "/" + orgKey + "/ACSWinners.json");
            gsonBuilder = new com.google.gson.GsonBuilder();
            gSon = gsonBuilder.create();
            // A missing file is not an error. winnerModel simply remains null.
            if (winnerJson.exists()) {
                winnerModel = NetworkCheck.readJson(gSon, winnerJson, WinnerModel.class);

            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even when loading failed. It then returns without touching anything, because it
        // checks winnerModel first.
        loadSortedDataOfWinner();
    }

    public ArrayList<String> getWinnerTypeList() {
        return winnerTypeList;
    }

    public void setWinnerTypeList(ArrayList<String> winnerTypeList) {
        this.winnerTypeList = winnerTypeList;
    }

    public ArrayList<String> getWinnerCategoryList() {
        return winnerCategoryList;
    }

    public void setWinnerCategoryList(ArrayList<String> winnerCategoryList) {
        this.winnerCategoryList = winnerCategoryList;
    }

    public ArrayList<String> getWinnerCountryList() {
        return winnerCountryList;
    }

    public void setWinnerCountryList(ArrayList<String> winnerCountryList) {
        this.winnerCountryList = winnerCountryList;
    }

    public ArrayList<String> getWinnerPlacementList() {
        return winnerPlacementList;
    }

    public void setWinnerPlacementList(ArrayList<String> winnerPlacementList) {
        this.winnerPlacementList = winnerPlacementList;
    }

    public ArrayList<String> getWinnerStateProvinceList() {
        return winnerStateProvinceList;
    }

    public void setWinnerStateProvinceList(ArrayList<String> winnerStateProvinceList) {
        this.winnerStateProvinceList = winnerStateProvinceList;
    }

    public ArrayList<WinnerModel.Winner> getBestOfShowWinnerList() {
        return bestOfShowWinnerList;
    }

    public void setBestOfShowWinnerList(ArrayList<WinnerModel.Winner> bestOfShowWinnerList) {
        this.bestOfShowWinnerList = bestOfShowWinnerList;
    }

    public HashMap<String, ArrayList<WinnerModel.Winner>> getWinnerTypeHash() {
        return winnerTypeHash;
    }

    public void setWinnerTypeHash(HashMap<String, ArrayList<WinnerModel.Winner>> winnerTypeHash) {
        this.winnerTypeHash = winnerTypeHash;
    }

    public HashMap<String, ArrayList<WinnerModel.Winner>> getWinnerCategoryHash() {
        return winnerCategoryHash;
    }

    public void setWinnerCategoryHash(HashMap<String, ArrayList<WinnerModel.Winner>> winnerCategoryHash) {
        this.winnerCategoryHash = winnerCategoryHash;
    }

    public HashMap<String, ArrayList<WinnerModel.Winner>> getWinnerCountryHash() {
        return winnerCountryHash;
    }

    public void setWinnerCountryHash(HashMap<String, ArrayList<WinnerModel.Winner>> winnerCountryHash) {
        this.winnerCountryHash = winnerCountryHash;
    }

    public HashMap<String, ArrayList<WinnerModel.Winner>> getWinnerPlacementHash() {
        return winnerPlacementHash;
    }

    public void setWinnerPlacementHash(HashMap<String, ArrayList<WinnerModel.Winner>> winnerPlacementHash) {
        this.winnerPlacementHash = winnerPlacementHash;
    }

    public HashMap<String, ArrayList<WinnerModel.Winner>> getWinnerStateProvinceHash() {
        return winnerStateProvinceHash;
    }

    public void setWinnerStateProvinceHash(HashMap<String, ArrayList<WinnerModel.Winner>> winnerStateProvinceHash) {
        this.winnerStateProvinceHash = winnerStateProvinceHash;
    }

    public HashMap<String, WinnerModel.Winner> getWinnerCheeseKeyHash() {
        return winnerCheeseKeyHash;
    }

    public void setWinnerCheeseKeyHash(HashMap<String, WinnerModel.Winner> winnerCheeseKeyHash) {
        this.winnerCheeseKeyHash = winnerCheeseKeyHash;
    }

    /**
     * Lazy creation with no locking. Only the first caller's context and orgKey are used, and
     * later calls with a different orgKey still get the instance built from the first file.
     */
    public static WinnerModelSingleton get_instance(Context context,String orgKey) {
        //If instance is null. Instantiate the WinnerModelSingleton.
        if(winner_instance == null){
            winner_instance = new WinnerModelSingleton(context,orgKey);
        }
        return winner_instance;
    }

    /**
     * Groups winners by category name into a fresh raw HashMap and returns it, or null when there
     * is no model or its list is empty. It does not store the map. It does replace
     * bestOfShowWinnerList, which here holds only winners with a non-null category name.
     */
    public HashMap getWinnerTypeValues() {
        if ((winnerModel != null) && (winnerModel.getWinnerList() != null) && (winnerModel.getWinnerList().size() > 0)) {
            Set<String> keys = new HashSet<>();
            HashMap<String, ArrayList<WinnerModel.Winner>> winnerMap = new HashMap<>();
            ArrayList<WinnerModel.Winner> bestOfShowWinnerList = new ArrayList<>();
                for (WinnerModel.Winner winner : winnerModel.getWinnerList()) {
                    if ((winner != null) && (winner.getCategoryName() != null)) {
                        // A best-of-show placement of 0 or less means the winner is not best of
                        // show.
                        if(winner.getBestOfShowPlacement() > 0){
                            bestOfShowWinnerList.add(winner);
                        }
                        // The keys set mirrors winnerMap's keys. The first winner of a name
                        // creates its list, and later ones append to it. For example, names "X",
                        // "X", "Y" give {"X": [w1, w2], "Y": [w3]}.
                        if (keys.contains(winner.getCategoryName())) {
                            ArrayList<WinnerModel.Winner> uniqueWinnerList = winnerMap.get(winner.getCategoryName());
                            uniqueWinnerList.add(winner);
                            // The list was changed in place, so this put stores the same reference
                            // again.
                            winnerMap.put(winner.getCategoryName(), uniqueWinnerList);
                        } else {
                            keys.add(winner.getCategoryName());
                            ArrayList<WinnerModel.Winner> uniqueWinnerList = new ArrayList<>();
                            uniqueWinnerList.add(winner);
                            winnerMap.put(winner.getCategoryName(), uniqueWinnerList);
                        }
                    }
                }
            setBestOfShowWinnerList(bestOfShowWinnerList);
                return winnerMap;

        } else {
            return null;
        }
    }
    /**
     * Rebuilds every index from winnerModel in one pass. With no model or an empty list it returns
     * without touching any field, so earlier values (null at first) remain.
     */
    public void loadSortedDataOfWinner() {

        if ((winnerModel != null) && (winnerModel.getWinnerList() != null) && (winnerModel.getWinnerList().size() > 0)) {

            // One seen-keys set per map, used to decide between appending to an existing list and
            // creating a new one.
            Set<String> keysWinType = new HashSet<>();
            Set<String> keysWinCat = new HashSet<>();
            Set<String> keysWinCountry = new HashSet<>();
            Set<String> keysWinPlacement = new HashSet<>();
            Set<String> keysWinState = new HashSet<>();

            HashMap<String, ArrayList<WinnerModel.Winner>> winnerTypeMap = new HashMap<>();
            HashMap<String, ArrayList<WinnerModel.Winner>> winnerCategoryMap = new HashMap<>();
            HashMap<String, ArrayList<WinnerModel.Winner>> winnerCountryMap = new HashMap<>();
            HashMap<String, ArrayList<WinnerModel.Winner>> winnerPlacementMap = new HashMap<>();
            HashMap<String, ArrayList<WinnerModel.Winner>> winnerStateProvinceMap = new HashMap<>();
            ArrayList<WinnerModel.Winner> bestOfShowWinnerList = new ArrayList<>();
            HashMap<String,WinnerModel.Winner> winnerKeyMap = new HashMap<>();


            // Each grouping below sits in its own try block, so an exception from one getter only
            // skips that grouping for that winner, and the other maps still get it.
            for (WinnerModel.Winner winner : winnerModel.getWinnerList()) {

                // A null winner makes getCheeseKey throw, and this catch drops that winner
                // silently. A null cheese key is stored under the null key, which HashMap allows.
                try{
                    winnerKeyMap.put(winner.getCheeseKey(), winner);
                }catch (Exception e){

                }

                try {
                    // Winners whose category name is null are left out of the type map and so out
                    // of winnerTypeList.
                    if ((winner != null) && (winner.getCategoryName() != null)) {
                        if (keysWinType.contains(winner.getCategoryName())) {
                            ArrayList<WinnerModel.Winner> winnerTypeList = winnerTypeMap.get(winner.getCategoryName());
                            winnerTypeList.add(winner);
                            winnerTypeMap.put(winner.getCategoryName(), winnerTypeList);
                        } else {
                            keysWinType.add(winner.getCategoryName());
                            ArrayList<WinnerModel.Winner> winnerTypeList = new ArrayList<>();
                            winnerTypeList.add(winner);
                            winnerTypeMap.put(winner.getCategoryName(), winnerTypeList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Grouped by getCategory, which is a separate attribute from the category name
                    // used for the type map above.
                    if ((winner != null) && (winner.getCategory() != null)) {
                        if (keysWinCat.contains(winner.getCategory())) {
                            ArrayList<WinnerModel.Winner> winnerTypeList = winnerCategoryMap.get(winner.getCategory());
                            winnerTypeList.add(winner);
                            winnerCategoryMap.put(winner.getCategory(), winnerTypeList);
                        } else {
                            keysWinCat.add(winner.getCategory());
                            ArrayList<WinnerModel.Winner> winnerTypeList = new ArrayList<>();
                            winnerTypeList.add(winner);
                            winnerCategoryMap.put(winner.getCategory(), winnerTypeList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if ((winner != null) && (winner.getCountry() != null)) {
                        if (keysWinCountry.contains(winner.getCountry())) {
                            ArrayList<WinnerModel.Winner> winnerTypeList = winnerCountryMap.get(winner.getCountry());
                            winnerTypeList.add(winner);
                            winnerCountryMap.put(winner.getCountry(), winnerTypeList);
                        } else {
                            keysWinCountry.add(winner.getCountry());
                            ArrayList<WinnerModel.Winner> winnerTypeList = new ArrayList<>();
                            winnerTypeList.add(winner);
                            winnerCountryMap.put(winner.getCountry(), winnerTypeList);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Only positive placements are indexed, keyed by their decimal text. For
                    // example, placement 2 goes under "2", and placement 0 is left out of the
                    // placement map entirely.
                    if ((winner != null) && (winner.getPlacement() > 0)) {
                        if (keysWinPlacement.contains(String.valueOf(winner.getPlacement()))) {
                            ArrayList<WinnerModel.Winner> winnerTypeList = winnerPlacementMap.get(String.valueOf(winner.getPlacement()));
                            winnerTypeList.add(winner);
                            winnerPlacementMap.put(String.valueOf(winner.getPlacement()), winnerTypeList);
                        } else {
                            keysWinPlacement.add(String.valueOf(winner.getPlacement()));
                            ArrayList<WinnerModel.Winner> winnerTypeList = new ArrayList<>();
                            winnerTypeList.add(winner);
                            winnerPlacementMap.put(String.valueOf(winner.getPlacement()), winnerTypeList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Winners with a null state/province are left out of this map. Country above
                    // follows the same rule.
                    if ((winner != null) && (winner.getStateProvince() != null)) {
                        if (keysWinState.contains(winner.getStateProvince())) {
                            ArrayList<WinnerModel.Winner> winnerTypeList = winnerStateProvinceMap.get(winner.getStateProvince());
                            winnerTypeList.add(winner);
                            winnerStateProvinceMap.put(winner.getStateProvince(), winnerTypeList);
                        } else {
                            keysWinState.add(winner.getStateProvince());
                            ArrayList<WinnerModel.Winner> winnerTypeList = new ArrayList<>();
                            winnerTypeList.add(winner);
                            winnerStateProvinceMap.put(winner.getStateProvince(), winnerTypeList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // Unlike getWinnerTypeValues, this list does not depend on a category name.
                    // Any non-null winner with a positive best-of-show placement is included.
                    if ((winner != null) && (winner.getBestOfShowPlacement() > 0)) {
                        bestOfShowWinnerList.add(winner);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Set before the other maps and outside their try block, so the cheese-key lookup is
            // published even if a later step throws.
            setWinnerCheeseKeyHash(winnerKeyMap);

           // Publishes the new maps, replacing any earlier ones as whole objects rather than
           // merging into them.
           try {
               setBestOfShowWinnerList(bestOfShowWinnerList);
               setWinnerTypeHash(winnerTypeMap);
               setWinnerCategoryHash(winnerCategoryMap);
               setWinnerCountryHash(winnerCountryMap);
               setWinnerPlacementHash(winnerPlacementMap);
               setWinnerStateProvinceHash(winnerStateProvinceMap);
           } catch (Exception e){

           }

            try {
                // Key lists are copied from the maps' key sets after the maps are set. Their order
                // follows HashMap iteration, with no sorting applied, and each holds one entry per
                // distinct key.
                setWinnerTypeList(new ArrayList<>(getWinnerTypeHash().keySet()));
                setWinnerCategoryList(new ArrayList<>(getWinnerCategoryHash().keySet()));
                setWinnerCountryList(new ArrayList<>(getWinnerCountryHash().keySet()));
                setWinnerPlacementList(new ArrayList<>(getWinnerPlacementHash().keySet()));
                setWinnerStateProvinceList(new ArrayList<>(getWinnerStateProvinceHash().keySet()));
            } catch (Exception e){

            }
        }

    }
}
