/*
 * Shows the user agreement as a web page with JavaScript enabled, loading the URL stored in the
 * fuwu_xieyi_content string resource.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.view.View;
import android.webkit.WebView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;

public class XieyiActivity extends BascActivity {


    private WebView webView;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_xieyi;
    }

    @Override
    public void initUI() {
        setTitleName("用户协议");
        webView = getViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void setListener() {
        // Relies on initUI having already bound webView; the page is loaded here rather than in
        // initData.
        webView.loadUrl(getResources().getString(R.string.fuwu_xieyi_content));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {

    }
}
