/*
 * Runnable that converts the activity's fetched simpleAccount into a cache entity and stores it on
 * the activity as cacheEntity. It then saves the entity through the DAO whenever the conversion
 * returns non-null.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.UserInfoSampleDao;

class UserInfoCacheSaveTask implements Runnable {
	final UserInfoActivityV5 activity;
	
	UserInfoCacheSaveTask(final UserInfoActivityV5 activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		final UserInfoSampleDao dao = new UserInfoSampleDao(activity.mApp);
		activity.cacheEntity = UserInfoSampleDao.fromSimpleAccount(activity.jsonRspGetBaseAccountInfoEntity.simpleAccount);
		if(activity.cacheEntity!=null)
			dao.saveSample(activity.cacheEntity);
	}	
}
