package com.tencent.WBlog.component;

/**
 * Told by a MultipleImageGroupView when the micro album entry under its single picture is clicked;
 * the list that shows the group decides which album opens.
 */
public interface ImageGroupListener {
    void onAlbumClick();
}
