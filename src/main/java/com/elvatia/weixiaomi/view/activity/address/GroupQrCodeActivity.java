/*
 * Shows a group's QR code screen from values passed in the launching intent: a QR image URL, a
 * group name, an optional note and an avatar URI. onCreate binds the views, makes the title bar's
 * left button close the screen, loads the QR image only when a URL was passed, and keeps that URL
 * in QRUrl. It then shows the note in place of the name when the note is non-empty. showQrCodeMenu
 * builds a two-entry bottom menu whose save entry downloads the image at QRUrl once storage
 * permission is granted, so QRUrl must be set before that entry is chosen.
 */
package com.elvatia.weixiaomi.view.activity.address;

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
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

public class GroupQrCodeActivity extends BaseActivity {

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
     * URL of the displayed QR image, copied from the "groupQrCode" extra. It stays empty when that
     * extra is missing or empty, and it is what the save menu entry downloads.
     */
    private String QRUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr_code);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the inflated layout; every @BindView field is null before this call.
        ButterKnife.bind(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {//返回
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

        String groupQrCode = getIntent().getStringExtra("groupQrCode");
        if (CommonUtils.isNotEmpty(groupQrCode)) {
            QRUrl = groupQrCode;
            ImageLoadUtils.loadImage(GroupQrCodeActivity.this, mGroupQR, R.drawable.bg_empty,groupQrCode,2);
        }
        String groupName = getIntent().getStringExtra("groupName");
        String groupNote = getIntent().getStringExtra("groupNote");
        String groupAvatarUri = getIntent().getStringExtra("groupAvatarUri");
        // The note wins over the name: with groupNote "Team" and groupName "Group 1" the header
        // shows "Team". With an empty or missing note it shows "Group 1", which may itself be
        // null.
        if (CommonUtils.isNotEmpty(groupNote)) {
            mGroupName.setText(groupNote);
        } else {
            mGroupName.setText(groupName);
        }
        // The avatar is loaded whatever groupAvatarUri holds, with bg_empty as the placeholder
        // drawable; the last argument is 13 dp converted to pixels for this device.
        ImageLoadUtils.loadImage(GroupQrCodeActivity.this, mGroupImg,R.drawable.bg_empty, groupAvatarUri,2, SmartUtil.dp2px(13));

    }

    private void showQrCodeMenu() {
        List<String> menuItems = new ArrayList<>();
        menuItems.add("保存到手机");
        menuItems.add("扫一扫");
        // Menu positions follow the order the items were added: index 0 is the save entry and
        // index 1 the scan entry; any other index does nothing.
        BottomMenu.show(this, menuItems, (text, index) -> {
            if (index == 0) {
                AndPermission.with(GroupQrCodeActivity.this)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(permissions -> {
                                    // Inside a lambda, this is the activity itself, so the
                                    // download gets an activity context. The download runs only
                                    // after the storage permission group is granted; a denial
                                    // shows a toast instead.
                                    DownloadPictureUtil.downloadPicture(this, QRUrl);

                                }
                        )
                        .onDenied(permissions -> toastMessage("申请权限已拒绝"))
                        .start();


            } else if (index == 1) {
                // Opens the scanner screen on top of this one without finishing it.
                Intent intent = new Intent(this, ScanQrCodeActivity.class);
                startActivity(intent);
            }
        });
    }
}
