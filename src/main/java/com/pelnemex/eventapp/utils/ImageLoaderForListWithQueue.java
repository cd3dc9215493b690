/*
 * Downloads images on a pool of five background threads and sets them into ImageViews on the UI
 * thread. imageViews remembers the latest URL asked for each view, so a late download for a reused
 * view is dropped. displayImage records the view and URL, then submits a PhotosLoader. That loader
 * fetches the bitmap with getBitmap and posts a BitmapDisplayer through the view's Activity. The
 * displayer shows the image, and the optional ImageButton, only if the view still maps to the same
 * URL.
 */
package com.pelnemex.eventapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderForListWithQueue {
    /**
     * This is filled once in the constructor and passed to NetworkCheck.getImageBitmap for every
     * shown image.
     */
    DisplayMetrics metrics = new DisplayMetrics();
    /**
     * At most five downloads run at once, and further requests wait in the executor's queue.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(5);
    /**
     * Weak keys let views that are no longer referenced be collected. The synchronized wrapper
     * guards access from callers and from display tasks posted to the UI thread.
     */
    Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * The context must be an Activity, otherwise this cast throws ClassCastException.
     */
    public ImageLoaderForListWithQueue(Context context) {
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public void displayImage(String url, ImageView imageView) {
        queuePhoto(url, imageView);
    }

    private void queuePhoto(final String url, final ImageView imageView) {
        // Putting the URL before submitting overwrites any earlier URL for the same view. If a
        // view is asked for A and then B, A's task finishing later sees B in the map and is
        // discarded.
        imageViews.put(imageView, url);
        PhotoToLoad p = new PhotoToLoad(url, imageView);
        executorService.submit(new PhotosLoader(p));
    }

    private void queuePhoto(final String url, final ImageView imageView, final ImageButton removeImageBtn) {
        imageViews.put(imageView, url);
        PhotoToLoad p = new PhotoToLoad(url, imageView, removeImageBtn);
        executorService.submit(new PhotosLoader(p));
    }

    private Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Every image request carries the ApplicationClass.BasicAuth value as its
            // Authorization header.
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setInstanceFollowRedirects(true);
            inputStream = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, so a broken image and a failed
            // request both give null.
            return BitmapFactory.decodeStream(inputStream);

        } catch (Exception e) {
            // Any failure yields null, and BitmapDisplayer then leaves the view unchanged.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    //task for the queue
    private class PhotoToLoad {
        public String url;
        public ImageView imageView;
        /**
         * This is null when the request came through the two-argument displayImage.
         */
        ImageButton remove;

        public PhotoToLoad(String u, ImageView i) {
            url = u;
            imageView = i;
        }

        public PhotoToLoad(String u, ImageView i, ImageButton r) {
            url = u;
            imageView = i;
            remove = r;
        }
    }

    public void displayImage(String url, ImageView imageView, ImageButton removeImageBtn) {
        queuePhoto(url, imageView, removeImageBtn);
    }

    class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {
            // This runs on a pool thread, so the blocking download happens off the UI thread.
            Bitmap b = getBitmap(photoToLoad.url);

            BitmapDisplayer bd = new BitmapDisplayer(b, photoToLoad);
            // The view's context must be an Activity, because views may only be changed on the UI
            // thread and runOnUiThread is the route back there.
            Activity a = (Activity) photoToLoad.imageView.getContext();
            a.runOnUiThread(bd);
        }
    }

    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;

        public BitmapDisplayer(Bitmap b, PhotoToLoad p) {
            bitmap = b;
            photoToLoad = p;
        }

        public void run () {
            // The URL comparison skips stale results for views that were since bound to another
            // URL. A null bitmap keeps the view's current image and visibility.
            if (bitmap != null && photoToLoad.imageView != null
                    && photoToLoad.url.equals(imageViews.get(photoToLoad.imageView))) {
                Bitmap b =NetworkCheck.getImageBitmap(bitmap, metrics);
                photoToLoad.imageView.setVisibility(View.VISIBLE);
                photoToLoad.imageView.setImageBitmap(b);
                if (photoToLoad.remove != null) {
                    photoToLoad.remove.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
