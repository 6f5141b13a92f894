/*
 * Single-method callback that receives only the View involved.
 */
package com.elrezo.qianfan.pkg.interfaces;

import android.view.View;

public interface TDateContentOnclickLisenter {
    void DateContentOnclickLisenter(View v);
}
