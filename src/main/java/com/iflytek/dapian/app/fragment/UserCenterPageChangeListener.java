/*
 * Tracks the selected user-center tab.
 */
package com.iflytek.dapian.app.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class UserCenterPageChangeListener implements OnPageChangeListener {
    final UserCenterFragment fragment; 
    UserCenterPageChangeListener(final UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentTab is set first because both the scroll checker and the fragments lookup read
        // it; the header scroll then settles and the new tab's onResume runs.
        fragment.currentTab = position;
        fragment.telescopicGroup.settleScroll();
        fragment.fragments[fragment.currentTab].onResume();
    }

}
