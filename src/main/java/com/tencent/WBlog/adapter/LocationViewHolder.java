/*
 * Holds a nearby place row's views and hands the skin helper the ones to restyle: the root, the
 * three texts, the divider and the flag.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Caches a nearby place row: name, address, visitor text, divider and flag.
 */
class LocationViewHolder extends SkinSupportHelper {
    final NearLocationListAdapter adapter;
    TextView nameText;
    TextView addressText;
    TextView userText;
    ImageView divider;
    ImageView flag;

    LocationViewHolder(NearLocationListAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    /**
     * Builds a fresh list on each call, in a fixed order; a view not yet set goes in as a null
     * entry.
     */
    @Override
    protected ArrayList<View> collectViews() {
        ArrayList<View> views = new ArrayList<View>();
        views.add(skinRoot);
        views.add(nameText);
        views.add(addressText);
        views.add(userText);
        views.add(divider);
        views.add(flag);
        return views;
    }
}
