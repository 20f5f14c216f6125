/*
 * Passes a click on the delete button to the cell's listener as DelButton. When no listener is
 * set, nothing happens.
 */
package com.tencent.WBlog.component.vote;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final VotePicView view;

    DeleteClickListener(VotePicView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.picViewListener != null) {
            view.picViewListener.onButtonClick(view, VotePicView.ButtonType.DelButton);
        }
    }
}
