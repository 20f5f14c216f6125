/*
 * Shows a sheet of more actions for one whisper image, which arrives as the parcelable "data"
 * extra. onCreate inflates the sheet and finds its option views. When the whisper belongs to the
 * signed-in account, it swaps chat and report for delete. onClickJump routes each tap by view
 * identity: cancel closes the sheet, chat opens the chat screen and then closes it, and report and
 * delete each ask for confirmation in a dialog first.
 */
package com.tencent.twisper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.BeanSerializer;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

public class TWImgItemMoreActivity extends BaseActivity {

	private Button cancel;
	private RelativeLayout delete;
	private RelativeLayout report;
	/**
	 * The whisper this sheet acts on. It stays null when the activity is started without an intent
	 * or without the "data" extra.
	 */
	WhisperImageBean data;
	private RelativeLayout chat;
	private FrameLayout root;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {	
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.tw_activity_home_more_action);
    	
        Intent intent = getIntent();
		if( intent!= null)
		{
        	data = intent.getParcelableExtra("data");
		}
		
		root =(FrameLayout) findViewById(R.id.tw_item_op_more);
		root.setVisibility(View.VISIBLE);
		
		chat = (RelativeLayout) findViewById(R.id.home_more_action_chat_layout);
    	report = (RelativeLayout) findViewById(R.id.home_more_action_report_layout);
    	cancel = (Button) findViewById(R.id.home_more_action_cancel);
    	delete = (RelativeLayout) findViewById(R.id.home_more_action_delete_layout);
    	// Only the author's own whisper offers delete in place of chat and report. For any other
    	// user, or with no data, visibility stays as the layout defines it.
    	if(data !=null && data.userId ==app.getAccount().userId)
    		{
            chat.setVisibility(View.GONE);
    		report.setVisibility(View.GONE);
    		delete.setVisibility(View.VISIBLE);
    	}
}

	
	
	/**
	 * Views are matched by identity against the fields assigned in onCreate, so a tap on any other
	 * view does nothing. Report and delete leave the sheet open behind their dialog.
	 */
	public void onClickJump(View v)
	{
		if(v ==  cancel){
			finish();
		}else if(v ==  report){
			showReportDialog(this, data);
		}else if(v ==  delete){
			showDeleteDialog();
		}else if(v == chat){
			openChat(this, data);
			// The sheet then finishes so Back does not return to it.
			finish();
		}
	}

	/** The chat about the whisper with its author; the home page's more bar opens it too. */
	static void openChat(Activity activity, WhisperImageBean data){
		Intent chatIntent = new Intent(activity,TWChatActivity.class);
		// The bean is passed on in serialized form.
		chatIntent.putExtra("data", BeanSerializer.toChatData(data));
		activity.startActivity(chatIntent);
	}

	/** Asks before the whisper is reported; the home page's more bar asks the same way. */
	static void showReportDialog(final BaseActivity activity, final WhisperImageBean data){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确认举报该条私语?");
		
		builder.setNegativeButton("取消", new Dialog.OnClickListener()
		      {
		        public void onClick(DialogInterface dialog, int which)
		        {
		          dialog.cancel();
		        }
		      });
		      builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		      {
		        public void onClick(DialogInterface dialog, int which)
		        {
		          // The complaint goes out as a mission keyed by the whisper id, with kind 0 and
		          // an empty description.
		          Intent intent = new Intent("mission_complain_whisper");
		          intent.putExtra("wid", data.wid);
		          intent.putExtra("kind", 0);
		          intent.putExtra("desp", "");
		          
		          activity.app.sendMission(intent);
		        }
		      });
		      builder.create().show();
	}
	
	/**
	 * Cancelling only dismisses the dialog. Confirming hands the work to a DeleteConfirmListener
	 * built with this activity.
	 */
	private void showDeleteDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setMessage("确认删除本条私语?");
	      builder.setNegativeButton("取消", new Dialog.OnClickListener()
	      {
	        public void onClick(DialogInterface dialog, int which)
	        {
	          dialog.cancel();
	        }
	      });
	      builder.setPositiveButton("确定", new DeleteConfirmListener(this));
	      builder.create().show();
}
	
	

}
