// Stand-in for the Hyphenate 3.x chat SDK (not served): there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
