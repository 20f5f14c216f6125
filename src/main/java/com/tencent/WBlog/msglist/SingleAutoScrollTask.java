package com.tencent.WBlog.msglist;

/**
 * Starts the scrolling (marquee) of the introduction and reason of the single-user item on the
 * current page, wrap copies included.
 */
class SingleAutoScrollTask implements Runnable {
    final RecommendMediaArea area;

    SingleAutoScrollTask(RecommendMediaArea area) {
        this.area = area;
    }

    @Override
    public void run() {
        int item = area.pageCount > 1 ? area.currentIndex - 1 : area.currentIndex;
        if (area.introduceViews != null && item >= 0 && item < area.introduceViews.length
                && area.introduceViews[item] != null) {
            area.introduceViews[item].setSelected(true);
            area.reasonViews[item].setSelected(true);
        }
        // The copy of item 0 sits after the last page and the copy of the last item before page 0.
        if (item == 0 && area.singleIntroduce != null) {
            area.singleIntroduce.setSelected(true);
            area.singleReason.setSelected(true);
        } else if (item == area.pageCount - 1 && area.singleIntroduce2 != null) {
            area.singleIntroduce2.setSelected(true);
            area.singleReason2.setSelected(true);
        }
    }
}
