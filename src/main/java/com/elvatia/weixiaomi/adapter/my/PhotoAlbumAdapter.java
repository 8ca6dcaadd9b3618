/*
 * Binds each moments record to a row of adapter_photo_album, setting its time and content and
 * feeding its comma-separated image URLs to a NineGridView. A fresh NineGridClickViewAdapter is
 * built on every bind, holding one ImageInfo per URL, and an empty one when there are none so the
 * grid never shows a recycled row's images.
 */
package com.elvatia.weixiaomi.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.widget.nineimage.ImageInfo;
import com.elvatia.weixiaomi.widget.nineimage.NineGridClickViewAdapter;
import com.elvatia.weixiaomi.widget.nineimage.NineGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoAlbumAdapter extends BaseQuickAdapter<FriendCircleBean.DataBean.RecordsBean, BaseViewHolder> {

    public PhotoAlbumAdapter(List<FriendCircleBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_photo_album, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendCircleBean.DataBean.RecordsBean item) {
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.content, item.getContent());
        // Starts as a mutable ArrayList so a single URL can be added; the comma branch replaces it
        // with the fixed-size list from Arrays.asList, which is only read afterwards.
        List<String> imgs = new ArrayList<>();
        if (CommonUtils.isNotEmpty(item.getImageUrl())) {
            // For example "a.jpg,b.jpg" yields two entries and "a.jpg" yields one; an empty or
            // missing imageUrl leaves the list empty.
            if (item.getImageUrl().contains(",")) {
                imgs = Arrays.asList(item.getImageUrl().split(","));
            } else {
                imgs.add(item.getImageUrl());
            }
        }

        if (imgs.size() > 0) {
            NineGridView nineGridView = helper.getView(R.id.layout_nine_grid);
            List<ImageInfo> imageInfos = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                // The same URL serves as both thumbnail and large image, since the record carries
                // only one URL per picture.
                imageInfo.setThumbnailUrl(imgs.get(i));
                imageInfo.setBigImageUrl(imgs.get(i));
                imageInfos.add(imageInfo);
            }
            NineGridClickViewAdapter adapter = new NineGridClickViewAdapter(getContext(), imageInfos);
            nineGridView.setAdapter(adapter);
        } else {
            // An empty adapter clears the grid rather than leaving images bound for another
            // record.
            NineGridView nineGridView = helper.getView(R.id.layout_nine_grid);
            List<ImageInfo> imageInfos = new ArrayList<>();
            NineGridClickViewAdapter adapter = new NineGridClickViewAdapter(getContext(), imageInfos);
            nineGridView.setAdapter(adapter);
        }
        // The year view is hidden on every row regardless of the record.
        helper.setGone(R.id.year, true);
    }
}
