/*
 * Loads a URL into UrlCache on a background thread while the owner's progress dialog is shown.
 * Afterwards it dismisses the dialog and passes the cached value, with the saved context, text and
 * listener, to the owner's onResourceLoaded.
 */
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.base.listener.ResultListener;
import com.umeng.socialize.common.SocialTask;
import com.umeng.socialize.utils.UrlCache;

final class ProfileFetchTask extends SocialTask {
    final BaseSsoHandler owner;
    private final String targetUrl;
    private final Context context;
    private final String text;
    private final ResultListener listener;

    ProfileFetchTask(BaseSsoHandler profileSsoHandler, String str, Context context, String text, ResultListener listener) {
        this.owner = profileSsoHandler;
        this.targetUrl = str;
        this.context = context;
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.owner.progressDialog.show();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The cast passes because doInBackground returns null, and a null reference casts to
        // String.
        super.onPostExecute((String) result);
        this.owner.progressDialog.dismiss();
        // Hands the resource loaded in the background back to the handler.
        this.owner.onResourceLoaded(this.context, UrlCache.get(this.targetUrl), this.text, this.listener);
    }

    @Override
    protected final Object doInBackground() {
        // The result travels through UrlCache, keyed by the same URL that onPostExecute reads, so
        // null is returned.
        UrlCache.load(this.targetUrl);
        return null;
    }
}
