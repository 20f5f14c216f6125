/*
 * Consumes long presses on wall list items without doing anything.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

class WallListItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final PicWallListActivity activity;

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Returning true marks the long press as handled, so no normal item click follows it.
        return true;
    }

    WallListItemLongClickListener(PicWallListActivity picwalllistactivity)
    {
        super();
        activity = picwalllistactivity;
    }
}
