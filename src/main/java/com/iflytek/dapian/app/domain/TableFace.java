/*
 * Stores one face entry for the table labelled table_face: its code, its group name, a JSON text
 * of the face details, and a time that defaults to the creation instant in milliseconds.
 * setFaceInfo serializes an object into faceDetail, and getFaceInfo parses it back into a
 * requested class.
 */
package com.iflytek.dapian.app.domain;

import com.alibaba.fastjson.JSON;
import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.utils.StringUtils;

/**
 * 描述： 代表一个具体的表情对象信息
 */
@ClassTag(label = "table_face")
public class TableFace
{

    public static final String DEF_GROUP_NAME = "def";

    /**
     * id is a boxed Integer that stays null until setId is called; getId unboxes it, so calling
     * getId first throws NullPointerException.
     */
    @FieldBinding
    private Integer id;

    @ViewInject
    private String faceCode;

    @ViewInject
    private String groupName;

    @ViewInject
    private String faceDetail;

    @ViewInject
    private long time = System.currentTimeMillis();

    public String getFaceCode()
    {
        return faceCode;
    }

    @SuppressWarnings("unchecked")
    public <T> T getFaceInfo(Class<T> c)
    {
        // Returns null when StringUtils.isEmpty reports faceDetail empty or when fastjson throws;
        // the exception is swallowed.
        T t = null;
        if (!StringUtils.isEmpty(faceDetail))
        {
            try
            {
                t = (T) JSON.parseObject(faceDetail, c);
            }
            catch (Exception e)
            {

            }
        }
        return t;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public int getId()
    {
        return id;
    }

    public long getTime()
    {
        return time;
    }

    public void setFaceCode(String faceCode)
    {
        this.faceCode = faceCode;
    }

    /**
     * A null argument leaves faceDetail unchanged. Otherwise the text JSON.toJSONString returns for the
     * argument is stored.
     */
    public void setFaceInfo(Object t)
    {
        if (null != t)
        {
            this.faceDetail = JSON.toJSONString(t);
        }
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setTime(long time)
    {
        this.time = time;
    }
}
