/*
 * Binds one MV feed row. bindView finds the child views and wires one shared click listener,
 * bindItems receives a user id and the host activity, and bindItem fills the row from a
 * SingleTagMvInfo. Where the author's friend status or the MV's followed state is still null,
 * bindItem sends a check request whose callback writes the answer back onto the MV object, so
 * later rebinds read it without asking again. The callbacks and MvItemClickListener share this
 * holder's package-level fields info, activity, friendButton and shareHelper, and they call
 * setFollowIcon to redraw the follow state.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.adapter.ViewBinder;
import com.iflytek.dapian.app.domain.SingleTagMvInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.DateTimeFormatter;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;
import com.iflytek.dapian.app.views.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MvItemHolder implements ViewBinder {

    /**
     * Fallback format for creation times that formatRecentTime returns null for. It is static, so
     * every holder shares it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ImageView avatarView;
    private TextView nameView;
    TextView friendButton;
    private TextView timeView;
    private MvPlayerView player;
    private TextView descriptionView;
    private TextView hiddenTag;
    private TextView cityView;

    private RelativeLayout tagLayout;
    private MvTagView tagView;

    private TextView commentCountView;
    private TextView followCountView;
    private TextView shareCountView;

    private View playButton;
    private View followButton;
    private View shareButton;
    SingleTagMvInfo info;
    /**
     * Set from bindItems and compared with the logged-in user's id to decide whether the friend
     * button is shown.
     */
    private int userId;

    BaseFragmentActivity activity;

    ShareDialog shareHelper;

    @Override
    public final int getBindingId() {
        return R.layout.item_mv_layout;
    }

    @Override
    public final void bindView(View view) {
        avatarView = (ImageView) view.findViewById(R.id.img_avatar);
        nameView = (TextView) view.findViewById(R.id.txt_username);
        timeView = (TextView) view.findViewById(R.id.txt_time);
        player = (MvPlayerView) view.findViewById(R.id.video_player);
        descriptionView = (TextView) view.findViewById(R.id.txt_description);
        hiddenTag = (TextView) view.findViewById(R.id.txt_hidden_tag);
        hiddenTag.setVisibility(View.GONE);
        friendButton = (TextView) view.findViewById(R.id.txt_add_friend);
        // The friend button starts hidden, and bindItem shows it only when the logged-in user
        // matches userId.
        friendButton.setVisibility(View.INVISIBLE);
        cityView = (TextView) view.findViewById(R.id.txt_city);

        commentCountView = (TextView) view.findViewById(R.id.txt_comment_count);
        followCountView = (TextView) view.findViewById(R.id.txt_follow_count);
        shareCountView = (TextView) view.findViewById(R.id.txt_share_count);
        tagLayout = (RelativeLayout) view.findViewById(R.id.layout_mv_tag);

        playButton = view.findViewById(R.id.btn_play);
        // clickListener is already set here because field initializers run when the holder is
        // constructed, before bindView can be called.
        playButton.setOnClickListener(clickListener);

        followButton = view.findViewById(R.id.btn_follow);
        followButton.setOnClickListener(clickListener);

        shareButton = view.findViewById(R.id.btn_share_to);
        shareButton.setOnClickListener(clickListener);
        tagView = (MvTagView) view.findViewById(R.id.mv_tag_view);

    }

    /**
     * Expects items[0] to be an Integer user id and items[1] a BaseFragmentActivity, since other
     * types fail the casts. It must run before bindItem, which uses activity for requests and
     * icons.
     */
    @Override
    public final void bindItems(Object... items) {

        userId = (Integer) items[0];
        activity = (BaseFragmentActivity) items[1];

    }

    @Override
    public final void bindItem(Object item, int position) {
        // Each call rebinds recycled views, so the branches below set visibility in both
        // directions to clear the previous item's state.
        this.info = (SingleTagMvInfo) item;
        ImageLoader.getInstance().displayImage(info.mMvDetailInfo.header, avatarView);
        nameView.setText(info.mMvDetailInfo.nickname);
        nameView.setCompoundDrawables(null, null, DisplayHelper.getGenderIcon("male".equals(info.mMvDetailInfo.gender)), null);

        boolean isMySelf = false;
        // Short-circuit order matters here: getCurrentUser is reached only once isLogin is true.
        if (UserManager.getInstance().isLogin()
                && UserManager.getInstance().getCurrentUser().getId() == userId) {
            isMySelf = true;
        }
        if (isMySelf) {
            friendButton.setVisibility(View.VISIBLE);
            friendButton.setOnClickListener(clickListener);
            // A null status means it has not been fetched yet. CheckRelationCallback fills it in,
            // so after a successful, non-empty reply this MV is not checked again.
            if (info.mMvDetailInfo.friendStatus == null) {
                int oid = info.mMvDetailInfo.uid;
                ApiRequest request = new ApiRequest("checkRelation");
                request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                request.put("oids", new int[]{oid});
                RequestDispatcher.send(activity, request, null, new CheckRelationCallback(this));
            }
        } else {
            friendButton.setVisibility(View.INVISIBLE);
        }

        // createAt is multiplied by 1000L so the product is a long. For example, 1500000000 * 1000
        // overflows an int but gives 1500000000000 as a long.
        String dateString = DateTimeFormatter.formatRecentTime(info.mMvDetailInfo.createAt * 1000L, System.currentTimeMillis());
        if (dateString == null) {
            dateString = dateFormat.format(new Date(info.mMvDetailInfo.createAt * 1000L));
        }
        timeView.setText(dateString);
        player.clear();
        //有封面模式
        player.bindMv(info.mMvDetailInfo.uuid, info.mMvDetailInfo.poster, info.mMvDetailInfo.url);
        if (StringChecks.isNotBlank(info.mMvDetailInfo.description)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(info.mMvDetailInfo.description.trim());
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        if (StringChecks.isNotBlank(info.mMvDetailInfo.city)) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(info.mMvDetailInfo.city);
        } else {
            cityView.setVisibility(View.GONE);
        }
        // The layout and the tag view are toggled together, and a null or empty tag list hides
        // both.
        if (info.mMvDetailInfo.tag != null && !info.mMvDetailInfo.tag.isEmpty()) {
            tagLayout.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);
            tagView.setTags(info.mMvDetailInfo.tag);
        } else {
            tagLayout.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        }
        commentCountView.setText(info.mMvDetailInfo.commentCount + "");
        followCountView.setText(info.mMvDetailInfo.followCount + "");
        // These tags let MvItemClickListener find the current item and its count views without
        // keeping per-row state.
        playButton.setTag(info);
        followButton.setTag(info);
        followButton.setTag(R.id.txt_follow_count, followCountView);
        shareButton.setTag(info);
        shareButton.setTag(R.id.txt_share_count, shareCountView);
        shareCountView.setText(info.mMvDetailInfo.shareCount + "");
        // isPraised is a string with three states. Null means unknown, so the not-followed icon
        // shows until CheckFollowMvCallback answers, and the check is only sent when logged in.
        // "false" and "true" set the icon directly, while any other value leaves the icon as the
        // recycled view had it.
        if (info.mMvDetailInfo.isPraised == null) {
            setFollowIcon(followCountView, false);
            if (UserManager.getInstance().isLogin()) {

                // The callback keeps this MV and count view rather than the holder's current ones,
                // so a late reply updates the MV it asked about.
                SingleTagMvInfo tmpInfo = info;
                TextView textView = followCountView;
                ApiRequest request = new ApiRequest("checkFollowMV");
                request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                request.put("mids", new String[]{tmpInfo.mMvDetailInfo.uuid});
                RequestDispatcher.send(activity, request, null, new CheckFollowMvCallback(this,tmpInfo,textView));
            }

        } else if ("false".equals(info.mMvDetailInfo.isPraised)) {
            setFollowIcon(followCountView, false);
        } else if ("true".equals(info.mMvDetailInfo.isPraised)) {
            setFollowIcon(followCountView, true);
        }
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with the
     * drawable's own bounds, unlike setCompoundDrawablesWithIntrinsicBounds. Without them the icon
     * would not show.
     */
    void setFollowIcon(TextView followCountView, boolean followed) {
        Drawable drawable = followed ? activity.getResources().getDrawable(R.drawable.follow_btn_like)
                : activity.getResources().getDrawable(R.drawable.follow_btn_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        followCountView.setCompoundDrawables(drawable, null, null, null);
    }

    private View.OnClickListener clickListener = new MvItemClickListener(this);
}
