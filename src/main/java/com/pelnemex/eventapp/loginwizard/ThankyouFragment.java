/*
 * Last login wizard page: it hides the container's title and button row, shows the event banner
 * scaled to the screen width, and shows one finish button. The button is filled with the event
 * theme's header colour. Clicking it asks the container activity to finish the wizard. The theme
 * comes from the current event key held by the application object, so that key must be set before
 * this view is created.
 */
package com.pelnemex.eventapp.loginwizard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.Theme;

public class ThankyouFragment extends LoginWizardBaseFragament
{
	String ekey;
	View welcomeView = null;
	Theme theme = null;

	public ThankyouFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The container activity reference comes from the base fragment, and this page is its only
		// source of navigation once the shared button row is hidden.
		loginWizardContainerActivity.txtLoginWizardTitle.setVisibility(View.GONE);

		welcomeView = inflater.inflate(R.layout.login_wizard_thankyou_layout,null);
		loginWizardContainerActivity.llBtnLayout.setVisibility(View.GONE);

		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

		theme = Theme.getInstance(getActivity(),ekey);

		ImageView image = (ImageView) welcomeView.findViewById(R.id.logoimage1);
		setTopBanner(image);

		final Button btnFnsh = (Button)welcomeView.findViewById(R.id.btnGetStarted);

		try
		{

			ShapeDrawable drawable =new ShapeDrawable();
			// RoundRectShape takes eight values, an x/y radius pair for each of the four corners,
			// so repeating one corner dimension rounds every corner equally.
			float[] radArray =  new float[] {
					getActivity().getResources().getDimension(R.dimen.corner),
					getActivity().getResources().getDimension(R.dimen.corner),
					getActivity().getResources().getDimension(R.dimen.corner),
					getActivity().getResources().getDimension(R.dimen.corner),
					getActivity().getResources().getDimension(R.dimen.corner),
					getActivity().getResources().getDimension(R.dimen.corner),
					getActivity().getResources().getDimension(R.dimen.corner),
					getActivity().getResources().getDimension(R.dimen.corner)
			};
			// Passing null for the inset and the inner radii gives a solid rounded rectangle with
			// no hole.
			drawable.setShape(new RoundRectShape(radArray, null, null));
			int col = theme.getHeaderBackColor();
			drawable.getPaint().setColor(col);
			btnFnsh.setBackgroundDrawable(drawable);
		}
		catch (Exception e)
		{
			// If building the shape fails, the button still gets the header colour as a flat
			// rectangle without rounded corners.
			e.printStackTrace();
			btnFnsh.setBackgroundColor(theme.getHeaderBackColor());
		}


		btnFnsh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loginWizardContainerActivity.finishLoginWizard();
			}
		});
		return  welcomeView;
	}

	/**
	 * Scales the banner to the full screen width and keeps its aspect ratio: a 400x100 bitmap on a
	 * 1080-pixel-wide screen gets a height of (100 / 400) * 1080 = 270. Every failure is
	 * swallowed, including a drawable that is not a BitmapDrawable, and the image view then keeps
	 * its layout image.
	 */
	public void setTopBanner(ImageView image) {
		try{
			double screenWidth = 0, screenHeight = 0;
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			screenWidth = displaymetrics.widthPixels;
			screenHeight = displaymetrics.heightPixels;


			//#Image Scaling code starts here
			double bitmapScaledWidth = screenWidth;
			//calculate the accordingly scale the image height(bitmapScaledHeight)
			double bitmapScaledHeight = 0, bitmapOriginalWidth = 0, bitmapOriginalHeight = 0;
			//get bitmap from drawable
			Drawable logodrawable = getResources().getDrawable(R.drawable.event_banner);
			Bitmap logo = ((BitmapDrawable) logodrawable).getBitmap();
			Bitmap logo_bmap = ((BitmapDrawable)logodrawable).getBitmap();
			//Calculate scaling ratio
			bitmapOriginalHeight = logo_bmap.getHeight();//Original Height
			bitmapOriginalWidth = logo_bmap.getWidth();//Original Width
			//Calculate accordingly scaled height
			bitmapScaledHeight = (bitmapOriginalHeight / bitmapOriginalWidth) * screenWidth;
			// resize it
			Bitmap bmpfinal  = null;
			try
			{
				// The int casts truncate, so a scaled height of 270.9 becomes 270 pixels.
				bmpfinal = Bitmap.createScaledBitmap(logo, (int) bitmapScaledWidth, (int) bitmapScaledHeight, true);

				BitmapDrawable drawable1 = new BitmapDrawable(getResources(), bmpfinal);
				image.setImageBitmap(bmpfinal);
			}
			catch(Exception ee)
			{
			}
			//#Image Scaling code ends here

		} catch(Exception ex){

		}
	}
}
