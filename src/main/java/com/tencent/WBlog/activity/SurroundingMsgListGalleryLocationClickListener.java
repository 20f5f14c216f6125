/*
 * Click handler that records a click statistic and passes the activity, a null second argument and
 * three flags to IntentUtils.buildWebViewIntent.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class SurroundingMsgListGalleryLocationClickListener extends ClickHandlerBase {
	final SurroundingMsgListGalleryActivity activity;
	
	SurroundingMsgListGalleryLocationClickListener(SurroundingMsgListGalleryActivity activity, Context context) {
		// The context goes to ClickHandlerBase, while the activity is kept separately for the
		// intent call.
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleClick(View v) {
		StatReporter.reportClick(230, 2306);
		IntentUtils.buildWebViewIntent(activity, null, false, true, true);
	}
}
