/*
 * Picks a song in SelectSongActivity, one song at a time. The tapped row's checkbox is stored as
 * pendingCheckBox and ticked. While pendingCheckBox is non-null, further taps only show a toast
 * saying one song can download at a time.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.adapter.SongViewHolder;
import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.utils.ToastUtils;

final class SongItemClickListener implements AdapterView.OnItemClickListener {
	final SelectSongActivity activity;

	SongItemClickListener(SelectSongActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (this.activity.pendingCheckBox != null) {
			ToastUtils.showToast("只能同时下载一首歌曲");
			return;
		}

		SongViewHolder holder = (SongViewHolder) view.getTag();
		this.activity.pendingCheckBox = holder.checkBox;
		this.activity.pendingCheckBox.setChecked(true);

		// The adapter id indexes songs, and the download is looked up under uuid + "_song".
		Song song = this.activity.songs.get(((int) id));
		Download download = (Download) DownloadManager.getInstance().getDownload(
				song.getUuid() + "_song");

		// 600: download finished
		if ((download == null) || (download.getStatus() != 600)) {
			SelectSongActivity.onSongClicked(this.activity, song);
		} else {
			this.activity.returnSelectedSong(song);
		}
	}
}
