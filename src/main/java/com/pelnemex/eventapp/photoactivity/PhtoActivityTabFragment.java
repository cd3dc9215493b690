package com.pelnemex.eventapp.photoactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Photo activity feed of the event (Parse class Photo), in two tabs: all photos of the event and
 * the photos of the signed-in Parse user. Photos are listed newest first under a header per day.
 * Tapping a photo opens it full size; the like button likes or unlikes it (a Parse Activity of
 * type "like" from the user for the photo). mCurrentTab is the tab shown when the screen opens.
 */
public class PhtoActivityTabFragment extends BaseFragment implements OnItemClickListener {

    public static int mCurrentTab = 0;
    static final String TYPE_LIKE = "like";

    View photoActivityView = null;
    String ekey = null;
    Theme thm = null;
    ArrayList<Object> listItems = new ArrayList<Object>();
    ArrayList<ImageParse> photos = new ArrayList<ImageParse>();
    MyRecyclerViewAdapter adapter = null;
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
        if (getArguments() != null) {
            mainFragmentActivity.setHeaderLabel(getArguments().getString("MenuName"));
        }

        RecyclerView list = (RecyclerView) photoActivityView.findViewById(R.id.photo_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyRecyclerViewAdapter(listItems, getActivity(), this);
        list.setAdapter(adapter);

        TabLayout tabs = (TabLayout) photoActivityView.findViewById(R.id.photo_tabs);
        tabs.addTab(tabs.newTab().setText("All Photos"));
        tabs.addTab(tabs.newTab().setText("My Photos"));
        tabs.setSelectedTabIndicatorColor(thm.getHeaderBackColor());
        if (mCurrentTab < 0 || mCurrentTab >= tabs.getTabCount())
            mCurrentTab = 0;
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
        loadPhotos();
        return photoActivityView;
    }

    void loadPhotos() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadPhotosTask(mCurrentTab == 1);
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
            ParseUser currentUser = ParseUser.getCurrentUser();
            try {
                ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
                query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, ekey);
                query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
                query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
                query.include(Constants.PARSE_PHOTO_USER);
                if (onlyMine) {
                    if (currentUser == null)
                        return result;
                    query.whereEqualTo(Constants.PARSE_PHOTO_USER, currentUser);
                }
                List<Photo> found = query.find();
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
                for (Photo photo : found) {
                    ImageParse ip = new ImageParse();
                    ip.setPhoto(photo);
                    ip.setComment(photo.getContent());
                    try {
                        ip.setImageUrl(photo.getPhotoImage().getUrl());
                    } catch (Exception e) {
                    }
                    try {
                        ip.setThumbnailImageUrl(photo.getPhotoThumbnail().getUrl());
                    } catch (Exception e) {
                    }
                    ParseUser poster = photo.getPhotoUser();
                    ip.setParseUser(poster);
                    if (poster != null) {
                        try {
                            ip.setUserInfo(poster.getString(Constants.PARSE_USER_FNAME) + " " + poster.getString(Constants.PARSE_USER_LNAME));
                            ip.setUserthumbnailUrl(poster.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
                        } catch (Exception e) {
                        }
                    }
                    if (photo.getCreatedAt() != null) {
                        ip.setPhotoUploadedDate(sdf.format(photo.getCreatedAt()));
                    }
                    ParseQuery<Activities> likes = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
                    likes.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, TYPE_LIKE);
                    likes.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, photo);
                    List<Activities> likeList = likes.find();
                    ip.setPhotoLikeCount(String.valueOf(likeList.size()));
                    int mine = 0;
                    for (Activities like : likeList) {
                        if (currentUser != null && like.getFromUser() != null
                                && currentUser.getObjectId().equals(like.getFromUser().getObjectId())) {
                            mine = 1;
                        }
                    }
                    ip.setLikeBtnDisplayCount(mine);
                    result.add(ip);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageParse> result) {
            super.onPostExecute(result);
            if (getActivity() == null)
                return;
            photoActivityView.findViewById(R.id.photo_progress).setVisibility(View.GONE);
            photos.clear();
            photos.addAll(result);
            listItems.clear();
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

    @Override
    public void onItemClick(ImageParse imAges, int position) {
        ArrayList<ImageGallery> gallery = new ArrayList<ImageGallery>();
        int start = 0;
        for (ImageParse ip : photos) {
            if (ip == imAges)
                start = gallery.size();
            ImageGallery img = new ImageGallery();
            img.setImageUrl(ip.getImageUrl());
            img.setThumbnailurl(ip.getThumbnailImageUrl());
            img.setCreatedDate(ip.getPhotoUploadedDate());
            gallery.add(img);
        }
        PhotoGalleryPagerActivity fragment = new PhotoGalleryPagerActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ImageList", new ImageGallery(gallery));
        bundle.putString("MenuName", getArguments() != null ? getArguments().getString("MenuName") : null);
        bundle.putInt("Pos", start);
        fragment.setArguments(bundle);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    @Override
    public void onItemViewClick(ImageParse imAges) {
        onItemClick(imAges, 0);
    }

    /**
     * Likes the photo, or takes the like back when the user already liked it.
     */
    @Override
    public void onLikeButtonClick(final ImageParse imAges, final int position) {
        final ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser == null || imAges.getPhoto() == null)
            return;
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    ParseQuery<Activities> query = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, TYPE_LIKE);
                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, imAges.getPhoto());
                    query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, currentUser);
                    List<Activities> mine = query.find();
                    if (mine.isEmpty()) {
                        Activities like = new Activities();
                        like.setType(TYPE_LIKE);
                        like.setFromUser(currentUser);
                        like.setToUser(imAges.getParseUser());
                        like.setPostedPhoto(imAges.getPhoto());
                        like.setEventKey(ekey);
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
                if (liked == null || getActivity() == null)
                    return;
                int count = 0;
                try {
                    count = Integer.parseInt(imAges.getPhotoLikeCount());
                } catch (Exception e) {
                }
                imAges.setPhotoLikeCount(String.valueOf(Math.max(0, count + (liked ? 1 : -1))));
                imAges.setLikeBtnDisplayCount(liked ? 1 : 0);
                adapter.notifyItemChanged(position);
            }
        }.execute();
    }

    @Override
    public void onItemLongClick(ImageParse imAges) {
    }
}
