/*
 * Opens a fixed web page through IntentUtils.openWebPageWithStatusBar when a view on
 * AboutActivityV6 is clicked, passing false for both trailing flags.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class AgreementClickListener
implements android.view.View.OnClickListener {

	final AboutActivityV6 activity;

	AgreementClickListener(AboutActivityV6 aboutactivityv6) {
		activity = aboutactivityv6;
	}

	@Override
	public void onClick(View view) {
		IntentUtils.openWebPageWithStatusBar(activity, "http://agreement.example/wuxian/reg/agreement", false,
                false);
	}
}
