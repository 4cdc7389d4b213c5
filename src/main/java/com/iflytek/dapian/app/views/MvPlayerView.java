/*
 * An inline video card that shows a cover image and controls, and plays one MV through the
 * app-wide player held by PlayerManager. setMv binds the view to a video; if the shared player is
 * already playing that same path, it reattaches the player to this view's surface and restores the
 * seek bar, and otherwise it resets the UI. requestPlay checks data traffic before a first start,
 * and startPlayback releases the shared player and sets it up again for this view. Several static
 * helpers act on a view passed in as an argument.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.player.PlayerCallback;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.player.VideoPlayer;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.DataTrafficDialog;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.LogUtils;

public class MvPlayerView extends FrameLayout {
	/**
	 * Only one of textureView and videoSurface is set, depending on the SDK level; getVideoView
	 * returns whichever is non-null.
	 */
	private View textureView;
	private VideoSurfaceView videoSurface;
	
	View controlsOverlay;
	ImageView playButton;
	SeekBarEx seekBar;
	TextView positionText;
	TextView durationText;
	ImageView fullscreenButton;
	View bottomBar;
	TextView downloadButton;
	boolean downloaded = false;
	RoundProgressBar loadingProgress;

	private ImageView coverImage;
	ImageView background;

	String imageUrl = null;
	private boolean active = false;
	String mvId = null;
	boolean muted = false;

	/**
	 * Static, so one callback is shared by every instance; setPlayerCallback sets it and release
	 * clears it.
	 */
	static PlayerCallback sPlayerCallback;

	public MvPlayerView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		
		// sdkVersion is an instance field whose initializer has already run by this point. API 14
		// and above inflate the texture layout.
		if (sdkVersion >= 14) {
			LayoutInflater.from(getContext()).inflate(
					R.layout.widget_mvplayer_texture, this);
			textureView = findViewById(R.id.textureView);
		} else {
			LayoutInflater.from(getContext()).inflate(
					R.layout.widget_mvplayer, this);
			videoSurface = (VideoSurfaceView) findViewById(R.id.videoView);
		}
		
		bottomBar = findViewById(R.id.bottomBar);
		playButton = (ImageView) findViewById(R.id.playButton);
		seekBar = (SeekBarEx) findViewById(R.id.seekBar);
		positionText = (TextView) findViewById(R.id.timeText);
		durationText = (TextView) findViewById(R.id.durationText);
		fullscreenButton = (ImageView) findViewById(R.id.fullscreenButton);
		downloadButton = (TextView) findViewById(R.id.downloadButton);
		controlsOverlay = findViewById(R.id.controlsOverlay);
		loadingProgress = (RoundProgressBar) findViewById(R.id.videoProgress);
		coverImage = (ImageView) findViewById(R.id.videoCover);
		background = (ImageView) findViewById(R.id.background);

		setOnClickListener(clickListener);
		controlsOverlay.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		fullscreenButton.setOnClickListener(clickListener);
		downloadButton.setOnClickListener(clickListener);

		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		
		// The tags on the fullscreen and play buttons mirror the drawable currently set on each.
		fullscreenButton.setTag(R.drawable.bt_mv_full_screen_default);

		resetUi();
	}
	
	public static void setPlayerCallback(PlayerCallback callbackForward) {
		MvPlayerView.sPlayerCallback = callbackForward;
	}

	static void applyPlayingState(MvPlayerView view, boolean activate) {
		view.setPlayingState(activate);
	}
	
	/**
	 * Downloads this view's video through the app's DownloadManager into MediaPaths.videoDir;
	 * downloaded is set once the task reaches status 600. A task already known for it starts
	 * nothing.
	 */
	static void downloadMv(MvPlayerView view) {
		// The same key is given to the download and to its listener. The file is named after mvId
		// under videoDir.
		String resNo = view.mvId + "_mv";
		Download download = new Download(resNo, view.mvPath, MediaPaths.videoDir + view.mvId + ".mp4");
		// A listener is added only when startDownload returns true.
		if (DownloadManager.getInstance().startDownload(view.getContext(), download)) {
			DownloadManager.getInstance().addListener(new MvDownloadListener(view, resNo));
		}
	}
	
	public static void incrementPlayCount(String mid) {
		final Context applicationContext = MiguMvApplication.getInstance();
		final ApiRequest apiReq = new ApiRequest("incMvPlay");
		apiReq.put("mid", mid);
		RequestDispatcher.send(applicationContext, apiReq,
				new EmptyResultCallback());
	}
	
    PlayerCallback playerCallback = new PlayerEventForwarder(this);
	VideoPlayer videoPlayer;
	boolean starting = false;

	private int placeholderRes = 0;

	/**
	 * true sets the pause drawable and modal background and shows the controls overlay; false sets
	 * the play drawable and play background and hides the overlay. pause and resetUi pass true,
	 * and resume passes false.
	 */
	private void setPlayingState(boolean activate) {
		if (activate) {
			playButton.setTag(R.drawable.video_pause_btn);
			playButton.setImageResource(R.drawable.video_pause_btn);

			background.setBackgroundResource(R.drawable.boxModalBackground);
			controlsOverlay.setVisibility(View.VISIBLE);
			
		} else {

			background.setBackgroundResource(R.drawable.bt_mv_play);

			playButton.setTag(R.drawable.video_play_btn);
			playButton.setImageResource(R.drawable.video_play_btn);

			controlsOverlay.setVisibility(View.GONE);
			
		}
	}

	/**
	 * Stops the shared player unless it plays this view's video.
	 *
	 * @return true if the player was stopped
	 */
	static boolean stopOtherPlayback(MvPlayerView view) {
		// The tag holds the path set by setMv. With a tag, the player is stopped only if it plays
		// a different source; without a tag, any existing player is stopped. For example, tag
		// "a.mp4" while the player plays "b.mp4" stops it and returns true.
		String tag = (String) view.getTag();
		if (tag != null && PlayerManager.getInstance().hasPlayer()) {
			VideoPlayer player = PlayerManager.getInstance().getPlayer();
			if (!tag.equals(player.getDataSource())) {
				player.stop();
				return true;
			}
		} else if (PlayerManager.getInstance().hasPlayer()) {
			VideoPlayer player = PlayerManager.getInstance().getPlayer();
			if (player != null) {
				player.stop();
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the starting flag and always returns false.
	 */
	static boolean clearStarting(MvPlayerView view) {
		view.starting = false;
		return false;
	}
	
	final View getVideoView() {
		return (videoSurface == null ? textureView : videoSurface);
	}
	
	final void resetUi() {
        // Hides the surface and sets the seek bar max to zero; requestPlay reads a max of 0 as
        // meaning playback has not been loaded.
        getVideoView().setVisibility(View.GONE);
        
		seekBar.setMax(0);
		seekBar.setProgress(0);
		loadingProgress.setProgress(0);
		bottomBar.setVisibility(View.GONE);
		setPlayingState(true);
	}

	static void startPlayback(MvPlayerView view) {
		view.starting = true;
		view.background.setBackgroundResource(R.drawable.bt_mv_play);
		// Releases the shared player before fetching it again, so whatever another view was
		// playing stops. Mute, the bound view, the source and the callback are all set before
		// prepare is called. starting stays true until something clears it.
		PlayerManager.getInstance().release();
		view.videoPlayer = PlayerManager.getInstance().getPlayer();
		if (view.muted) {
			view.videoPlayer.mute();
		}
		view.videoPlayer.bindView(view.getVideoView());
		view.videoPlayer.setDataSource(view.mvPath);
		view.videoPlayer.setCallback(view.playerCallback);
		view.videoPlayer.prepare();
	}

	/**
	 * Asks about data traffic before the first start, otherwise toggles
	 * playback through the play button.
	 */
	public static void requestPlay(MvPlayerView view) {
		// A max of 0 sends the first play through the traffic dialog. Once the seek bar has a max,
		// the click is replayed on the play button instead.
		if (view.seekBar.getMax() == 0) {
			// The dialog instance is fetched once and kept, while its listener is replaced on each
			// request.
			if (view.dataTrafficDialog == null) {
				view.dataTrafficDialog = DataTrafficDialog.getInstance();
			}
			view.dataTrafficDialog.setListener(new ControlsCallback(view));
			view.dataTrafficDialog.checkNetworkAndPrompt(view.getContext());
		} else {
			view.clickListener.onClick(view.playButton);
		}
	}
	
    String mvPath;
    public final void refresh() {
        // Does nothing until this view has held a player; otherwise it re-runs setMv with the
        // stored values to reattach to the shared player.
        if (videoPlayer != null) {
            this.setMv(this.mvId,this.placeholderRes, this.imageUrl, this.mvPath, this.active);
        }
    }
	public final void setMv(String mid, int drawable, String coverUrl, String videoPath, boolean isFullScreen) {
		this.mvId = mid;
		// stopOtherPlayback compares this tag with the player's source.
		this.setTag(videoPath);
		this.imageUrl = coverUrl;
		this.placeholderRes = drawable;
		this.mvPath = videoPath;
		this.active = isFullScreen;

		String message = "mvPath:" + videoPath;
		LogUtils.logDebug();

		ImageLoader.getInstance().displayImage(coverUrl, coverImage,
				DisplayHelper.buildDisplayOptionsWithSize(drawable, getWidth()));

		if (isFullScreen) {
			fullscreenButton.setImageResource(R.drawable.bt_mv_full_screen_active);
			fullscreenButton.setTag(R.drawable.bt_mv_full_screen_active);
		} else {
			fullscreenButton.setImageResource(R.drawable.bt_mv_full_screen_default);
			fullscreenButton.setTag(R.drawable.bt_mv_full_screen_default);
		}
		if (PlayerManager.getInstance().hasPlayer()) {
			VideoPlayer player = PlayerManager.getInstance().getPlayer();
			if (muted) {
				player.mute();
			}
			String dataSource = player.getDataSource();
			// Reattaches only when the shared player reports playing and its source equals this
			// path; any other case resets the UI, even if the player holds this path.
			if (player.isPlaying() && (dataSource != null && dataSource.equals(videoPath))) {
                getVideoView().setVisibility(View.VISIBLE);
				player.bindView(getVideoView());
				player.setCallback(playerCallback);

				// The seek bar takes the player's duration and position, so its max becomes
				// nonzero and later requestPlay calls toggle instead of prompting.
				durationText.setText("/" + DisplayHelper.formatDuration(player.getDuration()));
				positionText.setText(DisplayHelper.formatDuration(player.getPosition()));

				seekBar.setMax(player.getDuration());
				seekBar.setProgress(player.getPosition());

				controlsOverlay.setVisibility(View.GONE);
                getVideoView().setVisibility(View.VISIBLE);

				videoPlayer = player;
				starting = false;
				// Passes isPaused straight through, so a paused player shows the overlay and a
				// running one hides it.
				setPlayingState(player.isPaused());
			}else{
				this.resetUi();
			}
		}else{
			this.resetUi();
		}

	}
	
	public final void setMvWithDefaults(String mid, String coverUrl, String videoPath) {
		setMv(mid, R.drawable.default_video, coverUrl, videoPath, false);
	}

	public static void noOp() {
	}
	
	public final void setMuted() {
		muted = true;
	}

	public final void bindMv(String mid, String coverUrl, String videoPath) {
		setMv(mid, R.drawable.default_video, coverUrl, videoPath, false);
	}

	public final void clear() {
		// Unmutes and drops the path tag, so a later stopOtherPlayback stops any player; then
		// shows the last cover URL again.
		muted = false;
		this.setTag(null);
		this.resetUi();
        ImageLoader.getInstance().displayImage(imageUrl, coverImage,
                DisplayHelper.buildDisplayOptionsWithSize(placeholderRes, getWidth()));
	}
	
	public static void release() {
		// Static and global: releases the shared player for every view and drops the static
		// callback.
		PlayerManager.getInstance().release();
		sPlayerCallback = null;
	}

	/**
	 * Pauses the shared player when it plays this view's video.
	 */
	public final void pause() {
		VideoPlayer player = PlayerManager.getInstance().hasPlayer() ? PlayerManager.getInstance().getPlayer() : null;
		// Acts only when the shared player is playing this view's path, so pausing one card leaves
		// another card's video alone.
		if (player != null && player.isPlaying() && mvPath != null && mvPath.equals(player.getDataSource())) {
			player.pause();
			setPlayingState(true);
		}
	}

	/**
	 * Rebinds this view to the shared player and plays on if it was paused on this view's video.
	 */
	public final void resume() {
		// refresh reattaches the surface first, so resumed playback renders into this view.
		refresh();
		VideoPlayer player = PlayerManager.getInstance().hasPlayer() ? PlayerManager.getInstance().getPlayer() : null;
		if (player != null && player.isPaused() && mvPath != null && mvPath.equals(player.getDataSource())) {
			player.play();
			setPlayingState(false);
		}
	}

	private final int sdkVersion = Build.VERSION.SDK_INT;

	public final String getMvPath() {
		return this.mvPath;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		int width = 0;

		// The width comes from the spec, or 500 when the mode is UNSPECIFIED, and the height is
		// 9/16 of it; for example, 720 wide gives 405. Both new specs reuse the width's mode, so
		// an unspecified width measures 500 by 281 (4500/16, truncated).
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		if (mode != MeasureSpec.AT_MOST && mode != MeasureSpec.EXACTLY) {
			width = 500;
		}
		mode = MeasureSpec.getMode(widthMeasureSpec);
		height = width * 9 / 16;
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, mode);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// control events

	OnClickListener clickListener = new ControlsClickListener(this);
	
	Handler handler = new PlayerHandler(this);
	
	DataTrafficDialog dataTrafficDialog;

}
