/*
 * Callback receiving a View plus a String t, both from the caller.
 */
package com.elrezo.qianfan.pkg.interfaces;

import android.view.View;

public interface TtabOnclicklisenter {
    void tabOnclicklisenter(View v, String t);
}
