/*
 * Click handler for UserChatActivity that switches between loadingView and the soft input of
 * inputEdit. A click on faceToggleView hides a visible loadingView and calls toggleSoftInput with
 * true, or shows loadingView and calls it with false. A click on inputEdit always hides
 * loadingView and passes true.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;

import com.iflytek.dapian.app.utils.CommonUtils;

final class UserChatClickListener
    implements View.OnClickListener
{
    final UserChatActivity activity;

    UserChatClickListener(UserChatActivity userchatactivity)
    {
        activity = userchatactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.faceToggleView == view)
        {
            // Visibility 0 is View.VISIBLE, so this branch runs only when loadingView is shown.
            if (activity.loadingView.getVisibility() == 0)
            {
                activity.loadingView.setVisibility(View.GONE);
                CommonUtils.toggleSoftInput(activity.context, activity.inputEdit, true);
            } else
            {
                activity.loadingView.setVisibility(View.VISIBLE);
                CommonUtils.toggleSoftInput(activity.context, activity.inputEdit, false);
            }
        } else
        if (activity.inputEdit == view)
        {
            activity.loadingView.setVisibility(View.GONE);
            CommonUtils.toggleSoftInput(activity.context, activity.inputEdit, true);
        }
    }
}
