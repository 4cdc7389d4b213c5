package com.iflytek.dapian.app.download.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one download as DownloadService works on it: what to fetch (url) into which file
 * (data), how far it is, and its status (190 pending, 192 running, 193 paused, 194-599 failed,
 * 600 finished).
 */
public class DownloadInfo {
	public String resNo;
	public String url;
	/** Path of the file the download is written to. */
	public String data;
	public long currentBytes;
	/** -1 while the size is unknown. */
	public long totalBytes = -1;
	public int status;
	public int allowedNetworkTypes;
	public int control;
	public boolean allowRoaming;

	/** Extra request headers, as name/value pairs. */
	final List<String[]> requestHeaders = new ArrayList<String[]>();

	public void addRequestHeader(String name, String value) {
		if (name != null && value != null) {
			requestHeaders.add(new String[] { name, value });
		}
	}
}
