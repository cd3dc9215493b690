/*
 * Shows the members of one event group in a searchable list. onCreateView reads the group and
 * event keys from the fragment arguments and starts DownloadGroupMembersAsyncTask. That task
 * fetches JSON through readJSONFeed on a worker thread, parses it with Gson, sorts members by last
 * name with the signed-in user moved to the end, and only then attaches the search watcher. The
 * watcher filters attendeeArrayList into userSearchObjectList and rebuilds the adapter on every
 * keystroke. Each row gets an avatar: a coloured circle with initials, replaced by a
 * circle-cropped profile photo when one loads. imageSize is shared state, recomputed from screen
 * density by every adapter constructor and read by all avatar drawing.
 */
package com.pelnemex.eventapp.messagecenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GroupMemberList extends BaseFragment {
    View groupMemberListView;
    ListView lvMessageList;
    String groupKey, EventKey;
    /**
     * The signed-in user's entry, found during the last sort pass and appended after the others;
     * each pass resets it to null first.
     */
    GroupMemberModel.Member memberObj = null;
    GroupMemberModel groupMemberModel = null;
    Theme theme = null;
    Gson gson = null;
    GsonBuilder gsonBuilder = null;
    /**
     * List behind the adapter currently on screen; the search watcher replaces it on each
     * keystroke.
     */
    ArrayList<GroupMemberModel.Member> userSearchObjectList = null;
    /**
     * Full sorted member list and the only source for search filtering; it is refilled on each
     * successful download.
     */
    ArrayList<GroupMemberModel.Member> attendeeArrayList = new ArrayList<>();
    /**
     * Avatar side length in pixels. getSize overwrites it from the display density whenever a
     * listAdapter is built.
     */
    int imageSize = 80;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupMemberListView = inflater.inflate(R.layout.group_member_list, null);
        mainFragmentActivity.setHeaderLabel("Group Members");
        lvMessageList = (ListView) groupMemberListView.findViewById(R.id.lvMessageList);
        // The fragment must be created with arguments carrying GroupKey and EventKey; without a
        // bundle this call chain throws.
        Bundle bundle = getArguments();
        groupKey = bundle.getString("GroupKey");
        EventKey = bundle.getString("EventKey");
        // Theme is looked up per event and supplies the name colour used in getView.
        theme = Theme.getInstance(getActivity(), EventKey);
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        // lvMessageList is assigned above this line, because onPostExecute sets its adapter once
        // the download ends.
        new DownloadGroupMembersAsyncTask().execute();
        ((ImageButton) groupMemberListView.findViewById(R.id.clearButtion)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchBox();
            }
        });
        return groupMemberListView;
    }

    /**
     * Setting the text to empty fires the search watcher if it is attached. The empty query
     * matches every member that passes the name check, so the full list comes back.
     */
    public void clearSearchBox() {
        ((EditText) groupMemberListView.findViewById(R.id.userSearch)).setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Called only from onPostExecute, so the search box filters nothing until member data has
     * arrived.
     */
    private void addSearchTOEditText() {
        EditText et = ((EditText) groupMemberListView.findViewById(R.id.userSearch));
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit, the clear button is hidden whenever the box ends up empty.
                EditText edittxtSrchBox = ((EditText) groupMemberListView.findViewById(R.id.userSearch));
                ImageButton imgClear = ((ImageButton) groupMemberListView.findViewById(R.id.clearButtion));
                if (edittxtSrchBox.getText().toString().equals("")) {
                    imgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                EditText edittxtSrchBox = ((EditText) groupMemberListView.findViewById(R.id.userSearch));
                ImageButton imgClear = ((ImageButton) groupMemberListView.findViewById(R.id.clearButtion));
                if (edittxtSrchBox.getText().toString().equals("")) {
                    imgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                EditText edittxtSrchBox = ((EditText) groupMemberListView.findViewById(R.id.userSearch));
                ImageButton imgClear = ((ImageButton) groupMemberListView.findViewById(R.id.clearButtion));
                if (edittxtSrchBox.getText().toString().equals("")) {
                    imgClear.setVisibility(View.GONE);
                }
                // The button is shown even when the box is empty. For an empty box,
                // afterTextChanged runs next and hides it again, so the final state is correct.
                imgClear.setVisibility(View.VISIBLE);
                // A new list is built rather than cleared, so attendeeArrayList and the previous
                // adapter's list are never changed here.
                userSearchObjectList = new ArrayList<>();
                for (GroupMemberModel.Member userObj : attendeeArrayList) {
                    // Matches against the lower-cased full name "first last". The contains check
                    // with a lower-cased query covers the startsWith check, so a match can fall
                    // anywhere in the name. For example, "n sm" matches "Ann Smith", because the
                    // query spans the space between first and last name.
                    if ((NetworkCheck.nullCheck(userObj.getERE_FirstName()) &&
                            (userObj.getERE_FirstName().toLowerCase() + " " + userObj.getERE_LastName().toLowerCase()).startsWith(s.toString())) ||
                            (NetworkCheck.nullCheck(userObj.getERE_FirstName()) &&
                                    (userObj.getERE_FirstName().toLowerCase() + " " + userObj.getERE_LastName().toLowerCase()).contains(s.toString().toLowerCase()))) {
                        userSearchObjectList.add(userObj);
                    }
                }
                // sort the matches by last name, the current user goes last

                ObjectComparator lastNameComparator
                        = new ObjectComparator();
                ArrayList<GroupMemberModel.Member> templist = new ArrayList<>();
                // Reset before scanning, so a signed-in user filtered out by this query is not
                // appended from an earlier pass.
                memberObj = null;
                for (int i = 0; i < userSearchObjectList.size(); i++) {
                    // The stored profile key for this client is compared case-insensitively with
                    // each matching member.
                    if (userSearchObjectList.get(i).getUserProfileKEY().equalsIgnoreCase(writeRegistrationData.
                            checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                        memberObj = userSearchObjectList.get(i);
                    } else {
                        templist.add(userSearchObjectList.get(i));
                    }
                }
                Collections.sort(templist, lastNameComparator);
                if (memberObj != null)
                    templist.add(templist.size(), memberObj);
                userSearchObjectList.clear();
                userSearchObjectList.addAll(templist);
                // Each keystroke builds a new adapter. Its constructor also recomputes imageSize
                // from the display density.
                listAdapter mAdapter = new listAdapter(getActivity(), userSearchObjectList);
                mAdapter.notifyDataSetChanged();
                ListView lvMessageList = (ListView) groupMemberListView.findViewById(R.id.lvMessageList);
                lvMessageList.setAdapter(mAdapter);
                lvMessageList.invalidateViews();
            }
        });
    }

    /**
     * Orders members by upper-cased last name, so "adams" and "Adams" compare equal.
     * Collections.sort is stable, so equal names keep their server order.
     */
    class ObjectComparator implements Comparator<GroupMemberModel.Member> {
        @Override
        public int compare(GroupMemberModel.Member a, GroupMemberModel.Member b) {
            return a.getERE_LastName().toUpperCase().compareTo(b.getERE_LastName().toUpperCase());
        }
    }

    /**
     * Returns the response body as one string, with lines joined without separators. Only a 200 or
     * 201 response is read. Any other status returns an empty string, and so does an exception
     * thrown before any body is read. The caller has to handle that empty result.
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(URL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Every request also carries the app-wide Basic Authorization value set a few lines
            // below.
            conn.setRequestProperty("Content-length", "0");
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.connect();
            int status = conn.getResponseCode();

            switch (status) {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                    }

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released on every path, including after a caught exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread. The progress dialog therefore blocks the screen for the whole fetch.
     */
    public class DownloadGroupMembersAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog pb = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(getActivity());
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            pb.setCancelable(false);
            pb.setTitle("Loding...");
            pb.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String baseUrl = ApplicationClass.getGroupMemberUrl;
            // The two keys are appended straight to the base URL, for example
            // "EventKey=E1&GroupKey=G1".
            String params_url = "EventKey=" + EventKey + "&GroupKey=" + groupKey;
            baseUrl = baseUrl + params_url;
            String jsonString = readJSONFeed(baseUrl);
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes even when the result is
            // rejected below.
            if (pb != null) {
                pb.dismiss();
            }
            // Stops here when the result does not parse into a model with a member list.
            groupMemberModel = gson.fromJson(result, GroupMemberModel.class);
            if (groupMemberModel == null || groupMemberModel.getMemberList() == null) {
                return;
            }
            // Shared lists and memberObj are reset, so running the task again does not duplicate
            // members or keep a stale self entry.
            userSearchObjectList = new ArrayList<>();
            memberObj = null;
            attendeeArrayList.clear();
            for (int i = 0; i < groupMemberModel.getMemberList().size(); i++) {
                if (groupMemberModel.getMemberList().get(i).getUserProfileKEY().
                        equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(GroupMemberList.this.getActivity(), ApplicationClass.ClientKey))) {
                    memberObj = groupMemberModel.getMemberList().get(i);
                } else {
                    attendeeArrayList.add(groupMemberModel.getMemberList().get(i));
                }
            }
            ObjectComparator lastNameComparator
                    = new ObjectComparator();
            // Example: Brown, Adams and the signed-in Clark become Adams, Brown, Clark. The
            // signed-in user always goes last, whatever the surname.
            Collections.sort(attendeeArrayList, lastNameComparator);
            if (memberObj != null)
                attendeeArrayList.add(attendeeArrayList.size(), memberObj);
            // The adapter gets its own list holding the same members, so the search watcher can
            // swap that list without touching attendeeArrayList.
            userSearchObjectList.addAll(attendeeArrayList);
            listAdapter mAdapter = new listAdapter(getActivity(), userSearchObjectList);
            lvMessageList.setAdapter(mAdapter);
            lvMessageList.invalidateViews();
            // Each successful run adds a TextWatcher to the search box.
            addSearchTOEditText();
        }
    }

    /**
     * Binds member rows. itemList is the list it was given, not a copy.
     */
    public class listAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<GroupMemberModel.Member> itemList = null;

        public listAdapter(Context ctx, ArrayList<GroupMemberModel.Member> itemLst) {
            this.context = ctx;

            itemList = itemLst;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // getSize resets imageSize to 80 before scaling it, so this assignment has no effect
            // on the result.
            imageSize = 80;
            imageSize = getSize(ctx.getResources().getDisplayMetrics());


        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public GroupMemberModel.Member getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View vi = convertView;
            // Row views are recycled. The ViewHolder stored in the tag saves the findViewById
            // lookups when convertView is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.list_item, null);
                holder.txtName = (TextView) vi
                        .findViewById(R.id.txtName);
                holder.txtOrgName = (TextView) vi
                        .findViewById(R.id.txtOrgName);
                holder.txtDesignation = (TextView) vi
                        .findViewById(R.id.txtDesignation);
                holder.ivOPtIn = (ImageView) vi
                        .findViewById(R.id.ivOPtIn);
                holder.img_user = (ImageView) vi
                        .findViewById(R.id.img_user);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.txtName.setTextColor(theme.getItemHeaderForeColor());
            holder.txtOrgName.setTextColor(context.getResources().getColor(R.color.ORANGE));
            holder.txtDesignation.setTextColor(context.getResources().getColor(R.color.color_for_designation_text_color_third_line));

            GroupMemberModel.Member memberobj = itemList.get(position);
            // The row of the signed-in user gets a "(You)" suffix. The check uses the same stored
            // profile key as the sort.
            if (memberobj.getUserProfileKEY().equalsIgnoreCase(writeRegistrationData.
                    checkPreferencesClientRegisterGetMemberProfileKEY(GroupMemberList.this.getActivity(), ApplicationClass.ClientKey))) {
                holder.txtName.setText(memberobj.getERE_FirstName() + " " + memberobj.getERE_LastName() + " (You) ");
            } else {
                holder.txtName.setText(memberobj.getERE_FirstName() + " " + memberobj.getERE_LastName());
            }
            // Blank company or title rows are set to GONE, so a recycled row never shows text left
            // over from another member.
            if (!TextUtils.isEmpty(memberobj.getERE_CompanyName()) && memberobj.getERE_CompanyName().trim().length() > 0) {
                holder.txtOrgName.setText(memberobj.getERE_CompanyName());
                holder.txtOrgName.setVisibility(View.VISIBLE);
            } else {
                holder.txtOrgName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(memberobj.getERE_Title()) && memberobj.getERE_Title().trim().length() > 0) {
                holder.txtDesignation.setText(memberobj.getERE_Title());
                holder.txtDesignation.setVisibility(View.VISIBLE);
            } else {
                holder.txtDesignation.setVisibility(View.GONE);
            }

            // The opt-in icon is hidden on every row.
            holder.ivOPtIn.setVisibility(View.GONE);
            // Initials come from the first character of the trimmed first and last names. An
            // empty or blank name adds no initial.
            String FLFirstChar = NetworkCheck.initialOf(memberobj.getERE_FirstName());
            FLFirstChar = FLFirstChar + NetworkCheck.initialOf(memberobj.getERE_LastName());
            // The initials avatar is set first as a placeholder. displayUserImagesAtChat may
            // replace it later, when the photo finishes loading. Each initials bitmap takes the
            // next palette colour, so a row's colour depends on drawing order rather than on the
            // member.
            holder.img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, holder.img_user));
            displayUserImagesAtChat(holder.img_user, memberobj.getUserProfileKEY(), FLFirstChar, memberobj.getERE_ProfileImage());
            return vi;
        }

        private class ViewHolder {
            public TextView txtName;
            public TextView txtDesignation;
            public ImageView img_user;
            TextView txtOrgName;
            ImageView ivOPtIn;
        }
    }

    /**
     * Draws a square bitmap of maxSize with a filled circle and the text centred in white. It also
     * resets the ImageView to wrap-content layout params. Every call here passes equal sizes, so
     * all margins come out as zero.
     */
    private Bitmap getResizedBitmap(String text, int maxSize, int pimagesize, ImageView img_UserIcon) {
        Bitmap bitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // index steps through COLORS and wraps to 0 after the last entry.
        if (index >= COLORS.length) {
            index = 0;
        }
        paint.setColor(COLORS[index]);
        index = index + 1;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Canvas canvas = new Canvas(bitmap);
        LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int hdiff = pimagesize - maxSize;
        int vdiff = maxSize - maxSize;
        imglp.setMargins(hdiff != 0 ? hdiff / 2 : 0, vdiff != 0 ? vdiff / 2 : 0, 0,
                vdiff != 0 ? vdiff / 2 : 0);
        img_UserIcon.setLayoutParams(imglp);

        paint.setAntiAlias(true);
        float r = maxSize / 2f;
        canvas.drawCircle(r, r, r, paint);
        // SRC_IN keeps paint only where the circle is already drawn, so drawPaint refills the
        // circle and leaves the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        int pixtoadd = 20;
        // drawText's y is the text baseline, so pixtoadd moves it below the centre. For example,
        // with imageSize 160 on newer devices, the baseline lands at 80 + 30 = 110 and the text
        // size is 70.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                pixtoadd = 30;
                paint.setTextSize(70);
            } catch (Exception e) {
            }
        }

        canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2
                + pixtoadd, paint);
        return bitmap;
    }

    /**
     * Center-crops a bitmap into a circle of diameter newHeight. The larger scale factor is used
     * so the image covers the whole target.
     */
    @Override
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView img_UserIcon) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        Log.i("H-N-W", newHeight + " - " + newWidth);
        double scaleW = (double) newWidth / width;
        double scaleH = (double) newHeight / height;

        // Example: a 200×100 photo into 160×160 gives scaleW 0.8 and scaleH 1.6. Both become 1.6,
        // so the scaled image is 320×160.
        if (scaleH > scaleW)
            scaleW = scaleH;
        else
            scaleH = scaleW;


        double scaleWidth = width * scaleW;
        double scaleHeight = height * scaleH;
        // This keeps rounding in the double arithmetic from leaving the image smaller than the
        // target in either direction.
        if (scaleWidth < newWidth)
            scaleWidth = newWidth;
        if (scaleHeight < newHeight)
            scaleHeight = newHeight;

        Bitmap output = Bitmap.createBitmap((int) scaleWidth, (int) scaleHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);

        LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Negative margins centre the oversized bitmap. In the 320×160 example, hdiff is -160, so
        // the left and right margins are -80 and vdiff is 0.
        int hdiff = newWidth - (int) scaleWidth;
        int vdiff = newHeight - (int) scaleHeight;
        imglp.setMargins(hdiff != 0 ? hdiff / 2 : 0, vdiff != 0 ? vdiff / 2 : 0, hdiff != 0 ? hdiff / 2 : 0,
                vdiff != 0 ? vdiff / 2 : 0);
        img_UserIcon.setLayoutParams(imglp);

        // Source and destination share one rect, so the scaled image is drawn unshifted. Only the
        // part inside the circle survives the SRC_IN mode set above.
        final Rect rect = new Rect(0, 0, (int) scaleWidth, (int) scaleHeight);
        paint.setAntiAlias(true);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, (int) scaleWidth, (int) scaleHeight, true);
        paint.setAntiAlias(true);
        // The output starts fully transparent, so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle((int) scaleWidth / 2f, (int) scaleHeight / 2f,
                (float) newHeight / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaledBitmap, rect, rect, paint);
        // recycle the intermediate scaled bitmap
        if (bm != scaledBitmap) {
            scaledBitmap.recycle();
        }
        return output;
    }

    /**
     * A missing or recycled bitmap returns null, so the caller's ImageView gets no image instead
     * of a crash. The cropped result is also stored as the view's tag.
     */
    public Bitmap getCircularBitmap(Bitmap b, ImageView img_UserIcon) {
        if (b == null || b.isRecycled()) {
            return null;
        }
        Bitmap result = getResizedBitmap(b, imageSize, imageSize, img_UserIcon);
        img_UserIcon.setTag(result);
        return result;
    }

    /**
     * Scales 80 by density and writes the result into imageSize as well as returning it. Integer
     * math truncates: xhdpi gives 320/3 = 106, mdpi gives 53 and ldpi gives 40. xxhdpi and 560 dpi
     * give 160, and every other density gives 200.
     */
    int getSize(DisplayMetrics dm) {
        imageSize = 80;
        int density = dm.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            imageSize = (imageSize);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            imageSize = (imageSize * 2 / 3);
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            imageSize = (imageSize * 1 / 2);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            imageSize = (imageSize * 4 / 3);
        } else if (density == DisplayMetrics.DENSITY_XXHIGH || density == DisplayMetrics.DENSITY_560) {
            imageSize = (imageSize * 2);
        } else {// any other density
            imageSize = (imageSize * 5 / 2);
        }
        return imageSize;
    }

    /**
     * Loads a member photo into the row's ImageView. Every failure path falls back to the initials
     * avatar.
     */
    public void displayUserImagesAtChat(ImageView img_user, String senderKey, final String FLFirstChar,
                                        String imageProfilePath) {
        try {
            // The literal text "null" is treated the same as a missing path.
            if (imageProfilePath != null && !imageProfilePath.equals("null") && !imageProfilePath.equals("")) {
                String imageserverurl = ApplicationClass.EventsUrlImage;
                // Backslashes become forward slashes. A path starting with the client key is
                // loaded from the client image server; any other path goes to the events image
                // server.
                imageProfilePath = imageProfilePath.replace("\\", "/");
                if (imageProfilePath.startsWith(ApplicationClass.ClientKey)) {
                    imageserverurl = ApplicationClass.ClientUrlImage;
                } else {
                    imageserverurl = ApplicationClass.EventsUrlImage;
                }
                imageLoader.displayImage(imageserverurl + imageProfilePath, img_user, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize,
                                (ImageView) view));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // A loaded image with an empty URI is replaced by initials; otherwise the
                        // photo is center-cropped into a circle.
                        if (TextUtils.isEmpty(imageUri.toString())) {
                            ((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize,
                                    (ImageView) view));
                        } else {
                            ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, (ImageView) view));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                // no profile image: draw the initials instead
                img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize,
                        img_user));
            }

        } catch (Exception e) {
            // An exception is only logged, so the row keeps whatever avatar it already had.
            e.printStackTrace();
        }
    }
}
