/*
 * Loads an event's favorite settings from <EventKey>/Favorites.json under the app's files
 * directory. It keeps them in one shared instance returned by getInc_myFavorite. A missing file, a
 * parse failure or a model with no setting leaves favSetting null, so callers must check it.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;

import com.pelnemex.eventapp.models.FavoriteModel;
import com.pelnemex.eventapp.models.FavoriteModel.FavoriteSetting;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

public class MyFavoriteSingleClass {

	public static MyFavoriteSingleClass inc_myFavorite = null;

	public FavoriteSetting favSetting = null;

	public FavoriteSetting getFavSetting() {
		return favSetting;
	}

	public void setFavSetting(FavoriteSetting favSetting) {
		this.favSetting = favSetting;
	}

	Context c = null;

	String EventKey = null;

	public MyFavoriteSingleClass(Context context, String EventKey) {
		this.c = context;
		this.EventKey = EventKey;
		Gson gson = new GsonBuilder().create();
		FavoriteModel model = null;
		String strDirPath = c.getApplicationContext().getFilesDir()
				.getAbsolutePath();

		strDirPath = strDirPath + "/" + EventKey;
		File file = null;
		file = new File(strDirPath + "/" + "Favorites.json");
		try {
			// Checking that the file exists first means an event with no favorites file goes
			// straight to a null setting instead of through the exception path.
			if (file.exists()) {
				model = NetworkCheck.readJson(gson, file, FavoriteModel.class);

			}
		} catch (JsonSyntaxException | JsonIOException
				| FileNotFoundException e) {
			e.printStackTrace();
		}
		if (model != null && model.getFavSetting() != null) {
			setFavSetting(model.getFavSetting());
		}

	}

	/**
	 * Builds the instance only on the first call; later calls return it whatever key they pass.
	 */
	public static MyFavoriteSingleClass getInc_myFavorite(Context c,
			String EventKey) {
		if (inc_myFavorite == null) {
			inc_myFavorite = new MyFavoriteSingleClass(c, EventKey);
		}
		return inc_myFavorite;
	}

}
