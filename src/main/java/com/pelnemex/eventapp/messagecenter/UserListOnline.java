/*
 * Lists the attendees who are online for one event, lets the user filter them by name and opens a
 * chat fragment for the tapped one. onCreateView reads the owner and event from the arguments and
 * loads the attendee maps from SingletonOnlineAttendeeClass. It then starts
 * DownloadPubNubOptINUserListAsyncTask, which fetches a JSON array of online ids, maps each to a
 * profile key through attendeeEventRegistrationKeyHash and builds a last-name-sorted list without
 * the owner. onPostExecute swaps that list into attendeeArrayList and userSearchObjectList,
 * rebuilds the adapter and only then attaches the search watcher. Each row first shows a coloured
 * initials circle, and displayUserImagesAtChat may later replace it with a circular profile photo
 * taken from local files or from the server.
 */
package com.pelnemex.eventapp.messagecenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ContextMenuActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SlideoutActivity;
import com.pelnemex.eventapp.models.AttendeeOnlineModel.OnlineAttendeeList;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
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
import java.util.Objects;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class UserListOnline extends BaseFragment {

    /**
     * Source of attendee models by profile key for the rows, the click handler and image choice;
     * stays null when the singleton returns nothing, in which case no fetch runs.
     */
    SingletonOnlineAttendeeClass OnlineObject;
    View UserListActivityView;
    public MainFragmentsContainerActivity mainFragmentActivity;
    /**
     * Attendee models keyed by profile key; doInBackground looks up online attendees here and
     * re-puts them marked as opted in.
     */
    HashMap<String, OnlineAttendeeList> attendeeHash = null;
    /**
     * The list the current adapter shows; the item click handler indexes it by row position, so it
     * must be replaced together with the adapter.
     */
    ArrayList<OnlineAttendeeList> userSearchObjectList = null;
    /**
     * Maps each id returned by the online-members feed to a model whose profile key identifies the
     * attendee.
     */
    HashMap<String, OnlineAttendeeList> attendeeEventRegistrationKeyHash = null;
    ArrayList<String> attendeeHashKeyList = new ArrayList<String>();
    /**
     * Base list the search filters: every stored attendee after onCreateView, then only the online
     * ones once onPostExecute runs.
     */
    ArrayList<OnlineAttendeeList> attendeeArrayList = new ArrayList<OnlineAttendeeList>();
    /**
     * The current user; ownerKey is left out of the online list, and both values are passed on to
     * the chat fragment.
     */
    String ownerName = "", ownerKey = "";
    /**
     * Profile keys of online attendees other than the owner, appended once per matching id in the
     * fetched array, so a key can appear more than once.
     */
    ArrayList<String> uuidPresentArray = new ArrayList<>();
    MessageCenterSettingClass obj_message = null;
    String EventKey = null;
    SingletonObjects obj = null;
    Theme theme = null;
    /**
     * Side length in pixels of every avatar bitmap; each listAdapter constructor overwrites it
     * through getSize.
     */
    int imageSize = 80;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainFragmentsContainerActivity, or this cast throws a
        // ClassCastException; the header and fragment navigation depend on it.
        mainFragmentActivity = ((MainFragmentsContainerActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        UserListActivityView = inflater.inflate(R.layout.list, null);

        // The fragment needs an arguments bundle carrying YOUR_NAME, YOUR_KEY and EventKey; every
        // later lookup is scoped by EventKey.
        Bundle bundle = getArguments();
        ownerName = bundle.getString("YOUR_NAME");
        ownerKey = bundle.getString("YOUR_KEY");
        EventKey = bundle.getString("EventKey");
        theme = Theme.getInstance(getActivity(), EventKey);
        // The setting object is kept in the field and also used locally for the header text.
        MessageCenterSettingClass mcsc = obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), EventKey);

        //header
        mainFragmentActivity.setHeaderLabel(mcsc.getUserListHeading());
        LinearLayout background = (LinearLayout) UserListActivityView.findViewById(R.id.inner_content);
        background.setBackgroundColor(theme.getPageBackColor());
        // On a fresh fragment attendeeArrayList is still empty here, so the list starts with no
        // rows until the fetch completes.
        userSearchObjectList = new ArrayList<OnlineAttendeeList>();
        userSearchObjectList.addAll(attendeeArrayList);

        listAdapter list = new listAdapter(getActivity(), userSearchObjectList);
        ListView listview = (ListView) UserListActivityView.findViewById(R.id.lvMessageList);
        listview.setAdapter(list);

        // Locally stored attendee data, used by displayUserImagesAtChat to prefer an already
        // downloaded profile image.
        obj = SingletonObjects.get_Objects(getActivity(), EventKey);
        OnlineObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), EventKey);
        if (OnlineObject != null) {
            if (OnlineObject.getValue() != null) {
                attendeeHash = OnlineObject.getValue();
            }
            if (OnlineObject.getValue1() != null) {
                attendeeEventRegistrationKeyHash = OnlineObject.getValue1();
            }
            if (this.attendeeHash != null) {
                // attendeeArrayList now holds every stored attendee until onPostExecute replaces
                // it with only the online ones.
                this.attendeeArrayList.addAll(attendeeHash.values());
                this.attendeeHashKeyList.addAll(attendeeHash.keySet());
            }

            // The task runs its network read off the UI thread and builds its list from
            // attendeeHash and attendeeEventRegistrationKeyHash, so both must be loaded before it
            // starts.
            DownloadPubNubOptINUserListAsyncTask task = new DownloadPubNubOptINUserListAsyncTask(getActivity());
            try {
                task.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without the singleton no task runs, so the list stays empty and the search box never
            // gets a watcher.
            showMessage("No attendee record available, Please download update and try again");
        }

        ImageButton clearSearch = (ImageButton) UserListActivityView.findViewById(R.id.clearButtion);
        clearSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empties the query and hides the keyboard; once the watcher is attached, this
                // also resets the list to every match of an empty query.
                clearSearchBox();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // Reads the tapped attendee from userSearchObjectList, the same list the adapter
                // shows, so the row and the opened chat agree; the name comes from OnlineObject by
                // profile key.
                Fragment frag = new ChatOnlineFragment();
                Bundle bundle = new Bundle();
                bundle.putString("NAME", OnlineObject.getAttendeeModel(userSearchObjectList.get(position).getUserProfileKEY()).getERE_FirstName() + " " + OnlineObject.getAttendeeModel(userSearchObjectList.get(position).getUserProfileKEY()).getERE_LastName());
                bundle.putString("KEY", userSearchObjectList.get(position).getUserProfileKEY());
                bundle.putString("EVENT_REGISTRATION_KEY", userSearchObjectList.get(position).getERE_EventRegistrationKey());
                bundle.putString("YOUR_NAME", ownerName);
                bundle.putString("YOUR_KEY", ownerKey);
                bundle.putString("EventKey", EventKey);
                // Fixed values the chat fragment reads along with the partner and owner keys.
                bundle.putInt("IS_NEW", 0);
                bundle.putString("GroupKey", "-1");
                frag.setArguments(bundle);
                mainFragmentActivity.pushFragments(frag, true, false, false);
            }
        });


        return UserListActivityView;
    }

    /**
     * Caches a row's views in its tag so recycled rows skip findViewById.
     */
    private class ViewHolderAction {

        TextView txtName, txtOrgName, txtDesignation;
        ImageView img_user, ivOPtIn;
    }

    /**
     * Adapter over the list it is given, used as is and not copied; its constructor also
     * recomputes the shared imageSize from screen density.
     */
    public class listAdapter extends BaseAdapter {

        ArrayList<OnlineAttendeeList> attendeeArrayList1 = null;
        Context c;
        LayoutInflater inflater;

        public listAdapter(Context c, ArrayList<OnlineAttendeeList> attendeeArrayList1) {
            this.attendeeArrayList1 = attendeeArrayList1;
            this.c = c;
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This 60 is overwritten on the next line; getSize resets imageSize to 80 and scales
            // it, for example to 106 on an xhdpi screen.
            imageSize = 60;
            DisplayMetrics metrics = c.getResources().getDisplayMetrics();
            imageSize = getSize(metrics);
        }

        @Override
        public int getCount() {
            return attendeeArrayList1.size();
        }

        @Override
        public OnlineAttendeeList getItem(int position) {
            return attendeeArrayList1.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are identified only by position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {

            View vi = convertView;
            final ViewHolderAction Holder;
            // A null convertView means a new row is inflated and its holder stored; otherwise the
            // holder saved in the recycled row's tag is reused.
            if (convertView == null) {
                Holder = new ViewHolderAction();
                vi = inflater.inflate(R.layout.list_item, null);
                Holder.txtName = (TextView) vi.findViewById(R.id.txtName);
                Holder.txtOrgName = (TextView) vi.findViewById(R.id.txtOrgName);
                Holder.txtDesignation = (TextView) vi.findViewById(R.id.txtDesignation);
                Holder.ivOPtIn = (ImageView) vi.findViewById(R.id.ivOPtIn);
                Holder.img_user = (ImageView) vi.findViewById(R.id.img_user);
                vi.setTag(Holder);
            } else {
                Holder = (ViewHolderAction) vi.getTag();
            }

            Holder.txtName.setTextColor(theme.getItemHeaderForeColor());
            Holder.txtOrgName.setTextColor(c.getResources().getColor(R.color.ORANGE));
            Holder.txtDesignation.setTextColor(c.getResources().getColor(R.color.color_for_designation_text_color_third_line));

            // The model is looked up again through OnlineObject by profile key rather than taken
            // from the list, so each listed key must resolve there.
            OnlineAttendeeList model = OnlineObject.getAttendeeModel(attendeeArrayList1.get(position).getUserProfileKEY());
            Holder.txtName.setText(model.getERE_FirstName() + " " + model.getERE_LastName());

            // A company line that is empty or whitespace only is hidden with GONE, so it takes no
            // space; a recycled row gets VISIBLE back when text exists.
            if (!TextUtils.isEmpty(model.getERE_CompanyName()) && model.getERE_CompanyName().trim().length() > 0) {
                Holder.txtOrgName.setText(model.getERE_CompanyName());
                Holder.txtOrgName.setVisibility(View.VISIBLE);
            } else {
                Holder.txtOrgName.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(model.getERE_Title()) && model.getERE_Title().trim().length() > 0) {
                Holder.txtDesignation.setText(model.getERE_Title());
                Holder.txtDesignation.setVisibility(View.VISIBLE);
            } else {
                Holder.txtDesignation.setVisibility(View.GONE);
            }
            // The opt-in indicator is hidden on every row.
            Holder.ivOPtIn.setVisibility(View.GONE);

            // A blank first or last name adds no initial. For
            // example, " anna " and "smith" give "AS".
            String FLFirstChar = NetworkCheck.initialOf(model.getERE_FirstName()) + NetworkCheck.initialOf(model.getERE_LastName());

            // The initials circle is set first so the row always has an avatar; the loader
            // callbacks may replace it later, or restore it on failure.
            Holder.img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, Holder.img_user));

            displayUserImagesAtChat(Holder.img_user, model.getUserProfileKEY(), FLFirstChar);

            return vi;
        }

    }

    /**
     * Picks the image source from two stores keyed by profile key. When both have the model and
     * the image update dates match, the local file under the app's files directory is used; when
     * the dates differ, the online path is loaded from the server. When only one store has the
     * model, that store's path and source are used, and with neither the initials stay. A path
     * that is null, "null" or "" also gives initials, a failed load redraws them, and a successful
     * load is cropped to a circle.
     */
    public void displayUserImagesAtChat(final ImageView img_user, String userKeyForImage, final String FLFirstChar) {
        if (obj != null && obj.getAttendeeModel(userKeyForImage) != null
                && OnlineObject != null && OnlineObject.getAttendeeModel(userKeyForImage) != null) {
            OnlineAttendeeList model = OnlineObject.getAttendeeModel(userKeyForImage);
            // The locally stored image is used while it is as recent as the online one
            if (obj.getAttendeeModel(userKeyForImage) != null && model.getProfileImageUpdateDate().equalsIgnoreCase(obj.getAttendeeModel(userKeyForImage).getProfileImageUpdateDate())) {
                try {
                    String profileImageURL = obj.getAttendeeModel(userKeyForImage).getERE_ProfileImage();
                    if (profileImageURL != null && !profileImageURL.equals("null") && !profileImageURL.equals("")) {
                        String folderLocation = getActivity().getApplicationContext().getFilesDir().toString();
                        String imageName = profileImageURL.replace("\\", "/");
                        String imageLocation = "file://" + folderLocation + "/" + imageName;
                        imageLoader.displayImage(imageLocation, img_user, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                ImageView imageView = (ImageView) view;
                                imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));

                            }

                            @Override
                            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                                ImageView imageView = (ImageView) view;
                                // An empty URL counts as no image and gives initials rather than a
                                // crop of the loaded bitmap.
                                if (TextUtils.isEmpty(url.toString())) {
                                    imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));

                                } else {
                                    imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, img_user));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    String profileImageURL = OnlineObject.getAttendeeModel(userKeyForImage).getERE_ProfileImage();
                    if (profileImageURL != null && !profileImageURL.equals("null") && !profileImageURL.equals("")) {
                        // Paths that start with ApplicationClass.ClientKey use the client image
                        // base; all others use the events image base.
                        String baseURL = ApplicationClass.EventsUrlImage;
                        String ImageURL = profileImageURL.replace("\\", "/");

                        if (ImageURL.startsWith(ApplicationClass.ClientKey)) {
                            baseURL = ApplicationClass.ClientUrlImage;
                        }
                        imageLoader.displayImage(baseURL + ImageURL, img_user, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                ImageView imageView = (ImageView) view;
                                imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));

                            }

                            @Override
                            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                                ImageView imageView = (ImageView) view;
                                if (TextUtils.isEmpty(url.toString())) {
                                    imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));

                                } else {
                                    imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, img_user));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Only the local store knows this attendee, so only a file from the app's files
            // directory can be shown.
            if (obj != null && obj.getAttendeeModel(userKeyForImage) != null) {
                try {
                    String profileImageURL = obj.getAttendeeModel(userKeyForImage).getERE_ProfileImage();
                    if (profileImageURL != null && !profileImageURL.equals("null") && !profileImageURL.equals("")) {
                        String folderLocation = getActivity().getApplicationContext().getFilesDir().toString();
                        String imageName = profileImageURL.replace("\\", "/");
                        String imageLocation = "file://" + folderLocation + "/" + imageName;
                        imageLoader.displayImage(imageLocation, img_user, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                ImageView imageView = (ImageView) view;
                                imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));

                            }

                            @Override
                            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                                ImageView imageView = (ImageView) view;
                                if (TextUtils.isEmpty(url.toString())) {
                                    imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));

                                } else {
                                    imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, img_user));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Only the online store knows this attendee, so the image comes from the server;
                // if neither store has the model, the initials circle set earlier stays.
                if (OnlineObject != null && OnlineObject.getAttendeeModel(userKeyForImage) != null) {
                    try {
                        String profileImageURL = OnlineObject.getAttendeeModel(userKeyForImage).getERE_ProfileImage();
                        if (profileImageURL != null && !profileImageURL.equals("null") && !profileImageURL.equals("")) {
                            String baseURL = ApplicationClass.EventsUrlImage;
                            String ImageURL = profileImageURL.replace("\\", "/");

                            if (ImageURL.startsWith(ApplicationClass.ClientKey)) {
                                baseURL = ApplicationClass.ClientUrlImage;
                            }
                            imageLoader.displayImage(baseURL + ImageURL, img_user, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    ImageView imageView = (ImageView) view;
                                    imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));

                                }

                                @Override
                                public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                                    ImageView imageView = (ImageView) view;
                                    if (TextUtils.isEmpty(url.toString())) {
                                        imageView.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, imageView));

                                    } else {
                                        imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                        } else {
                            img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, img_user));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * Fetches the online ids, turns them into a sorted list of attendee models in the background,
     * then installs that list on the UI thread.
     */
    public class DownloadPubNubOptINUserListAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog pb = null;
        Context c = null;
        /**
         * Empty until doInBackground finishes its loop and sort; onPostExecute shows whatever it
         * holds.
         */
        ArrayList<OnlineAttendeeList> onlineList = new ArrayList<OnlineAttendeeList>();

        public DownloadPubNubOptINUserListAsyncTask(Context c) {
            this.c = c;
            pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog built in the constructor is replaced here; this one cannot be dismissed
            // by the user and is cancelled in onPostExecute.
            pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
            pb.setMessage("Loading...");
            pb.setCancelable(false);
            pb.show();

        }

        @Override
        protected String doInBackground(String... param) {


            String response = "";
            HashMap<String, OnlineAttendeeList> operatedHashMap = new HashMap<String, OnlineAttendeeList>();

            ApplicationClass app = (ApplicationClass) ((Activity) c).getApplication();
            // The online-members endpoint is addressed by appending the event key to its base URL.
            String url = ApplicationClass.pubnubOnlineMembersUrl + EventKey;
            response = readJSONFeed(url);
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {

                    // Ids missing from the map and the owner's own entry are skipped. For example,
                    // with ["r1","r2","r3"], where r1 maps to the owner, r2 to profile P2 and r3
                    // is unknown, only P2 is kept.
                    if (attendeeEventRegistrationKeyHash.get(array.get(i)) != null) {
                        if (!attendeeEventRegistrationKeyHash.get(array.get(i)).getUserProfileKEY().equalsIgnoreCase(ownerKey)) {
                            uuidPresentArray.add(attendeeEventRegistrationKeyHash.get(array.get(i)).getUserProfileKEY());
                            if (OnlineObject != null && OnlineObject.getAttendeeModel(attendeeEventRegistrationKeyHash.get(array.get(i)).getUserProfileKEY()) != null) {
                                OnlineAttendeeList list = attendeeHash.get(attendeeEventRegistrationKeyHash.get(array.get(i)).getUserProfileKEY());
                                // The flag is set on the attendeeHash entry, and that same object
                                // is put back under its key and into operatedHashMap.
                                list.setIsOptIn(true);
                                attendeeHash.remove(attendeeEventRegistrationKeyHash.get(array.get(i)).getUserProfileKEY());
                                attendeeHash.put(attendeeEventRegistrationKeyHash.get(array.get(i)).getUserProfileKEY(), list);
                                // Keyed by profile key, so two ids that map to one attendee still
                                // give one row.
                                operatedHashMap.put(attendeeEventRegistrationKeyHash.get(array.get(i)).getUserProfileKEY(), list);
                            }
                        }

                    }

                }

                // onlineList is set only after the whole array was read. If the response is
                // not a JSON array, the JSONException skips this and onlineList stays empty.
                // That includes the "" readJSONFeed returns on failure
                // or an unexpected status. A NullPointerException inside the loop also leaves it
                // empty, for example from a null map or a profile key missing from
                // attendeeHash.
                ArrayList<OnlineAttendeeList> sorted = new ArrayList<OnlineAttendeeList>(operatedHashMap.values());
                ObjectComparator comparator = new ObjectComparator();
                Collections.sort(sorted, comparator);
                onlineList = sorted;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            // The raw response is returned but onPostExecute builds the list from onlineList
            // instead.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            pb.cancel();
            // The lists are replaced here on the UI thread, and the adapter set below holds
            // userSearchObjectList, so positions read by the click handler match the rows.
            attendeeArrayList.clear();
            attendeeArrayList.addAll(onlineList);
            userSearchObjectList = new ArrayList<OnlineAttendeeList>();
            userSearchObjectList.addAll(attendeeArrayList);
            // A new adapter replaces the old one, so rows and the click handler both read the
            // fresh userSearchObjectList.
            listAdapter listadapter = new listAdapter(getActivity(), userSearchObjectList);
            listadapter.notifyDataSetChanged();
            ListView listview = (ListView) UserListActivityView.findViewById(R.id.lvMessageList);
            listview.setAdapter(listadapter);
            listview.invalidateViews();
            // The watcher is attached only now, so typing before the fetch ends does not filter.
            addSearchTOEditText();
        }
    }

    /**
     * Draws an avatar of initials: a square bitmap whose side is imageHeight, filled inside a
     * circle with the next colour from COLORS, with white bold text centred on it. The colour
     * index wraps to 0 at the end of COLORS, so neighbouring rows get different colours.
     */
    private Bitmap getResizedBitmap(String FLFirstChar, int imageHeight, int imageWidth, ImageView image_user) {
        // Only imageHeight sets the size; imageWidth only feeds the margin below.
        Bitmap output = Bitmap.createBitmap(imageHeight, imageHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        if (index >= COLORS.length) index = 0;
        paint.setColor(COLORS[index]);
        index++;
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        paint.setTypeface(typeface);
        Canvas canvas = new Canvas(output);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // heightDiff is always 0, and the callers pass equal sizes, so widthDiff is 0 too and
        // every margin ends up 0.
        int widthDiff = imageWidth - imageHeight;
        int heightDiff = imageHeight - imageHeight;

        int leftMargin = widthDiff != 0 ? widthDiff / 2 : 0;
        int topMargin = heightDiff != 0 ? heightDiff / 2 : 0;
        int rightMargin = 0;
        int bottomMargin = heightDiff != 0 ? (heightDiff / 2) : 0;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        image_user.setLayoutParams(params);

        paint.setAntiAlias(true);
        float radius = imageHeight / 2.0f;
        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps paint only where the circle already is, so drawPaint leaves the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        int y = 20;

        // On API levels above 15 the text is larger, and y moves the baseline 30 pixels below the
        // centre rather than 20, so the letters sit roughly centred vertically.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                paint.setTextSize(70);
                y = 30;
            } catch (Exception ignored) {
            }
        }

        // With centre alignment the x value is the middle of the text, so two initials sit around
        // the bitmap's centre.
        canvas.drawText(FLFirstChar, canvas.getWidth() / 2, canvas.getHeight() / 2 + y, paint);

        return output;
    }

    @Override
    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth, ImageView image_user) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.i("H-N-W", newHeight + " - " + newWidth);
        double scaleWidth = ((double) newWidth) / width;
        double scaleHeight = ((double) newHeight) / height;
        double scale = scaleHeight > scaleWidth ? scaleHeight : scaleWidth;
        int newScaledWidth = (int) (width * scale);
        int newScaledHeight = (int) (height * scale);
        // Rounding down can leave a side one pixel short; these lines raise it to at least the
        // target.
        if (newScaledWidth < newWidth) newScaledWidth = newWidth;
        if (newScaledHeight < newHeight) newScaledHeight = newHeight;
        Bitmap output = Bitmap.createBitmap(newScaledWidth, newScaledHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int widthDiff = newWidth - newScaledWidth;
        int heightDiff = newHeight - newScaledHeight;

        int leftMargin = widthDiff != 0 ? widthDiff / 2 : 0;
        int topMargin = heightDiff != 0 ? heightDiff / 2 : 0;
        int rightMargin = widthDiff != 0 ? widthDiff / 2 : 0;
        int bottomMargin = heightDiff != 0 ? heightDiff / 2 : 0;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        image_user.setLayoutParams(params);

        final Rect rect = new Rect(0, 0, newScaledWidth, newScaledHeight);

        paint.setAntiAlias(true);
        Bitmap redimensionedBitmap = Bitmap.createScaledBitmap(bitmap, newScaledWidth, newScaledHeight, true);
        final Rect rect1 = rect;
        paint.setAntiAlias(true);
        // The output starts fully transparent, so the corners outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(newScaledWidth / 2.0f, newScaledHeight / 2.0f, newHeight / 2.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rectangles are the same, so the scaled bitmap is copied without
        // further scaling, and SRC_IN keeps it inside the circle only.
        canvas.drawBitmap(redimensionedBitmap, rect1, rect1, paint);
        // createScaledBitmap can return the input itself when the size is unchanged; only a new
        // copy is recycled, so the loader's bitmap is left alone.
        if (bitmap != redimensionedBitmap) {
            redimensionedBitmap.recycle();
        }

        return output;
    }

    /**
     * A null or recycled input gives null, which clears the image view; otherwise the circular
     * result is also stored in the view's tag.
     */
    public Bitmap getCircularBitmap(Bitmap loadedImage, ImageView image_user) {
        Bitmap image = null;
        if (loadedImage != null && !loadedImage.isRecycled()) {
            image = getResizedBitmap(loadedImage, imageSize, imageSize, image_user);
            image_user.setTag(image);
        }
        return image;
    }


    /**
     * Orders by last name, ignoring case through upper-casing; a null last name sorts as "".
     * Collections.sort is stable, so equal last names keep their previous order.
     */
    class ObjectComparator implements Comparator<OnlineAttendeeList> {
        /**
         * Upper-casing uses the default locale.
         */
        @Override
        public int compare(OnlineAttendeeList obj1, OnlineAttendeeList obj2) {
            return Objects.toString(obj1.getERE_LastName(), "").toUpperCase().compareTo(Objects.toString(obj2.getERE_LastName(), "").toUpperCase());
        }
    }

    /**
     * Maps screen density to an avatar size from a base of 80 that is reset on every call, so
     * results never compound: hdpi 80, mdpi 53, ldpi 40, xhdpi 106, xxhdpi or 560 dpi 160, and any
     * other density, such as xxxhdpi, 200.
     */
    int getSize(DisplayMetrics metrics) {
        imageSize = 80;
        int size;
        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            size = imageSize;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            size = (imageSize * 2) / 3;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
            size = imageSize * 1 / 2;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            size = (imageSize * 4) / 3;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH || metrics.densityDpi == DisplayMetrics.DENSITY_560) {
            size = (imageSize * 2);
        } else {
            size = (imageSize * 5) / 2;
        }
        return size;
    }

    /**
     * Works on the search box and clear button inside this fragment's view, so it only applies
     * after onCreateView.
     */
    public void clearSearchBox() {
        EditText searchBox = (EditText) UserListActivityView.findViewById(R.id.userSearch);
        searchBox.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void addSearchTOEditText() {
        final EditText searchBox = (EditText) UserListActivityView.findViewById(R.id.userSearch);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
                EditText editText = (EditText) UserListActivityView.findViewById(R.id.userSearch);
                ImageButton imageButton = (ImageButton) UserListActivityView.findViewById(R.id.clearButtion);
                if (editText.getText().toString().equals("")) {
                    imageButton.setVisibility(View.GONE);
                }
            }

            // Rebuilds the filtered list and a new adapter on every keystroke. A row matches when
            // NetworkCheck.nullCheck accepts its first name and the lower-cased "first last"
            // starts with the raw query or contains the lower-cased query; "an sm" matches Anna
            // Smith, for example. The clear button is shown here, and afterTextChanged hides it
            // again when the box is empty.
            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                EditText editText = (EditText) UserListActivityView.findViewById(R.id.userSearch);
                ImageButton imageButton = (ImageButton) UserListActivityView.findViewById(R.id.clearButtion);
                if (editText.getText().toString().equals("")) {
                    imageButton.setVisibility(View.GONE);
                }
                imageButton.setVisibility(View.VISIBLE);
                userSearchObjectList = new ArrayList<OnlineAttendeeList>();
                userSearchObjectList.clear();
                for (OnlineAttendeeList temp : attendeeArrayList) {
                    if ((NetworkCheck.nullCheck(temp.getERE_FirstName()) && (temp.getERE_FirstName().toLowerCase() + " " + temp.getERE_LastName().toLowerCase()).startsWith(s.toString())) || (NetworkCheck.nullCheck(temp.getERE_FirstName()) && (temp.getERE_FirstName().toLowerCase() + " " + temp.getERE_LastName().toLowerCase()).contains(s.toString().toLowerCase()))) {
                        userSearchObjectList.add(temp);

                    }
                }
                ObjectComparator comparator = new ObjectComparator();
                // The base list is sorted in place too, so later searches start from last-name
                // order.
                Collections.sort(attendeeArrayList, comparator);
                Collections.sort(userSearchObjectList, comparator);
                listAdapter listadapter = new listAdapter(getActivity(), userSearchObjectList);
                listadapter.notifyDataSetChanged();
                ListView listview = (ListView) UserListActivityView.findViewById(R.id.lvMessageList);
                listview.setAdapter(listadapter);
                listview.invalidateViews();

            }

            @Override
            public void afterTextChanged(Editable editable) {
                EditText editText = (EditText) UserListActivityView.findViewById(R.id.userSearch);
                ImageButton imageButton = (ImageButton) UserListActivityView.findViewById(R.id.clearButtion);
                if (editText.getText().toString().equals("")) {
                    imageButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }

    /**
     * Converts 40dp to pixels for the current screen (80 px at density 2.0) and passes it with the
     * content area id to SlideoutActivity.prepare, then opens the context menu with no transition
     * animation.
     */
    public void backToMenuScreen(View v) {

        int contentWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
                .getDisplayMetrics());
        SlideoutActivity.prepare(getActivity(), R.id.inner_content, contentWidth);
        startActivity(new Intent(getActivity(), ContextMenuActivity.class));
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Sends a GET to the URL with the app's Authorization header and returns the body only for
     * status 200 or 201, with the lines joined without separators. Any other status, or an error
     * before reading, returns "", and an error part-way through reading returns what was read so
     * far. The connection is disconnected in every case.
     */
    public String readJSONFeed(String URL) {
        URL url;
        HttpURLConnection urlConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            url = new URL(URL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            // Both timeouts are in milliseconds, so each is 500 seconds.
            urlConnection.setConnectTimeout(500000);
            urlConnection.setReadTimeout(500000);
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.connect();
            int status = urlConnection.getResponseCode();

            switch (status) {
                case HttpURLConnection.HTTP_CREATED:
                case HttpURLConnection.HTTP_OK:
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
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
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return stringBuilder.toString();
    }

}
