package com.elrezo.qianfan.pkg.daolan.chatuidemo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat state of the app: the signed-in chat user and the messages of each conversation, kept in
 * memory for as long as the process lives.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private String currentUserName;
    private final Map<String, List<String>> conversations = new HashMap<String, List<String>>();
    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    /** Starts an empty conversation list for the signed-in user. */
    public synchronized void registerGroupAndContactListener() {
        conversations.clear();
    }

    /** The messages of one conversation, oldest first. */
    public synchronized List<String> getMessages(String conversationId) {
        List<String> messages = conversations.get(conversationId);
        if (messages == null) {
            messages = new ArrayList<String>();
            conversations.put(conversationId, messages);
        }
        return messages;
    }

    /** Adds a message sent by the signed-in user to a conversation. */
    public synchronized void sendMessage(String conversationId, String text) {
        String from = currentUserName == null || currentUserName.length() == 0 ? "我" : currentUserName;
        getMessages(conversationId).add(from + "：" + text);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /** Profile of the signed-in chat user: the user name is all there is, so nothing is fetched. */
    public static class UserProfileManager {

        public void asyncGetCurrentUserInfo() {
        }
    }
}
