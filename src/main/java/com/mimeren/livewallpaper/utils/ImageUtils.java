/*
 * Loads an image from a url into an ImageView with Glide.
 */
package com.mimeren.livewallpaper.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's one image loader, on Glide.
 */
public class ImageUtils {
    public static void loadAdDirectImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }
}
