/*
 * Tapping a row sends that row's tag as message 1067 through the dialog's message handler, which
 * handles it on the calling thread via dispatchMessage. It then dismisses the dialog and clears
 * the input's background.
 */
package com.tencent.WBlog.component;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.weibo.cannon.ImgTagInfo;

class TagItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AlbumTagDialog dialog;

    TagItemClickListener(AlbumTagDialog albumtagdialog) {
        dialog = albumtagdialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        ImgTagInfo imgtaginfo = dialog.tagAdapter.getTagInfo(position);
        Message message = dialog.messageHandler.obtainMessage(1067, imgtaginfo);
        dialog.messageHandler.dispatchMessage(message);
        dialog.dismiss();
        dialog.tagInput.setBackgroundResource(0);
    }
}
