/*
 * Loads, shows and changes an event's photo feed on the Parse service, with one background
 * AsyncTask for each network job. loadPhotos cancels any running LoadPhotosTask and starts a new
 * one, and its onPostExecute rebuilds listItems and photos, the lists the adapter and the gallery
 * read. Row callbacks from MyRecyclerViewAdapter open other fragments or start a LikeTask, which
 * changes the row object in place before the row is redrawn. Posting runs in order:
 * showPhotoSourceDialog, onActivityResult, askText, PostPhotoTask, then loadPhotos. The static
 * helpers take the container or fragment as an argument and read no fragment fields.
 */
package com.pelnemex.eventapp.photoactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.photogallery.ImageGallery;
import com.pelnemex.eventapp.photogallery.PhotoGalleryPagerActivity;
import com.pelnemex.eventapp.photoshare.Activities;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.ImageParse;
import com.pelnemex.eventapp.photoshare.Photo;
import com.pelnemex.eventapp.utils.Theme;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Photo activity feed of the event (Parse class Photo), in two tabs: all photos of the event and
 * the photos of the signed-in Parse user; with the argument "UserId" (a Parse user's id) it lists
 * that user's photos only. Photos are listed newest first under a header per day
 * (MyRecyclerViewAdapter). A tap opens the photo with its comments (PhotoDetailFragment), the
 * poster's name opens the poster's photos, a long press shows the photos full size, and the like
 * button likes or unlikes the photo (a Parse Activity of type "like" from the user for the photo).
 * "Post Photo" posts a photo taken or chosen on the device with a caption. mCurrentTab is the tab
 * shown when the screen opens.
 */
public class PhtoActivityTabFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Static, so all instances share it and it outlives this fragment within the process: 0 is All
     * Photos and 1 is My Photos, written only by the tab listener and by the range check in
     * onCreateView.
     */
    public static int mCurrentTab = 0;
    static final String TYPE_LIKE = "like";
    static final String TYPE_COMMENT = "comment";
    /**
     * Request codes that tell onActivityResult which kind of picker returned.
     */
    static final int TAKE_PHOTO = 3001;
    static final int CHOOSE_PHOTO = 3002;

    View photoActivityView = null;
    String ekey = null;
    String userId = null;
    Theme thm = null;
    /**
     * Mixes String date headers and ImageParse rows. The adapter holds this same list object, so
     * it is refilled in place with clear and add, never reassigned.
     */
    ArrayList<Object> listItems = new ArrayList<Object>();
    /**
     * Only the photos, in feed order, without headers; the full-size gallery and onResume read it.
     */
    ArrayList<ImageParse> photos = new ArrayList<ImageParse>();
    MyRecyclerViewAdapter adapter = null;
    /**
     * The load in progress, kept so that a newer load can cancel it.
     */
    LoadPhotosTask loadTask = null;

    public static PhtoActivityTabFragment newInstance() {
        return new PhtoActivityTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photoActivityView = inflater.inflate(R.layout.photo_activity_tab, container, false);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), ekey);
        ((LinearLayout) photoActivityView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
        // MenuName becomes the header, and UserId switches the screen to one user's photos.
        if (getArguments() != null) {
            mainFragmentActivity.setHeaderLabel(getArguments().getString("MenuName"));
            userId = getArguments().getString("UserId");
        }

        RecyclerView list = (RecyclerView) photoActivityView.findViewById(R.id.photo_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyRecyclerViewAdapter(listItems, getActivity(), this);
        list.setAdapter(adapter);

        TabLayout tabs = (TabLayout) photoActivityView.findViewById(R.id.photo_tabs);
        View post = photoActivityView.findViewById(R.id.btn_post_photo);
        if (userId != null) {
            // One user's photos: no tabs and no posting.
            tabs.setVisibility(View.GONE);
            post.setVisibility(View.GONE);
        } else {
            tabs.addTab(tabs.newTab().setText("All Photos"));
            tabs.addTab(tabs.newTab().setText("My Photos"));
            tabs.setSelectedTabIndicatorColor(thm.getHeaderBackColor());
            // Keeps getTabAt from returning null if the shared index is outside the two tabs.
            if (mCurrentTab < 0 || mCurrentTab >= tabs.getTabCount())
                mCurrentTab = 0;
            // The tab is selected before the listener is added, so this selection starts no load
            // of its own; the single load below covers it.
            tabs.getTabAt(mCurrentTab).select();
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mCurrentTab = tab.getPosition();
                    loadPhotos();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoSourceDialog();
                }
            });
        }
        // The first load, for both modes.
        loadPhotos();
        return photoActivityView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a photo's detail: its likes, comments, caption or deletion show here.
        if (adapter != null && !photos.isEmpty())
            loadPhotos();
    }

    void loadPhotos() {
        if (loadTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a slower, older
            // result cannot overwrite the list of the tab chosen since.
            loadTask.cancel(true);
        }
        // True only on tab 1 without a UserId; for example, with a UserId and mCurrentTab 1 the
        // query filters on that UserId instead.
        loadTask = new LoadPhotosTask(userId == null && mCurrentTab == 1);
        loadTask.execute();
    }

    /**
     * Reads the photos of the event (or of the user) and builds the list: a date header String
     * before the first photo of each day, then the photos.
     */
    class LoadPhotosTask extends AsyncTask<Void, Void, ArrayList<ImageParse>> {
        boolean onlyMine;

        LoadPhotosTask(boolean onlyMine) {
            this.onlyMine = onlyMine;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            photoActivityView.findViewById(R.id.photo_progress).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<ImageParse> doInBackground(Void... params) {
            ArrayList<ImageParse> result = new ArrayList<ImageParse>();
            // Null when nobody is signed in; it is used both for the My Photos filter and to find
            // the user's own likes.
            ParseUser currentUser = ParseUser.getCurrentUser();
            try {
                ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
                query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, ekey);
                // Deleted photos are flagged with the string "1" rather than removed, so only rows
                // marked "0" are listed.
                query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
                query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
                // Fetches the poster together with each photo, so setPoster can read the name
                // fields without another request.
                query.include(Constants.PARSE_PHOTO_USER);
                if (onlyMine) {
                    // My Photos with nobody signed in gives an empty list, which shows the empty
                    // text.
                    if (currentUser == null)
                        return result;
                    query.whereEqualTo(Constants.PARSE_PHOTO_USER, currentUser);
                } else if (userId != null) {
                    query.whereEqualTo(Constants.PARSE_PHOTO_USER, ParseObject.createWithoutData(ParseUser.class, userId));
                }
                List<Photo> found = query.find();
                // The formatted day is both the row's date and the key that groups the headers, so
                // photos from the same day in the default time zone share one header.
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
                for (Photo photo : found) {
                    ImageParse ip = new ImageParse();
                    ip.setPhoto(photo);
                    ip.setComment(photo.getContent());
                    // A photo without a file throws on getUrl; the URL stays unset and the row is
                    // still listed.
                    try {
                        ip.setImageUrl(photo.getPhotoImage().getUrl());
                    } catch (Exception e) {
                    }
                    try {
                        ip.setThumbnailImageUrl(photo.getPhotoThumbnail().getUrl());
                    } catch (Exception e) {
                    }
                    setPoster(ip, photo.getPhotoUser());
                    if (photo.getCreatedAt() != null) {
                        ip.setPhotoUploadedDate(sdf.format(photo.getCreatedAt()));
                    }
                    // Each photo costs two more requests (its likes and its comment count), so ten
                    // photos take 21 requests in all.
                    ParseQuery<Activities> likes = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
                    likes.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, TYPE_LIKE);
                    likes.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, photo);
                    List<Activities> likeList = likes.find();
                    ip.setPhotoLikeCount(String.valueOf(likeList.size()));
                    // Set to 1 when any of the likes is from the signed-in user; the adapter uses
                    // this to show the like button as pressed.
                    int mine = 0;
                    for (Activities like : likeList) {
                        if (currentUser != null && like.getFromUser() != null
                                && currentUser.getObjectId().equals(like.getFromUser().getObjectId())) {
                            mine = 1;
                        }
                    }
                    ip.setLikeBtnDisplayCount(mine);
                    ParseQuery<Activities> comments = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
                    comments.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, TYPE_COMMENT);
                    comments.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, photo);
                    // count returns only the number, without fetching the comment rows.
                    ip.setPhotoCommentCount(String.valueOf(comments.count()));
                    result.add(ip);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // Any failure returns null, which onPostExecute reports with a message while the
                // list already shown stays as it is.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageParse> result) {
            super.onPostExecute(result);
            // A detached fragment has no screen left to update.
            if (getActivity() == null)
                return;
            photoActivityView.findViewById(R.id.photo_progress).setVisibility(View.GONE);
            if (result == null) {
                showMessage("The photos could not be loaded.");
                return;
            }
            photos.clear();
            photos.addAll(result);
            listItems.clear();
            // Dates A, A, B give the list [A, p1, p2, B, p3]; a photo with no date gets no header
            // and joins the group above it.
            String lastDate = null;
            for (ImageParse ip : photos) {
                String date = ip.getPhotoUploadedDate();
                if (date != null && !date.equals(lastDate)) {
                    listItems.add(date);
                    lastDate = date;
                }
                listItems.add(ip);
            }
            ((TextView) photoActivityView.findViewById(R.id.photo_empty)).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The poster's name and picture on a row, from the user the photo (or the activity) points to.
     */
    static void setPoster(ImageParse ip, ParseUser poster) {
        // Stored even when it is null; showUserPhotos checks for that.
        ip.setParseUser(poster);
        if (poster != null) {
            try {
                ip.setUserInfo(poster.getString(Constants.PARSE_USER_FNAME) + " " + poster.getString(Constants.PARSE_USER_LNAME));
                ip.setDisplayName(poster.getString(Constants.PARSE_USER_DISPNAME));
                // The picture is read last, so a poster without a profile thumbnail throws here
                // and still keeps the name fields set above.
                ip.setUserthumbnailUrl(poster.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the photo with its caption, its comments and the comment field.
     */
    @Override
    public void onItemClick(ImageParse imAges, int position) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        // The list's own row object is handed over, not copied through the bundle, so the detail
        // screen works on the same object.
        fragment.imageParse = imAges;
        Bundle bundle = new Bundle();
        // Carries the header label over to the detail screen.
        bundle.putString("MenuName", getArguments() != null ? getArguments().getString("MenuName") : null);
        fragment.setArguments(bundle);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Opens the photos of the photo's poster.
     */
    @Override
    public void onItemViewClick(ImageParse imAges) {
        showUserPhotos(mainFragmentActivity, imAges);
    }

    static void showUserPhotos(com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity container, ImageParse user) {
        // A row without a poster opens nothing.
        if (user.getParseUser() == null)
            return;
        PhtoActivityTabFragment fragment = new PhtoActivityTabFragment();
        Bundle bundle = new Bundle();
        // The poster's full name becomes the new screen's header through onCreateView.
        bundle.putString("MenuName", user.getUserInfo());
        bundle.putString("UserId", user.getParseUser().getObjectId());
        fragment.setArguments(bundle);
        container.pushFragments(fragment, true, true, false);
    }

    /**
     * Likes the photo, or takes the like back when the user already liked it.
     */
    @Override
    public void onLikeButtonClick(final ImageParse imAges, final int position) {
        // super.onPostExecute runs first and updates the count and button state, then the row is
        // redrawn; null means the request failed, so nothing is redrawn.
        new LikeTask(imAges, ekey) {
            @Override
            protected void onPostExecute(Boolean liked) {
                super.onPostExecute(liked);
                // position is the adapter position, and that counts the header rows too.
                if (liked != null && getActivity() != null)
                    adapter.notifyItemChanged(position);
            }
        }.execute();
    }

    /**
     * Likes or unlikes a photo for the signed-in user and updates its count: true when it is now
     * liked, false when the like was taken back, null when the service could not be reached.
     */
    static class LikeTask extends AsyncTask<Void, Void, Boolean> {
        final ImageParse imAges;
        final String ekey;
        /**
         * Read when the task is built on the UI thread, before doInBackground runs.
         */
        final ParseUser currentUser = ParseUser.getCurrentUser();

        LikeTask(ImageParse imAges, String ekey) {
            this.imAges = imAges;
            this.ekey = ekey;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Without a signed-in user or a photo nothing changes, and the caller sees null.
            if (currentUser == null || imAges.getPhoto() == null)
                return null;
            try {
                ParseQuery<Activities> query = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
                query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, TYPE_LIKE);
                query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, imAges.getPhoto());
                query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, currentUser);
                // Toggle: no like from this user means one is created; otherwise every like of
                // theirs on the photo is deleted, so duplicates go together.
                List<Activities> mine = query.find();
                if (mine.isEmpty()) {
                    Activities like = new Activities();
                    like.setType(TYPE_LIKE);
                    like.setFromUser(currentUser);
                    // A poster the service does not show (a private profile) leaves the row
                    // without one; Parse refuses a null value.
                    if (imAges.getParseUser() != null)
                        like.setToUser(imAges.getParseUser());
                    like.setPostedPhoto(imAges.getPhoto());
                    like.setClientKey(ApplicationClass.ClientKey);
                    like.setEventKey(ekey);
                    like.setIsDeleted("0");
                    like.save();
                    return true;
                }
                ParseObject.deleteAll(mine);
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean liked) {
            if (liked == null)
                return;
            // The count is adjusted locally rather than read again from the service: "3" becomes
            // "4" on a like, "0" stays "0" on an unlike, and text that is not a number counts as
            // 0.
            int count = 0;
            try {
                count = Integer.parseInt(imAges.getPhotoLikeCount());
            } catch (Exception e) {
            }
            imAges.setPhotoLikeCount(String.valueOf(Math.max(0, count + (liked ? 1 : -1))));
            imAges.setLikeBtnDisplayCount(liked ? 1 : 0);
        }
    }

    /**
     * Shows the photos full size, from this one on.
     */
    @Override
    public void onItemLongClick(ImageParse imAges) {
        showFullSize(mainFragmentActivity, photos, imAges, getArguments() != null ? getArguments().getString("MenuName") : null);
    }

    static void showFullSize(com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity container, ArrayList<ImageParse> photos, ImageParse shown, String menuName) {
        ArrayList<ImageGallery> gallery = new ArrayList<ImageGallery>();
        int start = 0;
        // Matching is by identity, and every photo is added, so start equals the tapped photo's
        // index in photos; for the third photo it is 2, and it is 0 if the photo is not found.
        for (ImageParse ip : photos) {
            if (ip == shown)
                start = gallery.size();
            ImageGallery img = new ImageGallery();
            img.setImageUrl(ip.getImageUrl());
            img.setThumbnailurl(ip.getThumbnailImageUrl());
            img.setCreatedDate(ip.getPhotoUploadedDate());
            gallery.add(img);
        }
        PhotoGalleryPagerActivity fragment = new PhotoGalleryPagerActivity();
        Bundle bundle = new Bundle();
        // The list is wrapped in one ImageGallery so that it fits in the bundle as a single
        // Serializable.
        bundle.putSerializable("ImageList", new ImageGallery(gallery));
        bundle.putString("MenuName", menuName);
        bundle.putInt("Pos", start);
        fragment.setArguments(bundle);
        container.pushFragments(fragment, true, true, false);
    }

    /**
     * Offers the camera or the device's photos (the dialog the profile photo uses), then asks for
     * the caption.
     */
    void showPhotoSourceDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ps_photoupload_dialog);
        dialog.findViewById(R.id.takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Without an output location, the camera app returns only a small bitmap in the
                // "data" extra, which is what is posted.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
            }
        });
        dialog.findViewById(R.id.selectph).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // CATEGORY_OPENABLE asks for a URI that openInputStream can read.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Select a Photo"), CHOOSE_PHOTO);
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, does nothing.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        Bitmap bitmap = null;
        try {
            if (requestCode == TAKE_PHOTO && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == CHOOSE_PHOTO && data.getData() != null) {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for content that is not an image, which leads to the
                // message below.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            showMessage("The photo could not be read.");
            return;
        }
        final Bitmap photo = bitmap;
        // An empty caption is allowed; Cancel drops the photo without posting.
        askText("Caption", "", "Post", new TextListener() {
            @Override
            public void onText(String caption) {
                new PostPhotoTask(photo, caption).execute();
            }
        });
    }

    interface TextListener {
        void onText(String text);
    }

    /**
     * A dialog with one text field (a caption, a reason); the listener gets the text typed.
     */
    void askText(String title, String text, String button, final TextListener listener) {
        // Delegates to the static version with this fragment.
        askText(this, title, text, button, listener);
    }

    static void askText(BaseFragment fragment, String title, String text, String button, final TextListener listener) {
        final EditText field = new EditText(fragment.getActivity());
        field.setText(text);
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(title)
                .setView(field)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so "  Hi " arrives as "Hi".
                        listener.onText(field.getText().toString().trim());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Uploads the photo and its thumbnail and saves the Photo of the signed-in user for this event.
     */
    class PostPhotoTask extends AsyncTask<Void, Void, Boolean> {
        Bitmap bitmap;
        String caption;

        PostPhotoTask(Bitmap bitmap, String caption) {
            this.bitmap = bitmap;
            this.caption = caption;
        }

        @Override
        protected void onPreExecute() {
            photoActivityView.findViewById(R.id.photo_progress).setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Two JPEGs are made from one bitmap, with at most 1024 and 200 pixels on the
                // longer side, and each file is saved before the Photo that points to it.
                ParseFile image = new ParseFile("photo.jpg", jpeg(bitmap, 1024));
                image.save();
                ParseFile thumbnail = new ParseFile("thumbnail.jpg", jpeg(bitmap, 200));
                thumbnail.save();
                Photo photo = new Photo();
                // The Photo is stored under the signed-in user, which is how My Photos finds it.
                photo.setPhotoUser(ParseUser.getCurrentUser());
                photo.setPhotoImage(image);
                photo.setPhotoThumbnail(thumbnail);
                photo.setContent(caption);
                photo.setClientKey(ApplicationClass.ClientKey);
                photo.setEventKey(ekey);
                // Matches the "0" filter of LoadPhotosTask, so the new photo appears in the
                // reload.
                photo.setIsDeleted("0");
                photo.save();
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean posted) {
            if (getActivity() == null)
                return;
            // On success the progress stays visible, and the LoadPhotosTask started by loadPhotos
            // hides it when it finishes.
            if (!posted) {
                photoActivityView.findViewById(R.id.photo_progress).setVisibility(View.GONE);
                showMessage("The photo could not be posted.");
                return;
            }
            loadPhotos();
        }
    }

    /**
     * The photo as JPEG, scaled down to at most {@code size} pixels on its longer side.
     */
    static byte[] jpeg(Bitmap bitmap, int size) {
        // For 3000x2000 at size 1024, longer is 3000, giving 1024x682 after integer division; at
        // size 200 it gives 200x133. Images already within the size, such as 640x480, are not
        // scaled up.
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = bitmap;
        if (longer > size) {
            scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / longer, bitmap.getHeight() * size / longer, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90, from the scaled copy when one was made.
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
