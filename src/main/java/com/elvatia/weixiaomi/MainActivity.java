package com.elvatia.weixiaomi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.person.QiniuTokenBean;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.view.activity.find.SearchCommunityActivity;
import com.elvatia.weixiaomi.view.fragment.address.AddressBookFragment;
import com.elvatia.weixiaomi.view.fragment.find.CircleFriendFragment;
import com.elvatia.weixiaomi.view.fragment.my.MyFragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.TreeMap;

/**
 * 主界面：底部标签切换消息、通讯录、发现、我
 */
public class MainActivity extends BaseActivity implements IUnReadMessageObserver {
    private final int[] mTabIds = {R.id.tab_message, R.id.tab_address, R.id.tab_find, R.id.tab_me};
    private final Fragment[] mFragments = new Fragment[mTabIds.length];
    private TextView mUnreadCount;
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUnreadCount = findViewById(R.id.unreadCount);
        mFragments[0] = new ConversationListFragment();
        mFragments[1] = AddressBookFragment.newInstance();
        mFragments[2] = CircleFriendFragment.newInstance();
        mFragments[3] = MyFragment.newInstance();
        // 发现页顶部的社群入口
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                View community = v.findViewById(R.id.community);
                if (community != null) {
                    community.setOnClickListener(view -> gotoActivity(SearchCommunityActivity.class));
                }
            }
        }, false);
        for (int i = 0; i < mTabIds.length; i++) {
            final int index = i;
            findViewById(mTabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
        IMManager.getInstance().addUnReadMessageCountChangedObserver(this,
                new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP});
        getQiniuToken();
    }

    /**
     * 获取图片上传的七牛 token，存为 qiniuToken 供各上传页使用
     */
    private void getQiniuToken() {
        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));
        RxHttpUtils.createApi(LoginHttpApi.class).getQiniuToken(map)
                .compose(Transformer.<QiniuTokenBean>switchSchedulers())
                .subscribe(new CommonObserver<QiniuTokenBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(QiniuTokenBean bean) {
                        if (bean.getCode() == 200) {
                            SharePrefUtil.saveString(MainActivity.this, "qiniuToken", bean.getData());
                        }
                    }
                });
    }

    private void showTab(int index) {
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
            findViewById(mTabIds[mCurrent]).setSelected(false);
        }
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.main_content, mFragments[index]);
        }
        transaction.commit();
        findViewById(mTabIds[index]).setSelected(true);
        mCurrent = index;
    }

    /**
     * 未读消息数
     */
    @Override
    public void onCountChanged(int count) {
        mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    protected void onDestroy() {
        IMManager.getInstance().removeUnReadMessageCountChangedObserver(this);
        super.onDestroy();
    }
}
