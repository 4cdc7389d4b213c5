/*
 * Shows a list of users, one row per UserInfo with avatar and nickname. The adapter keeps its own
 * copy of the users and recycles rows through a UserInfoHolder stored as each view's tag. setUsers
 * replaces the contents and appendUsers adds to the end; both refresh the list.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public final class UserInfoAdapter extends BaseAdapter {
    /**
     * Shared by all instances: the default avatar shows for an empty URI, while loading and on
     * failure, and images are cached in memory and on disc.
     */
    private static DisplayImageOptions sharedOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.mord_default_avatar).showImageOnLoading(R.drawable.mord_default_avatar).showImageOnFail(R.drawable.mord_default_avatar).cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    LayoutInflater inflater;

    List<UserInfo> users;

    public UserInfoAdapter(Context context, List<UserInfo> list) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.setUsers(list);
    }

    public void clear() {
        if (this.users != null) {
            this.users.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the adapter's own list, so the caller's list object is not kept. list
     * must not be null, since addAll throws on null.
     */
    public void setUsers(List<UserInfo> list) {
        if (this.users == null) {
            this.users = new ArrayList();
        } else {
            this.users.clear();
        }
        this.users.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end without clearing; the same non-null rule as setUsers holds.
     */
    public void appendUsers(List<UserInfo> list) {
        if (this.users == null) {
            this.users = new ArrayList();
        }
        this.users.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.users == null ? 0 : this.users.size();
    }

    @Override
    public Object getItem(int i) {
        return this.users == null ? null : this.users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when users are inserted earlier in the
        // list.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Object item = getItem(i);
        if (item == null) {
            // Reached only when users is null; a position past the end throws from List.get
            // instead.
            return null;
        }
        UserInfo userInfo = (UserInfo) item;
        View view2 = view;
        UserInfoHolder userInfoHolder;
        // A new row is inflated and its holder filled once; a recycled row reads the holder back
        // from its tag, which the end of this method sets.
        if (view2 == null) {
            view2 = this.inflater.inflate(R.layout.list_user_info_item, null);
            userInfoHolder = new UserInfoHolder();
            userInfoHolder.avatar = (ImageView) view2.findViewById(R.id.avatar);
            userInfoHolder.nickname = (TextView) view2.findViewById(R.id.nickname);
        } else {
            userInfoHolder = (UserInfoHolder) view2.getTag();
        }
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), userInfoHolder.avatar, sharedOptions);
        userInfoHolder.nickname.setText(userInfo.getNickName());
        DisplayHelper.setGenderIcon(userInfo.getGender(), userInfoHolder.nickname);
        view2.setTag(userInfoHolder);
        return view2;
    }
}
