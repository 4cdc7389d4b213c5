package com.iflytek.dapian.app.gallery;

import android.app.ProgressDialog;
import android.database.Cursor;

final class BucketLoadListener
        implements
            CursorCallback {
    final BucketGalleryActivity activity;

    BucketLoadListener(BucketGalleryActivity activity) {
        this.activity = activity;
        // Constructing this listener shows a dialog, so it must be built on the UI thread.
        this.activity.progressDialog = ProgressDialog.show(this.activity, null,
                "Wait...");
    }

    @Override
    public final void onCursor(Cursor cursor) {
        Cursor aCursor = cursor;
        // Only a non-empty cursor is kept while the screen is still open. Any other one is
        // closed here and the list gets no adapter.
        if (aCursor != null && aCursor.getCount() > 0 && !activity.isFinishing()) {
            activity.cursor = cursor;
            activity.handler.sendEmptyMessage(0);
        } else {
            if (aCursor != null) {
                aCursor.close();

            }
        }
        // The dialog is dismissed whether or not a cursor arrived.
        activity.progressDialog.dismiss();
    }

}
