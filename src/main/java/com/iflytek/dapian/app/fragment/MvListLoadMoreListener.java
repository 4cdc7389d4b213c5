/*
 * ClickCallback counterpart of MvListLoadMoreClickListener: onAction calls loadUserMvs for
 * listType 0 or loadFollowMvs for listType 1, passing the fragment's userId and false, and ignores
 * any other type.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.views.ClickCallback;

final class MvListLoadMoreListener implements ClickCallback {
    final MvListFragment fragment;

    MvListLoadMoreListener(MvListFragment mvListFragment) {
        this.fragment = mvListFragment;
    }

    @Override
    public final void onAction() {
        String message = "mType = " + this.fragment.listType + " mPageIndex = " + this.fragment.page;
        LogUtils.logInfo();
        if (this.fragment.listType == 0) {
            this.fragment.loadUserMvs(this.fragment.userId, false);
        } else if (this.fragment.listType == 1) {
            this.fragment.loadFollowMvs(this.fragment.userId, false);
        }
    }
}
