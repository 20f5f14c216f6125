package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.StringCallback;

/**
 * Gives each listener the engine's package at dispatch time, which after changeSkin is the new
 * skin's package.
 */
class SkinChangeNotifier implements CallbackAction<StringCallback> {
	final SkinManager skinManager;

	SkinChangeNotifier(SkinManager skinManager) {
		this.skinManager = skinManager;
	}

	@Override
	public void invoke(StringCallback callback) {
		callback.onStringResult(skinManager.skinLoader.getSkinPackage());
	}
}
