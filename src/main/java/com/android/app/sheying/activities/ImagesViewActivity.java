/*
 * Full-screen image viewer: it reads a list of image strings from the "showpics" extra and a start
 * index from "selectedPosition", hands the list to an ImageAdapter on a GuideGallery and scrolls
 * to that index, all inside one try so a bad extra is logged instead of crashing.
 */
package com.android.app.sheying.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.android.app.sheying.R;
import com.android.app.sheying.widget.GuideGallery;
import com.android.app.sheying.widget.ImageAdapter;

import java.util.ArrayList;

public class ImagesViewActivity extends Activity{

	/**
	 * Starts empty, so the gallery shows nothing when the extra is absent.
	 */
	private ArrayList<String> data = new ArrayList<String>();

	public GuideGallery imageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			//全屏显示
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Android requires requestWindowFeature before setContentView, which is why it runs
			// here first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕参数：主要是分辨率，像素等。
			setContentView(R.layout.activity_imageviews);
			Intent intent = getIntent();
			int selectedPosition = 0;
			if (intent != null) {
				if (intent.hasExtra("showpics")) {
					// Unchecked cast of the serializable extra; another type fails here and lands
					// in the catch below.
					data = (ArrayList<String>) intent
							.getSerializableExtra("showpics");
				}
				if (intent.hasExtra("selectedPosition")) {
					selectedPosition = intent.getIntExtra("selectedPosition",
							selectedPosition);
				}
			}

			imageViews = (GuideGallery) findViewById(R.id.image_wall_gallery);
			ImageAdapter imageAdapter = new ImageAdapter(this, data);
			imageViews.setAdapter(imageAdapter);
			// The index defaults to 0, the first image.
			imageViews.setSelection(selectedPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
