package com.tencent.WBlog.msglist;

/**
 * Starts the scrolling (marquee) of the introduction and reason of the multi-user item.
 */
class MultiAutoScrollTask implements Runnable {
    final RecommendMediaArea area;

    MultiAutoScrollTask(RecommendMediaArea area) {
        this.area = area;
    }

    @Override
    public void run() {
        if (area.multiIntroduce != null) {
            area.multiIntroduce.setSelected(true);
        }
        if (area.multiReason != null) {
            area.multiReason.setSelected(true);
        }
    }
}
