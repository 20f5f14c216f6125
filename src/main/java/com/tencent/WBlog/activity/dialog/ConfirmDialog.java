/*
 * Builds a bottom-anchored, screen-wide action sheet whose visible buttons, backgrounds, colors
 * and labels are chosen by a numeric style, then routes taps to an ActionCallback. The style is
 * fixed in the constructor and read three times: by initWindow for cancelability, by onCreate to
 * configure the four buttons, and by onClick to pick which callback each button maps to, so the
 * per-style cases in onCreate and onClick must be kept in step. Views exist only after onCreate,
 * so setTipsText, setConfirmText and showUndoMessage must be called after the dialog is shown.
 * Every tap dismisses the sheet before any callback runs.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.weibo.DisplayConfig;

/**
 * 确认对话框
 * 
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Button confirmButton;

    private Button tipsButton;

    private Button cancelButton;

    private Button notConfirmButton;

    /**
     * Selects the layout variant; 0, which the two-argument constructor leaves in place, falls to
     * the default case in onCreate and the generic branch in onClick.
     */
    private byte style;

    /**
     * Optional; when null, taps still dismiss the sheet but no callback fires.
     */
    private ActionCallback listener;

    public ConfirmDialog(Context context, int theme, byte style) {
        super(context, theme);
        // Must be assigned before initWindow, because initWindow reads style to decide
        // cancelability; swapping these lines would leave style 1 cancelable.
        this.style = style;
        initWindow();
    }

    /**
     * Leaves style at 0, giving the single-confirm default sheet.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        // Style 1 blocks both back-key and outside-touch cancel, so the user has to pick confirm
        // or cancel.
        if (style == 1) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the width is applied through the LayoutParams in setContentView
        // at the end.
        View layout = inflater.inflate(R.layout.confirm_dialog_layout, null);
        // All four buttons share this dialog as click listener, so onClick tells them apart by
        // object identity.
        confirmButton = (Button) layout.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button) layout.findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);

        tipsButton = (Button) layout.findViewById(R.id.btn_tips);
        tipsButton.setOnClickListener(this);

        notConfirmButton = (Button) layout.findViewById(R.id.btn_not_confirm);
        notConfirmButton.setOnClickListener(this);

        // Confirm, tips and not-confirm start hidden and each case below re-shows only what it
        // uses; cancel keeps the layout's visibility unless a case sets it.
        confirmButton.setVisibility(View.GONE);
        tipsButton.setVisibility(View.GONE);
        notConfirmButton.setVisibility(View.GONE);

        switch (style) {
            // Two-button sheet: confirm with a single-item background plus cancel, both in the
            // same text color and both relabelled from string resources.
            case 1:
                confirmButton.setVisibility(View.VISIBLE);
                Drawable singalDrawable = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_singal_selector);
                confirmButton.setBackgroundDrawable(singalDrawable);
                int black = getContext().getResources().getColor(R.color.new_input_edit_inputitem_txtcolor_nor);
                confirmButton.setTextColor(black);
                cancelButton.setTextColor(black);
                confirmButton.setText(getContext().getResources().getString(R.string.v6_confirm_dialog_wechat_back));
                cancelButton.setText(getContext().getResources().getString(R.string.v6_confirm_dialog_stay_wb));
                break;
            // Grey tips row as a header above a blue confirm drawn as the bottom of the group;
            // labels come from the layout or from setTipsText and setConfirmText.
            case 2:
                confirmButton.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.VISIBLE);
                Drawable flotDrawable = getContext().getResources().getDrawable(R.drawable.flot_but_1);
                tipsButton.setBackgroundDrawable(flotDrawable);
                Drawable bottomDrawable = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_bottom_selector);
                confirmButton.setBackgroundDrawable(bottomDrawable);
                int grey = getContext().getResources().getColor(R.color.menu_txt_color_grey);
                tipsButton.setTextColor(grey);
                int blue = getContext().getResources().getColor(R.color.menu_txt_color_blue);
                confirmButton.setTextColor(blue);
                int black2 = getContext().getResources().getColor(R.color.menu_txt_color_black);
                cancelButton.setTextColor(black2);
                break;
            // Same arrangement as style 2, differing only in the red confirm text color.
            case 3:
                confirmButton.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.VISIBLE);
                Drawable flotDrawable2 = getContext().getResources().getDrawable(R.drawable.flot_but_1);
                tipsButton.setBackgroundDrawable(flotDrawable2);
                Drawable bottomDrawable2 = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_bottom_selector);
                confirmButton.setBackgroundDrawable(bottomDrawable2);
                int grey3 = getContext().getResources().getColor(R.color.menu_txt_color_grey);
                tipsButton.setTextColor(grey3);
                int red = getContext().getResources().getColor(R.color.menu_txt_color_red);
                confirmButton.setTextColor(red);
                int black3 = getContext().getResources().getColor(R.color.menu_txt_color_black);
                cancelButton.setTextColor(black3);
                break;
            // Three stacked rows: grey tips header, confirm with a middle background and
            // not-confirm with the bottom background; not-confirm reports through
            // onNotConfirmClicked.
            case 4:
                confirmButton.setVisibility(View.VISIBLE);
                notConfirmButton.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.VISIBLE);
                Drawable middleDrawable = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_middle_selector);
                confirmButton.setBackgroundDrawable(middleDrawable);
                Drawable bottomDrawable4 = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_bottom_selector);
                notConfirmButton.setBackgroundDrawable(bottomDrawable4);
                Drawable flotDrawable4 = getContext().getResources().getDrawable(R.drawable.flot_but_1);
                tipsButton.setBackgroundDrawable(flotDrawable4);
                int grey4 = getContext().getResources().getColor(R.color.menu_txt_color_grey);
                tipsButton.setTextColor(grey4);
                int blue4 = getContext().getResources().getColor(R.color.menu_txt_color_blue);
                confirmButton.setTextColor(blue4);
                notConfirmButton.setTextColor(blue4);
                int black4 = getContext().getResources().getColor(R.color.menu_txt_color_black);
                cancelButton.setTextColor(black4);
                break;
            case 5:// 保存图片
                // Only not-confirm and cancel show; not-confirm gets the single-item background
                // and reaches the listener as onNotConfirmClicked through the generic branch in
                // onClick.
                notConfirmButton.setVisibility(View.VISIBLE);
                Drawable singalDrawable5 = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_singal_selector);
                notConfirmButton.setBackgroundDrawable(singalDrawable5);
                notConfirmButton
                        .setText(getContext().getResources().getString(R.string.v6_confirm_dialog_save_pic));
                int blue5 = getContext().getResources().getColor(R.color.menu_txt_color_blue);
                cancelButton.setTextColor(blue5);
                notConfirmButton.setTextColor(blue5);
                break;

            case 6:// 选择头像来源（相册、拍照、查看大头像）
                // Tips, confirm and not-confirm act as three choices here: in onClick tips maps to
                // onPhotoClicked, confirm to onCameraClicked and not-confirm to
                // onBigPictureClicked, while cancel fires no callback.
                confirmButton.setVisibility(View.VISIBLE);
                notConfirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.VISIBLE);

                // Only confirm gets an explicit background here; tips and not-confirm keep what
                // the layout gives them.
                Drawable singalDrawable6 = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_middle_selector);
                confirmButton.setBackgroundDrawable(singalDrawable6);

                int blue6 = getContext().getResources().getColor(R.color.menu_txt_color_blue);
                tipsButton.setTextColor(blue6);
                confirmButton.setTextColor(blue6);
                notConfirmButton.setTextColor(blue6);

                CharSequence text6 = getContext().getString(R.string.myinfo_edit_photo);
                tipsButton.setText(text6);

                text6 = getContext().getString(R.string.myinfo_edit_camera);
                confirmButton.setText(text6);

                text6 = getContext().getString(R.string.myinfo_edit_scan_big_pic);
                notConfirmButton.setText(text6);

                break;

            case 7:// 选择拍照或相册
                // Two choices: confirm labelled for the camera on the top row and not-confirm for
                // photos on the bottom row; onClick sends them to onCameraClicked and
                // onPhotoClicked, and cancel has no callback.
                confirmButton.setVisibility(View.VISIBLE);
                notConfirmButton.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.GONE);

                Drawable topDrawable7 = getContext().getResources().getDrawable(R.drawable.menu_btn_item_top_selector);
                confirmButton.setBackgroundDrawable(topDrawable7);

                Drawable bottomDrawable7 = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_bottom_selector);
                notConfirmButton.setBackgroundDrawable(bottomDrawable7);

                int blue7 = getContext().getResources().getColor(R.color.menu_txt_color_blue);
                confirmButton.setTextColor(blue7);
                notConfirmButton.setTextColor(blue7);

                int black7 = getContext().getResources().getColor(R.color.menu_txt_color_black);
                cancelButton.setTextColor(black7);

                CharSequence text7_1 = getContext().getString(R.string.microblog_input_camera);
                confirmButton.setText(text7_1);

                CharSequence text7_2 = getContext().getString(R.string.microblog_input_photo);
                notConfirmButton.setText(text7_2);

                break;

            case 8:// 保存草稿提示
                // Save-draft prompt: grey tips header with the prompt text, confirm labelled save
                // in blue and not-confirm labelled not-save in red, routed through
                // onConfirmClicked and onNotConfirmClicked.
                confirmButton.setVisibility(View.VISIBLE);
                notConfirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.VISIBLE);

                Drawable tipsDrawable8 = getContext().getResources().getDrawable(R.drawable.flot_but_1);
                tipsButton.setBackgroundDrawable(tipsDrawable8);
                int tipsTextColor8 = getContext().getResources().getColor(R.color.menu_txt_color_grey);
                tipsButton.setTextColor(tipsTextColor8);

                Drawable deleteDrawable8 = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_middle_selector);
                confirmButton.setBackgroundDrawable(deleteDrawable8);
                int deleteTextColor8 = getContext().getResources().getColor(R.color.menu_txt_color_blue);
                confirmButton.setTextColor(deleteTextColor8);

                int saveTextColor8 = getContext().getResources().getColor(R.color.menu_txt_color_red);
                notConfirmButton.setTextColor((saveTextColor8));

                CharSequence text8 = getContext().getResources().getString(R.string.microblog_tips_savedraft);
                tipsButton.setText(text8);

                text8 = getContext().getResources().getString(R.string.save);
                confirmButton.setText(text8);

                text8 = getContext().getString(R.string.not_save);
                notConfirmButton.setText(text8);

                break;
            case 9:
                // Like style 6 without the not-confirm row, so the shared 6/9 branch in onClick
                // only reaches onPhotoClicked from tips and onCameraClicked from confirm.
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.VISIBLE);

                Drawable drawable6 = getContext().getResources().getDrawable(R.drawable.menu_btn_item_bottom_selector);
                confirmButton.setBackgroundDrawable(drawable6);

                int blue9 = getContext().getResources().getColor(R.color.menu_txt_color_blue);
                tipsButton.setTextColor(blue9);
                confirmButton.setTextColor(blue9);

                CharSequence text9 = getContext().getString(R.string.myinfo_edit_photo);
                tipsButton.setText(text9);

                text9 = getContext().getString(R.string.myinfo_edit_camera);
                confirmButton.setText(text9);

                break;
            case 10:
                // Same shape as style 8 with a save and a give-up choice; the tips text starts as
                // the nickname-undo message and showUndoMessage can replace it.
                confirmButton.setVisibility(View.VISIBLE);
                notConfirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.VISIBLE);

                Drawable tipsDrawable10 = getContext().getResources().getDrawable(R.drawable.flot_but_1);
                tipsButton.setBackgroundDrawable(tipsDrawable10);
                int tipsTextColor10 = getContext().getResources().getColor(R.color.menu_txt_color_grey);
                tipsButton.setTextColor(tipsTextColor10);

                Drawable saveDrawable10 = getContext().getResources().getDrawable(
                        R.drawable.menu_btn_item_middle_selector);
                confirmButton.setBackgroundDrawable(saveDrawable10);
                int textColor10 = getContext().getResources().getColor(R.color.menu_txt_color_blue);
                confirmButton.setTextColor(textColor10);
                notConfirmButton.setTextColor(textColor10);

                CharSequence text10 = getContext().getResources().getString(R.string.confirm_dialog_str_undo_nickname);
                tipsButton.setText(text10);

                text10 = getContext().getResources().getString(R.string.save);
                confirmButton.setText(text10);

                text10 = getContext().getString(R.string.give_up);
                notConfirmButton.setText(text10);

                break;
            case 11:// 选择性别
                // Gender choice: confirm and not-confirm carry the two labels and go to
                // onMaleClicked and onFemaleClicked; tips stays hidden from the initial reset.
                confirmButton.setVisibility(View.VISIBLE);
                notConfirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);

                Drawable drawable = getContext().getResources().getDrawable(R.drawable.menu_btn_item_middle_selector);
                confirmButton.setBackgroundDrawable(drawable);

                int textColor11 = getContext().getResources().getColor(R.color.menu_txt_color_black);
                confirmButton.setTextColor(textColor11);
                notConfirmButton.setTextColor(textColor11);

                CharSequence text11 = getContext().getString(R.string.myinfo_edit_boy);
                confirmButton.setText(text11);
                text11 = getContext().getString(R.string.myinfo_edit_girl);
                notConfirmButton.setText(text11);

                break;
            default:
                // Style 0 and any unlisted value: confirm alone with a single-item background plus
                // cancel, using the layout's labels unless setConfirmText is called.
                confirmButton.setVisibility(View.VISIBLE);
                Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.menu_btn_item_singal_selector);
                confirmButton.setBackgroundDrawable(drawable2);
                break;
        }
        // Full screen width so the sheet spans the bottom edge; height wraps the visible rows.
        int viewWidth = DisplayConfig.getScreenWidth();
        setContentView(layout, new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Needs onCreate to have run; calling it after show overrides any tips label a style case set.
     */
    public void setTipsText(String tips) {
        tipsButton.setText(tips);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Needs onCreate to have run; overrides any confirm label the style case set, such as save in
     * styles 8 and 10.
     */
    public void setConfirmText(String text) {
        this.confirmButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the callback runs with the sheet already closing, so it may open
        // another dialog; it also means every button, tips included, closes the sheet.
        dismiss();
        if (listener != null) {
            // Styles 6, 7, 9 and 11 map buttons to dedicated callbacks and give cancel none; all
            // other styles use the generic confirm, cancel and not-confirm callbacks, where a tap
            // on tips fires nothing.
            if (style == 6 || style == 9) {
                if (v == tipsButton) {
                    listener.onPhotoClicked();
                } else if (v == confirmButton) {
                    listener.onCameraClicked();
                } else if (v == notConfirmButton) {
                    listener.onBigPictureClicked();
                }
            } else if (style == 7) {
                if (v == confirmButton) {
                    listener.onCameraClicked();
                } else if (v == notConfirmButton) {
                    listener.onPhotoClicked();
                }
            } else if (style == 11) {
                if (v == confirmButton) {
                    listener.onMaleClicked();
                } else if (v == notConfirmButton) {
                    listener.onFemaleClicked();
                }
            } else {
                if (v == confirmButton) {
                    listener.onConfirmClicked();
                } else if (v == cancelButton) {
                    listener.onCancelClicked();
                } else if (v == notConfirmButton) {
                    listener.onNotConfirmClicked();
                }
            }
        }
    }

    /**
     * 根据对应的撤销类型，弹出相应的提示文字
     * 
     * @param undoType
     */
    public void showUndoMessage(int undoType) {
        // Strings come from the application context rather than the dialog's own context.
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        String undoString = "";
        String undoStringTmp = "";
        // Example: undoType 2 loads the content-undo string and, if it is non-empty, the tips
        // button shows it; an unknown type or an empty resource leaves the current tips text
        // untouched.
        switch (undoType) {
            case 1:
                undoStringTmp = context.getResources().getString(R.string.confirm_dialog_str_undo_nickname);
                if (!TextUtils.isEmpty(undoStringTmp)) {
                    undoString += undoStringTmp;
                }
                break;
            case 2:
                undoStringTmp = context.getResources().getString(R.string.confirm_dialog_str_undo_content);
                if (!TextUtils.isEmpty(undoStringTmp)) {
                    undoString += undoStringTmp;
                }
                break;
            case 3:
                undoStringTmp = context.getResources().getString(R.string.confirm_dialog_str_undo_nickname_and_content);
                if (!TextUtils.isEmpty(undoStringTmp)) {
                    undoString = undoStringTmp;
                }
                break;
            default:
                undoString = "";
                break;
        }

        // Only a non-empty message replaces the text, and tipsButton must already exist from
        // onCreate.
        if (!TextUtils.isEmpty(undoString)) {
            tipsButton.setText(undoString);
        }
    }

}
