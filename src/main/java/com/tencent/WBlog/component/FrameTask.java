/*
 * The Runnable AudioRecordPopup posts on its handler; each run advances the popup one frame, and
 * nextFrame posts this task again.
 */
package com.tencent.WBlog.component;

class FrameTask implements Runnable {
    final AudioRecordPopup popup;

    FrameTask(AudioRecordPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.nextFrame();
    }
}
