/*
 * A standalone strip of three tabs over an underline indicator. It inflates its layout, routes
 * each tab's click to itself and keeps the highlight and the indicator in step through selectTab.
 * A click selects its tab, then reports to a SimpleAnimationListener: tabs 0, 1 and 2 map to
 * onStart, onStop and onReset. Tab 0 is highlighted at construction.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮选择区域，包括顶部的3个标签TextView及下方的指示器
 */
public class UserInfoV6BtnArea extends RelativeLayout implements View.OnClickListener {

  private final String logTag = "UserInfoV6BtnArea";
  private TextView broadcastView;
  private TextView oriView;
  private TextView picView;
  private TextView[] tabViews = new TextView[3];

  private UnderlinePageIndicator indicator;

  private SimpleAnimationListener listener;

  public UserInfoV6BtnArea(Context context) {
    super(context);
    initViews();
  }

  public UserInfoV6BtnArea(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public UserInfoV6BtnArea(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = (LayoutInflater) this.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    try {
      inflater.inflate(R.layout.userinfo_headerview_btn_area_layout, this, true);
    } catch (InflateException e) {
      DebugLog.logDebug(logTag, "inflate Exception");
    }
    broadcastView = (TextView) findViewById(R.id.userinfo_headerview_txt_broadcast);
    oriView = (TextView) findViewById(R.id.userinfo_headerview_txt_ori);
    picView = (TextView) findViewById(R.id.userinfo_headerview_txt_pic);
    indicator = (UnderlinePageIndicator) findViewById(R.id.userinfo_headerview_underline);
    indicator.setSelectedColor(getResources().getColor(R.color.userinfo_v6_txt_selected));
    indicator.setIndicatorStyle(1);
    
    tabViews[0] = broadcastView;
    tabViews[1] = oriView;
    tabViews[2] = picView;

    List<View> tabList = new ArrayList<View>();
    for (int i = 0; i < tabViews.length; i++) {
      TextView current = tabViews[i];
      current.setOnClickListener(this);
      tabList.add(current);
    }
    indicator.setTabViews(tabList);
    selectTab(0, true);// 默认第一个标签高亮
  }

  /**
   * Colours the tab at position as selected and the others as normal, and passes animated to the
   * indicator.
   */
  public void selectTab(int position, boolean animated) {
    int normalColor = getResources().getColor(R.color.userinfo_v6_txt_normal);
    int selectedColor = getResources().getColor(R.color.userinfo_v6_txt_selected);
    for (int i = 0; i < tabViews.length; i++) {
      TextView tv = tabViews[i];
      if (tv != null) {
        if (i == position) {
          tv.setTextColor(selectedColor);
        } else {
          tv.setTextColor(normalColor);
        }
      }
    }
    indicator.setCurrentItem(position, animated);
  }

  public void setListener(SimpleAnimationListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    // Without a listener, a click does not even change the selected tab.
    if (listener != null) {
      if (v == broadcastView) {
        selectTab(0, true);
        listener.onStart();
      } else if (v == oriView) {
        selectTab(1, true);
        listener.onStop();
      } else if (v == picView) {
        selectTab(2, true);
        listener.onReset();
      }
    }
  }

}
