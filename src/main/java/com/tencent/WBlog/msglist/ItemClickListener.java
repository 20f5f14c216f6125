package com.tencent.WBlog.msglist;

import android.view.View;

/**
 * Click on a recommendation page: opens the item on the current page.
 */
class ItemClickListener implements View.OnClickListener {
    final RecommendMediaArea area;

    ItemClickListener(RecommendMediaArea area) {
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        area.openRecommend();
    }
}
