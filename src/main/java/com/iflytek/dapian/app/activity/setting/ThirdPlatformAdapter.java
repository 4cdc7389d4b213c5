/*
 * Adapts an array of BindablePlatform entries for BindThirdPlatformActivity's list, one row per
 * platform with icon, name and a bind or unbind label. getView reuses rows through a ViewHolder
 * stored as the row's tag. It reads isBound on every call, so notifyDataSetChanged redraws the
 * rows with the current bind state.
 */
package com.iflytek.dapian.app.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.user.bind.BindablePlatform;

final class ThirdPlatformAdapter extends BaseAdapter {
    final BindThirdPlatformActivity activity;
    private BindablePlatform[] platforms;
    private Context context;
    /**
     * Refers to the holder of the row most recently returned by getView, since each call reassigns
     * it.
     */
    private ViewHolder holder;

    public ThirdPlatformAdapter(BindThirdPlatformActivity activity, Context context, BindablePlatform... platforms) {
        this.activity = activity;
        this.platforms = platforms;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return platforms.length;
    }

    @Override
    public final Object getItem(int position) {
        return platforms[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_bind_third_account_list_item, null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.third_account_icon);
            holder.title = (TextView) convertView.findViewById(R.id.third_account_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.third_account_subtitle);
            holder.container = convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions at or past the array end leave a recycled row as it was.
        if (position < platforms.length) {
            holder.icon.setBackgroundResource(platforms[position].getIconRes());
            holder.title.setText(platforms[position].getName());
            // Both branches set text and color because a recycled row still carries the previous
            // platform's values.
            if (platforms[position].isBound()) {
                holder.subtitle.setText("取消绑定");
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.sq_blue));
                holder.subtitle.setText("立即绑定");
            }

            // Only the last row makes its content container invisible; every other row sets it
            // visible again, which recycling needs because a row can move from last to middle.
            if (position == (platforms.length - 1)) {
                holder.container.setVisibility(View.INVISIBLE);
            } else {
                holder.container.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
