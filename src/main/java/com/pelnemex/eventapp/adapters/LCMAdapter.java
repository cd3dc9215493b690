/*
 * Binds a list of menu entries to rows inflated from layout_lcm, showing each entry's name, an
 * icon and a style chosen by its type code. Recycled rows keep their child views in a ViewHolder
 * stored as the view tag, so lookups happen only when a row is first inflated. Icons load through
 * the ImageLoader passed to the constructor, using one set of display options built there and
 * shared by every row. The type code decides the row height, colours, which views are visible and
 * the icon's size and indent.
 */
package com.pelnemex.eventapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.MenuInfo;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/*
 * List adapter for menu items
 */
public class LCMAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, not copied, so getCount and getView always read its
     * current contents.
     */
    ArrayList<MenuInfo> menuList = null;
    Context ctx = null;
    DisplayImageOptions options = null;
    ImageLoader imageLoader = null;

    public LCMAdapter(ArrayList<MenuInfo> menuList, Context ctx, ImageLoader imageLoader) {
        this.menuList = menuList;
        this.ctx = ctx;
        this.imageLoader = imageLoader;
        // Built once for all rows: an empty or failing URI shows noimageavailable, and results are
        // cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when entries are inserted or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a view whose tag is a ViewHolder is reused; anything else gets a fresh inflation.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_lcm, null);
            holder = new ViewHolder();
            holder.MenuIconText = (TextView) convertView.findViewById(R.id.txt_menuname);
            holder.v1 = (TextView) convertView.findViewById(R.id.v1);
            holder.v2 = (TextView) convertView.findViewById(R.id.v2);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        }

        holder.MenuIconText.setText(menuList.get(position).getMenuName());
        try {
            if (NetworkCheck.nullCheck(menuList.get(position).getELM_IconFileName())) {
                String rootpath = ctx.getApplicationContext().getFilesDir().toString();
                String imagePath = menuList.get(position).getELM_IconFileName().replace("\\", "/");
                String content = "file://" + rootpath + "/" + imagePath;
                imageLoader.displayImage(content, holder.img_icon, options);
            } else {
                // A null URI makes the loader show the empty-URI placeholder, which also replaces
                // any icon left on a recycled row.
                imageLoader.displayImage(null, holder.img_icon, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each case sets every property it relies on, because a recycled row still carries the
        // previous row's styling. A type other than "N", "H" or "CH" changes nothing and keeps
        // whatever style the recycled view had.
        String type = menuList.get(position).getContextMwnuType();
        switch (type) {
            case "N":
                holder.rel_item.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.v1.setVisibility(View.GONE);
                holder.img_icon.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.v2.setVisibility(View.GONE);
                holder.MenuIconText.setTextSize(16);
                holder.MenuIconText.setTextColor(Color.parseColor("#919191"));
                holder.rel_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(dp(30), dp(30));
                // The left margin is in raw pixels, not dp, so the indent looks different across
                // screen densities.
                param.setMargins(20, 0, 0, 0);
                param.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.img_icon.setLayoutParams(param);
                break;
            case "H":
                holder.rel_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));
                holder.rel_item.setBackgroundColor(Color.parseColor("#eeeeee"));
                holder.MenuIconText.setTextSize(16);
                holder.MenuIconText.setTextColor(Color.parseColor("#6c6b71"));
                holder.v1.setVisibility(View.GONE);
                // Header rows hide the icon and arrow, so the icon's layout params are left as
                // they are and set again by the next "N" or "CH" row.
                holder.img_icon.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.v2.setVisibility(View.GONE);
                break;
            case "CH":
                holder.MenuIconText.setTextSize(16);
                holder.rel_item.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.v1.setVisibility(View.GONE);
                holder.v2.setVisibility(View.GONE);
                holder.MenuIconText.setTextColor(Color.parseColor("#919191"));
                holder.img_icon.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.rel_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
                RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(dp(24), dp(24));
                // Child rows get a smaller 24dp icon and a deeper indent: 70px on tablets and
                // 120px otherwise, compared with 20px for "N".
                if (ApplicationClass.isTablet) {
                    param1.setMargins(70, 0, 0, 0);
                } else {
                    param1.setMargins(120, 0, 0, 0);
                }
                param1.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.img_icon.setLayoutParams(param1);
                break;
        }
        return convertView;
    }

    /*
     * for convert dp to px
     */
    int dp(float value) {
        // Converts using the display density and truncates the result; at density 2.0, dp(50)
        // gives 100 and dp(30) gives 60.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Holds the row's child views, found once at inflation and reused on every later bind.
     */
    class ViewHolder {
        TextView v1, v2, MenuIconText;
        RelativeLayout rel_item;
        ImageView img_icon, arrow;
    }
}
