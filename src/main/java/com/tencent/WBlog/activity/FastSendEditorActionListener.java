/*
 * Editor-action handler for the fast-send screen that hides the soft keyboard when the editor
 * reports action code 6, using the view's window token.
 */
package com.tencent.WBlog.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class FastSendEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final FastSendActivity activity;

    FastSendEditorActionListener(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag;
        // Code 6 returns true so the action counts as consumed; any other code returns false and
        // default handling runs.
        if(i == 6)
        {
            ((InputMethodManager)textview.getContext().getSystemService("input_method")).hideSoftInputFromWindow(textview.getWindowToken(), 0);
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
}
