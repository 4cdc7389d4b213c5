/*
 * Stored push message holding its key id, owning vestUserId, a message type string, and its body
 * text in boday.
 */
package com.iflytek.dapian.app.domain.im;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;

/**
 * @description 推送消息
 */
@ClassTag(label = "pushMessageBox")
public class PushMessageEntity {
	@FieldBinding
	public Integer id;
	@ViewInject
	public String vestUserId;
	@ViewInject
	public String msgType;
	@ViewInject
	public String boday;
}
