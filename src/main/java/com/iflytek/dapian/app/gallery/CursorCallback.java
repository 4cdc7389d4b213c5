/*
 * Single callback through which the image queries deliver their cursor, which may be null, from
 * whatever thread ran them.
 */
package com.iflytek.dapian.app.gallery;

import android.database.Cursor;

public interface CursorCallback
{

	public void onCursor(Cursor cursor) ;

}
