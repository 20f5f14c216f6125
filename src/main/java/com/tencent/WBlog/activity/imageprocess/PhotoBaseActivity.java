/*
 * A base activity that owns at most one loading dialog, closed again on destroy. It also turns
 * image file paths into selectable records. getImageInfoList walks the paths from last to first
 * and keeps only non-empty paths whose files exist. So ["a", "", "b"] with both files present
 * gives [b, a].
 */
package com.tencent.WBlog.activity.imageprocess;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class PhotoBaseActivity extends BaseActivity {

	/**
	 * Serializable, so records can be carried in intent extras. The path constructor sets type 1,
	 * the same as getImageInfoList.
	 */
	public static class ImageInfo implements Serializable {
		public boolean isSelected;
		public int imageType;
		public String imageFilePath;
		public ImageInfo() {
		}

		public ImageInfo(String path) {
			this.imageFilePath = path;
			imageType = 1;
		}
	}

	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideLoadingDialog();
	}

	protected void showLoadingDialog(String msg) {
		// The previous dialog is closed first, so repeated calls never leave more than one open.
		hideLoadingDialog();
		mLoadingDialog = new LoadingDialog(this, R.style.MyDialogBg);
		mLoadingDialog.show();
		mLoadingDialog.setTips(msg);
	}

	protected void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	protected String[] listAllImgs() {
		return FileUtils.queryImagePaths(mContext, false);
	}

	protected ArrayList<ImageInfo> getImageInfoList(String[] paths) {
		File file = null;
		ArrayList<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
		for (int i = paths.length - 1; i >= 0; i--) {
			String path = paths[i];
			file = null;
			if (path != null && !path.equalsIgnoreCase("")) {
				file = new File(path);
			}
			if (!TextUtils.isEmpty(path) && file != null && file.exists()) {
				ImageInfo _imfo = new ImageInfo();
				_imfo.imageFilePath = paths[i];
				_imfo.imageType = 1;
				imageInfoList.add(_imfo);
			}
		}
		return imageInfoList;
	}

}
