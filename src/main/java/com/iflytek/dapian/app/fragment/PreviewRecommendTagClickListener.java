/*
 * Opens the tag MV list when a recommendation is tapped. A tag tap passes only the tag's name,
 * while an MV tap also passes the MV's uuid together with its related tag.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.activity.main.MvsOfTagActivity;
import com.iflytek.dapian.app.adapter.RecommendListener;
import com.iflytek.dapian.app.domain.mv.RecommendInfo;

final class PreviewRecommendTagClickListener implements RecommendListener {
    final PreviewRecommendFragment fragment;
    PreviewRecommendTagClickListener(final PreviewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendClick(RecommendInfo reInfo) {
        //转跳到标签列表页
        MvsOfTagActivity.startWithTag(fragment.getFragmentActivity(), reInfo.getTag().getName());
    }

    @Override
    public void onMvClick(String relateTag, String uuid) {
        MvsOfTagActivity.startWithTagAndUuid(fragment.getFragmentActivity(), relateTag, uuid);
    }

}
