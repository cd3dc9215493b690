/*
 * Shows a search screen over the event's suppliers. It lists one row per supplier whose name
 * contains the typed text, ignoring case. Supplier data comes from SupplierScheduleSingltone's
 * distinct supplier list, which is read once when the view is first built. Pressing the keyboard's
 * search action filters that list into a second list. A new listAdapter then renders the second
 * list. Tapping a row calls popFragments and then pushes SupplierScheduleListFragment with the
 * chosen supplier's key. onCreate must run before onCreateView, because the header label and the
 * row clicks use mainFragmentActivity.
 */
package com.pelnemex.eventapp.supplier_schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class Search_supplier_schedule_fragment extends BaseFragment{

    /**
     * Cached root view. onDestroyView does not clear it, so a later onCreateView returns the same
     * view, with its text and list, without inflating again or adding listeners again.
     */
    View searchView = null;
    String EventKey = null;
    String titleStr = null;
    Theme thm = null;
    SupplierScheduleSingltone supplierScheduleObject;

    /**
     * Every distinct supplier, one entry per supplier key. It stays empty when the singleton could
     * not be obtained or its getter threw.
     */
    ArrayList<SupplierScheduleModel.SupplierSchedules> distinctSupplierScheduleModels = new ArrayList<SupplierScheduleModel.SupplierSchedules>();

    /**
     * Current search results. listAdapter reads this field directly, so clearing and refilling it
     * changes what the list shows.
     */
    ArrayList<SupplierScheduleModel.SupplierSchedules> distinctSupplierScheduleModelsSearched = new ArrayList<SupplierScheduleModel.SupplierSchedules>();

    public Search_supplier_schedule_fragment() {
    }

    /**
     * Builds the view only on the first call. It needs fragment arguments with "EVENT_KEY";
     * "MenuName" is optional. A null or empty title shows "Supplier Schedule" in the header
     * instead.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (searchView == null) {
            searchView = inflater.inflate(
                    R.layout.supplier_schedule_search_layout, null);
            EventKey = getArguments().getString("EVENT_KEY");
            titleStr = getArguments().getString("MenuName");
            thm = Theme.getInstance(getActivity(), EventKey);
            LinearLayout inner_content = (LinearLayout) searchView
                    .findViewById(R.id.inner_content);
            inner_content.setBackgroundColor(thm.getPageBackColor());

            if (titleStr != null && titleStr.length() > 0) {
                mainFragmentActivity.setHeaderLabel(titleStr);
            } else {
                mainFragmentActivity.setHeaderLabel("Supplier Schedule");
            }

            // get_instance builds the singleton only once, from the first event key it receives.
            // Later calls return that same instance whatever key is passed.
            try {
                supplierScheduleObject = SupplierScheduleSingltone.get_instance(getActivity(), EventKey);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // Without a singleton, the text watcher and the clear button are never wired. The
            // search action below is still wired, and it then filters an empty list.
            if (supplierScheduleObject != null){
                try {
                    distinctSupplierScheduleModels = supplierScheduleObject.getDistinctSupplierList();
                } catch (Exception e) {
                }
                addSearchTOEditText();
                ImageButton clearButtion = (ImageButton) searchView.findViewById(R.id.clearButtion);
                clearButtion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSearchBox();
                    }
                });

            }

            EditText editText = (EditText) searchView.findViewById(R.id.edtSearch);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action runs the filter and consumes the event. Other actions
                    // return false so the default handling goes ahead.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        loadListOnSearch();
                        return true;
                    }
                    return false;
                }
            });

        }
        return searchView;
    }

    /**
     * Setting the text to "" fires the watcher's onTextChanged, which calls loadListOnSearch. An
     * empty query leaves the result list empty. Hiding the keyboard needs a focused view in the
     * activity, because getCurrentFocus() is dereferenced directly.
     */
    public void clearSearchBox() {
        EditText edtSearch = (EditText) searchView.findViewById(R.id.edtSearch);
        edtSearch.setText("");

        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Typing does not filter on its own. Of the three callbacks, only onTextChanged reloads the
     * list, and only when the box has become empty. Filtering by typed text waits for the search
     * action.
     */
    private void addSearchTOEditText() {
        EditText editText = (EditText) searchView
                .findViewById(R.id.edtSearch);

        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                EditText editText = (EditText) searchView
                        .findViewById(R.id.edtSearch);
                ImageButton btnClear = (ImageButton) searchView
                        .findViewById(R.id.clearButtion);
                if (editText.getText().toString().equals("")) {
                    btnClear.setVisibility(ImageButton.GONE);
                }
            }

            // beforeTextChanged sees the text from before the edit, so this check is for a box
            // that was empty before the keystroke.
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                EditText editText = (EditText) searchView
                        .findViewById(R.id.edtSearch);
                ImageButton btnClear = (ImageButton) searchView
                        .findViewById(R.id.clearButtion);
                if (editText.getText().toString().equals("")) {
                    btnClear.setVisibility(ImageButton.GONE);
                }

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                EditText editText = (EditText) searchView
                        .findViewById(R.id.edtSearch);
                ImageButton btnClear = (ImageButton) searchView
                        .findViewById(R.id.clearButtion);
                if (editText.getText().toString().equals("")) {
                    btnClear.setVisibility(ImageButton.GONE);
                    loadListOnSearch();
                }
                btnClear.setVisibility(ImageButton.VISIBLE);

            }

        });

    }

    /**
     * Example: the query "acme" matches the supplier name "ACME Foods", because both sides are
     * lowercased before contains(). An empty query adds nothing, so the list is blank and does not
     * show every supplier. Entries with a null name are skipped.
     */
    public void loadListOnSearch() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        EditText editText = (EditText) searchView
                .findViewById(R.id.edtSearch);
        String searchStr = editText.getText().toString();

        // Cleared first so results from an earlier search don't remain alongside the new ones.
        distinctSupplierScheduleModelsSearched.clear();

        if (searchStr.toString().length() > 0) {
            for (SupplierScheduleModel.SupplierSchedules wmr : distinctSupplierScheduleModels) {
                if (wmr.getSupplierName() != null && wmr.getSupplierName().toLowerCase().contains(searchStr.toString().toLowerCase())) {
                    distinctSupplierScheduleModelsSearched.add(wmr);
                }
            }
        }

        // A new adapter is built on every search. It holds no copy of the data; it reads the
        // searched list, which was just refilled.
        listAdapter adapter = new listAdapter(getActivity());
        adapter.notifyDataSetChanged();
        ListView listView = (ListView) searchView.findViewById(R.id.lvSSList);
        listView.setAdapter(adapter);
        listView.invalidateViews();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                mainFragmentActivity.popFragments();

                String key = new String();
                // position indexes the searched list, the same list the adapter's getCount and
                // getItem use. The list is a field of this fragment, so it still holds the rows
                // after popFragments has run.
                key = distinctSupplierScheduleModelsSearched.get(position).getSupplierKey();
                Fragment fragment = new SupplierScheduleListFragment();

                Bundle bundle = new Bundle();
                // The next fragment receives the same title and event key, plus the supplier key,
                // with GET_SCHEDULE_FLAG set to true.
                bundle.putString("MenuName", titleStr);
                bundle.putString("EVENT_KEY", EventKey);
                bundle.putString("SUPPLIER_KEY", key);
                bundle.putBoolean("GET_SCHEDULE_FLAG", true);
                fragment.setArguments(bundle);

                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
        });
    }

    /**
     * Inner, non-static class. It reads the fragment's searched list and theme, so it depends on
     * this fragment instance.
     */
    public class listAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;

        public listAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return distinctSupplierScheduleModelsSearched.size();
        }

        @Override
        public SupplierScheduleModel.SupplierSchedules getItem(int arg0) {
            return distinctSupplierScheduleModelsSearched.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Recycles rows through a ViewHolder kept in the view's tag. Each field's visibility is
         * set on every call, because a recycled row may still be hidden from the supplier it
         * showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            SupplierScheduleModel.SupplierSchedules obj = distinctSupplierScheduleModelsSearched.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.schedule_list_item_layout, null);
                holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
                holder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.supplierKey = obj.getSupplierKey();

            // Name color comes from the event theme, while the number color comes from a fixed
            // color resource.
            holder.txtName.setTextColor(thm.getItemHeaderForeColor());
            holder.txtNumber.setTextColor(ContextCompat.getColor(context, R.color.color_for_designation_text_color_third_line));

            if (obj != null && obj.getSupplierName() != null) {
                holder.txtName.setText(obj.getSupplierName());
                holder.txtName.setVisibility(View.VISIBLE);
            } else {
                holder.txtName.setVisibility(View.GONE);
            }

            if (obj != null && obj.getSupplierNumber() != null) {
                holder.txtNumber.setText(obj.getSupplierNumber());
                holder.txtNumber.setVisibility(View.VISIBLE);
            } else {
                holder.txtNumber.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Holds a row's text views so that recycled rows skip findViewById. It also holds the supplier
     * key the row was last bound to.
     */
    private class ViewHolder {
        String supplierKey;
        TextView txtName;
        TextView txtNumber;
    }

    /**
     * The cast requires the host activity to be a MainFragmentsContainerActivity; any other host
     * throws ClassCastException here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
    }

    /**
     * Only calls super, so the fields, including the cached view and both lists, survive view
     * destruction.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
