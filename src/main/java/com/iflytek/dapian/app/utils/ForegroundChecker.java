/*
 * Reports whether the top activity of the most recent running task belongs to this app's package.
 * The ActivityManager is taken from the first context passed in and kept in a static field.
 */
package com.iflytek.dapian.app.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * APP程序前台检测
 */
public final class ForegroundChecker {
	
	/**
	 * Activity管理器服务
	 */
	private static ActivityManager activityManager;
	
	public static boolean isAppInForeground(final Context ctx){
		
        if(activityManager == null){
        	activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        }
        final List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);
        
        // A null or empty task list gives false.
        if(info != null && info.size() > 0){
            ComponentName componentInfo = info.get(0).topActivity;
            String packageName = componentInfo.getPackageName();
            if(ctx.getPackageName().equals(packageName)){
                return true;
            }
        }
        
        return false;
    }

}
