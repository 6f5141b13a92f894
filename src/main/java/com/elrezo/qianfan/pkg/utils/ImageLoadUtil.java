package com.elrezo.qianfan.pkg.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads pictures into image views with Universal Image Loader.
 */
public class ImageLoadUtil {

	/**
	 * Shows the picture at url (http address or local file path).
	 *
	 * @throws FileNotFoundException when url is a local path whose file does not exist
	 */
	public static void Load(String url, ImageView imageView, DisplayImageOptions options) throws FileNotFoundException {
		if (url != null && url.startsWith("/")) {
			if (!new File(url).exists()) {
				throw new FileNotFoundException(url);
			}
			url = "file://" + url;
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/** Options with rounded corners of the given radius (px). */
	public static DisplayImageOptions SetOptions(int radius) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	public static DisplayImageOptions SetOptionsNoRadius() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}
}
