/*
 * Shows a preview of a user background image with cancel and OK controls. onCreate inflates the
 * view and keeps the image view. loadBackground then fetches an image from a URL into it through
 * the app's remote resource manager. Clicks are passed to an optional UserBgSelectListener, and
 * the dialog is not dismissed here.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

public class UserBgSelectDialog extends Dialog implements View.OnClickListener {
    private ImageView cancelView;
    private Button okButton;
    private ImageView bgImage;

    private UserBgSelectListener listener;

    public UserBgSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_userbg_select, null);

        cancelView = (ImageView) view.findViewById(R.id.btn_cancle);
        // Raising the cancel icon in z-order keeps it drawn above the overlapping background
        // image, so it can still be tapped.
        cancelView.bringToFront();
        cancelView.setOnClickListener(this);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        bgImage = (ImageView) view.findViewById(R.id.img_bg);

        setContentView(view);
    }

    /**
     * bgImage is set in onCreate, so this must run after the dialog is first shown.
     */
    public void loadBackground(String url) {
        MicroblogAppInterface.getInstance().getRemoteResourceManager().loadImageInto(url, 8, bgImage);
    }

    public void setListener(UserBgSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Neither button dismisses the dialog. The listener has to do that.
            if (v == cancelView) {
                listener.onCancel();
            } else if (v == okButton) {
                listener.onOk();
            }
        }
    }
}
