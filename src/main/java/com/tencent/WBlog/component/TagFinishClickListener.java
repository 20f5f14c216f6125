/*
 * Finish handler for AlbumTagDialog. It hides the keyboard. Then, while the dialog holds fewer
 * than 200 tags, it either closes the dialog if the typed text already names a tag, or adds a new
 * tag of type -1 from non-blank text, selects position 1, sends the tag as message 1068, and
 * closes.
 */
package com.tencent.WBlog.component;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.weibo.cannon.ImgTagInfo;

class TagFinishClickListener implements android.view.View.OnClickListener {
    final AlbumTagDialog dialog;

    TagFinishClickListener(AlbumTagDialog albumtagdialog) {
        dialog = albumtagdialog;
    }

    public void onClick(View view) {
        InputMethodUtils.hideSoftInput(dialog.context, dialog.tagInput);
        // At 200 tags or more, nothing else happens and the dialog stays open.
        if (dialog.tags.size() < 200) {
            int i = 0;
            do {
                if (i >= dialog.tags.size()) {
                    break;
                }
                // The comparison uses the untrimmed text, so "tag " and "tag" count as different
                // names.
                if (dialog.tags.get(i).tagName.equals(dialog.inputText)) {
                    dialog.dismiss();
                    return;
                }
                i++;
            } while (true);
            if (!TextUtils.isEmpty(dialog.inputText.trim())) {
                ImgTagInfo imgtaginfo = new ImgTagInfo();
                imgtaginfo.tagType = -1;
                imgtaginfo.tagName = dialog.inputText;
                dialog.tags.add(imgtaginfo);
                dialog.tagAdapter.setSelectedPosition(1);
                dialog.tagAdapter.notifyDataSetChanged();
                Message message = dialog.messageHandler.obtainMessage(1068, imgtaginfo);
                dialog.messageHandler.dispatchMessage(message);
            }
            dialog.dismiss();
        }
    }
}
