/*
 * Shows an event map bitmap that the user can drag, fling and pinch-zoom, with tappable hotspot
 * areas and pin-and-label bubbles drawn on top. ImageTask runs getMapCoords on a worker thread,
 * which reads Maps.json with Gson, picks the map whose key matches, and builds one Values record
 * per usable coordinate from counts and names supplied by InterActiveSingleton. On the UI thread
 * loadMap turns each record into an Area (via addShape and addArea), then bubbles are added for
 * the chosen areas. onDraw paints the bitmap, area decorations and bubbles, mapping image pixels
 * to the screen with mResizeFactorX/Y plus the scroll offsets. Touches become TouchPoints: the
 * first pointer drags or taps, a second drives zoom through resizeBitmap and scaleBitmap, and taps
 * are hit-tested and reported to registered handlers, while static flags on TouchImageViewActivity
 * steer which bubble style is drawn.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.Scroller;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.MapsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class InteractiveMapImageView extends ImageView {
	/**
	 * Static, so the task created by the most recently built view replaces any earlier one. It is
	 * created in loadAttributes, which only the constructors taking an AttributeSet call, and it
	 * is not executed here, so the caller has to start it.
	 */
	public static ImageTask imageTask;
	/**
	 * Stays null until getMapCoords finds a map with a matching key; each successful call replaces
	 * it with a new list. ImageTask.onPostExecute and goBackToLocation read it.
	 */
	ArrayList<Values> coordsAreaValuesList = null;
	/**
	 * Multiplies every parsed coordinate in addShape. Nothing in this class changes it from 1, so
	 * areas keep raw image-pixel coordinates.
	 */
	float scaleFactor = 1;

	/**
	 * One hotspot record from getMapCoords: label text, shape ("rect" or "circle"), a
	 * comma-separated coords string ("left,top,right,bottom" or "x,y,radius"), the coordinate key,
	 * related names, a type flag of SESSION, AGENDA or EXHIBITOR, and an exhibitor key that is set
	 * only when exactly one exhibitor belongs to the coordinate.
	 */
	public class Values {
		String name;
		String shape;
		String coords;
		String id;
		String coordsKey;
		ArrayList<String> nameslist;
		String typeFlag;
		String exhibitorKey;

		public ArrayList<String> getNameslist() {
			return nameslist;
		}

		public void setNameslist(ArrayList<String> nameslist) {
			this.nameslist = nameslist;
		}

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
	 * onImageMapClicked receives the id of the first area containing a tap; onBubbleClicked
	 * receives the area id of the active bubble when the tap lands inside that bubble.
	 */
	public static interface OnImageMapClickedHandler {

		void onImageMapClicked(int id);

		void onBubbleClicked(int id);
	}

	/**
	 * Size of the bitmap passed to setImageBitmap; mAspect is width divided by height and converts
	 * a width change into a height change in resizeBitmap.
	 */
	int mImageHeight;
	int mImageWidth;
	float mAspect;
	/**
	 * Scroll offsets are zero or negative: moveX, moveY and moveTo clamp them between
	 * mRightBound/mBottomBound and 0. Bubble drawing also adds 80 to mScrollTop directly, outside
	 * those clamps.
	 */
	public int mScrollTop;
	int mScrollLeft;
	/**
	 * Ratio between the largest and smallest image size in fit mode; it is read only when
	 * setInitialImageBoundsFitImage computes mMaxWidth and mMaxHeight.
	 */
	private float mMaxSize = 7.0f;
	InvalidateTask task = null;

	/**
	 * Fling thresholds read from ViewConfiguration in init; onTouchUp zeroes velocities at or
	 * below the minimum and caps them at the maximum.
	 */
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	/**
	 * Set the first time a bubble's top would lie above the view, so the 80-pixel downward nudge
	 * in Bubble drawing happens only once unless something outside this class resets it.
	 */
	public boolean scrollDown = false;

	/**
	 * Size of the bitmap currently drawn; scaleBitmap compares a request against these and returns
	 * without work when they are equal.
	 */
	int mExpandHeight;
	int mExpandWidth;
	/**
	 * mOriginal is the bitmap the caller supplied and mImage is what is drawn. They are the same
	 * object until scaleBitmap makes a scaled copy, and that identity check decides which one may
	 * be recycled.
	 */
	Bitmap mOriginal;
	Bitmap mImage;
	/**
	 * Pointer id to last known position. mMainTouch is the pointer that drags, taps and flings;
	 * mPinchTouch is the second pointer, whose distance from the main one drives zoom.
	 */
	HashMap<Integer, TouchPoint> mTouchPoints = new HashMap<Integer, TouchPoint>();
	TouchPoint mMainTouch = null;
	TouchPoint mPinchTouch = null;
	/**
	 * False until processZoom records the starting finger distance; startZoom and releasing either
	 * pinch pointer clear it.
	 */
	boolean mZoomEstablished = false;
	float mInitialDistance;
	ArrayList<OnImageMapClickedHandler> mCallbackList;
	/**
	 * Total distance change (in pixels) at the last zoom step that was applied. Bubble.draw also
	 * uses a positive value to decide whether to render name lists inside rectangles.
	 */
	int mLastDistanceChange = 0;

	/**
	 * -1 marks the limits as not yet computed; fill mode computes them only while mMinWidth is
	 * still -1, and fit mode overwrites them on every call.
	 */
	int mMinWidth = -1;
	int mMinHeight = -1;
	int mMaxWidth = -1;
	int mMaxHeight = -1;
	/**
	 * Most negative allowed scroll offsets, recomputed whenever the drawn image size changes.
	 */
	int mRightBound;
	int mBottomBound;
	/**
	 * Placeholder view size used until onSizeChanged supplies the real one.
	 */
	int mViewHeight = 30;
	int mViewWidth = 100;
	private int mTouchSlop;
	/**
	 * Image pixels to screen pixels: drawn size / bitmap size / TouchImageViewActivity.scalfactor.
	 * Example: a 800-pixel-wide bitmap drawn at 1600 with scalfactor 1 gives 2, so an area at x =
	 * 100 is drawn at 200 plus mScrollLeft.
	 */
	private float mResizeFactorX;
	private float mResizeFactorY;

	/**
	 * mAreaList keeps insertion order, so the first area added wins a tap hit test; mIdToArea
	 * looks areas up by numeric id.
	 */
	ArrayList<Area> mAreaList = new ArrayList<Area>();
	HashMap<Integer, Area> mIdToArea = new HashMap<Integer, Area>();
	/**
	 * Values keyed by coordinate key, which is also each Area's name; bubble code uses it to get
	 * label text and name lists for an area.
	 */
	HashMap<String, Values> areaFieldsByCoordKeyMap = new HashMap<String, Values>();
	/**
	 * Source of exhibitor, session and agenda data for each coordinate key; only assigned in
	 * loadAttributes.
	 */
	InterActiveSingleton json = null;

	/**
	 * Every constructor resets the static _id to 0 so this view's areas are numbered from 1, and
	 * stores the display size in width/height for the scroll bounds. The casts mean the context
	 * must be an Activity whose application is an ApplicationClass. ImageAreaID names an area
	 * whose bubble ImageTask shows unless it is -1.
	 */
	public InteractiveMapImageView(Context context) {
		super(context);
		_id = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		ImageAreaID = ((ApplicationClass) context.getApplicationContext()).getImgId();
		init(context);
	}

	/**
	 * Runs init before loadAttributes, so paints and scroller exist before the data task is
	 * created; attrs itself is not read.
	 */
	public InteractiveMapImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_id = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		ImageAreaID = ((ApplicationClass) context.getApplicationContext()).getImgId();
		init(context);
		loadAttributes(attrs);
	}

	public InteractiveMapImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		_id = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		ImageAreaID = ((ApplicationClass) context.getApplicationContext()).getImgId();
		init(context);
		loadAttributes(attrs);
	}

	/**
	 * Takes effect at the next setInitialImageBoundsFitImage call; onSizeChanged sets it back to 7
	 * whenever the view is wider than tall.
	 */
	public void setMaxZoom(float x) {
		mMaxSize = x;
	}

	/**
	 * Selects fit mode (limits derived from the view and mMaxSize) over fill mode (limits derived
	 * from the image aspect). Nothing in this class sets it to false.
	 */
	private boolean mFitImageToScreen = true;

	/**
	 * When true, each rescale resamples mOriginal instead of the previous scaled copy, so repeated
	 * zooms do not compound resampling loss.
	 */
	private boolean mScaleFromOriginal = true;
	Paint textPaint;

	/**
	 * Fetches the singleton for the current event key and creates a fresh ImageTask; the task is
	 * not executed here.
	 */
	private void loadAttributes(AttributeSet attrs) {

		json = InterActiveSingleton.getInstance(getContext(),
				TouchImageViewActivity.statEveKeyVar);
		imageTask = new ImageTask();

	}

	/**
	 * Runs on ImageTask's worker thread. It reads the map file for the static event key, finds the
	 * map with the static map key, and converts each rectangle or circle coordinate into a Values
	 * record, also indexing each record by coordinate key.
	 */
	public ArrayList<Values> getMapCoords() {

		try {
			if (TouchImageViewActivity.showDefoultBubble) {
				try {
					int stringwidth = TouchImageViewActivity.statBubbleText.length();

					int Rows = 1;
					int width = 50;
					int height = 30;
					int length = stringwidth * width;

					int bubbleHeight = 30;
					int bubbleWidth = length;

					if (bubbleWidth > 500) {
						Rows = length / 500;
						bubbleWidth = 50 * (Rows + 1) + 50;
						int heightbox = Rows + 1;
						bubbleHeight = height * heightbox;

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Copied into static fields so goBackToLocation can later pass the event key to the
			// exhibitor screen.
			mapkey = TouchImageViewActivity.statMapKeyVar;
			ekey = TouchImageViewActivity.statEveKeyVar;
			// The model file sits under the app's files directory in a folder named after the
			// event key.
			File modelFile = new File(getContext().getFilesDir().toString(), "/"
					+ ekey + "/Maps.json");
			Gson gson = new GsonBuilder().create();
			// Parse or file errors are only printed and leave maps as it was; if it is still null,
			// iterating it below throws, the outer catch swallows that, and the method returns the
			// previous list (null on a first call).
			try {

				FileReader reader = new FileReader(modelFile);
				try {
					maps = gson.fromJson(reader, MapsModel.class);
				} finally {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// Only the first map whose key matches ignoring case is processed; the break after its
			// coordinate loop stops the search.
			for (com.pelnemex.eventapp.models.MapsModel.MapList map : maps
					.getMplist()) {

				if (map.getEMA_EventMapKEY() != null
						&& map.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)) {
					// Counts every coordinate, including ones that produce no record, so an id
					// like "@+id/area3" reflects position in the coordinate list, not in the
					// output list.
					int i = 0;

					// Assigned before the loop, so if a coordinate throws part way, the records
					// built so far are still returned.
					coordsAreaValuesList = new ArrayList<Values>();

					for (com.pelnemex.eventapp.models.MapsModel.MapList.ImageCoordinate coord : map
							.getCordlist()) {
						Values values = new Values();
						i++;
						// Shape names are matched ignoring case; coordinates of any other shape
						// produce no record and a null shape name aborts the whole method through
						// the outer catch.
						if (coord.getLIM_ImageMapShapeName()
								.equalsIgnoreCase("Rectangle")) {

							ArrayList<InterActiveSingleton.ExhibitorValues> EValue = json
									.getValue(coord
											.getIMC_ImageMapCoordinateKEY());
							if (EValue != null) {
								if (EValue.size() > 1) {

									@SuppressWarnings("unused")
									ArrayList<InterActiveSingleton.ExhibitorValues> exhiValue = json
											.getValue(coord
													.getIMC_ImageMapCoordinateKEY());

								}

							}

							// Any session or agenda count above zero makes this a SESSION or
							// AGENDA hotspot and exhibitors for the same coordinate are ignored.
							int SessionValueCnt = json
									.sessionCountForImageCoordinate(coord
											.getIMC_ImageMapCoordinateKEY());
							int AgendaValueCnt = json
									.agendaCountForImageCoordinate(coord
											.getIMC_ImageMapCoordinateKEY());

							if (SessionValueCnt > 0 || AgendaValueCnt > 0) {

								String countText = "";
								// Labels use the singular for 0 or 1: a count of 3 gives "3
								// Sessions", 1 gives "1 Session", and 0 gives "0 Session".
								if (SessionValueCnt > 1) {
									countText = "" + SessionValueCnt
											+ " Sessions";
								} else {
									countText = "" + SessionValueCnt
											+ " Session";
									Log.d("Get Map CooR map", "1st");
									Log.d("Get Map CooR pro", "1st");
								}

								String AgendaCountText = "";
								if (AgendaValueCnt > 1) {
									AgendaCountText = "" + AgendaValueCnt
											+ " Agendas";
								} else {
									AgendaCountText = "" + AgendaValueCnt
											+ " Agenda";
								}

								// SESSION versus AGENDA depends only on whether the activity list
								// is non-null, not on which count was positive; an AGENDA label
								// then carries the agenda count.
								ArrayList<ActivitiesModel.ActivitiesList> Actlist = json
										.getActValue(coord
												.getIMC_ImageMapCoordinateKEY());

								ArrayList<EventAgendaListModels.Agendas> Aglist = json
										.getAgeValue(coord
												.getIMC_ImageMapCoordinateKEY());

								if (Actlist != null) {

									values.setName(countText);
									values.setShape("rect");
									// Corners 1 and 4 become left, top, right and bottom; addShape
									// later requires exactly these four comma-separated parts for
									// "rect".
									values.setId("@+id/area" + i);
									values.setCoords(coord.getIMC_X1() + ","
											+ coord.getIMC_Y1() + ","
											+ coord.getIMC_X4() + ","
											+ coord.getIMC_Y4());
									values.setCoordsKey(coord
											.getIMC_ImageMapCoordinateKEY());
									values.setTypeFlag("SESSION");
									ArrayList<ActivitiesModel.ActivitiesList> sList = json
											.getActValue(coord
													.getIMC_ImageMapCoordinateKEY());
									ArrayList<String> sessionnames = new ArrayList<String>();
									for (ActivitiesModel.ActivitiesList s : sList) {
										sessionnames.add(s
												.getEAC_ActivityName().trim());
									}
									values.setNameslist(sessionnames);

								} else {

									values.setName(AgendaCountText);
									values.setShape("rect");
									values.setId("@+id/area" + i);
									values.setCoords(coord.getIMC_X1() + ","
											+ coord.getIMC_Y1() + ","
											+ coord.getIMC_X4() + ","
											+ coord.getIMC_Y4());
									values.setCoordsKey(coord
											.getIMC_ImageMapCoordinateKEY());
									values.setTypeFlag("AGENDA");
									ArrayList<EventAgendaListModels.Agendas> aList = json
											.getAgeValue(coord
													.getIMC_ImageMapCoordinateKEY());
									ArrayList<String> agendanames = new ArrayList<String>();
									for (EventAgendaListModels.Agendas s : aList) {
										agendanames
												.add(s.getEAG_Activity().trim());
									}
									values.setNameslist(agendanames);

								}
								// Stored in both the list and the key map: the list feeds loadMap,
								// the map lets bubble code find the label from an Area's name.
								coordsAreaValuesList.add(values);

								addAreaByCoordKey(values);
							} else {

								// One exhibitor gives its own name and key (the key is what
								// goBackToLocation opens); any other size gives "N Exhibitors", so
								// an empty list yields "0 Exhibitors". A null list adds no record.
								String EValComma = "";
								if (EValue != null) {

									if (EValue.size() == 1) {
										EValComma = EValue.get(0).getName();
										values.setExhibitorKey(EValue.get(0)
												.getKey());
									} else {
										EValComma = EValue.size()
												+ " Exhibitors";
									}

									ArrayList<String> exhiNames = new ArrayList<String>();
									for (InterActiveSingleton.ExhibitorValues exhiList : EValue) {
										exhiNames.add(exhiList.getName().trim());
									}
									values.setNameslist(exhiNames);

									if (!EValComma.equalsIgnoreCase("")) {
										values.setName(EValComma);
										values.setShape("rect");
										values.setId("@+id/area" + i);
										values.setCoords(coord.getIMC_X1()
												+ "," + coord.getIMC_Y1() + ","
												+ coord.getIMC_X4() + ","
												+ coord.getIMC_Y4());
										values.setCoordsKey(coord
												.getIMC_ImageMapCoordinateKEY());
										values.setTypeFlag("EXHIBITOR");
										coordsAreaValuesList.add(values);

										addAreaByCoordKey(values);

									}

								}
							}

						} else if (coord.getLIM_ImageMapShapeName()
								.equalsIgnoreCase("Circle")) {

							// Mirrors the rectangle branch with "x,y,radius" coords, which
							// addShape splits into exactly three parts for "circle".
							int SessionValueCnt = json
									.sessionCountForImageCoordinate(coord
											.getIMC_ImageMapCoordinateKEY());
							int AgendaValueCnt = json
									.agendaCountForImageCoordinate(coord
											.getIMC_ImageMapCoordinateKEY());

							ArrayList<InterActiveSingleton.ExhibitorValues> EValue = json
									.getValue(coord
											.getIMC_ImageMapCoordinateKEY());

							if (SessionValueCnt > 0 || AgendaValueCnt > 0) {

								String countText = "";
								if (SessionValueCnt > 1) {
									countText = "" + SessionValueCnt
											+ " Sessions";
								} else {
									countText = "" + SessionValueCnt
											+ " Session";
								}
								String AgendaCountText = "";
								if (AgendaValueCnt > 1) {
									AgendaCountText = "" + AgendaValueCnt
											+ " Agendas";
								} else {
									AgendaCountText = "" + AgendaValueCnt
											+ " Agenda";
								}

								ArrayList<ActivitiesModel.ActivitiesList> Actlist = json
										.getActValue(coord
												.getIMC_ImageMapCoordinateKEY());
								ArrayList<EventAgendaListModels.Agendas> Aglist = json
										.getAgeValue(coord
												.getIMC_ImageMapCoordinateKEY());

								if (Actlist != null) {
									values.setName(countText);
									values.setShape("circle");
									values.setId("@+id/area" + i);
									values.setCoords(coord.getIMC_X1() + ","
											+ coord.getIMC_Y1() + ","
											+ coord.getIMC_Radius());
									values.setCoordsKey(coord
											.getIMC_ImageMapCoordinateKEY());
									values.setTypeFlag("SESSION");
									ArrayList<ActivitiesModel.ActivitiesList> sList = json
											.getActValue(coord
													.getIMC_ImageMapCoordinateKEY());
									// Here a null session list leaves nameslist null, while the
									// agenda branch below always sets a list, possibly empty.
									if (sList != null) {
										ArrayList<String> sessionnames = new ArrayList<String>();
										for (ActivitiesModel.ActivitiesList s : sList) {
											sessionnames.add(s
													.getEAC_ActivityName()
													.trim());
										}
										values.setNameslist(sessionnames);
									}
								} else {

									values.setName(AgendaCountText);
									values.setShape("circle");
									values.setId("@+id/area" + i);
									values.setCoords(coord.getIMC_X1() + ","
											+ coord.getIMC_Y1() + ","
											+ coord.getIMC_Radius());
									values.setCoordsKey(coord
											.getIMC_ImageMapCoordinateKEY());
									values.setTypeFlag("AGENDA");
									ArrayList<EventAgendaListModels.Agendas> aList = json
											.getAgeValue(coord
													.getIMC_ImageMapCoordinateKEY());
									ArrayList<String> agendanames = new ArrayList<String>();
									if (aList != null) {
										for (EventAgendaListModels.Agendas s : aList) {
											agendanames.add(s.getEAG_Activity()
													.trim());
										}
									}
									values.setNameslist(agendanames);
								}
								coordsAreaValuesList.add(values);

								addAreaByCoordKey(values);

							} else {

								// Unlike the rectangle branch, circle exhibitor records get no
								// nameslist, so it stays null for them.
								String EValComma = "";
								if (EValue != null) {

									if (EValue.size() == 1) {
										EValComma = EValue.get(0).getName();
										values.setExhibitorKey(EValue.get(0)
												.getKey());
									} else {
										EValComma = EValue.size()
												+ " Exhibitors";
									}

									if (!EValComma.equalsIgnoreCase("")) {
										values.setName(EValComma);
										values.setShape("circle");
										values.setId("@+id/area" + i);
										values.setCoords(coord.getIMC_X1()
												+ "," + coord.getIMC_Y1() + ","
												+ coord.getIMC_Radius());
										values.setCoordsKey(coord
												.getIMC_ImageMapCoordinateKEY());
										values.setTypeFlag("EXHIBITOR");
										coordsAreaValuesList.add(values);

										addAreaByCoordKey(values);

									}

								}
							}
						}

					}

					break;
				}

			}
		} catch (Exception e) {

		}

		// Exceptions anywhere above, including null model data, are caught and dropped silently,
		// so the result may be null, stale or partial.
		return coordsAreaValuesList;
	}

	/**
	 * Finds the Area for the id, then the record whose coordinate key equals the Area's name
	 * ignoring case; for an EXHIBITOR record it opens ExhibitorInfo with the event key and that
	 * record's exhibitor key. SESSION and AGENDA matches start nothing. It reads the list
	 * directly, so calling it before the list exists throws NullPointerException.
	 */
	public void goBackToLocation(Intent intent, Context context, int locationid) {

		Area areaId = mIdToArea.get(locationid);
		int size = coordsAreaValuesList.size();
		for (int k = 0; k < size; k++) {
			if (areaId != null
					&& coordsAreaValuesList.get(k).coordsKey
							.equalsIgnoreCase(areaId.getName())) {
				if (coordsAreaValuesList.get(k).getTypeFlag()
						.equalsIgnoreCase("EXHIBITOR")) {
					{
						Intent exhibitorIntnt = new Intent(context,
								ExhibitorInfo.class);
						exhibitorIntnt.putExtra("eventkey", ekey);
						exhibitorIntnt.putExtra("ExhibitorKey",
								coordsAreaValuesList.get(k).exhibitorKey);

						context.startActivity(exhibitorIntnt);
					}
					break;
				}

			}
		}
	}

	/**
	 * Static counter shared across all instances; addShape increments it before use, so after a
	 * constructor reset the first area gets id 1.
	 */
	static int _id;
	HashMap<Integer, Bubble> mBubbleMap = new HashMap<Integer, Bubble>();
	Paint bubblePaint;
	Paint bubbleShadowPaint;
	MapsModel maps = null;
	static String mapkey;
	static String ekey;

	/**
	 * Id of the active bubble; 0 means none, since area ids start at 1. Only this bubble is drawn
	 * pinned and hit-tested on tap.
	 */
	int areaId = 0;
	int height = 0;
	int width = 0;
	/**
	 * Area id taken from the application at construction; onPostExecute shows a text bubble for it
	 * unless it is -1.
	 */
	int ImageAreaID = -1;

	/**
	 * Splits the load: doInBackground parses the model off the UI thread, and onPostExecute, which
	 * AsyncTask runs on the UI thread after it, builds the areas and bubbles that touch view
	 * state.
	 */
	public class ImageTask extends AsyncTask<Void, Void, Void> {

		ArrayList<Values> cordlist = null;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d("Image Task map post", "2nd");
			Log.d("Image Task pro post", "2nd");

			loadMap(coordsAreaValuesList);
			// When the map is opened from a list, a count bubble is added for every area id from 1
			// to the number of records.
			if (TouchImageViewActivity.fromList == true) {
				try {
					int SizeLoc = coordsAreaValuesList.size();
					// This assumes Area ids 1..n follow list order. That holds because each
					// constructor resets _id to 0 and loadMap calls addShape once per entry. An id
					// with no Area shows no bubble.
					for (int Loc = 1; Loc <= SizeLoc; Loc++) {
						showBubble(Loc);
					}

				} catch (Exception e) {

				}

			}
			// Setting isPin before showing the bubble makes that area the active, pinned one.
			if (ImageAreaID != -1) {

				TouchImageViewActivity.isPin = true;
				showBubbleWithText(ImageAreaID);

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			getMapCoords();

			return null;
		}

	}

	/**
	 * Draws every bubble onto the canvas captured in the constructor, using the same
	 * pinned/unpinned loop as drawBubbles; its background step does no work.
	 */
	class InvalidateTask extends AsyncTask<Void, Void, Void> {

		Canvas canvas;

		public InvalidateTask(Canvas canvas) {
			this.canvas = canvas;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				TouchImageViewActivity.isPin = false;

				for (Bubble b : mBubbleMap.values()) {
					if (b == mBubbleMap.get(areaId)) {
						TouchImageViewActivity.isPin = true;

						b.draw(canvas);
						b.onDrawDefoult(canvas);

					} else {
						b.draw(canvas);
						b.onDrawDefoult(canvas);

					}
				}
			} catch (Exception e) {

			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

	}

	/**
	 * Each record with a non-null shape and coords becomes an Area and gets shape, name, coords
	 * and id string attributes, which getAreaAttribute returns later. An exception stops the loop
	 * silently, keeping the areas already added.
	 */
	private void loadMap(ArrayList<Values> cordlist) {
		Area area;
		try {
			for (int i = 0; i < cordlist.size(); i++) {
				String shape = cordlist.get(i).getShape();
				String coords = cordlist.get(i).getCoords();

				String id = cordlist.get(i).getId();
				String Name = cordlist.get(i).getCoordsKey();

				if (shape != null && coords != null) {
					area = addShape(shape, Name, coords, id);
					if (area != null) {
						area.addValue("shape", shape);

						area.addValue("name", Name);
						area.addValue("coords", coords);
						area.addValue("id", id);

					}
				}

			}

		} catch (Exception e) {

		}
	}

	/**
	 * Consumes an id on every call, even when no Area is built, so unknown shapes or wrong part
	 * counts leave gaps in the id sequence. Example: "rect" with "1,2,3" returns null but still
	 * increments _id. Non-numeric parts make parseFloat throw to loadMap's catch.
	 */
	private Area addShape(String shape, String name, String coords, String ID) {

		Area area = null;
		try {
			_id++;
		} catch (Exception e) {
			_id = 0;
		}

		if (_id != 0) {

			if (shape.equalsIgnoreCase("rect")) {
				String[] pt = coords.split(",");
				if (pt.length == 4) {

					float left = Float.parseFloat(pt[0]) * scaleFactor;
					float top = Float.parseFloat(pt[1]) * scaleFactor;
					float right = Float.parseFloat(pt[2]) * scaleFactor;
					float bottom = Float.parseFloat(pt[3]) * scaleFactor;

					area = new RectArea(_id, name, left, top, right, bottom,
							shape);
				}

			}

			if (shape.equalsIgnoreCase("circle")) {
				String[] pt = coords.split(",");
				if (pt.length == 3) {
					float x = Float.parseFloat(pt[0]) * scaleFactor;
					float y = Float.parseFloat(pt[1]) * scaleFactor;
					float radius = Float.parseFloat(pt[2]) * scaleFactor;
					area = new CircleArea(_id, name, x, y, radius, shape);
				}
			}

			if (shape.equalsIgnoreCase("poly")) {

				area = new PolyArea(_id, name, coords);

			}

			if (area != null) {
				addArea(area);
			}
		}

		return area;
	}

	/**
	 * Base for hotspots. Coordinates are image pixels times scaleFactor; subclasses supply the
	 * origin used to anchor bubbles and decorations, and the hit test.
	 */
	abstract class Area {

		int _id;
		String _name;
		HashMap<String, String> _values;
		Bitmap _decoration = null;

		/**
		 * A null name leaves _name null.
		 */
		public Area(int id, String name) {
			_id = id;
			if (name != null) {
				_name = name;
			}
		}

		public int getId() {
			return _id;
		}

		public String getName() {
			return _name;
		}

		public void addValue(String key, String value) {
			if (_values == null) {
				_values = new HashMap<String, String>();
			}
			_values.put(key, value);
		}

		public String getValue(String key) {
			return (_values != null) ? _values.get(key) : null;
		}

		public void setBitmap(Bitmap bitmap) {
			_decoration = bitmap;
		}

		abstract float getOriginX();

		abstract float getOriginY();

		/**
		 * Draws only when a decoration was set via setBitmap. Example: origin (100, 50), factors
		 * 2, scroll (-40, 0) gives cx = 200 - 40 - 17 = 143 and cy = 100 - 17 = 83.
		 */
		public void draw(Canvas canvas) {
			if (_decoration != null) {
				float cx = getOriginX() * mResizeFactorX + mScrollLeft
						- 17;
				float cy = getOriginY() * mResizeFactorY + mScrollTop
						- 17;

				try {
					canvas.drawBitmap(_decoration, cx, cy, null);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

		abstract boolean isInArea(float x, float y);
	}

	/**
	 * A label box anchored above an area's origin. _x/_y and the box corners are in scaled view
	 * coordinates without the scroll offset, which is added only when drawing; onScreenTapped
	 * subtracts scroll before testing, so both sides match.
	 */
	class Bubble {
		String _text;
		float _x, _y;
		float _left, _top;
		int _w, _h, _baseline;
		Area _a;

		/**
		 * An id with no Area leaves _a null and skips init; such a bubble draws nothing and has a
		 * zero-size box.
		 */
		Bubble(String txt, int areaId) {
			_a = mIdToArea.get(areaId);
			if (_a != null) {
				init(txt, _a.getOriginX(), _a.getOriginY());

				Log.d("Bubble pro txt id", "6th");
				Log.d("Bubble pro txt id", "3rd");
				Log.d("Bubble Map txt id", "5th");
				Log.d("Bubble Map txt id", "8th");
				Log.d("Bubble Map txt id", "12th");
			}
		}

		/**
		 * Measures the text with the shared textPaint, pads height by 20, and widens by 20 only
		 * when the text is wider than mViewWidth. Example: _x = 300, _y = 200, _w = 120, _h = 60
		 * gives _left = 240 and _top = 200 - 60 - 65 = 75.
		 */
		void init(String txt, float x, float y) {
			_text = txt;
			_x = x * mResizeFactorX;
			_y = y * mResizeFactorY;

			Rect rect = new Rect();
			textPaint.setTextScaleX(1);
			textPaint.getTextBounds(txt, 0, txt.length(), rect);
			_h = rect.bottom - rect.top + 20;
			_w = rect.right - rect.left;
			if (_w > mViewWidth) {

				textPaint.setTextScaleX(1);
				textPaint.getTextBounds(txt, 0, _text.length(), rect);
				_h = rect.bottom - rect.top + 20;
				_w = rect.right - rect.left + 20;

			}

			_baseline = _h - rect.bottom;

			// _w / 2 is integer division. The box is clamped to the left edge and the drawn
			// image's right edge; if its top would be negative it moves below the origin instead,
			// e.g. _y = 100 gives -25, replaced by 120.
			_left = _x - (_w / 2);
			_top = _y - _h - 65;

			if (_left < 0)
				_left = 0;
			if (_left + _w > mExpandWidth) {
				_left = mExpandWidth - _w;
			}
			// Only for the single-pointer case the first pointer index is decoded, so this stays 0
			// for one-finger events.
			if (_top < 0) {
				_top = _y + 20;
			}

		}

		/**
		 * Strict comparisons, so a point exactly on the box edge is outside; a zero-size box
		 * therefore never matches.
		 */
		public boolean isInArea(float touchX, float touchY) {
			return touchX > _left && touchX < _left + _w && touchY > _top
					&& touchY < _top + _h;
		}

		/**
		 * Acts only when showDefoultBubble is false. Unpinned, it shades the area and, for
		 * rectangles, lists names inside once zoomed in; pinned, it shades the area and adds a pin
		 * bitmap and a rounded label box. It ends by clearing isPin, which is why drawBubbles sets
		 * it again before each pinned bubble.
		 */
		void draw(Canvas canvas) {

			if (TouchImageViewActivity.showDefoultBubble == false) {
				if (_a != null) {
					if (TouchImageViewActivity.isPin == false) {

						_x = _a.getOriginX() * mResizeFactorX;

						_y = _a.getOriginY() * mResizeFactorY;

						_left = _x - (_w / 2);
						_top = _y - _h;

						if (_left < 0)
							_left = 0;
						if (_left + _w > mExpandWidth) {
							_left = mExpandWidth - _w;
						}
						// scroll down once when the bubble would leave the top edge
						if ((_top < 0) && (scrollDown == false)) {
							scrollDown = true;
							if (scrollDown == true) {
								mScrollTop = mScrollTop + 80;
								invalidate();
							}
						}

						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.pin_red);
						if ((_a instanceof RectArea)
								&& (((RectArea) _a).shape.equals("rect"))) {

							Paint background = new Paint();
							background.setColor(0x66BC8F8F);

							int mLeft = (int) (((RectArea) _a)._left
									* mResizeFactorX + mScrollLeft);
							int mTop = (int) (((RectArea) _a)._top
									* mResizeFactorY + mScrollTop);
							int mRight = (int) (((RectArea) _a)._right
									* mResizeFactorX + mScrollLeft);
							int mBottom = (int) (((RectArea) _a)._bottom
									* mResizeFactorY + mScrollTop);
							Rect bgRect = new Rect(mLeft, mTop, mRight,
									mBottom);

							RectF bgRectF = new RectF(bgRect);
							canvas.drawRoundRect(bgRectF, 1, 1, background);

							// Rebuilds _text from the record of this area: SESSION leaves it
							// empty, AGENDA joins the names, and exhibitor names are joined only
							// when DisplayExhibitorProfile is true. Because _text is a field, a
							// later pinned draw shows this joined text instead of the
							// constructor's label.
							Values mapValue = areaFieldsByCoordKeyMap.get(_a
									.getName());
							_text = "";
							if (mapValue.getTypeFlag().equals("SESSION")) {

							} else if (mapValue.getTypeFlag().equals(
									"AGENDA")) {
								try {

									for (String name : mapValue
											.getNameslist()) {

										// Joins with a comma separator, e.g. names "A" and "B"
										// become "A, B".
										if (!TextUtils.isEmpty(_text)) {
											_text += ", ";
										}

										_text += name;

									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {

								if (TouchImageViewActivity.DisplayExhibitorProfile == true) {
									try {

										for (String name : mapValue
												.getNameslist()) {

											if (!TextUtils.isEmpty(_text)) {
												_text += ", ";
											}

											_text += name;

										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// A separate paint with a fixed size of 24, independent of textPaint's
							// density-based size.
							TextPaint txtPaint = new TextPaint();
							txtPaint.setColor(Color.BLACK);
							txtPaint.setTextSize(24);
							txtPaint.setAntiAlias(true);
							// The text box starts 40 pixels left of the rectangle's center and
							// ends at its right edge, e.g. a rectangle from 100 to 300 gives x1 =
							// 160 and a width of 140.
							if (mLastDistanceChange > 0) {

								drawMultiLineEllipsizedText(canvas,
										txtPaint, bgRectF.centerX() - 40,
										bgRectF.top, bgRectF.right,
										bgRectF.bottom, _text);
							}

							if (mLastDistanceChange > 0) {
								float left = mScrollLeft + _left + 4;
								float top = mScrollTop + _top + 4;

							}

						} else if ((_a instanceof CircleArea)
								&& (((CircleArea) _a).shape
										.equals("circle"))) {
							// The radius is scaled by the vertical factor only, so with unequal X
							// and Y factors the shaded circle is not exactly the hit area.
							Paint circle = new Paint();
							circle.setColor(0x66BC8F8F);
							canvas.drawCircle(
									((CircleArea) _a)._x * mResizeFactorX
											+ mScrollLeft,
									((CircleArea) _a)._y * mResizeFactorY
											+ mScrollTop,
									((CircleArea) _a)._radius
											* mResizeFactorY, circle);
						}
					} else {

						// The pinned box sits 65 pixels higher than the unpinned one, leaving room
						// for the pin bitmap between the box and the origin.
						_x = _a.getOriginX() * mResizeFactorX;

						_y = _a.getOriginY() * mResizeFactorY;

						_left = _x - (_w / 2);
						_top = _y - _h - 65;

						if (_left < 0)
							_left = 0;
						if (_left + _w > mExpandWidth) {
							_left = mExpandWidth - _w;
						}
						if ((_top < 0) && (scrollDown == false)) {
							scrollDown = true;
							if (scrollDown == true) {
								mScrollTop = mScrollTop + 80;
								invalidate();
							}
						}

						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.pin_red);
						if ((_a instanceof RectArea)
								&& (((RectArea) _a).shape.equals("rect"))) {

							Paint background = new Paint();
							background.setColor(0x66BC8F8F);

							int mLeft = (int) (((RectArea) _a)._left
									* mResizeFactorX + mScrollLeft);
							int mTop = (int) (((RectArea) _a)._top
									* mResizeFactorY + mScrollTop);
							int mRight = (int) (((RectArea) _a)._right
									* mResizeFactorX + mScrollLeft);
							int mBottom = (int) (((RectArea) _a)._bottom
									* mResizeFactorY + mScrollTop);
							Rect bgRect = new Rect(mLeft, mTop, mRight,
									mBottom);

							RectF bgRectF = new RectF(bgRect);
							canvas.drawRoundRect(bgRectF, 1, 1, background);

						} else if ((_a instanceof CircleArea)
								&& (((CircleArea) _a).shape
										.equals("circle"))) {
							Paint circle = new Paint();
							circle.setColor(0x66BC8F8F);
							canvas.drawCircle(
									((CircleArea) _a)._x * mResizeFactorX
											+ mScrollLeft,
									((CircleArea) _a)._y * mResizeFactorY
											+ mScrollTop,
									((CircleArea) _a)._radius
											* mResizeFactorY, circle);
						}

						// Places the pin so its bottom center touches the area origin on screen.
						float pinLeft = mScrollLeft + _x
								- bitmap.getWidth() / 2;
						float pinTop = mScrollTop + _y - bitmap.getHeight();
						try {
							canvas.drawBitmap(bitmap, pinLeft, pinTop, null);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The shadow is the same box shifted 4 pixels right and down; both boxes
						// are widened on each side by the text length plus 5 pixels, e.g. 10
						// characters add 15 pixels per side.
						float left = mScrollLeft + _left + 4;
						float top = mScrollTop + _top + 4;
						RectF shadowRect = new RectF(left - _text.length()
								- 5, top, left + _w + _text.length() + 5,
								top + _h);
						canvas.drawRoundRect(shadowRect, 20, 20,
								bubbleShadowPaint);

						left = mScrollLeft + _left;
						top = mScrollTop + _top;

						RectF textRect = new RectF(left - _text.length()
								- 5, top, left + _w + _text.length() + 5,
								top + _h);
						canvas.drawRoundRect(textRect, 20, 20, bubblePaint);
						// The x value is the box center because textPaint uses center alignment.
						canvas.drawText(_text, left + _w / 2, top
								+ _baseline - 10, textPaint);

					}

					// Cleared after each bubble so the pinned style applies only to the bubble
					// drawBubbles flagged.
					TouchImageViewActivity.isPin = false;
				}

			}
		}

		/**
		 * Counterpart of draw used when showDefoultBubble is true. It uses the same geometry but
		 * never rebuilds _text, so the pinned box shows the text given at construction; for any
		 * flag value only one of draw and this method paints.
		 */
		void onDrawDefoult(Canvas canvas) {

			if (TouchImageViewActivity.showDefoultBubble == true) {
				if (_a != null) {
					if (TouchImageViewActivity.isPin == false) {

						_x = _a.getOriginX() * mResizeFactorX;

						_y = _a.getOriginY() * mResizeFactorY;

						_left = _x - (_w / 2);
						_top = _y - _h;

						if (_left < 0)
							_left = 0;
						if (_left + _w > mExpandWidth) {
							_left = mExpandWidth - _w;
						}
						if ((_top < 0) && (scrollDown == false)) {
							scrollDown = true;
							if (scrollDown == true) {
								mScrollTop = mScrollTop + 80;
								invalidate();
							}

						}
						if ((_a instanceof RectArea)
								&& (((RectArea) _a).shape.equals("rect"))) {

							Paint background = new Paint();
							background.setColor(0x66BC8F8F);

							int mLeft = (int) (((RectArea) _a)._left
									* mResizeFactorX + mScrollLeft);
							int mTop = (int) (((RectArea) _a)._top
									* mResizeFactorY + mScrollTop);
							int mRight = (int) (((RectArea) _a)._right
									* mResizeFactorX + mScrollLeft);
							int mBottom = (int) (((RectArea) _a)._bottom
									* mResizeFactorY + mScrollTop);
							Rect bgRect = new Rect(mLeft, mTop, mRight,
									mBottom);

							RectF bgRectF = new RectF(bgRect);
							canvas.drawRoundRect(bgRectF, 1, 1, background);

						} else if ((_a instanceof CircleArea)
								&& (((CircleArea) _a).shape
										.equals("circle"))) {
							Paint circle = new Paint();
							circle.setColor(0x66BC8F8F);
							canvas.drawCircle(
									((CircleArea) _a)._x * mResizeFactorX
											+ mScrollLeft,
									((CircleArea) _a)._y * mResizeFactorY
											+ mScrollTop,
									((CircleArea) _a)._radius
											* mResizeFactorY, circle);
						}
					} else {
						_x = _a.getOriginX() * mResizeFactorX;

						_y = _a.getOriginY() * mResizeFactorY;

						_left = _x - (_w / 2);
						_top = _y - _h - 65;

						if (_left < 0)
							_left = 0;
						if (_left + _w > mExpandWidth) {
							_left = mExpandWidth - _w;
						}
						if ((_top < 0) && (scrollDown == false)) {
							scrollDown = true;
							if (scrollDown == true) {
								mScrollTop = mScrollTop + 80;
								invalidate();
							}

						}
						if ((_a instanceof RectArea)
								&& (((RectArea) _a).shape.equals("rect"))) {

							Paint background = new Paint();
							background.setColor(0x66BC8F8F);

							int mLeft = (int) (((RectArea) _a)._left
									* mResizeFactorX + mScrollLeft);
							int mTop = (int) (((RectArea) _a)._top
									* mResizeFactorY + mScrollTop);
							int mRight = (int) (((RectArea) _a)._right
									* mResizeFactorX + mScrollLeft);
							int mBottom = (int) (((RectArea) _a)._bottom
									* mResizeFactorY + mScrollTop);
							Rect bgRect = new Rect(mLeft, mTop, mRight,
									mBottom);

							RectF bgRectF = new RectF(bgRect);
							canvas.drawRoundRect(bgRectF, 1, 1, background);

						} else if ((_a instanceof CircleArea)
								&& (((CircleArea) _a).shape
										.equals("circle"))) {
							Paint circle = new Paint();
							circle.setColor(0x66BC8F8F);
							canvas.drawCircle(
									((CircleArea) _a)._x * mResizeFactorX
											+ mScrollLeft,
									((CircleArea) _a)._y * mResizeFactorY
											+ mScrollTop,
									((CircleArea) _a)._radius
											* mResizeFactorY, circle);
						}

						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.pin_red);

						float pinLeft = mScrollLeft + _x
								- bitmap.getWidth() / 2;
						float pinTop = mScrollTop + _y - bitmap.getHeight();
						try {
							canvas.drawBitmap(bitmap, pinLeft, pinTop, null);
						} catch (Exception e) {
							e.printStackTrace();
						}

						float left = mScrollLeft + _left + 4;
						float top = mScrollTop + _top + 4;
						RectF shadowRect = new RectF(left - _text.length()
								- 5, top, left + _w + _text.length() + 5,
								top + _h);
						canvas.drawRoundRect(shadowRect, 20, 20,
								bubbleShadowPaint);

						left = mScrollLeft + _left;
						top = mScrollTop + _top;

						RectF textRect = new RectF(left - _text.length()
								- 5, top, left + _w + _text.length() + 5,
								top + _h);
						canvas.drawRoundRect(textRect, 20, 20, bubblePaint);
						canvas.drawText(_text, left + _w / 2, top
								+ _baseline - 10, textPaint);

					}

					TouchImageViewActivity.isPin = false;
				}

			}
		}

		/**
		 * Notifies every handler with the area id. onScreenTapped reaches this only after isInArea
		 * succeeded, which a bubble without an area cannot do.
		 */
		void onTapped() {
			if (mCallbackList != null) {
				for (OnImageMapClickedHandler handler : mCallbackList) {
					handler.onBubbleClicked(_a.getId());
				}
			}
		}
	}

	/**
	 * Stores the four edges in scaled image pixels; shape is checked by bubble drawing before the
	 * rectangle is shaded.
	 */
	class RectArea extends Area {
		float _left;
		float _top;
		float _right;
		float _bottom;
		String name;
		String shape;

		RectArea(int id, String name, float left, float top, float right,
				float bottom, String shape) {
			super(id, name);
			_left = left;
			_top = top;
			_right = right;
			_bottom = bottom;
			this.name = name;
			this.shape = shape;
		}

		/**
		 * Strict bounds: a point on an edge is outside.
		 */
		public boolean isInArea(float x, float y) {
			return x > _left && x < _right && y > _top && y < _bottom;
		}

		/**
		 * The origin is the center, e.g. edges 100, 50, 300, 150 give (200, 100).
		 */
		float getOriginX() {
			return (_right + _left) / 2;
		}

		float getOriginY() {
			return (_top + _bottom) / 2;
		}
	}

	/**
	 * A circle given by center and radius in scaled image pixels.
	 */
	class CircleArea extends Area {
		float _x;
		float _y;
		float _radius;
		String shape;

		CircleArea(int id, String name, float x, float y, float radius,
				String shape) {
			super(id, name);
			_x = x;
			_y = y;
			_radius = radius;
			this.shape = shape;

		}

		/**
		 * Inside only when the distance is below the radius, e.g. center (50, 50), radius 10 and
		 * point (56, 58) give distance 10, which is outside.
		 */
		public boolean isInArea(float x, float y) {
			float distance = (float) Math.sqrt((_x - x) * (_x - x) + (_y - y)
					* (_y - y));
			return distance < _radius;
		}

		float getOriginX() {
			return _x;
		}

		float getOriginY() {
			return _y;
		}
	}

	/**
	 * A polygon from "x1,y1,x2,y2,..." parsed as integers, so decimal values throw
	 * NumberFormatException. The bounding box fields use -1 as "not set yet".
	 */
	class PolyArea extends Area {
		int _points;
		ArrayList<Integer> xpoints = new ArrayList<Integer>();
		ArrayList<Integer> ypoints = new ArrayList<Integer>();
		int top = -1;
		int bottom = -1;
		int left = -1;
		int right = -1;
		float _x, _y;

		public PolyArea(int id, String name, String coords) {
			super(id, name);
			// Reads pairs while two values remain, so an odd trailing value is ignored; with no
			// complete pair, xpoints.get(0) below throws.
			String[] pt = coords.split(",");
			int val = 0;
			while (val + 1 < pt.length) {
				int x = Integer.parseInt(pt[val]);
				int y = Integer.parseInt(pt[val + 1]);

				xpoints.add(x);
				ypoints.add(y);

				top = top == -1 ? y : Math.min(top, y);
				bottom = bottom == -1 ? y : Math.max(bottom, y);
				left = left == -1 ? x : Math.min(left, x);
				right = right == -1 ? x : Math.max(right, x);
				val += 2;
			}
			_points = xpoints.size();

			// close the polygon by repeating the first point
			xpoints.add(xpoints.get(0));
			// The extra closing vertex lets area, computeCentroid and isInArea read point i + 1
			// without wrapping; _points still counts only the real vertices.
			ypoints.add(ypoints.get(0));

			computeCentroid();

		}

		/**
		 * Shoelace formula over the closed ring. Example: square (0,0), (4,0), (4,4), (0,4) sums 0
		 * + 16 + 16 + 0 = 32, giving area 16.
		 */
		public double area() {
			double area = 0;
			for (int i = 0; i < _points; i++)
				area = area + (xpoints.get(i) * ypoints.get(i + 1))
						- (ypoints.get(i) * xpoints.get(i + 1));

			return Math.abs(0.5 * area);
		}

		/**
		 * Polygon centroid formula with the cross term written with opposite sign; the absolute
		 * value at the end removes that sign. Example: the 4 by 4 square gives cx = -192 / 96 =
		 * -2, so the origin is (2, 2).
		 */
		public void computeCentroid() {
			double cx = 0;
			double cy = 0;
			for (int i = 0; i < _points; i++) {
				cx = cx
						+ ((xpoints.get(i) + xpoints.get(i + 1)) * ((ypoints
								.get(i) * xpoints.get(i + 1)) - (xpoints
								.get(i) * ypoints.get(i + 1))));
				cy = cy
						+ ((ypoints.get(i) + ypoints.get(i + 1)) * ((ypoints
								.get(i) * xpoints.get(i + 1)) - (xpoints
								.get(i) * ypoints.get(i + 1))));
			}

			// A zero-area polygon divides by zero here; casting NaN to int gives 0.
			cx = cx / (6 * area());
			cy = cy / (6 * area());
			_x = Math.abs((int) cx);
			_y = Math.abs((int) cy);
		}

		@Override
		float getOriginX() {
			return _x;
		}

		@Override
		float getOriginY() {
			return _y;
		}

		/**
		 * Even-odd ray casting: j trails i as the previous vertex, an edge counts when its
		 * endpoints straddle y, and inside toggles when the crossing lies right of x.
		 */
		@Override
		boolean isInArea(float x, float y) {

			boolean inside = false;
			for (int i = 0, j = _points - 1; i < _points; j = i++) {
				if ((ypoints.get(i) > y) != (ypoints.get(j) > y)) {
					if (x < (xpoints.get(j) - xpoints.get(i))
							* (y - ypoints.get(i))
							/ (ypoints.get(j) - ypoints.get(i))
							+ xpoints.get(i)) {
						inside = !inside;
					}
				}
			}
			return inside;
		}

	}

	/**
	 * Last known position for one pointer id. During a drag the main point is updated only after
	 * the drag starts, so the slop test measures from the down position.
	 */
	class TouchPoint {
		int _id;
		float _x, _y;

		TouchPoint(int id) {
			_id = id;
			_x = 0;
			_y = 0;
		}

		int getTrackingPointer() {
			return _id;
		}

		/**
		 * Only the stored position changes; nothing else depends on whether it moved.
		 */
		void setPosition(float x, float y) {
			if (_x != x || _y != y) {
				_x = x;
				_y = y;
			}
		}

		float getX() {
			return _x;
		}

		float getY() {
			return _y;
		}
	}

	/**
	 * Creates paints, the fling Scroller, and the touch slop and fling velocity limits that the
	 * touch handlers compare against.
	 */
	private void init(Context context) {
		initDrawingTools();
		mScroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

	}

	private VelocityTracker mVelocityTracker;

	/**
	 * Recycles the previous bitmaps before adopting the new one, skipping the second recycle when
	 * mImage and mOriginal are the same object, so callers must not reuse bitmaps given earlier.
	 * The new bitmap becomes both original and drawn image, then the bounds are recomputed.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		try {
			if (mImage == mOriginal) {
				mOriginal = null;

			} else {
				System.gc();
				mOriginal.recycle();
				mOriginal = null;
			}
			if (mImage != null) {
				System.gc();
				mImage.recycle();
				mImage = null;
			}
			mImage = bitmap;
			mOriginal = bitmap;
			mImageHeight = mImage.getHeight();

			mImageWidth = mImage.getWidth();
			mAspect = (float) mImageWidth / (float) mImageHeight;
			setInitialImageBounds();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setImageResource(int resid) {
		setImageBitmap(BitmapFactory.decodeResource(getResources(), resid));
	}

	/**
	 * Drawables other than BitmapDrawable are ignored, leaving the current image in place.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			setImageBitmap(((BitmapDrawable) drawable).getBitmap());
		}
	}

	/**
	 * Measures the text at size 20 and scales linearly, e.g. 100 pixels wide at 20 with a desired
	 * width of 250 gives size 50. Text with zero measured width divides by zero.
	 */
	private static void setTextSizeForWidth(Paint paint, float desiredWidth,
			String text) {

		final float testTextSize = 20f;
		paint.setTextSize(testTextSize);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);

		// Calculate the desired size as a proportion of our testTextSize.
		float desiredTextSize = testTextSize * desiredWidth / bounds.width();

		// Set the paint for that size.
		paint.setTextSize(desiredTextSize);
	}

	/**
	 * Paints shared by all bubbles; text size 40, or 50 on extra-extra-high density screens from
	 * API 16 up, read from the activity's static metrics.
	 */
	private void initDrawingTools() {
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);

		int textsize = 40;
		if (android.os.Build.VERSION.SDK_INT > 15) {
			try {
				if (TouchImageViewActivity.metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
					textsize = 50;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		textPaint.setTextSize(textsize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);

		bubblePaint = new Paint();
		bubblePaint.setColor(0xffDCDCDC);

		bubbleShadowPaint = new Paint();
		bubbleShadowPaint.setColor(Color.BLACK);

	}

	/**
	 * Called during drawing; while the Scroller is running it applies the position change through
	 * moveX/moveY, whose invalidate causes another draw and another call until the fling ends.
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int oldX = mScrollLeft;
			int oldY = mScrollTop;
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();

			if (oldX != x) {
				moveX(x - oldX);
			}

			if (oldY != y) {
				moveY(y - oldY);
			}
		}
	}

	/**
	 * Uses the offered size for AT_MOST and EXACTLY and falls back to 300 pixels when unspecified.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width;
		int height;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		width = chooseDimension(widthMode, widthSize);
		height = chooseDimension(heightMode, heightSize);

		setMeasuredDimension(width, height);
	}

	private int chooseDimension(int mode, int size) {
		if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
			return size;
		} else { // (mode == MeasureSpec.UNSPECIFIED)
			return getPreferredSize();
		}
	}

	private int getPreferredSize() {
		return 300;
	}

	float widthRatio = 0;
	float heightRatio = 0;
	float fitScale = 0;

	void setInitialImageBounds() {

		if (mFitImageToScreen) {
			setInitialImageBoundsFitImage();
		} else {
			setInitialImageBoundsFillScreen();
		}

	}

	/**
	 * Fit mode: the smallest size is the view size and the largest is mMaxSize times that, e.g.
	 * 1080 by 720 with 7 allows up to 7560 by 5040. Scroll resets to the origin and the image is
	 * scaled to the view size.
	 */
	void setInitialImageBoundsFitImage() {
		if (mImage == null) {
			return;
		}
		if (mViewWidth <= 0) {
			return;
		}
		mMinHeight = mViewHeight;
		mMinWidth = mViewWidth;
		mMaxWidth = (int) (mMaxSize * mViewWidth);
		mMaxHeight = (int) (mMaxSize * mViewHeight);

		mScrollTop = 0;
		mScrollLeft = 0;
		scaleBitmap(mViewWidth, mViewHeight);
	}

	/**
	 * Fill mode: the minimum size is computed once from the image aspect to cover the longer view
	 * side, and the maximum is 1.5 times that. The image is scaled up only when it is smaller than
	 * the minimum.
	 */
	void setInitialImageBoundsFillScreen() {
		if (mImage == null) {
			return;
		}
		if (mViewWidth <= 0) {
			return;
		}
		int imageWidth = mImageWidth;
		int imageHeight = mImageHeight;
		boolean change = false;

		if (mMinWidth == -1) {
			if (mViewWidth > mViewHeight) {
				mMinWidth = mViewWidth;
				// Example: a view 1000 by 800 and aspect 2 give a minimum of 1000 by 500.
				mMinHeight = (int) ((float) mViewWidth / mAspect);
			} else {
				mMinHeight = mViewHeight;
				mMinWidth = (int) ((float) mViewHeight * mAspect);
			}

			mMaxWidth = (int) (mMinWidth * 1.5f);
			mMaxHeight = (int) (mMinHeight * 1.5f);
		}

		if (imageWidth < mMinWidth) {
			change = true;
			float scale = (float) mMinWidth / (float) mImageWidth;
			imageHeight = (int) (scale * mImageHeight);
			imageWidth = mMinWidth;
		}

		if (imageHeight < mMinHeight) {
			change = true;
			float scale = (float) mMinHeight / (float) mImageHeight;
			imageWidth = (int) (scale * mImageWidth);
			imageHeight = mMinHeight;
		}

		mScrollTop = 0;
		mScrollLeft = 0;
		if (change) {
			scaleBitmap(imageWidth, imageHeight);
		} else {
			// With no scaling needed, the original bitmap is drawn at its own size and only
			// factors and bounds are updated.
			mExpandWidth = imageWidth;
			mExpandHeight = imageHeight;
			mResizeFactorX = (float) mExpandWidth / mImageWidth
					/ TouchImageViewActivity.scalfactor;
			mResizeFactorY = (float) mExpandHeight / mImageHeight
					/ TouchImageViewActivity.scalfactor;

			// A wider-than-screen image may scroll until its right edge is 20 pixels inside the
			// screen, e.g. width 1080 and image 2000 give -940; a narrower image gets image minus
			// screen width, e.g. 800 gives -280.
			if (mExpandWidth > width) {

				int Rightwidth = width - 20;

				mRightBound = -mExpandWidth + Rightwidth;
			} else {
				mRightBound = -width + mExpandWidth;
			}
			// Vertically the image may scroll until its bottom edge sits 200 pixels above the
			// screen bottom.
			if (mExpandHeight > height) {

				int heightMinus = height - 200;

				mBottomBound = -mExpandHeight + heightMinus;
			} else {
				mBottomBound = -height + mExpandHeight;
			}
		}
	}

	/**
	 * Clamps the request, builds a scaled copy, then updates the drawn size, the resize factors
	 * and the scroll bounds. In fit mode, any dimension outside a limit snaps both dimensions to
	 * that limit pair, e.g. max 7000 by 5000 and a request of 7100 by 4000 become 7000 by 5000.
	 */
	public void scaleBitmap(int imageWidth, int imageHeight) {
		if (!mFitImageToScreen) {
			if (imageWidth < mViewWidth && imageHeight < mViewHeight) {
				imageWidth = mViewWidth;
				imageHeight = mViewHeight;
			}
		}
		if (mFitImageToScreen) {
			if (imageWidth > mMaxWidth || imageHeight > mMaxHeight) {
				imageWidth = mMaxWidth;
				imageHeight = mMaxHeight;
			}
			if (imageWidth < mMinWidth || imageHeight < mMinHeight) {
				imageWidth = mMinWidth;
				imageHeight = mMinHeight;
			}
		}
		// Skipping equal sizes avoids allocating a new bitmap for a no-op zoom step.
		if (imageWidth == mExpandWidth && imageHeight == mExpandHeight) {
			return;
		}

		Bitmap bitmap = null;
		try {
			System.gc();
			bitmap = Bitmap.createScaledBitmap(mScaleFromOriginal ? mOriginal
					: mImage, imageWidth, imageHeight, true);
		} catch (OutOfMemoryError e) {
			// retry with a slightly smaller bitmap
			try {
				System.gc();
				imageWidth -= 100;
				imageHeight -= 100;
				bitmap = Bitmap.createScaledBitmap(
						mScaleFromOriginal ? mOriginal : mImage,
						imageWidth, imageHeight, true);
			} catch (OutOfMemoryError err) {
			} catch (Exception j) {
			}
		} catch (Exception j) {
		}
		// If both attempts failed, the current image and all derived values stay unchanged.
		if (bitmap == null) {
			return;
		}

		// Only a scaled copy is recycled; the caller's original stays alive for later rescales.
		if (mImage != mOriginal) {
			mImage.recycle();
			mImage = null;
		}
		mImage = bitmap;
		mExpandWidth = imageWidth;
		mExpandHeight = imageHeight;
		// After an out-of-memory retry these use the reduced size, so drawing and hit testing
		// match the bitmap actually created.
		mResizeFactorX = (float) mExpandWidth / mImageWidth
				/ TouchImageViewActivity.scalfactor;
		mResizeFactorY = (float) mExpandHeight / mImageHeight
				/ TouchImageViewActivity.scalfactor;

		int Rightwidth = width - 20;
		int heightMinus = height - 200;

		if (mExpandWidth > width) {

			mRightBound = -mExpandWidth + Rightwidth;
		} else {
			mRightBound = -width + mExpandWidth;
		}
		if (mExpandHeight > height) {

			mBottomBound = -mExpandHeight + heightMinus;
		} else {
			mBottomBound = -height + mExpandHeight;
		}
	}

	/**
	 * Pads the finger delta by 60 pixels in its direction so small pinches still change the size
	 * visibly; a delta of 0 counts as growth. Example: delta 30 and aspect 1.5 become 90 wider and
	 * 60 taller.
	 */
	void resizeBitmap(int delta) {
		if (delta >= 0) {
			delta += 60;
		} else {
			delta -= 60;
		}
		int height = (int) (delta / mAspect);

		try {
			scaleBitmap(mExpandWidth + delta, mExpandHeight + height);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Records the view size and derives the base image height that fits the view, then recomputes
	 * bounds in fit mode.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		mViewHeight = h;
		mViewWidth = w;

		// In landscape the width used for fitting is the view height, so the base image fits a
		// square of the shorter side.
		if (w > h) {
			mMaxSize = 7.0f;
			mViewWidth = h;

		}

		// Example: view 1920 by 1080 and image 2000 by 1000 give width 1080, ratios 0.54 and 1.08,
		// scale 0.54, and a base height of 540.
		widthRatio = (float) mViewWidth / mImageWidth;
		heightRatio = (float) mViewHeight / mImageHeight;
		fitScale = Math.min(widthRatio, heightRatio);

		mViewHeight = (int) (mImageHeight * fitScale);

		if (mViewHeight > h) {
			mViewHeight = h;
		}

		if (mFitImageToScreen) {
			setInitialImageBounds();
		}

	}

	/**
	 * Draws the current bitmap at the scroll offset and skips a recycled one.
	 */
	protected void drawMap(Canvas canvas) {
		canvas.save();
		if (mImage != null) {
			if (!mImage.isRecycled()) {
				try {
					canvas.drawBitmap(mImage, mScrollLeft, mScrollTop, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		canvas.restore();
	}

	/**
	 * Every bubble is drawn, but only the active one (key areaId) is drawn with isPin set, and
	 * each draw call clears it again.
	 */
	protected void drawBubbles(Canvas canvas) {

		TouchImageViewActivity.isPin = false;

		for (Bubble b : mBubbleMap.values()) {
			if (b == mBubbleMap.get(areaId)) {
				TouchImageViewActivity.isPin = true;

				b.draw(canvas);
				b.onDrawDefoult(canvas);

			} else {
				b.draw(canvas);
				b.onDrawDefoult(canvas);

			}

		}

	}

	protected void drawLocations(Canvas canvas) {

		for (Area a : mAreaList) {
			a.draw(canvas);

		}
	}

	/**
	 * Order matters: the bitmap first, then area decorations, then bubbles on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		drawMap(canvas);
		drawLocations(canvas);
		drawBubbles(canvas);

	}

	private boolean mIsBeingDragged = false;

	/**
	 * Feeds every event to the velocity tracker for later flings and decodes which pointer
	 * changed. Always returns true, so this view receives the whole gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.e("(x,y)..", event.getX() + "....." + event.getY());
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		int action = event.getAction();
		int count = event.getPointerCount();
		int index = 0;
		if (count > 1) {
			index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
		switch (action & MotionEvent.ACTION_MASK) {
		// A new gesture first drops any pointers left from an earlier one without tap or fling
		// handling, then registers its first pointer.
		case MotionEvent.ACTION_DOWN:
			for (TouchPoint p : new ArrayList<TouchPoint>(mTouchPoints.values())) {
				onLostTouch(p.getTrackingPointer());
			}
			// a new gesture then registers its first pointer
		case MotionEvent.ACTION_POINTER_DOWN:
			onTouchDown(event.getPointerId(index), event.getX(index),
					event.getY(index));
			break;

		// Updates every tracked pointer in this event; untracked pointer ids are skipped.
		case MotionEvent.ACTION_MOVE:

			for (int i = 0; i < count; i++) {
				int pointerId = event.getPointerId(i);
				TouchPoint touch = mTouchPoints.get(pointerId);
				if (touch != null) {
					onTouchMove(touch, event.getX(i), event.getY(i));
				}
				// Runs after each pointer's update and acts only when onZoom set the pending flag.
				processZoom();
			}
			return true;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			onTouchUp(event.getPointerId(index));
			break;
		// A cancelled gesture drops all pointers with no tap or fling and releases the tracker.
		case MotionEvent.ACTION_CANCEL:

			try {

				for (TouchPoint p : new ArrayList<TouchPoint>(mTouchPoints.values())) {

					onLostTouch(p.getTrackingPointer());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			break;
		}
		return true;

	}

	/**
	 * The first pointer becomes the main one and the second becomes the pinch pointer, which
	 * resets zoom; further pointers are tracked unbound until regroupTouches assigns them.
	 */
	void onTouchDown(int id, float x, float y) {
		TouchPoint touch = null;
		try {
			synchronized (mTouchPoints) {
				touch = mTouchPoints.get(id);
				if (touch == null) {
					touch = new TouchPoint(id);
					mTouchPoints.put(id, touch);
				}
				if (mMainTouch == null) {
					mMainTouch = touch;
				} else if (mPinchTouch == null) {
					mPinchTouch = touch;
					startZoom();
				}
			}
			touch.setPosition(x, y);
		} catch (Exception e) {

		}
	}

	/**
	 * With one pointer, dragging starts once movement from the down point exceeds the slop in
	 * either axis. Example with slop 16: 10 pixels does nothing; 20 pixels starts the drag without
	 * scrolling, and the next move scrolls by the full distance from the down point, since the
	 * position was not updated.
	 */
	void onTouchMove(TouchPoint touch, float x, float y) {
		if (touch == mMainTouch) {
			if (mPinchTouch == null) {
				int dx = (int) (touch.getX() - x);
				int xMovement = (int) Math.abs(touch.getX() - x);

				int dy = (int) (touch.getY() - y);
				int yMovement = (int) Math.abs(touch.getY() - y);

				if (!mIsBeingDragged) {
					if (xMovement > mTouchSlop || yMovement > mTouchSlop) {
						mIsBeingDragged = true;
					}
				} else {
					// Scrolling uses old minus new, negated, so the image follows the finger.
					if (xMovement > 0) {
						moveX(-dx);
					}
					if (yMovement > 0) {
						moveY(-dy);
					}
					touch.setPosition(x, y);
				}

			} else {
				touch.setPosition(x, y);
				onZoom();
			}

		} else if (touch == mPinchTouch) {
			touch.setPosition(x, y);
			onZoom();
		}
	}


	/**
	 * Releasing the main pointer without a pinch either flings (after a drag) or taps at its last
	 * position; releasing either pinch pointer ends zoom. Then the pointer is removed and roles
	 * are reassigned.
	 */
	void onTouchUp(int pointerId) {
		
		synchronized (mTouchPoints) {
			TouchPoint touch = mTouchPoints.get(pointerId);
			if (touch != null) {
				if (touch == mMainTouch) {
					
					if (mPinchTouch == null) {
						if (mIsBeingDragged) {
							final VelocityTracker velocityTracker = mVelocityTracker;
							velocityTracker.computeCurrentVelocity(1000,
									mMaximumVelocity);
							int initialVelocityX = (int) velocityTracker
									.getXVelocity();
							int initialVelocityY = (int) velocityTracker
									.getYVelocity();
							// Velocities at or below the minimum are zeroed; a fling starts only
							// if one axis remains.
							if ((Math.abs(initialVelocityX) <= mMinimumVelocity)) {
								initialVelocityX = 0;
							}
							if ((Math.abs(initialVelocityY) <= mMinimumVelocity)) {
								initialVelocityY = 0;
							}

							// fling negates again, so the Scroller receives the tracker's velocity
							// with its original sign.
							if (initialVelocityX != 0 || initialVelocityY != 0) {
								fling(-initialVelocityX, -initialVelocityY);
							}

							mIsBeingDragged = false;
							// The tracker is released only after a drag; onTouchEvent obtains a
							// new one on the next event.
							if (mVelocityTracker != null) {
								mVelocityTracker.recycle();
								mVelocityTracker = null;
							}

						} else {
							onScreenTapped((int) mMainTouch.getX(),
									(int) mMainTouch.getY());
						}

					}
					
					// Clearing the main pointer lets regroupTouches promote the pinch pointer to
					// main.
					mMainTouch = null;
					mZoomEstablished = false;
				}
				
				if (touch == mPinchTouch) {
					mPinchTouch = null;
					mZoomEstablished = false;
				}
				mTouchPoints.remove(pointerId);
				regroupTouches();
			}
		}
	}

	/**
	 * Removes a pointer without tap or fling handling and reassigns roles.
	 */
	void onLostTouch(int pointerId) {
		synchronized (mTouchPoints) {
			TouchPoint touch = mTouchPoints.get(pointerId);
			if (touch != null) {
				if (touch == mMainTouch) {
					mMainTouch = null;
				}
				if (touch == mPinchTouch) {
					mPinchTouch = null;
				}
				mTouchPoints.remove(pointerId);
				regroupTouches();
			}
		}
	}

	/**
	 * Returns any tracked pointer that has no role, in HashMap iteration order, or null when none
	 * exists.
	 */
	TouchPoint getUnboundPoint() {
		for (Integer i : mTouchPoints.keySet()) {
			TouchPoint t = mTouchPoints.get(i);
			if (t != mMainTouch && t != mPinchTouch) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Keeps the roles filled: with at least one pointer there is a main one, and with two or more
	 * a pinch one. An existing pinch pointer is promoted to main before an unbound pointer is
	 * chosen.
	 */
	void regroupTouches() {
		int numTouches = mTouchPoints.size();
		if (numTouches > 0) {
			if (mMainTouch == null) {
				if (mPinchTouch != null) {
					mMainTouch = mPinchTouch;
					mPinchTouch = null;
				} else {
					mMainTouch = getUnboundPoint();
				}
			}

			if (numTouches > 1) {
				if (mPinchTouch == null) {
					mPinchTouch = getUnboundPoint();
					startZoom();
				}
			}
		}
	}

	/**
	 * Clearing this makes the next processZoom record a new starting distance instead of resizing.
	 */
	void startZoom() {
		mZoomEstablished = false;
	}

	boolean mZoomPending = false;

	void onZoom() {
		mZoomPending = true;
	}

	/**
	 * The first pending call records the finger distance; later calls compare the total change
	 * with the last applied one and resize only beyond the slop. Example with slop 16 and a start
	 * of 200: at 210 nothing happens; at 230 the image grows by 30 + 60 = 90 pixels wide; at 240
	 * the change of 10 is ignored.
	 */
	void processZoom() {
		if (mZoomPending) {
			float x = mMainTouch.getX() - mPinchTouch.getX();
			float y = mMainTouch.getY() - mPinchTouch.getY();
			float distance = (float) Math.sqrt((x * x) + (y * y));

			if (mZoomEstablished) {
				int totalChange = (int) (distance - mInitialDistance);
				int change = totalChange - mLastDistanceChange;
				if (Math.abs(change) > mTouchSlop) {
					mLastDistanceChange = totalChange;
					resizeBitmap(change);
					invalidate();
				}
			} else {
				mLastDistanceChange = 0;
				mInitialDistance = distance;
				mZoomEstablished = true;
			}
			mZoomPending = false;
		}
	}

	/**
	 * Tests the active bubble in scrolled view coordinates first; otherwise tests areas in image
	 * pixels and reports the first hit. A tap hitting neither clears the active bubble, and
	 * outside list mode removes all bubbles.
	 */
	void onScreenTapped(int x, int y) {
		x = x - mScrollLeft;
		y = y - mScrollTop;
		// Example: tap (500, 300), scroll (-200, -100), factors 2 give view (700, 400) and image
		// (350, 200).
		int imageX = (int) (x / mResizeFactorX);
		int imageY = (int) (y / mResizeFactorY);
		boolean ignore = true;
		boolean clear = true;
		for (Bubble bub : mBubbleMap.values()) {

			if (bub == mBubbleMap.get(areaId)) {

				if (bub.isInArea(x, y)) {

					bub.onTapped();
					ignore = false;

					clear = false;
					break;
				}

			}
		}
		if (ignore) {
			for (Area a : mAreaList) {

				if (a.isInArea(imageX, imageY)) {
					if (mCallbackList != null) {
						for (OnImageMapClickedHandler handler : mCallbackList) {
							handler.onImageMapClicked(a.getId());
						}
					}
					clear = false;
					break;
				}
			}
		}

		if (clear) {
			areaId = 0;
			invalidate();
		}

		if (!(TouchImageViewActivity.fromList)) {

			if (clear) {
				mBubbleMap.clear();
				invalidate();
			}
		}

	}

	private Scroller mScroller;

	/**
	 * The Scroller is bounded to the same range moveX/moveY clamp to: mRightBound..0 and
	 * mBottomBound..0.
	 */
	public void fling(int velocityX, int velocityY) {
		int startX = mScrollLeft;
		int startY = mScrollTop;

		mScroller.fling(startX, startY, -velocityX, -velocityY, mRightBound, 0,
				mBottomBound, 0);
		invalidate();
	}

	/**
	 * Sets both offsets, clamped to the scroll bounds, and redraws.
	 */
	public void moveTo(int x, int y) {
		mScrollLeft = x;
		if (mScrollLeft > 0) {
			mScrollLeft = 0;
		}
		if (mScrollLeft < mRightBound) {
			mScrollLeft = mRightBound;
		}
		mScrollTop = y;
		if (mScrollTop > 0) {
			mScrollTop = 0;
		}
		if (mScrollTop < mBottomBound) {
			mScrollTop = mBottomBound;
		}
		invalidate();
	}

	/**
	 * Adds a delta and clamps the result to mRightBound..0.
	 */
	public void moveX(int x) {
		mScrollLeft += x;
		if (mScrollLeft > 0) {
			mScrollLeft = 0;
		}

		if (mScrollLeft < mRightBound) {
			mScrollLeft = mRightBound;
		}
		invalidate();
	}

	/**
	 * Adds a delta and clamps the result to mBottomBound..0.
	 */
	public void moveY(int y) {
		mScrollTop += y;
		if (mScrollTop > 0) {
			mScrollTop = 0;
		}
		if (mScrollTop < mBottomBound) {
			mScrollTop = mBottomBound;
		}

		invalidate();
	}

	/**
	 * Null is ignored; adding the same handler twice makes it receive each event twice.
	 */
	public void addOnImageMapClickedHandler(OnImageMapClickedHandler handler) {
		if (handler != null) {
			if (mCallbackList == null) {
				mCallbackList = new ArrayList<OnImageMapClickedHandler>();
			}
			mCallbackList.add(handler);
		}
	}

	public void removeOnImageMapClickedHandler(OnImageMapClickedHandler handler) {
		if (mCallbackList != null && handler != null) {
			mCallbackList.remove(handler);
		}
	}

	/**
	 * A later record with the same coordinate key replaces the earlier one.
	 */
	public void addAreaByCoordKey(Values values) {
		areaFieldsByCoordKeyMap.put(values.getCoordsKey(), values);
	}

	/**
	 * Also reruns showDefaultBubble on every addition, so the area matching
	 * TouchImageViewActivity.statCoordsKey becomes centered and active as soon as it is added.
	 */
	public void addArea(Area area) {
		mAreaList.add(area);
		mIdToArea.put(area.getId(), area);
		showDefaultBubble(TouchImageViewActivity.statCoordsKey);

	}

	/**
	 * Does nothing if a bubble already exists for the id, so its text is not updated;
	 * showBubbleWithText removes the old one first for that reason.
	 */
	public void addBubble(String text, int areaId) {
		if (mBubbleMap.get(areaId) == null) {
			Bubble bubble = new Bubble(text, areaId);
			mBubbleMap.put(areaId, bubble);
			Log.d("add Bubble pro txt id", "7th");

			Log.d("add Bubble map txt id", "4th");
			Log.d("add Bubble map txt id", "7th");
			Log.d("add Bubble map txt id", "11th");

		}
	}

	/**
	 * Searches areas for one whose name equals the key ignoring case, centers it, and makes a
	 * bubble with the activity's text its only, active bubble.
	 */
	public void showDefaultBubble(String coordsKey) {

		Set<Integer> areaKey = mIdToArea.keySet();

		Object[] areaKeyArray = areaKey.toArray();

		for (int i = 0; i < areaKeyArray.length; i++) {
			int keyint = Integer.parseInt(areaKeyArray[i].toString());

			Area a = mIdToArea.get(keyint);

			// Cleared on every iteration, so existing bubbles are dropped whenever at least one
			// area exists, even if none matches.
			mBubbleMap.clear();
			if (a != null && a.getName().equalsIgnoreCase(coordsKey)) {

				centerArea(a.getId());
				Log.d("Show default Bubble pro", "4rd");
				Bubble bubble = new Bubble(TouchImageViewActivity.statBubbleText, a.getId());
				mBubbleMap.put(a.getId(), bubble);
				areaId = a.getId();
				invalidate();
				break;

			}

		}

	}

	/**
	 * Replaces all bubbles with a single one without changing the active id.
	 */
	public void showBubble(String text, int id) {
		mBubbleMap.clear();
		addBubble(text, id);
		invalidate();
	}

	/**
	 * Adds a bubble labelled with the area record's name next to existing ones; an unknown id only
	 * redraws.
	 */
	public void showBubble(int id) {
		Area a = mIdToArea.get(id);
		Values mapValue = a != null ? areaFieldsByCoordKeyMap.get(a.getName()) : null;
		Log.d("Show Bubble area id pro", "8th");
		Log.d("Show Bubble area id pro", "5rd");
		Log.d("Show Bubble area id map", "3rd");
		Log.d("Show Bubble area id map", "6th");
		Log.d("Show Bubble area id pro", "7th");
		if (a != null) {
			addBubble(mapValue.getName(), id);
		}

		invalidate();
	}

	/**
	 * Replaces the bubble for this id so the record's current label is used, and makes it active
	 * even when no area exists for the id.
	 */
	public void showBubbleWithText(int id) {

		Area a = mIdToArea.get(id);
		Values mapValue = a != null ? areaFieldsByCoordKeyMap.get(a.getName()) : null;
		mBubbleMap.remove(id);
		if (a != null) {
			addBubble(mapValue.getName(), id);

		}
		areaId = id;
		invalidate();
	}

	/**
	 * Scrolls so the area origin lands near the view center, shifted by 10 and 80 pixels, then
	 * clamps. Example: view 1000 by 800 and origin on screen (700, 900) give moveTo(-190, -420).
	 */
	public void centerArea(int id) {
		Area a = mIdToArea.get(id);
		if (a != null) {

			float x = a.getOriginX() * mResizeFactorX;
			float y = a.getOriginY() * mResizeFactorY;
			moveTo((int) ((mViewWidth / 2) - x) + 10,
					(int) ((mViewHeight / 2 - y)) + 80);

		}
	}

	public void centerAndShowArea(String text, int id) {
		centerArea(id);
		showBubble(text, id);
	}

	/**
	 * Uses the area name, which is its coordinate key, as the bubble text.
	 */
	public void centerAndShowArea(int id) {
		Area a = mIdToArea.get(id);
		if (a != null) {
			centerAndShowArea(a.getName(), id);
		}
	}

	/**
	 * Keys set by loadMap are "shape", "name", "coords" and "id"; an unknown id or key returns
	 * null.
	 */
	public String getAreaAttribute(int id, String key) {
		String value = null;
		Area a = mIdToArea.get(id);
		if (a != null) {
			value = a.getValue(key);
		}
		return value;
	}

	/**
	 * Wraps text to the box width with StaticLayout, keeps the lines whose bottom fits the box
	 * height, and if text was cut replaces its last three characters with "..." before drawing at
	 * (x1, y1). Example: 100 characters where two fitting lines end at 40 give the first 37
	 * characters plus "...".
	 */
	public static void drawMultiLineEllipsizedText(Canvas canvas,
			TextPaint textPaint, float x1, float y1, float x2, float y2,
			String text) {
		final int mEllipsizeLengthPx = 3; // length of "..."
		float clipWidth = Math.abs(x2 - x1);
		float clipHeight = y2 - y1;
		// StaticLayout is used to calculate and render the wrapped text
		StaticLayout slWrapInfo = new StaticLayout(text, textPaint,
				(int) Math.abs(clipWidth), Layout.Alignment.ALIGN_NORMAL, 1.0f,
				0.0f, false);
		int lines = slWrapInfo.getLineCount();

		int l = 0;
		// find the bottomost line that can fit in the rect
		for (l = 0; l < lines; l++) {
			if (slWrapInfo.getLineBottom(l) > (clipHeight))
				break;
		}
		// The loop stops at the first line that does not fit (or at the line count), so stepping
		// back gives the last fitting line; if even the first line is too tall, nothing is drawn.
		l--;
		if (l < 0)
			return; // no lines fit, we're done

		// find the last character that actually will fit on the bottom line
		int end = 0;
		try {
			end = slWrapInfo.getLineEnd(l);
		} catch (Throwable t) {
			end = text.length();
		}

		int max = Math.max(0, end);
		String cut = text.substring(0, max);
		// A cut shorter than three characters draws nothing, and a full-length cut is drawn
		// without an ellipsis.
		if (cut.length() < mEllipsizeLengthPx)
			return; // not even enough for ...
		else if (cut.length() >= text.length()) {
			// we got the full string ... don't append ...
		} else {
			// we cut something off to make room for ...
			cut = cut.substring(0,
					Math.max(0, cut.length() - mEllipsizeLengthPx))
					+ "...";
		}

		// Set up the real string to be drawn
		StaticLayout sl = new StaticLayout(cut, textPaint,
				(int) Math.abs(clipWidth), Layout.Alignment.ALIGN_NORMAL, 1.0f,
				0.0f, false);
		{
			// Translating to (x1, y1) positions the layout's top-left corner; save and restore
			// keep the translation from affecting later drawing.
			canvas.save();
			canvas.translate(x1, y1);
			sl.draw(canvas);
			canvas.restore();
		}
	}

}
