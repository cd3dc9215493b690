/*
 * Keyboard loaded from an XML layout whose total height and key sizes can be scaled by a factor.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.inputmethodservice.Keyboard;

public class CustomKeyBoard extends Keyboard {
/**
 * Field initializers run after the super constructor, so this holds the loaded layout's height.
 */
private int height = super.getHeight();

	@Override
	public int getHeight() {
		return height;
	}

	public CustomKeyBoard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

	public int getKeyHeight() {
		return super.getKeyHeight();
	}

	public void setKeyHeight(int keyHeight) {
		super.setKeyHeight(keyHeight);
	}
	
	/**
	 * A factor of 1.5 turns a 100 px key at y 200 into 150 at y 300. The default key height
	 * becomes the last key's scaled height.
	 */
	public void changeKeyHeight(double dKeyHeight) {
		int rKeyHeight = 0; 
		height = (int) (height*dKeyHeight);
		for(Key key : getKeys()) {
			key.height = (int) (key.height*dKeyHeight);
			key.y = (int) (key.y*dKeyHeight);
			rKeyHeight = key.height;
			
		}
		setKeyHeight(rKeyHeight);
		getNearestKeys(0, 0);
	}
}
