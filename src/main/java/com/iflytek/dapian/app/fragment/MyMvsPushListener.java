/*
 * Reacts to push messages of type api with d_type mv that target the logged-in user by marking
 * MyMvsFragment for reload. If the list already has items and the fragment is resumed, it also
 * scrolls to the top and shows loading through a posted PushScrollRunnable.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.domain.PushBaseInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.push.PushMessageListener;
import com.iflytek.dapian.app.utils.LogUtils;

final class MyMvsPushListener implements PushMessageListener {

    final MyMvsFragment fragment;

    MyMvsPushListener(MyMvsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPushMessage(PushBaseInfo bi) {
        if ("api".equals(bi.extend.type) && "mv".equals(bi.extend.d_type)) {
            int uid = -1;
            UserManager um = UserManager.getInstance();
            if (um.isLogin()) {
                uid = um.getCurrentUser().getId();
            }
            int ouid = -2;
            // A push whose uid is not a valid integer is dropped here, before any reload is
            // marked.
            try {
                ouid = Integer.parseInt(bi.extend.uid);
            } catch (Exception e) {
                return;
            }
            if (uid != ouid) {
                return;
            }

            String tag = MyMvsFragment.TAG;
            LogUtils.logDebug();
            fragment.markNeedReload();

            // The scroll is posted to the list view so it runs on the UI thread after the current
            // layout pass.
            if (fragment.adapter != null && !fragment.adapter.isEmpty()
                    && fragment.resumed && fragment.listView != null) {
                fragment.listView.post(new PushScrollRunnable(this));
            }

        }
    }
}
