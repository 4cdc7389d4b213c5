/*
 * Shows the logged-in user's MVs in a pull-to-refresh list that puts locally stored MVs (read from
 * UserMvManager) ahead of pages of remote MV details, which are fetched through
 * MyMvsResponseListener. initViews, initData and initListeners must run in that order to bind
 * views, load local data and register the push and upload listeners; onDestroy unregisters both.
 * Upload events update a LocalMv's status, persist it, and rebind only the on-screen rows whose
 * view tag matches its uuid. onResume sends logged-out users to the preview screen and reloads
 * when the list belongs to another account. Each loaded page first drops uploading MVs that the
 * server reports as active and may share them.
 */
package com.iflytek.dapian.app.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.adapter.LocalMvItemViewHolder;
import com.iflytek.dapian.app.adapter.MvDetailViewHolder;
import com.iflytek.dapian.app.adapter.MvListAdapter2;
import com.iflytek.dapian.app.adapter.UserMvActionListener;
import com.iflytek.dapian.app.config.ShareUrls;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.MVDetailInfo;
import com.iflytek.dapian.app.domain.mv.LocalMv;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.player.VideoPlayer;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.push.MyPushMessageReceiver;
import com.iflytek.dapian.app.push.PushMessageListener;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.mvcache.UserMvManager;
import com.iflytek.dapian.app.upload.UploadListener;
import com.iflytek.dapian.app.upload.UploadManager;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.StringUtils;
import com.iflytek.dapian.app.views.ListviewFooter;
import com.iflytek.dapian.app.views.ShareDialog;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的MV界面
 */
public class MyMvsFragment extends BaseFragment {
	/** 日志标签 **/
	static final String TAG = MyMvsFragment.class.getSimpleName();

	PullToRefreshListView mPullRefreshListView;
	ListView listView;
	ListviewFooter footer;
	View mEmptyView;
	TextView mTitle;
	RelativeLayout emptyView_layout;
	ImageView noMvIv;
	TextView noMvTv;

	/**
	 * Local MVs from getUnfinishedMvs. onFirstPageLoaded places them ahead of the remote page when
	 * the adapter already has rows.
	 */
	List<Object> mvs; // data
	/**
	 * Filled from getFinishedMvs in loadLocalData. setMvs hands it to the adapter, and
	 * markFinishedUploads removes entries the server reports as active.
	 */
	List<LocalMv> uploadingMvs;
	MvListAdapter2 adapter;
	ShareDialog mLoadingIndicator;
	Dialog progressDlg;
	int currentOpIndex;

	// 为true时，下次显示界面需要刷新列表
	private boolean haveReflash = true;
	
	/**
	 * Set by markNeedReload. It makes the next onResume post a refresh, and reload clears it.
	 */
	boolean needReload = false;

	/**
	 * Created with this fragment, registered in initListeners and removed again in onDestroy.
	 */
	private PushMessageListener pushMessageListener = new MyMvsPushListener(this);

	/**
	 * Receives upload events from UploadManager for as long as the fragment is alive
	 * (initListeners to onDestroy).
	 */
	private UploadListener mvChangeListener = new MyMvsCallback(this);

	/**
	 * True between onResume and onPause.
	 */
	boolean resumed = true;
	boolean loaded = false;

	/** {@inheritDoc} */
	@Override
	protected final int getLayoutId() {
		return R.layout.mvs_tab;
	}

	/** {@inheritDoc} */
	@Override
	protected final void initViews() {
		mEmptyView = findView(R.id.remote_loading);
		mTitle = (TextView) findView(R.id.message);
		mPullRefreshListView = (PullToRefreshListView) findView(R.id.pull_refresh_list);
		// Inflated with no parent. It becomes visible only after showNoMvView or
		// showLoadFailedView installs it as the list's empty view.
		emptyView_layout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.no_mv_layout, null);
		noMvIv = (ImageView) emptyView_layout
				.findViewById(R.id.no_mv_iv);
		noMvTv = (TextView) emptyView_layout.findViewById(R.id.no_mv_tv);
		listView = (ListView) mPullRefreshListView.getRefreshableView();
		// Built with the application context, like the adapter, rather than the activity.
		footer = new ListviewFooter(getFragmentActivity().getApplicationContext());

		mEmptyView.setVisibility(View.VISIBLE);
		((View) findView(R.id.mv_loading_layer)).setVisibility(View.GONE);
		((View) findView(R.id.more)).setVisibility(View.GONE);
	}

	/** {@inheritDoc} */
	@Override
	protected final void initData() {
		mTitle.setText("我的MV");
		loadLocalData();
	}

	/** {@inheritDoc} */
	@Override
	protected final void initListeners() {
		mPullRefreshListView.setOnRefreshListener(new MyMvsRefreshListener(this));

		footer.setLoadMoreListener(new MyMvsLoadMoreListener(this));

		listView.setOnScrollListener(new MyMvsScrollListener(this));

		MyPushMessageReceiver.addListener(pushMessageListener);
		UploadManager.getInstance().addListener(mvChangeListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 2 both rebind the returned MV. Only code 2 falls back to removing
		// the row by uuid when no MV is returned.
		if (Activity.RESULT_OK == resultCode) {
			MVDetailInfo mv = null;
			if (1 == requestCode) {
				mv = (MVDetailInfo) data.getSerializableExtra("mv");
				if (null != mv) {
					refreshMvDetail(mv);
				}
			} else if (2 == requestCode) {
				mv = (MVDetailInfo) data.getSerializableExtra("mv");
				if (null != mv) {
					refreshMvDetail(mv);
				} else {
					String uuid = data.getStringExtra("uuid");
					if (!TextUtils.isEmpty(uuid) && null != adapter && !adapter.isEmpty()) {
						adapter.removeItemByUuid(uuid);
					}
				}
			}
		}
		// The base class sees the result after this fragment has handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		MyPushMessageReceiver.removeListener(pushMessageListener);
		UploadManager.getInstance().removeListener(mvChangeListener);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		resumed = true;
		// A logged-out user is sent to PreviewMainFragment, and the menu is rebuilt instead of
		// loading MVs.
		if (!UserManager.getInstance().isLogin()) {
			((HomeActivity) getFragmentActivity()).showFragment(PreviewMainFragment.class);
			((HomeActivity) getFragmentActivity()).refreshMenu();
		} else {
			if (null == adapter || adapter.isEmpty()) {
				showLoading();
			} else {
				// The list's owner is taken from the first item's uid, whether that item is a
				// local or a remote MV.
				int userId = -1;
				Object item = adapter.getItem(0);
				if (item instanceof LocalMv) {
					userId = ((LocalMv) item).getUid();
				} else if (item instanceof UserMvDetailInfo) {
					userId = ((UserMvDetailInfo) item).uid;
				}
				// The rows belong to a different account, so remote items are dropped and
				// everything is loaded again.
				if (userId != UserManager.getInstance().getCurrentUser().getId()) {
					releaseAdapter();
					showLoading();
				} else if (haveReflash==true || needReload==true) {
					// haveReflash starts true, so the first resume with data refreshes. After
					// that, only needReload triggers it, and reload clears needReload.
					haveReflash=false;
					// Posting defers the refresh to the list view's message queue instead of
					// running it inside onResume.
					mPullRefreshListView.post(new TabRefreshRunnable(this));
				}
			}
		}
		super.onResume();
		// Rebinds visible rows so state changed while paused, such as upload progress, is redrawn.
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据上传任务标识查找对应的本地MV
	 *
	 * @param taskId
	 * @return
	 */
	LocalMv findUploadingMv(String taskId) {
		LocalMv mv;
		if (!TextUtils.isEmpty(taskId) && null != adapter && !adapter.isEmpty()) {
			// The uuid is everything before the first "_mv". For example, "abc_mv1" gives "abc".
			// taskId must contain "_mv", otherwise substring(0, -1) throws.
			String uuid = taskId.substring(0, taskId.indexOf("_mv"));
			mv = adapter.findLocalMv(uuid);
		} else {
			mv = null;
		}
		return mv;
	}

	/**
	 * 创建分享回调
	 *
	 * @param item
	 * @return
	 */
	com.umeng.socialize.b.b.e createItemShareCallback(UserMvDetailInfo item) {
		return new MyMvsShareCallback(this, item);
	}

	/**
	 * 刷新MV详情显示
	 *
	 * @param mv
	 */
	private void refreshMvDetail(MVDetailInfo mv) {
		if (null != adapter && !adapter.isEmpty()) {
			Object holder;
			// Only attached child views are scanned, so rows scrolled off screen are not touched
			// here.
			for (int i = 0; i < listView.getChildCount(); ++i) {
				holder = listView.getChildAt(i).getTag();
				// Any tagged holder that is not a LocalMvItemViewHolder is cast to
				// MvDetailViewHolder.
				if (null != holder && !(holder instanceof LocalMvItemViewHolder)) {
					MvDetailViewHolder viewHolder = (MvDetailViewHolder) holder;

					// The title view's tag holds the MV id, which is compared with mv.mid.
					String uuid = (String) viewHolder.title.getTag();
					String msg = "getTag = " + uuid;
					LogUtils.logError();
					if (!TextUtils.isEmpty(uuid) && uuid.equals(mv.mid)) {
						adapter.bindMvDetail(viewHolder, mv);
					}
				}
			}
		}
	}

	/**
	 * 刷新LocalMv显示
	 *
	 * @param mv
	 */
	private void refreshItem(LocalMv mv) {
		if (null != adapter && !adapter.isEmpty()) {
			Object holder;
			for (int i = 0; i < listView.getChildCount(); ++i) {
				holder = listView.getChildAt(i).getTag();
				if (null != holder && !(holder instanceof MvDetailViewHolder)) {
					LocalMvItemViewHolder viewHolder = (LocalMvItemViewHolder) holder;

					String uuid = (String) viewHolder.container.getTag();
					String msg = "getTag = " + uuid + ", holder=" + viewHolder.toString()
							+ ", headIv=" + viewHolder.cover.toString();
					LogUtils.logError();
					// && binds tighter than ||, so a holder whose container has no tag is also
					// bound to this MV.
					if (null == uuid || !TextUtils.isEmpty(uuid)
							&& uuid.equals(mv.getUuid())) {
						adapter.bindLocalMv(viewHolder, mv);
					}
				}
			}
		}
	}

	/**
	 * 正在播放该MV时停止播放
	 *
	 * @param info
	 */
	static void stopPlaying(UserMvDetailInfo info) {
		// Stops playback only when the current player's data source equals this MV's url.
		if (PlayerManager.getInstance().hasPlayer()) {
			VideoPlayer player = PlayerManager.getInstance().getPlayer();
			if (player.getDataSource() != null && player.getDataSource().equals(info.url)) {
				PlayerManager.getInstance().getPlayer().stop();
			}
		}
	}

	/**
	 * 上传完成
	 *
	 * @param mv
	 */
	void updateUploadComplete(LocalMv mv) {
		if (null != mv) {
			String.format("updateUploadCompleteOf %s, %s", mv.getDescription(), mv.getUuid());
			LogUtils.logError();
			// Status 2 is set here, 1 in updateUploadStart and 3 in updateUploadFailed. The status
			// is persisted through the static updateLocalMvStatus before the row is redrawn.
			mv.setStatus(2);
			UserMvManager.getInstance();
			UserMvManager.updateLocalMvStatus(mv);
			refreshItem(mv);
		}
	}

	/**
	 * 更新上传进度
	 *
	 * @param mv
	 * @param progress
	 */
	void updateUploadProgress(LocalMv mv, float progress) {
		if (null != mv) {
			String.format("updateProgressOf %s, %s, %f", mv.getDescription(), mv.getUuid(), progress);
			LogUtils.logError();
			// Progress is truncated to an int, so 42.9 is stored as 42.
			mv.setUploadProgress((int) progress);
			if (null != adapter && !adapter.isEmpty()) {
				Object holder;
				for (int i = 0; i < listView.getChildCount(); ++i) {
					holder = listView.getChildAt(i).getTag();
					if (null != holder && !(holder instanceof MvDetailViewHolder)) {
						LocalMvItemViewHolder viewHolder = (LocalMvItemViewHolder) holder;

						String uuid = (String) viewHolder.container.getTag();
						String msg = "getTag = " + uuid + ", holder=" + viewHolder.toString()
								+ ", headIv=" + viewHolder.cover.toString();
						LogUtils.logError();
						// As in refreshItem, a holder with no container tag also receives this
						// MV's progress.
						if (null == uuid) {
							adapter.bindCacheProgress(viewHolder, mv);
						} else if (!TextUtils.isEmpty(uuid) && uuid.equals(mv.getUuid())) {
							String.format("updateProgressOf %s, %s, %d", mv.getDescription(), mv.getUuid(),
									mv.getUploadProgress());
							LogUtils.logError();
							adapter.bindCacheProgress(viewHolder, mv);
						}
					}
				}
			}
		}
	}

	/**
	 * 更新本地MV的状态显示
	 *
	 * @param uuid
	 * @param state
	 */
	void updateLocalMvState(String uuid, String state) {
		// Writes the given status text only into visible local rows whose container tag equals
		// uuid.
		if (null != adapter && !adapter.isEmpty()) {
			Object holder;
			for (int i = 0; i < listView.getChildCount(); ++i) {
				holder = listView.getChildAt(i).getTag();
				if (null != holder && !(holder instanceof MvDetailViewHolder)) {
					LocalMvItemViewHolder viewHolder = (LocalMvItemViewHolder) holder;

					String tag = (String) viewHolder.container.getTag();
					String msg = "getTag = " + uuid;
					LogUtils.logError();
					if (!TextUtils.isEmpty(tag) && tag.equals(uuid)) {
						adapter.bindStatusText(viewHolder, state);
					}
				}
			}
		}
	}

	/**
	 * 首页数据加载完成，与本地数据合并后显示
	 *
	 * @param data
	 */
	void onFirstPageLoaded(List data) {
		// When rows already exist, finished uploads are marked first, then local MVs go ahead of
		// the page. For example, 2 local plus 10 remote items give 12. With an empty adapter, the
		// page replaces the list unmarked.
		if (null != adapter && !adapter.isEmpty()) {
			markFinishedUploads(data);
			List<Object> all = new ArrayList<Object>();
			if (null != mvs && !mvs.isEmpty()) {
				all.addAll(mvs);
			}
			all.addAll(data);
			setMvs(all);
		} else {
			setMvs(data);
		}
	}

	/**
	 * 创建分享成功的回调函数
	 *
	 * @param finishMvItem
	 * @return
	 */
	private com.umeng.socialize.b.b.e createShareCallback(final UserMvDetailInfo finishMvItem) {
		return new MyMvsShareSuccessCallback(this, finishMvItem);
	}

	/**
	 * 上传失败
	 *
	 * @param mv
	 */
	void updateUploadFailed(LocalMv mv) {
		if (null != mv) {
			String.format("updateUploadFailedOf %s, %s", mv.getDescription(), mv.getUuid());
			LogUtils.logError();
			mv.setStatus(3);
			UserMvManager.getInstance();
			UserMvManager.updateLocalMvStatus(mv);
			refreshItem(mv);
		}
	}

	/**
	 * 删除MV
	 *
	 * @param info
	 */
	void deleteMv(UserMvDetailInfo info) {
		((BaseFragmentActivity) context).createDialog("正在删除，请等待！", false, null);
		// A dialog is shown while "delMV" is sent with the MV uuid and current user id.
		// MyMvsDeleteCallback handles the response.
		ApiRequest param = new ApiRequest("delMV");
		param.put("uuid", info.uuid);
		param.put("uid", UserManager.getInstance().getCurrentUser().getId());
		RequestDispatcher.send(context, param, null, new MyMvsDeleteCallback(this, info));
	}

	/**
	 * 追加下一页数据
	 *
	 * @param data
	 */
	void appendMvs(List data) {
		// Both branches append. Only a non-empty adapter first removes finished uploads from
		// uploadingMvs.
		if (null != adapter && !adapter.isEmpty()) {
			markFinishedUploads(data);
			updateMvs(data);
		} else {
			updateMvs(data);
		}
	}

	/**
	 * 设置Mv列表
	 *
	 * @param data
	 */
	private void setMvs(List<Object> data) {
		// data must not be null because its size is read first. The adapter is created and
		// attached on first use, and later calls replace its items.
		String msg = "setMvs..................." + data.size();
		LogUtils.logError();
		if (null == adapter) {
			adapter = new MvListAdapter2(getFragmentActivity().getApplicationContext(), data);
			adapter.setListener(createAdapterListener());
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(data);
		}
		// uploadingMvs is re-applied on every replace, so removals made by markFinishedUploads
		// reach the adapter.
		adapter.setLocalMvs(uploadingMvs);
		adapter.notifyDataSetChanged();

		// A non-empty list marks the footer complete, and an empty one hides it.
		if (adapter.getCount() > 0) {
			footer.setComplete();
		} else {
			footer.hide();
		}
	}

	/**
	 * 更新Mv列表
	 *
	 * @param data
	 */
	private void updateMvs(List<Object> data) {
		// Unlike setMvs, this appends to the existing items and does not pass uploadingMvs again.
		if (null == adapter) {
			adapter = new MvListAdapter2(getFragmentActivity().getApplicationContext(), data);
			adapter.setListener(createAdapterListener());
			listView.setAdapter(adapter);
		} else {
			adapter.appendItems(data);
		}
		adapter.notifyDataSetChanged();

		if (adapter.getCount() > 0) {
			footer.setComplete();
		} else {
			footer.hide();
		}
	}

	/**
	 * 加载下一页
	 */
	void loadNextPage() {
		// Uses the same response listener as reload, so the next page arrives through the same
		// callback path.
		UserMvManager.getInstance().loadNextPage(createLoadCallback());
	}

	/**
	 * 开始上传
	 *
	 * @param mv
	 */
	void updateUploadStart(LocalMv mv) {
		if (null != mv) {
			String.format("updateUploadStartOf %s, %s", mv.getDescription(), mv.getUuid());
			LogUtils.logError();
			mv.setStatus(1);
			UserMvManager.getInstance();
			UserMvManager.updateLocalMvStatus(mv);
			refreshItem(mv);
		}
	}

	/**
	 * 取消关注MV
	 *
	 * @param info
	 */
	void unfollowMv(UserMvDetailInfo info) {
		// Sends "unFollowMV" with the user id and the MV uuid as mid. MyMvsUnpraiseCallback
		// handles the response.
		ApiRequest param = new ApiRequest("unFollowMV");
		param.put("uid", UserManager.getInstance().getCurrentUser().getId());
		param.put("mid", info.uuid);
		RequestDispatcher.send(context, param, null, new MyMvsUnpraiseCallback(this, info));
	}

	/**
	 * 刷新关注状态显示
	 *
	 * @param statuses
	 */
	void updateFollowStatus(List statuses) {
		if (null != statuses && !statuses.isEmpty()) {
			// Every status is matched against every visible row by the mid stored in the
			// followCount tag.
			for (FollowMvStatus status : (List<FollowMvStatus>) statuses) {
				if (null != adapter && !adapter.isEmpty()) {
					Object holder;
					for (int i = 0; i < listView.getChildCount(); ++i) {
						holder = listView.getChildAt(i).getTag();
						if (null != holder && !(holder instanceof LocalMvItemViewHolder)) {
							MvDetailViewHolder viewHolder = (MvDetailViewHolder) holder;

							String uuid = (String) viewHolder.followCount.getTag();
							if (!TextUtils.isEmpty(uuid) && uuid.equals(status.mid)) {
								adapter.bindPraiseStatus(viewHolder, status);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 移除云端已处理完成的上传中MV，并按设置分享到微博
	 *
	 * @param data
	 */
	final void markFinishedUploads(List<Object> data) {
		// Nothing to reconcile when no upload is pending.
		if (null == uploadingMvs || uploadingMvs.isEmpty()) {
			return;
		}
		// An explicit iterator lets matched entries be removed while the list is being walked.
		Iterator<LocalMv> localMvs = uploadingMvs.iterator();
		while (localMvs.hasNext()) {
			LocalMv localMv = localMvs.next();
			for (Object remote : data) {
				// Every element of data is cast to UserMvDetailInfo.
				UserMvDetailInfo remoteMv = (UserMvDetailInfo) remote;
				// An upload counts as finished once the server returns the same uuid with status
				// "active".
				if (remoteMv.uuid.equals(localMv.getUuid()) && "active".equals(remoteMv.status)) {
					String.format("CloudProcess finished : desc:%s uuid:%s", remoteMv.description, remoteMv.uuid);
					LogUtils.logError();
					localMvs.remove();
					UserMvManager.getInstance();
					UserMvManager.removeLocalMv(localMv);
					// 0 means no sharing. 1 or 3 posts to SINA and 2 or 3 to TENCENT, so 3 posts
					// to both.
					int plat = localMv.getSnsSetting();
					if (plat != 0) {
						String bucketUrl = remoteMv.url;
						String shareUrl = ShareUrls.getShareUrl(remoteMv.uuid);
						String coverUrl = remoteMv.poster;
						// Tags are wrapped in # and followed by the description. For example, tags
						// a and b with description "hi" give "#a##b#hi".
						StringBuffer descBuffer = new StringBuffer();
						if (StringUtils.isNotEmpty(remoteMv.tag)) {
							for (String tag : remoteMv.tag) {
								descBuffer.append("#").append(tag).append("#");
							}
						}
						if (StringUtils.hasLength(remoteMv.description)) {
							descBuffer.append(remoteMv.description);
						}
						String desc = descBuffer.toString();
						// A platform is posted to only if isPlatformInstalled reports it present.
						if ((1 == plat || 3 == plat)
								&& ShareManager.isPlatformInstalled(getFragmentActivity(),
										com.umeng.socialize.bean.h.SINA)) {
							ShareManager manager = new ShareManager(getFragmentActivity());
							manager.shareWithDirectPost(com.umeng.socialize.bean.h.SINA,
									bucketUrl, shareUrl, coverUrl, "大片", desc,
									createShareCallback(remoteMv));
						}
						if ((2 == plat || 3 == plat)
								&& ShareManager.isPlatformInstalled(getFragmentActivity(),
										com.umeng.socialize.bean.h.TENCENT)) {
							ShareManager manager = new ShareManager(getFragmentActivity());
							manager.shareWithDirectPost(com.umeng.socialize.bean.h.TENCENT,
									bucketUrl, shareUrl, coverUrl, "大片", desc,
									createShareCallback(remoteMv));
						}
					}
				}
			}
		}
	}

	/**
	 * 关注MV
	 *
	 * @param info
	 */
	void followMv(UserMvDetailInfo info) {
		// Sends "followMV" with the user id and the MV uuid as mid. MyMvsPraiseCallback handles
		// the response.
		ApiRequest param = new ApiRequest("followMV");
		param.put("uid", UserManager.getInstance().getCurrentUser().getId());
		param.put("mid", info.uuid);
		RequestDispatcher.send(context, param, null, new MyMvsPraiseCallback(this, info));
	}

	/**
	 * 刷新操作按钮状态
	 *
	 * @param info
	 */
	void refreshActionState(UserMvDetailInfo info) {
		if (null != adapter && !adapter.isEmpty()) {
			Object holder;
			for (int i = 0; i < listView.getChildCount(); ++i) {
				holder = listView.getChildAt(i).getTag();
				if (null != holder && holder instanceof MvDetailViewHolder) {
					MvDetailViewHolder viewHolder = (MvDetailViewHolder) holder;

					// Rows are matched by the shareCount tag and bound with count type 2, while
					// refreshFollowState uses the followCount tag and type 1.
					String uuid = (String) viewHolder.shareCount.getTag();
					String msg = "getTag = " + uuid;
					LogUtils.logError();
					if (!TextUtils.isEmpty(uuid) && uuid.equals(info.uuid)) {
						adapter.bindCount(viewHolder, info, 2);
					}
				}
			}
		}
	}

	/**
	 * Always returns true after flagging a reload for the next onResume.
	 */
	boolean markNeedReload() {
		needReload = true;
		return true;
	}

	/**
	 * 刷新关注按钮状态
	 *
	 * @param info
	 */
	void refreshFollowState(UserMvDetailInfo info) {
		if (null != adapter && !adapter.isEmpty()) {
			Object holder;
			for (int i = 0; i < listView.getChildCount(); ++i) {
				holder = listView.getChildAt(i).getTag();
				if (null != holder && holder instanceof MvDetailViewHolder) {
					MvDetailViewHolder viewHolder = (MvDetailViewHolder) holder;

					String uuid = (String) viewHolder.followCount.getTag();
					String msg = "getTag = " + uuid;
					LogUtils.logError();
					if (!TextUtils.isEmpty(uuid) && uuid.equals(info.uuid)) {
						adapter.bindCount(viewHolder, info, 1);
					}
				}
			}
		}
	}

	/**
	 * Keeps the dialog in progressDlg, then starts a full reload.
	 */
	final void showLoading() {
		progressDlg = DialogHelper2.showMessageDialog(null, null, false,
			null);
		LogUtils.logError();
		reload();
	}

	private void loadLocalData() {
		// The list is set only when local MVs exist, so an empty local store leaves the current
		// rows in place.
		mvs = UserMvManager.getInstance().getUnfinishedMvs();
		uploadingMvs = UserMvManager.getInstance().getFinishedMvs();
		if (null != mvs && !mvs.isEmpty()) {
			setMvs(mvs);
		}
	}

	/**
	 * Clears the reload flag and stops any playing video, then re-reads local MVs before
	 * requesting the first remote page.
	 */
	final void reload() {
		if(needReload){
			LogUtils.logError();
			needReload = false;
		}
		if (PlayerManager.getInstance().hasPlayer()) {
			PlayerManager.getInstance().getPlayer().stop();
		}
		loadLocalData();
		UserMvManager.getInstance().loadFirstPage(createLoadCallback());
	}

	/**
	 * 显示没有MV的提示
	 */
	void showNoMvView() {
		noMvIv.setImageResource(R.drawable.ic_empty_mvs);
		noMvTv.setText("你还没有发行任何MV~");
		mPullRefreshListView.setEmptyView(emptyView_layout);
	}

	final ResultUiCallback createLoadCallback() {
		return new MyMvsResponseListener(this);
	}

	/**
	 * 显示加载失败的提示，点击后重新加载
	 */
	void showLoadFailedView() {
		noMvIv.setImageResource(R.drawable.ic_load_empty);
		noMvTv.setText(R.string.load_error_tap_retry);
		// Tapping the empty view retries the load through MyMvsRetryClickListener.
		emptyView_layout.setOnClickListener(new MyMvsRetryClickListener(this));
		mPullRefreshListView.setEmptyView(emptyView_layout);
	}

	final void releaseAdapter() {
		if (null != adapter && !adapter.isEmpty()) {
			// Only remote items are dropped. Nothing is done when the adapter is missing or empty.
			adapter.removeRemoteItems();
		}
	}

	private UserMvActionListener createAdapterListener() {
		return new MyMvsAdapterListener(this);
	}
}
