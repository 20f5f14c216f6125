/*
 * Plain holder for the views of one conversation row, covering both sides of the conversation
 * (images, heads, text cells, ptt layouts and icons, times, fail views and tips), together with
 * the adapter that created it.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

class ConversationViewHolder {
    /**
     * Set only in the constructor; every view field below stays null until the adapter assigns it.
     */
    final ConversationListAdapter owner;
    
    ImageView hisImage;
    ImageView myImage;
    ImageView resendButton;
    TextView sendPttTime;
    ImageView sendPttIcon;
    TextView descText;
    View myPttLayout;
    ImageView receivePttIcon;
    TextView receivePttTime;
    TextView shieldTips;
    CellTextView hisText;
    CellTextView myText;
    View myMsgRight;
    View myMsgSubRight;
    View hisPttFailView;
    View myPttFailView;

    ImageView hisHead;
    ImageView myHead;
    View hisPttLayout;
    TextView tipsText;
    View hisMsgLeft;

    ConversationViewHolder(ConversationListAdapter adapter) {
        owner = adapter;
    }

}
