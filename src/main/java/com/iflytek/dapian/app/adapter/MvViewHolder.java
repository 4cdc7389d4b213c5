/*
 * Holds the views of one MV list row. stopIfPlaying stops the shared player only when its data
 * source equals this row's MV path, so playback from other rows is left alone.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;

public final class MvViewHolder {
	public RelativeLayout container;
	public View avatarView;
	public View actionView;
	public View moreView;
	public MvPlayerView player;
	public TextView nameText;
	public TextView titleText;
	public TextView descText;
	public TextView countText;
	public TextView timeText;
	public TextView likeText;
	public TextView commentText;
	public TextView shareText;
	public ImageView poster;
	public TextView followText;
	public MvTagView tagView;

	public final void stopIfPlaying() {
		// The order of checks matters: player and hasPlayer() are checked before getPlayer() is
		// used.
		if (player != null && PlayerManager.getInstance().hasPlayer() && PlayerManager.getInstance().getPlayer().getDataSource().equals(player.getMvPath())) {
			PlayerManager.getInstance().getPlayer().stop();
		}
	}
}
