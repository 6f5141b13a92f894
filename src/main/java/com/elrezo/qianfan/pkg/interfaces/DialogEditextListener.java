/*
 * Single-method callback handing one String to the implementer.
 */
package com.elrezo.qianfan.pkg.interfaces;

public interface DialogEditextListener {
    void DialogEditextString(String s);

}
