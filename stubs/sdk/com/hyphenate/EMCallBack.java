// Stand-in for the Hyphenate 3.x chat SDK (not served): the result of a chat call.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
