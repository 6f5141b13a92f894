// Stand-in for the QQ SDK (not served): an error reported to an IUiListener.
package com.tencent.tauth;

public class UiError {

    public String errorDetail;
}
