/*
 * Starts loading the user's tag list: shows the loading state in the blank view, hides the tag
 * list, and keeps the request's sequence id in seqSet.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ActionCallback;
import com.tencent.wbengine.MissionRequests;

class CareerTagLoadCallback extends ActionCallback {

    final CareerTagEditActivity activity;

    CareerTagLoadCallback(CareerTagEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.mBlankView.showLoading();
        // This callback never shows the list again; other code must restore it.
        this.activity.tagList.setVisibility(View.GONE);
        this.activity.seqSet.add(MissionRequests.getInstance().getUserTagList((byte) 4));
    }
}
