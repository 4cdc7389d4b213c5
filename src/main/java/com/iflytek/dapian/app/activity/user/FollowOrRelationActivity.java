/*
 * Lists either the fans or the followed users of one user, chosen by the type extra: 1 for fans, 2
 * for follows. Each row offers follow and unfollow actions, and more pages load at the end of the
 * list. initView reads the extras and wires a MultiTypeAdapter with FollowUserItem rows to a
 * ListLoadMoreScroller. loadData then sets the title and requests the first page with a progress
 * dialog. Later pages come from the scroller or the footer's more button, and each reply goes to a
 * result handler built with this activity.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.MultiTypeAdapter;
import com.iflytek.dapian.app.adapter.holder.FollowUserItem;
import com.iflytek.dapian.app.domain.FollowOrRelationInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.views.ClickCallback;
import com.iflytek.dapian.app.views.FooterState;
import com.iflytek.dapian.app.views.ListLoadMoreScroller;
import com.iflytek.dapian.app.views.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

public class FollowOrRelationActivity extends TitleBaseActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_follows_fans_active;
    }

    ListView listView;
    LoadMoreFooter loadStateController;
    MultiTypeAdapter adapter;
    int userId, relationType;
    /**
     * Handed to the adapter, so the adapter and this activity see the same list.
     */
    List<FollowOrRelationInfo> items = new ArrayList<FollowOrRelationInfo>();
    /**
     * Sent with every list request; a value of -1 stops further loads in loadFans and loadFollows.
     */
    int page = 1;
    private ListLoadMoreScroller listHelper;
    LinearLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyText;

    @Override
    protected final void initView() {
        Bundle b = getIntent().getExtras();
        // getExtras is used without a null check, so this screen is meant to be opened with
        // extras, as start and startFollows do.
        userId = b.getInt("userid");
        relationType = b.getInt("type");
        listView = (ListView) findViewById(R.id.pullToRefreshListView);
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(itemClickListener);
        adapter = new MultiTypeAdapter(this, items);
        // Each row receives itemActionListener and the listed user's id as extra arguments.
        adapter.registerDefaultCellWithArgs(FollowUserItem.class, itemActionListener, userId);
        // Reaching the end of the list and pressing the footer both load the next page of the
        // current relation type.
        listHelper = new ListLoadMoreScroller(new ClickCallback() {

            @Override
            public void onAction() {
                if (relationType == 1)
                    loadFans(userId, false);
                else if (relationType == 2)
                    loadFollows(userId, false);
            }
        });
        loadStateController = listHelper.bind(listView, adapter);
        loadStateController.setOnMoreClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (relationType == 1)
                    loadFans(userId, false);
                else if (relationType == 2)
                    loadFollows(userId, false);
            }
        });
        listView.setAdapter(adapter);
        emptyLayout = (LinearLayout) findViewById(R.id.view_empty);
        emptyImage = (ImageView) findViewById(R.id.imageView_empty);
        emptyText = (TextView) findViewById(R.id.textView_empty);
    }

    /**
     * Field initializers run when the activity is constructed, before initView, so this listener
     * exists by the time the adapter registers it.
     */
    private View.OnClickListener itemActionListener = new FriendActionClickListener(this);

    @Override
    protected final void loadData() {
        if (relationType == 1) {
            this.setTitleText("粉丝");
            loadFans(userId, true);
        }
        else if (relationType == 2) {
            this.setTitleText("关注");
            loadFollows(userId, true);
        }
    }

    public static void start(Context context, int userid) {
        Intent intent = new Intent(context, FollowOrRelationActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * With showProgress, a dialog is shown and the request always goes out. Otherwise the request
     * is skipped while the footer is already loading or page is -1, which keeps repeated scroll
     * events from sending duplicates.
     */
    void loadFans(int userid, boolean showProgress) {
        if (showProgress) {
            createDialog("正在加载，请稍后...", true, null);
        } else if (loadStateController.getState() != FooterState.load
                && this.page != -1) {
            loadStateController.setState(FooterState.load);
        } else {
            return;
        }
        ApiRequest api = new ApiRequest("listFans");
        api.put("uid", userid);
        api.put("page", page);
        RequestDispatcher.send(this, api, null, new FollowerListResultHandler(this));
    }

    /**
     * uid is the signed-in user and fid is the row's user. The handler receives the row's info and
     * view.
     */
    void followUser(FollowOrRelationInfo info, View view) {
        createDialog("关注中，请稍后...", true, null);
        ApiRequest api = new ApiRequest("followUser");
        api.put("uid", UserManager.getInstance().getCurrentUser().getId());
        api.put("fid", info.uid);
        RequestDispatcher.send(this, api, null, new FollowResultHandler(this, info, view));
    }

    public static void startFollows(Context context, int userid) {
        Intent intent = new Intent(context, FollowOrRelationActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    /**
     * Same gating as loadFans, but calls the listFollowUser API.
     */
    void loadFollows(int userid, boolean showProgress) {
        if (showProgress) {
            createDialog("正在加载，请稍后...", true, null);
        } else if (loadStateController.getState() != FooterState.load
                && this.page != -1) {
            loadStateController.setState(FooterState.load);
        } else {
            return;
        }
        ApiRequest api = new ApiRequest("listFollowUser");
        api.put("uid", userid);
        api.put("page", page);
        RequestDispatcher.send(this, api, null, new FollowingListResultHandler(this));
    }

    void unFollowUser(FollowOrRelationInfo info, View view) {
        createDialog("取消关注中，请稍后...", true, null);
        ApiRequest api = new ApiRequest("unFollowUser");
        api.put("uid", UserManager.getInstance().getCurrentUser().getId());
        api.put("fid", info.uid);
        RequestDispatcher.send(this, api, null, new UnfollowResultHandler(this, info, view));
    }

    @Override
    protected final void setListeners() {
    }

    /**
     * Initialized at construction, like itemActionListener, so initView can attach it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);

}
