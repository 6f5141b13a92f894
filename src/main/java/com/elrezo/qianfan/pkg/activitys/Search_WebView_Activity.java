package com.elrezo.qianfan.pkg.activitys;

import com.elrezo.qianfan.pkg.activitys.personals.ErWeiMa_Activity;

/**
 * In-app web page opened from the featured carousel and the discover page; the page address
 * goes under WebViewKey, the key the web screen reads.
 */
public class Search_WebView_Activity extends ErWeiMa_Activity {

    public static final String WebViewKey = "id";
}
