/*
 * Shows a fixed-centre tip dialog that the user can leave only through its single button. The
 * integer type given at construction picks one of five string resources. Types one to four colour
 * and bold a fixed character range of their text, and type four also changes the text and window
 * layout. Pressing the button dismisses the dialog first and then notifies the optional confirm
 * listener.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.DisplayConfig;

public class AnonymousTipsDialog extends Dialog implements View.OnClickListener {
    private Button tipsButton;
    private ConfirmListener listener;

    /**
     * Chosen tip, from 1 to 5. Any other value skips the switch in onCreate, so the text view
     * keeps whatever the layout defines.
     */
    public int tipType;

    public AnonymousTipsDialog(Context context, int theme, int type) {
        super(context, theme);
        tipType = type;
        setupWindow();
    }

    /**
     * Back and outside touches are both disabled, so the tips button is the only way to close the
     * dialog.
     */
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
        View view = inflater.inflate(R.layout.anony_tips_dialog, null);

        tipsButton = (Button) view.findViewById(R.id.tips_btn);
        tipsButton.setOnClickListener(this);

        TextView tipsTxt = (TextView) view.findViewById(R.id.tips_contents);
        String contents = null;
        // the span ranges highlight a fixed part of each tips string
        switch (tipType) {
            case 1:
                contents = getContext().getResources().getString(R.string.annony_tips_contents);
                SpannableString ss = new SpannableString(contents);
                int color = getContext().getResources().getColor(R.color.userinfo_listen_txt_blue);
                // Span ends are exclusive character offsets, so this marks characters 27 to 33.
                // The string must be at least 34 characters long, or setSpan throws.
                ss.setSpan(new ForegroundColorSpan(color), 27, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 27, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsTxt.setText(ss);
                break;
            case 2:
                contents = getContext().getResources().getString(
                        R.string.annony_tips_contents_comment);
                SpannableString commentss = new SpannableString(contents);
                int txtcolor = getContext().getResources().getColor(R.color.userinfo_listen_txt_blue);
                // Marks characters 34 to 40, so this string needs at least 41 characters.
                commentss.setSpan(new ForegroundColorSpan(txtcolor), 34, 41,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentss.setSpan(new StyleSpan(Typeface.BOLD), 34, 41,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsTxt.setText(commentss);
                break;
            case 3:
                contents = getContext().getResources().getString(
                        R.string.annony_tips_contents_rebroadcast);
                SpannableString rebroadCast = new SpannableString(contents);
                int rebroadColor = getContext().getResources().getColor(
                        R.color.userinfo_listen_txt_blue);
                // Marks characters 5 to 8 of the rebroadcast text.
                rebroadCast.setSpan(new ForegroundColorSpan(rebroadColor), 5, 9,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rebroadCast.setSpan(new StyleSpan(Typeface.BOLD), 5, 9,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsTxt.setText(rebroadCast);
                break;
            case 4:
                contents = getContext().getResources().getString(R.string.annony_tips_page_switch);
                SpannableString sspage = new SpannableString(contents);
                int ssColor = getContext().getResources().getColor(R.color.userinfo_listen_txt_blue);
                sspage.setSpan(new ForegroundColorSpan(ssColor), 2, 6,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sspage.setSpan(new StyleSpan(Typeface.BOLD), 2, 6,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Type four replaces the text's layout params, which are RelativeLayout ones, with
                // equal top and side margins and horizontal centring, so the layout's parent of
                // the text must be a RelativeLayout.
                LayoutParams txtlp = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                int txtmargin = (int) getContext().getResources().getDimension(
                        R.dimen.guide_annoymous_tips_txt_margin);
                txtlp.topMargin = txtmargin;
                txtlp.leftMargin = txtmargin;
                txtlp.rightMargin = txtmargin;
                txtlp.addRule(RelativeLayout.CENTER_HORIZONTAL);

                tipsTxt.setLayoutParams(txtlp);
                tipsTxt.setGravity(Gravity.CENTER);
                tipsTxt.setText(sspage);

                // The cast needs the button to sit in a RelativeLayout. Multiplying the top margin
                // by one leaves it as it was before the params are set again.
                LayoutParams lp = (LayoutParams) tipsButton.getLayoutParams();
                lp.topMargin = lp.topMargin * 1;
                tipsButton.setLayoutParams(lp);
                break;
            // Type five shows its string plainly, with no span.
            case 5:
                contents = getContext().getResources().getString(
                        R.string.pic_MultiSelect_medial_cant_find);
                tipsTxt.setText(contents);
                break;
        }

        // The dialog is the screen width less a fixed side margin. For example, a 720 px screen
        // with a 40 px margin gives 680 px.
        int width = DisplayConfig.getScreenWidth()
                - (int) getContext().getResources().getDimension(R.dimen.dialog_annonymous_margin_lr);

        ViewGroup.LayoutParams params = null;
        // Only type four gets a fixed minimum height and extra bottom padding. The other types
        // wrap their content.
        if (tipType == 4) {
            int height = (int) getContext().getResources().getDimension(
                    R.dimen.dialog_annonymous_height_min);
            params = new ViewGroup.LayoutParams(width, height);
            view.setPadding(0, 0, 0, (int) getContext().getResources().getDimension(
                    R.dimen.dialog_anonymous_padding_bottom_min));
        } else {
            params = new ViewGroup.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        }

        setContentView(view, params);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == tipsButton) {
            // The dialog is dismissed whether or not a listener is set, and before the listener
            // runs.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
