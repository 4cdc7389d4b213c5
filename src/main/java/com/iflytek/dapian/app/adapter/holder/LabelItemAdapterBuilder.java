/*
 * Collects the label text and optional resource ids, each defaulting to -1 for unset, and copies
 * them into a new LabelItemAdapter on build; the setters return the builder so calls can be
 * chained.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.content.Context;

/**
 * 创建标签列表视图适配器
 */
public final class LabelItemAdapterBuilder {

    private int startIconRes = -1;
    private int endIconRes = -1;
    private int backgroundRes = -1;

    private int textColorRes = -1;

    private String text = "";

    public LabelItemAdapterBuilder(String text) {
        this.text = text;
    }

    public final LabelItemAdapter build(Context context) {

        // Each call makes a fresh adapter, so one builder can produce several with the same
        // settings.
        LabelItemAdapter adapter = new LabelItemAdapter(context);
        adapter.text = this.text;
        adapter.textColorRes = this.textColorRes;
        adapter.endIconRes = this.endIconRes;
        adapter.startIconRes = this.startIconRes;
        adapter.backgroundRes = this.backgroundRes;
        return adapter;
    }

    /**
     * @param startIconRes the startIconRes to set
     */
    public final LabelItemAdapterBuilder setStartIconRes(int startIconRes) {
        this.startIconRes = startIconRes;
        return this;
    }

    /**
     * @param textColorRes the textColorRes to set
     */
    public final LabelItemAdapterBuilder setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
        return this;
    }

}
