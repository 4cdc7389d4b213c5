/*
 * Renders a single label row from settings copied in by LabelItemAdapterBuilder, where -1 in any
 * resource field means not set. Background, icons and text colour are chosen on each bind from
 * those fields and the row's place in the list.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.utils.StringChecks;

/**
 * 标签列表的滚动视图适配器
 */
public final class LabelItemAdapter extends AbstractViewAdapter {

    public int backgroundRes;
    public int endIconRes;
    public int startIconRes;

    public LabelItemAdapter(Context context) {
        super(context);
    }

    /**
     * 标签文字
     */
    public String text;
    public int textColorRes;

    @Override
    public final Object createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.startIcon = (ImageView) view
                .findViewById(R.id.label_item_start_icon);
        viewHolder.endIcon = (ImageView) view
                .findViewById(R.id.label_item_end_icon);
        viewHolder.titleView = (TextView) view.findViewById(R.id.label_item_name);
        viewHolder.container = (LinearLayout) view
                .findViewById(R.id.label_item_cell_container);
        return viewHolder;
    }

    @Override
    protected final void bindViewHolder(Object viewHolder, int position,
            int totalCount) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A blank or empty text keeps whatever title the layout already shows.
        if (!StringChecks.isEmptyOrBlank(text)) {
            holder.titleView.setText(text);
        }
        // An explicit background wins; otherwise the shape follows position, checked first before
        // last, so with totalCount 1 the single row at position 0 gets list_first_item, and with
        // totalCount 3 position 2 gets list_last_item.
        if (-1 != backgroundRes) {
            holder.container.setBackgroundResource(backgroundRes);
        } else if (position == 0) {
            holder.container.setBackgroundResource(R.drawable.list_first_item);
        } else if (totalCount - 1 == position) {
            holder.container.setBackgroundResource(R.drawable.list_last_item);
        } else {
            holder.container.setBackgroundResource(R.drawable.list_middle_item);
        }
        // Without a start icon the image view is removed from layout rather than left blank; the
        // end icon below is treated the same way.
        if (-1 != startIconRes) {
            holder.startIcon.setImageResource(startIconRes);
        } else {
            holder.startIcon.setVisibility(View.GONE);
        }
        // The colour resource is resolved through the context's resources; with -1 the layout's
        // colour stays.
        if (-1 != textColorRes) {
            holder.titleView.setTextColor(context.getResources().getColor(
                    textColorRes));
        }
        if (-1 != endIconRes) {
            holder.endIcon.setImageResource(endIconRes);
        } else {
            holder.endIcon.setVisibility(View.GONE);
        }
    }

}
