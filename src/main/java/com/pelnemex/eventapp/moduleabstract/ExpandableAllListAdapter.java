/*
 * Supplies an ExpandableListView with one header per title in the header list and, under each
 * header, rows of abstracts taken from the child map under that same title. When a child row is
 * bound, it reads the favourite table for that abstract and the current event to pick the calendar
 * icon. It builds a presenter line from the abstract's authors, or from a copy of the abstract
 * found by key in a second map. Tapping the icon passes the row to AddToCalenderInterface. Colours
 * come from the Theme instance for the event key that the application holds when the adapter is
 * constructed.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.AuthorsListModel;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableAllListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * The order of this list sets the group order, and each title is also the key used to look up
	 * that group's children in _listDataChild.
	 */
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> _listDataChild;
	private Theme appTheme = null;
	public AddToCalenderInterface addToCalenderInterface;
	/**
	 * Keyed by abstract key; its author lists are read only when a row's own author list is null
	 * or empty.
	 */
	private HashMap<String, AbstractsModelList.AbstractsList> abstractsListHashMap;
	private String strType = "";
	private SQLiteDatabase db1 = null;
	/**
	 * Read once in the constructor, so rows keep using this event key even if the application's
	 * current event changes later.
	 */
	private String Eventkey;

	public ExpandableAllListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> listChildData,
			HashMap<String, AbstractsModelList.AbstractsList> abstractsListHashMap, String type,
			AddToCalenderInterface addToCalenderInterface) {
		this.mContext = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.appTheme = Theme.getInstance(mContext,
				((ApplicationClass) mContext.getApplicationContext()).getCurrentEventKey());
		this.abstractsListHashMap = abstractsListHashMap;
		strType = type;
		this.addToCalenderInterface = addToCalenderInterface;
		Eventkey = ((ApplicationClass) mContext.getApplicationContext()).getCurrentEventKey();

	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		final AbstractsModelList.AbstractsList abstractsList = (AbstractsModelList.AbstractsList) getChild(groupPosition, childPosition);

		// A view is inflated only when the list has no recycled one to pass in, so every field
		// below is set again on each bind to clear values left from an earlier row.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.abstract_list_item_new_layout, null);
		}

		final ImageView imgAddToCalendar = (ImageView) convertView.findViewById(R.id.ivAddToCal);

		// The shared database is opened and released on every bind; the query matches both the
		// abstract key and the event key, so favourites saved under other events do not change the
		// icon.
		db1 = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = db1.query("Activity_Favorite", new String[] { "Activity_Key", "Activity_Is_Deleted_" },
				"Activity_Key = ? and Event_Key = ?", new String[] { abstractsList.getEventAbstractKEY(), Eventkey },
				null, null, null);

		// Only the first matching row is read: if its Activity_Is_Deleted_ value is "0" (compared
		// ignoring case) the blue added icon is shown, and any other value, or no matching row,
		// shows the grey icon.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			if (cursor.getString(1).equalsIgnoreCase("0")) {
				imgAddToCalendar.setImageResource(R.drawable.blue_calendar_added);
				imgAddToCalendar.setVisibility(View.VISIBLE);
			} else {
				imgAddToCalendar.setImageResource(R.drawable.grey_calendar);
				imgAddToCalendar.setVisibility(View.VISIBLE);

			}
		} else {
			imgAddToCalendar.setImageResource(R.drawable.grey_calendar);
			imgAddToCalendar.setVisibility(View.VISIBLE);

		}

		// The cursor is closed before the database is released so the query's resources are freed
		// first.
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();

		// A new listener is attached on each bind, so a recycled view reports the abstract it now
		// shows; childPosition is the index within its group, not within the whole list.
		imgAddToCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToCalenderInterface.AddtoCalenderCall(mContext, childPosition, abstractsList);

			}
		});

		TextView title = (TextView) convertView.findViewById(R.id.Attendees_First_last_Name);
		title.setTextColor(appTheme.getItemHeaderForeColor());
		if (!TextUtils.isEmpty(abstractsList.getAbstractTitle())) {
			title.setVisibility(View.VISIBLE);
			title.setText(abstractsList.getAbstractTitle());
		} else {
			title.setVisibility(View.GONE);
		}

		TextView level = (TextView) convertView.findViewById(R.id.Attendees_Title_Company_name);
		String authorsList = "";

		// Only authors marked as presenter are used, each name made of non-empty title, prefix,
		// first, middle, last and suffix joined by spaces; for example an empty title with first
		// "Ann" and last "Lee" gives " Ann Lee", trimmed to "Ann Lee", and a second presenter "Dr
		// Bo" yields "Ann Lee, Dr Bo".
		if (abstractsList.getAuthList() != null && abstractsList.getAuthList().size() > 0) {
			String prsenterName = "";
			for (AuthorsListModel.AuthorsList author : abstractsList.getAuthList()) {
				if (author.isIsPresenter()) {
					prsenterName = "";
					if (!TextUtils.isEmpty(author.getTitle())) {
						prsenterName = author.getTitle();
					}
					if (!TextUtils.isEmpty(author.getPrefix())) {
						prsenterName = prsenterName + " " + author.getPrefix();
					}
					if (!TextUtils.isEmpty(author.getFirstName())) {
						prsenterName = prsenterName + " " + author.getFirstName();
					}
					if (!TextUtils.isEmpty(author.getMiddleName())) {
						prsenterName = prsenterName + " " + author.getMiddleName();
					}
					if (!TextUtils.isEmpty(author.getLastName())) {
						prsenterName = prsenterName + " " + author.getLastName();
					}
					if (!TextUtils.isEmpty(author.getSuffix())) {
						prsenterName = prsenterName + " " + author.getSuffix();
					}

					if (!TextUtils.isEmpty(prsenterName.trim())) {
						if (!TextUtils.isEmpty(authorsList)) {
							authorsList = authorsList + ", " + prsenterName.trim();
						} else {
							authorsList = prsenterName.trim();
						}
					}

				}
			}
		} else {
			// Fallback for rows without authors: the same name rules are applied to the author
			// list of the abstract stored under this row's key, if that entry and its list are
			// present and non-empty.
			if (abstractsListHashMap != null && abstractsListHashMap.get(abstractsList.getEventAbstractKEY()) != null
					&& abstractsListHashMap.get(abstractsList.getEventAbstractKEY()).getAuthList() != null
					&& abstractsListHashMap.get(abstractsList.getEventAbstractKEY()).getAuthList().size() > 0) {
				String prsenterName = "";
				for (AuthorsListModel.AuthorsList author : abstractsListHashMap
						.get(abstractsList.getEventAbstractKEY()).getAuthList()) {
					if (author.isIsPresenter()) {
						prsenterName = "";
						if (!TextUtils.isEmpty(author.getTitle())) {
							prsenterName = author.getTitle();
						}
						if (!TextUtils.isEmpty(author.getPrefix())) {
							prsenterName = prsenterName + " " + author.getPrefix();
						}
						if (!TextUtils.isEmpty(author.getFirstName())) {
							prsenterName = prsenterName + " " + author.getFirstName();
						}
						if (!TextUtils.isEmpty(author.getMiddleName())) {
							prsenterName = prsenterName + " " + author.getMiddleName();
						}
						if (!TextUtils.isEmpty(author.getLastName())) {
							prsenterName = prsenterName + " " + author.getLastName();
						}
						if (!TextUtils.isEmpty(author.getSuffix())) {
							prsenterName = prsenterName + " " + author.getSuffix();
						}

						if (!TextUtils.isEmpty(prsenterName.trim())) {
							if (!TextUtils.isEmpty(authorsList)) {
								authorsList = authorsList + ", " + prsenterName.trim();
							} else {
								authorsList = prsenterName.trim();
							}
						}

					}
				}
			}
		}

		// The line is hidden when no presenter produced a non-blank name, including when no author
		// is a presenter.
		if (!TextUtils.isEmpty(authorsList.trim())) {
			level.setVisibility(View.VISIBLE);
			level.setText(authorsList.trim());
		} else {
			level.setVisibility(View.GONE);
		}

		TextView sesstionName = (TextView) convertView.findViewById(R.id.poster_no);
		if (!TextUtils.isEmpty(abstractsList.getAbstractCode())) {
			sesstionName.setVisibility(View.VISIBLE);
			sesstionName.setText(abstractsList.getAbstractCode());
		} else {
			sesstionName.setVisibility(View.GONE);
		}

		TextView companyname = (TextView) convertView.findViewById(R.id.Attendees_Company_name);
		if (!TextUtils.isEmpty(abstractsList.getAbstractTypeName())) {
			companyname.setVisibility(View.VISIBLE);
			companyname.setText(abstractsList.getAbstractTypeName());
		} else {
			companyname.setVisibility(View.GONE);
		}

		TextView categoryname = (TextView) convertView.findViewById(R.id.category_name);
		if (!TextUtils.isEmpty(abstractsList.getAbstractCategotyName())) {
			categoryname.setVisibility(View.VISIBLE);
			categoryname.setText(abstractsList.getAbstractCategotyName());
		} else {
			categoryname.setVisibility(View.GONE);
		}

		// The abstract key is written into a hidden TextView, so it stays on the row view without
		// being displayed.
		TextView attendiesKey = (TextView) convertView.findViewById(R.id.AttendiesrKeyTextView);
		attendiesKey.setText(abstractsList.getEventAbstractKEY());
		attendiesKey.setVisibility(View.GONE);

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A null or empty title is shown as "..."; the arrow's selected state follows isExpanded,
		// so a state-based drawable can show open or closed.
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expandable_header, null);
		}

		convertView.setBackgroundColor(appTheme.getPageBackColor());

		ImageView groupImage = (ImageView) convertView.findViewById(R.id.imgArrow);
		groupImage.setVisibility(View.VISIBLE);
		groupImage.setSelected(isExpanded);
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.header_activities_menu_details);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setTextColor(appTheme.getPageForeColor());
		if (headerTitle != null && !TextUtils.isEmpty(headerTitle)) {
			lblListHeader.setText(headerTitle);
		} else {
			lblListHeader.setText("...");
		}

		ImageView imgPresenter = (ImageView) convertView.findViewById(R.id.imgPresenter);
		// The presenter image in the shared header layout is always hidden for these group
		// headers.
		imgPresenter.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Picks a calendar events content URI by platform level: SDK 7 or lower gets the older
	 * authority, 8 to 13 the com.android.calendar one, and 14 or higher gets null, which callers
	 * must handle.
	 */
	public String returnCalenderEventUri() {
		String calendarEventUriStr = null;

		if (Build.VERSION.SDK_INT <= 7) { // up thru Android 2.1
			calendarEventUriStr = "content://calendar/events";
		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			calendarEventUriStr = "content://com.android.calendar/events";
		}

		return calendarEventUriStr;
	}

	/**
	 * Shows a long-duration toast centred on the screen.
	 */
	public void showMessage(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
