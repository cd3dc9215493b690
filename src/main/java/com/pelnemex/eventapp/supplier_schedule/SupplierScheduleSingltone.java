/*
 * Loads one event's supplier-schedule JSON file from app storage into a SupplierScheduleModel. It
 * then groups the rows by supplier key. The result is held in a single static instance, created on
 * the first get_instance call. The constructor parses the file and then always calls
 * loadSortedData. That fills a map from key to rows and a list of the first row seen for each
 * supplier. The search screen reads that list.
 */
package com.pelnemex.eventapp.supplier_schedule;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SupplierScheduleSingltone {

    Gson gSon = null;
    GsonBuilder gsonBuilder = null;
    public SupplierScheduleModel supplierScheduleModel = null;
    /**
     * Built once per process, on the first get_instance call, and never replaced here. It keeps
     * the data of the event it was first built for.
     */
    public static SupplierScheduleSingltone supplier_schedule__instance;
    /**
     * Supplier keys already seen while grouping. It always holds the same keys as
     * supplierWiseScheduleHash. A null key is allowed in both.
     */
    Set<String> supplierKeySet = new HashSet<>();
    public HashMap<String, ArrayList<SupplierScheduleModel.SupplierSchedules>> supplierWiseScheduleHash = new HashMap<String, ArrayList<SupplierScheduleModel.SupplierSchedules>>();

    /**
     * The first row for each supplier, in order of first appearance in the file. It stands for its
     * supplier in the search list.
     */
    ArrayList<SupplierScheduleModel.SupplierSchedules> distinctSupplierList = new ArrayList<SupplierScheduleModel.SupplierSchedules>();

    /**
     * Reads filesDir/EVENT_KEY/UniProSupplierSchedules.json. A missing file, or a parse or IO
     * error, is printed and not thrown, and leaves supplierScheduleModel null. loadSortedData then
     * adds nothing, so both collections stay empty.
     */
    public SupplierScheduleSingltone(Context context, String EVENT_KEY) {
        File file = null;
        try {
            file = new File(context.getApplicationContext().getFilesDir().toString(),
                    "/" + EVENT_KEY + "/" + "UniProSupplierSchedules.json");
            gsonBuilder = new GsonBuilder();
            gSon = gsonBuilder.create();
            if (file.exists())
                try (FileReader reader = new FileReader(file)) {
                    supplierScheduleModel = gSon.fromJson(reader,
                            SupplierScheduleModel.class);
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
        loadSortedData();
    }

    /**
     * Not synchronized. EVENT_KEY only matters on the call that creates the instance.
     */
    public static SupplierScheduleSingltone get_instance(Context context, String EVENT_KEY) {
        if (supplier_schedule__instance == null) {
            supplier_schedule__instance = new SupplierScheduleSingltone(context, EVENT_KEY);
        }
        return supplier_schedule__instance;
    }

    /**
     * Example: rows whose keys are A, B, A give the map {A: [row1, row3], B: [row2]} and the
     * distinct list [row1, row2]. Nothing here resets the set or the map, so this grouping assumes
     * it runs once, from the constructor.
     */
    public void loadSortedData() {
        if (supplierScheduleModel != null && supplierScheduleModel.getSupplierSchedulesList() != null &&
                supplierScheduleModel.getSupplierSchedulesList().size() > 0) {
            for (SupplierScheduleModel.SupplierSchedules obj : supplierScheduleModel.getSupplierSchedulesList()) {
                if (supplierKeySet.contains(obj.getSupplierKey())) {
                    ArrayList<SupplierScheduleModel.SupplierSchedules> temp = supplierWiseScheduleHash.get(obj.getSupplierKey());
                    temp.add(obj);
                    supplierWiseScheduleHash.put(obj.getSupplierKey(), temp);
                } else {
                    supplierKeySet.add(obj.getSupplierKey());
                    ArrayList<SupplierScheduleModel.SupplierSchedules> temp =
                            new ArrayList<SupplierScheduleModel.SupplierSchedules>();
                    temp.add(obj);
                    supplierWiseScheduleHash.put(obj.getSupplierKey(), temp);
                    distinctSupplierList.add(obj);
                }
            }
            setSupplierWiseScheduleHash(supplierWiseScheduleHash);
            setDistinctSupplierList(distinctSupplierList);
        }
    }

    /**
     * Returns the live map, not a copy, so any change a caller makes is shared with every user of
     * the singleton.
     */
    public HashMap<String, ArrayList<SupplierScheduleModel.SupplierSchedules>> getSupplierWiseScheduleHash() {
        return supplierWiseScheduleHash;
    }

    public void setSupplierWiseScheduleHash(HashMap<String, ArrayList<SupplierScheduleModel.SupplierSchedules>> supplierWiseScheduleHash) {
        this.supplierWiseScheduleHash = supplierWiseScheduleHash;
    }

    /**
     * Returns the live list that the search screen keeps as its full supplier list. A change made
     * through either reference affects both.
     */
    public ArrayList<SupplierScheduleModel.SupplierSchedules> getDistinctSupplierList() {
        return distinctSupplierList;
    }

    public void setDistinctSupplierList(ArrayList<SupplierScheduleModel.SupplierSchedules> distinctSupplierList) {
        this.distinctSupplierList = distinctSupplierList;
    }
}
