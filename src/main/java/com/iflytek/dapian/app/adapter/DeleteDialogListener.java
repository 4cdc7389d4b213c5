/*
 * Handles the buttons of the delete-confirmation dialog that MvItemClickListener builds for a
 * row's delete control. On position 1 it shows a progress dialog and sends a delMV request, and
 * DeleteMvCallback updates the list when the reply arrives.
 */
package com.iflytek.dapian.app.adapter;

import android.app.Dialog;
import android.view.View;

import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.DialogClickCallback;

final class DeleteDialogListener implements DialogClickCallback {
    final MvItemClickListener parent;
    final View view;

    /**
     * view is the clicked delete control; its tag holds the row's UserMvDetailInfo, which
     * MvListAdapter3.getView sets.
     */
    DeleteDialogListener(MvItemClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onItemClick(Dialog dialog, int position, Object object) {
        // button 1 is "confirm"
        if (position == 1) {
            MvListAdapter3 adapter = parent.adapter;
            UserMvDetailInfo item = (UserMvDetailInfo) view.getTag();
            ((BaseFragmentActivity) adapter.context).createDialog("正在删除，请等待！", false, null);
            ApiRequest request = new ApiRequest("delMV");
            request.put("uuid", item.uuid);
            // uid is the list owner's id; getView only makes the delete control clickable when
            // that owner is the logged-in user.
            request.put("uid", adapter.userId);
            RequestDispatcher.send(adapter.context, request, null, new DeleteMvCallback(adapter, item));
        }
    }
}
