/*
 * Reports a tap on a local MV row to MvListAdapter2's listener through onItemClicked, passing the
 * LocalMv captured at bind time.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.mv.LocalMv;

final class LocalMvClickListener implements View.OnClickListener
{
    final MvListAdapter2 adapter;
    final LocalMv localMv;

    LocalMvClickListener(MvListAdapter2 adapter, LocalMv mv) {
        this.adapter = adapter;
        this.localMv = mv;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(localMv);
        }
    }
}
