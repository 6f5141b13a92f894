package com.elrezo.qianfan.pkg.daolan.home;

/**
 * Guide module state: holds the chat nickname of the signed-in user.
 */
public class OrderSearchApplication {

    /** Nickname shown to the chat server; empty until a screen sets it. */
    public static String currentUserNick = "";
}
