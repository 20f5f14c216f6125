/*
 * Opens the system location source settings screen from the edit box's context, whichever dialog
 * button was pressed.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
	final MicroBlogInputEditBox owner;

	LocationSettingsDialogListener(MicroBlogInputEditBox box) {
		this.owner = box;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This action string is the platform's Settings.ACTION_LOCATION_SOURCE_SETTINGS.
		Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		this.owner.getContext().startActivity(intent);
	}
}
