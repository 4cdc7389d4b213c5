/*
 * Animation listener that scrolls the TelescopicViewGroup vertically to each animated value,
 * keeping x at 0, and calls refreshInvalidate at the end.
 */
package com.iflytek.dapian.app.views;

import com.iflytek.dapian.app.utils.AnimationListener;

final class TelescopicScrollListener implements AnimationListener {

    final TelescopicViewGroup group;

    TelescopicScrollListener(TelescopicViewGroup telescopicviewgroup) {
        group = telescopicviewgroup;
    }

    public final void onAnimationEnd() {
        group.refreshInvalidate();
    }

    public final void onValueChanged(int x) {
        group.scrollTo(0, x);
    }
}
