/*
 * Binds a list of ImageParse entries to RecyclerView rows, each showing a user line, a
 * display-name line and a round thumbnail, and passes a tapped row's entry to the supplied
 * listener. The theme is looked up once in the constructor for the current event and is used to
 * colour the user text when each row holder is created. Rows are bound in place from the shared
 * list, so every bind resets visibility, image and click target left over from the item the
 * recycled row showed before.
 */
package com.pelnemex.eventapp.photoactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; count and bind read it live, so changes show only after the
     * adapter is notified.
     */
    ArrayList<ImageParse> userList;
    Context context;
    userViewClickListener listener;
    Theme thm;

    public interface userViewClickListener {
        void onViewClicked(ImageParse imageParse);
    }

    public UserListAdapter(Context context, ArrayList<ImageParse> userList, userViewClickListener listener) {
        this.context = context;
        this.userList = userList;
        this.listener = listener;
        // Resolved once for the event key current at construction; switching events later does not
        // change this adapter's colours.
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_userlist_items, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UserViewHolder) holder).bindView(userList.get(position), position);
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView user, info;
        ImageView imageView;
        View UserView;

        public UserViewHolder(View view) {
            super(view);
            this.UserView = view;
            info = view.findViewById(R.id.createdinfo);
            user = view.findViewById(R.id.user);
            // Set once per holder, not per bind, since the colour does not depend on the item.
            user.setTextColor(thm.getItemHeaderForeColor());
            imageView = view.findViewById(R.id.profile_image);
        }

        public void bindView(ImageParse ip, int position) {
            // TextUtils.isEmpty treats null as empty, so a missing value hides the line; VISIBLE
            // is set again because a recycled row may have been hidden by an earlier item.
            if (!TextUtils.isEmpty(ip.getUserInfo())) {
                user.setVisibility(View.VISIBLE);
                user.setText(ip.getUserInfo());
            } else {
                user.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ip.getDisplayName())) {
                info.setVisibility(View.VISIBLE);
                info.setText(ip.getDisplayName());
            } else {
                info.setVisibility(View.GONE);
            }

            // Any exception from the image load is swallowed, so text and the click listener are
            // still bound.
            try {
                if (!TextUtils.isEmpty(ip.getUserthumbnailUrl())) {
                    Glide.with(context)
                            .asBitmap()
                            .load(ip.getUserthumbnailUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.rounded_defaultperson)
                            .placeholder(R.drawable.rounded_defaultperson)
                            .centerCrop()
                            .override(60, 60)
                            .into(new BitmapImageViewTarget(imageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    imageView.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else {
                    // Cancels any load still pending from the row's previous item, which could
                    // otherwise replace the default image when it finishes.
                    Glide.with(context).clear(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.rounded_defaultperson);
                }
            } catch (Exception ignored) {
            }
            // Set again on each bind so the click reports this row's current item, not one
            // captured earlier.
            UserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewClicked(ip);
                }
            });


        }
    }
}
