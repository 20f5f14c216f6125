/*
 * Click handler for a voice item of a conversation list, holding the account id, avatar view and
 * position it was built for. A click on the account that is already playing stops all playback.
 * Otherwise any other playback is stopped first, then playVoice and startPlayAnim run for this
 * item.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.WBlog.R;

class VoicePlayClickListener implements View.OnClickListener {
    String accountId;
    ImageView avatarView;
    final ConversationListAdapter adapter;
    int position;

    public VoicePlayClickListener(ConversationListAdapter adapter, String accountId,
            ImageView avatarView, int position) {
        this.adapter = adapter;
        this.accountId = accountId;
        this.avatarView = avatarView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isPlaying(accountId)) {
            adapter.stopAll();
        }
        else {
            if (adapter.playing) {
                adapter.stopAll();
            }

            // If playVoice or startPlayAnim throws, the animation and playing state are cleared
            // and a long toast reports the failure.
            try {
                adapter.playVoice(avatarView, accountId, position);
                adapter.startPlayAnim();
            }
            catch (Exception e) {
                e.printStackTrace();
                adapter.stopPlayAnim();
                adapter.clearPlayingState();
                Toast.makeText(adapter.context, R.string.private_msg_play_fail, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
