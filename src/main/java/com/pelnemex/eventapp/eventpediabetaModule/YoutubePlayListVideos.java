/*
 * Shows the videos of one YouTube playlist. onCreateView takes the playlist id and the keys from
 * the arguments that YoutubePlayListActivity sets, then starts PlAYlISTTask. The task fetches the
 * playlist's items in the background, turns each into a PlayList holding a title, video id and
 * thumbnail URL, and attaches a PlayListCustomAdapter to the ListView through publishProgress.
 * Tapping a row sends an analytics event and pushes YoutubeVideoPlayer with the video id and
 * developer key. The view and task live in fields of a retained fragment, so a recreated view
 * reuses them and only shows the progress dialog again.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.Theme;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubePlayListVideos extends BaseFragment {

    View youtubePlayListVideoView;
    PlayListCustomAdapter PlayListCustomAdapterObject = null;
    String name = "";
    TextView YoutubeTitle = null;
    String APIKey = "";
    String developerKey = "";
    String playlist_id = null;
    /**
     * Default header text, overwritten on first creation by the MenuName argument.
     */
    private String ActivityName = "YouTube";
    String eKey;
    Theme thm = null;
    /**
     * Base playlist-items endpoint; doInBackground appends the playlist id, the API key and a page
     * size of 50.
     */
    String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,contentDetails&playlistId=";
    /**
     * Kept so onCreateView can show a new progress dialog for a task that is still running after
     * the view is recreated.
     */
    private PlAYlISTTask playListTask = null;

    CountlyAnalyticsSingleton countlyAnalytics = null;

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the view, the arguments and the running task across
        // activity recreation, so onCreateView does not load again.
        setRetainInstance(true);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the current activity, so it is closed with the view and shown
        // again by onCreateView while the task still runs.
        if (playListTask != null && playListTask.pd != null) {
            playListTask.pd.dismiss();
            playListTask.pd = null;
        }
        // Detaches the cached view from its old container so onCreateView can return the same view
        // for a new one.
        if (youtubePlayListVideoView.getParent() != null) {
            ViewGroup parent = (ViewGroup) youtubePlayListVideoView.getParent();
            parent.removeView(youtubePlayListVideoView);
        }

    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call reads the arguments, inflates the view and starts the task; later
        // calls go straight to the dialog and header steps.
        if (youtubePlayListVideoView == null) {
            youtubePlayListVideoView = inflater.inflate(R.layout.youtube, null);
            // Keys match the bundle built by YoutubePlayListActivity when a playlist is tapped.
            if(getArguments()!=null) {
                playlist_id = getArguments().getString("playlist_id");
                APIKey =getArguments().getString("API_KEY");
                developerKey = getArguments().getString("DEVELOPER_KEY");
            }

            ActivityName = getArguments().getString("MenuName");
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            eKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            thm = Theme.getInstance(getActivity(), eKey);
            ((LinearLayout) youtubePlayListVideoView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());

            // The argument fields are assigned before execute because doInBackground builds its
            // URL from playlist_id and APIKey.
            playListTask = new PlAYlISTTask(getActivity());
            playListTask.execute();
            ((ListView) youtubePlayListVideoView.findViewById(R.id.l1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // The video id comes from the row's playlistid text, which getView filled from
                    // the item's videoId.
                    String videoid = ((TextView) arg1.findViewById(R.id.playlistid)).getText().toString();
                    // getItemAtPosition returns the PlayList from the adapter's getItem override;
                    // its title becomes the analytics label.
                    PlayList pL = (PlayList) arg0.getItemAtPosition(pos);
                    countlyAnalytics.sendEventData("Youtube", getResources().getString(R.string.action_prof_view),pL.getName(), null, null);
                    Fragment fragment = new YoutubeVideoPlayer();
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", videoid);
                    bundle.putString("DEVELOPER_KEY", developerKey);
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }
            });
        }
        // execute() calls onPreExecute immediately, so the task counts as RUNNING until it
        // finishes. A dialog cleared by onDestroyView is replaced here on the current activity.
        if (playListTask != null && playListTask.getStatus() == AsyncTask.Status.RUNNING && playListTask.pd == null) {
            playListTask.showProgress(getActivity());
        }
        mainFragmentActivity.setHeaderLabel(ActivityName);
        return youtubePlayListVideoView;
    }


    /**
     * One video row: its title, video id and default thumbnail URL.
     */
    class PlayList {
        String Name = null;
        String id = null;
        String image = null;
        Bitmap ImageBitmap = null;

        public PlayList(String name, String id, String image) {
            Name = name;
            this.id = id;
            this.image = image;
        }

        public Bitmap getImageBitmap() {
            return ImageBitmap;
        }

        public void setImageBitmap(Bitmap imageBitmap) {
            ImageBitmap = imageBitmap;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    class PlayListCustomAdapter extends ArrayAdapter<PlayList> {
        private Context context;
        private ArrayList<PlayList> PlayListObjectList = null;

        public PlayListCustomAdapter(Context context, ArrayList<PlayList> PlayListObjectList) {
            super(context, R.layout.playlistitem, PlayListObjectList);
            this.context = context;
            this.PlayListObjectList = PlayListObjectList;
        }

        @Override
        public PlayList getItem(int position) {
            return PlayListObjectList.get(position);
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder ObjHolder = null;
            // A recycled row is reused only when its tag holds a ViewHolder; otherwise a new row
            // is inflated and its views are looked up and coloured from the theme.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                ObjHolder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.playlistitem, parent, false);
                ObjHolder = new ViewHolder();
                ObjHolder.PLayName = (TextView) convertView.findViewById(R.id.playlist_name);
                ObjHolder.PLayName.setTextColor(thm.getItemHeaderForeColor());
                ObjHolder.videoid = (TextView) convertView.findViewById(R.id.playlistid);
                ObjHolder.playlist_image = (ImageView) convertView.findViewById(R.id.playlist_image);
            }
            ObjHolder.PLayName.setText(PlayListObjectList.get(position).getName());
            ObjHolder.videoid.setText(PlayListObjectList.get(position).getId());
            // Picasso loads the thumbnail asynchronously and shows dummyperson while loading or on
            // failure. A null URL leaves the image view untouched.
            if (PlayListObjectList.get(position).getImage() != null) {
                Picasso.with(getActivity()).load(PlayListObjectList.get(position).getImage())
                        .placeholder(R.drawable.dummyperson)
                        .error(R.drawable.dummyperson)
                        .into(ObjHolder.playlist_image);
            }
            return convertView;
        }

        class ViewHolder {
            TextView PLayName;
            TextView videoid;
            ImageView playlist_image;
        }
    }

    /**
     * Loads the playlist's videos off the main thread. The dialog opens in onPreExecute and closes
     * in onPostExecute, and the adapter reaches the list through publishProgress(0).
     */
    private class PlAYlISTTask extends AsyncTask<String, Integer, Void> {
        Context context = null;
        ProgressDialog pd = null;
        ArrayList<PlayList> PlayListOfList = new ArrayList<PlayList>();

        public PlAYlISTTask(Context applicationContext) {
            this.context = applicationContext;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(context);
        }

        /**
         * Also called from onCreateView with the new activity after the view is recreated,
         * replacing the cleared pd.
         */
        private void showProgress(Context ctx) {
            pd = new ProgressDialog(ctx, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            URL url_service = null;
            InputStream is = null;
            HttpURLConnection urlConnection = null;
            final StringBuilder content = new StringBuilder();
            try {
                // Requests a single page of at most 50 items of the playlist; any further pages
                // are not fetched.
                url_service = new URL(url + playlist_id+"&key="+APIKey + "&maxResults=50");
                urlConnection = (HttpURLConnection) url_service.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-length", "0");
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                // Five-second limits on connecting and on each read. A timeout throws into the
                // outer catch and leaves the list without an adapter.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.connect();
                is = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    content.append(line);
                }
                // An empty body skips parsing and adapter creation.
                if (!TextUtils.isEmpty(content)) {
                    JSONObject json = new JSONObject(content.toString());
                    JSONArray JSONarr = json.getJSONArray("items");

                    // Each item becomes one row in the order the API returns them. An item missing
                    // its snippet, videoId, title or default thumbnail is passed over by the empty
                    // catch.
                    for (int i = 0; i < JSONarr.length(); i++) {
                        JSONObject arrayElement = JSONarr.getJSONObject(i);
                        try {
                            JSONObject snippet = arrayElement.getJSONObject("snippet");
                            JSONObject contentDetails = null;
                            contentDetails = arrayElement.getJSONObject("contentDetails");
                            String id = contentDetails.getString("videoId");
                            String name = snippet.getString("title");
                            JSONObject thumbnail = snippet.getJSONObject("thumbnails");
                            JSONObject defaults = thumbnail.getJSONObject("default");
                            String image = defaults.getString("url");
                            PlayListOfList.add(new PlayList(name, id, image));
                        } catch (Exception ex) {
                        }
                    }
                    // The adapter is built on the background thread, but it is attached to the
                    // ListView only in onProgressUpdate, on the main thread.
                    PlayListCustomAdapterObject = new PlayListCustomAdapter(context, PlayListOfList);
                    publishProgress(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after every load, because doInBackground catches its own exceptions. Clearing
            // pd leaves no stale dialog reference behind.
            if (pd != null) {
                pd.dismiss();
                pd = null;
            }
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // 0 is the only value published, and it attaches the adapter to the list inside the
            // cached view.
            if (progress[0] == 0) {
                ((ListView) youtubePlayListVideoView.findViewById(R.id.l1)).setAdapter(PlayListCustomAdapterObject);
            } else {
                PlayListCustomAdapterObject.notifyDataSetChanged();
            }
        }
    }
}
