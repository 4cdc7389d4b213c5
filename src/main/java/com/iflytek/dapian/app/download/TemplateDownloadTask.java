/*
 * Callback run after the data-traffic prompt for one template. onAllowed checks network and
 * storage, queues the template zip through DownloadManager, and stores the Template row only when
 * a new download was queued. onDenied does nothing.
 */
package com.iflytek.dapian.app.download;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.utils.DataTrafficListener;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class TemplateDownloadTask implements DataTrafficListener {
	final DownloadManager manager;
	final Template template;
	final Context context;

	TemplateDownloadTask(DownloadManager manager, Template template, Context context) {
		this.manager = manager;
		this.template=template;
		this.context=context;
	}


	@Override
	public final void onAllowed() {
		try {
			if (template != null) {
				if(!NetworkUtils.isAnyNetworkConnected(context)){
					ToastUtils.showToast("没有连接网络，无法下载");
					return;
				}
				//sd卡挂载检查
				String status = Environment.getExternalStorageState();
				if(!status.equals("mounted")){
					ToastUtils.showToast(context, "SD卡未找到", Toast.LENGTH_SHORT);
					 return;
				}
				
				// For uuid "abc" this gives resno "abc_template" and file templateDir + "abc.zip";
				// the removal code strips "_template" to get the uuid back.
				Download download = new Download(template.getUuid()+"_template", template.getZipUrl(),
						MediaPaths.templateDir + template.getUuid() + ".zip",Download.TYPE_TEMPLATE);
				boolean success = DownloadManager
						.getInstance().startDownload(context,download);
				if(success){
					int length = 0;
					if(template.getSongs()==null){
						length=0;
					}else{
						length=template.getSongs().size();
					}
					
					// The song list is joined into songIds before the insert, e.g. songs [a, b, c]
					// become "a,b,c". With no songs, songIds is left unchanged.
					if(length>0){
						StringBuilder songBuilder = new StringBuilder();
						for(int i=0;i<length;i++){
							songBuilder.append(template.getSongs().get(i));
							if(i<length-1){
								songBuilder.append(",");
							}
						}
						template.setSongIds(songBuilder.toString());
					}
					DbHelper.db.insert(template);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDenied() {
		
	}
	
}
