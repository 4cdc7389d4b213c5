/*
 * Keeps the face gallery indicator in step with the face ViewPager: only page selection is
 * handled, passing the new page index to faceGallery, and scroll callbacks do nothing.
 */
package com.iflytek.dapian.app.activity.user;

import android.support.v4.view.ViewPager;

final class FacePageChangeListener
        implements ViewPager.OnPageChangeListener
{
    final UserChatActivity activity;

    FacePageChangeListener(UserChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int page)
    {
        this.activity.faceGallery.setSelectedIndex(page);
    }
}
