/*
 * On click, highlights the input area, shows the cursor and shows the finish button disabled;
 * TagInputTextWatcher enables it once text is present.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.R;

class TagInputFocusClickListener implements android.view.View.OnClickListener {
    final AlbumTagDialog dialog;

    TagInputFocusClickListener(AlbumTagDialog albumtagdialog) {
        dialog = albumtagdialog;
    }

    public void onClick(View view) {
        dialog.inputArea.setBackgroundResource(R.drawable.wb_box_information_pic_search);
        dialog.tagInput.setCursorVisible(true);
        dialog.finishButton.setVisibility(View.VISIBLE);
        dialog.finishButton.setEnabled(false);
    }
}
