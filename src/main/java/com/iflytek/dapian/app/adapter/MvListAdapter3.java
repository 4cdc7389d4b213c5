/*
 * Binds a list of user MV entries to list rows and reuses each row's views through a holder kept
 * in the row's tag. mode picks the row header: with 0, the delete control is enabled when the
 * logged-in user owns the list; with 1, a follow-user control appears on other users' rows. Every
 * clickable view gets the one shared MvItemClickListener plus its row's UserMvDetailInfo as its
 * tag. A row whose follow state is unknown asks the server. The reply callbacks write results back
 * into the same UserMvDetailInfo objects, so later binds reuse them.
 */
package com.iflytek.dapian.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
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
import java.util.List;

public final class MvListAdapter3 extends BaseAdapter {
    /**
     * Static, so all adapters share one formatter; it is only used when the recent-time formatter
     * returns null.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private int mode; // 0: delete button for the current user's MVs, 1: follow-user button
    Context context;
    List<UserMvDetailInfo> items;
    /**
     * Id of the user whose MVs the list shows; it is compared with the logged-in user to decide
     * which controls appear, and sent as uid in delMV.
     */
    public int userId;
    ShareDialog shareDialog;
    Dialog deleteDialog;
    /**
     * Posters show default_picture for a missing URI, while loading and on failure; they are
     * cached in memory and on disk and decoded as RGB_565.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_picture).showImageOnLoading(R.drawable.default_picture)
            .showImageOnFail(R.drawable.default_picture).cacheOnDisc(true).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    /**
     * One listener instance serves every row and tells rows apart by view id and tag.
     */
    private View.OnClickListener clickListener = new MvItemClickListener(this);

    /**
     * Leaves context, items and userId unset, and mode at 0.
     */
    public MvListAdapter3() {
    }

    /**
	 * 设置关注的图标
	 * 
	 * @param view
	 *            TextView
	 * @param isFollowed
	 *            是否关注
	 */
    void setFollowDrawable(TextView view, boolean isFollowed) {
        Drawable draw = context.getResources().getDrawable(
                isFollowed ? R.drawable.main_selection_star_selected : R.drawable.main_selection_star_unselected);
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // to its minimum size first.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        view.setCompoundDrawables(draw, null, null, null);
    }

    public MvListAdapter3(Context context, int mode, List<UserMvDetailInfo> items, int userId) {
        this.context = context;
        this.mode = mode;
        this.items = items;
        this.userId = userId;
    }

    /**
     * Returns false when nobody is logged in; otherwise it compares the logged-in user's id,
     * unboxed, with the given id.
     */
    private static boolean isCurrentUser(int userId) {
        return UserManager.getInstance().isLogin()
                && UserManager.getInstance().getCurrentUser().getId().intValue() == userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convert, ViewGroup parent) {
        UserMvDetailInfo info = this.items.get(pos);
        MvViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row gets them back
        // from the holder stored in its tag.
        if (convert == null) {
            convert = LayoutInflater.from(context).inflate(R.layout.mv_player_list_item3, null);
            holder = new MvViewHolder();
            holder.poster = (ImageView) convert.findViewById(R.id.poster);
            holder.titleText = (TextView) convert.findViewById(R.id.summary);
            holder.timeText = (TextView) convert.findViewById(R.id.mv_time);

            holder.player = (MvPlayerView) convert.findViewById(R.id.mv_player_view);
            holder.commentText = (TextView) convert.findViewById(R.id.tv_comment);
            holder.descText = (TextView) convert.findViewById(R.id.tv_desc);
            holder.likeText = (TextView) convert.findViewById(R.id.tv_like);
            holder.shareText = (TextView) convert.findViewById(R.id.tv_share);
            holder.followText = (TextView) convert.findViewById(R.id.mv_follow_user);
            holder.nameText = (TextView) convert.findViewById(R.id.mv_total_follows);
            holder.countText = (TextView) convert.findViewById(R.id.mv_total_shares);
            holder.avatarView = convert.findViewById(R.id.mv_user_avatar);
            holder.moreView = convert.findViewById(R.id.mv_like_btn);
            holder.actionView = convert.findViewById(R.id.mv_share_btn);
            holder.container = (RelativeLayout) convert.findViewById(R.id.mv_tag_container);
            holder.tagView = (MvTagView) convert.findViewById(R.id.mv_tag_layout);
            convert.setTag(holder);
        } else {
            holder = (MvViewHolder) convert.getTag();
        }
        if (mode == 0) {
            // The owner is viewing their own MVs, so the header shows the logged-in user's profile
            // and the delete control is enabled for this row.
            if (isCurrentUser(userId)) {
                ImageLoader.getInstance().displayImage(UserManager.getInstance().getCurrentUser().getAvatar(),
                        holder.poster, displayOptions);
                holder.titleText.setText(UserManager.getInstance().getCurrentUser().getNickName());
                Drawable holderDrawable = DisplayHelper.getGenderIcon("male".equals(UserManager.getInstance()
                        .getCurrentUser().getGender()));
                holder.titleText.setCompoundDrawables(null, null, holderDrawable, null);
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setOnClickListener(clickListener);
                holder.descText.setTag(info);
            } else {
                ImageLoader.getInstance().displayImage(info.header, holder.poster, displayOptions);
                holder.titleText.setText(info.nickname);
                Drawable holderDrawable = DisplayHelper.getGenderIcon("male".equals(info.gender));
                holder.titleText.setCompoundDrawables(null, null, holderDrawable, null);
                // Recycled rows may still carry the listener from an owner row, so it is cleared;
                // INVISIBLE keeps the control's space in the layout.
                holder.descText.setOnClickListener(null);
                holder.descText.setVisibility(View.INVISIBLE);
            }
        } else if (mode == 1) {
            holder.descText.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(info.header, holder.poster, displayOptions);
            holder.titleText.setText(info.nickname);
            Drawable holderDrawable = DisplayHelper.getGenderIcon("male".equals(info.gender));
            holder.titleText.setCompoundDrawables(null, null, holderDrawable, null);
            // The follow-user control appears only when the viewer owns the list and the row
            // belongs to someone else; its background follows friendStatus.
            if (isCurrentUser(userId) && !isCurrentUser(info.uid)) {
                holder.likeText.setVisibility(View.VISIBLE);
                holder.likeText.setTag(info);
                holder.likeText.setOnClickListener(clickListener);
                DisplayHelper.setBackgroundByPosition(info.friendStatus, (View) holder.likeText);
            } else {
                holder.likeText.setVisibility(View.GONE);
                holder.likeText.setOnClickListener(null);
            }
        }
        // createAt is in seconds, so 60 becomes 60,000 ms.
        long ts = info.createAt * 1000L;
        String timeStr = DateTimeFormatter.formatRecentTime(ts, System.currentTimeMillis());
        // When formatRecentTime returns null, the time falls back to a yyyy-MM-dd date.
        if (timeStr == null) {
            timeStr = dateFormat.format(new Date(ts));
        }
        holder.timeText.setText(timeStr);
        // The player view is reused across rows and is cleared before this row's uuid, poster and
        // url are bound.
        holder.player.clear();
        holder.player.bindMv(info.uuid, info.poster, info.url);
        // Blank descriptions hide the text; others are shown trimmed, so "  hi " displays as "hi".
        if (StringChecks.isNotBlank(info.description)) {
            holder.commentText.setVisibility(View.VISIBLE);
            holder.commentText.setText(info.description.trim());
        } else {
            holder.commentText.setVisibility(View.GONE);
        }
        if (StringChecks.isNotBlank(info.city)) {
            holder.shareText.setVisibility(View.VISIBLE);
            holder.shareText.setText(info.city);
        } else {
            holder.shareText.setVisibility(View.GONE);
        }
        // The tag area (container and tag view) is shown only for a non-null, non-empty tag list.
        if (info.tag != null && !info.tag.isEmpty()) {
            holder.container.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setTags(info.tag);
        } else {
            holder.tagView.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        }
        // followText shows the comment count, nameText the follow count and countText the share
        // count.
        holder.followText.setText(info.commentCount + "");
        holder.avatarView.setOnClickListener(clickListener);
        holder.avatarView.setTag(info);
        holder.nameText.setText(info.followCount + "");
        holder.moreView.setOnClickListener(clickListener);
        holder.moreView.setTag(info);
        // MvItemClickListener reads these keyed tags to find the count text that a follow or share
        // reply must update.
        holder.moreView.setTag(R.id.mv_total_follows, holder.nameText);
        holder.countText.setText(info.shareCount + "");
        holder.actionView.setOnClickListener(clickListener);
        holder.actionView.setTag(info);
        holder.actionView.setTag(R.id.mv_total_shares, holder.countText);

        // follow state not known yet: ask the server when logged in
        if (info.isPraised == null) {
            // An unknown state is drawn as not followed until the check answers. isPraised stays
            // null meanwhile, so rebinding the row before the reply sends another request.
            this.setFollowDrawable(holder.nameText, false);
            if (UserManager.getInstance().isLogin()) {
                ApiRequest request = new ApiRequest("checkFollowMV");
                request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                request.put("mids", new String[] { info.uuid });
                RequestDispatcher.send(context, request, null, new FollowStatusCallback(this, info, holder.nameText));
            } else {
                // Without a login no check is sent, and from then on the MV is treated as not
                // followed.
                info.isPraised = "false";
            }
        } else {
            // Only the exact strings "true" and "false" change the star.
            if ("false".equals(info.isPraised)) {
                this.setFollowDrawable(holder.nameText, false);
            } else if ("true".equals(info.isPraised)) {
                this.setFollowDrawable(holder.nameText, true);
            }
        }
        return convert;
    }
}
