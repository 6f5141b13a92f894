// Stand-in for the Easemob 2.x chat SDK (not served): logs in locally, with no chat server.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Logs in at once; the callback runs on a worker thread, as the SDK's callbacks do. */
    public void login(final String user, String password, final EMCallBack callBack) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                currentUser = user;
                callBack.onSuccess();
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Conversations are kept in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Succeeds once a user is logged in. */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }
}
