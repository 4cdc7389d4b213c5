package com.iflytek.dapian.app.domain.im;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.utils.DbHelper;

import java.util.List;

/**
 * @description 消息的分组对象
 */
@ClassTag(label = "messageGroup")
public class MessageGroup {
	/** 分组变化的通知标识 */
	public static final int MESSAGE_GRPUP_CHANGE = MessageGroup.class
			.hashCode();
	/** 分组数据库主键 */
	@FieldBinding
	public Integer id;
	/** 未读数量 */
	public int unReadNumber = 0;
	/** 分组的ID */
	@ViewInject
	public String groupId;
	/** 分组类型 */
	public static final int GROUP_TYPE_DOUBLE_CHILD = 0;
	/** 分组类型 */
	@ViewInject
	public int groupType;
	/** 创建时间 */
	@ViewInject
	public long createTime = System.currentTimeMillis();

	/** 最后一条消息的ID */
	@ViewInject
	public Long lastMsgId;

	/** 最后一条消息 */
	public MessageEntity message;
	/** 用户信息 */
	public ImUserInfo userInfo;

	/**
	 * The group row is deleted first, and its messages only if that succeeds. Messages are matched
	 * by their groupId column against this group's groupId. Returns false for null or when
	 * the group delete fails.
	 */
	public static boolean delete(MessageGroup messageGroup) {

		if (messageGroup == null)
			return false;
		boolean sus = DbHelper.db.delete(messageGroup);
		if (!sus)
			return false;
		return DbHelper.db.deleteWhere(MessageEntity.class,
				"groupId=?", new String[] { messageGroup.groupId + "" });
	}

	/**
	 * Newest first. groupId here is the other party's user id, which MessageSender stores on each message.
	 */
	public static List<MessageEntity> getGroupDatas(int offset, int groupId) {
		return DbHelper.db.findWhere(
				MessageEntity.class, "groupId=?", new String[] { groupId + "" }, "createMsgTime desc",
				offset);
	}

	public static List<MessageGroup> getListGrpupData() {
		return DbHelper.db.findAll(
				MessageGroup.class);
	}

	/**
	 * Null when no last message id is set; otherwise it is looked up on every call.
	 */
	public MessageEntity getLastMsg() {
		return lastMsgId == null ? null : DbHelper
				.db.findById(MessageEntity.class, lastMsgId);
	}

}
