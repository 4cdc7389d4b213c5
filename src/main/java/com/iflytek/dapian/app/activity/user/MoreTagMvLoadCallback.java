/*
 * Handles one page of a paged list response for MoreTagMvActivity. It first ends the pull-refresh
 * state and calls onRefresh. On success, each returned UserMvDetailInfo is wrapped in a
 * SingleTagMvInfo and appended to the activity's items, with the list cleared first when page is
 * 1. A no-data response sets page to -1 instead. In every case the footer is updated from the
 * no-data flag, the page and the item count.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.SingleTagMvInfo;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.Iterator;
import java.util.List;

final class MoreTagMvLoadCallback
    implements ResultUiCallback
{
    final MoreTagMvActivity activity;

    MoreTagMvLoadCallback(MoreTagMvActivity movetagmvactivity)
    {
        activity = movetagmvactivity;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult)
    {
        activity.refreshListView.onRefreshComplete();
        activity.onRefresh();
        if (responseresult.resultJson.isSuccess())
        {
            List list = responseresult.resultJson.getListBody(UserMvDetailInfo.class);
            if (list != null)
            {
                if (activity.page == 1)
                    activity.items.clear();
                for (Iterator iterator = list.iterator(); iterator.hasNext();)
                {
                    SingleTagMvInfo singletagmvinfo = new SingleTagMvInfo();
                    singletagmvinfo.mMvDetailInfo = (UserMvDetailInfo)iterator.next();
                    activity.items.add(singletagmvinfo);
                }
                activity.adapter.notifyDataSetChanged();
            }
            // The page advances on any success, even when the list body is null, so that page
            // number is skipped.
            activity.page = 1 + activity.page;
        } else
        if (responseresult.resultJson.isNotData())
        {
            // Setting page to -1 here means updateFooter below receives -1 together with a false
            // more-data flag.
            activity.page = -1;
        }
        activity.loadStateController.updateFooter(!responseresult.resultJson.isNotData(), activity.page, activity.items.size());
    }
}
