/*
 * Shows users who can be invited into an existing group channel, lets the user tick some of them,
 * and sends the invitation. onCreate reads the event key and the channel URL, and hides some of
 * the activity's header buttons. onViewCreated wires the header invite button, fetches the channel
 * to learn its members, and starts a paged user-list request. Each page arrives in
 * getResponseData, which keeps users who are neither the signed-in user nor already members, then
 * asks for the next page while a token comes back. The adapter reports ticks through selectUsers,
 * which fills userIds and userSet, and the invite button sends userIds.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.customFragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.AppUtils;
import com.pelnemex.eventapp.sendbird.consts.ProgressView;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.GetSendbirdUsersList;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Implements both the adapter's tick callback and the request's result interface, so row ticks and
 * each page of users are handled by this one instance and its shared fields.
 */
public class CustomSearchUserInviteChannelFragment extends BaseFragment implements AdapterSendBirdCustomUserList.SelectSendBirdUser,SendbirdResultInterface {

    private final String TAG = CustomSearchUserInviteChannelFragment.class.getSimpleName();

    private Context mContext;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private CardView mCardSearch;

    private AppCompatAutoCompleteTextView mEditSearchItem;
    private ImageView mIvClear;

    private AdapterSendBirdCustomUserList adapter_sendBirdCustomUserList;

    private Theme app_theme = null;
    private String evtkey = null;

    /**
     * Master list of invitable users shown by the adapter; response pages append to it and the
     * channel lookup removes existing members from it.
     */
    private final ArrayList<SenbirdUsersListModel.Users> resultEntityArrayList = new ArrayList<>();

    /**
     * Ticked ids in tick order; the invite call sends this list and its size drives the button
     * label.
     */
    private final List<String> userIds = new ArrayList<>();

    private TextView txtCreateGroup;

    private final ArrayList<User> operators = new ArrayList<>();
    /**
     * Handed to the adapter at construction; selectUsers adds and removes ids here as rows are
     * ticked and unticked.
     */
    private final HashSet<String> userSet = new HashSet<>();

    /**
     * Limit placed in each request URL; paging gathers all users, so this only sets the request
     * count, e.g. 250 users take three requests of 99, 99 and 52.
     */
    private final int pageSize = 99;
    /**
     * Holds the next field of the latest response; an empty or null value ends the paging chain.
     */
    private String apiTokenNext = "";

    private String channelURL = "";

    /**
     * Stays null until the channel lookup succeeds, and the invite button refuses to act while it
     * is null.
     */
    private GroupChannel groupChannelUser;
    /**
     * Member ids of the channel, used both to prune users already loaded and to filter pages that
     * arrive later, so members are left out whichever callback returns first.
     */
    private final HashSet<String> groupUserSet = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainFragmentsContainerActivity; the try keeps a failure
        // here from stopping the rest of onCreate, leaving evtkey null.
        try {
            mContext = getContext();
            // app_theme later supplies the header text colour and the dialog colour.
            app_theme = Theme.getInstance(mContext, ApplicationClass.getInstance().getCurrentEventKey());

            /*Get Event Key*/
            evtkey = ((MainFragmentsContainerActivity) mContext).getSendbirdChatBundle().getString("ekey");
            Log.d(TAG, "onCreateView: evtkey--->" + evtkey);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            // channelURL names the channel that invitees are added to; it stays empty when the
            // fragment has no arguments.
            if ( getArguments() != null ) {
                channelURL = getArguments().getString("channelURL");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // All three header views share one try, so if an earlier lookup throws, the views after it
        // are not hidden.
        try{
            ImageButton btnToMenuLanding = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
            ImageButton btnHome = getActivity().findViewById(R.id.home);
            btnToMenuLanding.setVisibility(View.GONE);
            btnHome.setVisibility(View.GONE);
            ImageView menu = (ImageView) getActivity().findViewById(R.id.btnGroupInfo);
            menu.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_custom_search_user_invite_channel, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.RecyclerView);
        mCardSearch = rootView.findViewById(R.id.cardSearch);

        mEditSearchItem = rootView.findViewById(R.id.editSearchItem);
        mIvClear = rootView.findViewById(R.id.ivClear);


        // The adapter is created at the end of this method because onViewCreated and the response
        // callbacks call it.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);


        mEditSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed non-blank text filters the adapter and shows the clear icon; blank text,
                // or an empty master list, restores the full list and hides the icon, so a query
                // of only spaces counts as blank.
                if (!TextUtils.isEmpty(s.toString().trim())
                        && resultEntityArrayList != null && resultEntityArrayList.size() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                    adapter_sendBirdCustomUserList.getFilter().filter(s.toString().trim());
                } else {
                    mIvClear.setVisibility(View.GONE);
                    adapter_sendBirdCustomUserList.setList(resultEntityArrayList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditSearchItem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed, after closing the keyboard; other actions
                // return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.closeKeyBoard(mContext, mEditSearchItem);
                    handled = true;
                }
                return handled;
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged with blank text; the explicit hide
                // and setList then repeat that outcome.
                AppUtils.closeKeyBoard(mContext, mIvClear);
                mEditSearchItem.setText("");
                mIvClear.setVisibility(View.GONE);
                //update adapter
                adapter_sendBirdCustomUserList.setList(resultEntityArrayList);
            }
        });

        adapter_sendBirdCustomUserList = new AdapterSendBirdCustomUserList(getContext(), resultEntityArrayList, userSet, this);
        mRecyclerView.setAdapter(adapter_sendBirdCustomUserList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The invite button belongs to the activity's header, not to this fragment's layout, so it
        // is looked up through getActivity.
        txtCreateGroup = getActivity().findViewById(R.id.txtCreateGroup);
        try{
            txtCreateGroup.setText(getResources().getString(R.string.invite));
            // getHeaderForeColorStr must hold a colour string that Color.parseColor accepts;
            // otherwise the catch skips the header label too.
            txtCreateGroup.setTextColor(Color.parseColor(app_theme.getHeaderForeColorStr()));
            MainFragmentsContainerActivity.mActivity.setHeaderLabel(getResources().getString(R.string.sb_text_button_invite));
        }catch (Exception e){
            e.printStackTrace();
        }

        txtCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick:userIds--->" + String.valueOf(userIds));
                // With nothing ticked, an alert asks the user to select users and no request is
                // made.
                if(!userIds.isEmpty() && userIds.size() > 0) {
                    // Covers a tap before the channel lookup has returned or after it failed.
                    if (groupChannelUser == null) {
                        AppAlert.showDialog(mContext, "Error",
                                mContext.getResources().getString(R.string.something_went_wrong), app_theme.getHeaderBackColor());
                        return;
                    }
                    // On success the fragment pops itself off the stack; any error shows a generic
                    // dialog and leaves the screen open with the ticks kept.
                    groupChannelUser.inviteWithUserIds(userIds, new GroupChannel.GroupChannelInviteHandler() {
                        @Override
                        public void onResult(SendBirdException e) {
                            if (e != null) {
                                AppAlert.showDialog(mContext, "Error",
                                        mContext.getResources().getString(R.string.something_went_wrong), app_theme.getHeaderBackColor());
                                return;
                            }
                            mainFragmentActivity.popFragments();
                        }
                    });
                }else{
                    AppAlert.showDialog(mContext, "Alert",
                            "Please select users.", app_theme.getHeaderBackColor());
                }
            }
        });

        try {
            // Runs alongside the user-list request started below; whichever finishes first,
            // members end up excluded through the pruning here or the groupUserSet check in
            // getResponseData.
            GroupChannel.getChannel(channelURL, new GroupChannel.GroupChannelGetHandler() {
                @Override
                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                    // On failure groupUserSet stays empty, so members are not filtered out, and
                    // the invite button shows an error.
                    if (e != null || groupChannel == null) {
                        Log.e(TAG, "getChannel failed", e);
                        return;
                    }
                    groupChannelUser = groupChannel;

                    for (Member member : groupChannel.getMembers()) {
                        groupUserSet.add(member.getUserId());
                    }
                    // Walks backwards so each removal does not shift entries still to be visited;
                    // e.g. with size 3, removing index 2 leaves indexes 0 and 1 where they were.
                    for (int i = resultEntityArrayList.size() - 1; i >= 0; i--) {
                        if (groupUserSet.contains(resultEntityArrayList.get(i).getUser_id())) {
                            resultEntityArrayList.remove(i);
                        }
                    }
                    adapter_sendBirdCustomUserList.setList(resultEntityArrayList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first page has no token; later pages add the token from the previous response.
        String request_url = "https://api-" + ApplicationClass.SENDBIRD_APP_ID + ".sendbird.com/v3/users?limit=" + pageSize;

        // Empties the adapter's list before loading; the progress view shown here is dismissed
        // only by a response that carries no next token.
        adapter_sendBirdCustomUserList.getList().clear();
        ProgressView.show(mContext, true);
        callAPI(request_url, false);
    }

    private void callAPI(String url, boolean isNext) {
        // Passes this fragment as the result receiver, so each page comes back through
        // getResponseData.
        new GetSendbirdUsersList(mContext, url, this).execute();
    }

    @Override
    public void getResponseData(String response) {
        // A blank response is ignored as a whole: no further page is requested, the progress view
        // is not dismissed, and nothing is added.
        if(!TextUtils.isEmpty(response)){
            SenbirdUsersListModel resultEntity = new Gson().fromJson(response, SenbirdUsersListModel.class);

            if(resultEntity.getUsers().size() > 0){
                for (SenbirdUsersListModel.Users item : resultEntity.getUsers()) {
                    // Skips the signed-in user, compared without regard to case, and anyone
                    // already known to be a channel member.
                    if(!item.getUser_id().equalsIgnoreCase(SendBird.getCurrentUser().getUserId()) && !groupUserSet.contains(item.getUser_id())) {
                        resultEntityArrayList.add(item);
                    }
                }
            }

            apiTokenNext = resultEntity.getNext();
            // Each response with a non-empty token requests the next page, so pages keep arriving
            // here until a response has no token.
            if(!TextUtils.isEmpty(apiTokenNext)){
                String request_url = "https://api-" + ApplicationClass.SENDBIRD_APP_ID + ".sendbird.com/v3/users/?token=" + apiTokenNext + "&limit=" + pageSize;
                callAPI(request_url, false);
            }else{
                ProgressView.dismiss();
            }

            // The invite button and search card stay hidden until at least one invitable user is
            // loaded; after that the adapter is refreshed on every page.
            if(resultEntityArrayList != null && !resultEntityArrayList.isEmpty() && resultEntityArrayList.size() > 0){
                txtCreateGroup.setVisibility(View.VISIBLE);
                mCardSearch.setVisibility(View.VISIBLE);
                //update adapter
                adapter_sendBirdCustomUserList.setList(resultEntityArrayList);
            }
        }
    }

    @Override
    public void selectUsers(int position, boolean checked, SenbirdUsersListModel.Users item) {
        Log.d(TAG, "selectUsers: position--->" + position);
        Log.d(TAG, "selectUsers: isChecked--->" + checked);
        // position is used directly as an index into resultEntityArrayList.
        resultEntityArrayList.get(position).setChecked(checked);
        if(checked){
            userIds.add(item.getUser_id());
        }else{
            // remove(Object) drops only the first matching id from the list.
            userIds.remove(item.getUser_id());
        }

        // Disables the button when nothing is ticked and puts the count in its label, e.g. two
        // ticks give "2 " followed by the invite string.
        txtCreateGroup.setEnabled(!(userIds.size() <= 0));
        try {
            int arrSize = userIds.size();
            txtCreateGroup.setText(arrSize > 0 ? (arrSize + " " + getString(R.string.invite)) : getString(R.string.invite));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Adds the id on a tick and removes it on an untick, so userSet tracks the ticked rows.
        if(checked && !userSet.contains(item.getUser_id())) {
            userSet.add(item.getUser_id());
        } else {
            userSet.remove(item.getUser_id());
        }
    }

    @Override
    public void onDestroy() {
        // The header button belongs to the activity, so it is hidden here or it would stay visible
        // after this screen closes.
        txtCreateGroup.setVisibility(View.GONE);
        super.onDestroy();
    }
}
