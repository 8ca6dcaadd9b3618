/*
 * Lets the user edit a friend's remark name, phone, description, labels and one related picture,
 * then saves them all in one signed request. onCreate reads the friend record and the avatar from
 * the intent, fills the form in initView, and builds the upload client in initQiNiu. Labels come
 * back from SelectLabelListActivity through onActivityResult and are redrawn by loadTags, which
 * keeps labelIds in step with selectLabel. A photo is taken or picked, cropped to a square by
 * UCrop and uploaded to Qiniu, and the returned key becomes chooseImg. setFriendNote sends
 * everything, posts refresh events and updates the IM user cache.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.FriendInfoResp;
import com.elvatia.weixiaomi.bean.address.LabelListResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.DensityUtil;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.GlideEngine;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.QiniuHost;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用描述 ：新朋友 备注和话题
 */
public class LabelSetActivity extends BaseActivity {

    @BindView(R.id.remarkName)
    EditText mRemarkName;
    @BindView(R.id.labelName)
    TextView mAddTagTv;
    @BindView(R.id.telPhone)
    EditText mTelPhone;
    @BindView(R.id.moreLabel)
    ImageView mMoreLabel;
    @BindView(R.id.fl_add_tag)
    FlowLayout mAddTagFl;
    @BindView(R.id.labelDescribe)
    EditText mLabelDescribe;

    /**
     * Shared layout params for every label chip: wrap content with 10dp left and top margins, set
     * up in initView.
     */
    private LinearLayout.LayoutParams mParams;
    /**
     * Friend record from the "labelData" extra; initView leaves the form empty when it is absent,
     * and setFriendNote reads its user id and nickname.
     */
    private FriendInfoResp.DataBean mFriendInfo;
    /**
     * Titles shown as chips; cleared and rebuilt on each loadTags call.
     */
    private List<String> selectedTagList = new ArrayList<>();
    /**
     * Comma-joined ids of the chosen labels, sent as "labelIds"; empty when none are chosen.
     */
    private String labelIds = "";
    /**
     * Chosen labels, handed to SelectLabelListActivity as the current selection and replaced by
     * its result.
     */
    private List<LabelListResp.DataBean.RecordsBean> selectLabel = new ArrayList<>();
    /**
     * Sent as "relatedPicture": the friend's current picture, replaced by the key of a successful
     * upload on this screen.
     */
    private String chooseImg = "";
    /**
     * Avatar URI string from the intent, used only to refresh the IM user cache after saving.
     */
    private String userAvatar = "";
    /**
     * Path of the crop output file, set before UCrop starts so the request 103 result knows what
     * to upload.
     */
    private String cameraScalePath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_set);
        // Must run after setContentView so the views exist; every @BindView field is assigned
        // here.
        ButterKnife.bind(this);

        mFriendInfo = (FriendInfoResp.DataBean) getIntent().getSerializableExtra("labelData");
        userAvatar = getIntent().getStringExtra("userAvatar");
        // initView runs before initQiNiu, but uploads only start after a crop result, so the
        // upload manager exists by then.
        initView();
        initQiNiu();
    }

    @OnClick({R.id.back, R.id.labelNameLayout, R.id.confirm, R.id.moreLabel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.labelNameLayout:
                //话题
                Intent selectLabelList = new Intent(LabelSetActivity.this, SelectLabelListActivity.class);
                selectLabelList.putExtra("selectLabel", (Serializable) selectLabel);
                startActivityForResult(selectLabelList, 1000);
                break;
            case R.id.confirm:
                //确认提交数据
                setFriendNote();
                break;
            case R.id.moreLabel:
                //添加照片
                chooseImg();
                break;
        }
    }


    /**
     * Fills the form from mFriendInfo. The remark name falls back to the nickname when the note is
     * empty, and an existing related picture is both previewed and kept in chooseImg, so saving
     * without a new upload resends it.
     */
    private void initView() {
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10dp converted to pixels for the gap between chips.
        int marginLeft = DensityUtil.dip2px(10);
        int marginTop = DensityUtil.dip2px(10);
        mParams.setMargins(marginLeft, marginTop, 0, 0);
        if(CommonUtils.isNotEmpty(mFriendInfo)){
            if(TextUtils.isEmpty(mFriendInfo.getUserNote())){
                mRemarkName.setText(mFriendInfo.getNickname());
            }else{
                mRemarkName.setText(mFriendInfo.getUserNote());
            }
            mTelPhone.setText(mFriendInfo.getMobile());
            mLabelDescribe.setText(mFriendInfo.getUserDescribe());
            if(CommonUtils.isNotEmpty(mFriendInfo.getUserRelatedPictures())){
                chooseImg = mFriendInfo.getUserRelatedPictures();
                ImageLoadUtils.loadImage(this,mMoreLabel, R.drawable.bg_empty, mFriendInfo.getUserRelatedPictures(), 2, CommonUtils.dip2px(this, 5f));
            }
            // "first" seeds labelIds, the chips and selectLabel from the friend's saved labels.
            loadTags("first");
        }

        mTelPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (TextUtils.isEmpty(value)) {

                } else {

                }
            }
        });
    }

    /**
     * Rebuilds labelIds and the chip row. With "first" it reads the friend's saved label list and
     * appends each entry to selectLabel; any other value reads selectLabel as it stands. Example:
     * labels with ids 3, 7 and 9 give labelIds "3,7,9" and three chips, while an empty list gives
     * "" and shows the placeholder text instead of the flow layout.
     */
    private void loadTags(String type) {
        this.selectedTagList.clear();
        if("first".equals(type)){
            labelIds = "";
            for (int i = 0; i < mFriendInfo.getLabelInfoResponseList().size(); i++) {
                // Only the first id gets no leading comma, so the string neither starts nor ends
                // with one.
                if(i == 0){
                    labelIds = labelIds + mFriendInfo.getLabelInfoResponseList().get(i).getId();
                }else{
                    labelIds = labelIds +","+mFriendInfo.getLabelInfoResponseList().get(i).getId();
                }
                this.selectedTagList.add(mFriendInfo.getLabelInfoResponseList().get(i).getLabelTitle());

                // Copies id and title into the record type the picker uses, so the picker sees the
                // saved labels as selected.
                LabelListResp.DataBean.RecordsBean labelRecordsBean = new LabelListResp.DataBean.RecordsBean();
                labelRecordsBean.setId(mFriendInfo.getLabelInfoResponseList().get(i).getId());
                labelRecordsBean.setLabelTitle(mFriendInfo.getLabelInfoResponseList().get(i).getLabelTitle());
                selectLabel.add(labelRecordsBean);
            }
        }else{
            labelIds = "";
            for (int i = 0; i < selectLabel.size(); i++) {
                if(i == 0){
                    labelIds = labelIds + selectLabel.get(i).getId();
                }else{
                    labelIds = labelIds +","+selectLabel.get(i).getId();
                }
                this.selectedTagList.add(selectLabel.get(i).getLabelTitle());
            }
        }

        if (this.selectedTagList != null && this.selectedTagList.size() > 0) {
            mAddTagTv.setVisibility(View.GONE);
            mAddTagFl.setVisibility(View.VISIBLE);
            // Old chips are removed first so a repeated call does not duplicate them.
            mAddTagFl.removeAllViews();
            for (String tag : this.selectedTagList) {
                TextView textView = getTag(tag);
                mAddTagFl.addView(textView);
            }
        } else {
            mAddTagTv.setVisibility(View.VISIBLE);
            mAddTagFl.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one chip: 14sp text, label_normal background, and the shared mParams margins.
     */
    private TextView getTag(String tag) {
        TextView textView = new TextView(getApplicationContext());
        textView.setTextSize(14);
        textView.setBackgroundResource(R.drawable.label_normal);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color06C15F));
        textView.setText(tag);
        textView.setLayoutParams(mParams);
        return textView;
    }

    /**
     * Handles three replies: the label picker (request 1000 with result code 101), the photo
     * picker (101) and the crop (103).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1000 && resultCode == 101) {
            if (CommonUtils.isNotEmpty(intent)) {
                // Unchecked cast: the picker has to put a serializable list of RecordsBean under
                // "select".
                List<LabelListResp.DataBean.RecordsBean> recordsBeanList = (List<LabelListResp.DataBean.RecordsBean>) intent.getSerializableExtra("select");
                // Replacing rather than merging makes the picker's list the whole new selection;
                // "second" then rebuilds from it.
                selectLabel.clear();
                selectLabel.addAll(recordsBeanList);
                loadTags("second");
            }
        }
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // Only the first returned photo is used.
                ArrayList<Photo> resultPhotos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                boolean selectedOriginal = intent.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                LogUtils.d("地址 = " + resultPhotos.get(0).path + "  selectedOriginal = " + selectedOriginal);

                //裁剪
                Uri dataUri = Uri.fromFile(new File(resultPhotos.get(0).path));
                File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                // A millisecond timestamp gives each crop output a new file name.
                File file = new File(destDir, System.currentTimeMillis() + ".png");
                // Kept in a field because the crop result intent is not read; request 103 uploads
                // from this path.
                cameraScalePath = file.getAbsolutePath();
                Uri destUri = Uri.fromFile(file);
                UCrop.Options option = new UCrop.Options();
                option.setAllowedGestures(1, 2, 3);
                option.setToolbarColor(ActivityCompat.getColor(this, R.color.colorF3));
                option.setStatusBarColor(ActivityCompat.getColor(this, R.color.color99));
                option.setFreeStyleCropEnabled(true);
                //初始化UCrop配置
                UCrop.of(dataUri, destUri)
                        .withOptions(option)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)
                        .start(this, 103);
            } else if (requestCode == 103) {
                LogUtils.d("裁剪后图片 = " + cameraScalePath);
                uploadHomeImg(cameraScalePath);
            }
        } else if (resultCode != RESULT_CANCELED) {
            LogUtils.d("裁剪后图片2 = " + cameraScalePath);
        }
    }


    //七牛云
    UploadManager uploadManager;

    /**
     * Builds the UploadManager that uploadHomeImg relies on, with zone and URL rewriting taken
     * from QiniuHost. With these sizes a 2.5 MiB file would go up in five 512 KiB chunks, while a
     * file under 1 MiB goes in a single request.
     */
    private void initQiNiu() {
        Configuration config = new Configuration.Builder()
                // 分片上传时，每片的大小
                .chunkSize(512 * 1024)
                // 启用分片上传阀值
                .putThreshhold(1024 * 1024)
                // 连接超时
                .connectTimeout(10)
                // 使用https请求
                .useHttps(true)
                // 响应超时
                .responseTimeout(60)
                .zone(QiniuHost.zone(this))
                .urlConverter(QiniuHost.converter(this))
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Uploads the cropped file with the token saved under "qiniuToken" and a null key, so the
     * stored key is read from the response. On success that key replaces chooseImg and the
     * preview; on failure chooseImg keeps its previous value, so saving sends the old picture.
     */
    private void uploadHomeImg(String path) {
        String token = SharePrefUtil.getString(this, "qiniuToken", "");
        uploadManager.put(new File(path), null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            LogUtils.d("qiniu home Upload Success" + res.toString());
                            try {
                                JSONObject data = new JSONObject(res.toString());
                                // optString yields "" if the response has no key, and that empty
                                // value then replaces chooseImg.
                                chooseImg = data.optString("key");
                                // The preview is loaded from the picture host (base_url) plus the returned key.
                                ImageLoadUtils.loadImage(LabelSetActivity.this,mMoreLabel, R.drawable.bg_empty, getString(R.string.base_url)+chooseImg, 2, CommonUtils.dip2px(LabelSetActivity.this, 5f));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.d("qiniu Upload Fail");
                        }
                        LogUtils.d("qiniu" + key + "," + info + ", " + res);
                    }
                }, null);
    }

    /**
     * Both menu entries start with request code 101, so camera and album results take the same
     * crop path in onActivityResult.
     */
    private void chooseImg() {
        List<String> strings = new ArrayList<>();
        strings.add("相机");
        strings.add("选择图片");
        BottomMenu.show(this, strings, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if (index == 0) {
                    EasyPhotos.createCamera(LabelSetActivity.this)
                            .setFileProviderAuthority(getApplication().getPackageName()+".fileProvider")
                            .start(101);
                } else if(index == 1){
                    EasyPhotos.createAlbum(LabelSetActivity.this, false, GlideEngine.getInstance())
                            .setPuzzleMenu(false)
                            .start(101);
                }
            }
        });
    }

    /**
     * Sends every form field plus labelIds and chooseImg. Text fields are trimmed, so a blank
     * remark name goes out as an empty note.
     */
    public void setFriendNote() {
        TreeMap<String, String> commonDataWithToken = ConfigConstant.getCommonDataWithToken();
        commonDataWithToken.put("friendId", mFriendInfo.getUserId());
        commonDataWithToken.put("labelIds", labelIds);
        commonDataWithToken.put("mobile", mTelPhone.getText().toString().trim());
        commonDataWithToken.put("describe", mLabelDescribe.getText().toString().trim());
        commonDataWithToken.put("note", mRemarkName.getText().toString().trim());
        // The friend's current picture when no photo was uploaded in this session.
        commonDataWithToken.put("relatedPicture", chooseImg);
        // Signed last, once every other field is in the map.
        commonDataWithToken.put("sign", EncryptionUtil.paramsSignWithToken(commonDataWithToken));

        RxHttpUtils.createApi(FriendHttpApi.class)
                .setFriendNote(commonDataWithToken)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String res) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // The server message is shown whatever the code is.
                            toastMessage(jsonObject.optString("message"));

                            // These events go out on any response that parses as JSON, not only on
                            // code 201.
                            EventBus.getDefault().post(new MessageEvent<>("REFRESHFRIENDINFO", null));
                            EventBus.getDefault().post(new MessageEvent<>("refreshAddressBook", null));
                            // The IM cache and the refreshFriendNote event get the trimmed remark,
                            // or the nickname when it is blank, which mirrors how initView fills
                            // the field.
                            if(CommonUtils.isNotEmpty(mRemarkName.getText().toString().trim())){
                                IMManager.getInstance().updateUserInfoCache(mFriendInfo.getUserId(), mRemarkName.getText().toString().trim(), Uri.parse(userAvatar));
                                EventBus.getDefault().post(new MessageEvent<>("refreshFriendNote", mRemarkName.getText().toString().trim()));
                            }else{
                                IMManager.getInstance().updateUserInfoCache(mFriendInfo.getUserId(), mFriendInfo.getNickname(), Uri.parse(userAvatar));
                                EventBus.getDefault().post(new MessageEvent<>("refreshFriendNote", mFriendInfo.getNickname()));
                            }
                            // Only code 201 closes the screen, and it does so after a 500 ms
                            // delay.
                            if(201 == jsonObject.optInt("code")){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
