/*
 * Callback with two methods: Code takes an int, Success takes an HttpResult.
 */
package com.elrezo.qianfan.pkg.interfaces;

import com.tt.runnerlib.https.HttpResult;

public interface PhoneCodeListener {
    void Code(int time);
    void Success(HttpResult result);
}
