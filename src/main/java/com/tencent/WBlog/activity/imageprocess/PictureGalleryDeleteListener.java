/*
 * Dialog button handler that asks the app's message manager to delete the gallery's current
 * message by its id. It does not itself finish or refresh the activity.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;

class PictureGalleryDeleteListener
    implements android.content.DialogInterface.OnClickListener
{

    final PictureGalleryActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        MicroblogAppInterface microblogappinterface = MicroblogAppInterface.getInstance();
        microblogappinterface.getMessageManager().deleteMsg(activity.currentMsg.msgId);
    }

    PictureGalleryDeleteListener(PictureGalleryActivity picturegalleryactivity)
    {
        super();
        activity = picturegalleryactivity;
    }
}
