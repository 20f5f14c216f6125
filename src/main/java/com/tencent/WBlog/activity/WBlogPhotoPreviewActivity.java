/*
 * Obtains one photo, either from the camera or from the picker chosen by the GETPHOTO extra, shows
 * it with left/right rotation, and returns its path as IMGPATH. onCreate launches the capture or
 * picker. onActivityResult decodes the result into photoBm and sets uploadType. Rotation replaces
 * photoBm and rewrites a preview JPEG. The confirm button returns either that JPEG or the original
 * path, depending on mbRotated. A camera shot is also copied to storage on a background thread,
 * and the outcome is reported through mHandler as a toast.
 */
package com.tencent.WBlog.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照相页面
 */
public class WBlogPhotoPreviewActivity extends WBlogBaseActivity implements
		View.OnClickListener {
	/** 拍照 **/
	public final static int RESULT_CAMERA = 1;
	/** 从图片文件夹中获取 **/
	public final static int RESULT_FOLDER = 2;
	
	/**
	 * The camera is told to write to tempFile through EXTRA_OUTPUT. previewTempFile holds the
	 * rotated copy written by savePreviewBitmap.
	 */
	private static final String TAG = "WBLOGCAMERA";
	/*照片临时缓存**/
	private static final File tempFile = new File(Environment
			.getExternalStorageDirectory(), "takeshop.jpg");
	private static final File previewTempFile = new File(Environment.getExternalStorageDirectory()+"/previewTempFile.jpg");

	/** 用于显示照片 **/
	private ImageView img;
	/** 旋转左 **/
	private Button mBtnRotateLeft;
	/** 旋转右 **/
	private Button mBtnRotateRight;
	/** 左返回 **/
	private Button mBtnLeft;
	/** 右返回 **/
	private Button mBtnRight;

	/**图片资源**/
	private Bitmap photoBm;
	/**照片路径**/
	private String imgRealPath;
	/**
	 * Set by either rotate button. It makes the confirm button return previewTempFile instead of
	 * imgRealPath.
	 */
	private boolean mbRotated = false;
	
	/**
	 * Receives 1 (save succeeded) or 2 (save failed) from the background save thread, so the toast
	 * is shown on the thread that created the handler.
	 */
	private Handler mHandler =  new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 1:
				Toast.makeText(WBlogPhotoPreviewActivity.this, R.string.toast_savepic_ok, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(WBlogPhotoPreviewActivity.this, R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}		
	};
	
	/**
	 * -1 until a photo arrives, 0 for camera, 1 for folder. The confirm button and the Back key
	 * branch on it.
	 */
	private int uploadType = -1;

	/**
	 * 初始化基类
	 */
	public WBlogPhotoPreviewActivity() {
		super(true);
	}

	/**
	 * 拍照处理
	 * 
	 * @param data
	 * @return
	 */
	private String processShotPhoto(Intent data) {
		String path = null;
		uploadType = 0;
		// Prefers the file the camera wrote to tempFile. Otherwise it decodes the image behind the
		// result intent's URI, and returns null when there is no intent.
		if (tempFile.exists()) {// 去SD Card上获取
			try {
				//图片缩放显示
				photoBm = Utilities.getBitmapAutoResize(tempFile.getAbsolutePath());
				// 获取图片真实路径
				path = tempFile.getAbsolutePath();
			} catch (Exception e) {
				DebugLog.logDebug(TAG, e.toString());
			}
		} else {
			if (data == null) {
				return null;
			}
			Uri uri = data.getData();
			String photo_path = Utilities.getRealPathFromURI(uri, this);
			photoBm = Utilities.getBitmapAutoResize(photo_path);
			path = photo_path;
		}
		return path;
	}
	
	/**
	 * save preview bitmap into sdcard
	 */
	private void savePreviewBitmap(){
		
		/** 如果之前存在调用源文件，删除 **/
		if (previewTempFile.exists()) {
			previewTempFile.delete();
		}

		//new file
		try {
			previewTempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(previewTempFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the file cannot be opened, nothing is written and the preview file may be missing
			// or empty.
			return;
		}
		//bitmap to file
		photoBm.compress(Bitmap.CompressFormat.JPEG, 100, fos); 
		//flush file
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_CAMERA && resultCode == RESULT_OK) {
			imgRealPath = processShotPhoto(data);
			if (photoBm != null && imgRealPath != null) {
				img.setImageBitmap(photoBm);
				img.setVisibility(View.VISIBLE);
				// The gallery copy is made only for a shot saved to tempFile, and off the UI
				// thread. The result comes back through mHandler.
				if (tempFile.exists()) {
					new Thread(new Runnable() {
						public void run() {
						Bitmap cameraBm = photoBm;
							if(Utilities.saveImage(WBlogPhotoPreviewActivity.this, cameraBm)){
								mHandler.sendEmptyMessage(1);
							}else{
								mHandler.sendEmptyMessage(2);
							}
						}
					}).start();
				}
			} else {
				DebugLog.logError("WBLOGCAMERA", "Bitmap decode fail");
			}
		} else if (requestCode == RESULT_FOLDER && resultCode == RESULT_OK) {
			uploadType = 1;
			if (data == null) {
				Toast.makeText(this, getResources().getString(R.string.photo_warning),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					// A file URI whose path exists is used directly. Otherwise the path is
					// resolved from the content URI.
					File mFile = new File(data.getData().getPath());
					if (mFile.exists()) {
						imgRealPath = data.getData().getPath();
					} else {
						imgRealPath = Utilities.getRealPathFromURI(data.getData(), this);
					}
					String lowerPath = imgRealPath.toLowerCase();
					// The check is case-insensitive through toLowerCase, so "IMG.JPG" passes as
					// ".jpg".
					if (!(lowerPath.endsWith(".jpg")
							|| lowerPath.endsWith(".jpeg")
							|| lowerPath.endsWith(".bmp")
							|| lowerPath.endsWith(".gif") || lowerPath
							.endsWith(".png"))) {
						Toast.makeText(this, "请上传图片", Toast.LENGTH_LONG).show();
						finish();
					}
					photoBm = Utilities.getBitmapAutoResize(imgRealPath);
					img.setImageBitmap(photoBm);
					img.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, getResources().getString(R.string.photo_warning),
							Toast.LENGTH_SHORT).show();
					finish();
				}

			}
		} else {
			// Any other result, including a cancelled camera or picker, closes this screen.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnLeft:{
			finish(); 
		}break;
		case R.id.btnRight:{
			// A photo was obtained, so its path is returned with RESULT_OK. With uploadType -1 the
			// button only closes.
			if (uploadType == 0 || uploadType == 1) {
				intent = new Intent();
				DebugLog.logDebug("WBLOGCAMERA", "IMGPATH: " + imgRealPath);
				
				if (mbRotated)
				{
					intent.putExtra("IMGPATH", previewTempFile.getAbsolutePath());
				}
				else
				{
					intent.putExtra("IMGPATH", imgRealPath);
				}
				
				setResult(RESULT_OK, intent);
				finish();
				return;
			} else {
				finish();
			}
		}
			break;
		case R.id.rotate_left:{
			mbRotated = true;
			Matrix m = new Matrix(); 
			m.setRotate(-90);
			// Each rotation is applied to the current bitmap, so two left taps give 180 degrees.
			// Filtering is on (true).
			photoBm = Bitmap.createBitmap(photoBm, 0, 0,photoBm.getWidth(), photoBm.getHeight(), m, true); // 旋转－90度
			img.setImageBitmap(photoBm);
			// The preview file is rewritten after every rotation so the returned path matches what
			// is shown.
			savePreviewBitmap();
		}break;
		case R.id.rotate_right:{
			mbRotated = true;
			Matrix m = new Matrix(); 
			m.setRotate(90);
			photoBm = Bitmap.createBitmap(photoBm, 0, 0,photoBm.getWidth(), photoBm.getHeight(), m, true); // 旋转90度
			img.setImageBitmap(photoBm);
			savePreviewBitmap();
		}break;
		
		}

	}

	/**
	 * 创建
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);setContentView(R.layout.wblogphotoview);
		this.img = (ImageView) this.findViewById(R.id.camera_view);
		
		mBtnRotateLeft = (Button) findViewById(R.id.rotate_left);
		mBtnRotateLeft.setOnClickListener(this);
		mBtnRotateRight = (Button) findViewById(R.id.rotate_right);
		mBtnRotateRight.setOnClickListener(this);
		///顶部导航栏
		mBtnLeft = (Button) findViewById(R.id.btnLeft);
		mBtnLeft.setOnClickListener(this);
		mBtnRight = (Button) findViewById(R.id.btnRight);
		mBtnRight.setOnClickListener(this);

		String type = getIntent().getExtras().getString("GETPHOTO");
		// Both the null saved-state check and clearing the extra below keep a recreated activity
		// from launching the camera again.
		if ("shot".equals(type) && savedInstanceState == null) 
		{
			// 删除旧的临时照片
			if (tempFile.exists()) {
				tempFile.delete();
			}
			Intent intent = null;
			getIntent().putExtra("GETPHOTO", "");
		
			try {
				intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setClass(WBlogPhotoPreviewActivity.this,CameraCapture.class);
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
				startActivityForResult(intent, RESULT_CAMERA);
			} catch (ActivityNotFoundException e) 
			{
				DebugLog.logDebug(TAG, e.toString());
			}

		} else if ("folder".equals(type)) {
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, RESULT_FOLDER);
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// In folder mode Back reopens the picker instead of leaving.
			if (uploadType != 1) {
				finishWBlogActivity();
			} else {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, RESULT_FOLDER);
			}
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_SEARCH)
				&& (event.getRepeatCount() == 0)) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
