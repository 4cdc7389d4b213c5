/*
 * List adapter that also reports whether a given item view type is pinned.
 */
package com.iflytek.dapian.app.views;

import android.widget.ListAdapter;

public interface PinnedAdapter extends ListAdapter {
    boolean isItemViewTypePinned(int i);
}
