/*
 * Item click listener for the picture grid. Its onItemClick body is empty, so taps on cells do
 * nothing through this listener.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

class PicMultiSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PicMultiSelectActivity activity;

    PicMultiSelectItemClickListener(PicMultiSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
    }
}
