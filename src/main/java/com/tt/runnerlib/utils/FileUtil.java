/*
 * Creates folders, checks paths, opens URL streams and copies a stream into a file, creating the
 * file's folder when it is missing.
 */
package com.tt.runnerlib.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
            // The path is returned whether or not mkdirs succeeded.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isExsit(String path) {
        return path != null && new File(path).exists();
    }

    public static InputStream getInputStreamFromUrl(String url) throws IOException {
        // The caller owns the returned stream and must close it.
        return new URL(url).openStream();
    }

    /**
     * Writes the stream to path/fileName and returns the file.
     */
    public static File saveFileToSDcardByInputStream(String path, String fileName, InputStream inputStream) throws IOException {
        // Copies in 4096-byte blocks until read returns -1. The output is closed in finally even
        // when a read fails; the input stream is left open for the caller.
        File file = new File(createFile(path), fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        return file;
    }
}
