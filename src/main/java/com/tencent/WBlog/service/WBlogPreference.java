/*
 * Builds the settings screen, wiring each row of the settings layout in onCreate with a label and
 * a click action. The rows open other screens (auto update, official account, account management,
 * about), ask to confirm exit, start a feedback draft, or toggle the name display. The toggle
 * stores the choice through WBlogPreferenceUtilities and broadcasts "ChangNameDisplay" so that
 * live WBlogMsgsListAdapter instances redraw. A logout callback registered in
 * initAccountManagementPart closes the screen and is unregistered in onDestroy.
 */
package com.tencent.WBlog.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.App.WBlogAccountManager;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;
import com.tencent.WBlog.WBlogAbout;
import com.tencent.WBlog.WBlogAccountManagement;
import com.tencent.WBlog.WBlogCustomer;
import com.tencent.WBlog.WBlogDraftUtilities;

public class WBlogPreference extends WBlogBaseActivity {
	public static final String KEY_CHECKBOX_PREFERENCE = "autoupdate_checkbox";
	public static final String KEY_LIST_PREFERENCE = "autoupdate_list";
	private final static String TAG = "WBlogPreference";
	
	public WBlogPreference()
	{
		super(true);
	}
	
	/**
	 * On logout the screen closes, so settings are never shown for an account that is no longer
	 * active.
	 */
	private WBlogAccountManager.AccountManagementCallback mAccountManagementCallback = new WBlogAccountManager.AccountManagementCallback.Stub()
	{
        public void OnLogout()
        {
        	finish();
        }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		initHeaderPart();
		initSettingPart();
		initOfficialPart();
		initExitPart();		
		initAccountManagementPart();	
		initFeedBackPart();
		intiAboutPart();
		intiNameDisplayPart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Only the first back press, with repeat count 0, is handled, and it leaves through
		// finishWBlogActivity. Auto-repeats of a held key and all other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWBlogActivity();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
    protected void onDestroy() {
		WBlogAccountManager wblogAccountManager = 
			((WBlogApp)getApplicationContext()).getWBlogAccountManager();
		wblogAccountManager.getAccountManagementCallbacks().unregister(mAccountManagementCallback);
		super.onDestroy();
	}
	
	private void initHeaderPart() {
		 
		header.setHeaderType(1);
		header.setTitleText(getString(R.string.link_preference));
		header.setLeftButtonText(getString(R.string.btn_complete));
		header.setLeftButtonImageBackgroundResource(R.drawable.title_button_selector);
		header.setLeftButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// behave like the hardware back key
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				// The synthetic event has repeat count 0, so onKeyDown takes the
				// finishWBlogActivity branch, the same as a real first press.
				onKeyDown(KeyEvent.KEYCODE_BACK, kev);
			}
		});
	}

	private void initSettingPart() {
		// Each settings row is a RelativeLayout whose child R.id.title holds its label; every init
		// method below follows this pattern.
		RelativeLayout autoUpdate = (RelativeLayout)findViewById(R.id.autoupdate);
		autoUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent itent = new Intent(WBlogPreference.this,
						WBlogSettingAutoUpdata.class);
				startActivity(itent);

			}
		});
		((TextView) autoUpdate.findViewById(R.id.title))
				.setText(R.string.autoupdate_preference);
		
		
	}
	
	private void initOfficialPart() {
		RelativeLayout official = (RelativeLayout)findViewById(R.id.official);
		official.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(WBlogPreference.this,
						WBlogCustomer.class);
				
				Bundle userData = new Bundle();
				// Asks the native layer to fill userData for the account "mobile_pandora" and
				// forwards it as extras. CALLER carries this screen's title to the opened screen.
				JNI.QueryAccountByAccount("mobile_pandora", userData);
				intent.putExtras(userData);
				intent.putExtra("IsFromMoreTab", true);
				intent.putExtra("CALLER", getString(R.string.link_preference));
				startActivity(intent);
			}
		});
		((TextView) official.findViewById(R.id.title))
		.setText(R.string.link_officialWeibo_label);
	}
		
	private void initExitPart(){
		RelativeLayout exit = (RelativeLayout)findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmExit();
			}
		});
		((TextView) exit.findViewById(R.id.title))
		.setText(R.string.menu_exit);
	}
	
	private void initAccountManagementPart(){
		RelativeLayout layoutAccountManagement = (RelativeLayout)findViewById(R.id.accountManagement);
		layoutAccountManagement.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(WBlogPreference.this,
						WBlogAccountManagement.class);
					startActivity(intent);
				}
			});
		((TextView) layoutAccountManagement.findViewById(R.id.title))
		.setText(R.string.str_accountManagement);
		WBlogAccountManager wblogAccountManager = 
			((WBlogApp)getApplicationContext()).getWBlogAccountManager();
		// This registration is paired with the unregister in onDestroy and is reached only through
		// onCreate.
		wblogAccountManager.getAccountManagementCallbacks().register(mAccountManagementCallback);
	}
	
	private void initFeedBackPart(){
		RelativeLayout exit = (RelativeLayout)findViewById(R.id.feedback);
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Feedback opens a new draft prefilled with a mention of the official account.
				WBlogDraftUtilities.startOriginalDraft(WBlogPreference.this, "cc @mobile_pandora ");
			}
		});
		((TextView) exit.findViewById(R.id.title))
		.setText(R.string.link_feedback_label);
	}
	
	private void intiAboutPart(){
		RelativeLayout about = (RelativeLayout) findViewById(R.id.about);
		about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent about_Intent = new Intent();
				about_Intent.setClass(WBlogPreference.this, WBlogAbout.class);
				about_Intent.putExtra("CALLER",  getString(R.string.link_preference));
				startActivity(about_Intent);
				
			}
		});

		((TextView) about.findViewById(R.id.title))
			.setText(R.string.menu_about);
	}
	
	private void intiNameDisplayPart()
	{
		RelativeLayout nameDisplay = (RelativeLayout) findViewById(R.id.namedisplay);
		final CheckBox nameDisplayCheckBox = (CheckBox) findViewById(R.id.namedisplayCheckBox);
		// The checkbox ignores direct taps, so its state changes only through the row listener
		// below, which also stores the choice and broadcasts it.
		nameDisplayCheckBox.setClickable(false);
		final TextView nameDisplayText = (TextView) findViewById(R.id.namedisplayText);
		// The initial state comes from the stored preference, with black text when nicknames are
		// shown and gray otherwise.
		if(WBlogPreferenceUtilities.NameDisplaySetting.getNameDisplayChecked(WBlogPreference.this))
		{
			nameDisplayText.setTextColor(Color.BLACK);
			nameDisplayCheckBox.setChecked(true);
		}
		else
		{
			nameDisplayText.setTextColor(Color.GRAY);
			nameDisplayCheckBox.setChecked(false);
		}
			
		nameDisplay.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				boolean isShowNickName;
				// The new value is the inverse of the current check, so a checked box yields false
				// (show names) and an unchecked box yields true (show nicknames).
				if(nameDisplayCheckBox.isChecked())
				{
					isShowNickName = false;
				}
				else
				{
					isShowNickName = true;
				}
				
				if(isShowNickName)
					nameDisplayText.setTextColor(Color.BLACK);
				else
					nameDisplayText.setTextColor(Color.GRAY);
				
				nameDisplayCheckBox.setChecked(isShowNickName);
				// The choice is stored before the broadcast. Adapters created later read it in
				// their constructor, while live adapters learn of it from the broadcast.
				WBlogPreferenceUtilities.NameDisplaySetting.setNameDisplayCheck(WBlogPreference.this, isShowNickName);
				sendNameDisplayBroadcast(isShowNickName);
			}
		});
	}
	
	/**
	 * The command values "nickName" and "name" must match the strings tested in
	 * WBlogMsgsListAdapter's receiver, or the list ignores the change.
	 */
	private void sendNameDisplayBroadcast(boolean isShowNickName)
	{
		Intent intent = new Intent();
		intent.setAction("ChangNameDisplay");
		if(isShowNickName)
			intent.putExtra("command", "nickName");
		else
			intent.putExtra("command", "name");
		getContext().sendBroadcast(intent);
	}
	
}
