/*
 * Keeps a group row's header, title and grid views in the row's tag, so recycled rows skip
 * findViewById.
 */
package com.iflytek.dapian.app.gallery;

import android.widget.TextView;

import com.iflytek.dapian.app.views.NoFlexGridView;

final class GroupViewHolder
{
	NoFlexGridView grid;
	TextView header;
	TextView title;
}
