/*
 * Passes a click on the edit button to the cell's listener as EditButton. With no listener,
 * nothing happens.
 */
package com.tencent.WBlog.component.vote;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final VotePicView view;

    EditClickListener(VotePicView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.picViewListener != null) {
            view.picViewListener.onButtonClick(view, VotePicView.ButtonType.EditButton);
        }
    }
}
