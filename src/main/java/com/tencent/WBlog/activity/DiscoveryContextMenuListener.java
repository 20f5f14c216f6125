/*
 * Builds the long-press menu for discovery list rows, offering delete (item id 1) and cancel (item
 * id 2) under an action header.
 */
package com.tencent.WBlog.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;

class DiscoveryContextMenuListener implements View.OnCreateContextMenuListener {
    final DiscoveryActivity activity;

    DiscoveryContextMenuListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
    {
        Object info = contextMenuInfo;
        // The last adapter position gets no entries; DiscoveryItemClickListener treats that same
        // position as the link to plugin management.
        if (((AdapterView.AdapterContextMenuInfo)info).position != activity.adapter.getCount() - 1) {
            menu.setHeaderTitle(R.string.dialog_action);
            menu.add(0, 1, 1, R.string.plugin_title_delete);
            menu.add(0, 2, 1, R.string.btn_cancel);
        }
    }
}
