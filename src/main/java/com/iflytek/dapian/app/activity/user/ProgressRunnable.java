/*
 * Carries one upload progress value, scaled to 0–100 by UploadHeadCallback, to
 * CompleteRegisterActivity.updateUploadProgress when run on the activity's handler.
 */
package com.iflytek.dapian.app.activity.user;

final class ProgressRunnable implements Runnable
{
    final UploadHeadCallback parent;
    final int progress;

    ProgressRunnable(UploadHeadCallback parent, int progress)
    {
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public void run()
    {
        CompleteRegisterActivity.updateUploadProgress(parent.activity, progress);
    }
}
