/*
 * Load action for the tag edit screen. It shows the loading view, hides the tag list, requests the
 * user's tag list and adds the returned value to the activity's seqSet.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ActionCallback;
import com.tencent.wbengine.MissionRequests;

class PersonalTagEditLoadListener extends ActionCallback {
    final PersonalTagEditActivity activity;

    PersonalTagEditLoadListener(PersonalTagEditActivity personaltagedit) {
        this.activity = personaltagedit;
    }

    @Override
    public void onAction() {
        activity.mBlankView.showLoading();
        activity.tagList.setVisibility(View.GONE);
        activity.seqSet.add(MissionRequests.getInstance().getUserTagList((byte) 2));
    }
}
