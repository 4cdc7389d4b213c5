/*
 * Handles every reply for the MVs-of-a-tag screen and tells requests apart by the requestType
 * string in the Bundle carried as the response tag. It first winds down whichever loading
 * indicator is active. A listMV reply then fills or extends the list and sets the footer, or shows
 * an empty or error state. checkRelation and checkFollowMV replies pass relation and follow data
 * to the activity. The footer's enabled flag is shared with the refresh listener, which disables
 * it before a reload.
 */
package com.iflytek.dapian.app.activity.main;

import android.os.Bundle;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.mvcache.MvListCache;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.LoadState;

import java.util.List;

final class MvsOfTagDataCallback implements ResultUiCallback {
    final MvsOfTagActivity activity;

    MvsOfTagDataCallback(MvsOfTagActivity loadingview) {
        activity = loadingview;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult) {
        // An enabled footer means the request was a load-more. A disabled one means a pull
        // refresh, which is finished here, and the footer is enabled again so paging can resume.
        if(activity.footer.isEnabled())
            activity.refreshListView.setLoadingMore(false);
        else
        {
            activity.refreshListView.onRefreshComplete();
            activity.footer.setEnabled(true);
        }
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        // The request side must attach a Bundle as the tag, because requestType and the paging
        // values are read back from it.
        Bundle bundle = (Bundle)responseresult.tag;
        String requestType = bundle.getString("requestType");
        int status = responseresult.resultJson.status;
        String message = responseresult.resultJson.message;
        // Only status 200 is treated as success. Other statuses reach the outer else, which acts
        // only for listMV.
        if(200 == status)
            if("listMV".equals(requestType))
            {
                // page and limit are the values the request was sent with, so a short page can be
                // detected.
                int page = bundle.getInt("curPageOfMvOfTag");
                int limit = bundle.getInt("limit");
                MvListCache.getInstance();
                List<UserMvDetailInfo> list = MvListCache.parseMvList(responseresult);
                if(list != null && !list.isEmpty())
                {
                    if(1 == page)
                        MvsOfTagActivity.onMvListLoaded(activity, list);
                    else
                        MvsOfTagActivity.appendMvList(activity, list);
                    // Fewer items than requested marks the last page. With limit 10, a reply of 7
                    // items sets no data, while a reply of 10 leaves paging open.
                    if(list.size() < limit)
                        activity.footer.setNoData();
                    else
                    if(activity.footer.isEnabled())
                        activity.footer.setState(LoadState.complete);
                } else
                if(1 == page)
                {
                    // A null or empty first page clears the list and shows the empty view. An
                    // empty later page only stops paging.
                    ToastUtils.showToast("\u83B7\u53D6\u5931\u8D25:\u5C1A\u672A\u5408\u6210MV");
                    MvsOfTagActivity.clearMvList(activity);
                    MvsOfTagActivity.showNoMvsView(activity);
                    return;
                } else
                {
                    activity.footer.setNoData();
                    return;
                }
            } else
            {
                if("checkRelation".equals(requestType))
                {
                    // The reply is applied only while the same user is still logged in, so a reply
                    // meant for an earlier account is dropped.
                    int uid = bundle.getInt("uid");
                    if(UserManager.getInstance().isLogin() && uid == UserManager.getInstance().getCurrentUser().getId().intValue())
                    {
                        List relations = responseresult.resultJson.getListBody(FriendRelation.class);
                        if(relations != null && !relations.isEmpty())
                        {
                            for(FriendRelation relation : (List<FriendRelation>) relations)
                                MvsOfTagActivity.updateFriendRelation(activity, relation);
                            return;
                        }
                    }
                } else
                if("checkFollowMV".equals(requestType))
                {
                    int uid = bundle.getInt("uid");
                    bundle.getString("tag");
                    // Uses the same current-user check as relations, and the statuses are passed
                    // on as one list.
                    if(UserManager.getInstance().isLogin() && uid == UserManager.getInstance().getCurrentUser().getId().intValue())
                    {
                        List followStatuses = responseresult.resultJson.getListBody(FollowMvStatus.class);
                        if(followStatuses != null && !followStatuses.isEmpty())
                            MvsOfTagActivity.updateFollowStatuses(activity, followStatuses);
                    }
                }
            }
        else
        if("listMV".equals(requestType))
        {
            int page = bundle.getInt("curPageOfMvOfTag");
            // A failed listMV reply is split three ways: no connection, an empty result reported
            // by isNotData, and any other error.
            if(!NetworkUtils.isActiveNetworkConnected(activity.getApplicationContext()))
            {
                ToastUtils.showToast("\u8BF7\u6C42\u5931\u8D25:\u8BF7\u68C0\u67E5\u4F60\u7684\u7F51\u7edc!");
                // With no connection, a first page clears the list and shows the error view. A
                // later page sets the footer to error, but only if the footer is enabled.
                if(1 == page)
                {
                    MvsOfTagActivity.clearMvList(activity);
                    MvsOfTagActivity.showLoadErrorView(activity);
                    return;
                }
                if(activity.footer.isEnabled())
                {
                    activity.footer.setState(LoadState.error);
                    return;
                }
            } else
            {
                // With a connection, isNotData is handled like an empty 200 reply.
                if(responseresult.resultJson.isNotData())
                {
                    if(1 == page)
                    {
                        ToastUtils.showToast("\u83B7\u53D6\u5931\u8D25:\u5C1A\u672A\u5408\u6210MV");
                        MvsOfTagActivity.clearMvList(activity);
                        MvsOfTagActivity.showNoMvsView(activity);
                        return;
                    } else
                    {
                        activity.footer.setNoData();
                        return;
                    }
                }
                // Any other failure shows the error view for a first page, or marks the footer as
                // errored for a later page.
                if(1 == page)
                {
                    MvsOfTagActivity.clearMvList(activity);
                    MvsOfTagActivity.showLoadErrorView(activity);
                    return;
                }
                if(activity.footer.isEnabled())
                {
                    activity.footer.setState(LoadState.error);
                    return;
                }
            }
        }
    }
}
