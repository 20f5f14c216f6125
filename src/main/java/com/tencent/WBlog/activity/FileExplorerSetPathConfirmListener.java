/*
 * Confirm action for choosing a folder as the picture path. It checks the row, stores the path in
 * preferences when it differs from the recent one, and ends the explorer with RESULT_OK.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

class FileExplorerSetPathConfirmListener implements android.content.DialogInterface.OnClickListener {
    final FileExplorerSetPathClickListener owner;

    FileExplorerSetPathConfirmListener(FileExplorerSetPathClickListener fileexploresetpathclicklistener)
    {
        owner = fileexploresetpathclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The check mark is drawn before finishing, whether or not the stored path changes.
        owner.holder.checkMark.setBackgroundResource(R.drawable.wb_checkbox_1);
        // The changed flag is set only for a new path, so choosing the current path again does not
        // mark it changed.
        if(!((String)owner.map.get("path")).equals(MicroblogAppInterface.getInstance().getPreferenceStore().getRecentPath()))
        {
            MicroblogAppInterface.getInstance().getPreferenceStore().setRecentPath((String)owner.map.get("path"));
            MicroblogAppInterface.getInstance().getPreferenceStore().setRecentPathChanged(true);
        }
        Intent intent = new Intent();
        // RESULT_OK is returned with an empty intent even when the path was
        // already set.
        owner.adapter.activity.setResult(Activity.RESULT_OK, intent);
        owner.adapter.activity.finish();
    }
}
