/*
 * Shows the MVs in tagMvList as a grid through UserMvAdapter. tagMvList is package-visible, and
 * the grid shows whatever list it holds when initData runs.
 */
package com.iflytek.dapian.app.fragment;

import android.widget.GridView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.UserMvAdapter;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

import java.util.List;

public class MvsOfTagGridFragment extends BaseFragment {
    GridView gridView;
    UserMvAdapter gridAdapter;
    List<UserMvDetailInfo> tagMvList;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_mvs_of_tag_grid;
    }

    @Override
    protected final void initViews() {
        gridView = (GridView) findView(R.id.gridview);
    }

    @Override
    protected final void initData() {
        List<UserMvDetailInfo> mvList= tagMvList;
        // The first run creates and attaches the adapter; later runs reuse it and pass it the
        // current list.
        if (gridAdapter == null) {
            gridAdapter = new UserMvAdapter(getFragmentActivity(), mvList);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.setItems(mvList);
        }
    }

    @Override
    protected final void initListeners() {
    }

}
