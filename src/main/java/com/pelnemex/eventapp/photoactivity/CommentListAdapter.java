/*
 * Shows one photo's detail screen as a RecyclerView list: position 0 is a header row with the
 * photo, its poster, description, like count and age, and each later position is one comment. The
 * constructor inserts an empty CommentList at the front of the caller's list, so adapter positions
 * equal list indexes and the header is drawn even with no comments. getItemViewType picks the
 * header layout only for position 0, and onBindViewHolder then dispatches on the holder class.
 * Taps and long-presses go to the commentViewListener, while the header's menu toggle keeps its
 * open or closed state in the adapter field displayFlag.
 */
package com.pelnemex.eventapp.photoactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.ImageParse;
import com.pelnemex.eventapp.utils.Theme;
import com.parse.ParseUser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Backing list, changed in place: index 0 is the inserted placeholder and real comments start
     * at index 1.
     */
    ArrayList<CommentList> commentList;
    /**
     * Poster of the photo; may be null, which the header treats as someone other than the current
     * user and, when reading the name, as an exception that leaves the name unset.
     */
    ParseUser photoUser;
    /**
     * Source of the header's data: like count, like-button state, description, image URLs and
     * creation time.
     */
    ImageParse Ip;
    private commentViewListener listener;
    Theme thm;
    /**
     * True when the next tap on btnAbuse_Delete opens the menu, false when it closes it; it is an
     * adapter field, so it survives rebinding of the header.
     */
    boolean displayFlag = true;

    /**
     * The passed list itself gains the placeholder, so constructing twice over the same list adds
     * two of them. The Theme is looked up for the current event key.
     */
    CommentListAdapter(Context context, ArrayList<CommentList> commentList, ParseUser photoUser, ImageParse Ip, commentViewListener listener) {
        this.context = context;
        this.commentList = commentList;
        // Placeholder entry so that position 0 holds the header row
        this.commentList.add(0, new CommentList());


        this.listener = listener;
        this.photoUser = photoUser;
        this.Ip = Ip;
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    /**
     * Only the two long-press callbacks receive a position: onLongPress gets the comment's adapter
     * position, and onPhotoLongPress gets the header's.
     */
    public interface commentViewListener {
        void onLikeButtonClick();

        void onUserViewClick();

        void onAbuseReportButtonClick();

        void onDeleteButtonClick();

        void onUpdateButtonClick();

        void onLongPress(int pos, View view);

        void onPhotoLongPress(int pos);
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder, so an empty comment list gives 1 and the header still shows.
        return commentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants, and getItemViewType returns
        // only those two.
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_HEADER) {
            View vhheader = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_comment_header_photo_details, parent, false);
            vh = new HeaderViewHolder(vhheader);

        } else if (viewType == TYPE_ITEM) {
            View vhfooter = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_comment_items, parent, false);
            vh = new CommentViewHolder(vhfooter);
        }

        return vh;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.bindView(listener, position);
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder view = (CommentViewHolder) holder;
            // position indexes the list directly because the placeholder holds index 0; a comment
            // that sat at index 0 before construction binds at position 1.
            view.bindView(listener, commentList.get(position), position);

        }
    }

    /**
     * Gives the time from seconddate to firstdate in the largest non-zero unit: days, else hours,
     * else minutes, else seconds, always with a plural word. Each unit is the remainder after the
     * larger ones, by integer division. Example: diff 3,725,000 ms gives Days 0, Hours 1, Mins 2,
     * Seconds 5, so the result is "1 hours ago"; diff 125,000 ms gives "2 minutes ago".
     */
    private String getTimeDiff(Date firstdate, Date seconddate) throws ParseException {
        long diff = firstdate.getTime() - seconddate.getTime();
        int Days = (int) (diff / (1000 * 60 * 60 * 24));
        int Hours = (int) (diff - (1000 * 60 * 60 * 24 * Days)) / (1000 * 60 * 60);
        int Mins = (int) (diff - (1000 * 60 * 60 * 24 * Days) - (1000 * 60 * 60 * Hours)) / (1000 * 60);
        // Seconds come from total seconds mod 60, e.g. 3,725 s gives 5.
        int Seconds = (int) (diff / 1000) % 60;

        String msg = "";
        if (Days > 0)
            msg = Days + " days ago";
        else if (Hours > 0)
            msg = Hours + " hours ago";
        else if (Mins > 0)
            msg = Mins + " minutes ago";
        else msg = Seconds + " seconds ago";

        return msg.toString();
    }

    /**
     * Holds the views of the single header row; bindView fills them from Ip and photoUser and
     * wires their callbacks.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        View headerView;
        ImageView profile_image, flag;
        TextView user, info, text_desc;
        Button delete, btn_likecount;
        LinearLayout btn_photodelete, llPhotoUpdate, llEditDeleteContainer, ll_posted_image;

        RelativeLayout ll_profile, ll_abs_rpt;
        ImageButton btnAbuse_Delete;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView;
            ll_profile = (RelativeLayout) itemView.findViewById(R.id.ll_profile);
            ll_abs_rpt = (RelativeLayout) itemView.findViewById(R.id.ll_abs_rpt);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
            flag = (ImageView) itemView.findViewById(R.id.flag);
            user = (TextView) itemView.findViewById(R.id.user);
            info = (TextView) itemView.findViewById(R.id.info);
            text_desc = (TextView) itemView.findViewById(R.id.text_desc);
            delete = (Button) itemView.findViewById(R.id.delete);
            btn_likecount = (Button) itemView.findViewById(R.id.btn_likecount);
            btn_photodelete = (LinearLayout) itemView.findViewById(R.id.btn_photodelete);
            llPhotoUpdate = (LinearLayout) itemView.findViewById(R.id.llPhotoUpdate);
            llEditDeleteContainer = (LinearLayout) itemView.findViewById(R.id.llEditDeleteContainer);
            ll_posted_image = (LinearLayout) itemView.findViewById(R.id.ll_posted_image);
            btnAbuse_Delete = (ImageButton) itemView.findViewById(R.id.btnAbuse_Delete);

        }

        public void bindView(final commentViewListener listener, final int position) {
            // The first tap opens the edit/delete row for the photo's owner or the abuse-report
            // row for anyone else, and the next tap closes both.
            btnAbuse_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (displayFlag) {
                        if (ParseUser.getCurrentUser() != null) {
                            // A poster the service does not show (a private profile) is not the
                            // user. Ownership is decided by comparing object ids, not object identity.
                            if (photoUser != null && photoUser.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                                llEditDeleteContainer.setVisibility(View.VISIBLE);

                            } else {
                                ll_abs_rpt.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With nobody logged in both rows stay hidden, yet displayFlag still
                            // flips, so the next tap runs the closing branch.
                            ll_abs_rpt.setVisibility(View.GONE);
                            llEditDeleteContainer.setVisibility(View.GONE);
                        }
                        displayFlag = false;
                    } else {
                        llEditDeleteContainer.setVisibility(View.GONE);
                        ll_abs_rpt.setVisibility(View.GONE);
                        displayFlag = true;
                    }

                }
            });

            // The like count is a string: a non-empty value is parsed as an int, and an empty or
            // non-positive count shows as "0"; the button is visible either way.
            if (!TextUtils.isEmpty(Ip.getPhotoLikeCount()) && Integer.parseInt(Ip.getPhotoLikeCount()) > 0) {
                btn_likecount.setVisibility(View.VISIBLE);
                btn_likecount.setText(Ip.getPhotoLikeCount() + "");
            } else {
                btn_likecount.setVisibility(View.VISIBLE);

                btn_likecount.setText("0");
            }

            // A display count of 1 or more picks the ps_like background, otherwise ps_tolike.
            if (Ip.getLikeBtnDisplayCount() >= 1) {
                btn_likecount.setBackgroundResource(R.drawable.ps_like);
            } else {
                btn_likecount.setBackgroundResource(R.drawable.ps_tolike);
            }

            // When the description is empty, text_desc keeps whatever text it already had.
            if (!TextUtils.isEmpty(Ip.getPhoto().getString(Constants.PARSE_PHOTO_CONTENT))) {
                text_desc.setText(Ip.getPhoto().getString(Constants.PARSE_PHOTO_CONTENT).trim());
            }


            // The image block is shown whenever the URL is non-null, loaded at 300x300 and cached
            // on disk.
            if (Ip.getImageUrl() != null) {
                flag.setVisibility(View.VISIBLE);
                ll_posted_image.setVisibility(View.VISIBLE);
                Glide.with(context).load(Ip.getImageUrl()).override(300, 300)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(flag);
            } else {
                flag.setVisibility(View.GONE);
                ll_posted_image.setVisibility(View.GONE);
            }

            // If photoUser is null the first call throws, the trace is printed, and the name keeps
            // its previous text.
            try {
                String firstname = photoUser.getString(Constants.PARSE_USER_FNAME);
                String lastname = photoUser.getString(Constants.PARSE_USER_LNAME);
                user.setTextColor(thm.getItemHeaderForeColor());
                user.setText(firstname + " " + lastname);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The age is now minus the creation time, so now is passed to getTimeDiff first.
            Date d1 = Ip.getPhoto().getCreatedAt();
            Date d2 = new Date(System.currentTimeMillis());
            try {
                info.setText(getTimeDiff(d2, d1).toString());
            } catch (ParseException e) {
            }

            try {
                // The 80x80 thumbnail is center-cropped and redrawn as a circle by overriding
                // setResource; the default person drawable covers loading and failure, and an
                // empty URL sets it directly.
                if (!TextUtils.isEmpty(Ip.getUserthumbnailUrl())) {
                    Glide.with(context)
                            .asBitmap()
                            .load(Ip.getUserthumbnailUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.rounded_defaultperson)
                            .placeholder(R.drawable.rounded_defaultperson)

                            .centerCrop()
                            .override(80, 80)
                            .into(new BitmapImageViewTarget(profile_image) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    profile_image.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else {
                    profile_image.setVisibility(View.VISIBLE);
                    profile_image.setImageResource(R.drawable.rounded_defaultperson);
                }
            } catch (Exception e) {

            }


            btn_likecount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLikeButtonClick();
                }
            });

            ll_abs_rpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAbuseReportButtonClick();
                }
            });

            btn_photodelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete and update close the menu before notifying the listener, but
                    // displayFlag is not reset, so the next tap on btnAbuse_Delete runs the
                    // closing branch.
                    llEditDeleteContainer.setVisibility(View.GONE);
                    listener.onDeleteButtonClick();
                }
            });

            llPhotoUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llEditDeleteContainer.setVisibility(View.GONE);
                    listener.onUpdateButtonClick();
                }
            });


            // Returning true consumes the long-press so it is not also taken as a click; position
            // here is 0, the header's position.
            flag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onPhotoLongPress(position);
                    return true;
                }
            });

            // Taps on the header outside the child views with their own click listeners go to
            // onUserViewClick.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onUserViewClick();
                }
            });
        }
    }

    /**
     * Holds the views of one comment row; bindView sets every one of them, so a recycled row keeps
     * nothing from its previous comment.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView user_image;
        TextView user, comment, cmt_created;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            user = (TextView) itemView.findViewById(R.id.user);
            comment = (TextView) itemView.findViewById(R.id.comment);
            cmt_created = (TextView) itemView.findViewById(R.id.cmt_created);
            user_image = (ImageView) itemView.findViewById(R.id.user_image);
        }

        public void bindView(final commentViewListener listener, final CommentList commentList, final int position) {
            if (!TextUtils.isEmpty(commentList.getUserThumbnailUrl())) {
                user_image.setVisibility(View.VISIBLE);
                // A 40x40 circular thumbnail, built the same way as the header's.
                Glide.with(context)
                        .asBitmap()
                        .load(commentList.getUserThumbnailUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.rounded_defaultperson)
                        .placeholder(R.drawable.rounded_defaultperson)

                        .centerCrop()
                        .override(40, 40)
                        .into(new BitmapImageViewTarget(user_image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                user_image.setImageDrawable(circularBitmapDrawable);
                            }
                        });

            } else {
                // Clearing cancels any load still pending from this row's previous binding, so it
                // cannot replace the default drawable set below.
                Glide.with(context).clear(user_image);
                user_image.setVisibility(View.VISIBLE);
                user_image.setImageResource(R.drawable.rounded_defaultperson);
            }

            if(!TextUtils.isEmpty(commentList.getUser())) {
                // The name is trimmed and suffixed, so "  abc " shows as "abc: ".
                user.setText(commentList.getUser().trim() + ": ");
            } else {
                user.setText("");
            }

            if(!TextUtils.isEmpty(commentList.getComment())) {
                comment.setText(commentList.getComment().trim());
            } else {
                comment.setText("");
            }

            // The creation time is shown as the stored string; getTimeDiff is not used for
            // comments.
            if(!TextUtils.isEmpty( commentList.getCreatedAT())) {
                cmt_created.setText(commentList.getCreatedAT().trim());
            } else {
                cmt_created.setText("");
            }

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // position is the index in commentList counting the placeholder, so the
                    // comment's index before construction is position minus 1.
                    listener.onLongPress(position, view);
                    return true;
                }
            });
        }
    }
}
