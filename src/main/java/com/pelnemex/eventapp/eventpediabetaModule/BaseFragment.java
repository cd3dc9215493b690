/*
 * Shared base for the module's fragments, giving them centered toasts, a camera check, random IDs,
 * a one-button alert dialog and helpers that turn a bitmap or a letter into a round avatar image.
 * onCreate has to run before the image helpers. It binds the host activity, sets the
 * density-scaled imageSize and fills the COLORS palette, which the letter avatar falls back to.
 * getCircularBitmap rebases imageSize on the caller's size through getSize, then crops with the
 * bitmap form of getResizedBitmap. That crop also sets margins on the target ImageView.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.Theme;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.UUID;

public class BaseFragment extends Fragment {

	// UUIDs
	public String getUUID() {
		// Returns a new random UUID on each call and stores nothing, so a caller that needs the
		// same value again must keep it.
		return UUID.randomUUID().toString();
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Ten palette colors, event_color_01 to event_color_10 in that order; null until onCreate
	 * runs.
	 */
	public int[] COLORS;
	public MainFragmentsContainerActivity mainFragmentActivity;
	public int index = 0;

	public boolean isCameraAvailable() {
		// Asks the host activity's package manager, so the fragment must be attached;
		// getActivity() is null otherwise.
		boolean isCameraPresent = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
		if (isCameraPresent) {
			// device has camera
			return true;
		} else {
			// device does not have camera
			return false;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if this fragment is attached to any other activity
		// type.
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
		// Set the image size
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		// imageSize still holds its field default of 120 here, so it becomes 120 scaled by
		// density, for example 80 on a medium-density screen.
		imageSize = getSize(metrics);
		COLORS = new int[] { getResources().getColor(R.color.event_color_01), getResources().getColor(R.color.event_color_02),
				getResources().getColor(R.color.event_color_03), getResources().getColor(R.color.event_color_04),
				getResources().getColor(R.color.event_color_05), getResources().getColor(R.color.event_color_06),
				getResources().getColor(R.color.event_color_07), getResources().getColor(R.color.event_color_08), getResources().getColor(R.color.event_color_09),
				getResources().getColor(R.color.event_color_10), };
	}

    /**
     * Long toast centered on screen, using the host activity as context; the overload below takes
     * an explicit context instead.
     */
    public void showMessage(String message) {
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    public void showMessage(Context contextObj, String message) {
        Toast toast = Toast.makeText(contextObj, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false, reporting the key as not handled; subclasses can override it.
		return false;
	}

	// image part designing like below

	public Bitmap getResizedBitmap(Bitmap bm, int newHeightPx, int newWidthPx, ImageView imageView) {
		
		// Crops bm to a circle. It scales by the larger of the two target ratios so the image
		// covers the whole box, then keeps only pixels inside a circle of radius newHeightPx/2 at
		// the scaled image's center. Any exception is printed and output is returned as it stands,
		// null if the failure came before createBitmap.
		Bitmap output = null;
		try {
			int width = bm.getWidth();
			int height = bm.getHeight();
			double scaleWidth = newWidthPx / (double)width;
			double scaleHeight = newHeightPx / (double) height;
			
			double scale = scaleWidth;
			// Example: a 200x100 bitmap into 100x100 gives ratios 0.5 and 1.0; the larger, 1.0,
			// keeps it at 200x100 so the height fills the box.
			if (scaleHeight > scaleWidth) {
				scale = scaleHeight;
			} else {
				scale = scaleWidth;
			}
			
			width = (int) ((double)width * scale);
			height = (int) ((double)height * scale);
			
			// The int casts can truncate a side to one pixel short of the target; these clamps
			// make both sides at least the target size.
			if (width < newWidthPx) {
				width = newWidthPx;
			}
			
			if (height < newHeightPx) {
				height = newHeightPx;
			}
			
			// RECREATE THE NEW BITMAP
			output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			Canvas canvas = new Canvas(output);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Both sides are now at least the target, so these differences are zero or negative,
			// and half of each goes on either side as a margin. In the 200x100 example leftMargin
			// is -100, giving -50 left and right.
			int leftMargin = newWidthPx - width;
			int topMargin = newHeightPx - height;
			
			params.setMargins(leftMargin != 0 ? leftMargin / 2 : 0, topMargin != 0 ? topMargin / 2 : 0, leftMargin != 0 ? leftMargin / 2 : 0, topMargin != 0 ? topMargin / 2 : 0);
			imageView.setLayoutParams(params);
			
			final Rect rect = new Rect(0,0, width, height);

			paint.setAntiAlias(true);
	        // scale the source bitmap to the new size
	        Bitmap scaled = Bitmap.createScaledBitmap(bm, width, height, true);

	        // Set transparent background and draw round bitmap
	        canvas.drawARGB(0, 0, 0, 0);
	        canvas.drawCircle(width/2f, height/2f, newHeightPx/2f, paint);
	        // SRC_IN keeps the bitmap only where the circle was drawn and leaves the rest
	        // transparent.
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(scaled, rect, rect, paint);
	        
	        // createScaledBitmap can return the source itself when the size is unchanged;
	        // recycling only a distinct copy leaves the caller's bitmap usable.
	        if (scaled != bm) {
	        	scaled.recycle();
	        }
	        
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return output;
		
	}
	
	/**
	 * Draws a letter avatar: a filled circle in the given color, or COLORS[0] when color is 0,
	 * with the letter in bold white near its center. The bitmap is a square of side newHeightPx,
	 * so newWidthPx only feeds the left margin and topMargin is always zero. COLORS must already
	 * be filled by onCreate.
	 */
	public Bitmap getResizedBitmap(String letter, int newHeightPx, int newWidthPx, ImageView imageView, int color) {
		// RECREATE THE NEW BITMAP
		Bitmap output = Bitmap.createBitmap(newHeightPx, newHeightPx, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(color == 0 ? COLORS[0] : color);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));
		
		Canvas canvas = new Canvas(output);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int leftMargin = newWidthPx - newHeightPx;
		int topMargin = newHeightPx - newHeightPx;
		
		params.setMargins(leftMargin != 0 ? leftMargin / 2 : 0, topMargin != 0 ? topMargin / 2 : 0, 0 , topMargin != 0 ? topMargin / 2 : 0);
		imageView.setLayoutParams(params);
		
        paint.setAntiAlias(true);

        // Draw the colored circle
        float radius = newHeightPx / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN, drawPaint repaints only the circle's pixels and leaves the square's corners
        // transparent.
        canvas.drawPaint(paint);
        // Draw the letter
        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        
        // Set Text size according to OS version
        int y = 20;
        // Above SDK 15 the text is 70 px with the baseline 30 px below center, otherwise 50 px and
        // 20 px; the offset drops the baseline so the glyphs sit around the middle.
        if(Build.VERSION.SDK_INT > 15) {
        	try {
        		paint.setTextSize(70);
    			y = 30;
    		} catch (Exception e) { }
        } 
                
        canvas.drawText(letter, canvas.getWidth() / 2, (canvas.getHeight() / 2) +y, paint);
        
        return output;
	}
	
	 /**
	  * Sets imageSize to size, then runs getSize on it, so the density factor applies to the
	  * caller's size and the shared field stays overwritten for later calls. Example: size 120 on
	  * an extra-high-density screen gives 160, and the crop is a 160 px circle. Returns null for a
	  * null or recycled bitmap or if anything throws.
	  */
	 public Bitmap getCircularBitmap(Bitmap bitmap, ImageView imageView, int size) {
		 
	        int newSize = 0;
	        
	        Bitmap output = null;
	        if (bitmap == null || bitmap.isRecycled()) {
				return null;
			}
	    
			try {
				imageSize = size;
				DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
				imageSize = getSize(metrics);
				newSize = imageSize;
				output = getResizedBitmap(bitmap, newSize, newSize, imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	        return output;
	    }
	 
	 int imageSize = 120;
	 /**
	  * Scales the current imageSize field by density bucket in integer math: low 1/2, medium 2/3,
	  * high 1, extra-high 4/3, extra-extra-high and 560 dpi 2, any other density 5/2. With
	  * imageSize 120 these give 60, 80, 120, 160, 240 and 300.
	  */
	 int getSize(DisplayMetrics metrics) {
    	int density  = metrics.densityDpi;
    	int size = imageSize * 5 / 2;
        
    	if(density == DisplayMetrics.DENSITY_HIGH) {
    		size = imageSize;
    	} else if(density == DisplayMetrics.DENSITY_MEDIUM) {
    		size = imageSize * 2/ 3;
    	} else if(density == DisplayMetrics.DENSITY_LOW) {
    		size = imageSize * 1/ 2;
    	} else if(density == DisplayMetrics.DENSITY_XHIGH) {
    		size = imageSize * 4/ 3;
    	} else if(density == DisplayMetrics.DENSITY_XXHIGH || density == DisplayMetrics.DENSITY_560) {
    		size = imageSize * 2;
    	} 
    	
    	return size;
    }
	
	/**
     * Shows an alert dialog with the given message
     */
	public void showDialogForPoll(String msg, Theme currentTheme) {
		
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		// A window feature must be requested before setContentView, so the title is removed first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
 
		// The layout's OK button is relabeled and tinted with the theme's header color and the
		// cancel button is hidden, so OK or back are the only ways out.
		Button Buy_button = (Button) dialog.findViewById(R.id.dialog_ok);
		Buy_button.setText("OK");
		Buy_button.requestFocus();
		Button Cancel_button = (Button) dialog.findViewById(R.id.dialog_cancel);
		Buy_button.setTextColor(currentTheme.getHeaderBackColor());
		Cancel_button.setVisibility(View.GONE);
		
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);
		title.setText("Alert");
		message.setText(msg);
		Buy_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		dialog.show();
	
	
	}

}
