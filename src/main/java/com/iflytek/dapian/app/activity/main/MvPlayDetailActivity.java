/*
 * Shows one MV's detail screen, with a header above a list. The header holds the player, the
 * uploader's info, tags and counters, and the list switches between the MV's comments and the
 * users who praised it. Startup runs getLayoutId (reads the uuid and isComment extras and creates
 * both lists), then initView (finds the views), then loadData (builds the adapters and paging
 * footer, and requests the MV detail and, for a logged-in user, its follow state), then
 * setListeners. Network replies arrive in separate callback classes that are given this activity
 * and use its package-visible fields and methods such as showMvDetail, loadComments and
 * loadFollowUsers. Boolean flags block duplicate comment, follow, relation and list requests,
 * while page counters and showingComments decide which list the shared footer and empty hint refer
 * to.
 */
package com.iflytek.dapian.app.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.social.ShareManager;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.adapter.MultiTypeAdapter;
import com.iflytek.dapian.app.adapter.holder.UserCommentItem;
import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.domain.FollowMVUserInfo;
import com.iflytek.dapian.app.domain.MVDetailInfo;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DialogHelper;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.ListDialogCallback;
import com.iflytek.dapian.app.utils.ScreenUtils;
import com.iflytek.dapian.app.utils.StringUtils;
import com.iflytek.dapian.app.views.CircleImageView;
import com.iflytek.dapian.app.views.FaceInputDialog;
import com.iflytek.dapian.app.views.FooterState;
import com.iflytek.dapian.app.views.ListLoadMoreScroller;
import com.iflytek.dapian.app.views.LoadMoreFooter;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;
import com.iflytek.dapian.app.views.ShareDialog;
import com.iflytek.dapian.app.views.TextSubmitListener;

import java.util.ArrayList;
import java.util.List;

public class MvPlayDetailActivity extends TitleBaseActivity implements
		View.OnClickListener {

	private final String defaultUrl = ServerConfig.defaultVideoUrl;

	MvPlayerView playerView;// 自定义的播放控件

	private ListView listView;

	private View headerView2;
	TextView followUserButton;// 关注当前mv用户的按钮
	private View followButton;// 关注按钮 (当前mv)
	private View shareButton;
	private View commentButton;// 评论按钮

	TextView followCountView;// 关注数
	TextView commentCountView;// 评论数
	TextView shareCountView;// 分享数

	FaceInputDialog commentDialog;// 评论框

	View tagContainer;
	MvTagView tagView;// 标签视图
	CircleImageView avatarView;// 头像
	TextView timeView;// 发布时间视图
	TextView nicknameView;// 昵称视图
	TextView cityView;// 用户所在城市
	TextView descriptionView;// 描述视图

	// 评论和赞
	TextView commentTab;
	TextView praiseTab;
	View commentIndicator;
	private View praiseIndicator;
	private View placeholderView;
	private ListLoadMoreScroller pagingHelper;
	TextView emptyHintView;// 当没有评论或赞的时候的提示消息
	LoadMoreFooter loadMoreController;// 上拉加载的控制

	TextSubmitListener commentDialogListener = new MvCommentSendListener(this);// 评论框提交监听器

	View anchorView;

	MVDetailInfo mvDetail;// 当前显示的mv信息.
	MultiTypeAdapter commentAdapter;// 显示评论用的adapter
	MultiTypeAdapter followUserAdapter;// 赞mv用户的adapter
	List<CommentInfo> comments;// 当前mv的评论
	List<FollowMVUserInfo> followUsers;// 赞当前mv的用户
	/**
	 * Filled from the "uuid" extra in getLayoutId and stays null when the intent has no extras; it
	 * is sent as uuid, rid or mid in the requests about this MV.
	 */
	String mvUuid = null;
	/**
	 * Any value other than "right" or "none", including null, makes the follow-user button send
	 * unFollowUser instead of followUser.
	 */
	String followStatus;// 当前播放mv的用户的关注状态

	/**
	 * Sent as the page parameter by loadComments; updatePraiseState resets the matching followPage
	 * to 1.
	 */
	int commentPage = 1;// 评论的分页
	/**
	 * While true, loadComments sends nothing and a switch to the comment tab shows the loading
	 * footer.
	 */
	boolean loadingComments = false;// 是否正在加载评论.
	int followPage = 1;// 赞当前mv用户的分页.
	boolean loadingFollowers = false;// 是否正在加载赞用户
	private ShareDialog shareDialog;
	/**
	 * Decides the adapter shown, the empty-hint text and icon, and whether updatePraiseState
	 * reloads the praise tab at once.
	 */
	boolean showingComments = true;// 当前是否显示评论,如果false,则显示赞

	// 打开界面之后是否弹出评论框
	private boolean openCommentOnResume = false;

	/**
	 * Decides whether the follow button sends unFollowMV (true) or followMV (false).
	 */
	boolean followed = false;// 当前用户是否关注了mv;

	/**
	 * 空提示视图的上边距, -1 表示尚未计算.
	 */
	int tabTopOffset = -1;

	/**
	 * Uses request code 1 and result mode 1, so finish returns the loaded MV with RESULT_OK, or
	 * RESULT_CANCELED when the detail never arrived.
	 */
	public static void start(Activity parent, String path,
			boolean isComment) {
		Bundle b = new Bundle();
		b.putString("uuid", path);
		b.putBoolean("isComment", isComment);
		b.putInt("resultType", 1);

		Intent intent = new Intent(parent, MvPlayDetailActivity.class);
		intent.putExtras(b);
		parent.startActivityForResult(intent, 1);
		// The result mode travels in the intent extras, so each detail screen reports its own
		// result from finish().
	}

	/**
	 * Stores no result mode, so finish sets no result; isComment defaults to false in getLayoutId.
	 */
	public static void start(Context parent, String path) {
		Bundle b = new Bundle();
		b.putString("uuid", path);

		Intent intent = new Intent(parent, MvPlayDetailActivity.class);
		intent.putExtras(b);
		parent.startActivity(intent);
	}

	/**
	 * Uses request code 2 and result mode 2; isComment is passed through as given. Without a
	 * loaded detail, finish still returns RESULT_OK, carrying only the uuid.
	 */
	public static void startWithComment(Activity parent, String path,
			boolean isComment) {
		Bundle b = new Bundle();
		b.putString("uuid", path);
		b.putBoolean("isComment", isComment);
		b.putInt("resultType", 2);
		Intent intent = new Intent(parent, MvPlayDetailActivity.class);
		intent.putExtras(b);
		parent.startActivityForResult(intent, 2);

	}

	/**
	 * Always sets isComment, so the comment box opens on resume; no result mode is stored.
	 */
	public static void startWithComment(Context parent, String path) {
		Bundle b = new Bundle();
		b.putString("uuid", path);
		b.putBoolean("isComment", true);
		Intent intent = new Intent(parent, MvPlayDetailActivity.class);
		intent.putExtras(b);
		parent.startActivity(intent);
	}

	/**
	 * Also does setup: both lists must exist here because loadData wraps them in adapters, and the
	 * extras must be read before loadData sends mvUuid.
	 */
	@Override
	protected final int getLayoutId() {
		comments = new ArrayList<CommentInfo>();
		followUsers = new ArrayList<FollowMVUserInfo>();

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			mvUuid = extras.getString("uuid");
			openCommentOnResume = extras.getBoolean("isComment", false);
		}

		return R.layout.mv_play;
	}

	/**
	 * The header is inflated without a parent and only added to the list in loadData. The
	 * follow-user button starts hidden, and onResume tests that visibility to decide whether to
	 * query the relation.
	 */
	@Override
	protected final void initView() {
		listView = (ListView) findView(R.id.mvlistview);
		commentButton = (View) findView(R.id.mmenter_binbtn);
		commentCountView = (TextView) findView(R.id.comment_count);
		followButton = (View) findView(R.id.mmhotenter_binbtn);
		shareButton = (View) findView(R.id.shareenter_binbtn);
		followCountView = (TextView) findView(R.id.collect_count);
		
		shareCountView = (TextView) findView(R.id.share_count);
		anchorView = (View) findView(R.id.line);
		emptyHintView = (TextView) findView(R.id.empty_hint);

		headerView2 = getLayoutInflater().inflate(R.layout.mm_play_header2,
				null);
		headerView2.findViewById(R.id.movie_main).setBackgroundColor(
				Color.BLACK);
		tagContainer = (View) headerView2.findViewById(R.id.tags_container);
		tagView = (MvTagView) headerView2.findViewById(R.id.mmtaglayout);

		playerView = (MvPlayerView) headerView2.findViewById(R.id.mplayer);

		avatarView = (CircleImageView) headerView2
				.findViewById(R.id.avator2_img);
		nicknameView = (TextView) headerView2.findViewById(R.id.nikename_edt);
		placeholderView = headerView2.findViewById(R.id.placeholder1);
		placeholderView.setVisibility(View.GONE);

		timeView = (TextView) headerView2.findViewById(R.id.upload_time);

		headerView2.findViewById(R.id.mmprogressbar).setVisibility(View.GONE);
		followUserButton = (TextView) headerView2
				.findViewById(R.id.mmhotenter_bin);
		followUserButton.setVisibility(View.GONE);
		descriptionView = (TextView) headerView2
				.findViewById(R.id.content_edt);
		cityView = (TextView) headerView2.findViewById(R.id.city_edt);

		commentTab = (TextView) headerView2.findViewById(R.id.comment_btn);
		praiseTab = (TextView) headerView2.findViewById(R.id.feed_btn);
		commentIndicator = (View) headerView2
				.findViewById(R.id.comment_border);
		praiseIndicator = (View) headerView2.findViewById(R.id.feed_border);
	}

	@Override
	protected final void loadData() {
		setTitleText("MV详情");
		tagContainer.setVisibility(View.GONE);

		actionButton.setVisibility(View.VISIBLE);
		actionButton.setBackgroundResource(R.drawable.morenbtn_bin_iphone5);

		commentAdapter = new MultiTypeAdapter(context, comments);
		commentAdapter.registerDefaultCell(UserCommentItem.class);
		// The header is added before setAdapter because ListView on older platform versions
		// rejects headers added afterwards. Passing false keeps the header from being selectable.
		listView.addHeaderView(headerView2, null, false);

		followUserAdapter = new MultiTypeAdapter(context, followUsers);
		followUserAdapter.registerDefaultCell(UserCommentItem.class);

		// 上拉加载更多
		pagingHelper = new ListLoadMoreScroller(new MvPlayDetailToggleListener(this));

		loadMoreController = pagingHelper.bind(listView, commentAdapter);
		loadMoreController.setOnMoreClickListener(new MvPlayToggleClickListener(
				this));
		listView.setAdapter(commentAdapter);

		// 请求网络获取当前mv信息
		createDialog("加载中...", true, null);

		// The detail reply is handled by MvDetailCallback. The follow-state query below is sent
		// only for a logged-in user because it needs a uid, and mids takes an array, here holding
		// one id.
		ApiRequest _request = new ApiRequest("showMVDetail");
		_request.put("uuid", mvUuid);
		RequestDispatcher.send(context, _request, new MvDetailCallback(this));

		// 查询当前mv关注状况
		if (UserManager.getInstance().isLogin()) {
			ApiRequest followRequest = new ApiRequest("checkFollowMV");
			followRequest.put("uid", UserManager.getInstance().getCurrentUser()
					.getId());
			followRequest.put("mids", new String[] { mvUuid });
			RequestDispatcher.send(context, followRequest,
					new FollowStatusCallback(this));
		}

	}

	@Override
	protected final void setListeners() {
		commentTab.setOnClickListener(this);
		praiseTab.setOnClickListener(this);

		commentButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		followUserButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		actionButton.setOnClickListener(this);

		// Clicks and long clicks on rows are handled by separate listener classes that receive
		// this activity.
		listView.setOnItemLongClickListener(new MvCommentLongClickListener(this));

		listView.setOnItemClickListener(new MvCommentClickListener(this));

	}

	/**
	 * The two-button confirmation leaves the choice to MvDeleteDialogCallback.
	 */
	void showDeleteConfirm() {
		DialogHelper2.showButtonsDialog("删除MV", "确定删除?",
				new String[] { "确定", "取消" }, new MvDeleteDialogCallback(this),
				true, null);
	}

	/**
	 * When no user info is available, uid is left out but the request is still sent.
	 */
	void deleteMv() {
		createDialog("提交中...", true, null);
		ApiRequest request = new ApiRequest("delMV");
		UserInfo myUserInfo = UserManager.getMyUserInfo();
		if (myUserInfo != null) {
			request.put("uid", myUserInfo.getId());
		}
		request.put("uuid", mvUuid);
		RequestDispatcher.send(context, request, new MvDeleteCallback(this));
	}

	/**
	 * Stores the state as the string "true" or "false" in mvDetail.isPraised and swaps the left
	 * icon, sizing it to its minimum bounds. It then empties the praise list and resets its page
	 * to 1. If the praise tab is visible, re-selecting it finds the list empty and calls
	 * loadFollowUsers, so the list is fetched again from page 1.
	 */
	void updatePraiseState(TextView view, boolean praised) {
		if (mvDetail != null) {
			mvDetail.isPraised = praised ? "true" : "false";
		}
		Drawable drawable = context.getResources().getDrawable(
				praised ? R.drawable.ic_praise_on : R.drawable.ic_praise_off);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
		followUsers.clear();
		followPage = 1;
		if (!showingComments) {
			onClick(praiseTab);
		}
	}

	/**
	 * The dialog is created lazily and shared with the comment button. A logged-in user replying
	 * to someone else sees the box prefixed with "回复 name:". A reply to one's own comment does
	 * nothing, and a logged-out user is sent to login.
	 */
	void replyComment(CommentInfo info) {
		if (commentDialog == null) {
			commentDialog = new FaceInputDialog(context, commentDialogListener);
		}
		if (UserManager.getInstance().isLogin()) {
			// 不能回复自己的评论
			if (UserManager.getMyUserInfo().getId().intValue() != info.from) {
				commentDialog.showFor(info, "回复 " + info.fromName + ":");
			}
		} else {
			UserManager.getInstance().login(false);
		}
	}

	/**
	 * The loading dialog is shown even when a send is already in flight; commentInFlight only
	 * stops a second request. With no replyTo the request has type "mv" and no pid or to. A reply
	 * adds pid (the comment's uuid) and to (its author) and uses type "user".
	 */
	void sendComment(String content, CommentInfo replyTo) {
		createDialog("请稍后...", true, null);
		if (!commentInFlight) {
			commentInFlight = true;
			ApiRequest request = new ApiRequest("comment");
			if (replyTo != null) {
				request.put("pid", replyTo.uuid);
			}
			request.put("from", UserManager.getInstance().getCurrentUser()
					.getId());
			if (replyTo != null) {
				request.put("to", replyTo.from);
			}
			request.put("rid", mvUuid);
			request.put("type", replyTo == null ? "mv" : "user");
			request.put("content", content);
			RequestDispatcher.send(context, request,
					new CommentPostCallback(this));
		}
	}

	/**
	 * For a logged-in user, one checkRelation call carries the uids of the given batch as oids,
	 * and its reply goes to FriendStatusCallback and NotifyAdapterCallback. Otherwise no request
	 * is sent, and every entry already in followUsers is marked "none".
	 */
	void checkFollowUserRelations(List<FollowMVUserInfo> users) {
		if (!UserManager.getInstance().isLogin()) {
			for (FollowMVUserInfo info : followUsers) {
				info.friendStatus = "none";
			}
		} else {
			List<Integer> oids = new ArrayList<Integer>();
			for (FollowMVUserInfo info : users) {
				oids.add(Integer.valueOf(info.uid));
			}
			ApiRequest request = new ApiRequest("checkRelation");
			request.put("uid", UserManager.getInstance().getCurrentUser()
					.getId());
			request.put("oids", (Object) oids);
			RequestDispatcher.send(context, request, null,
					new FriendStatusCallback(this),
					new NotifyAdapterCallback(this));
		}
	}

	/**
	 * Returns a menu callback bound to the chosen comment, so the menu's action applies to that
	 * item.
	 */
	ListDialogCallback createCommentMenuCallback(CommentInfo info) {
		return new MvCommentActionCallback(this, info);
	}

	/**
	 * Needs mvDetail to be set. It fills the header from the detail, writes the counters as text
	 * and labels the tabs; for example, commentCount 5 and followCount 3 give "5条评论" and "3赞". It
	 * ends by requesting the first comment page.
	 */
	void showMvDetail() {
		ImageLoader.getInstance().displayImage(mvDetail.header, avatarView,
				DisplayHelper.buildDisplayOptions(R.drawable.ic_avatar_placeholder));
		// The tag container, hidden in loadData, is shown only when the detail has tags.
		if (StringUtils.isNotEmpty(mvDetail.tag)) {
			tagContainer.setVisibility(View.VISIBLE);
			tagView.setTags(mvDetail.tag);
		} else {
			tagView.setVisibility(View.GONE);
		}
		playerView.bindMv(mvUuid, mvDetail.poster, mvDetail.url);
		DisplayHelper.setGenderIcon(mvDetail.gender, nicknameView);
		nicknameView.setText(mvDetail.nickname);
		timeView.setText(DisplayHelper.formatRelativeTimeSeconds(mvDetail.createAt));
		if (mvDetail.description != null) {
			descriptionView.setText(mvDetail.description);
		} else {
			descriptionView.setVisibility(View.GONE);
		}
		if (mvDetail.city != null) {
			cityView.setVisibility(View.VISIBLE);
			cityView.setText(mvDetail.city);
		} else {
			cityView.setVisibility(View.GONE);
		}
		commentCountView.setText("" + mvDetail.commentCount);
		followCountView.setText("" + mvDetail.followCount);
		shareCountView.setText("" + mvDetail.shareCount);
		commentTab.setText(mvDetail.commentCount + "条评论");
		praiseTab.setText(mvDetail.followCount + "赞");
		loadComments();
	}

	/**
	 * Posts a report with type "comment" and rid set to the comment id. As with other calls, uid
	 * is omitted when no user info is available.
	 */
	void reportComment(String commentId) {
		createDialog("提交中...", true, null);
		ApiRequest request = new ApiRequest("report");
		UserInfo myUserInfo = UserManager.getMyUserInfo();
		if (myUserInfo != null) {
			request.put("uid", myUserInfo.getId());
		}
		request.put("type", "comment");
		request.put("rid", commentId);
		RequestDispatcher.send(context, request,
				new MvReportOtherCallback(this));
	}

	/**
	 * Same report call as for a comment, but with type "mv" and rid set to the MV id.
	 */
	void reportMv(String mvId) {
		createDialog("提交中...", true, null);
		ApiRequest request = new ApiRequest("report");
		UserInfo myUserInfo = UserManager.getMyUserInfo();
		if (myUserInfo != null) {
			request.put("uid", myUserInfo.getId());
		}
		request.put("type", "mv");
		request.put("rid", mvId);
		RequestDispatcher.send(context, request, new MvReportCallback(this));
	}

	/**
	 * Requires login. The callback receives the comment so it can act on that item once the server
	 * replies.
	 */
	void deleteComment(CommentInfo info) {
		if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().login(false);
		} else {
			createDialog("删除中...", true, null);
			ApiRequest request = new ApiRequest("delComment");
			request.put("uid", UserManager.getMyUserInfo().getId());
			request.put("uuid", info.uuid);
			RequestDispatcher.send(context, request,
					new MvCommentDeleteCallback(this, info));
		}
	}

	// 计算空提示视图的上边距, 使其在评论指示条与 anchorView 之间居中
	void layoutEmptyHint() {
		// Computed only once; after a success, later calls do nothing, and after a failure the
		// next call tries again.
		if (tabTopOffset == -1) {
			int[] indicatorLocation = new int[2];
			commentIndicator.getLocationOnScreen(indicatorLocation);
			int[] anchorLocation = new int[2];
			anchorView.getLocationOnScreen(anchorLocation);
			// Vertical on-screen distance from the comment indicator down to the anchor view.
			int space = anchorLocation[1] - indicatorLocation[1];
			if (space > emptyHintView.getHeight()) {
				int titleHeight = (int) getResources().getDimension(R.dimen.common_top_bar_height);
				ScreenUtils.getStatusBarHeight(context);
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				int top = rect.top;
				// Converts screen coordinates into a margin below the title bar and centres the
				// hint in the free space. Example: indicator at y=600, anchor at y=1000 and hint
				// height 100 give space 400; with title height 96 and visible-frame top 50, the
				// margin is 600-96-50+(400-100)/2 = 604.
				tabTopOffset = indicatorLocation[1] - titleHeight - top
						+ (space - emptyHintView.getHeight()) / 2;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyHintView
						.getLayoutParams();
				params.topMargin = tabTopOffset;
				emptyHintView.setLayoutParams(params);
				// The hint stays hidden after being placed; showEmptyHint is what reveals it.
				emptyHintView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing until layoutEmptyHint has run successfully. The text and top icon follow the
	 * tab shown, sized to the drawable's intrinsic size.
	 */
	void showEmptyHint() {
		if (tabTopOffset != -1) {
			emptyHintView.setVisibility(View.VISIBLE);
			if (showingComments) {
				emptyHintView.setText("暂无评论!");
				Drawable drawable = getResources().getDrawable(R.drawable.ic_empty_no_comment);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				emptyHintView.setCompoundDrawables(null, drawable, null, null);
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.ic_empty_no_praise);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				emptyHintView.setCompoundDrawables(null, drawable, null, null);
				emptyHintView.setText("暂无人点赞!");
			}
		}
	}

	@Override
	public void finish() {
		// Only screens opened through a start overload that stores a result mode report back. The
		// mode is cleared first, so the result is set once even if finish() runs again.
		int resultType = getIntent().getIntExtra("resultType", -1);// 返回时所依据的状态值: 1 或 2
		if (resultType != -1) {
			getIntent().removeExtra("resultType");
			Intent data = new Intent();
			// With a loaded detail, both modes put the MV, with mid set to the uuid, under "mv"
			// and return RESULT_OK. Without one, mode 1 returns RESULT_CANCELED, and mode 2
			// returns RESULT_OK with only the uuid.
			if (mvDetail != null && !TextUtils.isEmpty(mvUuid)) {
				if (1 == resultType) {
					mvDetail.mid = mvUuid;
					data.putExtra("mv", mvDetail);
					setResult(Activity.RESULT_OK, data);
				} else if (2 == resultType) {
					mvDetail.mid = mvUuid;
					data.putExtra("mv", mvDetail);
					setResult(Activity.RESULT_OK, data);
				}
			} else {
				if (1 == resultType) {
					setResult(Activity.RESULT_CANCELED, data);
				} else if (2 == resultType) {
					data.putExtra("uuid", mvUuid);
					setResult(Activity.RESULT_OK, data);
				}
			}
		}
		// The result is set before super.finish because a result set after finishing does not
		// reach the caller.
		super.finish();
	}

	/**
	 * Asks for the relation with a single user id. It does nothing when logged out or while
	 * relationQueryPending is still true.
	 */
	final void checkRelation(int userComment) {// 查询与该用户的关注关系

		if (UserManager.getInstance().isLogin() && !relationQueryPending) {
			relationQueryPending = true;
			ApiRequest request = new ApiRequest("checkRelation");
			request.put("uid", UserManager.getInstance().getCurrentUser()
					.getId());
			request.put("oids", new int[] { userComment });
			RequestDispatcher.send(context, request,
					new FriendStatusLoadCallback(this));
		}
	}

	boolean relationQueryPending = false;
	boolean commentInFlight = false;
	boolean followInFlight = false;
	boolean followUserInFlight = false;

	/**
	 * Shows the loading footer and requests the current comment page; each page's reply goes to
	 * the same commentsListener.
	 */
	final void loadComments() {
		if (!loadingComments) {
			loadingComments = true;

			loadMoreController.setState(FooterState.load);

			ApiRequest _req = new ApiRequest("listComment");
			_req.put("rid", mvUuid);
			_req.put("page", commentPage);
			RequestDispatcher.send(context, _req, commentsListener);
		}
	}

	/**
	 * The uid is added only for a logged-in user; the reply goes to followUsersListener.
	 */
	final void loadFollowUsers() {
		if (!loadingFollowers) {
			loadingFollowers = true;
			loadMoreController.setState(FooterState.load);
			ApiRequest _req = new ApiRequest("listFollowMVUser");
			_req.put("mid", mvUuid);
			if (UserManager.getInstance().isLogin()) {
				_req.put("uid", UserManager.getInstance().getCurrentUser()
						.getId());
			}
			_req.put("page", followPage);
			RequestDispatcher.send(context, _req, followUsersListener);
		}
	}

	/**
	 * Created once per activity and reused for every page request.
	 */
	private ResultUiCallback commentsListener = new CommentLoadCallback(this);

	private ResultUiCallback followUsersListener = new FollowUserLoadCallback(
			this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is also handed to ShareManager.
		ShareManager.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == commentTab) {
			// 切换到评论列表
			commentTab.setTextColor(Color.parseColor("#3D944F"));
			praiseTab.setTextColor(Color.parseColor("#B7B8CC"));
			commentIndicator.setVisibility(View.VISIBLE);
			praiseIndicator.setVisibility(View.INVISIBLE);
			showingComments = true;
			listView.setAdapter(commentAdapter);
			// The footer shows loading while a fetch runs, the hint when fewer than 10 items are
			// held, and complete otherwise. For example, 7 comments and no fetch show the hint.
			loadMoreController
					.setState(loadingComments ? FooterState.load
							: comments.size() < 10 ? FooterState.hint
									: FooterState.complete);
			// An empty list hides the hint and fetches the first page; otherwise the hint is only
			// hidden.
			if (comments.size() == 0) {

				if (tabTopOffset != -1) {
					emptyHintView.setVisibility(View.GONE);
				}

				loadComments();
			} else {
				if (tabTopOffset != -1) {
					emptyHintView.setVisibility(View.GONE);
				}
			}

		} else if (v == praiseTab) {
			showingComments = false;
			praiseTab.setTextColor(Color.parseColor("#3D944F"));
			commentTab.setTextColor(Color.parseColor("#B7B8CC"));
			commentIndicator.setVisibility(View.INVISIBLE);
			praiseIndicator.setVisibility(View.VISIBLE);

			listView.setAdapter(followUserAdapter);
			loadMoreController.setState(loadingFollowers ? FooterState.load
					: followUsers.size() < 10 ? FooterState.hint
							: FooterState.complete);
			if (followUsers.size() == 0) {
				if (tabTopOffset != -1) {
					emptyHintView.setVisibility(View.GONE);
				}
				loadFollowUsers();
			} else {
				if (tabTopOffset != -1) {
					emptyHintView.setVisibility(View.GONE);
				}
			}

		} else if (v == commentButton) {
			com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-13");

			// Same lazily created dialog as in replyComment and onResume; it opens only for a
			// logged-in user.
			if (commentDialog == null) {
				commentDialog = new FaceInputDialog(context,
						commentDialogListener);
			}
			if (UserManager.getInstance().isLogin()) {
				commentDialog.show();
			} else {
				UserManager.getInstance().login(false);
			}

		} else if (v == followButton) { // 关注当前mv

			if (!UserManager.getInstance().isLogin()) {
				UserManager.getInstance().login(false);
			} else {
				// Both the follow and unfollow paths share followInFlight, so only one request is
				// pending at a time.
				if (followed) {// 已经赞过
					if (followInFlight) {
						return;
					}
					followInFlight = true;
					createDialog("请稍后..", true, null);
					ApiRequest request = new ApiRequest("unFollowMV");

					request.put("mid", mvUuid);
					request.put("uid", UserManager.getInstance()
							.getCurrentUser().getId());

					RequestDispatcher.send(context, request,
							new MvPlayDetailUnlikeCallback(this));
					return;
				}

				if (followInFlight) {
					return;
				}
				followInFlight = true;
				createDialog("请稍后..", true, null);
				ApiRequest request = new ApiRequest("followMV");

				request.put("mid", mvUuid);
				request.put("uid", UserManager.getInstance().getCurrentUser()
						.getId());
				RequestDispatcher.send(context, request,
						new MvPlayDetailLikeCallback(this));
			}

		} else if (v == followUserButton) {// 关注当前mv的用户

			// Not "right" and not "none" means the user is treated as followed, so an unfollow
			// request is sent.
			if (!"right".equals(followStatus) && !"none".equals(followStatus)) {
				if (followUserInFlight) {
					return;
				}
				followUserInFlight = true;
				createDialog("请求中...", true, null);
				ApiRequest request = new ApiRequest("unFollowUser");

				request.put("fid", mvDetail.uid);
				request.put("uid", UserManager.getInstance().getCurrentUser()
						.getId());

				RequestDispatcher.send(context, request,
						new MvViewStatusCallback(this));
				return;
			}

			if (followUserInFlight) {
				return;
			}
			followUserInFlight = true;
			createDialog("请求中...", true, null);
			ApiRequest request = new ApiRequest("followUser");

			request.put("fid", mvDetail.uid);
			request.put("uid", UserManager.getInstance().getCurrentUser()
					.getId());
			RequestDispatcher.send(context, request,
					new MvFriendStatusCallback(this));

		} else if (v == avatarView) {

			com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-12");

			if (mvDetail != null) {
				OtherPersonCenterActivity.startActivity(context,
						mvDetail.uid);
			}

		} else if (v == shareButton) {
			// The share text wraps each tag in hashes and then appends the description; for
			// example, tags "a" and "b" with description "hi" give "#a##b#hi".
			if(mvDetail != null){

				if(shareDialog==null){
				     shareDialog=new ShareDialog(context);
				}
				
				StringBuffer buffer=new StringBuffer();
				for(String tag:mvDetail.tag){
					buffer.append("#");
					buffer.append(tag);
					buffer.append("#");
				}
				if(StringUtils.hasLength(mvDetail.description)){
					buffer.append(mvDetail.description);
				}
				
				// The listener is attached again before every show, because the dialog object is
				// reused.
				shareDialog.setShareListener(shareListener);
				shareDialog.show(mvUuid, mvDetail.url,mvDetail.poster,buffer.toString());
				
			}
		} else if (v == actionButton) {
			com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-04");
			// The owner of the MV is offered "删除" and anyone else "举报", each followed by "返回首页".
			// isMine is passed on with the choices.
			if(mvDetail!=null){
				 UserInfo info=UserManager.getMyUserInfo();
				 List<String> list=new ArrayList<String>();
				 boolean isMine=false;
				 if(info!=null && mvDetail.uid==info.getId().intValue()){
					 isMine=true;
					 list.add("删除");
				 }else{
					 list.add("举报");
				 }
				 list.add("返回首页");
				 DialogHelper.showListDialog(list.toArray(new String[list.size()]), "取消",new MvLoginDialogCallback(this),isMine);
			}
		}
	}
	/**
	 * Created once and handed to the share dialog each time it is shown.
	 */
	private com.umeng.socialize.b.b.e shareListener= new MvShareCallback(this);
	/**
	 * Releases the player and cancels the requests still pending under this class's name.
	 */
	@Override
	protected synchronized void onDestroy() {
		super.onDestroy();
		playerView.release();
		RequestDispatcher.cancelRequests(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		playerView.pause();
	}

	/**
	 * Resumes the player before super.onResume. When the detail is loaded and the follow-user
	 * button is still hidden, it queries the relation with the uploader, but not for one's own MV.
	 * Otherwise it opens a pending comment box once; a logged-out user loses the request, because
	 * the flag is cleared first.
	 */
	@Override
	protected void onResume() {
		playerView.resume();
		super.onResume();

		if (mvDetail != null && followUserButton.getVisibility() == View.GONE) {
			if (!UserManager.getInstance().isLogin()
					|| UserManager.getMyUserInfo().getId().intValue() != mvDetail.uid) {// 不是自己的时候再进行加载
				checkRelation(mvDetail.uid);
			}
		} else {
			// 需要时弹出评论框
			if (openCommentOnResume) {
				com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-13");
				openCommentOnResume = false;
				if (commentDialog == null) {
					commentDialog = new FaceInputDialog(context,
							commentDialogListener);
				}
				if (UserManager.getInstance().isLogin()) {
					commentDialog.show();
				}
			}
		}

	}

}
