/*
 * Share callback that counts a share only when eCode is 200. It then adds one to the item's
 * shareCount, redraws its action state and passes the uuid to ShareDialog.countShare; other codes
 * and the no-argument a do nothing.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.views.ShareDialog;

final class MyMvsShareSuccessCallback implements com.umeng.socialize.b.b.e {
    final MyMvsFragment fragment;
    final UserMvDetailInfo info;

    MyMvsShareSuccessCallback(MyMvsFragment myMvsFragment, UserMvDetailInfo userMvDetailInfo) {
        this.fragment = myMvsFragment;
        this.info = userMvDetailInfo;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(com.umeng.socialize.bean.h platform, int eCode, com.umeng.socialize.bean.n entity) {
        if (eCode == 200) {
            this.info.shareCount++;
            this.fragment.refreshActionState(this.info);
            ShareDialog.countShare(this.info.uuid);
        }
    }
}
