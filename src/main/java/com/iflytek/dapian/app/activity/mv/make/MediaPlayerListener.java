/*
 * Keeps a separate audio track in step with the template video player. When the video starts, a
 * MediaPlayer is created on the activity's audioPath and started, and pauses, resumes, seeks,
 * stops and errors are then mirrored onto it. The player lives in
 * TemplateInfoActivity.mediaPlayer, which onStopped and onError release and set to null, so the
 * other callbacks check it for null before use. Exceptions are printed, not rethrown.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.media.MediaPlayer;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.player.PlayerCallback;
import com.iflytek.dapian.app.player.VideoPlayer;
import com.umeng.a.a_2;

final class MediaPlayerListener
  implements PlayerCallback
{
  final TemplateInfoActivity activity;

  MediaPlayerListener(TemplateInfoActivity paramTemplateInfoActivity)
  {
    this.activity = paramTemplateInfoActivity;
  }

  @Override
  public final void onBufferUpdate(int paramInt)
  {
    try
    {
      // The value is passed straight to seekTo, so it is treated as an audio position in
      // milliseconds.
      if (this.activity.mediaPlayer != null)
        this.activity.mediaPlayer.seekTo(paramInt);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final void onError(VideoPlayer paramVideoPlayer, String paramString)
  {
    try
    {
      if (this.activity.mediaPlayer != null)
      {
        this.activity.mediaPlayer.stop();
        this.activity.mediaPlayer.release();
        this.activity.mediaPlayer = null;
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final void onPlayingChanged(boolean paramBoolean)
  {
    // A true flag means the video paused, so the audio pauses; a false flag resumes it.
    if ((this.activity.mediaPlayer != null) && (paramBoolean))
      this.activity.mediaPlayer.pause();
    // The loop body returns on its first pass, so it acts as an if: start() is reached only when a
    // player exists and the flag is false.
    while ((this.activity.mediaPlayer == null) || (paramBoolean))
      return;
    this.activity.mediaPlayer.start();
  }

  @Override
  public final void onPosition(VideoPlayer paramVideoPlayer, int paramInt1, int paramInt2)
  {
  }

  @Override
  public final void onProgress(VideoPlayer paramVideoPlayer, int paramInt)
  {
  }

  @Override
  public final void onStarted(VideoPlayer paramVideoPlayer)
  {
    this.activity.mediaPlayer = new MediaPlayer();
    try
    {
      // prepare() is synchronous, so this blocks until the file is ready, and a_2.a is reached
      // only when start() succeeds.
      this.activity.mediaPlayer.setDataSource(this.activity.audioPath);
      this.activity.mediaPlayer.prepare();
      this.activity.mediaPlayer.start();
      a_2.a(MiguMvApplication.getInstance(), "L-0-06");
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final void onStopped(VideoPlayer paramVideoPlayer)
  {
    try
    {
      if (this.activity.mediaPlayer != null)
      {
        this.activity.mediaPlayer.stop();
        this.activity.mediaPlayer.release();
        // Setting the field to null is what keeps later callbacks from using a released player.
        this.activity.mediaPlayer = null;
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
