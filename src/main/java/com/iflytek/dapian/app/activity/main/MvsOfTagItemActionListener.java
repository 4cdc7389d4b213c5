/*
 * Routes taps on an MV item of the tag screen to the activity or to other screens, choosing the
 * action from the item's own state, such as its friendStatus and isPraised strings. Follow, praise
 * and comment taps need a signed-in user and start a login otherwise, while a plain item tap opens
 * the detail screen either way.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.adapter.MvActionListener;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.StringUtils;
import com.iflytek.dapian.app.views.ShareDialog;

final class MvsOfTagItemActionListener implements MvActionListener {
    final MvsOfTagActivity activity;

    MvsOfTagItemActionListener(MvsOfTagActivity mvsoftagactivity) {
        activity = mvsoftagactivity;
    }

    @Override
    public final void onDeleteClick(UserMvDetailInfo userinfo) {
        // Toggles following of the MV's author: none or right sends a follow, left or both sends
        // an unfollow, and any other status does nothing.
        if(UserManager.getInstance().isLogin())
        {
            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-07");
            if("none".equals(userinfo.friendStatus) || "right".equals(userinfo.friendStatus))
                MvsOfTagActivity.followUser(activity, userinfo);
            else
            if("left".equals(userinfo.friendStatus) || "both".equals(userinfo.friendStatus))
                MvsOfTagActivity.unfollowUser(activity, userinfo);
            return;
        } else
        {
            // When no user is signed in, a login is started and no follow request is sent.
            UserManager.getInstance().login(false, 257);
            return;
        }
    }

    @Override
    public final void onTagClick(String s) {
        // Tapping the tag that is already shown does nothing.
        if(!activity.tagName.equals(s))
            MvsOfTagActivity.startWithTag(activity, s);
    }

    @Override
    public final void onCommentClick(UserMvDetailInfo userinfo) {
        MvsOfTagActivity.clearHelperState();
        if(UserManager.getInstance().isLogin())
        {
            // The MV's own author opens the detail screen through startWithComment,
            // everyone else through start. The flag is true here and false in onItemClick.
            if(UserManager.getInstance().getCurrentUser().getId().intValue() == userinfo.uid)
                MvPlayDetailActivity.startWithComment(activity, userinfo.uuid, true);
            else
                MvPlayDetailActivity.start(activity, userinfo.uuid, true);
            return;
        } else
        {
            UserManager.getInstance().login(false, 257);
            return;
        }
    }

    @Override
    public final void onPraiseClick(UserMvDetailInfo userinfo) {
        if(UserManager.getInstance().isLogin())
        {
            // Only the exact string true counts as praised; null or any other value sends a
            // praise.
            if("true".equals(userinfo.isPraised))
                MvsOfTagActivity.unfollowMv(activity, userinfo);
            else
                MvsOfTagActivity.followMv(activity, userinfo);
        } else
        {
            UserManager.getInstance().login(false, 257);
        }
        // This key is passed whether or not a user is signed in.
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-06");
    }

    @Override
    public final void onShareClick(UserMvDetailInfo userinfo) {
        // The share dialog is created once and kept in loadingView, so later shares reuse it.
        if(activity.loadingView == null)
            activity.loadingView = new ShareDialog(activity.context);
        // share text: at most two "#tag#" entries followed by the description
        int i = Math.min(2, userinfo.tag.size());
        StringBuilder stringbuilder = new StringBuilder();
        // Example: tags a, b and c with description d give #a##b#d, and with no tags and no
        // description the text is empty.
        for(int j = 0; j < i; j++)
        {
            stringbuilder.append("#");
            stringbuilder.append((String)userinfo.tag.get(j));
            stringbuilder.append("#");
        }

        if(StringUtils.hasLength(userinfo.description))
            stringbuilder.append(userinfo.description);
        activity.loadingView.show(userinfo.uuid, userinfo.url, userinfo.poster, stringbuilder.toString());
        activity.loadingView.setShareListener(MvsOfTagActivity.createShareListener(activity, userinfo));
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-15");
    }

    @Override
    public final void onEditClick(UserMvDetailInfo userinfo) {
        // The dialog has two buttons, and the dialog listener acts only on index 0, the first
        // entry.
        String as[] = new String[2];
        as[0] = "\u786E\u5B9A";
        as[1] = "\u53D6\u6D88";
        DialogHelper2.showButtonsDialog("\u5220\u9664MV", "\u786E\u5B9A\u5220\u9664?", as, new MvsOfTagDeleteDialogListener(this, userinfo), false, null);
    }

    @Override
    public final void onAvatarClick(UserMvDetailInfo userinfo) {
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-12");
        // Opens OtherPersonCenterActivity for the uid of the MV's author.
        OtherPersonCenterActivity.startActivity(activity.context, userinfo.uid);
    }

    @Override
    public final void onItemClick(UserMvDetailInfo userinfo) {
        MvsOfTagActivity.clearHelperState();
        // No login is needed here: a guest goes straight to start, and only the signed-in author
        // goes through startWithComment.
        if(UserManager.getInstance().isLogin())
        {
            if(UserManager.getInstance().getCurrentUser().getId().intValue() == userinfo.uid)
                MvPlayDetailActivity.startWithComment(activity, userinfo.uuid, false);
            else
                MvPlayDetailActivity.start(activity, userinfo.uuid, false);
            return;
        } else
        {
            MvPlayDetailActivity.start(activity, userinfo.uuid, false);
            return;
        }
    }
}
