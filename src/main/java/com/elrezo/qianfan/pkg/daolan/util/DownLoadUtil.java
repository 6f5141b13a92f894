/*
 * Fetches a URL as a stream through FileUtil, saves it under the given directory and file name,
 * and logs the outcome. Errors are logged and printed, never thrown.
 */
package com.elrezo.qianfan.pkg.daolan.util;

import android.util.Log;

import com.tt.runnerlib.utils.FileUtil;

import java.io.File;
import java.io.InputStream;

public class DownLoadUtil {
    public static final String TAG = "DownLoadUtil";

    /**
     * Returns nothing, so a caller can tell success only by checking the saved file afterwards.
     */
    public static void downLoadFile(String url, String filePath, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = FileUtil.getInputStreamFromUrl(url);
            File resultFile = FileUtil.saveFileToSDcardByInputStream(filePath, fileName, inputStream);
            if (resultFile == null) {
                Log.e("TAG", "文件出错");
            }
        } catch (Exception e) {
            Log.e("TAG", "下载文件出错");
            e.printStackTrace();
        } finally {
            // The close sits in its own try, so a failure there is only printed. That includes the
            // case where no stream was obtained.
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These three lines are logged whether or not the download succeeded.
        Log.e(TAG, "[下载文件]URL = " + url);
        Log.e(TAG, "[下载文件]保存到 = " + filePath);
        Log.e(TAG, "[下载文件]文件名 = " + fileName);
    }
}
