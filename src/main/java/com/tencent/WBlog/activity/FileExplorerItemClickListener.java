/*
 * Item click handler in the file explorer that steps into a tapped directory and redraws the list
 * with its contents; taps on plain files do nothing.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.WBlog.R;

import java.io.File;

class FileExplorerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FileExplorerActivity activity;

    FileExplorerItemClickListener(FileExplorerActivity fileexploreractivity)
    {
        super();
        activity = fileexploreractivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(!activity.currentFiles[i].isFile())
        {
            File afile[] = activity.currentFiles[i].listFiles();
            // listFiles returns null for a directory it cannot read. A null or empty listing
            // leaves the current folder in place and shows a not-found toast.
            if(afile != null && afile.length != 0)
            {
                // The parent and the file list are updated together before inflating, so a later
                // step up starts from this folder.
                activity.currentParent = activity.currentFiles[i];
                activity.currentFiles = afile;
                activity.inflateListView(activity.currentFiles);
            } else
            {
                Toast.makeText(activity, activity.getText(R.string.dialoag_content_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }
}
