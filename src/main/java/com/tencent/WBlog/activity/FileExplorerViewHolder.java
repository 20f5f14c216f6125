/*
 * View holder for one file explorer row, caching its check mark, icon and marquee title so the
 * adapter and set-path listeners can reach them.
 */
package com.tencent.WBlog.activity;

import android.widget.ImageView;

import com.tencent.WBlog.component.TxetViewMarquee;

class FileExplorerViewHolder {
    final FileExplorerActivity.SimpleFileExploreAdapter adapter;
    ImageView checkMark;
    ImageView icon;
    TxetViewMarquee title;

    FileExplorerViewHolder(FileExplorerActivity.SimpleFileExploreAdapter simplefileexploreadapter)
    {
        adapter = simplefileexploreadapter;
    }
}
