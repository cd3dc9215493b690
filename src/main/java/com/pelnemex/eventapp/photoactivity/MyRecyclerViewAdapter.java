/*
 * Shows a feed of photos grouped under date headings in a single RecyclerView. The list mixes
 * String entries, drawn as date headings, with ImageParse entries, drawn as photo cards; every row
 * inflates the same layout, and bind hides whichever half does not apply. Each card shows like and
 * comment counts, the poster, the description, the photo and a circular thumbnail. Its taps,
 * long-presses and like button go to an OnItemClickListener with the ImageParse and, for clicks,
 * its adapter position. Colors for headings and names come from the Theme of the current event.
 */
package com.pelnemex.eventapp.photoactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.photoshare.ImageParse;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {

    /**
     * Mixed list: each entry must be a String heading or an ImageParse, since any other non-null
     * type fails the cast in bind.
     */
    ArrayList<Object> listitems;
    Context context;
    OnItemClickListener listener;
    Theme thm;

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public MyRecyclerViewAdapter(ArrayList<Object> listitems, Context context, OnItemClickListener listener) {
        this.listitems = listitems;
        this.listener = listener;
        this.context = context;
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so headings and cards share one layout and one holder
        // type.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_photolist_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // position counts headings too: in ["date", photoA, photoB], photoB is bound with 2, and
        // that value reaches the listener.
        holder.bind(listitems.get(position), position, listener);
    }


    @Override
    public int getItemCount() {
        return listitems.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout item;
        TextView DateInfo;
        ImageView imageView1, imageView, profile_image;
        TextView info, text_likes, text_comments, text_desc, user;
        CardView card_view;
        Button text_cmtcount;
        Button text_likecount;
        LinearLayout ll_posted_image, ll_profile;
        RelativeLayout commom_date_ll, rel_bottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            commom_date_ll = (RelativeLayout) itemView.findViewById(R.id.commom_date_ll);
            rel_bottom = (RelativeLayout) itemView.findViewById(R.id.rel_bottom);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            DateInfo = (TextView) itemView.findViewById(R.id.date_header_details);

            imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            info = (TextView) itemView.findViewById(R.id.info);
            text_likes = (TextView) itemView.findViewById(R.id.text_likes);
            text_comments = (TextView) itemView.findViewById(R.id.text_comments);
            text_desc = (TextView) itemView.findViewById(R.id.text_desc);
            user = (TextView) itemView.findViewById(R.id.user);
            imageView = (ImageView) itemView.findViewById(R.id.posted_image);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
            text_cmtcount = (Button) itemView.findViewById(R.id.text_cmtcount);
            ll_posted_image = (LinearLayout) itemView.findViewById(R.id.ll_posted_image);
            text_likecount = (Button) itemView.findViewById(R.id.text_likecount);
            ll_profile = (LinearLayout) itemView.findViewById(R.id.ll_profile);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }

        /**
         * Both branches set the visibility of the heading and card sections, so a recycled holder
         * switches between the two.
         */
        public void bind(final Object item, final int position, final OnItemClickListener listener) {
            // A String entry is a date section header; anything else is a photo
            if (item instanceof String) {
                commom_date_ll.setVisibility(View.VISIBLE);
                this.item.setVisibility(View.GONE);
                card_view.setVisibility(View.GONE);
                DateInfo.setVisibility(View.VISIBLE);
                DateInfo.setTextColor(thm.getPageForeColor());

                DateInfo.setText((String) item);

            } else if (item instanceof Object) {
                commom_date_ll.setVisibility(View.GONE);
                this.item.setVisibility(View.VISIBLE);
                card_view.setVisibility(View.VISIBLE);

                final ImageParse Ip = (ImageParse) item;


                // Counts arrive as strings: an empty or non-positive value shows "0 Likes" or "0
                // Comments", and a non-empty one must parse as an int.
                if (!TextUtils.isEmpty(Ip.getPhotoLikeCount()) && Integer.parseInt(Ip.getPhotoLikeCount()) > 0) {
                    text_likes.setText(Ip.getPhotoLikeCount() + " Likes");
                } else {
                    text_likes.setText("0 Likes");
                }
                if (!TextUtils.isEmpty(Ip.getPhotoCommentCount()) && Integer.parseInt(Ip.getPhotoCommentCount()) > 0) {
                    text_comments.setText(Ip.getPhotoCommentCount() + " Comments");
                } else {
                    text_comments.setText("0 Comments");
                }

                user.setTextColor(thm.getItemHeaderForeColor());
                // info and user show ready-made strings from ImageParse.
                info.setText(Ip.getImageInfo());
                user.setText(Ip.getUserInfo());

                // An empty description hides text_desc, which is also one of the click targets
                // below.
                if (!TextUtils.isEmpty(Ip.getComment())) {
                    text_desc.setVisibility(View.VISIBLE);
                    text_desc.setText(Ip.getComment());
                } else {
                    text_desc.setVisibility(View.GONE);
                }

                // An exception from the image loads is printed, and the rest of the card still
                // binds.
                try {

                    // The photo is loaded at 300x300 and cached on disk; an empty URL hides the
                    // whole image block.
                    if (!TextUtils.isEmpty(Ip.getImageUrl())) {
                        ll_posted_image.setVisibility(View.VISIBLE);
                        Glide.with(context).load(Ip.getImageUrl()).override(300, 300)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageView);
                    } else {
                        ll_posted_image.setVisibility(View.GONE);
                    }

                    // The 80x80 thumbnail is center-cropped and drawn as a circle through
                    // setResource, with the default person drawable while loading and on failure.
                    if (!TextUtils.isEmpty(Ip.getUserthumbnailUrl())) {
                        profile_image.setVisibility(View.VISIBLE);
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

                        // Clearing cancels a load still pending from this holder's previous
                        // binding, so it cannot replace the default drawable.
                        Glide.with(context).clear(profile_image);
                        profile_image.setImageResource(R.drawable.rounded_defaultperson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A display count of 1 or more picks the ps_like background, otherwise ps_tolike.
                if (Ip.getLikeBtnDisplayCount() >= 1) {
                    text_likecount.setBackgroundResource(R.drawable.ps_like);
                } else {
                    text_likecount.setBackgroundResource(R.drawable.ps_tolike);
                }

                // Profile taps report only the ImageParse, without a position.
                ll_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemViewClick(Ip);
                    }
                });


                // The photo, description, bottom bar and comment button all call onItemClick with
                // the same ImageParse and position.
                ll_posted_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(Ip, position);
                    }
                });

                text_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(Ip, position);
                    }
                });

                rel_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(Ip, position);
                    }
                });

                text_cmtcount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(Ip, position);
                    }
                });

                // Returning true consumes the long-press so the photo's click listener does not
                // also fire.
                ll_posted_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onItemLongClick(Ip);
                        return true;
                    }
                });

                // Like taps pass the position as well, so the caller can tell which row to
                // refresh.
                text_likecount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onLikeButtonClick(Ip, position);
                    }
                });
            }
        }
    }
}
