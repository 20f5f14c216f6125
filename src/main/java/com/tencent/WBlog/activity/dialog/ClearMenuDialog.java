/*
 * Shows a bottom-anchored, screen-wide menu sheet that reuses the menu tab layout, relabels its
 * exit button as a clear action, reveals the hint and clear-over rows, and forwards taps to a
 * ClearMenuActionListener. The constructor sets window gravity, animation and cancelability, while
 * the buttons are only looked up in onCreate, so setHintText must be called after the dialog is
 * shown.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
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
 * 清除菜单对话框
 * 
 */
public class ClearMenuDialog extends Dialog implements View.OnClickListener {

    private Button exitButton;
    private Button clearOverButton;
    private Button hintButton;
    private ClearMenuActionListener listener;
    private int state = 0;

    public ClearMenuDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    /**
     * Runs from the constructor, before onCreate; back key and touch outside both dismiss the
     * sheet.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the width is applied later through the LayoutParams passed to
        // setContentView.
        View layout = inflater.inflate(R.layout.menu_tab_v6_layout, null);

        hintButton = (Button) layout.findViewById(R.id.menu_tab_error_hint);
        hintButton.setOnClickListener(this);
        // The hint row also takes this dialog as listener, so tapping it closes the sheet like any
        // other button.
        hintButton.setVisibility(View.VISIBLE);

        exitButton = (Button) layout.findViewById(R.id.menu_tab_btn_exit);
        exitButton.setText(R.string.info_edit_clear_text);
        exitButton.setOnClickListener(this);

        clearOverButton = (Button) layout.findViewById(R.id.menu_tab_clear_over_text);
        clearOverButton.setText(R.string.info_edit_clear_over_text);
        clearOverButton.setOnClickListener(this);
        clearOverButton.setVisibility(View.VISIBLE);

        Button cancleBtn = (Button) layout.findViewById(R.id.menu_tab_btn_cancle);
        cancleBtn.setOnClickListener(this);

        // Full screen width so the sheet spans the bottom edge; height wraps the visible rows.
        int viewWidth = DisplayConfig.getScreenWidth();
        setContentView(layout, new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(ClearMenuActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Hint and cancel taps reach no callback, and any tap, even with no listener set, still
        // dismisses the dialog.
        if (listener != null) {
            if (v == exitButton) {
                listener.onExitClicked();
            } else if (v == clearOverButton) {
                listener.onClearOverClicked();
            }
        }
        dismiss();
    }

    /**
     * hintButton is null until onCreate has run, so this needs the dialog to have been shown
     * first.
     */
    public void setHintText(String hintText) {
        hintButton.setText(hintText);
    }

}
