/*
 * Dialog button handler that finishes the photo processing activity without dismissing the dialog
 * itself, whichever button index is passed.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.DialogInterface;

class PhotoProcessFinishDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final PhotoProcessActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    PhotoProcessFinishDialogListener(PhotoProcessActivity photoprocessactivity)
    {
        super();
        activity = photoprocessactivity;
    }
}
