/*
 * Persists chat messages through DbHelper and announces each change through EventDispatcher, using
 * the message's msgAddress as the event id. createMessage saves an outgoing message with
 * msgAddress 0. MessageSendCallback later sets the result status and calls send. resend stores a
 * received message with msgAddress 2, may update the guestbook row, plays a sound and refreshes
 * the sender's ImUserInfo. createMessage and resend both finish with updateMessageGroup, which
 * points the conversation's MessageGroup at the newest message.
 */
package com.iflytek.dapian.app.im.event;

import com.iflytek.dapian.app.activity.user.UserChatActivity;
import com.iflytek.dapian.app.domain.im.IMSessionEntity;
import com.iflytek.dapian.app.domain.im.ImUserInfo;
import com.iflytek.dapian.app.domain.im.MessageEntity;
import com.iflytek.dapian.app.domain.im.MessageGroup;
import com.iflytek.dapian.app.domain.im.MsgGuestbook;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.im.SoundPlayer;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话消息发送辅助类
 *
 */
public final class MessageSender {
	private static MessageSender instance;

	public static MessageSender getInstance() {
		if (instance == null)
			instance = new MessageSender();
		return instance;
	}

	/**
	 * Saves the entity and then dispatches on its msgAddress. Callers must set msgAddress first,
	 * since that value picks which listeners see the change.
	 * A message set back to sending (0, a resend from the fail icon) goes out again as a "chat"
	 * session entity under its own id, so that its ack or timeout updates the same row.
	 */
	public static void send(final MessageEntity messageEntity) {
		DbHelper.db.update(messageEntity);
		// 分发消息事件
		EventDispatcher.getInstance().dispatch(
				messageEntity.msgAddress.intValue(), messageEntity);
		if (messageEntity.msgAddress.intValue() == 0)
			EventDispatcher.getInstance().dispatch(0, new IMSessionEntity("chat", "chat", messageEntity.id.longValue(), messageEntity));
	}

	public static void resend(final MessageEntity sendEntity) {
		if (sendEntity!=null) {
			// Status values used across these classes: 0 sending, 1 acknowledged, 2 received, 4
			// failed. Since the event id is this value, received messages reach listeners
			// registered on id 2.
			sendEntity.msgAddress = 2;
			sendEntity.vestUserId = DisplayHelper.getCurrentUserId();
			// the chat history is read by the other party's id
			sendEntity.groupId = Integer.valueOf(sendEntity.from);
			// save rather than update, because MessageSendCallback calls this only when no row
			// with this id was found.
			DbHelper.db.save(sendEntity);
			EventDispatcher.getInstance().dispatch(
					sendEntity.msgAddress.intValue(), sendEntity);
			boolean update = true;
			// 发送者的用户信息已缓存时不更新留言板，也不提示
			boolean cached = false;
			if (sendEntity != null) {
				if ((sendEntity instanceof MessageEntity)) {
					MessageEntity chatEntity = (MessageEntity) sendEntity;
					// The cache key is from parsed as an int. A NumberFormatException is caught
					// here and leaves cached false, so a non-numeric sender counts as uncached.
					try {
						if (UserChatActivity.getUserInfoCache().get(
								Integer.valueOf(chatEntity.from).intValue()) != null)
							cached = true;
					} catch (Exception e) {
						e.printStackTrace();
						
					}
					if (!cached) {
						MsgGuestbook msgGuestbook = new MsgGuestbook();
						msgGuestbook.type = 0;
						msgGuestbook.msgId = chatEntity.id;
						String uid = chatEntity.from;
						// type (0) is passed as the id, so the lookup targets the single guestbook
						// row with id 0.
						MsgGuestbook old = DbHelper.db.findById(
								MsgGuestbook.class, msgGuestbook.type);
						if (old == null)
							DbHelper.db.save(msgGuestbook);
						else {
							MessageEntity e = (MessageEntity) DbHelper.db.findById(
									MessageEntity.class, old.msgId);
							// A repeat sender gives update false. For example, if the stored row's
							// message came from "42" and uid is "42", no guestbook event is
							// dispatched and no sound plays, though the row is still updated.
							update = !e.from.equals(uid);
							if (update)
								msgGuestbook.createTime = System.currentTimeMillis();
							DbHelper.db.update(msgGuestbook);
						}
						if (update)
							EventDispatcher.getInstance().dispatch(
									MsgGuestbook.MSG_GUESTBOOK_CHANGE, sendEntity);
					}

				}
				// update starts true, so a guestbook row saved for the first time also triggers
				// the sound.
				if (!cached && update)
					SoundPlayer.getInstance().playSound();

			}
			// A profile carried on the message refreshes the stored ImUserInfo for that user.
			if (sendEntity.userInfo != null)
				ImUserInfo.updataImUserInfo(sendEntity.userInfo);
			updateMessageGroup(sendEntity);
		}
	}

	public static MessageEntity createMessage(String to, String from,
			String body, ImUserInfo userInfo) {
		MessageEntity messageEntity = new MessageEntity();
		messageEntity.to = to;
		messageEntity.from = from;
		messageEntity.vestUserId = null;
		messageEntity.message = body;
		messageEntity.userInfo = userInfo;
		Map<String, String> map = new HashMap<String, String>();
		map.put("to", messageEntity.to);
		map.put("from", messageEntity.from);
		// The payload is serialized here, before msgAddress and groupId are assigned, so neither
		// value appears in the JSON.
		map.put("message", com.alibaba.fastjson.JSON.toJSON(messageEntity).toString());
		IMSessionEntity sessionEntity = new IMSessionEntity("chat", "chat",
				messageEntity.id.longValue(), map);
		messageEntity.msgAddress = 0;
		// The conversation is keyed by the other party: the recipient here, the sender in resend.
		// A non-numeric to throws before anything is saved.
		messageEntity.groupId = Integer.valueOf(to);
		DbHelper.db.save(messageEntity);
		// Listeners on id 0 receive both a MessageEntity and an IMSessionEntity, so they must
		// check the payload type.
		EventDispatcher.getInstance().dispatch(0, messageEntity);
		EventDispatcher.getInstance().dispatch(0, sessionEntity);
		updateMessageGroup(messageEntity);
		return messageEntity;
	}

	/**
	 * Picks the group id of the other party. For example, if current user "7" sends to "42", the
	 * group is "42"; when "42" replies, from is not "7", so the same group "42" is used.
	 */
	private static void updateMessageGroup(MessageEntity messageEntity) {
		MessageGroup messageGroup = null;
		boolean me = false;
		if (messageEntity.from.equals(DisplayHelper.getCurrentUserId())) {
			messageGroup = (MessageGroup) DbHelper.db.findFirst(
					MessageGroup.class, "groupId = ?",
					new String[] { messageEntity.to });
			me = true;
		} else {
			messageGroup = (MessageGroup) DbHelper.db.findFirst(
					MessageGroup.class, "groupId = ?",
					new String[] { messageEntity.from });
			me = false;
		}
		if (messageGroup != null) {
			messageGroup.lastMsgId = messageEntity.id;
			DbHelper.db.update(messageGroup);
		} else {
			messageGroup = new MessageGroup();
			messageGroup.groupId = me ? messageEntity.to : messageEntity.from;
			messageGroup.groupType = 0;
			messageGroup.lastMsgId = messageEntity.id;
			DbHelper.db.save(messageGroup);
		}
		// Fires whether the group was created or updated.
		EventDispatcher.getInstance().dispatch(
				MessageGroup.MESSAGE_GRPUP_CHANGE, messageEntity);
	}

	/**
	 * Returns null when no user is logged in; otherwise builds an ImUserInfo from the user's id,
	 * avatar and nickname.
	 */
	public static ImUserInfo currentUserInfo() {
		ImUserInfo senderInfo = null;
		UserInfo userInfo = UserManager.getInstance().getCurrentUser();
		if (userInfo != null)
			senderInfo = new ImUserInfo(userInfo.getId(), userInfo.getAvatar(),
					userInfo.getNickName());
		else
			senderInfo = null;
		return senderInfo;
	}
}
