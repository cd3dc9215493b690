/*
 * Shows one stored photo for an exhibitor or winner profile in a zoomable WebView. On view
 * creation it reads the current event key from the application and picks the module folder and
 * profile key from the fragment arguments. It applies the event theme's background, then builds a
 * path under the app's private files directory from those parts and the Gallery entry's file name.
 * It loads that path as a file URI.
 */
package com.pelnemex.eventapp.schdule;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;

public class ImagePagerActivity extends BaseFragment

{
	ViewPager pager;
	Theme thm;

	View imagePagerActivityView;

	String EventKey = null;
	String Key = null;
	DisplayMetrics dm = null;

	public String moduleName = "";
	public String profileKey = "";
    
    
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // Inflated without a parent, so no container layout params are applied to the root.
		 imagePagerActivityView = inflater.inflate(R.layout.ex_gallery,null);
			
			

		 dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	 
			EventKey = ((ApplicationClass) getActivity().getApplication())
					.getCurrentEventKey();

			// getArguments() must be non-null. When both keys are present, "exhibitorKey" wins.
			// When neither is present, moduleName and profileKey keep their empty defaults, so the
			// path gets empty segments.
			if (getArguments().containsKey("exhibitorKey")) {
				moduleName = ApplicationClass.ExhibitorPhotoFile;
				profileKey = getArguments().getString("exhibitorKey");
			} else if (getArguments().containsKey("CheeseKey")) {
				moduleName = ApplicationClass.WinnerPhotoFile;
				profileKey = getArguments().getString("CheeseKey");
			}

			mainFragmentActivity.setHeaderLabel("Photo");
			// The theme is looked up per event key and here only supplies the page background
			// colour.
			thm = Theme.getInstance(getActivity(), EventKey);

			LinearLayout innercontent = (LinearLayout) imagePagerActivityView
					.findViewById(R.id.inner_content);
			innercontent.setBackgroundColor(thm.getPageBackColor());
		// The "Images" argument must hold a Gallery. If it is absent, gallery.getFilePath() below
		// throws a NullPointerException.
		Gallery gallery = (Gallery) getArguments().getSerializable("Images");

		 WebView	 wv = (WebView) imagePagerActivityView.findViewById(R.id.image);
				wv.getSettings().setBuiltInZoomControls(true);
				
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {            
					wv.getSettings().getDisplayZoomControls();
		            wv.getSettings().setBuiltInZoomControls(true);
		            
		           
		        }
				
				// Uses text autosizing from KitKat on and falls back to single-column layout on
				// older API levels.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {            
		            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		        } else {                
		        	wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		        }
		
		WebSettings.ZoomDensity deafultZoom = wv.getSettings().getDefaultZoom();
		boolean supportZoom = wv.getSettings().supportZoom();
		boolean useWideviewport = wv.getSettings().getUseWideViewPort();
		boolean overviewMode =	wv.getSettings().getLoadWithOverviewMode();
		wv.getSettings().setDomStorageEnabled(true);
		wv.getSettings().supportZoom();
		wv.getSettings().setJavaScriptEnabled(true);
		
		String outerPath = getActivity().getFilesDir()+"/"+EventKey+"/"+moduleName+"/"+profileKey;
		String filePath = outerPath+"/"+gallery.getFilePath();
		File file=new File(filePath);
		Uri myUri=Uri.fromFile(file);
		wv.loadUrl(myUri.toString());
		return imagePagerActivityView;			 
	 }

}
