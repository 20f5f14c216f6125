/*
 * Offers share buttons for a just-posted picture vote while waiting for the post to finish. It
 * registers a send listener with the post manager and listens for publish broadcasts. handleEvent
 * then records either a failure or the returned vote message. checkIfMsgPostCompleted reports true
 * only once that message is present and otherwise shows a failure or waiting dialog.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.manager.PostMsgManager;
import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DialogUtils;

public class VoteShareActivity extends BaseActivity {
	
	private MicroBlogHeader mHeader;
	
	private PostMsgManager mPostManager;
	
	private Button mWeChatBtn;
	private Button mFriendBtn;
	private Button mQQBtn;
	private Button mCopyLinkBtn;
	
	/**
	 * Both fields are set only by handleEvent and read by checkIfMsgPostCompleted.
	 */
	MsgItem mMsgItem = null;
	boolean mPostFailed = false;
	
	private View.OnClickListener mButtonClickListen = new VoteShareButtonListener(this);
	
	private AttachCallback mPostManagerCallback = new VotePostCallback(this);
	
	@Override
	protected void onCreate(Bundle l_oSavedInstanceState) {
		super.onCreate(l_oSavedInstanceState);
		setContentView(R.layout.vote_share_page);
		initHeader();
		initButtons();	
		mPostManager = mApp.getPostMsgManager();
		mPostManager.getSendListeners().register(mPostManagerCallback);
		// The posted vote comes back with the publish result.
		IntentFilter filter = new IntentFilter();
		filter.addAction("/cbdata/api/publishMessage");
		registerForMission(filter);
	}

	/**
	 * A published message is the vote once it is a picture vote; a failed publish marks the post
	 * as failed.
	 */
	@Override
	protected void handleEvent(Intent intent) {
		if (intent == null || !"/cbdata/api/publishMessage".equals(intent.getAction())) {
			return;
		}
		// Any result other than 0 counts as failure, including a missing extra, which reads as -1.
		if (intent.getIntExtra("result", -1) != 0) {
			mPostFailed = true;
			return;
		}
		MsgItem item = (MsgItem) intent.getSerializableExtra("msgItem");
		// Items without voteInfo are ignored, so mMsgItem stays null until a picture-vote message
		// arrives.
		if (item != null && item.voteInfo != null) {
			mMsgItem = item;
		}
	}

	private void initHeader() {
		mHeader = (MicroBlogHeader)findViewById(R.id.header);
		mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_RIGHT, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
		mHeader.setTitle((CharSequence) getString(R.string.vote_share_header_title));
		mHeader.setRightText(getString(R.string.vote_share_header_right_btn));
		mHeader.setRightClickListener(new VoteShareDoneListener(this));
	}
	
	private void initButtons() {
		mWeChatBtn = (Button) findViewById(R.id.vote_share_wechat);
		mWeChatBtn.setOnClickListener(mButtonClickListen);
		
		mFriendBtn = (Button) findViewById(R.id.vote_share_friend);
		mFriendBtn.setOnClickListener(mButtonClickListen);
		
		mQQBtn  = (Button) findViewById(R.id.vote_share_qq);
		mQQBtn.setOnClickListener(mButtonClickListen);
		
		mCopyLinkBtn = (Button) findViewById(R.id.vote_share_copylink);
		mCopyLinkBtn.setOnClickListener(mButtonClickListen);
		
	}
	
	/**
	 * mMsgItem is checked first, so a vote that arrived counts as done even after an earlier
	 * failure. The dialogs only inform, and the result stays false.
	 */
	final boolean checkIfMsgPostCompleted() {
		boolean result = false;
		if (mMsgItem != null) {
			result = true;
		} else if(mPostFailed) {
			DialogUtils.showIconDialog(this, 0, 0, R.string.vote_share_fail_dialog_msg,R.string.vote_share_wait_dialog_btn,new VoteShareFailListener(this));
		}else {
			DialogUtils.showIconDialog(this, 0, 0, R.string.vote_share_wait_dialog_msg,R.string.vote_share_wait_dialog_btn,new VoteShareWaitListener(this));
		}
		return result;
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// The listener is removed before the base teardown, matching its registration in onCreate.
		mPostManager.getSendListeners().unregister(mPostManagerCallback);
		super.onDestroy();
	}
	
}
