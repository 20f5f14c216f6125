/*
 * Serves a fixed list of pre-built views as ViewPager pages. Each page's key object is the view
 * itself, and pages are added to or removed from the pager container by index. A null list is
 * treated as empty, and no state is saved or restored.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class SimplePagerAdapter extends PagerAdapter
{

    Context context;
    private ArrayList<View> views;

    public SimplePagerAdapter(Context context1, ArrayList<View> arraylist)
    {
        context = context1;
        views = arraylist;
    }

    public int getCount()
    {
        int i;
        if (views == null)
            i = 0;
        else
            i = views.size();
        return i;
    }

    public void destroyItem(View view, int i, Object obj)
    {
        // Removal is skipped when the list is null or empty, or when the index is outside 0 to
        // size minus 1.
        if ((views == null ? 0 : views.size()) > 0 && i >= 0 && i < (views != null ? views.size() : 0))
        {
            ((ViewPager)view).removeView(views.get(i));
            return;
        } else
        {
            return;
        }
    }

    public void finishUpdate(View view)
    {
    }

    public Object instantiateItem(View view, int i)
    {
        if (views == null || views.size() <= 0)
        {
            return null;
        } else
        {
            ((ViewPager)view).addView(views.get(i), 0);
            return views.get(i);
        }
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        // This matches because instantiateItem returns the page view itself as its key.
        return view == obj;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public Parcelable saveState()
    {
        return null;
    }

    public void startUpdate(View view)
    {
    }
}
