/*
 * Header for the logged-out home screen. It inflates the same layout as the logged-in header but
 * drives a HomePageUnderlineIndicator colored white. Clicks on the second tab, the find button and
 * the icon reach the single View.OnClickListener set through setOnTabClickListener. setSelectedTab
 * only recolors the tab texts.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class MicroBlogHeaderHomeUnlogin extends HeaderBase
  implements View.OnClickListener
{
  private View.OnClickListener clickListener;
  private ImageView btnFind;
  private ImageView imgIcon;
  private HomePageUnderlineIndicator underline;
  private TextView[] tabViews;
  private int normalTextColor;
  private int selectedTextColor;

  public MicroBlogHeaderHomeUnlogin(Context context)
  {
    super(context);
    this.context = context;
    initViews(null);
    initColors(context);
  }

  public MicroBlogHeaderHomeUnlogin(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    initViews(attrs);
    initColors(context);
  }

  private void initViews(AttributeSet attrs)
  {
    this.inflater.inflate(R.layout.microblog_homelist_header, this, true);
    this.btnFind = ((ImageView)findViewById(R.id.btn_find));
    this.btnFind.setOnClickListener(this);
    this.imgIcon = ((ImageView)findViewById(R.id.imgview_icon));
    this.imgIcon.setOnClickListener(this);
    this.underline = ((HomePageUnderlineIndicator)findViewById(R.id.homepage_header_underline));
    int color = getResources().getColor(R.color.white);
    this.underline.setIndicatorColor(color);
    TextView recTextView = (TextView)findViewById(R.id.home_txt_rec);
    recTextView.setOnClickListener(this);
    TextView myTextView = (TextView)findViewById(R.id.home_txt_my);
    myTextView.setOnClickListener(this);
    this.tabViews = new TextView[] { recTextView, myTextView };
  }

  /**
   * Called by both constructors after initViews. The colors read here are used only by
   * setSelectedTab.
   */
  protected void initColors(Context context)
  {
    this.normalTextColor = getContext().getResources().getColor(R.color.v6header_txt_gery);
    this.selectedTextColor = getContext().getResources().getColor(R.color.v6header_txt_white);
  }

  @Override
  public void onClick(View view)
  {
    // clicks on the first tab are not forwarded
    if (view != this.tabViews[0])
    {
      if ((view == this.tabViews[1]) || (view == this.btnFind) || (view != this.imgIcon))
      {
      }
      // Only views other than the first tab reach here. The listener receives the clicked view
      // itself, so it must compare against these same views to tell them apart. With no listener
      // set, the click is dropped.
      if (this.clickListener != null)
        this.clickListener.onClick(view);
    }
  }

  public void setOnTabClickListener(View.OnClickListener listener)
  {
    this.clickListener = listener;
  }

  public void setSelectedTab(int index)
  {
    // An index outside 0..1 leaves both tabs in the normal color.
    for (int i = 0; i < this.tabViews.length; i++)
    {
      TextView tabView = this.tabViews[i];
      if (index == i)
        tabView.setTextColor(this.selectedTextColor);
      else
        tabView.setTextColor(this.normalTextColor);
    }
  }
}
