/*
 * Holds a song's uuid, name, artist and mp3 as four strings with plain getters and setters.
 * Nothing here checks or converts the values; the annotations are all it adds.
 */
package com.iflytek.dapian.app.domain.mv;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;

/**
 * A template's song, as listSongs returns it; saved once its mp3 is downloaded.
 */
@ClassTag(label = "Song")
public class Song {
	/**
	 * Only uuid is marked as not required.
	 */
	@FieldBinding(required = false)
	private String uuid;
	@ViewInject
	private String name;
	@ViewInject
	private String artist;
	@ViewInject
	private String mp3;

	public String getUuid() {
		return this.uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArtist() {
		return this.artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getMp3() {
		return this.mp3;
	}

	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}
}
