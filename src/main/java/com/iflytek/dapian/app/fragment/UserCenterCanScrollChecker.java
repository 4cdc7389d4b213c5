/*
 * Answers whether the current user-center tab's list can scroll by casting that tab's fragment to
 * its expected type.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.views.BooleanCallback;

final class UserCenterCanScrollChecker implements BooleanCallback {
    final UserCenterFragment fragment;
    UserCenterCanScrollChecker(final UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean check() {
        // Tabs 0 and 1 must hold an MvListFragment and tab 2 a TagMvListFragment; any other index
        // reports false.
        if (fragment.currentTab == 0) {
            return ((MvListFragment)fragment.fragments[fragment.currentTab]).isListScrollable();
        } else if (fragment.currentTab == 1) {
            return ((MvListFragment)fragment.fragments[fragment.currentTab]).isListScrollable();
        } else if (fragment.currentTab == 2) {
            return ((TagMvListFragment)fragment.fragments[fragment.currentTab]).canScrollUp();
        }
        return false;
    }
}
