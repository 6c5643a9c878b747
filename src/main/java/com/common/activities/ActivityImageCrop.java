/*
 * Lets the user crop an image to a fixed aspect ratio and returns the result to the calling
 * activity. onCreate reads the input path, output size and output path from a HashMap passed as
 * the "data" extra. It then loads a downscaled bitmap into the CropImageView and wires up the
 * rotate and save buttons. Save takes the cropped bitmap and hands it to onSaveClicked, which
 * resizes it to defW by defH, may write it to disk, and finishes. Both bitmaps are recycled in
 * onDestroy.
 */
package com.common.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.myapi.BaseActivity;
import com.android.myapi.R;
import com.edmodo.cropper.CropImageView;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActivityImageCrop extends BaseActivity{

	/**
	 * The image view displays a image.
	 */
	private CropImageView mCropImageView;
	/**
	 * Set on the first save attempt, so a second tap just finishes instead of saving again; it is
	 * cleared only when saving throws.
	 */
	boolean mSaving;
	private int defW=1000;//默认保存的图片w
	private int defH=1000;//默认h
	private int defShowW=1000;//默认显示尺寸
	private int defShowH=1500;
	private String outCropImgPath="";//加工后图片保存
	private String inPutImagePath;//需加工图片路径
	private Bitmap inBitmap;
	private Bitmap outBitmap;
	/**
	 * The default aspect ratio values.
	 */
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

	/**
	 * Rotate by 90 degrees steps.
	 */
	private static final int ROTATE_NINETY_DEGREES = 90;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove the default window title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Initialize components of the app
		setContentView(R.layout.activity_image_crop);
		Intent intent=getIntent();
		Serializable data = intent.getSerializableExtra("data");
		if (data instanceof Map){
			@SuppressWarnings("unchecked")
			HashMap<String, Object> newMap=(HashMap<String, Object>)data;
			inPutImagePath=MethodUtils.getValueFormMap(newMap, "inPutImagePath", "");//需加工图片路径
			// Without an input path there is nothing to crop, so the activity closes at once.
			if (TextUtils.isEmpty(inPutImagePath)) {
				finish();
			} else {
				// Each keeps its 1000 default when the map lacks the key; together they set both
				// the crop ratio and the saved size.
				defW=MethodUtils.getIntValueFormMap("defW", defW, newMap);
				defH=MethodUtils.getIntValueFormMap("defH", defH, newMap);
				outCropImgPath=MethodUtils.getValueFormMap(newMap, "outCropImgPath", "");
				mCropImageView = (CropImageView) findViewById(R.id.image);

				// Sets the rotate button
				findViewById(R.id.rotateRight).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							mCropImageView.rotateImage(ROTATE_NINETY_DEGREES);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				//根据当前屏幕大小显示图片
				// 屏幕宽度
				int devW = DeviceUtil.getWindowWidth(this);
				// 屏幕高度
				int devH = DeviceUtil.getWindowHeight(this);
				// The display size is the screen width and 90% of the screen height, capped at
				// defShowW and defShowH. For example, a 1080 by 1920 screen gives a width of 1080,
				// capped to 1000, and a height of 1920*9/10 = 1728, capped to 1500.
				int showW=devW;
				int showH=devH*9/10;
				if (showW>defShowW){showW=defShowW;}
				if (showH>defShowH){showH=defShowH;}

				//根据defW DEFH 设置比例显示
				mCropImageView.setGuidelines(0);
				// Unequal sides lock the frame to defW:defH, so 800 by 600 gives 4:3; equal sides
				// lock it to the square 10:10.
				if (defW!=defH) {
					mCropImageView.setFixedAspectRatio(true);
					mCropImageView.setAspectRatio(defW, defH);
				}else {
					mCropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
					mCropImageView.setFixedAspectRatio(true);
				}

				// Sets the save button
				findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
              //裁剪后的图像
							outBitmap = mCropImageView.getCroppedImage();
							onSaveClicked();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				//压缩图片 然后在显示
				if (inPutImagePath.startsWith("file://")){
					inPutImagePath=Uri.parse(inPutImagePath).getPath();
				}
				inBitmap=ImageUtils.getResizedBitmap(inPutImagePath,showW,showH);
				mCropImageView.setImageBitmap(inBitmap);

			}
		} else {
			finish();
		}
	}

	/**
	 * Save the cropped image
	 */
	private void onSaveClicked () {
		if (mSaving) {
			finish();
		} else {
			try {
				mSaving = true;
				//执行裁剪后保存
				Bitmap bit=ImageUtils.changeBitmapToMdBitmap(outBitmap, defW, defH);
				Intent intent=new Intent();
				// An empty outCropImgPath still returns RESULT_OK, but nothing is written and
				// there is no ImgPath extra.
				if (!TextUtils.isEmpty(outCropImgPath)) {
					ImageUtils.createImage(bit, outCropImgPath, false);
					intent.putExtra("ImgPath", outCropImgPath);
				}
				setResult(RESULT_OK,intent);
				finish();
			} catch (Exception e) {
				// On failure no result is set, so the caller gets the default canceled result.
				mSaving = false;
				e.printStackTrace();
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    // The null checks cover finishing before loading and closing without saving.
    if (inBitmap != null) {
      inBitmap.recycle();
    }
    if (outBitmap != null) {
      outBitmap.recycle();
    }
	}
}
