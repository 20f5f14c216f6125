/*
 * Builds a small popup whose copy item puts a caller-supplied string on the clipboard. The caller
 * sets the text with setCopiedText and builds the window with createPopupWindow; CopyClickListener
 * and CopyAction read context and copiedText from this object when the item is clicked. release
 * drops the context and the copy action, after which a click only dismisses the popup.
 */
package com.tencent.WBlog.component.wisper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DisplayUtils;

public class CopyPopupMenu {
    Context context = null;
    private View popupView;
    private View copyView;
    private View screenView;
    CopyAction copyHandler = null;
    private int popupHeight = 45;
    String copiedText = null;

    public CopyPopupMenu(Context context) {
        this.context = context;
        // The 45 dp height is converted to device pixels here, replacing the field's initial value
        // before any window is built.
        popupHeight = DisplayUtils.dipToPx(context, 45.0F);
        copyHandler = new CopyAction(this);
    }

    public PopupWindow createPopupWindow() {
        popupView = LayoutInflater.from(context).inflate(R.layout.listview_copy_popup, null);

        copyView = popupView.findViewById(R.id.list_popup_copy);
        screenView = popupView.findViewById(R.id.list_popup_screen);

        PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, popupHeight);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A non-null background drawable, even one wrapping no bitmap, is what lets a PopupWindow
        // close on outside touches on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(
                context.getResources(), (Bitmap) null));

        if (copyView != null) {
            copyView.setOnClickListener(new CopyClickListener(this, popupWindow));
        }

        return popupWindow;
    }

    public void setCopiedText(String copiedText) {
        this.copiedText = copiedText;
    }

    /**
     * After this, createPopupWindow must not be called, because it inflates the layout from the
     * now-null context.
     */
    public void release() {
        context = null;
        copyHandler = null;
    }
}
