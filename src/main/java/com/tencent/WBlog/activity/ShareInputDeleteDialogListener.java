/*
 * Handles the save-draft choice of the leave dialog: it trims the message, saves it as a draft,
 * tidies the post manager's share state and closes the activity.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.stat.StatReporter;

class ShareInputDeleteDialogListener implements DialogInterface.OnClickListener {

    final ShareInputActivity activity;
    
    ShareInputDeleteDialogListener(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 保存草稿
                // The extra text is cut before saveDraft, so the draft holds the trimmed message.
                activity.mCurrentMsg.deleteMoreText();
                MicroblogAppInterface.getInstance().getDraftManager().saveDraft(activity.mCurrentMsg);
                
                StatReporter.reportClick(280, 2813);
                // bSave is cleared before finish(), so anything that reads it while the activity
                // closes sees false.
                activity.bSave=false;
                
                // Only one cleanup runs: a micro-gallery share drops its share item by shareAccId,
                // a street-map share clears the last item, and other messages skip both.
                if(activity.mCurrentMsg.isMicroGalleryShare()) {
                    activity.mApp.getPostMsgManager().removeShareAccItem(activity.mCurrentMsg.shareInf.shareAccId);
                } else if(activity.mCurrentMsg.isStreetMapShareMsg()) {
                    activity.mApp.getPostMsgManager().clearLastItem();
                }
                activity.finish();
                break;
        default:
            break;
        }
        
    }

}
