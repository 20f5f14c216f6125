/*
 * Draws a row of page-indicator dots with one dot highlighted. showDots is the only public entry.
 * When the dot count changes, it removes its children and builds a new horizontal container of
 * ImageViews. When the count is unchanged, it only swaps each dot between the selected and normal
 * drawables. The container made in the constructors is not added to this view, so nothing shows
 * until showDots runs with a count other than the stored one, which starts at 0.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class DotNumberView extends LinearLayout
{
  private Context context;
  /**
   * Number of dots currently built. showDots compares it with the requested count to choose
   * between rebuilding and only reselecting.
   */
  private int dotCount;
  private LinearLayout dotContainer;

  public DotNumberView(Context context)
  {
    super(context);
    LinearLayout container = new LinearLayout(context);
    this.dotContainer = container;
    this.context = this.dotContainer.getContext();
  }

  public DotNumberView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LinearLayout container = new LinearLayout(context);
    this.dotContainer = container;
    this.context = this.dotContainer.getContext();
  }

  private void addDot(boolean selected)
  {
    ImageView dot = new ImageView(this.context);
    // The 5 px side margins are raw pixels and do not scale with density.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(5, 0, 5, 0);
    dot.setLayoutParams(params);
    if (selected)
      setDotSelected(dot);
    else
      setDotNormal(dot);
    this.dotContainer.addView(dot);
  }

  /**
   * getChildAt returns null for an index outside the container, so an out-of-range index is
   * ignored instead of throwing.
   */
  private void resetDot(int index)
  {
    if ((this.dotContainer != null) && (this.dotContainer.getChildAt(index) != null))
      setDotNormal((ImageView)this.dotContainer.getChildAt(index));
  }

  private void selectDot(int index)
  {
    if ((this.dotContainer != null) && (this.dotContainer.getChildAt(index) != null))
      setDotSelected((ImageView)this.dotContainer.getChildAt(index));
  }

  private void setDotNormal(ImageView dot)
  {
    dot.setImageResource(R.drawable.vote_detail_dot_moren);
  }

  private void setDotSelected(ImageView dot)
  {
    dot.setImageResource(R.drawable.vote_detail_dot_xuanzhong);
  }

  public void showDots(int selectedIndex, int count)
  {
    // same number of dots: only update the selection
    if ((this.dotCount == count) && (this.dotContainer != null))
    {
      // A selectedIndex outside 0..count-1, such as -1, leaves every dot in the normal state.
      for (int i = 0; i < count; i++)
      {
        if (i == selectedIndex)
          selectDot(i);
        else
          resetDot(i);
      }
      return;
    }
    // Rebuild path, for example going from 3 dots to 5: all children are removed, five new dots
    // are added, and dotCount becomes 5 before the new container is attached.
    removeAllViews();
    this.dotContainer = new LinearLayout(this.context);
    this.dotContainer.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    this.dotContainer.setLayoutParams(params);
    for (int j = 0; j < count; j++)
    {
      if (j == selectedIndex)
        addDot(true);
      else
        addDot(false);
    }
    this.dotCount = count;
    addView(this.dotContainer);
  }
}
