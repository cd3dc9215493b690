/*
 * Binds a list of Winner records to list-view rows, each row built from the winner_list_item
 * layout. getView reuses a recycled row when its tag holds a ViewHolder. Otherwise it inflates a
 * new row, caches the row's child views in a ViewHolder and stores that holder as the tag. Each
 * text field is shown only when its value is non-empty after trimming, and is set to GONE
 * otherwise, so a reused row never shows text left over from an earlier item. The type string
 * given at construction decides which number drives the badge: the best-of-show placement or the
 * regular placement.
 */
package com.pelnemex.eventapp.winner;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;

/**
 * Adapter can use to display data in list view
 */
public class WinnerListAdapter extends ArrayAdapter<WinnerModel.Winner> {
	/**
	 * Used to get the layout inflater and the resources that the badge drawables are loaded from.
	 */
	private final Context context;
	/**
	 * getView indexes this list directly by position, so it is the same list handed to the
	 * ArrayAdapter superclass.
	 */
	private final ArrayList<WinnerModel.Winner> values;
	/**
	 * Supplies the foreground colour for the cheese-name header. The colour is applied only when a
	 * row is first inflated, so changing thm later affects only rows created after the change.
	 */
	public Theme thm;
	/**
	 * Compared case-insensitively with "BEST OF SHOW"; any other value selects regular placement
	 * badges. It must not be null, because getView calls toUpperCase on it.
	 */
	public String type = "";

	/**
	 * Registers winner_list_item as the row layout with ArrayAdapter and keeps the same list so
	 * getView can read rows by position.
	 */
	public WinnerListAdapter(Context context, Theme thm,
			ArrayList<WinnerModel.Winner> values, String type) {

		super(context, R.layout.winner_list_item, values);
		this.context = context;
		this.values = values;
		this.thm = thm;
		this.type = type;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		String displayItem = "";
		// The instanceof test also rejects a null tag, so a recycled view that carries no
		// ViewHolder is discarded and a fresh row is inflated.
		if (convertView != null && convertView.getTag() instanceof ViewHolder)
			holder = (ViewHolder) convertView.getTag();
		else {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false lets the row take the parent's layout
			// parameters while the list view still adds the row itself.
			convertView = inflater.inflate(R.layout.winner_list_item, parent,
					false);
			holder = new ViewHolder();

			holder.txtCheeseName = (TextView) convertView
					.findViewById(R.id.txtCheeseName);
			holder.txtCheeseName.setTextColor(thm.getItemHeaderForeColor());
			holder.txtCompanyName = (TextView) convertView
					.findViewById(R.id.txtCompanyName);

			holder.txtContactName = (TextView) convertView
					.findViewById(R.id.txtContactName);

			holder.txtStateCountry = (TextView) convertView
					.findViewById(R.id.txtStateCountry);
			holder.txtCategoryLetters = (TextView) convertView
					.findViewById(R.id.txtCategoryLetters);

			holder.txtCategoryName = (TextView) convertView
					.findViewById(R.id.txtCategoryName);

			holder.txtPrice = (TextView) convertView
					.findViewById(R.id.txtPrice);
			holder.ivBadge = (ImageView) convertView
					.findViewById(R.id.ivBadge);
            holder.ivFav = (ImageView) convertView
                    .findViewById(R.id.ivFav);
            holder.ivNote = (ImageView) convertView
                    .findViewById(R.id.ivNote);
			// Storing the holder as the tag lets later calls for this row skip every findViewById
			// lookup.
			convertView.setTag(holder);

		}


        // Both visibility branches are needed because rows are recycled: a row reused from a
        // favourite item would otherwise keep its icon. INVISIBLE keeps the icon's space, so the
        // row layout does not shift between items.
        if (values.get(position) != null && values.get(position).isAddedToFav()) {
            holder.ivFav.setVisibility(View.VISIBLE);
        } else {
            holder.ivFav.setVisibility(View.INVISIBLE);
        }

        if (values.get(position) != null && values.get(position).isNoteAvailable()) {
            holder.ivNote.setVisibility(View.VISIBLE);
        } else {
            holder.ivNote.setVisibility(View.INVISIBLE);
        }



        // *********************************************Set CheeseName*************************************************//
		if (values.get(position) != null
				&& values.get(position).getCheeseName() != null
				&& values.get(position).getCheeseName().trim().length() > 0) {

			// The trimmed length only decides whether the field is shown; the untrimmed name is
			// what is displayed.
			holder.txtCheeseName.setText(values.get(position).getCheeseName());
			holder.txtCheeseName.setVisibility(View.VISIBLE);
		} else {
			holder.txtCheeseName.setVisibility(View.GONE);
		}

		// *********************************************Set CheeseManufacturer
		// name*************************************************//

		if (values.get(position) != null
				&& values.get(position).getCompanyName() != null
				&& values.get(position).getCompanyName().trim().length() > 0) {

			holder.txtCompanyName.setText(values.get(position)
					.getCompanyName());
			holder.txtCompanyName.setVisibility(View.VISIBLE);
		} else {
			holder.txtCompanyName.setVisibility(View.GONE);
		}

		// *********************************************Set CheeseMaker Name*************************************************//

		if (values.get(position) != null
				&& values.get(position).getOriginalCheesemaker() != null
				&& values.get(position).getOriginalCheesemaker().trim()
						.length() > 0) {

			// This view shows the original cheesemaker, not the contact name.
			holder.txtContactName.setText(values.get(position)
					.getOriginalCheesemaker());
			holder.txtContactName.setVisibility(View.VISIBLE);
		} else {
			holder.txtContactName.setVisibility(View.GONE);
		}

		// *********************************************Set CheeseManufacturer
		// Address*************************************************//

		String txtStateCountry = "";
		// The state or province comes first, and the country is appended to it in the next step.
		if (values.get(position) != null
				&& values.get(position).getStateProvince() != null
				&& values.get(position).getStateProvince().trim().length() > 0) {

			txtStateCountry = values.get(position).getStateProvince();

		}

		if (values.get(position) != null
				&& values.get(position).getCountry() != null
				&& values.get(position).getCountry().trim().length() > 0) {

			// A comma is added only when a state is already present. For example, state "Ontario"
			// with country "Canada" gives "Ontario, Canada"; a country alone gives "Canada"; a
			// state alone stays as it is; with neither, the text stays empty and the view is
			// hidden below.
			txtStateCountry = (txtStateCountry.length() > 0 ? txtStateCountry + ", " : "")
					+ values.get(position).getCountry();

		}

		if (txtStateCountry.length() > 0) {
			holder.txtStateCountry.setText(txtStateCountry);
			holder.txtStateCountry.setVisibility(View.VISIBLE);
		} else {
			holder.txtStateCountry.setVisibility(View.GONE);
		}

		// *********************************************Set Category Letters*************************************************//
		if (values.get(position) != null
				&& values.get(position).getCategoryLetters() != null
				&& values.get(position).getCategoryLetters().trim().length() > 0) {

			// Html.fromHtml turns the label into styled text, so for letters "AB" the row reads
			// "Category: AB" with only the label forced to black. The letters are appended as raw
			// markup input, so any tags they contain are parsed as well.
			displayItem = "<html><font color=\"black\">" + "Category: "
					+ "</font></html>";
			displayItem = displayItem
					+ values.get(position).getCategoryLetters();
			holder.txtCategoryLetters.setText(Html.fromHtml(displayItem));
			holder.txtCategoryLetters.setVisibility(View.VISIBLE);
		} else {

			holder.txtCategoryLetters.setVisibility(View.GONE);
		}



		// *********************************************Set Category Name*************************************************//
		if (values.get(position) != null
				&& values.get(position).getCategoryName() != null
				&& values.get(position).getCategoryName().trim().length() > 0) {

			// Same construction as the category line, with a "Type: " label in front of the
			// category name.
			displayItem = "<html><font color=\"black\">" + "Type: "
					+ "</font></html>";
			displayItem = displayItem + values.get(position).getCategoryName();
			holder.txtCategoryName.setText(Html.fromHtml(displayItem));
			holder.txtCategoryName.setVisibility(View.VISIBLE);
		} else {

			holder.txtCategoryName.setVisibility(View.GONE);
		}
		// Best-of-show mode is selected by comparing the type case-insensitively with "BEST OF
		// SHOW".
		if (type.toUpperCase().equalsIgnoreCase("BEST OF SHOW")) {
			// Only placements 1 to 3 get a badge. Zero, a negative value, or anything above 3
			// hides both the badge and the label.
			if (values.get(position) != null && values.get(position).getBestOfShowPlacement() > 0) {
				if (values.get(position).getBestOfShowPlacement() == 1) {
					holder.ivBadge.setVisibility(View.VISIBLE);
					// The two-argument getDrawable, which takes a theme, exists from Lollipop
					// onward; older devices use the one-argument form. Both branches load the same
					// drawable.
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						// The label text is set, but the view is hidden right after, so in
						// best-of-show mode only the badge image is visible.
						holder.txtPrice.setText("1st Place");
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.best_of_show_1, null));
						holder.txtPrice.setVisibility(View.GONE);
					} else {
						holder.txtPrice.setText("1st Place");
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.best_of_show_1));
						holder.txtPrice.setVisibility(View.GONE);
					}
				} else if (values.get(position).getBestOfShowPlacement() == 2) {
					holder.ivBadge.setVisibility(View.VISIBLE);
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						holder.txtPrice.setText("2nd Place");
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.best_of_show_2, null));
						holder.txtPrice.setVisibility(View.GONE);
					} else {
						holder.txtPrice.setText("2nd Place");
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.best_of_show_2));
						holder.txtPrice.setVisibility(View.GONE);
					}
				} else if (values.get(position).getBestOfShowPlacement() == 3) {
					holder.ivBadge.setVisibility(View.VISIBLE);
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						holder.txtPrice.setText("3rd Place");
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.best_of_show_3, null));
						holder.txtPrice.setVisibility(View.GONE);
					} else {
						holder.txtPrice.setText("3rd Place");
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.best_of_show_3));
						holder.txtPrice.setVisibility(View.GONE);
					}
				} else {
					// For example, a best-of-show placement of 4 falls through to here and hides
					// both views.
					holder.txtPrice.setVisibility(View.GONE);
					holder.ivBadge.setVisibility(View.GONE);
				}
			} else {
				holder.txtPrice.setVisibility(View.GONE);
				holder.ivBadge.setVisibility(View.GONE);
			}
		} else {
			if (values.get(position) != null && values.get(position).getPlacement() > 0) {
				if (values.get(position).getPlacement() == 1) {
					// In regular mode both the placement label and the badge are shown, unlike
					// best-of-show mode where the label stays hidden.
					holder.txtPrice.setVisibility(View.VISIBLE);
					holder.ivBadge.setVisibility(View.VISIBLE);
					holder.txtPrice.setText("1st Place");
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.winner_badge_1, null));
					} else {
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.winner_badge_1));
					}
				} else if (values.get(position).getPlacement() == 2) {
					holder.txtPrice.setVisibility(View.VISIBLE);
					holder.ivBadge.setVisibility(View.VISIBLE);
					holder.txtPrice.setText("2nd Place");
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.winner_badge_2, null));
					} else {
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.winner_badge_2));
					}
				} else if (values.get(position).getPlacement() == 3) {
					holder.txtPrice.setVisibility(View.VISIBLE);
					holder.ivBadge.setVisibility(View.VISIBLE);
					holder.txtPrice.setText("3rd Place");
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.winner_badge_3, null));
					} else {
						holder.ivBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.winner_badge_3));
					}
				} else {
					// Placements above 3 show neither a label nor a badge.
					holder.txtPrice.setVisibility(View.GONE);
					holder.ivBadge.setVisibility(View.GONE);
				}
			} else {
				holder.txtPrice.setVisibility(View.GONE);
				holder.ivBadge.setVisibility(View.GONE);
			}
		}

		// Returns either the recycled row or the newly inflated one, now filled for this position.
		return convertView;
	}

	/**
	 * The Class Holder. The class holds each list item inflated elements.
	 */
	class ViewHolder {
		/**
		 * The references are looked up once per inflated row and then reused each time that row is
		 * recycled.
		 */
		TextView txtCheeseName;
		TextView txtCompanyName;
		TextView txtContactName;

		TextView txtStateCountry;
		TextView txtCategoryName;
		TextView txtCategoryLetters;

		/**
		 * Holds a placement label such as "1st Place", shown only in regular mode.
		 */
		TextView txtPrice;
		ImageView ivBadge;
        /**
         * Toggled between VISIBLE and INVISIBLE by the item's favourite and note flags.
         */
        ImageView ivFav;
        ImageView ivNote;
	}
}
