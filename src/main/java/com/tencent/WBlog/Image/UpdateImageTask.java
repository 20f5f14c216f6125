/*
 * Runs one image upload off the UI thread and reports its outcome. doInBackground fetches a
 * signature through JNI, gets the shared UploadImage for the current uin, signature and type,
 * posts the first bitmap argument, and keeps the last link found in the response as the image URL.
 * onPostExecute then tells the draft listener (photo uploads only) and sends a
 * MSG_IMAGETASK_FINISHED message carrying result, type and URL to the handler. Afterwards clear()
 * drops every held reference.
 */
package com.tencent.WBlog.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.R;

import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateImageTask extends AsyncTask<Bitmap, Void, Integer>{

	public static final int UPLOADIMGOK = 1;
	public static final int UPLOADIMGFAIL = 2;
	public static final int UPLOADIMGERROR = -1;
	public static final int UPLOADTIMEOUT = 3;
	public static final int UPLOADWRONGSIG = 4;
	
	public static final int MSG_IMAGETASK_FINISHED = Integer.MAX_VALUE;
	
	public static final String KEY_IMAGETASK_TYPE = "imagetask_type";
	public static final String KEY_IMAGETASK_RESULT = "imagetask_result";
	public static final String KEY_IMAGETASK_URL = "imagetask_url";
	
	public static final int TYPE_UPLOAD_PIC = 1; //上传添加照片
	public static final int TYPE_UPLOAD_PORTRAIT = 2; //上传更改头像
	
	
	private String mUrl;	//上传成功的URL
	private Bitmap photoBm; //要上传的图片
	private long mDraftId;  //发送的草稿id
	private Context mContext;
	private DraftPhotoListener mWBlogDraftManager;
	private Handler mHandler;
	private int mType;
	private UploadImage uploadImage;
	private static final String TAG = "UpdateImageTask";
	
	/**
	 * Portrait uploads have no draft listener, so a handler given through registerCallback before
	 * the task finishes is the only way to learn the result.
	 */
	public UpdateImageTask(Context context)
	{
		mContext = context;
		mType = TYPE_UPLOAD_PORTRAIT;
	}
	
	public UpdateImageTask(Context context, DraftPhotoListener draft)
	{
		mContext = context;
		mWBlogDraftManager = draft;
		mType = TYPE_UPLOAD_PIC;
		mHandler = null;
	}
	
	public UpdateImageTask(Context context, DraftPhotoListener draft, Handler handler)
	{
		mContext = context;
		mWBlogDraftManager = draft;
		mType = TYPE_UPLOAD_PIC;
		mHandler = handler;
	}
	
	public void registerCallback(Handler handler)
	{
		mHandler = handler;
	}
	
	public Bitmap getPhotoBm() {
		return photoBm;
	}

	public void setPhotoBm(Bitmap photoBm) {
		this.photoBm = photoBm;
	}
	
	public void setDraftId(long draftId){
		mDraftId = draftId;
	}
	
	public long getDraftid(){
		return mDraftId;
	}

	Pattern hyperLinksPattern = Pattern.compile(
			"([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(uploadImage != null)
			uploadImage.close();
		if(mContext != null){
			Toast.makeText(mContext, R.string.upload_photo_cancel, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected Integer doInBackground(Bitmap... params) {
		
		Bundle tempBundle = new Bundle();
		// The native call fills the bundle, and the signature is read back under the "wblogsig"
		// key.
		JNI.GetSig(tempBundle);
		String sig = tempBundle.getString("wblogsig");
		
		int retCode = UPLOADIMGFAIL;
		try {
			// If building the uploader throws, the task ends with UPLOADIMGERROR before anything
			// is sent.
			uploadImage =
				UploadImage.getInstance(
						String.valueOf(JNI.getUin()), sig, mContext, mType);
		} catch (Exception e) {
			return UPLOADIMGERROR;
		}
		// Reset so that a run finding no link reports UPLOADIMGFAIL.
		mUrl = null;
		try {
			String uploadimgrlt = uploadImage.post(params[0]);
			Matcher m = hyperLinksPattern.matcher(uploadimgrlt);
			int s, e;
			// the last link in the response is taken as the uploaded image URL
			while (m.find()) {
				s = m.start();
				e = m.end();
				mUrl = uploadimgrlt.substring(s, e);
			}
			// The link scan runs first, so mUrl may already hold a value when UPLOADWRONGSIG is
			// returned, and onPostExecute still puts it in the bundle.
			if (uploadimgrlt.contains("\"RetCode\":103")) {
				return UPLOADWRONGSIG;
			}
		} catch (SocketTimeoutException e) {
			return UPLOADTIMEOUT;
		} catch (Exception e) {
			retCode = UPLOADIMGERROR;
			return retCode;
		} finally {
			// Runs on every path, including the early returns, so the stream and connection are
			// released.
			uploadImage.close();
		}
		if (mUrl != null) {
			
			
			if(mType == TYPE_UPLOAD_PIC)
			{
				//只有本地图片上传才设置draft的picurl
				if( mWBlogDraftManager != null )
					mWBlogDraftManager.setPhotoUrlById(mUrl,mDraftId);
			}
				retCode = UPLOADIMGOK;
		} else {
			retCode = UPLOADIMGFAIL;
		}
		return retCode;
	}
	
	@Override
	protected void onPostExecute(Integer wchReturnCode) {
		// The draft listener only sees a yes or no; the handler gets the exact code.
		boolean success = (wchReturnCode == UPLOADIMGOK);
		
		if(mType == TYPE_UPLOAD_PIC)
		{
			if( mWBlogDraftManager != null )
				mWBlogDraftManager.onPhotoUploaded(mDraftId, success);
		}
		
		if(mHandler!= null)
		{
			Message msg =  mHandler.obtainMessage(MSG_IMAGETASK_FINISHED);
			Bundle bundle = new Bundle();
			bundle.putInt(KEY_IMAGETASK_RESULT, wchReturnCode);
			bundle.putInt(KEY_IMAGETASK_TYPE, mType);
			bundle.putString(KEY_IMAGETASK_URL, mUrl);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		
		// Runs after both notifications, since they read mDraftId, mType and mUrl, and the
		// listener and handler references are dropped here.
		clear();
	}

	//释放内部图片变量，释放内存
	private void clear(){
		photoBm = null;
		uploadImage = null;
		mHandler = null;
		mContext = null;
		mWBlogDraftManager = null;
	}
}
