package com.tencent.twisper.activity;

/**
 * Told when the chat's emo panel shows (View.VISIBLE) or hides (View.GONE).
 */
public interface EmoPanelStatusListener {
    void onStatusChanged(int visibility);
}
