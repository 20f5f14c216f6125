package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

import com.tencent.weibo.cannon.RichInfo;

/**
 * Click on a hot spot page: makes the page of the given item current, then opens it.
 */
class HotSpotItemClickListener implements View.OnClickListener {
    final HotSpotMediaArea area;
    final int index;

    HotSpotItemClickListener(HotSpotMediaArea area, RichInfo info, Context context, int index) {
        this.area = area;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // With several items page p shows item p - 1, as onItemClick expects.
        area.currentIndex = area.imageCount > 1 ? index + 1 : index;
        area.onItemClick();
    }
}
