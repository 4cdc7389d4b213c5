/*
 * Sends every IMSessionEntity dispatched on action 0 to the server, rewriting chat addresses first
 * and placing each entity under timeout monitoring. If the write fails, it dispatches a local copy
 * with status 0, which also ends that entity's monitoring.
 */
package com.iflytek.dapian.app.im;

import com.iflytek.dapian.app.domain.im.IMEntityImpl;
import com.iflytek.dapian.app.domain.im.IMSessionEntity;
import com.iflytek.dapian.app.im.event.EventDispatcher;
import com.iflytek.dapian.app.im.event.EventListener;

/**
 * 负责发送消息，并对消息的结果进行监控及处理
 */
public final class SessionMessageListener implements EventListener {

    private ExpiryCallback callback = new SessionExpiryCallback(this);

    /**
     * 注册以接收事件
     */
    public SessionMessageListener() {
        // Registration happens in the constructor, so each new instance adds another listener for
        // action 0.
        EventDispatcher.getInstance().register(0, this);
    }

    @Override
    public final void onEvent(int action, Object obj) {
        if (obj != null && obj instanceof IMSessionEntity) {
            // 发往目的地的消息需要将简短域名转化成全域名
            IMSessionEntity entity = (IMSessionEntity) obj;
            if ("chat".equals(entity.module) && entity.body != null) {
                String target = entity.body.get("to");
                String from = entity.body.get("from");
                // Rewriting happens only when both addresses are present: each short name becomes
                // the full name built from the domain and the "android" part.
                if (target != null && from != null) {
                    String domain = "127.0.0.1";
                    // Without a logged-in local entity, the fallback domain is used.
                    if (ImClient.getInstance().getState().localEntity != null) {
                        domain = ImClient.getInstance().getState().localEntity.getDomain();
                    }
                    entity.body.put("to", new IMEntityImpl(target, domain, "android").getFullName());
                    entity.body.put("from", new IMEntityImpl(from, domain, "android").getFullName());
                }
            }
            // 先登记超时监控，回复可能在send返回前到达；发送失败时dispatch会将其取消
            ImTimeoutMonitor.getInstance().addCallback(obj, callback);
            if (!ImClient.getInstance().send(obj.toString())) {
                // 发送失败，直接将消息状改为： 发送失败
                IMSessionEntity messageEntity = (IMSessionEntity) obj;
                ImChannelHandler.getInstance().dispatch(
                        new IMSessionEntity(messageEntity.namespace, messageEntity.module, messageEntity.id, 0));
            }
        }
    }
}
