/*
 * Share callback for one feed item: the no-argument a does nothing, and the three-argument a adds
 * one to the item's shareCount, whatever the eCode, and has the fragment redraw that item's action
 * view.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

final class DynamicShareCallback implements com.umeng.socialize.b.b.e {
    final DynamicFragment fragment;
    final FollowUserDynamicMvInfo info;

    DynamicShareCallback(DynamicFragment dynamicFragment, FollowUserDynamicMvInfo followUserDynamicMvInfo) {
        this.fragment = dynamicFragment;
        this.info = followUserDynamicMvInfo;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(com.umeng.socialize.bean.h platform, int eCode, com.umeng.socialize.bean.n entity) {
        FollowUserDynamicMvInfo followUserDynamicMvInfo = this.info;
        followUserDynamicMvInfo.shareCount++;
        DynamicFragment.refreshActionView(this.fragment, this.info);
    }
}
