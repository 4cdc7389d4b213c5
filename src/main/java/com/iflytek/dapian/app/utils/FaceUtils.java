/*
 * Face-code helpers: a map from code to face detail for the def group, built once from the face
 * table and kept in the memory cache, and extraction of bracketed tokens from text.
 */
package com.iflytek.dapian.app.utils;

import com.iflytek.dapian.app.domain.FaceDetailInfo;
import com.iflytek.dapian.app.domain.TableFace;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情图片辅助类
 */
public final class FaceUtils {
	
	public static Map<String, FaceDetailInfo> getDefaultFaceMap() {
		@SuppressWarnings("unchecked")
		Map<String, FaceDetailInfo> defFaceMap = (Map<String, FaceDetailInfo>) MemoryCache.getInstance().get("def_face_map");
		if (defFaceMap != null) return defFaceMap;
		List<TableFace> faceList = null;
		if (!StringUtils.isEmpty("def") && StringUtils.isNotEmpty(faceList = DbHelper.db.findAll(TableFace.class, "groupName=?", new String[]{"def"}))) {
			defFaceMap = new Hashtable<String, FaceDetailInfo>();
			for (TableFace tf: faceList) {
				defFaceMap.put(tf.getFaceCode(), tf.getFaceInfo(FaceDetailInfo.class));
			}
		}
		// With no matching rows the map stays null, and null is both cached and returned.
		MemoryCache.getInstance().put("def_face_map", defFaceMap);
		return defFaceMap;
	}
	
	public static TreeSet<String> extractBracketTokens(String content) {
		TreeSet<String> keys = new TreeSet<String>();
		// Doubled brackets are collapsed first; a group still holding [ keeps only what follows
		// its last [, so [a[b] yields b.
		content = content.replaceAll("\\[\\[", "\\[");
		content = content.replaceAll("\\]\\]", "\\]");
		Pattern pattern = Pattern.compile("\\[([^\\]]+)\\]");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			if (!keys.contains(matcher.group(1))) {
				String group = matcher.group(1);
				if (group.indexOf("[") >= 0) {
					group = group.replaceAll(".*?\\[", "");
					keys.add(group);
				} else keys.add(group);
			}
		}
		// Returns null, not an empty set, when nothing matches.
		return keys.size() == 0 ? null : keys;
	}
	
}
