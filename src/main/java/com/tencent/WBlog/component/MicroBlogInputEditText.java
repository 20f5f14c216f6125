/*
 * A composite input widget for writing a microblog draft: it inflates a layout with an edit field
 * and a quoted-message text view. showMsgInEditText renders a WBlogDraftMsg according to its
 * message type, either showing the quoted root message in the text view or appending root and
 * comment text to the editable content. getInputContent strips that appended tail off again, so
 * the user's own text and mentions can be pulled out. Focus changes, text changes and draft
 * switches are broadcast to ICallback listeners through CallbackHelper. mDraftMsg is shared state:
 * showMsgInEditText and setDraftMsg set it, and clear() drops it. onMeasure measures a second time
 * when there is spare height and hands that height to the two child views.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.WBlogDraftManager;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.service.callback.CallbackHelper;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicroBlogInputEditText extends FrameLayout {

	/**
	 * Character limit that getRealLength subtracts from to compute mLastLenRemain.
	 */
	public static final int MAX_CONTENT_LEN = 140;
	private static final String TAG = "MicroBlogInputEditText";
	private View rootView;
	private TextView txtOriginalMsg;
	private EditText et_content;
	private final Pattern pattern_User = Pattern.compile("@[a-zA-Z][a-zA-Z0-9_-]*");
	/**
	 * Matches '#', then 1 to 20 non-'#' characters, then '#'; "##" does not match, and "#news#
	 * #a#" gives "news" and "a" once getTopic strips both markers.
	 */
	private final Pattern pattern_Topic = Pattern.compile("#[^#]{1,20}#");
	private final CallbackHelper<ICallback> mCallbacks = new CallbackHelper<ICallback>();
	private WBlogDraftMsg mDraftMsg;
	/**
	 * Remaining allowance from the last getRealLength call; changeDraft resets it to the full
	 * limit.
	 */
	private int mLastLenRemain = MAX_CONTENT_LEN;
	/**
	 * Relays the edit field's focus gain or loss to every registered callback.
	 */
	private OnFocusChangeListener contentFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, final boolean hasFocus) {
			mCallbacks.broadcast(new CallbackHelper.Caller<MicroBlogInputEditText.ICallback>() {

				@Override
				public void call(ICallback cb) {
					cb.onContentTextFocusChange(hasFocus);
				}
			});
		}
	};

	/**
	 * Only afterTextChanged acts, notifying callbacks once per edit.
	 */
	private TextWatcher contentTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			mCallbacks.broadcast(new CallbackHelper.Caller<MicroBlogInputEditText.ICallback>() {

				@Override
				public void call(ICallback cb) {
					cb.onContentTextChange();
				}
			});
		}
	};

	public MicroBlogInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Looks up the edit field inside the given view, so it must be called after inflation.
	 */
	private void addListener(View inputEditTextView){
		inputEditTextView.findViewById(R.id.et_content).setOnFocusChangeListener(contentFocusChangeListener);
		((EditText)inputEditTextView.findViewById(R.id.et_content)).addTextChangedListener(contentTextWatcher);
	}

	/**
	 * Spare height is this layout's measured height minus the inflated child's. When the quoted
	 * view is visible, the edit field gets the whole-line part of the gap and the quoted view gets
	 * the rest. For example, a gap of 100 with line height 30 gives 90 to the edit field and 10 to
	 * the quoted view. Returns true only when minimum heights were raised and a re-measure is
	 * needed.
	 */
	private boolean adjustContentMinHeight() {
		final int  full = getMeasuredHeight();
		final int  remain = rootView.getMeasuredHeight();
		boolean remeasure = false;
		if(remain < full){
			final int fiiler = full -remain;
			if(txtOriginalMsg.getVisibility() == View.VISIBLE){
				// Integer division rounds the gap down to a whole number of text lines.
				int delta = fiiler / et_content.getLineHeight() * et_content.getLineHeight();
				et_content.setMinHeight(et_content.getMeasuredHeight() + delta);
				txtOriginalMsg.setMinHeight(fiiler - delta +
						txtOriginalMsg.getMeasuredHeight());
			}else{
				et_content.setMinHeight(fiiler
						+ et_content.getMeasuredHeight());
				txtOriginalMsg.setMinHeight(0);
			}
			remeasure = true;
		}else{
			// No spare height, so both minimums are reset to 0.
			et_content.setMinHeight(0);
			txtOriginalMsg.setMinHeight(0);
			remeasure = false;
		}
		return remeasure;
	}

	private void adjustFocus() {
		et_content.requestFocus();
	}

	private String getInputContent(String content) {
		if(content == null || content.equals("")){
			return "";
		}
		String retContent = content;
		//根节点消息部分
		final String rootMsgContent = mDraftMsg == null ? null : mDraftMsg.getRootMsgContent();
		if(rootMsgContent != null && !rootMsgContent.equals("")){
			final String rootMsg =  " || @" + mDraftMsg.getRootUserName() + ": " +  rootMsgContent;
			final int lastIndex = retContent.lastIndexOf(rootMsg);
			if(-1 != lastIndex){
				retContent = retContent.substring(0, lastIndex);
			}
			//评论点评时，上一条点评的消息不算
			final String commentContent = mDraftMsg.getCommentMsgContent();
			if(commentContent != null && !commentContent.equals("")){
				final int commentLastIndex = retContent.lastIndexOf(commentContent);
				if(-1 != commentLastIndex){
					retContent = retContent.substring(0, commentLastIndex);
				}
			}
		}
		return retContent;
	}

	private ArrayList<String> getTopic(String content) {
		ArrayList<String> list = new ArrayList<String>();
		if (content == null || content.equals("")) {
			return list;
		}
		Matcher matcher = pattern_Topic.matcher(content);
		while(matcher.find()) {
			// start+1 and end-1 drop the leading and trailing '#'.
			list.add(content.substring(matcher.start() + 1, matcher.end() - 1));
		}
		return list;
	}

	private ArrayList<String> getUser(String content) {
		ArrayList<String> list = new ArrayList<String>();
		if (content == null || content.equals("")) {
			return list;
		}
		Matcher matcher = pattern_User.matcher(content);
		while(matcher.find()) {
			list.add(content.substring(matcher.start() + 1, matcher.end()));
		}
		return list;
	}

	/**
	 * Inflates the layout into this FrameLayout and caches the child views; every other method
	 * depends on these fields being set.
	 */
	private void init() {
		final LayoutInflater layoutInflater = (LayoutInflater) getContext().
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.microbloginput_edittext, this, true);
		rootView = findViewById(R.id.inputEditTextItem);
		et_content = (EditText)rootView.findViewById(R.id.et_content);
		txtOriginalMsg = (TextView)rootView.findViewById(R.id.txtOriginalMsg);
		addListener(rootView);
	}

	/**
	 * Requests focus on the current field, re-resolves the views, resets the remaining count,
	 * renders the new draft and then fires OnDraftChange.
	 */
	public void changeDraft(WBlogDraftMsg draftMsg) {
		final View inputEditTextView = rootView;
		et_content.requestFocus();
		et_content = (EditText)inputEditTextView.findViewById(R.id.et_content);
		txtOriginalMsg = (TextView)inputEditTextView.findViewById(R.id.txtOriginalMsg);
		mLastLenRemain = MAX_CONTENT_LEN;
		showMsgInEditText(draftMsg);
		mCallbacks.broadcast(new CallbackHelper.Caller<MicroBlogInputEditText.ICallback>(){

			@Override
			public void call(ICallback cb) {
				cb.OnDraftChange();
			}
		});
	}
	/**
	 * Saves the typed text into the manager first, so the draft read back and redisplayed carries
	 * it.
	 */
	public void changeMsgType(WBlogDraftManager draftManager) {
		saveToDraftMsg(draftManager);

		WBlogDraftMsg draftMsg = draftManager.getCurrentDraftMsg();
		showMsgInEditText(draftMsg);
	}

	public void cleanFocus() { et_content.clearFocus(); }

	/**
	 * Drops only the draft reference; the text stays. Afterwards getInputContent returns text
	 * unchanged and the root-message getters return empty lists.
	 */
	public void clear() {
		mDraftMsg = null;
	}

	public CallbackHelper<ICallback> getCallbacks() {
		return mCallbacks;
	}

	public int getLastRemain() {
		return mLastLenRemain;
	}

	/**
	 * Counts GBK bytes of the manager's real content, halved: two-byte characters count 1 and
	 * ASCII counts half, rounded down, so "ab中" is 4 bytes, giving 2. If GBK is unsupported, the
	 * length stays 0. The result also updates mLastLenRemain, which goes negative past the limit.
	 */
	public int getRealLength(WBlogDraftManager draftManager) {
		int realLength = 0;
		try {
			String realContent = draftManager.getRealContent(getText().toString());
			realLength = realContent.getBytes("GBK").length / 2;
		} catch (UnsupportedEncodingException e) {
		}
		mLastLenRemain = MAX_CONTENT_LEN - realLength;
		return realLength;
	}

	public int getSelectionEnd() {
		return et_content.getSelectionEnd();
	}

	public int getSelectionIndex() {
		return et_content.getSelectionStart();
	}

	public Editable getText() {
		return et_content.getText();
	}

	public ArrayList<String> getTopicFromContent() {
		return getTopic(et_content.getText().toString());
	}

	/**
	 * Topics of the root message come first, then those of the comment; null parts add nothing.
	 */
	public ArrayList<String> getTopicFromRootMsg() {
		ArrayList<String> topicList = new ArrayList<String>();
		if (mDraftMsg != null) {
			topicList.addAll(getTopic(mDraftMsg.getRootMsgContent()));
			topicList.addAll(getTopic(mDraftMsg.getCommentMsgContent()));
		}
		return topicList;
	}

	/**
	 * Mentions are read only from the user's own text, after the appended root and comment tail is
	 * stripped.
	 */
	public ArrayList<String> getUserFromContent() {
		return getUser(getInputContent(et_content.getText().toString()));
	}

	/**
	 * Mentions from the root, then from the comment, and finally the root user name itself when
	 * non-empty.
	 */
	public ArrayList<String> getUserFromRootMsg() {
		ArrayList<String> list = new ArrayList<String>();
		if(mDraftMsg != null){
			final String rootMsgContent = mDraftMsg.getRootMsgContent();
			list.addAll(getUser(rootMsgContent));
			//评论点评的替换
			final String commentMsgContent = mDraftMsg.getCommentMsgContent();
			list.addAll(getUser(commentMsgContent));
			//评论点评时根节点用户就是要点评消息的用户
			final String rootUserName = mDraftMsg.getRootUserName();
			if((rootUserName != null) && !rootUserName.equals("")){
				list.add(rootUserName);
			}
		}
		return list;
	}

	public void hideSoftKeyBroad(){
		Utilities.hideSoftKeyBroad(getContext(), et_content);
	}

	/**
	 * Inserts at the selection end, so a selected range is kept rather than replaced.
	 */
	public void insertText(CharSequence text) {
		int selectionEnd = getSelectionEnd();
		et_content.getEditableText().insert(selectionEnd, text);
	}

	public boolean isEditContent() {
		return (et_content == null) ? false : et_content.isFocused();
	}

	/**
	 * Null counts as empty. An ORIGINAL draft is empty only with blank text and no photo, the four
	 * reply-like types are empty with blank text, and any other type is never empty.
	 */
	public boolean isEmptyDraft(WBlogDraftMsg draft) {
		if (draft == null)
			return true;

		WBlogMsgType type = draft.getCurrentType();
		if (WBlogMsgType.ORIGINAL.equals(type)){
			return isEmptyOriginalDraft(draft);
		}else if(WBlogMsgType.REPLY.equals(type) || WBlogMsgType.WHISPERS.equals(type) ||
				WBlogMsgType.COMMENT.equals(type) ||
				WBlogMsgType.REBROADCAST.equals(type)){
			return et_content.getText().toString().trim().equals("");
		}

		return false;
	}

	/**
	 * Any non-ORIGINAL type returns false.
	 */
	public boolean isEmptyOriginalDraft(WBlogDraftMsg draft) {
		boolean empty = false;
		WBlogMsgType type = draft.getCurrentType();
		if (WBlogMsgType.ORIGINAL.equals(type)){
			empty = et_content.getText().toString().trim().equals("")
					&& !draft.hasPhoto();
		}

		return empty;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//测量前先把内容节点的最小高度设为0，不然更新完后得到的高度就不正确了
		et_content.setMinHeight(0);
		txtOriginalMsg.setMinHeight(0);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//如果有可用高度，就调整原消息节点与编辑节点的最小高度，让原消息节点不遮挡编辑内容
		final boolean remeasure = adjustContentMinHeight();
		// The second pass applies the raised minimum heights; the first pass's sizes do not
		// reflect them.
		if(remeasure){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Replaces the selection with the topic, then selects it without its first and last character.
	 * "#abc#" inserted at 0 selects 1..4, "abc". The topic needs at least 2 characters.
	 */
	public void preInsertTopic(String topic) {
		String content = et_content.getText().toString();
		int startIndex = et_content.getSelectionStart();
		int endIndex = et_content.getSelectionEnd();
		content = content.substring(0, startIndex) + topic
				+ content.substring(endIndex, content.length());
		et_content.setText(content.toString());
		et_content.setSelection(startIndex + 1, startIndex + topic.length() -1 );
	}

	/**
	 * Same as preInsertTopic but with the hint string. The selection is fixed at startIndex+1 to
	 * startIndex+6 whatever the hint's length.
	 */
	public void preInsertTopicWhileNoTopic() {
		String content = et_content.getText().toString();
		int startIndex = et_content.getSelectionStart();
		int endIndex = et_content.getSelectionEnd();
		CharSequence topicHint = getContext().getString(R.string.str_inputtopic);
		content = content.substring(0, startIndex) + topicHint
				+ content.substring(endIndex, content.length());
		et_content.setText(content.toString());
		et_content.setSelection(startIndex + 1, startIndex + 6);
	}

	/**
	 * Writes the text, then re-applies the current draft's comment uin, user name and nick. The &&
	 * chain skips later setters once one returns false, and a null nick is stored as "".
	 */
	public boolean saveToDraftMsg(WBlogDraftManager draftManager) {
		boolean ret = false;
		ret = draftManager.setMsgContent(et_content.getText().toString());
		WBlogDraftMsg draftMsg = draftManager.getCurrentDraftMsg();
		ret = ret && draftManager.setCommentUin(draftMsg.getCommentUin(),
						draftMsg.getCommentUserName());
		final String commentNick = draftMsg.getCommentNick();
		ret = ret && draftManager.setCommentNick(commentNick == null ? "" : draftMsg.getCommentNick());
		return ret;
	}

	public void setDraftMsg(WBlogDraftMsg draftMsg) {
		mDraftMsg = draftMsg;
	}

	/**
	 * Replaces any existing input filters with a single length filter.
	 */
	public void setMaxLength(int size){
		et_content.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(size) });
	}

	public void setSelection(int start, int end) {
		et_content.setSelection(start,end);
		// Clears the view's selected state after moving the cursor.
		et_content.setSelected(false);
	}

	public void setSelectionIndex(int index) {
		et_content.setSelection(index,index);
		et_content.setSelected(false);
	}

	public void setText(CharSequence content) { et_content.setText(content);}

	public void showKeyBoardLater(){
		Utilities.showKeyBoardLater(getContext(), et_content);
	}

	/**
	 * On a null draft, logs and returns with nothing changed. Otherwise it stores the draft,
	 * extracts the user's text and rebuilds the displayed text per type. COMMENT and REBROADCAST
	 * return early, before the field is touched, when the root nick or root message is null.
	 */
	public void showMsgInEditText(WBlogDraftMsg draftMsg ) {
		if (draftMsg == null) {
			DebugLog.logError(TAG, "draftMsg is null, in showMsgInEditText(WBlogDraftMsg draftMsg)");
			return;
		}
		mDraftMsg = draftMsg;
		String content = getInputContent(draftMsg.getMsgContent());
		//光标只定位到输入内容的末尾
		final int inputLength = content.length();
		draftMsg.getCommentUserName();
		final String commentMsg = draftMsg.getCommentMsgContent();
		final String rootMsg = draftMsg.getRootMsgContent();
		switch (draftMsg.getCurrentType()) {
		// The quoted view is hidden and only the user's own text is shown.
		case REPLY:
		case WHISPERS:
			txtOriginalMsg.setVisibility(View.GONE);
			//回复私信时不需要更新根节点
			break;
		// The quoted view shows nick and root joined by a full-width colon. The comment text is
		// appended when it is non-null and the nick is non-empty.
		case COMMENT:{
			String rootNick = draftMsg.getRootNick();
			if (rootNick == null || rootMsg == null) {
				DebugLog.logError(TAG, "draftMsg's RootNick or RootMsgContent is null, REBROADCAST, in showMsgInEditText(WBlogDraftMsg draftMsg)");
				return;
			}
			final String rootUser = rootNick + "：" + rootMsg;
			txtOriginalMsg.setText(rootUser);
			txtOriginalMsg.setVisibility(View.VISIBLE);
			if(commentMsg != null && !TextUtils.isEmpty(rootNick)){
				content = content + commentMsg;
			}
			break;
		}
		// The root is quoted inline instead of in the view. User "hi", comment "c", user "u" and
		// root "r" give "hic || @u: r", which getInputContent later strips.
		case ORIGINAL:
			txtOriginalMsg.setVisibility(View.GONE);
			if(rootMsg != null && !rootMsg.equals("")){
				if(commentMsg != null){
					content = content + commentMsg;
				}
				final String rootMsg2 = " || @" + mDraftMsg.getRootUserName()
					+ ": " +  rootMsg;
				content = content + rootMsg2;
			}
			break;
		// The comment text replaces the content only when the user typed nothing.
		case REBROADCAST:{
			String rootNick = draftMsg.getRootNick();
			if (rootNick == null || rootMsg == null) {
				DebugLog.logError(TAG, "draftMsg's RootNick or RootMsgContent is null, REBROADCAST, in showMsgInEditText(WBlogDraftMsg draftMsg)");
				return;
			}
			final String msg = rootNick + "：" + rootMsg;
			txtOriginalMsg.setText(msg);
			txtOriginalMsg.setVisibility(View.VISIBLE);
			//没有输入内容时显示点评内容
			if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(rootNick)) {
				content = commentMsg;
			}
			break;
		}
		default:

			break;
		}
		CharSequence curText = et_content.getText().toString();
		// Rewrites the field only when it is empty or differs, since setText fires the text
		// watcher and its callbacks.
		if(curText.equals("") || !curText.equals(content)){
			et_content.setText(content);
		}
		adjustFocus();
		// The cursor is placed only if the focus request succeeded.
		if(et_content.isFocused()){
			et_content.setSelection(inputLength);
		}
	}
	
	public void showSoftKeyBroad(){
		Utilities.showSoftKeyBroad(getContext(), et_content);
	}
	
	/**
	 * Listener interface for the three widget events. Stub gives a Binder-backed no-op
	 * implementation, so a listener overrides only what it needs.
	 */
	public static interface ICallback extends IInterface{
		void onContentTextFocusChange(boolean hasFocus);
		void onContentTextChange();
		void OnDraftChange();
	
		public static class Stub extends Binder implements ICallback{
			public IBinder asBinder() {
				return this;
			}
			
			
			@Override
			public void onContentTextFocusChange(boolean hasFocus) {
			}

			@Override
			public void onContentTextChange() {
			}
			
			@Override
			public void OnDraftChange() {
			}
		}
		
	}
}
