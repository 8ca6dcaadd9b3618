// Stand-in for com.hjq.bar (not served): a row of left, title and right texts or icons, set from XML or code.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftView = addPart(Gravity.START | Gravity.CENTER_VERTICAL);
        mTitleView = addPart(Gravity.CENTER);
        mRightView = addPart(Gravity.END | Gravity.CENTER_VERTICAL);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(a.getString(R.styleable.TitleBar_title));
        mLeftView.setText(a.getString(R.styleable.TitleBar_leftTitle));
        mRightView.setText(a.getString(R.styleable.TitleBar_rightTitle));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(R.styleable.TitleBar_leftIcon), null, null, null);
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, a.getDrawable(R.styleable.TitleBar_rightIcon), null);
        a.recycle();
        mLeftView.setOnClickListener(v -> {
            if (mListener != null) mListener.onLeftClick(v);
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) mListener.onRightClick(v);
        });
    }

    private TextView addPart(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        mRightView.setText(title);
    }

    public void setRightColor(int color) {
        mRightView.setTextColor(color);
    }

    public Drawable getRightIcon() {
        return mRightView.getCompoundDrawables()[2];
    }
}
