/*
 * Shows the event's context menu as a searchable list. onCreate builds the labels through
 * ConntextMenuClass for the current event key, publishes that object in ApplicationClass.comenuObj
 * and wraps the labels in a MenuAdapter. Each keystroke in the search box rebuilds the adapter
 * from the full label list. A tap hides the keyboard and hands the tapped label back to the same
 * ConntextMenuClass.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ConntextMenuClass;

import java.util.ArrayList;

public class MenuFragment extends ListFragment {
ArrayList<String> list = new ArrayList<String>();
MenuAdapter myListAdapter=null;
String ekey=null;
String loginUserKey="";
ConntextMenuClass tmenu = null;	
@Override
public void onCreate(Bundle savedInstanceState){
super.onCreate(savedInstanceState);
ekey=((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
loginUserKey=  writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
// The same ConntextMenuClass instance builds the labels here and later handles clicks in
// onListItemClick.
tmenu = new ConntextMenuClass(getActivity(),ekey);
ApplicationClass.comenuObj=null;
ApplicationClass.comenuObj=tmenu;
list=tmenu.makeContextList();
myListAdapter=new MenuAdapter(getActivity(),list,ekey);
setListAdapter(myListAdapter);
}

@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view;
    view = inflater.inflate(R.layout.search_bar_contextmenu, container, false);
		final EditText Search
            = (EditText)view.findViewById(R.id.searchbox_in_context_menu_details);
		final ImageButton ClearButton=(ImageButton)view.findViewById(R.id.clearButtion);
		ClearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Search.setText("");
				InputMethodManager imm
		          = (InputMethodManager) v.getContext().getSystemService(
		            Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			});
		
		// TextWatcher calls run before, on, then after each edit; onTextChanged always ends with
		// the button visible, and afterTextChanged hides it again when the box is empty, so the
		// button ends up shown only while there is text.
		Search.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if(Search.getText().toString().equals("")){
					ClearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(Search.getText().toString().equals("")){
					ClearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(Search.getText().toString().equals("")){
					ClearButton.setVisibility(View.GONE);
				}
				ClearButton.setVisibility(View.VISIBLE);
				
				int textlength = Search.getText().length();	
				ArrayList<String> filterList = new ArrayList<String>();	
				filterList.clear();
					for (int i = 0; i < list.size(); i++)
					{
						// Labels shorter than the query are skipped; otherwise a case-insensitive
						// prefix or substring match keeps the label, so "log" keeps both "Login"
						// and "Logout", and an empty query keeps every label.
						if (textlength <= (list.get(i).length()))
						{	  
							if(s.toString().equalsIgnoreCase((String)list.get(i).subSequence(0, textlength)) || ((list.get(i).toLowerCase()).contains(s.toString().toLowerCase()))){
								filterList.add(list.get(i));
							}
						}
					}
					// list itself is never changed, so each keystroke filters from the full set,
					// and deleting characters brings rows back.
					setListAdapter (new MenuAdapter(getActivity(), filterList,ekey));
			}
	});
		
		
	    return view;
	  }
	
public void onListItemClick(ListView l, View v, int position, long id) {
	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	View focus = getActivity().getCurrentFocus();
	if (focus != null) {
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
	// The label is read through the list view, so it comes from the filtered adapter currently
	// shown rather than from list.
	final String item 			= getListView().getItemAtPosition(position).toString();
	tmenu.makeItemsCalls(v, position, item, null);
}

}
