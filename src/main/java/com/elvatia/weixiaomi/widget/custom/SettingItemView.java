/*
 * Settings row that inflates its own layout into itself and reads a title, a value and a
 * showSwitch flag from XML attributes. Only one of the value text and the switch is visible: the
 * switch when showSwitch is true, and the value otherwise. The setters and getters forward to
 * those children, so a hidden child still stores what is set on it but never shows it.
 */
package com.elvatia.weixiaomi.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elvatia.weixiaomi.R;

/**
 * 设置项：左边标题，右边是值或开关
 */
public class SettingItemView extends LinearLayout {
    private final TextView mValue;
    private final Switch mSwitch;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true for attachToRoot puts the layout's children straight into this
        // LinearLayout, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView title = findViewById(R.id.setting_title);
        mValue = findViewById(R.id.setting_value);
        mSwitch = findViewById(R.id.setting_switch);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        title.setText(a.getString(R.styleable.SettingItemView_itemTitle));
        mValue.setText(a.getString(R.styleable.SettingItemView_itemValue));
        // When the attribute is absent the row defaults to showing the value text.
        boolean showSwitch = a.getBoolean(R.styleable.SettingItemView_showSwitch, false);
        // The TypedArray is recycled only after every attribute has been read, and it must not be
        // touched after this.
        a.recycle();
        mSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
        mValue.setVisibility(showSwitch ? GONE : VISIBLE);
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    public String getValue() {
        return mValue.getText().toString();
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void setSwitchCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }
}
