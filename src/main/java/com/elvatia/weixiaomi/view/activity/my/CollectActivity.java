/*
 * Shows the user's collected items as a paged list of 10 rows per request. Pull-to-refresh resets
 * the shared page field and load-more advances it before collectionInfoList runs, and the reply
 * handler reads page to decide whether to replace or append rows. A tap opens NoteDetailActivity
 * with the row, and a long press confirms and then calls deleteCollectContent, which reloads from
 * page 1. onResume reloads when the static ConfigConstant.refreshNotes flag is set.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.http.utils.ToastUtils;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.my.CollectListAdapter;
import com.elvatia.weixiaomi.api.PersonHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.person.CollectResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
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

import org.json.JSONObject;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity {
  @BindView(R.id.titleBar)
  TitleBar mTitleBar;
  @BindView(R.id.RecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.SmartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  private CollectListAdapter mAdapter;
  /**
   * Backing list handed to the adapter; taps and long presses read rows from it by adapter
   * position, so it must match the adapter's order.
   */
  private List<CollectResp.DataBean.RecordsBean> mList = new ArrayList<>();
  /**
   * One-based page number shared by the listeners and the reply handler; stepped back when a later
   * page fails.
   */
  private int page = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect);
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
    initFresh();
    initData();
    // initData runs before the first load, since the reply handler writes into mAdapter.
    collectionInfoList();
  }

  private void initFresh() {

    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        collectionInfoList();
      }
    });
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多
        page++;
        collectionInfoList();
      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag is cleared before reloading, so each time it is set it triggers one reload; the
    // reload starts from page 1 and so replaces the list.
    if(ConfigConstant.refreshNotes){
      ConfigConstant.refreshNotes = false;
      page = 1;
      collectionInfoList();
    }
  }

  private void initData() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new CollectListAdapter(mList);

    mRecyclerView.setAdapter(mAdapter);

    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Intent intent = new Intent(CollectActivity.this, NoteDetailActivity.class);
        // The detail screen gets the collect title constant and the whole record; because the
        // record is passed as an extra, its type is Serializable or Parcelable.
        intent.putExtra("title", NoteDetailActivity.collectText);
        intent.putExtra("data", mList.get(position));
        startActivity(intent);
      }
    });
    mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        //收藏内容可删除

        MessageDialog.build(CollectActivity.this)
                .setTitle(R.string.notice)
                .setMessage("确定删除这条收藏内容？").setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
          @Override
          public boolean onClick(BaseDialog baseDialog, View v) {
            // The collection id is read from mList at the moment OK is pressed.
            deleteCollectContent(mList.get(position).getId());
            return false;
          }
        }).setCancelButton("取消", new OnDialogButtonClickListener() {
          @Override
          public boolean onClick(BaseDialog baseDialog, View v) {
            return false;
          }
        }).show();
        return false;
      }
    });
  }


  /**
   * 获取收藏内容列表
   */
  private void collectionInfoList() {
    TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
    map.put("content", "");
    // The page size of 10 must match the < 10 checks in onSuccess, which treat a short page as the
    // last.
    map.put("limit", "10");
    map.put("page", String.valueOf(page));
    // The sign covers only the entries present when it is computed, so content, limit and page are
    // all put first.
    String sign = EncryptionUtil.paramsSignWithToken(map);
    map.put("sign", sign);
    RxHttpUtils.createApi(PersonHttpApi.class).collectionInfoList(map)
            .compose(Transformer.switchSchedulers(mStringDialogCallback))
            .subscribe(new CommonObserver<CollectResp>() {

              @Override
              protected void onError(String errorMsg) {
                toastMessage(R.string.server_error);
                // A failed load-more is asked for again from the same page.
                if (page > 1) {
                  page--;
                }
                // Both finish calls run because the request may have come from a refresh or a
                // load-more.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();

              }

              @Override
              protected void onSuccess(CollectResp response) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (200 == response.getCode()) {
                  // Worked example: page 1 with 4 rows replaces the list and turns load-more off.
                  // An empty page 1 just clears the list, and no empty view is set here. Page 2
                  // with 10 rows is appended and keeps load-more on.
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
                  // A non-200 code shows the server message only for page 1. Later-page failures
                  // keep the loaded rows silently, and the page is asked for again next time.
                  if (page == 1) {
                    toastMessage(response.getMessage());
                  } else {
                    page--;
                  }
                }

              }
            });

  }

  /**
   * 删除收藏内容
   *
   * @param collectId
   */
  private void deleteCollectContent(String collectId) {
    // Starts from the common parameters with token and adds only the collection id before signing.
    TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
    map.put("collectionId", collectId);
    String sign = EncryptionUtil.paramsSignWithToken(map);
    map.put("sign", sign);
    RxHttpUtils.createApi(PersonHttpApi.class).deleteCollectItem(map)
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
                  // Any reply that parses as JSON, whatever its code, shows its message and
                  // reloads from page 1, so the deleted row leaves the list after the refresh.
                  ToastUtils.showToast(object.optString("message"));
                  page = 1;
                  collectionInfoList();

                } catch (Exception e) {

                }
              }
            });

  }

  /**
   * Inflated against the RecyclerView's parent for layout params, without attaching it.
   */
  public View getEmptyView() {
    return getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
  }
}
