/*
 * Binds EditInfoActivity's views and clicks with ButterKnife. The constructor looks up mContent,
 * mRecyclerView and mLocal by id and sends clicks on back, confirm and chooseLocal to
 * onViewClicked; unbind undoes both.
 */
package com.elvatia.weixiaomi.view.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
    private EditInfoActivity target;

    private View view7f090081;
    private View view7f0900dd;
    private View view7f0900c4;

    /**
     * Uses the window's decor view as the root, so it only finds views after setContentView has
     * run.
     */
    public EditInfoActivity_ViewBinding(EditInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type; the quoted text names the field
        // in that error.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLocal = Utils.findRequiredViewAsType(source, R.id.local, "field 'mLocal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f090081 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap counts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        view7f0900dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chooseLocal, "method 'onViewClicked'");
        view7f0900c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditInfoActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mRecyclerView = null;
        target.mLocal = null;

        // Clearing the listeners stops these views from keeping a reference to the activity.
        view7f090081.setOnClickListener(null);
        view7f090081 = null;
        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
        view7f0900c4.setOnClickListener(null);
        view7f0900c4 = null;
    }
}
