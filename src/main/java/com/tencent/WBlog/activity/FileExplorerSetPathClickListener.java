/*
 * Click handler on a file explorer row that offers to make the row's folder the picture path. It
 * lists the image files under the row map's path and asks for confirmation if any exist; otherwise
 * it shows a no-picture toast.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.utils.DialogUtils;

import java.io.File;
import java.util.HashMap;

class FileExplorerSetPathClickListener implements android.view.View.OnClickListener {
    final FileExplorerActivity.SimpleFileExploreAdapter adapter;
    /**
     * Row data for this item; its path entry is read here and again by the confirm listener.
     */
    final HashMap map;
    final FileExplorerViewHolder holder;

    FileExplorerSetPathClickListener(FileExplorerActivity.SimpleFileExploreAdapter simplefileexploreadapter, HashMap hashmap, FileExplorerViewHolder fileexplorerviewholder)
    {
        adapter = simplefileexploreadapter;
        map = hashmap;
        holder = fileexplorerviewholder;
    }

    @Override
    public void onClick(View view)
    {
        File afile[] = ImageUtils.listImageFiles((String)map.get("path"));
        // The confirm listener receives this object so it can reach the same adapter, map and
        // holder; cancel uses the shared dismiss listener.
        if(afile != null && afile.length > 0)
            DialogUtils.showConfirmDialog(adapter.context, android.R.drawable.ic_dialog_alert, adapter.context.getText(R.string.btn_setting), adapter.context.getText(R.string.dialoag_content_set_path), adapter.context.getText(R.string.dialog_ok), adapter.context.getText(R.string.dialog_cancel), new FileExplorerSetPathConfirmListener(this), DialogUtils.dismissListener);
        else
            Toast.makeText(adapter.activity, R.string.no_picture, Toast.LENGTH_SHORT).show();
    }
}
