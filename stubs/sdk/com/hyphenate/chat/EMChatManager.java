// Stand-in for the Hyphenate 3.x chat SDK (not served): conversations live in memory only.
package com.hyphenate.chat;

public class EMChatManager {

    EMChatManager() {
    }

    public void loadAllConversations() {
    }
}
