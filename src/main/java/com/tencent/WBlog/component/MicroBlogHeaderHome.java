/*
 * Home-screen header with two text tabs over a ViewPager, an underline indicator, a find button,
 * an icon and a switch button. setViewPager must be called first: it wires one page-change
 * listener to both the pager and the underline, and tab taps then either move the pager or refresh
 * the current page. The other buttons forward to a HomeHeaderTabListener. Switching swaps the two
 * tab titles while the red dots follow their logical tab. Above SDK 11 the switch is animated by a
 * slide runnable and a delayed title swap, both posted to a main-looper handler.
 */
package com.tencent.WBlog.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.AnonymousTipsDialog;
import com.tencent.WBlog.msglist.MsgListPagerAdapter;
import com.tencent.WBlog.msglist.anonyat.BaseMsgFragment;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;

public class MicroBlogHeaderHome extends HeaderBase
  implements View.OnClickListener
{
  /**
   * Main-looper handler that runs the slide and the delayed title-swap runnables.
   * clearPendingActions empties it.
   */
  Handler handler = new HeaderHandler(this, Looper.getMainLooper());
  private ImageView switchButton;
  HomeHeaderTabListener listener = null;
  private HomePageUnderLineV2 underline;
  private RelativeLayout[] tabLayouts;
  private TextView[] tabViews;
  private ViewPager viewPager;
  private String myTitle = "我的";
  ImageView myRedDot = null;

  ImageView recRedDot;

  private String recTitle = "推荐";
  /**
   * The slide currently running, kept so that a new switch or resetTabs can stop it before
   * anything else moves the tabs.
   */
  private TabSlideRunnable slideAnimation;
  private int selectedTextColor;
  private int normalTextColor;
  private AnonymousTipsDialog dialog;

  private final int recIndex = 1;
  private final int myIndex = 2;
  private ImageView btnFind;
  private ImageView imgIcon;
  private ViewPager.OnPageChangeListener pageChangeListener = new HeaderPageChangeListener(this);

  public MicroBlogHeaderHome(Context context)
  {
    super(context);
    this.context = context;
    initViews(null);
    init(context);
  }

  public MicroBlogHeaderHome(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    initViews(attrs);
    init(context);
  }

  private void initViews(AttributeSet attrs)
  {
    // The layout is inflated into this view, so every findViewById below depends on ids in that
    // layout. A missing id yields null and a NullPointerException on the next call.
    this.inflater.inflate(R.layout.microblog_homelist_header, this, true);
    this.btnFind = ((ImageView)findViewById(R.id.btn_find));
    this.btnFind.setOnClickListener(this);
    this.imgIcon = ((ImageView)findViewById(R.id.imgview_icon));
    this.imgIcon.setOnClickListener(this);
    this.underline = ((HomePageUnderLineV2)findViewById(R.id.homepage_header_underline));
    TextView recTextView = (TextView)findViewById(R.id.home_txt_rec);
    recTextView.setOnClickListener(this);
    TextView myTextView = (TextView)findViewById(R.id.home_txt_my);
    myTextView.setOnClickListener(this);
    this.myRedDot = ((ImageView)findViewById(R.id.home_txt_my_red));
    this.recRedDot = ((ImageView)findViewById(R.id.home_txt_rec_red));
    this.switchButton = ((ImageView)findViewById(R.id.home_img_btn_switch));
    this.switchButton.setOnClickListener(this);
    // Index 0 starts as the rec tab and index 1 as the my tab. swapTabTitles only changes their
    // text, so these indexes keep matching ViewPager items 0 and 1.
    this.tabViews = new TextView[] { recTextView, myTextView };
    RelativeLayout recLayout = (RelativeLayout)findViewById(R.id.home_rela_rec);
    RelativeLayout myLayout = (RelativeLayout)findViewById(R.id.home_rela_my);
    this.tabLayouts = new RelativeLayout[] { recLayout, myLayout };
    ArrayList textViewList = new ArrayList();
    textViewList.add(recTextView);
    textViewList.add(myTextView);
    this.underline.setTabViews(textViewList);
    ArrayList layoutList = new ArrayList();
    layoutList.add(recLayout);
    layoutList.add(myLayout);
    this.underline.setPageViews(layoutList);
    this.recTitle = getResources().getString(R.string.home_header_str_rec);
    this.myTitle = getResources().getString(R.string.home_header_str_my);
  }

  @TargetApi(11)
  private void animateTabs(boolean swapped)
  {
    // The title swap is delayed 210 ms while the slide runnable is given 200, so the text changes
    // after the slide. The slide distance is 1.7 times the first tab's width: a 100 px tab gives
    // 170.
    this.handler.postDelayed(new SwapTitlesRunnable(this, swapped), 210L);
    if (this.slideAnimation != null)
      this.slideAnimation.setRunning(false);
    this.slideAnimation = new TabSlideRunnable(this, 0, (int)(this.tabLayouts[0].getWidth() * 1.7D), 200L);
    this.handler.post(this.slideAnimation);
  }

  public void clearPendingActions()
  {
    // Removes every pending runnable on the handler, both the slide and any delayed title swap, so
    // none of them runs later.
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
  }

  public void dismissDialog()
  {
    if (this.dialog != null)
    {
      // Both dismiss and cancel are called. Nulling the field makes repeated calls a no-op.
      this.dialog.dismiss();
      this.dialog.cancel();
      this.dialog = null;
    }
  }

  @Override
  protected void init(Context context)
  {
    // Text colors used only by setSelectedTab. Both constructors set them after initViews.
    super.init(context);
    this.normalTextColor = getContext().getResources().getColor(R.color.v6header_txt_gery);
    this.selectedTextColor = getContext().getResources().getColor(R.color.v6header_txt_white);
  }

  /**
   * setViewPager must have run before a tab is tapped. Tapping the tab already shown refreshes
   * that page instead of switching. Any failure there, such as a page that is not a
   * BaseMsgFragment, is only logged.
   */
  @Override
  public void onClick(View view)
  {
    // tabViews[0] and tabViews[1] map to pager items 0 and 1 by position, whatever titles they
    // show after a switch.
    if (view == this.tabViews[0])
    {
      if (this.viewPager.getCurrentItem() != 0)
        this.viewPager.setCurrentItem(0);
      else if ((this.viewPager.getAdapter() != null) && ((this.viewPager.getAdapter() instanceof MsgListPagerAdapter)))
      {
        // tapping the current tab refreshes its page
        try
        {
          ((BaseMsgFragment)((MsgListPagerAdapter)this.viewPager.getAdapter()).getFragmentAt(0)).refresh();
        }
        catch (Exception ex)
        {
          DebugLog.logErrorWithThrowable("wbsocket", "HeadHome Click to Refresh current Fragment failed...", ex);
        }
      }
    }
    else if (view == this.tabViews[1])
    {
      if (this.viewPager.getCurrentItem() != 1)
        this.viewPager.setCurrentItem(1);
      else if ((this.viewPager.getAdapter() != null) && ((this.viewPager.getAdapter() instanceof MsgListPagerAdapter)))
      {
        try
        {
          ((BaseMsgFragment)((MsgListPagerAdapter)this.viewPager.getAdapter()).getFragmentAt(1)).refresh();
        }
        catch (Exception ex)
        {
          DebugLog.logErrorWithThrowable("wbsocket", "HeadHome Click to Refresh current Fragment failed...", ex);
        }
      }
    }
    else if (this.listener != null)
    {
      if (view == this.btnFind)
      {
        this.listener.onFirstTabClick();
      }
      else if (view == this.imgIcon)
      {
        this.listener.onPrimaryAction();
      }
      else if (view == this.switchButton)
      {
        // Only the first switch tap shows the guide. Every later tap reaches onSecondTabClick.
        if (this.app.getPreferenceStore().isAnonyGuideBtnSwitchFlag())
        {
          this.listener.onSecondTabClick();
        }
        else
        {
          // first switch: show the guide dialog once
          dismissDialog();
          this.dialog = new AnonymousTipsDialog(getContext(), R.style.MyDialogBg, 4);
          this.dialog.show();
          this.dialog.setListener(new SwitchGuideListener(this));
          // The flag is saved as soon as the dialog is shown, not when it closes. The guide
          // therefore does not appear again even if the user never acts on it.
          this.app.getPreferenceStore().setAnonyGuideBtnSwitchFlag(true);
        }
      }
    }
  }

  @TargetApi(11)
  public void resetTabs()
  {
    // A running slide is told to stop before the positions are restored, so it does not move them
    // again afterwards.
    if (this.slideAnimation != null)
      this.slideAnimation.setRunning(false);
    // Scroll offsets and alpha are touched only above SDK 11, the same check scrollTabLayouts
    // uses. On SDK 11 and below nothing was moved, so there is nothing to restore.
    if (Build.VERSION.SDK_INT > 11)
    {
      if (this.tabLayouts[0] != null)
      {
        if (this.tabLayouts[0].getScrollX() != 0)
          this.tabLayouts[0].scrollTo(0, 0);
        if (this.tabLayouts[0].getAlpha() != 1.0F)
          this.tabLayouts[0].setAlpha(1.0F);
      }
      if (this.tabLayouts[1] != null)
      {
        if (this.tabLayouts[1].getScrollX() != 0)
          this.tabLayouts[1].scrollTo(0, 0);
        if (this.tabLayouts[1].getAlpha() != 1.0F)
          this.tabLayouts[1].setAlpha(1.0F);
      }
    }
  }

  @TargetApi(11)
  final void scrollTabLayouts(int scrollX, int scrollY, float alpha)
  {
    if (Build.VERSION.SDK_INT > 11)
    {
      // Alpha never drops below 0.5; for example, 0.3 becomes 0.5.
      if (alpha <= 0.5D)
        alpha = 0.5F;
      // The two tabs scroll by the same amount in opposite directions. With scrollX 40, the first
      // tab's content shifts 40 px right and the second's 40 px left.
      this.tabLayouts[0].scrollTo(-scrollX, scrollY);
      this.tabLayouts[0].setAlpha(alpha);
      this.tabLayouts[1].scrollTo(scrollX, scrollY);
      this.tabLayouts[1].setAlpha(alpha);
    }
  }

  public void setOnHeaderClickListener(HomeHeaderTabListener listener)
  {
    this.listener = listener;
  }

  /**
   * Does nothing unless both dots exist. Showing is posted to the app's worker thread. Hiding is
   * immediate.
   */
  public void setRedDotVisible(boolean visible)
  {
    if ((this.myRedDot == null) || (this.recRedDot == null))
      return;
    if (visible)
    {
      this.app.postToWorker(new RedDotRunnable(this));
      return;
    }
    this.myRedDot.setVisibility(View.GONE);
    this.recRedDot.setVisibility(View.GONE);
  }

  public void setSelectedTab(int index)
  {
    for (int i = 0; i < this.tabViews.length; i++)
    {
      TextView tabView = this.tabViews[i];
      if (index == i)
        tabView.setTextColor(this.selectedTextColor);
      else
        tabView.setTextColor(this.normalTextColor);
    }
  }

  public void setViewPager(ViewPager viewPager)
  {
    // A null pager is ignored, and the previous pager stays in use.
    if (viewPager != null)
    {
      this.viewPager = viewPager;
      // setOnPageChangeListener replaces any listener already on the pager. The same listener
      // object is also given to the underline.
      viewPager.setOnPageChangeListener(this.pageChangeListener);
      this.underline.setViewPager(this.viewPager);
      this.underline.setOnPageChangeListener(this.pageChangeListener);
    }
  }

  public void swapTabTitles(boolean swapped)
  {
    // myFirst is read back from tab 0's text, compared ignoring case, rather than taken from the
    // swapped argument.
    boolean myFirst = true;
    if (swapped)
    {
      this.tabViews[0].setText(this.myTitle);
      this.tabViews[1].setText(this.recTitle);
    }
    else
    {
      this.tabViews[0].setText(this.recTitle);
      this.tabViews[1].setText(this.myTitle);
    }
    if (!this.myTitle.equalsIgnoreCase(this.tabViews[0].getText().toString()))
      myFirst = false;
    // keep the red dot on the same logical tab after the titles moved
    if ((this.myRedDot.getVisibility() == View.VISIBLE) && (myFirst))
    {
      // Example: swapped=true puts the my title first, so a visible my dot is hidden and the rec
      // dot shown. If neither dot is visible, nothing changes.
      this.myRedDot.setVisibility(View.GONE);
      this.recRedDot.setVisibility(View.VISIBLE);
    }
    else if ((this.recRedDot.getVisibility() == View.VISIBLE) && (!myFirst))
    {
      this.recRedDot.setVisibility(View.GONE);
      this.myRedDot.setVisibility(View.VISIBLE);
    }
  }

  public void switchTabs(boolean swapped)
  {
    // On SDK 11 and below the titles change at once, without the slide.
    if (Build.VERSION.SDK_INT <= 11)
    {
      swapTabTitles(swapped);
      return;
    }
    animateTabs(swapped);
  }
}
