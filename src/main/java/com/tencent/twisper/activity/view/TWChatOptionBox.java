/*
 * A horizontal row of four buttons that starts hidden; the chat screen shows it and hides it
 * through the dialog methods. The emo and pic buttons only send local broadcasts. The block and
 * report buttons appear and work only once setOptionListener is called. The box passes itself as
 * the dialog, so the listener can close it.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

/**
 * The chat's option box: emos and pictures (told to the chat screen as private_msg_choose_emo and
 * private_msg_choose_pic), and, once an option listener is set, blocking the other party (option
 * 0) or blocking and reporting them (option 1). It closes like a dialog.
 */
public class TWChatOptionBox extends LinearLayout implements DialogInterface, View.OnClickListener {
    private final Button emoButton;
    private final Button picButton;
    private final Button blockButton;
    private final Button reportButton;
    private DialogInterface.OnClickListener optionListener;

    public TWChatOptionBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        emoButton = addButton(context, R.string.tw_chat_option_emo);
        picButton = addButton(context, R.string.tw_chat_option_pic);
        blockButton = addButton(context, R.string.show_shield_text);
        reportButton = addButton(context, R.string.tw_chat_option_report);
        // Hidden until setOptionListener is called, so without a listener only emo and pic can be
        // tapped.
        blockButton.setVisibility(GONE);
        reportButton.setVisibility(GONE);
        setVisibility(GONE);
    }

    private Button addButton(Context context, int text) {
        Button button = new Button(context);
        button.setText(text);
        // All four buttons share this one handler, which tells them apart by identity.
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    public void setOptionListener(DialogInterface.OnClickListener listener) {
        optionListener = listener;
        blockButton.setVisibility(VISIBLE);
        reportButton.setVisibility(VISIBLE);
    }

    public void onClick(View v) {
        if (v == emoButton || v == picButton) {
            // Local broadcasts reach only the receivers registered with LocalBroadcastManager in
            // this process.
            LocalBroadcastManager.getInstance(getContext())
                    .sendBroadcast(new Intent(v == emoButton ? "private_msg_choose_emo" : "private_msg_choose_pic"));
        } else if (optionListener != null) {
            // Any button that is neither emo, pic nor block is report, so it maps to 1.
            optionListener.onClick(this, v == blockButton ? 0 : 1);
        }
    }

    /**
     * cancel and dismiss both just hide the box; nothing else is released.
     */
    public void cancel() {
        setVisibility(GONE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
