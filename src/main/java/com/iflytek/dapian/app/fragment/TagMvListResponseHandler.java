/*
 * Applies a tag-list reply to TagMvListFragment's shared tagList, page counter and footer. A
 * success on page 1 clears and refills the list, and later pages append. The page advances only
 * for replies without keepAlive, and a no-data reply marks the end. The footer, empty tip and
 * empty-view margin are then updated from the final list size.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.MvTagInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class TagMvListResponseHandler implements ResultUiCallback {
    final TagMvListFragment fragment;
    TagMvListResponseHandler(final TagMvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resultUI(VolleyError e, ResponseResult responseResult) {
        if (fragment.userCenterFragment != null) {
            fragment.userCenterFragment.refreshTab("TAG");
        }

        // A no-data reply on page 1 empties the list, so the empty tip shows further down.
        if (responseResult.resultJson.isNotData()) {
            if (fragment.page == 1) {
                fragment.tagList.clear();
            }
        }

        if (responseResult.resultJson.isSuccess()) {
            List<MvTagInfo> list = responseResult.resultJson.getListBody(MvTagInfo.class);
            if (fragment.page == 1) {
                fragment.tagList.clear();
            }
            if (null != list) {
                fragment.tagList.addAll(list);
            }
            fragment.adapter.notifyDataSetChanged();

            if (!responseResult.keepAlive) {
                fragment.page++;
            }
        } else if (responseResult.resultJson.isNotData()) {
            TagMvListFragment.markNoMorePages(fragment);
        }
        // Load-more stays on for any reply except no-data, including other failures.
        boolean canLoadMore = responseResult.resultJson.isNotData() ? false : true;
        fragment.listController.updateFooter(canLoadMore, fragment.page, fragment.tagList.size());
        fragment.adjustEmptyViewMargin();
        if (fragment.tagList.size() == 0) {
            fragment.showEmptyTip();
        } else {
            fragment.emptyText.setVisibility(View.GONE);
        }
    }

}
