/*
 * Dialog button handler that sends the first-run screen to browsing without login, whichever
 * button was pressed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class BrowseClickListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        outerActivity.toNotLoginBrowse();
    }

    final WBlogFirstRun outerActivity;

    BrowseClickListener(WBlogFirstRun activity) {
        super();
        outerActivity = activity;
    }
}
