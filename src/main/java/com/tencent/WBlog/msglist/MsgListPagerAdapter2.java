/*
 * Serves a two-page pager with a recommendation page and a personal timeline page. Their order
 * flips with seed mode, which is read from the preference store. getItem reuses a cached fragment
 * of the required type when the cache holds two, and otherwise creates one. When a swipe settles,
 * onPageScrollStateChanged finds the selected page's fragment in the fragment manager by type and
 * calls onPageSettled. rebuildFragments removes the current fragments, keeps their messages and
 * scroll positions, rereads seed mode and recreates both pages. Because getItemPosition returns
 * POSITION_NONE, a later notifyDataSetChanged makes the pager take the new fragments.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.ChannelItem;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.anonyat.BaseMsgFragment;
import com.tencent.WBlog.msglist.anonyat.MyTimelineMessageFragment;
import com.tencent.WBlog.msglist.anonyat.RecommendMessageFragment;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class MsgListPagerAdapter2 extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener
{
	/**
	 * Last page reported by onPageSelected; it stays -1 until then, and onPageScrollStateChanged
	 * does nothing while it is -1.
	 */
	private int selectedPage = -1;
	/**
	 * Fragments returned by getItem or built by rebuildFragments; at most two are cached, and
	 * getItem looks them up by type rather than by index.
	 */
	private List<BaseMsgFragment> fragments = null;
	/**
	 * True when the timeline is page 0 and recommendations are page 1; false reverses that order.
	 */
	private boolean seedMode = false;
	private FragmentManager fragmentManager;
	private Context context;

	public MsgListPagerAdapter2(FragmentManager fragmentManager, Context context)
	{
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.context = context;
		this.fragments = new ArrayList(4);
		// Seed mode (the home tabs swapped to timeline first) is read here and again in
		// rebuildFragments; getItem uses the cached value.
		seedMode = MicroblogAppInterface.getInstance().getPreferenceStore().isHomePageTabIndexChanged();
	}

	public void setChannelItems(List<ChannelItem> list)
	{

	}

	@Override
	public Fragment getItem(int msgItemsSavedPosition)
	{
		BaseMsgFragment fragment;
		// Page 0 takes the timeline type in seed mode and the recommendation type otherwise, and
		// page 1 takes the other type. A cached fragment is reused only when the cache holds
		// exactly two. Example: with seed mode off, position 0 and cache [timeline, recommend],
		// the entry at index 1 is returned.
		if (msgItemsSavedPosition == 0)
			if (seedMode)
				if ((fragments != null) && (fragments.size() == 2))
				{
					if ((fragments.get(0) instanceof MyTimelineMessageFragment))
						fragment = fragments.get(0);
					else if ((fragments.get(1) instanceof MyTimelineMessageFragment))
						fragment = fragments.get(1);
					else
						fragment = MyTimelineMessageFragment.newInstance(msgItemsSavedPosition);
				} else
				{
					fragment = MyTimelineMessageFragment.newInstance(msgItemsSavedPosition);
				}
			else if ((fragments != null) && (fragments.size() == 2))
			{
				if ((fragments.get(0) instanceof RecommendMessageFragment))
					fragment = fragments.get(0);
				else if ((fragments.get(1) instanceof RecommendMessageFragment))
					fragment = fragments.get(1);
				else
					fragment = RecommendMessageFragment.newInstance(msgItemsSavedPosition);
			} else
			{
				fragment = RecommendMessageFragment.newInstance(msgItemsSavedPosition);
			}
		else if (seedMode)
			if ((fragments != null) && (fragments.size() == 2))
			{
				if ((fragments.get(0) instanceof RecommendMessageFragment))
					fragment = fragments.get(0);
				else if ((fragments.get(1) instanceof RecommendMessageFragment))
					fragment = fragments.get(1);
				else
					fragment = RecommendMessageFragment.newInstance(msgItemsSavedPosition);
			} else
			{
				fragment = RecommendMessageFragment.newInstance(msgItemsSavedPosition);
			}
		else if ((fragments != null) && (fragments.size() == 2))
		{
			if ((fragments.get(0) instanceof MyTimelineMessageFragment))
				fragment = fragments.get(0);
			else if ((fragments.get(1) instanceof MyTimelineMessageFragment))
				fragment = fragments.get(1);
			else
				fragment = MyTimelineMessageFragment.newInstance(msgItemsSavedPosition);
		} else
		{
			fragment = MyTimelineMessageFragment.newInstance(msgItemsSavedPosition);
		}
		// A fragment is cached only while fewer than two are held, so the first two returned fill
		// the list and later new instances are not kept.
		if ((fragments != null) && (fragments.size() < 2))
			fragments.add(fragment);
		return fragment;
	}

	@Override
	public int getCount()
	{
		// The pager always has exactly two pages.
		return 2;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	/**
	 * Reports every page as not enabled, whatever the index.
	 */
	public boolean isPageEnabled(int paramInt)
	{
		return false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		this.selectedPage = position;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// State 0 is the idle state, so this runs only once a swipe has settled on a page.
		if ((state == 0) && (this.selectedPage > -1))
		{
			// Picks the page's fragment from the manager's list by type, since that list need not
			// be in page order. The timeline page is page 0 in seed mode and page 1 otherwise.
			boolean timelinePage = (this.selectedPage == 0) == seedMode;
			Fragment f = null;
			// If more than one fragment matches, the last one in the manager's list wins.
			for (Fragment candidate : fragmentManager.getFragments())
			{
				if (timelinePage ? (candidate instanceof MyTimelineMessageFragment) : (candidate instanceof RecommendMessageFragment))
					f = candidate;
			}
			if (f != null)
			{
				((BaseMsgFragment) f).onPageSettled(this.selectedPage);
			}
		}
	}

	public Fragment getExistingFragment(int position)
	{
		Fragment fragment = null;
		if ((fragmentManager != null) && (fragmentManager.getFragments() != null))
		{
			// Returns null for any position other than 0 or 1, or when the manager does not hold
			// exactly two fragments.
			if (((position != 0) && (position != 1)) || (fragmentManager.getFragments().size() != 2))
				return null;


			// Starts from the same index and switches to the other index when that fragment is the
			// other page's type. Example: with seed mode on, position 0 and manager list
			// [recommend, timeline], the timeline at index 1 is returned.
			fragment = fragmentManager.getFragments().get(position);
			if (position == 0)
			{
				if (seedMode)
				{
					if ((fragment instanceof RecommendMessageFragment))
						fragment = fragmentManager.getFragments().get(1);
				} else if ((fragment instanceof MyTimelineMessageFragment))
					fragment = fragmentManager.getFragments().get(1);
			} else if (seedMode)
			{
				if ((fragment instanceof MyTimelineMessageFragment))
					fragment = fragmentManager.getFragments().get(0);
			} else if ((fragment instanceof RecommendMessageFragment))
				fragment = fragmentManager.getFragments().get(0);
		}
		return fragment;
	}

	public void rebuildFragments()
	{
		int[] msgItemsSavedPosition = null;
		List<MsgItem> msgItemsSaved = null;
		int[] pendingScrollPosition = null;
		List<MsgItem> pendingMessages = null;
		// Returns at once when there is no fragment manager or no cache.
		if ((fragmentManager == null) || (fragments == null))
			return;
		try
		{
			FragmentTransaction trans = fragmentManager.beginTransaction();
			// Saves each fragment's messages and scroll state by type before removing it; if two
			// share a type, the later one's state is kept.
			for (Fragment localFragment : fragments)
			{
				if ((localFragment instanceof RecommendMessageFragment))
				{
					pendingMessages = ((RecommendMessageFragment) localFragment).getMessages();
					pendingScrollPosition = ((RecommendMessageFragment) localFragment).getScrollPosition();
				} else if ((localFragment instanceof MyTimelineMessageFragment))
				{
					msgItemsSaved = ((MyTimelineMessageFragment) localFragment).getItems();
					msgItemsSavedPosition = ((MyTimelineMessageFragment) localFragment).getSavedPosition();
				}
				trans.remove(localFragment);
			}
			fragments.clear();
			// Removed at once, even after state has been saved: left pending, the pager's repopulating
			// would find the old pages by their tags and attach them, and the removal would then take
			// them away, leaving no pages.
			trans.commitNowAllowingStateLoss();
		} catch (Exception exception)
		{
			// The cache is still cleared on failure, so the new fragments below get whatever state
			// was read before the error.
			DebugLog.logErrorWithThrowable("wbsocket", "Failed to switch fragments when clear Fragments failed to commit... ", exception);
			fragments.clear();
		}
		// Recreate both pages in the current order, handing over whatever state was saved
		this.seedMode = MicroblogAppInterface.getInstance().getPreferenceStore().isHomePageTabIndexChanged();
		// The constructor argument is the page index. These fragments only enter the cache here,
		// and getItem hands them to the pager when it asks for the pages again.
		if (this.seedMode)
		{
			BaseMsgFragment timelineMessageFragment = MyTimelineMessageFragment.newInstance(0);
			((MyTimelineMessageFragment) timelineMessageFragment).setSavedItems(msgItemsSaved);
			((MyTimelineMessageFragment) timelineMessageFragment).setSavedPosition(msgItemsSavedPosition);
			fragments.add(timelineMessageFragment);
			BaseMsgFragment recommendMessageFragment = RecommendMessageFragment.newInstance(1);
			((RecommendMessageFragment) recommendMessageFragment).setPendingMessages(pendingMessages);
			((RecommendMessageFragment) recommendMessageFragment).setPendingScrollPosition(pendingScrollPosition);
			fragments.add(recommendMessageFragment);
		} else
		{
			BaseMsgFragment recommendMessageFragment = RecommendMessageFragment.newInstance(0);
			((RecommendMessageFragment) recommendMessageFragment).setPendingMessages(pendingMessages);
			((RecommendMessageFragment) recommendMessageFragment).setPendingScrollPosition(pendingScrollPosition);
			fragments.add(recommendMessageFragment);
			BaseMsgFragment timelineMessageFragment = MyTimelineMessageFragment.newInstance(1);
			((MyTimelineMessageFragment) timelineMessageFragment).setSavedItems(msgItemsSaved);
			((MyTimelineMessageFragment) timelineMessageFragment).setSavedPosition(msgItemsSavedPosition);
			fragments.add(timelineMessageFragment);
		}
	}

	// POSITION_NONE: pages are always recreated on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object)
	{
		return -2;
	}
}
