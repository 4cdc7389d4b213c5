/*
 * Opens the MV play detail screen for the tapped row of an MvListFragment, using the uuid of the
 * UserMvDetailInfo at that position in mvList.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class MvListItemClickListener implements OnItemClickListener {
    final MvListFragment fragment;

    MvListItemClickListener(MvListFragment mvListFragment) {
        this.fragment = mvListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions outside mvList's range are ignored rather than used as an index.
        if (i >= 0 && i < this.fragment.mvList.size()) {
            MvPlayDetailActivity.start(this.fragment.getFragmentActivity(), ((UserMvDetailInfo) this.fragment.mvList.get(i)).uuid);
        }
    }
}
