/*
 * Shows an update prompt that cannot be dismissed by back or outside touch. onCreate inflates the
 * layout and keeps its text views. showUpdateInfo then fills them from an UpdateResInfo and labels
 * the two buttons by whether the update is forced. Button clicks are only forwarded to the confirm
 * listener, and the dialog does not dismiss itself.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.UpdateResInfo;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView timeView;
    private TextView sizeView;
    private TextView tipsView;
    private TextView cancelButton;
    private TextView confirmButton;

    private ConfirmListener listener;

    /**
     * The window is set up in the constructor, before the content is inflated in onCreate.
     */
    public UpdateDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.update_dialog_item, null);

        timeView = (TextView) view.findViewById(R.id.update_time);
        sizeView = (TextView) view.findViewById(R.id.update_size);
        tipsView = (TextView) view.findViewById(R.id.update_tips);

        cancelButton = (TextView) view.findViewById(R.id.update_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) view.findViewById(R.id.update_confirm);
        confirmButton.setOnClickListener(this);

        // Width is the screen width less the dialog's side margin. Height wraps the content.
        int width = DisplayConfig.getScreenWidth()
                - (int) getContext().getResources().getDimension(R.dimen.dialog_exist_margin_lr);
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The views are created in onCreate, which runs on the first show. Calling this before the
     * dialog is shown leaves the view fields null.
     */
    public void showUpdateInfo(UpdateResInfo info, boolean isForceUpdate) {
        String time = null;
        if (TextUtils.isEmpty(info.time)) {
            // A hidden time view is never made visible again, so a later call with a time still
            // leaves it hidden.
            timeView.setVisibility(View.GONE);
        } else {
            time = getContext().getString(R.string.new_version_time) + info.time;
            timeView.setText(time);
        }

        String size = null;
        // Both branches show the formatted full package size after the size label, so the diff
        // field does not change what is displayed.
        if (TextUtils.isEmpty(info.diff)) {
            size = WBlogUtils.formatByteSize(info.apkSize);
            size = getContext().getString(R.string.new_version_size) + size;
            sizeView.setText(size);
        } else {
            size = WBlogUtils.formatByteSize(info.apkSize);
            size = getContext().getString(R.string.new_version_size) + size;
            sizeView.setText(size);
        }

        if (!TextUtils.isEmpty(info.desc)) {
            tipsView.setText(info.desc);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        String cancelBtnTxt = null;
        String confirmBtnTxt = null;
        // A forced update turns the cancel button into an exit-app button. Otherwise it offers a
        // later reminder. The confirm label is the same either way.
        if (isForceUpdate) {
            cancelBtnTxt = getContext().getString(R.string.exit_app);
            confirmBtnTxt = getContext().getString(R.string.dialog_upgrade);
        } else {
            cancelBtnTxt = getContext().getString(R.string.upgrade_dialog_btn_str_next);
            confirmBtnTxt = getContext().getString(R.string.dialog_upgrade);
        }

        cancelButton.setText(cancelBtnTxt);
        confirmButton.setText(confirmBtnTxt);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing, and the dialog stays open because it cannot
        // be cancelled.
        if (listener != null) {
            if (v == confirmButton) {
                listener.onConfirm();
            } else if (v == cancelButton) {
                listener.onCancel();
            }
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
