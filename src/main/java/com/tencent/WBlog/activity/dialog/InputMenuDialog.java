/*
 * Bottom menu that starts a post, comment or rebroadcast either under the user's name or
 * anonymously. The anonymous choice is blocked while a countdown runs or a lock is set. A worker
 * task restores the saved countdown and registers an accepted sequence number. Local broadcasts
 * carrying that sequence restart the countdown through startCountdown, which only queues messages
 * for CountdownHandler on the main looper, where every button update happens. On dismiss,
 * InputMenuDismissListener saves the remaining seconds and clears the handler queue, the receiver
 * and any pending load task.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.wbengine.MissionUtil;

import java.util.HashSet;
import java.util.Set;

public class InputMenuDialog extends Dialog implements android.view.View.OnClickListener {

	
    /**
     * Handed to the new-post screen. It is created on demand when null, and its isAnonymous flag
     * is overwritten on every choice.
     */
    private PostMsgAttachItemV2 attachItem;
	Context context;
	
	MicroblogAppInterface appInterface;

	private Button nameButton;
	Button anonymousButton;
	private Button cancelButton;
	/**
	 * Set by setMenuType: 2 is rebroadcast, 3 comment, 4 @ comment, and any other value is laid
	 * out as a post. onClick and showCountdownDialog use 1 for post.
	 */
	private int menuType;
	/**
	 * Only the three-argument constructor sets this. When true, setUp queues loadUidTask to
	 * restore the saved countdown.
	 */
	private boolean loadOnShow;

	private final int tickMsg = 256;
	private final int stateMsg = 257;
	private final int resetMsg = 258;

	private AnonymousTipsDialog countdownDialog;
	/**
	 * Anonymous clicks are ignored while this is above zero.
	 */
	int remainingSeconds;
	/**
	 * Set and cleared by CountdownHandler. While true, anonymous clicks are ignored even with no
	 * time left.
	 */
	boolean anonymousLocked;
	protected int currentUid;
	/**
	 * Mission sequence numbers whose anonymousPublishTime broadcasts are accepted;
	 * LoadAnonymousStateTask fills it.
	 */
	Set<Integer> enabledUids;

	public InputMenuDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		enabledUids = new HashSet<Integer>();
		setUp();
	}

	public InputMenuDialog(Context context, int theme, boolean loadOnShow) {
		super(context, theme);
		this.context = context;
		enabledUids = new HashSet<Integer>();
		this.loadOnShow = loadOnShow;
		setUp();
	}

	/**
	 * Runs after the field initializers, so handler, loadUidTask and resultReceiver already exist
	 * here.
	 */
	private void setUp() {
		appInterface = MicroblogAppInterface.getInstance();
		
		Window w = this.getWindow();
		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.popwin_animation);
		
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		this.setOnDismissListener(new InputMenuDismissListener(this));
		if (loadOnShow)
			appInterface.postToWorker(loadUidTask);
	}

	/**
	 * Only queues messages, so it can run from loadUidTask on the worker. With time above zero,
	 * pending reset and tick messages are removed first so two tick chains never run together. For
	 * time 60 and uid 0, the reset shows 60 and the immediate tick brings it to 59; with a
	 * non-zero uid, 59 appears a second later. With no time left, it sends the state message,
	 * whose arg1 decides lock or unlock.
	 */
	final void startCountdown(int currentUid, boolean hasStateMsg, int time) {
		if (hasStateMsg) {
			remainingSeconds = time;
			if (remainingSeconds > 0) {
				handler.removeMessages(resetMsg);
				handler.removeMessages(tickMsg);
				Message resetMsg2 = Message.obtain();
				resetMsg2.what = resetMsg;
				handler.sendMessage(resetMsg2);
				Message msg = Message.obtain();
				msg.what = tickMsg;
				if(currentUid > 0){
					handler.sendMessageDelayed(msg, 1000);
				}else{
					handler.sendMessage(msg);
				}
			} else {
				Message msg = Message.obtain();
				msg.what = stateMsg;
				msg.arg1 = currentUid;
				handler.sendMessage(msg);
			}
		}
	}

	Runnable loadUidTask = new LoadAnonymousStateTask(this);

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.input_menu_layout_v6, null);
		v.findViewById(R.id.input_menu_linear_main).setOnClickListener(this);
		nameButton = (Button) v.findViewById(R.id.btn_name);
		nameButton.setOnClickListener(this);
		anonymousButton = (Button) v.findViewById(R.id.btn_anonymous);
		anonymousButton.setOnClickListener(this);
		cancelButton = (Button) v.findViewById(R.id.btn_cancle);
		cancelButton.setOnClickListener(this);
		int width = DisplayConfig.getScreenWidth();
		// Full screen width, so the menu spans the bottom edge.
		setContentView(v, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("/cbdata/message/anonymousPublishTime");
		// Registered here once; InputMenuDismissListener unregisters it on dismiss.
		registerResultReceiver(intentFilter);
	}
	
	protected BroadcastReceiver resultReceiver = new IntentResultReceiver(this);
	
	protected final void registerResultReceiver(final IntentFilter intentFilter) {
		LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, intentFilter);
	}
	
	/**
	 * Restarts the countdown only for a broadcast with no mission exception, result 0 and a
	 * sequence number in enabledUids. Anything else, including a null intent or missing extras, is
	 * ignored.
	 */
	protected void onResultIntent(final Intent intent) {
		if (intent == null) return;
		final String action = intent.getAction();
		if ("/cbdata/message/anonymousPublishTime".equals(action)) {
			final Bundle data = intent.getExtras();
			if (null == data) return;
			int who = MissionUtil.getMissionSeq(intent);
			int result = data.getInt("result");
			String msg = data.getString("msg");
			int time = data.getInt("time");
			if (!MissionUtil.hasException(intent) && result == 0) {
				if (enabledUids.contains(who)) {
					startCountdown(who, true, time);
				}
			} 
			
		}
	}

	public void setMenuType(int type){
		setMenuType(type, null);
	}
	
	/**
	 * Needs the buttons found in onCreate, so it must be called only after the dialog has been
	 * created. Only the post layout greys the anonymous button; the other types show it in blue.
	 */
	public void setMenuType(int type, PostMsgAttachItemV2 attach) {
		attachItem = attach;
		menuType = type;
		String name = null;
		String anonymous = null;
		switch (type) {
		case 3: // comment
			name = this.getContext().getResources().getString(R.string.input_v6_menu_txt_comment);
			nameButton.setText(name);
			anonymous = this.getContext().getResources().getString(R.string.input_v6_menu_txt_noname_comment);
			anonymousButton.setText(anonymous);
			Drawable d2 = this.getContext().getResources().getDrawable(R.drawable.menu_btn_item_bottom_selector);
			anonymousButton.setBackgroundDrawable(d2);
			int color2 = this.getContext().getResources().getColor(R.color.menu_txt_color_blue);
			anonymousButton.setTextColor(color2);
			break;
		case 2: // rebroadcast
			name = this.getContext().getResources().getString(R.string.input_v6_menu_txt_rebroadcast);
			nameButton.setText(name);
			anonymous = this.getContext().getResources().getString(R.string.input_v6_menu_txt_noname_rebroadcast);
			Drawable d3 = this.getContext().getResources().getDrawable(R.drawable.menu_btn_item_bottom_selector);
			anonymousButton.setBackgroundDrawable(d3);
			anonymousButton.setText(anonymous);
			int color3 = this.getContext().getResources().getColor(R.color.menu_txt_color_blue);
			anonymousButton.setTextColor(color3);
			break;
		case 4: // @ comment
			name = this.getContext().getResources().getString(R.string.input_v6_menu_txt_at_comment);
			nameButton.setText(name);
			anonymous = this.getContext().getResources().getString(R.string.input_v6_menu_txt_noname_at_comment);
			anonymousButton.setText(anonymous);
			Drawable d5 = this.getContext().getResources().getDrawable(R.drawable.menu_btn_item_bottom_selector);
			anonymousButton.setBackgroundDrawable(d5);
			int color5 = this.getContext().getResources().getColor(R.color.menu_txt_color_blue);
			anonymousButton.setTextColor(color5);
			break;

		default: // post
			name = this.getContext().getResources().getString(R.string.input_v6_menu_txt);
			nameButton.setText(name);
			anonymous = this.getContext().getResources().getString(R.string.input_v6_menu_txt_noname);
			anonymousButton.setText(anonymous);
			Drawable d1 = this.getContext().getResources().getDrawable(R.drawable.flot_but_2);
			anonymousButton.setBackgroundDrawable(d1);
			int color1 = this.getContext().getResources().getColor(R.color.menu_txt_color_grey);
			anonymousButton.setTextColor(color1);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == nameButton) {
			if(attachItem == null ){
				attachItem = new PostMsgAttachItemV2();
				attachItem.isAnonymous = 0;
			}
			
			attachItem.isAnonymous = 0;
			IntentUtils.openNewPost(this.getContext(), attachItem);
			dismiss();
		} else if (v == anonymousButton) {
			// Anonymous clicks do nothing while time remains or the button is locked.
			if (remainingSeconds <= 0 && !anonymousLocked) {
				boolean showTipsIfNeeded = true;
				// unknown menu types never show the tips dialog
				boolean showedTips = true;
				// Each menu type keeps its own tips-shown flag, so the tips appear once per type.
				// For an unknown type showedTips stays true and the post goes straight through.
				if (menuType == 1)
					showedTips = appInterface.getPreferenceStore().isPostAnonymousTipsShown();
				else if (menuType == 3)
					showedTips = appInterface.getPreferenceStore().isCommentAnonymousTipsShown();
				else if (menuType == 2)
					showedTips = appInterface.getPreferenceStore().isRebroadcastAnonymousTipsShown();
				else if(menuType == 4)
					showedTips = appInterface.getPreferenceStore().isAtCommentAnonymousTipsShown();
				
				showTipsIfNeeded = !showedTips;
				if (showTipsIfNeeded) {
					// The flag is stored before the tips dialog opens, so cancelling the tips
					// still counts as shown.
					if (menuType == 1)
						appInterface.getPreferenceStore().setPostAnonymousTipsShown(true);
					else if (menuType == 3)
						appInterface.getPreferenceStore().setCommentAnonymousTipsShown(true);
					else if (menuType == 2)
						appInterface.getPreferenceStore().setRebroadcastAnonymousTipsShown(true);
					else if (menuType == 4)
						appInterface.getPreferenceStore().setAtCommentAnonymousTipsShown(true);
					
					// Posting then waits for confirmation, which reaches submitAnonymous through
					// InputMenuCallback.
					showCountdownDialog(menuType);
				} else {
					submitAnonymous();
				}
			}
		} else if (v == cancelButton) {
			// Closes the tips dialog first so it does not outlive the menu.
			dismissCountdownDialog();
			dismiss();
		}
	}

	/**
	 * Also reached from the tips dialog's confirm, which is why it closes that dialog before
	 * dismissing the menu.
	 */
	final void submitAnonymous() {
		if(attachItem == null ){
			attachItem = new PostMsgAttachItemV2();
			attachItem.isAnonymous = 1;
		}
		
		attachItem.isAnonymous = 1;
		IntentUtils.openNewPost(this.getContext(), attachItem);
		dismissCountdownDialog();
		dismiss();
	}

	/**
	 * Post and unknown types use tips variant 1; comment and rebroadcast use variant 2.
	 */
	private void showCountdownDialog(int type) {
		dismissCountdownDialog();
		if (type == 1)
			countdownDialog = new AnonymousTipsDialog(getContext(),
					R.style.MyDialogBg, 1);
		else if (type == 3)
			countdownDialog = new AnonymousTipsDialog(getContext(),
					R.style.MyDialogBg, 2);
		else if (type == 2)
			countdownDialog = new AnonymousTipsDialog(getContext(),
					R.style.MyDialogBg, 2);
		else
			countdownDialog = new AnonymousTipsDialog(getContext(),
					R.style.MyDialogBg, 1);
		countdownDialog.show();
		countdownDialog.setListener(new InputMenuCallback(this));
	}

	/**
	 * With no tips dialog open, this only clears the field.
	 */
	private void dismissCountdownDialog() {
		if (countdownDialog != null) {
			countdownDialog.dismiss();
			countdownDialog.cancel();
		}
		countdownDialog = null;
	}
	
	/**
	 * Bound to the main looper, so button updates run on the UI thread even when startCountdown is
	 * called from the worker.
	 */
	Handler handler = new CountdownHandler(this, Looper.getMainLooper());
}
