/*
 * Two-value enum, USER or OTHER, with no fields or behaviour.
 */
package com.elrezo.qianfan.pkg.inters;

public enum ShouCangType {
    USER,
    OTHER;
}
