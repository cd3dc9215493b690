/*
 * Base fragment for the matchmaking screens, providing centered long toasts, a camera feature
 * check and two builders of circular bitmaps. One builder scales a photo to cover a target square
 * and masks it to a circle. The other paints a filled colored disc with white text on it. Both
 * builders also set margins on the given ImageView so that the image sits centered. The imageSize
 * field holds a base pixel size that onCreate and getCircularBitmap pass through getSize, which
 * scales it by the screen density.
 */
package com.pelnemex.eventapp.matchmaking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MatchMakingBaseFragment extends Fragment {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Base image size in pixels, 120 until onCreate rescales it; at 160 dpi it becomes 80.
	 */
	int imageSize=120;
	public int index=0;
	/**
	 * Not assigned in this class; the text bitmap builder reads its first entry whenever it is
	 * passed color 0.
	 */
	public int [] COLORS;

	public boolean isCameraAvailable(){
		// Needs an attached activity, since getActivity() is dereferenced directly.
		return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
	public void noNetWorkMes(Context mContext,ApplicationResource AppRes)
	{
		// Title and message come from event resources, with English fallbacks, and are shown on
		// two lines.
		Toast t = Toast.makeText(mContext, AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageSize=getSize(getActivity().getResources().getDisplayMetrics());
	}
	public void showMessage(String msg){
		// Any failure while building or showing the toast is printed and swallowed rather than
		// thrown to the caller.
		try {
			Toast t=Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0); 
			t.show();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showMessage(Context context ,String msg){
		try {
			Toast t=Toast.makeText(context, msg, Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0); 
			t.show();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Scales bm to cover a newWidth by newHeight box and keeps only a centered circle. Example: a
	 * 200x100 source with a 120x120 target gives scales of 0.6 and 1.2; both become 1.2, so the
	 * image is scaled to 240x120. Then dw is -120, which gives -60 left and right margins that
	 * center it. Returns null if anything throws.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,ImageView iv) {
		Bitmap resizedBitmap=null;
		try{
			int width = bm.getWidth();
			int height = bm.getHeight();
			double scaleWidth = ((double)newWidth)/((double)width);
			double scaleHeight = ((double) newHeight)/((double)height);

			// Both scales take the larger value, which keeps the aspect ratio and makes the result
			// cover the target in both directions.
			scaleWidth=scaleHeight>scaleWidth?scaleHeight:scaleWidth;
			scaleHeight=scaleHeight>scaleWidth?scaleHeight:scaleWidth;

			int newW=(int)((double)width*scaleWidth);
			int newH=(int)((double)height*scaleHeight);
			// The int casts can round down, so each side is clamped to at least the target size.
			newW=newW<newWidth ?newWidth : newW;
			newH=newH<newHeight ?newHeight : newH;

			resizedBitmap= Bitmap.createBitmap( newW , newH, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			Canvas canvas = new Canvas(resizedBitmap);

			LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int dw=newWidth-newW;
			int dh=newHeight-newH;
			// Margins are half the size difference on each side; a negative difference pulls the
			// view outward so its center stays put.
			para.setMargins(dw!=0 ?(dw/2) : 0, dh!=0 ?dh/2 : 0,dw!=0 ?(dw/2) : 0, dh!=0 ?dh/2 : 0);
			iv.setLayoutParams(para);
			final Rect rect=new Rect(0, 0, newW, newH);
			paint.setAntiAlias(true);

			Bitmap resizedBitmapTmp = Bitmap.createScaledBitmap(bm, newW, newH, true);
			canvas.drawARGB(0, 0, 0, 0);
			// The radius comes from newHeight, so the circle fits the target height even when the
			// bitmap is wider.
			canvas.drawCircle(((float)newW) /2, ((float)newH)/2, ((float)newHeight)  /2, paint);
			// SRC_IN keeps the next drawing only where the circle already has pixels, which crops
			// the photo to the circle.
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(resizedBitmapTmp, rect, rect, paint);

			// The scaled temporary may be bm itself when no resize was needed, so it is recycled
			// only when it is a separate bitmap; the caller's bitmap is never recycled here.
			if (bm != resizedBitmapTmp) {
				resizedBitmapTmp.recycle();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return resizedBitmap;
	}
	/**
	 * Builds a size-by-size disc filled with color, or with COLORS[0] when color is 0, and draws
	 * name in white at its center. Only the left margin can be nonzero: dh is always 0 and the
	 * right margin is always 0. Example: w=200 and size=120 give a left margin of 40.
	 */
	public Bitmap getResizedBitmap(String name,int size,int w,ImageView iv,int color) {
		Bitmap resizedBitmap=null;
			resizedBitmap= Bitmap.createBitmap( size , size, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setColor(color==0 ? COLORS[0] : color);
			paint.setTextAlign(Align.CENTER);
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

			Canvas canvas = new Canvas(resizedBitmap);

			LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int dw=w-size;
			int dh=(size-size);
			para.setMargins(dw!=0 ? (dw/2) : 0, dh!=0 ? (dh/2) : 0, 0, dh!=0 ? (dh/2) : 0);

			iv.setLayoutParams(para);
			paint.setAntiAlias(true);

			canvas.drawCircle(((float)size) /2, ((float)size)/2, ((float)size)  /2, paint);
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			// Under SRC_IN, drawPaint fills only the circle area with the same color.
			canvas.drawPaint(paint);

		    // Draw the text
			int dim=20;
		    paint.setColor(Color.WHITE);
			paint.setTextSize(50);
		    // Above API 15 the text is larger (70 instead of 50) and the baseline offset becomes
		    // 30.
		    if (Build.VERSION.SDK_INT > 15) {
		        try {
					paint.setTextSize(70);
					dim= 30 ;
				} catch (Exception e) {
				}
		    }

			canvas.drawText(name, (canvas.getWidth() / 2)  , (canvas.getHeight() / 2) + dim, paint);

		return resizedBitmap;
	}
	/**
	 * Returns null when bm is null or already recycled. newSize is stored and then immediately
	 * scaled by getSize, so at 320 dpi a newSize of 90 becomes 120. The imageSize field keeps that
	 * scaled value afterward.
	 */
	public Bitmap getCircularBitmap(Bitmap bm,ImageView iv,int newSize) {
		Bitmap resizedBitmap =null;
		try{
			if(bm!=null && !bm.isRecycled()){
				imageSize=newSize;
				imageSize=getSize(getActivity().getResources().getDisplayMetrics());
				resizedBitmap=getResizedBitmap(bm,imageSize,imageSize,iv);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return  resizedBitmap;
	}
	/**
	 * Scales imageSize by density using integer math: 240 gives x1, 160 gives x2/3, 120 gives
	 * x1/2, 320 gives x4/3, and 480 or 560 give x2. Any other density, such as 213 or 640, gives
	 * x5/2, so 120 becomes 300.
	 */
	int getSize(DisplayMetrics displaymetrics) {
		return  displaymetrics.densityDpi == 240 ? imageSize : 
				displaymetrics.densityDpi == 160 ? ((imageSize*2)/3) : 
					displaymetrics.densityDpi == 120 ? (imageSize*1/2) : 
						displaymetrics.densityDpi == 320 ? (imageSize*4/3) : 
							(displaymetrics.densityDpi == 480 ||  displaymetrics.densityDpi==560) ? (imageSize*2) : (imageSize*5/2);
		
	}

	/**
	 * Returns false, reporting the key as not handled unless a subclass overrides this method.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
