/*
 * Click listener holding a MoreTagMvActivity reference whose onClick does nothing, so a click on
 * its view has no effect.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;

final class MoreTagMvEmptyClickListener
    implements View.OnClickListener
{
    final MoreTagMvActivity activity;

    MoreTagMvEmptyClickListener(MoreTagMvActivity movetagmvactivity)
    {
        activity = movetagmvactivity;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
