package com.pelnemex.eventapp.popup_dialog;

/**
 * One entry of a QuickAction menu: an id handed back on click and the title shown. A sticky item
 * leaves the menu open when clicked.
 */
public class ActionItem {

	private int actionId = -1;
	private String title;
	private boolean sticky;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSticky() {
		return sticky;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
