// Stand-in for the Umeng push SDK (not served): a push message with its custom text and extras.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public String custom;

    public Map<String, String> extra = new HashMap<String, String>();
}
