/*
 * Supplies the pages of a ViewPager: the page count is the size of the given list, and each page
 * is a GroupListFragment built from its position alone, so the list's strings never reach the
 * pages. A null list becomes an empty one, giving zero pages. The overridden page callbacks only
 * delegate to FragmentStatePagerAdapter.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elvatia.weixiaomi.view.fragment.address.GroupListFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mList;

    public GroupPagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        this.mList = list;
        if (this.mList==null){
            this.mList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call; the base class calls it only when it holds no
        // fragment for the position and then applies any saved state.
        return  GroupListFragment.newInstance(position);
    }

    @Override
    public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
