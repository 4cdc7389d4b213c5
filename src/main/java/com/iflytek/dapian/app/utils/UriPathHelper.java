/*
 * Turns a content, document or file Uri into a file-system path, or null when it cannot. On API 19
 * and later, document Uris are detected and decoded through DocumentsContract by reflection, then
 * resolved by provider authority; other content Uris go through the _data column query unless
 * their authority is answered from the Uri itself, and file Uris return their path. Reflection
 * failures reach the caller as checked exceptions.
 */
package com.iflytek.dapian.app.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过Uri获取文件在SDCard的绝对路径
 */
public class UriPathHelper {
	private final static String TAG = UriPathHelper.class.getSimpleName();
	
	public static String getPath(final Context context, final Uri uri) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		// check here to KITKAT or new version
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		String selection = null;
		String[] selectionArgs = null;
		// Uri is different in versions after KITKAT (Android 4.4), we need to
		// deal with different Uris.
		if (isKitKat) {
			Class<?> DocumentsContract = Class.forName("android.provider.DocumentsContract");
			Method isDocumentUri = DocumentsContract.getDeclaredMethod("isDocumentUri", new Class[] {Context.class, Uri.class});
			isDocumentUri.setAccessible(true);
			// A document Uri from an unlisted provider returns null instead of falling through to
			// the content-scheme handling below.
			if ((Boolean) isDocumentUri.invoke(null, new Object[] {context, uri})) {
				// ExternalStorageProvider
				// DownloadsProvider
				// MediaProvider
				if ("com.ianhanniballake.localstorage.documents".equals(uri.getAuthority())) {
					// Here the document id itself is the path.
					final String docId = getDocumentId(uri);
					return docId;
				} else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
					final String docId = getDocumentId(uri);
					// The id reads type:relative path, so primary:DCIM/a.jpg becomes the external
					// storage root plus /DCIM/a.jpg; other volumes give null.
					final String[] split = docId.split(":");
					final String type = split[0];
					String fullPath = null;
					if ("primary".equalsIgnoreCase(type)) {
						fullPath = Environment.getExternalStorageDirectory() + "/" + split[1];
					}
					return fullPath;
				} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
					final String docId = getDocumentId(uri);
					// The id is parsed as a long, so a non-numeric id throws
					// NumberFormatException.
					final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					return getDataColumn(context, contentUri, null, null);
				} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
					final String docId = getDocumentId(uri);
					final String[] split = docId.split(":");
					final String type = split[0];
					Uri _the_contentUri = null;
					// Each line keeps the earlier value unless its type matches, so video:42 picks
					// the video table and queries _id=42; an unknown type returns null.
					_the_contentUri = "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : _the_contentUri;
					_the_contentUri = "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : _the_contentUri;
					_the_contentUri = "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : _the_contentUri;
					if (_the_contentUri == null) return null;
					selection = "_id=?";
					selectionArgs = new String[] {
							split[1]
					};
					return getDataColumn(context, _the_contentUri, selection, selectionArgs);
				}
				return null;
			}
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Two authorities are answered from the Uri itself, by last path segment or path;
			// every other content Uri queries the _data column.
			return ("com.google.android.apps.photos.content".equals(uri.getAuthority())) ? uri.getLastPathSegment() : ("com.speedsoftware.rootexplorer.content".equals(uri.getAuthority())) ? uri.getPath() : getDataColumn(context, uri, null, null);
		}
		// A scheme other than content or file yields null.
		return "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
	}
	
	/**
	 * Get the value of the data column for this Uri. This is useful for
	 * MediaStore Uris, and other file-based ContentProviders.
	 * 
	 * @param context The context.
	 * @param uri The Uri to query.
	 * @param selection (Optional) Filter used in the query.
	 * @param selectionArgs (Optional) Selection arguments used in the query.
	 * @return The value of the _data column, which is typically a file path.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = {
				column
		};
		try {
			// Only the first row's value is returned; a null cursor or no rows gives null, and the
			// finally block closes the cursor on every exit.
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor == null) return null;
			if (cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	private static String getDocumentId(Uri uri) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		String docId = "";
		Class<?> DocumentsContract = Class.forName("android.provider.DocumentsContract");
		// The static method is found by reflection and invoked with a null receiver; lookup or
		// call failures surface as the declared exceptions.
		Method getDocumentId = DocumentsContract.getDeclaredMethod("getDocumentId", new Class[] {Uri.class});
		getDocumentId.setAccessible(true);
		docId = (String) getDocumentId.invoke(null, new Object[] {uri});
		return docId;
	}
	
}
