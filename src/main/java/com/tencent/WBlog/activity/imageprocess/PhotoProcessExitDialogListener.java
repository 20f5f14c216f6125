/*
 * Dialog button handler that dismisses the dialog first and then finishes the photo processing
 * activity, so the dialog is closed before its activity goes away.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.DialogInterface;

class PhotoProcessExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final PhotoProcessActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }

    PhotoProcessExitDialogListener(PhotoProcessActivity photoprocessactivity)
    {
        super();
        activity = photoprocessactivity;
    }
}
