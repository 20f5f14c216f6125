/*
 * Click handler for the popup's copy item: it runs the menu's copy action only while one is set,
 * since release clears it, and dismisses the popup in every case.
 */
package com.tencent.WBlog.component.wisper;

import android.view.View;
import android.widget.PopupWindow;

class CopyClickListener implements View.OnClickListener {
    final CopyPopupMenu menu;
    final PopupWindow popupWindow;

    CopyClickListener(CopyPopupMenu menu, PopupWindow popupWindow) {
        this.menu = menu;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (menu.copyHandler != null)
            menu.copyHandler.copyToClipboard();
        popupWindow.dismiss();
    }
}
