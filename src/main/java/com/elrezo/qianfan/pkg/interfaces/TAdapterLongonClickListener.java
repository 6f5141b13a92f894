/*
 * Generic callback receiving the view, the item of type T, and its position.
 */
package com.elrezo.qianfan.pkg.interfaces;

import android.view.View;

//长点点击事件
public interface TAdapterLongonClickListener<T> {
    void AdapterLongOnclickListener(View v, T item, int position);
}
