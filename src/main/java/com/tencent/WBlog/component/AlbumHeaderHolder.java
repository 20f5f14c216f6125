/*
 * Fills a header row from a MsgItem: the author's nickname with a trailing colon, the message's
 * text cells at the preference text size, and a formatted forward count. The constructor looks up
 * the three child views once. bind must come after it and may be called again to refill the same
 * views. After bind, clicks on the nickname view go to a NickClickListener that carries that item,
 * not to this holder's own onClick.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.MsgItem;

public class AlbumHeaderHolder
    implements android.view.View.OnClickListener
{

    private View rootView;
    private TextView nickView;
    private CellTextView contentsView;
    private TextView commentView;
    private HeaderClickCallback clickListener;
    Context context;

    public AlbumHeaderHolder(View view, Context context1)
    {
        clickListener = null;
        context = null;
        rootView = view;
        nickView = (TextView)rootView.findViewById(R.id.ablum_headerview_txt_nick);
        nickView.setOnClickListener(this);
        contentsView = (CellTextView)rootView.findViewById(R.id.ablum_headerview_txt_contents);
        commentView = (TextView)rootView.findViewById(R.id.ablum_headerview_txt_comment);
        context = context1;
    }

    public void bind(MsgItem msgitem)
    {
        nickView.setText((new StringBuilder(String.valueOf(msgitem.nickName))).append(":").toString());
        contentsView.setTextSize(PreferenceStore.defaultTextSize);
        contentsView.setCells(msgitem.textCellList);
        // The forward count is the only format argument of the broadcast string resource.
        String broadcastText = context.getResources().getString(R.string.microblog_ablum_detail_broadcast, new Object[] {
            Integer.valueOf(msgitem.forwards)
        });
        commentView.setText(broadcastText);
        bindNickClick(msgitem);
    }

    private void bindNickClick(MsgItem msgitem)
    {
        if (msgitem != null)
        {
            NickClickListener nickclicklistener = new NickClickListener(this, context, msgitem);
            nickView.setOnClickListener(nickclicklistener);
        }
    }

    /**
     * Acts only when a HeaderClickCallback is set and the click came from the nickname view. Every
     * other case returns without doing anything.
     */
    public void onClick(View view)
    {
        if (clickListener == null)
        {
            return;
        }
        if (view == nickView)
        {
            clickListener.onClicked();
            return;
        } else
        {
            return;
        }
    }

}
