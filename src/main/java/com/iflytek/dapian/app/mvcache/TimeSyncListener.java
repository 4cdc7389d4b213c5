/*
 * Handles a server time response. On status 200 it reads the body's "time" value as seconds,
 * subtracts the device clock in seconds and saves the difference in shared preferences under
 * ServiceConstants.serviceTimeBad.
 */
package com.iflytek.dapian.app.mvcache;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultCallback;
import com.iflytek.dapian.app.utils.ServiceConstants;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

public class TimeSyncListener implements ResultCallback {
	
	@Override
	public void result(VolleyError error, ResponseResult result) {
		if(result.resultJson.status==200){
			String timeStr=result.resultJson.getBodyValue("time");
			if(timeStr!=null){
				int timeDifference;
				try {
					// E.g. time "1000" with a device clock of 990500 ms gives 1000 - 990 = 10. A
					// non-numeric value throws, and nothing is saved.
					timeDifference=(int) (Long.valueOf(timeStr)-(System.currentTimeMillis()/1000));
					System.out.println("时间差:"+timeDifference);
					//保存时间差
					SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putLong(ServiceConstants.serviceTimeBad, 
							timeDifference);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
	}

}
