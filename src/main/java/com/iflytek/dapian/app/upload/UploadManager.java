/*
 * Starts MV uploads and relays their events. startUpload registers the MV under uuid plus "_mv",
 * builds a makeMV request and runs an UploadJob on a new thread with this manager as its callback.
 * Each callback arrives on the job thread, updates the stored task and posts a coded message to
 * UploadHandler. The handler passes the event on to listeners on its own thread.
 */
package com.iflytek.dapian.app.upload;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.dapian.app.domain.mv.LocalMv;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadManager implements UploadCallback {

	private static UploadManager instance = null;
	/**
	 * Keyed by uuid plus "_mv", the key every job callback carries. Access is synchronized on the
	 * map because jobs read it from their own threads.
	 */
	private HashMap<String, UploadTask> tasks = new HashMap<String, UploadTask>();
	private long lastProgressTime = 0;
	private Handler handler = new UploadHandler(this);
	
	/**
	 * Copy-on-write so that listeners can be added or removed from any thread while UploadHandler
	 * iterates.
	 */
	List<UploadListener> listeners = new CopyOnWriteArrayList<UploadListener>();
	
	
	private UploadManager() {	

	}


	public static UploadManager getInstance() {
		if (instance == null) {
			synchronized (UploadManager.class) {
				instance = new UploadManager();
			}
		}
		return instance;
	}
	

	
	public void startUpload(LocalMv mv){
		
		
		synchronized (tasks) {
			tasks.put(mv.getUuid() + "_mv", mv);
		}
		
		// uid, mtid and sid are always sent; the other fields only when non-empty, since
		// TextUtils.isEmpty treats null and "" alike.
		ApiRequest request = new ApiRequest("makeMV");
		request.put("uid", mv.getUid());
		request.put("mtid", mv.getMtid());
		request.put("sid", mv.getSid());
		
		if(!TextUtils.isEmpty(mv.getTags())){
			request.put("tag", mv.getTags());
		}
		
		if(!TextUtils.isEmpty(mv.getDescription())){
			request.put("description", mv.getDescription());
		}
		
		if(!TextUtils.isEmpty(mv.getLng())){
			request.put("lng", mv.getLng());
		}
		if(!TextUtils.isEmpty(mv.getLat())){
			request.put("lat", mv.getLat());
		}
		if(!TextUtils.isEmpty(mv.getGisTags())){
			request.put("gisTag", mv.getGisTags());
		}
		if(!TextUtils.isEmpty(mv.getCity())){
			request.put("city", mv.getCity());
		}
		
		UploadJob uploadJob = new UploadJob(mv, request, this);
		new Thread(uploadJob).start();
		
	}
	
	public void addListener(UploadListener listener){
		listeners.add(listener);
	}
	
	@Override
	public void onUploadStart(String uuid) {
		// Relies on startUpload having stored a task under this key; getTask returns null for
		// unknown keys.
		UploadTask uploadTask = getTask(uuid);
		uploadTask.setUploadStatus(UploadTask.UPLOAD_STATUS_UPLOADING);
		final Message msg = handler.obtainMessage();
		// 上传开始
		msg.what = 3;
		
		msg.obj = uuid;
		handler.sendMessage(msg);

		
	}

	@Override
	public void onUploadProgress(String uuid, int progress) {
	
		UploadTask uploadTask = getTask(uuid);
		uploadTask.setUploadProgress(progress);
		String info;
		if (System.currentTimeMillis() - lastProgressTime > 50) {
			lastProgressTime = System.currentTimeMillis();
			
		}
		info = "onProgress-------------progress "+progress;
		LogUtils.logError();
		
		final Message msg = handler.obtainMessage();
		// 上传进度更新
		msg.what = 2;
		msg.obj = uuid;
		// The percentage travels in arg1, and code 2 makes UploadHandler call onUploadProgress.
		msg.arg1 = progress;
		handler.sendMessage(msg);
		
	}
	
	public void removeListener(UploadListener listener){
		listeners.remove(listener);
	}


	@Override
	public void onUploadFailed(String uuid) {
		UploadTask uploadTask = getTask(uuid);
		uploadTask.setUploadStatus(UploadTask.UPLOAD_STATUS_FAILED);
	
		final Message msg = handler.obtainMessage();
		// 上传失败
		msg.what = 0;
		msg.obj = uuid;
		handler.sendMessage(msg);
		
	}

	@Override
	public void onUploadSuccess(String uuid) {
		UploadTask uploadTask = getTask(uuid);
		uploadTask.setUploadStatus(UploadTask.UPLOAD_STATUS_SUCCESS);
		
		final Message msg = handler.obtainMessage();
		// 上传成功
		msg.what = 1;
		msg.obj = uuid;
		handler.sendMessage(msg);
		
	}


	public UploadTask getTask(String uuid) {
		synchronized (tasks) {
			return tasks.get(uuid);
		}
	
	}

}
