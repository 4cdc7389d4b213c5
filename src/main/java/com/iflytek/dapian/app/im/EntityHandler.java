/*
 * Handler for one entity, chosen by ImChannelHandler from its module.
 */
package com.iflytek.dapian.app.im;

import com.iflytek.dapian.app.domain.im.IMSessionEntity;

public interface EntityHandler {

    public void handle(IMSessionEntity message);
}
