/*
 * Holds the views of one wall row: a root, a title, three picture and name pairs, a count, and the
 * owning adapter.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WallListViewHolder
{
    View root;
    TextView titleText;
    ImageView picture1;
    TextView nameText1;
    ImageView picture2;
    TextView nameText2;
    ImageView picture3;
    TextView nameText3;
    TextView countText;
    final WallListAdapter wallAdapter;

    WallListViewHolder(WallListAdapter walllistadapter)
    {
        wallAdapter = walllistadapter;
    }
}
