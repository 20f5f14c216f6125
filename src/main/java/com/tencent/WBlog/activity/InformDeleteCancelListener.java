/*
 * Cancel button handler for the report dialog; it just dismisses the dialog and sends nothing.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class InformDeleteCancelListener implements android.content.DialogInterface.OnClickListener
{

    final MessageDetailActivityV6 activity;

    InformDeleteCancelListener(MessageDetailActivityV6 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int flag)
    {
        dialog.dismiss();
    }

}
