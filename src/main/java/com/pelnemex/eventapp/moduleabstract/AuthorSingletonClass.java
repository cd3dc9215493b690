/*
 * Reads AuthorSettings.json from the event's folder under the app files directory with Gson, keeps
 * its setting object and author list, and indexes authors by person key for getAuthor. The
 * constructor is private, so the only way in is getAuthor_Object, which caches one instance in a
 * static field. The first call's context and event key fix the data for later callers.
 * AbstractModuleCommonTask calls it on a background thread. If reading fails, the fields stay null
 * and getAuthor returns null.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.AuthorsListModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * AuthorSingletonClass loads all the data from AuthorSettings.json file to the memory.
 */

public class AuthorSingletonClass {

    public static AuthorSingletonClass obj_author = null;
    Context context = null;
    String EventKey = null;
    HashMap<String, AuthorsListModel.AuthorsList> value = null;
    AbstractsModelList.AbstractSettings Settings = null;
    ArrayList<AuthorsListModel.AuthorsList> AuthorsModelList = null;
    AuthorsListModel.AuthorSetting setting = null;

    public ArrayList<AuthorsListModel.AuthorsList> getAuthorsModelList() {
        return AuthorsModelList;
    }

    public void setAuthorsModelList(ArrayList<AuthorsListModel.AuthorsList> authorsModelList) {
        AuthorsModelList = authorsModelList;
    }

    public AuthorsListModel.AuthorSetting getSetting() {
        return setting;
    }

    public void setSetting(AuthorsListModel.AuthorSetting setting) {
        this.setting = setting;
    }

    private AuthorSingletonClass(Context context, String eventKey) {
        this.context = context;
        this.EventKey = eventKey;
        AuthorsListModel am = null;
        Gson gson = new GsonBuilder().create();
        String filePath = context.getFilesDir().getAbsolutePath() + "/" + this.EventKey + "/" + "AuthorSettings.json";
        File file_path = new File(filePath);
        // Unlike the abstract loader, this runs without an existence check; a caught exception
        // from the read is printed and leaves am null.
        try {
            am = NetworkCheck.readJson(gson, file_path, AuthorsListModel.class);
        } catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
            e.printStackTrace();
        }
        if (am != null) {
            // Each part is stored only when present, so a file without an author list leaves the
            // map null.
            if (am.getSetting() != null) {
                setSetting(am.getSetting());
            }
            if (am.getAuthList() != null) {
                setAuthorsModelList(am.getAuthList());
                value = new HashMap<>();
                for (AuthorsListModel.AuthorsList authorObj : am.getAuthList()) {
                    // Authors with an empty person key are left out of the map, and a repeated key
                    // keeps the later author, while the list keeps them all.
                    if (!TextUtils.isEmpty(authorObj.getPersonKEY()))
                        value.put(authorObj.getPersonKEY(), authorObj);
                }
            }

        }
    }

    /**
     * Returns the shared AuthorSingletonClass instance, creating it on first use.
     */
    public static AuthorSingletonClass getAuthor_Object(Context actx, String EventKey) {
        if (obj_author == null) {
            obj_author = new AuthorSingletonClass(actx, EventKey);
        }
        return obj_author;
    }


    /**
     * Get Author profile for passed person key in the value hashmap
     */
    public AuthorsListModel.AuthorsList getAuthor(String AuthorKEY) {
        // Null when the file did not load, the list was absent, or the key is unknown.
        if (value != null && value.containsKey(AuthorKEY)) {
            return value.get(AuthorKEY);
        } else {
            return null;
        }
    }

    /**
     * Returns the same object as getSetting.
     */
    public AuthorsListModel.AuthorSetting getAuthorSetting() {
        return setting;

    }
}
