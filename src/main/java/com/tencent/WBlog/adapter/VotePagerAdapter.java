/*
 * Serves a growing list of ready-made views to a ViewPager: addView appends and refreshes the
 * count, instantiateItem attaches the stored view, destroyItem detaches it, and each view is its
 * own page key.
 */
package com.tencent.WBlog.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of prepared views, one per vote picture, in the order they are added.
 */
public class VotePagerAdapter extends PagerAdapter {
    private final List<View> pages = new ArrayList<View>();

    public void addView(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view that already has a parent is skipped, since addView would throw for it.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
