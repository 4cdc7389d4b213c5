package com.iflytek.dapian.app.download.service;

import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadListener;

/**
 * Where download tasks are kept: DownloadManager adds and removes tasks through it, and
 * DownloadService reads a task's details from it and reports every change back to it.
 */
public abstract class BaseDownloadStore {

	public abstract void addListener(DownloadListener listener);

	public abstract void removeListener(DownloadListener listener);

	/** Records the task's new status and byte counts and tells the listeners. */
	public abstract void updateDownload(DownloadInfo info);

	/** Copies the stored task resNo (and its request headers) into info. */
	public abstract void fillDownloadInfo(String resNo, DownloadInfo info);

	/** Adds a new task; false when it is already known or cannot be stored. */
	public abstract boolean insertDownload(Download download);

	public abstract boolean removeDownload(String resNo);

	/** The task stored under resNo, or null. */
	public abstract Object getDownload(String resNo);
}
