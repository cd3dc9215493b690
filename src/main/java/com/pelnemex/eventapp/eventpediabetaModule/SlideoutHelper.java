package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnemex.eventapp.R;

/**
 * Slide-out menu screen. prepare() takes a picture of the calling screen and the width the menu
 * may take; activate() shows that picture over the menu placeholder (R.id.slideout_placeholder);
 * open() slides the picture aside to uncover the menu and close() slides it back and finishes the
 * activity.
 */
public class SlideoutHelper {

	private static final int DURATION_MS = 300;
	private static Bitmap sCoverBitmap = null;
	private static int sWidth = -1;

	private Activity mActivity;
	private ImageView mCover;
	private int mOffset;

	public SlideoutHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Draws the view resId of activity into a bitmap; width is the part of that picture that stays
	 * visible once the menu is open.
	 */
	public static void prepare(Activity activity, int resId, int width) {
		if (sCoverBitmap != null) {
			sCoverBitmap.recycle();
			sCoverBitmap = null;
		}
		View v = activity.findViewById(resId);
		if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
			sCoverBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(sCoverBitmap));
		}
		sWidth = width;
	}

	public void activate() {
		mActivity.setContentView(R.layout.slideout);
		mCover = (ImageView) mActivity.findViewById(R.id.slidedout_cover);
		if (sCoverBitmap != null) {
			mCover.setImageBitmap(sCoverBitmap);
		}
		mCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
		mOffset = (sWidth > 0 && sWidth < screenWidth) ? screenWidth - sWidth : screenWidth * 3 / 4;
		View menu = mActivity.findViewById(R.id.slideout_placeholder);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) menu.getLayoutParams();
		lp.width = mOffset;
		menu.setLayoutParams(lp);
	}

	public void open() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCover.getLayoutParams();
		lp.leftMargin = mOffset;
		lp.rightMargin = -mOffset;
		mCover.setLayoutParams(lp);
		TranslateAnimation anim = new TranslateAnimation(-mOffset, 0, 0, 0);
		anim.setDuration(DURATION_MS);
		mCover.startAnimation(anim);
	}

	public void close() {
		TranslateAnimation anim = new TranslateAnimation(0, -mOffset, 0, 0);
		anim.setDuration(DURATION_MS);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		});
		mCover.startAnimation(anim);
	}
}
