/*
 * Builds a non-cancelable dialog that holds only a spinner. showDialog creates and shows it in one
 * call, and the back key goes to a listener set afterwards.
 */
package com.tencent.twisper.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while the whisper screens wait; back goes to the listener instead of closing
 * it.
 */
public class ProcessDialog extends Dialog {
    private DialogBackListener backListener;

    public ProcessDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Not cancelable, so neither back nor a touch outside closes it by itself.
        setCancelable(false);
    }

    public static ProcessDialog showDialog(Context context) {
        ProcessDialog dialog = new ProcessDialog(context);
        dialog.show();
        return dialog;
    }

    public void setOnBackPressedListener(DialogBackListener listener) {
        backListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (backListener != null) {
            backListener.onBackPressed();
        } else {
            // With no listener the base handling runs, and that does not cancel a non-cancelable
            // dialog.
            super.onBackPressed();
        }
    }
}
