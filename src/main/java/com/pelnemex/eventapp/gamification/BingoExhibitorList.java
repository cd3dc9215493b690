/*
 * Shows the signed-in user's bingo card for the current event as a list of exhibitors to scan. It
 * reads the exhibitor catalogue from Exhibitors.json in the event's folder under app storage. With
 * network it first fetches the user's scanned exhibitors, then, inside that callback, fetches the
 * bingo settings. Only the settings callback calls loadBingoExbList, which needs both the
 * scanned-key set and bingoSetting. The list shows participating exhibitors not yet scanned first,
 * or a completion panel once all are scanned. A row's scan button asks for camera permission and
 * then opens BingoScanFragment; tapping a scanned row opens ExhibitorInfo.
 */
package com.pelnemex.eventapp.gamification;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorInfo;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.photoactivity.OnItemClickListener;
import com.pelnemex.eventapp.photoshare.ImageParse;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingoExhibitorList extends BaseFragment {

    ProgressDialog progressDialog = null;
    Gson gson = null;
    GsonBuilder gsonBuilder = null;
    View viewBingoExhibitorList = null;

    private String ekey = null;
    Theme theme = null;
    BingoExhibiorListModel bingoExb = null;
    BingoSetting bingoSetting = null;
    /**
     * Key and name of the row whose scan button was pressed, kept so the camera-permission
     * callback can open the scanner for that same exhibitor.
     */
    String selectedExhibitorKey = "";
    String selectedExhibitorName = "";
    /**
     * Exhibitors shown in the list: unscanned participants first, then scanned ones appended from
     * bingoExbListScaned.
     */
    ArrayList<BingoExhibiorListModel.BingoExhibitorModel> bingoExbList = null;
    ArrayList<BingoExhibiorListModel.BingoExhibitorModel> bingoExbListScaned = null;
    /**
     * Every exhibitor from Exhibitors.json, participant or not; loadBingoExbList filters it by
     * getIsbingoparticipant.
     */
    ArrayList<BingoExhibiorListModel.BingoExhibitorModel> bingoExbListAll = null;
    BingoExhibiorListModel.BingoExbSettingsEntity exbSeting = null;

    RecyclerView rlExhibitorList = null;
    RelativeLayout rlTop = null;
    RelativeLayout rlComplete = null;

    AppCompatImageView ivBingoLike;

    TextView txtScannedCountLable = null;
    TextView txtCongratulations;
    TextView txtCompleteMsg;

    TextView txtMessage;

    MainFragmentsContainerActivity mainActivity = null;
    String headerLabel = "";

    /**
     * Event-exhibitor keys the user has already scanned; rows and counts test membership against
     * this set, so a key appearing twice counts once.
     */
    Set<String> scannedBingoExhibitors = null;


    ApplicationResource AppResource = null;


    /**
     * Loads Exhibitors.json from filesDir/<event key>/ into bingoExb; any read or parse failure is
     * printed and leaves bingoExb unchanged, which is null on first use.
     */
    public void initExbitor() {

        File extBitorFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
        try (BufferedReader br = new BufferedReader(new FileReader(extBitorFile))) {
            StringBuilder sb = new StringBuilder();
            String line = "";
            // Each line is re-joined with the platform separator so the text keeps its line
            // breaks.
            String newLine = System.getProperty("line.separator");
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append(newLine);
            }
            // Removes the last character, the separator appended after the final line.
            sb.deleteCharAt(sb.length() - 1);
            br.close();
            String jsonText = sb.toString();

            // Parsing into a JSONObject first means text that is not a JSON object throws
            // JSONException here and is caught below, before Gson sees it.
            JSONObject object = new JSONObject(jsonText);
            try {
                if (extBitorFile.exists()) {
                    // Gson maps the re-serialised object onto BingoExhibiorListModel, giving the
                    // exhibitor list and the exhibitor display settings.
                    bingoExb = gson.fromJson(object.toString(), BingoExhibiorListModel.class);
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();

            } catch (JsonIOException e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up the progress dialog, theme and view references, loads the local catalogue, then
        // starts the two chained server requests; the list is filled later from the callbacks, not
        // before this returns.
        viewBingoExhibitorList = inflater.inflate(R.layout.bingo_exhibitor_list_layout, null);
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        mainActivity = (MainFragmentsContainerActivity) getActivity();

        AppResource = ApplicationResource.getInstance(getActivity());

        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();

        // The caller must pass a "Name" argument; it is the header until loadBingoExbList replaces
        // it with the settings heading.
        headerLabel = (String) getArguments().get("Name");

        ApplicationClass appClass = (ApplicationClass) getActivity().getApplication();
        // The current event key selects both the local data folder and the server queries below.
        ekey = appClass.getCurrentEventKey();
        theme = Theme.getInstance(getActivity(), ekey);

        rlExhibitorList = (RecyclerView) viewBingoExhibitorList.findViewById(R.id.rlExhibitorList);

        rlTop = (RelativeLayout) viewBingoExhibitorList.findViewById(R.id.rlTop);

        rlComplete = (RelativeLayout) viewBingoExhibitorList.findViewById(R.id.rlComplete);

        txtScannedCountLable = (TextView) viewBingoExhibitorList.findViewById(R.id.txtScannedCountLable);


        ivBingoLike = (AppCompatImageView) viewBingoExhibitorList.findViewById(R.id.ivBingoLike);

        txtCongratulations = (TextView) viewBingoExhibitorList.findViewById(R.id.txtCongratulations);
        txtCompleteMsg = (TextView) viewBingoExhibitorList.findViewById(R.id.txtCompleteMsg);

        txtMessage = (TextView) viewBingoExhibitorList.findViewById(R.id.txtMessage);

        // The like icon and congratulations text on the completion panel use the theme's header
        // colour.
        ivBingoLike.setColorFilter(theme.getHeaderBackColor());
        txtCongratulations.setTextColor(theme.getHeaderBackColor());

        initExbitor();
        // bingoExb stays null when Exhibitors.json is missing, empty or unparsable, and the
        // exhibitor list and settings are then left unset.
        if (bingoExb != null) {
            bingoExbListAll = bingoExb.getExbList();

            exbSeting = bingoExb.getSettings();
        }


        // Starts empty so an exhibitor counts as unscanned unless the server response lists it.
        scannedBingoExhibitors = new HashSet<>();

        // Both checks must pass; otherwise only a toast is shown and the list is never built.
        final boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
        final boolean wifiAvailable = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
        if (networkAvailable && wifiAvailable) {
            progressDialog.show();

            // Asks the scan endpoint for this event, this user's profile key from stored
            // registration data, and ScanType=Bingo.
            GetDataFromServerTask getBingoExbScaned = new GetDataFromServerTask(getActivity(), ApplicationClass.bingoExhibitorScanUrl + "EventKey=" + ekey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey) + "&ScanType=Bingo", false, new DataResponseListener() {
                @Override
                public void getResponseData(String strData) {
                    try {
                        gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        // A malformed or unsuccessful response is caught or skipped, leaving the
                        // scanned set empty or partial, and the settings request below is still
                        // made.
                        BingoExhibitorsScannedModel bingoExhibitorsScannedModel = gson.fromJson(strData, BingoExhibitorsScannedModel.class);
                        if (bingoExhibitorsScannedModel.getResult().getIssuccess()) {
                            bingoExhibitorsScannedModel.getScandata();
                            // Each scan record adds its exhibitor key, so scanned rows are
                            // recognised in loadBingoExbList and bind.
                            for (BingoExhibitorsScannedModel.ScandataEntity s : bingoExhibitorsScannedModel.getScandata()) {
                                scannedBingoExhibitors.add(s.getExhibitorkey());
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (networkAvailable && wifiAvailable) {
                        // Settings are fetched only after the scan response arrives, so by the
                        // time loadBingoExbList runs the scanned set is already filled.
                        GetDataFromServerTask getBingoSettingTask = new GetDataFromServerTask(getActivity(), ApplicationClass.bingoSettingsUrl + ekey, false, new DataResponseListener() {
                            @Override
                            public void getResponseData(String strData) {
                                // Dismissed before parsing so the dialog closes even when the
                                // settings response fails to parse.
                                progressDialog.dismiss();
                                try {
                                    bingoSetting = gson.fromJson(strData, BingoSetting.class);

                                    // The success message is set now, ready for the completion
                                    // panel that loadBingoExbList may show.
                                    txtCompleteMsg.setText(bingoSetting.getSettings().getSuccessmessagetextafterbingoscan());

                                    // Throws if bingoSetting or its settings are null; the catch
                                    // below then only prints the trace, leaving the list empty.
                                    loadBingoExbList();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        getBingoSettingTask.execute();
                    } else {
                        noNetWorkMes();
                    }


                }
            });

            getBingoExbScaned.execute();
        } else {
            noNetWorkMes();
        }
        return viewBingoExhibitorList;
    }

    /**
     * Shows a centred long toast built from localised alert title and message keys, falling back
     * to the given English text.
     */
    public void noNetWorkMes() {
        Toast toast = Toast.makeText(getActivity(), AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Rebuilds the scanned-key set from the locally stored BingoExhibitorScan.json instead of the
     * server, keeping any previous keys out by starting from a new set.
     */
    public void prepareScannedBingoList() {

        scannedBingoExhibitors = new HashSet<>();
        try {

            String fileFilter = ApplicationClass.getInstance().getFilesDir() + "/" + ekey;
            File jsonFile = new File(fileFilter, "BingoExhibitorScan.json");

            JSONObject jsonObject = new JSONObject();
            JSONArray exhArray = new JSONArray();

            if (jsonFile.exists()) {
                // The file holds an object whose array is keyed by the current user's member
                // profile key, so each user's scans are stored apart.
                StringBuilder builderByteString = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), ekey, "BingoExhibitorScan");
                if (builderByteString != null) {
                    JSONObject exhObject = new JSONObject(builderByteString.toString());
                    exhArray = exhObject.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ApplicationClass.getInstance(), ApplicationClass.ClientKey));

                    for (int i = 0; i < exhArray.length(); i++) {
                        try {
                            // Each array entry is parsed into a ScandataEntity; an entry whose
                            // read throws JSONException is skipped and the loop goes on.
                            BingoExhibitorsScannedModel.ScandataEntity s = gson.fromJson(exhArray.get(i).toString(), BingoExhibitorsScannedModel.ScandataEntity.class);
                            scannedBingoExhibitors.add(s.getExhibitorkey());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the visible list and progress label from bingoExbListAll and scannedBingoExhibitors,
     * then chooses between the list and the completion panel.
     */
    public void loadBingoExbList() {

        // Help text and heading come from the server settings, so bingoSetting must already be
        // set.
        txtMessage.setText(bingoSetting.getSettings().getListpageheaderhelptext());
        headerLabel = bingoSetting.getSettings().getListpageheading();
        mainFragmentActivity.setHeaderLabel(headerLabel);
        int completeCount = 0;
        int totalCount = 0;
        try {
            bingoExbList = new ArrayList<>();
            bingoExbListScaned = new ArrayList<>();

            // Only bingo participants are counted. For example, 5 participants with 3 keys in the
            // scanned set give totalCount 5, completeCount 3, and 2 rows in bingoExbList before
            // the merge.
            for (BingoExhibiorListModel.BingoExhibitorModel bEx : bingoExbListAll) {
                if (bEx.getIsbingoparticipant()) {
                    totalCount++;
                    if (scannedBingoExhibitors.contains(bEx.getEexEventexhibitorkey())) {
                        completeCount++;
                        bingoExbListScaned.add(bEx);
                    } else {
                        bingoExbList.add(bEx);
                    }
                }
            }

            // scanned exhibitors are listed after the ones still to scan
            bingoExbList.addAll(bingoExbListScaned);

            // With the numbers above the label reads "completed 3 out of 5".
            String scannedCountLable = "completed " + completeCount + " out of " + totalCount;

            txtScannedCountLable.setText(scannedCountLable);
            txtScannedCountLable.setTextColor(theme.getHeaderBackColor());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is shown only while some participant is unscanned. When totalCount is 0, for
        // instance after the loop throws on an unset list, 0 < 0 is false and the completion panel
        // shows instead.
        if (completeCount < totalCount) {
            rlExhibitorList.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.VISIBLE);
            rlComplete.setVisibility(View.GONE);

            // The listener callbacks do nothing; row taps and scan buttons are wired in
            // MyViewHolder.bind.
            MyRecyclerViewAdapter mAdapter = new MyRecyclerViewAdapter(bingoExbList, getActivity(), new OnItemClickListener() {
                @Override
                public void onItemClick(ImageParse item, int pos) {

                }

                @Override
                public void onItemLongClick(ImageParse item) {

                }

                @Override
                public void onItemViewClick(ImageParse item) {

                }

                @Override
                public void onLikeButtonClick(ImageParse item, int pos) {

                }
            });
            rlExhibitorList.setAdapter(mAdapter);
        } else {

            rlExhibitorList.setVisibility(View.GONE);
            rlTop.setVisibility(View.GONE);
            rlComplete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Camera permission is checked at run time only from API 23 (M); below that it was granted at
     * install and the scanner opens straight away.
     */
    private void loadScanner(String exhKey, String exhName) {

        selectedExhibitorKey = exhKey;
        selectedExhibitorName = exhName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                loadScannerScreen(exhKey, exhName);
            } else {
                // Request code 11 is the value onRequestPermissionsResult matches to reopen the
                // scanner.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
            }
        } else {
            loadScannerScreen(exhKey, exhName);
        }


    }

    /**
     * Pushes BingoScanFragment with the header, the chosen exhibitor's key and name, and the whole
     * bingo settings serialised to JSON with Gson.
     */
    public void loadScannerScreen(String exhKey, String exhName) {
        Fragment scanFragment = new BingoScanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Name", headerLabel);
        bundle.putString("ExhibitorKey", exhKey);
        bundle.putString("ExhibitorName", exhName);
        bundle.putString("BingoSetting", gson.toJson(bingoSetting));
        scanFragment.setArguments(bundle);
        mainFragmentActivity.pushFragments(scanFragment, true, true, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, opens nothing; a denial is
        // handed to the superclass and the scanner stays closed.
        if (requestCode == 11 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Uses the key and name saved by loadScanner, since the permission callback
                // carries no exhibitor data.
                loadScannerScreen(selectedExhibitorKey, selectedExhibitorName);
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * Binds exhibitors in the order given; each row reads the fragment's bingoSetting, exbSeting
     * and scanned set when it is bound.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public String strExhibiterKey = "";
            public int adapterPosition = 0;
            public RelativeLayout rlTop = null;
            public TextView txtBingoExhibitorName;
            public TextView txtBingoExhibitorCode;
            public ImageView ivBingoExhibitorImage;
            public Button btnScanBingoExhibitorQRcode;
            public ImageView ivScannedIndicator;
            public ImageView ivNextArrow;
            View view = null;

            /**
             * Theme colours and the button background are applied once per holder here, not on
             * each bind.
             */
            public MyViewHolder(View view) {
                super(view);
                this.view = view;

                this.rlTop = (RelativeLayout) view.findViewById(R.id.rlTop);
                this.txtBingoExhibitorName = (TextView) view.findViewById(R.id.txtBingoExhibitorName);

                this.txtBingoExhibitorName.setTextColor(theme.getItemHeaderForeColor());

                this.txtBingoExhibitorCode = (TextView) view.findViewById(R.id.txtBingoExhibitorCode);
                this.ivBingoExhibitorImage = (ImageView) view.findViewById(R.id.ivBingoExhibitorImage);

                this.btnScanBingoExhibitorQRcode = (Button) view.findViewById(R.id.btnScanBingoExhibitorQRcode);

                btnScanBingoExhibitorQRcode.setTextColor(theme.getHeaderBackColor());
                btnScanBingoExhibitorQRcode.setBackground(getGradientStaticColorWithRound());

                this.ivScannedIndicator = (ImageView) view.findViewById(R.id.ivScannedIndicator);
                this.ivNextArrow = (ImageView) view.findViewById(R.id.ivNextArrow);

                ivScannedIndicator.setColorFilter(theme.getHeaderBackColor());
            }

            /**
             * White fill with a one-pixel border in the header colour; any exception returns null,
             * and setBackground then clears the button background.
             */
            public GradientDrawable getGradientStaticColorWithRound() {
                try {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setStroke(1, theme.getHeaderBackColor());
                    return gd;
                } catch (Exception e) {
                    return null;
                }
            }

            public void bind(final BingoExhibiorListModel.BingoExhibitorModel myListData, final int position, final OnItemClickListener listener) {

                // The scan button label comes from the server settings, so bingoSetting must be
                // set before rows are bound.
                btnScanBingoExhibitorQRcode.setText(bingoSetting.getSettings().getScanbuttonlabel());

                List<BingoExhibiorListModel.BingoExhibitorModel.BoothsEntity> boothsEntityList = myListData.getBooths();
                // A booth code is shown only when the exhibitor has booths, display of booths is
                // on in the exhibitor settings, and the first booth's display id is non-empty; any
                // later booths are not shown.
                if (myListData.getBooths() != null && myListData.getBooths().size() > 0) {
                    List<String> boothlistStr = new ArrayList<>();
                    String boothdisplayid = boothsEntityList.get(0).getBoothdisplayid();
                    if (exbSeting != null && exbSeting.getSexDisplaybooth()) {
                        if (!TextUtils.isEmpty(boothdisplayid)) {
                            txtBingoExhibitorCode.setVisibility(View.VISIBLE);
                            txtBingoExhibitorCode.setText(boothdisplayid);
                        } else {
                            txtBingoExhibitorCode.setVisibility(View.GONE);
                        }
                    } else {
                        txtBingoExhibitorCode.setVisibility(View.GONE);
                    }
                } else {
                    txtBingoExhibitorCode.setVisibility(View.GONE);
                }
                txtBingoExhibitorName.setText(myListData.getEEX_DisplayName());
                strExhibiterKey = myListData.getEexEventexhibitorkey();
                try {


                    String filePath = getActivity().getApplicationContext().getFilesDir().toString();

                    if (exbSeting.getSexDisplaylistimage() && myListData.getEEX_Image() != null && !myListData.getEEX_Image().isEmpty()) {
                        String imageUri = myListData.getEEX_Image().replace("\\", "/");
                        imageLoader.displayImage("file://" + filePath + "/" + imageUri, ivBingoExhibitorImage, options);
                        ivBingoExhibitorImage.setVisibility(View.VISIBLE);
                    } else if (exbSeting.getSexDisplaylistdefaultimage()) {
                        ivBingoExhibitorImage.setImageResource(R.drawable.noimageavailable);
                        ivBingoExhibitorImage.setVisibility(View.VISIBLE);
                    } else {
                        ivBingoExhibitorImage.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    ivBingoExhibitorImage.setVisibility(View.GONE);
                }

                // Row taps act only for scanned exhibitors, opening ExhibitorInfo with the
                // profile-page heading; taps on unscanned rows do nothing.
                rlTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (scannedBingoExhibitors.contains(myListData.getEexEventexhibitorkey())) {

                            Fragment exbInfo = new ExhibitorInfo();
                            Bundle data1 = new Bundle();
                            data1.putString("Name", headerLabel);
                            data1.putString("ExhibitorKey", myListData.getEexEventexhibitorkey());
                            data1.putString("HeaderLable", bingoSetting.getSettings().getProfilepageheading());
                            exbInfo.setArguments(data1);

                            mainFragmentActivity.pushFragments(exbInfo, true, true, false);
                        }

                    }
                });


                // Both branches set all three views because holders are reused, so a row bound
                // earlier as scanned must be reset when it shows an unscanned exhibitor.
                if (scannedBingoExhibitors.contains(myListData.getEexEventexhibitorkey())) {

                    btnScanBingoExhibitorQRcode.setVisibility(View.GONE);
                    ivScannedIndicator.setVisibility(View.VISIBLE);
                    ivNextArrow.setVisibility(View.VISIBLE);

                } else {
                    btnScanBingoExhibitorQRcode.setVisibility(View.VISIBLE);
                    ivScannedIndicator.setVisibility(View.GONE);
                    ivNextArrow.setVisibility(View.GONE);
                }

                btnScanBingoExhibitorQRcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scan button goes through the permission check rather than straight
                        // to the scanner screen.
                        loadScanner(myListData.getEexEventexhibitorkey(), myListData.getEEX_DisplayName());
                    }
                });
            }
        }


        ArrayList<BingoExhibiorListModel.BingoExhibitorModel> listitems;
        Context context;
        OnItemClickListener listener = null;
        private DisplayImageOptions options;

        /**
         * The list is held, not copied, so the fragment's bingoExbList is what the adapter
         * displays.
         */
        public MyRecyclerViewAdapter(ArrayList<BingoExhibiorListModel.BingoExhibitorModel> listData, Context awardsListFragment, OnItemClickListener listener) {
            this.listitems = listData;
            this.listener = listener;
            this.context = awardsListFragment;
            // Image options show the placeholder for an empty URI or a failed load, cache in
            // memory and on disc, honour EXIF orientation, and decode as RGB_565 to use two bytes
            // per pixel.
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.noimageavailable).showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public MyRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bingo_exhibitor_list_item_layout, parent, false);

            MyRecyclerViewAdapter.MyViewHolder viewHolder = new MyRecyclerViewAdapter.MyViewHolder(photoView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyRecyclerViewAdapter.MyViewHolder holder, int position) {
            // Each holder is rebound with the model at its current position.
            holder.bind(listitems.get(position), position, listener);
        }

        @Override
        public int getItemCount() {
            return listitems.size();
        }
    }
}
