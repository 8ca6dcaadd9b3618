/*
 * Lists community groups near the device, optionally filtered by a typed name, ten per page in a
 * pull-to-refresh list. On start it asks for location permission. When a location fix arrives it
 * stores the coordinates and fetches page one. Without permission, or with location off, it shows
 * an empty view that can retry or open system settings. Typing, the keyboard search key, refresh
 * and load-more all set the shared page counter or search text, then call getGroupInfoList, which
 * reads page, searchText, latitude and longitude when it sends. Tapping an eligible row opens a
 * group chat, and its add button asks to confirm, then joins and reloads.
 */
package com.elvatia.weixiaomi.view.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.mutiimgloader.util.JImageLoader2;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.find.CommunityAdapter;
import com.elvatia.weixiaomi.api.DiscoverHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.discover.AssociationListBean;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.widget.search.SearchBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * @Description 搜索社区群组
 */
public class SearchCommunityActivity extends BaseActivity implements AMapLocationListener {
 
  
  @BindView(R.id.search_bar)
  SearchBar mSearchBar;

  @BindView(R.id.RecyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.SmartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  
  private CommunityAdapter mAdapter;

  private JImageLoader2 mJImageLoader2;

  /**
   * Created only after location permission is granted, so it stays null until then; onDestroy
   * checks for that.
   */
  public AMapLocationClient mlocationClient;
  public AMapLocationClientOption mLocationOption = null;
  /**
   * Rows shown in the list; the click handlers index into it by adapter position, so it must stay
   * in step with what the adapter displays.
   */
  private List<AssociationListBean.DataBean.RecordsBean> mList=new ArrayList<>();
  /**
   * One-based page number sent with each list request; refresh and every new search reset it to 1,
   * and load-more adds one.
   */
  private int page=1;
  /**
   * Sent as empty strings until the first successful location fix, for example when a search is
   * typed before location arrives.
   */
  private String latitude="";//纬度
  private String longitude="";//经度
  /**
   * Last non-empty search text; clearing the box does not reset it, so the previous filter stays
   * in force.
   */
  private String searchText="";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_group);
    // Binding must come before the init calls, which all use the bound views.
    ButterKnife.bind(this);
    initData();
    initFresh();
    initListener();

    // Permission and location are requested last, once the adapter and listeners exist, since both
    // the fix and the no-permission view act on the adapter.
    initView();
  }

  private void initFresh() {
    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads from page one with the current text and coordinates; on success the
        // page-one path replaces the rows rather than appending.
        page=1;

        getGroupInfoList();
      }
    });
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more asks for the next page and appends it. On failure the page number goes back.
        page=page+1;
        getGroupInfoList();

      }
    });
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
        // Each non-empty change starts a new search from page one, so every keystroke sends a
        // request; the stale-response check in getGroupInfoList drops answers to earlier texts.
        if(!CommonUtils.isEmpty(s.toString().trim())){
          searchText=s.toString().trim();
          page=1;
          getGroupInfoList();
        }

      }
    });

    //点击编辑框自带的搜索键
    mSearchBar.getSearchKey().setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager imm = (InputMethodManager) v.getContext()
                  .getSystemService(Context.INPUT_METHOD_SERVICE);
          if (!CommonUtils.isEmpty(v.getText().toString().trim())){
            searchText=v.getText().toString().trim();
            page=1;
            getGroupInfoList();
          }

          return true;
        }
        return false;
      }
    });


  }


  private void initData() {
    mJImageLoader2=new JImageLoader2(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter=new CommunityAdapter(mList,mJImageLoader2);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only rows whose status is "2" open the group chat, with the row's id as target and its
        // name as title; taps on other rows do nothing.
        if ("2".equals(mList.get(position).getStatus())){
          RongIM.getInstance().startConversation(SearchCommunityActivity.this, Conversation.ConversationType.GROUP
                  , mList.get(position).getId(), mList.get(position).getName());
        }

      }
    });
    // The add button's id must be registered here for the child click listener below to receive
    // its clicks.
    mAdapter.addChildClickViewIds(R.id.addStatus);
    mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Only the add button of a row with status "0" raises the join dialog; the position is
            // captured so joinGroup acts on the same row.
            if (view.getId()==R.id.addStatus&&"0".equals(mList.get(position).getStatus())){
              MessageDialog.build(SearchCommunityActivity.this)
                      .setTitle("提示")
                      .setMessage("确定要加入社群吗？")
                      .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                          joinGroup(position);
                          return false;
                        }
                      }).setCancelButton(R.string.cancel,null)
                      .show();
            }
      }
    });
  }
  private void initView() {


    AndPermission
            .with(this)
            .runtime()
            .permission(Permission.Group.LOCATION)
            .onGranted(permissions -> {

              // Permission alone is not enough: with the device location service off no fix would
              // arrive, so the no-permission view is shown instead.
              if (CommonUtils.isLocationEnabled(SearchCommunityActivity.this)){
                // The loading view shown here is hidden by the list request's callbacks.
                mStringDialogCallback.showLoadingView();
                initLocal();
                mlocationClient.startLocation();
              }else {
                LogUtils.d("未开启定位");
                setNoPermissionView();

              }

            })
            .onDenied(permissions -> {
              LogUtils.d("未允许定位权限");
              setNoPermissionView();

            })
            .start();
  }

  private void initLocal() {
    // A new client replaces the last one, which is released first.
    if (mlocationClient != null) {
      mlocationClient.onDestroy();
    }
    mlocationClient = new AMapLocationClient(this);
    //初始化定位参数
    mLocationOption = new AMapLocationClientOption();
    //设置定位回调监听
    mlocationClient.setLocationListener(this);
    //设置定位模式为Hight_Accuracy高精度模式。
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

    //设置最小刷新间隔2秒。
    //minInterval 单位毫秒
    mLocationOption.setInterval(2000);
    //设置返回地址信息
    mLocationOption.setNeedAddress(true);
    //设置定位参数
    mlocationClient.setLocationOption(mLocationOption);

  }
  private void setNoPermissionView() {

      // Clearing first leaves the adapter empty, so the empty view set below is what appears.
      mList.clear();
      mAdapter.setNewInstance(mList);
      mAdapter.setEmptyView(getNoPermission());

  }
  @Override
  public void onLocationChanged(AMapLocation amapLocation) {
    if (amapLocation != null) {
      // Error code 0 marks a usable fix; any other code is only logged, and no list request is
      // made.
      if (amapLocation.getErrorCode() == 0) {
        LogUtils.d("lat :" + amapLocation.getLatitude() + //获取纬度
                "   lon :" + amapLocation.getLongitude() +//获取经度
                "   type : " + amapLocation.getLocationType());
        latitude=String.valueOf(amapLocation.getLatitude());
        longitude=String.valueOf(amapLocation.getLongitude());
        // Stopping after the first fix gives one list load per location start; otherwise the
        // 2-second interval would refetch page one on every fix.
        mlocationClient.stopLocation();
        page=1;
        getGroupInfoList();



      } else {
        //定位失败
        Log.e("AmapError","location Error, ErrCode:"
                + amapLocation.getErrorCode() + ", errInfo:"
                + amapLocation.getErrorInfo());
      }
    }


  }
  private void getGroupInfoList() {
    // Parameters go into a sorted TreeMap, and sign is added last so it covers all the others; any
    // new parameter must be put before it.
    TreeMap<String, String > params = ConfigConstant.getCommonDataWithToken();
    params.put("limit", "10");
    params.put("page", String.valueOf(page));
    params.put("latitude", latitude);
    params.put("longitude", longitude);
    params.put("name", searchText);
    params.put("sign", EncryptionUtil.paramsSignWithToken(params));
    // An answer to an earlier page or search, overtaken by a newer request, is dropped.
    final int requestPage = page;
    final String requestText = searchText;
    RxHttpUtils
            .createApi(DiscoverHttpApi.class)
            .getGroupInfoList(params)
            .compose(Transformer.switchSchedulers())
            .subscribe(new CommonObserver<AssociationListBean>() {
              @Override
              protected void onError(String errorMsg) {
                mStringDialogCallback.hideLoadingView();
                // Undoes the load-more increment but never goes below 1: a failed load of page 3
                // leaves page at 2, and a failed page-one request keeps 1.
                if (page > 1) {
                  page--;
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                toastMessage(R.string.server_error);

              }

              @Override
              protected void onSuccess(AssociationListBean registerBean) {
                if (requestPage != page || !requestText.equals(searchText)) {
                  return;
                }

                // Only code 200 updates the list; any other code just ends the refresh, load-more
                // and loading indicators and keeps the current rows.
                if (200 == registerBean.getCode()) {
                  mSmartRefreshLayout.finishRefresh();
                  mSmartRefreshLayout.finishLoadMore();
                  mStringDialogCallback.hideLoadingView();
                  // Page one replaces the rows: 7 records replace the list and mark no more data,
                  // exactly 10 replace it and leave load-more on, and 0 empties the list.
                  if (page==1){
                    if (registerBean.getData().getRecords().size()>0){
                      if (registerBean.getData().getRecords().size()<10){
                        mList.clear();
                        mList.addAll(registerBean.getData().getRecords());

                        mAdapter.setList(mList);
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                      }else {
                        mList.clear();
                        mList.addAll(registerBean.getData().getRecords());

                        mAdapter.setList(mList);
                      }
                    }else {
                      mList.clear();

                      mAdapter.setList(mList);
                    }

                  }else {

                    // Later pages append; fewer than 10 records, including none, means the server
                    // has no more, so load-more is switched off.
                    if (registerBean.getData().getRecords().size()>0){
                      if (registerBean.getData().getRecords().size()<10){
                        mAdapter.addData(registerBean.getData().getRecords());
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                      }else {
                        mAdapter.addData(registerBean.getData().getRecords());
                      }
                    }else {
                      mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

                    }
                  }

                } else {
                  mSmartRefreshLayout.finishRefresh();
                  mSmartRefreshLayout.finishLoadMore();
                  mStringDialogCallback.hideLoadingView();

                }

              }
            });
  }
  private void joinGroup(int position) {
    TreeMap<String, String > params = ConfigConstant.getCommonDataWithToken();
    params.put("groupId", mList.get(position).getId());
    params.put("sign", EncryptionUtil.paramsSignWithToken(params));
    RxHttpUtils
            .createApi(DiscoverHttpApi.class)
            .joinGroup(params)
            .compose(Transformer.switchSchedulers(mStringDialogCallback))
            .subscribe(new CommonObserver<String>() {
              @Override
              protected void onError(String errorMsg) {
                toastMessage(R.string.server_error);

              }

              @Override
              protected void onSuccess(String searchListBean) {

                // A body that fails to parse as JSON falls into the empty catch, so no toast is
                // shown.
                try{
                  JSONObject jsonObject=new JSONObject(searchListBean);
                  // Join success is code 201, unlike 200 for the list; on success the list is
                  // reloaded from page one.
                  if (201 == jsonObject.optInt("code")) {
                    toastMessage("加入成功");
                    page=1;
                    getGroupInfoList();
                    // When howJoin is "1" the chat opens at once, using the row at the captured
                    // position.
                    if ("1".equals(mList.get(position).getHowJoin())){

                      RongIM.getInstance().startConversation(SearchCommunityActivity.this, Conversation.ConversationType.GROUP
                              , mList.get(position).getId(), mList.get(position).getName());
                    }

                  } else {
                    toastMessage(jsonObject.optString("message"));

                  }
                }catch (Exception e){

                }

              }
            });
  }
  private View getNoPermission(){
    View permission = getLayoutInflater().inflate(R.layout.layout_permission, mRecyclerView, false);
   permission.findViewById(R.id.openPermission).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With the location service on, the button asks for permission again and starts locating
        // at once; with it off, it opens the system location settings.
        if (CommonUtils.isLocationEnabled(SearchCommunityActivity.this)){
          AndPermission
                  .with(SearchCommunityActivity.this)
                  .runtime()
                  .permission(Permission.Group.LOCATION)
                  .onGranted(permissions -> {
                    initLocal();
                    mlocationClient.startLocation();

                  })
                  .onDenied(permissions -> {
                    toastMessage("申请定位权限被禁止");

                   })
                  .start();
        }else {
          Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          startActivity(intent);
        }
      }
    });
    return permission;
  }

  @Override
  protected void onDestroy() {
    // The client exists only once location has been started, hence the null check; it is released
    // before super.onDestroy.
    if (mlocationClient != null) {
      mlocationClient.onDestroy();
    }
    super.onDestroy();
  }
}
