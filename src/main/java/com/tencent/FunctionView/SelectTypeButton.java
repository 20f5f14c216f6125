/*
 * Offers a row of up to three buttons for switching a draft message to another message type.
 * setWBlogDraftMsg reads the draft's current type and labels the buttons with other types. Each
 * button's tag holds its WBlogMsgType, so the one listener set through setOnClickListener can read
 * the chosen type from the clicked view. Whether the third button shows depends on the current
 * type and on whether the draft has what a rebroadcast needs.
 */
package com.tencent.FunctionView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;

public class SelectTypeButton extends FrameLayout {
	
	Button firstButton;
	Button secondButton;
	Button thirdButton;
	
	WBlogDraftMsg mDraftMsg;
	
	String strTalk;
	String strOriginal;
	String strRebroadcast;
	String strPrivateMsg;
	
	public SelectTypeButton(Context context) {
		super(context);
		initUI();
	}
	
	public SelectTypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	private void initUI() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		inflater.inflate(R.layout.selecttype, this, true);
		
		firstButton = (Button)findViewById(R.id.button1);
		secondButton = (Button)findViewById(R.id.button2);
		thirdButton = (Button)findViewById(R.id.button3);
		
		strTalk = getResources().getString(R.string.title_talk);
		strOriginal = getResources().getString(R.string.title_broadcast);
		strRebroadcast = getResources().getString(R.string.title_rebroadcast);
		strPrivateMsg = getResources().getString(R.string.tab_privatemsg);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l){
		// Sets the same listener on all three buttons, not on this FrameLayout.
		firstButton.setOnClickListener(l);
		secondButton.setOnClickListener(l);
		thirdButton.setOnClickListener(l);
	}
	
	/**
	 * Sets the label and the tag together so the tag matches the visible text; any other type
	 * leaves the button unchanged.
	 */
	private void setButtonMsgType(Button button, WBlogMsgType msgType) {
		switch(msgType) {
		case ORIGINAL:
			button.setText(strOriginal);
			button.setTag(WBlogMsgType.ORIGINAL);
			break;
		case REBROADCAST:
			button.setText(strRebroadcast);
			button.setTag(WBlogMsgType.REBROADCAST);
			break;
		case WHISPERS:
			button.setText(strPrivateMsg);
			button.setTag(WBlogMsgType.WHISPERS);
			break;
		case REPLY:
			button.setText(strTalk);
			button.setTag(WBlogMsgType.REPLY);
		}
	}
	
	/**
	 * The draft and its current type must be non-null, since switching on a null enum throws
	 * NullPointerException.
	 */
	public void setWBlogDraftMsg(WBlogDraftMsg draftMsg) {
		mDraftMsg = draftMsg;
		// Each case fills the first two buttons with types other than the current one; only
		// REBROADCAST fills the third button here, with WHISPERS.
		switch(mDraftMsg.getCurrentType()) {
		case ORIGINAL:
			setButtonMsgType(firstButton, WBlogMsgType.REPLY);
			setButtonMsgType(secondButton, WBlogMsgType.WHISPERS);
			break;
		case REBROADCAST:
			setButtonMsgType(firstButton, WBlogMsgType.ORIGINAL);
			setButtonMsgType(secondButton, WBlogMsgType.REPLY);
			thirdButton.setVisibility(View.VISIBLE);
			setButtonMsgType(thirdButton, WBlogMsgType.WHISPERS);
			break;
		case WHISPERS:
			setButtonMsgType(firstButton, WBlogMsgType.ORIGINAL);
			setButtonMsgType(secondButton, WBlogMsgType.REPLY);
			break;
		case REPLY:
			setButtonMsgType(firstButton, WBlogMsgType.ORIGINAL);
			setButtonMsgType(secondButton, WBlogMsgType.WHISPERS);
			break;
		}
		
		// For every other type, the third button offers REBROADCAST only when the draft has a
		// non-zero comment message id plus a root nick and root content; otherwise it is GONE and
		// takes no space.
		if(WBlogMsgType.REBROADCAST != mDraftMsg.getCurrentType()) {
			if(0 != mDraftMsg.getCommentMsgId()
					&& null != mDraftMsg.getRootNick()
					&& null != mDraftMsg.getRootMsgContent()) {
				thirdButton.setVisibility(View.VISIBLE);
				setButtonMsgType(thirdButton, WBlogMsgType.REBROADCAST);
			}
			else {
				thirdButton.setVisibility(View.GONE);
			}
		}
	}
}
