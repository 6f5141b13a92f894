package com.elrezo.qianfan.pkg.activitys;

import com.elrezo.qianfan.pkg.activitys.personals.ErWeiMa_Activity;

/**
 * In-app web page opened from a push message or link; the page address goes under WebViewKey,
 * the key the web screen reads.
 */
public class DownloadAppWebViewActivity extends ErWeiMa_Activity {

    public static final String WebViewKey = "id";
}
