/*
 * Handles the answer to the second MV delete dialog. Only button index 0, the first button, calls
 * the fragment's deleteMv for the stored info; any other button does nothing.
 */
package com.iflytek.dapian.app.fragment;

import android.app.Dialog;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.utils.DialogClickCallback;

final class UserMvDeleteListener implements DialogClickCallback {

    final MyMvsAdapterListener owner;
    final UserMvDetailInfo info;
    
    UserMvDeleteListener(final MyMvsAdapterListener owner, final UserMvDetailInfo info) {
        this.owner = owner;
        this.info = info;
    }
    
    @Override
    public void onItemClick(Dialog dialog, int which, Object object) {
        if (which == 0) {
            //正在删除
            owner.fragment.deleteMv(info);
        } 
    }

}
