/*
 * Holds, for one event and one menu name, an item count, a per-type breakdown and a data filter
 * key. These are read from evententitycount.json in a folder named by the event key under the
 * app's files directory. getInstance builds a new instance on each call and replaces _instance.
 * The constructor parses the file if it exists, or else starts DownloadMenuTypeCountList, which
 * writes the file and then refills this same instance's maps in onPostExecute. Until then the
 * getters return 0, null or an empty list.
 */
package com.pelnemex.eventapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.models.MenusListCount;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListCountSingleton{

	/**
	 * This is replaced on every getInstance call, so it holds the most recently built instance.
	 */
	public static ListCountSingleton _instance;
	Context context=null;
	String EventKey=null;
    /**
     * Maps menu name to count. Both fill paths put one entry and then break, so it holds at most
     * one key.
     */
    HashMap<String,Integer> listCount=null;
    /**
     * Holds the type list for the matched menu. In the filtered path it keeps only the types with
     * the same filter key.
     */
    HashMap<String, ArrayList<MenusListCount.ListCount.MenuTypes>> typelist = null;
    String menuTypeName = null;
    /**
     * This is filled only when a data filter is given, so getDataFilterKey returns null in the
     * unfiltered case.
     */
    HashMap<String, String> EventDataFiltermap = null;
    String datafilter = null;
	
	private ListCountSingleton(Context context, String EventKey, String menuTypeName, String datafilter ){
		this.context=context;
		this.EventKey=EventKey;
		this.menuTypeName = menuTypeName;
        this.datafilter = datafilter;
		
	    Gson gson = new GsonBuilder().create();
	    // The child path's leading slash still resolves under the files directory, giving the same
	    // file that doInBackground writes.
	    File dir = new File(context.getApplicationContext().getFilesDir().toString(), "/"+EventKey+"/evententitycount.json");
    	if(dir.exists()){
		    Type listType = new TypeToken<List<MenusListCount.ListCount>>(){}.getType();
		    ArrayList<MenusListCount.ListCount> inpC=null;
		    try{
              inpC= NetworkCheck.readJson(gson, dir, listType);
		    }catch(JsonIOException e){
				e.printStackTrace();
		    } catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		    // If one of the caught exceptions occurred, inpC stays null and the maps stay null, so
		    // the getters return their defaults.
		    if(inpC!=null){
		    	listCount = new HashMap<String,Integer>();
		    	typelist = new HashMap<String, ArrayList<MenusListCount.ListCount.MenuTypes>>();
                EventDataFiltermap = new HashMap<String, String>();
				for(MenusListCount.ListCount listCount1:inpC){
					// The menu name is matched case-insensitively, but the map key keeps the
					// file's spelling. Lookups through getCount and the other getters are
					// case-sensitive and must use that spelling.
					if(listCount1.getMenuName()!=null && listCount1.getMenuName().equalsIgnoreCase(menuTypeName)){

                        // This is the filtered path, taken when NetworkCheck.nullCheck accepts
                        // datafilter.
                        if (NetworkCheck.nullCheck(datafilter)) {
                            if (NetworkCheck.nullCheck(listCount1.getEventDataFilterKey())
                                    && listCount1.getEventDataFilterKey().equalsIgnoreCase(datafilter)) {
                                // Here the count comes straight from the entry and is not summed
                                // from its types.
                                listCount.put(listCount1.getMenuName(), listCount1.getCount());
                                if(listCount1.getTypeList()!=null){
                                    ArrayList<MenusListCount.ListCount.MenuTypes> arr = new ArrayList<MenusListCount.ListCount.MenuTypes>();
                                    for (MenusListCount.ListCount.MenuTypes types : listCount1.getTypeList()) {
                                        // Calling equalsIgnoreCase on datafilter means types with
                                        // a null filter key are simply left out.
                                        if (datafilter.equalsIgnoreCase(types.getEventDataFilterKey()))
                                        arr.add(types);
                                    }
                                    typelist.put(listCount1.getMenuName(), arr);
                                }
                                EventDataFiltermap.put(listCount1.getMenuName(), listCount1.getEventDataFilterKey());
                                break;
                            }
                        } else {
                            // In the unfiltered path, entries without a type list are skipped and
                            // the search goes on to the next matching entry.
                            if (listCount1.getTypeList() != null) {
                                typelist.put(listCount1.getMenuName(), listCount1.getTypeList());

                                int totalCount = 0;
                                for (MenusListCount.ListCount.MenuTypes types : listCount1.getTypeList()) {
                                    // For example, types counting 2 and 3 give 5. Types counting 0
                                    // and 0 on an entry whose own count is 7 give 7.
                                    totalCount += types.getTypeCount();
                                }
                                // fall back to the menu's own count when the types add up to nothing
                                if (totalCount == 0) {
                                    totalCount = listCount1.getCount();
                                }
                                listCount.put(listCount1.getMenuName(), totalCount);
                                break;
                            }
                        }
					}
				}
		    }
    	}else{
    		// This instance stays empty until the download's onPostExecute fills its maps.
    		DownloadMenuTypeCountList d = new DownloadMenuTypeCountList(context, EventKey);
    		d.execute();
    	}
	}
	
	/**
	 * This always rereads the file, so each call reflects the file as it is at that moment.
	 */
	public static ListCountSingleton getInstance(Context context, String EventKey, String menuTypeName, String datafilter ){
		_instance= new ListCountSingleton(context, EventKey, menuTypeName, datafilter);		
		return _instance;
	}
	
	public int getCount(String menuName){
		if(listCount!=null && listCount.containsKey(menuName)){
			return listCount.get(menuName);
		}else{
			return 0;
		}
	}

    public String getDataFilterKey(String menuName){
        if(EventDataFiltermap!=null && EventDataFiltermap.containsKey(menuName)){
            return EventDataFiltermap.get(menuName);
        }else{
            return null;
        }
    }
	
	/**
	 * Merges types that share a display name into one entry whose typeCnt is their summed
	 * getTypeCount. It changes the stored type objects in place rather than copies.
	 */
	public ArrayList<MenusListCount.ListCount.MenuTypes> getMenuTypeList(String menuName){
		if(typelist!=null && typelist.containsKey(menuName)){
            ArrayList<MenusListCount.ListCount.MenuTypes> list = new ArrayList<MenusListCount.ListCount.MenuTypes>();
            HashMap<String, MenusListCount.ListCount.MenuTypes> map = new HashMap<String, MenusListCount.ListCount.MenuTypes>();
            for (MenusListCount.ListCount.MenuTypes type : typelist.get(menuName)) {
                if (NetworkCheck.nullCheck(type.getDisplayName())) {
                    String key = type.getDisplayName();
                    if (map.containsKey(key)) {
                        MenusListCount.ListCount.MenuTypes types = map.get(key);
                        // For example, two "Hall" types with counts 2 and 3 become one entry with
                        // typeCnt 5. The later object is kept, carrying the running total.
                        type.setTypeCnt(types.getTypeCnt() + type.getTypeCount());
                        map.put(key, type);
                    } else {
                        type.setTypeCnt(type.getTypeCount());
                        map.put(key, type);
                    }
                } else {
                    // Types without a usable display name are grouped under "No Type", and their
                    // display name is overwritten to match.
                    if (map.containsKey("No Type")) {
                        MenusListCount.ListCount.MenuTypes types = map.get("No Type");
                        type.setTypeCnt(types.getTypeCnt() + type.getTypeCount());
                        type.setDisplayName("No Type");
                        map.put("No Type", type);
                    } else {
                        type.setTypeCnt(type.getTypeCount());
                        type.setDisplayName("No Type");
                        map.put("No Type", type);
                    }
                }
            }
            if (map.containsKey("No Type")) {
                MenusListCount.ListCount.MenuTypes types = map.get("No Type");
                // A "No Type" group whose total is zero or less is dropped from the result.
                if (types.getTypeCnt() <= 0) {
                    map.remove("No Type");
                }
            }
            if (map.size() > 0) {
                // The result follows HashMap iteration order, not the order in the file.
                for (String key : new ArrayList<String>(map.keySet())) {
                    list.add(map.get(key));
                }
            }

            return list;
		}else{
			return new ArrayList<MenusListCount.ListCount.MenuTypes>();
		}
	}

	
	/**
	 * As a non-static inner class, its onPostExecute writes the maps of the instance that started
	 * it.
	 */
	public class DownloadMenuTypeCountList extends AsyncTask<Void, Void, Void>{
		Context context;
		String eventKey;
		
		public DownloadMenuTypeCountList(Context context, String eventKey){
			this.context=context;
			this.eventKey = eventKey;
		}
	    ProgressDialog pd = null;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // The dialog is shown for the length of the download and is closed first thing in
	        // onPostExecute.
	        pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT); 
	        pd.setMessage("Please wait");
	        pd.show();
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	        if (pd != null && pd.isShowing()) {
	            pd.dismiss();
	        }		

		    Gson gson = new GsonBuilder().create();
		    // This reads the outer instance's EventKey, menuTypeName and datafilter, so it applies
		    // the same match as the constructor.
		    File dir = new File(context.getApplicationContext().getFilesDir().toString(), "/"+EventKey+"/evententitycount.json");
	    	// If the download wrote nothing, the file is absent and the maps stay as they were.
	    	if(dir.exists()){
			    Type listType = new TypeToken<List<MenusListCount.ListCount>>(){}.getType();
			    ArrayList<MenusListCount.ListCount> inpC=null;
			    try{
	              inpC= NetworkCheck.readJson(gson, dir, listType);
			    }catch(JsonIOException e){
					e.printStackTrace();
			    } catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			    if(inpC!=null){
			    	// This repeats the constructor's fill logic, so the two must be changed
			    	// together to stay consistent.
			    	listCount = new HashMap<String,Integer>();
			    	typelist = new HashMap<String, ArrayList<MenusListCount.ListCount.MenuTypes>>();
                    EventDataFiltermap = new HashMap<String, String>();
					for(MenusListCount.ListCount listCount1:inpC){
						if(listCount1.getMenuName()!=null && listCount1.getMenuName().equalsIgnoreCase(menuTypeName)){

                            if (NetworkCheck.nullCheck(datafilter)) {
                                if (NetworkCheck.nullCheck(listCount1.getEventDataFilterKey())
                                        && listCount1.getEventDataFilterKey().equalsIgnoreCase(datafilter)) {
                                    listCount.put(listCount1.getMenuName(), listCount1.getCount());
                                    if(listCount1.getTypeList()!=null){
                                        ArrayList<MenusListCount.ListCount.MenuTypes> arr = new ArrayList<MenusListCount.ListCount.MenuTypes>();
                                        for (MenusListCount.ListCount.MenuTypes types : listCount1.getTypeList()) {
                                            if (datafilter.equalsIgnoreCase(types.getEventDataFilterKey()))
                                                arr.add(types);
                                        }
                                        typelist.put(listCount1.getMenuName(), arr);
                                    }
                                    EventDataFiltermap.put(listCount1.getMenuName(), listCount1.getEventDataFilterKey());
                                    break;
                                }
                            } else {
                                if (listCount1.getTypeList() != null) {
                                    typelist.put(listCount1.getMenuName(), listCount1.getTypeList());

                                    int totalCount = 0;
                                    for (MenusListCount.ListCount.MenuTypes types : listCount1.getTypeList()) {
                                        totalCount += types.getTypeCount();
                                    }
                                    // fall back to the menu's own count when the types add up to nothing
                                    if (totalCount == 0) {
                                        totalCount = listCount1.getCount();
                                    }
                                    listCount.put(listCount1.getMenuName(), totalCount);
                                    break;
                                }
                            }
						}
					}
			    }
	    	}
	    	
	    }

		@Override
		protected Void doInBackground(Void... params) {
			try{
			    File dir = new File(context.getFilesDir()+"/"+eventKey);
			    // Creates the event folder so the file write below has a parent directory.
			    dir.mkdirs();
			    File file = new File(dir, "evententitycount.json");
			    String apiurl=ApplicationClass.EventsUrl+"event/evententitycount?eventkey="+eventKey;
		    	URL url = new URL(apiurl);
			    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			    urlConnection.setRequestMethod("GET");
			    urlConnection.setRequestProperty("Content-length", "0");
			    urlConnection.setUseCaches(false);
			    urlConnection.setAllowUserInteraction(false);
			    // Connect and read each wait up to 5000 ms, which is 5 seconds.
			    urlConnection.setConnectTimeout(5000);
			    urlConnection.setReadTimeout(5000);
			    urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

			    try {
			    urlConnection.connect();
			    int status = urlConnection.getResponseCode();
			    // Only a 200 or 201 status writes the file. Any other status returns without
			    // touching it.
			    switch (status) {
			        case 200:
			        case 201:
					    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					    try {
					    StringBuilder sb = new StringBuilder();
					    String line;
					    while ((line = br.readLine()) != null) {
					            // A newline is added after each line, so the saved file keeps the
					            // reply's line breaks.
					            sb.append(line+"\n");
					    }
					    // An empty body leaves any existing file untouched.
					    if(sb.length()!=0){
						    // Passing false overwrites the previous file instead of appending to
						    // it.
						    FileOutputStream fs = new FileOutputStream(file,false);
						    try {
						    fs.write(sb.toString().getBytes());
						    } finally {
						    fs.close();
						    }
						}                        
					    } finally {
						    br.close();
					    }
			            return null;
			    }
			    } finally {
			        urlConnection.disconnect();
			    }
		    } catch (Exception ex) {
		    }            
		    return null;
		}
	}
	
}
