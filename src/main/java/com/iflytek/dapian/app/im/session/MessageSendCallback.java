/*
 * Matches a server message entity to a stored MessageEntity by id. A match is a reply to a message
 * this client sent, so its status is set and MessageSender.send saves and dispatches it. Otherwise
 * the body becomes a new received message that MessageSender.resend stores.
 */
package com.iflytek.dapian.app.im.session;

import com.iflytek.dapian.app.domain.im.IMEntityImpl;
import com.iflytek.dapian.app.domain.im.IMSessionEntity;
import com.iflytek.dapian.app.domain.im.MessageEntity;
import com.iflytek.dapian.app.im.EntityHandler;
import com.iflytek.dapian.app.im.ImClient;
import com.iflytek.dapian.app.im.event.MessageSender;
import com.iflytek.dapian.app.utils.DbHelper;

/**
 * 消息发送回调
 */
public final class MessageSendCallback implements EntityHandler {

	/**
	 * 本地存在该消息时更新发送状态（成功或失败），否则按收到的新消息处理
	 */
	@Override
	public final void handle(IMSessionEntity sessionEntity) {
		MessageEntity sendEntity = DbHelper.db.findById(MessageEntity.class,
				sessionEntity.id);
		if (sendEntity != null) {
			// 1 marks acknowledged and 4 failed; send dispatches on this value, so listeners on id
			// 1 or 4 see the result.
			if (sessionEntity.isSuccess())
				sendEntity.msgAddress = 1;
			else
				sendEntity.msgAddress = 4;
			MessageSender.getInstance().send(sendEntity);
		} else {
			MessageEntity messageEntity = sessionEntity
					.getBody(MessageEntity.class);
			IMEntityImpl destination = IMEntityImpl
					.parse(messageEntity.to);
			IMEntityImpl sender = IMEntityImpl
					.parse(messageEntity.from);
			// If either address fails to parse, the message is only logged and nothing is saved.
			if (destination != null && null != sender) {
				// Only the node parts are kept, so from becomes the plain id that resend converts
				// into groupId with Integer.valueOf.
				messageEntity.to = destination.getNode();
				messageEntity.from = sender.getNode();
				MessageSender.getInstance().resend(messageEntity);
			} else {
				ImClient.log("标签格式错误:to:" + messageEntity.to + " from:"
						+ messageEntity.from);
			}
		}
	}
}
