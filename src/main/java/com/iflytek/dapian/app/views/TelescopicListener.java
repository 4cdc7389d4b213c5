package com.iflytek.dapian.app.views;

import com.iflytek.dapian.app.utils.AnimationListener;

final class TelescopicListener implements AnimationListener {
    final TelescopicViewGroup group;

    TelescopicListener(TelescopicViewGroup telescopicviewgroup) {
        group = telescopicviewgroup;
    }

    public final void onAnimationEnd() {
        group.finishAnimation();
    }

    public final void onValueChanged(int x) {
        TelescopicViewGroup.updateTargetView(group.targetView, x);
    }
}
