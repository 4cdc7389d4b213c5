/*
 * String constants, implicitly public static final, naming processing and publication states from
 * making to active.
 */
package com.iflytek.dapian.app.domain.user;

public interface UserMvDetailInfo$STATUS {

	  String MAKING = "making"; // 制作中;

	  String FAIL = "fail"; // 失败.

	  String MAKE_WAIT = "make_wait";

	  String WAIT = "wait";// 等待.

	  String DEL = "del"; // 删除.废弃.

	  String ACTIVE = "active"; // 正常/已发布.

}
