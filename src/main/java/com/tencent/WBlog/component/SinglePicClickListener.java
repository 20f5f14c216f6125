package com.tencent.WBlog.component;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;

/**
 * Opens a group's single picture in the picture viewer, from the clicked view's bounds, with the
 * small picture as preview when it is cached.
 */
class SinglePicClickListener implements View.OnClickListener {
	final MultipleImageGroupView view;
	final ArrayList pics;
	final PicInf picInf;
	final long msgId;

	SinglePicClickListener(MultipleImageGroupView view, ArrayList pics, PicInf picInf, long msgId) {
		this.view = view;
		this.pics = pics;
		this.picInf = picInf;
		this.msgId = msgId;
	}

	@Override
	public void onClick(View v) {
		ArrayList bounds = new ArrayList();
		bounds.add(ViewUtils.getContentBounds(v));
		Bitmap preview = view.imageManager.cacheForType(1).get(WBlogUtils.buildAvatarUrl220(picInf.picUrl));
		IntentUtils.openNewPicture(v.getContext(), pics, picInf, preview, msgId, bounds);
	}
}
