/*
 * Binds a list of event questions, each with its nested answers, into list rows, and wires each
 * row's moderation, edit, reply, delete and like actions. The constructor reads the current event
 * key, theme and signed-in profile key from the application singleton. getView then decides per
 * row which controls show, based on the moderator flag and whether the question belongs to the
 * current profile. Delete and approve requests go through showDialog, which asks for confirmation
 * before posting JSON with PostQuestionAnswerTask. Edit and reply push a QADialogFragment instead,
 * and every success path asks the owning fragment to reload through getQAdata. getTimeDiff and
 * getCurrentdate share the formatter df to turn UTC timestamps into relative labels.
 */
package com.pelnemex.eventapp.asaquestionmodule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.QuastionAnswerClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-owned question list; it keeps the list reference, so the caller must call
 * notifyDataSetChanged after changing it.
 */
public class QnAListAdapter extends BaseAdapter {
    ArrayList<QuastionAnswerClass.QuestionClass> QAList = null;
    LayoutInflater inflater = null;
    /**
     * The approval flag is only passed on to QADialogFragment; the moderator flag drives almost
     * every visibility choice in getView.
     */
    boolean ApprovalRequiredForQuestionDisplay = false, isModeratorLogedIn = false;
    Theme theme = null;
    /**
     * UserProfilekey stays null when the client is not registered, and getView then never treats a
     * question as owned by the viewer.
     */
    String Eventkey = null, UserProfilekey = null;
    QuestionAnswerFragment fragment;
    /**
     * One collapse-state array is handed to every question and answer ExpandableTextView, each
     * call keyed by cntp or cnt.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * cnt advances once per answer bound and cntp once per question bound; neither is ever reset,
     * so each bind passes a new key value.
     */
    int cnt = 0, cntp = 0;
    /**
     * Shared parser/formatter for server timestamps; getCurrentdate switches its time zone
     * temporarily and restores the default before parsing.
     */
    SimpleDateFormat df = new SimpleDateFormat(
            "yyyy-MM-dd kk:mm:ss");


    public QnAListAdapter(ArrayList<QuastionAnswerClass.QuestionClass> qAlist,
                          boolean isModeratorLogedIn,
                          boolean approvalRequired,
                          QuestionAnswerFragment fragment) {
        this.QAList = qAlist;
        this.isModeratorLogedIn = isModeratorLogedIn;
        this.ApprovalRequiredForQuestionDisplay = approvalRequired;
        mCollapsedStatus = new SparseBooleanArray();

        // The inflater comes from the application context rather than an activity, so rows are
        // inflated without the activity theme.
        LayoutInflater inflater = (LayoutInflater) ApplicationClass.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = inflater;
        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
        theme = Theme.getInstance(ApplicationClass.getInstance(), Eventkey);
        this.fragment = fragment;
        // The profile key is looked up only when registration preferences exist for
        // ApplicationClass.ClientKey; otherwise it is left null.
        UserProfilekey = writeRegistrationData.checkPreferencesClientRegister(ApplicationClass.getInstance(), ApplicationClass.ClientKey) ? writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ApplicationClass.getInstance(), ApplicationClass.ClientKey) : null;
    }

    @Override
    public int getCount() {
        return QAList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read items from QAList directly rather
        // than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    /**
     * Builds or rebinds one question row: visibility of action buttons, relative date, listeners,
     * question text, like state, author label, then the nested answer views. Every branch sets
     * visibility in both directions, because a recycled row can still carry the state of a
     * different question.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        final QAViewHolder holder;
        if (rootView == null) {

            // First use of a row: all child views are looked up once and cached in the tag, so
            // rebinding skips findViewById.
            final QAViewHolder viewholder = new QAViewHolder();
            rootView = inflater.inflate(R.layout.layout_qalist_items, null);
            //Get the reference of the ViewHolder
            viewholder.txt_question = (TextView) rootView.findViewById(R.id.txt_expandtext);
            viewholder.txt_Q = (TextView) rootView.findViewById(R.id.txt_Q);
            // Header colours come from the event theme and are set only at inflation; rebinding a
            // recycled row keeps them.
            viewholder.txt_question.setTextColor(theme.getItemHeaderForeColor());
            viewholder.txt_Q.setTextColor(theme.getItemHeaderForeColor());
            viewholder.txt_username = (TextView) rootView.findViewById(R.id.txt_username);
            viewholder.txt_approved = (TextView) rootView.findViewById(R.id.txt_approved);
            viewholder.btn_reply = (ImageView) rootView.findViewById(R.id.btn_reply);
            viewholder.btn_edit = (ImageView) rootView.findViewById(R.id.btn_edit);
            viewholder.btn_delete = (ImageView) rootView.findViewById(R.id.btn_delete);
            viewholder.btn_approve = (ImageView) rootView.findViewById(R.id.btn_approve);
            viewholder.layout_answer = (LinearLayout) rootView.findViewById(R.id.layout_answer);
            viewholder.rel_reply = (RelativeLayout) rootView.findViewById(R.id.rel_reply);
            viewholder.rel_edit = (RelativeLayout) rootView.findViewById(R.id.rel_edit);
            viewholder.rel_delete = (RelativeLayout) rootView.findViewById(R.id.rel_delete);
            viewholder.rel_approve = (RelativeLayout) rootView.findViewById(R.id.rel_approve);
            viewholder.btns = (RelativeLayout) rootView.findViewById(R.id.btns);
            viewholder.spa = (TextView) rootView.findViewById(R.id.spa);
            viewholder.s1 = (TextView) rootView.findViewById(R.id.s1);
            viewholder.s2 = (TextView) rootView.findViewById(R.id.s2);
            viewholder.s3 = (TextView) rootView.findViewById(R.id.s3);
            viewholder.txt_date = (TextView) rootView.findViewById(R.id.txt_date);
            viewholder.txt_read_more = (TextView) rootView.findViewById(R.id.txt_read_more);
            viewholder.expand_text_view = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view);
            viewholder.ivLike = (ImageView) rootView.findViewById(R.id.ivLike);
            viewholder.tvLikeCount = (TextView) rootView.findViewById(R.id.tvLikeCount);
            viewholder.llQueLike = (LinearLayout) rootView.findViewById(R.id.llQueLike);
            rootView.setTag(viewholder);
            holder = viewholder;
        } else {
            // Recycled row: the cached holder is reused and every field below is overwritten for
            // the new position.
            holder = (QAViewHolder) rootView.getTag();
        }
        // Final copy of the row so it can be returned after the holder setup is complete.
        final View rv = rootView;

        // Moderators get the approve and reply buttons plus separators s1 and s3; other users have
        // all four hidden.
        if (isModeratorLogedIn) {
            holder.rel_approve.setVisibility(View.VISIBLE);
            holder.rel_reply.setVisibility(View.VISIBLE);

            holder.s3.setVisibility(View.VISIBLE);
            holder.s1.setVisibility(View.VISIBLE);


            // A question counts as approved only when getIsApproved is exactly the string 1; null,
            // empty or any other value shows the blue Approve button.
            if (TextUtils.isEmpty(QAList.get(position).getIsApproved()) == false && QAList.get(position).getIsApproved().equals("1")) {
                holder.btn_approve.setImageResource(R.drawable.grey_approve);
                holder.txt_approved.setText("Approved");
                holder.txt_approved.setTextColor(Color.parseColor("#B3888888"));

                // Disabling the approve container stops repeat approvals from the UI; the click
                // listener below checks the same condition again.
                holder.rel_approve.setEnabled(false);
                holder.rel_approve.setClickable(false);
            } else {
                holder.btn_approve.setImageResource(R.drawable.blue_approve);
                holder.txt_approved.setText("Approve");
                holder.txt_approved.setTextColor(Color.parseColor("#888888"));

                holder.rel_approve.setEnabled(true);
                holder.rel_approve.setClickable(true);
            }
        } else {
            holder.s3.setVisibility(View.GONE);
            holder.s1.setVisibility(View.GONE);
            holder.rel_approve.setVisibility(View.GONE);
            holder.rel_reply.setVisibility(View.GONE);

        }


        // Edit and delete show for moderators on every question, and for other users only on
        // questions whose profile key matches theirs, compared case-insensitively.
        if (isModeratorLogedIn) {
            holder.s2.setVisibility(View.VISIBLE);

            holder.rel_edit.setVisibility(View.VISIBLE);
            holder.rel_delete.setVisibility(View.VISIBLE);
        } else {
            // The null check on UserProfilekey comes first so an unregistered viewer never reaches
            // equalsIgnoreCase.
            if (UserProfilekey != null && QAList.get(position).getUserProfileKey().equalsIgnoreCase(UserProfilekey)) {
                holder.s2.setVisibility(View.VISIBLE);

                holder.rel_edit.setVisibility(View.VISIBLE);
                holder.rel_delete.setVisibility(View.VISIBLE);
            } else {
                holder.s2.setVisibility(View.GONE);

                holder.rel_edit.setVisibility(View.GONE);
                holder.rel_delete.setVisibility(View.GONE);
            }
        }


        Date d;
        try {
            // The question's UTC creation string is parsed with df in the default zone; any parse
            // or null failure is caught below and leaves txt_date with its previous text.
            d = df.parse(QAList.get(position).getCreateDateTimeUTC());
            String timeDiff = getTimeDiff(getCurrentdate(), d);
            if (TextUtils.isEmpty(timeDiff) == false) {
                // The trailing "by " is left off exactly when txt_username will show plain
                // Anonymous for a non-moderator, so the date reads naturally before the name.
                if(isModeratorLogedIn==false && (QAList.get(position).isAnonymous() || TextUtils.isEmpty(QAList.get(position).getUserName()))){
                    holder.txt_date.setText(timeDiff + " ");
                }
                else{
                    holder.txt_date.setText(timeDiff + " by ");
                }
            }
            Log.i("=======================", "QUESTION DIFFF===" + timeDiff);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are reassigned on every bind, so each one captures the current position and
        // question rather than a recycled row's old one.
        holder.rel_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogCallbackListener dialogCallbackListener = new dialogCallbackListener() {

                    @Override
                    public void onCallback() {
                        // On a successful edit the fragment reloads the list with getQAdata(true).
                        fragment.getQAdata(true);
                    }
                };
                // The first argument true opens the dialog in question edit mode; the answer
                // argument is null because a question is being edited.
                QADialogFragment frag = QADialogFragment.getInstance(true, ApprovalRequiredForQuestionDisplay, QAList.get(position).getEventActivityKey(), QAList.get(position).getUserProfileKey(), QAList.get(position), null, dialogCallbackListener);
                MainFragmentsContainerActivity.mActivity.pushFragments(frag, true, true, false);
            }
        });

        holder.rel_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network connection the click does nothing and no dialog appears.
                if (NetworkCheck.checkNetworkConnection(fragment.getActivity())) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("ClientEventKey", Eventkey);
                        JSONArray array = new JSONArray();
                        // The request body holds the event key and a one-element Questions array
                        // containing this question's key.
                        array.put(QAList.get(position).getEventQuestionKey());
                        jsonObject.put("Questions", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject.toString() != null) {
                        // The delete is sent only after the user confirms in showDialog.
                        showDialog("Do you want to delete this question?", jsonObject.toString(), ApplicationClass.EventsUrl + "Event/Question/Delete");
                    }


                }

            }
        });


        holder.rel_approve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An already approved question returns early, matching the disabled state set
                // during binding.
                if (TextUtils.isEmpty(QAList.get(position).getIsApproved()) == false && QAList.get(position).getIsApproved().equals("1")) {
                    return;

                }
                if (NetworkCheck.checkNetworkConnection(fragment.getActivity())) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("ClientEventKey", Eventkey);
                        JSONArray array = new JSONArray();

                        array.put(QAList.get(position).getEventQuestionKey());

                        jsonObject.put("Questions", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject.toString() != null) {
                        // Approve uses the same body shape as delete and differs only in message
                        // and endpoint.
                        showDialog("Do you want to approve this question?", jsonObject.toString(), ApplicationClass.EventsUrl + "Event/Question/Approve");
                    }


                }

            }
        });
        // Toggles the viewer's like on this question and posts it to the Like endpoint.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // The connectivity check here uses the application context, unlike the delete
                    // and approve handlers, which use the fragment's activity.
                    if (NetworkCheck.checkNetworkConnection(ApplicationClass.getInstance())) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("EventKey", Eventkey);
                        // The device's ANDROID_ID is sent alongside the profile key so the server
                        // receives a device identifier with the like.
                        String android_id = Settings.Secure.getString(ApplicationClass.getInstance().getBaseContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        JSONObject likeObj = new JSONObject();
                        likeObj.put("EntityKey", QAList.get(position).getEventQuestionKey());
                        likeObj.put("UserProfileKey", UserProfilekey);
                        likeObj.put("DeviceID", android_id);
                        // Toggle: an already liked question gets unliked
                        likeObj.put("Like", QAList.get(position).isUserLiked() ? 0 : 1);
                        // IsDeleted mirrors the current liked state: a liked question sends Like 0
                        // with IsDeleted true, and an unliked one sends Like 1 with IsDeleted
                        // false.
                        likeObj.put("IsDeleted", QAList.get(position).isUserLiked());
                        JSONArray likes = new JSONArray();
                        likes.put(likeObj);
                        jsonObject.put("Likes", likes);

                        if (jsonObject.toString() != null) {
                            // The like is posted with no confirmation dialog; a failure is
                            // silently ignored and the displayed like state stays as it was.
                            new PostQuestionAnswerTask(jsonObject.toString().toString(), new qamodulelistener() {

                                @Override
                                public void onSuccess(String resp) {

                                    dialogCallbackListener dialogCallbackListener = new dialogCallbackListener() {

                                        @Override
                                        public void onCallback() {
                                            // After a like succeeds the list reloads with
                                            // getQAdata(false), unlike the other actions, which
                                            // pass true.
                                            fragment.getQAdata(false);
                                        }
                                    };
                                    dialogCallbackListener.onCallback();
                                }

                                @Override
                                public void onFailuer(String resp) {

                                }
                            }).execute(ApplicationClass.EventsUrl + "Event/Question/Like");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        // Reply opens the same dialog fragment as edit, but with the first argument false and no
        // answer, so a new answer is written for this question.
        holder.rel_reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogCallbackListener dialogCallbackListener = new dialogCallbackListener() {

                    @Override
                    public void onCallback() {
                        fragment.getQAdata(true);
                    }
                };
                QADialogFragment frag = QADialogFragment.getInstance(false, ApprovalRequiredForQuestionDisplay, QAList.get(position).getEventActivityKey(), QAList.get(position).getUserProfileKey(), QAList.get(position), null, dialogCallbackListener);
                MainFragmentsContainerActivity.mActivity.pushFragments(frag, true, true, false);
            }
        });
        // The underline flag is ORed onto the existing paint flags, so repeated binds of a
        // recycled row leave it unchanged.
        holder.txt_read_more.setPaintFlags(holder.txt_read_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // An empty or null question leaves the expandable text as it was, which on a recycled row
        // is the previous question's text.
        if (TextUtils.isEmpty(QAList.get(position).getQuestion()) == false) {
            // The trimmed question text is passed together with the shared collapse array and the
            // current cntp value.
            holder.expand_text_view.setText(QAList.get(position).getQuestion().trim(), mCollapsedStatus, cntp);
        }
        if (isModeratorLogedIn) {
            holder.llQueLike.setVisibility(View.VISIBLE);
            // Moderators see the count but cannot like; the icon is disabled and always shows the
            // unliked drawable.
            holder.ivLike.setClickable(false);
            holder.ivLike.setEnabled(false);
            // API 21 and later use the theme-aware getDrawable overload, and older releases use
            // the deprecated one.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                holder.ivLike.setImageDrawable(ApplicationClass.getInstance().getResources().getDrawable(R.drawable.que_unlike, null));
            } else {
                holder.ivLike.setImageDrawable(ApplicationClass.getInstance().getResources().getDrawable(R.drawable.que_unlike));
            }
            // The count label is singular only for exactly 1, for example 1 Like or 3 Likes, and
            // is hidden at 0.
            if (QAList.get(position).getLikeCount() > 0) {
                holder.tvLikeCount.setVisibility(View.VISIBLE);
                if (QAList.get(position).getLikeCount() == 1) {
                    holder.tvLikeCount.setText(QAList.get(position).getLikeCount() + " Like");
                } else {
                    holder.tvLikeCount.setText(QAList.get(position).getLikeCount() + " Likes");
                }

            } else {
                holder.tvLikeCount.setVisibility(View.GONE);
            }
        } else {
            if (UserProfilekey == null && UserProfilekey != null) {
                holder.llQueLike.setVisibility(View.GONE);
            } else {
                // Non-moderators get a clickable like icon whose drawable reflects isUserLiked for
                // this viewer.
                holder.llQueLike.setVisibility(View.VISIBLE);
                holder.ivLike.setClickable(true);
                holder.ivLike.setEnabled(true);
                if (QAList.get(position).isUserLiked()) {
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        holder.ivLike.setImageDrawable(ApplicationClass.getInstance().getResources().getDrawable(R.drawable.que_like, null));
                    } else {
                        holder.ivLike.setImageDrawable(ApplicationClass.getInstance().getResources().getDrawable(R.drawable.que_like));
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        holder.ivLike.setImageDrawable(ApplicationClass.getInstance().getResources().getDrawable(R.drawable.que_unlike, null));
                    } else {
                        holder.ivLike.setImageDrawable(ApplicationClass.getInstance().getResources().getDrawable(R.drawable.que_unlike));
                    }

                }
                if (QAList.get(position).getLikeCount() > 0) {
                    holder.tvLikeCount.setVisibility(View.VISIBLE);
                    if (QAList.get(position).getLikeCount() == 1) {
                        holder.tvLikeCount.setText(QAList.get(position).getLikeCount() + " Like");
                    } else {
                        holder.tvLikeCount.setText(QAList.get(position).getLikeCount() + " Likes");
                    }

                } else {
                    holder.tvLikeCount.setVisibility(View.GONE);
                }
            }
        }

        // Non-moderators see only Anonymous for anonymous or nameless questions; moderators see
        // the real name with an Anonymous and/or Private suffix.
        if (isModeratorLogedIn == false && (QAList.get(position).isAnonymous() || TextUtils.isEmpty(QAList.get(position).getUserName()))) {
            holder.txt_username.setText("Anonymous");
        } else {
            // Both flags together produce a combined suffix, for example a name followed by
            // (Anonymous&Private).
            if (QAList.get(position).isAnonymous() && QAList.get(position).isPrivate()) {
                holder.txt_username.setText(QAList.get(position).getUserName() + "(Anonymous&Private)");
            } else if (QAList.get(position).isAnonymous()) {
                holder.txt_username.setText(QAList.get(position).getUserName() + "(Anonymous)");
            } else if (QAList.get(position).isPrivate()) {
                holder.txt_username.setText(QAList.get(position).getUserName() + "(Private)");
            } else {
                if (TextUtils.isEmpty(QAList.get(position).getUserName())) {
                    holder.txt_username.setText("Anonymous");
                } else {
                    holder.txt_username.setText(QAList.get(position).getUserName());
                }
            }
        }

        // The button bar is shown when at least one of the four actions is visible, so a non-owner
        // non-moderator row has no empty bar.
        if (holder.rel_reply.getVisibility() == View.VISIBLE || holder.rel_edit.getVisibility() == View.VISIBLE || holder.rel_delete.getVisibility() == View.VISIBLE || holder.rel_approve.getVisibility() == View.VISIBLE) {
            holder.btns.setVisibility(View.VISIBLE);
        } else {
            holder.btns.setVisibility(View.GONE);

        }


        // The question counter advances after the question text has been set, so this row used the
        // value from before the increment.
        cntp++;
        // Rows with a null or empty answer list hide both the answer container and the spa
        // separator.
        if (QAList.get(position).getAnswers() != null && QAList.get(position).getAnswers().size() > 0) {
            holder.layout_answer.setVisibility(View.VISIBLE);
            holder.spa.setVisibility(View.VISIBLE);
            // Clearing first is required because recycled rows still hold the answer views of the
            // question they last showed.
            holder.layout_answer.removeAllViews();
            int answerIndex = 0;
            for (final QuastionAnswerClass.QuestionClass.AnswersClass Answer : QAList.get(position).getAnswers()) {
                // A new answer view is inflated for every answer on every bind; answer views are
                // not recycled.
                View v = inflater.inflate(R.layout.layout_answer_items, null);
                TextView txt_read_more = (TextView) v.findViewById(R.id.txt_read_more);
                TextView txt_date = (TextView) v.findViewById(R.id.txt_date);


                try {
                    // Answer dates go through the same parse and label path as the question date,
                    // but with no "by" suffix; a failure leaves the layout's default text.
                    Date d1 = df.parse(Answer.getCreateDateTimeUTC());
                    String timeDiff = getTimeDiff(getCurrentdate(), d1);
                    if (TextUtils.isEmpty(timeDiff) == false) {
                        txt_date.setText(timeDiff);
                    }
                    Log.i("=======================", "ANSWER DIFFF==========" + timeDiff);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                ExpandableTextView expand_text_view = (ExpandableTextView) v.findViewById(R.id.expand_text_view);
                // Each answer's trimmed text is keyed by cnt in the same collapse array used for
                // questions.
                expand_text_view.setText(Answer.getAnswer().trim(), mCollapsedStatus, cnt);
                RelativeLayout btn = (RelativeLayout) v.findViewById(R.id.btn);
                txt_read_more.setPaintFlags(txt_read_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // Only moderators get answer edit and delete controls; for others they keep
                // whatever visibility the answer layout defines.
                if (isModeratorLogedIn) {
                    RelativeLayout edit = (RelativeLayout) v.findViewById(R.id.rel_ans_edit);
                    edit.setVisibility(View.VISIBLE);
                    RelativeLayout del = (RelativeLayout) v.findViewById(R.id.rel_ans_delete);
                    del.setVisibility(View.VISIBLE);

                    btn.setVisibility(View.VISIBLE);

                    TextView s2 = (TextView) v.findViewById(R.id.s2);
                    s2.setVisibility(View.VISIBLE);

                    edit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogCallbackListener dialogCallbackListener = new dialogCallbackListener() {

                                @Override
                                public void onCallback() {
                                    fragment.getQAdata(true);
                                }
                            };
                            // The answer is passed as the sixth argument, so the dialog edits this
                            // answer of this question.
                            QADialogFragment frag = QADialogFragment.getInstance(false, ApprovalRequiredForQuestionDisplay, QAList.get(position).getEventActivityKey(), QAList.get(position).getUserProfileKey(), QAList.get(position), Answer, dialogCallbackListener);
                            MainFragmentsContainerActivity.mActivity.pushFragments(frag, true, true, false);
                        }
                    });

                    del.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (NetworkCheck.checkNetworkConnection(fragment.getActivity())) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject();
                                    jsonObject.put("ClientEventKey", Eventkey);
                                    JSONArray array = new JSONArray();
                                    // Answer deletion sends the answer key in an Answers array,
                                    // with the same event key and confirmation flow as question
                                    // deletion.
                                    array.put(Answer.getEventQuestionAnswerKey());
                                    jsonObject.put("Answers", array);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (jsonObject.toString() != null) {
                                    showDialog("Do you want to delete this answer?", jsonObject.toString(), ApplicationClass.EventsUrl + "Event/Answer/Delete");
                                }


                            }

                        }
                    });
                }
                // answerIndex is raised before the comparison below, so it counts answers placed
                // so far, starting at 1.
                cnt++;
                answerIndex++;

                // Hide the separator below the last answer of this question
                TextView sp2 = (TextView) v.findViewById(R.id.sp2);
                // With 3 answers, answerIndex is 1, 2 and then 3; only the third matches the list
                // size, so only the last separator is hidden.
                if (answerIndex == QAList.get(position).getAnswers().size()) {
                    sp2.setVisibility(View.GONE);
                } else {
                    sp2.setVisibility(View.VISIBLE);
                }
                holder.layout_answer.addView(v);
            }
        } else {
            // Both views are hidden explicitly so a recycled row that used to have answers does
            // not show them.
            holder.layout_answer.setVisibility(View.GONE);
            holder.spa.setVisibility(View.GONE);
        }


        return rv;
    }

    /**
     * Shows a Yes/No confirmation dialog on the fragment's activity; Yes posts PostString to Url,
     * and the fragment reloads on success. The fragment must still be attached when this is
     * called.
     */
    public void showDialog(String msg, String PostString, String Url) {
        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent window background lets the custom dialog_box layout supply its own
            // shape; a failure here is logged and the dialog still shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);

        // Back or an outside touch dismisses the dialog without sending anything, the same as No.
        dialog.setCancelable(true);

        Button btn = (Button) dialog.findViewById(R.id.dialog_ok);
        btn.setText("Yes");
        btn.requestFocus();

        Button btn_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        btn.setTextColor(theme.getHeaderBackColor());
        btn_cancel.setTextColor(theme.getHeaderBackColor());
        btn_cancel.setText("No");

        btn_cancel.setVisibility(View.VISIBLE);

        TextView txt_title = (TextView) dialog.findViewById(R.id.title);
        TextView txt_message = (TextView) dialog.findViewById(R.id.message);

        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText("Alert");

        txt_message.setText(msg);


        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The post starts asynchronously and the dialog closes at once, without waiting
                // for the result; a failure response does nothing.
                new PostQuestionAnswerTask(PostString, new qamodulelistener() {

                    @Override
                    public void onSuccess(String resp) {
                        fragment.getQAdata(true);
                    }

                    @Override
                    public void onFailuer(String resp) {

                    }
                }).execute(Url);

                if (dialog != null) {
                    dialog.dismiss();

                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private String getTimeDiff(final Date date, final Date date2) throws ParseException {
        // Milliseconds from date2 up to date; callers pass now first, so a past timestamp gives a
        // positive gap.
        long diff = date.getTime() - date2.getTime();

        // Whole days are taken first and the remainder is split into hours and minutes. For a gap
        // of 90,061,000 ms: days 1, remainder 3,661,000, hours 1, minutes 1.
        int days = (int) (diff / (1000*60*60*24));
        long remainder = diff - (1000*60*60*24*days);
        int hours = (int) (remainder / (1000*60*60));
        int minutes = (int) (remainder - (1000*60*60*hours)) / (1000*60);
        // Seconds come straight from the full gap modulo 60; for 90,061,000 ms that is 90,061 % 60
        // = 1.
        int seconds = (int) (diff / 1000 % 60);

        final CharSequence result;

        // Gaps of one or more whole days use a calendar label. Shorter gaps use the hours,
        // minutes or seconds branch.
        if (days > 0) {
            // date2 was parsed from a UTC string as if it were local time, so adding the zone's
            // raw offset gives local wall-clock time for display. Daylight saving is not included
            // in the raw offset.
            final Date realDate = new Date(date2.getTime() + TimeZone.getDefault().getRawOffset());

            // A gap of 1 day is labelled "Yesterday", 2 to 7 days show the weekday, and longer
            // gaps show the month and day.
            switch (days) {
                case 1:
                    result = "Yesterday at " + new SimpleDateFormat("hh:mm a").format(realDate);
                    break;
                // Gaps of 2 to 7 whole days all get the same weekday label, for example Monday at
                // 03:15 PM.
                case 2:
                case 3:
                    result = new SimpleDateFormat("EEEE 'at' hh:mm a").format(realDate);
                    break;
                case 4:
                    result = new SimpleDateFormat("EEEE 'at' hh:mm a").format(realDate);
                    break;
                case 5:
                    result = new SimpleDateFormat("EEEE 'at' hh:mm a").format(realDate);
                    break;
                case 6:
                    result = new SimpleDateFormat("EEEE 'at' hh:mm a").format(realDate);
                    break;
                case 7:
                    result = new SimpleDateFormat("EEEE 'at' hh:mm a").format(realDate);
                    break;
                // Gaps of 8 or more days switch to month and day, for example Mar 04 at 09:00 AM.
                default:
                    result = new SimpleDateFormat("MMM dd 'at' hh:mm a").format(realDate);
                    break;
            }
        } else {

            // Under a day, the largest non-zero unit wins. A gap of 7,500,000 ms gives hours 2 and
            // minutes 5, so the label is "2 hours ago". The plural is used even for 1, for example
            // "1 hours ago".
            if (hours > 0)
                result = hours + " hours ago";
            else if (minutes > 0)
                result = minutes + " minutes ago";
            else result = seconds + " seconds ago";
        }
        return result.toString();
    }

    /**
     * Returns now as a Date that reads as UTC wall-clock time interpreted in the local zone,
     * matching how df parses the server's UTC strings, so the subtraction in getTimeDiff compares
     * like with like.
     */
    private Date getCurrentdate() throws ParseException {
        Date date = new Date(System.currentTimeMillis());
        // df is switched to UTC only to format, then restored before parsing; reordering these
        // steps would shift every label by the zone offset.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String strUtcTime = df.format(date);
        df.setTimeZone(TimeZone.getDefault());
        return df.parse(strUtcTime);

    }

    /**
     * Caches a row's child views, stored as the row tag and reused whenever ListView recycles that
     * row.
     */
    class QAViewHolder {
        TextView s1, s2, s3, txt_question, txt_username, txt_approved, txt_Q,
                txt_date, txt_read_more, tvLikeCount, spa;
        ImageView btn_edit, btn_delete, btn_approve, btn_reply, ivLike;
        LinearLayout llQueLike, layout_answer;
        RelativeLayout rel_edit, rel_delete, rel_approve, rel_reply, btns;
        ExpandableTextView expand_text_view;
    }
}
