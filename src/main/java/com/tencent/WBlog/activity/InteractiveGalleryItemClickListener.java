/*
 * Item-click listener that opens the user-info screen for the sharer account of the clicked
 * gallery item, passing 1 as the last argument.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.utils.IntentUtils;

class InteractiveGalleryItemClickListener implements AdapterView.OnItemClickListener {
    final InteractiveGalleryActivity activity;

    InteractiveGalleryItemClickListener(InteractiveGalleryActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // position indexes mData directly, so the adapter must show mData in the same order with
        // no extra leading rows.
        IntentUtils.openUserInfo(this.activity, this.activity.mData.get(position).sharerAcctInfo, 1);
    }
}
