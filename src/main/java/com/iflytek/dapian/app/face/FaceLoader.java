/*
 * Stores emoticon entries in the TableFace table through DbHelper.db and reads them back by group.
 * initDefaultFaces seeds the def group from a comma-separated asset file when that group has no
 * rows, so repeated calls add nothing once it is filled. getFacesByGroup turns each stored row of
 * a group into a FaceDetailInfo.
 */
package com.iflytek.dapian.app.face;

import android.content.Context;

import com.iflytek.dapian.app.domain.FaceDetailInfo;
import com.iflytek.dapian.app.domain.TableFace;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class FaceLoader {

	public static List<FaceDetailInfo> getFacesByGroup(String groupName) {
		List<FaceDetailInfo> faceList = null;
		// Returns null, not an empty list, for an empty group name or when the group has no rows.
		if (!StringUtils.isEmpty(groupName)) {
			List<TableFace> result = DbHelper.db.findWhere(TableFace.class,
					"groupName=?", new String[] { groupName });
			if (StringUtils.isNotEmpty(result)) {
				faceList = new ArrayList<FaceDetailInfo>();
				for (TableFace tableFace : result) {
					FaceDetailInfo faceInfo = tableFace
							.getFaceInfo(FaceDetailInfo.class);
					faceList.add(faceInfo);
				}
			}
		}
		return faceList;
	}

	public static void initDefaultFaces(Context context) {
		try {
			Integer count = DbHelper.db
					.count(TableFace.class, "groupName=?",
							new String[] { "def" });
			if (count == null || count <= 0) {
				List<TableFace> faceList = new ArrayList<TableFace>();
				ArrayList<FaceItem> tempList = readFaceKeys(context);
				// Nothing is inserted when the asset could not be read or held no valid line.
				if (tempList.size() == 0) {
					return;
				}

				for (FaceItem item : tempList) {
					FaceDetailInfo faceInfo = new FaceDetailInfo();
					TableFace tableFace = new TableFace();
					faceInfo.code = item.code;
					faceInfo.name = item.name;
					faceInfo.localPath = item.localPath;
					tableFace.setGroupName("def");
					tableFace.setFaceCode(faceInfo.code);
					tableFace.setFaceInfo(faceInfo);
					faceList.add(tableFace);
				}
				// The whole list goes to one insert call.
				DbHelper.db.insert(faceList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取assets中的表情key文件
	 */
	private static ArrayList<FaceItem> readFaceKeys(Context context) {
		ArrayList<FaceItem> tempList = new ArrayList<FaceItem>();
		BufferedReader bufr = null;
		try {
			bufr = new BufferedReader(new InputStreamReader(context.getAssets()
					.open("face_key_ichang1.0.txt"), "UTF-8"));
			String line = bufr.readLine();
			while (line != null) {
				String[] arr = line.split(",");
				// A line needs at least three comma-separated parts, name, code and local path,
				// each trimmed; extra parts are ignored and shorter lines skipped.
				if (arr.length > 2) {
					FaceItem item = new FaceItem();
					item.name = arr[0].trim();
					item.code = arr[1].trim();
					item.localPath = arr[2].trim();
					tempList.add(item);
				}
				line = bufr.readLine();
			}
		} catch (Exception e) {
			// A read error ends the loop, and the lines read before it are kept.
			e.printStackTrace();
		} finally {
			if (bufr != null) {
				try {
					bufr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return tempList;
	}
}
