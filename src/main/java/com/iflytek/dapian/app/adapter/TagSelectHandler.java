/*
 * StringFilter handed to each feed row's MvTagView; accept forwards the tag text to the adapter
 * listener's onTagClick.
 */
package com.iflytek.dapian.app.adapter;

import com.iflytek.dapian.app.views.StringFilter;

final class TagSelectHandler implements StringFilter
{
    final UserMvDynamicAdapter adapter;

    TagSelectHandler(UserMvDynamicAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final boolean accept(String tag) {
        if (adapter.listener != null)
            adapter.listener.onTagClick(tag);
        // Returns true whether or not a listener was set.
        return true;
    }
}
