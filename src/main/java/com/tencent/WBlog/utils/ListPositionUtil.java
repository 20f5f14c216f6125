package com.tencent.WBlog.utils;

import android.view.View;
import android.widget.ListView;

/**
 * Keeps a list's scroll position across a screen that is opened from one of its rows.
 */
public class ListPositionUtil {

    /**
     * Scrolls the list so that the item at position sits top pixels below the list's top edge.
     */
    public static void restorePosition(ListView list, int position, int top) {
        list.setSelectionFromTop(position, top);
    }

    /**
     * The distance of the item at position from the list's top edge, or 0 when it is not on
     * screen.
     */
    public static int getItemTop(ListView list, int position) {
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return child == null ? 0 : child.getTop();
    }
}
