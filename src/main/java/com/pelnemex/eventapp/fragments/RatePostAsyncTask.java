/*
 * doInBackground posts postData as UTF-8 JSON with basic auth. It counts as accepted only a status
 * 200 whose body does not say IsSuccess false, and in that case it rewrites the per-event rating
 * file before returning the body; every failure returns null. No onPostExecute is defined, so this
 * class passes the returned body to nothing, and context is used only to find the files directory.
 * kind selects the file, and entityKey with rating makes up the stored entry.
 */
package com.pelnemex.eventapp.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a rating body ({"Ratings":[{EntityKey, UserProfileKey, DeviceID, Rating}], "EventKey"}) to
 * the given URL (Event/Activity/Rate, Event/Presenter/Rate or Event/Presentation/Rate). When the
 * server accepts it, the rating is kept in files/<EventKey>/Rate<kind>.json as
 * {"Rate":[{"<entityKey>":"<rating>"}, ...]}, which the detail screens read back: kind "Activity"
 * writes RateActivity.json, "Presenter" RatePresenter.json and "Presentations" RatePresentation.json.
 */
public class RatePostAsyncTask extends AsyncTask<Void, Void, String> {

    Context context;
    String eventKey;
    /**
     * kind is matched without regard to case in getFileName; it only picks the file name and is
     * not sent to the server.
     */
    String kind;
    String url;
    String postData;
    String entityKey;
    String rating;

    public RatePostAsyncTask(Context context, String eventKey, String kind, String url, String postData,
                             String entityKey, String rating) {
        this.context = context;
        this.eventKey = eventKey;
        this.kind = kind;
        this.url = url;
        this.postData = postData;
        this.entityKey = entityKey;
        this.rating = rating;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            // The URL is used exactly as given; nothing in it is escaped.
            URL Req_url = new URL(url);
            Log.d("TAG", "RatePostAsyncTask: url-->" + Req_url);
            conn = (HttpURLConnection) Req_url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            // A null postData throws here, ends in the catch, and gives null.
            wr.write(postData.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            // Any status other than 200 returns null and leaves the rating file untouched; finally
            // still disconnects.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
            rd.close();
            String result = response.toString();
            try {
                // A missing IsSuccess counts as true: {"IsSuccess":false} fails, while {} passes.
                if (!new JSONObject(result).optBoolean("IsSuccess", true)) {
                    return null;
                }
            } catch (Exception e) {
                // not JSON: the status code alone decides
            }
            // The rating is stored only after the server has accepted it. A failure to save is
            // printed inside saveRating and does not change the result.
            saveRating();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * "Presenter" maps to RatePresenter.json, and "Presentations" or "Presentation" in any case
     * maps to RatePresentation.json. Every other value, including null and "Activity", maps to
     * RateActivity.json.
     */
    private String getFileName() {
        if ("Presenter".equalsIgnoreCase(kind)) {
            return "RatePresenter.json";
        } else if ("Presentations".equalsIgnoreCase(kind) || "Presentation".equalsIgnoreCase(kind)) {
            return "RatePresentation.json";
        }
        return "RateActivity.json";
    }

    /**
     * Puts this entity's rating first and keeps every other entity's entry.
     */
    private void saveRating() {
        try {
            // Each event has its own folder under the app's private files directory. If it cannot
            // be created, writing the file throws below and the error is only printed.
            File dir = new File(context.getFilesDir(), eventKey);
            dir.mkdirs();
            File file = new File(dir, getFileName());
            JSONArray old = null;
            if (file.exists()) {
                try {
                    StringBuilder sb = new StringBuilder();
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    // A file that cannot be read, or one without a "Rate" array, leaves old null,
                    // so only the new rating gets written.
                    old = new JSONObject(sb.toString()).optJSONArray("Rate");
                } catch (Exception e) {
                    old = null;
                }
            }
            // The new rating goes first, followed by every old entry that holds no value for this
            // entity. For example, with old [{"A":"3"},{"B":"5"}], saving B=4 gives
            // [{"B":"4"},{"A":"3"}].
            JSONArray rates = new JSONArray();
            JSONObject mine = new JSONObject();
            mine.put(entityKey, rating);
            rates.put(mine);
            if (old != null) {
                for (int i = 0; i < old.length(); i++) {
                    JSONObject each = old.optJSONObject(i);
                    // isNull is true when the key is absent, so any old entry for this entity is
                    // dropped. Entries that are not objects give null from optJSONObject and are
                    // dropped too.
                    if (each != null && each.isNull(entityKey)) {
                        rates.put(each);
                    }
                }
            }
            JSONObject all = new JSONObject();
            all.put("Rate", rates);

            // false means the file is overwritten: the rebuilt object replaces the whole file.
            FileOutputStream fos = new FileOutputStream(file, false);
            fos.write(all.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
