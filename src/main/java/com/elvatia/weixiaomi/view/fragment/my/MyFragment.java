/*
 * Builds the "me" page by binding the avatar, nickname and account views, wiring four rows
 * straight to their screens, and fetching the user's profile from the server on every resume. A
 * reply with code 200 is kept in mUser and fills the header. The QR-code row reads from that same
 * object, so it does nothing until a fetch has succeeded. A failed request only shows a
 * server-error toast.
 */
package com.elvatia.weixiaomi.view.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.base.BaseFragment;
import com.elvatia.weixiaomi.bean.address.UserInfoResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.view.activity.my.CollectActivity;
import com.elvatia.weixiaomi.view.activity.my.NotesActivity;
import com.elvatia.weixiaomi.view.activity.my.PhotoAlbumActivity;
import com.elvatia.weixiaomi.view.activity.my.SetActivity;
import com.elvatia.weixiaomi.view.activity.my.UserQrCodeActivity;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.TreeMap;

/**
 * 我：头像、昵称、账号，以及相册、收藏、笔记、我的二维码、设置
 */
public class MyFragment extends BaseFragment {
    private ImageView mAvatar;
    private TextView mNickname;
    private TextView mAccount;
    /**
     * Holds the profile from the last successful fetch; it stays null until then and is replaced
     * by each later successful fetch.
     */
    private UserInfoResp.DataBean mUser;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        mAvatar = view.findViewById(R.id.avatar);
        mNickname = view.findViewById(R.id.nickname);
        mAccount = view.findViewById(R.id.accountNumber);
        view.findViewById(R.id.album).setOnClickListener(v -> gotoActivity(PhotoAlbumActivity.class));
        view.findViewById(R.id.collect).setOnClickListener(v -> gotoActivity(CollectActivity.class));
        view.findViewById(R.id.notes).setOnClickListener(v -> gotoActivity(NotesActivity.class));
        view.findViewById(R.id.set).setOnClickListener(v -> gotoActivity(SetActivity.class));
        view.findViewById(R.id.myQrCode).setOnClickListener(v -> {
            // A tap before the first successful fetch is ignored, rather than opening the QR
            // screen with empty extras.
            if (mUser == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), UserQrCodeActivity.class);
            intent.putExtra("userAvatar", mUser.getAvatar());
            intent.putExtra("nickname", mUser.getNickname());
            intent.putExtra("url", mUser.getQrCode());
            startActivity(intent);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on each resume makes profile changes made elsewhere show when the page
        // comes back into view.
        getUserInfo();
    }

    private void getUserInfo() {
        // The sign is computed over the whole map, so every other parameter must already be in the
        // map when it is added.
        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));
        RxHttpUtils.createApi(LoginHttpApi.class).getUserInfo(map)
                .compose(Transformer.<UserInfoResp>switchSchedulers())
                .subscribe(new CommonObserver<UserInfoResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(UserInfoResp resp) {
                        // Replies with a code other than 200 are dropped silently. The activity
                        // check stops view updates when the reply arrives after the fragment has
                        // been detached.
                        if (resp.getCode() != 200 || getActivity() == null) {
                            return;
                        }
                        mUser = resp.getData();
                        mNickname.setText(mUser.getNickname());
                        mAccount.setText("账号：" + mUser.getAccount());
                        // When there is no avatar URL, a default avatar is generated from the
                        // user's id and nickname instead.
                        String avatar = CommonUtils.isNotEmpty(mUser.getAvatar()) ? mUser.getAvatar()
                                : RongGenerate.generateDefaultAvatar(getActivity(), mUser.getId(), mUser.getNickname());
                        // The empty_avatar drawable is the placeholder, and the last argument is
                        // 6dp converted to pixels for the current screen density.
                        ImageLoadUtils.loadImage(getActivity(), mAvatar, R.drawable.empty_avatar, avatar, 2, SmartUtil.dp2px(6));
                    }
                });
    }
}
