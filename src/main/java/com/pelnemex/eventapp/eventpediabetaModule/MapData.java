/*
 * Lists the current event's maps, read from Maps.json in the app's files folder for that event,
 * sorted and filtered as the user types in a search box. Tapping a row stores it in mapList and,
 * by its map type, pushes an image viewer fragment, pushes a web view fragment, or starts a
 * direction lookup. getDirection depends on mapList having been set by that tap and on both
 * location permissions; after a grant it is rerun from onRequestPermissionsResult. It waits for
 * one network-provider fix and then pushes the web view with those coordinates. The location
 * manager, its listener and the progress dialog are kept in fields so onDestroy can stop updates
 * and close the dialog.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.MapsModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class MapData extends BaseFragment {
    View mapDataView;
    String headerLabel;

    /**
     * Read from the application in onCreateView; it names the subfolder that holds Maps.json and
     * keys the theme lookup.
     */
    String Eventkey = null;
    ArrayList<MapsModel.MapList> MenuTypeObjectList = new ArrayList<MapsModel.MapList>();
    ListMenuAdapter listMenuAdapter;
    ApplicationResource AppResource = null;
    Theme thm = null;
    MapsModel maps = null;
    /**
     * Row most recently tapped; getDirection and the location callback both read its map key, so a
     * tap must set it before either runs.
     */
    MapsModel.MapList mapList = null;
    /**
     * Kept so onDestroy can stop location updates still pending when the fragment goes away.
     */
    LocationManager directionLocationManager = null;
    LocationListener directionLocationListener = null;
    /**
     * Kept so onDestroy can dismiss the wait dialog if no location fix arrived first.
     */
    ProgressDialog directionProgress = null;

    /**
     * Dispatches on the tapped row's LMP_MapTypeName; a type matching no branch does nothing
     * beyond setting the application flags and the pressed state.
     */
    OnItemClickListener MenuItemListClickListener =	new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
            ((ApplicationClass)getActivity().getApplication()).setImgId(-1);

            view.setPressed(true);
            // parent is the listview, view is the view we clicked,
            mapList = (MapsModel.MapList) parent.getItemAtPosition(position);

            Fragment fragment = null;

            // Image and Text rows push the same viewer with the same arguments, including the
            // event key.
            if(mapList.getLMP_MapTypeName().equals("Image"))
            {
                fragment = new TouchImageViewActivity();
                Bundle args = new Bundle();
                args.putString("ekey", Eventkey);
                args.putString("MapType", mapList.getLMP_MapTypeName());
                args.putString("MapKey", mapList.getEMA_EventMapKEY());
                args.putBoolean("FromList", true);

                fragment.setArguments(args);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
            else if(mapList.getLMP_MapTypeName().equals("Text"))
            {
                fragment = new TouchImageViewActivity();
                Bundle args = new Bundle();
                args.putString("ekey", Eventkey);
                args.putString("MapType", mapList.getLMP_MapTypeName());
                args.putString("MapKey", mapList.getEMA_EventMapKEY());
                args.putBoolean("FromList", true);

                fragment.setArguments(args);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
            else if(mapList.getLMP_MapTypeName().equals("InteractiveMap") || mapList.getLMP_MapTypeName().equals("FloorMap"))
            {
                fragment = new TouchImageViewActivity();
                Bundle args = new Bundle();
                args.putString("MapType", mapList.getLMP_MapTypeName());
                args.putString("MapKey", mapList.getEMA_EventMapKEY());
                args.putBoolean("FromList", true);

                fragment.setArguments(args);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
            else if(mapList.getLMP_MapTypeName().equals("Locate"))
            {
                // Check network and Wifi are available or not.
                boolean isNetwork = NetworkCheck.checkNetworkConnection(getActivity());
                // Both checks must pass; if either fails, the same alert text is shown and nothing
                // is pushed.
                boolean isNetworkWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

                if(!isNetwork)
                {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    return ;
                }
                if(!isNetworkWifi)
                {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    return ;
                }

                // open webview
                fragment = new MapWebview();
                Bundle myArgs = new Bundle();
                myArgs.putString("mapkey", mapList.getEMA_EventMapKEY());
                // 0 here; the location callback in getDirection passes 1 along with LAT and LON.
                myArgs.putInt("routeOrSingleLocation",0);

                fragment.setArguments(myArgs);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
            else if(mapList.getLMP_MapTypeName().equals("DrivingDirection"))
            {
                // Check network and Wifi are available or not.
                boolean isNetwork = NetworkCheck.checkNetworkConnection(getActivity());
                boolean isNetworkWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

                if(!isNetwork)
                {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    return ;
                }
                if(!isNetworkWifi)
                {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    return ;
                }

                // From API 23, location permissions are granted at run time, and both coarse and
                // fine must already be held to go straight to getDirection.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        getDirection();
                    } else {
                        // Request code 1 is the only case handled in onRequestPermissionsResult,
                        // which calls getDirection once both are granted.
                        requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION },1);
                    }
                } else {
                    getDirection();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // against a container.
        mapDataView = inflater.inflate(R.layout.mapdata, null);

        Eventkey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        // The fragment must be created with arguments; the "Name" string becomes the header label.
        Bundle myArgs = getArguments();
        headerLabel = myArgs.getString("Name");
        AppResource = ApplicationResource.getInstance(getActivity());

        mainFragmentActivity.setHeaderLabel(headerLabel);

        // Clear button resets the search box
        ImageButton clearButton = (ImageButton)(mapDataView.findViewById(R.id.clearButtion));
        clearButton.setOnClickListener(new android.view.View.OnClickListener()
        {

            public void onClick(View v)
            {
                // call button click
                clearSearchBox(v);
            }
        });

        thm  = Theme.getInstance(getActivity(), Eventkey);

        // Set Background color
        LinearLayout llayout1 = (LinearLayout) mapDataView.findViewById(R.id.inner_content);
        llayout1.setBackgroundColor(thm.getPageBackColor());

        // Path is <filesDir>/<Eventkey>/Maps.json, the same file getDirection and readMapJson
        // open.
        File jsonFile = new File(getActivity().getFilesDir().toString(), "/"+ Eventkey +"/"+"Maps.json");
        Gson mapsJson = new GsonBuilder().create();
        FileReader mapsReader = null;
        // A missing or malformed file only prints the stack trace and leaves maps null, which
        // gives an empty list below.
        try {
            mapsReader = new FileReader(jsonFile);
            maps = mapsJson.fromJson(mapsReader, MapsModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on each caught error; the reader is null if opening the file
            // failed.
            closeReader(mapsReader);
        }

        ArrayList<MapsModel.MapList> mapItems = new ArrayList<MapsModel.MapList>();
        if (maps != null && maps.getMplist() != null) {
            mapItems = maps.getMplist();
        }

        // Ordering comes from MapsModel.MapList's own compareTo; this sorted list is also the
        // source the search filters.
        Collections.sort(mapItems);

        listMenuAdapter = new ListMenuAdapter(getActivity(), mapItems);

        final ListView MenuListView = (ListView) mapDataView.findViewById(R.id.listView1);
        MenuListView.setOnItemClickListener(MenuItemListClickListener);
        MenuListView.setAdapter(listMenuAdapter);

        EditText SearchText = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
        // The watcher keeps a reference to this full list and builds each filtered list from it.
        addSearchTOEditText(mapItems, SearchText, MenuListView);

        final LinearLayout searchLinearBox = (LinearLayout) mapDataView.findViewById(R.id.SearchEditTextLinearlayout);

        // Any change of scroll state shows the search box again; per-item scroll positions are
        // ignored.
        MenuListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged (AbsListView listView, int scrollState)
            {
                searchLinearBox.setVisibility(View.VISIBLE);
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount)
            {

            }
        });

        return mapDataView;
    }

    /**
     * Clears the flag that a row tap sets to "MAP".
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((ApplicationClass)getActivity().getApplication()).flagUserComeFrom = "";
    }

    @Override
    public void onDestroy() {
        // Stops a lookup that never got its first fix, so the listener can no longer push a
        // fragment after the fragment is destroyed.
        if (directionLocationManager != null && directionLocationListener != null) {
            directionLocationManager.removeUpdates(directionLocationListener);
        }
        if (directionProgress != null && directionProgress.isShowing()) {
            directionProgress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Handles only request code 1, sent by the DrivingDirection branch, which asks for coarse then
     * fine location in that order.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1:
                if (grantResults.length > 0) {
                    // Index 0 is coarse and index 1 is fine, in the order they were requested;
                    // both must be granted before a lookup starts.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        getDirection();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
        }
    }

    /**
     * Looks up the tapped map's source address, then either prompts the user to turn on network
     * location or waits for a single network fix and opens the web view at it.
     */
    public void getDirection()
    {
        StringBuilder directionAddress = new StringBuilder();
        Iterator<MapsModel.MapList> itr = null;

        // The file is parsed again here; if it does not exist, map stays null and no address is
        // built.
        File jsonFile = new File(getActivity().getFilesDir().toString(), "/"+ Eventkey +"/"+"Maps.json");
        Gson mapsJson = new GsonBuilder().create();
        MapsModel map = null;
        FileReader mapReader = null;
        try {
            if(jsonFile.exists()) {
                mapReader = new FileReader(jsonFile);
                map = mapsJson.fromJson(mapReader, MapsModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeReader(mapReader);
        }
        // Any error while building the address is caught and ignored, so the location steps below
        // still run.
        try {
            if(map!=null)
            {
                if(map.getMplist()!=null)
                {
                    itr = map.getMplist().iterator();
                    while(itr.hasNext()) {
                        MapsModel.MapList item = itr.next();
                        // Matches the tapped row by map key ignoring case, and the break stops at
                        // the first match.
                        if(item.getEMA_EventMapKEY().equalsIgnoreCase(mapList.getEMA_EventMapKEY()))
                        {
                            // Each part is appended only where NetworkCheck.nullCheck accepts it;
                            // for example "1 Main St", city "Springfield", state "IL" and country
                            // "US" give "1 Main St Springfield IL, US".
                            String address1 = item.getEMA_SourceAddressLine1();
                            String address2 = item.getEMA_SourceAddressLine2();
                            String address3 = item.getEMA_SourceAddressLine3();
                            String city = item.getEMA_SourceCity();
                            String state = item.getEMA_SourceState();
                            String country = item.getEMA_SourceCountry();

                            if(NetworkCheck.nullCheck(address1))
                                directionAddress.append(address1 + " ");
                            if(NetworkCheck.nullCheck(address2))
                                directionAddress.append(address2 + " ");
                            if(NetworkCheck.nullCheck(address3))
                                directionAddress.append(address3 + " ");
                            if(NetworkCheck.nullCheck(city))
                                directionAddress.append(city + " ");
                            if(NetworkCheck.nullCheck(state))
                                directionAddress.append(state + ", ");
                            if(NetworkCheck.nullCheck(country))
                                directionAddress.append(country);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Check Network is ON or not
        final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is checked and used; the GPS provider plays no part in this
        // lookup.
        boolean isInternetprovider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if(!isInternetprovider){
            // Shown when network location is off; the text is fixed English rather than taken from
            // AppResource.
            final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);

            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);

            Button dialog_ok  = (Button)dialog.findViewById(R.id.dialog_ok);
            dialog_ok.requestFocus();
            Button dialog_cancel  = (Button)dialog.findViewById(R.id.dialog_cancel);
            // The cancel button is hidden, so the dialog shows only OK; because it is cancelable
            // it can still be closed with back.
            dialog_cancel.setVisibility(View.GONE);

            dialog_ok.setText("Ok");
            dialog_cancel.setText("Cancel");

            dialog_ok.setTextColor(thm.getHeaderBackColor());
            dialog_cancel.setTextColor(thm.getHeaderBackColor());

            TextView title = (TextView)dialog.findViewById(R.id.title);
            TextView message = (TextView)dialog.findViewById(R.id.message);

            message.setText("Please enable location network settings");
            title.setText("Location network settings is not active");
            title.setGravity(Gravity.CENTER_HORIZONTAL);

            dialog_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // Opens the system location settings screen and closes the dialog.
                    Intent gpsOptionsIntent = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(gpsOptionsIntent);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        else{
            // Shows a wait dialog while the first fix is pending; the callback dismisses it.
            final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);

            pd.setMessage("Please wait...");
            pd.show();
            directionProgress = pd;

            LocationListener locationListener = new LocationListener() {
                public void onProviderDisabled(String provider) {}
                public void onProviderEnabled(String provider) {}
                public void onStatusChanged(String provider, int status, Bundle extras) { }

                // Handles the first fix: it removes this listener so only one web view is pushed,
                // even though updates were requested with no time or distance limit.
                public void onLocationChanged(Location location) {
                    double lattitude = location.getLatitude();
                    double langitude = location.getLongitude();

                    String sLattitude = Double.toString(lattitude);
                    String sLongitude = Double.toString(langitude);
                    // Open the map web view with the current location
                    Fragment MapWV = new MapWebview();
                    Bundle args = new Bundle();
                    args.putString("LAT", sLattitude);
                    args.putString("LON", sLongitude);
                    args.putString("mapkey", mapList.getEMA_EventMapKEY());
                    // 1 marks this request as carrying coordinates, unlike the 0 passed by the
                    // Locate branch.
                    args.putInt("routeOrSingleLocation",1);
                    MapWV.setArguments(args);

                    if (pd != null) {
                        pd.dismiss();
                    }
                    locationManager.removeUpdates(this);

                    mainFragmentActivity.pushFragments(MapWV, true, true, false);
                }
            };

            // Stored before the request is made, so onDestroy can cancel the request even if no
            // fix ever arrives.
            directionLocationManager = locationManager;
            directionLocationListener = locationListener;
            // Minimum time 0 and minimum distance 0 ask for every update; the callback removes
            // itself after the first one.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
    }

    /**
     * Closes a reader opened by a caller; null is allowed and skipped, and a close failure is only
     * printed.
     */
    private void closeReader(FileReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting empty text fires the search watcher, which refilters with "", so every item whose
     * display name passes nullCheck shows again.
     */
    public void clearSearchBox(View view){
        EditText SearchText = (EditText)(mapDataView.findViewById(R.id.searchbox_in_maps_menu_details));
        SearchText.setText("");

        // Hide the keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns the whole of Maps.json with a newline after each line; if opening or reading fails,
     * it returns whatever was read before the error, possibly empty.
     */
    private StringBuilder readMapJson() {
        StringBuilder text = new StringBuilder();
        File mapJson = new File(getActivity().getFilesDir().toString(), "/"+ Eventkey +"/"+"Maps.json");

        try {
            BufferedReader br = new BufferedReader(new FileReader(mapJson));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Attaches a watcher that rebuilds the list's adapter from MenuList on every text change and
     * toggles the clear button.
     */
    private void addSearchTOEditText(final ArrayList<MapsModel.MapList> MenuList, EditText SearchText, final ListView menuListView) {
        SearchText.addTextChangedListener(new TextWatcher()  {
            // Hides the clear button once the box is empty.
            public void afterTextChanged(Editable s) {
                EditText txeditsearch = (EditText)(mapDataView.findViewById(R.id.searchbox_in_maps_menu_details));
                ImageButton clearbut = (ImageButton)(mapDataView.findViewById(R.id.clearButtion));

                if(txeditsearch.getText().toString().equals("")){
                    clearbut.setVisibility(View.GONE);
                }
            }

            public void	beforeTextChanged(CharSequence s, int start, int count, int after) {
                EditText txeditsearch = (EditText)(mapDataView.findViewById(R.id.searchbox_in_maps_menu_details));
                ImageButton clearbut = (ImageButton)(mapDataView.findViewById(R.id.clearButtion));

                if(txeditsearch.getText().toString().equals("")){
                    clearbut.setVisibility(View.GONE);
                }
            }

            // A name that starts with the text also contains it, so an item matches whenever its
            // display name contains the typed text, ignoring case; for example, "hall" keeps "Main
            // Hall" and "Hallway".
            public void	onTextChanged(CharSequence s, int start, int before, int count) {
                EditText txeditsearch1 = (EditText)(mapDataView.findViewById(R.id.searchbox_in_maps_menu_details));
                ImageButton clearbut1 = (ImageButton)(mapDataView.findViewById(R.id.clearButtion));

                if(txeditsearch1.getText().toString().equals("")){
                    clearbut1.setVisibility(View.GONE);
                }
                clearbut1.setVisibility(View.VISIBLE);

                // A fresh list is built on each keystroke, so MenuList itself is never changed by
                // filtering.
                ArrayList<MapsModel.MapList> MapsList = new ArrayList<MapsModel.MapList>();

                MapsList.clear();

                for (int i = 0; i < MenuList.size(); i++)
                {
                    // Items whose display name fails nullCheck are never shown while filtering,
                    // even when the text is empty.
                    if (NetworkCheck.nullCheck(MenuList.get(i).getEMA_DisplayName())) {
                        if (MenuList.get(i).getEMA_DisplayName().toLowerCase().startsWith(s.toString().toLowerCase())
                                  || MenuList.get(i).getEMA_DisplayName().toLowerCase().contains(s.toString().toLowerCase())) {
                            MapsList.add(MenuList.get(i));
                        }
                    }
                }

                // Replacing the adapter is what lets the click listener resolve positions against
                // the filtered rows.
                ListMenuAdapter menuListAdapter = new ListMenuAdapter(getActivity(), MapsList);

                menuListView.setAdapter(menuListAdapter);
            }
        });
    }

    /**
     * Sorts by MenuName, which must be non-null because compareTo calls a method on it.
     */
    class MapMenuItem implements Comparable<MapMenuItem>{
        String MenuName = null;
        String MenuKey = null;
        String MenuType = null;

        public String getMenuType() {
            return MenuType;
        }

        public void setMenuType(String menuType) {
            MenuType = menuType;
        }

        public String getMenuName() {
            return MenuName;
        }
        public void setMenuName(String menuName) {
            MenuName = menuName;
        }
        public String getMenuKey() {
            return MenuKey;
        }
        public void setMenuKey(String menuKey) {
            MenuKey = menuKey;
        }

        @Override
        public int compareTo(@NonNull MapMenuItem another) {
            return MenuName.compareTo(another.getMenuName());
        }
    }

    /**
     * Binds map rows to custom_item_map_menu, showing each row's display name and map key.
     */
    private class ListMenuAdapter extends ArrayAdapter<MapsModel.MapList>
    {
        private final Context context;
        private final ArrayList<MapsModel.MapList> MenuObject;
        private ViewHolder holder = null;

        public ListMenuAdapter(Context context, ArrayList<MapsModel.MapList> objects) {
            // The list is passed to ArrayAdapter as its backing list and also kept in MenuObject,
            // which getItem and getView read.
            super(context, R.layout.custom_item_map_menu, objects);
            this.context = context;
            this.MenuObject = objects;
        }

        /**
         * Reads from MenuObject, which is what getItemAtPosition in the click listener returns.
         */
        @Override
        public MapsModel.MapList getItem(int position) {
            return MenuObject.get(position);
        }

        /**
         * Reuses a recycled row only when its tag is a ViewHolder; otherwise it inflates a new row
         * and caches the two text views in the tag.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Holder pattern
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.custom_item_map_menu, parent, false);

                holder = new ViewHolder();

                holder.Name = ((TextView) convertView.findViewById(R.id.name));
                // The theme text color is applied only when a row is inflated; recycled rows keep
                // the color already set.
                holder.Name.setTextColor(thm.getItemHeaderForeColor());

                holder.MapMenuKey = ((TextView) convertView.findViewById(R.id.mapmenukey));

                convertView.setTag(holder);
            }

            holder.Name.setText(MenuObject.get(position).getEMA_DisplayName());
            // The map key is bound into each row next to the display name.
            holder.MapMenuKey.setText(MenuObject.get(position).getEMA_EventMapKEY());

            return convertView;
        }

        /**
         * Caches a row's two text views, so binding a recycled row needs no findViewById lookups.
         */
        class ViewHolder {
            TextView Name, MapMenuKey;
        }
    }
}
