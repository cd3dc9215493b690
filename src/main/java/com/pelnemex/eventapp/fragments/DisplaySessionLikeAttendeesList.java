package com.pelnemex.eventapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.models.LikeListClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;

/**
 * Fragment listing the attendees who liked an activity.
 * Use the {@link DisplaySessionLikeAttendeesList#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DisplaySessionLikeAttendeesList extends BaseFragment {
    private static final String ARG_PARAM1 = "ActivityKey";

    /**
     * Stays null when the fragment is created without arguments.
     */
    private String ActivityKey;


    public DisplaySessionLikeAttendeesList() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Activity key.
     * @return A new instance of fragment DisplaySessionLikeAttendeesList.
     */
    public static DisplaySessionLikeAttendeesList newInstance(String param1) {
        DisplaySessionLikeAttendeesList fragment = new DisplaySessionLikeAttendeesList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ActivityKey = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_display_session_like_attendees_list, container, false);
        final RecyclerView list_likes = (RecyclerView) view.findViewById(R.id.list_likes);
        mainFragmentActivity.setHeaderLabel("Like");
        ApplicationResource AppResource = ApplicationResource.getInstance(getActivity());

        list_likes.setLayoutManager(new LinearLayoutManager(getActivity()));
        list_likes.setItemAnimator(new DefaultItemAnimator());

        // The list is loaded once per view creation; there is no refresh. With no connection only
        // the alert is shown.
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityLikeList + ApplicationClass.getInstance().getCurrentEventKey() + "&ActivityKey=" + ActivityKey, true, new DataResponseListener() {
                @Override
                public void getResponseData(String result) {
                    //Parse JSON here to get data in the bean class and assign that bean to an array list and set that arraylist as the adapter of the recyclerview.
                    GsonBuilder gb = new GsonBuilder();
                    Gson g = gb.create();
                    // Gson returns null for a null or empty result, leaving the list empty.
                    LikeListClass llc = g.fromJson(result, LikeListClass.class);
                    if (llc != null) {
                        if (llc.getLikelist() != null && llc != null) {
                            // Order comes from the like item's own compareTo.
                            Collections.sort(llc.getLikelist());
                            // The adapter is created inside the callback, so the list has no
                            // adapter until the response arrives.
                            SessionLikeListAdapter adapter = new SessionLikeListAdapter(getActivity(), llc.getLikelist());
                            list_likes.setAdapter(adapter);
                        }
                    }
                }
            }).execute();
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

        }

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

}
