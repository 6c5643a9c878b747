package com.widget.imageplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of images loaded from URLs by Universal-Image-Loader.
 */
public class NetworkImageIndicatorView extends ImageIndicatorView {

	public NetworkImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setupLayoutByImageUrl(ArrayList<String> urls) {
		setupLayoutByImageUrl(urls, null, 0);
	}

	/**
	 * One page per URL.
	 * @param options how the images load (null: cached in memory and on disk)
	 * @param bgColorRes colour behind each image, 0 for none
	 */
	public void setupLayoutByImageUrl(ArrayList<String> urls, DisplayImageOptions options, int bgColorRes) {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		}
		List<View> views = new ArrayList<View>();
		for (String url : urls) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (bgColorRes != 0) {
				imageView.setBackgroundResource(bgColorRes);
			}
			ImageLoader.getInstance().displayImage(url, imageView, options);
			views.add(imageView);
		}
		setViews(views);
	}
}
