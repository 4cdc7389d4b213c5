/*
 * Pull-to-refresh listener that hands each refresh request to the owning DynamicFragment's
 * refreshList, adding no state or checks of its own.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;

final class DynamicRefreshListener implements RefreshListener {
    final DynamicFragment fragment;

    DynamicRefreshListener(DynamicFragment dynamicFragment) {
        this.fragment = dynamicFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refreshList();
    }
}
