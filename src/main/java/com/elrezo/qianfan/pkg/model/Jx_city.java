/*
 * Serializable Basebean subclass holding one private ArrayList of strings, with no accessors.
 */
package com.elrezo.qianfan.pkg.model;

import java.util.ArrayList;

public class Jx_city extends Basebean {
    private ArrayList<String> arrayList;
}
