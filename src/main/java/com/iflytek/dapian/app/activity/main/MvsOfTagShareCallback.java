/*
 * Callback tied to one MV in the tag list. The no-argument method does nothing, and the
 * three-argument one adds one to the item's share count and passes the item to updateMvItemState.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.umeng.socialize.b.b.e;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;

final class MvsOfTagShareCallback implements e {
    final MvsOfTagActivity activity;
    final UserMvDetailInfo info;

    MvsOfTagShareCallback(MvsOfTagActivity loadingview, UserMvDetailInfo userinfo) {
        activity = loadingview;
        info = userinfo;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(h media, int code, n entity) {
        // The count rises on every call, whatever code is passed.
        info.shareCount = 1L + info.shareCount;
        MvsOfTagActivity.updateMvItemState(activity, info);
    }
}
