/*
 * Serializable record of one video and of its poster's profile and counters, held as public fields
 * with no behaviour.
 */
package com.iflytek.dapian.app.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 描述： 代表微视频的详细信息
 */
public class MVDetailInfo implements Serializable
{
    /**
     * Fixed at 1, so serialized instances stay readable as long as field changes remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    public int uid;

    /**
     * 视频ID
     */
    public String mid;

    /**
     * 创建时间
     */
    public long createAt;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 头像
     */
    public String header;

    /**
     * 头像
     */
    public String poster;

    /**
     * 性别
     */
    public String gender;
    
    /**
	 * 签名
	 */
	public String signature;

    /**
     * 评论数
     */
    public long commentCount;

    /**
     * 分享数
     */
    public long shareCount;

    /**
     * 地理位置信息
     */
    public String loc;

    /**
     * URL
     */
    public String url;
    /**
     * 分享路径
     */
    public String sharePath;


    /**
     * tag
     */
    public List<String> tag;

    /**
     * A second string list, separate from tag; nothing in this class fills or reads it.
     */
    public List<String> gisTag;
    
    /**
	 * 城市名
	 */
	public String city;
    
    /**
     * 描述
     */
    public String description;
    
    /**
     * 是否赞过
     */
    public String isPraised;

    /**
     * 朋友关系<br>
     */
    public String friendRelation;
    
    public long followCount;//follow

}
