/*
 * Turns a face entry whose type is 0 into a drawable from the app's own resources, named by
 * localPath up to its first dot. Other types, and names with no matching resource, give null.
 */
package com.iflytek.dapian.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.iflytek.dapian.app.domain.FaceDetailInfo;

public final class FaceDrawableLoader {
    public static Drawable loadFaceDrawable(Context context, FaceDetailInfo detailInfo) {
        Drawable drawable = null;
        if (detailInfo.type == 0) {
            Resources res = context.getResources();
            // localPath must contain a '.', since an indexOf result of -1 would make substring
            // throw. Example: "smile.png" looks up drawable "smile".
            int resId = res.getIdentifier(detailInfo.localPath.substring(0, detailInfo.localPath.indexOf(".")), "drawable",
                            context.getPackageName());
            if (resId > 0) {
                drawable = res.getDrawable(resId);
                // The bounds are set to the minimum size, so the drawable has a drawable area
                // without a further setBounds call.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
        return drawable;
    }
}
