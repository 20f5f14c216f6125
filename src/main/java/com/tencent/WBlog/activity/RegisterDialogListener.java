/*
 * Dialog button handler that opens the registration activity, passing the login uin as "_qq". It
 * then finishes the first-run screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intentSecond = new Intent(outerActivity, QQRegisterActivity.class);
        intentSecond.putExtra("_qq", outerActivity.mLoginUin);
        outerActivity.startActivity(intentSecond);
        outerActivity.finish();
    }

    final WBlogFirstRun outerActivity;

    RegisterDialogListener(WBlogFirstRun activity) {
        super();
        outerActivity = activity;
    }
}
