package com.elrezo.qianfan.pkg.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and removal of the picture cache folder.
 */
public class DataCleanManager {

	/** Deletes the files under the folder (the folder itself stays). */
	public static void cleanCustomCache(String filePath) {
		if (filePath == null) {
			return;
		}
		deleteFiles(new File(filePath));
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteFiles(f);
			}
			f.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/** Size of a file or folder as text: "0 byte", "12.50KB", "3.20MB", "1.05GB". */
	public static String getFormatSize(File file) {
		double size = getFolderSize(file);
		double kb = size / 1024;
		if (kb < 1) {
			return (long) size + " byte";
		}
		double mb = kb / 1024;
		if (mb < 1) {
			return format(kb) + "KB";
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return format(mb) + "MB";
		}
		return format(gb) + "GB";
	}

	private static String format(double value) {
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
