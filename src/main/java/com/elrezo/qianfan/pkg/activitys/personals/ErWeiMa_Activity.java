/*
 * Shows a web page whose URL arrives in the "id" extra in a WebView with JavaScript on, keeps
 * followed links inside that view, drives a progress bar from load progress, and uses the page
 * title as the screen title.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;

public class ErWeiMa_Activity extends BascActivity {
    private WebView mWebView;
    private ProgressBar pb_progressBar;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_er_wei_ma_;
    }


    @Override
    public void initUI() {
        mWebView = (WebView) getViewById(R.id.wb_WebView);
        pb_progressBar = (ProgressBar) getViewById(R.id.pb_progressBar);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        init();
    }

    private void init() {
        Intent in = getIntent();
        if (in != null) {

            mWebView.getSettings().setJavaScriptEnabled(true);

            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

            // The URL to open is taken from the "id" extra.
            String urls = in.getStringExtra("id");

            StringBuffer sb = new StringBuffer();

            sb.append(urls);

            mWebView.loadUrl(sb.toString());

            mWebView.setWebViewClient(new WebViewClient() {

                // Loading the link in this view and returning true keeps navigation inside the
                // WebView instead of handing it to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    Log.e("cy","url==>"+url);
                    return true;
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient());
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden, and any lower value shows it again, so a new page load
            // after a finished one shows its progress too.
            if (newProgress == 100) {
                // 网页加载完成
                pb_progressBar.setVisibility(View.GONE);
            } else {
                // 加载中
                if (pb_progressBar.getVisibility() == View.GONE)

                    pb_progressBar.setVisibility(View.VISIBLE);

                pb_progressBar.setProgress(newProgress);

            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The screen title follows the loaded page's title.
            setTitleName(title);
            super.onReceivedTitle(view, title);
        }

    }
}
