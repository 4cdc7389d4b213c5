/*
 * Click handler that loads more items into an MvListFragment. listType 0 calls loadUserMvs and
 * listType 1 calls loadFollowMvs, both with the fragment's userId and false; any other listType
 * does nothing.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.dapian.app.utils.LogUtils;

final class MvListLoadMoreClickListener implements OnClickListener {
    final MvListFragment fragment;

    MvListLoadMoreClickListener(MvListFragment mvListFragment) {
        this.fragment = mvListFragment;
    }

    @Override
    public final void onClick(View view) {
        String message = "getMoreListener() mType = " + this.fragment.listType + " mPageIndex = " + this.fragment.page;
        LogUtils.logInfo();
        if (this.fragment.listType == 0) {
            this.fragment.loadUserMvs(this.fragment.userId, false);
        } else if (this.fragment.listType == 1) {
            this.fragment.loadFollowMvs(this.fragment.userId, false);
        }
    }
}
