/*
 * Turns a tap on a label search result into the screen's result. The chosen label text is returned
 * with result code -1 and AddCustomLabelActivity finishes, unless a newly typed label is shorter
 * than two characters.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.adapter.LabelItemViewHolder;
import com.iflytek.dapian.app.domain.mv.Label;
import com.iflytek.dapian.app.utils.ToastUtils;

final class LabelItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AddCustomLabelActivity activity;

  LabelItemClickListener(AddCustomLabelActivity paramAddCustomLabelActivity)
  {
    this.activity = paramAddCustomLabelActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The row id, not the position, indexes searchResults, and the size check skips ids past the
    // end of the list.
    int i = (int)paramLong;
    if ((this.activity.searchResults != null) && (this.activity.searchResults.size() > i))
    {
      // The row view's tag must be a LabelItemViewHolder. Its box is ticked at once and unticked
      // below if the label is rejected.
      LabelItemViewHolder localLabelItemViewHolder = (LabelItemViewHolder)paramView.getTag();
      localLabelItemViewHolder.checkBox.setChecked(true);
      String str1 = ((Label)this.activity.searchResults.get(i)).getTag();
      // A new label entry carries its text between the first and the last '#'
      if ((!TextUtils.isEmpty(str1)) && (str1.indexOf("新增标签#") != -1))
      {
        // For example, "新增标签#旅行#" yields "旅行", which has two characters and is accepted, while
        // "新增标签#a#" yields "a" and shows the toast instead.
        str1 = str1.substring(1 + str1.indexOf("#"), str1.lastIndexOf("#"));
        if ((TextUtils.isEmpty(str1)) || (str1.length() < 2))
        {
          ToastUtils.showToast("标签最少两个字");
          localLabelItemViewHolder.checkBox.setChecked(false);
          return;
        }
      }
      // Existing labels reach here unchanged, and new ones reach here with their prefix stripped.
      Intent localIntent = new Intent();
      localIntent.putExtra("EXTRA_LABEL", str1);
      this.activity.setResult(-1, localIntent);
      this.activity.finish();
    }
  }
}
