/*
 * Adds three jumping dots to a "loading" label by appending them to the view's current text, each
 * with its own span whose translationY is driven by its own ObjectAnimator. The three animators
 * share one period and differ only in start delay, so the dots rise one after another in a wave.
 * isPlaying records whether the caller wants the dots moving. Detaching the view cancels the
 * animators but leaves that flag alone, so reattaching resumes them.
 */
package com.pelnemex.eventapp.loadingdots;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text followed by three dots that jump one after the other, for "loading" labels. It starts
 * playing as soon as it is created; stop() puts the dots back on the line.
 */
public class DotsTextView extends TextView {

    /**
     * Length of one jump cycle in milliseconds. The start delays come from it: 1200 / 6 = 200 ms
     * per dot.
     */
    private static final int PERIOD = 1200;

    private final JumpingSpan[] dots = new JumpingSpan[]{new JumpingSpan(), new JumpingSpan(), new JumpingSpan()};
    private final ObjectAnimator[] animators = new ObjectAnimator[3];
    private boolean isPlaying = false;

    public DotsTextView(Context context) {
        super(context);
        init();
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        CharSequence text = getText();
        SpannableString spannable = new SpannableString(text + "...");
        // The dots go right after the original text. For "Loading" (length 7), dot i covers [7+i,
        // 8+i), so the spans sit on characters 7, 8 and 9.
        int start = text.length();
        for (int i = 0; i < dots.length; i++) {
            spannable.setSpan(dots[i], start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable, BufferType.SPANNABLE);

        // A negative translationY moves a dot up. With a 48 px text size, each dot rises 12 px.
        float jumpHeight = getTextSize() / 4;
        for (int i = 0; i < dots.length; i++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(dots[i], "translationY", 0, -jumpHeight);
            animator.setEvaluator(new SinTypeEvaluator());
            animator.setDuration(PERIOD);
            // Integer math gives delays of 0, 200 and 400 ms, so each dot starts a sixth of a
            // period after the previous one.
            animator.setStartDelay(PERIOD / 6 * i);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new InvalidateViewOnUpdate(this));
            animators[i] = animator;
        }
        // Every constructor runs init(), so the view is already playing when it is created.
        start();
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void start() {
        isPlaying = true;
        for (ObjectAnimator animator : animators) {
            animator.start();
        }
    }

    public void stop() {
        isPlaying = false;
        for (int i = 0; i < animators.length; i++) {
            animators[i].cancel();
            // Cancelling leaves a dot wherever it was mid-jump, so each one is reset to the
            // baseline and the view is redrawn.
            dots[i].setTranslationY(0);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isPlaying is not cleared here, which lets onAttachedToWindow tell a stop() call apart
        // from a detach.
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first animator is checked because start() always starts all three together.
        if (isPlaying && !animators[0].isStarted()) {
            start();
        }
    }
}
