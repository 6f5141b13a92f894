package com.elrezo.qianfan.pkg.daolan.home;

import android.app.Application;

/**
 * Application of the guide module; holds the chat nickname of the signed-in user.
 */
public class OrderSearchApplication extends Application {

    /** Nickname shown to the chat server; empty until a screen sets it. */
    public static String currentUserNick = "";
}
