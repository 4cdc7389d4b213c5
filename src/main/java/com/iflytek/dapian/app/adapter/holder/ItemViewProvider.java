package com.iflytek.dapian.app.adapter.holder;

import android.view.View;

/**
 * 抽象的视图构造接口
 */
public interface ItemViewProvider {

    /**
     * 获取视图
     * 
     * @param convertView
     * @param position 当前的位置
     * @param totalCount 当前总数目
     */
    public View getView(final View convertView, int position, int totalCount);

}
