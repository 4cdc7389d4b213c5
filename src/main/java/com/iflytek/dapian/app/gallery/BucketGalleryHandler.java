/*
 * Dispatches on the thread that constructed it, the main thread for the activity's field
 * initializer; on message 0 it wraps the activity's cursor in a BucketGalleryAdapter and sets it
 * on the list, and ignores other messages.
 */
package com.iflytek.dapian.app.gallery;

import android.os.Handler;
import android.os.Message;

final class BucketGalleryHandler extends Handler {
    final BucketGalleryActivity activity;

    BucketGalleryHandler(BucketGalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
        
            case 0:

                activity.adapter = new BucketGalleryAdapter(activity, activity.cursor);
                activity.listView.setAdapter(activity.adapter);
                break;

            default:
                break;
        }
    }
}
