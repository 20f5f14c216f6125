/*
 * Dialog button listener that opens the system wireless settings screen from the older edit box's
 * context, whichever button was pressed.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;
import android.content.Intent;

class OpenWirelessSettingsListener implements android.content.DialogInterface.OnClickListener {
    final MicroBlogInputEditBox editBox;

    OpenWirelessSettingsListener(MicroBlogInputEditBox microblogInputbox) {
    	editBox = microblogInputbox;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        // The action string equals Settings.ACTION_WIRELESS_SETTINGS.
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        editBox.getContext().startActivity(intent);
    }
}
