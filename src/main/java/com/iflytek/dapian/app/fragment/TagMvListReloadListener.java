/*
 * Reloads the fragment's tag list for its stored userId when the action fires, passing false as
 * the second argument.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.views.ClickCallback;

final class TagMvListReloadListener implements ClickCallback {
    final TagMvListFragment fragment; 
    TagMvListReloadListener(final TagMvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.loadTagList(fragment.userId, false);
    }
}
