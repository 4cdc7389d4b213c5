/*
 * Request header describing the device, the app version and the user, plus a body map. initHeader
 * fills only the device-side fields (OS, SDK level, screen size, app version and device id) from
 * the Context. cityCode, qrCode, utoken, uid and body are left for the caller to set.
 */
package com.iflytek.dapian.app.domain;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.iflytek.dapian.app.utils.ScreenMetrics;

import java.io.Serializable;
import java.util.Map;

public class PostHeader implements Serializable
{
    private static final long serialVersionUID = 4354380834725537058L;
    /**
     * 屏幕高
     */
    public int height;
    /**
     * 屏幕宽
     */
    public int width;
    /**
     * 操作系统
     */
    public String os;
    /**
     * 操作系统版本
     */
    public String osversion;
    /**
     * 版本号
     */
    public String version;
    /**
     * 设备ID
     */
    public String device;
    /**
     * 城市编码
     */
    public String cityCode;

    /**
     * 二维码参数
     */
    public String qrCode;
    /**
     * 用户token
     */
    public String utoken;
    /**
     * 用户id
     */
    public String uid;
    /**
     * body参数
     */
    public Map<String, Object> body;

    /**
     * 初始化PostHeader
     * 
     * @param context
     * @param header
     */
    public static void initHeader(Context context, PostHeader header)
    {
        // A null header is ignored rather than created.
        if (null == header)
        {
            return;
        }
        // The SDK level is stored as decimal text; for example, API 19 gives "19".
        header.osversion = Build.VERSION.SDK_INT + "";
        ScreenMetrics screeMetrics = ScreenMetrics.getInstance(context);
        header.width = screeMetrics.getWidth();
        header.height = screeMetrics.getHeight();
        header.os = "android";
        // This default is kept when the package lookup throws; a null versionName becomes the text
        // "null" through String.valueOf.
        String version = "1.0";
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            if (packageInfo != null)
            {
                String pck_Version = packageInfo.versionName;
                version = String.valueOf(pck_Version);
            }
        }
        catch (Exception e)
        {

        }
        header.version = version;
        // Any exception from the telephony lookup leaves device as the empty string; otherwise the
        // returned value is stored unchanged.
        String deviceId = "";
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
        catch (Exception e)
        {

        }
        header.device = deviceId;
    }

}
