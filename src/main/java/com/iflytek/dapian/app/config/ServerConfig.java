package com.iflytek.dapian.app.config;

/**
 * Where the app's servers are: one setting each, defaulting to this machine. A system property of the
 * same name overrides each default; runs and tests may also assign the fields before the first request.
 */
public class ServerConfig {
	/** Base address of the API server; every command is posted here. */
	public static String apiBase = System.getProperty("dapian.apiBase", "http://127.0.0.1:18080/api");
	/** Where makeMV uploads its zip of photos. */
	public static String mvUploadUrl = System.getProperty("dapian.mvUploadUrl", "http://127.0.0.1:18080/upload/do_file");
	/** Where the avatar is uploaded (uploadUserHeader). */
	public static String headUploadUrl = System.getProperty("dapian.headUploadUrl", "http://127.0.0.1:18080/files/do_file");
	/** The video played when an MV names none. */
	public static String defaultVideoUrl = System.getProperty("dapian.defaultVideoUrl", "http://127.0.0.1:18080/store/1.mp4");
	/** Base of the place search (nearby and keyword POI queries). */
	public static String placeSearchBase = System.getProperty("dapian.placeSearchBase", "http://127.0.0.1:18080/v3/place/");
	/** The chat server. */
	public static String chatHost = System.getProperty("dapian.chatHost", "127.0.0.1");
	public static int chatPort = Integer.getInteger("dapian.chatPort", 18081);
}
