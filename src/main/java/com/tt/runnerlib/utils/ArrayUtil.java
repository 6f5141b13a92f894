/*
 * Null-safe emptiness checks for lists and byte arrays, treating null as empty.
 */
package com.tt.runnerlib.utils;

import java.util.List;

/**
 * 数组工具类
 *
 */
public class ArrayUtil {

    public static boolean isEmptyList(List<?> array) {
        return array == null || array.isEmpty() || array.size() == 0;
    }

    public static boolean isEmptyArray(byte[] array) {
        return array == null || array.length == 0;
    }


}
