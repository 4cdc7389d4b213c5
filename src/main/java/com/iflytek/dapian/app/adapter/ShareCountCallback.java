/*
 * A share listener that raises one row's share count by one and updates its count text when the
 * three-argument callback runs. The no-argument callback does nothing, and the callback's
 * arguments are not read.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.TextView;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.umeng.socialize.b.b.e;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;

final class ShareCountCallback implements e {

    final MvItemClickListener parent;
    final UserMvDetailInfo info;
    final TextView countView;

    ShareCountCallback(MvItemClickListener parent, UserMvDetailInfo info, TextView countView) {
        this.parent = parent;
        this.info = info;
        this.countView = countView;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(h platform, int rcode, n entity) {
        info.shareCount += 1;
        countView.setText(info.shareCount + "");
    }
}
