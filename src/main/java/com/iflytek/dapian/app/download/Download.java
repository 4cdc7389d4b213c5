/*
 * A persisted download record together with its transfer progress. resno is its key in
 * DownloadStore's map and in the database filters, and data is the local file path. The copy
 * methods move state in both directions between this record and a service-side DownloadInfo, and
 * from one record to another.
 */
package com.iflytek.dapian.app.download;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.download.service.DownloadInfo;
import com.iflytek.dapian.app.interfaces.NotConfuseInter;

/**
 * 下载实体对象,包括数据库字段以及下载信息
 */

@ClassTag(label="downupload_task")
public class Download implements NotConfuseInter {
	
	 /** 本地音乐类型 */
    public static final int TYPE_SONG = 1;
    
    /** 模版类型*/
    public static final int TYPE_TEMPLATE=2; 
	
	@FieldBinding
	private Integer id;
	//key
	@ViewInject
	private String resno;
	
	@ViewInject
	private String url;
	@ViewInject
	private String data;
	
	 	/** The current status of this download task. */
	 	@ViewInject
	    private int status = 192;//资源状态
	    @ViewInject
	    private long currentbytes = 0;
	    /**
	     * -1 by default; it changes only when copied from a DownloadInfo or another record.
	     */
	    @ViewInject
	    private long totalbytes = -1;
	    @ViewInject
	    private int allowednetworktypes = -1;
	    /**
	     * Kept as an int. copyToDownloadInfo maps 0 to false and any other value to true, and
	     * copyFormDownInfo maps back to 1 or 0.
	     */
	    @ViewInject
	    private int allowroaming=1;
	 //扩展字段
	 	@ViewInject
	    private int type;//下载类型
	 	/**
	 	 * Every constructor sets this to 1, and every DownloadStore query, update and delete
	 	 * filters on tasktype = 1.
	 	 */
	 	@ViewInject
	 	private int tasktype;
	 	
	 	/**
	 	 * Carries no annotation and only travels through the copy methods.
	 	 */
	 	private int control;

	/**
	 * Leaves resno, url and data null and type 0, which matches neither TYPE_SONG nor
	 * TYPE_TEMPLATE.
	 */
	public Download() {
		this(null,null,null,0);
	}
	
	public Download(String resNo,String url,String data) {
		this(resNo,url, data,0);
	}
	
	public Download(String resNo,String url,String data,int type) {
		super();
		this.resno= resNo;
		this.url = url;
		this.data = data;
		this.type = type;
		this.tasktype=1;
	}


	/**
	 * Leaves type and tasktype as they are, so a record built fresh from a DownloadInfo keeps type
	 * 0.
	 */
	public void copyFormDownInfo(DownloadInfo info) {
		setAllowednetworktypes(info.allowedNetworkTypes);
		setCurrentbytes(info.currentBytes);
		setTotalbytes(info.totalBytes);
		setUrl(info.url);
		setData(info.data);
		setResno(info.resNo);
		setAllowroaming(info.allowRoaming?1:0);
		setStatus(info.status);
		setControl(info.control);
	}
	
	/**
	 * Unlike the DownloadInfo copy, this also copies type, but not id or tasktype.
	 */
	public void copyFormDownload(Download download){
		setAllowednetworktypes(download.getAllowednetworktypes());
		setCurrentbytes(download.getCurrentbytes());
		setTotalbytes(download.getTotalbytes());
		setUrl(download.getUrl());
		setData(download.getData());
		setResno(download.getResno());
		setAllowroaming(download.getAllowroaming());
		setStatus(download.getStatus());
		setType(download.getType());
		setControl(download.getControl());
	}

	public void copyToDownloadInfo(DownloadInfo info) {
		info.resNo = this.getResno();
		info.allowedNetworkTypes=this.getAllowednetworktypes();
		info.allowRoaming=this.getAllowroaming()==0?false:true;
		info.currentBytes=this.getCurrentbytes();
		info.totalBytes=this.getTotalbytes();
		info.url=this.getUrl();
		info.data=this.getData();
		info.status=this.getStatus();
		info.control = getControl();
	}

	public int getAllowednetworktypes() {
		return allowednetworktypes;
	}


	public int getAllowroaming() {
		return allowroaming;
	}


	public int getControl() {
		return control;
	}


	public long getCurrentbytes() {
		return currentbytes;
	}


	public String getData() {
		return data;
	}


	public String getResno() {
		return resno;
	}


	public int getStatus() {
		return status;
	}


	public int getTasktype() {
		return tasktype;
	}


	public long getTotalbytes() {
		return totalbytes;
	}


	public int getType() {
		return type;
	}


	public String getUrl() {
		return url;
	}


	public void setAllowednetworktypes(int allowednetworktypes) {
		this.allowednetworktypes = allowednetworktypes;
	}


	public void setAllowroaming(int allowroaming) {
		this.allowroaming = allowroaming;
	}


	public void setControl(int control) {
		this.control = control;
	}


	public void setCurrentbytes(long currentbytes) {
		this.currentbytes = currentbytes;
	}


	public void setData(String data) {
		this.data = data;
	}


	public void setResno(String resNo) {
		this.resno = resNo;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public void setTasktype(int tasktype) {
		this.tasktype = tasktype;
	}


	public void setTotalbytes(long totalbytes) {
		this.totalbytes = totalbytes;
	}


	public void setType(int type) {
		this.type = type;
	}


	public void setUrl(String url) {
		this.url = url;
	}
	
}
