/*
 * Opens the browser with the bottom bar and the header's more button hidden, by setting two intent
 * extras before the parent's onCreate reads them.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;

public class MicroblogBrowserActivityAbout extends MicroblogBrowserActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init();
		super.onCreate(savedInstanceState);

	}

	private void init(){
		Intent intent = getIntent();
        intent.putExtra("statusbar_type", RIGHT_BTN_TYPE_REFRESH);
        intent.putExtra("key_public", false);
	}

}
