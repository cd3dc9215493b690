/*
 * Lists the area-info entries of one category, or of all categories, with a live text search and a
 * tap-through to each entry's detail screen. prepareAreaInfoList parses AreaInfo.json from the
 * event's folder with Gson. It keeps the matching entries, sorts them by title and binds them to
 * AreaInfoListCustomAdapter. addSearchTOEditText then captures that filtered list. On every
 * keystroke it builds a new adapter from the rows matching the query. The soft keyboard is hidden
 * when the view is destroyed or the search is cleared. onPause detaches the keyboard listener that
 * onCreateView registered.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.AreaInfosModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AreaInfoList extends BaseFragment {

    View areaInfoListView;
    String headerLabel;
    private ViewGroup rootLayout;
    private String ekey = null;
    private String MenuName = null;
    private String MName = null;
    private int SavePosition = 0;
    Theme thm = null;
    /**
     * Set by prepareAreaInfoList and read again by the adapter for the image display settings, so
     * it must be loaded before any row is drawn.
     */
    AreaInfosModel area = null;
    DisplayImageOptions options = null;
    /**
     * Holds the result of registering the keyboard listener in onCreateView; onPause removes that
     * listener from rootLayout.
     */
    private boolean keyboardListenersAttached = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The keyboard is hidden using the search box's window token; any exception, for
            // example when the view is no longer available, is printed and ignored.
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    ((EditText) areaInfoListView
                            .findViewById(R.id.AreaInfoSearch))
                            .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        areaInfoListView = inflater.inflate(R.layout.area_info_list, null);
        ekey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();
        // "MenuInfoName" is the category to filter on; "MenuName" supplies the header only when
        // the category is "All". Both come from the arguments Bundle.
        MenuName = this.getArguments().getString("MenuInfoName");
        MName = this.getArguments().getString("MenuName");

        // Calling equals on MenuName requires the "MenuInfoName" argument to be present.
        if (MenuName.equals("All"))
            mainFragmentActivity.setHeaderLabel(MName);
        else
            mainFragmentActivity.setHeaderLabel(MenuName);
        thm = Theme.getInstance(getActivity(), ekey);

        LinearLayout layoutbg = (LinearLayout) areaInfoListView.findViewById(R.id.inner_content);
        layoutbg.setBackgroundColor(thm.getPageBackColor());

        ImageButton clearButtion = (ImageButton) areaInfoListView.findViewById(R.id.clearButtion);
        clearButtion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearSearchBox();
            }
        });

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)//preset image for empty url.
                .showImageOnFail(R.drawable.noimageavailable)//Preset image in the event of a download failed
                .cacheInMemory(true)//Put the image in memory.
                .cacheOnDisc(true)//Put image on Disc
                .considerExifParams(true)//Is there any metadata on photos, such as album photos taken with a deflection angle
                .bitmapConfig(Bitmap.Config.RGB_565)/*Configuration parameters according to the specific situation. to be fit */
                .build();//Create DisplayImageOption objects.

        // Must run after options and thm are set, because the adapter it creates reads both while
        // drawing rows.
        prepareAreaInfoList();

        rootLayout = (ViewGroup) areaInfoListView.findViewById(R.id.inner_content);
        // The listener is attached to inner_content; onPause passes the same rootLayout to
        // removeKeyBoardListener to undo it.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
        return areaInfoListView;
    }

    public void clearSearchBox() {
        try {
            ((EditText) areaInfoListView.findViewById(R.id.AreaInfoSearch))
                    .setText("");
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the currently focused view's token; if nothing has focus, getCurrentFocus()
            // returns null and the exception is printed.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareAreaInfoList() {
        ArrayList<AreaInfosModel.AreaInfosList> AreaInfoObjectsList = new ArrayList<AreaInfosModel.AreaInfosList>();

        try {
            // Reads <filesDir>/<event key>/AreaInfo.json, so each event keeps its own area data.
            File jsonFileHandle = new File(getActivity().getFilesDir()
                    .toString(), "/" + ekey + "/" + "AreaInfo.json");
            Gson gson = new GsonBuilder()
                    .create();

            try (FileReader jsonReader = new FileReader(jsonFileHandle)) {

                // If parsing fails, the exception is printed and area keeps its earlier value. If
                // area is still null, the loop below throws and the outer catch leaves the list
                // empty.
                area = gson.fromJson(jsonReader,
                        AreaInfosModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (AreaInfosModel.AreaInfosList areaInfoObject : area
                    .getAreaList()) {
                // An entry is kept if its category equals MenuName, if MenuName is "All", or if
                // its category is blank. For MenuName "Food", categories "Food" and "  " are kept
                // but "Parking" is dropped.
                if (areaInfoObject.getEAC_Category().equals(MenuName)) {
                    AreaInfoObjectsList.add(areaInfoObject);
                } else if (MenuName.equals("All")) {
                    AreaInfoObjectsList.add(areaInfoObject);
                } else if (areaInfoObject.getEAC_Category().trim().length() == 0) {
                    AreaInfoObjectsList.add(areaInfoObject);
                }
            }

            // Titles are compared with String.compareTo, which is case-sensitive, so "Zoo" sorts
            // before "apple".
            Collections.sort(AreaInfoObjectsList, new Comparator<AreaInfosModel.AreaInfosList>() {
                public int compare(AreaInfosModel.AreaInfosList p1,
                                   AreaInfosModel.AreaInfosList p2) {
                    String name1 = new String();
                    String name2 = new String();
                    try {
                        name1 = p1.getEAI_Title();
                        name2 = p2.getEAI_Title();
                    } catch (Exception e) {
                    }
                    return name1.compareTo(name2);
                }
            });

        } catch (Exception e) {

        }

        // The adapter is installed even when loading failed, so the ListView always has an
        // adapter, possibly an empty one.
        AreaInfoListCustomAdapter adapter = new AreaInfoListCustomAdapter(getActivity(), AreaInfoObjectsList);

        ListView lision = (ListView) areaInfoListView.findViewById(R.id.AreaInfoListview);
        lision.setAdapter(adapter);
        // Set once on the ListView, so it keeps working after the search swaps in new adapters.
        lision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                v.setPressed(true);
                // The key is read from the tapped row's hidden key TextView, not by position, so
                // it stays correct when a filtered adapter is showing.
                TextView key = (TextView) v.findViewById(R.id.AreaInfoKeyTextView);
                Fragment fragment = new AreaInfoActivity();
                Bundle args = new Bundle();
                // The detail screen gets the category name as its title, not the entry's own
                // title.
                args.putString("Title", MenuName);
                args.putString("AreaInfoKey", key.getText().toString());
                fragment.setArguments(args);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
        });
        addSearchTOEditText(AreaInfoObjectsList);
    }

    /**
     * Captures the full category-filtered list; each search starts from it, so deleting characters
     * widens the results again.
     */
    private void addSearchTOEditText(final ArrayList<AreaInfosModel.AreaInfosList> AreaInfoObjectsList) {
        final EditText inputSearch = (EditText) areaInfoListView.findViewById(R.id.AreaInfoSearch);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                final EditText inputSearch = (EditText) areaInfoListView
                        .findViewById(R.id.AreaInfoSearch);
                final ImageButton clearButtion = (ImageButton) areaInfoListView
                        .findViewById(R.id.clearButtion);
                if (inputSearch.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
                clearButtion.setVisibility(View.VISIBLE);
                ArrayList<AreaInfosModel.AreaInfosList> listObjects = new ArrayList<AreaInfosModel.AreaInfosList>();
                listObjects.clear();
                // A row matches when the query, lowercased, occurs in its title, description,
                // phone, URL or keywords; "caf" matches the title "Cafe Rio". A row that throws
                // during the check is skipped.
                for (int cnt = 0; cnt < AreaInfoObjectsList.size(); cnt++) {
                    try {
                        if ((NetworkCheck.nullCheck(AreaInfoObjectsList.get(cnt).getEAI_Title()) && AreaInfoObjectsList.get(cnt).getEAI_Title().toLowerCase().contains(cs.toString().toLowerCase()))
                                || ((NetworkCheck.nullCheck(AreaInfoObjectsList.get(cnt).getEAI_Description()) && AreaInfoObjectsList.get(cnt).getEAI_Description().toLowerCase().contains(cs.toString().toLowerCase()))
                                || (NetworkCheck.nullCheck(AreaInfoObjectsList.get(cnt).getEAI_Phone()) && AreaInfoObjectsList.get(cnt).getEAI_Phone().toLowerCase().contains(cs.toString().toLowerCase()))
                                || (NetworkCheck.nullCheck(AreaInfoObjectsList.get(cnt).getEAI_URL()) && AreaInfoObjectsList.get(cnt).getEAI_URL().toLowerCase().contains(cs.toString().toLowerCase())))
                                || (NetworkCheck.nullCheck(AreaInfoObjectsList.get(cnt).getKeywords()) && ((AreaInfoObjectsList.get(cnt).getKeywords().toLowerCase().startsWith(cs.toString().toLowerCase()))
                                || AreaInfoObjectsList.get(cnt).getKeywords().toLowerCase().contains(cs.toString().toLowerCase())))) {
                            listObjects.add(AreaInfoObjectsList.get(cnt));
                        }
                    } catch (Exception e) {
                    }
                }
                ListView lision = (ListView) areaInfoListView.findViewById(R.id.AreaInfoListview);
                // A new adapter is built for every text change rather than filtering the existing
                // one in place.
                AreaInfoListCustomAdapter adapter = new AreaInfoListCustomAdapter(getActivity(), listObjects);
                lision.setAdapter(adapter);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

                // When user change the Text
                final EditText inputSearch = (EditText) areaInfoListView
                        .findViewById(R.id.AreaInfoSearch);
                final ImageButton clearButtion = (ImageButton) areaInfoListView
                        .findViewById(R.id.clearButtion);
                if (inputSearch.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // when user search
                final EditText inputSearch = (EditText) areaInfoListView
                        .findViewById(R.id.AreaInfoSearch);
                final ImageButton clearButtion = (ImageButton) areaInfoListView
                        .findViewById(R.id.clearButtion);
                if (inputSearch.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
        // Records the first visible row when the fragment pauses.
        SavePosition = ((ListView) areaInfoListView.findViewById(R.id.AreaInfoListview)).getFirstVisiblePosition();
    }

    /**
     * Binds AreaInfosList entries to area_info_list_custom_layout rows and reads the shared area
     * settings to decide whether each row shows an image.
     */
    class AreaInfoListCustomAdapter extends ArrayAdapter<AreaInfosModel.AreaInfosList> {

        class ViewHolder {
            TextView AreaInfoTitle;
            TextView AreaInfoDesc;
            TextView AreaInfoPhone;
            TextView AreaInfoWeb;
            ImageView AreaInfoImage;
            TextView AreaInfoKey;
            LinearLayout layoutAreaInfoListImage;
        }

        private Context context;
        private ArrayList<AreaInfosModel.AreaInfosList> AreaInfoObjectsList = null;

        public AreaInfoListCustomAdapter(Context context,
                                  ArrayList<AreaInfosModel.AreaInfosList> AreaInfoObjectsList) {
            super(context, R.layout.area_info_list_custom_layout,
                    AreaInfoObjectsList);
            this.context = context;
            this.AreaInfoObjectsList = AreaInfoObjectsList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view is reused only when it carries a ViewHolder tag; otherwise a new row
            // is inflated and its views are looked up.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.area_info_list_custom_layout, parent, false);
                holder = new ViewHolder();

                holder.AreaInfoTitle = (TextView) convertView
                        .findViewById(R.id.areainfo_title);
                // The header colour is applied only when a row is inflated.
                holder.AreaInfoTitle.setTextColor(thm.getItemHeaderForeColor());
                holder.AreaInfoDesc = (TextView) convertView
                        .findViewById(R.id.AreaInfoDesc);
                holder.AreaInfoPhone = (TextView) convertView
                        .findViewById(R.id.areainfo_phone);
                holder.AreaInfoImage = (ImageView) convertView
                        .findViewById(R.id.areainfo_image);
                holder.AreaInfoWeb = (TextView) convertView
                        .findViewById(R.id.areainfo_web);
                holder.layoutAreaInfoListImage = (LinearLayout) convertView.findViewById(R.id.areaimageLayout);
                holder.AreaInfoKey = (TextView) convertView
                        .findViewById(R.id.AreaInfoKeyTextView);
            }

            try {

                if (NetworkCheck
                        .nullCheck(AreaInfoObjectsList.get(position)
                                .getEAI_Title())) {
                    holder.AreaInfoTitle.setVisibility(View.VISIBLE);
                    holder.AreaInfoTitle.setText(AreaInfoObjectsList.get(
                            position).getEAI_Title());
                }

                if (NetworkCheck.nullCheck(AreaInfoObjectsList.get(position)
                        .getEAI_Description())) {
                    holder.AreaInfoDesc.setVisibility(View.GONE);
                    holder.AreaInfoDesc.setText(AreaInfoObjectsList.get(
                            position).getEAI_Description());


                }
                if (NetworkCheck.nullCheck(AreaInfoObjectsList.get(position).getEAI_Phone())) {
                    // Phone numbers starting with "(" are shown trimmed as they are; any other
                    // number is passed through NetworkCheck.getSeparatorToPhoneCheck before being
                    // shown.
                    if (AreaInfoObjectsList.get(position).getEAI_Phone()
                            .startsWith("(")) {
                        holder.AreaInfoPhone.setVisibility(View.VISIBLE);
                        holder.AreaInfoPhone.setText(AreaInfoObjectsList.get(position).getEAI_Phone().trim().toString());
                    } else {
                        String IP_Num = NetworkCheck.getSeparatorToPhoneCheck(AreaInfoObjectsList
                                .get(position).getEAI_Phone());
                        holder.AreaInfoPhone.setVisibility(View.VISIBLE);
                        holder.AreaInfoPhone.setText(IP_Num);
                    }
                }
                if (NetworkCheck.nullCheck(AreaInfoObjectsList.get(position).getEAI_URL())) {
                    holder.AreaInfoWeb.setVisibility(View.GONE);
                    holder.AreaInfoWeb.setText(AreaInfoObjectsList.get(position).getEAI_URL());
                }

                // Set for every row because the click listener reads this hidden text to find
                // which entry was tapped.
                holder.AreaInfoKey.setText(AreaInfoObjectsList.get(position).getEAI_EventAreaInfoKEY());

                // list image, or the default image placeholder when enabled
                try {
                    // Images are considered only when the area settings enable list images. A
                    // non-empty image path loads from the files directory, with backslashes turned
                    // into slashes. Without a path, the image area is shown only if the
                    // default-image setting is on.
                    if (area.getSetting().isSAI_DisplayListImage()) {
                        if (AreaInfoObjectsList.get(position).getEAI_Image() != null && !AreaInfoObjectsList.get(position).getEAI_Image().isEmpty()) {
                            holder.layoutAreaInfoListImage.setVisibility(View.VISIBLE);
                            String filePath = AreaInfoList.this.getActivity().getApplicationContext().getFilesDir().toString();
                            String ICON_PATH = AreaInfoObjectsList.get(position).getEAI_Image().replace("\\", "/");
                            imageLoader.displayImage("file://" + filePath + "/" + ICON_PATH, holder.AreaInfoImage, options);
                        } else {
                            if (area.getSetting().isSAI_DisplayListDefaultImage()) {
                                holder.layoutAreaInfoListImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including area or its settings being null, hides the image area
                    // for this row.
                    holder.layoutAreaInfoListImage.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // An exception in the text fields stops binding the rest of this row, but the row
                // is still returned.
                e.printStackTrace();
            }
            return convertView;
        }


    }
}
