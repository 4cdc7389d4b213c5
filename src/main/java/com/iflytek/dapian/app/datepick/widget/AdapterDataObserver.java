/*
 * Bridges adapter data-set callbacks to a WheelView: onChanged calls invalidateWheel(false) and
 * onInvalidated calls invalidateWheel(true) on the wheel given at construction.
 */
package com.iflytek.dapian.app.datepick.widget;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver
{

  final WheelView view ;
    AdapterDataObserver(WheelView wheelview)
    {
        super();
        view = wheelview;
    }

    public final void onChanged()
    {
        view.invalidateWheel(false);
    }

    public final void onInvalidated()
    {
        view.invalidateWheel(true);
    }
}
