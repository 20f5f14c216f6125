/*
 * Copies the text held by a CopyPopupMenu to the system clipboard, then shows a short toast; it
 * reads the menu's context and copiedText fields each time it runs.
 */
package com.tencent.WBlog.component.wisper;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.tencent.WBlog.R;

class CopyAction {
    final CopyPopupMenu menu;

    CopyAction(CopyPopupMenu menu) {
        this.menu = menu;
    }

    public void copyToClipboard() {
        ClipboardManager cmb = (ClipboardManager) menu.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(menu.copiedText);
        Toast.makeText(menu.context, R.string.wb_menu_copy_tips,
                Toast.LENGTH_SHORT).show();
    }
}
