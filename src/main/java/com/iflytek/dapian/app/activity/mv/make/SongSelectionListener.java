/*
 * Handles the answer to a data-traffic permission prompt for one song. When allowed, it asks
 * SelectSongActivity to download that song; when denied, it unchecks the activity's pending
 * checkbox and clears that reference.
 */
package com.iflytek.dapian.app.activity.mv.make;

import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.utils.DataTrafficListener;

final class SongSelectionListener
  implements DataTrafficListener
{
  final SelectSongActivity activity;
  final Song song;

  SongSelectionListener(SelectSongActivity paramSelectSongActivity, Song paramSong)
  {
    this.activity = paramSelectSongActivity;
    this.song = paramSong;
  }

  @Override
  public final void onAllowed()
  {
    SelectSongActivity.requestDownload(this.activity, this.song);
  }

  @Override
  public final void onDenied()
  {
    this.activity.pendingCheckBox.setChecked(false);
    this.activity.pendingCheckBox = null;
  }
}
