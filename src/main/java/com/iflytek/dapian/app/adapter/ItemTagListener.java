/*
 * Set as the tag filter of a row's MvTagView. accept forwards the given tag to onTagClick when a
 * callback is set, and returns true either way.
 */
package com.iflytek.dapian.app.adapter;

import com.iflytek.dapian.app.views.StringFilter;

final class ItemTagListener implements StringFilter {
    final MvListAdapter adapter;

    ItemTagListener(MvListAdapter mvListAdapter) {
        this.adapter = mvListAdapter;
    }

    @Override
    public final boolean accept(String str) {
        if (this.adapter.callback == null) {
            return true;
        }
        this.adapter.callback.onTagClick(str);
        return true;
    }
}
