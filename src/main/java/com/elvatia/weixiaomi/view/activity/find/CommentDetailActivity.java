/*
 * Shows a single friend-circle post received in the launching intent as "data" and lets the viewer
 * comment on it, reply to other comments, or delete it if they posted it. onCreate wires the title
 * bar, then prepares both lists before initData fills the header and starts the comment fetch. The
 * like grid and comment list are adapters over `awesomeList` and `commentList`, which the activity
 * fills. The shared `parentId` decides whether the next sent text is a top-level comment or a
 * reply. Each request builds a token map, signs it, then adds the signature. A successful send
 * reloads the comment list; a successful delete notifies other screens over EventBus and closes
 * the activity.
 */
package com.elvatia.weixiaomi.view.activity.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.find.CommentListAdapter;
import com.elvatia.weixiaomi.adapter.find.ImageAdapter;
import com.elvatia.weixiaomi.api.DiscoverHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.discover.CommentListResp;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.widget.nineimage.ImageInfo;
import com.elvatia.weixiaomi.widget.nineimage.NineGridClickViewAdapter;
import com.elvatia.weixiaomi.widget.nineimage.NineGridView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentDetailActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.layout_nine_grid)
    NineGridView mLayoutNineGrid;
    @BindView(R.id.AwesomeList)
    RecyclerView mAwesomeList;
    @BindView(R.id.AwesomeLayout)
    LinearLayout mAwesomeLayout;
    @BindView(R.id.commentList)
    RecyclerView mCommentList;
    @BindView(R.id.commentLayout)
    LinearLayout mCommentLayout;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.replyContent)
    EditText mReplyContent;
    /**
     * Post passed in the intent; every request after initData reads its id from here.
     */
    private FriendCircleBean.DataBean.RecordsBean mData;
    @BindView(R.id.reply)
    TextView mReply;
    @BindView(R.id.AwesomeLine)
    View mAwesomeLine;
    @BindView(R.id.commentLine)
    View mCommentLine;
    private ImageAdapter mAdapter;
    private List<FriendCircleBean.DataBean.RecordsBean.DynamicLikeResponseListBean> awesomeList = new ArrayList<>();
    /**
     * Empty means a top-level comment; otherwise it holds the id of the comment being replied to.
     * Only the avatar and toComment clicks reset it, so a successful send leaves it unchanged.
     */
    private String parentId = "";
    /**
     * Backing list of commentListAdapter; it is replaced in place on each fetch so the adapter and
     * the item click handler see the same entries.
     */
    private List<CommentListResp.DataBean> commentList = new ArrayList<>();
    private CommentListAdapter commentListAdapter;
    private String userIDStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View titleBar) {
                finish();
            }

            @Override
            public void onTitleClick(View titleBar) {

            }

            @Override
            public void onRightClick(View titleBar) {
                // The right icon is shown only to the post's owner, so only they can reach the
                // delete menu.
                showDeleteMenu();
            }
        });
        // Must run before initData, because setListAndCommentData pushes like data into mAdapter,
        // which is created here.
        initLikeAndComment();
        initData();
    }


    /**
     * Avatar and toComment both switch back to top-level commenting; reply sends the trimmed
     * input, so whitespace-only text is rejected with a toast instead.
     */
    @OnClick({R.id.avatar, R.id.toComment, R.id.reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar:
            case R.id.toComment:
                parentId = "";
                mReplyContent.setHint("评论");
                break;
            case R.id.reply:
                if (TextUtils.isEmpty(mReplyContent.getText().toString().trim())) {
                    toastMessage("请输入评论内容");
                } else {
                    sendDynamicComment(String.valueOf(mData.getId()), mReplyContent.getText().toString().trim());
                }
                break;
        }
    }

    private void initData() {
        // The intent extra is cast straight to RecordsBean.
        mData = (FriendCircleBean.DataBean.RecordsBean) getIntent().getSerializableExtra("data");
        userIDStr = SharePrefUtil.getString(this, "userId", "");
        int userID;
        // A missing or non-numeric stored id becomes 0. For example, "" parses to 0, so the delete
        // icon shows only if the post's userId is also 0.
        try{
            userID = Integer.parseInt(userIDStr);
        } catch (Exception e) {
            userID = 0;
        }
        if (mData.getUserId() == userID) {
            mTitleBar.getRightIcon().setVisible(true, false);
        } else {
            mTitleBar.getRightIcon().setVisible(false, false);
        }
        if (CommonUtils.isNotEmpty(mData)) {
            String showName;
            // A non-empty user note is shown in place of the nickname, both here and in the
            // generated avatar.
            if (CommonUtils.isNotEmpty(mData.getUserNote())) {
                showName = mData.getUserNote();
            } else {
                showName = mData.getUserNickname();
            }
            String headPicUrl = mData.getUserAvatar();
            // With no avatar URL, a default avatar is generated from the display name after
            // removeStarName.
            if (TextUtils.isEmpty(mData.getUserAvatar())) {
                headPicUrl = RongGenerate.generateDefaultAvatar(this, "", CommonUtils.removeStarName(showName));
            }
            ImageLoadUtils.loadImage(this, mAvatar, R.drawable.empty_avatar, headPicUrl, 2, SmartUtil.dp2px(13));
            mName.setText(showName);
            mTime.setText(mData.getCreateTime());
            mAddress.setText(mData.getPosition());
            mContent.setText(mData.getContent());
            List<String> photoList = new ArrayList<>();
            // A comma-separated value such as "a.jpg,b.jpg" gives two images; a value without
            // commas gives one. Nothing is added when the value is empty, and the grid then gets
            // no adapter.
            if (CommonUtils.isNotEmpty(mData.getImageUrl())) {
                if (mData.getImageUrl().contains(",")) {
                    photoList = Arrays.asList(mData.getImageUrl().split(","));
                } else {
                    photoList.add(mData.getImageUrl());
                }
            }
            if (photoList.size() > 0) {
                List<ImageInfo> imageInfo = new ArrayList<>();
                // The same URL serves as both thumbnail and full-size image.
                for (int i = 0; i < photoList.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(photoList.get(i));
                    info.setBigImageUrl(photoList.get(i));
                    imageInfo.add(info);
                }
                NineGridClickViewAdapter adapter = new NineGridClickViewAdapter(this, imageInfo);
                mLayoutNineGrid.setAdapter(adapter);
            }
            setListAndCommentData();
        }
    }

    /**
     * Shows the like strip only when the post carries likes, then always asks the server for the
     * comments.
     */
    private void setListAndCommentData() {
        if (mData.getDynamicLikeResponseList().size() > 0) {
            mAwesomeLayout.setVisibility(View.VISIBLE);
            mAwesomeLine.setVisibility(View.VISIBLE);
            // Likes are appended rather than replaced, so this relies on being called once per
            // activity.
            awesomeList.addAll(mData.getDynamicLikeResponseList());
            mAdapter.setList(awesomeList);
        } else {
            mAwesomeLine.setVisibility(View.GONE);
            mAwesomeLayout.setVisibility(View.GONE);
        }
        getDynamicCommentList(String.valueOf(mData.getId()));
    }

    private void initLikeAndComment() {
        // Seven like avatars per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7, RecyclerView.VERTICAL, false);
        mAwesomeList.setLayoutManager(gridLayoutManager);
        mAdapter = new ImageAdapter(awesomeList);
        mAwesomeList.setAdapter(mAdapter);

        mCommentList.setLayoutManager(new LinearLayoutManager(this));
        commentListAdapter = new CommentListAdapter(commentList);
        mCommentList.setAdapter(commentListAdapter);

        commentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment turns the next send into a reply: its id becomes parentId and
                // the input hint names the commenter, preferring the user note.
                parentId = commentList.get(position).getId();
                String showName;
                if (CommonUtils.isNotEmpty(commentList.get(position).getUserNote())) {
                    showName = commentList.get(position).getUserNote();
                } else {
                    showName = commentList.get(position).getUserNickname();
                }
                mReplyContent.setHint("回复" + showName + ":");
            }
        });
    }

    private void getDynamicCommentList(String dynamicId) {
        // The map starts from the common token fields; "sign" is computed over everything else and
        // added last, so the signature never covers itself.
        TreeMap<String, String> mapParameter = ConfigConstant.getCommonDataWithToken();
        mapParameter.put("dynamicId", dynamicId);
        String sign = EncryptionUtil.paramsSignWithToken(mapParameter);
        mapParameter.put("sign", sign);
        RxHttpUtils.createApi(DiscoverHttpApi.class)
                .getDynamicCommentList(mapParameter)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<CommentListResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(CommentListResp response) {
                        try {
                            // Only code 200 with at least one comment shows the section; an empty
                            // list or any other code hides both the layout and its divider.
                            if (200 == response.getCode()) {
                                if (response.getData().size() > 0) {
                                    mCommentLayout.setVisibility(View.VISIBLE);
                                    mCommentLine.setVisibility(View.VISIBLE);
                                    // The list is cleared before refilling, so a reload after
                                    // sending a comment replaces the old entries instead of adding
                                    // duplicates.
                                    commentList.clear();
                                    commentList.addAll(response.getData());
                                    commentListAdapter.setList(commentList);
                                } else {
                                    mCommentLayout.setVisibility(View.GONE);
                                    mCommentLine.setVisibility(View.GONE);
                                }
                            } else {
                                mCommentLayout.setVisibility(View.GONE);
                                mCommentLine.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void sendDynamicComment(String dynamicId, String comment) {
        TreeMap<String, String> mapParameter = ConfigConstant.getCommonDataWithToken();
        mapParameter.put("dynamicId", dynamicId);
        // An empty parentId is sent as-is for a top-level comment.
        mapParameter.put("parentId", parentId);
        mapParameter.put("content", comment);
        String sign = EncryptionUtil.paramsSignWithToken(mapParameter);
        mapParameter.put("sign", sign);
        RxHttpUtils.createApi(DiscoverHttpApi.class)
                .sendDynamicComment(mapParameter)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject mainData = new JSONObject(response);
                            // This endpoint reports success with code 201. On success the input is
                            // cleared and the comments are fetched again; any other code shows the
                            // server's message.
                            if (201 == mainData.optInt("code")) {
                                mReplyContent.setText("");
                                getDynamicCommentList(String.valueOf(mData.getId()));
                            } else {
                                toastMessage(mainData.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * A single-entry bottom menu, so index 0 is the delete entry.
     */
    private void showDeleteMenu() {
        List<String> deleteOption = new ArrayList<>();
        deleteOption.add("删除");
        BottomMenu.show(CommentDetailActivity.this, deleteOption, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                LogUtils.d("delete index" + text + ";" + index);
                if (index == 0) {
                    LogUtils.d("delete");
                    deleteInfo(String.valueOf(mData.getId()));
                }
            }
        });
    }

    /**
     * Deletes the post by id; on code 201, the "refreshCircleFriend" event lets listening screens
     * reload before this activity closes. Other codes only show the server message.
     */
    private void deleteInfo(String id) {
        TreeMap<String, String> mapParameter = ConfigConstant.getCommonDataWithToken();
        mapParameter.put("dynamicId", id);
        String sign = EncryptionUtil.paramsSignWithToken(mapParameter);
        mapParameter.put("sign", sign);
        RxHttpUtils.createApi(DiscoverHttpApi.class)
                .delDynamicInfo(mapParameter)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            LogUtils.d("delete res" + response);
                            JSONObject mainData = new JSONObject(response);
                            if (201 == mainData.optInt("code")) {
                                EventBus.getDefault().post(new MessageEvent<>("refreshCircleFriend", null));
                                toastMessage(mainData.optString("message"));
                                finish();
                            } else {
                                toastMessage(mainData.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
}
