/*
 * Binds one row that shows either a comment or a user who follows an MV, and handles taps on its
 * avatar and follow button. bindView caches the row's views and registers the item as click
 * listener; bindItem keeps the item in data so onClick and the follow callbacks know what the row
 * shows. Follow taps send a followUser or unFollowUser request through RequestDispatcher, guarded
 * by the requesting flag. FollowCallback or UnfollowCallback later clear that flag, dismiss the
 * shared loading dialog and repaint followButton.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.adapter.ViewBinder;
import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.domain.FollowMVUserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.views.FaceTextView;
import com.umeng.a.a_2;

public class UserCommentItem implements View.OnClickListener, ViewBinder {
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    /**
     * Package-visible so the follow callbacks can repaint it after a reply.
     */
    Button followButton;
    private View actionContainer;

    private FaceTextView contentView;
    /**
     * Created on the first follow tap and reused for every later request from this row.
     */
    Dialog loadingDialog;
    /**
     * Set when a request is sent and cleared only by the callbacks, so taps in between send
     * nothing.
     */
    boolean requesting = false;
    /**
     * The item last passed to bindItem, either a CommentInfo or a FollowMVUserInfo; read by
     * onClick and compared by uid in the callbacks.
     */
    Object data;
    private Context context;
    private DisplayImageOptions options;

    @Override
    public final int getBindingId() {
        return R.layout.using_user_item;
    }

    @Override
    public final void bindView(View view) {
        context = view.getContext();
        options = DisplayHelper.buildDisplayOptions(R.drawable.icon_user_default);
        avatarView = (ImageView) view.findViewById(R.id.user_icon);
        nameView = (TextView) view.findViewById(R.id.user_name);
        contentView = (FaceTextView) view.findViewById(R.id.content);
        timeView = (TextView) view.findViewById(R.id.time);
        followButton = (Button) view.findViewById(R.id.follow);
        actionContainer = view.findViewById(R.id.action_container);
        followButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public final void bindItem(Object item, int position) {
        this.data = item;
        // Only the first row, position 0, shows the action container.
        actionContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (item instanceof CommentInfo) {
            CommentInfo commentInfo = (CommentInfo) item;
            timeView.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(commentInfo.poster, avatarView, options);
            nameView.setText(commentInfo.fromName);
            DisplayHelper.setGenderIcon(commentInfo.gender, nameView);
            if (commentInfo.isReply) {
                // A reply is prefixed with the target's name, so content "hi" sent to "A" becomes
                // "回复 A:hi".
                contentView.setFaceText("回复 ".concat(commentInfo.toName).concat(":")
                        + commentInfo.content);
            } else {
                contentView.setFaceText(commentInfo.content);
            }
            timeView.setText(DisplayHelper.formatRelativeTimeSeconds(commentInfo.createAt));
        } else if (item instanceof FollowMVUserInfo) {
            FollowMVUserInfo followMVUserInfo = (FollowMVUserInfo) item;
            timeView.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(followMVUserInfo.poster, avatarView, options);
            nameView.setText(followMVUserInfo.nickname);
            DisplayHelper.setGenderIcon(followMVUserInfo.gender, nameView);
            contentView.setFaceText(followMVUserInfo.signature);
            // Logged in, the button shows for everyone but the current user; logged out, it shows
            // only when a relation status is present, and otherwise stays hidden as set above.
            if (UserManager.getInstance().isLogin()) {
                if (followMVUserInfo.uid == UserManager.getInstance()
                        .getCurrentUser().getId().intValue()) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
            } else if (followMVUserInfo.friendStatus != null) {
                followButton.setVisibility(View.VISIBLE);
            }
            // The button's background reflects the relation status only when one is present.
            if (followMVUserInfo.friendStatus != null) {
                DisplayHelper.setBackgroundByPosition(followMVUserInfo.friendStatus, followButton);
            }
        }
    }

    @Override
    public final void bindItems(Object... objects) {

    }

    @Override
    public void onClick(View v) {
        // Avatar taps open the profile of the comment's author (from) or of the listed user (uid).
        if (v == avatarView) {
            a_2.a(MiguMvApplication.getInstance(), "T-0-10");
            if (data instanceof CommentInfo) {
                OtherPersonCenterActivity.startActivity(context, ((CommentInfo) data).from);
            } else if (data instanceof FollowMVUserInfo) {
                OtherPersonCenterActivity.startActivity(context, ((FollowMVUserInfo) data).uid);
            }
        } else if (v == followButton) {
            // The follow button acts only for FollowMVUserInfo rows; a logged-out tap asks the
            // user to log in instead.
            if (data instanceof FollowMVUserInfo) {
                if (UserManager.getInstance().isLogin()) {
                    final FollowMVUserInfo user = (FollowMVUserInfo) data;
                    // 关系状态既不是"right"也不是"none"时执行取消关注，否则执行关注
                    boolean canUnfollow = !"right".equals(user.friendStatus)
                            && !"none".equals(user.friendStatus);
                    // A null status also counts as unfollowable, since neither equals check
                    // matches it, so null, like any status other than "right" or "none", sends
                    // unFollowUser.
                    if (canUnfollow) {
                        if (requesting) {
                            return;
                        }
                        requesting = true;
                        if (loadingDialog == null) {
                            loadingDialog = DialogHelper2.showMessageDialog("请求中...", null, true, null);
                        }
                        loadingDialog.show();
                        ApiRequest apiRequest = new ApiRequest("unFollowUser");
                        // fid is the user shown in the row and uid the current user; the follow
                        // branch below sends the same pair.
                        apiRequest.put("fid",
                                user.uid);
                        apiRequest.put("uid",
                                UserManager.getInstance().getCurrentUser().getId());
                        RequestDispatcher.send(context, apiRequest,
                                new UnfollowCallback(this, user));
                    } else {
                        if (loadingDialog == null) {
                            loadingDialog = DialogHelper2.showMessageDialog("请求中...", null, true, null);
                        }
                        // Following oneself is refused before the flag is set, so it leaves no
                        // request pending.
                        if (user.uid == UserManager.getInstance().getCurrentUser()
                                .getId().intValue()) {
                            return;
                        }
                        if (requesting) {
                            return;
                        }
                        requesting = true;
                        loadingDialog.show();
                        ApiRequest apiRequest = new ApiRequest("followUser");
                        apiRequest.put("fid",
                                user.uid);
                        apiRequest.put("uid",
                                UserManager.getInstance().getCurrentUser().getId());
                        RequestDispatcher.send(context, apiRequest,
                                new FollowCallback(this, user));
                    }
                } else {
                    UserManager.getInstance().login(false);
                }
            }
        }
    }

}
