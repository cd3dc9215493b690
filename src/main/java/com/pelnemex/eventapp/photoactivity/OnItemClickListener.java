/*
 * Callbacks that MyRecyclerViewAdapter calls with the photo's ImageParse and, for item and like
 * clicks, its adapter position.
 */
package com.pelnemex.eventapp.photoactivity;

import com.pelnemex.eventapp.photoshare.ImageParse;

public interface OnItemClickListener {
        void onItemClick(ImageParse imAges, int position);

        void onItemViewClick(ImageParse imAges);

        void onLikeButtonClick(ImageParse imAges, int position);

        void onItemLongClick(ImageParse imAges);

}
