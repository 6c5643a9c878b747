/*
 * Demonstrates picking and showing an image alongside a network image carousel. Picking runs
 * through onActivityResult in two stages. First, a camera or gallery result yields a file path,
 * which is sent for cropping at 500×500 and written back to the same path. Then the crop result
 * loads that file as a circle into image1. The path field carries state between those stages and
 * to click, which opens the full-screen viewer for that path.
 */
package com.android.myapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.activities.ActivityCommonImageShow;
import com.utils.ImageUtils;
import com.utils.PhotoImageUtils;
import com.widget.imageplay.AutoPlayManager;
import com.widget.imageplay.ImageIndicatorView;
import com.widget.imageplay.NetworkImageIndicatorView;

import java.io.File;
import java.util.ArrayList;

public class ActivityImageOperate extends BaseActivity{
	
	private PhotoImageUtils photoUtils;
	private String path;
	private ImageView image1;
	private NetworkImageIndicatorView imagePlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_demo);
		image1 = (ImageView) findViewById(R.id.image1);
		photoUtils = new PhotoImageUtils(this);
		initImageplay();
	}
	/***
	 * 网络图片轮播
	 */
	public void initImageplay() {
		imagePlay = (NetworkImageIndicatorView) findViewById(R.id.imageplay);
		ArrayList<String> urlImage = new ArrayList<String>();
		urlImage.add("http://d.hiphotos.baidu.com/image/w%3D400/sign=8839c443c88065387beaa513a7dda115/9c16fdfaaf51f3deafa5f86996eef01f3a2979a3.jpg");
		urlImage.add("http://h.hiphotos.baidu.com/image/w%3D400/sign=460bbca8d343ad4ba62e47c0b2025a89/b21c8701a18b87d6b847ea12050828381f30fdb2.jpg");
		urlImage.add("http://h.hiphotos.baidu.com/image/w%3D400/sign=5e849f5478ec54e741ec1b1e89399bfd/b2de9c82d158ccbf133aa7501ad8bc3eb03541d1.jpg");

		// The images are laid out before show starts the carousel.
		imagePlay.setupLayoutByImageUrl(urlImage);
		// 开始轮播
		imagePlay.show();
		AutoPlayManager autoBrocastManager = new AutoPlayManager(imagePlay);
		autoBrocastManager.setBroadcastEnable(true);
		// Both timing arguments are 3000 ms.
		autoBrocastManager.setBroadcastTimeIntevel(3 * 1000, 3 * 1000);
		autoBrocastManager.loop();

		imagePlay.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {
			public void OnItemClick(View view, int position) {
				Toast.makeText(ActivityImageOperate.this, "点击了" + position, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void click(View view){
		Intent intent = null;
		int id = view.getId();
		// The picker dialog starts its own activity, so no intent is built here; only the image1
		// branch produces one.
		if (id == R.id.openImage) {
			photoUtils.showImageDialog();
		} else if (id == R.id.image1) {
			intent = new Intent(this, ActivityCommonImageShow.class);
			// path is null until a pick completes, so tapping early sends a null extra.
			intent.putExtra("imgPath", path);
		}
		if(intent != null){
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PhotoImageUtils.REQ_CAMERA:
		case PhotoImageUtils.REQ_GALLERY:
			path = photoUtils.dealOnActivityResultGetImagePath(requestCode, resultCode, data);
			// When no path comes back, returning here skips the crop.
			if(path==null||path.equals("")){
				return;
			}
			photoUtils.startPhotoZoom(path, path, 500, 500);
			break;

		case PhotoImageUtils.REQ_CROP:
			ImageUtils.loadImageCircle(Uri.fromFile(new File(path)).toString(), image1);
			break;

		default:
			break;
		}
	}

}
