/*
 * Vertical index strip that draws LETTERS in equal-height cells. A touch maps its y position to a
 * cell. When the cell changes, the strip reports that letter to the listener and shows it in the
 * optional hint TextView. Lifting or cancelling the touch hides the hint and resets the selection.
 */
package com.elvatia.weixiaomi.widget.im;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引：星标、A-Z、#
 */
public class SideBar extends View {
    /**
     * The array's order sets both the drawing order and the mapping from cell index to letter.
     */
    public static final String[] LETTERS = {"星", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * Index of the cell last reported, or -1 when no touch is active, so that moving within one
     * cell reports its letter only once.
     */
    private int mChoose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 触摸时显示当前字母的提示框 */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each cell is an equal share of the height; for example, 560px over 28 letters gives 20px
        // cells.
        float cell = getHeight() / (float) LETTERS.length;
        // The text size is 80% of the cell height or of the view width, whichever is smaller, so
        // each letter fits in both directions.
        mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 20% of a cell above the cell's bottom; with 20px cells, the first
            // letter's baseline is at 16px.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a height of 560 and a y of 100 give 100/560*28 = 5, which is "E". A y below
        // the bottom gives 28 or more, which the range check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(INVISIBLE);
            }
        } else if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(VISIBLE);
            }
        }
        // Consuming every event, including the first down event, keeps the move and up events
        // coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
