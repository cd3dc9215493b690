/*
 * Shows a flat list that mixes Section header rows with Item rows, each Item holding one abstract.
 * Rows, the fallback author map and the theme are all supplied together through setRows. getView
 * branches on the view type: Items reuse the recycled view and fill in title, presenters, code,
 * type and category, while Sections are built from a new header view each time. Presenter names
 * follow the same rules as the expandable adapter, including the fallback lookup by abstract key.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.AuthorsListModel;
import com.pelnemex.eventapp.utils.Theme;

import java.util.HashMap;
import java.util.List;

/*
 * Initialize Adapter to be shown in sessions list
 */
public class SessionByListAdapter extends BaseAdapter {
	/**
	 * Stays null until setRows runs, and both row branches read colours from it.
	 */
	Theme thm=null;
	private List<Row> rows;
	HashMap<String, AbstractsModelList.AbstractsList> abstractsListHashMap;
	Context c;
	public SessionByListAdapter(Context c) {
		this.c=c;
	}

	/**
	 * Must be called before the list asks for a count, since getCount dereferences rows; it does
	 * not notify the list, so a caller replacing rows on a list already shown has to refresh it.
	 */
	public void setRows(List<Row> rows,String s,HashMap<String, AbstractsModelList.AbstractsList> abstractsListHashMap) {
		this.rows = rows;
		this.abstractsListHashMap = abstractsListHashMap;
		thm=Theme.getInstance(c, s);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Row getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (getItem(position) instanceof Section) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int rowType = getItemViewType(position);
		View v = null;
		if (rowType == 0) {
			Item item = (Item) getItem(position);
			// Only Item rows reuse convertView; the view-type split guarantees it came from the
			// item layout.
			if (convertView == null) {
				LayoutInflater vi;
				vi = LayoutInflater.from(parent.getContext());
				v = vi.inflate(R.layout.abstract_list_item_new_layout, parent,
						false);
			} else {
				v = convertView;
			}

			AbstractsModelList.AbstractsList am = item.am;

			TextView title = (TextView) v
					.findViewById(R.id.Attendees_First_last_Name);
			title.setTextColor(thm.getItemHeaderForeColor());
			if (!TextUtils.isEmpty(am.getAbstractTitle())) {
				title.setVisibility(View.VISIBLE);
				title.setText(am.getAbstractTitle());
			} else {
				title.setVisibility(View.GONE);
			}

			TextView level = (TextView) v
					.findViewById(R.id.Attendees_Title_Company_name);

			String authorsList = "";

			// Joins the names of authors marked as presenter with ", ", each name built from the
			// non-empty parts title, prefix, first, middle, last and suffix; for example prefix
			// "Prof" and last "Kim" give " Prof Kim", which trims to "Prof Kim".
			if (am.getAuthList() != null && am.getAuthList().size() > 0) {
				String prsenterName = "";
				for (AuthorsListModel.AuthorsList author : am.getAuthList()) {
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
							prsenterName = prsenterName + " "
									+ author.getLastName();
						}
						if (!TextUtils.isEmpty(author.getSuffix())) {
							prsenterName = prsenterName + " "
									+ author.getSuffix();
						}

						if (!TextUtils.isEmpty(prsenterName.trim())) {
							if (!TextUtils.isEmpty(authorsList)) {
								authorsList = authorsList + ", "
										+ prsenterName.trim();
							} else {
								authorsList = prsenterName.trim();
							}
						}

					}
				}
			} else {
				// When the item's own author list is null or empty, the same name rules are
				// applied to the author list of the abstract stored under this key, if that list
				// is present and non-empty.
				if (abstractsListHashMap != null
						&& abstractsListHashMap.get(am.getEventAbstractKEY()) != null
						&& abstractsListHashMap.get(am.getEventAbstractKEY())
								.getAuthList() != null
						&& abstractsListHashMap.get(am.getEventAbstractKEY())
								.getAuthList().size() > 0) {
					String prsenterName = "";
					for (AuthorsListModel.AuthorsList author : abstractsListHashMap.get(
							am.getEventAbstractKEY()).getAuthList()) {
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
								prsenterName = prsenterName + " "
										+ author.getLastName();
							}
							if (!TextUtils.isEmpty(author.getSuffix())) {
								prsenterName = prsenterName + " "
										+ author.getSuffix();
							}

							if (!TextUtils.isEmpty(prsenterName.trim())) {
								if (!TextUtils.isEmpty(authorsList)) {
									authorsList = authorsList + ", "
											+ prsenterName.trim();
								} else {
									authorsList = prsenterName.trim();
								}
							}

						}
					}
				}
			}

			// Hides the presenter line when no presenter name was produced.
			if (!TextUtils.isEmpty(authorsList.trim())) {
				level.setVisibility(View.VISIBLE);
				level.setText(authorsList.trim());
			} else {
				level.setVisibility(View.GONE);
			}

			TextView sesstionName = (TextView) v.findViewById(R.id.poster_no);
			if (!TextUtils.isEmpty(am.getAbstractCode())) {
				sesstionName.setVisibility(View.VISIBLE);
				sesstionName.setText(am.getAbstractCode());
			} else {
				sesstionName.setVisibility(View.GONE);
			}

			TextView companyname = (TextView) v
					.findViewById(R.id.Attendees_Company_name);
			if (!TextUtils.isEmpty(am.getAbstractTypeName())) {
				companyname.setVisibility(View.VISIBLE);
				companyname.setText(am.getAbstractTypeName());
			} else {
				companyname.setVisibility(View.GONE);
			}

			TextView categoryname = (TextView) v
					.findViewById(R.id.category_name);
			if (!TextUtils.isEmpty(am.getAbstractCategotyName())) {
				categoryname.setVisibility(View.VISIBLE);
				categoryname.setText(am.getAbstractCategotyName());
			} else {
				categoryname.setVisibility(View.GONE);
			}

			TextView attendiesKey = (TextView) v
					.findViewById(R.id.AttendiesrKeyTextView);
			// Keeps the abstract key on the row view while keeping it off screen.
			attendiesKey.setText(am.getEventAbstractKEY());
			attendiesKey.setVisibility(View.GONE);
		} else {
			Section section = (Section) getItem(position);
			RelativeLayout rl;
			LayoutInflater vi = LayoutInflater.from(parent.getContext());
			// Section headers are inflated fresh on every call rather than reusing convertView,
			// and they show the session indicator icon.
			v = vi.inflate(R.layout.attendiee_header, parent, false);
			rl = (RelativeLayout) v;
			rl.setBackgroundColor(thm.getPageBackColor());
			TextView lblListHeader = (TextView) v
					.findViewById(R.id.header_activities_menu_details);
			ImageView employeeimage = (ImageView) v
					.findViewById(R.id.imgPresenter);
			employeeimage.setVisibility(View.VISIBLE);
			employeeimage.setImageResource(R.drawable.grey_session_indicator);
			lblListHeader.setTextColor(thm.getPageForeColor());
			lblListHeader.setText(section.text);

			// An empty section title is replaced by "..."; both branches leave the header visible.
			if (section.text.equals("")) {
				rl.setVisibility(View.VISIBLE);
				lblListHeader.setText("...");
			} else {
				rl.setVisibility(View.VISIBLE);
			}
		}
		return v;
	}

	/**
	 * Common base class, so Sections and Items can share one list; getItemViewType tells them
	 * apart with instanceof.
	 */
	public static abstract class Row {
	}

	public static final class Section extends Row {
		public final String text;

		public Section(String text) {
			this.text = text;
		}
	}

	public static final class Item extends Row {
		/**
		 * The abstract whose fields fill this row.
		 */
		public final AbstractsModelList.AbstractsList am;

		public Item(AbstractsModelList.AbstractsList am) {
			super();
			this.am = am;
		}
	}

}
