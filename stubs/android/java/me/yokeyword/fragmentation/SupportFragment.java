// Stand-in for me.yokeyword.fragmentation (not served): onLazyInitView once the fragment is first shown, onSupportVisible each time.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
    private boolean lazyInitDone;

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (isHidden() || !getUserVisibleHint() || getView() == null) {
            return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            // Always null here, unlike Fragmentation, which passes the fragment's saved instance
            // state.
            onLazyInitView(null);
        }
        onSupportVisible();
    }
}
