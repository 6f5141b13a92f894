/*
 * Single-method callback receiving one View; TtabOnclicklisenter also passes a String.
 */
package com.elrezo.qianfan.pkg.interfaces;

import android.view.View;

public interface TtabEndOnclicklisenter {
    void tabEndOnclicklisenter(View v);
}
