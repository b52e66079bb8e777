/*
 * Loads an image from a URL into a view with Glide. It returns without loading when the context or
 * view is null or the Activity has been destroyed.
 */
package com.bravarex.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

// Image loading through Glide; skipped when the context is gone.
public class GlideUtils {
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide refuses to start a load for a destroyed Activity and throws, so this check avoids
        // that crash.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
