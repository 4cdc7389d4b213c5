/*
 * Shows a pull-to-refresh list of MVs for one tag, with the data held in MvListCache and keyed by
 * the tag name. loadData reads the tag, a start position and an optional uuid from the intent,
 * shows any cached list and, given a uuid, looks up that item's index to scroll to. onResume then
 * chooses between a full reload with a dialog, a pull refresh over the cached rows, or only
 * syncing follow states. The static helpers act on the activity passed to them, so the callback
 * and listener objects built here can reach its adapter, list view and footer. User actions each
 * send an ApiRequest whose callback object gets the activity and the MV.
 */
package com.iflytek.dapian.app.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.social.ShareManager;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.MvActionListener;
import com.iflytek.dapian.app.adapter.MvItemHolder;
import com.iflytek.dapian.app.adapter.MvListAdapter;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.domain.MVDetailInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.mvcache.MvListCache;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ListviewFooter;
import com.iflytek.dapian.app.views.ShareDialog;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;

import java.util.List;

public class MvsOfTagActivity extends TitleBaseActivity {

    final static String TAG = MvsOfTagActivity.class.getSimpleName();
    Dialog loadingDialog;
    PullToRefreshListView refreshListView;
    MvListAdapter mvAdapter;
    ListView listView;
    ListviewFooter footer;
    RelativeLayout emptyView;
    ImageView emptyImage;
    TextView emptyText;
    String tagName;
    /**
     * Cleared on the first onResume, which is the call that picks the initial load strategy.
     */
    boolean firstResume = true;
    /**
     * Comes from the intent. With a uuid it is first set to -1, then to the uuid's index if a
     * cached list is shown.
     */
    int position;
    int retryCount;
    String uuid;
    ShareDialog loadingView;

    /**
     * An empty tag only shows a toast and starts nothing. Otherwise the screen opens at position
     * 0.
     */
    public static void startWithTag(Activity activity, String tag) {
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showToast("非法的TAG");
            return;
        }
        Intent intent = new Intent(activity, MvsOfTagActivity.class);
        intent.putExtra("tagName", tag);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }
    /**
     * Needs both the tag and the uuid. No position extra is put, so loadData reads 0 and then
     * replaces it with the uuid's index.
     */
    public static void startWithTagAndUuid(final Activity activity, final String tag, final String uuid){
    	if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(uuid)) {
    		ToastUtils.showToast("非法的TAG");
			return;
		}
    	Intent intent = new Intent(activity, MvsOfTagActivity.class);
		intent.putExtra("tagName", tag);
		intent.putExtra("uuid", uuid);
		activity.startActivity(intent);
    }
    /**
     * Same as startWithTag, for callers that hold only a Context.
     */
    public static void startWithTagFromContext(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showToast("非法的TAG");
            return;
        }
        Intent intent = new Intent(context, MvsOfTagActivity.class);
        intent.putExtra("tagName", tag);
        intent.putExtra("position", 0);
        context.startActivity(intent);
    }

    /**
     * Does nothing while the adapter is missing or empty. Only attached child views are scanned,
     * and every one whose friend button is tagged with relation.oid is rebound, so two visible
     * rows by the same user both update. The friend button tag must hold an Integer user id.
     */
    static void updateFriendRelation(MvsOfTagActivity activity, FriendRelation relation) {
        if (activity.mvAdapter != null && !activity.mvAdapter.isEmpty()) {
            boolean matched = false;
            for (int i = 0; i < activity.listView.getChildCount(); i++) {
                Object tag = activity.listView.getChildAt(i).getTag();
                if (tag != null) {
                    MvItemHolder viewHolder = (MvItemHolder) tag;
                    Integer userId = (Integer) viewHolder.friendButton.getTag();
                    if (userId != null && userId.intValue() == relation.oid) {
                        activity.mvAdapter.bindFriendRelation(viewHolder, relation);
                        matched = true;
                    }
                }
            }
            // no visible item shows this user, so update the adapter data only
            if (!matched) {
                activity.mvAdapter.updateFriendStatus(relation);
            }
        }
    }

    /**
     * activity.context must be a BaseFragmentActivity for the dialog call. A current user must be
     * present, because its id is read directly as uid, while fid is the MV author's uid.
     */
    static void followUser(MvsOfTagActivity activity, UserMvDetailInfo info) {
        ((BaseFragmentActivity) activity.context).createDialog("关注中，请稍后...", true, null);
        ApiRequest request = new ApiRequest("followUser");
        request.put("uid", UserManager.getInstance().getCurrentUser().getId());
        request.put("fid", info.uid);
        RequestDispatcher.send(activity.context, request, null, new MvsOfTagFollowCallback(activity, info));
    }

    /**
     * A static route to the private showMvList.
     */
    static void onMvListLoaded(MvsOfTagActivity activity, List<UserMvDetailInfo> mvs) {
        activity.showMvList(mvs);
    }

    /**
     * Rebinds each visible row whose nickname view tag equals mvInfo.mid. onActivityResult uses it
     * with the MV returned by another screen.
     */
    private void updateMvItem(MVDetailInfo mvInfo) {
        if (mvAdapter != null && !mvAdapter.isEmpty()) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View childView = listView.getChildAt(i);
                Object tag = childView.getTag();
                if (tag != null) {
                    MvItemHolder viewHolder = (MvItemHolder)tag;
                    String uid = (String)viewHolder.nickname.getTag();
                    String message = "getTag = " + uid;
                    LogUtils.logDebug();
                    if (!TextUtils.isEmpty(uid) && uid.equals(mvInfo.mid)) {
                        mvAdapter.bindDetail(viewHolder, mvInfo);
                    }
                }
            }
        }
    }

    /**
     * The adapter is created on the first data and replaced in place afterwards. Example: an empty
     * first list still creates and attaches the adapter, and the footer then shows no-data; a list
     * of 3 marks it complete.
     */
    private void showMvList(List<UserMvDetailInfo> mvs) {
        if (null == mvAdapter) {
            mvAdapter = new MvListAdapter(getApplicationContext(), mvs, createItemCallback());
            listView.setAdapter(mvAdapter);
        } else {
            mvAdapter.setItems(mvs);
        }
        if (mvAdapter.getCount() > 0) {
            footer.setComplete();
        } else {
            footer.setNoData();
        }
    }

    /**
     * Mirrors followUser, with the unFollowUser action and MvsOfTagUnfollowCallback.
     */
    static void unfollowUser(MvsOfTagActivity activity, UserMvDetailInfo info) {
        ((BaseFragmentActivity) activity.context).createDialog("取消关注中，请稍后...", true, null);
        ApiRequest request = new ApiRequest("unFollowUser");
        request.put("uid", UserManager.getInstance().getCurrentUser().getId());
        request.put("fid", info.uid);
        RequestDispatcher.send(activity.context, request, null, new MvsOfTagUnfollowCallback(activity, info));
    }

    /**
     * Adds a further page to the existing items instead of replacing them. The footer rule uses
     * the total count, so an empty page after earlier rows still marks the footer complete.
     */
    static void appendMvList(MvsOfTagActivity activity, List<UserMvDetailInfo> mvs) {
        if (activity.mvAdapter == null) {
            activity.mvAdapter = new MvListAdapter(activity.getApplicationContext(), mvs, activity.createItemCallback());
            activity.listView.setAdapter(activity.mvAdapter);
        } else {
            activity.mvAdapter.appendItems(mvs);
        }
        if (activity.mvAdapter.getCount() > 0) {
            activity.footer.setComplete();
        } else {
            activity.footer.setNoData();
        }
    }

    /**
     * Asks the cache for the next MVs of this tag. Unlike loadMvs it neither stops the player nor
     * starts over.
     */
    static void loadMoreMvs(MvsOfTagActivity activity) {
        MvListCache.getInstance().loadMvs(activity.tagName, activity.createLoadCallback());
    }

    /**
     * Sent without a progress dialog. The MV is identified by its uuid under the "mid" key.
     */
    static void unfollowMv(MvsOfTagActivity activity, UserMvDetailInfo info) {
        ApiRequest request = new ApiRequest("unFollowMV");
        request.put("uid", UserManager.getInstance().getCurrentUser().getId());
        request.put("mid", info.uuid);
        RequestDispatcher.send(activity.context, request, null, new MvsOfTagUnpraiseCallback(activity, info));
    }

    /**
     * A null or empty list does nothing. Each status is matched against the follow-count view tag
     * of every visible row, so the work grows with the number of statuses times the number of
     * visible rows.
     */
    static void updateFollowStatuses(MvsOfTagActivity activity, List<FollowMvStatus> statuses) {
        if (statuses != null && !statuses.isEmpty()) {
            for (FollowMvStatus status : statuses) {
                if (activity.mvAdapter != null && !activity.mvAdapter.isEmpty()) {
                    boolean matched = false;
                    for (int i = 0; i < activity.listView.getChildCount(); i++) {
                        Object tag = activity.listView.getChildAt(i).getTag();
                        if (tag != null) {
                            MvItemHolder viewHolder = (MvItemHolder) tag;
                            String mvId = (String) viewHolder.followCount.getTag();
                            if (!TextUtils.isEmpty(mvId) && mvId.equals(status.mid)) {
                                activity.mvAdapter.bindFollowStatus(viewHolder, status);
                                matched = true;
                            }
                        }
                    }
                    // no visible item shows this MV, so update the adapter data only
                    if (!matched) {
                        activity.mvAdapter.updateFollowStatus(status);
                    }
                }
            }
        }
    }

    /**
     * Counterpart of unfollowMv, using the followMV action and MvsOfTagPraiseCallback.
     */
    static void followMv(MvsOfTagActivity activity, UserMvDetailInfo info) {
        ApiRequest request = new ApiRequest("followMV");
        request.put("uid", UserManager.getInstance().getCurrentUser().getId());
        request.put("mid", info.uuid);
        RequestDispatcher.send(activity.context, request, null, new MvsOfTagPraiseCallback(activity, info));
    }

    static com.umeng.socialize.b.b.e createShareListener(MvsOfTagActivity activity, UserMvDetailInfo info) {
        return new MvsOfTagShareCallback(activity, info);
    }

    /**
     * Unlike the follow dialogs, this dialog is created with false as its second argument. The
     * request carries the MV uuid and the current user id.
     */
    static void deleteMv(MvsOfTagActivity activity, UserMvDetailInfo info) {
        ((BaseFragmentActivity) activity.context).createDialog("正在删除，请等待！", false, null);
        ApiRequest request = new ApiRequest("delMV");
        request.put("uuid", info.uuid);
        request.put("uid", UserManager.getInstance().getCurrentUser().getId());
        RequestDispatcher.send(activity.context, request, null, new MvsOfTagDeleteMvCallback(activity, info));
    }

    /**
     * Skips the clear when the adapter is absent or already empty.
     */
    static void clearMvList(MvsOfTagActivity activity) {
        if (activity.mvAdapter != null && !activity.mvAdapter.isEmpty()) {
            activity.mvAdapter.clear();
        }
    }

    /**
     * Rows are matched by their share-count view tag against info.uuid and rebound with bindCount
     * mode 2. updateMvFollowState uses the follow-count tag and mode 1 instead.
     */
    static void updateMvItemState(MvsOfTagActivity activity, UserMvDetailInfo info) {
        if (activity.mvAdapter != null && !activity.mvAdapter.isEmpty()) {
            for (int i = 0; i < activity.listView.getChildCount(); i++) {
                Object tag = activity.listView.getChildAt(i).getTag();
                if (tag != null && tag instanceof MvItemHolder) {
                    MvItemHolder viewHolder = (MvItemHolder) tag;
                    String mvId = (String) viewHolder.shareCount.getTag();
                    String message = "getTag = " + mvId;
                    LogUtils.logDebug();
                    if (!TextUtils.isEmpty(mvId) && mvId.equals(info.uuid)) {
                        activity.mvAdapter.bindCount(viewHolder, info, 2);
                    }
                }
            }
        }
    }

    /**
     * Keeps the dialog in loadingDialog, then starts a full load. It runs on the first load
     * without cached rows, on later resumes with an empty list, and for request code 257.
     */
    final void reloadMvs() {
        loadingDialog = DialogHelper2.showMessageDialog(null, null, true, null);
        loadMvs();
    }

    /**
     * Sets the no-MVs image and message, then installs the shared empty view on the refresh list.
     */
    static void showNoMvsView(MvsOfTagActivity activity) {
        activity.emptyImage.setImageResource(R.drawable.ic_empty_mvs);
        activity.emptyText.setText("此用户没有发行任何MV~");
        activity.refreshListView.setEmptyView(activity.emptyView);
    }

    /**
     * Same scan as updateMvItemState, but it matches on the follow-count tag and passes mode 1 to
     * bindCount.
     */
    static void updateMvFollowState(MvsOfTagActivity activity, UserMvDetailInfo info) {
        if (activity.mvAdapter != null && !activity.mvAdapter.isEmpty()) {
            for (int i = 0; i < activity.listView.getChildCount(); i++) {
                Object tag = activity.listView.getChildAt(i).getTag();
                if (tag != null && tag instanceof MvItemHolder) {
                    MvItemHolder viewHolder = (MvItemHolder) tag;
                    String mvId = (String) viewHolder.followCount.getTag();
                    String message = "getTag = " + mvId;
                    LogUtils.logDebug();
                    if (!TextUtils.isEmpty(mvId) && mvId.equals(info.uuid)) {
                        activity.mvAdapter.bindCount(viewHolder, info, 1);
                    }
                }
            }
        }
    }

    /**
     * Stops any playing player first, then asks the cache to reload the tag from its start through
     * a fresh data callback.
     */
    final void loadMvs() {
        clearHelperState();
        MvListCache.getInstance().reloadMvs(tagName, createLoadCallback());
    }

    /**
     * Unlike showNoMvsView, this makes the empty view clickable, with MvsOfTagBackClickListener
     * handling the tap.
     */
    static void showLoadErrorView(MvsOfTagActivity activity) {
        activity.emptyImage.setImageResource(R.drawable.ic_load_empty);
        activity.emptyText.setText(R.string.load_error_tap_retry);
        activity.emptyView.setOnClickListener(new MvsOfTagBackClickListener(activity));
        activity.refreshListView.setEmptyView(activity.emptyView);
    }

    /**
     * Stops only an existing player. The player itself stays in PlayerManager until onDestroy
     * releases it.
     */
    static void clearHelperState() {
        if (PlayerManager.getInstance().hasPlayer()) {
            PlayerManager.getInstance().getPlayer().stop();
        }
    }

    /**
     * Each call makes a new callback bound to this activity. onResume creates two of them, one for
     * the friend check and one for the praise check.
     */
    final ResultUiCallback createLoadCallback() {
        return new MvsOfTagDataCallback(this);
    }

    final MvActionListener createItemCallback() {
        return new MvsOfTagItemActionListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_mvlist;
    }

    /**
     * The footer and empty view are built here but not attached to the list. The footer gets its
     * listener in setListeners, and the empty view is installed only by showNoMvsView or
     * showLoadErrorView. Both title views are hidden.
     */
    @Override
    protected final void initView() {
        refreshListView = (PullToRefreshListView)findViewById(R.id.mvlist);
        listView = (ListView)refreshListView.getRefreshableView();
        footer = new ListviewFooter(getApplicationContext());
        emptyView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.view_listview_empty, null);
        emptyImage = (ImageView)emptyView.findViewById(R.id.lvemptyview_icon);
        emptyText = (TextView)emptyView.findViewById(R.id.lvemptyview_txt);
        View titleView = findViewById(R.id.titleinclude);
        titleView.setVisibility(View.GONE);
        View titleBar = findViewById(R.id.title_bar);
        titleBar.setVisibility(View.GONE);
    }

    /**
     * The cached list must be shown before the uuid lookup, because indexOfUuid is only consulted
     * on a non-empty adapter. Example: a uuid found at index 5 sets position to 5 and posts the
     * scroll; found at index 0, position stays 0 and onResume treats the screen like a fresh
     * entry.
     */
    @Override
    protected final void loadData() {
        this.tagName = this.getIntent().getStringExtra("tagName");
        this.position = this.getIntent().getIntExtra("position", 0);
        this.uuid = this.getIntent().getStringExtra("uuid");
        setTitleText(this.tagName);
        this.actionButton.setBackgroundResource(R.drawable.icon_user);
        List<UserMvDetailInfo> mvs = MvListCache.getInstance().getMvs(this.tagName);
        if (mvs != null && !mvs.isEmpty()) {
            showMvList(mvs);
        }
        // update listview to some position
        if (!TextUtils.isEmpty(uuid)) {
        	// With a uuid, the intent position is ignored. The value -1 remains when no cached
        	// list can be searched.
        	position = - 1;
        	if (!TextUtils.isEmpty(uuid) && mvAdapter != null && !mvAdapter.isEmpty() && listView != null) {
				position = mvAdapter.indexOfUuid(uuid);
			}
		}
        // Only positive positions scroll. The scroll is posted to the list's queue rather than run
        // at once.
        if (position > 0 && mvAdapter != null && !mvAdapter.isEmpty() && listView != null) {
            listView.post(new MvsOfTagScrollToTopTask(this));
        }
    }

    @Override
    protected final void setListeners() {
        this.refreshListView.setOnRefreshListener(new MvsOfTagRefreshListener(this));
        this.footer.setLoadMoreListener(new MvsOfTagLoadMoreListener(this));
        this.listView.setOnScrollListener(new MvsOfTagScrollListener(this));
        this.actionButton.setOnClickListener(new MvsOfTagPersonsClickListener(this));
    }

    /**
     * Share results are handed to ShareManager first, whatever the code. After that only RESULT_OK
     * (-1) is handled. Codes 1 and 2 rebind the visible row of a returned MV, code 2 with no MV
     * removes the item whose uuid came back, and code 257 reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.handleActivityResult(requestCode, resultCode, data);
        if (-1 == resultCode) {
            if (1 == requestCode) {
                MVDetailInfo mvInfo = (MVDetailInfo)data.getSerializableExtra("mv");
                if (null != mvInfo) {
                    updateMvItem(mvInfo);
                }
            } else if (2 == requestCode) {
                MVDetailInfo mvInfo = (MVDetailInfo)data.getSerializableExtra("mv");
                if (null != mvInfo) {
                    updateMvItem(mvInfo);
                } else {
                    // This local uuid shadows the field, so the launch uuid is left unchanged.
                    String uuid = data.getStringExtra("uuid");
                    if (!TextUtils.isEmpty(uuid) && null != mvAdapter && false == mvAdapter.isEmpty()) {
                    	mvAdapter.removeByUuid(uuid);
                    }
                }
            } else if (257 == requestCode) {
                reloadMvs();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // The shared player is released after the base teardown.
        PlayerManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume with position 0: a cached list gets a pull refresh over it, otherwise a
        // full load with a dialog. With any other position and a shown list, the list is not
        // reloaded, so the scroll from loadData stays, and only follow states are synced for a
        // logged-in user.
        if (firstResume) {
            firstResume = false;
            if (position == 0 || mvAdapter == null || mvAdapter.isEmpty()) {
                if (mvAdapter != null && !mvAdapter.isEmpty()) {
                    // The refresh is posted to the refresh view's queue, so the cached rows stay
                    // visible while it runs.
                    refreshListView.post(new MvsOfTagRefreshTask(this));
                } else {
                    reloadMvs();
                }
            } else {
                if (UserManager.getInstance().isLogin()) {
                    MvListCache.getInstance().checkFriendStatus(tagName, createLoadCallback());
                    MvListCache.getInstance().checkPraised(tagName, createLoadCallback());
                }
            }
        } else {
            // Later resumes reload only when nothing is shown. Otherwise they sync follow states
            // for a logged-in user.
            if (mvAdapter != null && !mvAdapter.isEmpty()) {
                if (UserManager.getInstance().isLogin()) {
                    MvListCache.getInstance().checkFriendStatus(tagName, createLoadCallback());
                    MvListCache.getInstance().checkPraised(tagName, createLoadCallback());
                }
            } else {
                reloadMvs();
            }
        }

        // Redraws the rows on every resume, so that changes made to adapter data while paused
        // appear.
        if (mvAdapter != null) {
            mvAdapter.notifyDataSetChanged();
        }
    }
}
