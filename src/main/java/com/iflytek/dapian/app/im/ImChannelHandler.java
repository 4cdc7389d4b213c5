/*
 * Receives decoded strings from the chat connection, parses each into an IMSessionEntity and
 * routes it by module to the registered EntityHandler. dispatch is also the entry point for
 * entities built locally by the expiry and send-failure paths, and each dispatch first ends
 * timeout monitoring for that id. On every activation the handler makes sure a
 * SessionMessageListener exists and sends a login entity through the EventDispatcher. On
 * unregistration it clears the shared login state and notifies ImClient's listener.
 */
package com.iflytek.dapian.app.im;

import com.iflytek.dapian.app.domain.im.IMSessionEntity;
import com.iflytek.dapian.app.domain.im.LoginMsgData;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.im.event.MessageSender;
import com.iflytek.dapian.app.im.event.EventDispatcher;
import com.iflytek.dapian.app.im.session.LoginCallback;
import com.iflytek.dapian.app.im.session.MessageSendCallback;
import com.iflytek.dapian.app.utils.JsonUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.Hashtable;

/**
 * Sharable because the single getInstance object is added to the pipeline of every channel,
 * including the new channel of each reconnect.
 */
@io.netty.channel.ChannelHandler.Sharable
public final class ImChannelHandler extends SimpleChannelInboundHandler<Object> {

    private static ImChannelHandler instance;

    /**
     * Maps a module name to its handler; a module missing here is only logged.
     */
    private Hashtable<String, EntityHandler> handlers = new Hashtable<>();

    public ImChannelHandler() {
        handlers.put("auth", new LoginCallback());
        handlers.put("chat", new MessageSendCallback());
    }

    public static ImChannelHandler getInstance() {
        if (instance == null) {
            instance = new ImChannelHandler();
        }
        return instance;
    }

    public final void dispatch(IMSessionEntity entity) {
        // Monitoring is cancelled before routing, so the expiry callback cannot later fire for an
        // entity whose reply has already arrived.
        ImTimeoutMonitor.getInstance().remove(entity.id);
        if (handlers.containsKey(entity.module)) {
            handlers.get(entity.module).handle(entity);
        } else {
            ImClient.log("未添加的拦截事件:" + entity.module);
        }
    }

    @Override
    public final void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        super.channelRegistered(ctx);
    }

    @Override
    public final void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);

        System.out.println("userEventTriggered");
    }

    @Override
    public final void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        System.out.println("exceptionCaught:" + cause.getMessage());
    }


    @Override
    protected final void channelRead0(ChannelHandlerContext ctx, Object msg) {
        // The StringDecoder ahead of this handler turns each message into a String.
        String content = (String) msg;
        ImClient.log("receive:" + content);

        IMSessionEntity im = JsonUtils.parseJson(content, IMSessionEntity.class);
        // A null parse result is dropped.
        if (im == null)
            return;

        dispatch(im);
    }

    @Override
    public final void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
        // The link is gone, so login must be repeated, and listeners are told false.
        ImState state = ImClient.getInstance().getState();
        state.loggedIn = false;
        state.localEntity = null;
        ImClient.getInstance().notifyListener(ImClient.getInstance().getState().loggedIn);
    }

    /**
     * Kept across reconnects so that only the first activation creates and registers a listener.
     */
    private SessionMessageListener sessionHandler;

    @Override
    public final void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);

        if(sessionHandler==null) sessionHandler = new SessionMessageListener();

        sendLogin();
    }

    /**
     * 发送登录信息（连接建立时，以及登录失败后重试时）
     */
    public final void sendLogin() {
        MessageSender.getInstance();
        UserInfo currentUser = UserManager.getInstance().getCurrentUser();
        // With no logged-in user, no login is sent.
        if (currentUser != null) {
            String token = currentUser.getToken();
            String id = String.valueOf(currentUser.getId());
            LoginMsgData data = new LoginMsgData(id, token);
            // The nanoTime id lets the dispatch of the reply remove this entity from timeout
            // monitoring.
            IMSessionEntity loginEntity = new IMSessionEntity("auth", "auth", System.nanoTime(), data);
            EventDispatcher.getInstance().dispatch(0, loginEntity);
        }
    }

    @Override
    public final void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
    }

    @Override
    public final void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);

        System.out.println("channelReadComplete");
    }

    @Override
    public final void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
        super.channelWritabilityChanged(ctx);
        System.out.println("channelWritabilityChanged");
    }
}
