/*
 * Stand-in for the app's chat (IM) server, which cannot be had. A Netty 4.1 TCP server on
 * 127.0.0.1 speaking the app's IM protocol (im/ImClient, ImChannelInitializer, ImChannelHandler):
 *
 * Framing: each frame is a base-128 varint32 length followed by UTF-8 JSON, one session entity
 *   {"id":<long>,"namespace":s,"module":s,"body":{s:s}} per frame (ProtobufVarint32 pair + String
 *   codecs, as the client's pipeline). Body values are always strings.
 * auth  in:  {"id":n,"namespace":"auth","module":"auth","body":{"uid":"1","utoken":"..","os":"android"}}
 *       out: {"id":n,"namespace":"auth","module":"auth","body":{"status":"200","jid":"1@127.0.0.1/android"}}
 *            or body {"status":"403"} when uid or token is missing, or (with the API server's data
 *            given) the token is not the user's current login token. After a 200 the messages
 *            queued for that user while offline are delivered.
 * chat  in:  {"id":m,"namespace":"chat","module":"chat","body":{"to":"2@127.0.0.1/android",
 *            "from":"1@127.0.0.1/android","message":"<JSON text of the client's MessageEntity>"}}
 *       ack: {"id":m,"namespace":"chat","module":"chat","body":{"status":"200"}} once the message is
 *            delivered or queued; "403" before a successful auth, "102" without a recipient or text.
 *       to the recipient: {"id":<fresh>,"namespace":"chat","module":"chat","body":{"to":"2@127.0.0.1/android",
 *            "from":"1@127.0.0.1/android","message":"<the text>","createMsgTime":"<ms>"}}
 *            (from is the authenticated sender; userInfo is left out: the client reads the body as
 *            string values and cannot parse an object there).
 * There are no ping or logout frames; idle connections stay open.
 *
 * Tests: new ChatServer(0, apiServer.getData()).start(), getPort() into ServerConfig.chatPort,
 * connectedUsers() to inspect, stop() after.
 */
package com.iflytek.dapian.stub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.AttributeKey;
import io.netty.util.CharsetUtil;

public class ChatServer {
	/** Domain of every address handed out; the same as the client's own default before auth. */
	public static final String DOMAIN = "127.0.0.1";

	static final AttributeKey<String> UID = AttributeKey.valueOf("ChatServer.uid");
	static final AttributeKey<String> RESOURCE = AttributeKey.valueOf("ChatServer.resource");

	private final int requestedPort;
	/** The API server's state, for checking login tokens; null accepts any non-empty token. */
	private final ApiData users;

	/** Guards start/stop (the state below is guarded by this, which event loop threads take). */
	private final Object lifecycle = new Object();
	private NioEventLoopGroup bossGroup;
	private NioEventLoopGroup workerGroup;
	private Channel serverChannel;

	/** The live, authenticated connection of each user (the newest one). */
	private final Map<String, Channel> online = new LinkedHashMap<String, Channel>();
	/** Delivery frames waiting for users who are offline, in order. */
	private final Map<String, List<String>> queued = new LinkedHashMap<String, List<String>>();
	private long nextId = 1;

	public ChatServer(int port, ApiData users) {
		this.requestedPort = port;
		this.users = users;
	}

	public void start() throws IOException {
		synchronized (lifecycle) {
			startServer();
		}
	}

	private void startServer() throws IOException {
		if (serverChannel != null) {
			return;
		}
		bossGroup = new NioEventLoopGroup(1);
		workerGroup = new NioEventLoopGroup();
		final ChannelHandler handler = new FrameHandler();
		ServerBootstrap b = new ServerBootstrap();
		b.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class);
		b.childHandler(new ChannelInitializer<Channel>() {
			@Override
			protected void initChannel(Channel ch) {
				ChannelPipeline pipeline = ch.pipeline();
				pipeline.addLast("frameDecoder", new ProtobufVarint32FrameDecoder());
				pipeline.addLast("frameEncoder", new ProtobufVarint32LengthFieldPrepender());
				pipeline.addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
				pipeline.addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
				pipeline.addLast("handler", handler);
			}
		});
		ChannelFuture f = b.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort))
				.awaitUninterruptibly();
		if (!f.isSuccess()) {
			shutdownGroups();
			throw new IOException("chat server cannot listen on port " + requestedPort, f.cause());
		}
		serverChannel = f.channel();
	}

	public int getPort() {
		synchronized (lifecycle) {
			return serverChannel == null ? requestedPort
					: ((InetSocketAddress) serverChannel.localAddress()).getPort();
		}
	}

	public void stop() {
		synchronized (lifecycle) {
			if (serverChannel != null) {
				serverChannel.close().awaitUninterruptibly();
				serverChannel = null;
				shutdownGroups();
				synchronized (this) {
					online.clear();
				}
			}
		}
	}

	private void shutdownGroups() {
		if (bossGroup != null) {
			bossGroup.shutdownGracefully(0, 2, TimeUnit.SECONDS).awaitUninterruptibly();
		}
		if (workerGroup != null) {
			workerGroup.shutdownGracefully(0, 2, TimeUnit.SECONDS).awaitUninterruptibly();
		}
		bossGroup = null;
		workerGroup = null;
	}

	// ---- test hooks ----

	/** Uids with a live authenticated connection. */
	public synchronized Set<String> connectedUsers() {
		Set<String> result = new LinkedHashSet<String>();
		for (Map.Entry<String, Channel> e : online.entrySet()) {
			if (e.getValue().isActive()) {
				result.add(e.getKey());
			}
		}
		return result;
	}

	// ---- protocol ----

	@ChannelHandler.Sharable
	final class FrameHandler extends SimpleChannelInboundHandler<String> {
		@Override
		protected void channelRead0(ChannelHandlerContext ctx, String text) {
			JSONObject frame;
			try {
				frame = JSON.parseObject(text);
			} catch (Exception e) {
				frame = null;
			}
			if (frame == null) {
				return;
			}
			JSONObject body = frame.getJSONObject("body");
			if (body == null) {
				body = new JSONObject();
			}
			String module = frame.getString("module");
			String namespace = frame.getString("namespace");
			long id = frame.getLongValue("id");
			if ("auth".equals(module)) {
				auth(ctx.channel(), id, namespace == null ? module : namespace, body);
			} else if ("chat".equals(module)) {
				chat(ctx.channel(), id, namespace == null ? module : namespace, body);
			}
			// Other modules: nothing the client sends.
		}

		@Override
		public void channelInactive(ChannelHandlerContext ctx) throws Exception {
			dropConnection(ctx.channel());
			super.channelInactive(ctx);
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
			ctx.close();
		}
	}

	static String frame(long id, String namespace, String module, Map<String, String> body) {
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		o.put("namespace", namespace);
		o.put("module", module);
		o.put("body", body);
		return o.toJSONString();
	}

	static Map<String, String> status(String status) {
		Map<String, String> body = new LinkedHashMap<String, String>();
		body.put("status", status);
		return body;
	}

	static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/** The node of node@domain/resource (the whole text when it has no "@"). */
	static String node(String address) {
		if (address == null) {
			return null;
		}
		int at = address.indexOf('@');
		return at < 0 ? address : address.substring(0, at);
	}

	static String address(String uid, String resource) {
		return uid + "@" + DOMAIN + "/" + (empty(resource) ? "android" : resource);
	}

	private boolean tokenValid(String uid, String token) {
		if (empty(uid) || empty(token)) {
			return false;
		}
		if (users == null) {
			return true;
		}
		int id;
		try {
			id = Integer.parseInt(uid);
		} catch (NumberFormatException e) {
			return false;
		}
		synchronized (users) {
			ApiData.User u = users.users.get(id);
			return u != null && token.equals(u.token);
		}
	}

	void auth(Channel ch, long id, String namespace, JSONObject body) {
		String uid = body.getString("uid");
		String resource = body.getString("os");
		if (!tokenValid(uid, body.getString("utoken"))) {
			ch.writeAndFlush(frame(id, namespace, "auth", status("403")));
			return;
		}
		synchronized (this) {
			String old = ch.attr(UID).get();
			if (old != null && online.get(old) == ch) {
				online.remove(old);
			}
			ch.attr(UID).set(uid);
			ch.attr(RESOURCE).set(empty(resource) ? "android" : resource);
			online.put(uid, ch);
			Map<String, String> reply = status("200");
			reply.put("jid", address(uid, ch.attr(RESOURCE).get()));
			ch.writeAndFlush(frame(id, namespace, "auth", reply));
			List<String> waiting = queued.remove(uid);
			if (waiting != null) {
				for (String delivery : waiting) {
					deliver(uid, delivery);
				}
			}
		}
	}

	void chat(Channel ch, long id, String namespace, JSONObject body) {
		String from = ch.attr(UID).get();
		if (from == null) {
			ch.writeAndFlush(frame(id, namespace, "chat", status("403")));
			return;
		}
		String to = node(body.getString("to"));
		String inner = body.getString("message");
		String text = inner;
		String createMsgTime = null;
		if (inner != null && inner.trim().startsWith("{")) {
			// The client sends the JSON text of its whole message object; the text is its "message".
			try {
				JSONObject message = JSON.parseObject(inner);
				text = message.getString("message");
				createMsgTime = message.getString("createMsgTime");
			} catch (Exception e) {
				text = inner;
			}
		}
		if (empty(to) || text == null) {
			ch.writeAndFlush(frame(id, namespace, "chat", status("102")));
			return;
		}
		synchronized (this) {
			Map<String, String> delivery = new LinkedHashMap<String, String>();
			Channel target = online.get(to);
			delivery.put("to", address(to, target == null ? null : target.attr(RESOURCE).get()));
			delivery.put("from", address(from, ch.attr(RESOURCE).get()));
			delivery.put("message", text);
			if (createMsgTime != null) {
				delivery.put("createMsgTime", createMsgTime);
			}
			deliver(to, frame(nextId++, "chat", "chat", delivery));
			ch.writeAndFlush(frame(id, namespace, "chat", status("200")));
		}
	}

	/** Writes to the user's live connection, or queues for the next auth (also when the write fails). */
	synchronized void deliver(final String uid, final String delivery) {
		Channel target = online.get(uid);
		if (target == null || !target.isActive()) {
			enqueue(uid, delivery);
			return;
		}
		target.writeAndFlush(delivery).addListener(new ChannelFutureListener() {
			@Override
			public void operationComplete(ChannelFuture future) {
				if (!future.isSuccess()) {
					enqueue(uid, delivery);
				}
			}
		});
	}

	synchronized void enqueue(String uid, String delivery) {
		List<String> list = queued.get(uid);
		if (list == null) {
			list = new ArrayList<String>();
			queued.put(uid, list);
		}
		list.add(delivery);
	}

	synchronized void dropConnection(Channel ch) {
		String uid = ch.attr(UID).get();
		if (uid != null && online.get(uid) == ch) {
			online.remove(uid);
		}
	}
}
