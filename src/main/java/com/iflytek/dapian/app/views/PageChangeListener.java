/*
 * Keeps the dialog's gallery indicator on the page the ViewPager shows. Scroll progress and scroll
 * state callbacks are ignored.
 */
package com.iflytek.dapian.app.views;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FaceInputDialog dialog;

    PageChangeListener(FaceInputDialog faceInputDialog) {
        this.dialog = faceInputDialog;
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public final void onPageScrollStateChanged(int arg0) {
    }

    public final void onPageSelected(int position) {
        this.dialog.gallery.setSelectedIndex(position);
    }
}
