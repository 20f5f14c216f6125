/*
 * Shows a clear-text dialog whose item list and handler depend on whether the text is over its
 * limit; `this` is passed so the handlers reach the activity through it.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.WBlog.R;

class ShareInputClearTextClickListener  implements android.view.View.OnClickListener {

    final ShareInputActivity activity;
    
    ShareInputClearTextClickListener(ShareInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) { //清空文字
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext)
                .setTitle(R.string.dialog_delete_title);
        // For example, a weibo length of 145 against a max of 140 picks the over-limit list with
        // trim and clear; 140 or less picks the plain clear list.
        if (activity.mEtContent.getWeiboLength() > activity.mEtContent.getMaxLength()) {
            builder.setItems(R.array.dialog_delete_text_over, new ClearTextOverDialogListener(this));
        } else {
            builder.setItems(R.array.dialog_delete_text, new ClearTextDialogListener(this));
        }          

        builder.create().show();
    }

}
