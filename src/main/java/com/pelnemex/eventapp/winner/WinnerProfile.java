/*
 * Shows the profile of one winning cheese entry for an event: onCreateView resolves the winner,
 * either as a serialized object passed in the arguments or by cheese key from
 * WinnerModelSingleton, applies the event theme, logs a view event and then calls loadProfileInfo.
 * loadProfileInfo fills the layout from the winner's fields, reads the local Winners_Favorite
 * table and the WinnersNotes.json file to choose icon states, and wires the favorite, notes,
 * photos, web and mail handlers. Those handlers read state kept on the fragment
 * (winnerProfileView, Eventkey, winnerInfoObj, thm, WebUrl, Email), so they depend on onCreateView
 * having set it first.
 */
package com.pelnemex.eventapp.winner;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.fragments.NoteAddEditFragment;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.schdule.PhotoGalleryActivity;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Fragment that holds one winner's profile; navigation to notes, photos and the web view goes
 * through mainFragmentActivity.pushFragments, and showMessage and mainFragmentActivity come from
 * BaseFragment.
 */
public class WinnerProfile extends BaseFragment {

    //Class Variables
    View winnerProfileView = null;
    /**
     * Event identifier taken from the arguments; it scopes menu names, the theme, the notes file
     * path and the favorite delete.
     */
    String Eventkey = "";
    /**
     * Event theme, loaded in onCreateView; loadProfileInfo reads its header colour and button
     * gradient, so it must be set before that call.
     */
    Theme thm = null;
    /**
     * The winner being shown, read by every click handler after loadProfileInfo returns.
     */
    WinnerModel.Winner winnerInfoObj = null;

    /**
     * WebUrl and Email are copied from the winner in loadProfileInfo so the web and mail handlers
     * can read them later; PhoneNumber is only read, to decide whether the phone row appears.
     */
    private String WebUrl = null;
    private String Email = null;
    private String PhoneNumber = null;
    /**
     * Source of localised strings, used for the no-network message in webButtonEvent.
     */
    ApplicationResource AppRes = null;

    /**
     * Event-wide winner store, looked up by cheese key when no serialized winner is passed.
     */
    WinnerModelSingleton winnerObject;
    /**
     * Supplies the display name of the Winner menu, used for the header label and analytics
     * events.
     */
    MenuNameValueSingleton menuobject= null;
    CountlyAnalyticsSingleton countlyAnalytics = null;

    //encode decode json
    Gson gSon = null;
    /**
     * Builder kept alongside the Gson instance it creates; gSon parses the notes JSON.
     */
    GsonBuilder gsonBuilder = null;

    /**
     * Header text: the MenuName argument when given, otherwise the event's name for the Winner
     * menu with Winner as default.
     */
    String menuName = "";

    /**
     * Requires arguments carrying EVENT_KEY and, as the winner source, either WINNER_INFO or
     * CHEESE_KEY; an empty event key skips all loading and returns the bare inflated layout, and a
     * missing winner leaves the themed but empty layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //json encode decode
        gsonBuilder = new GsonBuilder();
        gSon = gsonBuilder.create();

        // Inflated without a parent view; the fragment framework attaches the returned view.
        winnerProfileView = inflater.inflate(R.layout.winner_profile_layout, null);
        Bundle informationBundle = getArguments();
        Eventkey = informationBundle.getString("EVENT_KEY");
        AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());
        // All menu, theme and winner lookups are keyed by the event, so they run only when it is
        // non-empty.
        if (Eventkey.length() > 0) {
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),Eventkey);
            // A passed winner object takes priority; otherwise CHEESE_KEY is looked up in the
            // singleton's hash, which yields null for an unknown key and so skips loading.
            if (getArguments().containsKey("WINNER_INFO")) {
                winnerInfoObj = (WinnerModel.Winner) getArguments().getSerializable("WINNER_INFO");
            } else {
                String profileKey = getArguments().getString("CHEESE_KEY");
                winnerObject = WinnerModelSingleton.get_instance(getActivity(), Eventkey);
                winnerInfoObj = winnerObject.getWinnerCheeseKeyHash().get(profileKey);
            }

            //set Menu Name
            if (getArguments().containsKey("MenuName"))
                menuName = getArguments().getString("MenuName");
            else
                menuName =  menuobject.getMenuName("Winner","Winner");
            // Sets the shared activity header to the resolved menu name before any content loads.
            mainFragmentActivity.setHeaderLabel(menuName);

            //Countly Object
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

            // Applying Theme
            thm = Theme.getInstance(getActivity(), Eventkey);
            LinearLayout inner_parent_layout_back = (LinearLayout) winnerProfileView.findViewById(R.id.inner_content);
            // Theme background applied to the content container whether or not a winner was found.
            inner_parent_layout_back.setBackgroundColor(thm.getPageBackColor());
            winnerObject = WinnerModelSingleton.get_instance(getActivity(), Eventkey);

            if (winnerInfoObj != null) {
                try {
                    // Logs a profile-view event with the menu name, the action string, and the
                    // cheese name and key.
                    countlyAnalytics.sendEventData(menuobject.getMenuName("Winner","Winner"), getResources().getString(R.string.action_prof_view), winnerInfoObj.getCheeseName(), winnerInfoObj.getCheeseKey(), null);
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                // Loading happens only for a resolved winner; loadProfileInfo dereferences it
                // throughout.
                loadProfileInfo(winnerInfoObj);
            }
        }
        return winnerProfileView;
    }

    /*
* Load Profile Info
* */
    public void loadProfileInfo(WinnerModel.Winner winnerInfoObj) {
        // The badge area appears when either the placement or the best-of-show placement is
        // positive; values 1 to 3 choose a numbered badge image, while other positive values show
        // the area with the layout's default images.
        if (winnerInfoObj.getPlacement() > 0 || winnerInfoObj.getBestOfShowPlacement() > 0) {
            RelativeLayout arrowBadgeLayout = (RelativeLayout) winnerProfileView.findViewById(R.id.rlArrowBadge);
            RelativeLayout arrowBadgeDummyLayout = (RelativeLayout) winnerProfileView.findViewById(R.id.rlArrowBadgeDummy);

            ImageView badgeIcon = (ImageView) winnerProfileView.findViewById(R.id.ivBadge);
            ImageView badgeIconBestOfShow = (ImageView) winnerProfileView.findViewById(R.id.ivBadgeBestOfShow);
            TextView txtBadgePrice = (TextView) winnerProfileView.findViewById(R.id.txtPrice);


            arrowBadgeLayout.setVisibility(View.VISIBLE);
            // The dummy badge layout is made INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            arrowBadgeDummyLayout.setVisibility(View.INVISIBLE);

            if (winnerInfoObj.getPlacement() == 1) {
                badgeIcon.setImageResource(R.drawable.winner_badge_1);
                badgeIcon.setVisibility(View.VISIBLE);
                // The place text is set but the label is hidden with GONE, so only the badge image
                // shows.
                txtBadgePrice.setText("1st Place");
                txtBadgePrice.setVisibility(View.GONE);
            }
            if (winnerInfoObj.getPlacement() == 2) {
                badgeIcon.setImageResource(R.drawable.winner_badge_2);
                txtBadgePrice.setText("2nd Place");
                badgeIcon.setVisibility(View.VISIBLE);
                txtBadgePrice.setVisibility(View.GONE);
            }
            if (winnerInfoObj.getPlacement() == 3) {
                badgeIcon.setImageResource(R.drawable.winner_badge_3);
                txtBadgePrice.setText("3rd Place");
                badgeIcon.setVisibility(View.VISIBLE);
                txtBadgePrice.setVisibility(View.GONE);
            }
            // Best-of-show uses its own image view, so an entry can show a placement badge and a
            // best-of-show badge together.
            if (winnerInfoObj.getBestOfShowPlacement() == 1) {
                badgeIconBestOfShow.setImageResource(R.drawable.best_of_show_1);
                badgeIconBestOfShow.setVisibility(View.VISIBLE);
            }
            if (winnerInfoObj.getBestOfShowPlacement() == 2) {
                badgeIconBestOfShow.setImageResource(R.drawable.best_of_show_2);
                badgeIconBestOfShow.setVisibility(View.VISIBLE);
            }
            if (winnerInfoObj.getBestOfShowPlacement() == 3) {
                badgeIconBestOfShow.setImageResource(R.drawable.best_of_show_3);
                badgeIconBestOfShow.setVisibility(View.VISIBLE);
            }
        }

        TextView cheese_name = (TextView) winnerProfileView.findViewById(R.id.txtCheeseName);
        // Only the cheese name gets the theme header colour; the other text rows keep their layout
        // colours.
        cheese_name.setTextColor(thm.getItemHeaderForeColor());
        TextView company = (TextView) winnerProfileView.findViewById(R.id.txtCompanyName);
        TextView contact = (TextView) winnerProfileView.findViewById(R.id.txtContactName);
        TextView Ctry = (TextView) winnerProfileView.findViewById(R.id.txtStateCountry);
        String country = "";

        // Each text row is revealed only for a non-null, non-empty value, so rows stay at their
        // layout visibility for missing data.
        if (winnerInfoObj.getCheeseName() != null && winnerInfoObj.getCheeseName().length() > 0) {
            cheese_name.setVisibility(View.VISIBLE);
            cheese_name.setText(winnerInfoObj.getCheeseName());
        }
        if (winnerInfoObj.getCompanyName() != null && winnerInfoObj.getCompanyName().length() > 0) {
            company.setVisibility(View.VISIBLE);
            company.setText(winnerInfoObj.getCompanyName());
        }
        if (winnerInfoObj.getOriginalCheesemaker() != null && winnerInfoObj.getOriginalCheesemaker().length() > 0) {
            contact.setVisibility(View.VISIBLE);
            contact.setText(winnerInfoObj.getOriginalCheesemaker());
        }
        // Location joins state and country with a comma: state Vermont and country USA give
        // "Vermont, USA", country alone gives "USA", and values that are blank after trimming are
        // ignored.
        if (winnerInfoObj.getStateProvince() != null && winnerInfoObj.getStateProvince().trim().length() > 0)
            country = winnerInfoObj.getStateProvince();
        if (winnerInfoObj.getCountry() != null && winnerInfoObj.getCountry().trim().length() > 0)
            country = (country.length() > 0 ? country + ", " : "") + winnerInfoObj.getCountry();
        if (country != null && country.length() > 0) {
            Ctry.setVisibility(View.VISIBLE);
            Ctry.setText(country);
        }

        // The favourite icon starts from the database: any row in Winners_Favorite matching this
        // cheese key and the winner's event key means favourited.
        final ImageView iv_addto_fav = (ImageView) winnerProfileView.findViewById(R.id.iv_addto_fav);
        //Options Option Fav
        final Cursor cursorfav = DatabaseManager.getInstance().openDatabase()
                .query("Winners_Favorite", new String[]{"CheeseKey"},
                        "CheeseKey = ? and EventKey = ?",
                        new String[]{winnerInfoObj.getCheeseKey(), winnerInfoObj.getEventKey()}, null, null,
                        null);
        if (cursorfav.getCount() > 0) {
            iv_addto_fav.setImageResource(R.drawable.blue_favorited);
        } else {
            iv_addto_fav.setImageResource(R.drawable.grey_favorite);
        }
        // The cursor is closed before closeDatabase, pairing with the openDatabase call that
        // produced it.
        cursorfav.close();
        DatabaseManager.getInstance().closeDatabase();

        LinearLayout fav_layout = (LinearLayout) winnerProfileView.findViewById(R.id.layout_Fav);
        // The favourite state is re-queried on each tap rather than taken from the icon, so the
        // toggle follows whatever the table holds.
        fav_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //Favorite
                final Cursor cursorfav = DatabaseManager.getInstance().openDatabase()
                        .query("Winners_Favorite", new String[]{"CheeseKey"},
                                "CheeseKey = ? and EventKey = ?",
                                new String[]{winnerInfoObj.getCheeseKey(), winnerInfoObj.getEventKey()}, null, null,
                                null);

                if (cursorfav.getCount() > 0) {
                    // An existing row makes the tap a removal; no row makes it an insert.
                    addToFavrite(view, true);
                } else {
                    addToFavrite(view, false);
                }
                cursorfav.close();
                DatabaseManager.getInstance().closeDatabase();

            }
        });

        // Photos Option Click
        LinearLayout photos_layout = (LinearLayout) winnerProfileView.findViewById(R.id.layout_photos);
        photos_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Opens the photo gallery fragment for this cheese key; any exception while
                    // building or pushing it is swallowed and the tap does nothing.
                    PhotoGalleryActivity activity = new PhotoGalleryActivity();
                    Bundle pBundle = new Bundle();
                    pBundle.putString("CheeseKey", winnerInfoObj.getCheeseKey());
                    activity.setArguments(pBundle);
                    mainFragmentActivity.pushFragments(activity, true, true, false);

                } catch (Exception E) {

                }
            }
        });

        final ImageView iv_note = (ImageView) winnerProfileView.findViewById(R.id.iv_note);
        // The notes icon defaults to grey and turns blue only when a matching non-blank note is
        // found below.
        iv_note.setImageResource(R.drawable.grey_notes);

        NotesModel notesObj = null;
        // Notes live in WinnersNotes.json inside a folder named by the event key under the app's
        // private files directory.
        String strRootPath = getActivity().getFilesDir().toString() + "/";
        strRootPath = strRootPath + Eventkey;
        File jsonFile = new File(strRootPath, "WinnersNotes.json");
        if (jsonFile.exists()) {
            try {
                // A parse or read failure is printed and leaves notesObj null, so the icon stays
                // grey.
                notesObj = NetworkCheck.readJson(gSon, jsonFile, NotesModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (notesObj != null) {
                // Only the first note whose profile key matches the cheese key and whose event key
                // matches this event decides the icon; the loop stops there.
                for (NotesModel.Notes note : notesObj.notes) {
                    if (note.getProfileKey().equals(winnerInfoObj.getCheeseKey()) && note.getEventKey().equals(Eventkey)) {
                        // A note that is only whitespace counts as no note.
                        if (note.getNote().trim().length() > 0) {
                            iv_note.setImageResource(R.drawable.blue_notes_added);
                        } else {
                            iv_note.setImageResource(R.drawable.grey_notes);
                        }
                        break;
                    }
                }
            }
        }

        LinearLayout notes_layout = (LinearLayout) winnerProfileView.findViewById(R.id.layout_notes);
        notes_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Notes View

                Bundle pBundle = new Bundle();

                // The notes editor gets the cheese key, event, profile type and the WinnersNotes
                // file name so it edits the same file read above.
                pBundle.putString("PROFILE_KEY", winnerInfoObj.getCheeseKey());
                pBundle.putString("EVENT_KEY", Eventkey);
                pBundle.putString("PROFILE_TYPE", ApplicationClass.WinnerPhotoFile);
                pBundle.putString("FILE_NAME", "WinnersNotes");

                pBundle.putString("SUBJECT_NAME", winnerInfoObj.getCheeseName());
                // The keys reuse generic names: ACTIVITY_FORMATED_DATE carries the company name
                // and ACTIVITY_START_TIME_END_TIME the original cheesemaker; PHONE is always empty
                // and INDICATOR is W.
                pBundle.putString("ACTIVITY_FORMATED_DATE", winnerInfoObj.getCompanyName());
                pBundle.putString("ACTIVITY_START_TIME_END_TIME", winnerInfoObj.getOriginalCheesemaker());
                pBundle.putString("EMAIL", winnerInfoObj.getEmail()
                );
                pBundle.putString("PHONE", "");
                pBundle.putString("INDICATOR", "W");

                Fragment NotesAddEditFragment = new NoteAddEditFragment();
                NotesAddEditFragment.setArguments(pBundle);
                mainFragmentActivity.pushFragments(NotesAddEditFragment, true, true, false);
            }
        });


        // Detail rows below are shown with a label or hidden with GONE, so empty fields take no
        // space.
        TextView CategoryLetters = (TextView) winnerProfileView.findViewById(R.id.txtCategoryLetters);
        TextView CategoryName = (TextView) winnerProfileView.findViewById(R.id.txtCategoryName);
        TextView CategoryLetterDetail = (TextView) winnerProfileView.findViewById(R.id.txtCategoryLetterDetail);
        TextView SourceOfMilk = (TextView) winnerProfileView.findViewById(R.id.txtSourceOfMilk);
        TextView MilkTreatment = (TextView) winnerProfileView.findViewById(R.id.txtMilkTreatment);
        TextView Farmstead = (TextView) winnerProfileView.findViewById(R.id.txtFarmstead);

        if (winnerInfoObj.getCategoryLetters() != null && winnerInfoObj.getCategoryLetters().length() > 0) {
            CategoryLetters.setVisibility(View.VISIBLE);
            // The label is wrapped in a black font tag and the value is appended after it, so
            // Html.fromHtml also interprets any markup inside the value.
            CategoryLetters.setText(Html.fromHtml("<html><font color=\"black\">Category: </font></html>" + winnerInfoObj.getCategoryLetters()));
        } else
            CategoryLetters.setVisibility(View.GONE);
        if (winnerInfoObj.getCategoryName() != null && winnerInfoObj.getCategoryName().length() > 0) {
            CategoryName.setVisibility(View.VISIBLE);
            CategoryName.setText(Html.fromHtml("<html><font color=\"black\">Type: </font></html>" + winnerInfoObj.getCategoryName()));
        } else
            CategoryName.setVisibility(View.GONE);
        if (winnerInfoObj.getCategoryLetterDetail() != null && winnerInfoObj.getCategoryLetterDetail().length() > 0) {
            CategoryLetterDetail.setVisibility(View.VISIBLE);
            CategoryLetterDetail.setText(Html.fromHtml("<html><font color=\"black\">Category Details: </font></html>" + winnerInfoObj.getCategoryLetterDetail()));
        } else
            CategoryLetterDetail.setVisibility(View.GONE);
        if (winnerInfoObj.getSourceOfMilk() != null && winnerInfoObj.getSourceOfMilk().length() > 0) {
            SourceOfMilk.setVisibility(View.VISIBLE);
            SourceOfMilk.setText(Html.fromHtml("<html><font color=\"black\">Milk Type: </font></html>" + winnerInfoObj.getSourceOfMilk()));
        } else
            SourceOfMilk.setVisibility(View.GONE);
        if (winnerInfoObj.getMilkTreatment() != null && winnerInfoObj.getMilkTreatment().length() > 0) {
            MilkTreatment.setVisibility(View.VISIBLE);
            MilkTreatment.setText(Html.fromHtml("<html><font color=\"black\">Milk Treatment: </font></html>" + winnerInfoObj.getMilkTreatment()));
        } else
            MilkTreatment.setVisibility(View.GONE);
        if (winnerInfoObj.getFarmstead() != null && winnerInfoObj.getFarmstead().length() > 0) {
            Farmstead.setVisibility(View.VISIBLE);
            Farmstead.setText(Html.fromHtml("<html><font color=\"black\">Farmstead? </font></html>" + winnerInfoObj.getFarmstead()));
        } else
            Farmstead.setVisibility(View.GONE);

        /*setting of web image */
        /*setting of email images */
        DisplayMetrics metrics = new DisplayMetrics();
        // Display metrics are passed to NetworkCheck.getBitmap with each grey button icon, and its
        // result becomes the button drawable.
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);


        // Stored on the fragment so webButtonEvent and mailButtonEvent can read them when tapped.
        WebUrl = winnerInfoObj.getWebsite();
        Email = winnerInfoObj.getEmail();

        ImageButton imgWeb = (ImageButton) winnerProfileView.findViewById(R.id.Web);
        imgWeb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vw) {
                webButtonEvent();
            }
        });
        Bitmap bmpWeb = BitmapFactory.decodeResource(getActivity().getApplicationContext()
                .getResources(), R.drawable.grey_web);
        // The web, mail and phone icons are set whether or not their rows become visible.
        imgWeb.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bmpWeb, metrics)));

        ImageButton imgMail = (ImageButton) winnerProfileView.findViewById(R.id.mail);
        imgMail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vw) {
                mailButtonEvent();
            }
        });
        Bitmap bmpMail = BitmapFactory.decodeResource(getActivity().getApplicationContext()
                .getResources(), R.drawable.grey_mail);
        imgMail.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bmpMail, metrics)));

        ImageButton imgPhone = (ImageButton) winnerProfileView.findViewById(R.id.tel);
        Bitmap bmpPhone = BitmapFactory.decodeResource(getActivity().getApplicationContext()
                .getResources(), R.drawable.grey_phone);
        imgPhone.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bmpPhone, metrics)));


		/*telbutton*/
        Boolean mPhone = false;
        Boolean mEmail = false;
        Boolean mWeb = false;
        // Each contact row is shown and its button enabled only when NetworkCheck.nullCheck
        // accepts the value; the flags record which rows are visible for the separator and
        // background logic below.
        if (NetworkCheck.nullCheck(PhoneNumber)) {
            RelativeLayout lt_tel = (RelativeLayout) winnerProfileView.findViewById(R.id.rel_tel);
            lt_tel.setVisibility(View.VISIBLE);
            TextView txt_tel = (TextView) winnerProfileView.findViewById(R.id.txt_tel);
            txt_tel.setText(PhoneNumber);
            imgPhone.setClickable(true);
            imgPhone.setEnabled(true);
            mPhone = true;
        }

        /*email button*/
        if (NetworkCheck.nullCheck(Email)) {
            // The first separator pair appears only between a visible phone row and the email row.
            if (mPhone) {
                TextView sp1 = (TextView) winnerProfileView.findViewById(R.id.sp1);
                TextView spp1 = (TextView) winnerProfileView.findViewById(R.id.spp1);
                sp1.setVisibility(View.VISIBLE);
                spp1.setVisibility(View.VISIBLE);
            }
            RelativeLayout lt_email = (RelativeLayout) winnerProfileView.findViewById(R.id.rel_mail);
            lt_email.setVisibility(View.VISIBLE);
            TextView txt_email = (TextView) winnerProfileView.findViewById(R.id.txt_mail);
            txt_email.setText(Email);
            imgMail.setClickable(true);
            imgMail.setEnabled(true);
            mEmail = true;
        }

		/*web button*/
        if (NetworkCheck.nullCheck(WebUrl)) {
            // The second separator pair appears before the web row when either phone or email is
            // visible.
            if (mEmail || mPhone) {
                TextView sp2 = (TextView) winnerProfileView.findViewById(R.id.sp2);
                TextView spp2 = (TextView) winnerProfileView.findViewById(R.id.spp2);
                sp2.setVisibility(View.VISIBLE);
                spp2.setVisibility(View.VISIBLE);
            }
            RelativeLayout lt_web = (RelativeLayout) winnerProfileView.findViewById(R.id.rel_web);
            lt_web.setVisibility(View.VISIBLE);
            TextView txt_web = (TextView) winnerProfileView.findViewById(R.id.txt_web);
            txt_web.setText(WebUrl);
            imgWeb.setClickable(true);
            imgWeb.setEnabled(true);
            mWeb = true;
        }

        // The phone button gets the theme gradient when it is the only contact, or, since && binds
        // tighter than ||, when phone and email are both set or web is set.
        if (mPhone && !mEmail && !mWeb) {
            if (Build.VERSION.SDK_INT > 15) {
                imgPhone.setBackground(thm.getGradientColorCallMailWeb());
            } else {
                imgPhone.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }
        } else {
            if (mPhone && mEmail || mWeb) {
                if (Build.VERSION.SDK_INT > 15) {
                    imgPhone.setBackground(thm.getGradientColorCallMailWeb());
                } else {
                    imgPhone.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                }
            }
        }
        // All four branches require mEmail, so together they give the mail button the gradient
        // whenever the email row is visible.
        if (mEmail && !mPhone && !mWeb) {
            if (Build.VERSION.SDK_INT > 15) {
                imgMail.setBackground(thm.getGradientColorCallMailWeb());
            } else {
                imgMail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }
        } else if (mEmail && !mPhone && mWeb) {
            if (Build.VERSION.SDK_INT > 15) {
                imgMail.setBackground(thm.getGradientColorCallMailWeb());
            } else {
                imgMail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }
        } else if (mEmail && mPhone && !mWeb) {
            if (Build.VERSION.SDK_INT > 15) {
                imgMail.setBackground(thm.getGradientColorCallMailWeb());
            } else {
                imgMail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }
        } else if (mEmail && mPhone && mWeb) {
            if (Build.VERSION.SDK_INT > 15) {
                imgMail.setBackground(thm.getGradientColorCallMailWeb());
            } else {
                imgMail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }
        }
        // The web button gets the gradient when it is the only contact, or, with && binding
        // tighter, when web and email are both set or phone is set.
        if (mWeb && !mEmail && !mPhone) {
            if (Build.VERSION.SDK_INT > 15) {
                // setBackground exists from API 16, so SDK_INT > 15 chooses it and older devices
                // use setBackgroundDrawable.
                imgWeb.setBackground(thm.getGradientColorCallMailWeb());
            } else {
                imgWeb.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }
        } else if (mWeb && mEmail || mPhone) {
            if (Build.VERSION.SDK_INT > 15) {
                imgWeb.setBackground(thm.getGradientColorCallMailWeb());
            } else {
                imgWeb.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
            }
        }

        // The bottom button bar is shown only when at least one contact row is visible.
        if (mPhone || mEmail || mWeb) {
            LinearLayout ll_bottom_button_layout = (LinearLayout) winnerProfileView.findViewById(R.id.ll_bottom_button_layout);
            ll_bottom_button_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the winner to or removes it from the favorites table
     **/
    private void addToFavrite(View view, Boolean isFav) {
        // isFav true deletes the matching favourite row and turns the icon grey; false logs a
        // favourite event, inserts a full copy of the winner and turns the icon blue. The message
        // and icon change only when the delete removes a row or the insert returns a positive row
        // id, and insert returns -1 on failure.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        if (isFav) {
            int delete = db.delete("Winners_Favorite", "CheeseKey = ? and EventKey = ?",
                    new String[]{winnerInfoObj.getCheeseKey(), Eventkey});
            if (delete > 0) {
                showMessage(getActivity(), "This item has been removed from the favorite list");
                final ImageView iv_addto_fav = (ImageView) winnerProfileView.findViewById(R.id.iv_addto_fav);
                iv_addto_fav.setImageResource(R.drawable.grey_favorite);
            }
        } else {
            try {
                countlyAnalytics.sendEventData(menuobject.getMenuName("Winner","Winner"), getResources().getString(R.string.action_mark_fav), winnerInfoObj.getCheeseName(), winnerInfoObj.getCheeseKey(), null);

            } catch (Exception e) {
                // analytics failures are ignored
            }

            ContentValues row = new ContentValues();
            // The row holds a full copy of the winner, so the favourite record carries the profile
            // fields; ContactName and OriginalCheesemaker both hold the original cheesemaker.
            row.put("CheeseKey", winnerInfoObj.getCheeseKey());
            row.put("CheeseName", winnerInfoObj.getCheeseName());
            row.put("BestOfShowPlacement", winnerInfoObj.getBestOfShowPlacement());
            row.put("Category", winnerInfoObj.getCategory());
            row.put("CategoryLetterDetail", winnerInfoObj.getCategoryLetterDetail());
            row.put("CategoryName", winnerInfoObj.getCategoryName());
            row.put("CompanyName", winnerInfoObj.getCompanyName());
            row.put("ContactName", winnerInfoObj.getOriginalCheesemaker());
            row.put("Country", winnerInfoObj.getCountry());
            row.put("Email", winnerInfoObj.getEmail());
            row.put("EventKey", winnerInfoObj.getEventKey());
            row.put("Farmstead", winnerInfoObj.getFarmstead());
            row.put("MilkTreatment", winnerInfoObj.getMilkTreatment());
            row.put("OriginalCheesemaker", winnerInfoObj.getOriginalCheesemaker());
            row.put("Placement", winnerInfoObj.getPlacement());
            row.put("SourceOfMilk", winnerInfoObj.getSourceOfMilk());
            row.put("StateProvince", winnerInfoObj.getStateProvince());
            row.put("Website", winnerInfoObj.getWebsite());
            row.put("CategorySortOrder", winnerInfoObj.getCategorySortOrder());
            long insert = db.insert("Winners_Favorite", null, row);
            if (insert > 0) {
                showMessage(getActivity(), "This item has been added to the favorite list");
                final ImageView iv_addto_fav = (ImageView) winnerProfileView.findViewById(R.id.iv_addto_fav);
                iv_addto_fav.setImageResource(R.drawable.blue_favorited);
            }
        }
        // One close for the single openDatabase at the top, reached on both branches.
        DatabaseManager.getInstance().closeDatabase();
    }


    //Web Button
    public void webButtonEvent() {
        // Network is checked first, so without a connection the tap shows the alert even when
        // there is no URL; with a connection and a URL accepted by nullCheck, the URL is opened in
        // the in-app web view fragment, otherwise nothing happens.
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            if (NetworkCheck.nullCheck(WebUrl)) {
                Fragment webFrag = new WebViewActivity();
                Bundle bundle = new Bundle();
                bundle.putString("url", WebUrl);
                bundle.putString("EventWeb", "1");
                bundle.putString("Name", "Website");
                webFrag.setArguments(bundle);
                mainFragmentActivity.pushFragments(webFrag, true, true, false);
            }
        } else {
            // Title and message come from localised resources, falling back to the given default
            // strings.
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                    + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    //Mail Button
    public void mailButtonEvent() {
        // The literal text "null" and the empty string are both treated as no address.
        if (Email.equals("null") || Email.equals("")) {
            showMessage("Invalid email id.");
        } else {
            try {
                // ACTION_SEND with plain text lets the user pick any app that sends text, with the
                // address prefilled; startActivity fails when no app can handle it, and that
                // failure shows the error message.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{Email});
                startActivity(Intent.createChooser(i, ""));
            } catch (Exception e) {
                showMessage("Error in sending mail.");
            }
        }
    }
}
