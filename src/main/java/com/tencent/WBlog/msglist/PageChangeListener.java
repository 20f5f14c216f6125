/*
 * Keeps the looping pagers' dots and wrap pages in step. The area passed in decides which
 * counters, dot list and skin manager are used.
 */
package com.tencent.WBlog.msglist;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.SkinManager;

import java.util.ArrayList;

/**
 * Pager listener of the looping media areas (hot spots, recommendations, world cup). With n > 1
 * items the pager holds n + 2 pages, so landing on a wrap copy jumps to the real page it copies;
 * the dot of the shown item is marked selected.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final View area;
    final ViewPager pager;

    PageChangeListener(View area, ViewPager pager) {
        this.area = area;
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        int count;
        ArrayList dots;
        SkinManager skin;
        // Hot spot and recommendation areas also record the raw pager position in currentIndex,
        // wrap pages included; any other view is treated as a world cup area.
        if (area instanceof HotSpotMediaArea) {
            HotSpotMediaArea hotSpot = (HotSpotMediaArea) area;
            hotSpot.currentIndex = position;
            count = hotSpot.imageCount;
            dots = hotSpot.pointViews;
            skin = hotSpot.imageManager;
        } else if (area instanceof RecommendMediaArea) {
            RecommendMediaArea recommend = (RecommendMediaArea) area;
            recommend.currentIndex = position;
            count = recommend.pageCount;
            dots = recommend.pointViews;
            skin = recommend.imageLoaderHelper;
        } else {
            WorldCupMediaArea worldCup = (WorldCupMediaArea) area;
            count = worldCup.itemCount;
            dots = worldCup.indicatorViews;
            skin = worldCup.themeManager;
        }
        // With count 3 the pages are 0..4 and page 0 copies item 2. The jump to page 3 selects
        // that page and calls back here, so this call returns without touching the dots.
        if (count > 1 && position == 0) {
            pager.setCurrentItem(count, false);
            return;
        }
        // Page 4 with count 3 copies item 0, so it jumps to page 1.
        if (count > 1 && position == count + 1) {
            pager.setCurrentItem(1, false);
            return;
        }
        // Page 2 with count 3 is item 1; a single item has no wrap pages, so its position is its
        // index.
        int item = count > 1 ? position - 1 : position;
        for (int i = 0; i < dots.size(); i++) {
            skin.setSkinBackground((View) dots.get(i), i == item
                    ? R.drawable.msg_media_viewpager_indicator_selected
                    : R.drawable.msg_media_viewpager_indicator_unselected);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
