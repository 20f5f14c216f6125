/*
 * Up button for the file explorer: it moves to the parent directory and lists it, or closes the
 * activity when the current folder has no parent.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FileExplorerParentClickListener implements android.view.View.OnClickListener {
    final FileExplorerActivity activity;

    FileExplorerParentClickListener(FileExplorerActivity fileexploreractivity)
    {
        super();
        activity = fileexploreractivity;
    }

    @Override
    public void onClick(View view)
    {
        // Any exception thrown here is caught and ignored, so the click has no further effect.
        try
        {
            if(activity.currentParent.getParentFile() == null)
            {
                activity.finish();
            } else
            {
                activity.currentParent = activity.currentParent.getParentFile();
                activity.currentFiles = activity.currentParent.listFiles();
                activity.inflateListView(activity.currentFiles);
            }
        }
        catch(Exception exception1) { }
    }
}
