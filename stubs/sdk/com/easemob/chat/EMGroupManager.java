// Stand-in for the Easemob 2.x chat SDK (not served): there are no groups to load.
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
