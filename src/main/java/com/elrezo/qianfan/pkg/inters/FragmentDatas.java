/*
 * Single-method callback asking the implementer to load data for a what code.
 */
package com.elrezo.qianfan.pkg.inters;

public interface FragmentDatas {
    public void loaddatas(int what);
}
