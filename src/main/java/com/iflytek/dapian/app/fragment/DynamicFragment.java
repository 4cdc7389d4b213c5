/*
 * Shows a pull-to-refresh list of MV dynamics for the logged-in user, or an empty view with a
 * login button when nobody is logged in. Pages of ten are requested with listDynamic through
 * RequestDispatcher. setDynamicList and appendDynamicList fill the UserMvDynamicAdapter and then
 * send checkFollowMV for entries not yet marked praised, and applyFollowStatuses writes those
 * statuses back. The static update methods change either the attached row views, which they find
 * by tags on their holders, or the adapter data when no row matches.
 */
package com.iflytek.dapian.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.FollowUserDynamicMvListener;
import com.iflytek.dapian.app.adapter.UserMvDynamicAdapter;
import com.iflytek.dapian.app.adapter.UserMvItemViewHolder;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.MVDetailInfo;
import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.views.ShareDialog;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;
import com.iflytek.social.ShareManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DynamicFragment extends BaseFragment {
    static final String TAG = DynamicFragment.class.getSimpleName();
    UserMvDynamicAdapter adapter;
    ListView contentList;
    ImageView emptyImage;
    RelativeLayout emptyLayout;
    TextView emptyText;
    View emptyView;
    /**
     * Stays true until the first onResume while logged in, and decides whether an already filled
     * adapter is refreshed on that resume.
     */
    boolean firstResume = true;
    boolean hasMore = true;
    Dialog loadingDialog;
    ShareDialog loadingView;
    PullToRefreshListView listView;
    TextView loginButton;
    /**
     * The page number that loadDynamic sends. refreshList resets it to 1, and loadCurrentPage
     * sends whatever value it holds at that moment.
     */
    int page = 0;
    int pendingPage;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_moving_row;
    }

    @Override
    protected final void initViews() {
        this.listView = (PullToRefreshListView) findView(R.id.dynamic_list);
        this.contentList = (ListView) this.listView.getRefreshableView();
        this.emptyView = (View) findView(R.id.empty_view);
        this.loginButton = (TextView) findView(R.id.to_login);
        // Inflated without a parent. It appears only after one of the footer methods sets it as
        // the list's empty view.
        this.emptyLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.load_more_layout, null);
        this.emptyImage = (ImageView) this.emptyLayout.findViewById(R.id.image_view);
        this.emptyText = (TextView) this.emptyLayout.findViewById(R.id.title_label);
    }

    @Override
    protected final void initData() {
        updateLoginState();
    }

    @Override
    protected final void initListeners() {
        // initData runs before this, so this listener replaces the one updateLoginState just set.
        // Each onResume then calls updateLoginState again, which sets its own listener when logged
        // in or removes it when not.
        this.listView.setOnRefreshListener(new DynamicFragmentRefresher(this));
        this.contentList.setOnScrollListener(new DynamicScrollListener(this));
    }

    /**
     * Called at the start of refreshList. It stops the player only when PlayerManager currently
     * has one.
     */
    static void releasePlayer() {
        if (PlayerManager.getInstance().hasPlayer()) {
            PlayerManager.getInstance().getPlayer().stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MVDetailInfo mv;
        // Every result goes to ShareManager first, whatever its request code.
        ShareManager.handleActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK (-1) and an "mv" extra is applied, and the adapter
        // must already hold items. Attached rows are matched by comparing the tag on their
        // nickname view with mv.mid. If no row matches, applyMvDetail updates the data instead.
        if (-1 == resultCode && 1 == requestCode && (mv = (MVDetailInfo) data.getSerializableExtra("mv")) != null && this.adapter != null && !this.adapter.isEmpty()) {
            boolean isBind = false;
            for (int i = 0; i < this.contentList.getChildCount(); i++) {
                Object obj = this.contentList.getChildAt(i).getTag();
                if (obj != null) {
                    UserMvItemViewHolder item = (UserMvItemViewHolder) obj;
                    String tag = (String) item.nickname.getTag();
                    if (!TextUtils.isEmpty(tag) && tag.equals(mv.mid)) {
                        this.adapter.bindMvDetail(item, mv);
                        isBind = true;
                    }
                }
            }
            if (!isBind) {
                this.adapter.applyMvDetail(mv);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
        // Nothing is loaded while logged out, because updateLoginState has already hidden the list
        // and cleared the adapter.
        if (UserManager.getInstance().isLogin()) {
            // On the first resume, an adapter that already has items is refreshed by a
            // DynamicRefreshRunnable posted to the list view. On later resumes an existing list is
            // kept, and only an empty one is loaded.
            if (this.firstResume) {
                this.firstResume = false;
                if (this.adapter == null || this.adapter.isEmpty()) {
                    checkFirstLoad();
                } else {
                    this.listView.post(new DynamicRefreshRunnable(this));
                }
            } else if (this.adapter == null || this.adapter.isEmpty()) {
                checkFirstLoad();
            }
            // Rebinds the attached rows from the adapter data on every resume while logged in.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    final void checkFirstLoad() {
        // Loads only when PreviewMainFragment reports the dynamic page. The loading dialog is kept
        // in loadingDialog.
        if (PreviewMainFragment.isDynamicPage()) {
            this.loadingDialog = DialogHelper2.showMessageDialog(null, null, true, null);
            refreshList();
        }
    }

    final void refreshList() {
        releasePlayer();
        // The page is reset to 1 even when logged out; in that case no request is sent.
        this.page = 1;
        if (UserManager.getInstance().isLogin()) {
            loadDynamic(UserManager.getInstance().getCurrentUser().getId().intValue(), createLoadCallback());
        }
    }

    /**
     * Unlike refreshList, this leaves page unchanged and sends whatever page is currently stored.
     */
    static void loadCurrentPage(DynamicFragment fragment) {
        if (UserManager.getInstance().isLogin()) {
            fragment.loadDynamic(UserManager.getInstance().getCurrentUser().getId().intValue(), fragment.createLoadCallback());
        }
    }

    final void loadDynamic(int userId, ResultUiCallback callback) {
        // page is read once, so the request and the bundle carry the same number. The bundle
        // repeats the type, uid, page and limit of 10, and is passed to RequestDispatcher together
        // with the callback.
        int currentPage = this.page;
        ApiRequest request = new ApiRequest("listDynamic");
        request.put("limit", 10);
        request.put("page", currentPage);
        request.put("uid", userId);
        // only the first page is cached
        if (1 == currentPage) {
            request.setShouldCache(true);
        } else {
            request.setShouldCache(false);
        }
        Bundle bundle = new Bundle();
        bundle.putString("requestType", "listDynamic");
        bundle.putInt("requestUid", userId);
        bundle.putInt("requestPage", currentPage);
        bundle.putInt("requestLimit", 10);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, bundle, null, callback);
    }

    static void unfollowMv(DynamicFragment fragment, FollowUserDynamicMvInfo info) {
        ApiRequest request = new ApiRequest("unFollowMV");
        // getCurrentUser() must return a user here, because its id is read without a check. The
        // reply goes to DynamicCancelPraiseHandler.
        request.put("uid", UserManager.getInstance().getCurrentUser().getId());
        request.put("mid", info.mid);
        RequestDispatcher.send(fragment.context, request, null, new DynamicCancelPraiseHandler(fragment, info));
    }

    static void followMv(DynamicFragment fragment, FollowUserDynamicMvInfo info) {
        ApiRequest request = new ApiRequest("followMV");
        // Same as unfollowMV except for the request name, followMV, and the handler,
        // DynamicPraiseHandler.
        request.put("uid", UserManager.getInstance().getCurrentUser().getId());
        request.put("mid", info.mid);
        RequestDispatcher.send(fragment.context, request, null, new DynamicPraiseHandler(fragment, info));
    }

    static void setDynamicList(DynamicFragment fragment, List list) {
        // The first call creates the adapter and attaches it to the list; later calls replace its
        // items.
        if (fragment.adapter == null) {
            fragment.adapter = new UserMvDynamicAdapter(fragment.context, list, fragment.createAdapterListener());
            fragment.contentList.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.setItems(list);
        }
        // The follow check is then sent for the unpraised entries among all items.
        Set<String> mids = fragment.getUnpraisedMvIds();
        if (mids != null && !mids.isEmpty()) {
            fragment.checkFollowStatus(mids);
        }
    }

    static void appendDynamicList(DynamicFragment fragment, List list) {
        if (fragment.adapter == null) {
            fragment.adapter = new UserMvDynamicAdapter(fragment.context, list, fragment.createAdapterListener());
            fragment.contentList.setAdapter(fragment.adapter);
        } else {
            // Items are appended rather than replaced. The follow check that follows again covers
            // every item in the adapter, so entries from earlier pages are included too.
            fragment.adapter.appendItems(list);
        }
        Set<String> mids = fragment.getUnpraisedMvIds();
        if (mids != null && !mids.isEmpty()) {
            fragment.checkFollowStatus(mids);
        }
    }

    static com.umeng.socialize.b.b.e createShareListener(DynamicFragment fragment, FollowUserDynamicMvInfo info) {
        // Wraps the fragment and the entry in a DynamicShareCallback, returned as the share
        // library's listener type.
        return new DynamicShareCallback(fragment, info);
    }

    /**
     * Null or empty lists are ignored. Each status updates the visible row whose followCount tag
     * equals its mid, or else the adapter data.
     */
    static void applyFollowStatuses(DynamicFragment fragment, List list) {
        if (list != null && !list.isEmpty()) {
            for (FollowMvStatus status : (List<FollowMvStatus>) list) {
                // Without an adapter, or with an empty one, each status is skipped. getChildCount
                // covers only the row views currently attached to the list, so statuses for other
                // items go through applyPraiseStatus.
                if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
                    boolean isBind = false;
                    for (int i = 0; i < fragment.contentList.getChildCount(); i++) {
                        Object obj = fragment.contentList.getChildAt(i).getTag();
                        if (obj != null) {
                            UserMvItemViewHolder item = (UserMvItemViewHolder) obj;
                            String tag = (String) item.followCount.getTag();
                            if (!TextUtils.isEmpty(tag) && tag.equals(status.mid)) {
                                fragment.adapter.updatePraiseStatus(item, status);
                                isBind = true;
                            }
                        }
                    }
                    // item not visible: update the data only
                    if (!isBind) {
                        fragment.adapter.applyPraiseStatus(status);
                    }
                }
            }
        }
    }

    // updates the item showing the given mv with state 2
    static void refreshActionView(DynamicFragment fragment, FollowUserDynamicMvInfo info) {
        if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
            boolean isBind = false;
            for (int i = 0; i < fragment.contentList.getChildCount(); i++) {
                Object obj = fragment.contentList.getChildAt(i).getTag();
                // Rows are matched by the tag on shareCount, and holders of any other type are
                // skipped by the instanceof check.
                if (obj != null && obj instanceof UserMvItemViewHolder) {
                    UserMvItemViewHolder item = (UserMvItemViewHolder) obj;
                    String tag = (String) item.shareCount.getTag();
                    if (!TextUtils.isEmpty(tag) && tag.equals(info.mid)) {
                        fragment.adapter.bindCount(item, info, 2);
                        isBind = true;
                    }
                }
            }
            // With no matching row, the count is applied to the adapter data instead.
            if (!isBind) {
                fragment.adapter.applyCount(info, 2);
            }
        }
    }

    // updates the item showing the given mv with state 1
    static void refreshFollowView(DynamicFragment fragment, FollowUserDynamicMvInfo info) {
        if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
            boolean isBind = false;
            for (int i = 0; i < fragment.contentList.getChildCount(); i++) {
                Object obj = fragment.contentList.getChildAt(i).getTag();
                if (obj != null && obj instanceof UserMvItemViewHolder) {
                    UserMvItemViewHolder item = (UserMvItemViewHolder) obj;
                    // Same scan as refreshActionView, but it matches on the followCount tag and
                    // passes 1.
                    String tag = (String) item.followCount.getTag();
                    if (!TextUtils.isEmpty(tag) && tag.equals(info.mid)) {
                        fragment.adapter.bindCount(item, info, 1);
                        isBind = true;
                    }
                }
            }
            if (!isBind) {
                fragment.adapter.applyCount(info, 1);
            }
        }
    }

    static void showNoDynamicFooter(DynamicFragment fragment) {
        // Sets the image and a fixed text on the footer layout, then makes that layout the list's
        // empty view.
        fragment.emptyImage.setImageResource(R.drawable.ic_empty_dynamic);
        fragment.emptyText.setText("\u6682\u65e0\u597d\u53cb\u52a8\u6001");
        fragment.listView.setEmptyView(fragment.emptyLayout);
    }

    static void showLoadFailedFooter(DynamicFragment fragment) {
        fragment.emptyImage.setImageResource(R.drawable.ic_load_empty);
        fragment.emptyText.setText(R.string.load_error_tap_retry);
        // The listener goes on the whole layout, so a tap anywhere on it reaches
        // DynamicClickListener.
        fragment.emptyLayout.setOnClickListener(new DynamicClickListener(fragment));
        fragment.listView.setEmptyView(fragment.emptyLayout);
    }

    final ResultUiCallback createLoadCallback() {
        // A new DynamicRequestCallback is created per request. checkFollowStatus uses the same
        // type, and only the bundle's requestType tells the two kinds of request apart.
        return new DynamicRequestCallback(this);
    }

    final FollowUserDynamicMvListener createAdapterListener() {
        return new DynamicItemListener(this);
    }

    private void checkFollowStatus(Set<String> mids) {
        // Does nothing when logged out or when mids is empty.
        if (UserManager.getInstance().isLogin()) {
            int uid = UserManager.getInstance().getCurrentUser().getId().intValue();
            ResultUiCallback callback = createLoadCallback();
            if (mids != null && !mids.isEmpty()) {
                // The set is copied into an array in HashSet iteration order, which is
                // unspecified, so the mids parameter has no fixed order.
                String[] midsArray = new String[mids.size()];
                int i = 0;
                for (String mid : mids) {
                    midsArray[i] = mid;
                    i++;
                }
                ApiRequest request = new ApiRequest("checkFollowMV");
                request.put("uid", uid);
                request.put("mids", midsArray);
                Bundle bundle = new Bundle();
                bundle.putString("requestType", "checkFollowMV");
                bundle.putInt("requestUid", uid);
                RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, bundle, null, callback);
            }
        }
    }

    /**
     * Returns null rather than an empty set when the adapter is unset or empty. An entry counts as
     * unpraised when isPraised is empty or exactly "false". For example, entries a:"true",
     * b:"false" and c:"" give {b, c}, and the set drops any duplicate mid.
     */
    final Set<String> getUnpraisedMvIds() {
        Set<String> mids = null;
        if (!(this.adapter == null || this.adapter.isEmpty())) {
            mids = new HashSet<>();
            int count = this.adapter.getCount();
            for (int i = 0; i < count; i++) {
                Object item = this.adapter.getItem(i);
                if (item != null) {
                    FollowUserDynamicMvInfo dynamic = (FollowUserDynamicMvInfo) item;
                    if (TextUtils.isEmpty(dynamic.isPraised) || "false".equals(dynamic.isPraised)) {
                        mids.add(dynamic.mid);
                    }
                }
            }
        }
        return mids;
    }

    private void updateLoginState() {
        // Runs from initData and from every onResume, so a login or logout that happens elsewhere
        // shows up when the fragment returns.
        if (UserManager.getInstance().isLogin()) {
            setEmptyState(false);
            this.listView.setOnRefreshListener(new DynamicRefreshListener(this));
            this.listView.setPullDisabled(false);
            this.loginButton.setOnClickListener(null);
            return;
        }
        setEmptyState(true);
        clearAdapter();
        this.listView.setOnRefreshListener((RefreshListener) null);
        this.listView.setPullDisabled(true);
        this.loginButton.setOnClickListener(new DynamicLoginClickListener(this));
    }

    private void setEmptyState(boolean empty) {
        if (empty) {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.listView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
    }

    final void clearAdapter() {
        // Only clears an adapter that has items. An unset adapter stays unset, so the next
        // setDynamicList or appendDynamicList call creates it.
        if (!(this.adapter == null || this.adapter.isEmpty())) {
            this.adapter.clear();
        }
    }
}
