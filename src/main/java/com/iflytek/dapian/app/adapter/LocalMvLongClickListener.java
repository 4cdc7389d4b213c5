/*
 * Turns a long press on a local MV row into onItemSelected on MvListAdapter2's listener, with that
 * row's LocalMv.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.mv.LocalMv;

final class LocalMvLongClickListener implements View.OnLongClickListener
{
    final MvListAdapter2 adapter;
    final LocalMv localMv;

    LocalMvLongClickListener(MvListAdapter2 adapter, LocalMv mv) {
        this.adapter = adapter;
        this.localMv = mv;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(localMv);
        }

        // Returning true consumes the long press, so the view does not also deliver an ordinary
        // click.
        return true;
    }
}
