/*
 * Builds list rows from one fixed layout with the view-holder pattern. getView inflates
 * label_item_layout only when no recycled view is given, asks the subclass for a holder and stores
 * it as the view's tag. It then always hands the filling to bindViewHolder with the position and
 * total count, so subclasses supply only createViewHolder and bindViewHolder.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.dapian.app.R;

/**
 * 抽象的视图构造类
 */
public abstract class AbstractViewAdapter implements ItemViewProvider{

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * 构造函数
     * 
     * @param context
     */
    public AbstractViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(View convertView, int position, int totalCount) {
        // A recycled view already carries its holder in its tag, so only a fresh inflation needs
        // createViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.label_item_layout, null);
            Object viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
            bindViewHolder(viewHolder, position, totalCount);
        } else {
            bindViewHolder(convertView.getTag(), position, totalCount);
        }
        return convertView;
    }

    /**
     * 获取实体类ViewHolder
     * 
     * @param view
     */
    abstract public Object createViewHolder(View view);

    /**
     * 绑定ViewHolder
     * 
     * @param viewHolder
     * @param position
     * @param totalCount
     */
    abstract protected void bindViewHolder(Object viewHolder, int position,
            int totalCount);


}
