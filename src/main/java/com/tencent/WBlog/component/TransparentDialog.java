/*
 * Full-screen dialog with a transparent style whose window background is the given drawable; a
 * resId of 0 cancels it in the constructor. Any touch dismisses it, and returning false leaves the
 * event unconsumed.
 */
package com.tencent.WBlog.component;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.tencent.WBlog.R;

public class TransparentDialog extends Dialog {

    public TransparentDialog(Context context, int resId) {
        super(context, R.style.dialogTransparentNoWindowFullscreen);
        if (resId != 0) {
            getWindow().setBackgroundDrawableResource(resId);
        } else {
            cancel();
        }
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        dismiss();
        return false;
    }
}
