/*
 * Placeholder shown while content loads or after it fails. It inflates blank_empty_layout into
 * itself; showLoading shows the progress bar and logo, and showError swaps them for the error
 * text, image and retry button. Once dismiss hides the whole view, showError does nothing, and
 * nothing here clears dismissed. Retry clicks go to a BlankEmptyViewClickListener built with this
 * view.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class BlankEmptyView extends RelativeLayout {

    ActionCallback listener;
    private ProgressBar progressBar;
    private ImageView logoImage;
    private TextView errorText;
    private ImageView errorImage;
    private Button retryButton;

    private boolean dismissed;

    public BlankEmptyView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public BlankEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public BlankEmptyView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Attaching the layout
        // to this makes its views children of this RelativeLayout, so findViewById below finds
        // them.
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService("layout_inflater");
        inflater.inflate(R.layout.blank_empty_layout, this, true);
        this.progressBar = ((ProgressBar) findViewById(R.id.img_progress));
        this.logoImage = ((ImageView) findViewById(R.id.img_logo));
        this.errorText = ((TextView) findViewById(R.id.neterror_text));
        this.errorImage = ((ImageView) findViewById(R.id.neterror_img));
        this.retryButton = ((Button) findViewById(R.id.neterror_btn));
        this.retryButton.setOnClickListener(new BlankEmptyViewClickListener(this));
    }

    public void setErrorText(String text) {
        this.errorText.setText(text);
    }

    /**
     * Unlike showError, this ignores dismissed. It switches the children, but a dismissed view
     * itself stays GONE.
     */
    public void showLoading() {
        if (this.errorText != null) {
            this.errorText.setVisibility(View.GONE);
        }
        if (this.errorImage != null) {
            this.errorImage.setVisibility(View.GONE);
        }
        if (this.retryButton != null) {
            this.retryButton.setVisibility(View.GONE);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        if (this.logoImage != null) {
            this.logoImage.setVisibility(View.VISIBLE);
        }
    }

    public void showError() {
        if (!this.dismissed) {
            this.progressBar.setVisibility(View.GONE);
            this.logoImage.setVisibility(View.GONE);
            this.errorText.setVisibility(View.VISIBLE);
            this.errorImage.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean isDismissed() {
        return this.dismissed;
    }

    /**
     * Hides the view and blocks later showError calls; nothing here reverses it.
     */
    public void dismiss() {
        this.dismissed = true;
        setVisibility(View.GONE);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }
}
