/*
 * Confirmation handler for the delete dialog opened by the item listener's onEditClick; it deletes
 * the given MV through the owning tag screen.
 */
package com.iflytek.dapian.app.activity.main;

import android.app.Dialog;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.utils.DialogClickCallback;

final class MvsOfTagDeleteDialogListener implements DialogClickCallback {
    final MvsOfTagItemActionListener owner;
    final UserMvDetailInfo info;

    MvsOfTagDeleteDialogListener(MvsOfTagItemActionListener listener, UserMvDetailInfo userinfo) {
        owner = listener;
        info = userinfo;
    }

    @Override
    public final void onItemClick(Dialog dialog, int i, Object obj) {
        // Index 0 is the first of the two buttons that onEditClick passes, and the second button
        // does nothing.
        if(i == 0)
            MvsOfTagActivity.deleteMv(owner.activity, info);
    }
}
