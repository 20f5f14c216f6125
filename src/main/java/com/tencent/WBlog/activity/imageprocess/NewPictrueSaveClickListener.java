/*
 * Saves the current picture to disk straight from the click, on the calling thread, while the
 * dialog path posts the same call to a worker.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class NewPictrueSaveClickListener
    implements android.view.View.OnClickListener
{

    final NewPictrueActivity activity;

    public void onClick(View view)
    {
        activity.saveBitmap2Disk();
    }

    NewPictrueSaveClickListener(NewPictrueActivity newpictrueactivity)
    {
        super();
        activity = newpictrueactivity;
    }
}
