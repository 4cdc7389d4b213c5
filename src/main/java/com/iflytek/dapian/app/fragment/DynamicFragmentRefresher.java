/*
 * Adapts the list's pull-to-refresh callback to a DynamicFragment, so each refresh gesture simply
 * calls that fragment's refreshList.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;

final class DynamicFragmentRefresher implements RefreshListener {

    final DynamicFragment fragment;

    DynamicFragmentRefresher(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshList();
    }
}
