/*
 * Opens the profile of the user whose gallery position is stored in the clicked view's tag,
 * building a SimpleAccount from the adapter's item and passing both the activity's and the user's
 * GPS positions.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.SimpleAccount;

class SurroundingUserGalleryUserClickListener implements View.OnClickListener {
	final SurroundingUserGalleryActivity activity;
	
	SurroundingUserGalleryUserClickListener(SurroundingUserGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The tag is cast and unboxed, so a view without this tag throws; negative positions are
		// skipped.
		if((Integer) v.getTag(R.id.tag_surroungdinggallery_position) >= 0) {
			int pos = (Integer) v.getTag(R.id.tag_surroungdinggallery_position);
			DistanceUserItem item = activity.mAdapter.getUser(pos);
			SimpleAccount account = new SimpleAccount();
			account.faceUrl = item.getRemark();
			account.nickName = item.getAccountId();
			account.id = item.getUserName();
			
			IntentUtils.openUserInfo(activity, account, 1, activity.mGps, item.toGpsInf());
		}

	}
}
