/*
 * Holds a location (province, city, city code, coordinates and address) and keeps the user's
 * current one in MemoryCache under "useraddress". A nested realAddress holds a separate copy made
 * with the shallow clone.
 */
package com.iflytek.dapian.app.domain;

import com.iflytek.dapian.app.utils.MemoryCache;

import java.io.Serializable;

/**
 * 描述：代表一个用户的地址对象信息
 */

public class UserAddress implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    public String province;
    // 城市
    public String city;
    // 城市编码
    public String cityCode;

    public double latitude;

    public double longitude;

    /**
     * 地址内容
     */
    public String address;

    /**
     * 初始化
     */
    public UserAddress()
    {
        this.province = null;
        this.city = "";
        this.cityCode = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
    }

    /**
     * 获得我所在当前位置
     */
    public static UserAddress getMyAddress()
    {
        // A cache miss returns a fresh blank address that is not stored, so edits to it are lost
        // unless it is passed to setMyAddress.
        UserAddress address = (UserAddress) MemoryCache.getInstance().get(
                "useraddress");
        if (address == null)
        {
            address = new UserAddress();
        }
        return address;
    }

    /**
     * 设置我所在当前位置
     */
    public static void setMyAddress(UserAddress address)
    {
        // Null is ignored, so this cannot clear the cached address.
        if (address != null)
        {
            MemoryCache.getInstance().put("useraddress", address);
        }
    }

    /**
     * 地址是否有效
     * 
     * @return
     */
    public boolean addressIsValid()
    {
        boolean isValid = true;
        // Exactly 0.0 on either axis counts as unset; for example, latitude 31.8 with longitude
        // 0.0 is invalid.
        if (latitude == 0.0 || longitude == 0.0)
        {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 描述：代表我的真实位置
     */
    public UserAddress realAddress;

    @Override
    protected UserAddress clone()
    {
        UserAddress o = null;
        try
        {
            // Object.clone copies fields shallowly, so the copy shares realAddress and the strings
            // with the source.
            o = (UserAddress) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return o;
    }

    public UserAddress getRealAddress()
    {
        return realAddress;
    }

    public void setRealAddress(UserAddress realAddress)
    {
        // A clone is stored so that later edits to the argument's own fields do not reach this
        // address; null is ignored.
        if (realAddress != null)
        {
            this.realAddress = realAddress.clone();
        }
    }
}
