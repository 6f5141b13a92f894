/*
 * Emptiness checks that tolerate null: a null list or a null byte array counts as empty.
 */
package com.elrezo.qianfan.pkg.daolan.util;

import java.util.List;

public class ArrayUtil {
    public static boolean isEmptyList(List<?> obj) {
        return (obj == null) || (obj.isEmpty()) || (obj.size() == 0);
    }

    public static boolean isEmptyArray(byte[] obj) {
        return (obj == null) || (obj.length == 0);
    }
}
