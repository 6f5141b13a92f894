// Stand-in for the QQ SDK (not served): the session handle passed to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
}
