/*
 * Serializable pair of image URLs: the thumbnail shown in the grid, and the full-size image opened
 * when the thumbnail is tapped. Both are null until set.
 */
package com.elvatia.weixiaomi.widget.nineimage;

import java.io.Serializable;

/**
 * 九宫格里的一张图：缩略图与大图地址
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
