// Stand-in for the UnionPay plugin (not served): no payment screen is started, so the order stays unpaid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    /** Returns -1: no payment plugin is there. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }
}
