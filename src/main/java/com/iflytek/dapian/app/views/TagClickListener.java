/*
 * Click handler for one tag of an MvTagView: a set tagHandler receives the tag name through
 * accept; otherwise MvsOfTagActivity opens for that tag.
 */
package com.iflytek.dapian.app.views;

import android.view.View;

import com.iflytek.dapian.app.activity.main.MvsOfTagActivity;

final class TagClickListener implements android.view.View.OnClickListener {

    final MvTagView tagView;
    final String tagName;

    TagClickListener(MvTagView view, String s) {
        tagView = view;
        tagName = s;
    }

    public final void onClick(View view) {
        if (tagView.tagHandler != null)
            tagView.tagHandler.accept(tagName);
        else
            MvsOfTagActivity.startWithTagFromContext(tagView.getContext(), tagName);
    }
}
