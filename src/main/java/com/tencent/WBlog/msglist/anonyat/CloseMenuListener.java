/*
 * Menu item that closes the context menu it was created with. Returning true reports the click as
 * handled.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.view.ContextMenu;
import android.view.MenuItem;

class CloseMenuListener implements MenuItem.OnMenuItemClickListener {
    final AnonyAtMsgFragment host;
    final ContextMenu menu;

    CloseMenuListener(AnonyAtMsgFragment anonyAtMsgFragment, ContextMenu contextMenu) {
        host = anonyAtMsgFragment;
        menu = contextMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        menu.close();
        return true;
    }
}
