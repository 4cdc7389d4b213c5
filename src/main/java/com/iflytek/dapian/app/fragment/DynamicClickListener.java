/*
 * Click handler bound to one DynamicFragment; every click, whatever view it came from, is
 * forwarded to that fragment's checkFirstLoad.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class DynamicClickListener implements OnClickListener {
    final DynamicFragment fragment;

    DynamicClickListener(DynamicFragment dynamicFragment) {
        this.fragment = dynamicFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.checkFirstLoad();
    }
}
