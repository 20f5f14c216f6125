/*
 * Serves a fixed list of ready-made views as ViewPager pages. Each page's key object is its view
 * itself: instantiateItem adds the view at that position to the container, and destroyItem removes
 * it again.
 */
package com.tencent.twisper.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the emo panel, one view each.
 */
public class EmoPagerAdapter extends PagerAdapter {
    private final List views;

    public EmoPagerAdapter(List views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the views themselves, so identity is enough to match a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
