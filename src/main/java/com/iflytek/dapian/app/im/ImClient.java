/*
 * Singleton that owns the Netty bootstrap, the current channel to the chat server and the shared
 * login state. start builds the bootstrap once and connects synchronously; ImChannelInitializer
 * then sets channel. ImChannelHandler logs in when the channel becomes active and clears the state
 * when it unregisters. send writes on that channel, and reconnectIfNeeded opens a new channel
 * after start once the old one is gone.
 */
package com.iflytek.dapian.app.im;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.app.im.receiver.SocketNetObserve;
import com.iflytek.dapian.app.push.MyPushMessageReceiver;
import com.iflytek.dapian.app.utils.LogUtils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;

public final class ImClient {

    private static ImClient instance;

    /**
     * Overwritten from the server settings on each connect; the values passed to createChannel are
     * replaced by these.
     */
    private static String host;
    private static int port;

    /**
     * 服务器当前负责的连接
     */
    Channel channel;

    /**
     * Cleared by the initializer as soon as a channel is built, then set by start to whether the
     * first connect produced an active channel.
     */
    boolean connecting = false;

    public static ImClient getInstance() {
        if (instance == null) {
            instance = new ImClient();
        }
        return instance;
    }

    private io.netty.bootstrap.Bootstrap bootstrap;

    /**
     * app所需要的状态信息
     */
    private ImState state;

    private ImClient() {
        state = new ImState();
    }

    /**
     * Blocks the calling thread until the connect completes. Any failure is printed and yields
     * null, which leaves isActive false and makes send return false.
     */
    private Channel createChannel(String host, int port) {
        Channel result = null;
        // the address is a setting, read at each connect
        host = ImClient.host = ServerConfig.chatHost;
        port = ImClient.port = ServerConfig.chatPort;
        try {
            log("im:host=" + host + "===port=" + port);
            result = bootstrap.connect(host, port).sync().channel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void log(String string) {
        LogUtils.logDebug();
    }

    private boolean started = false;

    /**
     * Synchronized so that two callers cannot both build a bootstrap; only the first call connects
     * and registers the network receiver.
     */
    public synchronized void start() {
        if (!started) {
            started = true;
            io.netty.channel.nio.NioEventLoopGroup group = new io.netty.channel.nio.NioEventLoopGroup();
            io.netty.bootstrap.Bootstrap b = new io.netty.bootstrap.Bootstrap();
            ((io.netty.bootstrap.Bootstrap) b.group(group)).channel(io.netty.channel.socket.nio.NioSocketChannel.class);
            ImChannelInitializer i = new ImChannelInitializer(this);
            b.handler(i);
            b.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap = b;
            channel = createChannel(host, port);
            connecting = channel==null?false:channel.isActive();
            // one network observer for the process: a drop and restore reconnects
            MiguMvApplication.getInstance().registerReceiver(new SocketNetObserve(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (isActive()) {
            // a later login authenticates the open link as the user now logged in
            ImChannelHandler.getInstance().sendLogin();
        } else {
            reconnectIfNeeded();
        }
    }

    private ConnectionListener listener;

    /**
     * 设置im连接状态事件的监听器，以接收事件。
     * @param listener 连接状态监听器
     */
    public final void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * 连接状态发生改变时，通知监听器。
     * @param connected 新的连接状态
     */
    public final void notifyListener(boolean connected) {
        if(listener!=null) {
            listener.onConnectionChanged(connected);
        }
    }

    /**
     * 发送消息的方法。
     * @param json 发送内容
     * @return 是否成功发送。若失败，说明可能链接已失效。
     */
    public final boolean send(String json) {
        log("send:" + json);
        boolean success = false;
        try {
            // With no channel nothing is written. With a channel, sync waits for the write and
            // throws if it failed, so a false return covers both cases.
            if (channel != null) {
                channel.writeAndFlush(json).sync();
                success = true;
            }
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * 获取im连接及登录的当前状态。
     * @return im的当前状态
     */
    public final ImState getState() {
        return  state;
    }

    /**
     * 检验连接是否可用。
     * 只表明前后台之间的tcp连接（及基于此的消息封装协议）可用。无法保证后台的socket连接，经由前台透传的包是否能到达后台。
     * @return 前后台之间的tcp连接是否可用。
     */
    public final synchronized boolean isConnected() {
        MyPushMessageReceiver.uploadPushToken();
        return channel == null ? false : channel.isActive();
    }

    /**
     * 重连接
     */
    public final void reconnectIfNeeded() {
        // Does nothing before start has built the bootstrap, or while the current channel is still
        // active.
        if(bootstrap != null && (channel == null || !channel.isActive())) {
            channel = createChannel(host, port);
        }
    }

    public final boolean isActive() {
        return channel != null && channel.isActive();
    }

    /**
     * Ready needs both an active link and loggedIn, which channelUnregistered clears on every
     * drop.
     */
    public final boolean isReady() {
        return ((channel != null) && (channel.isActive())) && state.loggedIn;
    }
}
