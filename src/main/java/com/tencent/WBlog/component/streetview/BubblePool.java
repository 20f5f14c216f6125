/*
 * Limits how many StreetViewBubble objects exist. obtain returns a recycled bubble first and
 * creates a new one only while fewer than capacity have been made. recycle resets a bubble and
 * stores it for the next obtain.
 */
package com.tencent.WBlog.component.streetview;

import java.util.ArrayList;
import java.util.List;

/**
* 街景气泡对象池
*/
public class BubblePool {
    List<StreetViewBubble> bubbles;
    private final int capacity;
    private int created = 0;

    public BubblePool(int capacity) {
        this.capacity = capacity;
    }

    public StreetViewBubble obtain() {
        StreetViewBubble bubble;
        if (bubbles == null) {
            bubbles = new ArrayList<StreetViewBubble>();
        }
        if (bubbles.isEmpty()) {
            // With capacity 3, three bubbles already created and none recycled, a fourth obtain
            // returns null, so callers must handle null.
            if (created < capacity) {
                created++;
                bubble = new StreetViewBubble();
            } else {
                bubble = null;
            }
        } else {
            bubble = bubbles.remove(0);
        }
        return bubble;
    }

    public void recycle(StreetViewBubble bubble) {
        if (bubbles == null) {
            bubbles = new ArrayList<StreetViewBubble>();
        }
        // Once capacity bubbles are stored, further recycled bubbles are dropped without being
        // reset.
        if (bubbles.size() < capacity) {
            bubble.reset();
            bubbles.add(bubble);
        }
    }

    public void clear() {
        // Resetting the counter lets obtain create capacity new bubbles again, even if earlier
        // ones are still held elsewhere.
        created = 0;
        if (bubbles != null) {
            bubbles.clear();
            bubbles = null;
        }
    }
}
