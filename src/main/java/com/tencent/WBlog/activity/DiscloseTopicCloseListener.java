/*
 * Click listener that closes the disclose topic photo screen by finishing its activity, with no
 * other cleanup done here.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class DiscloseTopicCloseListener implements View.OnClickListener {
    final DiscloseTopicPhotoMsgActivity activity;

    DiscloseTopicCloseListener(DiscloseTopicPhotoMsgActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
