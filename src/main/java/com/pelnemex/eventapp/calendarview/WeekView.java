/*
 * Draws its grid in onDraw in layers: hour lines and event boxes clipped to the area right of the
 * time column and below the header, then the hour labels, then the header band with the day names.
 * Each draw first calls fetchEventsIfNeeded, so the listener is asked lazily, once per month of
 * mFirstVisibleDay. The scroll state is mOriginY (0 at the top, negative when scrolled down) and
 * mDragX (the sideways drag in pixels, folded into mFirstVisibleDay as whole days when the finger
 * lifts). mEventRects is rebuilt whenever days are laid out and is what taps are tested against,
 * so a tap hits what was last drawn.
 */
package com.pelnemex.eventapp.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A grid of the 24 hours (rows) by a number of days (columns) with the events laid on it by their
 * start and end times. The events come from the MonthChangeListener, asked for the month of the
 * first visible day. Unless that day was chosen by scrolling, the first visible day is the day of
 * the earliest event. Dragging up and down scrolls the hours, dragging sideways moves by whole
 * days, and tapping an event calls the EventClickListener.
 */
public class WeekView extends View {

    /**
     * Called from onDraw on the UI thread; null events and events without a start or end time are
     * dropped from the answer.
     */
    public interface MonthChangeListener {
        /**
         * @param newMonth 1 to 12
         */
        List<WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    private MonthChangeListener mMonthChangeListener;
    private EventClickListener mEventClickListener;
    private DateTimeInterpreter mDateTimeInterpreter;

    /**
     * Always at least 1 through the setter, which also keeps the day-width division away from
     * zero.
     */
    private int mNumberOfVisibleDays = 3;
    private int mHourHeight;
    private int mColumnGap;
    private int mTextSize;
    private int mEventTextSize;
    private int mPadding;
    /**
     * -1 means no initial scroll.
     */
    private int mScrollToHour = -1;

    /**
     * Midnight of the day drawn in the first column before any sideways drag offset.
     */
    private Calendar mFirstVisibleDay;
    /**
     * Once true, the view no longer jumps to the earliest event; it is set by the first non-empty
     * fetch or by a completed sideways drag.
     */
    private boolean mFirstDayChosen = false;
    /**
     * -1 means nothing has been fetched yet; setMonthChangeListener resets these to force a new
     * fetch.
     */
    private int mFetchedYear = -1;
    private int mFetchedMonth = -1;
    private final List<WeekViewEvent> mEvents = new ArrayList<WeekViewEvent>();
    private final List<EventRect> mEventRects = new ArrayList<EventRect>();

    /**
     * Vertical offset of midnight from the top of the grid, kept between 0 and a negative limit by
     * clampOriginY.
     */
    private float mOriginY = 0;
    /**
     * Positive while dragging right, which brings earlier days into view.
     */
    private float mDragX = 0;
    /**
     * Makes the initial hour scroll happen only once after each setmScrollToHour.
     */
    private boolean mScrolledToHour = false;
    /**
     * Only one of these is set per gesture, chosen on its first scroll step.
     */
    private boolean mHorizontalDrag = false;
    private boolean mVerticalDrag = false;

    private final Paint mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHeaderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHeaderBackgroundPaint = new Paint();
    private final Paint mHourSeparatorPaint = new Paint();
    private final Paint mEventBackgroundPaint = new Paint();
    private final Paint mEventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector mGestureDetector;

    /**
     * Pairs an event with the box it was last drawn in, for tap testing.
     */
    private static class EventRect {
        final WeekViewEvent event;
        final RectF rect;

        EventRect(WeekViewEvent event, RectF rect) {
            this.event = event;
            this.rect = rect;
        }
    }

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp and sp to pixels once, so later setter values are taken as
        // pixels.
        mHourHeight = dp(50);
        mColumnGap = dp(10);
        mPadding = dp(6);
        mTextSize = sp(12);
        mEventTextSize = sp(12);

        mTimeTextPaint.setColor(Color.DKGRAY);
        mTimeTextPaint.setTextAlign(Paint.Align.RIGHT);
        mHeaderTextPaint.setColor(Color.BLACK);
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        mHeaderTextPaint.setFakeBoldText(true);
        mHeaderBackgroundPaint.setColor(Color.rgb(239, 239, 239));
        mHourSeparatorPaint.setColor(Color.rgb(230, 230, 230));
        mHourSeparatorPaint.setStrokeWidth(dp(1));
        mEventTextPaint.setColor(Color.WHITE);
        applyTextSizes();

        // Starts at today's midnight until events or a drag move it.
        mFirstVisibleDay = today();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the detector keeps receiving its later
                // events.
                mHorizontalDrag = false;
                mVerticalDrag = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The first scroll step locks the axis for the whole gesture; a first step of dx 8
                // and dy 3 makes it horizontal.
                if (!mHorizontalDrag && !mVerticalDrag) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        mHorizontalDrag = true;
                    } else {
                        mVerticalDrag = true;
                    }
                }
                if (mHorizontalDrag) {
                    // distanceX is the previous position minus the current one, so subtracting it
                    // makes mDragX grow as the finger moves right.
                    mDragX -= distanceX;
                } else {
                    mOriginY = clampOriginY(mOriginY - distanceY);
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps on the time column or the header never hit an event.
                if (mEventClickListener != null && e.getX() >= timeColumnWidth() && e.getY() >= headerHeight()) {
                    // Searched from the last box added back to the first, so where boxes overlap,
                    // the one drawn later, and so on top, wins.
                    for (int i = mEventRects.size() - 1; i >= 0; i--) {
                        EventRect eventRect = mEventRects.get(i);
                        if (eventRect.rect.contains(e.getX(), e.getY())) {
                            // The listener gets a copy, so changing it does not move the stored
                            // box.
                            mEventClickListener.onEventClick(eventRect.event, new RectF(eventRect.rect));
                            playSoundEffect(android.view.SoundEffectConstants.CLICK);
                            return true;
                        }
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    public void setMonthChangeListener(MonthChangeListener listener) {
        mMonthChangeListener = listener;
        // Resetting the fetched month makes the next draw ask the new listener.
        mFetchedYear = -1;
        mFetchedMonth = -1;
        invalidate();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter dateTimeInterpreter) {
        mDateTimeInterpreter = dateTimeInterpreter;
        invalidate();
    }

    public void setNumberOfVisibleDays(int numberOfVisibleDays) {
        mNumberOfVisibleDays = Math.max(1, numberOfVisibleDays);
        invalidate();
    }

    public void setColumnGap(int columnGap) {
        mColumnGap = columnGap;
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        applyTextSizes();
        invalidate();
    }

    public void setEventTextSize(int eventTextSize) {
        mEventTextSize = eventTextSize;
        applyTextSizes();
        invalidate();
    }

    /**
     * The hour (0 to 23) shown at the top when the view is first drawn.
     */
    public void setmScrollToHour(int hour) {
        // Takes effect on the next draw; the value is applied once and clamped to the scroll range
        // there.
        mScrollToHour = hour;
        mScrolledToHour = false;
        invalidate();
    }

    private void applyTextSizes() {
        mTimeTextPaint.setTextSize(mTextSize);
        mHeaderTextPaint.setTextSize(mTextSize);
        mEventTextPaint.setTextSize(mEventTextSize);
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private String interpretDate(Calendar date) {
        if (mDateTimeInterpreter != null) {
            return mDateTimeInterpreter.interpretDate(date);
        }
        // Without an interpreter the label is the short weekday followed by month/day in the
        // default locale.
        return new SimpleDateFormat("EEE M/d", Locale.getDefault()).format(date.getTime());
    }

    private String interpretTime(int hour) {
        if (mDateTimeInterpreter != null) {
            return mDateTimeInterpreter.interpretTime(hour, 0);
        }
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        // Without an interpreter hour 13 becomes "1 PM" in an English locale.
        return new SimpleDateFormat("h a", Locale.getDefault()).format(time.getTime());
    }

    private float headerHeight() {
        Paint.FontMetrics fm = mHeaderTextPaint.getFontMetrics();
        // The text height plus padding above and below.
        return (fm.descent - fm.ascent) + mPadding * 2;
    }

    /**
     * The widest of the 24 hour labels plus padding on both sides; it is measured again on every
     * call, which includes every draw and every tap.
     */
    private float timeColumnWidth() {
        float width = 0;
        for (int hour = 0; hour < 24; hour++) {
            String label = interpretTime(hour);
            if (label != null) {
                width = Math.max(width, mTimeTextPaint.measureText(label));
            }
        }
        return width + mPadding * 2;
    }

    private float clampOriginY(float originY) {
        // The lowest origin that still shows the end of hour 24 at the bottom: height 800, header
        // 40 and hour height 100 give 800 - 40 - 2400 = -1640. If all 24 hours fit, this is
        // positive and the Math.min below makes the origin 0.
        float minOrigin = getHeight() - headerHeight() - 24 * mHourHeight;
        if (originY < minOrigin) {
            originY = minOrigin;
        }
        return Math.min(0, originY);
    }

    /**
     * Asks the listener for the events of the first visible day's month when that month has not
     * been asked for yet. The answer is copied, since a caller may reuse its list.
     */
    private void fetchEventsIfNeeded() {
        if (mMonthChangeListener == null) {
            return;
        }
        int year = mFirstVisibleDay.get(Calendar.YEAR);
        // Calendar months start at 0, while the listener expects 1 to 12.
        int month = mFirstVisibleDay.get(Calendar.MONTH) + 1;
        if (year == mFetchedYear && month == mFetchedMonth) {
            return;
        }
        // Recorded before the call, so a month that returns no events is not asked for again.
        mFetchedYear = year;
        mFetchedMonth = month;
        List<WeekViewEvent> events = mMonthChangeListener.onMonthChange(year, month);
        mEvents.clear();
        if (events != null) {
            for (WeekViewEvent event : events) {
                // Layout reads both times of every event, so events missing either are dropped
                // here.
                if (event != null && event.getStartTime() != null && event.getEndTime() != null) {
                    mEvents.add(event);
                }
            }
        }
        // The first non-empty answer moves the view to the midnight of the earliest event. The
        // nested call then fetches that day's month if it differs, and it cannot move the day
        // again because mFirstDayChosen is now true.
        if (!mFirstDayChosen && !mEvents.isEmpty()) {
            mFirstDayChosen = true;
            Calendar earliest = null;
            for (WeekViewEvent event : mEvents) {
                // Compares the full start times, not just the days.
                if (earliest == null || event.getStartTime().before(earliest)) {
                    earliest = event.getStartTime();
                }
            }
            // Clones the start time so the event's own Calendar is left unchanged.
            Calendar day = (Calendar) earliest.clone();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            mFirstVisibleDay = day;
            fetchEventsIfNeeded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fetching before layout lets newly fetched events show in this same pass.
        fetchEventsIfNeeded();

        float headerHeight = headerHeight();
        float timeWidth = timeColumnWidth();
        // Before layout the width is 0, so dayWidth is not positive and nothing is drawn.
        float dayWidth = (getWidth() - timeWidth) / mNumberOfVisibleDays;
        if (dayWidth <= 0) {
            return;
        }
        // Runs on the first draw that has a height, since clampOriginY needs it.
        if (!mScrolledToHour && getHeight() > 0) {
            mScrolledToHour = true;
            if (mScrollToHour >= 0) {
                mOriginY = clampOriginY(-mScrollToHour * mHourHeight);
            }
        }

        // Days are drawn with the sideways drag offset; one extra day on each side fills the gap.
        int dayShift = (int) Math.floor(mDragX / dayWidth);
        // offsetX is the remainder in [0, dayWidth): with dayWidth 100, a drag of 250 gives
        // dayShift 2 and offsetX 50, and a drag of -30 gives dayShift -1 and offsetX 70. Column i
        // shows mFirstVisibleDay + i - dayShift.
        float offsetX = mDragX - dayShift * dayWidth;

        canvas.save();
        // The clip hides events scrolled under the header or dragged over the time column.
        canvas.clipRect(timeWidth, headerHeight, getWidth(), getHeight());
        // 25 lines, one at the top and one at the bottom of every hour.
        for (int hour = 0; hour <= 24; hour++) {
            float y = headerHeight + mOriginY + hour * mHourHeight;
            canvas.drawLine(timeWidth, y, getWidth(), y, mHourSeparatorPaint);
        }
        // Rebuilt by drawEventsOfDay during this pass.
        mEventRects.clear();
        // i runs from -1 to the visible count, giving two extra columns so a partly dragged view
        // has no empty edge.
        for (int i = -1; i <= mNumberOfVisibleDays; i++) {
            Calendar day = (Calendar) mFirstVisibleDay.clone();
            day.add(Calendar.DATE, i - dayShift);
            float left = timeWidth + offsetX + i * dayWidth;
            canvas.drawLine(left, headerHeight, left, getHeight(), mHourSeparatorPaint);
            drawEventsOfDay(canvas, day, left, dayWidth, headerHeight);
        }
        canvas.restore();

        // Hour labels
        canvas.save();
        canvas.clipRect(0, headerHeight, timeWidth, getHeight());
        Paint.FontMetrics timeMetrics = mTimeTextPaint.getFontMetrics();
        for (int hour = 0; hour < 24; hour++) {
            // Ascent is negative, so subtracting it puts the top of the text half a padding below
            // the hour line.
            float y = headerHeight + mOriginY + hour * mHourHeight - timeMetrics.ascent + mPadding / 2f;
            String label = interpretTime(hour);
            if (label != null) {
                // The paint is right-aligned, so labels end one padding left of the grid.
                canvas.drawText(label, timeWidth - mPadding, y, mTimeTextPaint);
            }
        }
        canvas.restore();

        // Day labels
        canvas.drawRect(0, 0, getWidth(), headerHeight, mHeaderBackgroundPaint);
        // The clip keeps the day names from the extra side columns out of the time column's
        // corner.
        canvas.save();
        canvas.clipRect(timeWidth, 0, getWidth(), headerHeight);
        Paint.FontMetrics headerMetrics = mHeaderTextPaint.getFontMetrics();
        for (int i = -1; i <= mNumberOfVisibleDays; i++) {
            Calendar day = (Calendar) mFirstVisibleDay.clone();
            day.add(Calendar.DATE, i - dayShift);
            String label = interpretDate(day);
            if (label != null) {
                // The header paint is centered, so x is the middle of the column.
                float x = timeWidth + offsetX + i * dayWidth + dayWidth / 2;
                canvas.drawText(label, x, mPadding - headerMetrics.ascent, mHeaderTextPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Lays the day's events side by side where they overlap: each group of overlapping events
     * shares the day's width in as many columns as it needs.
     */
    private void drawEventsOfDay(Canvas canvas, Calendar day, float left, float dayWidth, float headerHeight) {
        List<WeekViewEvent> dayEvents = new ArrayList<WeekViewEvent>();
        // An event belongs only to the day it starts on; one running past midnight is cut off at
        // 24:00 and not drawn on the next day.
        for (WeekViewEvent event : mEvents) {
            if (isSameDay(event.getStartTime(), day)) {
                dayEvents.add(event);
            }
        }
        // Sorted by start so the sweep below can close a group as soon as an event starts after
        // every earlier one has ended.
        Collections.sort(dayEvents, new Comparator<WeekViewEvent>() {
            @Override
            public int compare(WeekViewEvent a, WeekViewEvent b) {
                return a.getStartTime().compareTo(b.getStartTime());
            }
        });

        int index = 0;
        while (index < dayEvents.size()) {
            // One group: events that overlap the group's running end time.
            List<List<WeekViewEvent>> columns = new ArrayList<List<WeekViewEvent>>();
            // The latest end seen so far in the current group.
            long groupEnd = Long.MIN_VALUE;
            int groupStart = index;
            while (index < dayEvents.size()) {
                WeekViewEvent event = dayEvents.get(index);
                long start = event.getStartTime().getTimeInMillis();
                // A new group begins when an event starts at or after every earlier event's end;
                // the first event of a group always joins it.
                if (index > groupStart && start >= groupEnd) {
                    break;
                }
                groupEnd = Math.max(groupEnd, endMillis(event));
                boolean placed = false;
                // First fit: an event goes into the first column whose last event ended by its
                // start. With A 9-11, B 10-12, C 11-13 and D 13-14, A takes column 0, B column 1
                // and C column 0 again, while D starts a new group and gets the full width.
                for (List<WeekViewEvent> column : columns) {
                    WeekViewEvent last = column.get(column.size() - 1);
                    if (endMillis(last) <= start) {
                        column.add(event);
                        placed = true;
                        break;
                    }
                }
                if (!placed) {
                    List<WeekViewEvent> column = new ArrayList<WeekViewEvent>();
                    column.add(event);
                    columns.add(column);
                }
                index++;
            }
            // Each group holds at least one event, so columns is never empty here.
            float columnWidth = (dayWidth - mColumnGap) / columns.size();
            for (int c = 0; c < columns.size(); c++) {
                for (WeekViewEvent event : columns.get(c)) {
                    float top = headerHeight + mOriginY + minutesOfDay(event.getStartTime()) * mHourHeight / 60f;
                    // Boxes are at least 15 minutes tall, so an event from 10:00 to 10:05 reaches
                    // down to 10:15.
                    float bottom = headerHeight + mOriginY + Math.max(minutesOfDay(event.getStartTime()) + 15,
                            minutesUntilEnd(event, day)) * mHourHeight / 60f;
                    float eventLeft = left + mColumnGap / 2f + c * columnWidth;
                    // Shaving 1dp off the right and bottom leaves a gap between neighbouring
                    // boxes.
                    RectF rect = new RectF(eventLeft, top, eventLeft + columnWidth - dp(1), bottom - dp(1));
                    drawEvent(canvas, event, rect);
                    // Only boxes at least partly inside the view and below the header can be
                    // tapped.
                    if (rect.right > 0 && rect.left < getWidth() && rect.bottom > headerHeight) {
                        mEventRects.add(new EventRect(event, rect));
                    }
                }
            }
        }
    }

    private static long endMillis(WeekViewEvent event) {
        // An end before the start is treated as the start, so an event never ends before it
        // begins.
        return Math.max(event.getEndTime().getTimeInMillis(), event.getStartTime().getTimeInMillis());
    }

    private static int minutesOfDay(Calendar time) {
        // Minutes since midnight; seconds are ignored.
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    /**
     * Minutes from the day's midnight to the event's end; an end on a later day counts as 24:00.
     */
    private static int minutesUntilEnd(WeekViewEvent event, Calendar day) {
        if (!isSameDay(event.getEndTime(), day)) {
            // An end on another day that is before the start falls back to the start, which leaves
            // the 15-minute minimum height.
            return event.getEndTime().after(event.getStartTime()) ? 24 * 60 : minutesOfDay(event.getStartTime());
        }
        return minutesOfDay(event.getEndTime());
    }

    private void drawEvent(Canvas canvas, WeekViewEvent event, RectF rect) {
        // An event colour of 0 gets the default blue.
        mEventBackgroundPaint.setColor(event.getColor() == 0 ? Color.rgb(59, 151, 222) : event.getColor());
        canvas.drawRect(rect, mEventBackgroundPaint);

        List<String> lines = new ArrayList<String>();
        if (event.getName() != null) {
            lines.add(event.getName());
        }
        // The time line is added only when both formatted times exist.
        if (event.getFormatedStartTime() != null && event.getFormatedEndTime() != null) {
            lines.add(event.getFormatedStartTime() + " - " + event.getFormatedEndTime());
        }
        canvas.save();
        canvas.clipRect(rect);
        Paint.FontMetrics fm = mEventTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float y = rect.top + mPadding / 2f - fm.ascent;
        for (String line : lines) {
            // Stops when the next line's top would fall below the bottom of the box.
            if (y + fm.ascent > rect.bottom) {
                break;
            }
            String text = line;
            float maxWidth = rect.width() - mPadding;
            // Cuts one character at a time until the line fits, keeping at least one character and
            // adding no ellipsis.
            while (text.length() > 1 && mEventTextPaint.measureText(text) > maxWidth) {
                text = text.substring(0, text.length() - 1);
            }
            canvas.drawText(text, rect.left + mPadding / 2f, y, mEventTextPaint);
            y += lineHeight;
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // When a sideways drag ends or is cancelled, the drag is turned into whole days.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mHorizontalDrag) {
            float dayWidth = (getWidth() - timeColumnWidth()) / mNumberOfVisibleDays;
            if (dayWidth > 0) {
                // With dayWidth 100, a drag of 130 gives 1 day; 30 rounds to 0 but is more than a
                // quarter, so it also gives 1; 20 gives 0 and snaps back.
                int days = Math.round(mDragX / dayWidth);
                if (days == 0 && Math.abs(mDragX) > dayWidth / 4) {
                    days = mDragX > 0 ? 1 : -1;
                }
                if (days != 0) {
                    // A drag to the right moves to earlier days. Marking the day as chosen stops
                    // the fetch from jumping back to the earliest event, and the next draw fetches
                    // the new month if it changed.
                    mFirstVisibleDay.add(Calendar.DATE, -days);
                    mFirstDayChosen = true;
                }
            }
            // The offset is cleared even when no day changed, so the view snaps back into place.
            mDragX = 0;
            mHorizontalDrag = false;
            invalidate();
        }
        // Falls back to the normal View handling when the detector did not consume the event.
        return handled || super.onTouchEvent(event);
    }
}
