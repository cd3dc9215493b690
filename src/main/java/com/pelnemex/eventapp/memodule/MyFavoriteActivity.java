package com.pelnemex.eventapp.memodule;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.utils.Theme;

/**
 * The "MyBriefcase" menu screen (and the "My Notes" context item): the favourites of the event in
 * one tab per type (sessions, speakers, exhibitors, sponsors, agenda, attendees) plus the notes
 * tab. The tabs are BookmarkTabsActivity, the same favourites screen the Me module shows, hosted
 * here in the fragment through a LocalActivityManager. "My Notes" (ApplicationClass.isNote) opens
 * on the notes tab, which is always the last one.
 */
public class MyFavoriteActivity extends BaseFragment {

	View favoriteView = null;
	LocalActivityManager mLocalActivityManager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		favoriteView = inflater.inflate(R.layout.my_favorite_activity, container, false);
		String ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), ekey);
		((LinearLayout) favoriteView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
		if (getArguments() != null) {
			mainFragmentActivity.setHeaderLabel(getArguments().getString("Name"));
		}

		// BookmarkTabsActivity opens on ApplicationClass.BookmarkTabPos; the pager clamps a position
		// past the end to the last tab, the notes.
		if (ApplicationClass.isNote) {
			ApplicationClass.BookmarkTabPos = Integer.MAX_VALUE;
			ApplicationClass.isNote = false;
		}

		mLocalActivityManager = new LocalActivityManager(getActivity(), true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		Intent intent = new Intent(getActivity(), BookmarkTabsActivity.class);
		intent.putExtra("ekey", ekey);
		Window window = mLocalActivityManager.startActivity("bookmarks", intent);
		((FrameLayout) favoriteView.findViewById(R.id.favorite_container)).addView(window.getDecorView(),
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return favoriteView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mLocalActivityManager.dispatchPause(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((FrameLayout) favoriteView.findViewById(R.id.favorite_container)).removeAllViews();
		mLocalActivityManager.dispatchDestroy(true);
	}
}
