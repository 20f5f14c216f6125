/*
 * Lets the user take a photo or pick one from the gallery, depending on the "GETPHOTO" extra
 * ("shot" or "folder"), and previews it before returning its path. The camera writes into
 * tempFile. Its image is also copied away on a background thread, and mHandler reports the
 * outcome. Rotating re-renders photoBm and rewrites previewTempFile. OK then returns that file's
 * path, or the original path if the photo was never rotated, under "IMGPATH". uploadType records
 * the source: -1 for none yet, 0 for camera, 1 for gallery.
 */
package com.tencent.WBlog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WBlogPhotoPreviewActivity extends WBlogBaseActivity
{

	private static final String TAG = "WBLOGCAMERA";
	private String imgRealPath;
	/**
	 * Set by either rotate button and cleared by a new gallery pick. It decides whether OK returns
	 * previewTempFile or imgRealPath.
	 */
	private boolean mbRotated = false;
	
	/* Photo Album requestCode */
	public static final int RESULT_CAMERA = 1;
	public static final int RESULT_FOLDER = 2;
	/**
	 * Passed to the camera as EXTRA_OUTPUT, so after the capture the full-size image is expected
	 * at this path.
	 */
	private static final File tempFile = new File(Environment.getExternalStorageDirectory() + "/.wblog-images", "temp.jpg");
	/**
	 * Holds the rotated bitmap as a JPEG. Each rotation overwrites it.
	 */
	private static final File previewTempFile = new File(Environment.getExternalStorageDirectory() + "/.wblog-images/previewTempFile.jpg");


	private Intent mIntent;
	private ImageView img;
	private Bitmap photoBm;
	private Button mBtnRotateLeft;
	private Button mBtnRotateRight;


	public WBlogPhotoPreviewActivity()
	{
		super(true);
	}

	private int uploadType = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wblogphotoview);
		// Deleted on a fresh start, so tempFile existing later means the camera just wrote it. If
		// the delete fails, nothing below is set up.
		if (savedInstanceState == null)
			tempFile.delete();
		if (savedInstanceState != null || !tempFile.exists())
		{
			img = (ImageView) findViewById(R.id.camera_view);
			mBtnRotateLeft = (Button) findViewById(R.id.rotate_left);
			mBtnRotateRight = (Button) findViewById(R.id.rotate_right);
			
			
			mBtnRotateLeft.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					if (photoBm == null) return;
					mbRotated = true;
					Matrix m = new Matrix();
					m.setRotate(-90);
					// Rotating by 90 degrees swaps the dimensions, so a 640x480 bitmap becomes
					// 480x640. The filter flag is true.
					photoBm = Bitmap.createBitmap(photoBm, 0, 0, photoBm.getWidth(), photoBm.getHeight(), m, true);
					img.setImageBitmap(photoBm);
					// Saved right away, so previewTempFile always matches the bitmap that OK will
					// return.
					savePreviewBitmap();
				}
			});      
			mBtnRotateRight.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					if (photoBm == null) return;
					mbRotated = true;
					Matrix m = new Matrix();
					m.setRotate(90);
					photoBm = Bitmap.createBitmap(photoBm, 0, 0, photoBm.getWidth(), photoBm.getHeight(),m, true);
					img.setImageBitmap(photoBm);	
					savePreviewBitmap();
				}
			});

			header = (WBlogHeader) findViewById(R.id.header);
			header.setHeaderType(3);
			header.setTitleText(getString(R.string.title_uploadimage));
			header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
			header.setLeftButtonText(getString(R.string.btn_back));
			header.setLeftButtonOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Sends a synthetic back key so this button takes the same path as the
					// hardware back in onKeyDown.
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				}
			});
			
			header.setRightButtonImageBackgroundResource(R.drawable.title_button_selector);
			header.setRightButtonText(getString(R.string.dialog_ok));
			header.setRightButtonOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// A result is set only once a camera or gallery photo has produced a path.
					// Otherwise the activity finishes without setResult.
					if((uploadType == 0 || uploadType == 1) && imgRealPath != null){
						Intent result = new Intent();
						if(mbRotated)					
							result.putExtra("IMGPATH", previewTempFile.getAbsolutePath());
						else
							result.putExtra("IMGPATH", imgRealPath);		
						setResult(RESULT_OK, result);
						finishWBlogActivity();
					}else{
						finishWBlogActivity();
					}
				}
			});
			
			Bundle bd = this.getIntent().getExtras();
			// After a restore type is null, so neither picker is launched again. The result of the
			// one already running is delivered to onActivityResult.
			String type = savedInstanceState == null ? bd.getString("GETPHOTO") : null;
			
			if("shot".equals(type))	
			{	
				/* Camera Select */
				try
				{
					mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));		
					startActivityForResult(mIntent, RESULT_CAMERA);
				}
				catch (ActivityNotFoundException anfe)
				{
					// No camera app available; nothing to do
				}
			}else if("folder".equals(type))
			{
				/* Album Select */	
				Intent photo_Intent =new Intent();
				photo_Intent.setType("image/*");
				photo_Intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(photo_Intent, RESULT_FOLDER);
			}
		}
	}

	/**
	 * Uses tempFile when the camera wrote it and otherwise falls back to the URI in data,
	 * returning null if both are missing. The local imgRealPath hides the field; the caller stores
	 * the return value.
	 */
	private String processShotPhoto(Intent data) 
	{
		uploadType = 0;
		String imgRealPath = null;
		if(tempFile.exists())
		{
			try {
				photoBm = Utilities.getBitmapAutoResize(tempFile.getAbsolutePath());
				imgRealPath = tempFile.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				// A decode failure leaves the path null, so onActivityResult does not show the
				// preview.
				Toast.makeText(this, getResources().getString(R.string.photo_warning),Toast.LENGTH_SHORT).show();
			}
		}else if (data == null) return imgRealPath;
		else
		{
			Uri mphotoUri;
			mphotoUri = data.getData();
			imgRealPath = Utilities.getRealPathFromURI(mphotoUri, this);
			photoBm = Utilities.getBitmapAutoResize(imgRealPath);
		}
		
		return imgRealPath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RESULT_CAMERA && resultCode == Activity.RESULT_OK)
		{	
			// Both the bitmap and the path must be set before the preview is shown.
			imgRealPath = processShotPhoto(data);
			if(photoBm != null && imgRealPath != null)
			{
				header.setTitleText(getString(R.string.photo_preview));
				img = (ImageView) findViewById(R.id.camera_view);
				img.setImageBitmap(photoBm);
				img.setVisibility(View.VISIBLE);
				if(tempFile.exists()){
					// Only photos the camera wrote to tempFile are copied. The thread cannot show
					// toasts itself, so it reports 1 for success and 2 for failure through
					// mHandler.
					Thread tdSavePhoto = new Thread(new Runnable()
					{
						public void run()
						{
							String url = Utilities.saveImage(WBlogPhotoPreviewActivity.this,tempFile.getAbsolutePath());
							if(url!=null){
								mHandler.sendEmptyMessage(1);
							}else{
								mHandler.sendEmptyMessage(2);
							}
						}
					});
					tdSavePhoto.start();
				}
			}
			
		}
		else
		{
			if (requestCode == RESULT_FOLDER && resultCode == Activity.RESULT_OK)
			{
				uploadType = 1;
				// Cleared so that a new gallery pick returns its own path and not an older rotated
				// copy.
				mbRotated = false;
				if (data == null)
				{
					Toast.makeText(this, getResources().getString(R.string.photo_warning),Toast.LENGTH_SHORT).show();
				}
				else
				{
					try{
						// If the URI's path is an existing file it is used directly. Otherwise the
						// path is looked up through getRealPathFromURI.
						File UriFile = new File(data.getData().getPath());
						if(UriFile.exists())
							imgRealPath = data.getData().getPath();
						else
							imgRealPath = Utilities.getRealPathFromURI(data.getData(), this);
						photoBm = Utilities.getBitmapAutoResize(imgRealPath);
						img.setImageBitmap(photoBm);
						img.setVisibility(View.VISIBLE);
					}catch(Exception e){
						e.printStackTrace();
						// Cleared so that OK will not return a path whose image failed to load.
						imgRealPath = null;
						Toast.makeText(this, getResources().getString(R.string.photo_warning),Toast.LENGTH_SHORT).show();
					}	
				}
			}else{
				// A cancelled or failed result from either picker closes the preview.
				finishWBlogActivity();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			// In gallery mode, back reopens the gallery so the user can choose again. In any other
			// mode it leaves the activity.
			if(uploadType!=1){
				finishWBlogActivity();
				handled = true;
			}else{
				//Back to Album Engine
				Intent photo_Intent =new Intent();
				photo_Intent.setType("image/*");
				photo_Intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(photo_Intent, RESULT_FOLDER);
				handled = true;
			}	
		}else if (keyCode == KeyEvent.KEYCODE_SEARCH
				&& event.getRepeatCount() == 0){
					// Search is consumed so it does nothing here.
					handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * Assigned in onCreate and used again in onActivityResult to change the title to the preview
	 * text.
	 */
	WBlogHeader header = null;  

	/**
	 * Created on the UI thread with this activity's field initialisers, so its toasts run on that
	 * thread.
	 */
	private Handler mHandler = new Handler()
	{
	        public void handleMessage(Message msg)
	        {
	            switch (msg.what)
	            {

	                case 1:
	                {
	                    Toast.makeText(WBlogPhotoPreviewActivity.this,  R.string.toast_savepic_ok, Toast.LENGTH_SHORT).show();
	                    break;
	                }
	                case 2:
	                {
	                    Toast.makeText(WBlogPhotoPreviewActivity.this,  R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
	                    break;
	                }
	            }
	        }
	};

	private void savePreviewBitmap()
	{	
		// Deleted and recreated so that each rotation starts from an empty file.
		if(previewTempFile.exists())	
			previewTempFile.delete();	
		try {
			previewTempFile.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(previewTempFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the stream cannot be opened, nothing is written and the previous file state
			// stays.
			return;
		}
		// Quality 100 is the highest JPEG quality setting.
		photoBm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
}
