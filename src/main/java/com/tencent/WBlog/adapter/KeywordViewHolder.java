/*
 * Holds a keyword row's views and tells the skin helper which ones to restyle: the skin root, the
 * keyword text and the action button.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.component.MyButton;
import java.util.ArrayList;

/**
 * Caches a subscribed keyword row: the keyword and its action button.
 */
class KeywordViewHolder extends SkinSupportHelper {
    final OrderKeywordListAdapter adapter;
    TextView keywordText;
    MyButton actionBtn;

    KeywordViewHolder(OrderKeywordListAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    /**
     * Builds a new list on each call, in a fixed order; a field still unset when this runs goes
     * into the list as a null entry, since ArrayList accepts null.
     */
    @Override
    protected ArrayList<View> collectViews() {
        ArrayList<View> views = new ArrayList<View>();
        views.add(skinRoot);
        views.add(keywordText);
        views.add(actionBtn);
        return views;
    }
}
