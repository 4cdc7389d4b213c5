/*
 * Shows a paged list of one user's MVs, either their own uploads or their followed list, chosen by
 * the "type" argument, with a load-more footer under the list. initViews finds the views and
 * builds the scroll helper; initData reads the arguments, sizes the empty hint, binds the adapter
 * and footer, then asks for the first page. Both load methods send a request whose callback is
 * given this fragment. The page field holds the next page to ask for, and -1 stops loading. The
 * footer's load state keeps requests from overlapping.
 */
package com.iflytek.dapian.app.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.MvListAdapter3;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.ScreenMetrics;
import com.iflytek.dapian.app.views.FooterState;
import com.iflytek.dapian.app.views.ListLoadMoreScroller;
import com.iflytek.dapian.app.views.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 她的大片 界面<br>
 * 界面说明： 用户上传的MV列表，最新上传<br>
 */
@SuppressLint("ValidFragment")
public class MvListFragment extends BaseFragment {
    /**
     * Handed to the adapter in initData, so the adapter shows this same list instance.
     */
    List<UserMvDetailInfo> mvList = new ArrayList<UserMvDetailInfo>();
    MvListAdapter3 mvAdapter;
    private ListView listView;
    public TextView emptyView;
    int userId;
    /**
     * Next page to request. A flush resets it to 1; a value of -1 blocks every later load.
     */
    int page = 1;
    /**
     * Any value other than 0 or 1 makes initData and onResume load nothing.
     */
    int listType = 0;// 0用户自己的列表，1是收藏的列表

    /**
     * Set from loaderHelper.bind in initData, so it is null before that runs.
     */
    public LoadMoreFooter stateView;
    /**
     * Read from the "usertype" argument. A value of 1 makes onResume follow whoever is logged in.
     */
    private int userType;
    public ListLoadMoreScroller loaderHelper;
    UserCenterFragment userCenter;

    public MvListFragment() {
    }

    /**
     * This non-default constructor is why the ValidFragment lint check is suppressed on the class.
     */
    public MvListFragment(UserCenterFragment userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_mv_list;
    }

    /**
     * Sends listUserMV for the current page with only active items. The flush reset happens before
     * the guard, so a flush restarts loading even after page reached -1.
     */
    public final void loadUserMvs(final int uid, boolean flush) {
        emptyView.setVisibility(View.GONE);
        if (flush) {
            page = 1;
        }
        // 已经在加载 或者已经加载完毕
        if ((stateView == null || stateView.getState() != FooterState.load)
                && page != -1) {
            // Setting load before sending makes later calls skip for as long as the footer stays
            // in that state.
            if (stateView != null) {
                stateView.setState(FooterState.load);
            }
            ApiRequest request = new ApiRequest("listUserMV");
            request.put("uid", uid);
            request.put("page", page);
            request.put("status", new String[]{"active"});
            // 如果是查看个人的MV
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().getCurrentUser().getId() == uid) {
                int currentPage = page;
            }
            request.setShouldCache(false);
            // 用户MV请求
            RequestDispatcher.send(getFragmentActivity(), request,
                    null, new MvListRequestCallback(this));
        }
    }

    @Override
    protected final void initViews() {
        listView = (ListView) findView(R.id.list_view);
        emptyView = (TextView) findView(R.id.empty_text);
        // The helper is only created here; initData binds it to the list, so initViews must run
        // first.
        loaderHelper = new ListLoadMoreScroller(new MvListLoadMoreListener(this));
    }

    // 显示为空的提示
    public final void showEmptyHint(int type) {
        // No hint appears until adjustEmptyViewMargin has stored a margin.
        if (emptyTopMargin == -1) return;
        emptyView.setVisibility(View.VISIBLE);
        emptyView
                .setText(type == 0 ? "你分享的MV会在这里显示哦~"
                        : (type == 1 ? "你还没有赞过任何MV哦~" : "你还没有打过任何标签哦~"));
        // Uses the same type mapping as the text: 0 is the shared list, 1 the liked list, and any
        // other value the tag hint.
        Drawable dra =
                getFragmentActivity().getResources().getDrawable(type == 0 ? R.drawable.hint_empty_list : (type == 1 ? R.drawable.hit_empty_zan_list : R.drawable.hint_empty_tag_list));
        // setCompoundDrawables draws with the drawable's own bounds, so without this line the icon
        // would have zero size.
        dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
        emptyView.setCompoundDrawables(null, dra, null, null);
    }

    /**
     * 加载用户的收藏和关注列表
     *
     * @param uid 用户id
     * @param flush false-加载下一页，true-从第一页加载
     */
    public final void loadFollowMvs(final int uid, boolean flush) {
        // Unlike loadUserMvs, this keeps the empty view as it is, sends no status field and uses
        // MvListZanCallback. It reads stateView directly, so it needs initData to have bound the
        // footer.
        if (flush) {
            page = 1;
        }
        // 已经在加载
        if (stateView.getState() == FooterState.load) {
            LogUtils.logInfo();
            return;
        }
        // 已经加载完成
        if (page == -1) {
            LogUtils.logInfo();
            return;
        }
        if (stateView != null) {
            stateView.setState(FooterState.load);
        }
        ApiRequest request = new ApiRequest("listFollowMV");
        request.put("uid", uid);
        request.put("page", page);
        // 如果是查看个人的MV
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getCurrentUser().getId() == uid) {
            int currentPage = page;
        }
        request.setShouldCache(false);
        // 用户MV请求
        RequestDispatcher.send(getFragmentActivity(), request,
                null, new MvListZanCallback(this));
    }

    @Override
    protected final void initData() {
        // With no arguments, listType and userId stay 0, so the user's own list is loaded for id
        // 0.
        Bundle ext = getArguments();
        adjustEmptyViewMargin();
        if (ext != null) {
            listType = ext.getInt("type");
            userId = ext.getInt("userid");
            userType = ext.getInt("usertype");
        }
        mvAdapter = new MvListAdapter3(this.getFragmentActivity(), listType, mvList, userId);
        // bind returns the footer view, which is then used as the loading-state gate.
        stateView =
                loaderHelper.bind(listView, mvAdapter, new MvListScrollListener(this));
        stateView
                .setOnMoreClickListener(new MvListLoadMoreClickListener(this));
        listView.setAdapter(mvAdapter);
        listView.setOnItemClickListener(new MvListItemClickListener(this));
        // The first load passes flush as false; page already starts at 1.
        if (listType == 0) {
            loadUserMvs(userId, false);
        } else if (listType == 1) {
            loadFollowMvs(userId, false);
        }
    }

    @Override
    protected final void initListeners() {
    }

    /**
     * Returns false when the list is empty, or when row 0 is at the top with its bottom within 10
     * px of its height. Example: a row 200 px high whose bottom is at 195 gives 195 >= 190, so
     * false; a bottom at 150 gives true.
     */
    public final boolean isListScrollable() {
        if (listView == null || listView.getChildCount() == 0) return false;
        if (listView.getFirstVisiblePosition() == 0
                && listView.getChildCount() != 0) {
            View childView = listView.getChildAt(0);
            if (childView != null) {
                if (childView.getBottom() >= childView.getHeight() - 10) return false;
            }
        }
        return true;
    }

    /**
     * -1 means not yet computed. It also blocks showEmptyHint.
     */
    private int emptyTopMargin = -1;

    /**
     * Puts the hint a quarter of the way down the space below the header. Example: screen 1920,
     * header 150 gives 1770; with an empty view 100 px high, (1770-100)/4 = 417. If the space is
     * not larger than the view, nothing is stored and the next call tries again.
     */
    public final void adjustEmptyViewMargin() {
        if (emptyTopMargin == -1) {
            int headerHeight =
                    getFragmentActivity().getResources()
                            .getDimensionPixelSize(R.dimen.list_header_normal_height);
            int[] windowsize =
                    new int[]{
                            0,
                            ScreenMetrics.getInstance(context).getHeight()};

            int[] coord = new int[]{0, headerHeight};
            int lastViewHeight = windowsize[1] - coord[1];

            if (lastViewHeight > emptyView.getHeight()) {
                emptyTopMargin = (lastViewHeight - emptyView.getHeight()) / 4;
                RelativeLayout.LayoutParams layout =
                        (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                layout.topMargin = emptyTopMargin;
                emptyView.setLayoutParams(layout);
                // Hidden again so that the hint only shows through showEmptyHint.
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here as well as in onPause covers a destroy that is reached without a pause.
        PlayerManager.getInstance().release();
    }

    @Override
    public void onPause() {
        PlayerManager.getInstance().release();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only for userType 1, when the logged-in user differs from the shown one: switch to that
        // user and reload from page 1.
        if (this.userType == 1 && UserManager.getInstance().isLogin() && UserManager.getInstance().getCurrentUser().getId() != userId) {
            // 是登录状态，用户切换后，需要更新显示
            userId = UserManager.getInstance().getCurrentUser().getId();
            mvAdapter.setUserId(userId);
            if (listType == 0) {
                loadUserMvs(userId, true);
            } else if (listType == 1) {
                loadFollowMvs(userId, true);
            }
        }
        super.onResume();
        // Redraws rows on every resume, including when the user did not change.
        if (mvAdapter != null) {
            mvAdapter.notifyDataSetChanged();
        }
    }

}
