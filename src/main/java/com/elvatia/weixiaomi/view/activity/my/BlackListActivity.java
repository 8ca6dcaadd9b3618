/*
 * Shows the user's blocked contacts as a paged list and lets them unblock one. onCreate wires the
 * refresh layout and adapter, then loads page 1 through myBlackList. Pull-to-refresh resets the
 * shared page field to 1 and load-more raises it, and the reply handler reads that same field to
 * choose between replacing and appending rows. Tapping a row opens a confirm dialog that calls
 * addOrDelBlack with the row's user id; a 201 reply posts a refreshAddressBook event and reloads
 * from page 1. Pages hold 10 rows, and a shorter page turns load-more off.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.my.BlackListAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.api.PersonHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.bean.person.BlackListResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity {

  @BindView(R.id.titleBar)
  TitleBar mTitleBar;
  @BindView(R.id.RecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.SmartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  /**
   * Built over mList in initData; the click handler reads rows from mList by adapter position, so
   * both must hold the same rows in the same order.
   */
  private BlackListAdapter mAdapter;
  private List<BlackListResp.DataBean.RecordsBean> mList = new ArrayList<>();
  /**
   * One-based page number for the next request; set by the refresh and load-more listeners and by
   * addOrDelBlack, and stepped back when a later page fails with an error.
   */
  private int page = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_black_list);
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

      }
    });
    // initData must run before myBlackList, since the reply handler writes into mAdapter.
    initFresh();
    initData();
    myBlackList();
  }

  private void initFresh() {

    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        page = 1;
        myBlackList();
      }
    });
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多
        page++;
        myBlackList();
      }
    });

  }

  private void initData() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new BlackListAdapter(mList);

    mRecyclerView.setAdapter(mAdapter);

    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                              int position) {
        // The label prefers the user's note and falls back to the nickname when the note is empty.
        String name = CommonUtils.isNotEmpty(mList.get(position).getUserNote()) ?
                mList.get(position).getUserNote() : mList.get(position).getNickname();
        MessageDialog.build(BlackListActivity.this)
                .setTitle(R.string.notice)
                .setMessage("确定将（" + name + "）移出黑名单？").setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
          @Override
          public boolean onClick(BaseDialog baseDialog, View v) {
            addOrDelBlack(mList.get(position).getUserId());
            return false;
          }
        }).setCancelButton(R.string.cancel, null).show();

      }
    });

  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * 黑名单列表
   */
  private void myBlackList() {
    TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
    // The page size of 10 must match the < 10 checks in onSuccess, which treat a shorter page as
    // the last one.
    map.put("limit", "10");
    map.put("page", String.valueOf(page));
    // The sign is computed over the entries present at this point, so a new parameter belongs
    // above this line; a TreeMap keeps the keys in sorted order.
    String sign = EncryptionUtil.paramsSignWithToken(map);
    map.put("sign", sign);
    RxHttpUtils.createApi(PersonHttpApi.class).myBlackList(map)
            .compose(Transformer.switchSchedulers(mStringDialogCallback))
            .subscribe(new CommonObserver<BlackListResp>() {

              @Override
              protected void onError(String errorMsg) {
                toastMessage(R.string.server_error);
                // A failed load-more is asked for again from the same page.
                if (page > 1) {
                  page--;
                }
                // Both finish calls run because the failed request may have come from either a
                // refresh or a load-more.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();

              }

              @Override
              protected void onSuccess(BlackListResp response) {
                // Whichever gesture started the request is ended before the rows are applied.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (200 == response.getCode()) {
                  // Worked example: page 1 returns 7 rows, so the list is replaced with them and
                  // load-more is marked done. If page 2 returns 10 rows, they are appended and
                  // load-more stays on. If page 3 then returns 0 rows, load-more is only marked
                  // done.
                  if (page == 1) {
                    //初始化刷新
                    if (response.getData().getRecords().size() > 0) {
                      //有数据
                      if (response.getData().getRecords().size() < 10) {
                        //不足一页数据
                        mList.clear();
                        mList.addAll(response.getData().getRecords());
                        mAdapter.setList(mList);
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                      } else {
                        //满一页数据
                        mList.clear();
                        mList.addAll(response.getData().getRecords());
                        mAdapter.setList(mList);
                      }

                    } else {
                      //无数据
                      mList.clear();
                      mAdapter.setList(mList);
                      // The empty view is inflated fresh each time the first page comes back
                      // empty.
                      mAdapter.setEmptyView(getEmptyView());
                    }

                  } else {
                    //加载更多
                    if (response.getData().getRecords().size() > 0) {
                      //有数据
                      if (response.getData().getRecords().size() < 10) {
                        //不足一页数据
                        mAdapter.addData(response.getData().getRecords());
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                      } else {
                        //满一页数据
                        mAdapter.addData(response.getData().getRecords());
                      }

                    } else {
                      //无数据
                      mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                  }

                } else {
                  // A non-200 reply on page 1 empties the list and shows the empty view; on a
                  // later page the rows and the page number are left as they are.
                  if (page == 1) {
                    mList.clear();
                    mAdapter.setList(mList);
                    mAdapter.setEmptyView(getEmptyView());
                  }
                }

              }
            });

  }

  /**
   * 添加删除黑名单
   *
   * @param friendId
   */
  private void addOrDelBlack(String friendId) {
    // Unlike myBlackList, this starts from the common parameters without a token and adds the
    // token read from shared preferences before signing.
    TreeMap<String, String> map = ConfigConstant.getCommonData();
    map.put("friendId", friendId);
    map.put("type", "0");
    map.put("token", SharePrefUtil.getString(this, "token", ""));
    String sign = EncryptionUtil.paramsSignWithToken(map);
    map.put("sign", sign);
    RxHttpUtils.createApi(FriendHttpApi.class).addOrDelBlack(map)
            .compose(Transformer.switchSchedulers(mStringDialogCallback))
            .subscribe(new CommonObserver<String>() {
              @Override
              protected void onError(String errorMsg) {
                toastMessage(R.string.server_error);

              }

              @Override
              protected void onSuccess(String response) {
                try {
                  JSONObject object = new JSONObject(response);
                  // Only code 201 counts as success here: the address book is told to refresh
                  // through EventBus, and the blacklist reloads from page 1 so the removed user
                  // drops out. Any other code just shows the server message.
                  if (201 == object.optInt("code")) {
                    toastMessage(object.optString("message"));
                    EventBus.getDefault().post(new MessageEvent<>("refreshAddressBook", null));
                    page = 1;
                    myBlackList();
                  } else {
                    toastMessage(object.optString("message"));
                  }

                } catch (Exception e) {

                }
              }
            });

  }

  /**
   * Inflates against the RecyclerView's parent for layout params but does not attach the view,
   * leaving the adapter to place it.
   */
  public View getEmptyView() {
    return getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
  }

}
