/*
 * Callback passing three Strings, text, id and bt_text, in that order.
 */
package com.elrezo.qianfan.pkg.interfaces;

public interface TReplyListener {
    void TOnItemListener(String text, String id, String bt_text);
}
