/*
 * Screen for writing a note with up to nine pictures and posting it. Picked photos are held in
 * selectList, and their file paths are mirrored index for index in mSourcePath. On confirm, each
 * path is uploaded to Qiniu in turn, the returned keys collect in uploadPath, and after the last
 * upload addNoteInfo sends the text and the comma-joined keys in one signed request. Without
 * pictures, the request is sent at once. imageIndex and uploadPath are state shared across the
 * steps of the upload chain.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.find.ChooseImageAdapter;
import com.elvatia.weixiaomi.api.PersonHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNoteActivity extends BaseActivity {

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.content)
    EditText mContent;
    private ChooseImageAdapter mAdapter;

    /**
     * The grid and the album's pre-selection both read this list; mSourcePath must keep the same
     * order so a delete at one index removes the matching path.
     */
    private ArrayList<Photo> selectList = new ArrayList<>();
    private List<String> mSourcePath = new ArrayList<>();
    /**
     * Qiniu keys of the files uploaded in the current confirm, in upload order, later joined by
     * addNoteInfo.
     */
    private List<String> uploadPath = new ArrayList<>();
    private String qiNiuToken = "";
    UploadManager uploadManager;
    /**
     * Index in mSourcePath of the file now uploading; upLoadImg sets it on entry, and each success
     * increments it.
     */
    private int imageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        ButterKnife.bind(this);
        initChooseImg();
        initQiNiu();
    }

    @OnClick({R.id.back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Empty text stops the confirm before any upload starts, so no pictures are sent
                // for a note that would not be posted.
                if (CommonUtils.isEmpty(mContent)){
                    toastMessage("请输入笔记内容...");
                    return;
                }
                //没有图片上传
                if (mSourcePath.size() == 0){
                    addNoteInfo();
                }else {
                    // The loading view stays up through the whole upload chain; upLoadImg hides it
                    // after the last file, or when an upload fails. Keys from an earlier try are
                    // dropped first.
                    mStringDialogCallback.showLoadingView();
                    uploadPath.clear();
                    upLoadImg(mSourcePath,0);
                }

                break;
        }
    }

    private void initChooseImg() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AddNoteActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ChooseImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        // Keep this limit equal to setPictureCount(9) in chooseImg, or the grid and the album
        // would allow different counts.
        mAdapter.setSelectMax(9);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChooseImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                int size = selectList.size();
            }

            @Override
            public void onItemDeleteClick(View view, int position) {
                // A position of -1 is ignored; any other index is removed from both lists.
                if (position != -1) {
                    selectList.remove(position);
                    // The path goes too, or the removed picture would still be uploaded.
                    if (position < mSourcePath.size()) {
                        mSourcePath.remove(position);
                    }
                    mAdapter.notifyItemRemoved(position);
                    // Items after the removed one shift down, so they are rebound from the removed
                    // index on; the count passed is the new list size, which covers every shifted
                    // item.
                    mAdapter.notifyItemRangeChanged(position, selectList.size());
                }
            }
        });

    }

    private ChooseImageAdapter.onAddPicClickListener onAddPicClickListener = new ChooseImageAdapter.onAddPicClickListener() {


        @Override
        public void onAddPicClick() {
            chooseImg();
        }
    };

    private void initQiNiu() {

        // Files over the 1 MiB threshold go up in 512 KiB chunks, so a 3 MiB picture is sent as
        // six chunks; smaller files go in a single request.
        Configuration config = new Configuration.Builder()
                //分片上传时，每片的大小
                .chunkSize(512 * 1024)
                //启用分片上传阀值，当上传文件大于此值会自动分片上传
                .putThreshhold(1024 * 1024)
                //链接超时时间
                .connectTimeout(10)
                //是否使用https域名
                .useHttps(true)
                //响应超时时间
                .responseTimeout(60)
                .zone(QiniuHost.zone(this))
                .urlConverter(QiniuHost.converter(this))
                .build();

        uploadManager = new UploadManager(config);

    }


    private void chooseImg() {
        EasyPhotos.createAlbum(AddNoteActivity.this, true, GlideEngine.getInstance())
                .setFileProviderAuthority(getApplication().getPackageName() + ".fileProvider")
                .setPictureCount(9).setSelectedPhotos(selectList).start(101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or unrelated results are ignored, and the previous selection stays.
        if (Activity.RESULT_OK == resultCode && requestCode == 101) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            LogUtils.d("地址 = " + resultPhotos.get(0).path + "  selectedOriginal = " + selectedOriginal);

            // The album result replaces the selection rather than adding to it, because it already
            // includes the photos passed in by chooseImg.
            selectList.clear();
            selectList.addAll(resultPhotos);
            mAdapter.setList(selectList);
            mAdapter.notifyDataSetChanged();

            // mSourcePath is rebuilt from scratch so its indices match selectList again.
            mSourcePath.clear();
            for (int i = 0; i < selectList.size(); i++) {
                mSourcePath.add(selectList.get(i).path);
            }
        }
    }

    /**
     * 七牛图片上传
     *
     * @param sourcePath 路径
     * @param i          index
     */
    private void upLoadImg(List<String> sourcePath, int i) {
        imageIndex = i;
        qiNiuToken = SharePrefUtil.getString(AddNoteActivity.this, "qiniuToken", "");
        // Reaching i equal to the list size means every file is done. For two paths, the calls
        // with 0 and 1 upload, and the call with 2 posts the note.
        if (i == sourcePath.size()) {
            mStringDialogCallback.hideLoadingView();
            addNoteInfo();
        } else {
            // Only one upload runs at a time, because the next one starts from this callback, so
            // keys land in uploadPath in path order. No key is passed, so the stored key is read
            // back from the response.
            uploadManager.put(new File(sourcePath.get(imageIndex)), null, qiNiuToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        try {
                            JSONObject res = new JSONObject(response.toString());
                            uploadPath.add(res.optString("key"));
                            imageIndex++;
                            // This recursive call passes mSourcePath, not the sourcePath argument;
                            // in the call from onViewClicked both are the same list.
                            upLoadImg(mSourcePath, imageIndex);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On failure the chain stops here: no further file is uploaded and no note
                        // is sent. The user is told and may confirm again.
                        LogUtils.d("qiniu Upload Fail");
                        mStringDialogCallback.hideLoadingView();
                        toastMessage(R.string.server_error);
                        //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                    }
                    LogUtils.d("qiniu" + key + "," + info + ", " + response);
                }
            }, null);
        }
    }


    public void addNoteInfo() {
        StringBuilder url = new StringBuilder();
        // Joins the keys with commas, the first without one: keys a, b, c give "a,b,c", and no
        // keys give an empty string.
        for (int i = 0; i < uploadPath.size(); i++) {
            if (i == 0) {
                url = new StringBuilder(uploadPath.get(i));
            } else {
                url.append(",");
                url.append(uploadPath.get(i));
            }
        }
        TreeMap<String, String> data = ConfigConstant.getCommonDataWithToken();


        data.put("content", mContent.getText().toString().trim());
        data.put("imageUrl", url.toString());
        // The video fields are sent empty, since this screen posts pictures only.
        data.put("videoImageUrl", "");
        data.put("videoUrl", "");

        // The sign is added last, so it covers every field above but not itself.
        String sign = EncryptionUtil.paramsSignWithToken(data);
        data.put("sign", sign);

        RxHttpUtils
                .createApi(PersonHttpApi.class)
                .addNoteInfo(data)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            toastMessage(jsonObject.optString("message"));
                            // The flag is set on any reply that parses as JSON, whatever its code.
                            ConfigConstant.refreshNotes = true;
                            // Only code 201 closes the screen, after a 500 ms delay; any other
                            // code leaves the user on the form with the server's message shown.
                            if (201==jsonObject.optInt("code")){

                                // 延时操作
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        finish();
                                    }
                                },500);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
}
