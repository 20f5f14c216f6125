/*
 * Background task that reads all drafts from the draft manager and posts them to the UI handler as
 * message 257.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DebugLog;

import java.util.List;

class DraftLoadRunnable implements Runnable {
    final DraftActivityV6 activity;

    DraftLoadRunnable(DraftActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        List<PostMsgAttachItemV2> draftList = activity.mDraftMgr.getAllDrafts();
        if (draftList != null)
        {
            for (PostMsgAttachItemV2 attach : draftList)
            {
                // Location data is dropped from each loaded draft: gpsInf and gpsDefaultAddress
                // are both nulled, but only when gpsInf was set.
                if ((attach != null) && (attach.gpsInf != null))
                {
                    attach.gpsInf = null;
                    attach.gpsDefaultAddress = null;
                }
                if ((attach != null) && DebugLog.isDebugMode())
                    DebugLog.logDebug("DraftActivity", "[loadDraft] draftUrl:" + attach.videoPath + " videoKey:" + attach.videoKey);
            }
        }
        // The message is sent even when getAllDrafts returns null, so DraftHandler then builds its
        // adapter with a null list.
        Message msg = Message.obtain();
        msg.what = 257;
        msg.obj = draftList;
        activity.uiHandler.sendMessage(msg);
    }
}
