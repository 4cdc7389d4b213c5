/*
 * A chat message record that also chooses its own list row layout. Identity rests on id alone,
 * which defaults to System.nanoTime() at creation, so two messages with the same content stay
 * distinct. msgAddress takes the MSG_ADDRESS_* box values, and msgType takes the read-state
 * values. getViewId places a message on the right when a user is logged in and from equals that
 * user's id as text, and on the left otherwise.
 */
package com.iflytek.dapian.app.domain.im;

import com.json.codec.annotation.Persist;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.ViewIdProvider;
import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.domain.user.UserManager;

/**
 * @description 聊天消息的对象
 */
@ClassTag(label = "messageBox")
public class MessageEntity implements ViewIdProvider {
	// 消息的状态常量
	/** 普通发件箱消息，发送成功 */
	public static final int MSG_ADDRESS_OUT_BOX = 1;
	/** 草稿箱消息 */
	public static final int MSG_ADDRESS_DRAFT_BOX = 3;
	/** 收件箱消息 */
	public static final int MSG_ADDRESS_IN_BOX = 2;
	/** 正在发送的消息 */
	public static final int MSG_ADDRESS_SENDING_BOX = 0;
	/** 错误的消息，未发送成功的消息 */
	public static final int MSG_ADDRESS_ERROR_BOX = 4;

	// 消息的阅读状态
	/** 未阅读状态 */
	public static final int MSG_TYPE_UNREADING = 0;
	/** 已经阅读状态 */
	public static final int MSG_TYPE_READING = 1;

	/** 消息的标识 */
	@FieldBinding(required = false)
	@Persist(enabled = false)
	public Long id = System.nanoTime();

	/** 消息内容 */
	@ViewInject
	public String message;
	/** 分组ID */
	@ViewInject
	@Persist(enabled = false)
	public Integer groupId;
	/** 消息发送方 */
	@ViewInject(viewName="_from")
	public String from;
	/** 消息发送的接受方 */
	@ViewInject(viewName="_to")
	public String to;

	/** 消息的传送模式，默认为0 */
	@ViewInject
	@Persist(enabled = false)
	public Integer msgMode = 0;
	/** 消息所在的信箱，取值见MSG_ADDRESS_*常量 */
	@ViewInject
	@Persist(enabled = false)
	public Integer msgAddress = 0;
	/** 消息的阅读状态 */
	@ViewInject
	public Integer msgType = 0;
	/** 创建时间 */

	@ViewInject
	@Persist(enabled = false)
	public Long createMsgTime = System.currentTimeMillis();

	/** 用户的其他信息 */
	public ImUserInfo userInfo;

	/**
	 * 替身ID,区分对应登陆用户。
	 */
	@ViewInject
	@Persist(enabled = false)
	public String vestUserId;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// hashCode and equals both use only id, so they stay consistent with each other. A null id
		// hashes to 31*1+0 = 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MessageEntity other = (MessageEntity) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Override
	public int getViewId() {
		UserManager userMannger= UserManager.getInstance();
		// For current user id 42, from "42" gives the right-hand layout, while from "43", a null
		// from, or no login gives the left-hand layout.
		return (userMannger.isLogin()&&from!=null&&from.equals(""+userMannger.getCurrentUser().getId()))?R.layout.list_item_chat_right:R.layout.list_item_chat_left;
	}
}
