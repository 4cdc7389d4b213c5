/*
 * Stand-in for the Umeng social SDK's background task (com.umeng.socialize.common.SocialTask):
 * onPreExecute on the caller's thread, doInBackground on a worker thread, onPostExecute on the
 * main thread.
 */
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SocialTask {
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object result) {
	}

	protected abstract Object doInBackground();

	public final void execute() {
		onPreExecute();
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Object result = doInBackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
	}
}
