/*
 * Scans QR codes with a ZBarView camera preview and turns a result into one of two actions. A
 * result containing "group" asks the user to confirm joining the group named by its groupId query
 * parameter. A result containing "user" asks for a reason and sends a friend request for its
 * userId. onStart asks for the camera permission and starts scanning, onStop stops the camera and
 * onDestroy releases the view. The scanned id is kept in the id field, and both requests are
 * signed parameter maps sent through RxHttpUtils.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.DiscoverHttpApi;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ScanQrCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.tb_scan_qrcode)
    TitleBar mTbScanQrCode;
    @BindView(R.id.zbarview)
    ZBarView mZBarView;
    @BindView(R.id.tv_open_light)
    TextView mTvOpenLight;

    /**
     * Whether the button last turned the flashlight on; false at start, and each tap of the button
     * flips it together with the button label.
     */
    boolean onOffFlag = false;
    /**
     * Group or user id from the last recognised scan, empty until then. The dialog listeners read
     * this field when a button is clicked, so they send whatever it holds at that moment.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);
        mTbScanQrCode.setOnTitleBarListener(new OnTitleBarListener() {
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
        mZBarView.setDelegate(this);
    }

    @OnClick({R.id.tv_open_light})
    public void onViewClicked(View view) {
        // This local view id shadows the scanned-id field of the same name.
        int id = view.getId();
        if (id == R.id.tv_open_light) {
            if (!onOffFlag) {
                mZBarView.openFlashlight();
                mTvOpenLight.setText("关闭闪光灯");
                onOffFlag = true;
            } else {
                mZBarView.closeFlashlight();
                mTvOpenLight.setText("打开闪光灯");
                onOffFlag = false;
            }
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.d("scan result-->" + result);
        vibrate();
        // A result containing both words takes the group branch because it is tested first. A
        // result containing neither gets only the log line and the vibration.
        if (result.contains("group")) {
            // getParam returns null when the result has no groupId parameter.
            id = getParam(result, "groupId");
            MessageDialog.build(this)
                    .setTitle("提示")
                    .setMessage("确定要加入社群吗？")
                    .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            joinGroup(id);
                            return false;
                        }
                    })
                    .setCancelButton(R.string.cancel, null)
                    .show();
        } else if (result.contains("user")) {
            id = getParam(result, "userId");
            // The stored user id defaults to empty when none is saved; a match means the user
            // scanned their own code, which is refused before any dialog appears.
            String userId = SharePrefUtil.getString(this, "userId", "");
            if (userId.equals(id)) {
                toastMessage("不能添加自己为好友");
                return;
            }
            InputDialog.build(this)
                    .setTitle("提示")
                    .setMessage("请输入申请好友原因")
                    .setOkButton("确定", new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            // inputStr is the typed reason, sent unchanged as the verification
                            // text.
                            addFriendApplication(id, inputStr);
                            return false;
                        }
                    })
                    .setCancelButton("取消")
                    .setCancelable(false)
                    .show();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback that a code was recognised.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark-scene tip is appended at most once, guarded by contains, and removed by cutting
        // the text where the tip starts. For example, "Align code" becomes "Align code" plus the
        // tip when dark, and returns to "Align code" when bright; any text after the tip is cut
        // along with it.
        String tipText = mZBarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.d("打开相机出错");
    }

    public String getParam(String value, String key) {
        String url;
        String param;
        Map<String, String> qs = new HashMap<String, String>();
        String[] strArray;
        if (value.contains("?")) {
            // Only the first two pieces are used, so any text after a second "?" is dropped.
            strArray = value.split("\\?", -1);
            url = strArray[0];
            param = strArray[1];
        } else {
            url = value;
            param = value;
        }
        // The part before "?" is stored under the key "URL", so asking for "URL" returns it.
        qs.put("URL", url);
        if (param.contains("&")) {
            strArray = param.split("&");
        } else {
            strArray = new String[]{param};
        }
        for (String strParm : strArray) {
            if (strParm.contains("=")) {
                String[] kvArray = strParm.split("=");
                if (kvArray.length == 1) {
                    qs.put(kvArray[0], "");
                    continue;
                }
                qs.put(kvArray[0], kvArray[1]);
            } else {
                qs.put("errorParam", strParm);
            }
        }
        return qs.get(key);
    }

    private void addFriendApplication(String friendId, String verificationInfo) {

        // The common fields, friend id, reason and token are signed. sign is added afterwards, so
        // it is not part of its own input; TreeMap keeps the keys in sorted order.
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
                            // A code of 201 counts as success and closes the scanner; any other
                            // code shows the server's message and leaves the screen open.
                            if (201 == jsonObject.optInt("code")) {
                                toastMessage("申请成功");
                                finish();
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }

    private void joinGroup(String groupId) {

        // Unlike the friend request, the token comes from getCommonDataWithToken instead of being
        // put here.
        TreeMap<String, String> treeMap = ConfigConstant.getCommonDataWithToken();
        treeMap.put("groupId", groupId);
        String sign = EncryptionUtil.paramsSignWithToken(treeMap);
        treeMap.put("sign", sign);

        RxHttpUtils
                .createApi(DiscoverHttpApi.class)
                .joinGroup(treeMap)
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
                            // On 201 the server's message is shown and the screen closes; other
                            // codes show the same message field but keep the screen open.
                            if (201 == jsonObject.optInt("code")) {
                                toastMessage(jsonObject.optString("message"));
                                finish();
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission request runs on every start, so returning to the screen checks it again
        // and restarts the camera.
        AndPermission
                .with(this).runtime()
                .permission(Permission.Group.CAMERA)
                .onGranted(permissions -> {
                    LogUtils.d("has permission");
                    mZBarView.startCamera();
                    mZBarView.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    // Decoding begins only after the camera calls, and recognised codes arrive in
                    // onScanQRCodeSuccess.
                    mZBarView.startSpotAndShowRect();
                })
                .onDenied(permissions -> toastMessage("请打开摄像头权限"))
                .start();
    }

    @Override
    protected void onStop() {
        // The camera is stopped on each stop; onStart starts it again if permission is granted.
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy();
        super.onDestroy();
    }
}
