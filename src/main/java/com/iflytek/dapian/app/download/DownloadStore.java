/*
 * Keeps download records both in a map keyed by resno and in the database, and notifies listeners
 * through a DownloadHandler. The constructor rewrites 190 and 192 statuses to 193 and loads every
 * tasktype-1 row into the map. If the table is empty it wipes both media folders, then it starts
 * CleanupThread to reconcile files with records. updateDownload is the downloader's write path: it
 * removes records in a middle status range and otherwise saves progress and posts throttled
 * messages. insertDownload and removeDownload keep the map, the download table and the Song and
 * Template tables in step.
 */
package com.iflytek.dapian.app.download;

import android.content.ContentValues;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.service.BaseDownloadStore;
import com.iflytek.dapian.app.download.service.DownloadInfo;
import com.iflytek.dapian.app.utils.DbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DownloadStore extends BaseDownloadStore {

	/**
	 * These what codes match the cases DownloadHandler switches on.
	 */
	private final int MSG_PROGRESS = 0;
	private final int MSG_COMPLETED = 1;
	private final int MSG_REMOVED=2;
	private final int PROGRESS_INTERVAL_MS = 200;
	private DownloadHandler handler;
	/**
	 * A CopyOnWriteArrayList, so the handler iterates a snapshot and listeners may be added or
	 * removed during a callback.
	 */
	List<DownloadListener> listeners;
	
	/**下载map,key为resno*/
	HashMap<String,Download> downloads;

	long lastProgressTime=0;
	
	private Thread cleanupThread = null;

	public DownloadStore() {
		
		handler = new DownloadHandler(this);
		listeners = new CopyOnWriteArrayList<DownloadListener>();
		downloads = new HashMap<String, Download>();
		ContentValues values = new ContentValues();
		// Stored rows at status 192 or 190 are set to 193 before loading, so the loaded records
		// carry 193 instead.
		values.put("status", 193);
		String selCond = "(status =192 OR status = 190) AND tasktype = 1";
		DbHelper.db.update(Download.class, values,
				selCond, null);
		
		 // The map is filled before the cleanup thread starts, because that thread matches its
		 // entries against the files.
		 List<Download> list = loadDownloads();
		 if (list != null) {
	        for (Download download : list) {
	        	downloads.put(download.getResno(),download);
	        }
		 }
	        
	    //扫描文件与数据库的不一致,模版控制
        if (list != null && list.size() <= 0) {
            //清除模版中的所有文件
            File templates=  new File(MediaPaths.templateDir);
            // Only an empty table wipes both media directories. A null list, which loadDownloads
            // returns on a query error, leaves them untouched.
            deleteRecursively(templates);
        }
        
      //扫描文件与数据库的不一致,歌曲控制
        if (list != null && list.size() <= 0) {
            //清除歌曲中的所有文件
            File songs=  new File(MediaPaths.songDir);
            deleteRecursively(songs);
        }

        startCleanupThread();
    }
	 private synchronized void startCleanupThread() {
	        // Starts a new thread only if none exists or the previous one has finished.
	        if (cleanupThread == null || !cleanupThread.isAlive()) {
	            cleanupThread = new CleanupThread(this);
	            cleanupThread.start();
	        }
	    }
	
	 private void deleteRecursively(File file) {
	        if (file.exists()) {
	            if (file.isFile()) {
	                file.delete();
	            } else if (file.isDirectory()) {
	                // Children go first so the folder is empty when its own delete runs, since
	                // File.delete does not remove a non-empty directory.
	                File[] files = file.listFiles();
	                for (int i = 0; i < files.length; i++) {
	                    deleteRecursively(files[i]);
	                }
	            }
	            file.delete();
	        }
	    }
	
	
	private static List<Download> loadDownloads() {

		List<Download> list = null;
		try {
			list = DbHelper.db.query(
					Download.class, "tasktype = 1", null);
			// A query with no result becomes an empty list; null is returned only when the query
			// throws.
			if (list == null) {
				list = new ArrayList<Download>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Override
	public final void addListener(DownloadListener listener) {
		// Keeps a listener from being registered twice and so called twice for each message.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		
	}

	@Override
	public final void updateDownload(DownloadInfo info) {
		if(info != null){
			try {
    			// A resno not in the map gets a fresh record with type 0, which is used for the
    			// database update but never added to the map.
    			Download download =downloads.get(info.resNo);
    			if (download== null) {
    				download = new Download(info.resNo,info.url,
							info.data);
    			}
    			download.copyFormDownInfo(info);
    	        // Statuses 194 to 599 remove the record, its row, its Song or Template row and its
    	        // file. E.g. 400 is removed, while 193 and 600 are saved.
    	        if (download.getStatus() > 193
    					&& download.getStatus() < 600) {
    	        	removeDownload(info.resNo);
    			}else{
    				//更新内存
    	        	if (downloads.containsKey(info.resNo)) {
    	        		downloads.put(info.resNo, download);
    	        	}
    	        	
    	        	//更新数据库
    	        	ContentValues values = new ContentValues();
    	            // Only the transfer columns are written; type, tasktype and control are left
    	            // as stored.
    	            values.put("status", download.getStatus());
    	        	values.put("url", download.getUrl());
    	        	values.put("data", download.getData());

    	            values.put("currentbytes",
    	                    download.getCurrentbytes());
    	            values.put("totalbytes", download.getTotalbytes());
    	            values.put("allowednetworktypes",
    	                    download.getAllowednetworktypes());
    	            values.put("allowroaming",
    	                    download.getAllowroaming());
    				DbHelper.db.update(Download.class,
    						values, "resno = ? AND tasktype = 1",
    						new String[] {download.getResno()});
    				if (download.getStatus() == 600) {
    					final Message message = handler.obtainMessage();
    					message.what = MSG_COMPLETED;
    					message.obj = download;
    					handler.sendMessage(message);
    				}
                    long timeNow = System.currentTimeMillis();
                    // Drops any pending progress message so at most one is queued. E.g. with the
                    // last dispatch at 1000 ms, an update at 1100 ms schedules one for 1300 ms,
                    // and each later update before then replaces it.
                    handler.removeMessages(MSG_PROGRESS);
                    if (timeNow - lastProgressTime > PROGRESS_INTERVAL_MS) {
                        handler.sendEmptyMessage(MSG_PROGRESS);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL_MS);
                    }
    			
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
		}
	}

	@Override
	public final void fillDownloadInfo(String resNo, DownloadInfo info) {
		try {
	        if (TextUtils.isEmpty(resNo) || info == null) {
	            return;
	        }

			    // Memory comes first and the database is the fallback. Nothing is filled when
			    // neither has the resno.
			    Download download = downloads.get(resNo);
				if (download == null) {
					List<Download> mInfos = DbHelper.db.query(
							Download.class, "resno = ? AND tasktype = 1",
							new String[] { resNo });
					if(mInfos == null || mInfos.size()<=0){
						return;
					}else{
						download=mInfos.get(0);
					}
				}
				download.copyToDownloadInfo(info);
				List<DownloadRequestHeader> headers = DbHelper.db.query(
						DownloadRequestHeader.class, "downloadid = ?",
						new String[] { resNo });
				if (headers != null) {
					for (DownloadRequestHeader header : headers) {
						info.addRequestHeader(header.getName(), header.getValue());
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
	}

	@Override
	public final boolean insertDownload(Download download) {
		boolean hasInsert=false;
		try {
			// A resno already in the map returns false without touching the database. A failed
			// insert also returns false and leaves the map unchanged.
			if (!downloads.containsKey(download.getResno())) {
					boolean hasExist = DbHelper.db.insert(download);
					if(hasExist){
						downloads.put(download.getResno(), download);
						hasInsert=true;
					} 
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	return hasInsert ;
	}

	@Override
	public final boolean removeDownload(String resNo) {
		try {
			Download download = downloads.get(resNo);
			// The database row is deleted first. The map entry, the linked Song or Template row,
			// the removal message and the file follow only if that delete reports success.
			boolean hasDelete=DbHelper.db.delete(Download.class,
					" resno = ? AND tasktype=1", new String[] {resNo});
			if (hasDelete) {
				
				downloads.remove(resNo);
				
				// indexOf takes the first occurrence of the suffix, so "abc_song" yields uuid
				// "abc".
				if(download.getType()==Download.TYPE_SONG){
					DbHelper.db.delete(Song.class, " uuid = ? ",
							new String[] {resNo.substring(0,resNo.indexOf("_song"))});
				}else if(download.getType()==Download.TYPE_TEMPLATE){
					DbHelper.db.delete(Template.class, " uuid = ? ",
							new String[] {resNo.substring(0,resNo.indexOf("_template"))});
				}
				
				final Message message = handler.obtainMessage();
	            message.what = MSG_REMOVED;
	            message.obj = download;
	            handler.sendMessage(message);
				
				File file = new File(download.getData());
				if(file.exists()&&file.isFile()){
					file.delete();
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public final Object getDownload(String resNo) {
		return downloads.get(resNo);
	}

	@Override
	public final void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

}
