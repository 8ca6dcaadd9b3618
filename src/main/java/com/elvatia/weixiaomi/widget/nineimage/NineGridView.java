/*
 * ViewGroup that lays out up to nine images in a grid of square cells. setAdapter rebuilds one
 * ImageView per image, chooses the column count and asks the adapter to load each thumbnail.
 * onMeasure sizes the cells from the available width, and onLayout then places them row by row
 * with mSpacing between them.
 */
package com.elvatia.weixiaomi.widget.nineimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片：一张时大一些，其余每行三张，最多九张
 */
public class NineGridView extends ViewGroup {
    private static final int MAX = 9;
    /**
     * The spacing is 4dp in pixels and serves as both the column gap and the row gap.
     */
    private final int mSpacing;
    private NineGridClickViewAdapter mAdapter;
    private int mColumns = 3;
    private int mCell;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridClickViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        // Images past the ninth are not shown.
        int count = Math.min(MAX, infos.size());
        // One image uses one column, four images use a 2x2 grid, and any other count uses three
        // columns; for example, 5 images give rows of 3 and 2.
        mColumns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index is captured per cell, so each tap reports its own position.
            image.setOnClickListener(v -> mAdapter.onImageItemClick(index));
            addView(image);
            adapter.onDisplayImage(image, infos.get(i));
        }
        // An empty list hides the view completely.
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // A single image takes two thirds of the width; otherwise the width minus two gaps is
        // split into thirds, even in the two-column case. For example, a width of 300 with 12px
        // spacing gives (300 - 24) / 3 = 92px cells.
        mCell = count == 1 ? width * 2 / 3 : (width - mSpacing * 2) / 3;
        // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + mColumns - 1) / mColumns;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCell, MeasureSpec.EXACTLY));
        }
        // With no rows the height is zero, and the padding is left out as well.
        int height = rows == 0 ? 0 : rows * mCell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With 3 columns, child 4 is in column 1 of row 1, so its left edge is paddingLeft +
            // cell + spacing.
            int left = getPaddingLeft() + (i % mColumns) * (mCell + mSpacing);
            int top = getPaddingTop() + (i / mColumns) * (mCell + mSpacing);
            child.layout(left, top, left + mCell, top + mCell);
        }
    }
}
