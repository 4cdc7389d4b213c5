/*
 * Receives avatar upload events for the registration screen and reposts each one as a Runnable on
 * the activity's handler, so the progress, failure and success runnables touch the views on that
 * handler's thread.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.domain.user.UploadHeadRunner.UploadHeadListener;

final class UploadHeadCallback implements UploadHeadListener
{

    final CompleteRegisterActivity activity;

    UploadHeadCallback(CompleteRegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress)
    {
        // The fraction is scaled and truncated, so 0.999 gives 99.
        int progressi = (int) (progress * 100);
        post(new ProgressRunnable(this, progressi));
    }

    @Override
    public void onError()
    {
        post(new UploadFailRunnable(this));
    }

    @Override
    public void onComplete(String url)
    {
        post(new UploadSuccessRunnable(this, url));
    }

    private void post(Runnable runnable)
    {
        activity.handler.post(runnable);
    }
}
