/*
 * Feeds GuideGallery one page per image URL. It inflates or reuses the row layout and hands the
 * URL to ImageUtils.loadImage, which loads the image asynchronously with a placeholder.
 */
package com.android.app.sheying.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.app.sheying.R;
import com.utils.ImageUtils;

import java.util.ArrayList;

/**
 * Pages of GuideGallery: one image (item_imageviews_item) per URL.
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> urls;

	public ImageAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// The URL list must not be null; an empty list gives an empty gallery.
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The gallery passes back an earlier page view when it can, so inflation only happens for
		// new views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_imageviews_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.img_list_item);
		// Through ImageUtils.loadImage, product_def is shown while loading, for an empty URL and
		// when loading fails.
		ImageUtils.loadImage(urls.get(position), imageView, R.drawable.product_def);
		return convertView;
	}
}
