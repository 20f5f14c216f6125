/*
 * Supplies the four message-list pages to a ViewPager and tracks which page has settled. getItem
 * builds a fragment per position and records it in fragmentCache, destroyItem drops the entry, and
 * getFragmentAt returns a cached fragment only while it is still attached. As a page-change
 * listener it stores the selected position in onPageSelected. Once scrolling goes idle, it calls
 * onPageSettled on that page's fragment, which needs the adapter registered as the pager's
 * page-change listener.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.WBlog.msglist.anonyat.AnonyAtMsgFragment;
import com.tencent.WBlog.msglist.anonyat.AnonymousPrivateMsgFragment;
import com.tencent.WBlog.msglist.anonyat.AtMessageFragment;
import com.tencent.WBlog.msglist.anonyat.BaseMsgFragment;
import com.tencent.WBlog.msglist.anonyat.PrivateSessionFragment;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;

public class MsgListPagerAdapter extends FragmentStatePagerAdapter
  implements ViewPager.OnPageChangeListener
{
  /**
   * Maps each position to the fragment last built by getItem, so pages can be reached without
   * searching the FragmentManager.
   */
  private SparseArray<BaseMsgFragment> fragmentCache = new SparseArray<BaseMsgFragment>(4);
  private Context mContext;
  private int mCurrentPosition = 0;
  private FragmentManager mFragmentManager;
  /**
   * The array length sets getCount to 4; getItem and getFragmentAt hard-code positions 0 to 3 to
   * match.
   */
  private final String[] titles = { "  @我  ", "  私信  ", "匿名提醒", "匿名私信" };

  public MsgListPagerAdapter(FragmentManager fragmentManager, Context context)
  {
    super(fragmentManager);
    this.mFragmentManager = fragmentManager;
    this.mContext = context;
  }

  @Override
  public void destroyItem(ViewGroup viewGroup, int position, Object object)
  {
    // The entry is removed before the superclass destroys the fragment, so getFragmentAt cannot
    // hand back a page being torn down.
    this.fragmentCache.remove(position);
    super.destroyItem(viewGroup, position, object);
  }

  public Fragment getFragmentAt(int position)
  {
    BaseMsgFragment baseMsgFragment;
    // Null is returned when the manager has no fragment list, the position is outside 0 to 3,
    // nothing is cached, or the cached fragment is detached or being removed.
    if ((this.mFragmentManager != null) && (this.mFragmentManager.getFragments() != null))
    {
      if ((position >= 0) && (position <= 3))
      {
        baseMsgFragment = this.fragmentCache.get(position);
        if ((baseMsgFragment == null) || (baseMsgFragment.isDetached()) || (baseMsgFragment.isRemoving()))
          baseMsgFragment = null;
      }
      else
      {
        baseMsgFragment = null;
      }
    }
    else
    {
      baseMsgFragment = null;
    }
    return baseMsgFragment;
  }

  @Override
  public Fragment getItem(int position)
  {
    BaseMsgFragment fragment;
    if (position == 0)
    {
      fragment = new AtMessageFragment(ParameterEnums.MsgListType.MSG_ATME);
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("wbsocket", "[AtMessagePageAdapter] Begin to create AtMsg Fragment...");
    }
    else if (position == 1)
    {
      fragment = new PrivateSessionFragment();
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("wbsocket", "[AtMessagePageAdapter] Begin to create PrivateMsg Fragment...");
    }
    else if (position == 2)
    {
      fragment = new AnonyAtMsgFragment();
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("wbsocket", "[AtMessagePageAdapter] Begin to create AnonyAtMsg Fragment...");
    }
    else if (position == 3)
    {
      fragment = new AnonymousPrivateMsgFragment();
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("wbsocket", "[AtMessagePageAdapter] Begin to create PrivateAnonyMsg Fragment...");
    }
    else
    {
      // Any other position falls back to a new at-me fragment, so getItem never returns null.
      fragment = new AtMessageFragment(ParameterEnums.MsgListType.MSG_ATME);
    }
    fragment.setPageCallback(null);
    this.fragmentCache.put(position, fragment);
    return fragment;
  }

  @Override
  public int getCount()
  {
    return this.titles.length;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    return position < this.titles.length ? this.titles[position] : super.getPageTitle(position);
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
    // State 0 is the pager's idle state. Exceptions from the fragment are logged and swallowed, so
    // a failing page does not break paging.
    if ((state == 0) && (this.mCurrentPosition > -1))
    {
      try
      {
        Fragment localFragment = getFragmentAt(this.mCurrentPosition);
        if (localFragment != null)
          ((BaseMsgFragment)localFragment).onPageSettled(this.mCurrentPosition);
      }
      catch (Exception localException)
      {
        DebugLog.logErrorWithThrowable("wbsocket", " onpageScrollStateChanged occured exception...", localException);
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    if (DebugLog.isDebugMode())
      DebugLog.logDebug("wbsocket", "page scrolled at pos: " + position + " offset: " + positionOffset + " pixels: " + positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position)
  {
    this.mCurrentPosition = position;
    if (DebugLog.isDebugMode())
      DebugLog.logDebug("wbsocket", "page selected at pos: " + position);
  }

  @Override
  public void setPrimaryItem(ViewGroup viewGroup, int position, Object object)
  {
    super.setPrimaryItem(viewGroup, position, object);
  }
}
