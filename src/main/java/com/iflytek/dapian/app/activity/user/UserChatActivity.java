/*
 * Runs a one-to-one chat screen with the ImUserInfo passed in the "userInfo" extra. getLayoutId
 * prepares state before the views exist: it reads the chat partner, builds the message list and a
 * MultiTypeAdapter with sent and received cell types, fetches the current IM user and finishes the
 * screen if there is none. initView binds the list and the face picker. loadData starts background
 * face and history loading, registers one listener for several dispatcher event types and installs
 * a connection listener; onDestroy undoes each of these. Static helpers and package-private fields
 * let this package's listener, task and handler classes reach the activity's state, and the user
 * cache is static, so all instances share it.
 */
package com.iflytek.dapian.app.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.FacePagerAdapter;
import com.iflytek.dapian.app.adapter.MultiTypeAdapter;
import com.iflytek.dapian.app.adapter.holder.FaceGridView;
import com.iflytek.dapian.app.adapter.holder.FaceSelectListener;
import com.iflytek.dapian.app.adapter.holder.ReceivedMessageHolder;
import com.iflytek.dapian.app.adapter.holder.SentMessageHolder;
import com.iflytek.dapian.app.domain.im.ImUserInfo;
import com.iflytek.dapian.app.domain.im.MessageEntity;
import com.iflytek.dapian.app.im.ConnectionListener;
import com.iflytek.dapian.app.im.ImClient;
import com.iflytek.dapian.app.im.event.EventDispatcher;
import com.iflytek.dapian.app.im.event.EventListener;
import com.iflytek.dapian.app.im.event.MessageSender;
import com.iflytek.dapian.app.task.TaskExecutorHolder;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.FaceTextView;
import com.iflytek.dapian.app.views.GalleryScroll;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserChatActivity extends TitleBaseActivity {

	PullToRefreshListView pullToRefreshList;
	private ListView listView;
	MultiTypeAdapter chatAdapter;
	List<MessageEntity> messages;

	ImUserInfo chatUser;
	ImUserInfo currentUser;

	View loadingView;
	ViewPager viewPager;
	GalleryScroll faceGallery;

	FacePagerAdapter facePagerAdapter;
	List<FaceGridView> faceItems;

	View faceToggleView;
	EditText inputEdit;
	/**
	 * Package-private page counter that starts at 1, so classes in this package can read and
	 * change it.
	 */
	int page = 1;
	private View.OnClickListener clickListener = new UserChatClickListener(this);

	private EventListener imMessageListener = new MessageListener(this);
	FaceSelectListener faceSelectListener = new ChatFaceSelectListener(this);

	private ConnectionListener imStatusListener = new ConnectionStateListener(this);

	/**
	 * One map keyed by user id serves every instance; getLayoutId adds the chat partner and
	 * onDestroy removes it.
	 */
	private static SparseArray<ImUserInfo> userInfoCache = new SparseArray<ImUserInfo>();

	@SuppressLint("HandlerLeak")
	Handler handler = new UserChatHandler(this);

	// Wraps the face name in brackets and shows the face image in its place
	static SpannableString buildFaceSpan(UserChatActivity activity, String faceName, Drawable drawable) {
		String text = "[" + faceName + "]";
		SpannableString spannable = new SpannableString(text);
		Context context = activity.context;
		Drawable faceDrawable = FaceTextView.asDrawable(drawable);
		// The span runs from 0 to faceName.length() + 2, which is the whole bracketed text. For
		// example, "smile" gives "[smile]" with 7 characters, and the span covers 0 to 7.
		// EXCLUSIVE_EXCLUSIVE keeps text typed at either end outside the image.
		spannable.setSpan(new ImageSpan(faceDrawable), 0, faceName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public static void startActivity(final Context context, final ImUserInfo chatUser) {
		Intent intent = new Intent(context, UserChatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfo", chatUser);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	static void sendTextMessage(UserChatActivity activity, String text) {
		// Empty text is ignored silently.
		if (!StringChecks.isEmpty(text)) {
			// Only lengths over 500 are refused, with a toast, so exactly 500 characters is still
			// sent.
			if (text.length() > 500) {
				ToastUtils.showToast("发送字符不能大于500个!");
			} else {
				// Both user ids are turned into strings by concatenation with an empty string.
				MessageSender.createMessage("" + activity.chatUser.userid, "" + activity.currentUser.userid,
						text, activity.chatUser);
			}
		}
	}

	private void loadMessages(boolean showTip) {
		// History loads on the shared executor. showTip is false for the first load from loadData
		// and true when refreshMessages asks for it.
		TaskExecutorHolder.instance.execute(new LoadMessageHistoryTask(this, showTip));
	}

	// Compares only against the first message in the list
	static boolean matchesFirstMessage(UserChatActivity activity, MessageEntity entity) {
		Iterator<MessageEntity> iterator = activity.messages.iterator();
		// An empty list returns false; otherwise the result depends on MessageEntity.equals.
		return iterator.hasNext() ? iterator.next().equals(entity) : false;
	}

	static void refreshMessages(UserChatActivity activity) {
		activity.loadMessages(true);
	}

	public static SparseArray<ImUserInfo> getUserInfoCache() {
		return userInfoCache;
	}

	@Override
	protected final int getLayoutId() {
		// The message list and adapter are built here because initView attaches chatAdapter to the
		// list view.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			chatUser = (ImUserInfo) bundle.getSerializable("userInfo");
		}
		messages = new ArrayList<MessageEntity>();
		chatAdapter = new MultiTypeAdapter(context, messages);
		chatAdapter.registerCell(R.layout.list_item_chat_right, SentMessageHolder.class, new Object[] { messages });
		chatAdapter.registerCell(R.layout.list_item_chat_left, ReceivedMessageHolder.class,
				new Object[] { messages });

		currentUser = MessageSender.getInstance().currentUserInfo();
		if (currentUser == null) {
			// finish() does not end this method, and the layout id is still returned.
			finish();
		} else {
			userInfoCache.put(chatUser.userid, chatUser);
		}

		return R.layout.chat;
	}

	@Override
	protected final void initView() {
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.chat_messages_list);
		listView = (ListView) pullToRefreshList.getRefreshableView();
		listView.setAdapter(chatAdapter);

		faceItems = new ArrayList<FaceGridView>();

		loadingView = findViewById(R.id.chat_loading_view);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		faceGallery = (GalleryScroll) findViewById(R.id.face_line_dots);
		faceToggleView = findViewById(R.id.face_toggle);
		// Gallery spacing is 5 dp converted to pixels for this screen's density.
		faceGallery.setSpacing(DisplayHelper.dipToPx(this, 5.0F));
		faceGallery.loadBitmaps();
		inputEdit = (EditText) findViewById(R.id.chat_input);
	}

	@Override
	protected final void loadData() {
		// Faces are loaded only while faceItems is still empty.
		if (faceItems.size() == 0) {
			TaskExecutorHolder.instance.execute(new LoadFaceTask(this));
		}
		loadMessages(false);
		EventDispatcher eventDispatcher = EventDispatcher.getInstance();
		// The same listener is registered for event types 0, 1, 4, 2 and the user-info change
		// type, and onDestroy unregisters exactly this set.
		eventDispatcher.register(0, imMessageListener);
		eventDispatcher.register(1, imMessageListener);
		eventDispatcher.register(4, imMessageListener);
		eventDispatcher.register(2, imMessageListener);
		eventDispatcher.register(ImUserInfo.MESSAGE_IM_USERINFO_CHANGE, imMessageListener);
		ImClient.getInstance().setListener(imStatusListener);

		// If the IM client is not ready, message 2 goes to the handler at once.
		if (!ImClient.getInstance().isReady()) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected final void setListeners() {
		viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
		inputEdit.setOnClickListener(clickListener);
		faceToggleView.setOnClickListener(clickListener);
		pullToRefreshList.setOnRefreshListener(new UserChatLoadMoreListener(this));
		inputEdit.setOnEditorActionListener(new UserChatEditorActionListener(this));
	}

	public final ImUserInfo getCurrentUser() {
		return currentUser;
	}

	public final ImUserInfo getChatUser() {
		return chatUser;
	}

	@Override
	protected synchronized void onDestroy() {
		super.onDestroy();
		// Drops the partner entry added in getLayoutId before undoing the registrations made in
		// loadData.
		userInfoCache.remove(chatUser.userid);
		EventDispatcher eventDispatcher = EventDispatcher.getInstance();
		eventDispatcher.unregister(0, imMessageListener);
		eventDispatcher.unregister(1, imMessageListener);
		eventDispatcher.unregister(4, imMessageListener);
		eventDispatcher.unregister(2, imMessageListener);
		eventDispatcher.unregister(ImUserInfo.MESSAGE_IM_USERINFO_CHANGE, imMessageListener);

		// Clears the connection listener installed in loadData.
		ImClient.getInstance().setListener((ConnectionListener) null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// currentUser is read again on every resume, so getCurrentUser returns MessageSender's
		// latest value.
		currentUser = MessageSender.getInstance().currentUserInfo();
	}
}
