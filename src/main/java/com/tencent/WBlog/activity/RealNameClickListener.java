/*
 * One click handler shared by the real-name screen's buttons, told apart by view ID.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.view.View;

import com.tencent.WBlog.R;

class RealNameClickListener
	implements View.OnClickListener
{
	final RealNameRegisterActivity activity;

	RealNameClickListener(RealNameRegisterActivity realNameRegisterActivity)
	{
		this.activity = realNameRegisterActivity;
	}

	@Override
	public void onClick(View view)
	{
		// The ignore button closes the screen, the commit button goes on to gotoGovCert, and
		// clicks from any other view do nothing.
		switch (view.getId())
		{
		case R.id.btnIgnore:
			// Skipping still reports RESULT_OK to the caller before closing.
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
			break;
		case R.id.btnCommit:
			this.activity.gotoGovCert();
			break;
		default:
			break;
		}
	}
}
