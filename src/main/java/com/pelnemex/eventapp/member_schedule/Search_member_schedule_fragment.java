/*
 * Search screen for finding an event's members by name and opening one member's schedule list.
 * `onCreateView` inflates the layout once, applies theme colours and the header title, takes the
 * distinct-member list from `MemberScheduleSingletone`, and wires the search box, clear button and
 * keyboard search action. `loadListOnSearch` filters that list into
 * `distinctMemberScheduleModelsSearched`. The inner `listAdapter` renders that list, and the item
 * click handler reads it by position to push `MemberScheduleListFragment` with the chosen member
 * key. `onCreate` runs first and sets `mainFragmentActivity`, which is used here for the header
 * and navigation.
 */
package com.pelnemex.eventapp.member_schedule;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.member_schedule.MemberScheduleModel.MemberSchedules;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class Search_member_schedule_fragment extends BaseFragment {

	/**
	 * Cached view: when the view is created again it is returned as-is, without re-inflating or
	 * re-adding listeners.
	 */
	View searchView = null;
    MemberScheduleSingletone memberScheduleObject;
    String EventKey = null;
    String titleStr = null;
    Theme theme = null;
	/**
	 * One schedule per member, taken from the singleton; it stays an empty list if the singleton
	 * is unavailable.
	 */
	ArrayList<MemberSchedules> distinctMemberScheduleModels = new ArrayList<>();
	/**
	 * Current search results. The adapter and the click listener both read this one list, so row
	 * positions match list indexes.
	 */
	ArrayList<MemberSchedules> distinctMemberScheduleModelsSearched = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (searchView == null) {
            searchView = inflater.inflate(R.layout.member_schedule_search_layout, null);
            // Requires arguments carrying EVENT_KEY; MenuName is optional.
            EventKey = getArguments().getString("EVENT_KEY");
            titleStr = getArguments().getString("MenuName");

            theme = Theme.getInstance(getActivity(), EventKey);

            LinearLayout innerContentLayout = (LinearLayout) searchView.findViewById(R.id.inner_content);
            innerContentLayout.setBackgroundColor(theme.getPageBackColor());
            // A missing or empty menu name falls back to the fixed title.
            if(titleStr != null && titleStr.length()>0)
                mainFragmentActivity.setHeaderLabel(titleStr);
            else
                mainFragmentActivity.setHeaderLabel("Member Schedule");
            try {
                memberScheduleObject = MemberScheduleSingletone
                        .get_instance(getActivity(), EventKey);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // With no singleton, the text watcher and clear button are not wired, but the keyboard
            // search action below still is, and it searches an empty list.
            if(memberScheduleObject != null){
                try{
                    distinctMemberScheduleModels = memberScheduleObject.getDistinctMembersList();
                }catch(Exception e){}

                addSearchTOEditText();

                ImageButton clearBtn = (ImageButton) searchView.findViewById(R.id.clearButtion);
                clearBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSearchBox();
                    }
                });

            }
            EditText editTxtSearch = (EditText)searchView.findViewById(R.id.edtSearch);
            editTxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the keyboard's search action runs a search; other actions return false
                    // so default handling continues.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        loadListOnSearch();
                        return true;
                    }
                    return false;
                }
            });
        }
        return searchView;
    }

    /**
     * Setting empty text fires the text watcher, which reloads the list with empty input and so
     * empties the results; the soft keyboard is then hidden.
     */
    public void clearSearchBox(){
        EditText edt = (EditText)searchView.findViewById(R.id.edtSearch);
        edt.setText("");
        InputMethodManager imm1 = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void addSearchTOEditText(){
        EditText editTxt = (EditText)searchView.findViewById(R.id.edtSearch);
        editTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                EditText edtSearch = (EditText)searchView.findViewById(R.id.edtSearch);
                ImageButton clearBtn = (ImageButton) searchView.findViewById(R.id.clearButtion);
                // Typing does not filter live; filtering runs on the search action. When the box
                // becomes empty, the list is reloaded, which clears the results.
                if(edtSearch.getText().toString().equals("")){
                    // if edittext is empty..clear button will get invisible...
                    clearBtn.setVisibility(View.GONE);
                    loadListOnSearch();
                }
                clearBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                EditText edtSearch = (EditText)searchView.findViewById(R.id.edtSearch);
                ImageButton clearBtn = (ImageButton) searchView.findViewById(R.id.clearButtion);

                // Hides the clear button whenever the box is empty.
                if(edtSearch.getText().toString().equals("")){
                    // if edittext is empty..clear button will get invisible...
                    clearBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText edtSearch = (EditText)searchView.findViewById(R.id.edtSearch);
                ImageButton clearBtn = (ImageButton) searchView.findViewById(R.id.clearButtion);

                if(edtSearch.getText().toString().equals("")){
                    // if edittext is empty..clear button will get invisible...
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    //load on search
    public void loadListOnSearch(){

        // Hides the soft keyboard before the results are rebuilt.
        InputMethodManager imm1 = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		EditText editText = (EditText)searchView.findViewById(R.id.edtSearch);
		String input = editText.getText().toString();
		// Cleared in place, because the adapter and the click listener refer to this same list
		// object.
		distinctMemberScheduleModelsSearched.clear();
		// Empty input skips filtering, so the list shows no rows.
		if(input.toString().length()>0){
			for(MemberSchedules schedule:distinctMemberScheduleModels){
				// Case-insensitive substring match: "ann" matches both "Joanna" and "ANNE";
				// entries with a null name are skipped.
				if(schedule.getMemberName() != null && schedule.getMemberName().toLowerCase().contains(input.toString().toLowerCase())){
					distinctMemberScheduleModelsSearched.add(schedule);
				}
			}
		}
		// A new adapter is bound on every search and reads the freshly filled results.
		listAdapter adapter = new listAdapter(getActivity());
		adapter.notifyDataSetChanged();
		ListView memberListView = (ListView) searchView.findViewById(R.id.lvMSList);
		memberListView.setAdapter(adapter);
		memberListView.invalidateViews();

        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the results list in the same order the adapter displays it.
                String MEMBER_KEY = distinctMemberScheduleModelsSearched.get(i).getMemberKey();
                Fragment listFrag = new MemberScheduleListFragment();
                Bundle args = new Bundle();
                args.putString("MenuName", titleStr);
                args.putString("EVENT_KEY", EventKey);
                args.putString("MEMBER_KEY", MEMBER_KEY);
                args.putBoolean("GET_SCHEDULE_FLAG", true);
                listFrag.setArguments(args);
                // Navigates through the host activity with the arguments built above.
                mainFragmentActivity.pushFragments(listFrag, true,
                        true, false);
            }
        });
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

	/**
	 * Reads the outer fragment's results list and theme directly rather than holding its own copy.
	 */
	public class listAdapter extends BaseAdapter {
		
		Context c;
		LayoutInflater inflater = null;

		public listAdapter(Context context) {
			c = context;
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return distinctMemberScheduleModelsSearched.size();
		}

		@Override
		public MemberSchedules getItem(int position) {
			return distinctMemberScheduleModelsSearched.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are identified by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MemberSchedules schedule = distinctMemberScheduleModelsSearched.get(position);
			ViewHolder holder = null;
			View vi;
			// Inflates a row and its holder only when there is no recycled view; otherwise it
			// reuses the holder stored in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(
						R.layout.schedule_list_item_layout, null);
				holder.txtName = (TextView) vi
						.findViewById(R.id.txtName);
				holder.txtNumber = (TextView) vi
						.findViewById(R.id.txtNumber);
    			vi.setTag(holder);
			} else {
				vi = convertView;
				holder = (ViewHolder) convertView.getTag();
			}

			holder.memberKey = schedule.getMemberKey();

			// Colours are set on every bind, so recycled rows get them too.
			holder.txtName.setTextColor(theme.getItemHeaderForeColor());
			holder.txtNumber.setTextColor(c.getResources().getColor(R.color.color_for_designation_text_color_third_line));

			// A null name hides the name view instead of showing stale text from a recycled row.
			if (schedule != null && schedule.getMemberName() != null) {
				holder.txtName.setText(schedule.getMemberName());
				holder.txtName.setVisibility(View.VISIBLE);
					
			} else {
				holder.txtName.setVisibility(View.GONE);
			}
			
			if (schedule != null && schedule.getMemberNumber() != null) {
				holder.txtNumber.setText(schedule.getMemberNumber());
				holder.txtNumber.setVisibility(View.VISIBLE);
					
			} else {
				holder.txtNumber.setVisibility(View.GONE);
			}

			return vi;

		}


	}

	/**
	 * Caches a row's views so `getView` avoids repeated `findViewById` calls, and keeps the row's
	 * member key.
	 */
	private class ViewHolder {
		TextView txtName;
		TextView txtNumber;
		String memberKey;
	}
}
