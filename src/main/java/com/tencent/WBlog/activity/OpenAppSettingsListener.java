/*
 * Dialog button handler that starts the system DELETE action on a "package:" URI built from the
 * app's own package name, which asks Android to uninstall this app.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenAppSettingsListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Uri packageURI = Uri.fromParts("package", outerActivity.mApp.getApplicationContext().getPackageName(), null);
        Intent intent = new Intent("android.intent.action.DELETE", packageURI);
        outerActivity.startActivity(intent);
    }

    final WBlogFirstRun outerActivity;

    OpenAppSettingsListener(WBlogFirstRun activity) {
        super();
        outerActivity = activity;
    }
}
