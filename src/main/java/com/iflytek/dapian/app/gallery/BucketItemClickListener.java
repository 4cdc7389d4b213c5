/*
 * Handles taps on bucket rows for BucketGalleryActivity, reading the tapped row's tag and the
 * activity's comeFrom value, which is compared with the default 2.
 */
package com.iflytek.dapian.app.gallery;

import android.view.View;
import android.widget.AdapterView;

final class BucketItemClickListener
        implements
            AdapterView.OnItemClickListener {
    final BucketGalleryActivity activity;

    BucketItemClickListener(BucketGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        v.getTag();
        if (2 != activity.comeFrom) {
            int comeFrom = activity.comeFrom;
        }
    }

}
