/*
 * Shows the same bottom menu sheet layout as the clear menu, but without relabelling the exit
 * button or touching the other rows, and reports only the exit tap to a ConfirmListener. Any tap
 * on exit or cancel closes the sheet.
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
 * 退出菜单对话框
 * 
 */
public class ExitMenuDialog extends Dialog implements View.OnClickListener {

    private Button exitButton;

    private ConfirmListener listener;

    public ExitMenuDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    /**
     * Bottom gravity, slide animation and dismiss on back key or outside touch, the same window
     * setup as ClearMenuDialog.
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
        View layout = inflater.inflate(R.layout.menu_tab_v6_layout, null);
        // Only exit and cancel get click handling; other buttons in the shared layout have no
        // listener here.
        exitButton = (Button) layout.findViewById(R.id.menu_tab_btn_exit);
        exitButton.setOnClickListener(this);

        Button cancleBtn = (Button) layout.findViewById(R.id.menu_tab_btn_cancle);
        cancleBtn.setOnClickListener(this);

        int viewWidth = DisplayConfig.getScreenWidth();
        setContentView(layout, new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel and exit both dismiss, with or without a listener; exit calls onExitClicked
        // first, then the sheet is dismissed.
        if (listener != null) {
            if (v == exitButton) {
                listener.onExitClicked();
            }
        }
        dismiss();
    }

}
