/*
 * Builds a tab strip of equal-width text buttons above a ViewPager of fragments, with a coloured
 * line under the selected tab that slides between tabs. getFragmentView inflates the layout and
 * calls initTitleView, which creates one Button per title plus dividers and the line. Only then
 * does initViewPager attach the adapter, and this order matters because setHilightButton reads
 * titleButtons. A page selection, by swipe or by TitleListener click, recolours the buttons,
 * reports the index through PageChangeCallBack and animates the line from lastIndex to the new
 * page. titles and fragments are meant to hold one entry per page.
 */
package com.pelleFen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.myapi.R;
import com.utils.DeviceUtil;
import com.utils.MethodUtils;

import java.util.ArrayList;

/**
 * 不包含头，包含滑动，
 */
public class CustomStringViewPagerUtil {
  private LinearLayout titleContainer=null;
  private ViewPager centreViewPager=null;
  private ArrayList<Button> titleButtons=new ArrayList<Button>();
  private ArrayList<String> titles=new ArrayList<String>();
  private ArrayList<Fragment> fragments=new ArrayList<Fragment>();
  public FragmentActivity mContext=null;
  private ImageView selector_Line;
  private int dev_w=0;

  String TAG="my";

  /**
   * Style defaults: the line height and divider width are in dp and the text size is in sp. The
   * text colours are parsed on each use.
   */
  int titleDropLineH = 2;
  int titleDropLineBgColor = Color.parseColor("#ff0000");
  int titleSize = 16;
  int titleBgColor = Color.parseColor("#ffffff");
  int titleDivisionColor = Color.parseColor("#ffffff");
  int titleDivisionViewW = 2;
  String titleTextColor_def="#5d5d5d";
  String titleTextColor_selected="#333333";
  private PageChangeCallBack backListen=null;
  private int tabSize;
  /**
   * The page whose tab the line sat under before the latest selection; it starts at 0 to match
   * setCurrentItem(0).
   */
  private int lastIndex = 0;
  private FragmentManager fManager=null;
  private TitleListener titleListener;

  public View getFragmentView(ArrayList<String> titles, ArrayList<Fragment> fragments, FragmentActivity mContext, FragmentManager fManager, PageChangeCallBack back) {
    this.titles= titles;
    this.fragments= fragments;
    this.mContext=mContext;
    this.backListen=back;
    this.fManager=fManager;
    if (this.fManager==null){
      this.fManager=mContext.getSupportFragmentManager();
    }
    View result = null;
    // When MethodUtils.listIsEmpty reports either list, nothing is built and null is returned, so
    // callers must handle a null view.
    if(MethodUtils.listIsEmpty(this.titles)||MethodUtils.listIsEmpty(this.fragments)){
      result=null;
    }else{
      result = View.inflate(mContext, R.layout.custom_viewpager_fragment, null);
      titleContainer = (LinearLayout) result.findViewById(R.id.custom_titles);
      centreViewPager=(ViewPager) result.findViewById(R.id.custom_viewpage);
      selector_Line=(ImageView) result.findViewById(R.id.custom_title_drop_line);
      dev_w= DeviceUtil.getWindowWidth(mContext);
      // The tab count comes from titles, not fragments.
      tabSize=titles.size();
      initTitleView();

      initViewPager();
      setHilightButton();
    }
    return result;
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
      public void onPageScrollStateChanged(int state) {
        Log.d(TAG, "--------changed:" + state);
      }

      @Override
      public void onPageScrolled(int position, float arg1, int arg2) {
        Log.d(TAG, "-------scrolled arg0:" + position);
      }

      @Override
      public void onPageSelected(int position) {
        Log.d(TAG, "------selected:" + position);
        setHilightButton();

        // Offsets are whole pixels, because the division is done in int before the float cast. For
        // example, dev_w 1000, 3 tabs and index 1 give 1000*1/3 = 333.
        // The line slides from the tab shown before this selection.
        int index = lastIndex;
        lastIndex = position;

        int tabSize = titleButtons.size();
        float fromXdelta = (float) (dev_w * index / tabSize);
        float toXdelta = (float) (dev_w * (position) / tabSize);

        TranslateAnimation animation = new TranslateAnimation(fromXdelta, toXdelta, 0, 0);
        animation.setDuration(100);
        animation.setFillAfter(true);

        // Resets the line to one full tab width and a fixed height of 2 dp, replacing the width
        // that initTabLine set.
        selector_Line.setLayoutParams(new LinearLayout.LayoutParams((dev_w / tabSize), DeviceUtil.dip2px(mContext, 2)));

        selector_Line.startAnimation(animation);

      }
    });
    centreViewPager.setCurrentItem(0);
  }

  public ViewPager getViewPager(){
    return centreViewPager;
  }
  private void initTitleView() {
    // Cleared so that button indices match the new titles. The buttons go into the newly inflated
    // titleContainer.
    titleButtons.clear();
    for (int i = 0; i < tabSize; i++) {
      //titlebutton 的对象化
      Button btnTitle = new Button(mContext);
      btnTitle.setText(titles.get(i));
      btnTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,titleSize);// 字号单位 sp

      btnTitle.setTextColor(Color.parseColor(titleTextColor_def));
      btnTitle.setGravity(Gravity.CENTER);// 居中显示
      // Zero width with weight 1 shares the row equally among the buttons.
      btnTitle.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

      // With no shared titleListener, each button gets its own TitleListener bound to index i,
      // which is also its view id.
      if(titleListener==null){
        btnTitle.setOnClickListener(new TitleListener(i));
      }
      else{
        btnTitle.setOnClickListener(titleListener);
      }


      btnTitle.setId(i);
      btnTitle.setWidth(dev_w / tabSize);
      btnTitle.setBackgroundColor(titleBgColor);
      titleButtons.add(btnTitle);
      titleContainer.addView(btnTitle);

      // A divider goes only between neighbouring buttons, never after the last, and only when its
      // width is positive. For example, 3 tabs give 2 dividers.
      if (i!=tabSize-1&&titleDivisionViewW>0) {
        View tvLine = new View(mContext);
        tvLine.setBackgroundColor(titleDivisionColor);
        tvLine.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.dip2px(mContext, titleDivisionViewW), LinearLayout.LayoutParams.WRAP_CONTENT));
        titleContainer.addView(tvLine);
      }

    }
    initTabLine();
  }

  /**
   * Resets every button to the default colour, then colours the button at the pager's current
   * index. That index must be below titleButtons.size().
   */
  public void setHilightButton(){
    for (Button tv : titleButtons) {
      tv.setTextColor(Color.parseColor(titleTextColor_def));
    }
    int index=centreViewPager.getCurrentItem();
    titleButtons.get(index).setTextColor(Color.parseColor(titleTextColor_selected));
    if (backListen!=null){
      backListen.changed(index);
    }

  }

  public class TitleListener implements View.OnClickListener {
    private int i=0;
    public TitleListener(int i) {
      this.i=i;
    }
    @Override
    public void onClick(View v) {
      centreViewPager.setCurrentItem(i);
      setHilightButton();
      hideInputThread(mContext);

    }
  }

  /**
   * Sizes the line to one tab's share minus one divider width, with a height of titleDropLineH dp,
   * and colours it.
   */
  private void initTabLine() {

    //选中线——底部线
    selector_Line.setLayoutParams(new LinearLayout.LayoutParams((dev_w / titleButtons.size() - DeviceUtil.dip2px(mContext, titleDivisionViewW)), DeviceUtil.dip2px(mContext, titleDropLineH)));
    selector_Line.setBackgroundColor(titleDropLineBgColor);

    //底部小线居中定位
    int imgWidth=DeviceUtil.dip2px(mContext, titleDivisionViewW)+3;
    int offset = (dev_w / titleButtons.size() - imgWidth) / 2;
    Matrix matrix = new Matrix();
    matrix.postTranslate(offset, 0);
    selector_Line.setImageMatrix(matrix);
  }

  /**
   * Hides the soft keyboard for the focused view, if there is one.
   */
  public static void hideInputThread(Activity mContext) {
    View view = mContext.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }



  public static interface PageChangeCallBack{
    public void changed(int position);
  }


}
