/*
 * Keeps MediaPlayer drawing into a TextureView. Each time the texture becomes available, changes
 * size or is updated, a new Surface is built from it, handed to MediaPlayer and stored on the
 * player, and the previously stored Surface is released.
 */
package com.iflytek.dapian.app.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
	final VideoPlayer player;

	TextureSurfaceListener(final VideoPlayer player) {
		this.player = player;
	}

	private void applyTexture(final SurfaceTexture texture) {
		try {
			final Object previous = player.surface;
			player.surface = new Surface(texture);
			player.mediaPlayer.setSurface((Surface) player.surface);
			// The old Surface is released only after MediaPlayer has been switched to the new one.
			// Any exception is printed and swallowed.
			if (previous instanceof Surface && previous != player.surface) {
				((Surface) previous).release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onSurfaceTextureSizeChanged(final SurfaceTexture texture,
			final int width, final int height) {
		applyTexture(texture);
	}

	@Override
	public final void onSurfaceTextureAvailable(final SurfaceTexture texture,
			final int width, final int height) {
		applyTexture(texture);
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(final SurfaceTexture texture) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public final void onSurfaceTextureUpdated(final SurfaceTexture texture) {
		applyTexture(texture);
	}
}
