/*
 * Holds four string ids for push: userId, channelId, requestId and appid.
 */
package com.iflytek.dapian.app.domain;

public class PushTokenInfo
{

    public String userId;

    public String channelId;
    
    public String requestId;
    
    public String appid;
}
