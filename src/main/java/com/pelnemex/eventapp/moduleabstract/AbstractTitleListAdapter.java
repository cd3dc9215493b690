/*
 * Feeds a ListView with a mix of header rows and abstract rows. Callers build a list of Section
 * and Item objects and pass it, with the event key, to setRows, which must run before the list
 * asks for a count or a view. getView picks the layout by row type and fills item rows from the
 * abstract, including a comma-joined list of presenter names. It hides each text view whose value
 * is empty, and colours come from the Theme looked up in setRows.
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

import java.util.List;

/**
 * Custom row item/header type list adapter view/layout
 * abstract list
 */
public class AbstractTitleListAdapter extends BaseAdapter {
    /**
     * Null until setRows is called; the adapter keeps the caller's list reference.
     */
    private List<Row> rows;
    Theme theme = null;

    /**
     * Marker base type; getItemViewType tells its two subclasses apart with instanceof.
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
        public final AbstractsModelList.AbstractsList am;

        public Item(AbstractsModelList.AbstractsList am) {
            this.am = am;
        }
    }

    Context context;

    public AbstractTitleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the new rows and theme but does not itself notify the list of the change.
     */
    public void setRows(List<Row> rows, String EventKey) {
        this.rows = rows;
        theme = Theme.getInstance(context,EventKey);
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
        // The position doubles as the id, so an id follows the position, not the row, when rows
        // change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types: Item rows are 0 and Section rows are 1, staying within 0 to count-1 as
        // ListView requires, so any recycled view passed back matches the row's type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof Section ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == 0) { // Item
            // A recycled item view is reused; each field below is set either to visible with text
            // or to gone, so no value from the earlier row survives.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent
                        .getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.abstract_list_item_new_layout,
                        parent, false);
            }
            AbstractsModelList.AbstractsList am = ((Item) getItem(position)).am;

            TextView titleText = (TextView) convertView.findViewById(R.id.Attendees_First_last_Name);
            titleText.setTextColor(theme.getItemHeaderForeColor());
            if (!TextUtils.isEmpty(am.getAbstractTitle())) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(am.getAbstractTitle());
            } else {
                titleText.setVisibility(View.GONE);
            }
            String Author = "";
            TextView authors = (TextView) convertView.findViewById(R.id.Attendees_Title_Company_name);
            // Only presenters are listed. Each name joins title, prefix, first, middle and last
            // name and suffix with single spaces, skipping empty parts, and names are joined by ",
            // ". A presenter with title "Dr", first "A" and last "B", followed by one with only
            // first name "C", gives "Dr A B, C".
            if (am.getAuthList() != null && am.getAuthList().size() > 0) {
                String au = "";
                for (AuthorsListModel.AuthorsList auth : am.getAuthList()) {
                    if (auth.isIsPresenter()) {
                        // Reset per presenter so one presenter's parts never carry into the next
                        // name.
                        au = "";
                        if (!TextUtils.isEmpty(auth.getTitle())) {
                            au = auth.getTitle();
                        }
                        if (!TextUtils.isEmpty(auth.getPrefix())) {
                            au = au + " " + auth.getPrefix();
                        }
                        if (!TextUtils.isEmpty(auth.getFirstName())) {
                            au = au + " " + auth.getFirstName();
                        }
                        if (!TextUtils.isEmpty(auth.getMiddleName())) {
                            au = au + " " + auth.getMiddleName();
                        }
                        if (!TextUtils.isEmpty(auth.getLastName())) {
                            au = au + " " + auth.getLastName();
                        }
                        if (!TextUtils.isEmpty(auth.getSuffix())) {
                            au = au + " " + auth.getSuffix();
                        }
                        // When the title is empty the name starts with a space, which trim
                        // removes; a presenter with no parts adds nothing.
                        if (!TextUtils.isEmpty(au.trim())) {
                            if (!TextUtils.isEmpty(Author)) {
                                Author = Author + ", " + au.trim();
                            } else {
                                Author = au.trim();
                            }
                        }
                    }
                }
            }
            // No presenters, or none with a name, hides the author line.
            if (!TextUtils.isEmpty(Author.trim())) {
                authors.setVisibility(View.VISIBLE);
                authors.setText(Author.trim());
            } else {
                authors.setVisibility(View.GONE);
            }

            TextView posterNo = (TextView) convertView.findViewById(R.id.poster_no);
            if (!TextUtils.isEmpty(am.getAbstractCode())) {
                posterNo.setVisibility(View.VISIBLE);
                posterNo.setText(am.getAbstractCode());
            } else {
                posterNo.setVisibility(View.GONE);
            }
            TextView Category = (TextView) convertView.findViewById(R.id.Attendees_Company_name);
            if(!TextUtils.isEmpty(am.getAbstractTypeName())) {
                Category.setVisibility(View.VISIBLE);
                Category.setText(am.getAbstractTypeName());
            }
            else
            {
                Category.setVisibility(View.GONE);
            }
            TextView category_name = (TextView) convertView.findViewById(R.id.category_name);
            if (!TextUtils.isEmpty(am.getAbstractSubCategotyName())) {
                category_name.setVisibility(View.VISIBLE);
                category_name.setText(am.getAbstractSubCategotyName());
            } else {
                category_name.setVisibility(View.GONE);
            }
            TextView preOrAuth = (TextView) convertView.findViewById(R.id.AttendiesrKeyTextView);
            // The abstract key is kept on the row but never shown.
            preOrAuth.setText(am.getEventAbstractKEY());
            preOrAuth.setVisibility(View.GONE);
        } else { // Section

            Section sec = (Section) getItem(position);

            // Header rows ignore convertView and inflate a fresh layout each time.
            convertView = (RelativeLayout) ((LayoutInflater) parent
                    .getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.attendiee_header, parent, false);
            convertView.setBackgroundColor(theme.getPageBackColor());

            final TextView textAttendeesHeaded = (TextView) convertView
                    .findViewById(R.id.header_activities_menu_details);
            ImageView speakerImage = (ImageView) convertView
                    .findViewById(R.id.imgPresenter);
            // The presenter image slot in this header layout is always hidden here.
            speakerImage.setVisibility(View.GONE);
            textAttendeesHeaded.setTextColor(theme.getPageForeColor());
            textAttendeesHeaded.setText(sec.text);
            // An empty header text shows "..." instead; the row is visible either way.
            if (sec.text.equals("")) {
                convertView.setVisibility(View.VISIBLE);
                textAttendeesHeaded.setText("...");
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


}
