/*
 * Shows a three-tab screen: a list of scanned profiles, a QR code scanner, and the user's own QR
 * code. Each tab has its own FrameLayout container, and only one container is visible at a time.
 * onCreateView inflates the layout once and caches it, applies the event theme, reads tab labels
 * from the event's scan.json, and opens the list tab. Tab taps and the loadListPageListener
 * callbacks go to loadListFragment, loadScanQR or loadMyQR. Each of these replaces the child
 * fragment in its container, then sets container visibility, the select indicators and the label
 * colours to match.
 */
package com.pelnemex.eventapp.profileScan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.models.ScanSetting;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Implements loadListPageListener so that ScanQRcodeFragment can ask this host to switch tabs or
 * drop its cached layout.
 */
public class ProfileScanMainFragment extends BaseFragment implements
        ScanQRcodeFragment.loadListPageListener {

//region Declaration
    View profileScanMainFragmentView = null;
    /**
     * Key of the current event, read from ApplicationClass. It chooses the theme, the directory
     * that holds scan.json, and the menu-name lookup.
     */
    String EventKey = null;
    ApplicationResource AppRes = null;
    /**
     * Assigned only inside the first-build branch of onCreateView. Every load method dereferences
     * it, so none of them may run before that first build.
     */
    FragmentManager fragmentManager = null;
    /**
     * Shared field that each load method overwrites with a fresh transaction. No transaction is
     * kept across calls.
     */
    FragmentTransaction fragmentTransaction = null;
    /**
     * Container 1 hosts the scanned-profile list, container 2 the scanner, and container 3 the
     * user's QR code; the load methods rely on this pairing.
     */
    FrameLayout rlFragmentContainerForScan1, rlFragmentContainerForScan2, rlFragmentContainerForScan3;
    /**
     * Indicator under each tab: VISIBLE under the active tab, and INVISIBLE under the others so
     * they keep their layout space.
     */
    TextView select1, select2, select3;
    /**
     * The active tab's label takes the theme header colour; the other two take the fixed colour
     * #c0c0c0.
     */
    TextView txt_display_scan_data_lable, txt_scan_qr_code_lable, txt_display_my_qr_lable;
    Theme theme = null;
    /**
     * Tab that onListLoad() restores. The list click sets it to 0 and the my-QR click sets it to
     * 2. It starts at 0, matching the tab that onCreateView opens first.
     */
    int TabPosition = 0;
//endregion

    //region LifeCycle Methods
    public ProfileScanMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 11 with a non-empty result is handled. Only the CAMERA permission is
        // requested, so grantResults[0] is its answer.
        if (requestCode == 11 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, this repeats the scanner switch from loadScanQR.
                // commitAllowingStateLoss lets the commit go through even if the fragment's state
                // has already been saved, where commit would throw IllegalStateException.
                fragmentTransaction = fragmentManager.beginTransaction();
                ScanQRcodeFragment scanQRcodeFragment = new ScanQRcodeFragment();
                fragmentTransaction.replace(R.id.rlFragmentContainerForScan2, scanQRcodeFragment);
                fragmentTransaction.commitAllowingStateLoss();

                rlFragmentContainerForScan1.setVisibility(View.GONE);
                rlFragmentContainerForScan2.setVisibility(View.VISIBLE);
                rlFragmentContainerForScan3.setVisibility(View.GONE);

                select1.setVisibility(View.INVISIBLE);
                select2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.INVISIBLE);

                txt_display_scan_data_lable.setTextColor(Color.parseColor("#c0c0c0"));
                txt_scan_qr_code_lable.setTextColor(theme.getHeaderBackColor());
                txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));

            } else {
                // A denial is passed to the superclass, and the visible tab stays as it was.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onListLoad() {
        // Restores the last tab that was chosen by a click. For example, after a my-QR tap
        // TabPosition is 2, so a fresh DisplayMyQRcodeFragment is loaded. Values outside 0 to 2
        // match no case and change nothing.
        switch (TabPosition) {
            case 0:
                loadListFragment(rlFragmentContainerForScan1, rlFragmentContainerForScan2, rlFragmentContainerForScan3,
                        select1, select2, select3, txt_display_scan_data_lable, txt_scan_qr_code_lable, txt_display_my_qr_lable);
                break;
            case 1:
                loadScanQR();
                break;
            case 2:
                loadMyQR();
                break;
        }
    }

    @Override
    public void onListLoad(int tabPosition) {
        // Same routing as onListLoad(), but driven by the caller's index; TabPosition is left
        // untouched. For example, onListLoad(1) goes through loadScanQR, which may prompt for the
        // camera permission instead of switching.
        switch (tabPosition) {
            case 0:
                loadListFragment(rlFragmentContainerForScan1, rlFragmentContainerForScan2, rlFragmentContainerForScan3,
                        select1, select2, select3, txt_display_scan_data_lable, txt_scan_qr_code_lable, txt_display_my_qr_lable);
                break;
            case 1:
                loadScanQR();
                break;
            case 2:
                loadMyQR();
                break;
        }
    }


    @Override
    public void reloadScanMainLayout() {
        // With the cache cleared, the next onCreateView takes the build branch again: it
        // re-inflates, re-reads the theme and labels, and resets to the list tab.
        profileScanMainFragmentView=null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Publishes this instance through a static field of the activity on every call, including
        // when the cached view is reused.
        MainFragmentsContainerActivity.ScanFragment = this;

        // The header label is written up to three times here. The localized write at the end of
        // this method always runs last, so its value is the one shown.
        mainFragmentActivity.setHeaderLabel(((ApplicationClass) getActivity().getApplication()).getMenuName());

        // Inflate the layout for this fragment
        if (profileScanMainFragmentView == null) {
            Log.i("The View is ", "null");
            // attachToRoot is false because the fragment returns the view itself. The view is kept
            // in a field so that returning to this fragment reuses its views and child fragments.
            profileScanMainFragmentView = inflater.inflate(R.layout.profile_scan_main_fragment_view, container, false);
            AppRes = ApplicationResource.getInstance(getActivity());
            EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            theme = Theme.getInstance(getActivity(), EventKey);

            try {
                // getArguments() may be null or lack "MenuName". Any exception is swallowed, and
                // the header keeps its earlier text.
                MainFragmentsContainerActivity.mActivity.setHeaderLabel(getArguments().getString("MenuName"));
            } catch (Exception e) {
            }


            RelativeLayout btn_display_my_qr = (RelativeLayout) profileScanMainFragmentView.findViewById(R.id.btn_display_my_qr);
            RelativeLayout btn_display_scan_data = (RelativeLayout) profileScanMainFragmentView.findViewById(R.id.btn_display_scan_data);
            RelativeLayout btn_scan_qr_code = (RelativeLayout) profileScanMainFragmentView.findViewById(R.id.btn_scan_qr_code);

            rlFragmentContainerForScan1 = (FrameLayout) profileScanMainFragmentView.findViewById(R.id.rlFragmentContainerForScan1);
            rlFragmentContainerForScan2 = (FrameLayout) profileScanMainFragmentView.findViewById(R.id.rlFragmentContainerForScan2);
            rlFragmentContainerForScan3 = (FrameLayout) profileScanMainFragmentView.findViewById(R.id.rlFragmentContainerForScan3);

            // All three containers share the theme page colour, so switching tabs doesn't change
            // the background.
            rlFragmentContainerForScan1.setBackgroundColor(theme.getPageBackColor());
            rlFragmentContainerForScan2.setBackgroundColor(theme.getPageBackColor());
            rlFragmentContainerForScan3.setBackgroundColor(theme.getPageBackColor());

            select1 = (TextView) profileScanMainFragmentView.findViewById(R.id.select1);
            select1.setBackgroundColor(theme.getHeaderBackColor());

            select2 = (TextView) profileScanMainFragmentView.findViewById(R.id.select2);
            select2.setBackgroundColor(theme.getHeaderBackColor());

            select3 = (TextView) profileScanMainFragmentView.findViewById(R.id.select3);
            select3.setBackgroundColor(theme.getHeaderBackColor());

            txt_display_scan_data_lable = (TextView) profileScanMainFragmentView.findViewById(R.id.txt_display_scan_data_lable);
            txt_scan_qr_code_lable = (TextView) profileScanMainFragmentView.findViewById(R.id.txt_scan_qr_code_lable);
            txt_display_my_qr_lable = (TextView) profileScanMainFragmentView.findViewById(R.id.txt_display_my_qr_lable);

            // The initial colours mark the list tab as active, matching the list fragment
            // committed below.
            txt_display_scan_data_lable.setTextColor(theme.getHeaderBackColor());
            txt_scan_qr_code_lable.setTextColor(Color.parseColor("#c0c0c0"));
            txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));




            //region Scan Labels from the event's scan.json
            String mFilePath = getActivity().getFilesDir().toString() + "/" + EventKey;
            // The file path is filesDir/EventKey/scan.json. If the file is missing, the stack
            // trace is printed and the labels keep the text from the layout.
            File mFileQRCodeLabel = null;
            mFileQRCodeLabel = new File(mFilePath, "scan.json");

            ScanSetting QRCodeLabel_svr = null;
            Gson gson = new GsonBuilder().create();
            try {
                QRCodeLabel_svr = NetworkCheck.readJson(gson, mFileQRCodeLabel, ScanSetting.class);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // A null result or a null nested setting both leave the layout's default label text in
            // place.
            if (QRCodeLabel_svr != null) {
                if (QRCodeLabel_svr.getScanSetting() != null) {
                    txt_display_scan_data_lable.setText(QRCodeLabel_svr.getScanSetting().getListLabel());
                    txt_scan_qr_code_lable.setText(QRCodeLabel_svr.getScanSetting().getScanLabel());
                    txt_display_my_qr_lable.setText(QRCodeLabel_svr.getScanSetting().getMyQRCodeLabel());
                }
            }
            //endregion Scan Labels






            fragmentManager = getFragmentManager();
            // The manager captured on the previous line is reused by every load method. The first
            // screen is the list, committed with commit().
            fragmentTransaction = fragmentManager.beginTransaction();

            ScannedProfileListFragment scanQRcodelistFragment = new ScannedProfileListFragment();

            fragmentTransaction.replace(R.id.rlFragmentContainerForScan1, scanQRcodelistFragment);
            fragmentTransaction.commit();

            // The initial visibility puts the list container in front and shows only the first
            // indicator.
            rlFragmentContainerForScan1.setVisibility(View.VISIBLE);
            rlFragmentContainerForScan2.setVisibility(View.GONE);
            rlFragmentContainerForScan3.setVisibility(View.GONE);

            select1.setVisibility(View.VISIBLE);
            select2.setVisibility(View.INVISIBLE);
            select3.setVisibility(View.INVISIBLE);


            // Records tab 2 so that a later onListLoad() reopens the user's QR code.
            btn_display_my_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabPosition = 2;
                    loadMyQR();
                }
            });

            // Records tab 0 and passes the fields themselves into loadListFragment.
            btn_display_scan_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabPosition = 0;
                    loadListFragment(rlFragmentContainerForScan1, rlFragmentContainerForScan2, rlFragmentContainerForScan3,
                            select1, select2, select3, txt_display_scan_data_lable, txt_scan_qr_code_lable, txt_display_my_qr_lable);
                }
            });

            // Calls loadScanQR directly, and TabPosition is not changed by this tap.
            btn_scan_qr_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadScanQR();
                }
            });
        } else {
            // On the cached path, every field keeps its earlier value, and neither labels nor
            // child fragments are reloaded.
            Log.i("The View is ", "not null");
        }


        //region Localization
        MenuNameValueSingleton mMenuNameValueSingleton = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        // Runs on every onCreateView call, including the cached path. It sets the header from the
        // event's localized menu name for "Scan".
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(mMenuNameValueSingleton.getMenuName("Scan","Scan"));
        //endregion

        return profileScanMainFragmentView;
    }
    //endregion LifeCycle Methods

    //region Load Supporting Methods

    private void loadScanQR() {
        // Below API 23 there are no runtime permissions; the camera permission is granted at
        // install, so the scanner opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fragmentTransaction = fragmentManager.beginTransaction();
            ScanQRcodeFragment scanQRcodeFragment = new ScanQRcodeFragment();
            fragmentTransaction.replace(R.id.rlFragmentContainerForScan2, scanQRcodeFragment);
            fragmentTransaction.commitAllowingStateLoss();

            rlFragmentContainerForScan1.setVisibility(View.GONE);
            rlFragmentContainerForScan2.setVisibility(View.VISIBLE);
            rlFragmentContainerForScan3.setVisibility(View.GONE);

            select1.setVisibility(View.INVISIBLE);
            select2.setVisibility(View.VISIBLE);
            select3.setVisibility(View.INVISIBLE);

            txt_display_scan_data_lable.setTextColor(Color.parseColor("#c0c0c0"));
            txt_scan_qr_code_lable.setTextColor(theme.getHeaderBackColor());
            txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // From API 23 the camera permission must be granted at runtime before the scanner is
            // shown.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The result arrives in onRequestPermissionsResult with request code 11.
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        11);
            } else {
                // Permission is already held, so this does the same switch as the pre-API-23
                // branch.
                fragmentTransaction = fragmentManager.beginTransaction();
                ScanQRcodeFragment scanQRcodeFragment = new ScanQRcodeFragment();
                fragmentTransaction.replace(R.id.rlFragmentContainerForScan2, scanQRcodeFragment);
                fragmentTransaction.commitAllowingStateLoss();

                rlFragmentContainerForScan1.setVisibility(View.GONE);
                rlFragmentContainerForScan2.setVisibility(View.VISIBLE);
                rlFragmentContainerForScan3.setVisibility(View.GONE);

                select1.setVisibility(View.INVISIBLE);
                select2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.INVISIBLE);

                txt_display_scan_data_lable.setTextColor(Color.parseColor("#c0c0c0"));
                txt_scan_qr_code_lable.setTextColor(theme.getHeaderBackColor());
                txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));
            }
        }
    }

    private void loadMyQR() {
        // Each call creates a new DisplayMyQRcodeFragment, which replaces whatever container 3
        // held. It uses commit(), so unlike the scanner path it throws if called after state has
        // been saved.
        fragmentTransaction = fragmentManager.beginTransaction();
        DisplayMyQRcodeFragment displayMyQRcodeFragment = new DisplayMyQRcodeFragment();
        fragmentTransaction.replace(R.id.rlFragmentContainerForScan3, displayMyQRcodeFragment);
        fragmentTransaction.commit();

        // Only container 3 is visible, and only the third indicator shows.
        rlFragmentContainerForScan1.setVisibility(View.GONE);
        rlFragmentContainerForScan2.setVisibility(View.GONE);
        rlFragmentContainerForScan3.setVisibility(View.VISIBLE);

        select1.setVisibility(View.INVISIBLE);
        select2.setVisibility(View.INVISIBLE);
        select3.setVisibility(View.VISIBLE);

        txt_display_scan_data_lable.setTextColor(Color.parseColor("#c0c0c0"));
        txt_scan_qr_code_lable.setTextColor(Color.parseColor("#c0c0c0"));
        txt_display_my_qr_lable.setTextColor(theme.getHeaderBackColor());
    }

    /**
     * The parameters shadow the fields of the same names. Every caller in this class passes those
     * fields, so the effect is the same as using the fields directly.
     */
    public void loadListFragment(FrameLayout rlFragmentContainerForScan1, FrameLayout rlFragmentContainerForScan2, FrameLayout rlFragmentContainerForScan3,
                                 TextView select1, TextView select2, TextView select3,
                                 TextView txt_display_scan_data_lable, TextView txt_scan_qr_code_lable, TextView txt_display_my_qr_lable) {
        // A fresh ScannedProfileListFragment replaces the one in container 1, so the list is
        // rebuilt each time the tab is chosen.
        fragmentTransaction = fragmentManager.beginTransaction();
        ScannedProfileListFragment scanQRcodelistFragment = new ScannedProfileListFragment();
        fragmentTransaction.replace(R.id.rlFragmentContainerForScan1, scanQRcodelistFragment);
        fragmentTransaction.commit();

        rlFragmentContainerForScan1.setVisibility(View.VISIBLE);
        rlFragmentContainerForScan2.setVisibility(View.GONE);
        rlFragmentContainerForScan3.setVisibility(View.GONE);

        select1.setVisibility(View.VISIBLE);
        select2.setVisibility(View.INVISIBLE);
        select3.setVisibility(View.INVISIBLE);

        // The list label takes the theme header colour; the other two are set back to #c0c0c0.
        txt_display_scan_data_lable.setTextColor(theme.getHeaderBackColor());
        txt_scan_qr_code_lable.setTextColor(Color.parseColor("#c0c0c0"));
        txt_display_my_qr_lable.setTextColor(Color.parseColor("#c0c0c0"));
    }

    //endregion Load Supporting Methods
}
