/*
 * Front for SkinEngine: it switches the active skin package and tells the protocol layer and the
 * listeners, and it maps Android resource ids to entry names that the engine looks up in the
 * current skin. Most setSkin helpers skip a null view, resolve resId to its entry name through the
 * app resources and forward to one engine apply method. It also hands out request ids from a
 * locked counter, tracks pending download URLs as strings, and holds two skin lists that
 * clearSkins empties.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.SkinInfoCache;
import com.tencent.WBlog.component.AnimationImageView;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinEngine;
import com.tencent.WBlog.skin.SkinInfo;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.download.DownloadListener;
import com.tencent.weibo.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class SkinManager {
	/**
	 * Plain list: duplicates are allowed and remove drops only the first match, so a URL added
	 * twice needs two removes.
	 */
	private List<String> pendingRequests = new ArrayList<String>();
	private List<SkinInfo> skinInfos = new ArrayList<SkinInfo>();
	private List<SkinInfo> builtinSkins = new ArrayList<SkinInfo>();
	/**
	 * Starts at 1, so ids begin at 1 and 0 stays free for downloadFile's already-pending answer.
	 */
	private Integer requestSeq = Integer.valueOf(1);
	private Object seqLock=new Object();
	private MicroblogAppInterface app = MicroblogAppInterface.getInstance();
	private CallbackRegistry<StringCallback> skinListeners = new CallbackRegistry<StringCallback>();
	SkinEngine skinLoader = new SkinEngine();
	private SkinInfoCache skinCache = new SkinInfoCache(app);

	public SkinManager(Context context) {
	}

	public CallbackRegistry<StringCallback> getListeners() {
		return this.skinListeners;
	}

	/**
	 * An id is taken even for an already-pending URL, which then returns 0 and starts nothing;
	 * this method only reads the list, and adding or removing URLs is left to addPending and
	 * removePending.
	 */
	public int downloadFile(String url, String path, DownloadListener callback) {
		int seq = nextRequestId();
		if (pendingRequests.contains(url)) {
			seq = 0;
		} else {
			DownloadManager.start(url, path, 0L, callback, 3, 5000);
		}
		return seq;
	}

	public boolean isPending(String url) {
		return pendingRequests.contains(url);
	}

	public void addPending(String url) {
		pendingRequests.add(url);
	}

	public void removePending(String url) {
		pendingRequests.remove(url);
	}

	public String getSkinName() {
		return skinLoader.getSkinPackage();
	}

	public View findSkinView(View inflatedView, String idName) {
		// Null or empty idName returns the view as given, without calling the engine.
		if ((idName == null) || (idName.length() < 1)) {
			return inflatedView;
		}
		return skinLoader.applySkinToView(inflatedView, idName);
	}

	public void applySkinToViews(List<View> views, String idName) {
		skinLoader.applySkinToViews(views, idName);
	}

	public boolean changeSkin(String skinPackageName) {
		boolean changed = false;
		// An empty name or the package already active returns false with no reload and no
		// notifications.
		if ((!TextUtils.isEmpty(skinPackageName))
				&& (!skinPackageName.equals(skinLoader.getSkinPackage()))) {
			// Order: switch and load config, tell the protocol layer, then dispatch;
			// SkinChangeNotifier reads the package at dispatch, so listeners see the new one.
			skinLoader.changeSkin(skinPackageName);
			skinLoader.loadConfig();
			app.getProtocolManager().changeSkin(skinLoader.getSkinPackage());
			skinListeners.dispatch(new SkinChangeNotifier(this));
			changed = true;
		}
		return changed;
	}

	/**
	 * getResourceEntryName throws Resources.NotFoundException for an unknown id, and every helper
	 * using this method passes that on.
	 */
	public String getResourceName(int resId) {
		return MicroblogAppInterface.getInstance().getResources()
				.getResourceEntryName(resId);
	}

	/**
	 * Reads a skin color by entry name; e.g. an id whose entry name is title_bg resolves to
	 * loadColor("title_bg").
	 */
	public int getSkinResourceId(int resId) {
		return getSkinColor(getResourceName(resId));
	}

	public int getSkinColor(String resId) {
		return skinLoader.loadColor(resId);
	}

	public int getSkinDimen(String resId) {
		return skinLoader.loadInteger(resId);
	}

	public Drawable getSkinDrawable(String resId) {
		return skinLoader.loadDrawable(resId);
	}

	public void setAnimationImage(AnimationImageView middleImage, int resId) {
		if (middleImage != null)
			skinLoader.applyAnimationSrc(middleImage, getResourceName(resId));
	}

	public void setSkinImage(ImageView middleImage, int resId) {
		if (middleImage != null)
			try {
				// An OutOfMemoryError from loading the image is logged and not rethrown.
				skinLoader.applySrc(middleImage, getResourceName(resId));
			} catch (OutOfMemoryError outOfMemoryError) {
			    DebugLog.logErrorWithThrowable("Dana", "", outOfMemoryError);
			}
	}

	public void setSkinBackground(View middle, int resId) {
		if (middle != null)
			skinLoader.applyBackground(middle, getResourceName(resId));
	}

	public void setSkinForeground(View middle, int resId) {
		if (middle != null)
			skinLoader.applyBackgroundNoPadding(middle, getResourceName(resId));
	}

	public void setSkinTextColor(TextView tv, int resId) {
		if (tv != null)
			skinLoader.applyTextColor(tv, getResourceName(resId));
	}

	public void setSkinTextStyle(View tv, int resId) {
		if (tv != null)
			skinLoader.applyTextColor(tv, getResourceName(resId));
	}

	public void setSkinTint(View view, int resId) {
		if (view != null)
			skinLoader.applyTextColorLink(view, getResourceName(resId));
	}

	public void setSkinHint(TextView editorTxtInput, int resId) {
		if (editorTxtInput != null)
			skinLoader.applyDrawableLeft(editorTxtInput, getResourceName(resId));
	}

	public void setSkinLinkColor(TextView view, int resId) {
		// Applies the skin's drawable-right for resId's entry name.
		if (view != null)
			skinLoader.applyDrawableRight(view, getResourceName(resId));
	}

	public void setSkinAlpha(View avatar, int resId) {
		// Applies the skin's divider for resId's entry name.
		if (avatar != null)
			skinLoader.applyDivider(avatar, getResourceName(resId));
	}

	public void setSkinPadding(View root, int resId) {
		// Applies the skin's cache color hint for resId's entry name.
		if (root != null)
			skinLoader.applyCacheColorHint(root, getResourceName(resId));
	}

	/**
	 * No null check here; the view goes to the engine as given.
	 */
	public void setSkinBitmap(View view, Bitmap bitmap) {
		skinLoader.applyBitmap(view, bitmap);
	}

	public void setSkinText(View tab, int resourceId) {
		// Passes the id's decimal text, not its entry name: 42 becomes "42".
		skinLoader.applyAlpha(tab, String.valueOf(resourceId));
	}

	/**
	 * Returns the current value and then increments under seqLock, giving 1, 2, 3 and so on; past
	 * Integer.MAX_VALUE it wraps to negative.
	 */
	public int nextRequestId() {
		synchronized (seqLock) {
			int requestId = requestSeq;
			requestSeq = requestSeq + 1;
			return requestId;
		}
	}
	
	/**
	 * Returns the field itself, so changes a caller makes show up here.
	 */
	public List<SkinInfo> getSkinInfos() {
		return skinInfos;
	}

	/**
	 * Built fresh on each call: the name comes from R.string.skin_name and the package is the
	 * app's own.
	 */
	public SkinInfo buildDefaultSkinInfo() {
		SkinInfo skin = new SkinInfo();
		skin.skinName = app.getResources().getString(R.string.skin_name);
		skin.packageName = app.getPackageName();
		return skin;
	}
	
	public List<SkinInfo> getBuiltinSkins() {
		return builtinSkins;
	}
	
	public void clearSkins() {
		skinInfos.clear();
		builtinSkins.clear();
	}

	/**
	 * Looked up in SkinInfoCache, not in skinInfos or builtinSkins.
	 */
	public SkinInfo getSkinInfo(String packageName) {
		return skinCache.getSkinInfo(packageName);
	}
	
}
