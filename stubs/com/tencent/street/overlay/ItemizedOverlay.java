/* Stand-in for the street-view SDK (a GL panorama renderer fed by its maker's servers): a placeholder view, no panorama data, and overlays that keep what the app hands them. */
package com.tencent.street.overlay;

import com.tencent.street.overlay.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

/** The items a subclass gives (getItem for each index below size), kept until the next populate. */
public abstract class ItemizedOverlay {
    private final List<ItemModel> items = new ArrayList<ItemModel>();
    private boolean paused;
    private boolean visible = true;

    public abstract ItemModel getItem(int index);

    public abstract int size();

    /** A tap on the item at index, at (x, y) on the screen. */
    public abstract void onTap(int index, float x, float y);

    /** Takes the items anew from getItem. */
    public void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(getItem(i));
        }
    }

    /** Takes the item at index anew. */
    public void refresh(int index) {
        if (index >= 0 && index < items.size()) {
            items.set(index, getItem(index));
        }
    }

    public void clear() {
        items.clear();
    }

    public void pauseStreetView() {
        paused = true;
    }

    public void setStreetViewVisible(boolean visible) {
        this.visible = visible;
    }
}
