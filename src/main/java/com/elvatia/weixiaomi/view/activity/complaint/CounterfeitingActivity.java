/*
 * Collects a complaint form made of a free-text transaction record, a phone number and three
 * groups of photos, uploads each photo group to Qiniu one file at a time, and posts the returned
 * keys with the text fields to the complaint API. Each add-picture tile sets choosePosition and
 * opens the EasyPhotos album with request code 101. That field then steers onActivityResult, the
 * upload chain in upLoadImg and the grid refresh to the matching triple of lists: selectList holds
 * the Photo objects shown, mSourcePath holds the local file paths and uploadPath holds the keys
 * returned by the upload. The upload button validates the text fields and calls addComplaintInfo,
 * which joins each uploadPath list with commas, signs the parameters and closes the screen on a
 * success code.
 */
package com.elvatia.weixiaomi.view.activity.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.ChooseImageAdapter2;
import com.elvatia.weixiaomi.api.DiscoverHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.QiniuHost;
import com.elvatia.weixiaomi.util.GlideEngine;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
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

/**
 * Relies on BaseActivity for toastMessage and for mStringDialogCallback, whose showLoadingView and
 * hideLoadingView bracket each upload chain and which is also passed to the request scheduler in
 * addComplaintInfo.
 */
public class CounterfeitingActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.EditNum)
    TextView mEditNum;
    @BindView(R.id.productPhoto)
    TextView mProductPhoto;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.chatScreenshot)
    TextView mChatScreenshot;
    @BindView(R.id.RecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.informationOfTheRespondent)
    TextView mInformationOfTheRespondent;
    @BindView(R.id.RecyclerView3)
    RecyclerView mRecyclerView3;
    @BindView(R.id.telPhone)
    EditText mTelPhone;
    @BindView(R.id.checkAgreement)
    CheckBox mCheckAgreement;
    @BindView(R.id.relatedTerms)
    TextView mRelatedTerms;
    @BindView(R.id.upload)
    TextView mUpload;

    /**
     * Groups are numbered 3, 2 and 1 to match choosePosition: group 3 is sent as productPhoto,
     * group 2 as chatPicture and group 1 as beUserPicture. Within a group, index i of uploadPath
     * holds the key for index i of selectList once a chain has finished, and deletes and upload
     * failures trim both lists at the same index.
     */
    private ArrayList<Photo> selectList3 = new ArrayList<>();

    private List<String> mSourcePath3 = new ArrayList(), uploadPath3 = new ArrayList<>();
    private ArrayList<Photo> selectList2 = new ArrayList<>();
    private List<String> mSourcePath2 = new ArrayList(), uploadPath2 = new ArrayList<>();
    private ArrayList<Photo> selectList1 = new ArrayList<>();
    private List<String> mSourcePath1 = new ArrayList(), uploadPath1 = new ArrayList<>();

    /**
     * mAdapter3 drives mRecyclerView, mAdapter2 drives mRecyclerView2 and mAdapter1 drives
     * mRecyclerView3, so the view IDs do not follow the group numbers.
     */
    private ChooseImageAdapter2 mAdapter3, mAdapter2, mAdapter1;
    UploadManager uploadManager;
    private String typeId = "";
    /**
     * Index in the current chain of the file being uploaded; the completion callback increments it
     * to choose the next file.
     */
    private int imageIndex;

    /**
     * Set by the add-picture listeners and read later by onActivityResult and by every upload
     * callback, so it must still name the group whose chain is running when those callbacks fire.
     */
    private int choosePosition = 3; //哪个list中的图片
    @BindView(R.id.transactionRecord)
    EditText mTransactionRecord;


    /**
     * Records group 3 and opens the album with a limit of 9 photos, preselecting the group's
     * current photos, because the result replaces the whole group rather than adding to it.
     */
    private ChooseImageAdapter2.onAddPicClickListener onAddPicClickListener3 = new ChooseImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            choosePosition = 3;
            EasyPhotos.createAlbum(CounterfeitingActivity.this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority(getApplication().getPackageName() + ".fileProvider")
                    .setPictureCount(9)
                    .setSelectedPhotos(selectList3)
                    .start(101);
        }
    };

    /**
     * Same flow as the group 3 listener, for group 2, whose keys are sent as chatPicture.
     */
    private ChooseImageAdapter2.onAddPicClickListener onAddPicClickListener2 = new ChooseImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            choosePosition = 2;
            EasyPhotos.createAlbum(CounterfeitingActivity.this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority(getApplication().getPackageName() + ".fileProvider")
                    .setPictureCount(9)
                    .setSelectedPhotos(selectList2)
                    .start(101);
        }
    };

    /**
     * Same flow as the group 3 listener, for group 1, whose keys are sent as beUserPicture.
     */
    private ChooseImageAdapter2.onAddPicClickListener onAddPicClickListener1 = new ChooseImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            choosePosition = 1;
            EasyPhotos.createAlbum(CounterfeitingActivity.this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority(getApplication().getPackageName() + ".fileProvider")
                    .setPictureCount(9)
                    .setSelectedPhotos(selectList1)
                    .start(101);
        }
    };
    /**
     * Reread from shared preferences on every upLoadImg call, so each file is sent with the token
     * stored at that moment; a missing entry gives an empty string.
     */
    private String qiNiuToken = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counterfeiting);
        ButterKnife.bind(this);

        // Both extras come from the launching intent; getStringExtra returns null when an extra is
        // absent, and typeId is later sent as it is.
        typeId = getIntent().getStringExtra("typeId");
        String title = getIntent().getStringExtra("title");

        mTitleBar.setTitle(title);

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

        // The grids and uploadManager are set up here, before any album result can arrive and
        // start an upload chain.
        initChooseImg();

        initQiNiu();

        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure with a toast: empty record,
                // trimmed record shorter than 10 or longer than 200 characters, empty phone, or
                // phone not exactly 11 characters after trimming. For example, a record of 9
                // characters fails at the second check.
                if (TextUtils.isEmpty(mTransactionRecord.getText().toString().trim())) {
                    toastMessage("请输入交易过程");
                    return;
                }

                if (mTransactionRecord.getText().toString().trim().length() < 10) {
                    toastMessage("请输入描述内容10字以上");
                    return;
                }

                if (mTransactionRecord.getText().toString().trim().length() > 200) {
                    toastMessage("请输入描述内容小于200字");
                    return;
                }

                if (TextUtils.isEmpty(mTelPhone.getText().toString().trim())) {
                    toastMessage("请输入手机号");
                    return;
                }

                if (mTelPhone.getText().toString().trim().length() != 11) {
                    toastMessage("请检查手机号");
                    return;
                }

                // Photos are not required here: whatever keys the uploadPath lists hold at this
                // moment are sent, and a group with no keys sends an empty string.
                addComplaintInfo();


            }
        });

    }

    /**
     * Builds three identical vertical grids of 3 columns, each with its own add-picture listener
     * and a cap of 9 photos.
     */
    private void initChooseImg() {

        GridLayoutManager manager3 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager3);
        mAdapter3 = new ChooseImageAdapter2(this, onAddPicClickListener3);
        mAdapter3.setList(selectList3);
        mAdapter3.setSelectMax(9);
        mRecyclerView.setAdapter(mAdapter3);
        mAdapter3.setOnItemClickListener(new ChooseImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectList3.size();
            }

            @Override
            public void onItemDeleteClick(View v, int position) {
                //删除
                if (position != -1) {

                    // Removes the photo and the key at the same index so the two lists stay
                    // aligned, then notifies the removal and rebinds the items after it so their
                    // positions update. mSourcePath3 is left unchanged here; the next album result
                    // rebuilds it.
                    selectList3.remove(position);
                    uploadPath3.remove(position);
                    mAdapter3.notifyItemRemoved(position);
                    mAdapter3.notifyItemRangeChanged(position, selectList3.size());
                    setChooseNum();
                }
            }
        });


        GridLayoutManager manager2 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView2.setLayoutManager(manager2);
        mAdapter2 = new ChooseImageAdapter2(this, onAddPicClickListener2);
        mAdapter2.setList(selectList2);
        mAdapter2.setSelectMax(9);
        mRecyclerView2.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener(new ChooseImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectList2.size();
            }

            @Override
            public void onItemDeleteClick(View v, int position) {
                //删除
                if (position != -1) {
                    // Same removal as group 3, keeping selectList2 and uploadPath2 aligned.
                    selectList2.remove(position);
                    uploadPath2.remove(position);
                    mAdapter2.notifyItemRemoved(position);
                    mAdapter2.notifyItemRangeChanged(position, selectList2.size());
                    setChooseNum();
                }
            }
        });

        GridLayoutManager manager1 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView3.setLayoutManager(manager1);
        mAdapter1 = new ChooseImageAdapter2(this, onAddPicClickListener1);
        mAdapter1.setList(selectList1);
        mAdapter1.setSelectMax(9);
        mRecyclerView3.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener(new ChooseImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectList1.size();
            }

            @Override
            public void onItemDeleteClick(View v, int position) {
                //删除
                if (position != -1) {
                    // Same removal as group 3, keeping selectList1 and uploadPath1 aligned.
                    selectList1.remove(position);
                    uploadPath1.remove(position);
                    mAdapter1.notifyItemRemoved(position);
                    mAdapter1.notifyItemRangeChanged(position, selectList1.size());
                    setChooseNum();
                }
            }
        });


    }


    /**
     * Builds the Qiniu upload manager with a chunk size of 512 KiB, a put threshold of 1 MiB,
     * HTTPS, a 10-second connect timeout and a 60-second response timeout; zone and URL converter
     * come from QiniuHost.
     */
    private void initQiNiu() {

        Configuration configuration = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024).connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(QiniuHost.zone(this))
                .urlConverter(QiniuHost.converter(this))
                .build();

        uploadManager = new UploadManager(configuration);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调

        if (Activity.RESULT_OK == resultCode && requestCode == 101) {
            // Reads the photo list and the original-size flag under the EasyPhotos result keys;
            // the flag is only logged.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            LogUtils.d("地址 = " + resultPhotos.get(0).path + "  selectedOriginal = " + selectedOriginal);


            // The album result replaces the whole group: the photo list is cleared and refilled,
            // local paths are rebuilt in the same order, old keys are dropped, and a new chain
            // starts at index 0 with the loading view shown.
            if (choosePosition == 3) {

                selectList3.clear();
                selectList3.addAll(resultPhotos);

                mStringDialogCallback.showLoadingView();
                mSourcePath3.clear();
                for (int i = 0; i < selectList3.size(); i++) {
                    mSourcePath3.add(selectList3.get(i).path);
                }

                uploadPath3.clear();


                // upLoadImg returns once the first upload is queued; the rest of the chain runs
                // through the upload callbacks.
                upLoadImg(mSourcePath3, 0);

            } else if (choosePosition == 2) {

                selectList2.clear();
                selectList2.addAll(resultPhotos);

                mStringDialogCallback.showLoadingView();
                mSourcePath2.clear();
                for (int i = 0; i < selectList2.size(); i++) {
                    mSourcePath2.add(selectList2.get(i).path);
                }

                uploadPath2.clear();


                upLoadImg(mSourcePath2, 0);

            } else if (choosePosition == 1) {

                selectList1.clear();
                selectList1.addAll(resultPhotos);

                mStringDialogCallback.showLoadingView();
                mSourcePath1.clear();
                for (int i = 0; i < selectList1.size(); i++) {
                    mSourcePath1.add(selectList1.get(i).path);
                }

                uploadPath1.clear();


                upLoadImg(mSourcePath1, 0);

            }
        }

    }

    /**
     * Uploads mSourcePath one file at a time by recursion through the completion callback: each
     * call stores position in imageIndex, and a successful upload appends the returned key and
     * calls again with imageIndex + 1. When position equals the list size, it hides the loading
     * view, refreshes the active group's grid and updates the counters. For example, with two
     * photos the calls run 0, 1, 2, and the third call ends the chain with two keys in that
     * group's uploadPath.
     */
    private void upLoadImg(List<String> mSourcePath, int position) {

        imageIndex = position;

        qiNiuToken = SharePrefUtil.getString(this, "qiniuToken", "");


        if (position == mSourcePath.size()) {

            mStringDialogCallback.hideLoadingView();

            if (choosePosition == 3) {
                mAdapter3.setList(selectList3);
                mAdapter3.notifyDataSetChanged();
            } else if (choosePosition == 2) {
                mAdapter2.setList(selectList2);
                mAdapter2.notifyDataSetChanged();
            } else if (choosePosition == 1) {
                mAdapter1.setList(selectList1);
                mAdapter1.notifyDataSetChanged();
            }

            setChooseNum();


        } else {

            // A null key lets the storage service name the file; the name it stores is read back
            // from the response as "key".
            uploadManager.put(new File(mSourcePath.get(position)), null, qiNiuToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {

                            if (info.isOK()) {

                                try {
                                    // The response is parsed again from its string form; optString
                                    // returns an empty key if the field is absent.
                                    JSONObject object = new JSONObject(response.toString());


                                    // Picks the key list and the next path list by choosePosition,
                                    // which must still name the group whose paths started this
                                    // chain.
                                    if (choosePosition == 3) {

                                        uploadPath3.add(object.optString("key"));
                                        imageIndex++;
                                        upLoadImg(mSourcePath3, imageIndex);

                                    } else if (choosePosition == 2) {

                                        uploadPath2.add(object.optString("key"));
                                        imageIndex++;
                                        upLoadImg(mSourcePath2, imageIndex);

                                    } else if (choosePosition == 1) {

                                        uploadPath1.add(object.optString("key"));
                                        imageIndex++;
                                        upLoadImg(mSourcePath1, imageIndex);

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // On failure no key is added and the chain ends: the photos from
                                // this one on are dropped, so each photo left keeps its key.
                                LogUtils.d("qiniu Upload Fail");
                                // Picks the photo list for the active group the same way the
                                // success branch picks its key list.
                                ArrayList<Photo> chosen = choosePosition == 3 ? selectList3 : choosePosition == 2 ? selectList2 : selectList1;
                                chosen.subList(position, chosen.size()).clear();
                                mSourcePath.subList(position, mSourcePath.size()).clear();
                                toastMessage(R.string.server_error);
                                // Both lists now hold exactly position entries, so this call takes
                                // the end branch, which hides the loading view and refreshes the
                                // grid with the photos that did upload. For example, if the third
                                // of five photos fails, two photos and two keys remain.
                                upLoadImg(mSourcePath, position);

                            }


                        }
                    }, null);

        }
    }

    /**
     * Shows each group's count out of 9, taken from the selectList sizes, so the counters reflect
     * deletes and upload failures.
     */
    private void setChooseNum() {
        mProductPhoto.setText("(" + selectList3.size() + "/9)");
        mChatScreenshot.setText("(" + selectList2.size() + "/9)");
        mInformationOfTheRespondent.setText("(" + selectList1.size() + "/9)");
    }


    /**
     * Joins each group's keys with commas; for example, keys a, b and c become "a,b,c", and a
     * group with no keys gives an empty string.
     */
    public void addComplaintInfo() {

        StringBuilder strNum3 = new StringBuilder();
        for (int i = 0; i < uploadPath3.size(); i++) {
            if (i == 0) {
                strNum3 = new StringBuilder(uploadPath3.get(i));
            } else {
                strNum3.append(",");
                strNum3.append(uploadPath3.get(i));
            }

        }

        StringBuilder strNum2 = new StringBuilder();
        for (int i = 0; i < uploadPath2.size(); i++) {
            if (i == 0) {
                strNum2 = new StringBuilder(uploadPath2.get(i));
            } else {
                strNum2.append(",");
                strNum2.append(uploadPath2.get(i));
            }

        }

        StringBuilder strNum1 = new StringBuilder();
        for (int i = 0; i < uploadPath1.size(); i++) {
            if (i == 0) {
                strNum1 = new StringBuilder(uploadPath1.get(i));
            } else {
                strNum1.append(",");
                strNum1.append(uploadPath1.get(i));
            }

        }

        // sign is computed from the map as it stands, so it is put after every other parameter; a
        // parameter added later would be left out of it.
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();

        // beUserId comes straight from the launching intent and is null if that extra is absent.
        params.put("beUserId", getIntent().getStringExtra("beUserId"));
        params.put("beUserPicture", strNum1.toString());
        params.put("chatPicture", strNum2.toString());
        params.put("mobile", mTelPhone.getText().toString());
        params.put("productPhoto", strNum3.toString());
        params.put("typeId", typeId);
        params.put("transactionRecord", mTransactionRecord.getText().toString().trim());
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        // switchSchedulers receives mStringDialogCallback, the same loading view used during
        // uploads.
        RxHttpUtils
                .createApi(DiscoverHttpApi.class)
                .addComplaintInfo(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // On error only a toast is shown, so the form and its uploaded keys stay
                        // in place for another attempt.
                        toastMessage(R.string.server_error);

                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The server message is shown for any response that parses as JSON;
                            // only code 200 closes the screen, after 500 ms, and any other code
                            // leaves the form open.
                            toastMessage(jsonObject.optString("message"));
                            if (200 == jsonObject.optInt("code")) {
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


}
