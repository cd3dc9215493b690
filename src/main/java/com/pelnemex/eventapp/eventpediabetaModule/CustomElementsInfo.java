/*
 * Shows one item of a custom element list for the current event. It reads the event's
 * Customelements.json from app storage with Gson, finds the element and item whose keys arrive in
 * the fragment arguments, and fills the inflated layout one section at a time: name, profile
 * image, dates, times, flags and counters, detail and short info, additional info rows, and
 * contact buttons. A section is shown only when its data is present, and most sections sit in
 * their own try block, so a failure in one leaves the others running. The phone, mail and website
 * values found while loading are kept in fields and read later by the three button handlers. The
 * call path goes through the CALL_PHONE permission request and registers a call-state listener
 * that onDestroy removes. Web views filled while loading are kept in fields so the fragment's
 * onResume and onPause can pass on to them, and MyWebViewClient sends links tapped inside them to
 * outside viewers.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.models.CustomElementsListModel;
import com.pelnemex.eventapp.models.EventAdditionalInfoList;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseFragment, which supplies mainFragmentActivity and showMessage. Every view lookup
 * here goes through customElementInfoView, so none of the methods below can run usefully before
 * onCreateView has inflated it.
 */
public class CustomElementsInfo extends BaseFragment {
    /**
     * Root of the inflated custom_elements_info layout, set once in onCreateView and returned from
     * it. Every findViewById call in loadUiWithData and setCustomPageImage searches under this
     * view.
     */
    View customElementInfoView;

    /**
     * Menu name from the ELM_MenuName argument. It becomes the header only when the
     * IsCustomPageMenu argument is present and true, and then it replaces any heading the element
     * settings supplied.
     */
    String headerLabel;
    /**
     * Current event key, read from the application object in onCreateView. It names the folder
     * under the app's files directory that holds Customelements.json, selects the Theme, and is
     * passed on to the website fragment.
     */
    private String ekey = null;

    /**
     * The website, phone and email fields stay null until loadUiWithData finds a matching item and
     * copies its contact values into them. The click handlers read these fields at click time, so
     * a tap when no item matched sees null; getCalled then shows "Check Phone Number.".
     */
    private String CEI_WebSite = null;
    private String CEI_Phone = null;
    private String CEI_Email = null;

    /**
     * Item key from the CEI_CustomElementItemKEY argument, passed to loadUiWithData as
     * presentationKey and compared case-insensitively with each item's key.
     */
    private String CustomElementItemKey = null;
    /**
     * Settings of the matched element, assigned inside the element loop. It stays null when no
     * element key matches or when the element carries no settings, and most sections check it
     * before reading labels or display flags.
     */
    CustomElementsListModel.CustomElement.CustomElementSettings CustomElementsSettings = null;

    /**
     * Element key from the CEI_CustomElementKEY argument, passed to loadUiWithData to pick the
     * element from the parsed list.
     */
    private String CEI_CustomElementKEY = null;

    /**
     * Resource lookup used only to build the no-network message in webButtonEvent, each key given
     * a fallback string.
     */
    ApplicationResource AppResource = null;


    /**
     * Per-event theme that supplies the page background, text colours and button background
     * drawables. It is set before loadUiWithData because every section reads colours from it.
     */
    Theme thm = null;



    String sortByValue = "Call";

    /**
     * Created on the first getCalled and reused on later calls, so the single instance that
     * onDestroy unregisters is the one that was registered.
     */
    private PhoneCallListener phoneListener = null;

    /**
     * These web view fields are assigned only when their section has content, and otherwise stay
     * null. The null checks in onResume and onPause cover the sections that stayed hidden.
     */
    WebView CEI_DetailInfo1_Webview, CEI_DetailInfo2_Webview, CEI_DetailInfo3_Webview;

    WebView CEI_shortInfo1_Webview, CEI_shortInfo2_Webview, CEI_shortInfo3_Webview;

    /**
     * Reassigned for every additional-info row that is inflated, so after loading they refer to
     * the last row's three web views. Those are the only additional-info web views that onResume
     * and onPause reach.
     */
    WebView Additional_Info_Notes_Textview, Additional_Info_Summery_Textview, Additional_Info_DetailInfo_Textview;
    /**
     * Lets the fragment's own resume run first, then calls WebView.onResume on each held web view
     * so any processing suspended in onPause, such as JavaScript timers in the loaded HTML, starts
     * again.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (CEI_DetailInfo1_Webview != null)
        {
            CEI_DetailInfo1_Webview.onResume();
        }
        if (CEI_DetailInfo2_Webview!= null)
        {
            CEI_DetailInfo2_Webview.onResume();
        }
        if (CEI_DetailInfo3_Webview != null)
        {
            CEI_DetailInfo3_Webview.onResume();
        }
        if (CEI_shortInfo1_Webview != null)
        {
            CEI_shortInfo1_Webview.onResume();
        }
        if (CEI_shortInfo2_Webview != null)
        {
            CEI_shortInfo2_Webview.onResume();
        }
        if (CEI_shortInfo3_Webview != null)
        {
            CEI_shortInfo3_Webview.onResume();
        }
        if (Additional_Info_Notes_Textview != null)
        {
            Additional_Info_Notes_Textview.onResume();
        }
        if (Additional_Info_Summery_Textview != null)
        {
            Additional_Info_Summery_Textview.onResume();
        }
        if (Additional_Info_DetailInfo_Textview != null)
        {
            Additional_Info_DetailInfo_Textview.onResume();
        }
    }

    /**
     * Mirrors onResume. After the fragment pauses, each held web view is told to pause its extra
     * processing, so content in a hidden fragment does not keep running scripts.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        if (CEI_DetailInfo1_Webview != null)
        {
            CEI_DetailInfo1_Webview.onPause();
        }
        if (CEI_DetailInfo2_Webview!= null)
        {
            CEI_DetailInfo2_Webview.onPause();
        }
        if (CEI_DetailInfo3_Webview != null)
        {
            CEI_DetailInfo3_Webview.onPause();
        }
        if (CEI_shortInfo1_Webview != null)
        {
            CEI_shortInfo1_Webview.onPause();
        }
        if (CEI_shortInfo2_Webview != null)
        {
            CEI_shortInfo2_Webview.onPause();
        }
        if (CEI_shortInfo3_Webview != null)
        {
            CEI_shortInfo3_Webview.onPause();
        }
        if (Additional_Info_Notes_Textview != null)
        {
            Additional_Info_Notes_Textview.onPause();
        }
        if (Additional_Info_Summery_Textview != null)
        {
            Additional_Info_Summery_Textview.onPause();
        }
        if (Additional_Info_DetailInfo_Textview != null)
        {
            Additional_Info_DetailInfo_Textview.onPause();
        }


    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The listener exists only if getCalled has run at least once. LISTEN_NONE stops all
        // call-state callbacks for it. The lookup goes through getActivity(), so the fragment must
        // still be attached when onDestroy runs.
        if (phoneListener != null)
        {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Requires non-null fragment arguments carrying the element and item keys; getArguments() is
     * dereferenced without a check, so a missing bundle throws here. The view is fully populated
     * before it is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout params are not resolved against
        // container. The fragment manager attaches the returned view itself.
        customElementInfoView = inflater.inflate(R.layout.custom_elements_info, null);
        AppResource = ApplicationResource.getInstance(getActivity());
        // The cast assumes the application object is ApplicationClass; the key read here scopes
        // both the data file and the theme.
        ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        headerLabel = getArguments().getString("ELM_MenuName");
        CustomElementItemKey = getArguments().getString("CEI_CustomElementItemKEY");
        CEI_CustomElementKEY = getArguments().getString("CEI_CustomElementKEY");

        // Must come before loadUiWithData, which reads header, page and button colours from thm.
        thm = Theme.getInstance(getActivity(), ekey);
        //set Page Theme
        LinearLayout innerContent = (LinearLayout) customElementInfoView.findViewById(R.id.inner_content);
        innerContent.setBackgroundColor(thm.getPageBackColor());

        // Runs on the UI thread and reads and parses the JSON file synchronously before the view
        // is returned.
        loadUiWithData(CustomElementItemKey, CEI_CustomElementKEY);

        ImageButton tel  = (ImageButton) customElementInfoView.findViewById(R.id.tel);
        ImageButton mail  = (ImageButton) customElementInfoView.findViewById(R.id.mail);
        ImageButton Web  = (ImageButton) customElementInfoView.findViewById(R.id.Web);

        // The buttons' targets come from the fields that loadUiWithData fills, so this wiring is
        // done after the load.
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When CALL_PHONE is already granted the call starts at once. Otherwise the
                // runtime request goes out with request code 1, and onRequestPermissionsResult
                // checks for that same code before calling getCalled.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    getCalled();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });

        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mail and web taps pass straight to public handlers that read the contact
                // fields filled during loading.
                mailButtonEvent(view);
            }
        });

        Web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webButtonEvent(view);
            }
        });


        // Returned view already carries all visibility changes made by loadUiWithData, so the
        // first frame drawn shows the final layout.
        return customElementInfoView;
    }

    /**
     * Parses the event's element file, then walks to the element whose key matches
     * CEI_CustomElementKEY and the item inside it whose key matches presentationKey, filling each
     * section from that item and the element's settings. If the file is missing or cannot be
     * parsed, the method returns without touching any view, and the layout keeps its inflated
     * defaults.
     */
    private void loadUiWithData(String presentationKey,String CEI_CustomElementKEY )
    {
        CustomElementsListModel custEleListModel = null;
        File customeElementListFile;
        // For an event key "abc" this resolves to <filesDir>/abc/Customelements.json. File joins
        // the parent and the child path, so the leading slash in the child does not make it
        // absolute.
        customeElementListFile = new File(getActivity().getFilesDir().toString(), "/"+ekey +"/Customelements.json");
        Gson gson = new GsonBuilder().create();
        try
        {
            // A missing file is not an error here. The model stays null and the population block
            // below is skipped.
            if(customeElementListFile.exists())
            {
                FileReader reader = new FileReader(customeElementListFile);
                try {
                    // Gson maps the whole file onto CustomElementsListModel. Fields absent from
                    // the JSON come out null in the model, which is why the later code checks most
                    // values before use.
                    custEleListModel = gson.fromJson(reader, CustomElementsListModel.class); //Convert the Json original data string into model class
                } finally {
                    // Closed in finally so the reader is released even when Gson throws on bad
                    // JSON; a close failure is only printed.
                    try { reader.close(); } catch (IOException e) { e.printStackTrace(); }
                }
            }

        } catch (JsonSyntaxException e)
        {
            // Syntax errors, reader failures and a vanished file are each printed and leave the
            // model null, so nothing is shown rather than a partial page.
            e.printStackTrace();
        } catch (JsonIOException e)
        {
            e.printStackTrace();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }


        // Everything below runs in one outer try, so an exception not caught by a section's own
        // handler abandons all the sections after it.
        if(custEleListModel!=null)
        {
            try
            {
                if(custEleListModel.getCustEleList()!=null)
                {
                    // Only the first matching element and the first matching item are shown.
                    for(CustomElementsListModel.CustomElement custElement : custEleListModel.getCustEleList())
                    {
                        // Case-insensitive, so a key "ab12" in the arguments matches "AB12" in the
                        // file. An element with a null key throws here, and the outer catch stops
                        // the whole search.
                        if(custElement.getECE_CustomElementKEY().equalsIgnoreCase(CEI_CustomElementKEY))
                        {
                            // Stored in the field rather than a local so that all sections below,
                            // which share this state, read the same settings.
                            CustomElementsSettings =custElement.getCustomSetting();

                            // The element's profile heading becomes the header when present; the
                            // IsCustomPageMenu check that follows may overwrite it.
                            if(CustomElementsSettings!=null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ProfilePageHeading()))
                            {
                                mainFragmentActivity.setHeaderLabel(CustomElementsSettings.getSCE_ProfilePageHeading());
                            }
                            try {
                                // Runs after the heading from settings, so when the argument is
                                // true the menu name wins. An absent key or a false value keeps
                                // whatever header was set before.
                                if (getArguments().containsKey ( "IsCustomPageMenu" ))
                                {
                                    if(getArguments ().getBoolean ( "IsCustomPageMenu",false ))
                                    {
                                        mainFragmentActivity.setHeaderLabel ( headerLabel );
                                    }
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace ();
                            }


                            // An element with no item list is accepted but shows nothing, because
                            // the outer break still ends the element loop.
                            if(custElement.getCustomList()!=null)
                            {
                                for(CustomElementsListModel.CustomElement.ElementItemList itemList:custElement.getCustomList())
                                {
                                    // Same case-insensitive match as for elements, applied to the
                                    // item key passed in as presentationKey.
                                    if(itemList.getCEI_CustomElementItemKEY().equalsIgnoreCase(presentationKey))
                                    {

                                        // The item name gets the theme's item-header colour and is
                                        // hidden outright when nullCheck rejects it, so no empty
                                        // title line is left in the layout.
                                        TextView label1 = (TextView) customElementInfoView.findViewById(R.id.customElement_name);
                                        label1.setTextColor(thm.getItemHeaderForeColor());
                                        String customElementName = itemList.getCEI_CustomElementItemName();
                                        if(!NetworkCheck.nullCheck(customElementName))
                                        {
                                            label1.setVisibility(View.GONE);
                                        }else
                                        {
                                            label1.setVisibility(View.VISIBLE);
                                            label1.setText(customElementName);
                                        }

                                        ImageView imgView = (ImageView) customElementInfoView.findViewById(R.id.customElement_image);
                                        LinearLayout imgFrame = (LinearLayout) customElementInfoView.findViewById(R.id.imageborder);
                                        // Profile image; the image layout is hidden if anything fails here.
                                        try
                                        {
                                            // With no settings, or with the profile-image flag
                                            // off, the image views keep the visibility the layout
                                            // gives them.
                                            if(CustomElementsSettings!=null)
                                            {
                                                if(CustomElementsSettings.isSCE_DisplayProfileImage())
                                                {
                                                    String img = (itemList.getCEI_Image());

                                                    // Besides a real null and an empty string, the
                                                    // literal text "null" is treated as no image, so
                                                    // that string never reaches the file lookup.
                                                    if(img!=null && (!img.equals("null")) && (!img.equals("")) ) //null string may come here !!
                                                    {
                                                        imgFrame.setVisibility(View.VISIBLE);
                                                        // The frame is shown before the file is read, so if
                                                        // setCustomPageImage finds no file the frame stays
                                                        // visible with no picture.
                                                        setCustomPageImage(img);
                                                    }
                                                    else
                                                    {
                                                        // Without an item image, the bundled placeholder is
                                                        // used only if the settings ask for a default image;
                                                        // otherwise both the frame and the image are removed
                                                        // from layout.
                                                        if(CustomElementsSettings.isSCE_DisplayProfileDefaultImage())
                                                        {
                                                            // Screen metrics feed NetworkCheck.getImageBitmap,
                                                            // which scales the bitmap against them.
                                                            DisplayMetrics metrics = new DisplayMetrics();
                                                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                                            // The cast requires the placeholder drawable to be a
                                                            // BitmapDrawable; any other drawable type throws,
                                                            // and the catch below hides the image.
                                                            BitmapDrawable bdrawable = (BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.dummyperson);
                                                            Bitmap mBitmap = bdrawable.getBitmap();
                                                            if(mBitmap!=null)
                                                            {
                                                                imgFrame.setVisibility(View.VISIBLE);
                                                                imgView.setImageBitmap( NetworkCheck.getImageBitmap(mBitmap, metrics));

                                                            }
                                                        }
                                                        else
                                                        {
                                                            imgFrame.setVisibility(View.GONE);
                                                            imgView.setVisibility(View.GONE);
                                                        }
                                                    }

                                                }
                                            }

                                        }
                                        catch (Exception e)
                                        {
                                            imgFrame.setVisibility(View.GONE);
                                            imgView.setVisibility(View.GONE);
                                        }

                                        //Date and Time Block
                                        try
                                        {
                                            // The date row covers two date fields. Each is
                                            // formatted only when both the item value and the
                                            // format from settings pass nullCheck, and each line
                                            // is prefixed with its label when there is one.
                                            LinearLayout ll_dateAndTime = (LinearLayout) customElementInfoView.findViewById(R.id.ll_dateAndTime);
                                            TextView DateTime1 = (TextView) customElementInfoView.findViewById(R.id.DateTime1);
                                            TextView DateTime2 = (TextView) customElementInfoView.findViewById(R.id.DateTime2);

                                            if(CustomElementsSettings!=null)
                                            {
                                                if(CustomElementsSettings.isSCE_DisplayDateOrDateRange())
                                                {
                                                    // The sign handed to getDateStringInStringFormat
                                                    // starts as "+" and switches to "-" when the raw
                                                    // value contains a hyphen anywhere.
                                                    String plusMinus = "+";


                                                    String DateTime1Label = CustomElementsSettings.getSCE_DateTime1Label();
                                                    String DateTime2Label = CustomElementsSettings.getSCE_DateTime2Label();
                                                    String DateTime1Format = CustomElementsSettings.getSCE_DateTime1Format();

                                                    String DateTime2Format = CustomElementsSettings.getSCE_DateTime2Format();

                                                    String CDateTime1 = itemList.getCEI_DateTime1();
                                                    String CDateTime2 = itemList.getCEI_DateTime2();

                                                    String finalDate1 = null;
                                                    String finalDate2 = null;
                                                    if(NetworkCheck.nullCheck(CDateTime1) && NetworkCheck.nullCheck(DateTime1Format))
                                                    {

                                                    }
                                                    if(NetworkCheck.nullCheck(CDateTime2) && NetworkCheck.nullCheck(DateTime2Format))
                                                    {

                                                    }

                                                    if(NetworkCheck.nullCheck(CDateTime1) && NetworkCheck.nullCheck(DateTime1Format) )
                                                    {
                                                        try
                                                        {

                                                            // A raw value containing "-" anywhere, for example
                                                            // "x-y", passes "-"; a value with no hyphen keeps
                                                            // "+". Both branches call the same formatter and
                                                            // differ only in the sign.
                                                            if (CDateTime1.contains("-")) {
                                                                plusMinus = "-";
                                                                finalDate1 = NetworkCheck.getDateStringInStringFormat(plusMinus, CDateTime1, DateTime1Format);
                                                            } else {
                                                                finalDate1 = NetworkCheck.getDateStringInStringFormat(plusMinus, CDateTime1, DateTime1Format);
                                                            }

                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                        // finalDate1 stays null when the formatter threw or
                                                        // returned null, and then the first date line keeps
                                                        // its layout visibility.
                                                        if(finalDate1!=null)
                                                        {
                                                            DateTime1.setVisibility(View.VISIBLE);
                                                            // With a label "Start" and a formatted date d, the
                                                            // line reads "Start: d"; with no label only d is
                                                            // shown.
                                                            if(NetworkCheck.nullCheck(DateTime1Label))
                                                              DateTime1.setText(DateTime1Label+": "+finalDate1);
                                                            else
                                                                DateTime1.setText(finalDate1);
                                                        }
                                                    }
                                                    if(NetworkCheck.nullCheck(CDateTime2) && NetworkCheck.nullCheck(DateTime2Format) )
                                                    {
                                                        try
                                                        {

                                                            if (CDateTime2.contains("-"))
                                                            {
                                                                plusMinus = "-";
                                                                finalDate2 = NetworkCheck.getDateStringInStringFormat(plusMinus, CDateTime2, DateTime2Format);
                                                            }
                                                            else
                                                            {
                                                                // plusMinus is reset to "+" because the first date
                                                                // may have left it at "-", which would otherwise
                                                                // carry over to a second date that has no hyphen.
                                                                plusMinus = "+";
                                                                finalDate2 = NetworkCheck.getDateStringInStringFormat(plusMinus, CDateTime2, DateTime2Format);
                                                            }

                                                        }catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }

                                                        if(finalDate2!=null)
                                                        {
                                                            DateTime2.setVisibility(View.VISIBLE);
                                                            if(NetworkCheck.nullCheck(DateTime2Label))
                                                             DateTime2.setText(DateTime2Label + ": "+finalDate2);
                                                            else
                                                             DateTime2.setText(finalDate2);
                                                        }
                                                    }

                                                    // The container is shown if either date produced
                                                    // text, so a single valid date is enough for the row
                                                    // to appear.
                                                    if(finalDate1 != null || finalDate2 != null)
                                                    {
                                                        ll_dateAndTime.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }catch (Exception e)
                                        {

                                        }

                                        //---------Date end--Time Starts-------------------------------

                                        try
                                        {
                                            // The time row shows a third date field (DateTime3)
                                            // and two free-text times. The times are shown as
                                            // given, with no formatting, each with its optional
                                            // label.
                                            LinearLayout ll_Time = (LinearLayout) customElementInfoView.findViewById(R.id.ll_Time);
                                            TextView DateText = (TextView) customElementInfoView.findViewById(R.id.DateText);
                                            TextView Time1 = (TextView) customElementInfoView.findViewById(R.id.Time1);
                                            TextView Time2 = (TextView) customElementInfoView.findViewById(R.id.Time2);
                                            if(CustomElementsSettings!=null)
                                            {
                                                if(CustomElementsSettings.isSCE_DisplayTime())
                                                {
                                                    String time1Label = CustomElementsSettings.getSCE_Time1Label();
                                                    String time2Label = CustomElementsSettings.getSCE_Time2Label();
                                                    String dateTime3Label = CustomElementsSettings.getSCE_DateTime3Label();
                                                    String CEI_DateTime3Format = CustomElementsSettings.getSCE_DateTime3Format();

                                                    String time1 = itemList.getCEI_Time1();
                                                    String time2 = itemList.getCEI_Time2();
                                                    String CEI_DateTime3 = itemList.getCEI_DateTime3();


                                                    // DateTime3 is formatted only when both the value
                                                    // and its format string pass nullCheck.
                                                    if(NetworkCheck.nullCheck(CEI_DateTime3) && NetworkCheck.nullCheck(CEI_DateTime3Format))
                                                    {
                                                        String dateStr = null;
                                                        try {
                                                            String plusMinus = "+";

                                                            String finaldate3;
                                                            String DateTime3Format =CEI_DateTime3Format;
                                                            // Only when "YYYY" appears is every capital Y
                                                            // lowered. For example "dd/MM/YYYY" becomes
                                                            // "dd/MM/yyyy", while "YY-MM" has no "YYYY" and is
                                                            // passed through unchanged.
                                                            int indexOfYYYY = DateTime3Format.indexOf("YYYY");
                                                            if(indexOfYYYY!=-1)
                                                            {
                                                                DateTime3Format = DateTime3Format.replace('Y', 'y');
                                                            }

                                                            // The sign is chosen the same way as for the first
                                                            // two dates: a hyphen anywhere in the raw value
                                                            // selects "-".
                                                            if (CEI_DateTime3.contains("-")) {
                                                                plusMinus = "-";
                                                                finaldate3 = NetworkCheck.getDateStringInStringFormat(plusMinus, CEI_DateTime3, DateTime3Format);
                                                                dateStr = finaldate3;
                                                            } else {
                                                                finaldate3 = NetworkCheck.getDateStringInStringFormat(plusMinus, CEI_DateTime3, DateTime3Format);
                                                                dateStr = finaldate3;
                                                            }
                                                        } catch (Exception cv) {
                                                            cv.printStackTrace();
                                                        }

                                                        // dateStr stays null if formatting threw, and then
                                                        // DateText keeps its layout visibility.
                                                        if(dateStr!=null)
                                                        {
                                                            DateText.setVisibility(View.VISIBLE);
                                                            if(NetworkCheck.nullCheck(dateTime3Label))
                                                                DateText.setText(dateTime3Label + ": "+dateStr);
                                                            else
                                                                DateText.setText(dateStr);
                                                        }
                                                    }
                                                    // The time values are displayed as raw strings; only
                                                    // their presence is checked.
                                                    if(NetworkCheck.nullCheck(time1))
                                                    {
                                                        Time1.setVisibility(View.VISIBLE);
                                                        if(NetworkCheck.nullCheck(time1Label))
                                                            Time1.setText(time1Label+": "+time1);
                                                        else
                                                            Time1.setText(time1);
                                                    }

                                                    if(NetworkCheck.nullCheck(time2))
                                                    {
                                                        Time2.setVisibility(View.VISIBLE);
                                                        if(NetworkCheck.nullCheck(time2Label))
                                                            Time2.setText(time2Label+": "+time2);
                                                        else
                                                            Time2.setText(time2);
                                                    }

                                                    // The container test uses the raw DateTime3 value
                                                    // rather than the formatted result, so a DateTime3
                                                    // whose formatting failed still makes the row
                                                    // visible when it is present.
                                                    if(NetworkCheck.nullCheck(time1) || NetworkCheck.nullCheck(time2) || NetworkCheck.nullCheck(CEI_DateTime3))
                                                    {
                                                        ll_Time.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        // -----FlagCounter Section
                                        try
                                        {
                                            // This section reads CustomElementsSettings without a
                                            // null check. With null settings the call throws into
                                            // the empty catch below, and the flag and counter
                                            // views stay as inflated.
                                            LinearLayout ll_FlagCounter = (LinearLayout) customElementInfoView.findViewById(R.id.ll_FlagCounter);
                                            TextView flag1 = (TextView) customElementInfoView.findViewById(R.id.flag1);
                                            TextView flag2 = (TextView) customElementInfoView.findViewById(R.id.flag2);
                                            TextView flag3 = (TextView) customElementInfoView.findViewById(R.id.flag3);
                                            TextView counter1 = (TextView) customElementInfoView.findViewById(R.id.counter1);
                                            TextView counter2 = (TextView) customElementInfoView.findViewById(R.id.counter2);
                                            TextView counter3 = (TextView) customElementInfoView.findViewById(R.id.counter3);

                                            if(CustomElementsSettings.isSCE_DisplayFlagCounter())
                                            {
                                                String fLabel1 = CustomElementsSettings.getSCE_Boolean1Label();
                                                String fLabel2 = CustomElementsSettings.getSCE_Boolean2Label();
                                                String fLabel3 = CustomElementsSettings.getSCE_Boolean3Label();

                                                String CNumetric1Label = CustomElementsSettings.getSCE_Numeric1Label();
                                                String CNumetric2Label = CustomElementsSettings.getSCE_Numeric2Label();
                                                String CNumetric3Label = CustomElementsSettings.getSCE_Numeric3Label();

                                                String CBoolean1 = itemList.getCEI_Boolean1();
                                                String CBoolean2 = itemList.getCEI_Boolean2();
                                                String CBoolean3 = itemList.getCEI_Boolean3();

                                                String CNumetric1 = itemList.getCEI_Numeric1();
                                                String CNumetric2 = itemList.getCEI_Numeric2();
                                                String CNumetric3 = itemList.getCEI_Numeric3();

                                                // The container is made visible first when any of
                                                // the three flags or three counters is present; each
                                                // entry is then shown on its own below.
                                                if(NetworkCheck.nullCheck(CBoolean1) || NetworkCheck.nullCheck(CBoolean2) || NetworkCheck.nullCheck(CBoolean3) ||
                                                        NetworkCheck.nullCheck(CNumetric1) || NetworkCheck.nullCheck(CNumetric2) || NetworkCheck.nullCheck(CNumetric3))
                                                {
                                                     ll_FlagCounter.setVisibility(View.VISIBLE);
                                                }

                                                // Each flag and counter follows one pattern. The
                                                // item value decides visibility, and the matching
                                                // settings label, when present, is prefixed as
                                                // "label: value". For example a label "Seats" and a
                                                // value "40" give "Seats: 40".
                                                if(NetworkCheck.nullCheck(CBoolean1))
                                                {
                                                    flag1.setVisibility(View.VISIBLE);
                                                    if(NetworkCheck.nullCheck(fLabel1))
                                                     flag1.setText(fLabel1+": "+CBoolean1);
                                                    else
                                                     flag1.setText(CBoolean1);
                                                }

                                                if(NetworkCheck.nullCheck(CBoolean2))
                                                {
                                                    flag2.setVisibility(View.VISIBLE);
                                                    if(NetworkCheck.nullCheck(fLabel2))
                                                          flag2.setText(fLabel2+": "+CBoolean2);
                                                    else
                                                          flag2.setText(CBoolean2);
                                                }

                                                if(NetworkCheck.nullCheck(CBoolean3))
                                                {
                                                    flag3.setVisibility(View.VISIBLE);
                                                    if(NetworkCheck.nullCheck(fLabel3))
                                                         flag3.setText(fLabel3+": "+CBoolean3);
                                                    else
                                                         flag3.setText(CBoolean3);
                                                }

                                                if(NetworkCheck.nullCheck(CNumetric1))
                                                {
                                                    counter1.setVisibility(View.VISIBLE);
                                                    if(NetworkCheck.nullCheck(CNumetric1Label))
                                                        counter1.setText(CNumetric1Label+": "+CNumetric1);
                                                    else
                                                        counter1.setText(CNumetric1);
                                                }

                                                if(NetworkCheck.nullCheck(CNumetric2))
                                                {
                                                    counter2.setVisibility(View.VISIBLE);
                                                    if(NetworkCheck.nullCheck(CNumetric2Label))
                                                        counter2.setText(CNumetric2Label+": "+CNumetric2);
                                                    else
                                                        counter2.setText(CNumetric2);
                                                }

                                                if(NetworkCheck.nullCheck(CNumetric3))
                                                {
                                                    counter3.setVisibility(View.VISIBLE);
                                                    if(NetworkCheck.nullCheck(CNumetric3Label))
                                                        counter3.setText(CNumetric3Label+": "+CNumetric3);
                                                    else
                                                        counter3.setText(CNumetric3);
                                                }
                                            }

                                        }
                                        catch(Exception e)
                                        {

                                        }

                                        //----DetailInfo1---------
                                        try
                                        {
                                            // The detail and short info sections share one shape.
                                            // An item value that fails nullCheck hides both the
                                            // section and its header. Otherwise the HTML is
                                            // rendered in the section's web view, with a header
                                            // from settings when a label exists.
                                            LinearLayout ll_detailInfo1_layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_detailInfo1_layout);

                                            TextView customEle_detailInfo1_header_textview = (TextView) customElementInfoView.findViewById(R.id.customEle_detailInfo1_header_textview);
                                            customEle_detailInfo1_header_textview.setTextColor(thm.getPageForeColor());

                                            if(!NetworkCheck.nullCheck(itemList.getCEI_DetailInfo1()))
                                            {
                                                ll_detailInfo1_layout.setVisibility(View.GONE);
                                                customEle_detailInfo1_header_textview.setVisibility ( View.GONE );
                                            }
                                            else
                                            {
                                                ll_detailInfo1_layout.setVisibility(View.VISIBLE);
                                                 // The header is shown only when settings carry a
                                                 // label; with no label its visibility is left as the
                                                 // layout set it, so the content can appear without a
                                                 // heading.
                                                 if(CustomElementsSettings!=null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo1Label())) {
                                                     customEle_detailInfo1_header_textview.setVisibility ( View.VISIBLE );
                                                     customEle_detailInfo1_header_textview.setText(CustomElementsSettings.getSCE_DetailInfo1Label());
                                                 }

                                                // Kept in the field so onResume and onPause can
                                                // reach this web view. A fresh MyWebViewClient means
                                                // any link tapped in the content leaves the web
                                                // view.
                                                CEI_DetailInfo1_Webview = (WebView) customElementInfoView.findViewById(R.id.CEI_DetailInfo1_Webview);
                                                CEI_DetailInfo1_Webview.setWebViewClient(new MyWebViewClient());
                                                CEI_DetailInfo1_Webview.setVisibility(View.VISIBLE);
                                                // JavaScript is enabled for the rendered HTML. Only
                                                // this first detail view also allows script-opened
                                                // windows and overlay scrollbars; the other sections
                                                // set JavaScript alone.
                                                CEI_DetailInfo1_Webview.getSettings().setJavaScriptEnabled(true);

                                                CEI_DetailInfo1_Webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                                                CEI_DetailInfo1_Webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                                                // CustomFont turns the stored HTML into the page
                                                // that is loaded, under an empty base URL with UTF-8
                                                // text/html.
                                                String previewHtml = CustomFont.getTypeFaceForWebviewRegular(itemList.getCEI_DetailInfo1());
                                                CEI_DetailInfo1_Webview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "null");

                                            }

                                        }catch(Exception e)
                                        {
                                            e.printStackTrace();
                                            // Any failure in this section, such as a view missing
                                            // from the layout, ends in a toast-style message
                                            // through showMessage rather than a crash.
                                            showMessage("Can not read a file");
                                        }

                                        //----DetailInfo2---------
                                        try
                                        {
                                            // Same steps as the first detail section, without the
                                            // extra window and scrollbar settings.
                                            LinearLayout ll_detailInfo2_layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_detailInfo2_layout);

                                            TextView customEle_detailInfo2_header_textview = (TextView) customElementInfoView.findViewById(R.id.customEle_detailInfo2_header_textview);
                                            customEle_detailInfo2_header_textview.setTextColor(thm.getPageForeColor());

                                            if(!NetworkCheck.nullCheck(itemList.getCEI_DetailInfo2()))
                                            {
                                                ll_detailInfo2_layout.setVisibility(View.GONE);
                                                customEle_detailInfo2_header_textview.setVisibility ( View.GONE );
                                            }
                                            else
                                            {
                                                ll_detailInfo2_layout.setVisibility(View.VISIBLE);
                                                if(CustomElementsSettings!=null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo2Label())) {
                                                    customEle_detailInfo2_header_textview.setVisibility ( View.VISIBLE );
                                                    customEle_detailInfo2_header_textview.setText(CustomElementsSettings.getSCE_DetailInfo2Label());
                                                }

                                                CEI_DetailInfo2_Webview = (WebView) customElementInfoView.findViewById(R.id.CEI_DetailInfo2_Webview);
                                                CEI_DetailInfo2_Webview.setWebViewClient(new MyWebViewClient());
                                                CEI_DetailInfo2_Webview.setVisibility(View.VISIBLE);
                                                CEI_DetailInfo2_Webview.getSettings().setJavaScriptEnabled(true);

                                                String previewHtml = CustomFont.getTypeFaceForWebviewRegular(itemList.getCEI_DetailInfo2());
                                                CEI_DetailInfo2_Webview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "null");

                                            }

                                        }catch(Exception e)
                                        {
                                            showMessage("Can not read a file");
                                        }

                                        //----DetailInfo3---------
                                        try
                                        {
                                            // Third detail section, handled exactly like the
                                            // second with its own label and web view field.
                                            LinearLayout ll_detailInfo3_layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_detailInfo3_layout);

                                            TextView customEle_detailInfo3_header_textview = (TextView) customElementInfoView.findViewById(R.id.customEle_detailInfo3_header_textview);
                                            customEle_detailInfo3_header_textview.setTextColor(thm.getPageForeColor());

                                            if(!NetworkCheck.nullCheck(itemList.getCEI_DetailInfo3()))
                                            {
                                                ll_detailInfo3_layout.setVisibility(View.GONE);
                                                customEle_detailInfo3_header_textview.setVisibility(View.GONE);
                                            }
                                            else
                                            {
                                                ll_detailInfo3_layout.setVisibility(View.VISIBLE);
                                                if(CustomElementsSettings!=null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_DetailInfo3Label())) {
                                                    customEle_detailInfo3_header_textview.setVisibility(View.VISIBLE);
                                                    customEle_detailInfo3_header_textview.setText(CustomElementsSettings.getSCE_DetailInfo3Label());
                                                }

                                                CEI_DetailInfo3_Webview = (WebView) customElementInfoView.findViewById(R.id.CEI_DetailInfo3_Webview);
                                                CEI_DetailInfo3_Webview.setWebViewClient(new MyWebViewClient());
                                                CEI_DetailInfo3_Webview.setVisibility(View.VISIBLE);
                                                CEI_DetailInfo3_Webview.getSettings().setJavaScriptEnabled(true);

                                                String previewHtml = CustomFont.getTypeFaceForWebviewRegular(itemList.getCEI_DetailInfo3());
                                                CEI_DetailInfo3_Webview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "null");

                                            }

                                        }catch(Exception e)
                                        {
                                            showMessage("Can not read a file");
                                        }

                                        //----shortInfo1---------
                                        try
                                        {
                                            // Short info sections use the same show-or-hide rule
                                            // and HTML rendering as the detail sections, with
                                            // labels from the ShortInfo settings.
                                            LinearLayout ll_shortInfo1_layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_shortInfo1_layout);

                                            TextView customEle_shortInfo1_header_textview = (TextView) customElementInfoView.findViewById(R.id.customEle_shortInfo1_header_textview);
                                            customEle_shortInfo1_header_textview.setTextColor(thm.getPageForeColor());
                                            if(!NetworkCheck.nullCheck(itemList.getCEI_ShortInfo1()))
                                            {
                                                ll_shortInfo1_layout.setVisibility(View.GONE);
                                                customEle_shortInfo1_header_textview.setVisibility ( View.GONE );
                                            }
                                            else
                                            {
                                                ll_shortInfo1_layout.setVisibility(View.VISIBLE);

                                                if(CustomElementsSettings!=null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo1Label())) {
                                                    customEle_shortInfo1_header_textview.setVisibility ( View.VISIBLE );
                                                    customEle_shortInfo1_header_textview.setText(CustomElementsSettings.getSCE_ShortInfo1Label());
                                                }

                                                  CEI_shortInfo1_Webview = (WebView) customElementInfoView.findViewById(R.id.CEI_shortInfo1_Webview);
                                                  CEI_shortInfo1_Webview.setWebViewClient(new MyWebViewClient());
                                                  CEI_shortInfo1_Webview.setVisibility(View.VISIBLE);
                                                  CEI_shortInfo1_Webview.getSettings().setJavaScriptEnabled(true);

                                                  String previewHtml = CustomFont.getTypeFaceForWebviewRegular(itemList.getCEI_ShortInfo1());
                                                  CEI_shortInfo1_Webview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "null");

                                            }

                                        }catch(Exception e)
                                        {
                                            showMessage("Can not read a file");
                                        }

                                        //----shortInfo2---------
                                        try
                                        {
                                            // Second short info section; its web view is stored in
                                            // CEI_shortInfo2_Webview for lifecycle forwarding.
                                            LinearLayout ll_shortInfo2_layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_shortInfo2_layout);

                                            TextView customEle_shortInfo2_header_textview = (TextView) customElementInfoView.findViewById(R.id.customEle_shortInfo2_header_textview);
                                            customEle_shortInfo2_header_textview.setTextColor(thm.getPageForeColor());
                                            if(!NetworkCheck.nullCheck(itemList.getCEI_ShortInfo2()))
                                            {
                                                ll_shortInfo2_layout.setVisibility(View.GONE);
                                                customEle_shortInfo2_header_textview.setVisibility ( View.GONE );
                                            }
                                            else
                                            {

                                                ll_shortInfo2_layout.setVisibility(View.VISIBLE);
                                                if(CustomElementsSettings!=null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo2Label())) {
                                                    customEle_shortInfo2_header_textview.setVisibility ( View.VISIBLE );
                                                    customEle_shortInfo2_header_textview.setText(CustomElementsSettings.getSCE_ShortInfo2Label());
                                                }
                                                   CEI_shortInfo2_Webview = (WebView) customElementInfoView.findViewById(R.id.CEI_shortInfo2_Webview);
                                                  CEI_shortInfo2_Webview.setWebViewClient(new MyWebViewClient());
                                                  CEI_shortInfo2_Webview.setVisibility(View.VISIBLE);
                                                  CEI_shortInfo2_Webview.getSettings().setJavaScriptEnabled(true);

                                                  String previewHtml = CustomFont.getTypeFaceForWebviewRegular(itemList.getCEI_ShortInfo2());
                                                  CEI_shortInfo2_Webview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "null");

                                            }

                                        }catch(Exception e)
                                        {
                                            showMessage("Can not read a file");
                                        }

                                        //----shortInfo3---------
                                        try
                                        {
                                            // Third short info section, same steps as the other
                                            // two.
                                            LinearLayout ll_shortInfo3_layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_shortInfo3_layout);

                                            TextView customEle_shortInfo3_header_textview = (TextView) customElementInfoView.findViewById(R.id.customEle_shortInfo3_header_textview);
                                            customEle_shortInfo3_header_textview.setTextColor(thm.getPageForeColor());

                                            if(!NetworkCheck.nullCheck(itemList.getCEI_ShortInfo3()))
                                            {
                                                ll_shortInfo3_layout.setVisibility(View.GONE);
                                                customEle_shortInfo3_header_textview.setVisibility ( View.GONE );
                                            }
                                            else
                                            {

                                                ll_shortInfo3_layout.setVisibility(View.VISIBLE);

                                                if(CustomElementsSettings!=null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_ShortInfo3Label())) {
                                                    customEle_shortInfo3_header_textview.setVisibility ( View.VISIBLE );
                                                    customEle_shortInfo3_header_textview.setText(CustomElementsSettings.getSCE_ShortInfo3Label());
                                                }
                                                  CEI_shortInfo3_Webview = (WebView) customElementInfoView.findViewById(R.id.CEI_shortInfo3_Webview);
                                                  CEI_shortInfo3_Webview.setWebViewClient(new MyWebViewClient());
                                                  CEI_shortInfo3_Webview.setVisibility(View.VISIBLE);
                                                  CEI_shortInfo3_Webview.getSettings().setJavaScriptEnabled(true);

                                                  String previewHtml = CustomFont.getTypeFaceForWebviewRegular(itemList.getCEI_ShortInfo3());
                                                  CEI_shortInfo3_Webview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "null");

                                            }

                                        }catch(Exception e)
                                        {
                                            showMessage("Can not read a file");
                                        }

                                        //-------------------additional-Info--------------------

                                        try
                                        {
                                            // Builds one inflated row per additional-info entry
                                            // and appends it to the additional-info container. The
                                            // same block then sets up the contact buttons, so both
                                            // run under the single catch at its end.
                                            LinearLayout ll_additionalinfo_layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_additionalinfo_layout);

                                            TextView additional_info_textview = (TextView) customElementInfoView.findViewById(R.id.additional_info_textview);
                                            additional_info_textview.setTextColor(thm.getPageForeColor());

                                            RelativeLayout eventpedia_time_header__rl = (RelativeLayout) customElementInfoView.findViewById(R.id.eventpedia_time_header__rl);
                                            TextView as1 = (TextView) customElementInfoView.findViewById(R.id.as1);
                                            TextView as2 = (TextView) customElementInfoView.findViewById(R.id.as2);
                                            TextView spacerofadd_info = (TextView) customElementInfoView.findViewById(R.id.spacerofadd_info);

                                            // A null list skips all rows but still lets the
                                            // contact button setup below run.
                                            ArrayList<EventAdditionalInfoList> EventAdditionalInfoList = itemList.getAdditionalInfoList();
                                            if(EventAdditionalInfoList!=null)
                                            {
                                                // Counts every entry, including ones with no
                                                // content, and decides whether a row gets its top
                                                // spacer.
                                                int count = 0;
                                                for(EventAdditionalInfoList addInfo :EventAdditionalInfoList)
                                                {
                                                    // A fresh row layout is inflated for every entry,
                                                    // and its views are looked up inside that row rather
                                                    // than the page, so each row keeps its own heading
                                                    // and web views.
                                                    View detailInfoLayout = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.event_additional_info_custom_layout, null);

                                                    // Give the Layout a unique tag (not really necessary)
                                                    detailInfoLayout.setTag("addinfo"+count);
                                                    TextView add_info_Heading = (TextView) detailInfoLayout.findViewById(R.id.add_info_Heading);
                                                    add_info_Heading.setTextColor(thm.getItemHeaderForeColor());


                                                    TextView add_info_shortinfo = (TextView) detailInfoLayout.findViewById(R.id.add_info_shortinfo);
                                                    TextView add_info_spacer = (TextView) detailInfoLayout.findViewById(R.id.add_info_spacer);

                                                    // Each row's three web views replace the previous
                                                    // ones in the fields and get their own
                                                    // MyWebViewClient, so links in any row open outside.
                                                    Additional_Info_Summery_Textview = (WebView) detailInfoLayout.findViewById(R.id.add_info_Summery);
                                                    Additional_Info_Summery_Textview.setWebViewClient(new MyWebViewClient());

                                                    Additional_Info_DetailInfo_Textview = (WebView) detailInfoLayout.findViewById(R.id.add_info_DetailInfo);
                                                    Additional_Info_DetailInfo_Textview.setWebViewClient(new MyWebViewClient());

                                                    Additional_Info_Notes_Textview = (WebView) detailInfoLayout.findViewById(R.id.add_info_Notes);
                                                    Additional_Info_Notes_Textview.setWebViewClient(new MyWebViewClient());

                                                    String additionalHeading = addInfo.getHeading();
                                                    String additionaldescription = addInfo.getDescription();
                                                    String additionalSummery = addInfo.getSummary();
                                                    String additionalDetailInfo = addInfo.getDetailInfo();
                                                    String additionalNotes = addInfo.getNotes();

                                                    // The section and its optional label header are made
                                                    // visible as soon as any entry has at least one of
                                                    // its five fields present.
                                                    if(NetworkCheck.nullCheck(additionalHeading) || NetworkCheck.nullCheck(additionaldescription)
                                                            || NetworkCheck.nullCheck(additionalSummery) || NetworkCheck.nullCheck(additionalDetailInfo)||
                                                            NetworkCheck.nullCheck(additionalNotes))
                                                    {
                                                        ll_additionalinfo_layout.setVisibility(View.VISIBLE);
                                                        // The row spacer is hidden first, then shown for
                                                        // every row after the first. With two qualifying
                                                        // entries, the first has no spacer and the second
                                                        // does, and the shared spacer above the rows is
                                                        // shown too.
                                                        add_info_spacer.setVisibility(View.GONE);
                                                        if(count>0)
                                                        {
                                                            add_info_spacer.setVisibility(View.VISIBLE);
                                                            spacerofadd_info.setVisibility(View.VISIBLE);
                                                        }

                                                        // The section header, with its decorations as1 and
                                                        // as2, appears only when settings provide an
                                                        // additional-info label.
                                                        if(CustomElementsSettings!=null && NetworkCheck.nullCheck(CustomElementsSettings.getSCE_AdditionalInfoLabel())) {
                                                            additional_info_textview.setVisibility(View.VISIBLE);
                                                            eventpedia_time_header__rl.setVisibility ( View.VISIBLE );
                                                            as1.setVisibility ( View.VISIBLE );
                                                            as2.setVisibility ( View.VISIBLE );
                                                            additional_info_textview.setText(CustomElementsSettings.getSCE_AdditionalInfoLabel());
                                                        }
                                                    }


                                                    // Heading and description are plain text; summary,
                                                    // detail and notes below are HTML rendered in web
                                                    // views.
                                                    if(NetworkCheck.nullCheck(additionalHeading))
                                                    {
                                                        add_info_Heading.setVisibility(View.VISIBLE);
                                                        add_info_Heading.setText(additionalHeading);
                                                    }


                                                    if(NetworkCheck.nullCheck(additionaldescription))
                                                    {
                                                        add_info_shortinfo.setVisibility(View.VISIBLE);
                                                        add_info_shortinfo.setText(additionaldescription);
                                                    }


                                                    // JavaScript is enabled only on the web views that
                                                    // actually receive content; unused ones keep their
                                                    // default settings.
                                                    if(NetworkCheck.nullCheck(additionalSummery))
                                                    {
                                                        Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);
                                                        Additional_Info_Summery_Textview.getSettings().setJavaScriptEnabled(true);
                                                        String previewHtml =   CustomFont.getTypeFaceForWebviewRegular(additionalSummery);
                                                            Additional_Info_Summery_Textview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "");

                                                    }


                                                    if(NetworkCheck.nullCheck(additionalDetailInfo))
                                                    {
                                                        Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
                                                        Additional_Info_DetailInfo_Textview.getSettings().setJavaScriptEnabled(true);
                                                        String previewHtml =   CustomFont.getTypeFaceForWebviewRegular(additionalDetailInfo);
                                                            Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "");

                                                    }

                                                    if(NetworkCheck.nullCheck(additionalNotes))
                                                    {
                                                        Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
                                                        Additional_Info_Notes_Textview.getSettings().setJavaScriptEnabled(true);
                                                        String previewHtml =   CustomFont.getTypeFaceForWebviewRegular(additionalNotes);
                                                            Additional_Info_Notes_Textview.loadDataWithBaseURL("", previewHtml, "text/html", "UTF-8", "");
                                                    }
                                                    // The row is appended whether or not any field was
                                                    // present, so an entry with no content still adds an
                                                    // empty row.
                                                    ll_additionalinfo_layout.addView(detailInfoLayout);
                                                    count++;
                                                }

                                            }
                                            // The grey web, mail and phone icons are scaled
                                            // against the screen metrics before they are set on
                                            // the buttons.
                                            DisplayMetrics metrics = new DisplayMetrics();
                                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);


                                            ImageButton Web = (ImageButton) customElementInfoView.findViewById(R.id.Web);
                                            Bitmap webBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_web);
                                            Web.setImageDrawable(new BitmapDrawable(getResources(),NetworkCheck.getBitmap(webBitmap,metrics)));

                                            ImageButton mail = (ImageButton) customElementInfoView.findViewById(R.id.mail);
                                            Bitmap mailBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_mail);
                                            mail.setImageDrawable(new BitmapDrawable(getResources(),NetworkCheck.getBitmap(mailBitmap,metrics)));

                                            ImageButton tel = (ImageButton) customElementInfoView.findViewById(R.id.tel);
                                            Bitmap telBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.grey_phone);
                                            tel.setImageDrawable(new BitmapDrawable(getResources(),NetworkCheck.getBitmap(telBitmap,metrics)));

                                            //---------------------
                                            boolean callFlag = false;
                                            boolean mailFlag = false;
                                            boolean webFlag = false;

                                            // These copies are what the click handlers wired in
                                            // onCreateView read, which is why the handlers work
                                            // only after a matching item has loaded.
                                            CEI_WebSite = itemList.getCEI_WebSite();
                                            CEI_Email = itemList.getCEI_Email();
                                            CEI_Phone = itemList.getCEI_Phone();

                                            // A phone number shows the phone row with its number
                                            // and enables the call button. callFlag then steers
                                            // the separators and button shapes below.
                                            if(NetworkCheck.nullCheck(CEI_Phone))
                                            {
                                                RelativeLayout phone_layout = (RelativeLayout) customElementInfoView.findViewById(R.id.rel_tel);
                                                phone_layout.setVisibility(View.VISIBLE);
                                                TextView phonenumberTextField = (TextView) customElementInfoView.findViewById(R.id.txt_tel);
                                                phonenumberTextField.setText(CEI_Phone);

                                                tel.setClickable(true);
                                                tel.setEnabled(true);

                                                callFlag = true;
                                            }

                                            if(NetworkCheck.nullCheck(CEI_Email))
                                            {

                                                // Separators between the phone and mail rows appear
                                                // only when both are present.
                                                if(callFlag)
                                                {
                                                    TextView sp1 = (TextView) customElementInfoView.findViewById(R.id.sp1);
                                                    TextView spp1 = (TextView) customElementInfoView.findViewById(R.id.spp1);
                                                    sp1.setVisibility(View.VISIBLE);
                                                    spp1.setVisibility(View.VISIBLE);
                                                }

                                                RelativeLayout mail_layout = (RelativeLayout) customElementInfoView.findViewById(R.id.rel_mail);
                                                mail_layout.setVisibility(View.VISIBLE);


                                                TextView mailTextField = (TextView) customElementInfoView.findViewById(R.id.txt_mail);
                                                mailTextField.setText(CEI_Email);

                                                mail.setClickable(true);
                                                mail.setEnabled(true);

                                                mailFlag = true;
                                            }

                                            if(NetworkCheck.nullCheck(CEI_WebSite))
                                            {
                                                // Separators before the website row appear when
                                                // either the phone or mail row precedes it.
                                                if(mailFlag||callFlag)
                                                {
                                                    TextView sp2 = (TextView) customElementInfoView.findViewById(R.id.sp2);
                                                    TextView spp2 = (TextView) customElementInfoView.findViewById(R.id.spp2);
                                                    sp2.setVisibility(View.VISIBLE);
                                                    spp2.setVisibility(View.VISIBLE);
                                                }

                                                RelativeLayout web_layout = (RelativeLayout) customElementInfoView.findViewById(R.id.rel_web);
                                                web_layout.setVisibility(View.VISIBLE);


                                                TextView webTextField = (TextView) customElementInfoView.findViewById(R.id.txt_web);
                                                webTextField.setText(CEI_WebSite);
                                                webFlag = true;

                                                Web.setClickable(true);
                                                Web.setEnabled(true);
                                            }

                                            // The call button's shape depends on which buttons are
                                            // present. Phone alone gets the fully rounded
                                            // web-style background; phone with mail, or any case
                                            // with a website, gets the top-right-rounded
                                            // background. Phone with a website, for example, takes
                                            // the second branch.
                                            if(callFlag && (!mailFlag) && (!webFlag))
                                            {
                                                // setBackground exists from API 16 (JELLY_BEAN);
                                                // older devices use the deprecated
                                                // setBackgroundDrawable with the same drawable.
                                                int sdk = android.os.Build.VERSION.SDK_INT;
                                                if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                    tel.setBackground(thm.getWebButtonGradientColorWithRound());
                                                }
                                                else {
                                                    tel.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
                                                }
                                            }
                                            else if((callFlag && mailFlag) || webFlag)
                                            {
                                                int sdk = android.os.Build.VERSION.SDK_INT;
                                                if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                    tel.setBackground(thm.getSocButtonGradientColorWithTopRightRound());
                                                }
                                                else {
                                                    tel.setBackgroundDrawable(thm.getSocButtonGradientColorWithTopRightRound());
                                                }
                                            }

                                            // Mail button shapes: mail alone is fully rounded,
                                            // mail and website is top-right rounded, mail and
                                            // phone is bottom-right rounded, and all three take
                                            // the email background. With no mail, none of these
                                            // branches applies.
                                            if(mailFlag && (!callFlag) && (!webFlag))
                                            {
                                                int sdk = android.os.Build.VERSION.SDK_INT;
                                                if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                    mail.setBackground(thm.getWebButtonGradientColorWithRound());
                                                }
                                                else {
                                                    mail.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
                                                }
                                            }
                                            else if(mailFlag && (!callFlag) && webFlag)
                                            {
                                                int sdk = android.os.Build.VERSION.SDK_INT;
                                                if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                    mail.setBackground(thm.getSocButtonGradientColorWithTopRightRound());
                                                }
                                                else {
                                                    mail.setBackgroundDrawable(thm.getSocButtonGradientColorWithTopRightRound());
                                                }
                                            }
                                            else if(mailFlag && callFlag && (!webFlag))
                                            {
                                                int sdk = android.os.Build.VERSION.SDK_INT;
                                                if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                    mail.setBackground(thm.getSocButtonGradientColorWithBottomRightRound());
                                                }
                                                else {
                                                    mail.setBackgroundDrawable(thm.getSocButtonGradientColorWithBottomRightRound());
                                                }
                                            }
                                            else if(mailFlag && callFlag && webFlag)
                                            {
                                                int sdk = android.os.Build.VERSION.SDK_INT;
                                                if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                    mail.setBackground(thm.getEmailButtonGradientColorWithRound());
                                                }
                                                else {
                                                    mail.setBackgroundDrawable(thm.getEmailButtonGradientColorWithRound());
                                                }
                                            }

                                            // Website button shapes: website alone is fully
                                            // rounded; website with mail, or any case with a
                                            // phone, gets the bottom-right-rounded background.
                                            if(webFlag && (!mailFlag) && (!callFlag))
                                            {
                                                int sdk = android.os.Build.VERSION.SDK_INT;
                                                if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                    Web.setBackground(thm.getWebButtonGradientColorWithRound());
                                                }
                                                else {
                                                    Web.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
                                                }
                                            }
                                            else if((webFlag && mailFlag) || callFlag)
                                            {
                                                int sdk = android.os.Build.VERSION.SDK_INT;
                                                if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                    Web.setBackground(thm.getSocButtonGradientColorWithBottomRightRound());
                                                }
                                                else {
                                                    Web.setBackgroundDrawable(thm.getSocButtonGradientColorWithBottomRightRound());
                                                }
                                            }

                                            //Set Button layout visibility status.
                                            if(callFlag || mailFlag || webFlag)
                                            {
                                                // The bottom bar is shown only when at least one
                                                // contact value is present; otherwise it keeps its
                                                // inflated visibility.
                                                LinearLayout ll_bottom_button_layout = (LinearLayout) customElementInfoView.findViewById(R.id.ll_bottom_button_layout);
                                                ll_bottom_button_layout.setVisibility(View.VISIBLE);
                                            }

                                        }catch(Exception e)
                                        {
                                            // Because the additional-info rows share this try, an
                                            // exception while building them also skips the contact
                                            // fields and buttons.
                                            e.printStackTrace();
                                        }

                                        // Only the first matching item in the element is used.
                                        break;
                                    }
                                }
                            }

                            // The element loop ends at the first matching element even when none
                            // of its items matched, so a later element with the same key is never
                            // examined.
                            break;
                        }
                    }
                }




            }
            catch (Exception e)
            {
                // Catches anything the sections did not handle themselves, for example a null item
                // key in the match test, and prints it; sections already filled keep their state.
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads an item image stored under the app's files directory into the profile image view.
     * Every exception is swallowed, so a failure leaves the frame shown and the image unchanged.
     */
    private void setCustomPageImage(String imagePath) {
        try {
            LinearLayout imgFrame = (LinearLayout) customElementInfoView.findViewById(R.id.imageborder);
            imgFrame.setVisibility(View.VISIBLE);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ImageView imgView = (ImageView) customElementInfoView.findViewById(R.id.customElement_image);

            // The stored image path is passed through buildImagePathforSlash with a backslash
            // argument before it is resolved under the files directory with a leading slash.
            String filepath = NetworkCheck.buildImagePathforSlash("\\",imagePath);
                File productImageFile = new File(getActivity().getFilesDir().toString(),"/"+filepath);
            // When no file exists at the resolved path nothing is set, and the frame made visible
            // above stays empty.
            if (productImageFile.exists())
            {
                Bitmap mBitmap = BitmapFactory.decodeFile(productImageFile.getAbsolutePath());
                if (mBitmap != null)
                {
                    Bitmap bitmap = NetworkCheck.getImageBitmap(mBitmap, metrics);
                    // The decoded picture is set as the view's background, while the placeholder
                    // fallback below is set as its image content.
                    imgView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                } else {
                    // A file that exists but cannot be decoded into a bitmap falls back to the
                    // bundled placeholder, scaled the same way.
                    BitmapDrawable bdrawable = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.dummyperson);
                    Bitmap mBitmap1 = bdrawable.getBitmap();
                    if (mBitmap1 != null) {
                        imgFrame.setVisibility(View.VISIBLE);
                        imgView.setImageBitmap(NetworkCheck.getImageBitmap(mBitmap1, metrics));
                    }
                }
            }

        }catch (Exception e)
        {

        }
    }

    /**
     * Opens a send chooser for plain text with the item's email as recipient. Any exception, such
     * as no app being able to start, is reported through showMessage.
     */
    public void mailButtonEvent(View view) {
        try {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            Intent msg = new Intent(Intent.ACTION_SEND);
            msg.setType("text/plain");
            // EXTRA_EMAIL takes an array of addresses; here it holds the one address from the
            // loaded item, which may be null if no item matched.
            msg.putExtra(Intent.EXTRA_EMAIL, new String[]{CEI_Email});
            // createChooser lets the user pick the sending app each time; the empty string is the
            // chooser title.
            startActivity(Intent.createChooser(msg, ""));
        } catch (Exception e) {
            showMessage("Error in sending mail!");
        }
    }

    /**
     * Tracks whether a call placed from this screen is in progress. Off-hook sets the flag and
     * idle after off-hook clears it; nothing else reacts to these state changes here.
     */
    private class PhoneCallListener extends PhoneStateListener {

        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {


            // Off-hook marks the start of the call that getCalled started with ACTION_CALL.
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // phone call started
                isPhoneCalling = true;
            }

            // Idle alone does not clear anything. The flag is reset only if an off-hook state was
            // seen first, so the idle state reported on registration is ignored.
            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // phone call finished
                if (isPhoneCalling) {

                    isPhoneCalling = false;

                }

            }

        }

    }

    /**
     * Handles only request code 1, the CALL_PHONE request made by the call button. A grant places
     * the call straight away, and a denial is passed to the base implementation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1)
        {

            // An empty result array means the request was cancelled; the method then returns
            // without calling or passing the result on.
            if (grantResults.length > 0)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCalled();
                } else {
                    super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                }
                return;
            }

        }
    }

    /**
     * Each call registers the fragment's single call-state listener with TelephonyManager; it is
     * released in onDestroy. ACTION_CALL dials at
     * once, so it depends on the phone permission handled in onRequestPermissionsResult.
     */
    public void getCalled() {
        // Created once and reused, so repeated taps register the same listener object that
        // onDestroy later unregisters.
        if (phoneListener == null) phoneListener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        // The number must be neither null nor empty. Any other text, even one that is not a valid
        // number, goes into a tel: URI as it is.
        if( CEI_Phone != null && !CEI_Phone.equals("") )
        {
            try {
                // ACTION_CALL dials without user confirmation, so it needs the granted CALL_PHONE
                // permission. If no app can start the call, the exception ends in the "Unable to
                // call." message.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+CEI_Phone));
                startActivity(intent);
            } catch (Exception e) {
                showMessage("Unable to call.");
            }
        } else
        {
            showMessage("Check Phone Number.");
        }
    }




    //----------web Button Event-------------
    public void webButtonEvent(View view)
    {

        // The website opens inside the app only with a live connection; otherwise a two-line alert
        // built from resource strings is shown.
        if(NetworkCheck.checkNetworkConnection(getActivity()))
        {
            // The website page is a fragment pushed onto the main activity's stack, configured
            // only through its argument bundle.
            Fragment fragment = new WebViewActivity();
            Bundle bundle = new Bundle();
            // The url is the website copied from the matched item during loading; the event key
            // and the fixed "presenInfo" and "Website" values go along unchanged.
            bundle.putString("url", CEI_WebSite);
            bundle.putString("EventKey", ekey);
            bundle.putString("EventWeb", "presenInfo");
            bundle.putString("Name", "Website");
            fragment.setArguments(bundle);
            mainFragmentActivity.pushFragments(fragment,true,true,false);
        } else
        {
            // Each string has its own fallback, so the message reads "Alert" then "No network
            // avalible" when the resources lack the keys.
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }


    /**
     * ArrayAdapter whose closed and drop-down rows both come from the att_sortby_catagory_items
     * layout. It keeps its own reference to the list so getCustomView can read the label for each
     * position.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
        List<String> objects = null;

        public SpinnerAdapter(Context ctx, int txtViewResourceId, List<String> objects) {
            super(ctx, txtViewResourceId, objects);
            // The same list is given to the superclass and kept here, so changes to it show in
            // both.
            this.objects = objects;

        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            // The closed spinner view forces grey text, while drop-down rows keep the colour the
            // layout defines.
            View v = getCustomView(pos, cnvtView, prnt);
            ((TextView) v.findViewById(R.id.txt_category)).setTextColor(Color.parseColor("#999999"));
            return v;
        }

        /**
         * ViewHolder pattern: a new row is inflated and its text view cached in the tag only when
         * no recycled view is given; a recycled view reuses the cached holder, so only the text is
         * updated.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it; the adapter's caller adds it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) convertView.findViewById(R.id.txt_category);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt_category.setText(objects.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView txt_category;
        }

    }

    /**
     * Keeps every link out of the web views it is set on. Each tapped URL is handed to another app
     * as a view intent, and the method returns true so the web view itself never navigates.
     */
    public final class MyWebViewClient extends WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The test looks for ".pdf" anywhere in the URL, so "file.pdf?x=1" matches, and so
            // does any URL with ".pdf" in a folder name or query.
            if(request.getUrl().toString().contains(".pdf")){
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.d("TAG", "shouldOverrideUrlLoading: PATHHHH--->https://drive.google.com/viewerng/viewer?embedded=true&url="+request.getUrl());
                // A PDF link is opened through an online document viewer. The original URL is
                // percent-encoded so its own query characters stay inside the viewer's url
                // parameter.
                i.setData(Uri.parse("https://drive.google.com/viewerng/viewer?embedded=true&url="+Uri.encode(request.getUrl().toString())));
                startActivity(i);
                // Returning true tells the web view that the navigation was handled, so the tapped
                // page is not loaded in place.
                return true;
            }
            // Any other URL, web or otherwise, goes to whatever app handles ACTION_VIEW for it. If
            // none can, startActivity throws, since nothing here catches the exception.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setData(Uri.parse(String.valueOf(request.getUrl())));
            startActivity(i);
            return true;
        }


    }

}
