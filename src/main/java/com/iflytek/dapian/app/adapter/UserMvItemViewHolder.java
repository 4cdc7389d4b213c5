package com.iflytek.dapian.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;

/**
 * MV的视图持有者
 */
public final class UserMvItemViewHolder
{

    public ImageView avatar;
    public TextView nickname;
    public TextView genderIcon;
    public TextView friendAction;
    public TextView description;
    public TextView city;
    public TextView createTime;
    public TextView commentCount;
    public TextView followCount;
    public TextView shareCount;
    public View shareButton;
    public View commentButton;
    public View followButton;
    public MvPlayerView player;
    public MvTagView tagView;
    public RelativeLayout tagContainer;
    public RelativeLayout userInfoLayout;

    /**
     * Stops the shared player only when it is playing this holder's MV; any other MV keeps
     * playing.
     */
    public final void stopIfPlaying()
    {
        if (player != null && PlayerManager.getInstance().hasPlayer())
        {
            // equals is called on getDataSource, so it must be non-null whenever a player exists.
            // A null player field, or no player at all, makes this a no-op.
            if (PlayerManager.getInstance().getPlayer().getDataSource().equals(player.getMvPath()))
            {
                PlayerManager.getInstance().getPlayer().stop();
            }
        }
    }
}
