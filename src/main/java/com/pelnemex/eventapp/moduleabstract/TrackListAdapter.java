/*
 * Turns a mixed list into rows for a list widget. String elements become track header rows with a
 * tracks icon, and abstract elements become rows that show the title, joined presenter names,
 * code, type and category. getView picks the row kind from each element's runtime type and
 * inflates a fresh layout every time. The list is kept as the same object the caller passed in.
 * Colours come from a Theme looked up once in the constructor for the event key.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.AuthorsListModel;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;

public class TrackListAdapter extends BaseAdapter {

    /**
     * Elements are either String track names or AbstractsModelList.AbstractsList entries, and
     * getView handles only these two types.
     */
    ArrayList<Object> tracklist = null;
    Context context = null;
    Theme thm = null;
    String Eventkey = null;

    public TrackListAdapter(Context con, ArrayList<Object> plist, String eventKey) {
        context = con;
        tracklist = plist;
        Eventkey = eventKey;
        // The theme for this event key is read on every getView call for page, foreground and item
        // header colours.
        thm = Theme.getInstance(con, eventKey);
    }

    @Override
    public int getCount() {
        return tracklist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever elements are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch inflates a new row without reusing convertView, so an element of any other
        // type returns convertView unchanged.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A String element is a section header, and its own text is shown next to the grey tracks
        // icon on the page background colour.
        if (tracklist.get(position) instanceof String) {
            convertView = inflater.inflate(R.layout.attendiee_header, parent, false);
            convertView.setBackgroundColor(thm.getPageBackColor());
            TextView txtDays = (TextView) convertView.findViewById(R.id.header_activities_menu_details);
            ImageView imgPresenter = (ImageView) convertView.findViewById(R.id.imgPresenter);
            imgPresenter.setVisibility(View.VISIBLE);
            imgPresenter.setImageResource(R.drawable.grey_tracks);
            txtDays.setTextColor(thm.getPageForeColor());
            txtDays.setText(tracklist.get(position).toString());
        } else if (tracklist.get(position) instanceof AbstractsModelList.AbstractsList) {
            convertView = inflater.inflate(R.layout.abstract_list_item_new_layout, parent, false);
            AbstractsModelList.AbstractsList mge = (AbstractsModelList.AbstractsList) tracklist.get(position);
            String line = "";
            String presenterNames = "";
            TextView tvAbsTitle = convertView.findViewById(R.id.Attendees_First_last_Name);
            tvAbsTitle.setTextColor(thm.getItemHeaderForeColor());
            // Each optional field is hidden with GONE rather than left blank, so empty values take
            // no space in the row.
            if(!TextUtils.isEmpty(mge.getAbstractTitle())) {
                tvAbsTitle.setVisibility(View.VISIBLE);
                tvAbsTitle.setText(mge.getAbstractTitle());
            } else {
                tvAbsTitle.setVisibility(View.GONE);
            }

            TextView tvPresenterName = convertView.findViewById(R.id.Attendees_Title_Company_name);
            if(mge.getAuthList() != null && mge.getAuthList().size() > 0) {
                for (AuthorsListModel.AuthorsList authorsList : mge.getAuthList()) {
                    // line is reset for each author so names don't run together, and authors whose
                    // isIsPresenter is false add nothing to presenterNames.
                    line = "";
                    if(authorsList.isIsPresenter()) {
                        if(!TextUtils.isEmpty(authorsList.getTitle())) {
                            // The title is the only part added without a leading space, so a
                            // missing title leaves a leading blank that trim removes later.
                            line += authorsList.getTitle();
                        }

                        if(!TextUtils.isEmpty(authorsList.getPrefix())) {
                            line += " " + authorsList.getPrefix();
                        }

                        if(!TextUtils.isEmpty(authorsList.getFirstName())) {
                            line += " " + authorsList.getFirstName();
                        }

                        if(!TextUtils.isEmpty(authorsList.getMiddleName())) {
                            line += " " + authorsList.getMiddleName();
                        }

                        if(!TextUtils.isEmpty(authorsList.getLastName())) {
                            line += " " + authorsList.getLastName();
                        }

                        if(!TextUtils.isEmpty(authorsList.getSuffix())) {
                            line += " " + authorsList.getSuffix();
                        }

                        // Worked example: title "Dr", no prefix, first name "Ann" and last name
                        // "Lee" give "Dr Ann Lee". A second presenter "Bo Kim" makes
                        // presenterNames "Dr Ann Lee, Bo Kim". An author with every part empty is
                        // skipped, so no stray comma appears.
                        if(!TextUtils.isEmpty(line.trim())) {
                            if(!TextUtils.isEmpty(presenterNames)) {
                                presenterNames += ", " + line.trim();
                            } else {
                                presenterNames = line.trim();
                            }
                        }
                    }
                }
            }

            if(!TextUtils.isEmpty(presenterNames.trim())) {
                tvPresenterName.setVisibility(View.VISIBLE);
                tvPresenterName.setText(presenterNames.trim());
            } else {
                tvPresenterName.setVisibility(View.GONE);
            }

            TextView tvPosterNo = convertView.findViewById(R.id.poster_no);
            if(!TextUtils.isEmpty(mge.getAbstractCode())) {
                tvPosterNo.setVisibility(View.VISIBLE);
                tvPosterNo.setText(mge.getAbstractCode());
            } else {
                tvPosterNo.setVisibility(View.GONE);
            }

            TextView tvCompanyName = convertView.findViewById(R.id.Attendees_Company_name);
            if(!TextUtils.isEmpty(mge.getAbstractTypeName())) {
                tvCompanyName.setVisibility(View.VISIBLE);
                tvCompanyName.setText(mge.getAbstractTypeName());
            } else {
                tvCompanyName.setVisibility(View.GONE);
            }

            TextView abstractCatagory = convertView.findViewById(R.id.category_name);
            if(!TextUtils.isEmpty(mge.getAbstractCategotyName())) {
                abstractCatagory.setVisibility(View.VISIBLE);
                abstractCatagory.setText(mge.getAbstractCategotyName());
            } else {
                abstractCatagory.setVisibility(View.GONE);
            }

            // The event abstract key is stored as the text of a hidden view, so the row holds it
            // without displaying it.
            TextView attendiesKey = convertView.findViewById(R.id.AttendiesrKeyTextView);
            attendiesKey.setText(mge.getEventAbstractKEY());
            attendiesKey.setVisibility(View.GONE);
        }

        return convertView;
    }
}
