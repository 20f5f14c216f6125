/*
 * When the attachment manager signals it is ready, this callback makes the draft screen load its
 * drafts.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.AttachCallbackAdapter;

class DraftTaskCallback extends AttachCallbackAdapter {
    final DraftActivityV6 activity;

    DraftTaskCallback(DraftActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachReady()
    {
        activity.loadDraft();
    }
}
