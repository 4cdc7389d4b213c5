/*
 * Data holder for a template: poster images, description, name, picture count, song details, a zip
 * URL and a uuid, each with a plain getter and setter. Most fields carry ViewInject, uuid carries
 * FieldBinding with required set to false, and the class is tagged Template. songs and useCount
 * carry no annotation. No method checks or converts values.
 */
package com.iflytek.dapian.app.domain.mv;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;

import java.util.ArrayList;

@ClassTag(label = "Template")
public class Template {
	@ViewInject
	private String bigPoster;
	@ViewInject
	private String description;
	@ViewInject
	private String name;
	@ViewInject
	private int picNum;
	@ViewInject
	private String poster;
	@ViewInject
	private String songArtist;
	/**
	 * Song ids are kept as one string, and songs is a separate list; neither setter updates the
	 * other.
	 */
	@ViewInject
	private String songIds;
	@ViewInject
	private String songName;
	@ViewInject
	private String songUUID;
	/**
	 * Unannotated and null until setSongs is called; getSongs returns the stored list itself, so
	 * changes made through it show up in this object.
	 */
	private ArrayList<String> songs;
	private int useCount;
	@FieldBinding(required = false)
	private String uuid;
	@ViewInject
	private String zipUrl;

	public String getBigPoster() {
		return this.bigPoster;
	}

	public String getDescription() {
		return this.description;
	}

	public String getName() {
		return this.name;
	}

	public int getPicNum() {
		return this.picNum;
	}

	public String getPoster() {
		return this.poster;
	}

	public String getSongArtist() {
		return this.songArtist;
	}

	public String getSongIds() {
		return this.songIds;
	}

	public String getSongName() {
		return this.songName;
	}

	public String getSongUUID() {
		return this.songUUID;
	}

	public ArrayList<String> getSongs() {
		return this.songs;
	}

	public int getUseCount() {
		return this.useCount;
	}

	public String getUuid() {
		return this.uuid;
	}

	public String getZipUrl() {
		return this.zipUrl;
	}

	public void setBigPoster(String paramString) {
		this.bigPoster = paramString;
	}

	public void setDescription(String paramString) {
		this.description = paramString;
	}

	public void setName(String paramString) {
		this.name = paramString;
	}

	public void setPicNum(int paramInt) {
		this.picNum = paramInt;
	}

	public void setPoster(String paramString) {
		this.poster = paramString;
	}

	public void setSongArtist(String paramString) {
		this.songArtist = paramString;
	}

	public void setSongIds(String paramString) {
		this.songIds = paramString;
	}

	public void setSongName(String paramString) {
		this.songName = paramString;
	}

	public void setSongUUID(String paramString) {
		this.songUUID = paramString;
	}

	public void setSongs(ArrayList<String> paramArrayList) {
		this.songs = paramArrayList;
	}

	public void setUseCount(int paramInt) {
		this.useCount = paramInt;
	}

	public void setUuid(String paramString) {
		this.uuid = paramString;
	}

	public void setZipUrl(String paramString) {
		this.zipUrl = paramString;
	}
}
