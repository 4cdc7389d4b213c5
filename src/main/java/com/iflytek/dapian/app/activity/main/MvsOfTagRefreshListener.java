/*
 * Pull-refresh handler that disables the footer before reloading, which is how the data callback
 * later knows a reply belongs to a refresh and not a load-more.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;

final class MvsOfTagRefreshListener
    implements RefreshListener
{

    MvsOfTagRefreshListener(MvsOfTagActivity mvsoftagactivity)
    {
        activity = mvsoftagactivity;
    }

    @Override
    public final void onRefresh()
    {
        activity.footer.setEnabled(false);
        activity.loadMvs();
    }

    final MvsOfTagActivity activity;
}
