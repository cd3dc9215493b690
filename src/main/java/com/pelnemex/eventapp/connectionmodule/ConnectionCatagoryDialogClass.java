/*
 * Shows full-screen dialogs in which a user picks categories for the current event, then posts the
 * picks to the server. Each dialog gets the category list through Categorytask. It seeds the
 * shared SelectedCategoryList from items already flagged as selected, then hands the rows to
 * CatagoryAdapter, whose row drawing keeps that list in step with each item's selected flag.
 * Pressing save turns EventKey, the profile key and the selected keys into JSON and runs
 * UpdateCategoryTask, whose result opens the connections module, rewrites the profile's category
 * text, or shows an alert. The last non-null categorySetting passed to a display method is kept in
 * a field, so the task can read its labels after the dialog call has returned.
 */
package com.pelnemex.eventapp.connectionmodule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuClickListener;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.models.CategoriesModel;
import com.pelnemex.eventapp.models.CategorySetting;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the selection for whichever dialog it showed. No method here clears
 * SelectedCategoryList, so calling both display methods on the same instance lets keys from the
 * first carry into the second.
 */
public class ConnectionCatagoryDialogClass {
    Context context = null;
    /**
     * categorySetting is set only when a display method receives a non-null value. It keeps that
     * value for UpdateCategoryTask and showDialoug, which read labels from it on a later save.
     */
    String EventKey = null, categorySetting = null;
    Theme thm;
    /**
     * Keys of the currently chosen categories, kept free of duplicates by a contains check before
     * each add. The whole list is sent as the Categories array on save.
     */
    ArrayList<String> SelectedCategoryList = new ArrayList<String>();

    /**
     * Reads the current event key from the application object, so the context's application
     * context must be ApplicationClass or the cast throws. The theme is then looked up for that
     * event.
     */
    public ConnectionCatagoryDialogClass(Context context) {
        this.context = context;
        EventKey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
        thm = Theme.getInstance(context, EventKey);
    }

    /**
     * Builds, themes and shows the first-time selection dialog; isFab decides whether skipping
     * also navigates back to the menu. Any exception while building is printed, and the dialog is
     * then not shown.
     */
    public void displayCategoryDialog(String categorySetting, boolean isFab) {
        try {
            final Dialog dialog = new Dialog(context, R.style.full_screen_dialog);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.FILL);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // requestFeature has to run before setContentView below, because Android throws if a
            // window feature is requested once content is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.layout_connection_catagory);
            // The dialog is not cancelable, so back presses and outside taps don't close it; the
            // user must choose save or skip.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout ll_parent = dialog.findViewById(R.id.ll_parent);
            ll_parent.setBackgroundColor(thm.getPageBackColor());
            final Button btn_save = dialog.findViewById(R.id.btn_save);
            btn_save.setBackgroundColor(thm.getHeaderBackColor());
            btn_save.setTextColor(thm.getHeaderForeColor());
            final Button btn_skip = dialog.findViewById(R.id.btn_skip);
            btn_skip.setBackgroundColor(thm.getHeaderBackColor());
            btn_skip.setTextColor(thm.getHeaderForeColor());
            final TextView txt_message = dialog.findViewById(R.id.txt_message);
            txt_message.setTextColor(thm.getPageForeColor());
            // A null setting leaves the layout's own texts in place and leaves the field
            // unchanged. Each label is applied only when present, trimmed of surrounding spaces.
            if (categorySetting != null) {
                this.categorySetting = categorySetting;
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                CategorySetting catsetting = gson.fromJson(categorySetting, CategorySetting.class);
                if (catsetting != null && catsetting.getCategorySettings() != null) {
                    if (catsetting.getCategorySettings().getCategorySelectionPageMessage() != null)
                        txt_message.setText(catsetting.getCategorySettings().getCategorySelectionPageMessage().trim());
                    if (catsetting.getCategorySettings().getCancelButtonLabel() != null)
                        btn_skip.setText(catsetting.getCategorySettings().getCancelButtonLabel().trim());
                    if (catsetting.getCategorySettings().getSaveButtonLabel() != null)
                        btn_save.setText(catsetting.getCategorySettings().getSaveButtonLabel().trim());
                }
            }
            final ListView list_catagories = dialog.findViewById(R.id.list_catagories);
            // The result string is parsed into CategoriesModel. If parsing yields null or no list,
            // the list view stays empty and a save sends only keys already held.
            new Categorytask(context, EventKey, new Categorytask.categoryReceviced() {
                @Override
                public void onCatagoryResult(String res) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    CategoriesModel model = gson.fromJson(res, CategoriesModel.class);
                    if (model != null && model.getCategorieseslist() != null) {
                        ArrayList<CategoriesModel.Categories> CategoryList = model.getCategorieseslist();
                        // Seeds the selection from the server-side flags before any row is drawn,
                        // so preselected items are sent even if their rows never scroll into view.
                        for (CategoriesModel.Categories category :
                                CategoryList) {
                            if (category.isSelected())
                                if (!SelectedCategoryList.contains(category.getClientCategoryKey())) {
                                    SelectedCategoryList.add(category.getClientCategoryKey());
                                }
                        }
                        // The adapter shares these item objects, so checkbox clicks change the
                        // items' selected flags in place.
                        CatagoryAdapter adapter = new CatagoryAdapter(context, R.layout.items_categorylist, CategoryList);
                        list_catagories.setAdapter(adapter);

                    }
                }
            }).execute();
            final TextView txt_username = dialog.findViewById(R.id.txt_username);
            txt_username.setTextColor(thm.getPageForeColor());
            // Greets by sender name when the stored client info has one, otherwise with a bare
            // Welcome.
            Client aClient = writeRegistrationData.getClientInfo(context, ApplicationClass.ClientKey);
            if (aClient != null && aClient.getSenderName() != null) {
                txt_username.setText("Welcome " + aClient.getSenderName());
            } else {
                txt_username.setText("Welcome");
            }
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.i("Catagory List=========", SelectedCategoryList.toString());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("EventKey", EventKey);
                        jsonObject.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));
                        // The payload has EventKey, UserProfileKey and a Categories array of keys,
                        // for example
                        // {"EventKey":"E1","UserProfileKey":"P1","Categories":["k1","k3"]}.
                        // Passing true for isGotoModule makes a success open the connections
                        // module.
                        jsonObject.put("Categories", new JSONArray(SelectedCategoryList));
                        new UpdateCategoryTask(jsonObject.toString(), dialog, true).execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // When opened from the floating button, skip only closes the dialog;
                        // otherwise it also sends the user to the menu.
                        if (!isFab) {
                            if (!ApplicationClass.isTablet) {
                                BaseFragment connectionListFragment;
                                if (MainFragmentsContainerActivity.mActivity.isTile()) {
                                    connectionListFragment = (BaseFragment) new MenuTileFragment();
                                } else
                                    connectionListFragment = (BaseFragment) new MenuActivity();
                                // On phones the top fragment is popped from the stack and a menu
                                // fragment is pushed: MenuTileFragment when the activity reports
                                // tile mode, else MenuActivity. On tablets the stored menu type
                                // and position are replayed through MenuClickListener instead.
                                MainFragmentsContainerActivity.mActivity.mStacks.pop();
                                MainFragmentsContainerActivity.mActivity.pushFragments(connectionListFragment, true, true, false);
                            } else {
                                new MenuClickListener(context, MainFragmentsContainerActivity.mActivity.getMenuList(), EventKey).handleMenuClicked(((ApplicationClass) context.getApplicationContext()).getMenuType(), ((ApplicationClass) context.getApplicationContext()).getMenuposition(), null);
                            }
                        }
                        if (dialog != null)
                            dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders one checkbox per category and keeps SelectedCategoryList matching each item's
     * selected flag as rows are drawn.
     */
    public class CatagoryAdapter extends ArrayAdapter<CategoriesModel.Categories> {
        ArrayList<CategoriesModel.Categories> objects;

        public CatagoryAdapter(Context context, int resource, ArrayList<CategoriesModel.Categories> objects) {
            super(context, resource, objects);
            this.objects = objects;

        }

        /**
         * Rows are recycled through a view holder. Every call rebinds the checked state, text and
         * click listener, since a recycled row may have shown another item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CatagoryViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.items_categorylist, parent, false);
                holder = new CatagoryViewHolder();
                holder.cb_catagories = convertView.findViewById(R.id.cb_category);
                convertView.setTag(holder);
            } else {
                holder = (CatagoryViewHolder) convertView.getTag();
            }
            // Syncs the shared list from the item's flag: a selected item's key is added if absent
            // and an unselected item's key is removed. After a click and the redraw it causes, the
            // list matches the new state of every drawn row.
            if (objects.get(position).isSelected()) {
                holder.cb_catagories.setChecked(true);
                if (!SelectedCategoryList.contains(objects.get(position).getClientCategoryKey())) {
                    SelectedCategoryList.add(objects.get(position).getClientCategoryKey());
                }
            } else {
                if (SelectedCategoryList.contains(objects.get(position).getClientCategoryKey())) {
                    SelectedCategoryList.remove(objects.get(position).getClientCategoryKey());
                }
                holder.cb_catagories.setChecked(false);
            }

            holder.cb_catagories.setText(objects.get(position).getCategory());

            // The click writes the checkbox state back to the item and calls notifyDataSetChanged,
            // which redraws the rows and so runs the sync above. For example, checking the row
            // with key k2 sets its flag to true, and the redraw adds k2 to the list.
            holder.cb_catagories.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CheckBox checkBox = (CheckBox) view;
                    objects.get(position).setSelected(checkBox.isChecked());
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class CatagoryViewHolder {
            CheckBox cb_catagories;
        }
    }

    /**
     * Posts the selection JSON off the main thread and applies the server's answer on the main
     * thread. The short constructor serves the first-time dialog. The long one adds the profile
     * text views and the category list used to rebuild the shown names.
     */
    public class UpdateCategoryTask extends AsyncTask<Void, Void, String> {
        String PostString;
        Dialog dialog = null;
        boolean isGotoModule = false;
        ArrayList<CategoriesModel.Categories> categoryList;
        TextView txt_category;
        TextView txt_sep;

        public UpdateCategoryTask(String PostString, Dialog dialog, boolean isGotoModule) {
            this.PostString = PostString;
            this.dialog = dialog;
            this.isGotoModule = isGotoModule;
        }

        public UpdateCategoryTask(String postString, Dialog dialog, boolean isGotoModule, TextView txt_category, TextView txt_sep, ArrayList<CategoriesModel.Categories> categoryList) {
            PostString = postString;
            this.dialog = dialog;
            this.isGotoModule = isGotoModule;
            this.txt_category = txt_category;
            this.categoryList = categoryList;
            this.txt_sep = txt_sep;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Returns null on any exception, and onPostExecute then shows a short message while
            // the dialog stays open.
            String Url = ApplicationClass.EventsUrl + "Event/UserProfile/Category/Update";
            HttpURLConnection connection = null;

            try {
                URL url = new URL(Url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Chunked streaming with the default chunk size sends the body without buffering
                // it first to work out a content length.
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Content-Language", "en-US");
                connection.setUseCaches(false);
                // The Authorization header reuses the app-wide value held in ApplicationClass, and
                // the URL is EventsUrl with the update path appended.
                connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                connection.connect();

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                // writeBytes writes only the low byte of each char, so the body goes out as one
                // byte per character.
                wr.writeBytes(PostString);
                wr.flush();
                wr.close();
                // getInputStream throws for error status codes, which lands in the catch below and
                // yields null.
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                // Lines are joined without their line breaks, which is enough to parse a single
                // JSON object.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                return response.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Disconnect runs on success and on failure alike, after the return value has been
                // computed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * A response that lacks IsSuccess or Status throws JSONException. The exception is printed
         * and every view and dialog is left as it was.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success needs IsSuccess to be true and Status to equal SUCCESS in any letter
                    // case; any other combination takes the failure branch.
                    if (jsonObject.getBoolean("IsSuccess") && jsonObject.getString("Status").equalsIgnoreCase("SUCCESS")) {
                        // From the first-time dialog, the current fragment is popped and
                        // ConnectionsModuleFragment is pushed, with the application's menu name as
                        // its MenuName argument.
                        if (isGotoModule) {
                            MainFragmentsContainerActivity.mActivity.popFragments();
                            Fragment fragment = new ConnectionsModuleFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("MenuName", ((ApplicationClass) context.getApplicationContext()).getMenuName());
                            fragment.setArguments(bundle);
                            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                        } else if (txt_category != null) {
                            txt_category.setText("");
                            // Order follows SelectedCategoryList, and each key is looked up in
                            // categoryList. For example, selected [k2, k1] with k1 Music and k2
                            // Sports gives "Sports, Music". Keys with no match are skipped. If the
                            // fetch had not filled categoryList by save time, nothing matches and
                            // the text stays empty.
                            for (String category :
                                    SelectedCategoryList) {
                                for (CategoriesModel.Categories claCategorie : categoryList) {
                                    if (claCategorie.getClientCategoryKey().equals(category)) {
                                        if (txt_category.getText().toString().length() > 0) {
                                            txt_category.append(", ");
                                        }
                                        txt_category.append(claCategorie.getCategory());
                                        break;
                                    }
                                }
                            }
                            // Both outcomes make the separator and the text visible. An empty
                            // result shows the NoCategoryTextboxLabel from the saved setting when
                            // one exists.
                            if (txt_sep != null)
                                if (TextUtils.isEmpty(txt_category.getText().toString())) {
                                    txt_sep.setVisibility(View.VISIBLE);
                                    txt_category.setVisibility(View.VISIBLE);
                                    if (categorySetting != null) {
                                        GsonBuilder builder = new GsonBuilder();
                                        Gson gson = builder.create();
                                        CategorySetting catsetting = gson.fromJson(categorySetting, CategorySetting.class);
                                        if (catsetting != null && catsetting.getCategorySettings() != null && catsetting.getCategorySettings().getNoCategoryTextboxLabel() != null)
                                            txt_category.setText(catsetting.getCategorySettings().getNoCategoryTextboxLabel());
                                    }
                                } else {
                                    txt_sep.setVisibility(View.VISIBLE);
                                    txt_category.setVisibility(View.VISIBLE);
                                }
                        }
                        // The dialog closes only after the views have been updated.
                        if (dialog != null)
                            dialog.dismiss();
                    } else {
                        // On a failed status the profile views get the same visibility and
                        // empty-label handling, based on whatever text they already hold.
                        if (txt_sep != null)
                            if (TextUtils.isEmpty(txt_category.getText().toString())) {
                                txt_sep.setVisibility(View.VISIBLE);
                                txt_category.setVisibility(View.VISIBLE);
                                if (categorySetting != null) {
                                    GsonBuilder builder = new GsonBuilder();
                                    Gson gson = builder.create();
                                    CategorySetting catsetting = gson.fromJson(categorySetting, CategorySetting.class);
                                    if (catsetting != null && catsetting.getCategorySettings() != null && catsetting.getCategorySettings().getNoCategoryTextboxLabel() != null)
                                        txt_category.setText(catsetting.getCategorySettings().getNoCategoryTextboxLabel());
                                }
                            } else {
                                txt_sep.setVisibility(View.VISIBLE);
                                txt_category.setVisibility(View.VISIBLE);
                            }
                        // The first-time dialog stays open and an alert is shown over it, while
                        // the profile dialog is closed instead.
                        if (isGotoModule)
                            showDialoug(categorySetting);
                        else if (dialog != null)
                            dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Unable to save, please try again", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Shows a cancelable alert with a single OK button that only closes the alert, leaving the
     * selection dialog beneath untouched.
     */
    public void showDialoug(String categorySetting) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Ok");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        ok.setTextColor(thm.getHeaderBackColor());
        cancel.setVisibility(View.GONE);
        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        // If a setting is present but lacks NoCategorySelectedMessage, the message view keeps its
        // layout text; only a null setting gets the built-in fallback text.
        if (categorySetting != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            CategorySetting catsetting = gson.fromJson(categorySetting, CategorySetting.class);
            if (catsetting != null && catsetting.getCategorySettings() != null && catsetting.getCategorySettings().getNoCategorySelectedMessage() != null)
                message.setText(catsetting.getCategorySettings().getNoCategorySelectedMessage().trim());
        } else
            message.setText("You have not selected any Interest, please select atleast one Interest and click on Save or click on Cancel");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Variant of the selection dialog opened with profile text views. It uses its own layout and
     * style and stays cancelable. It shows a header instead of a message and greeting, and on save
     * it rewrites the given text views instead of navigating.
     */
    public void displayMyProfileCategoryDialog(TextView txt_category, TextView txt_sep, String categorySetting) {
        try {
            final Dialog dialog = new Dialog(context, R.style.signDialog);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.FILL);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.layout_updatecatdialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout ll_parent = dialog.findViewById(R.id.ll_parent);
            ll_parent.setBackgroundColor(thm.getPageBackColor());
            final Button btn_save = dialog.findViewById(R.id.btn_save);
            btn_save.setBackgroundColor(thm.getHeaderBackColor());
            btn_save.setTextColor(thm.getHeaderForeColor());
            final Button btn_skip = dialog.findViewById(R.id.btn_skip);
            btn_skip.setBackgroundColor(thm.getHeaderBackColor());
            btn_skip.setTextColor(thm.getHeaderForeColor());
            final TextView txt_title = dialog.findViewById(R.id.txt_title);
            txt_title.setTextColor(thm.getPageForeColor());
            if (categorySetting != null) {
                this.categorySetting = categorySetting;
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                CategorySetting catsetting = gson.fromJson(categorySetting, CategorySetting.class);
                if (catsetting != null && catsetting.getCategorySettings() != null) {
                    if (catsetting.getCategorySettings().getCategorySelectionPageHeader() != null)
                        txt_title.setText(catsetting.getCategorySettings().getCategorySelectionPageHeader().trim());
                    if (catsetting.getCategorySettings().getCancelButtonLabel() != null)
                        btn_skip.setText(catsetting.getCategorySettings().getCancelButtonLabel().trim());
                    if (catsetting.getCategorySettings().getSaveButtonLabel() != null)
                        btn_save.setText(catsetting.getCategorySettings().getSaveButtonLabel().trim());
                }
            }
            final ListView list_catagories = dialog.findViewById(R.id.list_catagories);
            // This final list is captured by the save listener. It starts empty and is filled only
            // when the fetch result arrives.
            final ArrayList<CategoriesModel.Categories> categoryList = new ArrayList<>();
            new Categorytask(context, EventKey, new Categorytask.categoryReceviced() {
                @Override
                public void onCatagoryResult(String res) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    CategoriesModel model = gson.fromJson(res, CategoriesModel.class);
                    if (model != null && model.getCategorieseslist() != null) {
                        ArrayList<CategoriesModel.Categories> CategoryList = model.getCategorieseslist();
                        for (CategoriesModel.Categories category :
                                CategoryList) {
                            if (category.isSelected())
                                if (!SelectedCategoryList.contains(category.getClientCategoryKey())) {
                                    SelectedCategoryList.add(category.getClientCategoryKey());
                                }
                        }
                        // The adapter and categoryList share the same item objects, so later
                        // checkbox changes show in both.
                        categoryList.addAll(model.getCategorieseslist());
                        CatagoryAdapter adapter = new CatagoryAdapter(context, R.layout.items_categorylist, model.getCategorieseslist());
                        list_catagories.setAdapter(adapter);

                    }
                }
            }).execute();
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.i("Catagory List=========", SelectedCategoryList.toString());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("EventKey", EventKey);
                        jsonObject.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));
                        jsonObject.put("Categories", new JSONArray(SelectedCategoryList));
                        // Passing false for isGotoModule sends the result to the text-view update
                        // instead of navigation or the alert.
                        new UpdateCategoryTask(jsonObject.toString(), dialog, false, txt_category, txt_sep, categoryList).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cancel here only closes the dialog. Selections toggled before cancelling stay in
            // SelectedCategoryList on this instance.
            btn_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
