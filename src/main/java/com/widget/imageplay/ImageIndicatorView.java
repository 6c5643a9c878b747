/*
 * Shows a list of page views in a ViewPager with one dot per page beneath, the current page's dot
 * in a stronger colour. setViews only stores a copy of the pages; show() builds the dots, attaches
 * a click listener to each page and installs a fresh adapter over that list. Page changes from
 * swiping or setCurrentItem repaint the dots through the page listener. getTotalCount,
 * getCurrentIndex and setCurrentItem let AutoPlayManager step through the pages.
 */
package com.widget.imageplay;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.myapi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of custom_imageplay_indicator_layout: pages in a ViewPager and a row of dots marking
 * the current one. Subclasses give the pages (setViews); show() puts them on screen.
 */
public class ImageIndicatorView extends FrameLayout {

	/**
	 * Receives the tapped page view and its index in the list passed to show.
	 */
	public interface OnItemClickListener {
		void OnItemClick(View view, int position);
	}

	private ViewPager viewPager;
	private LinearLayout indicateLayout;
	private List<View> viewList = new ArrayList<View>();
	private OnItemClickListener onItemClickListener;
	/** The manager that plays this view; one created later replaces it. */
	AutoPlayManager autoPlayManager;

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.custom_imageplay_indicator_layout, this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicateLayout = (LinearLayout) findViewById(R.id.indicater_layout);
		// Repaints the dots on every page change, whether from swiping or from setCurrentItem.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshIndicator();
			}
		});
	}

	protected void setViews(List<View> views) {
		// A copy, so later changes to the caller's list do not reach the pager; nothing is shown
		// until show() runs.
		viewList = new ArrayList<View>(views);
	}

	/** Shows the pages set last, from the first one. */
	public void show() {
		// The adapter keeps this list, so a later setViews call has no effect until show() runs
		// again.
		final List<View> pages = viewList;
		indicateLayout.removeAllViews();
		// The size of 8 dp in pixels: at density 2 the dots are 16 px wide, with 8 px of margin on
		// each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pages.size(); i++) {
			final int position = i;
			// position is captured per page, while the listener field is read at click time, so a
			// listener set after show() still gets the taps.
			pages.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.OnItemClick(v, position);
					}
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			indicateLayout.addView(new View(getContext()), lp);
		}
		// With zero pages or one page the dot row is hidden.
		indicateLayout.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page views are their own keys, which is why instantiateItem returns the view
				// it adds.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view frees it of its parent, so the same instance can be added
				// again when the pager comes back to that position.
				container.removeView((View) object);
			}
		});
		// The dots are coloured here as well as on page change, so the first page is marked at
		// once.
		refreshIndicator();
	}

	private void refreshIndicator() {
		for (int i = 0; i < indicateLayout.getChildCount(); i++) {
			// Each dot gets its own drawable: pink 0xffff5394 for the current index and
			// translucent white 0x99ffffff for the others.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == getCurrentIndex() ? 0xffff5394 : 0x99ffffff);
			indicateLayout.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public int getTotalCount() {
		// Returns 0 until show() has installed an adapter; AutoPlayManager only turns pages when
		// there are more than one.
		return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	public int getCurrentIndex() {
		return viewPager.getCurrentItem();
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}
}
