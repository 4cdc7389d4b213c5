/*
 * Serves PreviewMainFragment's pages array to a ViewPager, so the page count and each page come
 * straight from that array.
 */
package com.iflytek.dapian.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class PreviewPagerAdapter extends FragmentPagerAdapter {
    final PreviewMainFragment fragment;
    PreviewPagerAdapter(final PreviewMainFragment fragment, final FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.pages.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, which keeps the index within pages.
        return fragment.pages[position];
    }

}
