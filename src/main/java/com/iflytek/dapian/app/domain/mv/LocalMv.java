/*
 * Upload record for a locally made item, extending UploadTask with location, text, image-path, tag
 * and id fields, each read and written through plain accessors. Most fields carry ViewInject, _id
 * carries FieldBinding, and the class is tagged with the label localmv; the shown code only stores
 * values and never checks or converts them. The nested STATUS interface names four int codes.
 */
package com.iflytek.dapian.app.domain.mv;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.upload.UploadTask;

@ClassTag(label = "localmv")
public class LocalMv extends UploadTask {
	@ViewInject
	private String city;
	@ViewInject
	private String description;
	@ViewInject
	private String gisTags;
	@ViewInject
	private String imagePaths;
	@ViewInject
	private String lat;
	@ViewInject
	private String lng;
	@ViewInject
	private String mtid;
	/**
	 * Boxed Integer that stays null until set_id is called; get_id unboxes it.
	 */
	@FieldBinding
	private Integer _id;
	@ViewInject
	private String sid;
	@ViewInject
	private Integer snsSetting;
	@ViewInject
	private Long startTimeStamp;
	/**
	 * Primitive int, so it starts at 0, the same value as STATUS.PUBLISHED, until setStatus is
	 * called.
	 */
	@ViewInject
	private int status;
	@ViewInject
	private String tags;
	@ViewInject
	private Integer uid;
	@ViewInject
	private String uuid;

	public String getCity() {
		return this.city;
	}

	public String getDescription() {
		return this.description;
	}

	public String getGisTags() {
		return this.gisTags;
	}

	public String getImagePaths() {
		return this.imagePaths;
	}

	public String getLat() {
		return this.lat;
	}

	public String getLng() {
		return this.lng;
	}

	public String getMtid() {
		return this.mtid;
	}

	public String getSid() {
		return this.sid;
	}

	public Integer getSnsSetting() {
		return this.snsSetting;
	}

	public Long getStartTimeStamp() {
		return this.startTimeStamp;
	}

	public int getStatus() {
		return this.status;
	}

	public String getTags() {
		return this.tags;
	}

	/**
	 * Unboxes uid, so calling this while uid is still null throws NullPointerException; setUid
	 * always stores a non-null value.
	 */
	public int getUid() {
		return this.uid.intValue();
	}

	public String getUuid() {
		return this.uuid;
	}

	/**
	 * Same unboxing as getUid: this throws NullPointerException while _id is still null.
	 */
	public int get_id() {
		return this._id.intValue();
	}

	public void setCity(String paramString) {
		this.city = paramString;
	}

	public void setDescription(String paramString) {
		this.description = paramString;
	}

	public void setGisTags(String paramString) {
		this.gisTags = paramString;
	}

	public void setImagePaths(String paramString) {
		this.imagePaths = paramString;
	}

	public void setLat(String paramString) {
		this.lat = paramString;
	}

	public void setLng(String paramString) {
		this.lng = paramString;
	}

	public void setMtid(String paramString) {
		this.mtid = paramString;
	}

	public void setSid(String paramString) {
		this.sid = paramString;
	}

	public void setSnsSetting(Integer paramInteger) {
		this.snsSetting = paramInteger;
	}

	public void setStartTimeStamp(Long paramLong) {
		this.startTimeStamp = paramLong;
	}

	public void setStatus(int paramInt) {
		this.status = paramInt;
	}

	public void setTags(String paramString) {
		this.tags = paramString;
	}

	public void setUid(int paramInt) {
		this.uid = Integer.valueOf(paramInt);
	}

	public void setUuid(String paramString) {
		this.uuid = paramString;
	}

	public void set_id(int paramInt) {
		this._id = Integer.valueOf(paramInt);
	}

	/**
	 * Codes run from 0 to 3, but UPLOAD_SUCCESSED is 2 and UPLOAD_FAILED is 3, so compare against
	 * the names rather than their listed order.
	 */
	public static abstract interface STATUS {
		public static final int PUBLISHED = 0;
		public static final int UPLOADING = 1;
		public static final int UPLOAD_FAILED = 3;
		public static final int UPLOAD_SUCCESSED = 2;
	}
}
