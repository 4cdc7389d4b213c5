/*
 * Binds one row of a follow or relation list. bindItems must run first to supply the action-button
 * click listener and the list owner's id, because bindView uses that id to decide whether the
 * action button is shown. bindItem then fills avatar, nickname with gender icon, signature and the
 * button's relation background, and tags the button with the item so the shared listener can tell
 * which row was tapped.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.ViewBinder;
import com.iflytek.dapian.app.domain.FollowOrRelationInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.DisplayHelper;

public class FollowUserItem implements ViewBinder {
    /**
     * Built once for all rows: the default user icon stands in for empty, loading and failed
     * avatars, images are cached on disc and in memory, and they are decoded as RGB_565 with
     * integer-factor subsampling.
     */
    private static DisplayImageOptions displayOptions;


    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.default_user_icon).showImageOnLoading(
            R.drawable.default_user_icon).showImageOnFail(R.drawable.default_user_icon);
        displayOptions = builder.cacheOnDisc(true).cacheInMemory(true).bitmapConfig(
            Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    private TextView nameView;
    private TextView signatureView;
    private ImageView actionView;
    private View.OnClickListener clickListener;
    private int currentUserId;
    private FollowOrRelationInfo followInfo;
    private ImageView avatarView;

    @Override
    public final int getBindingId() {
        return R.layout.follow_user_item;
    }

    @Override
    public final void bindView(View view) {
        avatarView = (ImageView) view.findViewById(R.id.user_icon);
        nameView = (TextView) view.findViewById(R.id.name);
        signatureView = (TextView) view.findViewById(R.id.signature);
        actionView = (ImageView) view.findViewById(R.id.action);

        // 只有登录用户查看自己的列表时才显示操作按钮
        boolean bCurrentUser = UserManager.getInstance().isLogin()
                && UserManager.getInstance().getCurrentUser().getId().intValue()
                == currentUserId;
        // With no login, or when viewing someone else's list, the button is hidden and gets no
        // listener.
        if (bCurrentUser) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(clickListener);
        } else {
            actionView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindItem(Object item, int position) {
        this.followInfo = (FollowOrRelationInfo) item;
        ImageLoader.getInstance().displayImage(followInfo.poster, avatarView, displayOptions);
        nameView.setText(followInfo.nickname);
        DisplayHelper.setGenderIcon(followInfo.gender, nameView);
        // An empty signature leaves the text view untouched.
        if (!TextUtils.isEmpty(followInfo.signature)) {
            signatureView.setText(followInfo.signature);
        }
        DisplayHelper.setBackgroundByPosition(followInfo.friendStatus, actionView);
        actionView.setTag(item);
    }

    /**
     * objects[0] 为操作按钮的点击监听，objects[1] 为列表所属用户的ID
     */
    @Override
    public final void bindItems(Object... objects) {
        clickListener = (View.OnClickListener) objects[0];
        // The id arrives boxed; the cast unboxes it, so it must be an Integer.
        currentUserId = (int) objects[1];
    }

}
