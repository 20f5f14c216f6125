package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.tencent.WBlog.R;
import com.tencent.weibo.DisplayConfig;

/**
 * Shows an action menu about another user that slides in at the bottom of the screen and closes on
 * back or outside touch. The constructor takes the user name, whether private messages are
 * allowed, and a black-list status. onCreate uses the latter two to relabel buttons. Each click is
 * mapped to one listener callback, and then the dialog always dismisses itself.
 */
public class UserMenuDialog extends Dialog implements View.OnClickListener {
    private Button moreButton;
    private Button privateMsgButton;
    private Button blackButton;
    private Button reportButton;
    private Button cancelButton;
    private ConfirmListener listener;

    private String userName;
    private boolean privateMsgEnabled;
    /**
     * Only the value 1 is treated specially, in both onCreate and onClick. Every other value
     * counts as not blacklisted.
     */
    private byte blackStatus;

    public UserMenuDialog(Context context, int theme, String userName, boolean privateMsgEnabled,
            byte blackStatus) {
        super(context, theme);
        this.userName = userName;
        this.privateMsgEnabled = privateMsgEnabled;
        this.blackStatus = blackStatus;
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        // Bottom gravity plus the popup animation make the menu rise from the screen edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.menu_v6_layout, null);

        moreButton = (Button) view.findViewById(R.id.menu_btn_more);
        moreButton.setOnClickListener(this);

        blackButton = (Button) view.findViewById(R.id.menu_btn_black);
        blackButton.setOnClickListener(this);
        // status 1: the user is already blacklisted
        if (blackStatus == 1) {
            String blackTxt = getContext().getResources().getString(
                    R.string.microblog_userinfo_select_cancle_black);
            blackButton.setText(blackTxt);
        }

        privateMsgButton = (Button) view.findViewById(R.id.menu_btn_private_msg);
        privateMsgButton.setOnClickListener(this);
        // When private messages are off, only the background, label and grey text colour change.
        // The button keeps its click listener, so onPrivateMsg is still sent.
        if (!privateMsgEnabled) {
            Drawable d = getContext().getResources().getDrawable(R.drawable.flot_but_cen);
            privateMsgButton.setBackgroundDrawable(d);
            String msgTxt = getContext().getResources().getString(
                    R.string.userinfo_v6_private_msg_enable);
            privateMsgButton.setText(msgTxt);
            int txtColor = getContext().getResources().getColor(R.color.menu_txt_color_grey);
            privateMsgButton.setTextColor(txtColor);
        }

        reportButton = (Button) view.findViewById(R.id.menu_btn_report);
        reportButton.setOnClickListener(this);

        cancelButton = (Button) view.findViewById(R.id.menu_btn_cancle);
        cancelButton.setOnClickListener(this);

        // The menu spans the full screen width, with no side margin, unlike the centred dialogs.
        int width = DisplayConfig.getScreenWidth();
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == moreButton) {
                listener.onMore();
            } else if (v == privateMsgButton) {
                listener.onPrivateMsg();
            } else if (v == blackButton) {
                // Toggles by the status given at construction. The status is not updated after the
                // click, but the dialog closes right away.
                if (blackStatus == 1) {
                    listener.onCancelBlack();
                } else {
                    listener.onBlack();
                }
            } else if (v == reportButton) {
                listener.onReport();
            }
        }
        // The cancel button has no callback of its own and only reaches this dismiss, as does any
        // click made when no listener is set.
        dismiss();
    }
}
