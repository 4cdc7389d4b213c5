/*
 * Serializable extra data of a push message: type, info, uid and d_type, all kept as strings.
 */
package com.iflytek.dapian.app.domain;

import java.io.Serializable;

public class PushExtendInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String type;

    public String info;

    public String uid;
    
    //d_type 消息的类型
    public String d_type;
    

}
