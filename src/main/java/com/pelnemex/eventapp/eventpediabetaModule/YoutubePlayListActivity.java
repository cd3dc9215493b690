/*
 * Shows a list of YouTube playlists for the current event. onCreateView reads the event's stored
 * YouTube settings: a channel id, a comma-separated list of playlist titles, and two extra values
 * used as the API and developer keys. It then starts PlAYlISTTask, which asks the YouTube Data API
 * for the channel's playlists on a background thread and keeps only those whose title matches a
 * configured name. The task builds a PlayListCustomAdapter from the matches and attaches it to the
 * ListView through publishProgress. Tapping a row pushes YoutubePlayListVideos with that
 * playlist's id and the keys. The view, the settings and the task are held in fields of a retained
 * fragment, so a recreated view reuses them instead of loading again.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubePlayListActivity extends BaseFragment {
    /**
     * Inflated once on the first onCreateView and returned again on later calls; onDestroyView
     * detaches it from its old container so it can be attached to a new one.
     */
    View youtubePlayListActivityView;
    String ekey = null;
    TextView YoutubeTitle = null;

    PlayListCustomAdapter PlayListCustomAdapterObject = null;

    private String ActivityName = null;
    private String YTI_AdditionalInfo1 = null;
    private String YTI_AdditionalInfo2 = null;
    private String YTI_ChannelID = null;
    private String YTI_PlayListName = null;
    /**
     * Trimmed playlist titles to keep. As a HashSet, a title repeated with the same case is
     * counted once; when empty, no request is made.
     */
    Set<String> ChannelNameToDisplay = new HashSet<>();
    /**
     * Kept after it starts so onCreateView can show a new progress dialog for it after the view is
     * recreated.
     */
    PlAYlISTTask playListTask = null;

    Theme thm = null;

    /**
     * Base playlists endpoint; doInBackground appends the channel id, the API key and a page size
     * of 50.
     */
    String Urls = "https://www.googleapis.com/youtube/v3/playlists?part=snippet,contentDetails&channelId=";

    /**
     * Set from YTI_AdditionalInfo1, used in the playlists request and passed on as API_KEY;
     * developerKey comes from YTI_AdditionalInfo2 and is passed on as DEVELOPER_KEY.
     */
    String APIKey = "";
    String developerKey = "";

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the cached view, the settings and the running task across
        // activity recreation, which the first-call check in onCreateView depends on.
        setRetainInstance(true);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The cached view can still be attached to the container it had before; removing it lets
        // onCreateView hand the same view to a new container without Android rejecting a child
        // that already has a parent.
        if (youtubePlayListActivityView.getParent() != null) {
            ViewGroup parent = (ViewGroup) youtubePlayListActivityView.getParent();
            parent.removeView(youtubePlayListActivityView);
        }
        // The dialog belongs to the activity that showed it; it is dismissed and cleared here so
        // onCreateView can show a fresh one on the new activity while the task is unfinished.
        if (playListTask != null && playListTask.pd != null) {
            playListTask.pd.dismiss();
            playListTask.pd = null;
        }
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, reads settings and starts the task; every later call skips
        // to the dialog and header steps below.
        if (youtubePlayListActivityView == null) {
            youtubePlayListActivityView = inflater.inflate(R.layout.youtube, null);
            ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            ActivityName = getArguments().getString("MenuName");

            thm = Theme.getInstance(getActivity(), ekey);
            ((LinearLayout) youtubePlayListActivityView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());

            // Reads the event's stored "Youtube" JSON. A null result leaves every setting null, so
            // the title set stays empty and no playlists are requested.
            StringBuilder dataobj = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Youtube");
            if (dataobj != null) {
                try {
                    JSONObject JSONobj = new JSONObject(dataobj.toString());
                    // getString throws when a key is missing; the exception is caught, and fields
                    // assigned before the missing key keep their values while the rest stay null.
                    JSONObject yJSONObj = JSONobj.getJSONObject("YouTubeInfo");
                    YTI_ChannelID = yJSONObj.getString("YTI_ChannelID");
                    YTI_PlayListName = yJSONObj.getString("YTI_PlayListName");
                    YTI_AdditionalInfo1 = yJSONObj.getString("YTI_AdditionalInfo1");
                    YTI_AdditionalInfo2 = yJSONObj.getString("YTI_AdditionalInfo2");
                    APIKey = YTI_AdditionalInfo1;
                    developerKey = YTI_AdditionalInfo2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (YTI_PlayListName != null && YTI_PlayListName.length() != 0) {
                // Example: "Keynotes, Workshops,Keynotes" splits into three tokens, which trim to
                // the set {Keynotes, Workshops}.
                String tokens[] = YTI_PlayListName.split(",");
                for (int i = 0; i < tokens.length; i++) {
                    ChannelNameToDisplay.add(tokens[i].trim());
                }
            }
            // With no configured titles nothing could match, so the request is skipped, the list
            // gets no adapter and stays empty.
            if(ChannelNameToDisplay.size()!=0) {
                playListTask = new PlAYlISTTask(getActivity(), ChannelNameToDisplay);
                playListTask.execute();
            }
            ((ListView) youtubePlayListActivityView.findViewById(R.id.l1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // Id and title are read back from the row's text views, which getView filled
                    // from the PlayList at this position.
                    String playlist_id = ((TextView) arg1.findViewById(R.id.playlistid)).getText().toString();
                    String playlist_name = ((TextView) arg1.findViewById(R.id.playlist_name)).getText().toString();
                    // The bundle keys set here are the ones YoutubePlayListVideos.onCreateView
                    // reads.
                    Fragment fragment = new YoutubePlayListVideos();
                    Bundle bundle = new Bundle();
                    bundle.putString("playlist_id", playlist_id);
                    bundle.putString("API_KEY", APIKey);
                    bundle.putString("DEVELOPER_KEY", developerKey);
                    bundle.putString("MenuName", playlist_name);
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }
            });
        }
        // Runs on every view creation. A task that has not finished and whose dialog was cleared
        // by onDestroyView gets a new dialog on the current activity.
        if (playListTask != null && playListTask.pd == null
                && playListTask.getStatus() != AsyncTask.Status.FINISHED) {
            playListTask.showDialog(getActivity());
        }
        // Set on each creation, not only the first, using the MenuName argument read on the first
        // call.
        mainFragmentActivity.setHeaderLabel(ActivityName);
        return youtubePlayListActivityView;
    }


    /**
     * One playlist row: its title, playlist id, default thumbnail URL and the item count taken
     * from contentDetails.itemCount.
     */
    class PlayList {
        String Name = null;
        String id = null;
        String image = null;
        Bitmap ImageBitmap = null;
        int count = 0;

        public PlayList(String name, String id, String image, int cnt) {
            Name = name;
            this.id = id;
            this.image = image;
            this.count = cnt;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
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

    /**
     * Adapter over the filtered playlists; each row carries the playlist id in a text view that
     * the click listener reads back.
     */
    class PlayListCustomAdapter extends ArrayAdapter<PlayList> {
        private Context context;
        private ArrayList<PlayList> PlayListObjectList = null;

        public PlayListCustomAdapter(Context context, ArrayList<PlayList> PlayListObjectList) {
            super(context, R.layout.playlistitem, PlayListObjectList);
            this.context = context;
            this.PlayListObjectList = PlayListObjectList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder ObjHolder = null;
            // A recycled row is reused only when its tag holds a ViewHolder; otherwise a new row
            // is inflated, and its views are looked up and coloured from the theme.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                ObjHolder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.playlistitem, parent, false);
                ObjHolder = new ViewHolder();
                ObjHolder.PLayName = (TextView) convertView.findViewById(R.id.playlist_name);
                ObjHolder.PLayName.setTextColor(thm.getItemHeaderForeColor());
                ObjHolder.playlistid = (TextView) convertView.findViewById(R.id.playlistid);

                ObjHolder.Count = (TextView) convertView.findViewById(R.id.countt);
                ObjHolder.Count.setTextColor(thm.getItemHeaderForeColor());
                ObjHolder.playlist_image = (ImageView) convertView.findViewById(R.id.playlist_image);
            }
            ObjHolder.PLayName.setText(PlayListObjectList.get(position).getName());
            ObjHolder.playlistid.setText(PlayListObjectList.get(position).getId());
            // Concatenating with an empty string turns the int into text, so a count of 12 shows
            // as "12".
            ObjHolder.Count.setText("" + PlayListObjectList.get(position).getCount());
            ObjHolder.Count.setVisibility(View.VISIBLE);

            // Picasso loads the thumbnail asynchronously and shows dummyperson while loading or on
            // failure. With a null URL the image view is left untouched.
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
            TextView playlistid;
            ImageView playlist_image;
            TextView Count;
        }
    }

    /**
     * Loads and filters playlists off the main thread. The dialog opens in onPreExecute and closes
     * in onPostExecute, and the adapter reaches the list through publishProgress(0).
     */
    private class PlAYlISTTask extends AsyncTask<String, Integer, Void> {
        Context context = null;
        Set<String> channelNameToDisplay = null;
        ProgressDialog pd = null;
        /**
         * Backing list for the adapter; filled in doInBackground before the adapter is created
         * from it.
         */
        ArrayList<PlayList> PlayListOfList = new ArrayList<>();

        public PlAYlISTTask(Context applicationContext, Set<String> channelNameToDisplay) {
            context = applicationContext;
            this.channelNameToDisplay = channelNameToDisplay;
        }

        /**
         * Also called from onCreateView with the new activity, replacing pd after the view is
         * recreated.
         */
        private void showDialog(Context ctx) {
            pd = new ProgressDialog(ctx, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(context);
        }

        @Override
        protected Void doInBackground(String... params) {
            URL url_service = null;
            InputStream is = null;
            HttpURLConnection urlConnection = null;
            final StringBuilder content = new StringBuilder();
            try {
                // Requests a single page of at most 50 playlists for the configured channel, using
                // APIKey; any further pages are not fetched.
                url_service = new URL(Urls + YTI_ChannelID + "&key=" + APIKey + "&maxResults=50");
                urlConnection = (HttpURLConnection) url_service.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-length", "0");
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                // Five-second limits on connecting and on each read. A timeout throws into the
                // outer catch, so no adapter is built and the list stays empty.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.connect();
                urlConnection.getResponseCode();
                is = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                // Lines are joined without separators, which JSON parsing tolerates because line
                // breaks are only whitespace.
                while ((line = bufferedReader.readLine()) != null) {
                    content.append(line);
                }
                // An empty body skips parsing and adapter creation, leaving the list without an
                // adapter.
                if (!TextUtils.isEmpty(content)) {
                    JSONObject json = new JSONObject(content.toString());
                    JSONArray JSONarr = json.getJSONArray("items");
                    JSONObject arrayElement = null;
                    if (channelNameToDisplay != null) {
                        // keep only the playlists whose title matches a configured name
                        for (String tmpName : channelNameToDisplay) {
                            // Names form the outer loop, so matches are grouped in the order the
                            // set yields names, not in API order. Two set entries that differ only
                            // in case, such as "Keynotes" and "keynotes", both match a title
                            // "Keynotes" and add it twice.
                            for (int i = 0; i < JSONarr.length(); i++) {
                                arrayElement = JSONarr.getJSONObject(i);
                                String id = arrayElement.getString("id");
                                JSONObject snippet = null;
                                JSONObject contentDetails = null;
                                // An item missing any of these fields, or with a non-numeric
                                // itemCount, is passed over by the empty catch, and the loop moves
                                // on to the next item.
                                try {
                                    snippet = arrayElement.getJSONObject("snippet");
                                    contentDetails = arrayElement.getJSONObject("contentDetails");
                                    String cnt_additem = contentDetails.getString("itemCount");
                                    String name = snippet.getString("title");
                                    JSONObject thumbnail = snippet.getJSONObject("thumbnails");
                                    JSONObject defaults = thumbnail.getJSONObject("default");
                                    String image = defaults.getString("url");
                                    if (tmpName.equalsIgnoreCase(name)) {
                                        PlayListOfList.add(new PlayList(name, id, image, Integer.parseInt(cnt_additem)));
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                Log.i("list size ", ""+PlayListOfList.size());
                    // The adapter is built here on the background thread, but it is attached to
                    // the ListView only in onProgressUpdate, which runs on the main thread.
                    PlayListCustomAdapterObject = new PlayListCustomAdapter(context, PlayListOfList);
                    // 0 is the only progress value published; onProgressUpdate treats it as
                    // "attach the adapter".
                    publishProgress(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the connection is released even when reading
                // or parsing throws.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        public Bitmap getBitmapFromURL(String src) {
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(30000); //set timeout to 30 seconds
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                return bitmap;
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * doInBackground catches its own exceptions, so this runs after every load, failed or not.
         * pd is null if onDestroyView cleared it and no new view showed one.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Attaches the adapter to the list inside the cached view, so it shows in whichever
            // container currently holds that view.
            if (progress[0] == 0) {
                ((ListView) youtubePlayListActivityView.findViewById(R.id.l1)).setAdapter(PlayListCustomAdapterObject);
            } else {
                PlayListCustomAdapterObject.notifyDataSetChanged();
            }
        }
    }
}
