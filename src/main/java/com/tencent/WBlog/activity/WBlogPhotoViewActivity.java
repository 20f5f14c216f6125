/*
 * Shows the photo at the imgRealPath extra, with OK, back and delete buttons. It reuses the
 * preview layout with the rotate controls hidden. OK and back just close the screen. Delete opens
 * a confirmation dialog, and confirming finishes with RESULT_OK, which tells the caller to drop
 * the photo. The decoded bitmap is recycled in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;

/**
 * 查看图片页面
 */
public class WBlogPhotoViewActivity extends WBlogBaseActivity {
	/**
	 * Id of the delete confirmation dialog, passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DLG_DEL = 1;
	private ImageView img;
	/** 照片路径 **/
	private String imgRealPath;

	/** 左返回 */
	private Button mBtnLeft;
	/** 右返回 */
	private Button mBtnRight;
	/** 删除 **/
	private Button mBtnDel;
	/** 图片资源 **/
	private Bitmap photoBm;
	
	/**
	 * 初始化基类
	 */
	public WBlogPhotoViewActivity() {
		super(true);
	}

	private View.OnClickListener backClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finishWBlogActivity();
		}
	};

	/**
	 * 创建
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wblogphotoview);

		/** 隐藏旋转按钮 **/
		findViewById(R.id.rolate).setVisibility(View.GONE);

		mBtnLeft = (Button) findViewById(R.id.btnLeft);
		mBtnRight = (Button) findViewById(R.id.btnRight);
		mBtnDel = (Button) findViewById(R.id.btnDel);
		mBtnDel.setVisibility(View.VISIBLE);
		mBtnRight.setText(R.string.dialog_ok);

		mBtnLeft.setOnClickListener(backClick);
		// OK and back behave the same and close without setting a result.
		mBtnRight.setOnClickListener(backClick);
		mBtnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DLG_DEL);
			}
		});

		imgRealPath = this.getIntent().getStringExtra("imgRealPath");
		/** 获取图片资源 **/
		photoBm = Utilities.getBitmapAutoResize(imgRealPath);

		img = (ImageView) this.findViewById(R.id.camera_view);

		img.setImageBitmap(photoBm);
	
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog retDlg = null;
		switch (id) {
		case DLG_DEL: {
			retDlg = new AlertDialog.Builder(this)
					.setTitle(R.string.photo_del_title)
					.setMessage(R.string.photo_del)
					.setPositiveButton(R.string.dialog_ok,
							new DialogInterface.OnClickListener() {
								// RESULT_OK here means "delete". No file is removed by this
								// activity.
								public void onClick(DialogInterface dlg, int which) {
									WBlogPhotoViewActivity.this
											.setResult(RESULT_OK);
									finish();
								}
							})
					.setNegativeButton(R.string.dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlg, int which) {
									dlg.dismiss();
								}
							}).create();
		}
			break;
		default: {
			retDlg = super.onCreateDialog(id);
		}
		}

		return retDlg;
	}

	@Override
	protected void onDestroy() {
		// Frees the decoded bitmap's pixels when the screen is destroyed. The field is then nulled
		// so it is not used again.
		if (photoBm != null) {
			photoBm.recycle();
			photoBm = null;
		}
		super.onDestroy();
	}
	

}
