/*
 * Scrolls a SearchPageTab horizontally so the tab button at index is fully visible, moving by the
 * smallest distance that achieves this.
 */
package com.tencent.WBlog.component;

class TabScrollTask implements Runnable {
    final SearchPageTab tab;
    final int index;

    TabScrollTask(SearchPageTab searchPageTab, int index) {
        this.tab = searchPageTab;
        this.index = index;
    }

    @Override
    public void run() {
        int left = this.tab.tabButtons[this.index].getLeft();
        int scrollX = this.tab.getScrollX();
        // Scroll just enough to bring the selected tab fully into view
        int distance = 0;
        // Example: scrollX 300 with the button's left at 200 gives -100. With scrollX 0, a tab
        // width of 480 and a 120-wide button at 400, it gives 400 + 120 - 0 - 480 = 40. A button
        // already in view gives 0.
        if (scrollX > left) {
            distance = left - scrollX;
        } else if (left + this.tab.tabButtons[this.index].getWidth() > scrollX
                + this.tab.getWidth()) {
            distance = left + this.tab.tabButtons[this.index].getWidth() - scrollX
                    - this.tab.getWidth();
        }
        this.tab.smoothScrollBy(distance, 0);
    }
}
