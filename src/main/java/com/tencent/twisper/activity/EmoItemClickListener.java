package com.tencent.twisper.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a cell of the emo page that starts at emo emoIndex.
 */
class EmoItemClickListener implements AdapterView.OnItemClickListener {
    final TWChatActivity activity;
    final int emoIndex;

    EmoItemClickListener(TWChatActivity activity, int emoIndex) {
        this.activity = activity;
        this.emoIndex = emoIndex;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.clickEmoVertical(emoIndex, position);
    }
}
