/*
 * Supplies ViewPager pages for a guide sequence, one per list entry. Each entry becomes a new
 * GuideViewItem set to that page type and wired to the shared ConfirmListener. The page is removed
 * from the container when the pager discards it.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.activity.dialog.ConfirmListener;
import com.tencent.WBlog.component.guide.GuideViewItem;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter
{
	/**
	 * 引导页列表
	 */
	private List<Integer> pageResIds;
	private Context context;
	private ConfirmListener callback;
	public GuidePagerAdapter(List<Integer> pageResIds,Context context,ConfirmListener callback)
	{
		this.pageResIds = pageResIds;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public int getCount() 
	{
		// A null list yields zero pages, so the pager requests none and instantiateItem never
		// reads the list.
		return pageResIds!=null?pageResIds.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {  
	   // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
	   // rebuilds all pages from the current list.
	   return POSITION_NONE;  
	}  
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{
        int pageType = pageResIds.get(position).intValue();
		GuideViewItem item = new GuideViewItem(this.context);
		item.setItemListener(callback);
		item.initPageType(pageType);
		container.addView(item);
		return item;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// onShown is called on a guide page as it is discarded, before the view is detached from
		// the container.
		if(object instanceof GuideViewItem)
			((GuideViewItem)object).onShown();
		container.removeView((View)object);
    }

	
}
