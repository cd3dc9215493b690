/*
 * Stacks a CircularProgressBar and a bold, black, centered TextView in one FrameLayout, with both
 * filling it and the text drawn over the bar. The widget registers itself as the bar's change
 * listener, so each onChange call rewrites the text. The remaining setters and getters forward
 * straight to the bar.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A widget that shows a {@link CircularProgressBar} with a rate {@link TextView}.
 *
 */
public class RateTextCircularProgressBar extends FrameLayout implements
        CircularProgressBar.OnProgressChangeListener {

    private CircularProgressBar mCircularProgressBar;
    
    private TextView mRateText;
    

    public RateTextCircularProgressBar(Context context) {
        super(context);
        init();
        
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        
    }

    private void init() {

        // create the circular progress bar
        mCircularProgressBar = new CircularProgressBar(getContext());
        // The bar is added before the text, so the FrameLayout draws the text on top of it.
        addView(mCircularProgressBar);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mCircularProgressBar.setLayoutParams(lp);
        // create the rate text
        mRateText = new TextView(getContext());
        addView(mRateText);
        // The same params object is shared by both children, so each fills the frame and is
        // centered.
        mRateText.setLayoutParams(lp);
        
        mRateText.setGravity(Gravity.CENTER);
        mRateText.setTextColor(Color.BLACK);
        mRateText.setTextSize(20);
        mRateText.setTypeface(null, Typeface.BOLD);


        // set up this widget
        mCircularProgressBar.setOnProgressChangeListener(this);
    }

    /**
     * Takes its own codes rather than View constants: 1 shows the text and 0 removes it, while
     * other values leave it unchanged. View.VISIBLE is 0, so passing it hides the text.
     */
    public void setTextVisibility(int visibility) {
        if(visibility==1)
            mRateText.setVisibility(View.VISIBLE);
        else if(visibility==0)
            mRateText.setVisibility(View.GONE);
    }
    
    public void setTextColor(int color){
    	mRateText.setTextColor(color);
    }

    @Override
    public void onChange(int min, int max, float rate) {
    	// Displays the max argument, not the rate or min.
    	mRateText.setText(""+max);
    }

    public void setMax(int max) {
        mCircularProgressBar.setMax(max); 
       
    }

    public void setProgress(int progress) {
        mCircularProgressBar.setProgress(progress);
        
    }

    public int getProgress() {
        return mCircularProgressBar.getProgress();
    }


	/**
	     * @return the circular progress bar used by this widget
	     */
    public CircularProgressBar getCircularProgressBar() {
        return mCircularProgressBar;
    }

    @Override
    public void setBackgroundColor(int color) {
    	// Colors the progress bar rather than the frame itself.
    	mCircularProgressBar.setBackgroundColor(color);
    }

    public void setPrimaryColor(int color){
        mCircularProgressBar.setPrimaryColor(color);
    }
    
    
    
}
