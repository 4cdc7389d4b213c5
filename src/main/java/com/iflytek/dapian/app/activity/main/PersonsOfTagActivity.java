/*
 * Lists the users taking part in one tag, in a pull-to-refresh list filled through MvListCache.
 * The tag is read from the "RecommendInfo" extra. The first page comes from the static
 * loadFirstPageMvUsers and further pages from loadMvUsers, and both reply through
 * PersonsOfTagResultCallback. The static helpers then set or append the adapter's users and switch
 * the footer between no-data and complete.
 */
package com.iflytek.dapian.app.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.UserInfoAdapter;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.mvcache.MvListCache;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ListviewFooter;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;

import java.util.List;

public class PersonsOfTagActivity extends TitleBaseActivity {

    Dialog loadingDialog;
    PullToRefreshListView refreshListView;
    UserInfoAdapter personAdapter;
    ListView listView;
    ListviewFooter footer;
    RelativeLayout emptyView;
    ImageView emptyImage;
    TextView emptyText;
    int pageNumber;
    /**
     * Cleared on the first onResume, which decides between an auto refresh and a full load.
     */
    boolean firstResume = true;
    String tagName;
    private TextView tagTitle;

    /**
     * The tag is stored under "RecommendInfo", the same key loadData reads back.
     */
    public static void startWithTag(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showToast("非法的TAG");
            return;
        }
        Intent intent = new Intent(context, PersonsOfTagActivity.class);
        intent.putExtra("RecommendInfo", tag);
        context.startActivity(intent);
    }

    /**
     * Creates and attaches the adapter on the first data and replaces its users afterwards. A
     * count of 0 marks the footer no-data, so an empty first page still installs an adapter.
     */
    static void onPersonsLoaded(PersonsOfTagActivity activity, List persons) {
        if (activity.personAdapter == null) {
            activity.personAdapter = new UserInfoAdapter(activity.getApplicationContext(), persons);
            activity.listView.setAdapter(activity.personAdapter);
        } else {
            activity.personAdapter.setUsers(persons);
        }
        if (activity.personAdapter.getCount() == 0) {
            activity.footer.setNoData();
        } else {
            activity.footer.setComplete();
        }
    }

    /**
     * Adds a further page. The footer check uses the total count, so an empty later page after
     * earlier users still marks it complete.
     */
    static void appendPersons(PersonsOfTagActivity activity, List persons) {
        if (activity.personAdapter == null) {
            activity.personAdapter = new UserInfoAdapter(activity.getApplicationContext(), persons);
            activity.listView.setAdapter(activity.personAdapter);
        } else {
            activity.personAdapter.appendUsers(persons);
        }
        if (activity.personAdapter.getCount() == 0) {
            activity.footer.setNoData();
        } else {
            activity.footer.setComplete();
        }
    }

    /**
     * Asks the cache for the next users of the tag, answered by a fresh result callback.
     */
    static void loadMorePersons(PersonsOfTagActivity activity) {
        MvListCache.getInstance().loadMvUsers(activity.tagName, activity.createPersonsCallback());
    }

    /**
     * Keeps the shown dialog in loadingDialog, then starts the first-page load.
     */
    final void showLoading() {
        loadingDialog = DialogHelper2.showMessageDialog(null, null, true, null);
        loadPersons();
    }

    final void loadPersons() {
        MvListCache.getInstance();
        // Persons are loaded through the static MvListCache.loadFirstPageMvUsers, keyed by tag name.
        MvListCache.loadFirstPageMvUsers(this.tagName, createPersonsCallback());
    }

    /**
     * Skips the clear when the adapter is absent or empty.
     */
    static void clearPersons(PersonsOfTagActivity activity) {
        if (activity.personAdapter != null && !activity.personAdapter.isEmpty()) {
            activity.personAdapter.clear();
        }
    }

    final ResultUiCallback createPersonsCallback() {
        return new PersonsOfTagResultCallback(this);
    }

    /**
     * Sets the no-users image and message, then installs the shared empty view on the list.
     */
    static void showNoPersonsView(PersonsOfTagActivity activity) {
        activity.emptyImage.setImageResource(R.drawable.ic_empty_persons);
        activity.emptyText.setText("没有用户参与此TAG!");
        activity.refreshListView.setEmptyView(activity.emptyView);
    }

    /**
     * Unlike showNoPersonsView, this makes the empty view clickable through
     * PersonsOfTagClickListener.
     */
    static void showLoadErrorView(PersonsOfTagActivity activity) {
        activity.emptyImage.setImageResource(R.drawable.ic_load_empty);
        activity.emptyText.setText(R.string.load_error_tap_retry);
        activity.emptyView.setOnClickListener(new PersonsOfTagClickListener(activity));
        activity.refreshListView.setEmptyView(activity.emptyView);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_personlist;
    }

    /**
     * The fixed title is set here. The tag label is filled later, in loadData.
     */
    @Override
    protected final void initView() {
        setTitleText("参与成员");
        refreshListView = (PullToRefreshListView)findViewById(R.id.personlist);
        tagTitle = (TextView)findViewById(R.id.tag);
        listView = (ListView)refreshListView.getRefreshableView();
        footer = new ListviewFooter(getApplicationContext());
        emptyView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.view_listview_empty, null);
        emptyImage = (ImageView)this.emptyView.findViewById(R.id.lvemptyview_icon);
        emptyText = (TextView)this.emptyView.findViewById(R.id.lvemptyview_txt);
    }

    /**
     * The tag is wrapped in hash signs, so "music" is shown as "#music#".
     */
    @Override
    protected final void loadData() {
        tagName = this.getIntent().getStringExtra("RecommendInfo");
        tagTitle.setText(String.format("#%s#", new Object[] {
            tagName
        }));
    }

    @Override
    protected final void setListeners() {
        // The footer's load-more listener and the item click and scroll listeners are attached to
        // the inner ListView. Pull-to-refresh goes to the outer view.
        refreshListView.setOnRefreshListener(new PersonsOfTagRefreshListener(this));
        footer.setLoadMoreListener(new PersonsOfTagRetryListener(this));
        listView.setOnItemClickListener(new PersonsOfTagItemClickListener(this));
        listView.setOnScrollListener(new PersonsOfTagScrollListener(this));
    }

    /**
     * The first resume auto-refreshes over shown users, or loads with a dialog when there are
     * none. Later resumes load again only when the list is empty, so returning here keeps what was
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            if (personAdapter != null && false == personAdapter.isEmpty()) {
                refreshListView.autoRefresh();
            } else {
                showLoading();
            }
        } else {
            if (personAdapter == null || personAdapter.isEmpty()) {
                showLoading();
            }
        }
    }
}
