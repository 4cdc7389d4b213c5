/*
 * On expiry, builds an entity with the expired entity's namespace, module and id and a status
 * value of 1, then dispatches it as if it had been received, so that module's handler sees the
 * timeout. Keys that are not IMSessionEntity are ignored.
 */
package com.iflytek.dapian.app.im;

import com.iflytek.dapian.app.domain.im.IMSessionEntity;

final class SessionExpiryCallback implements ExpiryCallback {

    final SessionMessageListener sessionListener;

    SessionExpiryCallback(SessionMessageListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public final void onExpired(Object obj) {
        if (obj instanceof IMSessionEntity) {
            IMSessionEntity sessionEntity = (IMSessionEntity) obj;
            IMSessionEntity messageEntity = new IMSessionEntity(sessionEntity.namespace, sessionEntity.module, sessionEntity.id, 1);
            ImChannelHandler.getInstance().dispatch(messageEntity);
        }
    }
}
