/*
 * Delivers a song-list response to SelectSongActivity. The response body is parsed as a list of
 * Song and stored in the activity's songs field. Then showSongs and onRefresh are called on the
 * same activity, in that order.
 */
package com.iflytek.dapian.app.activity.mv.make;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.ArrayList;

final class SongListCallback
  implements ResultUiCallback
{
  final SelectSongActivity activity;

  SongListCallback(SelectSongActivity paramSelectSongActivity)
  {
    this.activity = paramSelectSongActivity;
  }

  @Override
  public final void resultUI(VolleyError paramVolleyError, ResponseResult paramResponseResult)
  {
    this.activity.songs = ((ArrayList)paramResponseResult.resultJson.getListBody(Song.class));
    SelectSongActivity.showSongs(this.activity);
    this.activity.onRefresh();
  }
}
