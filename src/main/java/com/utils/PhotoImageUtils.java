/*
 * Lets an Activity take a photo or pick one from the gallery, then hands back a file path for the
 * image once the result comes in. showImageDialog records which request codes to use and starts
 * either the camera, which writes to a path kept in cameraPath, or the gallery picker. The host
 * Activity passes every onActivityResult call to dealOnActivityResultGetImagePath*, which matches
 * the request code against those stored codes. Because of that shared state, the same instance
 * that opened the dialog must handle the result. startPhotoZoom* then opens ActivityImageCrop on a
 * chosen file.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.common.activities.ActivityImageCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 拍照或从相册选图，再用 ActivityImageCrop 裁剪。结果在 Activity.onActivityResult 中交给
 * dealOnActivityResult* 取得图片路径（相册的图片先复制到应用目录，原图不会被改动）
 */
public class PhotoImageUtils {

	/**
	 * Default request codes. The host compares them in onActivityResult, so they must not clash
	 * with its own codes.
	 */
	public static final int REQ_CAMERA = 1001;
	public static final int REQ_GALLERY = 1002;
	public static final int REQ_CROP = 1003;

	private Activity activity;
	/**
	 * Set by showImageDialog and read when the result arrives; dealOnActivityResultGetImagePath
	 * only recognises the codes of the dialog shown last.
	 */
	private int cameraCode = REQ_CAMERA;
	private int galleryCode = REQ_GALLERY;
	/**
	 * Target file of the latest camera request. It lives only in this field, so only this instance
	 * can find the photo afterwards.
	 */
	private String cameraPath;

	public PhotoImageUtils(Activity activity) {
		this.activity = activity;
	}

	public void showImageDialog() {
		// Argument order is gallery code, then camera code: this gives gallery 1002 and camera
		// 1001.
		showImageDialog(null, REQ_GALLERY, REQ_CAMERA);
	}

	/**
	 * @param title 为 null 时显示"选择图片"
	 * @param galleryCode 相册的请求码
	 * @param cameraCode 拍照的请求码
	 */
	public void showImageDialog(String title, int galleryCode, int cameraCode) {
		// Stored before the dialog opens so that whichever branch the user picks, the result is
		// matched against these codes.
		this.galleryCode = galleryCode;
		this.cameraCode = cameraCode;
		new AlertDialog.Builder(activity).setTitle(title == null ? "选择图片" : title)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the first entry of the list (camera); any other index opens
						// the gallery.
						if (which == 0) {
							takePhoto();
						} else {
							pickPhoto();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	private void takePhoto() {
		// A new file name for each shot. With EXTRA_OUTPUT the camera app writes the full-size
		// image there and returns no data of its own.
		cameraPath = FileUtils.getImageFileName(activity);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		start(intent, cameraCode);
	}

	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		start(intent, galleryCode);
	}

	/**
	 * startActivityForResult throws ActivityNotFoundException when no app handles the intent; the
	 * catch turns that into a short toast instead of a crash.
	 */
	private void start(Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(activity, "无法打开相机或相册", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 拍照或选图的结果：图片路径，其他请求或取消时为 null
	 */
	public String dealOnActivityResultGetImagePath(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed request gives null before the request code is even looked at.
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		// Checked before the gallery, so if both codes are equal the camera branch wins.
		// File.length() is 0 for a file that does not exist, so a camera app that wrote nothing
		// gives null.
		if (requestCode == cameraCode) {
			return cameraPath != null && new File(cameraPath).length() > 0 ? cameraPath : null;
		}
		// The gallery returns the picked image as a content Uri in data; without it there is
		// nothing to copy.
		if (requestCode == galleryCode && data != null && data.getData() != null) {
			return copyToAppFile(data.getData());
		}
		// Any other code, REQ_CROP included, gives null, so callers can pass every result through
		// here.
		return null;
	}

	public String dealOnActivityResultGetImagePathAndCompress(int requestCode, int resultCode, Intent data) {
		return dealOnActivityResultGetImagePathAndCompress(requestCode, resultCode, data, 1000, 1000);
	}

	/**
	 * 同 dealOnActivityResultGetImagePath，图片再缩小到不超过 maxW x maxH
	 */
	public String dealOnActivityResultGetImagePathAndCompress(int requestCode, int resultCode, Intent data,
			int maxW, int maxH) {
		// The image is compressed in place at the same path, and only when a path was found, so a
		// null result is passed straight through.
		String path = dealOnActivityResultGetImagePath(requestCode, resultCode, data);
		if (path != null) {
			ImageUtils.compressImageFile(path, maxW, maxH);
		}
		return path;
	}

	private String copyToAppFile(Uri uri) {
		// Each copy gets a new file name. try-with-resources closes both streams whether the copy
		// succeeds or throws.
		String path = FileUtils.getImageFileName(activity);
		try (InputStream in = activity.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(path)) {
			FileUtils.copy(in, out);
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 裁剪 inPath 为 w:h 的图片，存到 outPath（请求码 REQ_CROP）
	 */
	public void startPhotoZoom(String inPath, String outPath, int w, int h) {
		startPhotoZoomCustom(inPath, outPath, w, h, REQ_CROP);
	}

	public void startPhotoZoomCustom(String inPath, String outPath, int w, int h, int requestCode) {
		// All four values travel to the crop screen in a single extra named "data"; HashMap is
		// Serializable, so it fits in putExtra.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("inPutImagePath", inPath);
		data.put("outCropImgPath", outPath);
		data.put("defW", w);
		data.put("defH", h);
		Intent intent = new Intent(activity, ActivityImageCrop.class);
		intent.putExtra("data", data);
		activity.startActivityForResult(intent, requestCode);
	}
}
