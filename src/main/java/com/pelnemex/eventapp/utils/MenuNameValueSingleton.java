/*
 * Loads an event's menu list once from a stored Menu.json and indexes it by controller method, so
 * screens can ask whether a menu shows on Android, whether it needs login, and what name to show.
 * getMenu_instance creates the one instance on first use and returns that same instance on later
 * calls, whatever event key they pass. When the file is missing or unreadable, the maps stay null
 * and every lookup falls back to its default.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;

import com.pelnemex.eventapp.models.MenusModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class MenuNameValueSingleton {

    /**
     * Groups all entries per controller method, because one controller can appear in several
     * menus, such as the main and the context menus.
     */
    HashMap<String, ArrayList<MenusModel.Menus>> NameValues = null;
    /**
     * In both flag maps, a controller method listed more than once keeps the flag of its last
     * entry in the file.
     */
    HashMap<String, Boolean> AvailbleMenu = null;
    HashMap<String, Boolean> AuthReq = null;


    /**
     * Returns the entry list as loaded, or null when Menu.json could not be read.
     */
    public ArrayList<MenusModel.Menus> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<MenusModel.Menus> menu) {
        this.menu = menu;
    }

    ArrayList<MenusModel.Menus> menu = null;
    Context context;
    String eventKey;
    public static MenuNameValueSingleton menu_object;

    public static MenuNameValueSingleton getMenu_instance(Context context, String eventKey) {

        // Only the first call's context and event key are used; a later event key does not reload
        // the menus.
        if (menu_object == null) {
            menu_object = new MenuNameValueSingleton(context, eventKey);
        }
        return menu_object;
    }

    private MenuNameValueSingleton(Context context, String eventKey) {
        this.context = context;
        this.eventKey = eventKey;

        Gson gson = new GsonBuilder().create();
        MenusModel model = null;
        try {

            // Resolves to files/eventKey/Menu.json in the app's private storage; the application
            // context is used only to find the files directory.
            File roothubjson = new File(context.getApplicationContext().getFilesDir().toString(),
                    "/" + eventKey + "/Menu.json");

            model = NetworkCheck.readJson(gson, roothubjson, MenusModel.class);


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Any of the three caught exceptions leaves model null, so the maps are never created.
        if (model != null) {
            ArrayList<MenusModel.Menus> menudata = model.getMenu();

            NameValues = new HashMap<String, ArrayList<MenusModel.Menus>>();

            AvailbleMenu = new HashMap<String, Boolean>();
            AuthReq = new HashMap<String, Boolean>();
            setMenu(menudata);
            for (MenusModel.Menus menus : menudata) {

                AvailbleMenu.put(menus.getELP_ControllerMethod(), menus.isELM_IsAndroidAvailable());

                if (NameValues.containsKey(menus.getELP_ControllerMethod())) {
                    // The list is changed in place, so the put that follows stores the same list
                    // again.
                    ArrayList<MenusModel.Menus> menusArrayList = NameValues.get(menus.getELP_ControllerMethod());
                    menusArrayList.add(menus);
                    NameValues.put(menus.getELP_ControllerMethod(), menusArrayList);
                } else {
                    ArrayList<MenusModel.Menus> menusArrayList = new ArrayList<>();
                    menusArrayList.add(menus);
                    NameValues.put(menus.getELP_ControllerMethod(), menusArrayList);

                }

                AuthReq.put(menus.getELP_ControllerMethod(), menus.isELM_IsAuthReq());

            }


        }


    }

    public boolean isMenuAvailable(String ControllerName) {
        boolean isAvailable = false;
        if (AvailbleMenu != null && AvailbleMenu.containsKey(ControllerName)) {
            // Returns false for an unknown controller or when no menus were loaded.
            isAvailable = AvailbleMenu.get(ControllerName);
        }
        return isAvailable;

    }

    /**
     * Gets the display name of the menu for a controller, preferring its "Main Menu" entry.
     * Returns the given text when the controller is not known.
     *
     * @param controllerName
     * @param oublicText fallback text
     * @return
     */
    public String getMenuName(String controllerName, String oublicText) {
        // The fallback text is used only for an unknown controller; a known one always takes its
        // name from its own entries.
        if (NameValues != null && NameValues.containsKey(controllerName)) {

            String localepublictextvalue = null;
            ArrayList< MenusModel.Menus> menusArrayList = NameValues.get(controllerName);
            // Stops at the first "Main Menu" entry; otherwise each entry overwrites the value, so
            // the last one in file order wins. Example: a "Left Context Menu" entry A followed by
            // another entry B gives B, and adding a "Main Menu" entry C gives C.
            for (MenusModel.Menus m : menusArrayList) {
                {
                    if (m.getMenuTypeName().equalsIgnoreCase("Main Menu")) {
                        localepublictextvalue = m.getELM_DisplayName();
                        break;
                    }
                    else
                    if (m.getMenuTypeName().equalsIgnoreCase("Left Context Menu")) {
                        localepublictextvalue = m.getELM_DisplayName();
                    }
                    else
                    localepublictextvalue = m.getELM_DisplayName();


                }
            }
            return localepublictextvalue;
        }
        else
            return oublicText;

    }

    public boolean getMenuIsAuth(String controllername) {
        boolean isauth = false;
        try {
            // When the maps were never built, the call on null throws and the catch returns false,
            // the same as for an unknown controller.
            if (AuthReq.containsKey(controllername))

                isauth = AuthReq.get(controllername);
        } catch (Exception e) {

        }
        return isauth;

    }
}
