/*
 * Loads per-event theme settings from a theme.json file in the app's private files directory into
 * one shared Theme instance, and turns them into colors and GradientDrawable backgrounds for
 * views. getInstance builds the instance once. Its private constructor reads the JSON and replaces
 * each field default with the file's value when the key is usable, then picks the corner radius by
 * platform level. Color getters parse the stored hex strings on every call and return 0 on
 * failure. Drawable factories read the fields at call time, build a new drawable each time, and
 * return null when a color cannot be parsed. Two static helpers convert dp values to pixels for
 * margins and padding.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

/**
 * Colors are kept as strings such as "#RRGGBB". Each field's initializer is the default used when
 * theme.json is missing or lacks that key. Because one instance is shared through ThemeObject, a
 * setter call changes what later getters and factories return everywhere in the app.
 */
public class Theme {
	/**
	 * Most drawable factories read this field at call time. A setHeaderBackColor call therefore
	 * affects drawables built afterwards, but not ones already handed out.
	 */
	String HeaderBackColor = "#bf2e1a";
/**
 * This is the fill for getGradientColorWithCircleOtherChat. It has no setter and is not read from
 * theme.json, so it keeps this value.
 */
String otherChatBack = "#CCCCCC";
	String HeaderForeColor = "#ffffff";
	String ItemHeaderForeColor = "#3D3D3D";

	String MenuPageBackColor = "#F3F3F4";

	String PageBackColor = "#F3F3F4";

	String PageForeColor = "#7E7E7E";

	/**
	 * The image type and URL are stored and returned as raw strings; nothing in this class
	 * interprets them.
	 */
	String MenuPageImageType = "Tile";
	String MenuPageImageUrl = "";

	/**
	 * TrackBgColor and DefaultRibbenColor are not read from theme.json; only their setters change
	 * them.
	 */
	String TrackBgColor = "#bf2e1a";

	String DefaultRibbenColor = "#2692D0";

	String EventKey = "";

	String EventThemeKey = "";

	boolean RoundedCorner = true;
	/**
	 * Kept as a string; the constructor stores whatever theme.json holds without checking it.
	 */
	String MenuShape ="0";

	/**
	 * The constructor always replaces this initializer: 8 below API 21, 14 from API 21 on.
	 * GradientDrawable takes radii in pixels, so the value is not scaled by screen density.
	 */
	float corner = 10;
	
	/**
	 * Stays null when there is no file or the key is unusable, so callers of getTemplateName must
	 * handle null.
	 */
	String TemplateName = null;

	boolean DisplayLeftContextMenu=false;
	
	boolean DisplayTileMenuIcon=false;
	boolean DisplayMenuName=true;
	

	/**
	 * Used as the border color by getCallButtonGradientColorWithRound. The
	 * setRectangleWithCornerWithStroke methods have a parameter of the same name that shadows this
	 * field, so they use the argument instead.
	 */
	String strockColor="#cccccc";

	/**
	 * Holds the Context given to the first getInstance call. It stays referenced for as long as
	 * ThemeObject holds this instance.
	 */
	Context themeContext;
	/**
	 * This constructor is private, so instances come only from getInstance. It reads the JSON,
	 * applies it through the setters, and then sets corner.
	 */
	private Theme(Context ctx,String EventFolder) {

		this.themeContext = ctx;
		// File(parent, child) joins the two paths. For example, EventFolder "e1" resolves to
		// <filesDir>/e1/theme.json.
		File f = new File(ctx.getFilesDir().toString(),"/" + EventFolder + "/theme.json");


		StringBuilder json = new StringBuilder();
		try {
			// When the file is missing, json stays empty and control goes to the else branch,
			// which keeps the defaults.
			if (f.exists()) {
				BufferedReader br = new BufferedReader(new FileReader(f));

				String line = "";

				// Lines are joined without line breaks. JSONObject parses the result the same way,
				// because line breaks between tokens are only whitespace.
				while ((line = br.readLine()) != null) {
					json.append(line);
				}

				br.close();
			}

			// The text is parsed only when it is non-empty and NetworkCheck.nullCheck accepts it.
			// Malformed JSON makes JSONObject throw; the catch below swallows it and the fields
			// keep their defaults.
			if (NetworkCheck.nullCheck(json.toString()) && json.toString().length() > 0) {


				JSONObject jobj = new JSONObject(json.toString());


				// For each key, the file's value is used when NetworkCheck.nullCheckWithField
				// accepts it. Otherwise the current field value is passed back, so the default
				// stays.
				this.setEventKey((NetworkCheck.nullCheckWithField(jobj, "EventKey") ? jobj.getString("EventKey") : EventKey));
				this.setEventThemeKey((NetworkCheck.nullCheckWithField(jobj, "EventThemeKey") ? jobj.getString("EventThemeKey") : EventThemeKey));
				this.setHeaderBackColor((NetworkCheck.nullCheckWithField(jobj, "HeaderBackColor") ? jobj.getString("HeaderBackColor") : HeaderBackColor));
				this.setHeaderForeColor((NetworkCheck.nullCheckWithField(jobj, "HeaderForeColor") ? jobj.getString("HeaderForeColor") : HeaderForeColor));
				this.setItemHeaderForeColor((NetworkCheck.nullCheckWithField(jobj, "ItemHeaderForeColor") ? jobj.getString("ItemHeaderForeColor") : ItemHeaderForeColor));

				this.setMenuPageBackColor((NetworkCheck.nullCheckWithField(jobj, "MenuPageBackColor") ? jobj.getString("MenuPageBackColor") : MenuPageBackColor));
				this.setMenuPageImageType((NetworkCheck.nullCheckWithField(jobj, "MenuPageImageType") ? jobj.getString("MenuPageImageType") : MenuPageImageType));
				this.setMenuPageImageUrl((NetworkCheck.nullCheckWithField(jobj, "MenuPageImageUrl") ? jobj.getString("MenuPageImageUrl") : MenuPageImageUrl));
				this.setPageBackColor((NetworkCheck.nullCheckWithField(jobj, "PageBackColor") ? jobj.getString("PageBackColor") : PageBackColor));
				this.setPageForeColor((NetworkCheck.nullCheckWithField(jobj, "PageForeColor") ? jobj.getString("PageForeColor") : PageForeColor));
				this.setMenuShape((NetworkCheck.nullCheckWithField(jobj, "MenuShape") ? jobj.getString("MenuShape") : MenuShape));
				// The fallback here is a literal null rather than the field, which has the same
				// effect because TemplateName starts as null.
				this.setTemplateName((NetworkCheck.nullCheckWithField(jobj, "TemplateName") ? jobj.getString("TemplateName") : null));
				// getBoolean throws when the value is neither a boolean nor the text "true" or
				// "false". That ends the try, so the keys set after it (DisplayTileMenuIcon,
				// DisplayMenuName) keep their defaults, while the keys set before it keep the
				// file's values.
				this.setDisplayLeftContextMenu((NetworkCheck.nullCheckWithField(jobj, "DisplayLeftContextMenu") ? jobj.getBoolean("DisplayLeftContextMenu") : false));
				this.setDisplayTileMenuIcon((NetworkCheck.nullCheckWithField(jobj, "DisplayTileMenuIcon") ? jobj.getBoolean("DisplayTileMenuIcon") : false));
				this.setDisplayMenuName((NetworkCheck.nullCheckWithField(jobj, "DisplayMenuName") ? jobj.getBoolean("DisplayMenuName") : true));

			} else {
				// The else branch passes each field's own value back through its setter, so every
				// field ends equal to its initializer.
				this.setEventKey(EventKey);
				this.setEventThemeKey(EventThemeKey);
				this.setHeaderBackColor(HeaderBackColor);
				this.setHeaderForeColor(HeaderForeColor);
				this.setItemHeaderForeColor(ItemHeaderForeColor);

				this.setMenuPageBackColor(MenuPageBackColor);
				this.setMenuPageImageType(MenuPageImageType);
				this.setMenuPageImageUrl(MenuPageImageUrl);

				this.setPageBackColor(PageBackColor);
				this.setPageForeColor(PageForeColor);

				this.setMenuShape(MenuShape);
				this.setTemplateName(null);
				this.setDisplayLeftContextMenu(DisplayLeftContextMenu);
				this.setDisplayTileMenuIcon(DisplayTileMenuIcon);
				this.setDisplayMenuName(DisplayMenuName);
			}

		} catch (Exception ex) {

		}
		// This runs after the try, so corner is set even when reading or parsing failed. Factories
		// that round with corner give 8px radii on older platforms and 14px radii on newer ones.
		if (Build.VERSION.SDK_INT < 21) {
			corner = 8;
		} else {
			corner = 14;
		}

	}
	
	

	public boolean isDisplayMenuName() {
		return DisplayMenuName;
	}



	public void setDisplayMenuName(boolean displayMenuName) {
		DisplayMenuName = displayMenuName;
	}



	/**
	 * Holds the shared instance and is public, so any code can read it or replace it. Setting it
	 * to null makes the next getInstance call read theme.json again.
	 */
	public static Theme ThemeObject;

	/**
	 * The first call constructs the instance; later calls return it unchanged and ignore both
	 * arguments. For example, getInstance(ctx, "a") followed by getInstance(ctx, "b") still
	 * returns the theme for "a" unless ThemeObject was cleared in between.
	 */
	public static Theme getInstance(Context ctx,String EventFolder) {

		if (ThemeObject == null) {
			ThemeObject = new Theme(ctx,EventFolder);
		}
		return ThemeObject;
	}

	/**
	 * The Str getters return the stored text unparsed, which can be any string that theme.json
	 * supplied.
	 */
	public String getHeaderForeColorStr() {
		return HeaderForeColor;
	}
	public String getHeaderBackColorStr() {
		return HeaderBackColor;
	}

	public boolean isDisplayLeftContextMenu() {
		return DisplayLeftContextMenu;
	}

	public void setDisplayLeftContextMenu(boolean displayLeftContextMenu) {
		DisplayLeftContextMenu = displayLeftContextMenu;
	}


	public boolean isDisplayTileMenuIcon() {
		return DisplayTileMenuIcon;
	}

	public void setDisplayTileMenuIcon(boolean displayTileMenuIcon) {
		DisplayTileMenuIcon = displayTileMenuIcon;
	}

	public String getTemplateName() {
		return TemplateName;
	}

	public void setTemplateName(String templateName) {
		TemplateName = templateName;
	}

	public String getMenuShape() {
		return MenuShape;
	}

	public void setMenuShape(String menuShape) {
		MenuShape = menuShape;
	}

	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String eventKey) {
		EventKey = eventKey;
	}

	/**
	 * Returns the same raw string as getHeaderBackColorStr, not a parsed color.
	 */
	public String getHeadetColor() {
		return HeaderBackColor;
	}

	public String getEventThemeKey() {
		return EventThemeKey;
	}

	public void setEventThemeKey(String eventThemeKey) {
		EventThemeKey = eventThemeKey;
	}

	/**
	 * The string is parsed on every call. Text Color.parseColor rejects, or null, is caught and
	 * yields 0, which as ARGB is fully transparent black, so a bad theme value draws nothing
	 * instead of crashing. The other int color getters follow the same rule.
	 */
	public int getHeaderForeColor() {
		try {
			return Color.parseColor(HeaderForeColor);
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Setters store the string without checking it. An invalid value only shows up later, when a
	 * getter or factory parses it.
	 */
	public void setHeaderForeColor(String headerForeColor) {
		HeaderForeColor = headerForeColor;
	}

	public int getHeaderBackColor() {
		try {
			return Color.parseColor(HeaderBackColor);

		} catch (Exception ex) {
			return 0;
		}
	}

	public void setHeaderBackColor(String headerBackColor) {
		HeaderBackColor = headerBackColor;
	}

	public int getMenuPageBackColor() {
		try {
			return Color.parseColor(MenuPageBackColor);

		} catch (Exception ex) {
			return 0;
		}
	}

	public void setMenuPageBackColor(String menuPageBackColor) {
		MenuPageBackColor = menuPageBackColor;
	}

	public String getMenuPageImageType() {
		return MenuPageImageType;
	}

	public void setMenuPageImageType(String menuPageImageType) {
		MenuPageImageType = menuPageImageType;
	}

	public String getMenuPageImageUrl() {
		return MenuPageImageUrl;
	}

	public void setMenuPageImageUrl(String menuPageImageUrl) {
		MenuPageImageUrl = menuPageImageUrl;
	}

	public int getPageBackColor() {
		try {
			return Color.parseColor(PageBackColor);

		} catch (Exception ex) {
			return 0;
		}
	}

	public void setPageBackColor(String pageBackColor) {
		PageBackColor = pageBackColor;
	}

	public int getPageForeColor() {
		try {
			return Color.parseColor(PageForeColor);

		} catch (Exception ex) {
			return 0;
		}
	}

	public void setPageForeColor(String pageForeColor) {
		PageForeColor = pageForeColor;
	}

	/**
	 * Parses DefaultRibbenColor with the same fallback to 0.
	 */
	public int getDefaultRibbenColor() {
		try {
			return Color.parseColor(DefaultRibbenColor);

		} catch (Exception ex) {
			return 0;
		}
	}

	public void setDefaultRibbenColor(String defaultRibbenColor) {
		DefaultRibbenColor = defaultRibbenColor;
	}

	/**
	 * Parses TrackBgColor with the same fallback to 0.
	 */
	public int getTrackBgColor() {

		try {
			return Color.parseColor(TrackBgColor);

		} catch (Exception ex) {
			return 0;
		}
	}

	public void setTrackBgColor(String trackBgColor) {
		TrackBgColor = trackBgColor;
	}

	public boolean isRoundedCorner() {
		return RoundedCorner;
	}

	public void setRoundedCorner(boolean roundedCorner) {
		RoundedCorner = roundedCorner;
	}

	public int getItemHeaderForeColor() {
		try {
			return Color.parseColor(ItemHeaderForeColor);

		} catch (Exception ex) {
			return 0;
		}
	}

	public void setItemHeaderForeColor(String itemHeaderForeColor) {
		ItemHeaderForeColor = itemHeaderForeColor;
	}

	/**
	 * Both gradient stops are the same color, so the result is a solid fill and the orientation
	 * has no visible effect; every factory below does the same. If HeaderBackColor cannot be
	 * parsed the method returns null, so a caller passing it to setBackground must handle null.
	 */
	public GradientDrawable getGradientColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Solid #919191 fill with a 1px border in the same color. All eight radii are zero, so every
	 * corner is square. getActiveTabWithRound and getActiveTabWithRightRound build identical
	 * drawables.
	 */
	public GradientDrawable getActiveTabWithLeftRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							Color.parseColor("#919191"),
							Color.parseColor("#919191") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
			gd.setStroke(1, Color.parseColor("#919191"));

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	public GradientDrawable getActiveTabWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							Color.parseColor("#919191"),
							Color.parseColor("#919191") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
			gd.setStroke(1, Color.parseColor("#919191"));

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	public GradientDrawable getActiveTabWithRightRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							Color.parseColor("#919191"),
							Color.parseColor("#919191") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
			gd.setStroke(1, Color.parseColor("#919191"));
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * White fill, 1px #919191 border and square corners. getInActiveTabWithRightRound below sets
	 * the stroke and radii in the other order, which gives the same result.
	 */
	public GradientDrawable getInActiveTabWithLeftRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							Color.parseColor("#ffffff"),
							Color.parseColor("#ffffff") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
			gd.setStroke(1, Color.parseColor("#919191"));

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	public GradientDrawable getInActiveTabWithRightRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							Color.parseColor("#ffffff"),
							Color.parseColor("#ffffff") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setStroke(1, Color.parseColor("#919191"));
			gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * White fill with a 1px #dfdfdf border. No radius is set, so the corners are square.
	 */
	public GradientDrawable getGradientColorCallMailWeb() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							Color.parseColor("#ffffff"),
							Color.parseColor("#ffffff") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setStroke(1, Color.parseColor("#dfdfdf"));

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Gray #acacac fill rounded with the current corner value.
	 */
	public GradientDrawable getGradientTimeColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#acacac"),
							Color.parseColor("#acacac") });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * White fill with a 2px border in HeaderBackColor. An unparseable HeaderBackColor makes the
	 * whole method return null rather than a borderless drawable.
	 */
	public GradientDrawable getGradientCustomScheduleColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#FFFFFF"),
							Color.parseColor("#FFFFFF") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setStroke(2, Color.parseColor(HeaderBackColor));
			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Same as getGradientCustomScheduleColorWithRound, but the border uses the fixed Color.GRAY,
	 * so it does not depend on the theme.
	 */
	public GradientDrawable getGradientExhibitorAppointmentColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#FFFFFF"),
							Color.parseColor("#FFFFFF") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setStroke(2, Color.GRAY);
			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * White fill with a 2px #666666 border and square corners.
	 */
	public GradientDrawable getGradientStaticColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#FFFFFF"),
							Color.parseColor("#FFFFFF") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setStroke(2, Color.parseColor("#666666"));

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Gray #979797 fill rounded with corner.
	 */
	public GradientDrawable getGradientColorWithRoundInActive() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#979797"),
							Color.parseColor("#979797") });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Builds the same drawable as getGradientColorWithRound. Each call returns a fresh instance,
	 * so changing alpha or bounds on one view's background does not affect another's.
	 */
	public GradientDrawable getGradientColorWithRoundForBtn() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * White fill rounded with corner.
	 */
	public GradientDrawable getGradientColorWithRoundForeColor() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#ffffff"),
							Color.parseColor("#ffffff") });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Uses a fixed 8px radius instead of corner. The alpha is applied to the drawable as a whole,
	 * so the 2px #cccccc border is faded together with the fill.
	 */
	public GradientDrawable getGradientColorWithRoundTransferency() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#ffffff"),
							Color.parseColor("#ffffff") });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(8);
			// 153 60%
			gd.setAlpha(153);

			gd.setStroke(2, Color.parseColor("#cccccc"));
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * An alpha of 77 of 255 makes the header-colored, corner-rounded fill about 30% opaque.
	 */
	public GradientDrawable getGradientColorWithTransferency() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			// 0.00 - 0 -- 0.5 -127 -- 1.0 255
			gd.setAlpha(77);
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * An alpha of 190 of 255 makes the header-colored fill about 75% opaque. No radius is set, so
	 * the corners are square.
	 */
	public GradientDrawable getGradientColorWith50Transferency() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setAlpha(190);
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Fill #B5B5B5 rounded with corner.
	 */
	public GradientDrawable getGradientColorWithInactiveRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#B5B5B5"),
							Color.parseColor("#B5B5B5") });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Same as getGradientColorWithRound but filled with TrackBgColor. It returns null when that
	 * string cannot be parsed.
	 */
	public GradientDrawable getTrackGradientColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(TrackBgColor),
							Color.parseColor(TrackBgColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * An OVAL fills the view's bounds, so the header-colored shape is a circle only when the view
	 * is square.
	 */
	public GradientDrawable getMenuImageColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.OVAL);
			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Header-colored oval at alpha 230 of 255, about 90% opaque.
	 */
	public GradientDrawable getImageColorWithRoundWithShdow() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.OVAL);
			gd.setCornerRadius(corner);
			gd.setAlpha(230);
			gd.setBounds(10, 10, 10, 10);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Header-colored fill with square corners and no border.
	 */
	public GradientDrawable getMenuImageColorWithRectangle() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The radii array holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
	 * This one rounds only the right side: with corner 14 it is {0,0,14,14,14,14,0,0}.
	 */
	public GradientDrawable getWebButtonGradientColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { 0, 0, corner, corner, corner,
					corner, 0, 0 });
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Rounds only the top-right corner.
	 */
	public GradientDrawable getSocButtonGradientColorWithTopRightRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { 0, 0, corner, corner, 0, 0, 0, 0 });
			
			
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Rounds only the bottom-right corner.
	 */
	public GradientDrawable getSocButtonGradientColorWithBottomRightRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { 0, 0, 0, 0, corner, corner, 0, 0 });
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The eight-digit color string carries its own alpha byte in front, so the fill is translucent
	 * without a setAlpha call.
	 */
	public GradientDrawable getGradientColorWithRoundForCurtain() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#26333333"),
							Color.parseColor("#26333333") });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(corner);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Rounds the left side (top-left and bottom-left) and adds a 1px border taken from the
	 * strockColor field.
	 */
	public GradientDrawable getCallButtonGradientColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setStroke(1, Color.parseColor(strockColor));
			gd.setCornerRadii(new float[] { corner, corner, 0, 0, 0, 0,
					corner, corner });

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Fully transparent fill with a 2px HeaderBackColor border, so only an outline around the view
	 * is drawn.
	 */
	public GradientDrawable getTabletRightbackground() {
		try {
			// 00000000 100transparent text
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#00000000"),
							Color.parseColor("#00000000") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setStroke(2, Color.parseColor(HeaderBackColor));
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Transparent fill with a 4px border in HeaderForeColor.
	 */
	public GradientDrawable getImageGradientWithStrock() {
		try {
			// 00000000 100transparent text
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#00000000"),
							Color.parseColor("#00000000") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setStroke(4, Color.parseColor(HeaderForeColor));
			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Header-colored fill with only the top-left corner rounded.
	 * getPollRightGradientColorWithRound below mirrors it on the top-right.
	 */
	public GradientDrawable getPollLeftGradientColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { corner, corner, 0, 0, 0, 0, 0, 0 });

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Gray #B5B5B5 fill with only the top-left corner rounded.
	 */
	public GradientDrawable getLeftTopCornerInactiveColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#B5B5B5"),
							Color.parseColor("#B5B5B5") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { corner, corner, 0, 0, 0, 0, 0, 0 });

			return gd;
		} catch (Exception ex) {
			return null;
		}
	}

	public GradientDrawable getPollRightGradientColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadii(new float[] { 0, 0, corner, corner, 0, 0, 0, 0 });

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Gray fill with the left side rounded. getSelectInactiveButtonColorWithRightRound rounds the
	 * right side, so the two can sit side by side as one rounded shape.
	 */
	public GradientDrawable getSelectInactiveButtonColorWithLeftRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#B5B5B5"),
							Color.parseColor("#B5B5B5") });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { corner, corner, 0, 0, 0, 0,
					corner, corner });

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	public GradientDrawable getSelectInactiveButtonColorWithRightRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor("#B5B5B5"),
							Color.parseColor("#B5B5B5") });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadii(new float[] { 0, 0, corner, corner, corner,
					corner, 0, 0 });

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Header-colored version of the left-rounded shape above.
	 */
	public GradientDrawable getSelectactiveButtonColorWithLeftRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { corner, corner, 0, 0, 0, 0,
					corner, corner });

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Header-colored fill with square corners.
	 */
	public GradientDrawable getEmailButtonGradientColorWithRound() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Decodes the resource into a Bitmap and repeats it on both axes, so a small image fills a
	 * background of any size. Unlike the other factories there is no try, so failures are not
	 * turned into null.
	 */
	public BitmapDrawable getDrawable(Context ctx, int resId) {
		Bitmap tile = BitmapFactory.decodeResource(ctx.getResources(), resId);
		BitmapDrawable drawable = new BitmapDrawable(tile);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return drawable;
	}

	/**
	 * Header-colored oval; it is circular only when the view is square.
	 */
	public GradientDrawable getGradientColorWithCircle() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.OVAL);

			gd.setCornerRadius(5);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Fixed 25px radius instead of corner. Views up to 50px tall therefore get fully rounded ends.
	 */
	public GradientDrawable getGradientColorWithCircleChat() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(HeaderBackColor),
							Color.parseColor(HeaderBackColor) });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(25);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Same shape as getGradientColorWithCircleChat, filled with otherChatBack.
	 */
	public GradientDrawable getGradientColorWithCircleOtherChat() {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(otherChatBack),
							Color.parseColor(otherChatBack) });
			gd.setShape(GradientDrawable.RECTANGLE);

			gd.setCornerRadius(25);

			return gd;

		} catch (Exception ex) {
			return null;
		}
	}
	

	/**
	 * color is an already packed ARGB int, so nothing is parsed here and the method cannot return
	 * null for a bad color string.
	 */
	public GradientDrawable drawCircle(int color, int StrokeColor) {

		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
		circle.setColor(color);

		return circle;
	}

	/**
	 * The four radii go to top-left, top-right, bottom-right and bottom-left in that order. A 1px
	 * border is drawn only when strockColor is non-null and non-empty. For example, ("#FFFFFF",
	 * "", 10, 10, 0, 0) gives a white fill with rounded top corners and no border. A parse failure
	 * prints the stack trace and returns null.
	 */
	public GradientDrawable setRectangleWithCornerWithStroke(String color,
			String strockColor, float prem_left_radius,
			float prem_right_radius, float prem_bottom_right_radius,
			float prem_bottom_left_radius) {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(color),
							Color.parseColor(color) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { prem_left_radius,
					prem_left_radius, prem_right_radius, prem_right_radius,
					prem_bottom_right_radius, prem_bottom_right_radius,
					prem_bottom_left_radius, prem_bottom_left_radius });
			if (!TextUtils.isEmpty(strockColor)) {
				gd.setStroke(1, Color.parseColor(strockColor));
			}
			return gd;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same as the String version, but the border color is an ARGB int. A value of 0
	 * (Color.TRANSPARENT) skips the stroke.
	 */
	public GradientDrawable setRectangleWithCornerWithStrokeInt(String color,
			int strockColor, float prem_left_radius,
			float prem_right_radius, float prem_bottom_right_radius,
			float prem_bottom_left_radius) {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(color),
							Color.parseColor(color) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { prem_left_radius,
					prem_left_radius, prem_right_radius, prem_right_radius,
					prem_bottom_right_radius, prem_bottom_right_radius,
					prem_bottom_left_radius, prem_bottom_left_radius });
			if (strockColor != 0) {
				gd.setStroke(1, strockColor);
			}
			return gd;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Always draws a stroke, with width strockWidth in pixels. An unparseable fill or stroke color
	 * makes it return null.
	 */
	public  GradientDrawable setRectangleWithCornerWithStroke(Context context, String color,
			String strockColor, int strockWidth, float prem_left_radius,
			float prem_right_radius, float prem_bottom_right_radius,
			float prem_bottom_left_radius) {
		try {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					new int[] { Color.parseColor(color),
							Color.parseColor(color) });
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadii(new float[] { prem_left_radius,
					prem_left_radius, prem_right_radius, prem_right_radius,
					prem_bottom_right_radius, prem_bottom_right_radius,
					prem_bottom_left_radius, prem_bottom_left_radius });
			gd.setStroke(strockWidth, Color.parseColor(strockColor));

			return gd;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Arguments arrive as left, right, top, bottom in dp, while MarginLayoutParams.setMargins
	 * takes left, top, right, bottom, so they are reordered here. applyDimension multiplies by the
	 * screen density and the int cast truncates: 5dp at density 1.5 gives 7.5, stored as 7px.
	 */
	public static void setMargins(Context context, View v, int l, int r, int t,
			int b) {
		try {
			int left = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, l, context.getResources()
							.getDisplayMetrics());
			int top = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, t, context.getResources()
							.getDisplayMetrics());
			int right = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, r, context.getResources()
							.getDisplayMetrics());
			int bottom = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, b, context.getResources()
							.getDisplayMetrics());

			// When the view's layout params are not margin-capable, including when they are null,
			// the margins are not changed.
			if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
				p.setMargins(left, top, right, bottom);
				// Changing the params object in place does not by itself trigger a new layout, so
				// one is requested.
				v.requestLayout();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Takes left, right, top, bottom in dp like setMargins and converts each the same way before
	 * passing them to View.setPadding in left, top, right, bottom order. For example, 10dp at
	 * density 2.0 gives 20px.
	 */
	public static void setPadding(Context context, View v, int left, int right,
			int top, int bottom) {
		try {
			left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					left, context.getResources().getDisplayMetrics());
			top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					top, context.getResources().getDisplayMetrics());
			right = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, right, context.getResources()
							.getDisplayMetrics());
			bottom = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, bottom, context.getResources()
							.getDisplayMetrics());
			v.setPadding(left, top, right, bottom);
			v.requestLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
