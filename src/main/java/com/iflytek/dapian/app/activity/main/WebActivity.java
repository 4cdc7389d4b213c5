/*
 * Shows a web page in a WebView, taking the url and title from the launch intent's extras.
 * loadData turns JavaScript on, turns zoom controls off, uses the default cache mode, loads the
 * url and then attaches WebPageClient.
 */
package com.iflytek.dapian.app.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.utils.LogUtils;

public class WebActivity extends TitleBaseActivity implements OnClickListener {
    View contentView;
    private WebView webView;
    private String url;
    private String title;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected final void initView() {
        webView = (WebView)findViewById(R.id.webview);
        contentView = findViewById(R.id.webview_content);
    }

    @Override
    protected final void loadData() {
        // Without extras, both url and title stay at their default null.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
        setTitleText(title);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        // LOAD_DEFAULT uses a cached page while it is valid and the network otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        LogUtils.logInfo();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebPageClient(this));
    }

    @Override
    protected final void setListeners() {
    }

    @Override
    public void onClick(View v) {

    }

}
