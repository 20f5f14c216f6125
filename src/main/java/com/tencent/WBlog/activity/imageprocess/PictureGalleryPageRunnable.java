package com.tencent.WBlog.activity.imageprocess;

/**
 * Selects a page and asks for more items near the end of the list. Example: with 20 items,
 * selecting position 17, 18 or 19 calls loadNextPage each time. With fewer than 3 items, every
 * position does.
 */
class PictureGalleryPageRunnable
    implements Runnable
{

    final PictureGalleryActivity activity;
    final int position;

    public void run()
    {
        activity.mAdapter.setCurrentIndex(position);
        // near the end of the loaded items: ask the source for more
        if(position >= activity.mdata.size() - 3 && activity.mDataSource != null)
            activity.mDataSource.loadNextPage();
    }

    PictureGalleryPageRunnable(PictureGalleryActivity picturegalleryactivity, int i)
    {
        super();
        activity = picturegalleryactivity;
        position = i;
    }
}
