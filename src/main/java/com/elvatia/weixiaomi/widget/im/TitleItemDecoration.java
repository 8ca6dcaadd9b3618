/*
 * Draws a group title above each row whose sort key differs from the previous row's key.
 * getItemOffsets reserves mTitleHeight of space above such rows, and onDraw paints a grey band
 * with the key in that space. Both rely on isGroupStart, so the list must stay sorted by key and
 * must be the same list the adapter shows. A header count shifts adapter positions so that leading
 * non-contact rows are skipped.
 */
package com.elvatia.weixiaomi.widget.im;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatia.weixiaomi.bean.address.AddressBean;

import java.util.List;

/**
 * 通讯录分组标题：每组第一行上方画出该组的首字母
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The list is kept by reference, so changes made to the adapter's list are seen at the next
     * layout and draw.
     */
    private final List<AddressBean> mData;
    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    /** 列表前面的头部行数 */
    private final int mHeaderCount;

    public TitleItemDecoration(Context context, List<AddressBean> data) {
        this(context, data, 0);
    }

    protected TitleItemDecoration(Context context, List<AddressBean> data, int headerCount) {
        mData = data;
        mHeaderCount = headerCount;
        float density = context.getResources().getDisplayMetrics().density;
        // The title height is 28dp in pixels; for example, a density of 3 gives 84px.
        mTitleHeight = (int) (28 * density);
        mBackground.setColor(Color.rgb(0xF3, 0xF3, 0xF3));
        mText.setColor(Color.rgb(0x99, 0x99, 0x99));
        mText.setTextSize(14 * density);
    }

    /** 列表里第 index 条是不是所在组的第一条 */
    private boolean isGroupStart(int index) {
        // Negative indices, meaning header rows or views with no adapter position (-1), never get
        // a title.
        if (index < 0 || index >= mData.size()) {
            return false;
        }
        // For example, with keys A, A, B, the rows at index 0 and 2 start groups.
        return index == 0 || !mData.get(index).getSort().equals(mData.get(index - 1).getSort());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The header count is subtracted so that adapter positions line up with indices into
        // mData.
        int index = parent.getChildAdapterPosition(view) - mHeaderCount;
        outRect.set(0, isGroupStart(index) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - mHeaderCount;
            if (isGroupStart(index)) {
                int bottom = child.getTop();
                // The band fills the space reserved above the child, from its top minus the title
                // height up to its top, inside the parent's horizontal padding.
                c.drawRect(parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mBackground);
                // The ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down enough to centre the text vertically in the band.
                c.drawText(mData.get(index).getSort(), parent.getPaddingLeft() + mTitleHeight / 2f,
                        bottom - mTitleHeight / 2f - (mText.descent() + mText.ascent()) / 2, mText);
            }
        }
    }
}
