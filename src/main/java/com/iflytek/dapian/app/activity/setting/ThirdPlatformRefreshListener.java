/*
 * When a bind action finishes, tells the activity's adapter that its data changed, so each row
 * re-reads its platform's bind state.
 */
package com.iflytek.dapian.app.activity.setting;

import com.iflytek.dapian.app.activity.user.bind.BindListener;

final class ThirdPlatformRefreshListener implements BindListener {
    final BindThirdPlatformActivity activity;
    
    ThirdPlatformRefreshListener(BindThirdPlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        activity.platformAdapter.notifyDataSetChanged();
    }
}
