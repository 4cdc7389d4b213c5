/*
 * Stand-in for the API server's database: the in-memory state behind ApiServer (users, follows,
 * MVs, likes, comments, tags, themes, templates, songs, verification codes, reports, feedback,
 * push tokens, the newest app version), the seed data it starts with, and how each record is
 * rendered into the JSON shapes the app parses. File fields hold a store name (served at
 * /store/<name>) or a full URL; links are made absolute when rendered.
 */
package com.iflytek.dapian.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;

public class ApiData {

	public static class User {
		public int id;
		public String phone, email, password, nickname, poster, gender, signature, birthday, city;
		public int age;
		public String token, openId, source;
		public double lat, lng;
		public final Set<Integer> following = new LinkedHashSet<Integer>();
	}

	public static class Mv {
		public String uuid;
		public int uid;
		public String poster, url, description, city, status, mtid, sid;
		public double lat, lng;
		public List<String> tags = new ArrayList<String>();
		public List<String> gisTags = new ArrayList<String>();
		public final List<Integer> likers = new ArrayList<Integer>();
		public long shareCount, playCount, createAt;
		/** While "making", the time (ms) at which the MV turns "active". */
		public long readyAt;
	}

	public static class Comment {
		public String uuid, rid, type, content, pid;
		public int from, to;
		public boolean isReply;
		public long createAt;
	}

	public static class Tag {
		public String uuid, name, poster;
		public boolean gis;
	}

	public static class Theme {
		public String uuid, name, poster;
		public final List<Theme> children = new ArrayList<Theme>();
	}

	public static class Template {
		public String uuid, name, poster, bigPoster, description, theme, zip;
		public int picNum, useCount;
		public final List<String> songs = new ArrayList<String>();
	}

	public static class Song {
		public String uuid, name, artist, mp3;
	}

	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	public final Map<String, Mv> mvs = new LinkedHashMap<String, Mv>();
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	public final Map<String, Tag> tags = new LinkedHashMap<String, Tag>();
	public final List<Theme> themeSets = new ArrayList<Theme>();
	public final Map<String, Template> templates = new LinkedHashMap<String, Template>();
	public final Map<String, Song> songs = new LinkedHashMap<String, Song>();
	/** Verification codes issued, by phone or email. */
	public final Map<String, String> codes = new LinkedHashMap<String, String>();
	public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	/** Push registrations by uid: {token, channelId}. */
	public final Map<Integer, String[]> pushTokens = new LinkedHashMap<Integer, String[]>();
	public final StubFiles files = new StubFiles();

	public String currentVersion = "1.0";
	public String minSupport = "1.0";
	public String versionName = "微视频";
	public String versionDesc = "修复已知问题，提升稳定性";
	/** How long (ms) an uploaded MV stays "making" before it turns "active". */
	public long makeDelayMs = 1500;

	/** http://127.0.0.1:port, set when the server starts. */
	public String base;

	private int nextUserId = 1;
	private int nextSerial = 1;

	public ApiData() {
		seed();
	}

	// ---- ids and links ----

	public synchronized String newUuid(String prefix) {
		return prefix + Long.toHexString(System.currentTimeMillis()) + "x" + (nextSerial++);
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public String link(String v) {
		if (v == null || v.length() == 0 || v.startsWith("http://") || v.startsWith("https://")) {
			return v;
		}
		return base + "/store/" + v;
	}

	public String versionFile() {
		String name = "dapian-" + currentVersion + ".apk";
		if (!files.has(name)) {
			files.put(name, StubFiles.zip("AndroidManifest.xml", new byte[] { 3, 0, 8, 0 }, "classes.dex", "dex\n035\0".getBytes()));
		}
		return name;
	}

	// ---- queries ----

	public User userByLogin(String phoneOrEmail) {
		if (phoneOrEmail == null || phoneOrEmail.length() == 0) {
			return null;
		}
		for (User u : users.values()) {
			if (phoneOrEmail.equals(u.phone) || phoneOrEmail.equalsIgnoreCase(u.email == null ? "" : u.email)) {
				return u;
			}
		}
		return null;
	}

	public User userByNickname(String nickname) {
		for (User u : users.values()) {
			if (nickname != null && nickname.equals(u.nickname)) {
				return u;
			}
		}
		return null;
	}

	public boolean follows(int a, int b) {
		User u = users.get(a);
		return u != null && u.following.contains(b);
	}

	/** The relation seen from viewer: none, left (viewer follows), right (follows viewer), both. */
	public String friendStatus(int viewer, int other) {
		if (viewer <= 0 || other <= 0 || viewer == other) {
			return "none";
		}
		boolean l = follows(viewer, other);
		boolean r = follows(other, viewer);
		return l && r ? "both" : l ? "left" : r ? "right" : "none";
	}

	public List<Integer> fansOf(int uid) {
		List<Integer> out = new ArrayList<Integer>();
		for (User u : users.values()) {
			if (u.following.contains(uid)) {
				out.add(u.id);
			}
		}
		return out;
	}

	/** The MV's status, turning "making" into "active" once its time has come. */
	public String status(Mv mv) {
		if ("making".equals(mv.status) && System.currentTimeMillis() >= mv.readyAt) {
			mv.status = "active";
		}
		return mv.status;
	}

	public boolean active(Mv mv) {
		return "active".equals(status(mv));
	}

	/** Every MV matching, newest first. */
	public List<Mv> mvsWhere(Integer uid, String tag, boolean activeOnly) {
		List<Mv> out = new ArrayList<Mv>();
		for (Mv mv : mvs.values()) {
			String st = status(mv);
			if ("del".equals(st) || (activeOnly && !"active".equals(st))) {
				continue;
			}
			if (uid != null && mv.uid != uid.intValue()) {
				continue;
			}
			if (tag != null && !mv.tags.contains(tag) && !mv.gisTags.contains(tag)) {
				continue;
			}
			out.add(mv);
		}
		Collections.sort(out, NEWEST_FIRST);
		return out;
	}

	static final Comparator<Mv> NEWEST_FIRST = new Comparator<Mv>() {
		@Override
		public int compare(Mv a, Mv b) {
			return a.createAt == b.createAt ? 0 : a.createAt > b.createAt ? -1 : 1;
		}
	};

	public int commentCount(String rid) {
		int n = 0;
		for (Comment c : comments.values()) {
			if (rid.equals(c.rid)) {
				n++;
			}
		}
		return n;
	}

	public int tagUseNum(String name) {
		return mvsWhere(null, name, true).size();
	}

	public Tag ensureTag(String name, boolean gis) {
		Tag t = tags.get(name);
		if (t == null) {
			t = new Tag();
			t.uuid = newUuid("tag");
			t.name = name;
			t.poster = "tag-" + t.uuid + ".png";
			t.gis = gis;
			files.put(t.poster, StubFiles.png(32, 32, 0x3366CC + (name.hashCode() & 0x7F7F7F)));
			tags.put(name, t);
		}
		return t;
	}

	// ---- rendering ----

	/**
	 * The user record (U). withSecrets adds token and password, for the one signing in; phone and
	 * email go only to the user themself.
	 */
	public JSONObject renderUser(User u, int viewer, boolean withSecrets) {
		JSONObject o = new JSONObject(true);
		o.put("id", u.id);
		if (withSecrets) {
			o.put("token", u.token);
			o.put("password", u.password);
		}
		o.put("nickname", u.nickname);
		o.put("poster", link(u.poster));
		o.put("gender", u.gender);
		o.put("signature", u.signature);
		o.put("birthday", u.birthday);
		o.put("age", u.age);
		o.put("city", u.city);
		if (withSecrets || viewer == u.id) {
			o.put("phone", u.phone);
			o.put("email", u.email);
		}
		o.put("friendStatus", friendStatus(viewer, u.id));
		o.put("fansNum", fansOf(u.id).size());
		o.put("followNum", u.following.size());
		List<Mv> own = mvsWhere(u.id, null, true);
		o.put("mvNum", own.size());
		int liked = 0;
		for (Mv mv : mvs.values()) {
			if (mv.likers.contains(u.id) && active(mv)) {
				liked++;
			}
		}
		o.put("followMVNum", liked);
		Set<String> tagNames = new LinkedHashSet<String>();
		for (Mv mv : own) {
			tagNames.addAll(mv.tags);
		}
		o.put("tagNum", tagNames.size());
		return o;
	}

	/** The short user record used by fans, following and liker lists. */
	public JSONObject renderUserBrief(User u, int viewer) {
		JSONObject o = new JSONObject(true);
		o.put("uid", u.id);
		o.put("nickname", u.nickname);
		o.put("poster", link(u.poster));
		o.put("signature", u.signature);
		o.put("gender", u.gender);
		o.put("friendStatus", friendStatus(viewer, u.id));
		return o;
	}

	/** The MV record; the uuid is also given as "mid". */
	public JSONObject renderMv(Mv mv, int viewer) {
		User owner = users.get(mv.uid);
		JSONObject o = new JSONObject(true);
		o.put("uuid", mv.uuid);
		o.put("mid", mv.uuid);
		o.put("uid", mv.uid);
		o.put("nickname", owner == null ? null : owner.nickname);
		o.put("header", owner == null ? null : link(owner.poster));
		o.put("signature", owner == null ? null : owner.signature);
		o.put("gender", owner == null ? null : owner.gender);
		o.put("poster", link(mv.poster));
		o.put("url", link(mv.url));
		o.put("description", mv.description);
		o.put("city", mv.city);
		o.put("status", status(mv));
		o.put("isPraised", String.valueOf(mv.likers.contains(viewer)));
		o.put("friendStatus", friendStatus(viewer, mv.uid));
		o.put("tag", mv.tags);
		o.put("gisTag", mv.gisTags);
		o.put("commentCount", commentCount(mv.uuid));
		o.put("followCount", mv.likers.size());
		o.put("shareCount", mv.shareCount);
		o.put("createAt", mv.createAt);
		return o;
	}

	public JSONObject renderComment(Comment c) {
		User from = users.get(c.from);
		User to = users.get(c.to);
		JSONObject o = new JSONObject(true);
		o.put("uuid", c.uuid);
		o.put("from", c.from);
		o.put("to", c.to);
		o.put("fromName", from == null ? null : from.nickname);
		o.put("toName", to == null ? null : to.nickname);
		o.put("poster", from == null ? null : link(from.poster));
		o.put("gender", from == null ? null : from.gender);
		o.put("type", c.type);
		o.put("content", c.content);
		o.put("isReply", c.isReply);
		o.put("createAt", c.createAt);
		return o;
	}

	public JSONObject renderTemplate(Template t) {
		JSONObject o = new JSONObject(true);
		o.put("uuid", t.uuid);
		o.put("name", t.name);
		o.put("poster", link(t.poster));
		o.put("bigPoster", link(t.bigPoster));
		o.put("description", t.description);
		o.put("picNum", t.picNum);
		Song s = t.songs.isEmpty() ? null : songs.get(t.songs.get(0));
		o.put("songArtist", s == null ? null : s.artist);
		o.put("songName", s == null ? null : s.name);
		o.put("songUUID", s == null ? null : s.uuid);
		o.put("songs", t.songs);
		o.put("useCount", t.useCount);
		o.put("zipUrl", link(t.zip));
		return o;
	}

	public JSONObject renderSong(Song s) {
		JSONObject o = new JSONObject(true);
		o.put("uuid", s.uuid);
		o.put("name", s.name);
		o.put("artist", s.artist);
		o.put("mp3", link(s.mp3));
		return o;
	}

	public int themeUsedNum(Theme theme) {
		int n = 0;
		for (Template t : templates.values()) {
			if (theme.name.equals(t.theme)) {
				n += t.useCount;
			}
		}
		for (Theme c : theme.children) {
			n += themeUsedNum(c);
		}
		return n;
	}

	public JSONObject renderTheme(Theme theme) {
		JSONObject o = new JSONObject(true);
		o.put("uuid", theme.uuid);
		o.put("name", theme.name);
		o.put("poster", link(theme.poster));
		o.put("usedNum", themeUsedNum(theme));
		if (!theme.children.isEmpty()) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Theme c : theme.children) {
				list.add(renderTheme(c));
			}
			o.put("listChild", list);
		}
		return o;
	}

	// ---- records ----

	public User addUser(String phone, String email, String password, String nickname, String gender, String city) {
		User u = new User();
		u.id = nextUserId++;
		u.phone = phone;
		u.email = email;
		u.password = password;
		u.nickname = nickname;
		u.gender = gender == null || gender.length() == 0 ? "male" : gender;
		u.city = city;
		u.signature = "";
		u.poster = "avatar-" + u.id + ".png";
		files.put(u.poster, StubFiles.png(48, 48, 0x808080 + u.id * 0x102030));
		users.put(u.id, u);
		return u;
	}

	public Mv addMv(int uid, String description, String city, long createAt, String... tagNames) {
		Mv mv = new Mv();
		mv.uuid = newUuid("mv");
		mv.uid = uid;
		mv.description = description;
		mv.city = city;
		mv.status = "active";
		mv.createAt = createAt;
		mv.poster = "mv-" + mv.uuid + ".png";
		mv.url = "mv-" + mv.uuid + ".mp4";
		files.put(mv.poster, StubFiles.png(64, 64, 0x204060 + (mv.uuid.hashCode() & 0x5F5F5F)));
		files.put(mv.url, StubFiles.mp4());
		for (String t : tagNames) {
			mv.tags.add(t);
			ensureTag(t, false);
		}
		mvs.put(mv.uuid, mv);
		return mv;
	}

	public Comment addComment(int from, String rid, String content, String pid, int to, long createAt) {
		Comment c = new Comment();
		c.uuid = newUuid("cm");
		c.from = from;
		c.rid = rid;
		c.content = content;
		c.pid = pid;
		c.isReply = pid != null && pid.length() > 0;
		c.type = c.isReply ? "user" : "mv";
		c.to = to;
		c.createAt = createAt;
		comments.put(c.uuid, c);
		return c;
	}

	private Song addSong(String name, String artist) {
		Song s = new Song();
		s.uuid = newUuid("song");
		s.name = name;
		s.artist = artist;
		s.mp3 = "song-" + s.uuid + ".mp3";
		files.put(s.mp3, StubFiles.mp3());
		songs.put(s.uuid, s);
		return s;
	}

	private Theme addTheme(Theme parent, String name, int rgb) {
		Theme t = new Theme();
		t.uuid = newUuid("th");
		t.name = name;
		t.poster = "theme-" + t.uuid + ".png";
		files.put(t.poster, StubFiles.png(32, 32, rgb));
		if (parent == null) {
			themeSets.add(t);
		} else {
			parent.children.add(t);
		}
		return t;
	}

	private Template addTemplate(Theme theme, String name, int picNum, int rgb, Song... songList) {
		Template t = new Template();
		t.uuid = newUuid("tpl");
		t.name = name;
		t.theme = theme.name;
		t.picNum = picNum;
		t.description = name + "，选" + picNum + "张照片";
		t.poster = "tpl-" + t.uuid + ".png";
		t.bigPoster = "tpl-" + t.uuid + "-big.png";
		t.zip = "tpl-" + t.uuid + ".zip";
		files.put(t.poster, StubFiles.png(32, 32, rgb));
		files.put(t.bigPoster, StubFiles.png(96, 64, rgb));
		files.put(t.zip, StubFiles.templateZip(rgb));
		for (Song s : songList) {
			t.songs.add(s.uuid);
		}
		templates.put(t.uuid, t);
		return t;
	}

	// ---- seed ----

	private void seed() {
		files.put("1.mp4", StubFiles.mp4());

		User me = addUser("13800000000", "test@example.com", "123456", "测试用户", "male", "北京");
		me.signature = "你好，世界";
		me.birthday = "1990-01-01";
		me.age = 24;
		User rain = addUser("13800000001", null, "123456", "小雨", "female", "上海");
		rain.signature = "喜欢旅行";
		User jay = addUser("13800000002", null, "123456", "阿杰", "male", "北京");
		User lily = addUser(null, "lily@example.com", "123456", "Lily", "female", "广州");
		rain.following.add(me.id);
		me.following.add(jay.id);
		jay.following.add(me.id);
		lily.following.add(rain.id);

		ensureTag("旅行", false);
		ensureTag("美食", false);
		ensureTag("萌宠", false);
		ensureTag("北京", true);
		ensureTag("音乐", false);

		long t = now() - 86400;
		Mv m1 = addMv(rain.id, "西湖的早晨", "杭州", t, "旅行");
		Mv m2 = addMv(jay.id, "胡同里的炸酱面", "北京", t + 600, "美食", "北京");
		Mv m3 = addMv(lily.id, "我家的猫", "广州", t + 1200, "萌宠");
		Mv m4 = addMv(rain.id, "海边日落", "三亚", t + 1800, "旅行", "音乐");
		Mv m5 = addMv(jay.id, "故宫一日游", "北京", t + 2400, "旅行", "北京");
		Mv m6 = addMv(lily.id, "周末的蛋糕", "广州", t + 3000, "美食");
		Mv m7 = addMv(me.id, "第一支微视频", "北京", t + 3600, "音乐");
		Mv m8 = addMv(rain.id, "小狗散步", "上海", t + 4200, "萌宠");
		Mv m9 = addMv(jay.id, "吉他弹唱", "北京", t + 4800, "音乐");
		Mv m10 = addMv(lily.id, "早茶", "广州", t + 5400, "美食", "旅行");
		m1.likers.add(me.id);
		m1.likers.add(jay.id);
		m2.likers.add(rain.id);
		m5.likers.add(lily.id);
		m7.likers.add(rain.id);
		m7.likers.add(jay.id);
		m9.likers.add(me.id);
		m3.shareCount = 2;
		m4.shareCount = 1;
		Comment c1 = addComment(jay.id, m1.uuid, "真美！", null, 0, t + 100);
		addComment(rain.id, m1.uuid, "谢谢", c1.uuid, jay.id, t + 200);
		addComment(me.id, m2.uuid, "看饿了", null, 0, t + 700);
		addComment(rain.id, m7.uuid, "加油", null, 0, t + 3700);
		m10.gisTags.add("北京");
		// A recommended tag fills a home row of up to seven covers: these two tags have seven MVs each.
		User ming = addUser("13800000003", null, "123456", "阿明", "male", "杭州");
		String[] views = { "山间小路", "雨后街角", "老城墙", "湖边长椅", "夜市灯火", "清晨薄雾", "落叶大道" };
		for (int k = 0; k < views.length; k++) {
			addMv(ming.id, views[k], "杭州", t - 86400 + k * 600, "风景", "街拍");
		}

		Song s1 = addSong("晴天", "周杰伦");
		Song s2 = addSong("小幸运", "田馥甄");
		Song s3 = addSong("平凡之路", "朴树");
		Song s4 = addSong("童年", "罗大佑");
		Song s5 = addSong("夜空中最亮的星", "逃跑计划");

		Theme all = addTheme(null, "全部主题", 0x999999);
		Theme love = addTheme(all, "浪漫", 0xE06080);
		Theme joy = addTheme(all, "欢乐", 0xF0C040);
		Theme trip = addTheme(all, "旅行", 0x40A0E0);
		Theme youth = addTheme(all, "青春", 0x60C060);
		addTemplate(love, "心动时刻", 3, 0xE06080, s2, s1);
		addTemplate(love, "花开", 4, 0xD05070, s1, s5);
		addTemplate(joy, "派对", 3, 0xF0C040, s4, s1);
		addTemplate(joy, "生日快乐", 5, 0xE0B030, s4);
		addTemplate(trip, "在路上", 4, 0x40A0E0, s3, s5);
		addTemplate(trip, "风景", 6, 0x3090D0, s3);
		addTemplate(youth, "毕业季", 4, 0x60C060, s5, s2);
		addTemplate(youth, "操场", 3, 0x50B050, s4, s3);
		m7.mtid = templates.keySet().iterator().next();
		m7.sid = s2.uuid;
	}
}
