/*
 * Wraps Universal-Image-Loader display calls and shrinks local images. getResizedBitmap decodes a
 * file at a power-of-two sample size and then scales it exactly to fit. compressImageFile writes
 * that result back over the same path as JPEG through createImage.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片加载（Universal-Image-Loader，由 AppInitApplication 初始化）与本地图片的缩放、压缩、保存
 */
public class ImageUtils {

	/** 压缩图片时默认的最大宽高 */
	private static final int DEF_SIZE = 1000;

	/**
	 * @param defRes 加载中、地址为空和加载失败时显示的图片，0 为不显示
	 */
	public static void loadImage(String url, ImageView imageView, int defRes) {
		ImageLoader.getInstance().displayImage(url, imageView, getOptions(defRes, false));
	}

	public static void loadImageCircle(String url, ImageView imageView, int defRes) {
		ImageLoader.getInstance().displayImage(url, imageView, getOptions(defRes, true));
	}

	public static void loadImageCircle(String url, ImageView imageView) {
		loadImageCircle(url, imageView, 0);
	}

	private static DisplayImageOptions getOptions(int defRes, boolean isCircle) {
		// The same resource is used for loading, an empty URI and failure; images are cached both
		// in memory and on disk.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(defRes)
				.showImageForEmptyUri(defRes).showImageOnFail(defRes).cacheInMemory(true).cacheOnDisk(true);
		if (isCircle) {
			// The round shape is applied when the image is displayed, not stored in the cache.
			builder.displayer(new CircleBitmapDisplayer());
		}
		return builder.build();
	}

	/**
	 * 读取本地图片，按比例缩小到不超过 maxW x maxH，读取失败时返回 null
	 */
	public static Bitmap getResizedBitmap(String path, int maxW, int maxH) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The sample doubles while both halved sides still reach the limit. For a 4000x3000 image
		// with 1000x1000, it stops at 2 because 750 is below 1000.
		while (options.outWidth / (sample * 2) >= maxW && options.outHeight / (sample * 2) >= maxH) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// The remaining size is fixed exactly: a 2000x1500 decode gives scale min(0.5, 0.667) =
		// 0.5, so the result is 1000x750.
		float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
		if (scale < 1) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			// createScaledBitmap can hand back the same object, which must not be recycled.
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	public static void compressImageFile(String path) {
		// Both limits default to DEF_SIZE, so the longer side ends up at no more than 1000px.
		compressImageFile(path, DEF_SIZE, DEF_SIZE);
	}

	/**
	 * 把图片缩小到不超过 maxW x maxH，存为 JPEG 覆盖原文件
	 */
	public static void compressImageFile(String path, int maxW, int maxH) {
		Bitmap bitmap = getResizedBitmap(path, maxW, maxH);
		if (bitmap != null) {
			// The file is overwritten as JPEG whatever its earlier format, and the bitmap is
			// recycled afterwards.
			createImage(bitmap, path, true);
		}
	}

	/**
	 * 缩放为 w x h
	 */
	public static Bitmap changeBitmapToMdBitmap(Bitmap bitmap, int w, int h) {
		// The aspect ratio is not kept; the image is stretched to exactly w x h.
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * 把图片存为 JPEG 文件
	 *
	 * @param isRecycle 保存后回收 bitmap
	 */
	public static boolean createImage(Bitmap bitmap, String path, boolean isRecycle) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			// Missing parent folders are created so that opening the stream does not fail.
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			// Quality 85 is used; the result is whatever compress reports.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (isRecycle) {
				// Because this is in finally, the bitmap is recycled even when writing failed, so
				// it must not be used afterwards.
				bitmap.recycle();
			}
		}
	}
}
