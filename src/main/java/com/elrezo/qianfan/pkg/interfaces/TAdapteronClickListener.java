/*
 * Generic click callback passing the view, typed item T and position.
 */
package com.elrezo.qianfan.pkg.interfaces;

import android.view.View;

//Adapter点击事件
public interface TAdapteronClickListener<T> {
    void AdapterOnclickListener(View v, T item, int position);
}
