/*
 * Binds or unbinds the tapped platform in BindThirdPlatformActivity's list, choosing by its
 * current isBound state.
 */
package com.iflytek.dapian.app.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.activity.user.bind.BindPlatform;
import com.iflytek.dapian.app.activity.user.bind.BindablePlatform;

final class ThirdPlatformItemClickListener implements AdapterView.OnItemClickListener {
    final BindThirdPlatformActivity activity;
    
    ThirdPlatformItemClickListener(BindThirdPlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tmp = parent.getAdapter().getItem(position);
        // Items that are not a BindablePlatform are ignored.
        if (tmp instanceof BindablePlatform) {
            BindablePlatform target = (BindablePlatform) tmp;
            // The activity's auth callback is attached to BindPlatform targets first, so it is in
            // place before the bind or unbind call begins.
            if (target instanceof BindPlatform) {
                ((BindPlatform)target).setCallback(activity.getAuthCallback());
            }
            
            if(target.isBound()){
                target.unbind(activity.getUnbindCallback());
            }else{
                // Binding passes the same getUnbindCallback result used for unbinding, with null
                // as the second argument.
                target.bind(activity.getUnbindCallback(), null);
            }
        }
    }
}
