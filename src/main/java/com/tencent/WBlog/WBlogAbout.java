/*
 * Shows the about screen. Its header's left button closes the activity. A CALLER extra in the
 * launching intent gives that button a back style and the caller's text.
 */
package com.tencent.WBlog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;

//微博版本信息页面
public class WBlogAbout extends Activity {
    Button btn_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblogabout);
		
		// head title bar
		WBlogHeader header = (WBlogHeader)this.findViewById(R.id.header);
		header.setHeaderType(1);		
		//有调用方名称时显示回退样式，否则显示普通按钮
		String closeText = getIntent().getStringExtra("CALLER");
		if(closeText != null)
		{
			header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);	
			header.setLeftButtonText(closeText);
		}
		else
		{
			header.setLeftButtonImageBackgroundResource(R.drawable.title_button_selector);	
			header.setLeftButtonText(getString(R.string.btn_back));
		}
		header.setLeftButtonOnClickListener(new View.OnClickListener() 
		{				
			@Override
			public void onClick(View v) 
			{
				//退出WBlogAbout
				WBlogAbout.this.finish();
			}
		});
	}	
}
