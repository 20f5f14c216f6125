package com.tencent.twisper.activity.view;

/**
 * Told when back is pressed while a ProcessDialog shows.
 */
public interface DialogBackListener {
    void onBackPressed();
}
