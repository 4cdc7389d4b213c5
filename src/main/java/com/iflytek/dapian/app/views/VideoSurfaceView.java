/*
 * A SurfaceView that registers itself as its own holder's callback the first time getHolder is
 * called. It tracks the current holder through the surface lifecycle and passes each lifecycle
 * call on to an optional callback set with setSurfaceCallback. Without that callback the events
 * only update the stored holder.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private SurfaceHolder.Callback callback;

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSurfaceCallback(SurfaceHolder.Callback callback) {
		this.callback = callback;

	}

	@Override
	public SurfaceHolder getHolder() {
		// The holder is configured lazily on first use; later calls return the stored one.
		if (holder == null) {
			holder = super.getHolder();
			holder.addCallback(this);
			// Marks the surface for buffers pushed by a producer; newer Android versions set this
			// type automatically.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		return holder;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		holder = surfaceHolder;
		if (callback != null) {
			callback.surfaceChanged(surfaceHolder, format, width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		if (callback != null) {
			callback.surfaceCreated(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// After destruction the next getHolder call fetches and configures the holder again.
		holder = null;
		if (callback != null) {
			callback.surfaceDestroyed(surfaceHolder);
		}
	}

}
