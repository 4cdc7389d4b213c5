/*
 * Share listener registered by MvItemClickListener on the ShareDialog. Its three-argument a adds
 * one to the MV's share count and shows the new value.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.widget.TextView;

import com.iflytek.dapian.app.domain.SingleTagMvInfo;

final class ShareCallback implements com.umeng.socialize.b.b.e {
    final MvItemClickListener owner;
    final SingleTagMvInfo info;
    final TextView countView;

    ShareCallback(MvItemClickListener owner, SingleTagMvInfo info, TextView countView){
        this.owner = owner;
        this.info = info;
        this.countView = countView;
    }

    /**
     * This variant is empty and changes nothing.
     */
    @Override
    public final void a() {

    }

    @Override
    public final void a(com.umeng.socialize.bean.h sharePlatform, int eCode, com.umeng.socialize.bean.n entity) {
        // The count grows by one whatever platform or eCode is passed.
        info.mMvDetailInfo.shareCount++;
        countView.setText(info.mMvDetailInfo.shareCount + "");
    }
}
