/*
 * Profile statistics grid with four clickable cells: broadcast and original-broadcast counts in a
 * lower strip, and listener and listen counts above. Counts arrive through setters and are
 * formatted by WBlogUtils.formatLongValue. setLinks stores two link strings and installs click
 * listeners on all four cells. Colors and backgrounds come from the app's SkinManager. applySkin
 * runs once during construction and again from onSkinChanged. A separate skin observer, registered
 * in initViews, stays registered until unregisterSkinObserver is called.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.ThreePartDrawable;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.WBlogUtils;

public class MicroblogUserInfoGridView extends LinearLayout
  implements SkinChangeListener
{
  TabChangeCallback callback;
  String leftLink;
  String rightLink;
  private TextView broadcastCountView;
  private TextView broadcastTextView;
  private MicroblogAppInterface appInterface;
  private View belowLeft;
  private View belowRight;
  private View leftBackground;
  private TextView listenCountView;
  private TextView listenTextView;
  private TextView listenerCountView;
  private TextView listenerTextView;
  private View leftLayout;
  private View rightLayout;
  private View rightBackground;
  private View dividerLeft;
  private View dividerRight;
  private View dividerMiddle;
  private TextView originalBroadcastCountView;
  private TextView originalBroadcastTextView;
  FloatingNinePatchLinearLayout belowLayout;
  /**
   * Created by the field initializers, so it already exists when initViews registers it.
   */
  private StringCallback skinObserver = new UserInfoSkinObserver(this);

  public MicroblogUserInfoGridView(Context context)
  {
    super(context);
    initViews();
  }

  public MicroblogUserInfoGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
  }

  private void initViews()
  {
    this.appInterface = MicroblogAppInterface.getInstance();
    // Registered before the layout is inflated. The SkinManager keeps this observer instance until
    // unregisterSkinObserver removes it.
    this.appInterface.getSkinManager().getListeners().register(this.skinObserver);
    ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.microblog_userinfo_gridview, this, true);
    setFocusable(true);
    this.leftLayout = findViewById(R.id.ll_left);
    this.rightLayout = findViewById(R.id.ll_right);
    this.dividerLeft = findViewById(R.id.gird_divider_left);
    this.dividerRight = findViewById(R.id.gird_divider_right);
    this.dividerMiddle = findViewById(R.id.gird_divider_middle);
    this.belowLeft = findViewById(R.id.ll_below_left);
    this.belowRight = findViewById(R.id.ll_below_right);
    this.belowLayout = ((FloatingNinePatchLinearLayout)findViewById(R.id.ll_below));
    this.belowLayout.setFloatRatio(0.18F);
    this.leftBackground = findViewById(R.id.ly_left);
    this.rightBackground = findViewById(R.id.ly_right);
    this.belowLeft.setFocusable(true);
    this.belowRight.setFocusable(true);
    this.leftLayout.setFocusable(true);
    this.rightLayout.setFocusable(true);
    // The count and label views are looked up inside their own cell containers, so each id only
    // has to be found within its cell.
    this.broadcastCountView = ((TextView)this.belowLeft.findViewById(R.id.tv_broadcast_count));
    this.broadcastTextView = ((TextView)this.belowLeft.findViewById(R.id.tv_broadcast_txt));
    this.originalBroadcastCountView = ((TextView)this.belowRight.findViewById(R.id.tv_original_broadcast_count));
    this.originalBroadcastTextView = ((TextView)this.belowRight.findViewById(R.id.tv_original_broadcast_txt));
    this.listenerCountView = ((TextView)this.leftLayout.findViewById(R.id.tv_listener_count));
    this.listenerTextView = ((TextView)this.leftLayout.findViewById(R.id.tv_listener_txt));
    this.listenCountView = ((TextView)this.rightLayout.findViewById(R.id.tv_listen_count));
    this.listenTextView = ((TextView)this.rightLayout.findViewById(R.id.tv_listen_txt));
    // Must stay last: applySkin touches every view found above and would throw on any that is
    // still null.
    applySkin();
  }

  public void applySkin()
  {
    SkinManager themeManager = this.appInterface.getSkinManager();
    themeManager.setSkinBackground(this.leftBackground, R.drawable.profile_bg_l);
    themeManager.setSkinBackground(this.rightBackground, R.drawable.profile_bg_r);
    themeManager.setSkinTextColor(this.broadcastCountView, R.color.btnbar_count_text_selector);
    themeManager.setSkinTextColor(this.originalBroadcastCountView, R.color.btnbar_count_text_selector);
    themeManager.setSkinTextColor(this.listenerCountView, R.color.btnbar_count_text_selector);
    themeManager.setSkinTextColor(this.listenCountView, R.color.btnbar_count_text_selector);
    themeManager.setSkinTextColor(this.broadcastTextView, R.color.user_text_desc);
    themeManager.setSkinTextColor(this.originalBroadcastTextView, R.color.user_text_desc);
    themeManager.setSkinTextColor(this.listenerTextView, R.color.user_text_desc);
    themeManager.setSkinTextColor(this.listenTextView, R.color.user_text_desc);
    themeManager.setSkinBackground(this.dividerLeft, R.color.userinfo_grid_divider);
    themeManager.setSkinBackground(this.dividerRight, R.color.userinfo_grid_divider);
    themeManager.setSkinBackground(this.dividerMiddle, R.color.userinfo_grid_divider);
    themeManager.setSkinBackground(this.belowLeft, R.drawable.btn_profile_bar_left_selector);
    themeManager.setSkinBackground(this.belowRight, R.drawable.btn_profile_bar_middle_selector);
    themeManager.setSkinBackground(this.leftLayout, R.drawable.btn_profile_bar_middle_selector);
    themeManager.setSkinBackground(this.rightLayout, R.drawable.btn_profile_bar_right_selector);
    // The arrow is looked up by resource name through the SkinManager and wrapped in a new
    // ThreePartDrawable with null first and last parts. This replaces belowLayout's background
    // each time a skin is applied.
    Drawable arrowDrawable = themeManager.getSkinDrawable(themeManager.getResourceName(R.drawable.profile_line_arrow));
    this.belowLayout.setBackgroundDrawable(new ThreePartDrawable(null, arrowDrawable, null));
  }

  @Override
  public void onSkinChanged()
  {
    applySkin();
  }

  public void setBroadcastCount(long count)
  {
    this.broadcastCountView.setText(WBlogUtils.formatLongValue(getContext(), count));
  }

  public void setCallback(TabChangeCallback callback)
  {
    this.callback = callback;
  }

  /**
   * Zero or negative counts hide the badge as INVISIBLE, which keeps its space. Counts 1 to 99
   * show as e.g. "+42". Anything above 99 shows "+N".
   */
  public void setCountBadge(long count)
  {
    // The badge view is looked up again on every call, not cached in a field.
    TextView badgeView = (TextView)findViewById(R.id.tv_count);
    if (count <= 0L)
    {
      badgeView.setVisibility(View.INVISIBLE);
      return;
    }
    if (count <= 99L)
    {
      badgeView.setText("+" + count);
      badgeView.setVisibility(View.VISIBLE);
      return;
    }
    badgeView.setText("+N");
    badgeView.setVisibility(View.VISIBLE);
  }

  public void setLinks(String leftLink, String rightLink)
  {
    // Each call stores the links, then installs four new listener objects built with this view and
    // its context, replacing any set earlier.
    storeLinks(leftLink, rightLink);
    this.belowLeft.setOnClickListener(new BroadcastCountClickListener(this, getContext()));
    this.belowRight.setOnClickListener(new OriginalCountClickListener(this, getContext()));
    this.leftLayout.setOnClickListener(new ListenerCountClickListener(this, getContext()));
    this.rightLayout.setOnClickListener(new ListenCountClickListener(this, getContext()));
  }

  public void setListenCount(long count)
  {
    this.listenCountView.setText(WBlogUtils.formatLongValue(getContext(), count));
  }

  public void setListenerCount(long count)
  {
    this.listenerCountView.setText(WBlogUtils.formatLongValue(getContext(), count));
  }

  public void setOriginalBroadcastCount(long count)
  {
    this.originalBroadcastCountView.setText(WBlogUtils.formatLongValue(getContext(), count));
  }

  /**
   * Only stores the strings. Unlike setLinks, it adds no click listeners.
   */
  public void storeLinks(String leftLink, String rightLink)
  {
    this.leftLink = leftLink;
    this.rightLink = rightLink;
  }

  public void unregisterSkinObserver()
  {
    // Removes the same observer instance that initViews registered. That observer was built with
    // this view.
    this.appInterface.getSkinManager().getListeners().unregister(this.skinObserver);
  }
}
