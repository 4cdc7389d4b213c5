/*
 * Applies a page of a user's praised MVs to an MvListFragment by the same steps as
 * MvListRequestCallback, except that it refreshes the ZAN tab and shows empty hint 1.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class MvListZanCallback implements ResultUiCallback {
    final MvListFragment fragment;

    MvListZanCallback(MvListFragment mvListFragment) {
        this.fragment = mvListFragment;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        // userCenter is used here without a null check, so it must be set before this response
        // arrives.
        this.fragment.userCenter.refreshTab("ZAN");
        if (result.resultJson.isNotData() && this.fragment.page == 1) {
            this.fragment.mvList.clear();
        }
        if (result.resultJson.isSuccess()) {
            List<UserMvDetailInfo> data = result.resultJson.getListBody(UserMvDetailInfo.class);
            if (this.fragment.page == 1) {
                this.fragment.mvList.clear();
            }
            if (data != null) {
                this.fragment.mvList.addAll(data);
            }
            // A keepAlive result still adds its items but does not advance page.
            if (!result.keepAlive) {
                this.fragment.page++;
            }
        } else if (result.resultJson.isNotData()) {
            this.fragment.page = -1;
        }
        this.fragment.mvAdapter.notifyDataSetChanged();
        // The footer gets whether data came back, the page (-1 after a no-data answer) and the
        // current item count.
        this.fragment.stateView.updateFooter(!result.resultJson.isNotData(), this.fragment.page, this.fragment.mvList.size());
        this.fragment.adjustEmptyViewMargin();
        if (this.fragment.mvList.size() == 0) {
            this.fragment.showEmptyHint(1);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
