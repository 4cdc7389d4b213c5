/*
 * Callbacks from recommend rows: a title click with its recommendation, or an MV click with the
 * tag name and uuid.
 */
package com.iflytek.dapian.app.adapter;

import com.iflytek.dapian.app.domain.mv.RecommendInfo;

public abstract interface RecommendListener {
    public abstract void onRecommendClick(RecommendInfo action);

    public abstract void onMvClick(String title, String uuid);
}
