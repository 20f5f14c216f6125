package com.tencent.twisper.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a chat message; it knows which file it shows, so a reused row loads only when
 * its message's picture differs.
 */
public class ChatImageView extends ImageView {
    private String path;

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean needsReload(String path) {
        return path == null ? this.path != null : !path.equals(this.path);
    }

    /** Shows the picture of the file at path. */
    public void setImage(Bitmap bitmap, String path) {
        this.path = bitmap == null ? null : path;
        setImageBitmap(bitmap);
    }
}
