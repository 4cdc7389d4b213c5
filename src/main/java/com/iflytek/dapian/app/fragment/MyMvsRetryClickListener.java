/*
 * Retry click handler that calls MyMvsFragment's showLoading on every click, without checking
 * which view was clicked or any state.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class MyMvsRetryClickListener implements OnClickListener {
    final MyMvsFragment fragment;

    MyMvsRetryClickListener(MyMvsFragment myMvsFragment) {
        this.fragment = myMvsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showLoading();
    }
}
