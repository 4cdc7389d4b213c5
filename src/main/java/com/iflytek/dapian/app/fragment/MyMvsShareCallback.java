/*
 * Share callback for one of MyMvsFragment's MVs: the three-argument a adds one to shareCount
 * without checking eCode and redraws the item's action state, and the no-argument a does nothing.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class MyMvsShareCallback implements com.umeng.socialize.b.b.e {
    final MyMvsFragment fragment;
    final UserMvDetailInfo info;

    MyMvsShareCallback(MyMvsFragment myMvsFragment, UserMvDetailInfo userMvDetailInfo) {
        this.fragment = myMvsFragment;
        this.info = userMvDetailInfo;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(com.umeng.socialize.bean.h platform, int eCode, com.umeng.socialize.bean.n entity) {
        this.info.shareCount++;
        this.fragment.refreshActionState(this.info);
    }
}
