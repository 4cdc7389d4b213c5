/*
 * Holds one shared VideoPlayer, created on the first getPlayer call and stopped and dropped by
 * release. isSameSource lets a player's listeners check whether the shared player still has their
 * data source.
 */
package com.iflytek.dapian.app.player;

public final class PlayerManager {
	private static PlayerManager instance = null;

	private VideoPlayer player;

	public static PlayerManager getInstance() {
		if (instance == null) {
			instance = new PlayerManager();
		}
		return instance;
	}

	public synchronized VideoPlayer getPlayer() {
		if (player == null) {
			player = new VideoPlayer();
		}
		return player;
	}

	public synchronized void release() {
		if (player != null) {
			player.stop();
		}
		player = null;
	}

	public boolean hasPlayer() {
		return player != null;
	}

	/**
	 * Returns false when no player is held or the given player has no source; otherwise it
	 * compares the two source strings with equals.
	 */
	public synchronized boolean isSameSource(VideoPlayer datasource) {
		return this.hasPlayer()
				&& datasource.getDataSource() != null
				&& datasource.getDataSource().equals(player.getDataSource());
	}

}
