/*
 * A settings screen that turns periodic auto-update on or off and picks an interval of 1, 2 or 5
 * minutes. On create, the stored values are read from the "setting" preferences and shown through
 * setState. Row clicks change the two fields and call setState again, which redraws the check box,
 * radio buttons, colours and row clickability from those fields. On destroy, the interval is
 * turned into milliseconds and passed to mWBlogAutoUpdateManager.invokeTimer (-1 when turned off),
 * and both fields are then written back.
 */
package com.tencent.WBlog.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class WBlogSettingAutoUpdata extends WBlogBaseActivity
{
	RelativeLayout mAutoUpdata;
	RelativeLayout mLayout1;
	RelativeLayout mLayout2;
	RelativeLayout mLayout3;
	
	TextView mTextTimeSet;
	TextView mTextView0;
	TextView mTextView1;
	TextView mTextView2;
	TextView mTextView3;
	
	RadioButton mRadioButton1;
	RadioButton mRadioButton2;
	RadioButton mRadioButton3;
	
	CheckBox mCheckBox;
	
	/**
	 * The 5-minute default matches the fallback in getAutoUpdataSetting and the third row, which
	 * is case 5 in setState.
	 */
	int autoUpdataTime = 5;
	boolean isAutoUpdata = true;
	
	public WBlogSettingAutoUpdata()
    {
        super(true);
    }
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.autoupdata);
		initHeaderPart();
		initAllItem();
		//读入设置
		getAutoUpdataSetting();
		setState();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		//定时
		if(mCheckBox.isChecked())
		{
			// The 1000L makes the product a long, so 2 minutes gives 2 * 60 * 1000 = 120000 ms.
			// The check box is read here instead of isAutoUpdata, and setState keeps the two in
			// step.
			long interval =  autoUpdataTime * 60 * 1000L;
			mWBlogAutoUpdateManager.invokeTimer(interval);
		}
		else
		{
			mWBlogAutoUpdateManager.invokeTimer(-1);
		}
		//存储设置
		saveAutoUpdataSetting();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean retcode = false;
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Only the first key-down finishes the screen. Auto-repeats from a held key go to
				// the default handling.
				if(event.getRepeatCount() == 0)
				{
					finishWBlogActivity();
					retcode = true;
				}
				else
				{
					retcode = super.onKeyDown(keyCode, event);
				}
				break;	
			default:
				retcode = super.onKeyDown(keyCode, event);
				break;
		}
		return retcode;
	}
	
	private void initAllItem()
	{
		
		mCheckBox = (CheckBox)findViewById(R.id.CheckBox);
		// The box is not clickable, so it can only change through the row listener below, and that
		// listener also updates isAutoUpdata.
		mCheckBox.setClickable(false);
		
		mAutoUpdata = (RelativeLayout)findViewById(R.id.autoupdata);
		mAutoUpdata.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// The box is flipped first, and the new state then decides the flag.
				mCheckBox.setChecked(!mCheckBox.isChecked());	
			    if(mCheckBox.isChecked())
			    {
			    	isAutoUpdata = true;
			    	setState();
			    }
			    else
			    {
			    	isAutoUpdata = false;
			    	setState();
			    }
			}
		});
		
		mTextTimeSet = (TextView)findViewById(R.id.textsettime);
		
		mLayout1 = (RelativeLayout)findViewById(R.id.layout01);
		mLayout1.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				autoUpdataTime = 1;
				setState();
			}
		});
		
		mLayout2 = (RelativeLayout)findViewById(R.id.layout02);
		mLayout2.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				autoUpdataTime = 2;
				setState();
			}
		});
		
		mLayout3 = (RelativeLayout)findViewById(R.id.layout03);
		mLayout3.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				autoUpdataTime = 5;
				setState();
				
			}
		});
		
		// Each row layout has a child with the same id, so the lookup is made inside each row. The
		// buttons are not clickable, so a choice is made only by clicking the row.
		mRadioButton1 = (RadioButton)mLayout1.findViewById(R.id.radiobutton);
		mRadioButton1.setClickable(false);
		
		mRadioButton2 = (RadioButton)mLayout2.findViewById(R.id.radiobutton);
		mRadioButton2.setClickable(false);
		
		mRadioButton3 = (RadioButton)mLayout3.findViewById(R.id.radiobutton);
		mRadioButton3.setClickable(false);
		
		mTextView0 =(TextView)findViewById(R.id.title0);
		mTextView0.setText(R.string.set_autoupdata);
		
		mTextView1 = (TextView)mLayout1.findViewById(R.id.title);
		mTextView1.setText("1" + getString(R.string.wblog_minute));
		
		mTextView2 = (TextView)mLayout2.findViewById(R.id.title);
		mTextView2.setText("2" + getString(R.string.wblog_minute));
		
		mTextView3 = (TextView)mLayout3.findViewById(R.id.title);
		mTextView3.setText("5" + getString(R.string.wblog_minute));	
	}
	
	private void setState()
	{
		if(isAutoUpdata)
		{
			setClickable(true);
			cleanRadioButtonChecked();
			setTextColor(Color.BLACK);
			
			mCheckBox.setChecked(true);
			// A stored value other than 1, 2 or 5 leaves every button unchecked, but onDestroy
			// still uses it for the timer.
			switch(autoUpdataTime)
			{
				case 1:
					mRadioButton1.setChecked(true);
					break;
				case 2:
					mRadioButton2.setChecked(true);
					break;
				case 5:
					mRadioButton3.setChecked(true);
					break;
				default:
					break;	
			}
		}
		else
		{
			mCheckBox.setChecked(false);
			// While auto-update is off, the rows ignore clicks, so the interval cannot change.
			setClickable(false);
			cleanRadioButtonChecked();
			setTextColor(Color.GRAY);
		}
	}
	
	private void setTextColor(int Color)
	{
		mTextTimeSet.setTextColor(Color);
		mTextView1.setTextColor(Color);
		mTextView2.setTextColor(Color);
		mTextView3.setTextColor(Color);
		
	}
	
    private void cleanRadioButtonChecked()
    {
    	mRadioButton1.setChecked(false);
		mRadioButton2.setChecked(false);
		mRadioButton3.setChecked(false);
    }
	 
	private void setClickable(boolean clickable)
	{
		mLayout1.setClickable(clickable);
		mLayout2.setClickable(clickable);
		mLayout3.setClickable(clickable);
	}
	
	private void initHeaderPart() 
    {
        final TextView bar_title = (TextView) findViewById(R.id.title);
        bar_title.setText(R.string.autoupdate);
        
        final Button btn_finish = (Button)findViewById(R.id.btn_left);
        btn_finish.setBackgroundResource(R.drawable.title_back_selector);
        btn_finish.setText(R.string.menu_preference);
        btn_finish.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// A back key-down is built with a repeat count of 0, so this button takes the same
				// finish path as the hardware Back key.
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK); 
				onKeyDown(KeyEvent.KEYCODE_BACK, kev);
			}
		});
        
        Button btn_rightbtn = (Button)findViewById(R.id.btn_right);
        btn_rightbtn.setVisibility(View.INVISIBLE);
    }
	
	private void  saveAutoUpdataSetting()
	{
		SharedPreferences mPref_Setting = this.getSharedPreferences("setting", Context.MODE_PRIVATE); 
		if(mPref_Setting != null)
		{
			SharedPreferences.Editor editor = mPref_Setting.edit();
			// clear() drops every other key in the "setting" file on commit, so only these two
			// values remain.
			editor.clear();
			editor.putBoolean("isautoupdata", isAutoUpdata);	
			editor.putInt("autoupdatatime", autoUpdataTime);
			editor.commit();
		}

	}
	
	private void getAutoUpdataSetting()
	{
		SharedPreferences mPref_Setting = this.getSharedPreferences("setting", Context.MODE_PRIVATE); 
		if(mPref_Setting != null)
		{
			isAutoUpdata = mPref_Setting.getBoolean("isautoupdata", true);
			// The defaults true and 5 apply when a key has never been saved, for example on first
			// launch.
			autoUpdataTime = mPref_Setting.getInt("autoupdatatime", 5);
		}
		else
		{
			isAutoUpdata = true;
			autoUpdataTime = 5;
		}
		
	}
	
	
}
