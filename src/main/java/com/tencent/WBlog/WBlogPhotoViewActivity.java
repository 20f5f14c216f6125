/*
 * Shows a single image read from the path in the "imgRealPath" extra, using the photo preview
 * layout with its rotate buttons hidden. The back button only closes the activity.
 */
package com.tencent.WBlog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.service.WBlogBaseActivity;

public class WBlogPhotoViewActivity extends WBlogBaseActivity
{

	private static final String TAG = "WBlogPhotoViewActivity";
	private String imgRealPath;

	private ImageView img;
	private Bitmap photoBm;


	public WBlogPhotoViewActivity()
	{
		super(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wblogphotoview);
		Button btnRotateLeft = (Button) findViewById(R.id.rotate_left);
		Button btnRotateRight = (Button) findViewById(R.id.rotate_right);
		// The layout is shared with the preview screen; rotation is not offered here, so both
		// buttons are hidden.
		btnRotateLeft.setVisibility(View.GONE);
		btnRotateRight.setVisibility(View.GONE);
		

		header = (WBlogHeader) findViewById(R.id.header);
		header.setHeaderType(1);
		header.setTitleText(getString(R.string.title_photo));
		header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
		header.setLeftButtonText(getString(R.string.btn_back));
		header.setLeftButtonOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finishWBlogActivity();
			}
		});
		
		Intent i = getIntent();
		imgRealPath = i.getStringExtra("imgRealPath");
			
		// The bitmap is loaded on the UI thread during onCreate, scaled by
		// Utilities.getBitmapAutoResize.
		photoBm = Utilities.getBitmapAutoResize(imgRealPath);
		img = (ImageView) findViewById(R.id.camera_view);
		img.setImageBitmap(photoBm);
		
		
	}


	WBlogHeader header = null;  
}
