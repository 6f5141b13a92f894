/*
 * Callback whose one method takes the same four arguments as
 * AdapterView.OnItemClickListener.onItemClick.
 */
package com.elrezo.qianfan.pkg.interfaces;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickListener {
    void itemClickListener(AdapterView<?> parent, View view, int position, long id);
}
