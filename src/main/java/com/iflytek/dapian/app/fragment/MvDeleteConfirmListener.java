/*
 * Runs when the user answers the delete-confirmation dialog opened from the My MVs list, and acts
 * only on button index 1, the confirm entry supplied by the caller. A LocalMv is removed from the
 * adapter only if UserMvManager reports it saved. A server-side UserMvDetailInfo is handed to
 * UserMvManager.deleteMv together with the fragment's load callback.
 */
package com.iflytek.dapian.app.fragment;

import android.app.Dialog;

import com.iflytek.dapian.app.domain.mv.LocalMv;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.mvcache.UserMvManager;
import com.iflytek.dapian.app.utils.DialogClickCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvDeleteConfirmListener implements DialogClickCallback {
    final MyMvsAdapterListener owner;
    final Object item;
    
    MvDeleteConfirmListener(final MyMvsAdapterListener owner, final Object item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onItemClick(Dialog dialog, int which, Object tag) {
        if (1 == which) {
            if (item instanceof LocalMv) {
                LocalMv mv = (LocalMv)item;
                if (UserMvManager.getInstance().isSaved(mv)) {
                    // If the adapter cannot find the id, the list is refreshed from scratch so it
                    // matches the stored data again.
                    if (owner.fragment.adapter.removeLocalMvById(mv.get_id())) {
                        owner.fragment.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast("删除页面缓存失败!");
                        owner.fragment.mPullRefreshListView.autoRefresh();
                    }
                } else {
                    ToastUtils.showToast("删除失败，请重试!");
                }
            } else if (item instanceof UserMvDetailInfo){
                UserMvManager.getInstance().deleteMv((UserMvDetailInfo)item, 
                        owner.fragment.createLoadCallback());
            }
        } 
    }
}
