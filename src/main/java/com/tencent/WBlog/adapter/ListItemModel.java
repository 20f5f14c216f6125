/*
 * Describes one configurable list row.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

public class ListItemModel
{

    public View.OnClickListener clickListener;
    public String description;
    public int iconRes;
    public boolean clickable;
    public boolean visible;
    public String title;
    public String subtitle;
    public int textRes;

    /**
     * Rows start clickable and visible; every other field keeps its Java default, null or 0.
     */
    public ListItemModel()
    {
        clickable = true;
        visible = true;
    }
}
