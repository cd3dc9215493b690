/*
 * Shows one event's photos, loaded from Parse nine at a time, as a grid split into sections by
 * creation day, and lets the user save chosen photos to the device. onCreateView starts the first
 * LoadUserUploadedImageTask, and the list's scroll listener starts another each time the end is
 * reached, until a page comes back empty. Each finished page is merged on the main thread into
 * UserPostedImgList (a flat list) and hm (date title to images), which the
 * SectionedGridViewAdapter reads directly. The Select button flips every image's checked flag, and
 * the save button asks for confirmation and storage permission before SaveImageTask downloads the
 * items flagged by isSet into Pictures/PhotoGallery. Tapping an image outside select mode opens a
 * pager fragment at that image's index in the flat list.
 */
package com.pelnemex.eventapp.photogallery;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.Photo;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Besides being the fragment, it receives the adapter's item taps through onGridItemClicked.
 */
public class ImageGridActivity extends BaseFragment implements SectionedGridViewAdapter.OnGridItemClickListener {
    private ListView listView;
    private SectionedGridViewAdapter adapter = null;
    /**
     * Eventkey is lowercased when it is read, and the Parse query and Theme both use that
     * lowercased form.
     */
    String Eventkey = null, MenuName = null;
    /**
     * Every image loaded so far, in query order (newest first). Its size is the skip offset for
     * the next page, and it is what the pager receives.
     */
    ArrayList<ImageGallery> UserPostedImgList = new ArrayList<ImageGallery>();
    /**
     * Set to 1 once a page returns no rows. It is never reset, so scroll-triggered loading stops
     * for good.
     */
    int stopImageTaskLoad = 0;
    LoadUserUploadedImageTask imageTask = null;
    /**
     * Both flags are read once in onCreateView and not refreshed, so a connection that returns
     * later is not noticed by the scroll listener.
     */
    boolean network_no_wifi = false, network_no_wifi_Available = false;
    ApplicationResource AppRes = null;
    /**
     * Distinct date titles in first-seen order. Because results come newest first, the newest day
     * comes first. It is never cleared, so it holds every title from every page.
     */
    Set<String> SetOf_Date = new LinkedHashSet<String>();
    ArrayList<Object> list = new ArrayList<Object>();
    ArrayList<ImageGallery> al = new ArrayList<ImageGallery>();
    /**
     * Shared by reference with the adapter, so putAll here followed by notifyDataSetChanged is
     * enough for new sections to appear. LinkedHashMap keeps a re-put key in its original
     * position.
     */
    LinkedHashMap<String, ArrayList<ImageGallery>> hm = new LinkedHashMap<String, ArrayList<ImageGallery>>();
    Theme thm = null;
    LinearLayout photoselect = null, photosave = null;
    /**
     * True while select mode is on. It blocks opening the pager and makes newly loaded images
     * start out checked.
     */
    boolean isSelect = false;
    View galleryView = null;
    ProgressBar loading_progressbar = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        galleryView = inflater.inflate(R.layout.pg_image_grid, null);

        loading_progressbar = (ProgressBar) galleryView.findViewById(R.id.loading_progressbar);
        loading_progressbar.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        Eventkey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey().toLowerCase();
        MenuName = bundle.getString("MenuName");

        AppRes = ApplicationResource.getInstance(getActivity());
        network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

        mainFragmentActivity.setHeaderLabel(MenuName);
        thm = Theme.getInstance(getActivity(), Eventkey);
        TextView select_text = (TextView) galleryView.findViewById(R.id.btn_photoselect);
        select_text.setTextColor(thm.getHeaderForeColor());
        select_text.setText("Select");
        LinearLayout inner_content = (LinearLayout) galleryView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());
        LinearLayout avail_Image_Upload = (LinearLayout) galleryView.findViewById(R.id.ll_photo_sch_bmark);
        (galleryView.findViewById(R.id.sp_b)).setBackgroundColor(thm.getPageBackColor());
        // setBackground exists only from API 16, so older versions fall back to the deprecated
        // setBackgroundDrawable. The same split is repeated wherever a background is set.
        if (Build.VERSION.SDK_INT > 15)
            avail_Image_Upload.setBackground(thm.getGradientColorWithRound());
        else
            avail_Image_Upload.setBackgroundDrawable(thm.getGradientColorWithRound());

        photoselect = (LinearLayout) galleryView.findViewById(R.id.photoselect);
        photosave = (LinearLayout) galleryView.findViewById(R.id.photosave);

        photoselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        photosave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        // The save button starts in its inactive look until onButtonClick sees at least one
        // flagged item.
        if (Build.VERSION.SDK_INT > 15)
            photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
        else
            photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());


        listView = (ListView) galleryView.findViewById(R.id.gridview);

        // The adapter needs the list's measured size, so it is created after the first layout pass.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // hm may still be empty here if the first page has not arrived. onPostExecute
                // fills the same map and notifies the adapter once it exists.
                adapter = new SectionedGridViewAdapter(getActivity(), hm, listView.getWidth(), listView.getHeight(), 100, Eventkey, photosave);
                adapter.setListener(ImageGridActivity.this);
                listView.setAdapter(adapter);

                // Row dividers use the adapter's horizontal gap, so vertical and horizontal
                // spacing between thumbnails match.
                listView.setDividerHeight(adapter.gapBetweenChildrenInRow());
            }
        });
        // Any task left over in this fragment instance is cancelled, so two first-page loads do
        // not run at once.
        if (imageTask != null) {
            imageTask.cancel(true);
            imageTask = null;
        }
        // Always true after the block above, so a fresh first-page load starts on every
        // onCreateView.
        if (imageTask == null) {
            imageTask = new LoadUserUploadedImageTask();
            imageTask.execute();
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // True when the last visible row is the last row. For example, first 3 plus 5
                    // visible equals 8 total. If all loaded rows fit on screen, this holds
                    // whenever onScroll runs, so pages keep loading until an empty one arrives.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && stopImageTaskLoad == 0) {
                        // A running task is left alone so pages are not requested twice with the
                        // same skip. An AsyncTask can execute only once, so a new instance is
                        // made.
                        if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.RUNNING) {
                            if (network_no_wifi && network_no_wifi_Available) {
                                imageTask = new LoadUserUploadedImageTask();
                                imageTask.execute();
                            } else {
                                showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        return galleryView;
    }

    /**
     * Handles both header buttons. The save button's look is set from the flagged count taken
     * before this click changes anything, so it reflects the state the user saw.
     */
    public void onButtonClick(final View v) {

        final ArrayList<ImageGallery> checkedItems = getCheckedItems();
        if (checkedItems.size() > 0) {
            if (Build.VERSION.SDK_INT > 15)
                photosave.setBackground(thm.getWebButtonGradientColorWithRound());
            else
                photosave.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
        } else {
            if (Build.VERSION.SDK_INT > 15)
                photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
            else
                photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
        }
        switch (v.getId()) {
            case R.id.photoselect:
                // Clearing the adapter's selection array on every toggle makes entering and
                // leaving select mode both start with nothing selected in the adapter.
                adapter.mSparseBooleanArray.clear();
                TextView select_text = (TextView) galleryView.findViewById(R.id.btn_photoselect);
                select_text.setTextColor(thm.getHeaderForeColor());
                if (isSelect == false) {
                    isSelect = true;
                    select_text.setText("Cancel");
                    try {
                        // Entering select mode sets only the checked flag on every loaded image.
                        // The isSet flag, which getCheckedItems reads, is left as it was.
                        for (String key : hm.keySet()) {
                            ArrayList<ImageGallery> gall_Arr = hm.get(key);
                            for (ImageGallery img_gallery : gall_Arr) {
                                img_gallery.setChecked(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Leaving select mode clears both the checked and isSet flags and returns the
                    // save button to its inactive look.
                    isSelect = false;
                    select_text.setText("Select");
                    if (Build.VERSION.SDK_INT > 15)
                        photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
                    else
                        photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
                    
                    try {
                        for (String key : hm.keySet()) {
                            ArrayList<ImageGallery> gall_Arr = hm.get(key);
                            for (ImageGallery img_gallery : gall_Arr) {
                                img_gallery.setChecked(false);
                                img_gallery.setSet(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.photosave:
                // Nothing happens when no image is flagged, so an empty save is never confirmed
                // from here.
                if (checkedItems.size() > 0) {
                    showAlertDialog(checkedItems);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Request codes 11 and 143 are the ones allowPermissionForFile uses. Only the first result is
     * checked: WRITE for code 11, READ for code 143. An empty result array, as from an interrupted
     * request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The flagged list is worked out again because the list given to
                        // showAlertDialog is not kept across the permission request.
                        final ArrayList<ImageGallery> checkedItems = getCheckedItems();
                        if (checkedItems.size() > 0) {
                            new ImageGridActivity.SaveImageTask(checkedItems).execute();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            // Unlike code 11, this branch starts the save even when nothing is flagged. An empty
            // list copies no files but still shows the success message.
            case 143:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        final ArrayList<ImageGallery> checkedItems = getCheckedItems();
                        try {
                            new ImageGridActivity.SaveImageTask(checkedItems).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
        }
    }


    /**
     * The dialog is a confirmation only; Yes starts the save directly or first requests
     * permission. When permission must be requested, the save resumes in
     * onRequestPermissionsResult rather than here.
     */
    public void showAlertDialog(final ArrayList<ImageGallery> imageList) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.requestFocus();
        Button dialogcancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setText("Yes");
        dialogcancel.setText("No");
        dialogButton.setTextColor(thm.getHeaderBackColor());
        dialogcancel.setTextColor(thm.getHeaderBackColor());
        TextView dialog_title = (TextView) dialog.findViewById(R.id.title);
        TextView dialog_message = (TextView) dialog.findViewById(R.id.message);
        dialog_message.setVisibility(View.VISIBLE);
        dialog_message.setText("Do you want to save images on the device?");
        dialog_title.setText(" Alert ");
        dialog_title.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // From Android M on, both storage permissions must already be granted before
                // saving directly. Otherwise a request is made and this click ends.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        allowPermissionForFile();

                    } else {
                        try {
                            new SaveImageTask(imageList).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        new SaveImageTask(imageList).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialogcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // A dialog is not shown on an activity that is finishing, since its window would be going
        // away.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    private void allowPermissionForFile() {
        // From Android Q only READ is requested (code 143). Below Q both WRITE and READ are
        // requested (code 11). The code number tells onRequestPermissionsResult which array was
        // sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] permissions;
            permissions = new String[]{READ_EXTERNAL_STORAGE};
            requestPermissions(permissions, 143);
        } else {
            String[] permissions;
            permissions = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
            requestPermissions(permissions, 11);

        }
    }

    /**
     * Walks the sections in map order and collects images whose isSet flag is true. That flag is
     * only ever cleared in this code, not set. It returns an empty list when nothing is flagged.
     * If an error occurs mid-walk, the items found so far are returned.
     */
    public ArrayList<ImageGallery> getCheckedItems() {
        ArrayList<ImageGallery> checkedList = new ArrayList<ImageGallery>();
        try {
            for (String key : hm.keySet()) {
                ArrayList<ImageGallery> gall_Arr = hm.get(key);
                for (ImageGallery img_gallery : gall_Arr) {
                    if (img_gallery.isSet()) {
                        checkedList.add(img_gallery);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkedList;
    }

    /**
     * Taps are ignored in select mode. Otherwise the position passed in is replaced by the index
     * of the first image in the flat list whose thumbnail URL matches, ignoring case. If none
     * matches, the adapter's position is passed on unchanged.
     */
    @Override
    public void onGridItemClicked(String value, int position,String imgUrl) {
        if (isSelect == false) {
            for(int n=0; n<UserPostedImgList.size(); n++){
                if(UserPostedImgList.get(n).getThumbnailurl().equalsIgnoreCase(imgUrl)){
                    position = n;
                    break;
                }
            }
            Fragment photo_gallery_adapter = new PhotoGalleryPagerActivity();
            Bundle bundle = new Bundle();
            // The flat list is wrapped in an ImageGallery so it can travel in the Bundle as one
            // Serializable.
            bundle.putSerializable("ImageList", new ImageGallery(UserPostedImgList));
            bundle.putString("MenuName", MenuName);
            bundle.putInt("Pos", position);
            photo_gallery_adapter.setArguments(bundle);
            mainFragmentActivity.pushFragments(photo_gallery_adapter, true, true, false);
        }
    }

    /**
     * Loads one page in the background into its own fields. These are merged into the fragment's
     * lists only in onPostExecute, on the main thread.
     */
    public class LoadUserUploadedImageTask extends AsyncTask<Void, Void, Void> {
        ArrayList<ImageGallery> loadedImages = new ArrayList<ImageGallery>();
        /**
         * Holds every date section rebuilt from all images so far, not only the new page's, so
         * putAll replaces the older lists for those dates.
         */
        LinkedHashMap<String, ArrayList<ImageGallery>> loadedSections = new LinkedHashMap<String, ArrayList<ImageGallery>>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown for each page, first or later, and hidden in
            // onPostExecute.
            loading_progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // New images are appended before the map is updated, so the flat list and the sections
            // agree by the time the adapter is notified.
            UserPostedImgList.addAll(loadedImages);
            hm.putAll(loadedSections);
            // The adapter is null until the first layout pass. When it is created later, it reads
            // hm as it stands then.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            loading_progressbar.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Asks for this event's photos that are not deleted and have both an image and a
            // thumbnail, newest first, nine at a time. Skip is the number already loaded. For
            // example, with 18 loaded, the query returns rows 19 to 27. NETWORK_ELSE_CACHE tries
            // the network first and uses the cache only if that fails.
            ParseQuery<Photo> curQuery = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
            curQuery.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
            curQuery.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
            curQuery.whereNotEqualTo(Constants.PARSE_PHOTO_IMAGE, null);
            curQuery.whereNotEqualTo(Constants.PARSE_PHOTO_THUMB, null);
            curQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
            if (UserPostedImgList.size() > 0) {
                curQuery.setSkip(UserPostedImgList.size());
            }
            curQuery.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
            curQuery.setLimit(9);
            try {
                List<Photo> imagelist = curQuery.find();
                // Only an empty page stops loading. A short page, such as 4 rows, does not, so one
                // more empty request follows it.
                if (imagelist.size() == 0)
                    stopImageTaskLoad = 1;
                for (Photo p : imagelist) {
                    ImageGallery img = new ImageGallery();
                    try {
                        // A missing image or thumbnail leaves its URL unset. The check below then
                        // keeps such an image out of the list.
                        img.setImageUrl(p.getPhotoImage().getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        img.setThumbnailurl(p.getPhotoThumbnail().getUrl());
                    } catch (Exception e) {

                    }
                    Date createdDate = p.getCreatedAt();
                    // Titles are the creation day in the device's default time zone, written as
                    // full month name, two-digit day and year. Images on the same local day share
                    // a section.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
                    sdf.setTimeZone(TimeZone.getDefault());
                    String cDate = sdf.format(createdDate.getTime());
                    img.setCreatedDate(cDate);
                    // The title is recorded before the image is checked for files. A day whose
                    // only images are dropped still gets a section, with an empty list.
                    SetOf_Date.add(cDate);
                    // Images arriving while select mode is on start checked, matching the rest of
                    // the grid.
                    if (isSelect) {
                        img.setChecked(true);
                    } else {
                        img.setChecked(false);
                    }
                    if (p.getPhotoImage() != null && p.getPhotoThumbnail() != null) {
                        loadedImages.add(img);
                    }

                }
                // Group the loaded images into sections keyed by their creation date.
                ArrayList<String> TitleList = new ArrayList<String>(SetOf_Date);
                ArrayList<ImageGallery> allImages = new ArrayList<ImageGallery>(UserPostedImgList);
                allImages.addAll(loadedImages);
                for (int j = 0; j < TitleList.size(); j++) {
                    String key_str = TitleList.get(j);
                    ArrayList<ImageGallery> imgList = new ArrayList<ImageGallery>();
                    for (int i = 0; i < allImages.size(); i++) {
                        ImageGallery img_gal = allImages.get(i);
                        String time = img_gal.getCreatedDate();
                        if (key_str.equals(time)) {
                            imgList.add(img_gal);
                        }
                    }
                    loadedSections.put(key_str, imgList);
                }
            } catch (ParseException p) {
                p.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Downloads the full-size image for each given item, re-encodes it as a JPEG and writes it
     * under Pictures/PhotoGallery. Any item that fails sets saveFailed, which picks the final
     * message.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        ArrayList<ImageGallery> imageList = null;
        ProgressDialog pd = null;
        boolean saveFailed = false;


        public SaveImageTask(ArrayList<ImageGallery> imageList) {
            this.imageList = imageList;
            // The dialog is built from getActivity(), so the task must be created while the
            // fragment is attached.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Saving Images..");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null)
                pd.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // After saving, select mode is turned off and every flag and adapter selection is
            // cleared, even when some saves failed. Then the media store is told about the files.
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
            TextView select_text = (TextView) galleryView.findViewById(R.id.btn_photoselect);
            select_text.setTextColor(thm.getHeaderForeColor());
            isSelect = false;
            select_text.setText("Select");
            try {
                for (String key : hm.keySet()) {
                    ArrayList<ImageGallery> gall_Arr = hm.get(key);
                    for (ImageGallery img_gallery : gall_Arr) {
                        img_gallery.setChecked(false);
                        img_gallery.setSet(false);
                    }
                }
                adapter.mSparseBooleanArray.clear();
                adapter.notifyDataSetChanged();
                showMessage(getActivity(), saveFailed ? "Some image(s) could not be saved." : "Image(s) saved successfully!");
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Every file in the folder is scanned, including ones saved earlier, not
                        // only this run's. If the folder does not exist, listFiles returns null,
                        // and the resulting exception is caught and logged.
                        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery");
                        for (File file : f.listFiles()) {
                            if (file.isFile()) {
                                String name = file.getName();
                                Log.d("MyTag", "Scanning >> " + file.getName());

                                MediaScannerConnection.scanFile(getActivity(), new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery" + "/" + name}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                                Log.i("ExternalStorage", "-> uri=" + uri);
                                            }
                                        });
                            }
                        }
                    } else {
                        // Before KitKat, broadcasting that the whole external storage was mounted
                        // is used to trigger a full media rescan instead of scanning single files.
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                for (ImageGallery img_gal : imageList) {
                    String url = img_gal.getImageUrl();
                    // The name keeps its leading slash. For example, a URL ending in /abc.png
                    // gives /abc.png, and later /abc.png.jpg, which File(direct, ...) places
                    // inside the folder. A URL with no slash makes substring(-1) throw, which the
                    // outer catch turns into a failure and ends the loop.
                    String img_name = url.substring(url.lastIndexOf('/'));
                    URL imageURL = null;
                    try {
                        // A malformed URL leaves imageURL null. openConnection then throws, which
                        // is caught below, so image stays null and the item counts as failed.
                        imageURL = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    Bitmap image = null;
                    try {
                        InputStream in = imageURL.openConnection().getInputStream();
                        try {
                            image = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed download marks the run as failed but goes on to the remaining
                    // items.
                    if (image == null) {
                        saveFailed = true;
                        continue;
                    }
                    File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery");

                    if (!direct.exists()) {
                        direct.mkdirs();
                    }
                    String temp_img_name = img_name + ".jpg";
                    File file = new File(direct, temp_img_name);

                    // A file with the same name is deleted first, so saving the same photo twice
                    // overwrites it rather than adding a copy.
                    if (file.exists()) file.delete();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            // Always written as JPEG at quality 90, whatever the source format, so
                            // a PNG's transparency is not kept.
                            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        saveFailed = true;
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // An exception that escapes the per-item handling ends the whole loop. Items not
                // yet reached are not saved.
                saveFailed = true;
            }
            return null;
        }
    }

}
