/*
 * A dialog click listener that does nothing, used for the login prompt's cancel button.
 */
package com.tencent.WBlog.dialog;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ignore
    }
}
