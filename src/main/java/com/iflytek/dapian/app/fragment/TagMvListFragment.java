/*
 * Lists the tags a user has applied, one page at a time, from the "listMyTag" API. initData reads
 * userid and usertype from the arguments, binds the adapter through ListLoadMoreScroller to get
 * the footer controller, and loads the first page. loadTagList is gated by the footer's load state
 * and by page, where -1 means no more pages. Replies go to TagMvListResponseHandler. onResume
 * reloads from page 1 when the logged-in user differs for usertype 1.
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
import com.iflytek.dapian.app.adapter.MvTagAdapter;
import com.iflytek.dapian.app.domain.MvTagInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.ScreenMetrics;
import com.iflytek.dapian.app.views.FooterState;
import com.iflytek.dapian.app.views.ListLoadMoreScroller;
import com.iflytek.dapian.app.views.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户打过的标签列表
 */
public class TagMvListFragment extends BaseFragment {

    /**
     * Created in initViews; initData needs it to bind the list and obtain listController.
     */
    public ListLoadMoreScroller listHelper;
    int userId;
    private int userType;
    private ListView listView;
    MvTagAdapter adapter;
    public LoadMoreFooter listController;
    List<MvTagInfo> tagList = new ArrayList<MvTagInfo>();
    /**
     * Next page to request; 1 starts over, and -1 (set by markNoMorePages) blocks further loads
     * until a reload resets it.
     */
    int page = 1;
    public TextView emptyText;
    /**
     * Stays -1 until adjustEmptyViewMargin computes a margin; showEmptyTip does nothing while it
     * is -1.
     */
    private int topMargin = -1;
    UserCenterFragment userCenterFragment;
    
    public TagMvListFragment() {
    }
    
    /**
     * Fragments recreated by the system go through the no-argument constructor, and then
     * userCenterFragment stays null.
     */
    @SuppressLint("ValidFragment")
    public TagMvListFragment(UserCenterFragment userCenterFragment){
    	this.userCenterFragment = userCenterFragment;
    }

    /**
     * 标记没有更多分页
     */
    static int markNoMorePages(TagMvListFragment fragment) {
        fragment.page = -1;
        return -1;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tag_video_list;
    }

    public final void loadTagList(int userId, boolean reload) {
        emptyText.setVisibility(View.GONE);
        // A reload resets page before the guard, so it can request again after the last page; a
        // load already in progress still blocks it.
        if (reload) page = 1;

        if (listController.getState() == FooterState.load || page == -1) {
            return;
        }
        // The load state serves as the in-flight flag, so repeat calls return early until the
        // footer state changes.
        listController.setState(FooterState.load);
        
        ApiRequest req = new ApiRequest("listMyTag");
        req.put("uid", userId);
        req.put("page", page);
        if(UserManager.getInstance().isLogin() && UserManager.getInstance().getCurrentUser().getId()==userId){
        	req.setShouldCache(false);
        }else{
        	req.setShouldCache(false);
        }
        RequestDispatcher.send(getFragmentActivity(), req, null, new TagMvListResponseHandler(this));
    }

    @Override
    protected final void initViews() {
        listView = (ListView) findView(R.id.listview);
        emptyText = (TextView) findView(R.id.txt_tips);

        listHelper = new ListLoadMoreScroller(new TagMvListReloadListener(this));
    }

    @Override
    protected final void initData() {
        adjustEmptyViewMargin();

        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getInt("userid");
            userType = bundle.getInt("usertype");
        }

        adapter = new MvTagAdapter(getFragmentActivity(), tagList, this.userId);
        // bind returns the footer controller whose state gates loadTagList.
        listController = listHelper.bind(listView, adapter);
        listController.setOnMoreClickListener(new TagMvListRetryClickListener(this));
        listView.setAdapter(adapter);
        loadTagList(userId, false);
    }

    @Override
    protected final void initListeners() {
    }

    /**
     * Returns false for an empty list. With the first row on top, it returns true only once more
     * than 10 px of it is hidden: for height 100, bottom 95 gives false and bottom 85 gives true.
     * Any other first position gives true.
     */
    public final boolean canScrollUp() {
        if (listView == null || listView.getChildCount() == 0)
            return false;

        boolean ready = true;
        if (listView.getFirstVisiblePosition() == 0 && listView.getChildCount() != 0) {
            final View topChildView = listView.getChildAt(0);
            if (topChildView != null) {
                // 第一项已完整显示在顶部
                ready = topChildView.getBottom() < topChildView.getHeight() - 10;
            }
        }
        return ready;
    }

    public final void adjustEmptyViewMargin() {
        if (topMargin != -1) return;

        // Screen height minus the top bar, e.g. 1920 - 200 = 1720; with text height 80 the margin
        // is (1720 - 80) / 4 = 410.
        int[] offsetH = new int[]{0, getFragmentActivity().getResources().getDimensionPixelSize(R.dimen.tag_video_list_top_bar_height)};
        int[] tabLoc = new int[]{0, ScreenMetrics.getInstance(context).getHeight()};

        int remainH = tabLoc[1] - offsetH[1];
        // Gives up, leaving topMargin at -1 so a later call retries, when there is no room below
        // the bar.
        if (remainH <= emptyText.getHeight()) return;
        int thistop = (remainH - emptyText.getHeight()) / 4;
        topMargin = thistop;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyText.getLayoutParams();
        params.topMargin = thistop;
        emptyText.setLayoutParams(params);
        emptyText.setVisibility(View.GONE);
    }

    public final void showEmptyTip() {
        if (topMargin == -1) return;

        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText("你还没有打过任何标签哦~");
        // setCompoundDrawables draws with the bounds it is given, so they are set to the intrinsic
        // size first.
        Drawable drawable = getResources().getDrawable(R.drawable.no_label_load);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
    }
    
    
    @Override
    public void onResume() {
    	// 登录用户变化时重新加载
    	if(userType == 1 && UserManager.getInstance().isLogin()){
    		if(UserManager.getInstance().getCurrentUser().getId()!= userId){
    			userId = UserManager.getInstance().getCurrentUser().getId();
    			loadTagList(userId, true);
    		}
    	}
    	super.onResume();
    }
    
    

}
