/*
 * Filters a friend list passed in through the intent as the user types, with no network request.
 * The full list stays in mSaveList. Each text change or search-key press writes the trimmed query
 * to the shared ConfigConstant.searchText, rebuilds mList from mSaveList in filterData, and hands
 * mList to the adapter. Tapping a row opens a private chat with that friend.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.SearchMyFriendAdapter;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.widget.search.SearchBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SearchMyFriendActivity extends BaseActivity {

	@BindView(R.id.search_bar)
	SearchBar mSearchBar;
	@BindView(R.id.RecyclerView)
	RecyclerView mRecyclerView;

	private SearchMyFriendAdapter mAdapter;
	private List<AddressBean> mList = new ArrayList<>();
	/**
	 * Unfiltered list of friends. filterData always reads from it, so narrowing and then widening
	 * the query brings rows back.
	 */
	private List<AddressBean> mSaveList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_my_friend);
		ButterKnife.bind(this);
		initData();
		initListener();
		// Without the AddressBean extra both lists stay empty, and every filter shows nothing.
		if (CommonUtils.isNotEmpty(getIntent().getSerializableExtra("AddressBean"))) {
			mList = (List<AddressBean>) getIntent().getSerializableExtra("AddressBean");

			mSaveList.clear();
			mSaveList.addAll(mList);

			mAdapter.setList(mList);
		}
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
				// The query is stored in the shared ConfigConstant field, which
				// SearchGroupActivity resets to empty when it opens.
				ConfigConstant.searchText = s.toString().trim();
				filterData(ConfigConstant.searchText);
			}
		});

		mSearchBar.getSearchKey().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					//搜索
					ConfigConstant.searchText = v.getText().toString().trim();
					filterData(ConfigConstant.searchText);
					return true;
				}
				return false;
			}
		});
	}

	private void initData() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new SearchMyFriendAdapter(mList);
		mRecyclerView.setAdapter(mAdapter);

		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The chat title uses the note when one is set, otherwise the name, which matches
				// the field the filter searches.
				String name = CommonUtils.isNotEmpty(mList.get(position).getFriendNote()) ? mList.get(position).getFriendNote() : mList.get(position).getName();
				RongIM.getInstance().startConversation(SearchMyFriendActivity.this,
						Conversation.ConversationType.PRIVATE, mList.get(position).getFriendId(), CommonUtils.removeStarName(name));
			}
		});
	}

	private void filterData(String mFilter) {
		// An empty query restores the full saved list.
		if (TextUtils.isEmpty(mFilter)) {
			mList.clear();
			mList.addAll(mSaveList);
		} else {
			mList.clear();
			for (AddressBean f : mSaveList) {
				//优先匹配备注
				if (CommonUtils.isNotEmpty(f.getFriendNote())) {
					if (f.getFriendNote().contains(mFilter)) {
						mList.add(f);
					}
				} else {
					if (f.getName().contains(mFilter)) {
						mList.add(f);
					}
				}
			}
		}
		//更新数据
		mAdapter.setList(mList);
	}
}
