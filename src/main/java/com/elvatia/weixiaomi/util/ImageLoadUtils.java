/*
 * Glide wrapper that uses one drawable as both the loading image and the error image, with an
 * optional centre crop and optional rounded corners; the five-argument overload passes radius 0,
 * which means square corners.
 */
package com.elvatia.weixiaomi.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载：占位图、出错图，可选圆角
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, ImageView imageView, int placeholder, String url, int type) {
        loadImage(context, imageView, placeholder, url, type, 0);
    }

    /**
     * @param type   2 为居中裁剪，其它按原比例
     * @param radius 圆角（像素），0 为直角
     */
    public static void loadImage(Context context, ImageView imageView, int placeholder, String url, int type, int radius) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        // Only type 2 crops to fill the view; any other value keeps Glide's default scaling.
        if (type == 2) {
            options = options.centerCrop();
        }
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
