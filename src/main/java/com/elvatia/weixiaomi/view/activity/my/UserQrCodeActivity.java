/*
 * Shows a user's QR code screen. onCreate inflates the layout, binds views through ButterKnife,
 * then fills the avatar, nickname and QR image from the launching intent's "userAvatar",
 * "nickname" and "url" extras. The title bar's left button closes the screen and its right button
 * opens the bottom menu built in showQrCodeMenu. That menu either saves the QR image, after asking
 * for storage permission, or opens the scanner activity. The QR URL is held in a field between
 * onCreate and the menu callback, so the menu depends on onCreate having read it.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.tool.image.DownloadPictureUtil;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.view.activity.address.ScanQrCodeActivity;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

public class UserQrCodeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.groupImg)
    ImageView mGroupImg;
    @BindView(R.id.groupName)
    TextView mGroupName;
    @BindView(R.id.groupQR)
    ImageView mGroupQR;
    @BindView(R.id.groupNotice)
    TextView mGroupNotice;
    /**
     * Empty until onCreate reads the "url" extra, and null from then on if the launching intent
     * carried no such extra.
     */
    private String QRUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qr_code);
        ButterKnife.bind(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                showQrCodeMenu();
            }
        });

        String userAvatar = getIntent().getStringExtra("userAvatar");
        // The avatar is only requested when CommonUtils.isNotEmpty accepts it; otherwise the view
        // keeps whatever the layout gives it.
        if (CommonUtils.isNotEmpty(userAvatar)) {
            ImageLoadUtils.loadImage(this, mGroupImg, R.drawable.bg_empty, userAvatar, 2);
        }

        String nickname = getIntent().getStringExtra("nickname");
        // Kept in a field because the save action in showQrCodeMenu later downloads this same URL.
        QRUrl = getIntent().getStringExtra("url");
        mGroupName.setText(nickname);
        // Unlike the avatar, the QR image is loaded without an emptiness check; the last argument
        // is 13dp converted to pixels by SmartUtil.dp2px.
        ImageLoadUtils.loadImage(this, mGroupQR, R.drawable.bg_empty, QRUrl, 2, SmartUtil.dp2px(13f));
    }

    private void showQrCodeMenu() {
        List<String> list = new ArrayList<>();
        list.add("保存到手机");
        list.add("扫一扫");

        BottomMenu.show(this, list, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // The index follows the order the labels were added to list: 0 is save, 1 is scan.
                if (index == 0) {
                    // The download runs only in onGranted, after the storage group is granted; a
                    // refusal just shows a toast and saves nothing.
                    AndPermission.with(UserQrCodeActivity.this)
                            .runtime()
                            .permission(Permission.Group.STORAGE)
                            .onGranted(permissions -> DownloadPictureUtil.downloadPicture(UserQrCodeActivity.this, QRUrl))
                            .onDenied(permissions -> toastMessage("申请权限已拒绝"))
                            .start();
                } else if (index == 1) {
                    Intent intent = new Intent(UserQrCodeActivity.this, ScanQrCodeActivity.class);
                    startActivity(intent);
                }
            }

        });
    }
}
