package com.pelnemex.eventapp.photoactivity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.photoshare.AbuseReport;
import com.pelnemex.eventapp.photoshare.Activities;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.ImageParse;
import com.pelnemex.eventapp.photoshare.Photo;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One photo of the photo feed with its comments (CommentListAdapter: the photo header, then a row
 * per comment) and a field to comment. The header likes the photo; its menu lets the owner edit
 * the caption or delete the photo and another user report it as abuse (an AbuseReport). A tap on
 * the header lists the users who like the photo (UserListAdapter), whose photos a tap opens; a
 * long press on the photo shows it full size, one on a comment of the user's own deletes it and
 * one on another's reports it. The photo is handed over in imageParse before the screen opens.
 */
public class PhotoDetailFragment extends BaseFragment implements CommentListAdapter.commentViewListener {

    ImageParse imageParse = null;
    String ekey = null;
    View detailView = null;
    ArrayList<CommentList> comments = new ArrayList<CommentList>();
    CommentListAdapter adapter = null;
    RecyclerView list = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = inflater.inflate(R.layout.photo_activity_detail, container, false);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        ((LinearLayout) detailView.findViewById(R.id.inner_content)).setBackgroundColor(com.pelnemex.eventapp.utils.Theme.getInstance(getActivity(), ekey).getPageBackColor());
        if (getArguments() != null) {
            mainFragmentActivity.setHeaderLabel(getArguments().getString("MenuName"));
        }
        list = (RecyclerView) detailView.findViewById(R.id.comment_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        showComments(new ArrayList<CommentList>());
        detailView.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText field = (EditText) detailView.findViewById(R.id.edit_comment);
                String text = field.getText().toString().trim();
                if (text.length() > 0) {
                    field.setText("");
                    new CommentTask(text).execute();
                }
            }
        });
        new LoadCommentsTask().execute();
        return detailView;
    }

    /**
     * A new adapter over the comments: it puts the photo header in front of the list it is given.
     */
    void showComments(ArrayList<CommentList> loaded) {
        comments = loaded;
        adapter = new CommentListAdapter(getActivity(), comments, imageParse.getParseUser(), imageParse, this);
        list.setAdapter(adapter);
    }

    /**
     * The photo's comments, oldest first, with their authors.
     */
    class LoadCommentsTask extends AsyncTask<Void, Void, ArrayList<CommentList>> {
        @Override
        protected ArrayList<CommentList> doInBackground(Void... params) {
            ArrayList<CommentList> result = new ArrayList<CommentList>();
            try {
                ParseQuery<Activities> query = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
                query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, PhtoActivityTabFragment.TYPE_COMMENT);
                query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, imageParse.getPhoto());
                query.orderByAscending(Constants.PARSE_ACTIVITY_COL_CREATEDATE);
                query.include(Constants.PARSE_ACTIVITY_FMUSER);
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy hh:mm a", Locale.getDefault());
                for (Activities activity : query.find()) {
                    CommentList comment = new CommentList();
                    ParseUser from = activity.getFromUser();
                    if (from != null) {
                        comment.setUser(from.getString(Constants.PARSE_USER_FNAME) + " " + from.getString(Constants.PARSE_USER_LNAME));
                        try {
                            comment.setUserThumbnailUrl(from.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
                        } catch (Exception e) {
                        }
                    }
                    comment.setComment(activity.getContent());
                    if (activity.getCreatedAt() != null)
                        comment.setCreatedAT(sdf.format(activity.getCreatedAt()));
                    comment.setCommentObject(activity);
                    comment.setPhotoObj(imageParse.getPhoto());
                    result.add(comment);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<CommentList> result) {
            if (getActivity() == null)
                return;
            if (result == null) {
                showMessage("The comments could not be loaded.");
                return;
            }
            imageParse.setPhotoCommentCount(String.valueOf(result.size()));
            showComments(result);
        }
    }

    /**
     * Saves the signed-in user's comment on the photo, then reloads the comments.
     */
    class CommentTask extends AsyncTask<Void, Void, Boolean> {
        String text;

        CommentTask(String text) {
            this.text = text;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (ParseUser.getCurrentUser() == null)
                return false;
            try {
                Activities comment = new Activities();
                comment.setType(PhtoActivityTabFragment.TYPE_COMMENT);
                comment.setFromUser(ParseUser.getCurrentUser());
                if (imageParse.getParseUser() != null)
                    comment.setToUser(imageParse.getParseUser());
                comment.setPostedPhoto(imageParse.getPhoto());
                comment.setContent(text);
                comment.setClientKey(ApplicationClass.ClientKey);
                comment.setEventKey(ekey);
                comment.setIsDeleted("0");
                comment.save();
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (getActivity() == null)
                return;
            if (!saved) {
                showMessage("The comment could not be posted.");
            }
            new LoadCommentsTask().execute();
        }
    }

    @Override
    public void onLikeButtonClick() {
        new PhtoActivityTabFragment.LikeTask(imageParse, ekey) {
            @Override
            protected void onPostExecute(Boolean liked) {
                super.onPostExecute(liked);
                if (liked != null && getActivity() != null)
                    adapter.notifyItemChanged(0);
            }
        }.execute();
    }

    /**
     * Lists the users who like the photo.
     */
    @Override
    public void onUserViewClick() {
        new AsyncTask<Void, Void, ArrayList<ImageParse>>() {
            @Override
            protected ArrayList<ImageParse> doInBackground(Void... params) {
                ArrayList<ImageParse> users = new ArrayList<ImageParse>();
                try {
                    ParseQuery<Activities> query = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, PhtoActivityTabFragment.TYPE_LIKE);
                    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, imageParse.getPhoto());
                    query.include(Constants.PARSE_ACTIVITY_FMUSER);
                    for (Activities like : query.find()) {
                        ImageParse user = new ImageParse();
                        PhtoActivityTabFragment.setPoster(user, like.getFromUser());
                        users.add(user);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
                return users;
            }

            @Override
            protected void onPostExecute(ArrayList<ImageParse> users) {
                if (getActivity() == null)
                    return;
                if (users == null) {
                    showMessage("The likes could not be loaded.");
                    return;
                }
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                RecyclerView usersList = new RecyclerView(getActivity());
                usersList.setLayoutManager(new LinearLayoutManager(getActivity()));
                usersList.setAdapter(new UserListAdapter(getActivity(), users, new UserListAdapter.userViewClickListener() {
                    @Override
                    public void onViewClicked(ImageParse user) {
                        dialog.dismiss();
                        PhtoActivityTabFragment.showUserPhotos(mainFragmentActivity, user);
                    }
                }));
                dialog.setContentView(usersList);
                dialog.show();
            }
        }.execute();
    }

    @Override
    public void onAbuseReportButtonClick() {
        PhtoActivityTabFragment.askText(this, "Report abuse", "", "Report", new PhtoActivityTabFragment.TextListener() {
            @Override
            public void onText(String reason) {
                new ReportTask(imageParse.getPhoto(), null, reason).execute();
            }
        });
    }

    /**
     * Reports a photo, or a comment on it, as abuse for the event planner to review.
     */
    class ReportTask extends AsyncTask<Void, Void, Boolean> {
        ParseObject photo, comment;
        String reason;

        ReportTask(ParseObject photo, ParseObject comment, String reason) {
            this.photo = photo;
            this.comment = comment;
            this.reason = reason;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                AbuseReport report = new AbuseReport();
                report.setPhoto(photo);
                if (comment != null)
                    report.setActivity(comment);
                report.setFromUser(ParseUser.getCurrentUser());
                report.setReason(reason);
                report.setIsDeleted("0");
                report.save();
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (getActivity() != null)
                showMessage(saved ? "Thank you, the report has been sent." : "The report could not be sent.");
        }
    }

    /**
     * The owner deletes the photo: it is marked deleted and leaves the feeds and the gallery.
     */
    @Override
    public void onDeleteButtonClick() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    ((Photo) imageParse.getPhoto()).setIsDeleted("1");
                    imageParse.getPhoto().save();
                    return true;
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean deleted) {
                if (getActivity() == null)
                    return;
                if (deleted)
                    mainFragmentActivity.popFragments();
                else
                    showMessage("The photo could not be deleted.");
            }
        }.execute();
    }

    /**
     * The owner edits the caption.
     */
    @Override
    public void onUpdateButtonClick() {
        PhtoActivityTabFragment.askText(this, "Caption", imageParse.getComment(), "Save", new PhtoActivityTabFragment.TextListener() {
            @Override
            public void onText(final String caption) {
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        try {
                            ((Photo) imageParse.getPhoto()).setContent(caption);
                            imageParse.getPhoto().save();
                            return true;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean saved) {
                        if (getActivity() == null)
                            return;
                        if (!saved) {
                            imageParse.getPhoto().revert(Constants.PARSE_PHOTO_CONTENT);
                            showMessage("The caption could not be saved.");
                            return;
                        }
                        imageParse.setComment(((Photo) imageParse.getPhoto()).getContent());
                        adapter.notifyItemChanged(0);
                    }
                }.execute();
            }
        });
    }

    /**
     * A long press on a comment: the user's own is deleted, another's is reported as abuse.
     */
    @Override
    public void onLongPress(int pos, View view) {
        final CommentList comment = comments.get(pos);
        ParseUser from = ((Activities) comment.getCommentObject()).getFromUser();
        if (ParseUser.getCurrentUser() != null && from != null && from.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        comment.getCommentObject().delete();
                        return true;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                @Override
                protected void onPostExecute(Boolean deleted) {
                    if (getActivity() != null)
                        new LoadCommentsTask().execute();
                }
            }.execute();
        } else {
            PhtoActivityTabFragment.askText(this, "Report abuse", "", "Report", new PhtoActivityTabFragment.TextListener() {
                @Override
                public void onText(String reason) {
                    new ReportTask(imageParse.getPhoto(), comment.getCommentObject(), reason).execute();
                }
            });
        }
    }

    @Override
    public void onPhotoLongPress(int pos) {
        ArrayList<ImageParse> photo = new ArrayList<ImageParse>();
        photo.add(imageParse);
        PhtoActivityTabFragment.showFullSize(mainFragmentActivity, photo, imageParse, getArguments() != null ? getArguments().getString("MenuName") : null);
    }
}
