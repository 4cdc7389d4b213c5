/*
 * Empties a folder recursively while keeping the folder itself: files are deleted directly and
 * each subfolder is emptied and then removed. The result is true when the folder existed and was
 * empty or held a subfolder; a missing folder or one holding only files gives false, and failed
 * deletions are not reported.
 */
package com.iflytek.dapian.app.utils;

import java.io.File;

/**
 * Description: 清理文件夹<br/>
 * 
 */
public final class DirectoryCleaner {

    //清理之文件夹里面的子文件夹，但是保留此文件夹
    public static boolean clearDirectory(String path) {
        boolean f = false;
        File dirs = new File(path);

        if (dirs.exists() && dirs.isDirectory()) {
            String tempList[] = dirs.list();
            if (tempList == null || tempList.length == 0) {
                f = true;
            }
            File temp = null;
            for (int i = 0; tempList != null && i < tempList.length; i++) {
                if (path.endsWith(File.separator)) {
                    temp = new File(path + tempList[i]);
                } else {
                    temp = new File(path + File.separator + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    // File.delete removes only empty folders, so the subfolder is emptied before
                    // deleteRecursively removes it.
                    clearDirectory(path + "/" + tempList[i]);//删除文件夹里面的文件
                    deleteRecursively(path + "/" + tempList[i]);//再删除空文件夹
                    f = true;
                }
            }
        }
        return f;
    }

    //删除指定的文件夹以及下面所有文件
	private static void deleteRecursively(String path) {
        try {
            clearDirectory(path);
            File r = new File(path);
            r.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
