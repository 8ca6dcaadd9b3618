// Stand-in for net.lucode.hackware.magicindicator (not served): a line under the selected title, as wide as its text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight = 6;
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mSelected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends through the given colours as pages
        // scroll.
        mPaint.setColor(colors[0]);
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        setMinimumHeight((int) lineHeight);
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        // The line jumps straight to the new title; the library slides it along as pages scroll.
        mSelected = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelected == null) {
            return;
        }
        float left = mSelected.getLeft();
        float right = mSelected.getRight();
        if (mMode == MODE_WRAP_CONTENT && mSelected instanceof TextView) {
            TextView title = (TextView) mSelected;
            float textWidth = title.getPaint().measureText(title.getText().toString());
            left = (left + right - textWidth) / 2;
            right = left + textWidth;
        }
        canvas.drawRoundRect(new RectF(left, getHeight() - mLineHeight, right, getHeight()), mRoundRadius, mRoundRadius, mPaint);
    }
}
