package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.Scroller;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ImageView that contains a Map.
 * Implement callback to listen for click events from the map.
 */
public class ImageMap extends ImageView {
	Context context = null;
	/**
	 * Filled by getMapCoords on the background thread and read by loadMap, goBackToLocation and
	 * onPostExecute; it stays null until a map with the requested key is found.
	 */
	ArrayList<Values> coordsAreaValuesList = null;

	private boolean mFitImageToScreen = true; // set to false to fill the phone screen from edge to edge

	/**
	 * When true, every rescale samples mOriginal, so zoom steps don't compound the blur of earlier
	 * scalings; mOriginal then stays in memory beside mImage.
	 */
	private boolean mScaleFromOriginal = true; // keep false to save memory, but if scaling continuously, set to true

	/**
	 * Multiplies the view size to get mMaxWidth/mMaxHeight in fit mode; onSizeChanged forces it
	 * back to 7 whenever the view is wider than tall, overriding setMaxZoom.
	 */
	private float mMaxSize = 7;				// one could choose any number over 1.0

	
	/**
	 * Set in onSizeChanged: fitScale is the smaller of the view/image width and height ratios and
	 * decides mViewHeight.
	 */
	float widthRatio = 0, heightRatio = 0, fitScale = 0;
	
	/**
	 * Becomes true once the main finger travels beyond mTouchSlop; onTouchUp uses it to choose
	 * between a fling and a tap.
	 */
	private boolean mIsBeingDragged = false;
	
	// These are initialized based on the image size
	int 		mImageWidth, mImageHeight;
	
	// These values are set based on the image size and the maximum size allowed.
	int 	mExpandWidth, mExpandHeight;
	
	private float 	mResizeFactorX, mResizeFactorY;		// From image coords to the current bitmap coords

	int 		mScrollLeft, mScrollTop;			// Current scroll offsets of the map
	/**
	 * Zero or negative: minus how far the bitmap overhangs the view. moveTo, moveX and moveY clamp
	 * the offsets into [bound, 0].
	 */
	int 		mRightBound, mBottomBound;			// Movement bounds for the map
	
	float  	mAspect;			// This is used to adjust maximum size to change only column or row at a time
	/**
	 * -1 marks the minimum and maximum sizes as not yet computed, and
	 * setInitialImageBoundsFillScreen derives them only while mMinWidth is -1. onSizeChanged
	 * overwrites mViewWidth and mViewHeight.
	 */
	int 		mMinWidth = -1, mMinHeight = -1, mMaxWidth = -1, mMaxHeight = -1, mViewHeight = 30, mViewWidth = 100;

	/**
	 * mOriginal is the bitmap handed to setImageBitmap and mImage is the one currently drawn; they
	 * are the same object until the first rescale, and scaleBitmap compares identity so that it
	 * never recycles mOriginal through mImage.
	 */
	Bitmap mImage, mOriginal;	
	
	/**
	 * Static, so every ImageMap shares one table from pointer id to TouchPoint; the touch handlers
	 * synchronize on it.
	 */
	static HashMap<Integer, TouchPoint> mTouchPoints = new HashMap<Integer, TouchPoint>();
	/**
	 * Obtained lazily on the first event and recycled after a drag ends or on cancel.
	 */
	private VelocityTracker mVelocityTracker;

	// Touches used for panning and pinch zooming
	TouchPoint mMainTouch = null;
	/**
	 * mMainTouch pans; a second finger becomes mPinchTouch, and the distance between the two
	 * drives zooming.
	 */
	TouchPoint mPinchTouch = null;

	// Zoom tracking state
	boolean mZoomEstablished = false;
	/**
	 * Set by onZoom on each move of a zooming finger and consumed by processZoom.
	 */
	boolean mZoomPending = false;
	int mLastDistanceChange = 0;
	/**
	 * mInitialDistance is the finger spread when the zoom was established; mLastDistanceChange is
	 * the part of the spread change already applied to the bitmap.
	 */
	float mInitialDistance;

	/**
	 * Static and cleared in init, so constructing another ImageMap drops the areas of an earlier
	 * one; drawLocations and onScreenTapped iterate it.
	 */
	public  static ArrayList<Area> mAreaList = 
		new ArrayList<Area>();


	
	// Mapping of image maps to screen areas, based on data coordinates
	HashMap<Integer, Area> 		mIdToArea   = new HashMap<Integer, Area>();
	
	// Mapping of coordinate keys to area values
	HashMap<String, Values> 		areaFieldsByCoordKeyMap   = new HashMap<String, Values>();
	
	
	// Mapping of area ids to bubbles
	HashMap<Integer, Bubble> 	mBubbleMap  = new HashMap<Integer, Bubble>();
	
	/**
	 * Read by Bubble.draw together with TouchImageViewActivity.isPin; drawBubbles sets it to 0
	 * only around the selected bubble, so that bubble alone gets the full balloon.
	 */
	int pinIndex = 0;


	/**
	 * Id of the selected area, whose bubble is drawn in full and is the only one tested for taps.
	 */
	int areaId = 0;
	
	/**
	 * Only affects sizes computed afterwards; onSizeChanged sets the value back to 7 for landscape
	 * views.
	 */
	public void setMaxZoom(float x) { mMaxSize = x; } 	// Change default maximum zoom

	/* Callback for clicks on areas and bubbles of the map.
	 */  
	public interface OnImageMapClickedHandler
	{

		/**
		 * The image map has been clicked.
		 * 
		 * @param id id of the area that has been clicked
		 */
		void onImageMapClicked(int id);	


		/**
		 * The image map bubble has been clicked.
		 * 
		 * @param id id of the area whose bubble has been clicked
		 */
		void onBubbleClicked( int id );		

	}

	/**
	 * Record for one clickable coordinate entry. name is the bubble text (a session count or an
	 * exhibitor name), coords is a comma list of image pixels, coordsKey links to the Activities
	 * and Exhibitors records and becomes the Area name, and typeFlag is SESSION or EXHIBITOR.
	 */
	public class Values {
		String name;
		String shape;
		String coords;
		String id;
		String coordsKey;
		String exhibitorKey;
		
		String typeFlag;

		   public String getName() {
			      return name;
			}

		public void setName(String name) {
		    this.name = name;
		   }
		
		public String getShape() {
		      return shape;
		}

	public void setShape(String shape) {
	    this.shape = shape;
	   }
	
	
	public String getCoords() {
	      return coords;
	}

	public void setCoords(String coords) {
	    this.coords = coords;
	   }
	
	
	public String getId() {
	      return id;
	}
	
	public void setId(String id) {
	    this.id = id;
	   }
	
	public String getCoordsKey() {
	      return coordsKey;
	}
	
	public void setCoordsKey(String coordsKey) {
	    this.coordsKey = coordsKey;
	   }

	public String getTypeFlag() {
	      return typeFlag;
	}
	
	public void setTypeFlag(String typeFlag) {
	    this.typeFlag = typeFlag;
	   }
	
	public String getExhibitorKey() {
	      return exhibitorKey;
	}
	
	public void setExhibitorKey(String exhibitorKey) {
	    this.exhibitorKey = exhibitorKey;
	   }
	}
	
	
	/**
	 * Key and display name of the exhibitor tied to a coordinate, as returned by
	 * getExhibitorNameForImageCoodinates.
	 */
	class ExhibitorValues {
		String key = null;
		String Name = null;

		public String getKey() {
		      return key;
		}

		public void setKey(String key) {
		    this.key = key;
		   }
		
		public String getName() {
		      return Name;
		}

		public void setName(String Name) {
		    this.Name = Name;
		   }
	}
	
	
	
	public ImageMap(Context context) {
		super(context);
		// Resets the static area-id counter, so the area ids of this instance start at 1; unlike
		// the AttributeSet constructors, this one starts no ImageTask.
		_id = 0;
		progressDialog = new ProgressDialog(context); 

		// init uses getContext(), so it can run before the context field is assigned.
		init(context);
		this.context = context;
	}

	public ImageMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		_id = 0;
		progressDialog = new ProgressDialog(context); 
		init(context);
		// loadAttributes starts the background load of map coordinates.
		loadAttributes(attrs);
		this.context = context;
	}

	public ImageMap(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_id = 0;
		progressDialog = new ProgressDialog(context); 
		init(context);
		loadAttributes(attrs);		
		
		this.context = context;

	}
	

	/**
	 * attrs is not read; the call only starts ImageTask, whose doInBackground parses the JSON and
	 * whose onPostExecute builds the areas on the UI thread.
	 */
	private void loadAttributes(AttributeSet attrs){
		new ImageTask().execute();
	}
	/**
	 * Copied from TouchImageViewActivity at the start of getMapCoords. ekey is also read by the
	 * two lookup helpers and put into the ExhibitorInfo intent, so getMapCoords must run before
	 * them.
	 */
	static String mapkey, ekey;
	static StringBuilder MapJsonString;
	ProgressDialog progressDialog = null;
	public ArrayList<Values> getMapCoords( ) {

		if(TouchImageViewActivity.showDefoultBubble){
			try
			{
				int len = TouchImageViewActivity.statBubbleText.length();
				
				int bubbleHeight = 30;
				int bubbleWidth = len*50;
				
				if(bubbleWidth > 500){
					int h = bubbleWidth/500;
					bubbleWidth = 50 * (2 + h);
					bubbleHeight = 30 * (1 + h);	
				}

				
			} catch (Exception e)
			{

				e.printStackTrace();
			}
		}

		mapkey = TouchImageViewActivity.statMapKeyVar;
		ekey = TouchImageViewActivity.statEveKeyVar;

		JSONArray locationFields = null;
		try {
			// Reads this event's cached maps JSON. Any failure here or below is swallowed by the
			// empty catch, which leaves coordsAreaValuesList null or only partly filled.
			MapJsonString = NetworkCheck.getStringFromJsonFile(getContext(), ekey, "Maps");

			locationFields = new JSONObject(MapJsonString.toString()).getJSONArray("Maps");
			
			for (int iii=0; iii < locationFields.length(); iii++) {
				JSONObject jsonobject = locationFields.getJSONObject(iii);
				String mapkeyValue  = jsonobject.getString("EMA_EventMapKEY");
				
				// Only the map whose key equals the selected one is used; the break at the end of
				// this branch stops the scan.
				if(mapkeyValue.equals(mapkey)){
					JSONArray coordsList = jsonobject.getJSONArray("ImageCoordinate");
					
					// k counts every coordinate entry, whether added or not, so ids such as
					// "@+id/area3" skip numbers when an entry has neither sessions nor a named
					// exhibitor.
					int k = 0;
					Values values =null;
					
					// Created afresh here, so a repeated call replaces earlier results instead of
					// appending to them.
					coordsAreaValuesList = new ArrayList<Values>();

					for (int i=0; i < coordsList.length(); i++) {

						values = new Values();

						k++;

						// Rectangles are stored as x1,y1,x4,y4, two opposite corners, in the
						// four-value form the rect branch of addShape expects.
						if(coordsList.getJSONObject(i).getString("LIM_ImageMapShapeName").equalsIgnoreCase("Rectangle")){
							@SuppressWarnings("unused")
							ExhibitorValues evalue = new ExhibitorValues();

							ExhibitorValues eValue = getExhibitorNameForImageCoodinates(coordsList.getJSONObject(i).getString("IMC_ImageMapCoordinateKEY"));


							// Sessions take precedence: an exhibitor name is used only when no
							// activity points at this coordinate.
							int len = sessionCountForImageCoordinate(coordsList.getJSONObject(i).getString("IMC_ImageMapCoordinateKEY"));


							if(len > 0){

								if(len > 1){
									// E.g. len 3 gives "3 Sessions" and len 1 gives "1 Session".
									values.setName(len+" Sessions");
								}else{
									values.setName(len+" Session");
								}

								values.setShape("rect");
								values.setId("@+id/area"+k);
								values.setCoords(coordsList.getJSONObject(i).getString("IMC_X1")+","+coordsList.getJSONObject(i).getString("IMC_Y1")+","+coordsList.getJSONObject(i).getString("IMC_X4")+","+coordsList.getJSONObject(i).getString("IMC_Y4"));
								values.setCoordsKey(coordsList.getJSONObject(i).getString("IMC_ImageMapCoordinateKEY"));
								values.setTypeFlag("SESSION");
								coordsAreaValuesList.add(values);
								// Indexes the record by coordinate key so showBubble can find the
								// display name from an Area's name.
								addAreaByCoordKey(values);
								
								
							}else{

								if(eValue != null){
									String valueName = eValue.getName();


									// Exhibitors with an empty display name are dropped, which
									// leaves the coordinate without an area.
									if(!(valueName.equalsIgnoreCase(""))){

										values.setName(valueName);
										values.setShape("rect");
										values.setId("@+id/area"+k);
										values.setCoords(coordsList.getJSONObject(i).getString("IMC_X1")+","+coordsList.getJSONObject(i).getString("IMC_Y1")+","+coordsList.getJSONObject(i).getString("IMC_X4")+","+coordsList.getJSONObject(i).getString("IMC_Y4"));
										values.setCoordsKey(coordsList.getJSONObject(i).getString("IMC_ImageMapCoordinateKEY"));
										values.setTypeFlag("EXHIBITOR");
										values.setExhibitorKey(eValue.getKey());

										coordsAreaValuesList.add(values);
										addAreaByCoordKey(values);
									}
								}
							}				
						}else if(coordsList.getJSONObject(i).getString("LIM_ImageMapShapeName").equalsIgnoreCase("Circle")){

							// Circles go through the same session-then-exhibitor choice as
							// rectangles and are stored as centre x,y and radius.
							int len = sessionCountForImageCoordinate(coordsList.getJSONObject(i).getString("IMC_ImageMapCoordinateKEY"));

							@SuppressWarnings("unused")

							ExhibitorValues eValue = new ExhibitorValues();
							eValue = getExhibitorNameForImageCoodinates(coordsList.getJSONObject(i).getString("IMC_ImageMapCoordinateKEY"));

							if(len > 0){

								if(len > 1){
									values.setName(len+" Sessions");
								}else{
									values.setName(len+" Session");
								}


								values.setShape("circle");
								values.setId("@+id/area"+k);
								values.setCoords(coordsList.getJSONObject(i).getString("IMC_X1")+","+coordsList.getJSONObject(i).getString("IMC_Y1")+","+coordsList.getJSONObject(i).getString("IMC_Radius"));
								values.setCoordsKey(coordsList.getJSONObject(i).getString("IMC_ImageMapCoordinateKEY"));
								values.setTypeFlag("SESSION");
								coordsAreaValuesList.add(values);
								addAreaByCoordKey(values);
							}else{

								if(eValue != null){
									String valueName = eValue.getName();


									if(!(valueName.equalsIgnoreCase(""))){

										values.setName(valueName);
										values.setShape("circle");
										values.setId("@+id/area"+k);
										values.setCoords(coordsList.getJSONObject(i).getString("IMC_X1")+","+coordsList.getJSONObject(i).getString("IMC_Y1")+","+coordsList.getJSONObject(i).getString("IMC_Radius"));
										values.setCoordsKey(coordsList.getJSONObject(i).getString("IMC_ImageMapCoordinateKEY"));
										values.setTypeFlag("EXHIBITOR");
										values.setExhibitorKey(eValue.getKey());

										coordsAreaValuesList.add(values);
										addAreaByCoordKey(values);
									}
								}
							}
						}

					}

					// only the first matching map is used
					break;
				}
			}

		} catch (Exception e) {
		}
		
			
			// Null when no map with mapkey was found or reading failed before the list was
			// created.
			return coordsAreaValuesList;
		
	}
	
	
	
	/**
	 * Re-reads and parses the Activities file on each call and counts the entries whose
	 * ELR_ImageMapCoordinateKEY equals id, ignoring case; missing or JSON-null keys are skipped.
	 * On a failure, including OutOfMemoryError, it returns the count reached so far, which is 0 if
	 * the file could not be parsed.
	 */
	public int sessionCountForImageCoordinate(String id)
	{

		int len = 0;
		String  ActivityJsonString = null;
		try
		{

			StringBuilder ActivitiesData = NetworkCheck.getStringFromJsonFile(getContext(), ekey, "Activities");
			ActivityJsonString = ActivitiesData.toString();

			JSONObject json = new JSONObject(ActivityJsonString);
			JSONArray jsonObjects = json.getJSONArray("Activities");

			for (int i = 0; i < jsonObjects.length(); i++)
			{
				if ((!(jsonObjects.getJSONObject(i).isNull("ELR_ImageMapCoordinateKEY")) && (jsonObjects.getJSONObject(i).getString("ELR_ImageMapCoordinateKEY"))!=null) && (jsonObjects.getJSONObject(i).getString("ELR_ImageMapCoordinateKEY").equalsIgnoreCase(id)))
				{
					len++;
				}
			}

		}catch (Exception e)
		{

		}
		catch (OutOfMemoryError err)
		{

		}


		return len;
	}
	
	
	
	/**
	 * Returns the key and display name of the first exhibitor whose IMC_ImageMapCoordinateKEY
	 * equals id, ignoring case, or null when none matches or reading fails. The length check keeps
	 * blank keys from matching. Like the session count, it relies on the ekey set by getMapCoords.
	 */
	public ExhibitorValues getExhibitorNameForImageCoodinates(String id){
		
		String ExhibitorsJsonString = null;
		
		try{
			StringBuilder MapJsonString = NetworkCheck.getStringFromJsonFile(getContext(),ekey, "Exhibitors");
			ExhibitorsJsonString = MapJsonString.toString();

			JSONObject json = new JSONObject(ExhibitorsJsonString);
			JSONArray jsonObjects = json.getJSONArray("Exhibitors");
			
			
			for (int i = 0; i < jsonObjects.length(); i++) {

				JSONObject jsonObject = jsonObjects.getJSONObject(i);
				
				
				if((!(jsonObject.isNull("IMC_ImageMapCoordinateKEY")) && (jsonObject.getString("IMC_ImageMapCoordinateKEY"))!=null) && jsonObject.getString("IMC_ImageMapCoordinateKEY").length() > 0 &&
															(jsonObject.getString("IMC_ImageMapCoordinateKEY")).equalsIgnoreCase(id)){
					ExhibitorValues ev = new ExhibitorValues();
					ev.setKey(jsonObject.getString("EEX_EventExhibitorKEY"));
					ev.setName(jsonObject.getString("EEX_DisplayName"));
					
					return ev;
				}
				
			}
			
			}
		catch (Exception e)
		{
			
		}
		catch (OutOfMemoryError err)
		{
			
		}
		
		
		return null;
		
	}
	
	
	/**
	 * Looks up the area by id and finds the Values whose coordsKey equals the area name, because
	 * loadMap uses the coordinate key as the Area name. For an EXHIBITOR entry it opens
	 * ExhibitorInfo with the event and exhibitor keys; SESSION entries and unknown ids start
	 * nothing.
	 */
	public void goBackToLocation(Intent j, Context c, int id){
		Area area = mIdToArea.get(id);
		
		int Len = coordsAreaValuesList.size();

		
		for (int i=0; i < Len; i++) {

			if(area != null && coordsAreaValuesList.get(i).coordsKey.equalsIgnoreCase(area.getName())){
			
				if(coordsAreaValuesList.get(i).getTypeFlag().equalsIgnoreCase("EXHIBITOR")){
					
					Intent intent = new Intent(c, ExhibitorInfo.class);
					intent.putExtra("eventkey", ekey);
					intent.putExtra("ExhibitorKey", coordsAreaValuesList.get(i).exhibitorKey);
			        c.startActivity(intent);
			        break;
				}
			}
		}
	}
	
	
	
	/**
	 * Turns each Values record into an Area in list order and skips entries without a shape or
	 * coords. The catch-all ends the loop at the first failure, including a null list, and keeps
	 * the areas added so far.
	 */
	private void loadMap(ArrayList<Values> cordinatesMap){
		
		    try  {
		      int i = 0;
		      
		      while(i<cordinatesMap.size()){
		      
		      String id =null;
		    		  
		      String shape = cordinatesMap.get(i).getShape();
		      
		      String coordsLocation = cordinatesMap.get(i).getCoords();
		      
		      id = cordinatesMap.get(i).getId();

		      String coordsKey = cordinatesMap.get(i).getCoordsKey();
		      
		      if(shape != null &&  coordsLocation !=null){
		    	  
		    	  // The coordinate key becomes the Area name, which later links the area back to
		    	  // its Values through areaFieldsByCoordKeyMap.
		    	  Area addedArea = addShape(shape, coordsKey,coordsLocation, id);
		    	  
		    	  if(addedArea != null){
		    		  
				// Keep the source values as attributes of the area
				    addedArea.addValue("shape",  shape);
				    addedArea.addValue("name",   coordsKey);
				    addedArea.addValue("coords", coordsLocation);
					addedArea.addValue("id",     id);
		    	  }
		    	  
		      } i++;
		      }
		    }
		    catch (Exception ex) {}

		
	}
	
	/**
	 * Static counter shared by all instances; each constructor resets it to 0, and addShape
	 * increments it before building an area.
	 */
	static int _id;
	
	// Supporting shapes rect, circle, and poly
	private Area addShape(String shape, String name, String coords,String mImageMapId)
	{
	
		
		
		// The counter advances even when the shape or the coordinate count is rejected and null is
		// returned, so that id never belongs to an area.
		try{_id++;}catch(Exception e){
			_id = 0;
		}
		
		
		if(_id != 0){
		if (shape.equalsIgnoreCase("rect"))
		{
			// E.g. "100,50,300,150" becomes a rectangle from (100,50) to (300,150), scaled by
			// scaleFactor; any other part count falls through and returns null.
			String[] parts = coords.split(",");
			
			if (parts.length == 4)
			{
				float x1 = Float.parseFloat(parts[0]);
				float y1 = Float.parseFloat(parts[1]);
				float x2 = Float.parseFloat(parts[2]);
				float y2 = Float.parseFloat(parts[3]);
				
				x1 = x1*scaleFactor;
				y1 = y1*scaleFactor;
				
				x2 = x2*scaleFactor;
				y2 = y2*scaleFactor;
				
				RectArea area = new RectArea(_id, name, x1, y1, x2, y2);
				addArea(area);
				return area;
			}
		}
		
		// Circle coords are x,y,radius and all three are scaled, so a radius of 40 with
		// scaleFactor 1.0 stays 40.
		if (shape.equalsIgnoreCase("circle"))
		{
			String[] parts = coords.split(",");
			
			if (parts.length == 3)
			{
				float x1 = Float.parseFloat(parts[0]);
				float y1 = Float.parseFloat(parts[1]);
				float r = Float.parseFloat(parts[2]);
				
				x1 = x1*scaleFactor;
				y1 = y1*scaleFactor;
				r = r*scaleFactor;
				
				CircleArea area = new CircleArea(_id, name, x1, y1, r);
				addArea(area);
				return area;
			}
		}
		
		// Polygon coords are passed on unscaled and parsed by PolyArea as integer pairs.
		if (shape.equalsIgnoreCase("poly"))
		{
			PolyArea area = new PolyArea(_id, name, coords);
			
			addArea(area);
			return area;
		}}
		
		return null;
	}
	
	
	/**
	 * A later record with the same coordinate key replaces the earlier one.
	 */
	public void addAreaByCoordKey(Values values){
		
		areaFieldsByCoordKeyMap.put(values.getCoordsKey(), values);
		
		
	}

	/**
	 * Each added area re-runs showDefaultBubble, so the default bubble appears as soon as the area
	 * whose name equals statCoordsKey has been registered.
	 */
	public void addArea(Area a)
	{
		mAreaList.add(a);
		mIdToArea.put(a.getId(), a);
		
		showDefaultBubble(TouchImageViewActivity.statCoordsKey);
	}


	/**
	 * An existing bubble for the id is kept unchanged, so new text for that id is ignored here;
	 * showBubble(String, int) clears the bubbles first and so replaces it.
	 */
	public void addBubble(String bubbleText, int id)
	{
		Bubble oldBubble = mBubbleMap.get(id);
		
		if (oldBubble == null)
		{
			Bubble bubble = new Bubble(bubbleText, id);
			
			mBubbleMap.put(id, bubble);
		}
		
	}

	/**
	 * Looks for an area whose name matches key, ignoring case. When it finds one, it scrolls to
	 * that area, makes its bubble the only one, selects it and redraws.
	 */
	public void showDefaultBubble(String key){
		
		for (Object u : mIdToArea.keySet()) {
			int id = Integer.parseInt(u.toString());
			Area getArea = mIdToArea.get(id);
			// Because the clearing happens inside the loop, only the matching bubble survives; if
			// no area matches and at least one area exists, the map ends empty.
			mBubbleMap.clear();
			if(getArea != null){
				if(getArea.getName().equalsIgnoreCase(key)){
					
					
					centerArea(getArea.getId());
					
					
					Bubble bubble = new Bubble(TouchImageViewActivity.statBubbleText, getArea.getId());
					mBubbleMap.put(getArea.getId(), bubble);
					
					areaId = getArea.getId();
					
					invalidate();
					
					break;
				}
				
			}
		}
	}
	
	
	/**
	 * Replaces all bubbles with one for id; a Bubble whose id has no area has no anchor and draws
	 * nothing.
	 */
	public void showBubble(String bubbleText, int id)
	{
		mBubbleMap.clear();
		addBubble(bubbleText, id);
		invalidate();
	}

	// Adds a bubble with the area's display name and invalidates
	public void showBubble(int id)
	{
		Area area = mIdToArea.get(id);
		
		if (area != null)
		{
			// The text comes from the Values indexed under the area's name, which is its
			// coordinate key. Existing bubbles stay, which is how onPostExecute stacks one bubble
			// per area.
			Values values = areaFieldsByCoordKeyMap.get(area.getName());
			addBubble(values.getName(), id);
		}

		invalidate();
	}

	// Shows bubble, marks it as the selected area and invalidates
	public void showBubbleWithText(int id){
		Area area = mIdToArea.get(id);
		
		if (area != null)
		{
			Values values = areaFieldsByCoordKeyMap.get(area.getName());
			addBubble(values.getName(), id);
		}
		
		// Sets the selection even when id has no area; drawBubbles then finds no bubble for it.
		areaId = id;

		invalidate();
	}

	/**
	 * Scrolls so the area's origin, converted to bitmap pixels, lands at the view centre within
	 * the scroll bounds. E.g. origin x 1000 with factor 0.5 is 500, and in a 1080-wide view moveTo
	 * gets 540 - 500 = 40, which is clamped to 0.
	 */
	public void centerArea(int id)
	{
		Area area = mIdToArea.get(id);
		
		if (area != null)
		{			
			float x = area.getOriginX()*mResizeFactorX;
			float y = area.getOriginY()*mResizeFactorY;
	
			moveTo( (int)(mViewWidth/2 - x), (int)(mViewHeight/2 - y));
		}
	}
	
	
	// Centers on an area and shows an associated bubble
	public void centerAndShowArea(String bubbleDescription, int id)
	{
		centerArea(id);
		showBubble( bubbleDescription, id );
	}
	
	// Centers on an area and shows the bubble with the area name
	public void centerAndShowArea(int id)
	{
		Area area = mIdToArea.get(id);
		
		if (area != null)
		{
				// Here the area name, which is its coordinate key, is used as the bubble text.
				centerAndShowArea( area.getName(), id);
		}
	}

	

	/**
	 * attribute is one of the keys loadMap stores: shape, name, coords or id; the result is null
	 * for an unknown area or key.
	 */
	public String getAreaAttribute(int id, String attribute)
	{
		Area area = mIdToArea.get(id);
		
		if (area != null)
		{
			return (area.getValue(attribute));
		}
		else
		{
			return null;
		}
	}
	
	
	
	
	/**
	 * Created by the first addOnImageMapClickedHandler; null means no listeners, which the tap and
	 * bubble code check for.
	 */
	ArrayList<OnImageMapClickedHandler> mCallbackList;
	
	// Scale applied to the area coordinates
    float scaleFactor = 1.0f;
    
	
	/**
	 * The slop and fling limits come from the platform ViewConfiguration in init and are scaled
	 * for screen density.
	 */
	private int mTouchSlop;
	private int mMinimumVelocity;
    private int mMaximumVelocity;

	
	private void init(Context context) {

		// The static area list restarts together with the static id counter.
		mAreaList.clear();
		initDrawingTools();
		

		mScroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        
	}

	
    /**
     * Recycles the previous bitmaps before adopting the new one, so callers must not keep using a
     * bitmap they passed in earlier. The new bitmap becomes both mImage and mOriginal, and its
     * size sets mAspect; e.g. 2000x1000 gives 2.0.
     */
    @Override
	public void setImageBitmap(Bitmap bitmap)
	{
    	try
		{
			// When both fields share one bitmap, it is recycled once through mImage below;
			// otherwise mOriginal is recycled here.
			if (mImage == mOriginal)
			{
				mOriginal = null;
			}
			else
			{
				System.gc();
				mOriginal.recycle();
				mOriginal = null;
			}
			
			if (mImage != null)
			{
				System.gc();
				mImage.recycle();
				mImage = null;
			}
			
	        mImage = bitmap;
	        mOriginal = mImage;
	        
    		mImageHeight = mImage.getHeight();
    		mImageWidth  = mImage.getWidth();
    		mAspect = (float)mImageWidth / (float)mImageHeight;
	        
	        setInitialImageBounds();
		} catch (Exception e)
		{
			
			e.printStackTrace();
		}
	}
    
    /**
     * Decodes the resource at full size and passes it to setImageBitmap, so the same recycling
     * applies.
     */
    @Override public void setImageResource(int resource)
	{
    	Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), resource);
    	setImageBitmap( tempBitmap );
	}

    @Override public void setImageDrawable(Drawable drawable)
	{
    	// Drawables that are not a BitmapDrawable are ignored, and the ImageView implementation is
    	// not called.
    	if (drawable instanceof BitmapDrawable)
    	{
    		setImageBitmap( ((BitmapDrawable) drawable).getBitmap());
    	}
	}

	/**
	 * Shared by all bubbles; Bubble.init changes textPaint's horizontal text scale for each
	 * bubble.
	 */
	Paint textPaint, textOutlinePaint, bubblePaint, bubbleShadowPaint;
	
	private void initDrawingTools()
	{
		// Paint for bubble text
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(30);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);

		// Paint for outline text
		textOutlinePaint = new Paint();
		textOutlinePaint.setColor(Color.BLACK);
		textOutlinePaint.setTextSize(18);
		textOutlinePaint.setTypeface(Typeface.SERIF);
		textOutlinePaint.setTextAlign(Paint.Align.CENTER);
		textOutlinePaint.setStyle(Paint.Style.STROKE);
		textOutlinePaint.setStrokeWidth(2);
		
		bubblePaint = new Paint();
		bubblePaint.setColor(Color.GRAY);
		
		bubbleShadowPaint = new Paint();
		bubbleShadowPaint.setColor(Color.BLACK);

	}
	
	private Scroller mScroller;
	
    /**
     * Called by the framework while drawing. It applies the scroller's movement since the last
     * frame as deltas through moveX/moveY, whose invalidate schedules the next frame until the
     * fling ends.
     */
    @Override
    public void computeScroll() {
    	
        if (mScroller.computeScrollOffset()) {
            int oldX = mScrollLeft;
            int oldY = mScrollTop;
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            if( oldX != x ) {
            	moveX( x - oldX );
            }
            if( oldY != y ) {
            	moveY( y - oldY );
            }
        }
    }

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthmode  = MeasureSpec.getMode(widthMeasureSpec);
		int widthsize  = MeasureSpec.getSize(widthMeasureSpec);
		int heightmode = MeasureSpec.getMode(heightMeasureSpec);
		int heightsize = MeasureSpec.getSize(heightMeasureSpec);

		int width  = chooseDimension(widthmode,  widthsize);		
		int height = chooseDimension(heightmode, heightsize);
		
		setMeasuredDimension(width, height);
	}

	// Determine the size of the view, unspecified by default
	private int chooseDimension(int mode, int size){
		// AT_MOST and EXACTLY both take the offered size, so with wrap_content the view fills
		// whatever the parent allows.
		if(mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY){
			return size;
		} else { // (mode == MeasureSpec.UNSPECIFIED)
			return getPreferredSize();	
		}
	}

	
	
	// in case there is no size specified
	private int getPreferredSize(){
		// Used only for UNSPECIFIED measure specs.
		return 300;
	}

	/**
	 * Runs from both setImageBitmap and onSizeChanged, and does nothing until an image is set, so
	 * whichever of the two comes last computes the final bounds.
	 */
	void setInitialImageBounds()
	{
		if (mFitImageToScreen)
		{
			setInitialImageBoundsFitImage();	// Keeps full image on the screen
		}
		else
		{
			setInitialImageBoundsFillScreen();		// Allows narrow areas to go full screen and clips the rest
		}
	}

	/**
	 * The minimum is the view size and the maximum is mMaxSize times it, and the bitmap is scaled
	 * to exactly the view size, so zoom ranges from 1x to mMaxSize. E.g. a 1080x540 view with
	 * mMaxSize 7 allows up to 7560x3780.
	 */
	void setInitialImageBoundsFitImage()
	{
		if (mImage != null && mViewWidth > 0)
		{
			mMinHeight = mViewHeight;
			mMinWidth  = mViewWidth;
			
			mMaxWidth  = (int) (mViewWidth*mMaxSize);
			mMaxHeight = (int) (mViewHeight*mMaxSize);
			mScrollTop = 0;
    		mScrollLeft = 0;
    		
    		// Start out showing the whole image
			scaleBitmap( mViewWidth, mViewHeight );	
		}

	}
	
	/**
	 * Picks a minimum size that covers the view along its longer side while keeping the image
	 * aspect, allows 1.5 times that, and enlarges the bitmap only when the image is smaller than
	 * the minimum.
	 */
	void setInitialImageBoundsFillScreen()
	{
		if (mImage != null && mViewWidth > 0)
		{
			int tempWidth  = mImageWidth;
			int tempHeight = mImageHeight;
			
			// Only the first call computes the limits; later size changes keep them.
			if (mMinWidth == -1)
			{
				// Make it so that the image always covers the screen
				if( mViewWidth > mViewHeight ){
					// E.g. a 1080x540 view with aspect 2.0 gives a 1080x540 minimum and a 1620x810
					// maximum.
					mMinWidth  = mViewWidth;
					mMinHeight = (int) (mMinWidth / mAspect);
				}else{
					mMinHeight = mViewHeight;
					mMinWidth  = (int) (mAspect * mMinHeight);
				}
				
				mMaxWidth  = (int) (mMinWidth*1.5f);
				mMaxHeight = (int) (mMinHeight*1.5f);
			}
			
			boolean bScaleBitmap = false;
			
			// Is the image smaller than the screen?
			if (tempWidth < mMinWidth)
			{
				// E.g. an 800x400 image against a minimum width of 1080 becomes 1080x540; the
				// height check below can raise it further.
				bScaleBitmap = true;
				tempWidth = mMinWidth;
    			tempHeight = (int)((float)mMinWidth / (float)mImageWidth * (float)mImageHeight);
			}
			if (tempHeight < mMinHeight)
			{
				bScaleBitmap = true;
				tempHeight = mMinHeight;
    			tempWidth = (int)((float)mMinHeight / (float)mImageHeight * (float)mImageWidth);
			}

			mScrollTop = 0;
    		mScrollLeft = 0;
    			
			if (bScaleBitmap)
			{
				scaleBitmap( tempWidth, tempHeight );
			}
			else
			{
				// The image already meets the minimum, so it is drawn at its own size and both
				// resize factors come out as 1.
				mExpandWidth  = tempWidth;
				mExpandHeight = tempHeight;
					
				mResizeFactorX = (float)tempWidth / (float)mImageWidth;
				mResizeFactorY = (float)tempHeight / (float)mImageHeight;
				
				// Negative of how far the bitmap overhangs the view, so the rest of the image can
				// be scrolled into view.
				mRightBound  = 0 - (mExpandWidth  - mViewWidth);
				mBottomBound = 0 - (mExpandHeight - mViewHeight);
			}
		}
		
	}

	// Recreates the scaled Bitmap object at an appropriate size
	public void scaleBitmap(int nWidth, int nHeight)
	{
		// Honor the bounds
		if (nWidth > mMaxWidth || nHeight > mMaxHeight)
		{
			// If either side is too large, both snap to the maximum pair, and the same applies to
			// the minimum, so a clamped result takes the aspect of the limits rather than of the
			// request. E.g. with a 7560x3780 maximum, a request of 8000x3000 becomes 7560x3780.
			nWidth = mMaxWidth;
			nHeight = mMaxHeight;
		}

		if (nWidth < mMinWidth || nHeight < mMinHeight)
		{
			nWidth = mMinWidth;
			nHeight = mMinHeight;
		}
		
		// Skips the expensive rescale when the size is unchanged, which also turns resize steps
		// already clamped to a limit into no-ops.
		if (nWidth != mExpandWidth || nHeight != mExpandHeight)
		{
			Bitmap tempBitmap = null;
			
			try {
				System.gc();
				// Scaling from mOriginal avoids repeated resampling losses, and filtering smooths
				// the result. An OutOfMemoryError leaves tempBitmap null, so the current bitmap
				// and sizes stay as they were.
				tempBitmap =  Bitmap.createScaledBitmap(mScaleFromOriginal ? mOriginal : mImage, nWidth, nHeight, true);
			    
			} catch (OutOfMemoryError e) {
			
			} catch (Exception e){
				return;
			}
			
			if (tempBitmap != null)
			{
				// recycle old bitmap, but make sure not to recycle mOriginal
				if (mImage != mOriginal){
					// mImage is a scaled copy here, so it is freed; the shared original must stay
					// valid for the next rescale.
					mImage.recycle();
					mImage = null;
				}
				// Set to the new bitmap
			    mImage = tempBitmap;
    				
    			// Set size and scaling factors
			    mExpandWidth  = nWidth;
			    mExpandHeight = nHeight;
				    
			    // Bitmap pixels per image pixel, further divided by
			    // TouchImageViewActivity.scalfactor. E.g. an image 2000 wide scaled to 1080 with
			    // scalfactor 1 gives 0.54.
			    mResizeFactorX = (float)nWidth  / (float)mImageWidth / TouchImageViewActivity.scalfactor;
			    mResizeFactorY = (float)nHeight / (float)mImageHeight / TouchImageViewActivity.scalfactor;

				
			    // When the bitmap is no wider than the view, the bound is 0 and horizontal
			    // scrolling is impossible; e.g. a bitmap 1620 wide in a 1080 view gives -540.
			    mRightBound = (mExpandWidth > mViewWidth)  ? 
						(0 - (mExpandWidth  - mViewWidth)) : 0;
			    mBottomBound = (mExpandHeight > mViewHeight) ? 
						(0 - (mExpandHeight - mViewHeight)) : 0;
			}
		}
	}
		
	// Resizes the bitmap by a width change, keeping the aspect ratio
	void resizeBitmap(int deltaX){
		// Keeps the aspect by deriving the height change from the width change; e.g. +30 with
		// aspect 2.0 gives +15. Integer truncation turns a small delta such as -1 into a height
		// change of 0.
		int deltaY = (int)(deltaX / mAspect);
		try {
			scaleBitmap( mExpandWidth + deltaX, mExpandHeight + deltaY );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	
	
	// size of the view has changed
	@Override 
	protected void onSizeChanged(int width, int height, int oldw, int oldh)
	{
		super.onSizeChanged(width, height, oldw, oldh);

		mViewHeight = height;
		mViewWidth  = width;
		
		
		// A landscape view is treated as square on its short side, so the map is fitted to the
		// height, and the maximum zoom is reset to 7.
		if( mViewWidth > mViewHeight ){
			mMaxSize = 7f;
			mViewWidth  = mViewHeight;
		}
		
		
		widthRatio = (float)mViewWidth/mImageWidth;
		heightRatio = (float)mViewHeight/mImageHeight;
		
		// E.g. a 1080x1920 view with a 2000x1000 image gives ratios 0.54 and 1.92, so fitScale is
		// 0.54, mViewHeight becomes 540 and the map area is 1080x540.
		fitScale = Math.min(widthRatio, heightRatio);
		
		mViewHeight = (int)(fitScale * mImageHeight);
			
		// Keeps the fitted height within the real view height.
		if(mViewHeight > height)
		 mViewHeight = height;
		
		
		setInitialImageBounds();
	}

	/**
	 * Draws the bitmap at the scroll offset, which is zero or negative, so the visible window
	 * slides over the enlarged bitmap; a recycled bitmap is skipped because drawing it would
	 * throw.
	 */
	protected void drawMap(Canvas canvas) {
		
		canvas.save();
		if (mImage != null && !mImage.isRecycled()){
			canvas.drawBitmap(mImage, mScrollLeft, mScrollTop, null);
		}
		canvas.restore();
	}

	/**
	 * Set the first time a bubble would reach above the bitmap, after which Bubble does not repeat
	 * its 80-pixel shift of mScrollTop; nothing in this class clears it.
	 */
	boolean scrollDown = false;
	
	/**
	 * Draws every bubble, but only the one keyed by areaId is entered with isPin true and pinIndex
	 * 0, which Bubble.draw needs before it paints the full balloon; the others get only a pin.
	 * Bubble.draw clears isPin, and the pinIndex = 1 checks stop a leftover isPin from giving
	 * later bubbles the full balloon.
	 */
	protected void drawBubbles(Canvas canvas) {
		
		TouchImageViewActivity.isPin = false;
		pinIndex = 1;
		
		for (Bubble bubble : mBubbleMap.values()){
			
			if(bubble == mBubbleMap.get(areaId)){
				
				TouchImageViewActivity.isPin = true;
				pinIndex = 0;
				bubble.draw(canvas);
				bubble.onDrawDefoult(canvas);
				
				if(TouchImageViewActivity.isPin){
					pinIndex = 1;
				}
	
			}else{
			bubble.draw(canvas);
			bubble.onDrawDefoult(canvas);
			
			if(TouchImageViewActivity.isPin){
				pinIndex = 1;
			}
			}
		}
		
	}

	/**
	 * Area decorations are drawn over the map in mAreaList order; areas without a decoration
	 * bitmap draw nothing.
	 */
	protected void drawLocations(Canvas canvas) {
		
		for (Area area : mAreaList)
		{
			area.draw(canvas);
		}
		
	}

	/**
	 * The order matters: the map first, then decorations, then bubbles on top.
	 */
	@Override
	protected void onDraw(Canvas canvas){
		
			drawMap(canvas);	
			drawLocations(canvas);	// area decorations
			drawBubbles(canvas);
		
	}	// end onDraw()

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		
		Log.e("(x,y)..", ev.getX()+"....."+ev.getY());
	
		// Every event, including the down, is fed to the tracker so onTouchUp can compute the
		// fling velocity.
		if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
		
        int index;		        
        int action = ev.getAction();
    	int touchCount = ev.getPointerCount();	        	
    	
    	// For pointer down and up events, the index of the affected pointer is packed into the
    	// action; with a single pointer it is always 0.
    	if( touchCount > 1){	        		
        	// get the index embedded inside the event
        	index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    	} else {
    		index = 0;
    	}
				
        switch(action & MotionEvent.ACTION_MASK)
	    {        	
	        case MotionEvent.ACTION_DOWN:
	        case MotionEvent.ACTION_POINTER_DOWN:
	        	// active touches clear on new action down
	        	if( action == MotionEvent.ACTION_DOWN ){
	        		for (TouchPoint p : new ArrayList<TouchPoint>(mTouchPoints.values())){
	        			onLostTouch( p.getTrackingPointer() );
	        		}
	        	}
	        	onTouchDown( ev.getPointerId(index), ev.getX(index), ev.getY(index));
	        	break;

	        case MotionEvent.ACTION_POINTER_UP:
	        case MotionEvent.ACTION_UP:
        		// The last finger up and a secondary finger up both go through onTouchUp, where
        		// the tap or fling is decided.
        		onTouchUp( ev.getPointerId(index));            		
	            break;
	            
	        case MotionEvent.ACTION_CANCEL:
	        	// clear all active touches
	        	try {
	        	 for (TouchPoint p : new ArrayList<TouchPoint>(mTouchPoints.values())){
	     			onLostTouch( p.getTrackingPointer() );
	     		}
	        	} catch (Exception e) {}
        		
        		if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
        		return true;
	            
	        case MotionEvent.ACTION_MOVE:        		
        		// for all active touches, notify that they've moved
        		for( int i = 0; i < touchCount; i++){
            		int pointerId = ev.getPointerId(i);
            		TouchPoint p  = mTouchPoints.get( pointerId );
            		
            		if (p != null){
            			// onTouchMove only flags a zoom and processZoom applies it right after, so
            			// with two fingers the distance is checked again after each finger's
            			// update.
            			onTouchMove( p, ev.getX(i), ev.getY(i) );
            		}
            		
            		// allow the zoom movement to update
            		processZoom();
        		}
        		break;
	    }
        // Returning true consumes the gesture, so its later events reach this view.
        return true;
	}	
	

	// A new touch has been added
	void onTouchDown(int id, float x, float y){
		
		try {
			TouchPoint touch;
			// The first finger becomes the main (pan) touch and the second the pinch touch, which
			// resets the zoom baseline; further fingers are only tracked until regroupTouches
			// needs them.
			synchronized (mTouchPoints) {
				touch = mTouchPoints.get( id );
				// haven't seen this one before
				if( touch == null){
					touch = new TouchPoint( id );
					mTouchPoints.put( id, touch );
				}
				
				// no main tracking fingers, so make this the main
				if( mMainTouch == null ){
					mMainTouch = touch;
				} else if ( mPinchTouch == null ){
					mPinchTouch = touch;
					startZoom();
					// looks like a zoom movement is establishing
				}				
			}
			
			// The down position is the reference for the slop test and, if the finger lifts
			// without dragging, the tap position.
			touch.setPosition(x, y);
		} catch (Exception e) {}
	}

	// An active touch has moved
	void onTouchMove(TouchPoint t, float x, float y){
		
		// Is it the main finger for panning
		if( t == mMainTouch){
			// No pinch
			if( mPinchTouch == null ){
				
				// adjust the display offset by the amount of movement measured
				// since last event
				int dx = (int)(t.getX() - x);
				// dx is old minus new, so moveX(-dx) moves the bitmap with the finger: dragging
				// right by 20 raises mScrollLeft by 20.
				int absDx = (int)Math.abs(t.getX() - x);
				
				int dy = (int)(t.getY() - y);
				int absDy = (int)Math.abs(t.getY() - y);
				
				// Until the slop is exceeded, the stored position stays at the down point, so the
				// test measures total travel since the touch began and the first scroll after it
				// covers that whole distance.
				if(!mIsBeingDragged){
					if (absDx > mTouchSlop || absDy > mTouchSlop)
					{
						mIsBeingDragged = true;
					}
				} else {
					if( absDx > 0 ){
						moveX( -dx );
					}
					if( absDy > 0 ){
						moveY( -dy );
					}
					
					// keep updating the last position
					t.setPosition(x, y);
				}
			} else {	// handle the zoom movement
				// While two fingers are down, the main finger only updates the pinch geometry and
				// panning stops.
				t.setPosition(x, y);
				onZoom();
			}
		} else if( t == mPinchTouch){
			// adjust onPinch
			t.setPosition(x, y);
			onZoom();
		}
	}
	
	// A touch has left the screen
	void onTouchUp(int id){
		synchronized (mTouchPoints) {
		  TouchPoint touch = mTouchPoints.get( id );
		  if (touch != null){
			  if( touch == mMainTouch){				
				  if(mPinchTouch == null){
					// A drag ends in a fling if either velocity exceeds the platform minimum;
					// without a drag, the lift is a tap at the down position.
					if (mIsBeingDragged){
						
						final VelocityTracker velocityTracker = mVelocityTracker;
				        // Units of 1000 give pixels per second, capped at the platform maximum.
				        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				        
				        
				        int initialVelocityX = (int) velocityTracker.getXVelocity();
				        int initialVelocityY = (int) velocityTracker.getYVelocity();
				        
				        // slow fling stops motion
				        if( Math.abs( initialVelocityX ) <= mMinimumVelocity){
				        	initialVelocityX = 0;
				        }
				        if( Math.abs( initialVelocityY ) <= mMinimumVelocity){
				        	initialVelocityY = 0;
				        }		        
				        
				        if( initialVelocityX != 0 || initialVelocityY != 0){
				            // Both this call and fling negate the velocity, so the scroller moves
				            // the offset in the finger's direction; e.g. a rightward flick at 2000
				            // px/s raises mScrollLeft towards 0.
				            fling( -initialVelocityX, -initialVelocityY );
				        }
				        
				        mIsBeingDragged = false;
				        if (mVelocityTracker != null) {
				            mVelocityTracker.recycle();
				            mVelocityTracker = null;
				        }
					} else {
						onScreenTapped(
								(int)mMainTouch.getX(), 
								(int)mMainTouch.getY() 
								);
					}	// end else
				}
				// Clearing the main touch and the zoom state lets regroupTouches promote the pinch
				// finger, if there is one, so panning continues with it.
				mMainTouch = null;
				mZoomEstablished = false;
			  }	// end if(mMainTouch)
			  
			  if(touch == mPinchTouch){
				  mPinchTouch = null;
				  mZoomEstablished = false;
			  }
			  mTouchPoints.remove( id);		// drop this finger
			  regroupTouches();
		  }
		}
	}	// end onTouchUp()
	
	// A touch has been unexpectedly lost or cancelled
	void onLostTouch(int id){
		// Like onTouchUp but never taps or flings; used on cancel and for leftover touches before
		// a new gesture.
		synchronized (mTouchPoints) {
			TouchPoint touch = mTouchPoints.get( id );
			if( touch != null){
				if( touch == mMainTouch){
					mMainTouch = null;
				}
				if( touch == mPinchTouch){
					mPinchTouch = null;
				}
				mTouchPoints.remove(id);
				regroupTouches();
			}	// end if( touch != null)
		}	// end synchronized(mTouchPoints)
	}	// end onLostTouch()
	
	/**
	 * HashMap order decides which spare finger is picked.
	 */
	TouchPoint getUnboundPoint(){
		for (Integer i : mTouchPoints.keySet()) {
			TouchPoint t = mTouchPoints.get(i);
			if( t != mMainTouch && t != mPinchTouch){
				return t;	// return the first unbound we find
			}
		}
		return null;	// nothing left to bind
	}
	
	/**
	 * Makes sure a main touch is set whenever a tracked finger remains, and a pinch touch whenever
	 * two or more remain; a newly bound pinch resets the zoom baseline.
	 */
	void regroupTouches(){
		int count = mTouchPoints.size();
		if( count > 0){
			if( mMainTouch == null ){	// need a main touch
				if( mPinchTouch != null){ // promote
					mMainTouch = mPinchTouch;
					mPinchTouch = null;
				} else {
					mMainTouch = getUnboundPoint();
				}
			}
			// need to connect zoom right now
			if( count > 1 && mPinchTouch == null){
				mPinchTouch = getUnboundPoint();
				startZoom();
			}
		}
	}
	
	/**
	 * The next processZoom then records a new baseline distance instead of resizing, so a changed
	 * finger pair does not make the zoom jump.
	 */
	void startZoom(){
		mZoomEstablished = false;
	}

	// Marks a zoom as pending; it is processed in processZoom()
	void onZoom(){
		mZoomPending = true;
	}

	// Processes a pending zoom change
	void processZoom(){
		if( mZoomPending)
		{
			float dx = mMainTouch.getX() - mPinchTouch.getX();
			float dy = mMainTouch.getY() - mPinchTouch.getY();
			
			// distance currently
			float distance = (float)Math.sqrt( dx*dx + dy*dy );
			
			// Changes are measured against the baseline, and only the part not yet applied is
			// passed on once it exceeds the touch slop. E.g. with baseline 200, a spread of 230
			// and nothing applied, the change is 30; with a slop of 16 the width grows by 30 and
			// 30 is recorded, while a later spread of 240 is a step of 10 and is held back.
			if( mZoomEstablished){
				// establish this zoom
				int distanceChange = (int)(distance - mInitialDistance);
				int zoomChange = distanceChange - mLastDistanceChange;
				
				if( Math.abs( zoomChange ) > mTouchSlop ){	// big enough change
					mLastDistanceChange = distanceChange;
					resizeBitmap( zoomChange );
					
					// update the screen to display the zoom change
					invalidate();
				}
			}else{
				// First move of a new pinch: the spread is recorded without zooming.
				mLastDistanceChange = 0;
				mInitialDistance = distance;
				mZoomEstablished = true;
			}
			mZoomPending = false;
		}
	}	// end processZoom()
	
	// Pixel coords of the last tap registered by the view
	void onScreenTapped( int x, int y ){
		// Scroll offsets are zero or negative, so subtracting them turns view pixels into bitmap
		// pixels, and dividing by the resize factors then gives image pixels. E.g. tap x 300 with
		// mScrollLeft -200 and factor 0.5 gives bitmap x 500 and image x 1000.
		x -= mScrollLeft;
		y -= mScrollTop;
		
		
		int mapX = (int)(x / mResizeFactorX);
		int mapY = (int)(y / mResizeFactorY);
		
		// Check if the click was in a bubble
		boolean clickedOutside = true;
		// Bubble rectangles are kept in bitmap pixels, so they are tested with x and y; only the
		// selected area's bubble reacts.
		for (Bubble bubble : mBubbleMap.values()){
			if(bubble == mBubbleMap.get(areaId)){
				if(bubble.isInArea(x, y)){
					bubble.onTapped();
					clickedOutside = false;
					break;
				}
			}
		}
		
		// Check if the click was in an area
		if (clickedOutside)
		{
			// Areas hold image coordinates times scaleFactor, so they are tested with mapX and
			// mapY; the first hit in list order wins, and every registered handler receives its
			// id.
			for (Area area : mAreaList){
				if (area.isInArea(mapX, mapY)){
					if (mCallbackList != null){
						for (OnImageMapClickedHandler h : mCallbackList){
							h.onImageMapClicked(area.getId());
						}
					}
					clickedOutside = false;
					break;
				}
			}
		}

		// A tap that hits neither a bubble nor an area clears the bubbles, except while
		// TouchImageViewActivity.fromList is set.
		if(!TouchImageViewActivity.fromList && clickedOutside){
			mBubbleMap.clear();
			invalidate();	// remove any tool tips
		}
		
	}	// end onScreenTapped()
	
	/**
	 * The scroller runs between mRightBound/mBottomBound and 0, and computeScroll turns its
	 * positions into moves.
	 */
	public void fling(int velocityX, int velocityY) {
        mScroller.fling(mScrollLeft, mScrollTop, -velocityX, -velocityY, mRightBound, 0, mBottomBound, 0);        
        invalidate();
    }
	
	/**
	 * Clamps each offset into [bound, 0], so a bitmap larger than the view never shows a gap at
	 * its edges; an offset of 0 shows the left or top edge.
	 */
	public void moveTo(int x, int y)
	{
		mScrollLeft = x;
		if( mScrollLeft > 0){
			mScrollLeft = 0;
		}
		if( mScrollLeft < mRightBound){
			mScrollLeft = mRightBound;
		}
		mScrollTop = y;
		if( mScrollTop > 0){
			mScrollTop = 0;
		}
		if( mScrollTop < mBottomBound){
			mScrollTop = mBottomBound;
		}		
		
		invalidate();
	}
	
	public void moveX(int x){
		mScrollLeft += x;
		if( mScrollLeft > 0){
			mScrollLeft = 0;
		}
		if( mScrollLeft < mRightBound){
			mScrollLeft = mRightBound;
		}
		invalidate();
	}

	public void moveY(int y){
		mScrollTop += y;
		if( mScrollTop > 0){
			mScrollTop = 0;
		}
		if( mScrollTop < mBottomBound){
			mScrollTop = mBottomBound;
		}
		invalidate();
	}
	
	/**
	 * A null handler is ignored; a handler added twice is called twice.
	 */
	public void addOnImageMapClickedHandler(OnImageMapClickedHandler h) {
		if (h != null) {
			if (mCallbackList == null){
				mCallbackList = new ArrayList<OnImageMapClickedHandler>();
			}
			mCallbackList.add(h);
		}
	}

	public void removeOnImageMapClickedHandler(OnImageMapClickedHandler h) {
		if (mCallbackList != null && h != null)
		{
			mCallbackList.remove(h);
		}
	}
	
	
	
	
	/**
	 * Last known position of one pointer, identified by its pointer id.
	 */
	class TouchPoint {
		int 	_id;
		float 	_x, _y;
		
		TouchPoint (int i){ 
			_id 	= i;
			_x = 0;
			_y = 0;
		}

		int getTrackingPointer (){ return _id; }
		void setPosition ( float x, float y ){ 
			if( _x != x || _y != y){
				_x = x; _y = y; 
			}
		}
		float getX() { return _x; }
		float getY() { return _y; }
	}
	

	
	/**
	 * Base for clickable shapes. Coordinates are image pixels times scaleFactor, and getOriginX/Y
	 * give the point that bubbles, pins and centerArea anchor to, converted to bitmap pixels with
	 * mResizeFactorX/Y where used.
	 */
	abstract class Area {
		
		int			_id;
		String 		_name;
		Bitmap		_decoration = null;
		HashMap 	<String, String> _values;
		
		
		public Area(int id, String name)
		{
			_id = id;
			
			if (name != null)
			{
				_name = name;
			}
		}

		public int getId(){
			return _id;
		}
		
		public String getName()
		{
			return _name;
		}
		
		/**
		 * The attribute map is created on first use, and getValue returns null until then.
		 */
		public void addValue(String attribute, String value)
		{
			if (_values == null)
			{
				_values = new HashMap<String, String>();
			}
			
			_values.put(attribute, value);
		}
		
		public String getValue(String attribute)
		{
			if (_values != null)
				return _values.get(attribute);
			else
				return null;
		}

		abstract float getOriginX();
		abstract float getOriginY();

		public void setBitmap(Bitmap bitmap)
		{
			_decoration = bitmap;
		}
		
		abstract boolean isInArea(float x, float y);
	
		public void draw(Canvas canvas)
		{
			if (_decoration != null)					
			{
				// decoration is offset by a fixed 17 pixels
				float x = getOriginX()*mResizeFactorX + mScrollLeft - 17;
				float y = getOriginY()*mResizeFactorY + mScrollTop - 17;
				canvas.drawBitmap(_decoration, x, y, null);
			
			}
		}		
	}

	
	/**
	 * Rectangle given by two opposite corners, with its centre as origin; e.g. (100,50)-(300,150)
	 * gives (200,100).
	 */
	class RectArea extends Area {
		float 	_left, _top, _right, _bottom;
		
		RectArea(int id, String name, float left, float top, float right, float bottom) {
			super(id, name);

			_left   = left;
			_top    = top;
			_right  = right;
			_bottom = bottom;
		}	
		
		@Override
		public boolean isInArea(float x, float y) {
			// The comparisons are strict, so a point on an edge counts as outside.
			if ((x > _left && x < _right) && (y > _top && y < _bottom))
			{
				return true;
			}
			return false;
		}

		@Override
		public float getOriginX() {
			return (_left + _right)/2;
		}

		@Override
		public float getOriginY() {
			return (_top + _bottom)/2;
		}
	}
	
	class CircleArea extends Area {
		float 	_x, _y, _radius;
		
		CircleArea(int id, String name, float x, float y, float r)	{
			super(id, name);
			_x = x;
			_y = y;
			_radius = r;
		}	
		
		@Override
		public boolean isInArea(float x, float y) {			
			float distance = (float) Math.sqrt( (_x-x)*(_x-x) + (_y-y)*(_y-y) ) ;					

			// Points exactly on the circle count as outside; e.g. radius 40 around (100,100)
			// contains (130,120), which is about 36.1 away.
			if (distance < _radius) {
				return true;
			}
		
			return false;
		}

		@Override
		public float getOriginX() {
			return _x;
		}

		@Override
		public float getOriginY() {			
			return _y;
		}
	}
	
	/**
	 * Polygon from integer x,y pairs; the point list is closed by repeating the first point, while
	 * _points counts only the distinct vertices.
	 */
	class PolyArea extends Area {	
		ArrayList<Integer> xpoints = new ArrayList<Integer>();
		ArrayList<Integer> ypoints = new ArrayList<Integer>();
		int _points;
		public PolyArea(int id, String name, String coords) {
			super(id, name);
			
			// Comma separated x,y pairs
			String[] parts = coords.split(",");

			// Stopping at length - 1 reads the values in pairs and ignores a trailing odd value;
			// e.g. "0,0,10,0,10" gives two points.
			int limit = parts.length - 1;
			
			int x = 0;
			int y = 0;

			
			for( int i = 0 ; i < limit; i+= 2 ){
				x = Integer.parseInt(parts[i]);
				y = Integer.parseInt(parts[i+1]);
				xpoints.add(x);
				ypoints.add(y);
				
				// max dims
				{
					// -1 marks a bound that is not yet set, so the first point sets all four.
					if( top == -1){
						top = y;
					} else {
						top = Math.min(top, y);
					}
					
					if( bottom == -1){
						bottom = y;
					} else {
						bottom = Math.max(bottom, y);
					}
					
					if( left == -1){
						left = x;
					} else {
						left = Math.min(left, x);
					}
					
					if( right == -1){
						right = x;
					} else {
						right = Math.max(right, x);
					}
					
				}
			}
			_points = xpoints.size();
			// Closing the ring lets area() and computeCentroid read point i+1 for the last vertex;
			// with no pairs this throws, and loadMap's catch absorbs it.
			xpoints.add(xpoints.get(0));
			ypoints.add(ypoints.get(0));
			
			computeCentroid();
			
		}
		
		/**
		 * Shoelace formula over the closed ring, made absolute so vertex order does not matter;
		 * e.g. the square (0,0),(10,0),(10,10),(0,10) gives 100.
		 */
		public double area() {
			// Coordinates are computed as if the number of points PLUS 1 were given. The final coord must be
			// equal to the first for the computation to be correct.			
			
			double sum = 0;
			for ( int i=0; i < _points; i++ ) {			
				sum += (xpoints.get(i) * ypoints.get(i+1)) - (ypoints.get(i) * xpoints.get(i+1));
			}	
			return Math.abs( 0.5 * sum );
		}
		
		/**
		 * Polygon centroid with 6 times the area as denominator. The cross term here is the
		 * negation of the one in area() while the area is absolute, so the sign of the quotient
		 * depends on vertex order; abs then yields the centroid for polygons lying in positive
		 * coordinates. The square above gives (-5,-5) before abs and (5,5) after.
		 */
		public void computeCentroid() {
			// Coordinates are computed as if the number of points PLUS 1 were given. The final coord must be
			// equal to the first for the computation to be correct.			
				double sumx = 0;
				double sumy = 0;
				double denom = 6 * area();
				for ( int i=0; i < _points; i++ ) {			
					sumx += (xpoints.get(i) + xpoints.get(i+1)) * (ypoints.get(i)*xpoints.get(i+1) - xpoints.get(i)*ypoints.get(i+1));
					sumy += (ypoints.get(i) + ypoints.get(i+1)) * (ypoints.get(i)*xpoints.get(i+1) - xpoints.get(i)*ypoints.get(i+1));
				}
				
				sumx /= denom;
				sumy /= denom;
				
				_x = (int)sumx;
				_y = (int)sumy;
				
				_x = Math.abs(_x);
				_y = Math.abs(_y);
				
			}
		
		@Override
		public float getOriginX() {
			return _x;
		}

		@Override
		public float getOriginY() {			
			return _y;
		}
		
		float _x;
		float _y;
		int top = -1;
		int bottom = -1;
		int left = -1;
		int right = -1;

		// Point-in-polygon test by counting edge crossings
		@Override
		public boolean isInArea(float x, float y) {
		int i, j;
		boolean c = false;
		
		// Even-odd crossing test with j trailing i, so each edge (j,i) is checked once. For every
		// edge spanning the horizontal line through y, the x of the crossing is computed, and the
		// flag flips when the point lies left of it; an odd number of flips means inside.
		for (i = 0, j = _points-1; i < _points; j = i++) {
			if ( ( (ypoints.get(i) > y) != (ypoints.get(j) > y) ) &&
				(x < ( (xpoints.get(j)-xpoints.get(i)) * (y-ypoints.get(i)) / 
						(ypoints.get(j) - ypoints.get(i)) + xpoints.get(i)) ) )
			{
				c = !c;
			}
		}
		
		return c;
		}
	
	}

	
    /**
     * Speech-bubble label anchored to an area; its position is kept in bitmap pixels and shifted
     * by the scroll offsets only when drawn.
     */
    class Bubble {
		
		Bubble(String text, int id) {
			// If id has no area, the bubble stays uninitialised, drawing skips it, and its
			// zero-sized box never matches a tap.
			anchorArea = mIdToArea.get(id);

			if (anchorArea != null)
			{
				init(text, anchorArea.getOriginX(), anchorArea.getOriginY());
			}
		}
			
		Area anchorArea;		// Where it came from
		
		String _text;	  		// Text to be displayed
		float _x, _y;	  		// Screen coordinates of the anchor
		float _left, _top;		// Screen coordinates of the upper left corner of the balloon
		int _w, _h;				// Width and height of the balloon
		int _baseline;			// y coordinate of baseline for drawing the text
		
		void init(String text, float x, float y)
		{	
			_text = text;
			_x = x*mResizeFactorX;
			_y = y*mResizeFactorY; 
				
			Rect bounds = new Rect();
			// textPaint is shared, so its horizontal scale is reset before measuring; the scale
			// set for a long text stays on the paint until the next bubble's init.
			textPaint.setTextScaleX(1f);
			textPaint.getTextBounds(_text, 0, _text.length(), bounds);
			_h = bounds.bottom - bounds.top + 20;	  // plus 20 buffer
			_w = bounds.right - bounds.left + 20;	  // plus 20 buffer
			
			// text doesn't fit, so scale it down
			if( _w > mViewWidth ){
				// E.g. text measuring 1200 px gives _w 1220, so in a 1080-wide view the scale is
				// about 0.885 and the text is measured again.
				float scale = (float)mViewWidth / (float)_w;
				textPaint.setTextScaleX( scale );
				
				textPaint.getTextBounds(_text, 0, _text.length(), bounds);
				_h = bounds.bottom - bounds.top + 20;	  // plus 20 buffer
				_w = bounds.right - bounds.left + 20;	  // plus 20 buffer
			}
			
			// The baseline is measured from the balloon top, so the text sits inside the padded
			// box.
			_baseline = _h - bounds.bottom;

			_left = _x - _w/2;
			_top  = _y - _h - 65;		// place the bubble above the anchor point
			
			// keep on screen
			if( _left < 0 ){
				_left = 0;
			}
			if( _left + _w > mExpandWidth){
				_left = mExpandWidth - _w;
			}
			// If the balloon would stick out above the bitmap, it is placed 20 px below the anchor
			// instead.
			if( _top < 0 ){
				_top = _y + 20;
			}
		}
		
		/**
		 * Takes bitmap pixels, not view pixels; points on the edges count as outside.
		 */
		public boolean isInArea(float x, float y) {
			
			if ( (x > _left && x < _left + _w) && (y > _top && y < _top + _h) )
			{
				return true;
			}
			return false;
		}
	
		/**
		 * Active only when the default-bubble mode is off. The layout is recomputed from the
		 * anchor on every draw, so zoom changes are followed, and the full balloon with shadow and
		 * text is drawn only for the bubble signalled by isPin and pinIndex; otherwise only the
		 * red pin is drawn. The positions set here are also what isInArea tests.
		 */
		void draw(Canvas canvas){
			
			if(!TouchImageViewActivity.showDefoultBubble ){

				if(anchorArea != null){
				
				if(TouchImageViewActivity.isPin != false && pinIndex != 1){
					
					_x = anchorArea.getOriginX()*mResizeFactorX;
					_y = anchorArea.getOriginY()*mResizeFactorY;
					
					_left = _x - _w/2;
				
					_top  = _y - _h - 65;		// place the bubble above the anchor point
				
					// keep on screen
					if( _left < 0 ){
						_left = 0;
					}
					
					if( _left + _w > mExpandWidth){
						_left = mExpandWidth - _w;
					}
					// Above the bitmap top, the map is shifted 80 px down, once per view, rather
					// than moving the balloon below the anchor as init does.
					if( _top < 0 ){
						
						if(!scrollDown){
							scrollDown=true;
							if(scrollDown)
							{
								mScrollTop+=80;
								invalidate();
							}
						}
						
						
					}
				

					// The pin's bottom centre sits on the anchor point.
					Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.pin_red);
					Paint pinPaint = new Paint();

					canvas.drawBitmap(b, _x+mScrollLeft-(b.getWidth()/2), _y+mScrollTop-(b.getHeight()), null);
				
					
					// draw a rectangle with a shadow
					canvas.drawRoundRect(new RectF(_left+4+mScrollLeft,_top+4+mScrollTop, _left + _w+4+mScrollLeft, _top + _h+4+mScrollTop), 20, 20, bubbleShadowPaint);
					
					Path triangle = new Path();
					
					int depth = 35;
					int halfRidge = 5;

					float arrow_x = _x + mScrollLeft + 1;
					float arrow_y = _y + mScrollTop + 1;
					
					int distanceDown = ( _top > _y) ? depth : -depth;
					
					triangle.moveTo(arrow_x, arrow_y);	// apex
					triangle.lineTo(arrow_x - halfRidge, arrow_y + distanceDown);
					triangle.lineTo(arrow_x + halfRidge + 4, arrow_y + distanceDown);	// extra for shadow
					triangle.lineTo(arrow_x, arrow_y);	// apex
					triangle.close();

					
									
					// draw a rectangle
					canvas.drawRoundRect(new RectF(_left + mScrollLeft,_top + mScrollTop, _left + _w+mScrollLeft, _top + _h+mScrollTop), 20, 20, bubblePaint);
					
					Path triangle2 = new Path();
					
					float arrow2_x = _x + mScrollLeft;
					float arrow2_y = _y + mScrollTop;
					
					distanceDown = ( _top > _y) ? depth : -depth;
					
					triangle2.moveTo(arrow2_x, arrow2_y);	// apex
					triangle2.lineTo(arrow2_x - halfRidge, arrow2_y + distanceDown);
					triangle2.lineTo(arrow2_x + halfRidge, arrow2_y + distanceDown);
					triangle2.lineTo(arrow2_x, arrow2_y);	// apex
					triangle2.close();
					
					// draw text in middle of _w
					canvas.drawText(_text, _left + mScrollLeft + _w/2, _top + mScrollTop + _baseline-10, textPaint);
				// Clearing the flag lets only one bubble per frame get the full balloon.
				TouchImageViewActivity.isPin = false;
				}else{
					
					_x = anchorArea.getOriginX()*mResizeFactorX;
					_y = anchorArea.getOriginY()*mResizeFactorY;
					
					_left = _x - _w/2;
			
				
					_top  = _y - _h - 65;		// place the bubble above the anchor point
				
					// keep on screen
					if( _left < 0 ){
						_left = 0;
					}
					
					if( _left + _w > mExpandWidth){
						_left = mExpandWidth - _w;
					}
					if( _top < 0 ){
						
						if(!scrollDown){
							scrollDown=true;
							if(scrollDown)
							{
								mScrollTop+=80;
								invalidate();
							}
						}
						
					}
					
					Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.pin_red);
					Paint pinPaint = new Paint();

					canvas.drawBitmap(b, _x+mScrollLeft-(b.getWidth()/2), _y+mScrollTop-(b.getHeight()), null);
				TouchImageViewActivity.isPin = false;
				}}}

		}	// end draw()
		
		/**
		 * Counterpart of draw for the default-bubble mode: every bubble with an anchor gets the
		 * pin and the full balloon with text, whether selected or not.
		 */
		void onDrawDefoult(Canvas canvas){
			
			if(TouchImageViewActivity.showDefoultBubble){
			
			if( anchorArea != null ){			
				
				_x = anchorArea.getOriginX()*mResizeFactorX;
				_y = anchorArea.getOriginY()*mResizeFactorY;
				
				_left = _x - _w/2;
				
				
				_top  = _y - _h - 65;		// place the bubble above the anchor point
				
				// keep on screen
				if( _left < 0 ){
					_left = 0;
				}
					
				if( _left + _w > mExpandWidth){
					_left = mExpandWidth - _w;
				}
				// The same one-time 80 px shift as in draw, sharing the scrollDown flag.
				if( _top < 0 && !scrollDown){

					scrollDown=true;
					if(scrollDown)
					{
						mScrollTop+=80;
						invalidate();
					}
					
				}
				
				
				Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.pin_red);

				canvas.drawBitmap(b, _x+mScrollLeft-(b.getWidth()/2), _y+mScrollTop-(b.getHeight()), null);
			
				Paint p = new Paint();
				p.setAntiAlias(true);
	            p.setColor(Color.RED);
	            p.setStyle(Paint.Style.STROKE);
	            p.setStrokeWidth(2);

	            // draw a rectangle with a shadow
				canvas.drawRoundRect(new RectF(_left+4+mScrollLeft,_top+4+mScrollTop, _left + _w+4+mScrollLeft, _top + _h+4+mScrollTop), 20, 20, bubbleShadowPaint);
				
				Path triangle = new Path();
				
				int depth = 35;
				int halfRidge = 5;

				float arrow_x = _x + mScrollLeft + 1;
				float arrow_y = _y + mScrollTop + 1;
				
				int distanceDown = ( _top > _y) ? depth : -depth;
				
				triangle.moveTo(arrow_x, arrow_y);	// apex
				triangle.lineTo(arrow_x - halfRidge, arrow_y + distanceDown);
				triangle.lineTo(arrow_x + halfRidge + 4, arrow_y + distanceDown);	// extra for shadow
				triangle.lineTo(arrow_x, arrow_y);	// apex
				triangle.close();
								
				// draw a rectangle
				canvas.drawRoundRect(new RectF(_left + mScrollLeft,_top + mScrollTop, _left + _w+mScrollLeft, _top + _h+mScrollTop), 20, 20, bubblePaint);
				
				Path triangle2 = new Path();
				
				float arrow2_x = _x + mScrollLeft;
				float arrow2_y = _y + mScrollTop;
				
				distanceDown = ( _top > _y) ? depth : -depth;
				
				triangle2.moveTo(arrow2_x, arrow2_y);	// apex
				triangle2.lineTo(arrow2_x - halfRidge, arrow2_y + distanceDown);
				triangle2.lineTo(arrow2_x + halfRidge, arrow2_y + distanceDown);
				triangle2.lineTo(arrow2_x, arrow2_y);	// apex
				triangle2.close();
				
				// draw text in middle of _w
				canvas.drawText(_text, _left + mScrollLeft + _w/2, _top + mScrollTop + _baseline-10, textPaint);
				
			}}

		}	// end onDrawDefoult()
		

		// Notification for being tapped by the user
		void onTapped(){
			
			// Reports the anchor area's id to every handler; onScreenTapped calls this only for
			// the selected bubble.
			if (mCallbackList != null)
			{
				for (OnImageMapClickedHandler h : mCallbackList)
				{
					h.onBubbleClicked( anchorArea.getId() );
				}
			}
			
		}		
	}
    
    /**
     * Loads the coordinates off the UI thread and builds the areas on it, since areas feed drawing
     * state and bubbles call invalidate.
     */
    public class ImageTask extends AsyncTask<Void, Void, Void> {

    	ArrayList<Values> cordlist = null;
        
        @Override
        protected void onPostExecute(Void result) { 
			  super.onPostExecute(result);
				  // If no map matched, the list is null, and loadMap's catch ends with no areas
				  // built.
				  loadMap(coordsAreaValuesList);
				  
				  
				  if(TouchImageViewActivity.fromList){
				  
					  try {
						  // Area ids start at 1 because the constructors reset _id to 0 and
						  // addShape increments it before use, so this shows one bubble per id; an
						  // id with no area only invalidates.
						  for(int i=1;i<=coordsAreaValuesList.size(); i++){
							  showBubble(i);
						  }
					  }catch (Exception e){
						  
					  }
				  }
				  
        }	// end onPostExecute()
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params){
			// The return value is ignored; the results travel through coordsAreaValuesList and the
			// maps it fills.
			getMapCoords();
		  return null;
        }	// end doInBackground()
    	
    }   
}	// end class
