/*
 * Stand-in for the AMap web place search (restapi.amap.com/v3/place/around and /v3/place/text),
 * served by ApiServer under /v3/place/. "around" places a fixed set of nearby places at set
 * distances from the location asked for and keeps those within the radius, nearest first;
 * "text" matches the keywords against a small catalogue of places in a few cities, limited to
 * the city when one is given. Answers use the AMap JSON shape ({status, count, info, pois:[{id,
 * name, type, typecode, address, location "lng,lat", distance, cityname, citycode}]}).
 */
package com.iflytek.dapian.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

public class PlaceSearch {

	/** Nearby places: name suffix, type, metres east, metres north. */
	private static final Object[][] NEARBY = {
			{ "广场", "风景名胜;公园广场", 120, 80 },
			{ "公园", "风景名胜;公园广场", -300, 450 },
			{ "购物中心", "购物服务;商场", 600, -200 },
			{ "地铁站", "交通设施服务;地铁站", 250, 300 },
			{ "公交站", "交通设施服务;公交车站", 60, -40 },
			{ "停车场", "交通设施服务;停车场", -90, -60 },
			{ "卫生间", "生活服务;公共厕所", 30, 20 },
			{ "电影院", "体育休闲服务;影剧院", -800, -900 },
			{ "图书馆", "科教文化服务;图书馆", 1500, 1200 },
			{ "体育馆", "体育休闲服务;体育场馆", -2500, 1800 },
			{ "美食街", "餐饮服务;中餐厅", 900, 2600 },
			{ "博物馆", "科教文化服务;博物馆", 6000, -4000 },
			{ "湿地公园", "风景名胜;公园", -12000, 9000 },
			{ "火车站", "交通设施服务;火车站", 20000, 15000 },
			{ "机场", "交通设施服务;机场", 35000, -30000 },
			{ "度假村", "住宿服务;度假村", 60000, 40000 } };

	/** Searchable places: name, address, lng, lat, city name, city code, type. */
	private static final String[][] CATALOGUE = {
			{ "天安门广场", "东城区东长安街", "116.397755", "39.903179", "北京市", "010", "风景名胜;公园广场" },
			{ "故宫博物院", "东城区景山前街4号", "116.397026", "39.918058", "北京市", "010", "风景名胜;博物馆" },
			{ "北京南站", "丰台区永外大街车站路12号", "116.378528", "39.865032", "北京市", "010", "交通设施服务;火车站" },
			{ "三里屯太古里", "朝阳区三里屯路19号", "116.454800", "39.934900", "北京市", "010", "购物服务;商场" },
			{ "颐和园", "海淀区新建宫门路19号", "116.275179", "39.999617", "北京市", "010", "风景名胜;公园" },
			{ "外滩", "黄浦区中山东一路", "121.490317", "31.240090", "上海市", "021", "风景名胜;风景名胜" },
			{ "东方明珠", "浦东新区世纪大道1号", "121.499740", "31.239853", "上海市", "021", "风景名胜;风景名胜" },
			{ "上海虹桥站", "闵行区申贵路1500号", "121.320205", "31.194008", "上海市", "021", "交通设施服务;火车站" },
			{ "广州塔", "海珠区阅江西路222号", "113.324520", "23.106850", "广州市", "020", "风景名胜;风景名胜" },
			{ "广州南站", "番禺区石壁街道", "113.269040", "22.988480", "广州市", "020", "交通设施服务;火车站" },
			{ "西湖", "西湖区龙井路1号", "120.141375", "30.242360", "杭州市", "0571", "风景名胜;风景名胜" },
			{ "杭州东站", "江干区天城路1号", "120.212600", "30.290900", "杭州市", "0571", "交通设施服务;火车站" },
			{ "中山公园", "北京市东城区中华路4号", "116.391840", "39.909730", "北京市", "010", "风景名胜;公园" },
			{ "中山公园", "上海市长宁区长宁路780号", "121.416150", "31.223730", "上海市", "021", "风景名胜;公园" } };

	/**
	 * Nearby places here are made up from the fixed NEARBY offsets around the location given, each
	 * named after the nearest catalogue city plus a suffix. The AMap service instead searches its
	 * own data for real points of interest. No key parameter is read in this stub, while AMap
	 * rejects a request that has no valid key.
	 */
	public static JSONObject around(Map<String, String> q) {
		String location = q.get("location");
		double lng, lat;
		try {
			String[] ll = location.split(",");
			lng = Double.parseDouble(ll[0].trim());
			lat = Double.parseDouble(ll[1].trim());
		} catch (Exception e) {
			return answer(new ArrayList<JSONObject>(), "0", "INVALID_PARAMS");
		}
		int radius = intParam(q, "radius", 3000);
		String city = nearestCity(lng, lat);
		List<JSONObject> pois = new ArrayList<JSONObject>();
		int i = 0;
		for (Object[] n : NEARBY) {
			i++;
			int dx = (Integer) n[2];
			int dy = (Integer) n[3];
			int dist = (int) Math.round(Math.sqrt((double) dx * dx + (double) dy * dy));
			if (dist > radius) {
				continue;
			}
			double plat = lat + dy / 111320.0;
			double plng = lng + dx / (111320.0 * Math.cos(Math.toRadians(lat)));
			JSONObject o = poi("B0NEAR" + i, city + n[0], (String) n[1], "附近" + dist + "米",
					fmt(plng) + "," + fmt(plat), city, null);
			o.put("distance", String.valueOf(dist));
			pois.add(o);
		}
		Collections.sort(pois, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.parseInt(a.getString("distance")) - Integer.parseInt(b.getString("distance"));
			}
		});
		return answer(page(pois, q), "1", "OK");
	}

	/**
	 * Keyword search covers only the CATALOGUE entries in this stub, unlike AMap, which searches
	 * its full place data.
	 */
	public static JSONObject text(Map<String, String> q) {
		String keywords = q.get("keywords");
		if (keywords == null || keywords.trim().length() == 0) {
			return answer(new ArrayList<JSONObject>(), "0", "INVALID_PARAMS");
		}
		String city = q.get("city");
		List<JSONObject> pois = new ArrayList<JSONObject>();
		for (int i = 0; i < CATALOGUE.length; i++) {
			String[] c = CATALOGUE[i];
			if (city != null && city.length() > 0 && !city.equals(c[5]) && !c[4].startsWith(city)) {
				continue;
			}
			boolean match = false;
			for (String k : keywords.trim().split("\\s+")) {
				if (c[0].contains(k) || c[1].contains(k) || k.contains(c[0])) {
					match = true;
				}
			}
			if (match) {
				pois.add(poi("B0TEXT" + i, c[0], c[6], c[1], c[2] + "," + c[3], c[4], c[5]));
			}
		}
		return answer(page(pois, q), "1", "OK");
	}

	private static String nearestCity(double lng, double lat) {
		String best = "本地";
		double bestD = 1.0;
		for (String[] c : CATALOGUE) {
			double d = Math.abs(Double.parseDouble(c[2]) - lng) + Math.abs(Double.parseDouble(c[3]) - lat);
			if (d < bestD) {
				bestD = d;
				best = c[4].replace("市", "");
			}
		}
		return best;
	}

	private static JSONObject poi(String id, String name, String type, String address, String location,
			String cityname, String citycode) {
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		o.put("name", name);
		o.put("type", type);
		// In this stub every place gets the same typecode, whatever its type. AMap gives each
		// point of interest the code of its own type.
		o.put("typecode", "190600");
		o.put("address", address);
		o.put("location", location);
		o.put("cityname", cityname);
		o.put("citycode", citycode);
		return o;
	}

	private static List<JSONObject> page(List<JSONObject> all, Map<String, String> q) {
		int offset = intParam(q, "offset", 20);
		int page = Math.max(1, intParam(q, "page", 1));
		int from = (page - 1) * offset;
		if (offset <= 0 || from >= all.size()) {
			return new ArrayList<JSONObject>();
		}
		return new ArrayList<JSONObject>(all.subList(from, Math.min(all.size(), from + offset)));
	}

	private static JSONObject answer(List<JSONObject> pois, String status, String info) {
		JSONObject o = new JSONObject(true);
		o.put("status", status);
		o.put("count", String.valueOf(pois.size()));
		o.put("info", info);
		o.put("infocode", "1".equals(status) ? "10000" : "20000");
		o.put("pois", pois);
		return o;
	}

	private static int intParam(Map<String, String> q, String key, int def) {
		try {
			return Integer.parseInt(q.get(key).trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static String fmt(double v) {
		return String.format(java.util.Locale.US, "%.6f", v);
	}
}
