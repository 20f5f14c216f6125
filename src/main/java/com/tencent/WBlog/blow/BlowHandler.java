package com.tencent.WBlog.blow;

import android.os.Handler;
import android.os.Message;

/**
 * Runs BlowDialog's delayed messages on the thread that created the dialog.
 */
class BlowHandler extends Handler {
    final BlowDialog owner;

    BlowHandler(BlowDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 检测音量
        case 3:
            // Outside recording, polling reschedules itself every 200 ms, so the chain survives
            // pauses until releaseResources clears it.
            if (owner.state == 0) {
                owner.pollAmplitude();
            } else {
                owner.handler.sendEmptyMessageDelayed(3, 200);
            }
            break;
        // 无应答结束动画
        case 4:
            owner.onBlowTimeout();
            break;
        // 完成检测
        case 6:
            owner.finishBlow();
            break;
        // 隐藏提示
        case 7:
            owner.hideHint();
            break;
        case 8:
            owner.handleBlowFailing();
            break;
        // 开始录音
        case 9:
            // onRecordFail passes false to handleRecordResult, which starts capture.
            owner.onRecordFail();
            break;
        }
    }

};
