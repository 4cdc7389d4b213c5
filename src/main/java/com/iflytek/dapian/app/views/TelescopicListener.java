/*
 * Animation listener that sets the height of TelescopicViewGroup's targetView to each animated
 * value and calls refreshInvalidate when the animation ends.
 */
package com.iflytek.dapian.app.views;

import com.iflytek.dapian.app.utils.AnimationListener;

final class TelescopicListener implements AnimationListener {
    final TelescopicViewGroup group;

    TelescopicListener(TelescopicViewGroup telescopicviewgroup) {
        group = telescopicviewgroup;
    }

    public final void onAnimationEnd() {
        group.refreshInvalidate();
    }

    public final void onValueChanged(int x) {
        TelescopicViewGroup.setViewHeight(group.targetView, x);
    }
}
