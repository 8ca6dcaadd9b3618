/*
 * Searches groups by name on the server and lists the results page by page. Typing non-empty
 * trimmed text or pressing the keyboard's search key stores the query and restarts at page 1.
 * Pull-to-refresh repeats page 1 and pull-up asks for the next page, all through groupInfoByName.
 * The callbacks share the page counter, the query and mList with the adapter, and use the size of
 * each reply to decide whether more pages exist. Tapping a row opens that group's chat.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.mutiimgloader.util.JImageLoader2;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.SearchGroupAdapter;
import com.elvatia.weixiaomi.api.DiscoverHttpApi;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.SearchGroupResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.widget.search.SearchBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class SearchGroupActivity extends BaseActivity {

	@BindView(R.id.search_bar)
	SearchBar mSearchBar;
	@BindView(R.id.RecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.SmartRefreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;

	private SearchGroupAdapter mAdapter;
	/**
	 * Page number of the current request. Listeners set or raise it before a request, and a failed
	 * load-more steps it back.
	 */
	private int page = 1;
	private JImageLoader2 mJImageLoader2;

	//默认无数据
	private List<SearchGroupResp.DataBean.RecordsBean> mList = new ArrayList<>();
	/**
	 * Query sent as the name parameter. Both search listeners skip empty text, so clearing the box
	 * leaves it unchanged and a refresh repeats the last query.
	 */
	private String searchText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_group);
		ButterKnife.bind(this);
		// initData runs first so mAdapter and mList exist before any listener can start a request
		// whose reply fills them.
		initData();
		initFresh();
		initListener();
	}

	private void initFresh() {
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page = 1;
				groupInfoByName();
			}
		});
		mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// With pages 1 and 2 shown, pull-up requests page 3; if that fails, onError steps
				// page back to 2, so the next pull-up asks for 3 again.
				page = page + 1;
				groupInfoByName();
			}
		});
	}

	private void initListener() {
		//监听搜索框
		mSearchBar.getSearchKey().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Blank or whitespace-only text starts no request, so clearing the box keeps the
				// previous results on screen.
				if (!CommonUtils.isEmpty(s.toString().trim())) {
					searchText = s.toString().trim();
					page = 1;
					groupInfoByName();
				}
			}
		});

		mSearchBar.getSearchKey().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					//搜索
					if (!CommonUtils.isEmpty(v.getText().toString().trim())) {
						searchText = v.getText().toString().trim();
						page = 1;
						groupInfoByName();
					}
					return true;
				}
				return false;
			}
		});
	}

	private void initData() {
		mJImageLoader2 = new JImageLoader2(this);
		// Resets the shared search text, which SearchMyFriendActivity writes on every change; this
		// screen keeps its own query in searchText.
		ConfigConstant.searchText = "";
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new SearchGroupAdapter(mList, mJImageLoader2);
		mRecyclerView.setAdapter(mAdapter);

		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Id and name come from mList at the tapped position, which the page-1 branch of
				// groupInfoByName refills with the records it gives the adapter.
				RongIM.getInstance().startConversation(SearchGroupActivity.this,
						Conversation.ConversationType.GROUP, mList.get(position).getId(), mList.get(position).getName());
			}
		});
	}

	private void groupInfoByName() {
		TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
		// Limit 10 must match the size threshold in onSuccess that detects the last page.
		params.put("limit", "10");
		params.put("page", String.valueOf(page));
		params.put("name", searchText);
		// The sign is computed over every parameter put so far, so it must be added last; anything
		// added after it would not be covered.
		params.put("sign", EncryptionUtil.paramsSignWithToken(params));

		RxHttpUtils.createApi(FriendHttpApi.class)
				.groupInfoByName(params)
				.compose(Transformer.switchSchedulers(mStringDialogCallback))
				.subscribe(new CommonObserver<SearchGroupResp>() {
					@Override
					protected void onError(String errorMsg) {
						toastMessage(R.string.server_error);
						// Page 1 is never decremented, so a failed refresh asks for page 1 again.
						if (page > 1) {
							page--;
						}
						mSmartRefreshLayout.finishRefresh();
						mSmartRefreshLayout.finishLoadMore();
					}

					@Override
					protected void onSuccess(SearchGroupResp resp) {
						// Only code 200 counts as success. Any other code ends both refresh and
						// load-more, and its message is shown only for page 1, so a failing
						// load-more stays quiet.
						if (200 == resp.getCode()) {
							mSmartRefreshLayout.finishRefresh();
							//刷新
							if (page == 1) {
								// A new query may bring more pages than the last one.
								mSmartRefreshLayout.setNoMoreData(false);
								//有数据
								if (resp.getData().getRecords().size() > 0) {
									//没有更多数据
									if (resp.getData().getRecords().size() < 10) {
										mList.clear();
										mList.addAll(resp.getData().getRecords());
										mAdapter.setList(mList);

										mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
									} else {
										mList.clear();
										mList.addAll(resp.getData().getRecords());
										mAdapter.setList(mList);
									}
								} else {
									//没有数据
									mList.clear();
									mAdapter.setList(mList);
								}
							} else {
								//加载
								if (resp.getData().getRecords().size() > 0) {
									//没有更多数据
									if (resp.getData().getRecords().size() < 10) {
										// Later pages are appended to what is shown rather than
										// replacing it.
										mAdapter.addData(resp.getData().getRecords());
										mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
									} else {
										mAdapter.addData(resp.getData().getRecords());
										mSmartRefreshLayout.finishLoadMore();
									}
								} else {
									// An empty later page means the previous page held exactly 10
									// records and was the last.
									mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
								}
							}
						} else {
							mSmartRefreshLayout.finishRefresh();
							mSmartRefreshLayout.finishLoadMore();
							if (page == 1) {
								toastMessage(resp.getMessage());
							}
						}
					}
				});
	}

	/**
	 * Asks the server to add the user to the group at position. A reply with code 201 counts as
	 * joined: it reloads page 1 and, when that group's howJoin is "1", opens its chat.
	 */
	private void joinGroup(int position) {
		TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();

		params.put("groupId", mList.get(position).getId());
		params.put("sign", EncryptionUtil.paramsSignWithToken(params));

		RxHttpUtils.createApi(DiscoverHttpApi.class)
				.joinGroup(params)
				.compose(Transformer.switchSchedulers(mStringDialogCallback))
				.subscribe(new CommonObserver<String>() {
					@Override
					protected void onError(String errorMsg) {
						toastMessage(R.string.server_error);
					}

					@Override
					protected void onSuccess(String s) {
						try {
							JSONObject object = new JSONObject(s);
							if(201 == object.optInt("code")){
								toastMessage("加入成功");


								//同意后直接进入群聊
								page = 1;
								groupInfoByName();

								if ("1".equals(mList.get(position).getHowJoin())) {
									RongIM.getInstance().startConversation(SearchGroupActivity.this,
											Conversation.ConversationType.GROUP, mList.get(position).getId(), mList.get(position).getName());
								}


							}else{
								toastMessage(object.optString("message"));
							}
						} catch (Exception e) {

						}
					}
				});
	}
}
