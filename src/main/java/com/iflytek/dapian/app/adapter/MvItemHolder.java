package com.iflytek.dapian.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;

/**
 * Holder for one MV row's views, stored as the row view's tag.
 */
public final class MvItemHolder {
    public View commentArea;
    public TextView commentCount;
    public TextView city;
    public TextView createTime;
    public TextView description;
    public TextView editButton;
    public TextView followCount;
    public TextView friendButton;
    public ImageView avatar;
    public RelativeLayout root;
    public TextView nickname;
    public MvPlayerView player;
    public View praiseArea;
    public TextView shareCount;
    public View shareArea;
    public RelativeLayout tagContainer;
    public MvTagView tagView;

    /**
     * Stops the shared player only when it is playing this row's MV, compared by video path.
     * Other playback continues. getDataSource must be non-null whenever a player exists.
     */
    public final void stopIfPlaying() {
        if (this.player != null && PlayerManager.getInstance().hasPlayer() && PlayerManager.getInstance().getPlayer().getDataSource().equals(this.player.getMvPath())) {
            PlayerManager.getInstance().getPlayer().stop();
        }
    }
}
