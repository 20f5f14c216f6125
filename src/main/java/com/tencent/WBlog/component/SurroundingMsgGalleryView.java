/*
 * Pull-to-refresh list that serves as its own item click listener and forwards each click to
 * clickListener, dropping it while that field is null.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.adapter.ItemClickListenerProvider;
import com.tencent.WBlog.component.pullrefresh.PullRefreshListView;

public class SurroundingMsgGalleryView extends PullRefreshListView
    implements android.view.View.OnClickListener, ItemClickListenerProvider
{

    public SurroundingMsgGalleryView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    @Override
    public View.OnClickListener getItemClickListener()
    {
        // Any adapter asking this provider gets the list itself, so item clicks arrive in onClick.
        return this;
    }

    private GalleryItemClickHandler clickListener;
    @Override
    public void onClick(View v)
    {
        if(null != clickListener)
            clickListener.onItemClick(v);
    }
}
