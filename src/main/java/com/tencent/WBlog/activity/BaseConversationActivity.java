package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;

/**
 * Base of the conversation screens. It holds the dialog that asks where a picture for the
 * conversation comes from: the camera or the album.
 */
public class BaseConversationActivity extends BaseActivity {

    private ConfirmDialog cDialog;

    /**
     * Shows the camera-or-album choice (dialog style 7). ConversationActionCallback opens the
     * chosen source.
     */
    protected void showCDialog() {
        hideCDialog();
        cDialog = new ConfirmDialog(this, R.style.MyDialogBg, (byte) 7);
        cDialog.setListener(new ConversationActionCallback(this));
        cDialog.show();
    }

    protected void hideCDialog() {
        if (cDialog != null) {
            cDialog.dismiss();
            cDialog = null;
        }
    }
}
