/*
 * One click handler is shared by every row of MvListAdapter3 and chooses its action from the
 * clicked view's id. Each handled view carries its row's UserMvDetailInfo as its tag, and getView
 * also sets keyed tags on the like and share buttons that hold the count TextViews to update.
 * Delete opens a confirmation dialog. The follow-user and like buttons send a follow or unfollow
 * request chosen by the row's current state. The avatar opens the MV's detail screen or the login
 * screen, and share opens the adapter's shared share dialog. The callback objects handle replies
 * and update the row's data and views in place.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.activity.user.LoginActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.views.ShareDialog;

final class MvItemClickListener implements View.OnClickListener {
    final MvListAdapter3 adapter;

    MvItemClickListener(MvListAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_desc == id) {
            // The dialog is kept on the adapter and rebuilt for the clicked row unless it is visible.
            if (adapter.deleteDialog == null || !adapter.deleteDialog.isShowing()) {
                // DeleteDialogListener is bound to this clicked view, so confirming deletes the MV
                // of the row the dialog was built for.
                adapter.deleteDialog = DialogHelper2.showButtonsDialog("删除MV", "是否需要删除MV?", new String[] { "取消",
                        "确认" }, new DeleteDialogListener(this, v), false, null);
            }
            if (!adapter.deleteDialog.isShowing()) {
                adapter.deleteDialog.show();
            }
        } else if (R.id.tv_like == id) {
            final UserMvDetailInfo item = (UserMvDetailInfo) v.getTag();
            // "none" and "right" lead to a follow request, "left" and "both" to an unfollow; any
            // other friendStatus does nothing.
            if ("none".equals(item.friendStatus) || "right".equals(item.friendStatus)) {
                ((BaseFragmentActivity) adapter.context).createDialog("关注中，请稍后...", true, null);
                ApiRequest request = new ApiRequest("followUser");
                // There is no login check here because getView only shows this control when the
                // logged-in user owns the list.
                request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                request.put("fid", item.uid);
                RequestDispatcher.send(adapter.context, request, null, new FollowCallback(adapter, item, v));
            } else if ("left".equals(item.friendStatus) || "both".equals(item.friendStatus)) {
                ((BaseFragmentActivity) adapter.context).createDialog("取消关注中，请稍后...", true, null);
                ApiRequest request = new ApiRequest("unFollowUser");
                request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                request.put("fid", item.uid);
                RequestDispatcher.send(adapter.context, request, null, new UnfollowCallback(adapter, item, v));
            }
        } else if (R.id.mv_user_avatar == id) {
            UserMvDetailInfo item = (UserMvDetailInfo) v.getTag();
            if (UserManager.getInstance().isLogin()) {
                // Opens the MV's detail screen by uuid when logged in, otherwise the login screen.
                MvPlayDetailActivity.startWithComment(adapter.context, item.uuid);
            } else {
                LoginActivity.start(adapter.context);
            }
        } else if (R.id.mv_like_btn == id) {
            UserMvDetailInfo item = (UserMvDetailInfo) v.getTag();
            // The follow-count TextView comes from the keyed tag mv_total_follows that getView
            // sets, so the reply callback can update it in place.
            TextView textView = (TextView) v.getTag(R.id.mv_total_follows);
            if (UserManager.getInstance().isLogin()) {
                // isPraised "true" sends unFollowMV; null or "false" sends followMV.
                if ("true".equals(item.isPraised)) {
                    ApiRequest request = new ApiRequest("unFollowMV");
                    request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                    request.put("mid", item.uuid);
                    RequestDispatcher.send(adapter.context, request, null, new UnfollowMvCallback(adapter, item,
                            textView));
                } else {
                    ApiRequest request = new ApiRequest("followMV");
                    request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                    request.put("mid", item.uuid);
                    RequestDispatcher.send(adapter.context, request, null, new FollowMvCallback(adapter, item, textView));
                }
            } else {
                LoginActivity.start(adapter.context);
            }
        } else if (R.id.mv_share_btn == id) {
            UserMvDetailInfo item = (UserMvDetailInfo) v.getTag();
            // The share-count TextView comes from the keyed tag mv_total_shares.
            TextView textView = (TextView) v.getTag(R.id.mv_total_shares);
            // One ShareDialog is created on first use and reused for every row through the
            // adapter.
            if (adapter.shareDialog == null) {
                adapter.shareDialog = new ShareDialog(adapter.context);
            }

            // share text: up to two tags as #tag#, then the description
            int tagSize = item.tag == null ? 0 : Math.min(2, item.tag.size());
            // For tags [a, b, c] and description d the text is "#a##b#d"; a null tag list gives
            // just "d".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tagSize; i++) {
                sb.append("#");
                sb.append(item.tag.get(i));
                sb.append("#");
            }
            sb.append(item.description);
            adapter.shareDialog.show(item.uuid, item.url, item.poster, sb.toString());
            // The listener is replaced on each share click, so the count raised is the one of the
            // row shared last.
            adapter.shareDialog.setShareListener(new ShareCountCallback(this, item, textView));

        }
    }
}
