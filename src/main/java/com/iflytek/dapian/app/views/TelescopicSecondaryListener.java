/*
 * Animation listener that sets the top margin of TelescopicViewGroup's refreshView to each
 * animated value and calls refreshInvalidate when the animation ends.
 */
package com.iflytek.dapian.app.views;

import com.iflytek.dapian.app.utils.AnimationListener;

final class TelescopicSecondaryListener implements AnimationListener {

    final TelescopicViewGroup group;

    TelescopicSecondaryListener(TelescopicViewGroup telescopicviewgroup) {
        group = telescopicviewgroup;
    }

    public final void onAnimationEnd() {
        group.refreshInvalidate();
    }

    public final void onValueChanged(int x) {
        TelescopicViewGroup.setViewTopMargin(group.refreshView, x);
    }
}
