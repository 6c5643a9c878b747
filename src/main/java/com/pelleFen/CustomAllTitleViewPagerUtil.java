/*
 * Binds a caller-supplied list of fragments to a ViewPager inflated from a layout, with no tab row
 * of its own, and reports the current page index through PageChangeCallBack. getFragmentView must
 * run first, because it stores the fragments, activity, callback and fragment manager. The
 * adapter, the page listener and TitleListener all read these fields. Callers build their own tab
 * views and attach TitleListener instances to them.
 */
package com.pelleFen;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.android.myapi.R;

import java.util.ArrayList;

/**
 * 不包含头，包含滑动
 */
public class CustomAllTitleViewPagerUtil {
  private ViewPager centreViewPager=null;

  private FragmentManager fManager;
  private ArrayList<Fragment> fragments=new ArrayList<Fragment>();
  public FragmentActivity mContext=null;
  private PageChangeCallBack backListen=null;
  public View getFragmentView(ArrayList<Fragment> fragments, FragmentActivity mContext, FragmentManager fManager, PageChangeCallBack back) {
    this.fragments= fragments;
    this.mContext=mContext;
    this.backListen=back;
    this.fManager=fManager;
    // A null fManager falls back to the activity's support fragment manager.
    if (this.fManager==null){
      this.fManager=mContext.getSupportFragmentManager();
    }
    //layout
    View result = View.inflate(mContext, R.layout.custom_all_viewpager_fragment, null);
    centreViewPager=(ViewPager) result.findViewById(R.id.custom_viewpage);
    initViewPager();
    // Reports the starting page, index 0, to the callback once, before any swipe.
    setHilightButton();
    return result;
  }

  public ViewPager getViewPager() {
    return centreViewPager;
  }

  /**
   * 内容展示部分 fragment 切换
   */
  private void initViewPager() {
    centreViewPager.setAdapter(new FragmentPagerAdapter(fManager) {

      public int getCount() {
        return fragments.size();
      }

      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
      }

    });

    centreViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int arg0) {
        setHilightButton();
      }
    });
    centreViewPager.setCurrentItem(0);
  }

  /**
   * Only forwards the pager's current index to the callback and restyles no views. It runs at
   * setup, on every page selection and on tab clicks.
   */
  public void setHilightButton() {
    int index = centreViewPager.getCurrentItem();
    if (backListen != null) {
      backListen.changed(index);
    }
  }

  /**
   * Click handler for an external tab view, bound to page index i. It moves the pager there,
   * reports the index and hides the soft keyboard.
   */
  public class TitleListener implements View.OnClickListener {
    private int i = 0;

    public TitleListener(int i) {
      this.i = i;
    }

    @Override
    public void onClick(View v) {
      centreViewPager.setCurrentItem(i);
      setHilightButton();
      hideInputThread(mContext);
    }
  }

  /**
   * Hides the soft keyboard for whichever view in the activity has focus, and does nothing when no
   * view has focus.
   */
  public static void hideInputThread(Activity mContext) {
    View view = mContext.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) mContext
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static interface PageChangeCallBack {
    public void changed(int position);
  }


}
