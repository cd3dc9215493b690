/*
 * Shows one member's schedule as an expandable list, grouped by the schedules' other-reference
 * value, with each group listing date rows followed by that date's bookings. onCreateView reads
 * the fragment arguments, takes the member's entries from the member-wise hash of
 * MemberScheduleSingletone and passes them to loadSortedDataForSupplier, which refills the
 * fragment's listDataHeader and listDataChild in place. The list gets its adapter right away only
 * when a member key is already saved for the event and the schedule flag is false. Otherwise the
 * button opens an access-code dialog, and a correct code saves the member key and attaches the
 * adapter to those same lists. ExpandableListAdapter reads a per-event notes JSON file for each
 * booking row to choose its note icon, and a tap on that icon opens NoteAddEditFragment.
 */
package com.pelnemex.eventapp.member_schedule;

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

/**
 * mainFragmentActivity is assigned in onCreate and used by onCreateView and by the click handlers,
 * so onCreate must run before the view is built.
 */
public class MemberScheduleListFragment extends BaseFragment {

    View memberScheduleListView = null;
    String EventKey =null, titleStr = null;
    Theme theme = null;
    TextView txtMemberName,txtMemberNumber;
    Button btnGetSchedule;
    ExpandableListView expListView;
    String memberKey = null;
    /**
     * True means the button reads "Get Schedule" and asks for an access code. False means the list
     * is shown and the button opens the member search. It starts from the GET_SCHEDULE_FLAG
     * argument and is set to false once a correct access code is entered.
     */
    boolean getScheduleBtnFlag;
    MemberScheduleSingletone memberScheduleObject;
    /**
     * Replaced in onCreateView by the hash lookup for memberKey, so it becomes null when the hash
     * has no entry for that key.
     */
    ArrayList<MemberScheduleModel.MemberSchedules> memberScheduleList = new ArrayList<>();
    ExpandableListAdapter listAdapter;
    /**
     * Header titles, sorted. The same list object is cleared and refilled by
     * loadSortedDataForSupplier and passed by reference to each ExpandableListAdapter, so the
     * adapter reads whatever it currently holds.
     */
    List<String> listDataHeader = new ArrayList<String>();
    /**
     * Maps each header title to its child rows. As with listDataHeader, the adapter keeps this
     * reference rather than a copy.
     */
    HashMap<String, List<RowMemberSchedule>> listDataChild = new HashMap<String, List<RowMemberSchedule>>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        memberScheduleListView = inflater.inflate(R.layout.member_schedule_list_layout, null);

        // getArguments() must be non-null. The caller is expected to supply EVENT_KEY, MenuName,
        // MEMBER_KEY and GET_SCHEDULE_FLAG. A missing boolean reads as false, which selects the
        // list-showing mode.
        EventKey = getArguments().getString("EVENT_KEY");
        titleStr = getArguments().getString("MenuName");
        memberKey = getArguments().getString("MEMBER_KEY");
        getScheduleBtnFlag = getArguments().getBoolean("GET_SCHEDULE_FLAG");
        expListView = (ExpandableListView) memberScheduleListView.findViewById(R.id.lvExp);
        // Theme is looked up per event key, so page, header and item colours follow the current
        // event.
        theme = Theme.getInstance(getActivity(), EventKey);

        LinearLayout mainView = (LinearLayout) memberScheduleListView.findViewById(R.id.inner_content);

        /**
         * Setting Background color
         */
        mainView.setBackgroundColor(theme.getPageBackColor());

        /**
         * Setting the page header from the module title
         */
        if (titleStr != null && titleStr.length() > 0) {
            mainFragmentActivity.setHeaderLabel(titleStr);

        } else {
            mainFragmentActivity.setHeaderLabel("Member Schedule");
        }

        /**
         * Switching button label depending upon the schedule flag
         */
        btnGetSchedule = (Button) memberScheduleListView.findViewById(R.id.btnGetSchedule);
        // This is only the first label. The block that checks for a saved member key sets it
        // again.
        if(getScheduleBtnFlag)
            btnGetSchedule.setText("Get Schedule");
        else
            btnGetSchedule.setText("Search Other Member");


        // Builds a rounded background in the header colour. RoundRectShape takes eight radii, an x
        // and y pair for each of the four corners, so the same corner dimension is repeated eight
        // times. If anything here throws, the button falls back to a flat background of the same
        // colour.
        try {
            ShapeDrawable shapedrawable = new ShapeDrawable();
            float[] outerR = new float[]{getActivity().getResources().getDimension(R.dimen.corner),
                    getActivity().getResources().getDimension(R.dimen.corner),
                    getActivity().getResources().getDimension(R.dimen.corner),
                    getActivity().getResources().getDimension(R.dimen.corner),
                    getActivity().getResources().getDimension(R.dimen.corner),
                    getActivity().getResources().getDimension(R.dimen.corner),
                    getActivity().getResources().getDimension(R.dimen.corner),
                    getActivity().getResources().getDimension(R.dimen.corner)};
            shapedrawable.setShape(new RoundRectShape(outerR, null, null));
            int bgColor = theme.getHeaderBackColor();
            shapedrawable.getPaint().setColor(bgColor);
            btnGetSchedule.setBackgroundDrawable(shapedrawable);
        } catch (Exception ex) {
            ex.printStackTrace();
            btnGetSchedule.setBackgroundColor(theme.getHeaderBackColor());
        }

        txtMemberName = (TextView) memberScheduleListView.findViewById(R.id.txtMemberName);
        txtMemberNumber = (TextView) memberScheduleListView.findViewById(R.id.txtMemberNumber);
        try {
            // A JsonSyntaxException leaves memberScheduleObject null, which skips the whole list
            // setup below and leaves the list without an adapter.
            memberScheduleObject = MemberScheduleSingletone.get_instance(getActivity(), EventKey);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (memberScheduleObject != null && memberScheduleObject.getMemberWiseScheduleHash() != null) {
            try {
                // Returns null when the member has no entry. loadSortedDataForSupplier then fails
                // on size() inside its own try and returns the emptied map.
                memberScheduleList = memberScheduleObject.getMemberWiseScheduleHash().get(memberKey);

                // loadSortedDataForSupplier clears this field's map, fills it and returns that
                // same object, so after the next line listDataChild refers to the filled map.
                listDataChild = new HashMap<String, List<RowMemberSchedule>>();
                listDataChild = loadSortedDataForSupplier(memberScheduleList);


                try {
                    // Name and number come from the first entry only. An empty list throws
                    // IndexOutOfBoundsException, which the surrounding catch absorbs, and the text
                    // views keep their layout text.
                    if (memberScheduleList != null && memberScheduleList.get(0) != null) {
                        if (memberScheduleList.get(0).getMemberName() != null) {
                            txtMemberName.setText(memberScheduleList.get(0).getMemberName());
                        }
                        if (memberScheduleList.get(0).getMemberNumber() != null) {
                            txtMemberNumber.setText(memberScheduleList.get(0).getMemberNumber());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The adapter is attached only when a non-blank member key is saved for this event
                // and the flag is false. With the flag true, the list stays empty until
                // accessCodeValidationDialog accepts a code.
                if(writeRegistrationData.getMemberKey(getActivity(), EventKey)!=null &&  writeRegistrationData.getMemberKey(getActivity(), EventKey).trim().length() > 0) {
                    if (getScheduleBtnFlag)
                        btnGetSchedule.setText("Get Schedule");
                    else {
                        btnGetSchedule.setText("Search Other Member");

                        listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

                        expListView.setAdapter(listAdapter);
                    }
                }

            }catch (Exception e){

            }

        }

        // Returning false leaves child clicks unconsumed. Taps inside a booking row are handled by
        // the note icon's own listener.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });

        // Keeps at most one group open. Expanding group 2 after group 0 collapses 0 and records 2,
        // and re-expanding the recorded group collapses nothing.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousItem )
                {
                    expListView.collapseGroup(previousItem );
                }
                previousItem = groupPosition;
            }
        });

        // Moves the expand indicator to the right edge, between 50 and 10 dp from it. For example,
        // with a width of 1080 px and density 3, the bounds are 1080 - 150 = 930 and 1080 - 30 =
        // 1050. Any failure leaves the default bounds.
        try {
            //Getting screen width
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            //Setting custom indicator bounds
            expListView.setIndicatorBounds(width - GetDipsFromPixel(50), width - GetDipsFromPixel(10));
        }catch(Exception e){

        }

        // In flag mode the dialog is offered only when entries exist, and it checks the code
        // against the first entry's access code. Otherwise the button pushes the member search
        // screen with the same menu name and event key.
        btnGetSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getScheduleBtnFlag){
                    if (memberScheduleList != null && !memberScheduleList.isEmpty())
                        accessCodeValidationDialog(getActivity(), memberScheduleList.get(0).getAccessCode());
                }
                else{
                    Fragment fragment = new Search_member_schedule_fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("MenuName", titleStr);
                    bundle.putString("EVENT_KEY", EventKey);
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, false, true, false);
                }
            }
        });

        return memberScheduleListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a MainFragmentsContainerActivity; any other
        // host throws ClassCastException here.
        mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();

    }

    /**
     * Converts a dp value to pixels by multiplying by the display density and adding 0.5 before
     * truncating, which rounds to the nearest pixel. For example, 50 at density 2.75 gives 137.5 +
     * 0.5, truncated to 138.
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
     * Groups the entries by other-reference, with headers in natural String order. For each header
     * it gathers the distinct schedule dates and sorts them chronologically. Each date adds a type
     * 2 row, followed by one type 3 row per booking on that date, sorted by start time and then
     * supplier name. For example, two bookings on one date under header "A" give "A" -> [date,
     * booking, booking]. An exception stops the build and returns whatever was filled so far.
     */
    public HashMap<String, List<RowMemberSchedule>> loadSortedDataForSupplier(ArrayList<MemberScheduleModel.MemberSchedules> memberScheduleListData) {

        try {

            // Clearing first stops repeated calls from appending duplicate headers. Because the
            // lists are cleared in place, any adapter already holding them sees the change.
            listDataHeader.clear();
            listDataChild.clear();
        }catch(Exception e){
            e.printStackTrace();
        }
        try {

            // The set removes duplicate references, so each reference becomes one header however
            // many entries share it.
            HashSet<String> uniqueSet = new HashSet<String>();
            for (int i = 0; i < memberScheduleListData.size(); i++) {
                MemberScheduleModel.MemberSchedules mObj = memberScheduleListData.get(i);
                if (!uniqueSet.contains(mObj.getMemberOtherReference())) {
                    uniqueSet.add(mObj.getMemberOtherReference());
                }
            }

            List<String> rawHeaderValues = new ArrayList<String>(uniqueSet);
            // Natural String order is case-sensitive, so uppercase titles sort before lowercase
            // ones.
            Collections.sort(rawHeaderValues);

            for (String head : rawHeaderValues) {

                List<RowMemberSchedule> rawListArr = new ArrayList<RowMemberSchedule>();

                listDataHeader.add(head);

                HashSet<String> dateSet = new HashSet<String>();
                for (int i = 0; i < memberScheduleListData.size(); i++) {
                    MemberScheduleModel.MemberSchedules mObj = memberScheduleListData.get(i);
                    // Matching ignores case, so an entry whose reference differs from head only in
                    // letter case is also gathered under head.
                    if (head.equalsIgnoreCase(mObj.getMemberOtherReference())) {
                        if (!dateSet.contains(mObj.getScheduleDate())) {
                            dateSet.add(mObj.getScheduleDate());
                        }
                    }
                }

                List<String> dateArr = new ArrayList<String>(dateSet);

                // Dates are parsed as yyyy-MM-dd so they sort by calendar date rather than by
                // text. If either date fails to parse, the pair compares as equal.
                Collections.sort(dateArr, new Comparator<String>() {
                    public int compare(String date1, String date2) {

                        int retValue = 0;
                        try {
                            String formateVal = "yyyy-MM-dd";
                            SimpleDateFormat format = new SimpleDateFormat(formateVal);
                            Date dt1 = format.parse(date1);
                            Date dt2 = format.parse(date2);
                            retValue = dt1.compareTo(dt2);
                            return retValue;
                        } catch (ParseException e) {
                        }
                        return retValue;
                    }
                });

                // Each date row comes directly before its own booking rows, and the adapter relies
                // on this order to show a date label above its bookings.
                for (String date : dateArr) {

                    RowMemberSchedule rObjDate = new RowMemberSchedule();
                    rObjDate.setType(2);
                    rObjDate.setLabelStr(date);
                    rawListArr.add(rObjDate);

                    ArrayList<MemberScheduleModel.MemberSchedules> subList = new ArrayList<MemberScheduleModel.MemberSchedules>();
                    for (int i = 0; i < memberScheduleListData.size(); i++) {
                        MemberScheduleModel.MemberSchedules mObj = memberScheduleListData.get(i);
                        if (head.equalsIgnoreCase(mObj.getMemberOtherReference())) {
                            if (date.equalsIgnoreCase(mObj.getScheduleDate())) {
                                subList.add(mObj);
                            }
                        }
                    }

                    // Sort by start time, then by supplier name
                    Collections.sort(subList, new Comparator<MemberScheduleModel.MemberSchedules>() {
                        public int compare(MemberScheduleModel.MemberSchedules memberSchedules1, MemberScheduleModel.MemberSchedules memberSchedules2) {

                            int retValue = 0;
                            try {
                                String formateVal = "hh:mm a";
                                SimpleDateFormat format = new SimpleDateFormat(formateVal);
                                Date dt1 = format.parse(memberSchedules1.getStartTime());
                                Date dt2 = format.parse(memberSchedules2.getStartTime());
                                retValue = dt1.compareTo(dt2);
                            } catch (ParseException e) {
                            }


                            // Null or blank supplier names are replaced by the same resource
                            // string the row shows, so nameless bookings sort as if they had that
                            // name.
                            String supplierName1 = getString(R.string.Supplier_schedule_member_key);
                            String supplierName2 = getString(R.string.Supplier_schedule_member_key);
                            if (memberSchedules1.getSupplierName() != null && memberSchedules1.getSupplierName().trim().length() > 0)
                                supplierName1 = memberSchedules1.getSupplierName();


                            if (memberSchedules2.getSupplierName() != null && memberSchedules2.getSupplierName().trim().length() > 0)
                                supplierName2 = memberSchedules2.getSupplierName();

                            int strZeroPositionCompare = supplierName1.compareToIgnoreCase(supplierName2);

                            if (retValue == 0)
                                return strZeroPositionCompare;
                            else
                                return retValue;
                        }
                    });



                    for (MemberScheduleModel.MemberSchedules mObj : subList) {


                        RowMemberSchedule rObjSupplier = new RowMemberSchedule();
                        rObjSupplier.setType(3);
                        rObjSupplier.setMemberScheduleObj(mObj);
                        rawListArr.add(rObjSupplier);
                    }
                }
                // Keyed by the exact header string that was added to listDataHeader, which is how
                // the adapter finds each group's children.
                listDataChild.put(head, rawListArr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // This is the fragment's own field, not a new map.
        return listDataChild;

    }

    /**
     * "Try Again" closes only this alert and leaves the access-code dialog open for another
     * attempt. Cancel closes both the alert and the access-code dialog when one is given.
     */
    void showAlertForWrongAccessCode(final Dialog Accessdialog){
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {

            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Try Again");
        ok.requestFocus();

        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        ok.setTextColor(theme.getHeaderBackColor());

        cancel.setVisibility(View.VISIBLE);
        cancel.setText("Cancel");
        cancel.setTextColor(theme.getHeaderBackColor());

        TextView labelTitle = (TextView) dialog.findViewById(R.id.title);
        TextView labelMsg = (TextView) dialog.findViewById(R.id.message);
        // The title is hidden, so only the message line is visible.
        labelTitle.setVisibility(View.GONE);
        labelTitle.setText("Alert");
        labelMsg.setText("Invalid access code entered. Please try again.");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Accessdialog != null)
                    Accessdialog.dismiss();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows a full-screen dialog that asks for a code. A match after trimming, ignoring case,
     * saves the member key for the event, switches the fragment to list mode and attaches the
     * adapter to the lists built in onCreateView. A mismatch clears the field and shows
     * showAlertForWrongAccessCode. Any exception while building the dialog is swallowed, and no
     * dialog appears.
     */
    public void accessCodeValidationDialog(Context context,final String AccessCode){

        try {
            final Dialog Accessdialog = new Dialog(context, R.style.ThemeDialogCustom);

            try {
                Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {

                e.printStackTrace();
            }



            // Called before setContentView, which is the order Dialog requires for window
            // features.
            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            // Set after setContentView so the dialog window fills the screen.
            Accessdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


            final Button btndone = (Button) Accessdialog.findViewById(R.id.ok);
            btndone.requestFocus();

            ImageView btncancel = (ImageView) Accessdialog.findViewById(R.id.cancel);

            final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
            meaasge.setHint("Enter access code");

            final TextView logintxt = (TextView) Accessdialog.findViewById(R.id.lbl_modlogin);
            logintxt.setText("");

            final TextView logintxt1 = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
            logintxt1.setText("Please Enter Access Code");

            btndone.setText("Ok");
            btndone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hides the soft keyboard before the dialog can close, on both the done and
                    // cancel paths.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

                    if(meaasge.getText().toString().trim().equalsIgnoreCase(AccessCode)) {
                        writeRegistrationData.saveMemberKey(getActivity(), memberKey, EventKey);

                        if (Accessdialog != null)
                            Accessdialog.dismiss();

                        // The flag is cleared first, so the check below always sets "Search Other
                        // Member", and later button taps go to the member search.
                        getScheduleBtnFlag = false;
                        if(getScheduleBtnFlag)
                            btnGetSchedule.setText("Get Schedule");
                        else
                            btnGetSchedule.setText("Search Other Member");

                        // A new adapter over the shared lists replaces any earlier one, so the
                        // rows built in onCreateView appear now.
                        listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

                        expListView.setAdapter(listAdapter);
                    }else{

                        meaasge.setText("");
                        showAlertForWrongAccessCode(Accessdialog);
                    }
                }
            });

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

                    if (Accessdialog != null)
                        Accessdialog.dismiss();
                }
            });

            // The context must be an Activity for this cast. The dialog is not shown while that
            // activity is finishing.
            if (((Activity) context).isFinishing()) {
                // activity is finishing, don't show the dialog
            } else {
                Accessdialog.show();

            }
        } catch (Exception e) {

        }

    }

    /**
     * Caches a child row's views and is stored as the row view's tag, so recycled rows skip
     * findViewById. memberScheduleKey holds the booking key of the row it last showed.
     */
    private class ViewHolder {

        RelativeLayout rlHeader,rlDate,rlSchedule;

        TextView txtHeader, txtDate;
        TextView txtTime, txtName,txtNumber;
        ImageView noteTrack;

        String memberScheduleKey;

    }


    /**
     * One child row of the list. Type 2 is a date whose yyyy-MM-dd text is in labelStr, type 3 is
     * a booking held in memberScheduleObj, and type 1 is a header label that the adapter can show.
     * loadSortedDataForSupplier creates only types 2 and 3. A row left at type 0 matches no
     * adapter branch, so its recycled view keeps its previous visibility.
     */
    public class RowMemberSchedule {
        String labelStr = "";

        int type = 0;
        MemberScheduleModel.MemberSchedules memberScheduleObj;

        public RowMemberSchedule() {
            memberScheduleObj = null;
        }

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

        public MemberScheduleModel.MemberSchedules getMemberScheduleObj() {
            return memberScheduleObj;
        }

        public void setMemberScheduleObj(MemberScheduleModel.MemberSchedules memberScheduleObj) {
            this.memberScheduleObj = memberScheduleObj;
        }
    }


    /**
     * Group positions index _listDataHeader, and child positions index the map's list for that
     * header. Both are the fragment's own objects, so they must be rebuilt together to stay
     * consistent.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child data in format of header title, child title

        private HashMap<String, List<RowMemberSchedule>> _listDataChild;

        public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<RowMemberSchedule>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // A header with no map entry makes get() return null and this call throw.
            // loadSortedDataForSupplier puts an entry for every header it adds.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {


            // Casting is valid because listDataChild holds only RowMemberSchedule rows.
            final RowMemberSchedule valObj = (RowMemberSchedule) getChild(groupPosition, childPosition);

            ViewHolder holder = null;

            // The same item layout serves every row type, and the branches below switch which of
            // its three sections is visible.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.member_schedule_list_item_layout, null);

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

            // Booking row: shows the start time and booth, the supplier name and number, and a
            // note icon.
            if (valObj.getType() == 3) {
                holder.rlHeader.setVisibility(View.GONE);
                holder.rlDate.setVisibility(View.GONE);
                holder.rlSchedule.setVisibility(View.VISIBLE);
                holder.memberScheduleKey = valObj.getMemberScheduleObj().getMemberScheduleKey();

                holder.txtTime.setTextColor(theme.getItemHeaderForeColor());
                holder.txtName.setTextColor(Color.parseColor("#888888"));
                holder.txtNumber.setTextColor(Color.parseColor("#666666"));

                // Combines time and booth. For example, "10:00 AM" with booth "12" gives "10:00 AM
                // Booth: 12", and a booth without a time gives "   Booth: 12". The label is hidden
                // only when both are null.
                String strTimeBooth = "";
                if (valObj != null) {
                    if (valObj.getMemberScheduleObj().getStartTime() != null || valObj.getMemberScheduleObj().getBoothNumber() != null) {

                        if (valObj.getMemberScheduleObj().getStartTime() != null && valObj.getMemberScheduleObj().getStartTime().trim().length() > 0)
                            strTimeBooth = valObj.getMemberScheduleObj().getStartTime();
                        if (valObj.getMemberScheduleObj().getBoothNumber() != null && valObj.getMemberScheduleObj().getBoothNumber().trim().length() > 0) {
                            strTimeBooth = strTimeBooth + "   Booth: " + valObj.getMemberScheduleObj().getBoothNumber();
                        }

                        holder.txtTime.setText(strTimeBooth);
                        holder.txtTime.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtTime.setVisibility(View.GONE);
                    }

                } else {
                    holder.txtTime.setVisibility(View.GONE);
                }
                // A null supplier name shows the resource default instead, so the name line is
                // always visible.
                if (valObj != null && valObj.getMemberScheduleObj().getSupplierName() != null) {
                    holder.txtName.setText(valObj.getMemberScheduleObj().getSupplierName());
                    holder.txtName.setVisibility(View.VISIBLE);
                } else {
                    holder.txtName.setText(getString(R.string.Supplier_schedule_member_key));
                    holder.txtName.setVisibility(View.VISIBLE);
                }
                if (valObj != null && valObj.getMemberScheduleObj().getSupplierNumber() != null) {
                    holder.txtNumber.setText(valObj.getMemberScheduleObj().getSupplierNumber());
                    holder.txtNumber.setVisibility(View.VISIBLE);
                } else {
                    holder.txtNumber.setVisibility(View.GONE);
                }

                // Every bind of a booking row reads and parses the notes file under the files
                // directory's event-key folder. The grey icon is set first so a recycled row never
                // keeps another booking's icon.
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.create();
                holder.noteTrack.setImageResource(R.drawable.grey_notes);

                String privateFilesDir = getActivity().getFilesDir().toString() + "/" + EventKey;
                NotesModel notesObject1 = null;
                File someFileToRead = new File(privateFilesDir, "MemberScheduleNotes.json");
                if (someFileToRead.exists()) {
                    try (FileReader notesReader = new FileReader(someFileToRead)) {
                        notesObject1 = gson.fromJson(notesReader, NotesModel.class);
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


                // Show the "note added" icon when a non-empty note exists for this schedule
                if (notesObject1 != null) {
                    try {
                        // The first note matching both this booking's key and the event key
                        // decides the icon: blue when its text is non-blank, grey otherwise. Any
                        // exception in the loop resets the icon to grey.
                        for (NotesModel.Notes notesFile : notesObject1.notes) {
                            if (notesFile.getProfileKey().equals(valObj.getMemberScheduleObj().getMemberScheduleKey()) && notesFile.getEventKey().equals(EventKey)) {
                                String htmlString = notesFile.getNote();
                                if (htmlString.trim().length() > 0) {
                                    holder.noteTrack.setImageResource(R.drawable.blue_notes_added);
                                } else {
                                    holder.noteTrack.setImageResource(R.drawable.grey_notes);
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.i("", e.getMessage());
                        holder.noteTrack.setImageResource(R.drawable.grey_notes);
                    }

                }


                // Captured as final so the click listener can pass the displayed supplier text and
                // the time/booth string as they were when this row was bound.
                final String headerLabelStr = holder.txtName.getText().toString();
                final String finalStrTimeBooth = strTimeBooth;

                holder.noteTrack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Turns the yyyy-MM-dd date into "MMMM dd, yyyy" for the note screen, and
                        // keeps the raw string if parsing fails.
                        String activityDateFormated = valObj.getMemberScheduleObj().getScheduleDate();


                        try {
                            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outFormat = new SimpleDateFormat("MMMM dd, yyyy");
                            Date date = inFormat.parse(valObj.getMemberScheduleObj().getScheduleDate());
                            String formatted = outFormat.format(date);
                            activityDateFormated = formatted;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Bundle bundle = new Bundle();

                        // The note is stored under the booking key in MemberScheduleNotes, the
                        // same file and key the icon lookup above reads.
                        bundle.putString("PROFILE_KEY", valObj.getMemberScheduleObj().getMemberScheduleKey());
                        bundle.putString("EVENT_KEY", EventKey);
                        bundle.putString("PROFILE_TYPE", titleStr != null && titleStr.length() > 0 ? titleStr : "Member Schedule");
                        bundle.putString("FILE_NAME", "MemberScheduleNotes");
                        bundle.putString("SUBJECT_NAME", headerLabelStr);
                        bundle.putString("ACTIVITY_FORMATED_DATE", activityDateFormated);
                        bundle.putString("ACTIVITY_START_TIME_END_TIME", finalStrTimeBooth);
                        bundle.putString("EMAIL", "");
                        bundle.putString("PHONE", "");
                        bundle.putString("INDICATOR", "MS");


                        Fragment fragment = new NoteAddEditFragment();
                        fragment.setArguments(bundle);

                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                });
            } else if (valObj.getType() == 2) {

                // Date row: the yyyy-MM-dd label is reformatted as "MMMM dd, yyyy", and the raw
                // label is shown if parsing fails.
                String dateString = valObj.getLabelStr();

                try {
                    SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outFormat = new SimpleDateFormat("MMMM dd, yyyy");
                    Date date = inFormat.parse(valObj.getLabelStr());
                    String formatted = outFormat.format(date);
                    dateString = formatted;
                } catch (Exception e) {

                    e.printStackTrace();
                }

                holder.txtDate.setText(dateString);

                holder.rlHeader.setVisibility(View.GONE);
                holder.rlDate.setVisibility(View.VISIBLE);
                holder.rlSchedule.setVisibility(View.GONE);
            } else if (valObj.getType() == 1) {
                holder.txtHeader.setText(valObj.getLabelStr());
                holder.rlHeader.setVisibility(View.VISIBLE);
                holder.rlDate.setVisibility(View.GONE);
                holder.rlSchedule.setVisibility(View.GONE);
            }

            return convertView;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // Same lookup as getChild, so a header with no map entry throws here too.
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
            return groupPosition;
        }

        /**
         * Inflates the header layout only when no view is offered for reuse. The title is set in
         * bold every time, so a recycled header shows its new group.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.ms_list_header_layout, null);
            }

            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.txtHeader);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(headerTitle);

            return convertView;
        }

        /**
         * Ids are plain positions, so they change whenever the lists are rebuilt.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }
}
