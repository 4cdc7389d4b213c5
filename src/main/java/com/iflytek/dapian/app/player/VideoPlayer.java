/*
 * Wraps one MediaPlayer for a single play-through and owns the state that the package's listeners,
 * handler and timer task share. Calls go in the order setDataSource, bindView, prepare. The
 * handler then shows simulated progress until PreparedListener starts the position timer and
 * queues the start of playback, and completion, error or stop end the run. stop sets released once
 * and hands MediaPlayer to a background release; after that, play, seeking and display resets
 * leave it alone.
 */
package com.iflytek.dapian.app.player;

import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.iflytek.dapian.app.statistics.StatisticsAgent;
import com.iflytek.dapian.app.views.VideoSurfaceView;

import java.io.IOException;
import java.util.Timer;

public final class VideoPlayer implements SurfaceHolder.Callback {

	PlayerCallback callback;

	private String dataSource;

	boolean playing = false;

	boolean paused = false;

	/**
	 * Last position sampled by ProgressTask, in milliseconds. It is reported to statistics when
	 * positive and reset to zero by stop.
	 */
	int position = 0; 

	/**
	 * Holds the Surface stored by TextureSurfaceListener, typed as Object. Completion and error
	 * drop the reference on API 14 and later.
	 */
	Object surface;

	private Object pendingSurface;

	/**
	 * Bound to the main looper, so events from its messages reach the callback on the main thread
	 * even when posted from the timer thread.
	 */
	Handler handler = new PlayerHandler(this, Looper.getMainLooper());

	/**
	 * Set once by stop and never cleared. It guards calls on a MediaPlayer that is being, or has
	 * been, released.
	 */
	boolean released = false;

	public MediaPlayer mediaPlayer = null;

	private SurfaceHolder holder;
	
	/**
	 * Runs ProgressTask after preparation. stop, completion and error cancel it.
	 */
	Timer progressTimer = new Timer(); // 记录进度条的变化

	private VideoSurfaceView videoView; // 视频;

	public VideoPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.setOnErrorListener(new ErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
		mediaPlayer.setOnInfoListener(new InfoListener(this));

	}

	private void scheduleDisplayReset() {

		if (!released) {
			new Thread(new DisplayResetTask(this)).start();
		}
	}

	
	/**
	 * Synchronized so that overlapping reset threads do not interleave. It detaches the display,
	 * then reattaches the current holder, swallowing any failure.
	 */
	synchronized void resetDisplay() {
		try {
			mediaPlayer.setDisplay(null);
			mediaPlayer.setDisplay(holder);
		} catch (Exception e) {

		}
	}

	/**
	 * playing becomes true even after release. Starting MediaPlayer and clearing paused happen
	 * only on a live player.
	 */
	public final void play() {
		playing = true;
		if (!released) {
			mediaPlayer.start();
			paused = false;
		}
	}

	public final void onBufferUpdate(int position) {
		if (!released) {
			mediaPlayer.seekTo(position);
		}
	}

	public final void bindView(View view) {
		// Below API 14 the view must be a VideoSurfaceView driven by SurfaceHolder callbacks; from
		// API 14 it must be a TextureView. Any other view fails the cast.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			videoView = (VideoSurfaceView) view;
			if (videoView != null) {
				holder = videoView.getHolder();
				
				if (holder != null) {
					holder.setFormat(PixelFormat.TRANSPARENT);
					holder.setFixedSize(videoView.getWidth(),
							videoView.getHeight());
				}

				videoView.setSurfaceCallback(this);

				scheduleDisplayReset();
			}

		} else {
			final TextureView textureView = (TextureView) view;
			// An already available texture is attached at once and not stored in surface. Later
			// texture events go through TextureSurfaceListener.
			if (textureView.isAvailable()) {
				mediaPlayer.setSurface(new Surface(textureView
						.getSurfaceTexture()));
			}

			textureView.setSurfaceTextureListener(new TextureSurfaceListener(
					VideoPlayer.this));
		}
	}

	public final void setCallback(PlayerCallback listener) {
		this.callback = listener;
	}

	/**
	 * The string is stored first, so isSameSource compares it even when MediaPlayer throws an
	 * IOException, which is only printed.
	 */
	public final void setDataSource(String dataSource) {
		this.dataSource = dataSource;

		try {
			mediaPlayer.setDataSource(dataSource);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final boolean isPlaying() {
		return playing;
	}


	/**
	 * Restarts the simulated progress at 1 before the asynchronous preparation, so the bar moves
	 * until PreparedListener, completion or error removes message 101.
	 */
	public final void prepare() {
		try {
			handler.removeMessages(101);
			final Message message = Message.obtain();
			message.what = 101;
			message.arg1 = 1;
			handler.sendMessage(message);

			mediaPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public final String getDataSource() {
		return dataSource;
	}


	/**
	 * paused becomes true even when nothing is playing. MediaPlayer.pause is called only on a
	 * live, playing player.
	 */
	public final void pause() {
		paused = true;
		if (!released && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			return;
		}

	}

	public final boolean isPaused() {
		return paused;
	}

	public final int getDuration() {
		int duration = 0;
		if (!released) {
			try {
				duration = mediaPlayer.getDuration();
			} catch (Exception e) {

			}
		}

		return duration;
	}
	public final int getPosition() {
		return position;
	}

	/**
	 * Repeat calls only clear the flags and cancel the timer. The first call also reports the
	 * position, notifies onStopped and releases MediaPlayer on a ReleaseTask thread.
	 */
	public final void stop() {
		playing = false;
		paused = false;
		pendingSurface = null;
		progressTimer.cancel();

		if (!released) {
			released = true;

			if (position > 0) {
				StatisticsAgent.reportEvent("T-0-00", position);
			}
			position = 0;
			if (callback != null) {
				callback.onStopped(this);
			}
			new Thread(new ReleaseTask(this)).start();
		}
	}

	public final void mute() {
		mediaPlayer.setVolume(0, 0);
	}

	/**
	 * Both surface callbacks store the new holder and reapply format and size when a
	 * VideoSurfaceView is bound. They then rebind the display on a new thread.
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w,
			int h) {
		this.holder = holder;
		if (videoView != null) {

			this.holder.setFixedSize(videoView.getWidth(), videoView.getHeight());
			this.holder.setFormat(PixelFormat.TRANSPARENT);
		}
		scheduleDisplayReset();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;

		if (videoView != null) {
			
			this.holder.setFormat(PixelFormat.TRANSPARENT);
			this.holder.setFixedSize(videoView.getWidth(), videoView.getHeight());
			
		}
		scheduleDisplayReset();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {

	}
}
