/*
 * Takes a finished bitmap decode for a chat row and posts it to the list view's thread. There it
 * goes into the row's left or right picture, but only if the row and its message still match. A
 * static weak map keeps, per holder, the position of its newest callback, so an older callback for
 * a reused holder sees a different position and drops its result.
 */
package com.tencent.twisper.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.gallerymanager.gallery.util.Future;
import com.tencent.gallerymanager.gallery.util.FutureListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a decoded chat picture in its row, on the main thread, unless the row shows another
 * message by then.
 */
class ImageLoadCallback implements FutureListener<Bitmap> {
    /**
     * Weak keys let holders of discarded rows be collected. For each holder, the latest
     * constructor call wins.
     */
    private static final Map<ChatViewHolder, Integer> BOUND_POSITIONS = new WeakHashMap<ChatViewHolder, Integer>();

    final ChatListAdapter adapter;
    final ChatViewHolder holder;
    final String path;
    final int position;

    ImageLoadCallback(ChatListAdapter adapter, ChatViewHolder holder, String path, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
        this.position = position;
        BOUND_POSITIONS.put(holder, position);
    }

    public void onFutureDone(Future<Bitmap> future) {
        final Bitmap bitmap = future.get();
        adapter.listView.post(new Runnable() {
            public void run() {
                if (!Integer.valueOf(position).equals(BOUND_POSITIONS.get(holder))) {
                    return;
                }
                // Also drops the bitmap if the list has shrunk past position, or if the message
                // there now has another picture.
                if (position >= adapter.getCount() || !path.equals(adapter.messages.get(position).imagePath)) {
                    return;
                }
                // A visible left picture means the row holds the other party's message; otherwise
                // the bitmap goes to the user's own.
                if (holder.leftImage.getVisibility() == View.VISIBLE) {
                    holder.leftImage.setImage(bitmap, path);
                } else {
                    holder.rightImage.setImage(bitmap, path);
                }
            }
        });
    }
}
