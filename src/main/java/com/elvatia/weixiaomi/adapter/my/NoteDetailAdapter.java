/*
 * Displays a list of image URLs, one per row of adapter_note_detail, loading each with Glide. When
 * an image arrives, the row's ImageView height is recomputed from the image's aspect ratio and the
 * view's current width, so each picture fills the width without being stretched.
 */
package com.elvatia.weixiaomi.adapter.my;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;

import java.util.List;

public class NoteDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Rebuilt on every bind, so it holds only the options of the most recent row.
     */
    RequestOptions mOptions;

    public NoteDetailAdapter(List<String> data) {
        super(R.layout.adapter_note_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
         // Shows bg_empty when loading fails and keeps decoded images out of Glide's memory cache,
         // so every bind reloads from disk or network.
         mOptions = new RequestOptions().error(R.drawable.bg_empty).skipMemoryCache(true);
        final ImageView imageView = helper.getView(R.id.img_detail);
        Glide.with(getContext())
                .load(item)
                .apply(mOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to apply the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Reads the current layout params so only the height changes and the width
                        // rule from the layout stays as is.
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // 这里是按照图片的固定宽高比例来计算的，这样图片就不会变形拉伸了
                        float width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        // Example: a view 1080px wide with no horizontal padding and an image
                        // 540px wide gives scale 2.0.
                        float scale = width / resource.getIntrinsicWidth();
                        // Continuing the example, an image 300px high becomes 600px plus vertical
                        // padding. If the view has not been measured yet its width is 0, so the
                        // height drops to padding alone.
                        params.height = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide still set the drawable into the view after
                        // the resize.
                        return false;
                    }
                })
                .into(imageView);
    }
}
