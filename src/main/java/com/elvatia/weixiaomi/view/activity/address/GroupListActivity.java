/*
 * Shows a two-tab pager of groups with a tab strip above it. onCreate binds the views and wires
 * the title bar: the left button closes the screen and the right button opens SearchGroupActivity.
 * initView then builds the two tab titles from string resources and gives them to
 * GroupPagerAdapter. setBadgeImageView fills a CommonNavigator with one coloured title per entry
 * and an underline indicator, then links the indicator to the ViewPager so that swiping and
 * tapping stay in step. The title list mDataList drives both the pager adapter and the navigator
 * adapter, so the two always agree on tab count and order.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.GroupPagerAdapter;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.util.DensityUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 类描述：群列表界面
 */
public class GroupListActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.magicIndicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    /**
     * Tab titles in display order: index 0 is the internal-group string and index 1 the
     * external-group string.
     */
    private List<String> mDataList;
    private CommonNavigator mCommonNavigator;
    private GroupPagerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        // Must run after setContentView, because it looks up the title bar, indicator and pager in
        // the inflated layout; the fields stay null until it runs.
        ButterKnife.bind(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                gotoActivity(SearchGroupActivity.class);
            }
        });

        initView();
    }

    private void initView() {
        // Arrays.asList gives a fixed-size list, so adding or removing a tab means changing this
        // call, not adding to the list later.
        mDataList = Arrays.asList(getResources().getString(R.string.internalGroup),getResources().getString(R.string.externalGroup));
        mAdapter = new GroupPagerAdapter(getSupportFragmentManager(),mDataList);
        mViewPager.setAdapter(mAdapter);
        mCommonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width instead of letting them scroll.
        mCommonNavigator.setAdjustMode(true);
        // Runs last because the navigator adapter reads mDataList and the indicator binding needs
        // the pager adapter already set.
        setBadgeImageView();
    }

    private void setBadgeImageView() {
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The colour transition view blends between the normal and selected colours as
                // pages scroll, so each title shifts colour as its page moves in or out.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(GroupListActivity.this, R.color.color33));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(GroupListActivity.this,R.color.AppColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so tapping the second tab moves the pager
                        // to page 1.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text rather than the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(GroupListActivity.this, R.color.AppColor));
                linePagerIndicator.setLineHeight(DensityUtil.dip2px(2));
                linePagerIndicator.setRoundRadius(DensityUtil.dip2px(1));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Forwards pager scroll and selection events to the indicator; without this the underline
        // would not follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
