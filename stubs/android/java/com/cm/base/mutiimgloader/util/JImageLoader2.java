// Stand-in for com.cm.base (not served): loads up to nine pictures (web addresses or files), merges them and hands over the merged
// picture's file path, off the main thread.
package com.cm.base.mutiimgloader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cm.base.mutiimgloader.weixin.WeixinMerge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JImageLoader2 {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final int SIZE = 180;
    private final Context context;

    public JImageLoader2(Context context) {
        this.context = context.getApplicationContext();
    }

    public void displayImages(final List<String> urls, final WeixinMerge merge, final ResultCallback2 callback) {
        final List<String> list = new ArrayList<>(urls.subList(0, Math.min(9, urls.size())));
        EXECUTOR.execute(() -> {
            try {
                List<Bitmap> bitmaps = new ArrayList<>();
                for (String url : list) {
                    bitmaps.add(load(url));
                }
                Bitmap merged = merge.merge(bitmaps, SIZE);
                File file = new File(context.getCacheDir(), "merge_" + list.hashCode() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    merged.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                callback.onSuccess(Uri.fromFile(file).toString());
            } catch (Exception e) {
                LogUtil.e("merge failed: " + e);
                callback.onFail(-1);
            }
        });
    }

    /** The picture at the address, or null when it can't be read. */
    private static Bitmap load(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
        } catch (Exception e) {
            return null;
        }
    }
}
