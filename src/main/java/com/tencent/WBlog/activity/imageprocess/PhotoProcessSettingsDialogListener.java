/*
 * Dialog button handler that closes the dialog, opens the browse settings screen and finishes the
 * photo processing activity, so going back from settings does not return to it.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.WBlog.activity.BrowseSettingActivity;

class PhotoProcessSettingsDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final PhotoProcessActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        Intent intent = new Intent(activity, BrowseSettingActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    PhotoProcessSettingsDialogListener(PhotoProcessActivity photoprocessactivity)
    {
        super();
        activity = photoprocessactivity;
    }
}
