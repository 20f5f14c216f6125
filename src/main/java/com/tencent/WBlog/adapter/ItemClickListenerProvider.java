package com.tencent.WBlog.adapter;

import android.view.View;

/**
 * Supplies the click listener that the cells of a picture grid share.
 */
public interface ItemClickListenerProvider {
    View.OnClickListener getItemClickListener();
}
