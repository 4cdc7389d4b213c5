/*
 * Share sheet for one MV. show stores the MV id, title, image and content, and builds the share
 * URL from the id with ShareUrls. Taps on the eight items and the cancel button go to
 * ShareItemClickListener, which reads those stored fields and shares through ShareManager with
 * shareResultListener. That listener relays results to the optional shareListener and, on response
 * code 200, calls countShare to report the share to the server.
 */
package com.iflytek.dapian.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.config.ShareUrls;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.social.ShareManager;

public final class ShareDialog extends Dialog {
    String title;
    String url;
    String imageUrl;
    String content;
    ShareManager shareHelper;
    String appName;
    /**
     * Internal result listener handed to every share call; it relays results to shareListener.
     */
    com.umeng.socialize.b.b.e shareResultListener = new ShareListener(this);
    com.umeng.socialize.b.b.e shareListener;
    private View shareItemViews[];
    private View.OnClickListener itemClickListener = new ShareItemClickListener(
            this);
    View cancelButton;
    String mvId;

    public ShareDialog(Context context) {
        super(context, R.style.ShareDialogTheme);
        setContentView(R.layout.shared_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutparams = window
                .getAttributes();
        layoutparams.width = com.iflytek.dapian.app.utils.ScreenMetrics
                .getInstance(getContext()).getWidth();
        layoutparams.gravity = 80;
        window.setAttributes(layoutparams);
        window.setWindowAnimations(R.style.ShareDialogAnimation);
        cancelButton = findViewById(R.id.share_cancel);
        cancelButton.setOnClickListener(itemClickListener);
        Resources resources = context.getResources();
        String s = context.getPackageName();
        // Item ids are looked up by name, viewItem1 to viewItem8, so the layout must define all
        // eight.
        int i = resources.getIdentifier("viewItem1", "id", s);
        int j = resources.getIdentifier("viewItem2", "id", s);
        int k = resources.getIdentifier("viewItem3", "id", s);
        int l = resources.getIdentifier("viewItem4", "id", s);
        int i1 = resources.getIdentifier("viewItem5", "id", s);
        int j1 = resources.getIdentifier("viewItem6", "id", s);
        int k1 = resources.getIdentifier("viewItem7", "id", s);
        int l1 = resources.getIdentifier("viewItem8", "id", s);
        shareItemViews = (new View[] { findViewById(i), findViewById(j),
                findViewById(k), findViewById(l), findViewById(i1),
                findViewById(j1), findViewById(k1), findViewById(l1) });
        for (int i2 = 0; i2 < shareItemViews.length; i2++) {
            // This index tag is what ShareItemClickListener switches on to pick the platform.
            shareItemViews[i2].setTag(Integer.valueOf(i2));
            shareItemViews[i2].setOnClickListener(itemClickListener);
        }

        // The cast makes an Activity context a precondition of this constructor.
        shareHelper = new ShareManager((Activity) context);
        appName = context.getString(R.string.app_name);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sends an incMvShare request with the id as mid; the response goes to ShareCountCallback,
     * which ignores it.
     */
    public static void countShare(String mvId) {
        ApiRequest apirequest = new ApiRequest("incMvShare");
        apirequest.put("mid", mvId);
        RequestDispatcher.send(MiguMvApplication.getInstance(), apirequest,
                new ShareCountCallback());
    }

    public final void setShareListener(com.umeng.socialize.b.b.e shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * The fields are set before super.show, so an item tapped right after opening shares this MV's
     * data.
     */
    public final void show(String mvId, String title, String imageUrl,
                           String content) {
        this.mvId = mvId;
        this.title = title;
        url = ShareUrls.getShareUrl(mvId);
        this.imageUrl = imageUrl;
        this.content = content;
        super.show();
    }
}
