/*
 * Backs a list of MV rows. It keeps its own copy of the UserMvDetailInfo items, inflates or
 * recycles each row with an MvItemHolder stored as the view tag, and binds avatar, nickname,
 * player, time, tags and counts. Clicks on a row's parts go through small listener objects; each
 * holds this adapter and the row's item and calls the shared callback field at click time. Callers
 * that get fresh counts, follow or friend data pass the row's holder to the bind methods, which
 * redraw that row and then write the same values into each matching item, so a later getView shows
 * them.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.domain.MVDetailInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.utils.DateTimeFormatter;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MvListAdapter extends BaseAdapter {
    /**
     * Fallback format for creation times that formatRecentTime returns null for; one instance is
     * shared by all adapters.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The default avatar drawable shows for an empty URI, while loading and on failure; images are
     * cached in memory and on disc and decoded as RGB_565.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.mord_default_avatar).showImageOnLoading(R.drawable.mord_default_avatar).showImageOnFail(R.drawable.mord_default_avatar).cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    LayoutInflater inflater;
    /**
     * Owned by the adapter: setItems and appendItems copy elements into it, so later changes to
     * the caller's list are not seen here.
     */
    List<UserMvDetailInfo> items;

    /**
     * Read by each click listener when the click happens, not when the listener is built, so a
     * null callback makes every click a no-op.
     */
    MvActionListener callback;

    public MvListAdapter(Context context, List<UserMvDetailInfo> list, MvActionListener mvActionListener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.callback = mvActionListener;
        this.setItems(list);
    }

    /**
     * Finds each item whose uuid equals the detail's mid and copies the three counts. isPraised
     * and friendStatus are overwritten only when the detail carries a non-empty value, so a
     * partial detail keeps the old state.
     */
    private void updateFromDetail(MVDetailInfo mVDetailInfo) {
        for (UserMvDetailInfo userMvDetailInfo : this.items) {
            if (userMvDetailInfo.uuid.equals(mVDetailInfo.mid)) {
                userMvDetailInfo.commentCount = mVDetailInfo.commentCount;
                userMvDetailInfo.shareCount = mVDetailInfo.shareCount;
                userMvDetailInfo.followCount = mVDetailInfo.followCount;
                if (!TextUtils.isEmpty(mVDetailInfo.isPraised)) {
                    userMvDetailInfo.isPraised = mVDetailInfo.isPraised;
                }
                if (!TextUtils.isEmpty(mVDetailInfo.friendRelation)) {
                    userMvDetailInfo.friendStatus = mVDetailInfo.friendRelation;
                }
            }
        }
    }

    /**
     * Copies one field group from the given item into every item with the same uuid: kind 0 is the
     * comment count, 1 the follow count together with isPraised, 2 the share count, and any other
     * kind changes nothing. These are the same kinds bindCount uses.
     */
    private void updateCount(UserMvDetailInfo userMvDetailInfo, int i) {
        for (UserMvDetailInfo userMvDetailInfo2 : this.items) {
            if (userMvDetailInfo2.uuid.equals(userMvDetailInfo.uuid)) {
                switch (i) {
                    case 0:
                        userMvDetailInfo2.commentCount = userMvDetailInfo.commentCount;
                        break;
                    case 1:
                        userMvDetailInfo2.followCount = userMvDetailInfo.followCount;
                        userMvDetailInfo2.isPraised = userMvDetailInfo.isPraised;
                        break;
                    case 2:
                        userMvDetailInfo2.shareCount = userMvDetailInfo.shareCount;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns the position of the first item whose uuid equals str, or -1 for an empty str, no
     * items or no match. For items A, B, C and the uuid of B, the loop stops at 1.
     */
    public int indexOfUuid(String str) {
        int i = -1;
        if (!TextUtils.isEmpty(str) && this.items != null && !this.items.isEmpty()) {
            for (int i2 = 0; i2 < this.items.size(); i2++) {
                if (this.items.get(i2).uuid.equals(str)) {
                    i = i2;
                    break;
                }
            }
        }
        return i;
    }

    /**
     * Empties the adapter's own list in place and redraws.
     */
    public void clear() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public void bindFollowStatus(MvItemHolder mvItemHolder, FollowMvStatus followMvStatus) {
        // Does nothing unless the status has both a mid and a follow value and the adapter holds
        // items. The model is updated first, then the row's followCount icon is set from whether
        // follow is the string true.
        if (!(followMvStatus == null || TextUtils.isEmpty(followMvStatus.mid) || TextUtils.isEmpty(followMvStatus.follow) || this.items == null || this.items.isEmpty())) {
            updateFollowStatus(followMvStatus);
            DisplayHelper.setGenderCompoundIcon(mvItemHolder.followCount, "true".equals(followMvStatus.follow));
        }
    }

    public void bindFriendRelation(MvItemHolder mvItemHolder, FriendRelation friendRelation) {
        // The followCount tag holds the uuid that getView stored for this row, which ties a
        // recycled holder back to its current item.
        String str = (String) mvItemHolder.followCount.getTag();
        if (!TextUtils.isEmpty(friendRelation.friendStatus) && !TextUtils.isEmpty(str)) {
            // Updates friendStatus on every item by the relation's user before finding this row's
            // item, so the button state and the model agree.
            updateFriendStatus(friendRelation);
            Iterator<UserMvDetailInfo> it = this.items.iterator();
            UserMvDetailInfo next = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                UserMvDetailInfo next2 = it.next();
                if (str.equals(next2.uuid)) {
                    next = next2;
                    break;
                }
            }
            // Only a row whose uuid is still in the list gets its button shown, restyled and given
            // a new listener bound to that item.
            if (next != null) {
                mvItemHolder.friendButton.setVisibility(View.VISIBLE);
                DisplayHelper.setBackgroundByPosition(friendRelation.friendStatus, mvItemHolder.friendButton);
                mvItemHolder.friendButton.setOnClickListener(new DeleteClickListener(this, next));
            }
        }
    }

    /**
     * Writes the three counts as text, then restyles the praise icon and friend button only for
     * non-empty fields, and finally stores the same values in matching items so recycled rows
     * redraw with them.
     */
    public void bindDetail(MvItemHolder mvItemHolder, MVDetailInfo mVDetailInfo) {
        mvItemHolder.commentCount.setText(mVDetailInfo.commentCount + "");
        mvItemHolder.followCount.setText(mVDetailInfo.followCount + "");
        mvItemHolder.shareCount.setText(mVDetailInfo.shareCount + "");
        if (!TextUtils.isEmpty(mVDetailInfo.isPraised)) {
            DisplayHelper.setGenderCompoundIcon(mvItemHolder.followCount, "true".equals(mVDetailInfo.isPraised));
        }
        if (!TextUtils.isEmpty(mVDetailInfo.friendRelation)) {
            DisplayHelper.setBackgroundByPosition(mVDetailInfo.friendRelation, mvItemHolder.friendButton);
        }
        updateFromDetail(mVDetailInfo);
    }

    /**
     * kind selects which count is redrawn: 0 is comment, 1 is follow plus the praised icon, 2 is
     * share. The same kind is then passed to updateCount to store the values.
     */
    public void bindCount(MvItemHolder mvItemHolder, UserMvDetailInfo userMvDetailInfo, int i) {
        switch (i) {
            case 0:
                mvItemHolder.commentCount.setText(userMvDetailInfo.commentCount + "");
                break;
            case 1:
                mvItemHolder.followCount.setText(userMvDetailInfo.followCount + "");
                DisplayHelper.setGenderCompoundIcon(mvItemHolder.followCount, "true".equals(userMvDetailInfo.isPraised));
                break;
            case 2:
                mvItemHolder.shareCount.setText(userMvDetailInfo.shareCount + "");
                break;
            default:
                break;
        }
        updateCount(userMvDetailInfo, i);
    }

    /**
     * Sets isPraised to the follow string on each item whose uuid equals mid; if several items
     * share that uuid, all of them change.
     */
    public void updateFollowStatus(FollowMvStatus followMvStatus) {
        for (UserMvDetailInfo userMvDetailInfo : this.items) {
            if (userMvDetailInfo.uuid.equals(followMvStatus.mid)) {
                userMvDetailInfo.isPraised = followMvStatus.follow;
            }
        }
    }

    public void updateFriendStatus(FriendRelation friendRelation) {
        for (UserMvDetailInfo userMvDetailInfo : this.items) {
            // Matches by user rather than by MV, so every row by the same user gets the new
            // friendStatus. uid is widened to long to compare with oid.
            if (((long) userMvDetailInfo.uid) == friendRelation.oid) {
                userMvDetailInfo.friendStatus = friendRelation.friendStatus;
            }
        }
    }

    public void removeItem(UserMvDetailInfo userMvDetailInfo) {
        if (!(this.items == null || this.items.isEmpty() || userMvDetailInfo == null)) {
            // List.remove drops only the first element equal to the argument by equals.
            this.items.remove(userMvDetailInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents rather than the list object. list must not be null, since addAll
     * throws on null.
     */
    public void setItems(List<UserMvDetailInfo> list) {
        if (this.items == null) {
            this.items = new ArrayList();
        } else {
            this.items.clear();
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes every item whose uuid equals str through the iterator, which allows removal during
     * the walk. The view is refreshed even when nothing matched.
     */
    public void removeByUuid(String str) {
        if (!(this.items == null || this.items.isEmpty() || TextUtils.isEmpty(str))) {
            Iterator<UserMvDetailInfo> it = this.items.iterator();
            while (it.hasNext()) {
                if (str.equals(it.next().uuid)) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the end without clearing, for loading further pages. The same non-null rule as
     * setItems holds.
     */
    public void appendItems(List<UserMvDetailInfo> list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items == null ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when items are removed or inserted before it.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Object item = getItem(i);
        if (item == null) {
            // Reached only when items is null; a position past the end throws from List.get
            // instead.
            return null;
        }
        UserMvDetailInfo userMvDetailInfo = (UserMvDetailInfo) item;
        View view2 = view;
        MvItemHolder mvItemHolder;
        // A new row is inflated with no parent and its holder filled once. A recycled row reuses
        // the holder stored as its tag at the end of this method.
        if (view2 == null) {
            view2 = this.inflater.inflate(R.layout.inc_mv_item, null);
            MvItemHolder mvItemHolder2 = new MvItemHolder();
            mvItemHolder2.root = (RelativeLayout) view2.findViewById(R.id.root);
            mvItemHolder2.avatar = (ImageView) view2.findViewById(R.id.avatar);
            mvItemHolder2.nickname = (TextView) view2.findViewById(R.id.nickname);
            mvItemHolder2.createTime = (TextView) view2.findViewById(R.id.create_time);
            mvItemHolder2.player = (MvPlayerView) view2.findViewById(R.id.mv_item_player);
            mvItemHolder2.description = (TextView) view2.findViewById(R.id.description);
            mvItemHolder2.editButton = (TextView) view2.findViewById(R.id.edit_button);
            mvItemHolder2.friendButton = (TextView) view2.findViewById(R.id.friend_button);
            mvItemHolder2.city = (TextView) view2.findViewById(R.id.city);
            mvItemHolder2.commentCount = (TextView) view2.findViewById(R.id.comment_count);
            mvItemHolder2.followCount = (TextView) view2.findViewById(R.id.follow_count);
            mvItemHolder2.shareCount = (TextView) view2.findViewById(R.id.share_count);
            mvItemHolder2.tagContainer = (RelativeLayout) view2.findViewById(R.id.tag_container);
            mvItemHolder2.tagView = (MvTagView) view2.findViewById(R.id.tag_view);
            mvItemHolder2.commentArea = view2.findViewById(R.id.comment_area);
            mvItemHolder2.praiseArea = view2.findViewById(R.id.praise_area);
            mvItemHolder2.shareArea = view2.findViewById(R.id.share_area);
            mvItemHolder = mvItemHolder2;
        } else {
            mvItemHolder = (MvItemHolder) view2.getTag();
        }
        // Everything below runs for both new and recycled rows. Each visibility and listener is
        // therefore set on every path, which clears what the previous item left on the view.
        ImageLoader.getInstance().displayImage(userMvDetailInfo.header, mvItemHolder.avatar, this.displayOptions);
        mvItemHolder.nickname.setTag(userMvDetailInfo.uuid);
        String tagLog = "setTag = " + userMvDetailInfo.uuid;
        LogUtils.logError();
        mvItemHolder.nickname.setText(userMvDetailInfo.nickname);
        mvItemHolder.nickname.setCompoundDrawables(null, null, DisplayHelper.getGenderIcon("male".equals(userMvDetailInfo.gender)), null);
        // The friend button tag keeps the row owner's uid boxed as an Integer.
        mvItemHolder.friendButton.setTag(Integer.valueOf(userMvDetailInfo.uid));
        // -1 when no user is logged in
        int id = UserManager.getInstance().isLogin() ? UserManager.getInstance().getCurrentUser().getId() : -1;
        // Rows by the signed-in user show the edit button and hide the friend button; rows by
        // others do the reverse. When id is -1 (signed out), the first inner branch shows the
        // friend button with FollowClickListener, whatever friendStatus holds.
        if (userMvDetailInfo.uid != id) {
            if (-1 == id) {
                mvItemHolder.friendButton.setVisibility(View.VISIBLE);
                DisplayHelper.setBackgroundByPosition(userMvDetailInfo.friendStatus, mvItemHolder.friendButton);
                mvItemHolder.friendButton.setOnClickListener(new FollowClickListener(this, userMvDetailInfo));
            } else if (TextUtils.isEmpty(userMvDetailInfo.friendStatus)) {
                mvItemHolder.friendButton.setOnClickListener(null);
                mvItemHolder.friendButton.setVisibility(View.GONE);
            } else {
                mvItemHolder.friendButton.setVisibility(View.VISIBLE);
                DisplayHelper.setBackgroundByPosition(userMvDetailInfo.friendStatus, mvItemHolder.friendButton);
                mvItemHolder.friendButton.setOnClickListener(new FriendClickListener(this, userMvDetailInfo));
            }
            mvItemHolder.avatar.setOnClickListener(new AvatarClickListener(this, userMvDetailInfo));
            mvItemHolder.editButton.setVisibility(View.GONE);
            mvItemHolder.editButton.setOnClickListener(null);
        } else {
            // Rows owned by the signed-in user take no avatar click.
            mvItemHolder.avatar.setOnClickListener(null);
            mvItemHolder.editButton.setVisibility(View.VISIBLE);
            mvItemHolder.editButton.setOnClickListener(new EditClickListener(this, userMvDetailInfo));
            mvItemHolder.friendButton.setVisibility(View.GONE);
            mvItemHolder.friendButton.setOnClickListener(null);
        }
        mvItemHolder.player.bindMv(userMvDetailInfo.uuid, userMvDetailInfo.poster, userMvDetailInfo.url);
        // createAt is in seconds. Widening to long before multiplying keeps the millisecond value
        // from overflowing, since 1,400,000,000 * 1000 exceeds the int range.
        String formatRecentTime = DateTimeFormatter.formatRecentTime(((long) userMvDetailInfo.createAt) * 1000, System.currentTimeMillis());
        // When formatRecentTime gives no relative text, the time is shown as a yyyy-MM-dd date
        // instead.
        if (formatRecentTime == null) {
            formatRecentTime = dateFormat.format(new Date(((long) userMvDetailInfo.createAt) * 1000));
        }
        mvItemHolder.createTime.setText(formatRecentTime);
        if (TextUtils.isEmpty(userMvDetailInfo.description)) {
            mvItemHolder.description.setVisibility(View.GONE);
        } else {
            mvItemHolder.description.setVisibility(View.VISIBLE);
            mvItemHolder.description.setText(userMvDetailInfo.description);
        }
        if (TextUtils.isEmpty(userMvDetailInfo.city)) {
            mvItemHolder.city.setVisibility(View.GONE);
        } else {
            mvItemHolder.city.setVisibility(View.VISIBLE);
            mvItemHolder.city.setText(userMvDetailInfo.city);
        }
        // A null or empty tag list hides both tag views and clears the tag view's click listener.
        // Otherwise the tags are set, and tag taps reach the callback through ItemTagListener.
        if (userMvDetailInfo.tag == null || userMvDetailInfo.tag.isEmpty()) {
            mvItemHolder.tagContainer.setVisibility(View.GONE);
            mvItemHolder.tagView.setVisibility(View.GONE);
            mvItemHolder.tagView.setOnClickListener(null);
        } else {
            mvItemHolder.tagContainer.setVisibility(View.VISIBLE);
            mvItemHolder.tagView.setVisibility(View.VISIBLE);
            mvItemHolder.tagView.setTags(userMvDetailInfo.tag);
            mvItemHolder.tagView.setTagFilter(new ItemTagListener(this));
        }
        mvItemHolder.commentCount.setText(userMvDetailInfo.commentCount + "");
        // The uuid tags on the three count views let later bind calls, such as bindFriendRelation
        // reading followCount, find which item a recycled holder shows.
        mvItemHolder.commentCount.setTag(userMvDetailInfo.uuid);
        mvItemHolder.commentArea.setOnClickListener(new CommentClickListener(this, userMvDetailInfo));
        mvItemHolder.followCount.setText(userMvDetailInfo.followCount + "");
        mvItemHolder.followCount.setTag(userMvDetailInfo.uuid);
        // The icon shows the praised state only when isPraised is exactly the string true.
        DisplayHelper.setGenderCompoundIcon(mvItemHolder.followCount, "true".equals(userMvDetailInfo.isPraised));
        mvItemHolder.praiseArea.setOnClickListener(new PraiseClickListener(this, userMvDetailInfo));
        mvItemHolder.shareCount.setText(userMvDetailInfo.shareCount + "");
        mvItemHolder.shareCount.setTag(userMvDetailInfo.uuid);
        mvItemHolder.shareArea.setOnClickListener(new ShareClickListener(this, userMvDetailInfo));
        // A tap anywhere else on the row goes to onItemClick.
        view2.setOnClickListener(new ItemClickListener(this, userMvDetailInfo));
        // Stored last so that the recycled path above can read the holder back.
        view2.setTag(mvItemHolder);
        return view2;
    }
}
