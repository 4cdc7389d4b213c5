/*
 * Reconciles the template and song folders with the download records. For each media type it
 * clears every record if the folder is missing or empty. Otherwise it matches completed downloads
 * to files on disk, drops records that have no matching completed file, and deletes files that no
 * completed record claims. Templates are handled first, then songs, with the same steps. It
 * changes DownloadStore.downloads and the database directly. DownloadStore starts it only after it
 * has filled that map.
 */
package com.iflytek.dapian.app.download;

import android.text.TextUtils;

import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.utils.DbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CleanupThread extends Thread {
	final DownloadStore store;

	CleanupThread(DownloadStore store) {
		super();
		this.store = store;
	}

	@Override
	public final void run() {
		// 清除文件夹{template,song}中多余的文件，与清除数据库无效记录

		// templates
		File templates = new File(MediaPaths.templateDir);
		// A missing template folder means no template file can exist, so every template download
		// row, map entry and Template row is cleared.
		if (!templates.exists()) {// 没有文件夹,则删除所有模版下载记录及模版数据
			DbHelper.db.delete(Download.class,
					"type = ? AND tasktype = 1",
					new String[] { String.valueOf(Download.TYPE_TEMPLATE) });

			if (store.downloads != null) {
				Iterator<Map.Entry<String, Download>> it = store.downloads
						.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, Download> entry = it.next();
					if (entry.getValue().getType() == Download.TYPE_TEMPLATE) {
						it.remove();
						store.downloads.remove(entry.getKey());
					}
				}
			}
			DbHelper.db.deleteAll(Template.class);

		} else {// 比较数据库地址与实际地址的不同,并删除，修改数据库
			// Starts as every entry in the folder. Each completed download that finds its file
			// here takes it out of the list, and whatever is left at the end is deleted.
			List<File> existingFiles = new ArrayList<File>();
			File[] templateFiles = templates.listFiles();
			if (templateFiles != null) {
				existingFiles.addAll(Arrays.asList(templateFiles));
			}
			// With no files present, no template record can be backed by one, so this is the same
			// wipe as for a missing folder.
			if (existingFiles.size() == 0) {// 文件夹为空
				DbHelper.db.delete(Download.class,
						"type = ? AND tasktype = 1",
						new String[] { String.valueOf(Download.TYPE_TEMPLATE) });

				if (store.downloads != null) {
					Iterator<Map.Entry<String, Download>> it = store.downloads
							.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, Download> entry = it.next();
						if (entry.getValue().getType() == Download.TYPE_TEMPLATE) {
							it.remove();
							store.downloads.remove(entry.getKey());
						}
					}
				}
				DbHelper.db.deleteAll(Template.class);

			}

			try {// 模版的不一致处理

				if (store.downloads != null) {
					Iterator<Map.Entry<String, Download>> it = store.downloads
							.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, Download> entry = it.next();
						Download download = entry.getValue();
						// A record with no data path cannot be matched to a file, so it is left
						// alone.
						if (TextUtils.isEmpty(download.getData())) {
							continue;
						}
						File file = new File(download.getData());
						// File.equals compares pathnames, so a match needs the stored data path to
						// be spelled like the path listFiles builds. It also needs status 600, the
						// status on which DownloadStore posts its completion message. Any other
						// status, including a download still running, falls to the removal branch.
						if (existingFiles.contains(file) && (download.getStatus() ==600)) {
							existingFiles.remove(file);
						} else {
							// The loop visits downloads of every type but removes only template
							// ones; a song download never matches a template file and is skipped
							// here.
							if (download.getType() == Download.TYPE_TEMPLATE) {
								// The Template uuid is the resno minus its suffix, e.g.
								// "abc_template" gives "abc". Without "_template", lastIndexOf
								// returns -1 and substring throws, and the catch below ends this
								// pass.
								DbHelper.db.delete(
										Template.class,
										"uuid = ?",
										new String[] { download
												.getResno()
												.substring(
														0,
														download.getResno()
																.lastIndexOf(
																		"_template")) });
								// Removing through the iterator keeps the traversal valid while
								// the entry leaves the map.
								it.remove();
								store.removeDownload(download.getResno());
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs even if the matching loop threw; files still listed belong to no completed
			// template download.
			for (File file : existingFiles) {
				file.delete();
			}
		}
		
				// songs
				File songs = new File(MediaPaths.songDir);
				// The song pass mirrors the template pass, using TYPE_SONG, the Song table and the
				// "_song" suffix.
				if (!songs.exists()) {// 没有文件夹,则删除所有歌曲下载记录及歌曲数据
					DbHelper.db.delete(Download.class,
							"type = ? AND tasktype = 1",
							new String[] { String.valueOf(Download.TYPE_SONG) });

					if (store.downloads != null) {
						Iterator<Map.Entry<String, Download>> it = store.downloads
								.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, Download> entry = it.next();
							if (entry.getValue().getType() == Download.TYPE_SONG) {
								it.remove();
								store.downloads.remove(entry.getKey());
							}
						}
					}
					DbHelper.db.deleteAll(Song.class);

				} else {// 比较数据库地址与实际地址的不同,并删除，修改数据库
					List<File> existingFiles = new ArrayList<File>();
					File[] songFiles = songs.listFiles();
					if (songFiles != null) {
						existingFiles.addAll(Arrays.asList(songFiles));
					}
					if (existingFiles.size() == 0) {// 文件夹为空
						DbHelper.db.delete(Download.class,
								"type = ? AND tasktype = 1",
								new String[] { String.valueOf(Download.TYPE_SONG) });

						if (store.downloads != null) {
							Iterator<Map.Entry<String, Download>> it = store.downloads
									.entrySet().iterator();
							while (it.hasNext()) {
								Map.Entry<String, Download> entry = it.next();
								if (entry.getValue().getType() == Download.TYPE_SONG) {
									it.remove();
									store.downloads.remove(entry.getKey());
								}
							}
						}
						DbHelper.db.deleteAll(Song.class);

					}

					try {// 歌曲的不一致处理

						if (store.downloads != null) {
							Iterator<Map.Entry<String, Download>> it = store.downloads
									.entrySet().iterator();
							while (it.hasNext()) {
								Map.Entry<String, Download> entry = it.next();
								Download download = entry.getValue();
								if (TextUtils.isEmpty(download.getData())) {
									continue;
								}
								File file = new File(download.getData());
								if (existingFiles.contains(file) && (download.getStatus() ==600)) {
									existingFiles.remove(file);
								} else {
									if (download.getType() == Download.TYPE_SONG) {
										// E.g. resno "abc_song" maps to Song uuid "abc".
										DbHelper.db.delete(
												Song.class,
												"uuid = ?",
												new String[] { download
														.getResno()
														.substring(
																0,
																download.getResno()
																		.lastIndexOf(
																				"_song")) });
										it.remove();
										store.removeDownload(download.getResno());
									}
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					for (File file : existingFiles) {
						file.delete();
					}
				}

	}
}
