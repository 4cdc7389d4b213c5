/*
 * Feed adapter for MVs posted by followed users. It keeps its own list of FollowUserDynamicMvInfo,
 * filled by setItems or appendItems, and getView binds one item per row, attaching freshly created
 * click handlers on each bind. The bind and apply methods patch a row's views and also the list
 * entries matching that mid, so any later redraw of the same MV shows the fresh counts and praise
 * state. Click handlers report outward through the package-private listener field.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.MVDetailInfo;
import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.DateTimeFormatter;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 关注人的动态适配器
 */
public final class UserMvDynamicAdapter extends BaseAdapter
{
    /**
     * Owned list: setItems and appendItems copy the caller's entries into it, so clear() empties
     * only this adapter's list.
     */
    List<FollowUserDynamicMvInfo> items;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    LayoutInflater inflater;

    /**
     * Avatar options: default_avatar stands in for an empty URI, while loading and on failure;
     * images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel) and
     * downsampled by a whole-number factor.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnLoading(R.drawable.default_avatar)
            .showImageOnFail(R.drawable.default_avatar)
            .cacheOnDisc(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();


    /**
     * The row click handlers read this field when a click happens; null is allowed and turns those
     * clicks into no-ops.
     */
    FollowUserDynamicMvListener listener;

    /**
     * setItems runs after the inflater and listener are set; items must be non-null, since addAll
     * throws NullPointerException on null.
     */
    public UserMvDynamicAdapter(Context context, List<FollowUserDynamicMvInfo> items, FollowUserDynamicMvListener l)
    {
        inflater = LayoutInflater.from(context);
        listener = l;
        setItems(items);
    }

    public final void clear()
    {
        if (items != null)
        {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Ignores a status that lacks mid or follow, or that arrives while the list is empty.
     * Otherwise it copies follow into isPraised on matching items and updates this row's
     * followCount icon, where only the exact string "true" counts as set.
     */
    public final void updatePraiseStatus(UserMvItemViewHolder holder, FollowMvStatus status)
    {
        if (null == status || TextUtils.isEmpty(status.mid) || TextUtils.isEmpty(status.follow) ||
                null == items || items.isEmpty()) {
            return;
        }

        // 设置视图上的点赞状态
        applyPraiseStatus(status);
        DisplayHelper.setGenderCompoundIcon(holder.followCount, "true".equals(status.follow));
    }

    /**
     * 设置mv的详细信息
     */
    public final void bindMvDetail(UserMvItemViewHolder holder, MVDetailInfo info)
    {
        // Counts are always written, while isPraised and friendRelation are applied only when
        // non-empty, so an empty value leaves the row's current icon and friend background
        // unchanged.
        holder.commentCount.setText(info.commentCount + "");
        holder.followCount.setText(info.followCount + "");
        holder.shareCount.setText(info.shareCount + "");

        if (!TextUtils.isEmpty(info.isPraised)) {
            DisplayHelper.setGenderCompoundIcon(holder.followCount, "true".equals(info.isPraised));
        }

        if (!TextUtils.isEmpty(info.friendRelation)) {
            DisplayHelper.setBackgroundByPosition(info.friendRelation, holder.friendAction);
        }

        // Copies the same values into the list entries with this mid, so rebinding the row later
        // shows them too.
        applyMvDetail(info);
    }

    /**
     * 更新评论、分享、点赞中某一个项
     */
    public final void bindCount(UserMvItemViewHolder holder, FollowUserDynamicMvInfo info, int selected)
    {
        // selected picks one counter: 0 for comments, 1 for the follow count plus praise icon, 2
        // for shares. Any other value updates no view, and applyCount then changes no field
        // either.
        switch (selected)
        {
            case 0:
                holder.commentCount.setText(info.commentCount + "");
                break;

            case 1:
                holder.followCount.setText(info.followCount + "");
                DisplayHelper.setGenderCompoundIcon(holder.followCount, "true".equals(info.isPraised));
                break;

            case 2:
                holder.shareCount.setText(info.shareCount + "");
                break;
        }

        applyCount(info, selected);
    }

    /**
     * 同步最新赞状态到列表数据
     */
    public final void applyPraiseStatus(FollowMvStatus status)
    {
        // Matches by mid, skipping items whose mid is null; when several items share the mid, all
        // of them are updated.
        for (FollowUserDynamicMvInfo item : items)
        {
            if (item.mid != null && item.mid.equals(status.mid)) {
                item.isPraised = status.follow;
            }
        }
    }

    /**
     * 同步到列表数据
     */
    public final void applyMvDetail(MVDetailInfo info)
    {
        // Here each item needs a non-null mid; an empty isPraised or friendRelation keeps the
        // item's old value, while the three counts are always overwritten.
        for (FollowUserDynamicMvInfo item : items)
        {
            if (item.mid.equals(info.mid))
            {
                item.commentCount = info.commentCount;
                item.shareCount = info.shareCount;
                item.followCount = info.followCount;

                if (!TextUtils.isEmpty(info.isPraised)) {
                    item.isPraised = info.isPraised;
                }

                if (!TextUtils.isEmpty(info.friendRelation)) {
                    item.friendStatus = info.friendRelation;
                }
            }
        }
    }

    /**
     * Uses the same 0/1/2 codes as bindCount; for 1, isPraised is copied even when empty.
     */
    public final void applyCount(FollowUserDynamicMvInfo info, int selected)
    {
        for (FollowUserDynamicMvInfo item : items)
        {
            if (item.mid.equals(info.mid))
            {
                switch (selected)
                {
                    case 0:
                        item.commentCount = info.commentCount;
                        break;

                    case 1:
                        item.followCount = info.followCount;
                        item.isPraised = info.isPraised;
                        break;

                    case 2:
                        item.shareCount = info.shareCount;
                        break;
                }
            }
        }
    }

    /**
     * Reuses the existing list object and clears it first, so the adapter never shares the
     * caller's list; an empty argument leaves zero rows.
     */
    public final void setItems(List<FollowUserDynamicMvInfo> items)
    {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds after the current entries without clearing: 10 items followed by appendItems of 5 gives
     * getCount 15, with the new items at positions 10 to 14.
     */
    public final void appendItems(List<FollowUserDynamicMvInfo> items)
    {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items == null ? null : (FollowUserDynamicMvInfo) items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Ids are positions, not MV ids; they stay stable under appendItems but not across
        // setItems or clear.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        UserMvItemViewHolder holder;
        FollowUserDynamicMvInfo info = (FollowUserDynamicMvInfo) getItem(position);

        if (info == null)
        {
            return null;
        }

        // A fresh view gets a new holder filled from the layout. The holder goes into the view's
        // tag only at the end of this method, and a recycled view hands it back in the else
        // branch.
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.user_mv_dynamic_item, null);

            holder = new UserMvItemViewHolder();
            holder.userInfoLayout = (RelativeLayout) view.findViewById(R.id.mv_user_info_area);
            holder.avatar = (ImageView) view.findViewById(R.id.mv_user_info_header);
            holder.nickname = (TextView) view.findViewById(R.id.mv_user_info_nickname);
            holder.createTime = (TextView) view.findViewById(R.id.mv_user_info_create_time);
            holder.player = (MvPlayerView) view.findViewById(R.id.mvplay_mv_player);
            holder.description = (TextView) view.findViewById(R.id.mv_user_info_decription);
            holder.genderIcon = (TextView) view.findViewById(R.id.mv_user_info_gender_button);
            holder.friendAction = (TextView) view.findViewById(R.id.mv_user_info_friend_button);
            holder.city = (TextView) view.findViewById(R.id.mv_user_info_city_text);
            holder.commentCount = (TextView) view.findViewById(R.id.mvplay_mv_statistics_comment_count);
            holder.followCount = (TextView) view.findViewById(R.id.mvplay_mv_statistics_follow_count);
            holder.shareCount = (TextView) view.findViewById(R.id.mvplay_mv_statistics_share_count);
            holder.tagContainer = (RelativeLayout)view.findViewById(R.id.mvplay_mv_tag_container);
            holder.tagView = (MvTagView)view.findViewById(R.id.mvplay_mv_tag_layout);
            holder.commentButton = view.findViewById(R.id.mvplay_mv_statistics_comment);
            holder.followButton = view.findViewById(R.id.mvplay_mv_statistics_follow);
            holder.shareButton = view.findViewById(R.id.mvplay_mv_statistics_share);
        }
        else
        {
            view = convertView;
            holder = (UserMvItemViewHolder) view.getTag();
        }

        // 用户头像
        ImageLoader.getInstance().displayImage(info.header, holder.avatar, displayOptions);
        holder.nickname.setTag(info.mid);
        String tagMessage = "setTag = " + info.mid;
        LogUtils.logError();

        // 用户昵称
        holder.nickname.setText(info.nickname);
        Drawable drawable = DisplayHelper.getGenderIcon("male".equals(info.gender));
        holder.nickname.setCompoundDrawables(null, null, drawable, null);

        holder.friendAction.setTag(info.uid);

        // 未登录
        int current = -1;

        // current stays -1 when logged out, so -1 stands for no viewer.
        if (UserManager.getInstance().isLogin()) {
            current = UserManager.getInstance().getCurrentUser().getId();
        }

        // Logged out with another user's item: the friend button uses FriendRequestClickListener.
        // Logged in with an empty friendStatus: the button is hidden. Logged in with a status: it
        // uses FollowClickListener3. Own item: avatar clicks are off and genderIcon is shown. Each
        // branch sets both visibility and listener, so a recycled row drops the previous item's
        // state.
        if (info.uid != current)
        {
            if (-1 == current) {
                holder.friendAction.setVisibility(View.VISIBLE);
                DisplayHelper.setBackgroundByPosition(info.friendStatus, holder.friendAction);
                holder.friendAction.setOnClickListener(new FriendRequestClickListener(this, info));
            } else {
                // 显示关注图标
                if (TextUtils.isEmpty(info.friendStatus))
                {
                    holder.friendAction.setOnClickListener(null);
                    holder.friendAction.setVisibility(View.GONE);
                }
                else
                {
                    holder.friendAction.setVisibility(View.VISIBLE);
                    DisplayHelper.setBackgroundByPosition(info.friendStatus, holder.friendAction);
                    holder.friendAction.setOnClickListener(new FollowClickListener3(this, info));
                }
            }

            holder.avatar.setOnClickListener(new AvatarClickListener2(this, info));
            holder.genderIcon.setVisibility(View.GONE);
            holder.genderIcon.setOnClickListener(null);
        }
        else
        {
            holder.avatar.setOnClickListener(null);
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setOnClickListener(new DynamicMvActionClickListener(this, info));
            holder.friendAction.setVisibility(View.GONE);
            holder.friendAction.setOnClickListener(null);
        }

        // 视频
        holder.player.bindMv(info.mid, info.poster, info.url);

        // userinfo-data
        String timestr = DateTimeFormatter.formatRecentTime(info.createAt * 1000L, System.currentTimeMillis());
        // createAt is in seconds, and the 1000L factor makes the millisecond product a long, e.g.
        // 1,500,000,000 s becomes 1,500,000,000,000 ms, beyond int's 2,147,483,647. When
        // formatRecentTime gives null, the yyyy-MM-dd form is shown.
        if (timestr == null) {
            timestr = dateFormat.format(new Date(info.createAt * 1000L));
        }

        holder.createTime.setText(timestr);

        // Description and city hide their views when null or empty and show them otherwise, so a
        // recycled row never keeps the previous item's text visible.
        if (TextUtils.isEmpty(info.description))
        {
            holder.description.setVisibility(View.GONE);
        }
        else
        {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(info.description);
        }

        if (TextUtils.isEmpty(info.city))
        {
            holder.city.setVisibility(View.GONE);
        }
        else
        {
            holder.city.setVisibility(View.VISIBLE);
            holder.city.setText(info.city);
        }

        // A null or empty tag list hides both the container and the tag view; otherwise the tags
        // are set and a new TagSelectHandler routes taps to onTagClick.
        if (info.tag == null || info.tag.isEmpty())
        {
            holder.tagContainer.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
            holder.tagView.setOnClickListener(null);
        }
        else
        {
            holder.tagContainer.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setTags(info.tag);
            holder.tagView.setTagFilter(new TagSelectHandler(this));
        }

        // Statistics
        holder.commentCount.setText(info.commentCount + "");
        holder.commentCount.setTag(info.mid);
        // Each counter button gets a new handler holding this row's item, replacing the one from
        // any earlier bind of the recycled view.
        holder.commentButton.setOnClickListener(new CommentClickListener2(this, info));

        holder.followCount.setText(info.followCount + "");
        holder.followCount.setTag(info.mid);
        // The icon flag is true only when isPraised is exactly "true"; null or "false" give false.
        DisplayHelper.setGenderCompoundIcon(holder.followCount, "true".equals(info.isPraised));
        holder.followButton.setOnClickListener(new ShareClickListener2(this, info));

        holder.shareCount.setText(info.shareCount + "");
        holder.shareCount.setTag(info.mid);
        holder.shareButton.setOnClickListener(new FollowToggleListener(this, info));

        // The whole row reports onItemClick, while child views with their own click handlers take
        // their taps themselves.
        view.setOnClickListener(new DynamicMvItemClickListener(this, info));
        // The holder is tagged last, so a later recycle of this view skips the findViewById
        // lookups.
        view.setTag(holder);
        return view;
    }//getView()
}
