/*
 * Circle-crops bitmaps for Glide and identifies itself by a fixed ID string, so all instances
 * share one cache identity: updateDiskCacheKey feeds the ID into the disk key, while equals and
 * hashCode make any instance interchangeable for Glide's memory cache.
 */
package com.tencent.qcloud.xiaozhibo.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation that crops an image to a circle (avatars). */
public class TCGlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.tencent.qcloud.xiaozhibo.common.utils.TCGlideCircleTransform";

    public TCGlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's helper scales the image to outWidth by outHeight, masks it to a circle and draws
        // on a bitmap taken from pool.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal because the transform has no settings; hashCode agrees
        // because it hashes the same ID.
        return o instanceof TCGlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
