/*
 * Receives user actions from the My MVs list adapter and turns them into navigation, dialogs or
 * manager calls for MyMvsFragment, reading and writing that fragment's fields directly. Opening a
 * detail page first stops any playing player. Deletion goes through one of two confirmation
 * dialogs, and their listeners call back into this object's fragment. Tapping a LocalMv marks the
 * fragment as loaded and starts an upload through UserMvManager.
 */
package com.iflytek.dapian.app.fragment;

import android.util.Log;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.activity.main.MvsOfTagActivity;
import com.iflytek.dapian.app.adapter.UserMvActionListener;
import com.iflytek.dapian.app.domain.mv.LocalMv;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.mvcache.UserMvManager;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.views.ShareDialog;

final class MyMvsAdapterListener implements UserMvActionListener {
    final MyMvsFragment fragment;
    
    MyMvsAdapterListener(final MyMvsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(UserMvDetailInfo entity) {
        //停止播放
        if (PlayerManager.getInstance().hasPlayer()) {
            // Stops the shared player before the detail page opens, so playback from the list does
            // not continue behind it.
            PlayerManager.getInstance().getPlayer().stop();
        }
        MvPlayDetailActivity.startWithComment(fragment.getFragmentActivity(), entity.uuid, false);
    }

    @Override
    public void onItemSelected(Object object) {
        // The buttons are ordered cancel then confirm, so MvDeleteConfirmListener acts on index 1.
        DialogHelper2.showButtonsDialog("删除提示", "确认要删除这个MV吗?", 
                new String[] { "取消", "确认" }, 
                new MvDeleteConfirmListener(this, object), false, null);
    
    }

    @Override
    public void onTagClick(String tagName) {
        MvsOfTagActivity.startWithTag(fragment.getFragmentActivity(), tagName);
    }

    @Override
    public void onMvCommentClick(UserMvDetailInfo entity) {
        MvPlayDetailActivity.startWithComment(fragment.getFragmentActivity(), entity.uuid, true);
    }

    @Override
    public void onItemClicked(Object object) {
        if (object instanceof LocalMv) {
            fragment.loaded = true;
            Log.i("start", "restart00000000000000000000000000000000"+ String.valueOf(fragment.loaded));
            UserMvManager.getInstance().uploadMv((LocalMv)object);
            
        }
    }

    @Override
    public void onMvShareClick(UserMvDetailInfo entity) {
        // isPraised is a string, so only the exact text "true" counts as praised; null or any
        // other value leads to followMv.
        if ("true".equals(entity.isPraised)) {
            fragment.unfollowMv(entity);
        } else {
            fragment.followMv(entity);
        }
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-06");
    }

    @Override
    public void onMvFollowToggle(UserMvDetailInfo entity) {
        // The share dialog is created lazily once and reused for every later share.
        if (fragment.mLoadingIndicator == null) {
            fragment.mLoadingIndicator = new ShareDialog(fragment.context);
        }
        StringBuilder sb = new StringBuilder();;

        // At most the first two tags prefix the text, each wrapped in # marks; e.g. tags [a, b, c]
        // with description d give "#a##b#d".
        int count = Math.min(2, entity.tag.size());
        for (int i = 0; i < count; i++) {
            sb.append("#").append(entity.tag.get(i)).append("#");
        }
        sb.append(entity.description);
        fragment.mLoadingIndicator.show(entity.uuid, entity.url, entity.poster, sb.toString());
        fragment.mLoadingIndicator.setShareListener(fragment.createItemShareCallback(entity));
        
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-15");
    }

    @Override
    public void onMvAvatarClick(UserMvDetailInfo entity) {
        // Here the confirm button is at index 0, which is the index UserMvDeleteListener checks.
        DialogHelper2.showButtonsDialog("删除MV", "确定删除?", new String[] { "确定",  "取消"}, 
                new UserMvDeleteListener(this, entity), false, null);
    }

}
