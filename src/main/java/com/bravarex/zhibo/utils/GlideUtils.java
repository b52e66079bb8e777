package com.bravarex.zhibo.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide helpers: options with a placeholder and a transformation, and a load that skips a missing or finished host. */
public class GlideUtils {

    public static RequestOptions option(@DrawableRes int placeholder, BitmapTransformation transformation) {
        return new RequestOptions().placeholder(placeholder).error(placeholder).transform(transformation);
    }

    public static void into(Context context, RequestOptions options, String url, ImageView target) {
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(target);
    }
}
