/*
 * Stand-in for the API server's command handlers: answers every command the app sends (account,
 * social, MVs, comments, making) from the in-memory state in ApiData, in the reply shape the app
 * parses. Lists end with status 404 (an empty page). Callers hold the ApiData lock.
 */
package com.iflytek.dapian.stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ApiCommands {

	/** One answer: status, message, body (JSON-able or null), and whether the body goes encrypted. */
	public static class Reply {
		public int status;
		public String message;
		public Object body;
		public boolean encrypt;

		Reply(int status, String message, Object body) {
			this.status = status;
			this.message = message;
			this.body = body;
		}

		Reply secret() {
			encrypt = true;
			return this;
		}
	}

	/** One uploaded file of a multipart form. */
	public static class Upload {
		public String field, fileName;
		public byte[] data;
	}

	static Reply ok(Object body) {
		return new Reply(200, "success", body);
	}

	static Reply ok() {
		return new Reply(200, "success", null);
	}

	static Reply fail(int status, String message) {
		return new Reply(status, message, null);
	}

	private final ApiData d;
	private final Random random = new Random();

	public ApiCommands(ApiData data) {
		this.d = data;
	}

	// ---- params ----

	private static String str(Map<String, String> p, String key) {
		return p.get(key);
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static int num(Map<String, String> p, String key, int def) {
		String v = p.get(key);
		if (empty(v)) {
			return def;
		}
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static double dbl(Map<String, String> p, String key) {
		String v = p.get(key);
		if (empty(v)) {
			return 0;
		}
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A list param: JSON array text, else comma-separated text. */
	private static List<String> list(Map<String, String> p, String key) {
		List<String> out = new ArrayList<String>();
		String v = p.get(key);
		if (empty(v)) {
			return out;
		}
		v = v.trim();
		if (v.startsWith("[")) {
			try {
				JSONArray a = JSON.parseArray(v);
				for (Object o : a) {
					if (o instanceof JSONObject) {
						out.add(((JSONObject) o).getString("name"));
					} else if (o != null) {
						out.add(o.toString());
					}
				}
				return out;
			} catch (Exception e) {
				// not JSON: fall through
			}
		}
		for (String s : v.split(",")) {
			if (s.trim().length() > 0) {
				out.add(s.trim());
			}
		}
		return out;
	}

	/** The viewer: the uid the header carries, else the given fallback. */
	private static int viewer(Map<String, String> p, int fallback) {
		String h = p.get("header");
		if (!empty(h)) {
			try {
				JSONObject o = JSON.parseObject(h);
				String uid = o.getString("uid");
				if (!empty(uid)) {
					return (int) Double.parseDouble(uid);
				}
			} catch (Exception e) {
				// no usable header
			}
		}
		return fallback;
	}

	/** One page (1-based) of a list; an empty page is the 404 that ends paging. */
	private static <T> Reply page(List<T> all, Map<String, String> p, int defLimit) {
		int page = Math.max(1, num(p, "page", 1));
		int limit = num(p, "limit", defLimit);
		if (limit <= 0) {
			limit = defLimit;
		}
		int from = (page - 1) * limit;
		if (from >= all.size()) {
			return fail(404, "没有更多数据");
		}
		return ok(new ArrayList<T>(all.subList(from, Math.min(all.size(), from + limit))));
	}

	private String code() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	// ---- dispatch ----

	public Reply handle(String service, Map<String, String> p, List<Upload> uploads) {
		if (service == null) {
			return fail(-1, "缺少 service");
		}
		// Account
		if ("login".equals(service)) {
			return login(p);
		} else if ("tLogin".equals(service)) {
			return tLogin(p);
		} else if ("userRegisterService".equals(service)) {
			return register(p);
		} else if ("tUserRegisterService".equals(service)) {
			return tRegister(p);
		} else if ("checkLogin".equals(service)) {
			return checkLogin(p);
		} else if ("logout".equals(service)) {
			ApiData.User u = d.users.get(num(p, "uid", 0));
			if (u != null) {
				u.token = null;
			}
			return ok();
		} else if ("checkPhone".equals(service)) {
			return d.userByLogin(str(p, "phone")) != null ? fail(-300, "手机号已被注册") : ok();
		} else if ("checkEmail".equals(service)) {
			return d.userByLogin(str(p, "email")) != null ? fail(-301, "邮箱已被注册") : ok();
		} else if ("checkNickname".equals(service)) {
			return d.userByNickname(str(p, "nickname")) != null ? fail(-300, "昵称已被使用") : ok();
		} else if ("getVerificationCode".equals(service)) {
			String to = str(p, "emailOrPhone");
			if (empty(to)) {
				return fail(-1, "请输入手机号或邮箱");
			}
			// The code is only stored in the codes map and sent nowhere, so in this stub it can
			// only be learned by reading the map; a real verification service sends it to the
			// given phone or mailbox.
			d.codes.put(to, code());
			return ok();
		} else if ("checkVerificationCode".equals(service)) {
			String c = d.codes.get(str(p, "emailOrPhone"));
			return c != null && c.equals(str(p, "verifyCode")) ? ok() : fail(-104, "验证码错误");
		} else if ("resetPassword".equals(service)) {
			return resetPassword(p);
		} else if ("modifyPassword".equals(service)) {
			ApiData.User u = d.users.get(num(p, "uid", 0));
			if (u == null) {
				return fail(-100, "请重新登录");
			}
			if (u.password == null || !u.password.equals(str(p, "oldPassword"))) {
				return fail(108, "原密码错误");
			}
			if (empty(str(p, "newPassword"))) {
				return fail(-1, "请输入新密码");
			}
			u.password = str(p, "newPassword");
			return ok();
		} else if ("editUser".equals(service)) {
			return editUser(p);
		} else if ("bindPhone".equals(service) || "bindEmail".equals(service)) {
			return bind(service, p);
		} else if ("modifyNickname".equals(service)) {
			ApiData.User u = d.users.get(num(p, "uid", 0));
			ApiData.User other = d.userByNickname(str(p, "nickname"));
			if (u == null) {
				return fail(-100, "请重新登录");
			}
			if (empty(str(p, "nickname")) || (other != null && other != u)) {
				return fail(-300, "昵称已被使用");
			}
			u.nickname = str(p, "nickname");
			return ok();
		} else if ("modifySignature".equals(service)) {
			ApiData.User u = d.users.get(num(p, "uid", 0));
			if (u == null) {
				return fail(-100, "请重新登录");
			}
			u.signature = str(p, "signature");
			return ok();
		} else if ("userBind".equals(service)) {
			// Third-party binding: the viewer's account takes the third-party id, so tLogin finds it;
			// nothing is bound without a signed-in viewer and an id.
			ApiData.User u = d.users.get(viewer(p, 0));
			if (u == null || empty(str(p, "idStr"))) {
				return fail(108, "第三方账号无效");
			}
			u.openId = str(p, "idStr");
			u.source = str(p, "source");
			return ok();
		} else if ("feedback".equals(service)) {
			if (empty(str(p, "content"))) {
				return fail(-1, "内容为空");
			}
			Map<String, Object> f = new LinkedHashMap<String, Object>();
			f.put("uid", num(p, "uid", 0));
			f.put("content", str(p, "content"));
			f.put("time", ApiData.now());
			d.feedback.add(f);
			return ok();
		} else if ("report".equals(service)) {
			if ("comment".equals(str(p, "type")) && d.comments.get(str(p, "rid")) == null) {
				return fail(404, "评论不存在");
			}
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("uid", num(p, "uid", 0));
			r.put("rid", str(p, "rid"));
			r.put("type", str(p, "type"));
			r.put("time", ApiData.now());
			d.reports.add(r);
			return ok();
		} else if ("showUserDetail".equals(service)) {
			int uid = num(p, "uid", 0);
			ApiData.User u = d.users.get(uid);
			if (u == null) {
				return fail(404, "用户不存在");
			}
			return ok(d.renderUser(u, num(p, "oid", viewer(p, uid)), false));
		} else if ("uploadUserHeader".equals(service)) {
			return uploadHeader(uploads);
		} else if ("baiDuToken".equals(service)) {
			int uid = num(p, "uid", 0);
			if (d.users.get(uid) == null) {
				return fail(-100, "请重新登录");
			}
			d.pushTokens.put(uid, new String[] { str(p, "token"), str(p, "channelId") });
			return ok();
		} else if ("getLastVersion".equals(service)) {
			JSONObject o = new JSONObject(true);
			o.put("currentVersion", d.currentVersion);
			o.put("name", d.versionName);
			o.put("desc", d.versionDesc);
			o.put("downloadUrl", d.link(d.versionFile()));
			o.put("minSupport", d.minSupport);
			return ok(o);
		} else if ("systemTime".equals(service)) {
			JSONObject o = new JSONObject();
			o.put("time", String.valueOf(ApiData.now()));
			return ok(o);
		}
		// Social
		else if ("followUser".equals(service) || "unFollowUser".equals(service)) {
			return follow(p, "followUser".equals(service));
		} else if ("listFans".equals(service) || "listFollowUser".equals(service)) {
			int uid = num(p, "uid", 0);
			ApiData.User u = d.users.get(uid);
			if (u == null) {
				return fail(404, "用户不存在");
			}
			List<Integer> ids = "listFans".equals(service) ? d.fansOf(uid) : new ArrayList<Integer>(u.following);
			Collections.reverse(ids);
			int v = viewer(p, uid);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Integer id : ids) {
				ApiData.User o = d.users.get(id);
				if (o != null) {
					out.add(d.renderUserBrief(o, v));
				}
			}
			return page(out, p, 20);
		} else if ("checkRelation".equals(service)) {
			int uid = num(p, "uid", 0);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (String oid : list(p, "oids")) {
				int id;
				try {
					id = (int) Double.parseDouble(oid);
				} catch (NumberFormatException e) {
					continue;
				}
				JSONObject o = new JSONObject(true);
				o.put("oid", id);
				o.put("friendStatus", d.friendStatus(uid, id));
				out.add(o);
			}
			return ok(out);
		}
		// MVs
		else if ("listRecommendTag".equals(service)) {
			return listRecommendTag(p);
		} else if ("listMV".equals(service)) {
			int v = viewer(p, 0);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (ApiData.Mv mv : d.mvsWhere(null, str(p, "tag"), true)) {
				out.add(d.renderMv(mv, v));
			}
			return page(out, p, 10);
		} else if ("listMVUser".equals(service)) {
			int v = viewer(p, 0);
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (ApiData.Mv mv : d.mvsWhere(null, str(p, "tag"), true)) {
				ids.addAll(mv.likers);
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Integer id : ids) {
				ApiData.User u = d.users.get(id);
				if (u != null) {
					out.add(d.renderUser(u, v, false));
				}
			}
			return page(out, p, 10);
		} else if ("listUserMV".equals(service)) {
			int uid = num(p, "uid", 0);
			List<String> statuses = list(p, "status");
			String tag = empty(str(p, "tag")) ? null : str(p, "tag");
			int v = viewer(p, uid);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (ApiData.Mv mv : d.mvsWhere(uid, tag, false)) {
				if (statuses.isEmpty() || statuses.contains(d.status(mv))) {
					out.add(d.renderMv(mv, v));
				}
			}
			return page(out, p, 10);
		} else if ("listFollowMV".equals(service)) {
			int uid = num(p, "uid", 0);
			List<ApiData.Mv> liked = new ArrayList<ApiData.Mv>();
			for (ApiData.Mv mv : d.mvsWhere(null, null, true)) {
				if (mv.likers.contains(uid)) {
					liked.add(mv);
				}
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (ApiData.Mv mv : liked) {
				out.add(d.renderMv(mv, viewer(p, uid)));
			}
			return page(out, p, 10);
		} else if ("listDynamic".equals(service)) {
			int uid = num(p, "uid", 0);
			ApiData.User u = d.users.get(uid);
			if (u == null) {
				return fail(-100, "请重新登录");
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (ApiData.Mv mv : d.mvsWhere(null, null, true)) {
				if (u.following.contains(mv.uid)) {
					out.add(d.renderMv(mv, uid));
				}
			}
			return page(out, p, 10);
		} else if ("listMyTag".equals(service)) {
			return listMyTag(p);
		} else if ("showMVDetail".equals(service)) {
			return showMvDetail(p);
		} else if ("checkFollowMV".equals(service)) {
			int uid = num(p, "uid", 0);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (String mid : list(p, "mids")) {
				ApiData.Mv mv = d.mvs.get(mid);
				JSONObject o = new JSONObject(true);
				o.put("mid", mid);
				o.put("follow", String.valueOf(mv != null && mv.likers.contains(uid)));
				out.add(o);
			}
			return ok(out);
		} else if ("followMV".equals(service) || "unFollowMV".equals(service)) {
			return likeMv(p, "followMV".equals(service));
		} else if ("listFollowMVUser".equals(service)) {
			ApiData.Mv mv = d.mvs.get(str(p, "mid"));
			if (mv == null) {
				return fail(404, "视频不存在");
			}
			int v = num(p, "uid", viewer(p, 0));
			List<Integer> ids = new ArrayList<Integer>(mv.likers);
			Collections.reverse(ids);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Integer id : ids) {
				ApiData.User u = d.users.get(id);
				if (u != null) {
					out.add(d.renderUserBrief(u, v));
				}
			}
			return page(out, p, 20);
		} else if ("delMV".equals(service)) {
			ApiData.Mv mv = d.mvs.get(str(p, "uuid"));
			if (mv == null || "del".equals(mv.status)) {
				return fail(404, "视频不存在");
			}
			if (mv.uid != num(p, "uid", 0)) {
				return fail(-1, "只能删除自己的视频");
			}
			mv.status = "del";
			return new Reply(200, "删除成功", null);
		} else if ("incMvPlay".equals(service) || "incMvShare".equals(service)) {
			ApiData.Mv mv = d.mvs.get(str(p, "mid"));
			if (mv == null) {
				return fail(404, "视频不存在");
			}
			if ("incMvPlay".equals(service)) {
				mv.playCount++;
			} else {
				mv.shareCount++;
			}
			return ok();
		} else if ("comment".equals(service)) {
			return comment(p);
		} else if ("listComment".equals(service)) {
			List<JSONObject> out = new ArrayList<JSONObject>();
			List<ApiData.Comment> all = new ArrayList<ApiData.Comment>(d.comments.values());
			Collections.reverse(all);
			String rid = str(p, "rid");
			for (ApiData.Comment c : all) {
				if (c.rid.equals(rid)) {
					out.add(d.renderComment(c));
				}
			}
			return page(out, p, 10);
		} else if ("delComment".equals(service)) {
			ApiData.Comment c = d.comments.get(str(p, "uuid"));
			if (c == null) {
				return fail(404, "评论不存在");
			}
			int uid = num(p, "uid", 0);
			ApiData.Mv mv = d.mvs.get(c.rid);
			if (c.from != uid && (mv == null || mv.uid != uid)) {
				return fail(-1, "不能删除别人的评论");
			}
			d.comments.remove(c.uuid);
			return ok();
		} else if ("makeMV".equals(service)) {
			return makeMv(p, uploads);
		}
		// Making
		else if ("listSongs".equals(service)) {
			List<String> ids = list(p, "ids");
			List<JSONObject> out = new ArrayList<JSONObject>();
			if (ids.isEmpty()) {
				ids = new ArrayList<String>(d.songs.keySet());
			}
			for (String id : ids) {
				ApiData.Song s = d.songs.get(id);
				if (s != null) {
					out.add(d.renderSong(s));
				}
			}
			return ok(out);
		} else if ("listThemes".equals(service)) {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (ApiData.Theme t : d.themeSets) {
				out.add(d.renderTheme(t));
			}
			return page(out, p, 10);
		} else if ("listMVTemplate".equals(service)) {
			Set<String> names = new LinkedHashSet<String>();
			for (String n : list(p, "tag")) {
				names.add(n);
				for (ApiData.Theme set : d.themeSets) {
					if (set.name.equals(n)) {
						for (ApiData.Theme c : set.children) {
							names.add(c.name);
						}
					}
				}
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (ApiData.Template t : d.templates.values()) {
				if (names.isEmpty() || names.contains(t.theme)) {
					out.add(d.renderTemplate(t));
				}
			}
			return page(out, p, 21);
		} else if ("listTag".equals(service)) {
			String key = str(p, "tag");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (ApiData.Tag t : d.tags.values()) {
				if (empty(key) || t.name.contains(key)) {
					out.add(tagItem(t.name));
				}
			}
			return page(out, p, 20);
		} else if ("listHotTag".equals(service)) {
			List<ApiData.Tag> all = new ArrayList<ApiData.Tag>(d.tags.values());
			final Map<String, Integer> use = new LinkedHashMap<String, Integer>();
			for (ApiData.Tag t : all) {
				use.put(t.name, d.tagUseNum(t.name));
			}
			Collections.sort(all, new Comparator<ApiData.Tag>() {
				@Override
				public int compare(ApiData.Tag a, ApiData.Tag b) {
					return use.get(b.name) - use.get(a.name);
				}
			});
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (ApiData.Tag t : all) {
				out.add(tagItem(t.name));
			}
			return page(out, p, 20);
		}
		return fail(-1, "未知的 service: " + service);
	}

	private static JSONObject tagItem(String name) {
		JSONObject o = new JSONObject();
		o.put("tag", name);
		return o;
	}

	// ---- account ----

	private Reply login(Map<String, String> p) {
		ApiData.User u = d.userByLogin(str(p, "phoneOrEmail"));
		if (u == null || u.password == null || !u.password.equals(str(p, "password"))) {
			return fail(108, "用户名或密码错误");
		}
		u.token = UUID.randomUUID().toString().replace("-", "");
		return ok(d.renderUser(u, 0, true)).secret();
	}

	private Reply tLogin(Map<String, String> p) {
		String openId = str(p, "openId");
		String source = str(p, "source");
		for (ApiData.User u : d.users.values()) {
			if (!empty(openId) && openId.equals(u.openId) && source != null && source.equals(u.source)) {
				u.token = UUID.randomUUID().toString().replace("-", "");
				return ok(d.renderUser(u, 0, true)).secret();
			}
		}
		return fail(108, "用户不存在");
	}

	private Reply register(Map<String, String> p) {
		String phone = str(p, "phone");
		String nickname = str(p, "nickname");
		if (empty(phone) || empty(str(p, "password"))) {
			return fail(-1, "手机号和密码不能为空");
		}
		String c = d.codes.get(phone);
		if (c == null || !c.equals(str(p, "authcode"))) {
			return fail(-104, "验证码错误");
		}
		if (d.userByLogin(phone) != null) {
			return fail(-300, "手机号已被注册");
		}
		if (empty(nickname) || d.userByNickname(nickname) != null) {
			return fail(-300, "昵称已被使用");
		}
		ApiData.User u = d.addUser(phone, null, str(p, "password"), nickname, str(p, "gender"), null);
		if (!empty(str(p, "poster"))) {
			u.poster = str(p, "poster");
		}
		u.token = UUID.randomUUID().toString().replace("-", "");
		return ok(d.renderUser(u, 0, true)).secret();
	}

	private Reply tRegister(Map<String, String> p) {
		String openId = str(p, "openId");
		String source = str(p, "source");
		if (empty(openId) || empty(source)) {
			return fail(108, "第三方账号无效");
		}
		Reply existing = tLogin(p);
		if (existing.status == 200) {
			return existing;
		}
		String nickname = empty(str(p, "nickname")) ? "用户" : str(p, "nickname");
		String name = nickname;
		for (int i = 2; d.userByNickname(name) != null; i++) {
			name = nickname + i;
		}
		ApiData.User u = d.addUser(null, null, null, name, str(p, "gender"), str(p, "location"));
		u.openId = openId;
		u.source = source;
		if (!empty(str(p, "poster"))) {
			u.poster = str(p, "poster");
		}
		u.token = UUID.randomUUID().toString().replace("-", "");
		return ok(d.renderUser(u, 0, true)).secret();
	}

	private Reply checkLogin(Map<String, String> p) {
		ApiData.User u = d.users.get(num(p, "uid", 0));
		String token = str(p, "token");
		if (u == null || u.token == null || empty(token)) {
			return fail(-100, "登录已过期");
		}
		if (!u.token.equals(token)) {
			return fail(307, "账号已在其他设备登录");
		}
		return ok();
	}

	private Reply resetPassword(Map<String, String> p) {
		String to = str(p, "emailOrPhone");
		String c = d.codes.get(to);
		if (c == null || !c.equals(str(p, "code"))) {
			return fail(-104, "验证码错误");
		}
		ApiData.User u = d.userByLogin(to);
		if (u == null) {
			return fail(108, "账号不存在");
		}
		if (empty(str(p, "password"))) {
			return fail(-1, "请输入新密码");
		}
		u.password = str(p, "password");
		d.codes.remove(to);
		return ok();
	}

	private Reply editUser(Map<String, String> p) {
		ApiData.User u = d.users.get(num(p, "uid", 0));
		if (u == null) {
			return fail(-100, "请重新登录");
		}
		String nickname = str(p, "nickname");
		if (!empty(nickname)) {
			ApiData.User other = d.userByNickname(nickname);
			if (other != null && other != u) {
				return fail(-300, "昵称已被使用");
			}
			u.nickname = nickname;
		}
		if (p.containsKey("poster") && !empty(str(p, "poster"))) {
			u.poster = str(p, "poster");
		}
		if (p.containsKey("gender")) {
			u.gender = str(p, "gender");
		}
		if (p.containsKey("birthday")) {
			u.birthday = str(p, "birthday");
		}
		if (p.containsKey("age")) {
			u.age = num(p, "age", u.age);
		}
		if (p.containsKey("address")) {
			u.city = str(p, "address");
		}
		if (p.containsKey("signature")) {
			u.signature = str(p, "signature");
		}
		if (p.containsKey("lat")) {
			u.lat = dbl(p, "lat");
		}
		if (p.containsKey("lng")) {
			u.lng = dbl(p, "lng");
		}
		return new Reply(200, "修改成功", null);
	}

	private Reply bind(String service, Map<String, String> p) {
		ApiData.User u = d.users.get(num(p, "uid", 0));
		if (u == null) {
			return fail(-100, "请重新登录");
		}
		boolean phone = "bindPhone".equals(service);
		String value = str(p, phone ? "phone" : "email");
		if (empty(value)) {
			return fail(-1, phone ? "请输入手机号" : "请输入邮箱");
		}
		ApiData.User other = d.userByLogin(value);
		if (other != null && other != u) {
			return phone ? fail(-300, "手机号已被注册") : fail(-301, "邮箱已被注册");
		}
		if (phone) {
			u.phone = value;
		} else {
			u.email = value;
		}
		if (!empty(str(p, "password"))) {
			u.password = str(p, "password");
		}
		return ok();
	}

	private Reply uploadHeader(List<Upload> uploads) {
		Upload f = firstFile(uploads);
		if (f == null || f.data == null || f.data.length == 0) {
			return fail(-1, "没有上传文件").secret();
		}
		String ext = ".jpg";
		if (f.fileName != null && f.fileName.lastIndexOf('.') > 0) {
			ext = f.fileName.substring(f.fileName.lastIndexOf('.')).toLowerCase();
		}
		String name = d.newUuid("head") + ext;
		d.files.put(name, f.data);
		JSONObject o = new JSONObject(true);
		o.put("poster", d.link(name));
		o.put("showPoster", d.link(name));
		return ok(o).secret();
	}

	private static Upload firstFile(List<Upload> uploads) {
		if (uploads == null) {
			return null;
		}
		for (Upload u : uploads) {
			if ("files".equals(u.field)) {
				return u;
			}
		}
		return uploads.isEmpty() ? null : uploads.get(0);
	}

	// ---- social ----

	private Reply follow(Map<String, String> p, boolean on) {
		int uid = num(p, "uid", 0);
		int fid = num(p, "fid", 0);
		ApiData.User u = d.users.get(uid);
		if (u == null) {
			return fail(-100, "请重新登录");
		}
		if (d.users.get(fid) == null) {
			return fail(404, "用户不存在");
		}
		if (uid == fid) {
			return fail(-1, "不能关注自己");
		}
		if (on) {
			u.following.add(fid);
		} else {
			u.following.remove(fid);
		}
		JSONObject o = new JSONObject();
		o.put("friendStatus", d.friendStatus(uid, fid));
		return ok(o);
	}

	// ---- MVs ----

	private Reply listRecommendTag(Map<String, String> p) {
		int v = viewer(p, 0);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (ApiData.Tag t : d.tags.values()) {
			List<ApiData.Mv> mvs = d.mvsWhere(null, t.name, true);
			// The home list lays a tag's covers out in rows of four and seven: a tag is recommended
			// once it has seven MVs.
			if (mvs.size() < 7) {
				continue;
			}
			JSONObject o = new JSONObject(true);
			o.put("uuid", t.uuid);
			o.put("name", t.name);
			o.put("poster", d.link(t.poster));
			o.put("useNum", mvs.size());
			o.put("gis", t.gis);
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (ApiData.Mv mv : mvs.subList(0, 7)) {
				list.add(d.renderMv(mv, v));
			}
			o.put("mvs", list);
			out.add(o);
		}
		return page(out, p, 3);
	}

	private Reply listMyTag(Map<String, String> p) {
		int uid = num(p, "uid", 0);
		Map<String, List<ApiData.Mv>> byTag = new LinkedHashMap<String, List<ApiData.Mv>>();
		for (ApiData.Mv mv : d.mvsWhere(uid, null, true)) {
			for (String t : mv.tags) {
				List<ApiData.Mv> l = byTag.get(t);
				if (l == null) {
					l = new ArrayList<ApiData.Mv>();
					byTag.put(t, l);
				}
				l.add(mv);
			}
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Map.Entry<String, List<ApiData.Mv>> e : byTag.entrySet()) {
			JSONObject o = new JSONObject(true);
			o.put("name", e.getKey());
			o.put("count", String.valueOf(e.getValue().size()));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (ApiData.Mv mv : e.getValue()) {
				JSONObject m = new JSONObject(true);
				m.put("mid", mv.uuid);
				m.put("poster", d.link(mv.poster));
				m.put("description", mv.description);
				list.add(m);
			}
			o.put("mvs", list);
			out.add(o);
		}
		return page(out, p, 10);
	}

	private Reply showMvDetail(Map<String, String> p) {
		ApiData.Mv mv = d.mvs.get(str(p, "uuid"));
		if (mv == null || "del".equals(d.status(mv))) {
			return fail(404, "视频不存在");
		}
		int v = viewer(p, num(p, "uid", 0));
		JSONObject m = d.renderMv(mv, v);
		JSONObject o = new JSONObject(true);
		o.put("mid", mv.uuid);
		o.put("uid", mv.uid);
		o.put("nickname", m.get("nickname"));
		o.put("header", m.get("header"));
		o.put("poster", m.get("poster"));
		o.put("gender", m.get("gender"));
		o.put("signature", m.get("signature"));
		o.put("url", m.get("url"));
		o.put("sharePath", d.base + "/share/" + mv.uuid + ".shtml");
		o.put("loc", mv.lat == 0 && mv.lng == 0 ? "" : mv.lng + "," + mv.lat);
		o.put("city", mv.city);
		o.put("description", mv.description);
		o.put("tag", mv.tags);
		o.put("gisTag", mv.gisTags);
		o.put("isPraised", m.get("isPraised"));
		o.put("friendRelation", m.get("friendStatus"));
		o.put("commentCount", m.get("commentCount"));
		o.put("shareCount", mv.shareCount);
		o.put("followCount", mv.likers.size());
		o.put("createAt", mv.createAt);
		o.put("status", m.get("status"));
		return ok(o);
	}

	private Reply likeMv(Map<String, String> p, boolean on) {
		int uid = num(p, "uid", 0);
		if (d.users.get(uid) == null) {
			return fail(-100, "请重新登录");
		}
		ApiData.Mv mv = d.mvs.get(str(p, "mid"));
		if (mv == null || "del".equals(mv.status)) {
			return fail(404, "视频不存在");
		}
		if (on) {
			if (mv.likers.contains(uid)) {
				return fail(-900, "已经赞过了");
			}
			mv.likers.add(uid);
		} else {
			mv.likers.remove(Integer.valueOf(uid));
		}
		JSONObject o = new JSONObject(true);
		o.put("mid", mv.uuid);
		o.put("follow", String.valueOf(on));
		o.put("followCount", mv.likers.size());
		return ok(o);
	}

	private Reply comment(Map<String, String> p) {
		int from = num(p, "from", 0);
		if (d.users.get(from) == null) {
			return fail(-100, "请重新登录");
		}
		String rid = str(p, "rid");
		ApiData.Mv mv = d.mvs.get(rid);
		if (mv == null || "del".equals(mv.status)) {
			return fail(404, "视频不存在");
		}
		String content = str(p, "content");
		if (empty(content)) {
			return fail(-1, "评论内容为空");
		}
		String pid = str(p, "pid");
		int to = num(p, "to", 0);
		if (!empty(pid) && to == 0) {
			ApiData.Comment parent = d.comments.get(pid);
			to = parent == null ? 0 : parent.from;
		}
		ApiData.Comment c = d.addComment(from, rid, content, pid, to, ApiData.now());
		if (!empty(str(p, "type"))) {
			c.type = str(p, "type");
		}
		return ok(d.renderComment(c));
	}

	private Reply makeMv(Map<String, String> p, List<Upload> uploads) {
		int uid = num(p, "uid", viewer(p, 0));
		if (d.users.get(uid) == null) {
			return fail(-100, "请重新登录");
		}
		Upload f = firstFile(uploads);
		if (f == null || f.data == null || f.data.length == 0) {
			return fail(-1, "没有上传文件");
		}
		List<byte[]> images = new ArrayList<byte[]>();
		byte[] cover = null;
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(f.data));
			ZipEntry e;
			while ((e = zip.getNextEntry()) != null) {
				if (e.isDirectory()) {
					continue;
				}
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = zip.read(buf)) > 0) {
					b.write(buf, 0, n);
				}
				images.add(b.toByteArray());
				String name = e.getName();
				if (name.endsWith("/0.jpg") || "0.jpg".equals(name)) {
					cover = b.toByteArray();
				}
			}
			zip.close();
		} catch (IOException e) {
			return fail(-1, "压缩包无效");
		}
		if (images.isEmpty()) {
			return fail(-1, "压缩包里没有照片");
		}
		if (cover == null) {
			cover = images.get(0);
		}
		ApiData.Template tpl = d.templates.get(str(p, "mtid"));
		if (tpl != null) {
			tpl.useCount++;
		}
		ApiData.Mv mv = new ApiData.Mv();
		mv.uuid = d.newUuid("mv");
		mv.uid = uid;
		mv.mtid = str(p, "mtid");
		mv.sid = str(p, "sid");
		mv.description = str(p, "description");
		mv.city = str(p, "city");
		mv.lat = dbl(p, "lat");
		mv.lng = dbl(p, "lng");
		for (String t : list(p, "tag")) {
			if (!empty(t) && !mv.tags.contains(t)) {
				mv.tags.add(t);
				d.ensureTag(t, false);
			}
		}
		for (String g : list(p, "gisTag")) {
			if (!empty(g) && !mv.gisTags.contains(g)) {
				mv.gisTags.add(g);
				d.ensureTag(g, true);
			}
		}
		mv.poster = "mv-" + mv.uuid + ".jpg";
		mv.url = "mv-" + mv.uuid + ".mp4";
		d.files.put(mv.poster, cover);
		d.files.put(mv.url, StubFiles.mp4());
		mv.createAt = ApiData.now();
		mv.status = "making";
		mv.readyAt = System.currentTimeMillis() + d.makeDelayMs;
		d.mvs.put(mv.uuid, mv);
		JSONObject o = new JSONObject();
		o.put("uuid", mv.uuid);
		return ok(o);
	}
}
