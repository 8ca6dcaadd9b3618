/*
 * Lets the user write a post with up to nine photos and an optional place, then sends it to the
 * server. Picked photos come back through onActivityResult, which rebuilds selectList and the
 * index-aligned mSourcePath. On confirm, a post with no photos goes straight to setFriendNote;
 * otherwise upLoadImg sends each path to Qiniu one after another, collects the returned keys in
 * uploadPath and calls setFriendNote once the index reaches the list size. setFriendNote joins the
 * keys, signs the parameters and posts them. Location comes from an AMap client whose callback
 * writes province plus city into mLocal and stops it.
 */
package com.elvatia.weixiaomi.view.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.find.ChooseImageAdapter;
import com.elvatia.weixiaomi.api.DiscoverHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.QiniuHost;
import com.elvatia.weixiaomi.util.GlideEngine;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so the activity itself receives every fix in onLocationChanged.
 */
public class EditInfoActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.local)
    TextView mLocal;

    /**
     * Rebuilt by every initLocal call, which destroys the previous client first so only one client
     * keeps a listener on this activity.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    UploadManager uploadManager;

    private ChooseImageAdapter mAdapter;

    /**
     * Photos shown in the grid, also handed back to the album as the earlier choice; entry i
     * matches entry i of mSourcePath.
     */
    private ArrayList<Photo> selectList = new ArrayList<>();
    //解析出来的选择的图片的地址
    private List<String> mSourcePath = new ArrayList<>();

    //上传到图片服务器后获取到的list
    private List<String> uploadPath = new ArrayList<>();
    /**
     * Position of the upload in flight: set by upLoadImg and advanced in its completion callback
     * before the next step.
     */
    private int imageIndex;

    private ChooseImageAdapter.onAddPicClickListener onAddPicClickListener = new ChooseImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            // 进入相册
            chooseImg();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(this);
        // initQiNiu must have run before confirm can reach upLoadImg; initLocal here only builds
        // the client, which starts only from the chooseLocal button.
        initChooseImg();
        initLocal();
        initQiNiu();
    }

    @OnClick({R.id.back, R.id.confirm, R.id.chooseLocal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Empty text blocks the post even when photos are picked.
                if (CommonUtils.isEmpty(mContent)) {
                    toastMessage("请输入这一刻的想法...");
                    return;
                }

                if (mSourcePath.size() == 0) {
                    setFriendNote();

                } else {
                    //另起线程上传七牛
                    mStringDialogCallback.showLoadingView();
                    // Uploads run in sequence from index 0, so uploadPath keeps the selection
                    // order. Keys from an earlier try are dropped first.
                    uploadPath.clear();
                    upLoadImg(mSourcePath, 0);
                }
                break;
            case R.id.chooseLocal:
                // When permission is granted but location services are off, the system settings
                // screen opens instead, and the user has to tap again after turning them on.
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.LOCATION)
                        .onGranted(permissions -> {
                            if (CommonUtils.isLocationEnabled(this)){
                                mStringDialogCallback.showLoadingView();
                                // Each tap starts from a new client; the loading view shown just
                                // above is hidden only when a fix with error code 0 arrives.
                                initLocal();
                                mlocationClient.startLocation();

                            }else {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                            }

                        })
                        .onDenied(permissions -> {
                            toastMessage("请授予获取位置权限");
                        })
                        .start();

                break;
        }
    }

    private void initChooseImg() {

        // Three columns, so the nine allowed photos fill at most three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ChooseImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        // Same limit of nine as setPictureCount in chooseImg.
        mAdapter.setSelectMax(9);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChooseImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                }

            }

            @Override
            public void onItemDeleteClick(View v, int position) {
                int i = position;
                // Removing the same index from both lists keeps them aligned: deleting position 1
                // of three photos leaves the first and third in each. notifyItemRangeChanged then
                // rebinds the items after i so their positions stay right.
                if (i != -1) {
                    selectList.remove(i);
                    // 同步移除待上传的图片路径
                    if (i < mSourcePath.size()) {
                        mSourcePath.remove(i);
                    }
                    mAdapter.notifyItemRemoved(i);
                    mAdapter.notifyItemRangeChanged(i, selectList.size());
                }

            }
        });


    }

    private void initLocal() {

        //初始化client，先释放上一次的
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // The interval of 2000 ms matters only until the first good fix, since onLocationChanged
        // stops the client then.
        mlocationClient.setLocationOption(mLocationOption);

    }

    private void initQiNiu() {

        // Files over 1024*1024 bytes go up in 512 KB pieces, so a 3 MB photo is sent as six
        // chunks; smaller files go in one request.
        Configuration configuration = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 设置分块上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分块上传阀值
                .connectTimeout(10)           // 链接超时，单位秒
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时，单位秒
                .zone(QiniuHost.zone(this))
                .urlConverter(QiniuHost.converter(this))
                .build();

        uploadManager = new UploadManager(configuration);
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // An error code of 0 is a good fix; any other code is only logged, the loading view
            // stays and the client keeps trying every 2 s.
            if (location.getErrorCode() == 0) {
                mStringDialogCallback.hideLoadingView();
                LogUtils.d("lat :" + location.getLatitude() + "   lon :" + location.getLongitude() + "   type : " + location.getLocationType());
                // The two names are joined with nothing between them: province "A" and city "B"
                // give "AB".
                String local = location.getProvince() + location.getCity();
                mLocal.setText(local);
                mlocationClient.stopLocation();

            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    private void chooseImg(){

        // Request code 101 ties this album launch to the branch in onActivityResult; passing
        // selectList keeps earlier picks checked.
        EasyPhotos.createAlbum(EditInfoActivity.this, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                .setFileProviderAuthority(getApplication().getPackageName()+ ".fileProvider")
                .setPictureCount(9)//设置最大选择个数
                .setSelectedPhotos(selectList)//参数说明：上次已选的图片
                .start(101);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled album leaves the previous selection and paths untouched.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                LogUtils.d("地址 = "+resultPhotos.get(0).path+"  selectedOriginal = "+selectedOriginal);
                // The album result replaces the whole selection, and mSourcePath is rebuilt in the
                // same order right after.
                selectList.clear();
                selectList.addAll(resultPhotos);
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                mSourcePath.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    mSourcePath.add(selectList.get(i).path);
                }
            }
        }
    }

    private String qiNiuToken = "";

    /**
     * Each call uploads one file and the next call is made from its completion callback, so
     * uploads never overlap. With three paths, calls for indexes 0, 1 and 2 upload and the call
     * with 3 hides the loading view and posts. The token is read again from preferences at every
     * step.
     */
    private void upLoadImg(List<String> paths, int i) {
        imageIndex = i;
        qiNiuToken =  SharePrefUtil.getString(this, "qiniuToken", "");
        if (i == paths.size()) {
            mStringDialogCallback.hideLoadingView();
            setFriendNote();
        } else {
            // A null key lets the upload service name the file; the name it chose is read back
            // from the response.
            uploadManager.put(new File(paths.get(i)), null, qiNiuToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            if (info.isOK()) {
                                try {
                                    // The saved key is what later goes into imageUrl, not the
                                    // local path.
                                    JSONObject jsonObject = new JSONObject(res.toString());
                                    uploadPath.add(jsonObject.optString("key"));
                                    imageIndex++;
                                    upLoadImg(mSourcePath, imageIndex);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A failed upload ends the chain here, so setFriendNote is not
                                // reached; the user is told and may confirm again.
                                LogUtils.d("qiniu Upload Fail");
                                mStringDialogCallback.hideLoadingView();
                                toastMessage(R.string.server_error);
                            }
                            // Logged for both success and failure.
                            LogUtils.d("qiniu" + key + "," + info + ", " + res);
                        }
                    }, null);
        }
    }


    public void setFriendNote() {
        StringBuilder resultPath = new StringBuilder();

        // Keys are comma-joined in upload order: ["a","b","c"] gives "a,b,c", and an empty list
        // gives "".
        for (int i = 0; i < uploadPath.size(); i++) {
            if (i == 0) {
                resultPath = new StringBuilder(uploadPath.get(i));
            } else {
                resultPath.append(",").append(uploadPath.get(i));
            }
        }
        TreeMap<String, String> mapData = ConfigConstant.getCommonDataWithToken();
        mapData.put("content", mContent.getText().toString().trim());
        mapData.put("imageUrl",resultPath.toString());
        // Sends whatever mLocal shows, so without a fetched location it is the layout's own text.
        mapData.put("position",mLocal.getText().toString());
        mapData.put("videoImageUrl","");
        mapData.put("videoUrl","");
        // The sign covers every parameter put so far, so it has to be computed after all of them
        // and added last.
        String sign = EncryptionUtil.paramsSignWithToken(mapData);
        mapData.put("sign", sign);

        RxHttpUtils
                .createApi(DiscoverHttpApi.class)
                .sendDynamicInfo(mapData)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The message is shown and the refresh event posted for any response
                            // that parses; only code 201 closes the screen.
                            toastMessage(jsonObject.optString("message"));
                            EventBus.getDefault().post(new MessageEvent<>("refreshCircleFriend",null));
                            if (201 == jsonObject.optInt("code")) {
                                // The 500 ms delay lets the toast appear before the activity
                                // finishes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the location client so it no longer calls back into this destroyed activity.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
