/*
 * Page change listener that keeps the emoticon view's indicator dots in step with a ViewPager,
 * where each dot is an ImageView whose id equals its page index. Only onPageSelected acts: on page
 * 0 it marks dot 0 and resets dot 1; on any other page it resets dot 0 and the dot of the stored
 * currentPage, then marks the new one. It then stores the new index in currentPage.
 */
package com.tencent.WBlog.component.input;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.tencent.WBlog.R;

class EmoPageIndicatorListener
  implements ViewPager.OnPageChangeListener
{
  final MicroBlogInputEmoView emoView;

  EmoPageIndicatorListener(MicroBlogInputEmoView microBlogInputEmoView)
  {
    this.emoView = microBlogInputEmoView;
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageSelected(int position)
  {
    if (position == 0)
    {
      ((ImageView)this.emoView.findViewById(0)).setBackgroundResource(R.drawable.wb_icon_userguide_across);
      ((ImageView)this.emoView.findViewById(1)).setBackgroundResource(R.drawable.wb_icon_userguide_nor);
    }
    else
    {
      ((ImageView)this.emoView.findViewById(0)).setBackgroundResource(R.drawable.wb_icon_userguide_nor);
      // Dot 0 was already reset just above, so only a nonzero previous page needs its own reset;
      // moving from 2 to 3 resets dot 2 and marks dot 3.
      if (this.emoView.currentPage != 0)
        ((ImageView)this.emoView.findViewById(this.emoView.currentPage)).setBackgroundResource(R.drawable.wb_icon_userguide_nor);
      ((ImageView)this.emoView.findViewById(position)).setBackgroundResource(R.drawable.wb_icon_userguide_across);
    }
    this.emoView.currentPage = position;
  }
}
