/*
 * ListView adapter that shows Label tags as rows of the filter_label_item layout. setLabels swaps
 * the backing list and triggers a redraw. getView inflates a row only when no recycled view is
 * offered; otherwise it reuses the holder kept in the view's tag, so each inflated row looks up
 * its children once.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.mv.Label;

import java.util.ArrayList;

public final class LabelAdapter extends BaseAdapter
{
    private ArrayList<Label> labels;
    private LayoutInflater inflater;
    private Context context;

    public LabelAdapter(Context context) {
        this.context = context;
        this.labels = new ArrayList<Label>();
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The caller's list is kept as is, without copying, and null is allowed and yields zero rows.
     */
    public final void setLabels(ArrayList<Label> list)
    {
        labels = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public final Object getItem(int position) {
        return labels == null ? null : labels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        LabelItemViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.filter_label_item, null);
            holder = new LabelItemViewHolder();
            holder.label = (TextView)convertView.findViewById(R.id.filter_label_text);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.filter_label_selected_icon);
        }
        else
        {
            holder = (LabelItemViewHolder)convertView.getTag();
        }

        holder.label.setText(labels.get(position).getTag());
        // Storing the holder in the tag lets the else branch above recover it when this view comes
        // back recycled.
        convertView.setTag(holder);
        return convertView;
    }
}
