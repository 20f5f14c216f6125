/*
 * Holds the views of one draft row and the adapter that built it, and overrides collectViews to
 * give the SkinSupportHelper base a list of its views.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class DraftViewHolder extends SkinSupportHelper {
    public ImageView avatar;
    public TextView nameText;
    public TextView timeText;
    public View divider;
    TextView txtType;
    ImageView imgHasPhoto;
    ImageView imgHasVideo;
    ImageView imgHasGeo;
    TextView txtTime;
    TextView txtContent;
    final SkinSupportAdapter owner;

    DraftViewHolder(SkinSupportAdapter adapter) {
        super(adapter);
        owner = adapter;
    }

    @Override
    protected ArrayList<View> collectViews() {
        // The list holds only skinRoot and the type, time and content texts, in that order; the
        // avatar, name texts, icons and divider are not included.
        ArrayList<View> views = new ArrayList<View>();
        views.add(skinRoot);
        views.add(txtType);
        views.add(txtTime);
        views.add(txtContent);
        return views;
    }
}
