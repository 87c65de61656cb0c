/*
 * Loads images into ImageViews through Glide, each static method building one request chain from a
 * context, a source (URL string, File or resource id) and options. The avatar overloads pass the
 * image through GlideCircleTransform and use R.drawable.head both as the loading placeholder and
 * as the failure image. The string-URL methods other than displayGlideRound and displayTop add a
 * fixed style query suffix to the address before loading. The class holds no state, so each call
 * is independent.
 */
package com.galnovel.mylibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.galnovel.mylibrary.R;
import com.galnovel.mylibrary.util.PopwindowUtils.Util;
import com.galnovel.mylibrary.widget.GlideRoundTransform;

import java.io.File;

public class GlideUtil {
    public static void displayAvatar(Context context, String imageUrl, ImageView target) {
        Glide.with(context)
                .load(imageUrl + "?x-oss-process=style/s11")
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context))).placeholder(R.drawable.head) .error(R.drawable.head)
                .into(target);

    }

    public static void displayAvatar(Context context, File imageUrl, ImageView target) {
        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context))).placeholder(R.drawable.head) .error(R.drawable.head)
                .into(target);

    }

    public static void displayAvatar(Context context, int imageUrl, ImageView target) {
        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context))).placeholder(R.drawable.head) .error(R.drawable.head)

                .into(target);

    }

    /**
     * Shows ic_placeload while loading but head on failure; dontAnimate turns off Glide's fade-in,
     * so the loaded image replaces the placeholder at once.
     */
    public static void display(Context context, String imageUrl, ImageView target) {
        Glide.with(context)
                .load(imageUrl + "?x-oss-process=style/s11")
                .dontAnimate()
                .placeholder(R.drawable.ic_placeload) .error(R.drawable.head)
                .into(target);

    }

    public static void displayBook(Context context, String imageUrl, ImageView target) {
        Glide.with(context)
                .load(imageUrl + "?x-oss-process=style/s710")
                .dontAnimate()
                .placeholder(R.drawable.ic_placeload) .error(R.drawable.head)
                .into(target);

    }

    /**
     * Uses a different style suffix and, unlike display, sets no placeholder or error drawable.
     */
    public static void display31(Context context, String imageUrl, ImageView target) {
        Glide.with(context)
                .load(imageUrl + "?x-oss-process=style/b169")
                .dontAnimate()
                .into(target);

    }

    /**
     * Loads imageUrl without a style suffix, and hands raduis to GlideRoundTransform as given,
     * with no dp conversion, unlike displayTop.
     */
    public static void displayGlideRound(Context context, String imageUrl, ImageView target, int raduis) {
        Glide.with(context)
                .load(imageUrl)
                .transform(new GlideRoundTransform(context, raduis))
                .into(target);

    }

    public static void display(Context context, int imageUrl, ImageView target) {
        Glide.with(context)
                .load(imageUrl).into(target);

    }

    public static void display(Context context, File imageUrl, ImageView target) {
        Glide.with(context)
                .load(imageUrl).into(target);

    }

    public static void displayTop(Context context, String imageUrl, ImageView target, int redius) {
        // redius is taken in dp and converted to pixels through Util.dip2px before the transform
        // is built.
        CornerTransform transformation = new CornerTransform(context, Util.dip2px(context, redius));
        transformation.setExceptCorner(false, false,true,true);
        // skipMemoryCache makes Glide bypass its memory cache for this request, so every call
        // decodes the image again instead of reusing a cached bitmap.
        Glide.with(context)
                .load(imageUrl).skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeload) .error(R.drawable.head)
                .transform(transformation)
                .into(target);
    }
}
