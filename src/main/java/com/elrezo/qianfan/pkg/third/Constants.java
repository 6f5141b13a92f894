/*
 * Holds the keys, redirect address and permission scopes for the Weibo, WeChat and QQ sign-in
 * integrations. These are compile-time string constants, so Java inlines them into every class
 * that uses them.
 */
package com.elrezo.qianfan.pkg.third;

public interface Constants {
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";//微博KEY
    public static final String REDIRECT_URL = "http://www.sharesdk.cn";//授权回调地址
    /**
     * The scopes form one comma-separated string with no spaces, and the pieces are joined at
     * compile time.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";//权限

    //微信相关申请数据
    public static final String AppID="YOUR_WECHAT_APP_ID";
    public static final String AppSecret="YOUR_WECHAT_APP_SECRET";
    /**
     * Used as the scope of the WeChat authorization request built in WXEntryActivity.
     */
    public static final String WeChatSCOPE = "snsapi_userinfo";


    public static final String QQAppID="YOUR_QQ_APP_ID";
    public static final String QQAPPKEY="YOUR_QQ_APP_KEY";
}
