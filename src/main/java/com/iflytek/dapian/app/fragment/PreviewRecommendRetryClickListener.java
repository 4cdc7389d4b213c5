/*
 * On click, this only calls the fragment's showLoadingDialog, exactly as the reload listener does.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class PreviewRecommendRetryClickListener implements OnClickListener {
    final PreviewRecommendFragment fragment;
    PreviewRecommendRetryClickListener(final PreviewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingDialog();
    }

}
