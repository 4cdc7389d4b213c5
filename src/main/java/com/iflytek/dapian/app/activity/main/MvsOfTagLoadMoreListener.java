/*
 * Load-more handler for the tag list: it turns on the list's loading-more state, which the data
 * callback turns off when the reply arrives, and then asks the activity for more MVs.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.views.OnLoadMoreListener;

final class MvsOfTagLoadMoreListener
    implements OnLoadMoreListener
{

    MvsOfTagLoadMoreListener(MvsOfTagActivity mvsoftagactivity)
    {
        activity = mvsoftagactivity;
    }

    @Override
    public final void onLoadMore()
    {
        activity.refreshListView.setLoadingMore(true);
        MvsOfTagActivity.loadMoreMvs(activity);
    }

    final MvsOfTagActivity activity;
}
