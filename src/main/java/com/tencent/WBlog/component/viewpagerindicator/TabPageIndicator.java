/*
 * Horizontally scrollable row of TabView tabs that mirrors a ViewPager's adapter and keeps the
 * selected tab in view. setViewPager registers this view as the pager's page change listener and
 * calls notifyDataSetChanged, which rebuilds one tab per adapter page. setCurrentItem then marks
 * the selected tab and posts a scroll to it. Page events from the pager are forwarded to an
 * optional outside listener, and onPageSelected also updates the selection. onMeasure computes
 * tabMaxWidth, which each TabView reads to cap its own width.
 */
package com.tencent.WBlog.component.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.msglist.MsgListPagerAdapter2;
import com.tencent.WBlog.utils.DisplayUtils;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private static final CharSequence EMPTY_TITLE = "";

    private final OnClickListener tabClickListener = new TabClickListener(this);

    private final LinearLayout tabContainer;
    private ViewPager.OnPageChangeListener pageChangeListener;
    ViewPager viewPager;

    private boolean expandTabs;
    private int selectedIndex;
    /**
     * Latest posted scroll runnable, kept so that a newer scroll or detaching can cancel it and
     * attaching can post it again.
     */
    Runnable pendingScroll;
    /**
     * Width cap in pixels that each TabView reads while measuring, or -1 for none; it is set
     * before super.onMeasure measures the tabs.
     */
    int tabMaxWidth;

    OnTabSelectedListener tabSelectedListener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context, null, R.attr.vpiTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an exact width the tabs are stretched to fill the viewport; otherwise the row keeps
        // its natural width and can scroll.
        boolean fillViewport = widthSpecMode == MeasureSpec.EXACTLY;
        setFillViewport(fillViewport);

        int childCount = tabContainer.getChildCount();
        // With three or more tabs a tab may use 40% of the available width, and with two tabs half
        // of it; for example, 1080 px gives 432 px or 540 px. A single tab or an UNSPECIFIED width
        // leaves the tabs uncapped.
        if (childCount > 1 && (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4F);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // When the viewport width changes, reselecting the current item posts a new scroll so the
        // selected tab stays visible at the new width.
        if (fillViewport && oldWidth != newWidth) {
            setCurrentItem(selectedIndex);
        }
    }

    private void scrollToTab(int position) {
        View tabView = tabContainer.getChildAt(position);
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }

        pendingScroll = new TabScrollRunnable(this, tabView);
        post(pendingScroll);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    private void addTab(int index, CharSequence text, int iconResId, boolean enabled) {
        final TabView tabView = new TabView(this, getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setTitle(text);
        // The badge shows only when the adapter reports the page as enabled.
        tabView.setBadgeVisible(enabled);

        LinearLayout.LayoutParams lpParams;
        // Expanded tabs share the width equally through weight 1 on a zero base width. Otherwise
        // each tab wraps its content with 12 dp on the left and 6 dp on the right.
        if (expandTabs) {
            lpParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            tabView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            lpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lpParams.leftMargin = DisplayUtils.dipToPx(getContext(), 12.0F);
            lpParams.rightMargin = DisplayUtils.dipToPx(getContext(), 6.0F);
        }
        tabContainer.addView(tabView, lpParams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab selection in step with swipes before the outside listener hears of the
        // change.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing; a different pager first clears this listener from
        // the old one.
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.setOnPageChangeListener(null);
            }
            PagerAdapter adapter = view.getAdapter();
            // A pager without an adapter is rejected before any field changes, because
            // notifyDataSetChanged reads the adapter's page count.
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
        
            viewPager = view;
            view.setOnPageChangeListener(this);
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        MsgListPagerAdapter2 msgListPagerAdapter = null;
        // Only this adapter type can report enabled pages; with any other adapter every badge is
        // hidden.
        if (adapter instanceof MsgListPagerAdapter2) {
            msgListPagerAdapter = (MsgListPagerAdapter2) adapter;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title, 0, msgListPagerAdapter != null ? msgListPagerAdapter.isPageEnabled(i) : false);
        }
        // Clamps the selection when pages were removed, for example selectedIndex 4 with 3 pages
        // becomes 2. With zero pages the index is left unchanged.
        if (count > 0 && selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    @Override
    public void bindViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);

        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public boolean getExpandTabs() {
        return expandTabs;
    }

    public void setExpandTabs(boolean expand) {
        // Read only in addTab, so a change affects only the tabs created by the next rebuild.
        this.expandTabs = expand;
    }
}
