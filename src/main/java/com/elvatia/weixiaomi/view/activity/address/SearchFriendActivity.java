/*
 * Searches for users by keyword in pages of ten and lets the user send friend requests from the
 * results. Typing stores the text in ConfigConstant.searchText and shows it in the label. The
 * keyboard search action or a tap on the label row resets page to 1 and calls getSearchUser, and
 * load-more raises page before calling it. getSearchUser replaces mList on page 1 and appends on
 * later pages, ending load-more when fewer than ten records come back. Tapping a row's addStatus
 * view leads through a confirm dialog and a reason dialog to addFriendApplication, which marks
 * that row on success.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.SearchFriendAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.SearchFriendResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.widget.search.SearchBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class SearchFriendActivity extends BaseActivity {
  @BindView(R.id.search_bar)
  SearchBar mSearchBar;
  @BindView(R.id.searchWho)
  TextView mSearchWho;
  @BindView(R.id.searchLayout)
  LinearLayout mSearchLayout;
  @BindView(R.id.RecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.SmartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;

  private SearchFriendAdapter mAdapter;
  /**
   * Backs the adapter; the click handlers read rows from it by position.
   */
  private List<SearchFriendResp.DataBean.RecordsBean> mList = new ArrayList<>();

  /**
   * 1-based page sent with each search, reset to 1 for a new search and raised by one for each
   * load-more.
   */
  private int page = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_friend);
    ButterKnife.bind(this);
    initData();
    initListener();
  }

  private void initListener() {
    mSearchBar.getSearchKey().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each edit updates the shared keyword and the label but sends no request; only the search
        // action or the label tap sends one.
        ConfigConstant.searchText = s.toString();
        mSearchWho.setText("搜索：" + s.toString());
      }
    });

    mSearchBar.getSearchKey().setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action sends the request even when the text is empty; only the label tap
        // checks for that.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          ConfigConstant.searchText = v.getText().toString();
          mSearchWho.setText("搜索：" + v.getText().toString());
          page = 1;
          getSearchUser();
          return true;
        }
        return false;
      }
    });
  }

  @OnClick({R.id.searchLayout})
  public void onViewClicked() {
    // The keyword is read from ConfigConstant, not from the search box, so it holds the last text
    // typed or submitted.
    if(CommonUtils.isEmpty(ConfigConstant.searchText)){
      toastMessage("请输入搜索内容");
      return;
    }
    page = 1;
    getSearchUser();
  }

  private void initData() {
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request, so getSearchUser asks for the next page.
        page = page + 1;
        getSearchUser();
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new SearchFriendAdapter(mList);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
    // Child clicks are delivered only for the ids registered here.
    mAdapter.addChildClickViewIds(R.id.addStatus);
    mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        int id = view.getId();
        if (id == R.id.addStatus) {
          // isFriend values "4" and "2" open the confirm dialog; any other value, including null,
          // shows the already-added toast. Calling equals on the literal avoids a null check.
          if ("4".equals(mList.get(position).getIsFriend()) || "2".equals(mList.get(position).getIsFriend())) {
            MessageDialog.build(SearchFriendActivity.this)
                    .setTitle(R.string.notice)
                    .setMessage(R.string.addFriend)
                    .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                      @Override
                      public boolean onClick(BaseDialog baseDialog, View v) {
                        // The row's id and position are passed on so that a success can mark the
                        // same row.
                        addFriendReason(mList.get(position).getId(), position);
                        return false;
                      }
                    })
                    .setCancelButton(R.string.cancel, null)
                    .show();
          } else {
            toastMessage("已添加");
          }
        }
      }
    });
  }

  private void addFriendReason(String friendId, int position) {

    String userId = SharePrefUtil.getString(this, "userId", "");
    // Refuses the user's own id before asking for a reason; the stored id defaults to empty when
    // none is saved.
    if (friendId.equals(userId)) {
      toastMessage("不能添加自己为好友");
      return;
    }

    InputDialog.build(this)
            .setTitle("提示")
            .setMessage("请输入申请好友原因")
            .setOkButton("确定", new OnInputDialogButtonClickListener() {
              @Override
              public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                addFriendApplication(friendId, inputStr, position);
                return false;
              }
            })
            .setCancelButton("取消")
            .setCancelable(false)
            .show();
  }

  private void getSearchUser() {
    TreeMap<String, String> treeMap = ConfigConstant.getCommonData();
    treeMap.put("keyword", ConfigConstant.searchText);
    String token = SharePrefUtil.getString(this, "token", "");
    treeMap.put("token", token);
    // The limit of 10 must match the "< 10" checks in onSuccess, which treat a shorter page as the
    // last one. For example, 25 matches come back as pages of 10, 10 and 5, and the third page
    // ends load-more.
    treeMap.put("limit", "10");
    treeMap.put("page", String.valueOf(page));
    // sign is computed over every entry put above, before sign itself is added.
    String sign = EncryptionUtil.paramsSignWithToken(treeMap);
    treeMap.put("sign", sign);

    RxHttpUtils
            .createApi(FriendHttpApi.class)
            .getSearchUser(treeMap)
            .compose(Transformer.switchSchedulers(mStringDialogCallback))
            .subscribe(new CommonObserver<SearchFriendResp>() {
              @Override
              protected void onError(String errorMsg) {
                toastMessage(R.string.server_error);
                // A failed load-more is asked for again from the same page.
                if (page > 1) {
                  page--;
                }
                mSmartRefreshLayout.finishLoadMore();
              }

              @Override
              protected void onSuccess(SearchFriendResp data) {
                // Only code 200 counts as success here, while the friend request expects 201.
                if (200 == data.getCode()) {
                  if (page == 1) {
                    // A new search may bring more pages than the last one.
                    mSmartRefreshLayout.setNoMoreData(false);
                    // On page 1, fewer than ten records means there is no second page, so
                    // load-more is ended with no more data; exactly ten leaves it open. No records
                    // empties the list.
                    if (data.getData().getRecords().size() > 0) {
                      if (data.getData().getRecords().size() < 10) {
                        mList.clear();
                        mList.addAll(data.getData().getRecords());
                        mAdapter.setList(mList);
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                      } else {
                        mList.clear();
                        mList.addAll(data.getData().getRecords());
                        mAdapter.setList(mList);
                      }
                    } else {
                      mList.clear();
                      mAdapter.setList(mList);
                    }
                  } else {
                    // Later pages are appended to the adapter. An empty or short page ends
                    // load-more with no more data, and a full page finishes the current load and
                    // allows another.
                    if (data.getData().getRecords().size() > 0) {
                      if (data.getData().getRecords().size() < 10) {
                        mAdapter.addData(data.getData().getRecords());
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                      } else {
                        mAdapter.addData(data.getData().getRecords());
                        mSmartRefreshLayout.finishLoadMore();
                      }
                    } else {
                      mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                  }
                } else {
                  // Errors are shown only for the first page. Failed load-more pages pass
                  // silently and are asked for again next time.
                  if (page == 1) {
                    toastMessage(data.getMessage());
                  } else {
                    page--;
                    mSmartRefreshLayout.finishLoadMore();
                  }
                }

              }
            });
  }

  private void addFriendApplication(String friendId, String verificationInfo, int position) {

    TreeMap<String, String> treeMap = ConfigConstant.getCommonData();
    treeMap.put("friendId", friendId);
    treeMap.put("verificationInformation", verificationInfo);
    String token = SharePrefUtil.getString(this, "token", "");
    treeMap.put("token", token);
    String sign = EncryptionUtil.paramsSignWithToken(treeMap);
    treeMap.put("sign", sign);

    RxHttpUtils
            .createApi(FriendHttpApi.class)
            .addFriendApplication(treeMap)
            .compose(Transformer.switchSchedulers(mStringDialogCallback))
            .subscribe(new CommonObserver<String>() {
              @Override
              protected void onError(String errorMsg) {
                toastMessage(R.string.server_error);
              }

              @Override
              protected void onSuccess(String data) {
                try {
                  JSONObject jsonObject = new JSONObject(data);
                  // On 201 the row's isFriend becomes "10", which is neither "4" nor "2", so a
                  // later tap on that row shows the already-added toast instead of applying again.
                  // Only that row is redrawn.
                  if (201 == jsonObject.optInt("code")) {
                    toastMessage("申请成功");
                    mList.get(position).setIsFriend("10");
                    mAdapter.notifyItemChanged(position);
                  } else {
                    toastMessage(jsonObject.optString("message"));
                  }
                } catch (Exception e) {
                }
              }
            });
  }
}
