/*
 * Shows the active MVs of one user under one tag as a paged list with pull-to-refresh. initView
 * sets up the pull-to-refresh list. loadData reads the tag and user id from the extras, binds a
 * MultiTypeAdapter of MvItemHolder rows through a ListLoadMoreScroller, and loads the first page
 * with a dialog. Later pages and refreshes go through loadMovies, whose replies go to
 * MoreTagMvLoadCallback. Playback is released whenever the screen pauses.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.MultiTypeAdapter;
import com.iflytek.dapian.app.adapter.holder.MvItemHolder;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.views.ClickCallback;
import com.iflytek.dapian.app.views.FooterState;
import com.iflytek.dapian.app.views.ListLoadMoreScroller;
import com.iflytek.dapian.app.views.LoadMoreFooter;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MoreTagMvActivity extends TitleBaseActivity {
    PullToRefreshListView refreshListView;
    String tag;
    private ListView listView;
    MultiTypeAdapter adapter;
    LoadMoreFooter loadStateController;
    List<Object> items = new ArrayList<Object>();
    /**
     * Sent with each request. A value of -1 blocks load-more calls, but onRefresh2 resets it to 1.
     */
    int page = 1;
    private ListLoadMoreScroller listHelper;
    private int userUid;
    private View.OnClickListener actionClickListener = new MvActionClickListener(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_moretagmv;
    }

    @Override
    protected final void initView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BaseFragmentActivity.onRefresh is final (it closes the dialog), so the pull goes to
        // onRefresh2 through its own listener.
        refreshListView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                onRefresh2();
            }
        });
        listView = (ListView) refreshListView.getRefreshableView();
    }

    /**
     * Skipped while a load is running. Otherwise page returns to 1 before loading, so a refresh
     * still works after page has reached -1.
     */
    public final void onRefresh2() {
        if (loadStateController.getState() == FooterState.load) {
            return;
        }
        page = 1;
        loadMovies(tag, false);
    }

    public static void start(Context context, String tag, int userUid) {
        Intent intent = new Intent(context, MoreTagMvActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("useruid", userUid);
        context.startActivity(intent);
    }

    @Override
    protected final void loadData() {
        // Without extras, tag stays null and userUid stays 0, and both are still sent in the
        // requests.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            tag = b.getString("tag");
            userUid = b.getInt("useruid");
        }
        setTitleText(tag);
        // Binds to the listView found in initView, so initView must have run before this.
        adapter = new MultiTypeAdapter(this, items);
        adapter.registerDefaultCellWithArgs(MvItemHolder.class, userUid, this);
        listHelper = new ListLoadMoreScroller(new ClickCallback() {
            @Override
            public void onAction() {
                loadMovies(tag, false);
            }
        });
        loadStateController = listHelper.bind(listView, adapter);
        loadStateController.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMovies(tag, false);
            }
        });
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new MvItemClickListener(this));

        loadMovies(tag, true);
    }

    /**
     * With showProgress, a dialog is shown and the request always goes out. Otherwise the request
     * is skipped while the footer is loading or page is -1. Each request asks for 10 active items
     * with this tag for userUid at the current page.
     */
    final void loadMovies(String tag2, boolean showProgress) {
        if (showProgress) {
            createDialog("正在加载，请稍后...", true, null);
        } else if (loadStateController.getState() != FooterState.load
                && this.page != -1) {
            loadStateController.setState(FooterState.load);
        } else {
            return;
        }
        ApiRequest req = new ApiRequest("listUserMV");
        req.put("tag", tag2);
        req.put("page", page);
        req.put("uid", userUid);
        req.put("status", new String[] { "active" });
        req.put("limit", 10);
        RequestDispatcher.send(this, req, null, new MoreTagMvLoadCallback(this));
    }

    @Override
    protected final void setListeners() {
    }

    @Override
    protected void onPause() {
        // Releases the shared player each time the screen leaves the foreground, before the base
        // onPause runs.
        PlayerManager.getInstance().release();
        super.onPause();
    }

}
