package com.iflytek.dapian.app.domain.im;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;

/**
 * @description 消息分组的信息
 */
@ClassTag(label = "msg_guest_book")
public class MsgGuestbook {

	/** 用户分组信息 */
	public static final int MSG_GUESTBOOK_CHANGE = MsgGuestbook.class
			.hashCode();

	/** APP回话类型，用户一对一聊天回话 */
	public static final int TYPE_USER_CHAT = 0;
	/** APP回话类型，系统消息 */
	public static final int TYPE_SYSTEM_MSG = 1;
	/** APP回话类型，关系推送 */
	public static final int TYPE_RELATION = 2;
	/** APP回话类型，热点评论 */
	public static final int TYPE_COMMENT = 3;

	/** 当前分组类型，0为单对单对话； 1为系统消息；2为用户之间的关系；3为热点评论 */
	@FieldBinding(required = false)
	public Integer type;
	/** 分组的ID，随着分组类型的变化而变化 */
	@ViewInject
	public Long msgId;
	/** 分组的创建时间 */
	@ViewInject
	public long createTime = System.currentTimeMillis();
}
