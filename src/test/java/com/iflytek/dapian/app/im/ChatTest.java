package com.iflytek.dapian.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.main.SplashActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.activity.user.UserChatActivity;
import com.iflytek.dapian.app.domain.im.ImUserInfo;
import com.iflytek.dapian.app.domain.im.MessageEntity;
import com.iflytek.dapian.app.face.FaceLoader;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.stub.ApiData;
import com.iflytek.dapian.stub.ChatServer;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

/**
 * The chat client, the chat screen, a message arriving with the chat closed, and push.
 * User 1 (13800000000) runs through the app; the other party is a raw Netty client built like the
 * app's pipeline, signed in to the chat server stand-in as another seed user.
 */
public class ChatTest extends AppTestCase {
	private Peer peer;
	private Activity splash;

	/** Starts the app and logs user 1 in; auth on the chat server schedules the reconnect alarm. */
	@Before
	public void boot() throws Exception {
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> facesLoaded());
		login();
		waitFor(() -> alarms().peekNextScheduledAlarm() != null);
	}

	/** The splash's start-up work has put the faces in the database (which it reopens meanwhile). */
	static boolean facesLoaded() {
		try {
			return FaceLoader.getFacesByGroup("def") != null;
		} catch (RuntimeException reopening) {
			return false;
		}
	}

	static void login() throws Exception {
		signIn("13800000000", "123456");
		waitFor(() -> chat.connectedUsers().contains("1") && ImClient.getInstance().isReady());
	}

	@After
	public void closePeerAndLogOut() throws Exception {
		if (peer != null) {
			peer.close();
		}
		signOut();
	}

	/** A login connects the client to the chat server; after a drop the alarm reconnects it, and so does the network coming back. */
	@Test
	public void clientConnectsOnLoginAndReconnectsAfterDrop() throws Exception {
		restartServer();
		// the client outlives each test's app here: start it anew, so this app gets its network observer
		ReflectionHelpers.setField(ImClient.getInstance(), "started", false);
		login();

		restartServer();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		alarms().fireAlarm(alarm);
		waitFor(() -> chat.connectedUsers().contains("1") && ImClient.getInstance().isReady());

		// the network drops, the link with it, and comes back: the app's network observer reconnects
		network(null);
		restartServer();
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		waitFor(() -> chat.connectedUsers().contains("1") && ImClient.getInstance().isReady());
	}

	/** Sets the active network (null: none) and broadcasts the change, as the system does. */
	static void network(NetworkInfo info) {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Stops the chat server, waits for the client to see the drop, and starts it again on the same port. */
	static void restartServer() throws Exception {
		int port = chat.getPort();
		chat.stop();
		waitFor(() -> !ImClient.getInstance().isActive());
		chat = new ChatServer(port, api.getData());
		chat.start();
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	/** From the other user's centre: history, emoticons, send (delivered on the ack), receive. */
	@Test
	public void chatScreenShowsHistorySendsAndReceives() throws Exception {
		peer = new Peer(2);
		peer.say(1, "早上好");
		waitFor(() -> DbHelper.db.findFirst(MessageEntity.class, "message=?", new String[] { "早上好" }) != null);

		OtherPersonCenterActivity.startActivity(splash, 2);
		OtherPersonCenterActivity centre = startNext(OtherPersonCenterActivity.class);
		waitFor(() -> texts(centre.getWindow().getDecorView()).contains("小雨"));
		centre.findViewById(R.id.layout_follow_contan).performClick();
		ActivityController<UserChatActivity> chatScreen = startNextController(UserChatActivity.class);
		UserChatActivity screen = chatScreen.get();
		View root = screen.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("早上好"));

		// emoticon: open the panel, pick the first face, it lands in the input as [code]
		screen.findViewById(R.id.face_toggle).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.chat_loading_view).getVisibility());
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vPager);
		waitFor(() -> pager.getChildCount() > 0);
		GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.face_gridview);
		layout(grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		EditText input = (EditText) screen.findViewById(R.id.chat_input);
		String face = input.getText().toString();
		assertTrue(face, face.matches("\\[.+\\]"));
		assertEquals(1, ((Spanned) input.getText()).getSpans(0, face.length(), ImageSpan.class).length);

		input.append("你好");
		input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		JSONObject delivered = peer.next("chat");
		assertEquals(face + "你好", delivered.getJSONObject("body").getString("message"));
		waitFor(() -> rowStatus(screen, face + "你好") == 1);

		peer.say(1, "收到了");
		waitFor(() -> texts(root).contains("收到了"));
		chatScreen.pause().stop().destroy();
	}

	/** An ack cancels a message's 10-second timeout; a message that gets no ack turns to failed; its fail icon resends it. */
	@Test
	public void unackedMessageFailsAndAckedOneStaysDelivered() throws Exception {
		UserChatActivity.startActivity(splash, new ImUserInfo(2, null, "小雨"));
		ActivityController<UserChatActivity> chatScreen = startNextController(UserChatActivity.class);
		UserChatActivity screen = chatScreen.get();
		send(screen, "第一条");
		waitFor(() -> rowStatus(screen, "第一条") == 1);

		// the chat server goes silent: it takes the connection but never answers
		int port = chat.getPort();
		chat.stop();
		waitFor(() -> !ImClient.getInstance().isActive());
		ServerSocket silent = new ServerSocket();
		Socket link = null;
		try {
			silent.setReuseAddress(true);
			silent.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
			alarms().fireAlarm(alarms().peekNextScheduledAlarm());
			waitFor(() -> ImClient.getInstance().isActive());
			link = silent.accept();

			send(screen, "第二条");
			waitFor(() -> rowStatus(screen, "第二条") == 0);
			waitFor(() -> rowStatus(screen, "第二条") == 4);
			assertEquals(1, rowStatus(screen, "第一条"));
		} finally {
			if (link != null) {
				link.close();
			}
			silent.close();
			waitFor(() -> !ImClient.getInstance().isActive());
			chat = new ChatServer(port, api.getData());
			chat.start();
		}
		// back online, the fail icon resends: sending, delivered to the other user, sent, still one row
		peer = new Peer(2);
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		waitFor(() -> ImClient.getInstance().isReady());
		rows(screen, "第二条").get(0).findViewById(R.id.img_fail_icon).performClick();
		assertEquals(0, rowStatus(screen, "第二条"));
		assertEquals("第二条", peer.next("chat").getJSONObject("body").getString("message"));
		waitFor(() -> rowStatus(screen, "第二条") == 1);
		assertEquals(1, rows(screen, "第二条").size());
		chatScreen.pause().stop().destroy();
	}

	/** A message for a closed chat is stored and makes the message sound. */
	@Test
	public void messageWithChatClosedIsStoredAndSounds() throws Exception {
		SoundPool pool = soundPool();
		shadowOf(pool).clearPlayed();
		peer = new Peer(3);
		peer.say(1, "有空吗");
		waitFor(() -> DbHelper.db.findFirst(MessageEntity.class, "message=?", new String[] { "有空吗" }) != null);
		MessageEntity stored = DbHelper.db.findFirst(MessageEntity.class, "message=?", new String[] { "有空吗" });
		assertEquals("3", stored.from);
		assertEquals(Integer.valueOf(2), stored.msgAddress);
		waitFor(() -> shadowOf(pool).wasResourcePlayed(R.raw.message_sound));
	}

	/** A push message for this user becomes a notification; tapping it opens home. */
	@Test
	public void pushMessageBecomesNotificationThatOpensHome() throws Exception {
		com.baidu.a.a.i.deliver(app(), "{\"alert\":\"你的视频做好了\",\"extend\":{\"d_type\":\"mv\",\"uid\":\"1\"}}");
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getNotification(101) != null);
		Notification n = shadowOf(nm).getNotification(101);
		assertEquals("大片", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("你的视频做好了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		n.contentIntent.send();
		waitFor(() -> shadowOf(nm).getNotification(101) == null);
		nextStarted(HomeActivity.class);
	}

	// ---- helpers ----

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, 720, v.getMeasuredHeight());
	}

	/** The rows of the chat list showing this text, as its adapter makes them. */
	static List<View> rows(UserChatActivity screen, String text) {
		ListView list = (ListView) ((com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView) screen
				.findViewById(R.id.chat_messages_list)).getRefreshableView();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof MessageEntity && text.equals(((MessageEntity) item).message)) {
				rows.add(list.getAdapter().getView(i, null, list));
			}
		}
		return rows;
	}

	/** msgAddress of the first row showing this text in the chat list (0 sending, 1 sent, 4 failed), or -1. */
	static int rowStatus(UserChatActivity screen, String text) {
		List<View> rows = rows(screen, text);
		if (rows.isEmpty()) {
			return -1;
		}
		View row = rows.get(0);
		if (row.findViewById(R.id.layout_status).getVisibility() != View.VISIBLE) {
			return 1;
		}
		return row.findViewById(R.id.img_fail_icon).getVisibility() == View.VISIBLE ? 4 : 0;
	}

	/** Types the text and presses the keyboard's action key. */
	static void send(UserChatActivity screen, String text) {
		EditText input = (EditText) screen.findViewById(R.id.chat_input);
		input.setText(text);
		input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
	}

	static SoundPool soundPool() {
		return ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
	}

	/** Another signed-in user: a raw Netty client with the app's framing, on the chat server stand-in. */
	static final class Peer {
		final int uid;
		final NioEventLoopGroup group = new NioEventLoopGroup(1);
		final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<JSONObject>();
		final Channel channel;

		Peer(int uid) throws Exception {
			this.uid = uid;
			String token = "peer-token-" + uid;
			ApiData data = api.getData();
			synchronized (data) {
				data.users.get(uid).token = token;
			}
			Bootstrap b = new Bootstrap().group(group).channel(NioSocketChannel.class)
					.handler(new ChannelInitializer<Channel>() {
						@Override
						protected void initChannel(Channel ch) {
							ch.pipeline().addLast(new ProtobufVarint32FrameDecoder(), new ProtobufVarint32LengthFieldPrepender(),
									new StringDecoder(CharsetUtil.UTF_8), new StringEncoder(CharsetUtil.UTF_8),
									new SimpleChannelInboundHandler<String>() {
										@Override
										protected void channelRead0(ChannelHandlerContext ctx, String msg) {
											frames.add(JSON.parseObject(msg));
										}
									});
						}
					});
			channel = b.connect("127.0.0.1", chat.getPort()).sync().channel();
			write(1, "auth", "{\"uid\":\"" + uid + "\",\"utoken\":\"" + token + "\",\"os\":\"android\"}");
			assertEquals("200", next("auth").getJSONObject("body").getString("status"));
		}

		void write(long id, String module, String body) {
			channel.writeAndFlush("{\"id\":" + id + ",\"namespace\":\"" + module + "\",\"module\":\"" + module
					+ "\",\"body\":" + body + "}");
		}

		void say(int to, String text) throws Exception {
			JSONObject body = new JSONObject();
			body.put("to", to + "@" + ChatServer.DOMAIN + "/android");
			body.put("from", uid + "@" + ChatServer.DOMAIN + "/android");
			JSONObject message = new JSONObject();
			message.put("message", text);
			body.put("message", message.toJSONString());
			long id = System.nanoTime();
			write(id, "chat", body.toJSONString());
			JSONObject ack = next("chat");
			assertEquals(id, ack.getLongValue("id"));
			assertEquals("200", ack.getJSONObject("body").getString("status"));
		}

		JSONObject next(String module) throws Exception {
			long end = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < end) {
				JSONObject f = frames.poll(100, TimeUnit.MILLISECONDS);
				if (f != null && module.equals(f.getString("module"))) {
					return f;
				}
				shadowOf(android.os.Looper.getMainLooper()).idle();
			}
			throw new AssertionError("no " + module + " frame");
		}

		void close() {
			channel.close().awaitUninterruptibly();
			group.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly();
		}
	}
}
