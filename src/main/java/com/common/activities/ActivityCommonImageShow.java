package com.common.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.myapi.BaseActivity;
import com.android.myapi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the image of the "imgPath" extra (a file path or a URL) on the whole screen; a tap closes
 * it. Without a path there is nothing to show and it closes at once.
 */
public class ActivityCommonImageShow extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("imgPath");
		if (TextUtils.isEmpty(path)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_common_image_show_layout);
		ImageView imageView = (ImageView) findViewById(R.id.show_view);
		imageView.setOnClickListener(this);
		if (!path.contains("://")) {
			path = "file://" + path;
		}
		ImageLoader.getInstance().displayImage(path, imageView);
	}

	@Override
	public void myOnClick(View view) {
		finish();
	}
}
