/*
 * Shows the gallery photos one per page in a swipeable ViewPager, starting at a chosen photo.
 * onCreateView inflates the layout and paints the content area with the current event's theme
 * color. It then takes the photo list out of the fragment arguments, and only after that attaches
 * the inner adapter, which reads that same images field to count and build pages. Each page is
 * inflated when the pager asks for it, and its picture is loaded through the inherited
 * imageLoader.
 */
package com.pelnemex.eventapp.photogallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;

/**
 * Full-size photo viewer of the photo gallery. Arguments (from ImageGridActivity): "ImageList" (an
 * ImageGallery wrapping the photos), "Pos" (the photo to show first) and "MenuName" (the header).
 * Swiping moves between the photos.
 */
public class PhotoGalleryPagerActivity extends BaseFragment {

    View pagerView = null;
    /**
     * Starts empty so the pager shows no pages, instead of failing, when the arguments carry no
     * gallery or a gallery with no list.
     */
    ArrayList<ImageGallery> images = new ArrayList<ImageGallery>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pagerView = inflater.inflate(R.layout.photo_gallery_pager, container, false);
        String ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        Theme thm = Theme.getInstance(getActivity(), ekey);
        ((LinearLayout) pagerView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());

        ImageGallery gallery = (ImageGallery) getArguments().getSerializable("ImageList");
        if (gallery != null && gallery.getUserPostedImgList() != null) {
            images = gallery.getUserPostedImgList();
        }
        mainFragmentActivity.setHeaderLabel(getArguments().getString("MenuName"));

        ViewPager pager = (ViewPager) pagerView.findViewById(R.id.photo_pager);
        pager.setAdapter(new ImagePagerAdapter());
        // Must come after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter or no pages. It also clamps the index to the page range, so "Pos" 7 with 5
        // photos opens the last one, and a missing "Pos" opens the first.
        pager.setCurrentItem(getArguments().getInt("Pos", 0));
        return pagerView;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated unattached and added below by hand; attaching during inflation would make
            // inflate return the container rather than the page.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_gallery_pager_item, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.pager_image);
            // The full image is shown; the thumbnail stands in when a photo has no full image.
            String url = images.get(position).getImageUrl() != null ? images.get(position).getImageUrl() : images.get(position).getThumbnailurl();
            imageLoader.displayImage(url, image);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
