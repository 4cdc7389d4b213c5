/*
 * Keeps the tab slider of PreviewMainFragment in step with its ViewPager: scroll progress moves
 * the slider, and a settled page switches the tab.
 */
package com.iflytek.dapian.app.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PreviewPageChangeListener implements OnPageChangeListener {
    int lastPosition;
    final PreviewMainFragment fragment;
    PreviewPageChangeListener(final PreviewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scales with the pages moved since the last callback: going from 0 to 2 with tabOffset
        // 100 gives 200, while no change falls back to one tab width.
        int offset = Math.abs(position - lastPosition) * fragment.tabOffset;
        if (0 == offset) {
            offset = fragment.tabOffset;
        }
        fragment.moveSlider(position, (int)(offset * positionOffset), offset);

        lastPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.switchTab(position);
    }

}
