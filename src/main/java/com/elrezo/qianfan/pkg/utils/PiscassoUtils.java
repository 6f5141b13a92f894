/*
 * Lazily builds one shared Picasso instance with a 5 MB in-memory LRU cache and an OkHttp
 * downloader that caches up to 5 MB on disk under Picimages/pictures on external storage.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.os.Environment;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PiscassoUtils {

	private static Picasso mPicasso;

	//在SD卡根目录建立一个自己命名的文件夹即可
	private static String imgpath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";
	/**
	 * The path is fixed when the class loads, using the external storage root at that moment.
	 */
	static final String imageCacheDir = imgpath + "Picimages" + File.separator
			+ "pictures";

	public static Picasso setPicasso(Context context) {
		// Only the first call builds the instance; later calls return the same one and ignore
		// their context.
		if (mPicasso == null) {
			synchronized (Picasso.class) {
				// 5mb 内存缓存与磁盘缓存
				mPicasso = new Picasso.Builder(context)
						.memoryCache(new LruCache(1024 * 1024 * 5))
						.downloader(
								new OkHttpDownloader(new File(imageCacheDir),
										1024 * 1024 * 5)).build();
			}
		}
		return mPicasso;
	}
}
