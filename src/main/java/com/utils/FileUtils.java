/*
 * Creates unique image file paths in the app's own storage and copies streams with a fixed buffer.
 */
package com.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * This counter keeps two names from the same millisecond apart; the synchronized method guards
	 * it.
	 */
	private static int seq = 0;

	/**
	 * 新图片文件的路径（应用的图片目录下，文件尚未创建）
	 */
	public static synchronized String getImageFileName(Context context) {
		// getExternalFilesDir returns null when external storage is unavailable, so the code falls
		// back to an images folder in internal storage.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(context.getFilesDir(), "images");
		}
		dir.mkdirs();
		return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (seq++) + ".jpg").getAbsolutePath();
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		// The loop stops when read returns 0 or -1. Neither stream is closed, so callers close
		// them.
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
	}
}
