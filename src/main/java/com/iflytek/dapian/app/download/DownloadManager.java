/*
 * Process-wide entry point that owns one DownloadStore and forwards listener and record calls to
 * it. A download is started by inserting a record into the store and, only if that succeeds,
 * starting DownloadService with the record's resno. Songs are queued directly, while templates go
 * through DataTrafficDialog first.
 */
package com.iflytek.dapian.app.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.service.BaseDownloadStore;
import com.iflytek.dapian.app.download.service.DownloadService;
import com.iflytek.dapian.app.utils.DataTrafficDialog;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

public class DownloadManager {
	private static DownloadManager instance = null;
	private BaseDownloadStore store = null;
	
	public static DownloadManager getInstance(){
		if(instance == null ){
			synchronized (DownloadManager.class) {
				if(instance == null){
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}
	
    private DownloadManager() {
    	store = new DownloadStore();
    }
	
    /** 下载单首歌 */
    public static boolean downloadSong(Context context,Song song){
    	// Set once the checks pass, whether or not startDownload queued anything, so true does not
    	// mean a new download began.
    	boolean hasExist = false;
		try {
			if (song != null) {
				if(!NetworkUtils.isAnyNetworkConnected(context)){
					ToastUtils.showToast("没有连接网络，无法下载");
					return false;
				}
				//sd卡挂载检查
				String status = Environment.getExternalStorageState();
				if(!status.equals("mounted")){
					ToastUtils.showToast(context, "SD卡未找到", Toast.LENGTH_SHORT);
					return false;
				}
				// The "_song" suffix is what DownloadStore and CleanupThread strip to recover the
				// Song uuid. E.g. uuid "abc" gives resno "abc_song" and file songDir + "abc.data".
				Download download = new Download(song.getUuid()+"_song", song.getMp3(),
						MediaPaths.songDir + song.getUuid() + ".data",Download.TYPE_SONG);
				boolean success = DownloadManager
						.getInstance().startDownload(context,download);
				// The Song row is inserted only when a new record was added, so repeating the
				// request for a song already queued inserts nothing.
				if(success){
					DbHelper.db.insert(song);
				}
				hasExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasExist;
		
	}
	
    
    public final Download getDownload(String resNo) {
        return (Download) store.getDownload(resNo);
    }
    
    public final void downloadTemplate(Context context, Template template) {
    	// The task is registered before checkNetworkAndPrompt; TemplateDownloadTask.onAllowed is
    	// where the template download is actually queued.
    	DataTrafficDialog.getInstance().setListener(new TemplateDownloadTask(this, template,context));
    	DataTrafficDialog.getInstance().checkNetworkAndPrompt(context);
	}

	public final void addListener(DownloadListener listener) {
        store.addListener(listener);
    }
    

    public final boolean startDownload(Context context,Download entity) {
    	boolean result = false;
        // False when the resno is already in the store's map or the database insert fails, and in
        // either case the service is not started.
        boolean downloadExist = store.insertDownload(entity);

        if (downloadExist) {
            Intent intent = new Intent (context,DownloadService.class);
            intent.putExtra("RES_NO",entity.getResno());
            context.startService(intent);
            result = true;
        }
        return result;
    }

    /** 获取下载存储 */
    public final BaseDownloadStore getStore() {
        return store;
    }
    
    /** 注销下载监听器 */
    public final void removeListener(DownloadListener listener) {
        store.removeListener(listener);
    }

    /** 删除任务 */
    public final boolean deleteDownload(String resNo) {
        return store.removeDownload(resNo);
    }
    
}
