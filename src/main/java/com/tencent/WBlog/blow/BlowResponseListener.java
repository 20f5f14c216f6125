package com.tencent.WBlog.blow;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.BlowMsgResponse;

class BlowResponseListener extends MsgCallbackAdapter {
    final BlowDialog owner;

    BlowResponseListener(BlowDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onBlowMsgResult(int requestId, boolean successed,
            BlowMsgResponse response) {
        // Replies for ids not in requestIds are ignored, for example after the timeout cleared it.
        if (owner.requestIds.contains(requestId)) {
            long currentTime = System.currentTimeMillis();
            long delay = currentTime - owner.blowStartTime;
            if (successed) {
                owner.response = response;
                owner.notifyGpsInfo(owner.response);
            }
            else {
                // delay2 is the time left to 2500 ms, so message 6 fires once 2500 ms have passed
                // since the blow started. At 1000 ms elapsed it waits 1500; at 3000 it waits 0.
                long delay2 = (delay > 2500L) ? 0
                        : 2500L - delay;
                owner.handler.sendEmptyMessageDelayed(6,
                        delay2);
            }
        }
    }
}
