/*
 * Lists entries with a checkbox-style chooser for each one, grouped under a first-letter key with
 * an A–Z side bar for jumping between groups. onCreate fills mList with ten entries and gives each
 * a sort key. That key is the upper-case first letter of its spelling, or "星标" when that is not
 * A–Z. The list is then sorted with mComparator and handed to the adapter. Toggling an entry's
 * select flag updates the count shown on the confirm button.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.SelectFriendAdapter;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.widget.im.CharacterParser;
import com.elvatia.weixiaomi.widget.im.PinyinComparator;
import com.elvatia.weixiaomi.widget.im.SideBar;
import com.elvatia.weixiaomi.widget.im.TitleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 移除好友
 * **/
public class RemoveFriendActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.confirm)
    TextView mConfirm;

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_group_dialog)
    TextView mTvGroupDialog;
    @BindView(R.id.sv_sidebar)
    SideBar mSvSidebar;

    private SelectFriendAdapter mAdapter;

    private TitleItemDecoration mDecoration;
    private LinearLayoutManager manager;

    private PinyinComparator mComparator;

    private List<AddressBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remove_friend);
        ButterKnife.bind(this);

        initData();

        // Ten entries are added here, named "大白0" to "大白9".
        for (int i = 0; i < 10; i++) {
            AddressBean addressBean = new AddressBean();
            addressBean.setAvatar("https://unsplash.it/120/120/?random");
            addressBean.setName("大白" + i);
            mList.add(addressBean);
        }

        for (int i = 0; i < mList.size(); i++) {
            //拿到姓名首字母,匹配A到Z
            String pinyin = CharacterParser.getInstance().getSpelling(mList.get(i).getName());
            // Only a first character in A–Z becomes the sort key; anything else is grouped under
            // "星标".
            String first = pinyin.substring(0, 1).toUpperCase();
            if (first.matches("[A-Z]")) {
                mList.get(i).setSort(first);
            } else {
                mList.get(i).setSort("星标");
            }
        }
        // The list is sorted in place, so the adapter and TitleItemDecoration, which both received
        // this same list object, see the sorted order.
        Collections.sort(mList, mComparator);
        mAdapter.setList(mList);
    }


    @OnClick({R.id.back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The confirm click is received but performs no action.
            case R.id.confirm:
                break;
        }
    }

    private void initData() {
        //设置右侧[A-Z]快速导航栏触摸监听
        mSvSidebar.setTextView(mTvGroupDialog);
        mComparator = new PinyinComparator(this);

        // manager is assigned a few lines below. The listener only reads it when a letter is
        // touched, which happens after onCreate has finished.
        mSvSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                // A return value of -1 means no entry uses that letter, so the list is left where
                // it is.
                if (position != -1) {
                    manager.scrollToPosition(position);
                }
            }
        });

        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        //设置RecyclerView分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_slide_adpater));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter = new SelectFriendAdapter(mList, true);

        mRecyclerView.setAdapter(mAdapter);

        // This decoration is added after the divider, so it is drawn after the divider.
        mDecoration = new TitleItemDecoration(this, mList);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(mDecoration);

        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {

        });

        mAdapter.addChildClickViewIds(R.id.chooseImg);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.chooseImg) {
                // select is treated as a 0/1 flag: a tap flips it, redraws only that row, and
                // recounts the selected entries.
                if (mList.get(position).getSelect() == 0) {
                    mList.get(position).setSelect(1);
                    mAdapter.notifyItemChanged(position);
                    haveChoose();
                } else {
                    mList.get(position).setSelect(0);
                    mAdapter.notifyItemChanged(position);
                    haveChoose();
                }
            }
        });

    }

    /**
     * Counts entries whose select is 1 and shows that count on the confirm button. For example,
     * two selected entries give "确定(2)"; with none selected the text is plain "确定".
     */
    private void haveChoose() {
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSelect() == 1) {
                count++;
            }
        }
        if (count > 0) {
            mConfirm.setText("确定(" + count +")");
        } else {
            mConfirm.setText("确定");
        }
    }

    /**
     * 根据首字母获取位置
     */
    private int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getSort();
            String first = sortStr.substring(0, 1).toUpperCase();
            char firstChar = first.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
