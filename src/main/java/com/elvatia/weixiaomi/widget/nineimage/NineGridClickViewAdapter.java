/*
 * Supplies a NineGridView with its image list and handles its two callbacks. One loads a thumbnail
 * into a grid cell, and the other opens a full-screen dialog with the big image when a cell is
 * tapped. The list is kept by reference and read again on each tap.
 */
package com.elvatia.weixiaomi.widget.nineimage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.util.ImageLoadUtils;

import java.util.List;

/**
 * 九宫格的数据：显示缩略图，点一张看大图
 */
public class NineGridClickViewAdapter {
    private final Context mContext;
    private final List<ImageInfo> mImageInfo;

    public NineGridClickViewAdapter(Context context, List<ImageInfo> imageInfo) {
        mContext = context;
        mImageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return mImageInfo;
    }

    public void onDisplayImage(ImageView imageView, ImageInfo info) {
        // The bg_empty drawable is shown as the placeholder while the thumbnail loads.
        ImageLoadUtils.loadImage(mContext, imageView, R.drawable.bg_empty, info.getThumbnailUrl(), 2);
    }

    /** 全屏显示大图，点一下关闭 */
    public void onImageItemClick(int index) {
        // A new dialog is built for each tap, and the fullscreen theme removes the title bar and
        // status bar.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(mContext);
        big.setScaleType(ImageView.ScaleType.FIT_CENTER);
        big.setBackgroundColor(Color.BLACK);
        // A tap anywhere on the image closes the dialog.
        big.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(big);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // The index comes from the tapped grid cell, so it points at the same entry the cell
        // displayed.
        ImageLoadUtils.loadImage(mContext, big, R.drawable.bg_empty, mImageInfo.get(index).getBigImageUrl(), 1);
        dialog.show();
    }
}
