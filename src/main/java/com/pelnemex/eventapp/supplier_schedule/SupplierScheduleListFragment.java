/*
 * Shows one supplier's schedule for an event as an expandable list, grouped by schedule number and
 * then by date. onCreateView reads the event, menu title and supplier keys from the arguments and
 * pulls that supplier's entries from the SupplierScheduleSingltone cache.
 * loadSortedDataForSupplier then fills the shared listDataHeader and listDataChild collections,
 * which the inner ExpandableListAdapter reads by reference. The list gets an adapter in only two
 * cases: a supplier key is already saved and the flag argument is false, or the user types the
 * matching access code into accessCodeValidationDialog. Each schedule row carries a notes icon
 * that is coloured from a JSON notes file and opens NoteAddEditFragment.
 */
package com.pelnemex.eventapp.supplier_schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.NoteAddEditFragment;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SupplierScheduleListFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView and returned to the framework; every findViewById in the
     * fragment runs against it.
     */
    View supplierScheduleListView = null;
    ExpandableListView expListView;
    /**
     * Assigned only after access is granted, either at start-up from a saved supplier key or after
     * a valid access code; until then the list view has no adapter and shows nothing.
     */
    ExpandableListAdapter listAdapter;
    String EventKey = null;
    String titleStr = null;
    String supplierKey = null;
    Theme thm = null;
    TextView txtSupplerName, txtSupplierNumber;
    /**
     * Replaced in onCreateView by the cached list stored under supplierKey, and null if that key
     * is absent. Its first entry supplies the displayed name and number and the access code the
     * dialog checks against.
     */
    ArrayList<SupplierScheduleModel.SupplierSchedules> supplierScheduleList = new ArrayList<SupplierScheduleModel.SupplierSchedules>();
    SupplierScheduleSingltone supplierScheduleObject;
    ListView lvSupList;
    Button btnGetSchedule;
    /**
     * When true the button asks for an access code; when false it opens the supplier search
     * screen. It starts from the GET_SCHEDULE_FLAG argument and turns false after a correct code.
     */
    boolean getScheduleBtnFlag;
    /**
     * Group titles, one per distinct schedule number. loadSortedDataForSupplier clears and refills
     * this list in place, and any adapter built later holds this same list object.
     */
    List<String> listDataHeader = new ArrayList<String>();
    /**
     * Rows for each group, keyed by the header title; it is kept on the same object the adapter
     * receives, so both always see the same data.
     */
    HashMap<String, List<RowSupplierSchedule>> listDataChild = new HashMap<String, List<RowSupplierSchedule>>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        supplierScheduleListView = inflater.inflate(R.layout.supplier_schedule_list_layout, null);

        // getArguments() must be non-null here; the four keys are read without defaults, so a
        // missing string key yields null.
        EventKey = getArguments().getString("EVENT_KEY");
        titleStr = getArguments().getString("MenuName");
        supplierKey = getArguments().getString("SUPPLIER_KEY");
        getScheduleBtnFlag = getArguments().getBoolean("GET_SCHEDULE_FLAG");

        expListView = (ExpandableListView) supplierScheduleListView.findViewById(R.id.lvExp);

        thm = Theme.getInstance(getActivity(), EventKey);
        LinearLayout layout = (LinearLayout) supplierScheduleListView.findViewById(R.id.inner_content);
        layout.setBackgroundColor(thm.getPageBackColor());

        // An empty or absent menu name falls back to the fixed "Supplier Schedule" label, the same
        // fallback later used for the note's profile type.
        if (titleStr != null && titleStr.length() > 0)
            mainFragmentActivity.setHeaderLabel(titleStr);
        else
            mainFragmentActivity.setHeaderLabel("Supplier Schedule");

        btnGetSchedule = (Button) supplierScheduleListView.findViewById(R.id.btnGetSchedule);

        // Initial button text from the flag; it is set again after the data loads and after a
        // valid access code.
        if (getScheduleBtnFlag) {
            btnGetSchedule.setText("Get Schedule");
        } else {
            btnGetSchedule.setText("Search Other Supplier");
        }


        // Builds a rounded background in the theme header colour; the eight radii are the x and y
        // radius of each of the four corners, all equal to the corner dimension. Any failure falls
        // back to a flat colour.
        try {
            ShapeDrawable shap = new ShapeDrawable();
            float[] radius = {getActivity().getResources().getDimension(R.dimen.corner), getActivity().getResources().getDimension(R.dimen.corner), getActivity().getResources().getDimension(R.dimen.corner), getActivity().getResources().getDimension(R.dimen.corner), getActivity().getResources().getDimension(R.dimen.corner), getActivity().getResources().getDimension(R.dimen.corner), getActivity().getResources().getDimension(R.dimen.corner), getActivity().getResources().getDimension(R.dimen.corner)};
            shap.setShape(new RoundRectShape(radius, null, null));
            int colr = thm.getHeaderBackColor();
            shap.getPaint().setColor(colr);
            btnGetSchedule.setBackgroundDrawable(shap);
        } catch (Exception e) {
            e.printStackTrace();
            btnGetSchedule.setBackgroundColor(thm.getHeaderBackColor());
        }

        txtSupplerName = (TextView) supplierScheduleListView.findViewById(R.id.txtSupplerName);
        txtSupplierNumber = (TextView) supplierScheduleListView.findViewById(R.id.txtSupplierNumber);

        // A JsonSyntaxException from loading the cache is only printed, leaving
        // supplierScheduleObject null so the block below is skipped and the list stays empty.
        try {
            supplierScheduleObject = SupplierScheduleSingltone.get_instance(getActivity(), EventKey);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Any exception inside this block is swallowed silently, so a failure leaves the name,
        // number and adapter unset rather than crashing the screen.
        if (supplierScheduleObject != null && supplierScheduleObject.getSupplierWiseScheduleHash() != null) {
            try {
                // Unchecked cast of the cached value; a supplier key with no entry gives null,
                // which loadSortedDataForSupplier absorbs internally, leaving empty headers and
                // rows.
                supplierScheduleList = (ArrayList) supplierScheduleObject.getSupplierWiseScheduleHash().get(supplierKey);

                // loadSortedDataForSupplier clears and fills this very field and returns it, so
                // after the assignment the field and the returned map are one object.
                listDataChild = new HashMap<String, List<RowSupplierSchedule>>();
                listDataChild = loadSortedDataForSupplier(supplierScheduleList);

                try {
                    // Name and number are shown from the first entry only; a null first element
                    // skips both, and an empty list throws into the catch below.
                    if (supplierScheduleList != null && supplierScheduleList.get(0) != null) {
                        if (supplierScheduleList.get(0).getSupplierName() != null) {
                            txtSupplerName.setText(supplierScheduleList.get(0).getSupplierName());
                        }
                        if (supplierScheduleList.get(0).getSupplierNumber() != null) {
                            txtSupplierNumber.setText(supplierScheduleList.get(0).getSupplierNumber());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-blank supplier key saved for this event, written by a correct access code
                // earlier, lets the list appear at once, provided the flag argument is false.
                if (writeRegistrationData.getSupplierKey(getActivity(), EventKey) != null && writeRegistrationData.getSupplierKey(getActivity(), EventKey).trim().length() > 0) {
                    if (getScheduleBtnFlag) {
                        btnGetSchedule.setText("Get Schedule");
                    } else {
                        btnGetSchedule.setText("Search Other Supplier");
                        listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

                        // setting list adapter
                        expListView.setAdapter(listAdapter);
                    }
                }

            } catch (Exception err) {
            }
        }
        // Keeps at most one group open: each expansion collapses the group expanded before it,
        // tracked in previousItem, which starts at -1 before any group has opened.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousItem)
                    expListView.collapseGroup(previousItem);
                previousItem = groupPosition;
            }
        });

        // Puts the group indicator near the right edge. For example, with a 1080-pixel-wide screen
        // and density 3.0, the bounds become 1080 minus 150 to 1080 minus 30, that is 930 to 1050
        // pixels. Failures are ignored, leaving the default position.
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            expListView.setIndicatorBounds(screenWidth - GetDipsFromPixel(50), screenWidth - GetDipsFromPixel(10));
        } catch (Exception e) {
        }


        btnGetSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (getScheduleBtnFlag) {
                    // The access code is taken from the first schedule entry; with no entry nothing
                    // opens.
                    if (supplierScheduleList != null && !supplierScheduleList.isEmpty())
                        accessCodeValidationDialog(getActivity(), supplierScheduleList.get(0).getAccessCode());
                } else {

                    // Opens the supplier search screen with the same menu name and event key, so
                    // the next screen keeps this title and event.
                    Fragment fragment = new Search_supplier_schedule_fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("MenuName", titleStr);
                    bundle.putString("EVENT_KEY", EventKey);
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, false, true, false);
                }
            }
        });


        return supplierScheduleListView;
    }

    /**
     * Stores the hosting activity before onCreateView runs, which relies on it for the header
     * label and fragment navigation; the cast requires the host to be
     * MainFragmentsContainerActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
    }

    /**
     * Multiplies the value by the display density and rounds half up. For example, 50 at density
     * 2.0 gives 100, and at density 1.5 gives 75.5 plus 0.5, truncated to 76.
     */
    public int GetDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Flattens one supplier's entries into groups keyed by schedule number. Each group's row list
     * holds a date row (type 2) followed by that date's entries (type 3), then the next date row,
     * and so on. Headers go into listDataHeader as a side effect, and the filled listDataChild
     * field itself is returned. A null list throws on iteration, is caught, and leaves both
     * collections empty.
     */
    public HashMap<String, List<RowSupplierSchedule>> loadSortedDataForSupplier(ArrayList<SupplierScheduleModel.SupplierSchedules> list) {

        try {
            // Clearing first means a second call replaces, rather than appends to, the data an
            // existing adapter is showing.
            listDataHeader.clear();
            listDataChild.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Headers are the distinct schedule numbers sorted as plain strings, so "10" sorts
            // before "9". Matching in the loops below ignores case.
            HashSet<String> dateSet = new HashSet<String>();
            for (SupplierScheduleModel.SupplierSchedules obj : list) {
                if (!dateSet.contains(obj.getScheduleNumber()))
                    dateSet.add(obj.getScheduleNumber());
            }
            ArrayList<String> dateList = new ArrayList<String>(dateSet);
            Collections.sort(dateList);

            for (String headerStr : dateList) {

                ArrayList<RowSupplierSchedule> rowList = new ArrayList<RowSupplierSchedule>();
                listDataHeader.add(headerStr);

                // The set is reused to gather the distinct dates among this header's entries only.
                dateSet = new HashSet<String>();
                for (SupplierScheduleModel.SupplierSchedules obj : list) {
                    if (headerStr.equalsIgnoreCase(obj.getScheduleNumber())) {
                        if (!dateSet.contains(obj.getScheduleDate()))
                            dateSet.add(obj.getScheduleDate());
                    }
                }
                ArrayList<String> uniqueDateList = new ArrayList<String>(dateSet);
                // Orders dates as yyyy-MM-dd values, earliest first. A date that fails to parse
                // compares equal to everything, so where it lands depends on the set's iteration
                // order.
                Collections.sort(uniqueDateList, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) { //sorting ascending order - to reverse it swap lhs with rhs.
                        try {
                            Date fromDate = new SimpleDateFormat("yyyy-MM-dd").parse(lhs);
                            Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(rhs);
                            return fromDate.compareTo(endDate);
                        } catch (ParseException e) {
                            return 0;
                        }
                    }
                });


                // Each date adds one label row and then the entries that share both this header
                // and this date.
                for (String tempStr : uniqueDateList) {

                    RowSupplierSchedule rowObj = new RowSupplierSchedule();
                    rowObj.setType(2);
                    rowObj.setLabelStr(tempStr);
                    rowList.add(rowObj);

                    ArrayList<SupplierScheduleModel.SupplierSchedules> tempDateLst = new ArrayList<SupplierScheduleModel.SupplierSchedules>();
                    for (SupplierScheduleModel.SupplierSchedules obj : list) {
                        if (headerStr.equalsIgnoreCase(obj.getScheduleNumber())) {
                            if (tempStr.equalsIgnoreCase(obj.getScheduleDate())) {
                                tempDateLst.add(obj);
                            }
                        }
                    }

                    // Orders entries by start time read as "hh:mm a", so "09:30 AM" comes before
                    // "01:15 PM", and "12:05 AM" parses as just after midnight. When times are
                    // equal or either fails to parse, the result stays 0 and member company
                    // decides.
                    Collections.sort(tempDateLst, new Comparator<SupplierScheduleModel.SupplierSchedules>() {
                        @Override
                        public int compare(SupplierScheduleModel.SupplierSchedules lhs, SupplierScheduleModel.SupplierSchedules rhs) {
                            int result = 0;
                            try {
                                Date fromDate = new SimpleDateFormat("hh:mm a").parse(lhs.getStartTime());
                                Date endDate = new SimpleDateFormat("hh:mm a").parse(rhs.getStartTime());
                                result = fromDate.compareTo(endDate);

                            } catch (ParseException e) {

                            }
                            // A null or blank member company sorts under the fallback string
                            // resource, the same text the row shows for a null company.
                            String defaultLHSStr = "",defaultRHSStr = "";
                            defaultLHSStr = getString(R.string.Supplier_schedule_member_key);
                            defaultRHSStr = getString(R.string.Supplier_schedule_member_key);
                            defaultLHSStr = (lhs.getMemberCompany() != null && lhs.getMemberCompany().trim().length() > 0)?lhs.getMemberCompany() : defaultLHSStr;
                            defaultRHSStr = (rhs.getMemberCompany() != null && rhs.getMemberCompany().trim().length() > 0)?rhs.getMemberCompany() : defaultRHSStr;

                            int post_result = 0;
                            post_result = defaultLHSStr.compareToIgnoreCase(defaultRHSStr);
                            // Company order only breaks ties in time; for example, two entries
                            // both at "10:00 AM" order as "acme" before "Beta" because the
                            // comparison ignores case.
                            result = (result == 0) ? post_result : result;
                            return result;

                        }
                    });

                    for (SupplierScheduleModel.SupplierSchedules anObj : tempDateLst) {
                        RowSupplierSchedule rowObj2 = new RowSupplierSchedule();
                        rowObj2.setType(3);
                        rowObj2.setSupplierScheduleObj(anObj);
                        rowList.add(rowObj2);
                    }

                }

                // Every header added above gets an entry here, which getChildrenCount and getChild
                // depend on to avoid a null lookup.
                listDataChild.put(headerStr, rowList);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return listDataChild;

    }

    /**
     * Shown on a wrong access code. "Try Again" closes only this alert and leaves the access
     * dialog open for another attempt; "Cancel" closes both, passing through the given access
     * dialog when non-null.
     */
    void showAlertForWrongAccessCode(final Dialog Accessdialog) {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);

        dialog.setCancelable(true);

        Button btn = (Button) dialog.findViewById(R.id.dialog_ok);
        btn.setText("Try Again");
        btn.requestFocus();

        Button btn1 = (Button) dialog.findViewById(R.id.dialog_cancel);
        // Both buttons take the theme header colour; the title view is hidden, so only the message
        // text shows.
        btn.setTextColor(thm.getHeaderBackColor());
        btn1.setVisibility(View.VISIBLE);
        btn1.setText("Cancel");
        btn1.setTextColor(thm.getHeaderBackColor());

        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        TextView messageView = (TextView) dialog.findViewById(R.id.message);
        titleView.setVisibility(View.GONE);
        titleView.setText("Alert");
        messageView.setText("Invalid access code entered. Please try again.");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {

            @Override


            public void onClick(View v) {

                if (Accessdialog != null)
                    Accessdialog.dismiss();
                dialog.dismiss();


            }
        });

        dialog.show();

    }

    /**
     * Full-screen dialog that checks the typed code against key. A match saves supplierKey for the
     * event, switches the button to search mode and attaches the adapter to the data already built
     * in onCreateView. A mismatch clears the field and shows the retry alert. Any exception while
     * building the dialog is swallowed, so nothing appears.
     */
    public void accessCodeValidationDialog(final Context context, final String key) {

        try {

            final Dialog Accessdialog = new Dialog(context, R.style.ThemeDialogCustom);
            try {
                Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            // Stretches the dialog window across the whole screen; this is set after
            // setContentView so the layout it applies belongs to the window now holding the
            // access-code layout.
            Accessdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            final Button button = (Button) Accessdialog.findViewById(R.id.ok);
            button.requestFocus();
            final ImageView cancel = (ImageView) Accessdialog.findViewById(R.id.cancel);
            final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
            meaasge.setHint("Enter access code");

            final TextView ed = (TextView) Accessdialog.findViewById(R.id.lbl_modlogin);
            ed.setText("");
            TextView ed2 = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
            ed2.setText("Please Enter Access Code");
            button.setText("Ok");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard before the dialog closes or the alert opens, using
                    // the input field's window token.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

                    // The typed text is trimmed and compared ignoring case, so " abc12 " matches
                    // "ABC12". A null key never matches, because equalsIgnoreCase returns false
                    // for null.
                    if (meaasge.getText().toString().trim().equalsIgnoreCase(key)) {
                        // The saved key is what onCreateView checks next time, so later visits
                        // skip the dialog when the flag argument is false.
                        writeRegistrationData.saveSupplierKey(getActivity(), supplierKey, EventKey);

                        if (Accessdialog != null)
                            Accessdialog.dismiss();

                        // With the flag just set false, the branch below always picks "Search
                        // Other Supplier"; the next button press opens the search screen instead
                        // of this dialog.
                        getScheduleBtnFlag = false;

                        if (getScheduleBtnFlag) {
                            btnGetSchedule.setText("Get Schedule");
                        } else {
                            btnGetSchedule.setText("Search Other Supplier");
                        }
                        // A new adapter over the shared header and row collections makes the
                        // already loaded schedule visible without reloading it.
                        listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

                        // setting list adapter
                        expListView.setAdapter(listAdapter);

                    } else {
                        // Clearing the field before showing the alert leaves the user an empty box
                        // when they choose "Try Again".
                        meaasge.setText("");
                        showAlertForWrongAccessCode(Accessdialog);
                    }

                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    if (Accessdialog != null)
                        Accessdialog.dismiss();
                }
            });

            // The dialog is shown only while the activity is not finishing. The context must be an
            // Activity; otherwise the cast throws and the outer catch drops the dialog.
            if (!((Activity) context).isFinishing()) {
                Accessdialog.show();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Serves the grouped rows to the ExpandableListView: groups are header titles and children are
     * the rows stored under each title. It reads the collections it was given by reference and
     * copies nothing.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child rows keyed by header title
        private HashMap<String, List<RowSupplierSchedule>> _listDataChild;

        public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<RowSupplierSchedule>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Looks up the group's title first and then the row list stored under that title; a
            // title with no map entry would throw here.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // One row layout holds three sections, and the row type decides which one is visible:
            // 1 for a header label, 2 for a date label, 3 for a schedule entry.
            final RowSupplierSchedule valObj = (RowSupplierSchedule) getChild(groupPosition, childPosition);

            ViewHolder holder = null;
            // Reuses the recycled row and its cached views when one is passed in, so every branch
            // below must reset every view it shows or hides.
            if (convertView == null) {

                holder = new ViewHolder();
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.supplier_schedule_list_item_layout, null);
                holder.rlHeader = (RelativeLayout) convertView.findViewById(R.id.rlHeader);
                holder.rlDate = (RelativeLayout) convertView.findViewById(R.id.rlDate);
                holder.rlSchedule = (RelativeLayout) convertView.findViewById(R.id.rlSchedule);

                holder.txtHeader = (TextView) convertView.findViewById(R.id.txtHeader);
                holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
                holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
                holder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
                holder.noteTrack = (ImageView) convertView.findViewById(R.id.noteTrack);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (valObj.getType() == 3) {
                holder.rlHeader.setVisibility(View.GONE);
                holder.rlDate.setVisibility(View.GONE);
                holder.rlSchedule.setVisibility(View.VISIBLE);
                holder.supplierScheduleKey = valObj.getSupplierScheduleObj().getSupplierScheduleKey();
                String strTimeBooth ="";
                holder.txtTime.setTextColor(thm.getItemHeaderForeColor());
                holder.txtName.setTextColor(Color.parseColor("#888888"));

                holder.txtNumber.setTextColor(Color.parseColor("#666666"));

                // Joins start time and booth, for example "09:30 AM" and "B12" become "09:30 AM
                // Booth: B12". A blank time gives "   Booth: B12". If both fields are null the
                // line is hidden, but if both are merely blank an empty line stays visible.
                if (valObj != null && (valObj.getSupplierScheduleObj().getStartTime() != null || valObj.getSupplierScheduleObj().getBoothNumber() != null)) {
                    strTimeBooth = (valObj.getSupplierScheduleObj().getStartTime() != null && valObj.getSupplierScheduleObj().getStartTime().trim().length() > 0) ? (valObj.getSupplierScheduleObj().getStartTime()) : "";
                    strTimeBooth = (valObj.getSupplierScheduleObj().getBoothNumber() != null && valObj.getSupplierScheduleObj().getBoothNumber().trim().length() > 0) ? (strTimeBooth + "   Booth: " + valObj.getSupplierScheduleObj().getBoothNumber()) : strTimeBooth;
                    holder.txtTime.setText(strTimeBooth);
                    holder.txtTime.setVisibility(View.VISIBLE);
                } else {
                    holder.txtTime.setVisibility(View.GONE);
                }

                // A null member company shows the fallback string resource instead, so the name
                // line is always visible.
                if (valObj != null && valObj.getSupplierScheduleObj().getMemberCompany() != null) {
                    holder.txtName.setText(valObj.getSupplierScheduleObj().getMemberCompany());
                    holder.txtName.setVisibility(View.VISIBLE);

                } else {
                    holder.txtName.setText(getString(R.string.Supplier_schedule_member_key));
                    holder.txtName.setVisibility(View.VISIBLE);
                }

                if (valObj != null && valObj.getSupplierScheduleObj().getMemberNumber() != null) {
                    holder.txtNumber.setText(valObj.getSupplierScheduleObj().getMemberNumber());
                    holder.txtNumber.setVisibility(View.VISIBLE);

                } else {
                    holder.txtNumber.setVisibility(View.GONE);

                }
                Gson gson = new GsonBuilder().create();


                // The icon is reset to grey first because the view may be recycled from a row that
                // had a note.
                holder.noteTrack.setImageResource(R.drawable.grey_notes);
                //Check if notes file exists or not
                String path = getActivity().getFilesDir().toString() + "/" + EventKey;
                File file = new File(path, "SupplierScheduleNotes.json");
                NotesModel notesObj = null;
                if (file.exists()) {
                    try (FileReader notesReader = new FileReader(file)) {
                        notesObj = gson.fromJson(notesReader, NotesModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (notesObj != null) {

                    try {

                        // The first note whose profile key equals this entry's schedule key and
                        // whose event key equals this event decides the icon: blue when its text
                        // is non-blank, otherwise grey. The search stops at that match.
                        for (int i = 0; i < notesObj.notes.size(); i++) {

                            NotesModel.Notes NotesModelObj = notesObj.notes.get(i);
                            if (NotesModelObj.getProfileKey().equals(valObj.getSupplierScheduleObj().getSupplierScheduleKey()) && NotesModelObj.getEventKey().equals(EventKey)) {
                                if (NotesModelObj.getNote().trim().length() > 0) {
                                    holder.noteTrack.setImageResource(R.drawable.blue_notes_added);
                                } else {
                                    holder.noteTrack.setImageResource(R.drawable.grey_notes);

                                }
                                break;
                            }

                        }
                    } catch (Exception ex) {

                        // Any failure while scanning, such as a note with a null key or null text,
                        // falls back to the grey icon.
                        Log.i("", ex.getMessage());
                        holder.noteTrack.setImageResource(R.drawable.grey_notes);

                    }

                }


                // The name text and the time-and-booth text are captured now so the click sends
                // what this row displayed when it was bound.
                final String headerLabelStr = holder.txtName.getText().toString();
                final String finalStrTimeBooth = strTimeBooth;
                holder.noteTrack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A yyyy-MM-dd schedule date is reformatted to the full month name,
                        // two-digit day and year; if parsing fails, the raw string is passed on
                        // unchanged.
                        String strDate = valObj.getSupplierScheduleObj().getScheduleDate();

                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = simpleDateFormat.parse(valObj.getSupplierScheduleObj().getScheduleDate());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                            strDate = dateFormat.format(date);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // FILE_NAME names the same notes file read above, so a note saved by the
                        // editor is what turns this row's icon blue on the next bind. Email and
                        // phone are sent empty and the indicator is "SS".
                        Bundle bundle = new Bundle();
                        bundle.putString("PROFILE_KEY", valObj.getSupplierScheduleObj().getSupplierScheduleKey());
                        bundle.putString("EVENT_KEY", EventKey);
                        String profileType;
                        profileType = (titleStr != null && titleStr.length() > 0) ? titleStr : "Supplier Schedule";
                        bundle.putString("PROFILE_TYPE", profileType);
                        bundle.putString("FILE_NAME", "SupplierScheduleNotes");
                        bundle.putString("SUBJECT_NAME", headerLabelStr);
                        bundle.putString("ACTIVITY_FORMATED_DATE", strDate);
                        bundle.putString("ACTIVITY_START_TIME_END_TIME", finalStrTimeBooth);

                        bundle.putString("EMAIL", "");
                        bundle.putString("PHONE", "");
                        bundle.putString("INDICATOR","SS");


                        Fragment tempFragment = new NoteAddEditFragment();
                        tempFragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(tempFragment, true, true, false);

                    }
                });
            } else if (valObj.getType() == 2) {

                // Date rows show their yyyy-MM-dd label reformatted like the note date, or the raw
                // label if it does not parse.
                String strDate = valObj.getLabelStr();
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = simpleDateFormat.parse(valObj.getLabelStr());

                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                    strDate = dateFormat.format(date);

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                holder.txtDate.setText(strDate);
                holder.rlHeader.setVisibility(View.GONE);
                holder.rlDate.setVisibility(View.VISIBLE);
                holder.rlSchedule.setVisibility(View.GONE);

            } else if (valObj.getType() == 1) {
                // Type 1 rows show their label as a header; loadSortedDataForSupplier only creates
                // types 2 and 3, so this branch runs only for rows built elsewhere.
                holder.txtHeader.setText(valObj.getLabelStr());
                holder.rlHeader.setVisibility(View.VISIBLE);
                holder.rlDate.setVisibility(View.GONE);
                holder.rlSchedule.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on every header having a row list in the map, which loadSortedDataForSupplier
            // ensures by putting one for each header it adds.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are their positions, and hasStableIds reports false, so ids are
            // not kept across data changes.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The group header view is reused when possible; the title and bold style are set
                // on every call, so a recycled view never keeps an old title.
                convertView = infalInflater.inflate(R.layout.ms_list_header_layout, null);
            }

            TextView lblListHeader = (TextView) convertView.findViewById(R.id.txtHeader);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(headerTitle);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Caches the row's views on the row view's tag so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {

        RelativeLayout rlDate, rlHeader, rlSchedule;
        TextView txtDate, txtHeader, txtTime, txtName, txtNumber;
        ImageView noteTrack;
        String supplierScheduleKey;
    }

    /**
     * One flattened list item: type 1 and type 2 rows use labelStr, type 3 rows use
     * supplierScheduleObj. The default type 0 matches no branch in getChildView.
     */
    public class RowSupplierSchedule {
        String labelStr = "";
        int type = 0;
        SupplierScheduleModel.SupplierSchedules supplierScheduleObj = null;

        public String getLabelStr() {
            return labelStr;
        }

        public void setLabelStr(String labelStr) {
            this.labelStr = labelStr;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public SupplierScheduleModel.SupplierSchedules getSupplierScheduleObj() {
            return supplierScheduleObj;
        }

        public void setSupplierScheduleObj(SupplierScheduleModel.SupplierSchedules supplierScheduleObj) {
            this.supplierScheduleObj = supplierScheduleObj;
        }
    }

}
