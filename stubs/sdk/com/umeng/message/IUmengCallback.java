// Stand-in for the Umeng push SDK (not served): the enable/disable callback.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
