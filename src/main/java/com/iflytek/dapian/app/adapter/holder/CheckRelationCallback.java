/*
 * Applies the checkRelation reply sent from MvItemHolder.bindItem by storing the friend status on
 * the bound MV and restyling the holder's friend button.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.List;

final class CheckRelationCallback implements ResultUiCallback {
    final MvItemHolder owner;
    /**
     * Holds the item that was bound when the request went out, because a recycled holder may be
     * showing another MV by the time the reply arrives.
     */
    private final Object boundInfo;

    CheckRelationCallback(MvItemHolder owner) {
        this.owner = owner;
        this.boundInfo = owner.info;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        if (result.resultJson.isSuccess()) {
            List<FriendRelation> tmpInfo = result.resultJson.getListBody(FriendRelation.class);
            // The identity check drops a reply whose item is no longer bound, so one row's status
            // never lands on another. Failed or empty replies change nothing.
            if (tmpInfo != null && tmpInfo.size() > 0 && owner.info == boundInfo) {
                owner.info.mMvDetailInfo.friendStatus = tmpInfo.get(0).friendStatus;
                if(owner.info.mMvDetailInfo.friendStatus != null){
                    DisplayHelper.setBackgroundByPosition(owner.info.mMvDetailInfo.friendStatus, (View) owner.friendButton);
                }
            }
        }
    }
}
