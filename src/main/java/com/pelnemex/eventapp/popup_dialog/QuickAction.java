/*
 * Builds a focusable PopupWindow around an inflated layout whose "tracks" LinearLayout gets one
 * inflated row per added item. Each row's click handler keeps the item's list position from the
 * moment it was added and reports it, with the item id, to the click listener. Closing the window,
 * whether from a row click, an outside touch or dismiss(), reaches the window's own dismiss
 * callback, which is passed on to this class's dismiss listener.
 */
package com.pelnemex.eventapp.popup_dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnemex.eventapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup menu shown under an anchor view, listing ActionItems in a row (HORIZONTAL) or a
 * column (VERTICAL). Clicking an item calls the OnActionItemClickListener with the item's position
 * and id, and closes the menu unless the item is sticky.
 */
public class QuickAction implements PopupWindow.OnDismissListener {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final LayoutInflater mInflater;
	private final PopupWindow mWindow;
	private final LinearLayout mTrack;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;

	public QuickAction(Context context, int orientation) {
		mInflater = LayoutInflater.from(context);
		View root = mInflater.inflate(R.layout.popup_quick_action, null);
		mTrack = (LinearLayout) root.findViewById(R.id.tracks);
		// Any value other than HORIZONTAL gives a vertical track, so an orientation of 5 lays the
		// items out in a column.
		mTrack.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		// The last argument makes the window focusable, so it takes input while it is shown.
		mWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable, here fully transparent, is set together with outside touchability
		// so that a touch outside the popup can close it.
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setOutsideTouchable(true);
		// Every way the window closes is routed through onDismiss below.
		mWindow.setOnDismissListener(this);
	}

	public ActionItem getActionItem(int index) {
		// A bad index throws IndexOutOfBoundsException.
		return actionItems.get(index);
	}

	public void addActionItem(final ActionItem action) {
		actionItems.add(action);
		View item = mInflater.inflate(R.layout.action_item_quick, mTrack, false);
		TextView title = (TextView) item.findViewById(R.id.tv_title);
		title.setText(action.getTitle());
		// Items are only ever appended, so this index stays valid: the third item added reports
		// position 2.
		final int pos = actionItems.size() - 1;
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a click only closes the menu.
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				if (!action.isSticky()) {
					dismiss();
				}
			}
		});
		item.setFocusable(true);
		item.setClickable(true);
		mTrack.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
	}

	/**
	 * Shows the menu just below the anchor.
	 */
	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		// Calling dismiss while the window is already closed does nothing.
		if (mWindow.isShowing()) {
			mWindow.dismiss();
		}
	}

	@Override
	public void onDismiss() {
		if (mDismissListener != null) {
			mDismissListener.onDismiss();
		}
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}
}
