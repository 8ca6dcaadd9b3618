// Stand-in for com.jyn.vcview (not served): a row of one-character boxes. Typing moves to the next
// box; each change is reported, and the whole code once every box is filled.
package com.jyn.vcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeView extends LinearLayout {
    private final EditText[] mBoxes;
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        int count = a.getInteger(R.styleable.VerificationCodeView_vcv_et_number, 6);
        int inputType = a.getInt(R.styleable.VerificationCodeView_vcv_et_inputType, InputType.TYPE_CLASS_NUMBER);
        a.recycle();
        mBoxes = new EditText[count];
        for (int i = 0; i < count; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(inputType);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // Only typing moves focus, because this stub adds no key listener. A delete key
            // pressed in an empty box stays in that box, whereas the library's view steps back to
            // the previous box.
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0 && index + 1 < mBoxes.length) {
                        mBoxes[index + 1].requestFocus();
                    }
                    changed();
                }
            });
            mBoxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void changed() {
        if (mListener == null) {
            return;
        }
        StringBuilder code = new StringBuilder();
        for (EditText box : mBoxes) {
            if (box != null) {
                code.append(box.getText());
            }
        }
        mListener.onTextChange(this, code.toString());
        if (code.length() == mBoxes.length) {
            mListener.onComplete(this, code.toString());
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    /** Clears every box and puts the cursor back in the first. */
    public void setEmpty() {
        OnCodeFinishListener listener = mListener;
        mListener = null;
        for (int i = mBoxes.length - 1; i >= 0; i--) {
            mBoxes[i].setText("");
        }
        mListener = listener;
        mBoxes[0].requestFocus();
    }

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }
}
