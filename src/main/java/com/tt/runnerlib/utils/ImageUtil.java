package com.tt.runnerlib.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtil {
    /**
     * Folder for camera pictures.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qianfan/images/";
    /**
     * Folder for the scaled copies that are uploaded; ends with a separator so names can be
     * appended.
     */
    public static final String UPLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qianfan/upload/";

    /**
     * Size of the bitmap's pixel data in bytes.
     */
    public static long getBitmapsize(Bitmap bitmap) {
        return bitmap == null ? 0 : (long) bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale(Math.max(width, 1) / (float) bitmap.getWidth(), Math.max(height, 1) / (float) bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG to path + fileName, creating the folder when missing.
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String path, String fileName) {
        if (bitmap == null) {
            return;
        }
        File file = new File(FileUtil.createFile(path), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.e("ImageUtil", e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.e("ImageUtil", e.toString());
                }
            }
        }
    }

    /**
     * Loads the picture at url into the view.
     */
    public static void downLoadImg(String url, ImageView imageView) {
        if (!StringUtil.isEmpty(url)) {
            GlideImageLoad.getPicasso(imageView.getContext()).load(url).into(imageView);
        }
    }
}
