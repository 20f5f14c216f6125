/*
 * Dialog button listener that opens the system location-source settings screen from the V6 box's
 * context, whichever button was pressed.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener implements android.content.DialogInterface.OnClickListener {
    final MicroBlogInputEditBoxV6 editBoxV6;

    OpenLocationSettingsListener(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
    	editBoxV6 = microblogInputbox_v6;
    }

    @Override
    public void onClick(DialogInterface dialogfeedback, int which) {
        // The action string equals Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        editBoxV6.getContext().startActivity(intent);
    }
}
