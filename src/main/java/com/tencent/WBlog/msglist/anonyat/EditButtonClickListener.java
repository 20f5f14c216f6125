/*
 * Starts batch edit mode: it hides the edit button, shows the option bar, puts the adapter in
 * select mode and redraws it. It also turns off load-more until the fragment's cancel or delete
 * option turns it back on.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.view.View;

class EditButtonClickListener implements View.OnClickListener {
    final AnonymousPrivateMsgFragment fragment;

    EditButtonClickListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment) {
        this.fragment = anonymousPrivateMsgFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.editButton.setVisibility(View.GONE);
        this.fragment.optionArea.setVisibility(View.VISIBLE);
        this.fragment.editMode = true;
        this.fragment.listAdapter.enterSelectMode();
        this.fragment.listAdapter.notifyDataSetChanged();
        this.fragment.messagePage.setLoadMoreAllowed(false);
    }
}
