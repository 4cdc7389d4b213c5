/*
 * Handles the reply to the checkFollowMV request that MvItemHolder.bindItem sends while an MV's
 * followed state is still null. It stores the answer on the MV object and redraws the follow icon
 * on the given count view.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.widget.TextView;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.SingleTagMvInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class CheckFollowMvCallback implements ResultUiCallback {
    final MvItemHolder owner;
    final SingleTagMvInfo info;
    final TextView countView;

    CheckFollowMvCallback(MvItemHolder owner, SingleTagMvInfo info, TextView countView) {
        this.owner = owner;
        this.info = info;
        this.countView = countView;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        // On success, the first entry's follow string becomes isPraised, and an empty list leaves
        // it unchanged. A failed reply forces "false", so bindItem does not ask again for this MV
        // on a later rebind.
        if (result.resultJson.isSuccess()) {
            List<FollowMvStatus> tmp = result.resultJson.getListBody(FollowMvStatus.class);
            if (tmp != null && tmp.size() > 0) {
                info.mMvDetailInfo.isPraised = tmp.get(0).follow;//"true"; "false";
            }
        } else {
            info.mMvDetailInfo.isPraised = "false";
        }
        owner.setFollowIcon(countView, "true".equals(info.mMvDetailInfo.isPraised));
    }
}
