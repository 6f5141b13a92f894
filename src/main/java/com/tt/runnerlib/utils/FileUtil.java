package com.tt.runnerlib.utils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * Creates the folder (and its parents) when missing and returns its path.
     */
    public static String createFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isExsit(String path) {
        return path != null && new File(path).exists();
    }
}
