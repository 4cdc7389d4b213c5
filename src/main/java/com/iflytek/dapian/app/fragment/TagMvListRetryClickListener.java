/*
 * On click, reloads the tag list for the fragment's userId with false as the second argument, the
 * same call the reload callback makes.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class TagMvListRetryClickListener implements OnClickListener {
    final TagMvListFragment fragment;
    TagMvListRetryClickListener(final TagMvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTagList(fragment.userId, false);

    }

}
