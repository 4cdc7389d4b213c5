/*
 * Gzip decompression of an in-memory buffer and zipping of a file or folder tree into an archive.
 * gunzip expands the whole buffer in 100 KB chunks and prints rather than throws on failure, so
 * bad input returns whatever was decoded before the error. zipFile opens the archive, then the
 * recursive addToZip names each entry by its path below the source's parent folder.
 */
package com.iflytek.dapian.app.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * @desc 压缩解压缩工具类
 */
public final class CompressUtils {
	/**
	 * Created on the first getInstance call; the working methods are static and never touch it.
	 */
	private static CompressUtils instance;
	
	private CompressUtils() {}

	/**
	 * 获取解压缩工具类单例
	 */
	public final static CompressUtils getInstance() {
		if (instance == null) {
			instance = new CompressUtils();
		}
		return instance;
	}
	
	/**
	 * 解压
	 * @param out gzip压缩的内容
	 * @return 解压缩后的内容
	 */
	public final static ByteArrayOutputStream gunzip(final ByteArrayOutputStream out) {
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		GZIPInputStream gzis=null;
		try {
			gzis=new GZIPInputStream(new ByteArrayInputStream(out.toByteArray()));
			int len=0;
			byte[] buf=new byte[1024*100];
			while ((len = gzis.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(gzis!=null){
				try {
					gzis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return baos;
	}
	
	/**
	 * 压缩
	 * @param src 待压缩文件/文件夹的绝对路径
	 * @param dest 压缩文件的目的地
	 * @throws IOException
	 */
	public final static void zipFile(String src, String dest) throws IOException {
		ZipOutputStream zos = null;
		zos = new ZipOutputStream(new FileOutputStream(dest));
		try {
			File srcFile = new File(src);
			// Example: src /a/b/dir gives root /a/b/ and first path dir, so a file inside is
			// stored as dir/x.txt.
			addToZip(srcFile.getParent() + File.separator, srcFile.getName(), zos, dest);
			zos.finish();
		} finally {
			zos.close();
		}
	}
	
	/**
	 * 添加压缩文件
	 * @param rootPath 根路径
	 * @param path 文件相对于根路径的路径
	 * @param zos ZIP输出流
	 * @param ignorePath 忽略文件的路径
	 * @throws IOException
	 */
	private static void addToZip(String rootPath, String path, ZipOutputStream zos, String ignorePath) throws IOException {
		if (zos == null) return;
		File file = new File(rootPath + path);
		// Skips the archive being written when dest is an absolute path inside the source tree, so
		// it is not zipped into itself.
		if(file.getAbsolutePath().equals(ignorePath)) return;
		if (file.isFile()) {
			ZipEntry zipEntry = new ZipEntry(path);
			FileInputStream fis = new FileInputStream(file);
			try {
				zos.putNextEntry(zipEntry);
				int len = 0;
				byte[] buffer = new byte[4096];
				while ((len = fis.read(buffer)) != -1) {
					zos.write(buffer, 0, len);
				}
			} finally {
				fis.close();
			}
			zos.closeEntry();
		} else {
			String fileList[] = file.list();
			if (fileList == null) {
				throw new IOException("Cannot list directory: " + file.getAbsolutePath());
			}
			if (fileList.length <= 0) {
				// An empty folder still gets an entry, named with a trailing separator so it reads
				// as a directory.
				ZipEntry zipEntry = new ZipEntry(path + File.separator);
				zos.putNextEntry(zipEntry);
				zos.closeEntry();
			}
			for (int i = 0; i < fileList.length; i++) {
				addToZip(rootPath, path + File.separator + fileList[i], zos, ignorePath);
			}
		}
	}

}
