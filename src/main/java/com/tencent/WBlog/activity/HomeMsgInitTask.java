/*
 * Start-up Runnable for HomeMsgListActivity. It loads account info, sets the volume stream and the
 * audio-focus listener, and then posts to uiHandler so the pager opens on the saved page and the
 * header reflects the stored flag.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.userconfig.UserConfig;

class HomeMsgInitTask implements Runnable {
    final HomeMsgListActivity activity;

    HomeMsgInitTask(HomeMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        MicroblogAppInterface.getInstance().getAccountInfo();
        // Stream 3 is AudioManager.STREAM_MUSIC, so the volume keys change media volume.
        this.activity.setVolumeControlStream(3);
        this.activity.initAudioFocusChangeListener();
        int index = new UserConfig().getHomePageIndex();
        Message msg0 = Message.obtain();
        msg0.what = 256;
        msg0.arg1 = index;
        this.activity.uiHandler.sendMessage(msg0);
        boolean include_weibo = this.activity.mApp.getPreferenceStore().isHomePageTabIndexChanged();
        // Message 258 is sent only when the flag is true, so otherwise the header keeps its
        // initial state.
        if (include_weibo) {
            Message msg1 = Message.obtain();
            msg1.what = 258;
            msg1.obj = Boolean.valueOf(include_weibo);
            this.activity.uiHandler.sendMessage(msg1);
        }
    }
}
