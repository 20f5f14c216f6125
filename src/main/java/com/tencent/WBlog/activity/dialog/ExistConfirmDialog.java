/*
 * Shows a centered confirmation box whose title and message can be filled for a known action type,
 * and reports only the OK tap to a ConfirmListener. The views are looked up in onCreate, so
 * showDeleteTips must follow show. Button taps are ignored until a listener is set, though
 * touching outside or pressing back still cancels the dialog.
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
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.weibo.DisplayConfig;

public class ExistConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView okView;
    private TextView cancelView;
    private TextView titleView;
    private TextView contentView;

    private ConfirmListener listener;

    public ExistConfirmDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        // Centered with no window animation, unlike the bottom sheets.
        window.setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_exist_comfirm, null);
        cancelView = (TextView) layout.findViewById(R.id.btn_cancle);
        cancelView.setOnClickListener(this);

        okView = (TextView) layout.findViewById(R.id.btn_ok);
        okView.setOnClickListener(this);

        titleView = (TextView) layout.findViewById(R.id.dialog_exist_title);

        contentView = (TextView) layout.findViewById(R.id.dialog_exist_contents);

        // Screen width minus the whole margin dimension, e.g. a 1080 px screen and a 60 px
        // dimension give 1020; getDimension returns pixels as a float, truncated by the cast.
        int viewWidth = DisplayConfig.getScreenWidth()
                - (int) getContext().getResources().getDimension(R.dimen.dialog_exist_margin_lr);
        setContentView(layout, new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only type 1 sets the delete-tag message and title; other values keep whatever text the
     * layout or an earlier call left.
     */
    public void showDeleteTips(int actionType) {
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        String message;
        String title;

        switch (actionType) {
            case 1:
                message = context.getResources().getString(R.string.personal_tag_str_del_tips);
                contentView.setText(message);

                title = context.getResources().getString(R.string.dialog_title);
                titleView.setText(title);

                break;
            default:

                break;
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener neither button responds; cancel only dismisses, and OK dismisses before
        // calling onConfirmClicked.
        if (listener != null) {
            if (v == cancelView) {
                dismiss();
            } else if (v == okView) {
                dismiss();
                listener.onConfirmClicked();
            }
        }
    }
}
