/*
 * Wraps a single UserMvDetailInfo in the mMvDetailInfo field.
 */
package com.iflytek.dapian.app.domain;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

/**
 * 描述：单个同城推荐滑动 类
 */

public class SingleTagMvInfo {

    public UserMvDetailInfo mMvDetailInfo;
}
