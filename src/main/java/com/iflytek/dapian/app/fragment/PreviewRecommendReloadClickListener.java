/*
 * Click listener for the recommend screen's reload control; a click only calls the fragment's
 * showLoadingDialog and does nothing else.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class PreviewRecommendReloadClickListener implements OnClickListener {
    final PreviewRecommendFragment fragment;
    PreviewRecommendReloadClickListener(final PreviewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingDialog();
    }

}
