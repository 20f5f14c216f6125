/*
 * Handler bound to the given Looper that switches the PicView's progress widgets. what=256 shows
 * only the progress bar, and 257 hides all five widgets. Other codes are ignored.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class PicViewHandler extends Handler {
    
    final PicView picView;
    
    PicViewHandler(PicView picview, Looper looper) {
        super(looper);
        picView = picview;
    }

    public void handleMessage(Message message) {
        // isShown also requires every ancestor to be visible and the view to be attached, so a
        // message that arrives after the view has left the screen changes nothing.
        if (picView.isShown()) {
            switch (message.what) {
                case 256:
                    picView.progressView.setVisibility(View.GONE);
                    picView.progressDetailText.setVisibility(View.GONE);
                    picView.closeButton.setVisibility(View.GONE);
                    picView.progressBar.setVisibility(View.VISIBLE);
                    picView.progressText.setVisibility(View.GONE);
                    return;
                    
                case 257:
                    picView.progressView.setVisibility(View.GONE);
                    picView.progressDetailText.setVisibility(View.GONE);
                    picView.closeButton.setVisibility(View.GONE);
                    picView.progressBar.setVisibility(View.GONE);
                    picView.progressText.setVisibility(View.GONE);
                    return;
                    
            }
        }
        
    }
}
