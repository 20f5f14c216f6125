package com.tencent.twisper.activity.adapter;

import java.util.ArrayList;

/**
 * The cells of one row of the image search list and their picture views, kept for reuse.
 */
class ImageRowHolder {
    final ImageListAdapter adapter;
    final ArrayList children = new ArrayList();
    final ArrayList images = new ArrayList();
    int position;

    ImageRowHolder(ImageListAdapter adapter) {
        this.adapter = adapter;
    }
}
