/*
 * Forwards the hint view's buttons to the dialog: settings opens the blow-power slider, and back
 * dismisses the dialog and then tells the callback if one is set.
 */
package com.tencent.WBlog.blow;

class BlowDialogAdapter implements DandelionControlListener {
    final BlowDialog owner;

    BlowDialogAdapter(BlowDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSettingsClick() {
        owner.showStrengthDialog(owner.getContext());
    }

    @Override
    public void onBackClick() {
        owner.dismiss();
        if (owner.callback != null) {
            owner.callback.onDlgDismiss();
        }
    }
}
