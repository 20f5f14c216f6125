/*
 * Builds a horizontal row, in code, of an EditText that takes the spare width and a send button.
 * The owning screen hooks up the send button and input touches, and calls showInput and hideInput.
 * These move the focus first, then call setExpanded to show or hide the keyboard. expanded records
 * the last state asked for, not whether the keyboard is really showing.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

/**
 * The comment box at the foot of a whisper: a text input and a send button. It is expanded while
 * the keyboard is up for it.
 */
public class BottomInputPanel extends LinearLayout {
    private final EditText input;
    private final Button sendButton;
    private boolean expanded;

    public BottomInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setHint(R.string.tw_detail_input_hint);
        // Width 0 with weight 1 lets the input fill whatever the button leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText(R.string.btn_send);
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendClickListener(View.OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public void setOnInputTouchListener(View.OnTouchListener listener) {
        input.setOnTouchListener(listener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Collapsing puts the keyboard away. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (expanded) {
            // SHOW_IMPLICIT is only a request the system may decline, and it needs the input
            // focused, which showInput does first.
            im.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes through the input's window token, which is null while the panel is not
            // attached.
            im.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public void showInput() {
        input.requestFocus();
        setExpanded(true);
    }

    public void hideInput() {
        input.clearFocus();
        setExpanded(false);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public String getContent() {
        // Returned as typed, without trimming.
        return input.getText().toString();
    }

    public void clearContent() {
        input.setText("");
    }
}
