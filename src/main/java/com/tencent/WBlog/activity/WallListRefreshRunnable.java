/*
 * Notifies the wall list adapter that its data changed, wrapped as a Runnable so the redraw can be
 * queued.
 */
package com.tencent.WBlog.activity;

class WallListRefreshRunnable
    implements Runnable
{

    final PicWallListActivity activity;

    @Override
    public void run()
    {
        activity.mAdapter.notifyDataSetChanged();
    }

    WallListRefreshRunnable(PicWallListActivity picwalllistactivity)
    {
        super();
        activity = picwalllistactivity;
    }
}
