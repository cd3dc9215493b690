/*
 * Shows the event's area-info categories as a themed list and opens the matching detail screen
 * when a row is tapped. onCreateView reads the current event key and then fetches the category
 * entries for the "AreaCategoryList" key from ListCountSingleton. It sorts them and binds them to
 * AreaMenuAdapter, which draws each row's name, count and optional image from the app's files
 * directory. A tapped category with a count of one opens AreaInfoActivity for its single entry.
 * Any other count opens AreaInfoList filtered by the category's display name.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.AreaInfosModel;
import com.pelnemex.eventapp.models.MenusListCount;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;

public class AreaCategoryList extends BaseFragment {

    View areaCategoryListView;
    String headerLabel;

    private String ekey = null;

    ArrayList<MenusListCount.ListCount.MenuTypes> MenuAreaInfoObjectList = new ArrayList<MenusListCount.ListCount.MenuTypes>();
    Theme thm = null;
    AreaInfosModel area = null;

    DisplayImageOptions options = null;

    ListCountSingleton TypeList = null;
    /**
     * Serves as both the lookup name for ListCountSingleton.getInstance and the key passed to
     * getMenuTypeList, so the two calls read the same list.
     */
    String MenuTypeName = "AreaCategoryList";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        areaCategoryListView = inflater.inflate(R.layout.area_category_list, null);
        // The event key scopes both the Theme and the ListCountSingleton instance, so it must be
        // read before either lookup.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // The fragment must be created with an arguments Bundle; without one, getArguments()
        // returns null and this line throws.
        headerLabel = this.getArguments().getString("MenuInfoName");
        mainFragmentActivity.setHeaderLabel(headerLabel);
        thm = Theme.getInstance(getActivity(), ekey);
        TypeList = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName, null);

        LinearLayout layoutbg = (LinearLayout) areaCategoryListView.findViewById(R.id.inner_content);
        layoutbg.setBackgroundColor(thm.getPageBackColor());

        // Shared by every row the adapter draws, so one builder covers the placeholder, caching
        // and bitmap settings for all category images.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)//preset image for empty url.
                .showImageOnFail(R.drawable.noimageavailable)//Preset image in the event of a download failed
                .cacheInMemory(true)//Put the image in memory.
                .cacheOnDisc(true)//Put image on Disc
                .considerExifParams(true)//Is there any metadata on photos, such as album photos taken with a deflection angle
                .bitmapConfig(Bitmap.Config.RGB_565)/*Configuration parameters according to the specific situation. to be fit */
                .build();//Create DisplayImageOption objects.

        // Replaces the empty list built at field initialisation; the click listener and the
        // adapter both read this same list object.
        MenuAreaInfoObjectList = TypeList.getMenuTypeList(MenuTypeName);
        // Sorts in place using the natural ordering of MenuTypes, so the on-screen order and the
        // positions used by the click listener always match.
        Collections.sort(MenuAreaInfoObjectList);

        ListView listView = (ListView) areaCategoryListView.findViewById(R.id.AreaCategoryList);
        AreaMenuAdapter adapter = new AreaMenuAdapter(getActivity(), MenuAreaInfoObjectList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                v.setPressed(true);
                // A count of exactly one skips the intermediate list and opens the single entry by
                // its type key; zero or several go to the filtered list instead.
                if(MenuAreaInfoObjectList.get(arg2).getTypeCnt() == 1)
                {
                    Fragment fragment = new AreaInfoActivity();
                    Bundle args = new Bundle();
                    args.putString("Title", MenuAreaInfoObjectList.get(arg2).getDisplayName());
                    args.putString("AreaInfoKey", MenuAreaInfoObjectList.get(arg2).getTypeKey());
                    fragment.setArguments(args);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }
                else
                {
                    // AreaInfoList uses "MenuInfoName" both as its header and as the category it
                    // filters AreaInfo.json on, so the display name here must equal the entries'
                    // category text.
                    Fragment fragment = new AreaInfoList();
                    Bundle args = new Bundle();
                    args.putString("MenuInfoName", MenuAreaInfoObjectList.get(arg2).getDisplayName());
                    fragment.setArguments(args);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }
            }
        });

        return areaCategoryListView;
    }

    /**
     * Binds each sorted category to a row of area_category_list_item; the layout passed to super
     * is only the default, because getView inflates its own.
     */
    private class AreaMenuAdapter extends ArrayAdapter<MenusListCount.ListCount.MenuTypes> {

        private final Context context;
        private final ArrayList<MenusListCount.ListCount.MenuTypes> values;

        class ViewHolder {
            TextView Name;
            TextView AreaInfoCount;
            ImageView AreaInfoImage;
            LinearLayout ImageLayout;
            RelativeLayout area_category_main_rl;
        }

        public AreaMenuAdapter(Context context, ArrayList<MenusListCount.ListCount.MenuTypes> values) {
            super(context, R.layout.text_arrow_commonlist_layout, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // reuse views
            ViewHolder holder = null;
            // A view is reused only if it carries a ViewHolder tag; any other view, or none, makes
            // a fresh row be inflated.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.area_category_list_item, parent, false);
                holder = new ViewHolder();

                holder.Name = (TextView) convertView.findViewById(R.id.AreaName);
                // Theme colours are applied only when a row is inflated, because a recycled row
                // keeps the colour it already has.
                holder.Name.setTextColor(thm.getItemHeaderForeColor());
                holder.AreaInfoCount = (TextView) convertView.findViewById(R.id.AreaTypeCount);
                holder.AreaInfoCount.setTextColor(thm.getItemHeaderForeColor());
                holder.AreaInfoImage = (ImageView) convertView.findViewById(R.id.AreaImage);
                holder.ImageLayout = (LinearLayout) convertView.findViewById(R.id.imageborderlayout);
                holder.area_category_main_rl = (RelativeLayout) convertView.findViewById(R.id.area_category_main_rl);

                convertView.setTag(holder);
            }
            // updating the items.
            if (NetworkCheck.nullCheck(values.get(position).getDisplayName())) {

                holder.Name.setText(values.get(position).getDisplayName());
                holder.AreaInfoCount.setText("" + values.get(position).getTypeCount());

            } else {
                holder.Name.setText("No Type");
                holder.AreaInfoCount.setText("" + values.get(position).getTypeCount());
            }


            // Each branch sets visibility explicitly because a recycled row may still show the
            // previous row's image state.
            if (values.get(position).isDisplayListImage()) {
                holder.ImageLayout.setVisibility(View.VISIBLE);
                holder.AreaInfoImage.setVisibility(View.VISIBLE);
                try {
                    String filePath = context.getApplicationContext().getFilesDir().toString();

                    if (NetworkCheck.nullCheck(values.get(position).getTypeImage())) {
                        String ICON_PATH = values.get(position).getTypeImage().replace("\\", "/");
                        imageLoader.displayImage("file://" + filePath + "/" + ICON_PATH, holder.AreaInfoImage, options);
                    } else {
                        holder.ImageLayout.setVisibility(View.GONE);
                        holder.AreaInfoImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.ImageLayout.setVisibility(View.GONE);
                    holder.AreaInfoImage.setVisibility(View.GONE);
                }
            } else {
                holder.ImageLayout.setVisibility(View.GONE);
                holder.AreaInfoImage.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
