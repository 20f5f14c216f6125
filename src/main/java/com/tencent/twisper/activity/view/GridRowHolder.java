package com.tencent.twisper.activity.view;

import android.view.View;

/**
 * The cells of one row of a GridListView, kept to be reused when the row is bound again.
 */
class GridRowHolder {
    /** More columns than a row can show. */
    static final int MAX_COLUMNS = 16;

    final View[] cells = new View[MAX_COLUMNS];
}
