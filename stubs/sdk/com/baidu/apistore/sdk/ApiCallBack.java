// Stand-in for the Baidu ApiStore SDK (not served): the answer to a request.
package com.baidu.apistore.sdk;

public abstract class ApiCallBack {

    public void onSuccess(int status, String responseString) {
    }

    public void onComplete() {
    }

    public void onError(int status, String responseString, Exception e) {
    }
}
