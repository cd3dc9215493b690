/*
 * Shows one event map chosen by the MapKey argument. It reads the event's Maps.json from app
 * storage with Gson and branches on the type name of the entry that matches. A "Text" entry
 * renders HTML in a WebView, an "Image" entry shows a zoomable bitmap, and an "InteractiveMap" or
 * "FloorMap" entry shows a clickable map whose area and bubble taps open exhibitor, agenda or
 * session screens. Map images are decoded at full size first and then downsampled through
 * decodeFile, which records the chosen sample size in the static scalfactor. The application's
 * flagUserComeFrom and several static fields carry which bubble is preselected, and onPause and
 * onDetach reset or hand back that state.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ActivitiesDateWiseTab;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.models.MapsModel;
import com.pelnemex.eventapp.myschedule.MyScheduleTabListFragment;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Fragment whose whole screen is built in onCreateView; the lifecycle callbacks below only adjust
 * zoom on rotation, clear the default-bubble flag, release drawables and report the last tapped
 * area.
 */
public class TouchImageViewActivity extends BaseFragment  {


    /**
     * Sample size of the bitmap shown on an interactive map. onCreateView resets it to 1,
     * decodeFile overwrites it with the power of two it chose, and the placeholder paths set it
     * back to 1. It is static, so every instance shares one value.
     */
    public static float scalfactor = 1;
    /**
     * Copied from the matching map entry; when false, exhibitor taps on an interactive map return
     * without opening ExhibitorInfo.
     */
    public static boolean DisplayExhibitorProfile;
    View touchImageViewActivityView;
    /**
     * Keys read from the fragment arguments. Area taps later overwrite ExhibitorKey, so it holds
     * the last selection and not only the opening request.
     */
    String ekey = null, mapkey = null, ActivityKey = null, coordsKey = null, ExhibitorKey = null;
    String deepLinkingKey=null,AgendaKey=null;
    /**
     * Only onConfigurationChanged uses this field; each map branch of onCreateView declares its
     * own local img view, which hides it.
     */
    ImageMap img;
    /**
     * Id of the last non-exhibitor area whose bubble was shown. It stays -1 if there was none and
     * is handed to the application in onDetach.
     */
    int imgId = -1;
    Canvas canvas;
    private String Textdata = null;
    boolean listChk = false;
    JSONArray jsonMapsArray = null;
    Theme thm = null;
    /**
     * Set to true when a bubble is opened by tapping a non-exhibitor area.
     */
    static boolean isPin;
    /**
     * Filled from the default display each time onCreateView runs.
     */
    public static DisplayMetrics metrics;
    MapsModel maps = null;
    MenuNameValueSingleton menuobject=null;
    InterActiveSingleton tt=null;
    public static boolean fromList;
    /**
     * Map key, event key and coordinate key of the interactive map being shown, plus the text of
     * the bubble that counts as preselected. They are static, so they are shared by all instances
     * and outlive this one.
     */
    public static String statMapKeyVar,statEveKeyVar,statCoordsKey,statBubbleText="";
    /**
     * True while the bubble requested by the opening screen is the one on display; an area tap or
     * onPause turns it off.
     */
    public static boolean showDefoultBubble;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The event key comes from the application, not from the arguments; it names the per-event
        // folder that holds Maps.json.
        ekey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        mapkey = getArguments().getString("MapKey");
        coordsKey = getArguments().getString("CoordKey");
        ActivityKey = getArguments().getString("ActivityKey");
        AgendaKey = getArguments().getString("AgendaKey");
        ExhibitorKey = getArguments().getString("ExhibitorKey");
        fromList = true;

        // A deep link re-reads the coordinate and map keys only when all three keys are present.
        // Any failure here is ignored, and the values read above stay in place.
        try {
            if (getArguments().containsKey("deepLinkingKey") && getArguments().containsKey("MapKey") && getArguments().containsKey("CoordKey")) {
                deepLinkingKey = getArguments().getString("deepLinkingKey");
                coordsKey = getArguments().getString("CoordKey");
                mapkey = getArguments().getString("MapKey");
            }
        }catch (Exception e){

        }

        // The path is filesDir/<event key>/Maps.json. Without that file, maps stays null, the
        // lookup below throws inside its empty catch, and Textdata stays null.
        File f = new File(getActivity().getApplicationContext().getFilesDir().toString(),"/"+ekey+ "/Maps.json");
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),ekey);
        Gson gson = new GsonBuilder().create();
        try {
            if (f.exists()) {
                FileReader reader = new FileReader(f);
                try {
                    // Parses the whole file into MapsModel. The finally block closes the reader
                    // even when Gson throws, and the Gson exceptions caught below leave maps null.
                    maps = gson.fromJson(reader, MapsModel.class);
                } finally {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            } else {

                // With no Maps.json, a deep-link entry pops the fragment stack instead of showing
                // an empty map; a normal entry just carries on.
                if(getArguments().containsKey("deepLinkingKey")){
                    mainFragmentActivity.popFragments();
                }
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Clears the sample size left by a previous map, so a full-size decode below is reported
        // as scale 1.
        scalfactor = 1;
        try{
            // The first entry whose map key matches mapkey, ignoring case, decides the map type
            // and whether exhibitor profiles may open. A null maps or list throws into the empty
            // catch and leaves Textdata null.
            if(maps.getMplist()!=null){
                for(Iterator<MapsModel.MapList> iterator = maps.getMplist().iterator(); iterator.hasNext(); ) {
                    MapsModel.MapList list = iterator.next();
                    if(list.getEMA_EventMapKEY()!=null && list.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)){
                        Textdata=list.getLMP_MapTypeName();
                        DisplayExhibitorProfile=list.isDisplayExhibitorProfile();
                        break;
                    }
                }
            }

        }catch (Exception e){

        }

        // A layout is inflated only when NetworkCheck.nullCheck accepts the map type. Otherwise
        // the method returns whatever touchImageViewActivityView already holds, which is null on a
        // first call.
        if(NetworkCheck.nullCheck(Textdata)){

            if(Textdata.equals("Text")){
                touchImageViewActivityView = inflater.inflate(R.layout.map_textdata, null);
                WebView textdata = (WebView)touchImageViewActivityView.findViewById(R.id.textdata);
                // The page is fitted to the view width and JavaScript is enabled so that authored
                // HTML map text renders as a whole page.
                textdata.getSettings().setLoadWithOverviewMode(true);
                textdata.getSettings().setJavaScriptEnabled(true);

                try{
                    // There is no break here, unlike the interactive branch. Every entry matching
                    // mapkey sets the header and loads its text, so with duplicate entries the
                    // last one wins.
                    for(Iterator<MapsModel.MapList> iterator = maps.getMplist().iterator(); iterator.hasNext();) {
                        MapsModel.MapList list = iterator.next();
                        if(list.getEMA_EventMapKEY()!=null && list.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)){
                            mainFragmentActivity.setHeaderLabel(list.getEMA_DisplayName());
                            // Text is loaded only when the entry has some, after CustomFont wraps
                            // it with the regular web typeface.
                            if(NetworkCheck.nullCheck(list.getEMA_Text()))
                                textdata.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(list.getEMA_Text()), "text/html", "UTF-8", "null");
                        }
                    }
                }catch (Exception e1) {
                    e1.printStackTrace();
                }

            } else if(Textdata.equals("Image")){

                touchImageViewActivityView = inflater.inflate(R.layout.touchimageviewforimage, null);
                // Forces software rendering for this view tree.
                touchImageViewActivityView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                final TouchImageView img = (TouchImageView)touchImageViewActivityView.findViewById(R.id.snoop);
                // Zoom is capped at 4x for plain images.
                img.setMaxZoom(4f);

                try{

                    for(Iterator<MapsModel.MapList> iterator = maps.getMplist().iterator(); iterator.hasNext();) {
                        MapsModel.MapList list = iterator.next();
                        if(list.getEMA_EventMapKEY()!=null && list.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)){
                            String combine = null;
                            // The plain image path is used before the hotspot image. If neither is
                            // accepted, combine stays null, the tokenizer below throws into the
                            // outer empty catch, and the view is left without an image.
                            if(NetworkCheck.nullCheck(list.getEMA_Image())){
                                combine = list.getEMA_Image();
                            } else if(NetworkCheck.nullCheck(list.getEMA_ImageHotSpot())){
                                combine = list.getEMA_ImageHotSpot();
                            }
                            final String DisplayNameText=list.getEMA_DisplayName();
                            mainFragmentActivity.setHeaderLabel(DisplayNameText);

                            // Stored paths use backslashes. Each segment is re-joined with a
                            // leading slash, so Maps\Hall1.png becomes /Maps/Hall1.png, resolved
                            // under the app files directory.
                            StringTokenizer st = new StringTokenizer(combine, "\\");

                            StringBuffer act_buff = new StringBuffer("");

                            while (st.hasMoreTokens()) {
                                String tokens = st.nextToken();
                                act_buff.append("/"+tokens);
                            }

                            final File file =  new File(""+getActivity().getFilesDir()+ "/" +
                                    act_buff);
                            // A missing file shows the noimageavailable placeholder.
                            if (file.exists()) {
                                // Requests a collection before the full-resolution decode, which
                                // is the allocation most likely to run out of memory.
                                System.gc();
                                try {


                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // BitmapFactory treats a sample size below 1 as 1, so this
                                    // first attempt decodes at full resolution.
                                    options.inSampleSize = 0;
                                    final Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                                    // A null bitmap means the file could not be decoded, so the
                                    // placeholder is shown instead of an empty view.
                                    if(bmp!=null){
                                        img.setImageBitmap(bmp);
                                    }else{
                                        img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));
                                    }
                                } catch( OutOfMemoryError e ){
                                    // The image is too big for the heap, try again with a downsampled decode

                                    try {


                                        // Retries at reduced size. decodeFile halves the
                                        // resolution until one more halving would drop either side
                                        // below 600 pixels.
                                        Bitmap bmp2 = decodeFile(file, 600);
                                        if(bmp2!=null){
                                            img.setImageBitmap(bmp2);
                                        }else{
                                            img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                }

                            } else {
                                img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));
                            }

                        }
                    }
                } catch (Exception e) {
                }

            } else if(Textdata.equals("InteractiveMap")|| Textdata.equals("FloorMap")){
                // Records this map's keys in the static fields before the interactive view is
                // inflated.
                statMapKeyVar=mapkey;
                statEveKeyVar=ekey;
                statCoordsKey=coordsKey;
                touchImageViewActivityView = inflater.inflate(R.layout.interactivemapimageview, null);
                touchImageViewActivityView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // The opening screen, recorded in the application's flagUserComeFrom, decides
                // whether a preselected bubble is shown. From activity, exhibitor or agenda info,
                // the matching key and the displayName argument become that bubble's target and
                // text. From anywhere else, no default bubble appears.
                if(((ApplicationClass)getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase("ACTIVITY_INFO")){
                    ActivityKey=getArguments().getString("ActivityKey");
                    statBubbleText=getArguments().getString("displayName");
                    showDefoultBubble=true;
                }else if(((ApplicationClass)getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase("EXHIBITOR_INFO")){
                    ExhibitorKey=getArguments().getString("ExhibitorKey");
                    statBubbleText=getArguments().getString("displayName");
                    showDefoultBubble=true;
                }else if(((ApplicationClass)getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase("AGENDA_INFO")){
                    AgendaKey=getArguments().getString("AgendaKey");
                    statBubbleText=getArguments().getString("displayName");
                    showDefoultBubble=true;
                }else{
                    showDefoultBubble=false;
                }


                // Per-event singleton that maps a coordinate key to its exhibitors; the exhibitor
                // tap handler below reads it.
                tt = InterActiveSingleton.getInstance(getActivity().getApplicationContext(), ekey);
                final InteractiveMapImageView img = (InteractiveMapImageView)touchImageViewActivityView.findViewById(R.id.snoop);

                try {
                    // Unlike the other branches, this one checks maps and its list for null and
                    // stops at the first matching entry.
                    if(maps!=null && maps.getMplist()!=null){
                        for(Iterator<MapsModel.MapList> iterator = maps.getMplist().iterator(); iterator.hasNext();) {
                            MapsModel.MapList list = iterator.next();
                            if(list.getEMA_EventMapKEY()!=null && list.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)){
                                // use the map image, falling back to the hotspot image
                                String combine = null;
                                if(NetworkCheck.nullCheck(list.getEMA_Image())){
                                    combine = list.getEMA_Image();
                                } else if(NetworkCheck.nullCheck(list.getEMA_ImageHotSpot())){
                                    combine = list.getEMA_ImageHotSpot();
                                }

                                final String DisplayNameText=list.getEMA_DisplayName();

                                mainFragmentActivity.setHeaderLabel(DisplayNameText);

                                // Same backslash-to-slash path rebuild as in the plain image
                                // branch.
                                StringTokenizer st = new StringTokenizer(combine, "\\");

                                StringBuffer act_buff = new StringBuffer("");

                                while (st.hasMoreTokens()) {
                                    String tokens = st.nextToken();
                                    act_buff.append("/"+tokens);
                                }

                                final File file =  new File(""+getActivity().getFilesDir()+  "/" +
                                        act_buff);

                                // The decode order is full size, then decodeFile at 600, then at
                                // 400, then the placeholder. Whichever bitmap succeeds first
                                // starts InteractiveMapImageView.imageTask, if one is set, before
                                // the view receives that bitmap.
                                if (file.exists()) {
                                    try {
                                        System.gc();
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 0;
                                        final Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                        if(bmp!=null){
                                            if (InteractiveMapImageView.imageTask != null) {
                                                InteractiveMapImageView.imageTask.execute();
                                            }
                                            img.setImageBitmap(bmp);
                                        }else{
                                            Bitmap bmp2 = decodeFile(file, 600);
                                            if(bmp2!=null){
                                                if (InteractiveMapImageView.imageTask != null) {
                                                    InteractiveMapImageView.imageTask.execute();
                                                }
                                                img.setImageBitmap(bmp2);
                                            }else{
                                                Bitmap bmp3 = decodeFile(file, 400);
                                                if(bmp3!=null){
                                                    if (InteractiveMapImageView.imageTask != null) {
                                                        InteractiveMapImageView.imageTask.execute();
                                                    }

                                                    img.setImageBitmap(bmp3);

                                                }else{
                                                    // A failed decodeFile may already have raised
                                                    // scalfactor. It is put back to 1 because the
                                                    // placeholder is not downsampled.
                                                    scalfactor = 1f;
                                                    img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));

                                                }
                                            }
                                        }
                                    }catch( OutOfMemoryError e ){
                                        // The image is too big for the heap, try again with downsampled decodes
                                        try {

                                            // An out-of-memory error on the full decode goes
                                            // straight to the same 600 then 400 retries. Any
                                            // exception inside them is swallowed.
                                            Bitmap bmp2 = decodeFile(file, 600);
                                            if(bmp2!=null){
                                                if (InteractiveMapImageView.imageTask != null) {
                                                    InteractiveMapImageView.imageTask.execute();
                                                }
                                                img.setImageBitmap(bmp2);

                                            }else{
                                                Bitmap bmp3 = decodeFile(file, 400);

                                                if(bmp3!=null){
                                                    if (InteractiveMapImageView.imageTask != null) {
                                                        InteractiveMapImageView.imageTask.execute();
                                                    }

                                                    img.setImageBitmap(bmp3);

                                                }else{
                                                    scalfactor = 1f;
                                                    img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));

                                                }

                                            }

                                        }catch (Exception e1){

                                        }
                                    }

                                } else {
                                    img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));
                                }
                                // The preselected bubble is shown at coordsKey only after the
                                // image is set, and only for the same three opening screens that
                                // set showDefoultBubble.
                                if(((ApplicationClass)getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase("ACTIVITY_INFO") || ((ApplicationClass)getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase("EXHIBITOR_INFO") || ((ApplicationClass)getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase("AGENDA_INFO")){

                                    img.showDefaultBubble(coordsKey);

                                }
                                // Stops after the first match, so a duplicate entry cannot replace
                                // the image or the header.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Area taps either open exhibitor info directly or show a bubble; bubble taps
                // route to agenda or session screens.
                img.addOnImageMapClickedHandler(new InteractiveMapImageView.OnImageMapClickedHandler() {
                    @Override
                    public void onImageMapClicked( int id) {

                        img.mIdToArea.get(id);
                        // The area and its bubble are looked up by the tapped id in the view's own
                        // maps. The area's name is the coordinate key matched against
                        // coordsAreaValuesList.
                        InteractiveMapImageView.Area area = img.mIdToArea.get(id);
                        String text =  img.mBubbleMap.get(id)._text;
                        String flag=null;
                        int size = 0;
                        // Every coordinate entry whose key matches the tapped area is visited. An
                        // exhibitor entry returns on its first match whenever the area is present,
                        // while other types show the bubble again for each match.
                        for (int i = 0; i < img.coordsAreaValuesList.size(); i++) {
                            if ( img.coordsAreaValuesList.get(i).coordsKey.equalsIgnoreCase(area.getName())) {
                                flag=img.coordsAreaValuesList.get(i).getTypeFlag();
                                if(flag.equalsIgnoreCase("EXHIBITOR")){
                                    // Exhibitors at this coordinate. With exactly one, its key,
                                    // coordinate and name become the current selection. With
                                    // several, the first one's key is kept for the fallback below.
                                    ArrayList<InterActiveSingleton.ExhibitorValues> exhibitorList=tt.getValue(area.getName());
                                    String firstExhibitorKey = null;
                                    size = 0;
                                    if(exhibitorList!=null){
                                        size=exhibitorList.size();
                                        if(size==1){
                                            ExhibitorKey=exhibitorList.get(0).getKey();
                                            statCoordsKey=img.coordsAreaValuesList.get(i).coordsKey;
                                            statBubbleText = exhibitorList.get(0).getName();
                                        }else{
                                            firstExhibitorKey=exhibitorList.get(0).getKey();
                                        }
                                    }
                                    ((ApplicationClass)getActivity().getApplication()).flagUserComeFrom="EXHIBITOR_INFO";
                                    // Opens the current ExhibitorKey when there is a single
                                    // exhibitor, or when the tapped bubble's text equals the
                                    // preselected bubble text. Otherwise, the first exhibitor of a
                                    // shared area is opened. Either way, flagUserComeFrom has just
                                    // been switched to EXHIBITOR_INFO.
                                    if(size==1 || (statBubbleText!=null && statBubbleText.equalsIgnoreCase(text)) ){
                                        if(area!=null){
                                            // When exhibitor profiles are turned off for this map,
                                            // the tap is consumed without opening anything.
                                            if(DisplayExhibitorProfile){
                                                ExhibitorInfo exhibi_info = new ExhibitorInfo();

                                                Bundle b = new Bundle();
                                                b.putBoolean("isPopUp", true);
                                                b.putString("ExhibitorKey", ExhibitorKey);
                                                exhibi_info.setArguments(b);
                                                // Opened as an overlay with isPopUp set, rather than
                                                // pushed as a page.
                                                mainFragmentActivity.pushOverLayFragments(exhibi_info, false);
                                            }
                                            return;
                                        }
                                    }else{
                                        if(area!=null){
                                            if(DisplayExhibitorProfile){
                                                ExhibitorInfo exhibi_info = new ExhibitorInfo();

                                                Bundle b = new Bundle();
                                                b.putBoolean("isPopUp", true);
                                                b.putString("ExhibitorKey", firstExhibitorKey);
                                                exhibi_info.setArguments(b);
                                                mainFragmentActivity.pushOverLayFragments(exhibi_info, false);
                                            }
                                            return;
                                        }

                                    }
                                }else{
                                    // Any non-exhibitor tap replaces the preselected bubble with
                                    // the tapped area's own bubble.
                                    showDefoultBubble=false;
                                    // A pending scroll-down is applied once: mScrollTop drops by
                                    // 80 and the flag is cleared, so repeated taps do not keep
                                    // shifting it.
                                    if (img.scrollDown) {
                                        img.mScrollTop -= 80;
                                        img.scrollDown = false;
                                    }
                                    // Remembers the tapped id so onDetach can hand it to the
                                    // application.
                                    imgId=id;
                                    isPin=true;
                                    img.showBubbleWithText(id);
                                    Log.d("Img Listner"," 9th");
                                }
                            }
                        }

                    }


                    @Override
                    public void onBubbleClicked(int id) {
                        img.mIdToArea.get(id);
                        InteractiveMapImageView.Area area = img.mIdToArea.get(id);
                        String flag = null;
                        String coords = null;
                        // The flag and coordinate come from the entry matching the bubble's area,
                        // or from the only entry when there is just one. With several entries,
                        // while the preselected bubble with text is showing, both stay null.
                        if (img.coordsAreaValuesList.size() > 1) {
                            if(showDefoultBubble && statBubbleText!=null){
                                // the default bubble's flag is derived from the keys below
                            }else {
                                for (int i = 0; i < img.coordsAreaValuesList.size(); i++) {
                                    if (area._name.equalsIgnoreCase(img.coordsAreaValuesList.get(i).coordsKey)) {
                                        flag = img.coordsAreaValuesList.get(i).getTypeFlag();
                                        coords = img.coordsAreaValuesList.get(i).coordsKey;
                                    }
                                }
                            }
                        } else {
                            flag = img.coordsAreaValuesList.get(0).getTypeFlag();
                            coords = img.coordsAreaValuesList.get(0).coordsKey;
                        }
                        // Without a flag, the keys from the opening screen decide. An agenda key
                        // wins over an activity key, and with neither the bubble counts as an
                        // exhibitor, which no branch below handles.
                        if (flag == null) {
                            if (AgendaKey != null) {
                                flag = "AGENDA";
                            } else if (ActivityKey != null) {
                                flag = "SESSION";
                            } else {
                                flag = "EXHIBITOR";
                            }
                        }
                        String text = img.mBubbleMap.get(id)._text;
                        if (flag.equalsIgnoreCase("AGENDA")) {
                            // The preselected bubble, or one whose text matches it, opens the
                            // agenda item named by AgendaKey. Any other agenda bubble opens the
                            // agenda tabs filtered by its coordinate key.
                            if (showDefoultBubble || (statBubbleText!=null && statBubbleText.equalsIgnoreCase(text))){
                                if (area != null) {
                                    Fragment agendaInfoDateWise = new AgendaInfoDateWiseList();
                                    Bundle b = new Bundle();
                                    b.putString("AgendakEY", AgendaKey);
                                    agendaInfoDateWise.setArguments(b);

                                    // The map's drawing cache is released before each navigation
                                    // away from it.
                                    img.destroyDrawingCache();
                                    mainFragmentActivity.pushFragments(agendaInfoDateWise, true, true,false);
                                }
                            }else{
                                Fragment agendaTabActivity = new AgendaTabActivity();
                                Bundle b = new Bundle();
                                b.putString("CoordinateKey", coords);
                                agendaTabActivity.setArguments(b);
                                img.destroyDrawingCache();
                                mainFragmentActivity.pushFragments(agendaTabActivity,true,true,false);

                            }

                        } else if (flag.equalsIgnoreCase("SESSION")) {
                            // Sessions follow the same rule: the preselected bubble opens
                            // ActivityInfo for ActivityKey, and other bubbles list the sessions at
                            // this coordinate. Both paths set flagUserComeFrom to MAP first.
                            if (showDefoultBubble || (statBubbleText!=null && statBubbleText.equalsIgnoreCase(text))) {
                                if (area != null) {
                                    ((ApplicationClass)getActivity().getApplication()).flagUserComeFrom="MAP";
                                    ActivityInfo activity_info = new ActivityInfo();
                                    Bundle b = new Bundle();
                                    b.putString("ActivityKey", ActivityKey);
                                    b.putBoolean("ComeFromMap", true);
                                    b.putBoolean("ComeFromOther", true);
                                    b.putBoolean("isActivtyList", true);
                                    b.putString("flag", "");
                                    activity_info.setArguments(b);
                                    img.destroyDrawingCache();
                                    mainFragmentActivity.pushFragments(activity_info, true, true,false);
                                }
                            } else {
                                if (area != null) {
                                    ((ApplicationClass)getActivity().getApplication()).flagUserComeFrom="MAP";
                                    // With a Schedule menu, the coordinate-filtered schedule list
                                    // opens. Otherwise, the date-wise sessions tab opens with the
                                    // coordinate as mapCoordKey and a header taken from the menu
                                    // object's name for ActivityTypeList.
                                    if(menuobject.isMenuAvailable("Schedule")) {
                                        MyScheduleTabListFragment scheduleFrag = MyScheduleTabListFragment.newInstance(ekey,ApplicationClass.getInstance().getMenuName(), null, true,coords);
                                        img.destroyDrawingCache();
                                        mainFragmentActivity.pushFragments(scheduleFrag, true, true,false);
                                    } else {
                                        Fragment tab = new ActivitiesDateWiseTab();
                                        Bundle b = new Bundle();
                                        b.putString("calenderDate", "");
                                        ((ApplicationClass)getActivity().getApplication()).setHeaderLabelName(menuobject.getMenuName("ActivityTypeList", "Sessions"));
                                        b.putString("Name", "Sessions");
                                        b.putString("flag", "1");
                                        b.putBoolean("ComeFromOther", true);
                                        b.putBoolean("ComeFromMap", true);
                                        b.putString("mapCoordKey", coords);
                                        tab.setArguments(b);
                                        img.destroyDrawingCache();
                                        mainFragmentActivity.pushFragments(tab, true, true,false);
                                    }
                                }
                            }
                        }


                    }
                });

            }

            // The page background follows the event theme. This runs for every map type, so each
            // inflated layout must contain an inner_content LinearLayout.
            thm = Theme.getInstance(getActivity(),ekey);
            LinearLayout innercontent = (LinearLayout)touchImageViewActivityView.findViewById(R.id.inner_content);
            innercontent.setBackgroundColor(thm.getPageBackColor());
        }

        return touchImageViewActivityView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the default-bubble flag so the preselection does not carry over to the next map
        // shown.
        showDefoultBubble=false;
    }


    /**
     * Decodes f downsampled so that neither side falls below WIDTH. Bounds are read first without
     * allocating pixels, then the largest power-of-two sample size that keeps both sides at or
     * above WIDTH is used. Returns null when decoding fails, including on out-of-memory.
     */
    public Bitmap decodeFile(File f,int WIDTH){
        Bitmap b = null;
        FileInputStream fis = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int scale = 1;
            // Example: a 3000 by 2000 image with WIDTH 600 gives 1500 and 1000 at scale 1, so
            // scale becomes 2. At scale 2 the height check gives 500, below 600, so the loop stops
            // and the decode yields 1500 by 1000.
            while (o.outWidth / scale / 2 >= WIDTH && o.outHeight / scale / 2 >= WIDTH) {
                scale *= 2;
            }

            // Recorded before the second decode, so it changes even when that decode then fails.
            TouchImageViewActivity.scalfactor = (float) scale;

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is opened because the bounds pass read the first one to its end. The
            // finally block closes it if an exception interrupts the decode.
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();

        }catch (Exception e){
            e.printStackTrace();
        }catch (OutOfMemoryError e){
        }finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return b;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try{
                img.setMaxZoom(10f);
            }
            catch(Exception e){

            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            try{
                img.setMaxZoom(5f);
            }
            catch(Exception e){

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases drawables under the root view and under the sponsor banner. A missing view
            // or any error is ignored because the fragment is already being destroyed.
            unbindDrawables(touchImageViewActivityView.findViewById(R.id.RootView));
            unbindDrawables(touchImageViewActivityView.findViewById(R.id.sponsor_banner));
        }
        catch (Exception e){
        }
    }

    /**
     * Walks the view tree depth first. Image views lose their drawable and bitmap, each view's
     * background loses its callback so it no longer points back at the view, and each child of a
     * group is visited in turn.
     */
    private void unbindDrawables(View view) {
        try {
            if (view instanceof ImageView) {
                if (view != null) {
                    view.setDrawingCacheEnabled(true);

                    Bitmap bitmap = view.getDrawingCache();

                    if (bitmap != null) {
                        Bitmap copy = Bitmap.createBitmap(bitmap);
                        copy.recycle();
                    }

                    ((ImageView) view).setImageDrawable(null);
                    ((ImageView) view).setImageBitmap(null);
                }
            }

            if (view.getBackground() !=null)
                view.getBackground().setCallback(null);

            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
            }
        }catch(Exception e){

        }

    }

    @Override
    public void onDetach() {
        // After the superclass call, hands the last tapped area id, or -1, to the application as
        // the fragment leaves its activity.
        super.onDetach();
        ((ApplicationClass)getActivity().getApplication()).setImgId(imgId);
    }
}
