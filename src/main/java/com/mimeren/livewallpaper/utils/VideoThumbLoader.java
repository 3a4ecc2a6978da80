/*
 * Makes a video frame on the AsyncTask thread pool and sets it on the ImageView on the main
 * thread. A single shared instance starts one ThumbTask per request.
 */
package com.mimeren.livewallpaper.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * Shows a frame of a local video file; the frame is made off the main thread.
 */
public class VideoThumbLoader {
    private static final VideoThumbLoader instance = new VideoThumbLoader();

    public static VideoThumbLoader getInstance() {
        return instance;
    }

    public void showThumbByAsyncTack(String path, ImageView imageView) {
        // THREAD_POOL_EXECUTOR lets several thumbnails be made in parallel instead of one after
        // another on the serial executor.
        new ThumbTask(imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }

    private static class ThumbTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Held strongly until the task ends.
         */
        private final ImageView imageView;

        ThumbTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            // createVideoThumbnail returns null when no frame can be made from the path.
            return ThumbnailUtils.createVideoThumbnail(paths[0], MediaStore.Video.Thumbnails.MINI_KIND);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // On null, the view keeps whatever image it already shows.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
