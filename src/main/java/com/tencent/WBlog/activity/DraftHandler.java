/*
 * Applies draft screen updates on the looper it is built with. Message 256 shows a loading dialog
 * titled by obj, and 257 builds a new adapter from the list sent by DraftLoadRunnable. Message 258
 * removes the marked rows after DraftDeleteRunnable has deleted them.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.adapter.DraftListAdapterV6;

import java.util.List;

class DraftHandler extends Handler {
    final DraftActivityV6 activity;

    DraftHandler(DraftActivityV6 activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Messages arriving after the activity starts finishing are dropped, so a closing screen
        // gets no dialog or adapter changes.
        if (activity.isFinishing())
            return;
        switch (message.what)
        {
        case 256:
            String title = (String)message.obj;
            activity.showLoadingDialog(title);
            break;
        case 257:
            activity.hideDialog();
            List draftList = (List)message.obj;
            activity.mDraftAdapter = new DraftListAdapterV6(activity, draftList);
            activity.mListDraft.setAdapter(activity.mDraftAdapter);
            activity.updateTitle();
            break;
        case 258:
            // Requires mDraftAdapter to have been set by an earlier 257 message.
            activity.mDraftAdapter.removeMarkedItems();
            activity.updateTitle();
            activity.hideDialog();
        }
    }
}
