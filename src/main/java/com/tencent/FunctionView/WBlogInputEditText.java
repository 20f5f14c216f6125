/*
 * Compound editor for composing a short post, built from two draft pages that a ViewFlipper
 * alternates between. Each page has a receiver field, a content field, a type label and a
 * quoted-original text. A mostly horizontal fling saves the shown draft to the application's draft
 * manager, then moves to another draft, removes a blank one or appends a new one. The chosen draft
 * is loaded into the hidden page, which is then flipped into view. Edits to the content are
 * scanned before the cursor for @user, #topic, "@user " and "d @user " patterns, and each result
 * is broadcast to registered ICallback listeners. The receiver account is checked through JNI
 * lookups; their results, including those arriving later in OnAccountUpdate and onVerifyFans, set
 * a legality flag and the red or black text colour.
 */
package com.tencent.FunctionView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogDraftManager;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.service.CallbackHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Code that reaches the draft manager casts the application context to WBlogApp, so the view only
 * works inside that application. The field references below always point at one page, and
 * changeDraft re-points them.
 */
public class WBlogInputEditText extends FrameLayout
{
    /**
     * Stub returns itself as its binder and gives every event an empty body, so a listener
     * overrides only the events it needs.
     */
    static public  interface ICallback extends IInterface
    {
        public static class Stub extends Binder implements ICallback
        {
            @Override
            public IBinder asBinder()
            {
                return this;
            }
            public void OnReceiverTextChange(String strReceiverInput, WBlogMsgType type){}

            public void OnDraftChange(){}

            public void OnAdvancedOperation(AdvancedOperationType type, String strInput){}

            public void onReceiverTextFocusChange(boolean hasFocus) {
            }

            public void onContentTextFocusChange(boolean hasFocus) {
            }

            public void onReceiverLegalityChange() {
            }
        }
        /**
         * Receives the account parsed by getReceiverAccount and the shown draft's type. It is sent
         * only for edits made while the receiver field has focus.
         */
        public void OnReceiverTextChange(String strReceiverInput, WBlogMsgType type);

        public void OnDraftChange();

        /**
         * Sent after every content edit and after postInsertUser, including when the type is
         * NO_OPERATION, with the text captured by the last successful detection.
         */
        public void OnAdvancedOperation(AdvancedOperationType type, String strInput);

        public  void onReceiverTextFocusChange(boolean hasFocus);

        public  void onContentTextFocusChange(boolean hasFocus);

        /**
         * Sent only when the legality flag actually flips; listeners read the new value through
         * isReceiverLegal.
         */
        public void onReceiverLegalityChange();
    }
    private static final String TAG = "WBlogInputEditText";
    /**
     * The layout provides two children; changeDraft fills whichever one is not displayed, and
     * showNext then brings it forward.
     */
    private ViewFlipper draftFlipper;
    /**
     * These four references are re-pointed by changeDraft to the page being prepared, so every
     * method works on one page at a time.
     */
    private EditText et_receiver;
    private EditText et_content;
    private TextView labMsgType;
    private TextView txtOriginalMsg;
    /**
     * Vertically tiled background shared by both pages and applied to the parent of whichever
     * content field is active.
     */
    private BitmapDrawable mContentBg;
    /**
     * Draft currently shown. determineAdvancedOperationType, getInputContent, queryAccount and
     * onVerifyFans read it directly, so it has to be set before text is typed or an account is
     * checked.
     */
    private WBlogDraftMsg mDraftMsg;
    //用户名由字母开头，可包含字母数字下划线
    private final Pattern pattern_User = Pattern.compile("@[a-zA-Z][a-zA-Z0-9_-]*");
    //用于插用户时识别，用户名可含中文
    private final Pattern pattern_InsertUser = Pattern.compile("@[a-zA-Z0-9\\u4e00-\\u9fa5_-]*");
    /**
     * A complete topic: '#', 1 to 20 characters other than '#', then a closing '#'. For example
     * "#news#" yields "news", while "##" does not match.
     */
    private final Pattern pattern_Topic = Pattern.compile("#[^#]{1,20}#");
    //用于插话题
    private final Pattern pattern_InsertTopic = Pattern.compile("#[^#]{0,20}");
    /**
     * The parenthesised account in the "nick(account)" form written by setReceiverText;
     * getReceiverAccount takes the text inside it.
     */
    private final Pattern pattern_ReceiverWithNick = Pattern.compile("\\([a-zA-Z0-9_-]*\\)");   
    public enum AdvancedOperationType{ NO_OPERATION, INSERT_USER, INSERT_TOPIC, CHANGE_TO_PRIVATEMSG, CHANGE_TO_REPLY }
    /**
     * Updated only when detection finds an operation, so after a NO_OPERATION result it still
     * holds the earlier value.
     */
    private String mAdvancedOperationInput = "";
    /**
     * Starts out legal and is changed only through setReceiverLegality, which also tells listeners
     * about each flip.
     */
    private boolean mIsReceiverLegal = true;
    private Animation slideInLeft;
    private Animation slideOutLeft;
    private final CallbackHelper<ICallback> mCallbacks = new CallbackHelper<ICallback>();
    public static final int MAX_CONTENT_LEN = 140;
   
	/**
	 * Only the XML-inflation constructor exists, and it builds the children at once, so the fields
	 * are ready before any listener can fire.
	 */
	public WBlogInputEditText(Context context, AttributeSet attrs)
	{
        super(context, attrs);   
        init();
    }
	
    /**
     * Inflation has to come first because every lookup below searches the inflated tree. Page 0's
     * fields become the active ones; page 1 only gets its listeners here.
     */
    private void init()
    {
    	LayoutInflater inflater = (LayoutInflater) getContext()
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.wbloginput_edittext, this, true);
    	BitmapDrawable bd = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.post_paper_bkg_content));
    	bd.setTileModeY(Shader.TileMode.REPEAT);
    	mContentBg = bd;
    	
    	draftFlipper = (ViewFlipper) findViewById(R.id.draftFlipper);
    	// With this off, the flipper's measured size follows only the visible page, which is the
    	// height adjustContentMinHeight compares against this view.
    	draftFlipper.setMeasureAllChildren(false);
    	
    	View draft0 = draftFlipper.getChildAt(0);
    	et_content = (EditText) draft0.findViewById(R.id.et_content);
    	View parent = (View) et_content.getParent();
    	// The background goes on the content field's parent and repeats vertically, so it keeps
    	// covering the area as the field's minimum height grows.
    	parent.setBackgroundDrawable(bd);
    	et_receiver = (EditText) draft0.findViewById(R.id.et_receiver);
    	labMsgType = (TextView) draft0.findViewById(R.id.labMsgType);
    	txtOriginalMsg = (TextView) draft0.findViewById(R.id.txtOriginalMsg);
    	addListener(draft0);
    	
    	View draft1 = draftFlipper.getChildAt(1);
    	// The same listener objects serve page 1. Their handlers use the active fields rather than
    	// the view passed in, so they stay correct after changeDraft swaps pages.
    	addListener(draft1);
    	
    	// slideInLeft moves a page from one full width to the left into place, and slideOutLeft
    	// moves it from place to one width left; both take 500 ms.
    	slideInLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, -1.0f,
			Animation.RELATIVE_TO_SELF,  0.0f,
			Animation.RELATIVE_TO_SELF,  0.0f,
			Animation.RELATIVE_TO_SELF,  0.0f
		);
    	slideInLeft.setDuration(500);
    	slideOutLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF,  0.0f,
			Animation.RELATIVE_TO_SELF, -1.0f,
			Animation.RELATIVE_TO_SELF,  0.0f,
			Animation.RELATIVE_TO_SELF,  0.0f
		);
    	slideOutLeft.setDuration(500);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	// Clearing the minimum heights first lets the first pass measure the page's natural
    	// height. Otherwise the previous padding would stay in the measurement and the gap could
    	// never shrink.
    	et_content.setMinHeight(0);//先清除最小高度再测量
    	txtOriginalMsg.setMinHeight(0);
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// When adjustContentMinHeight has set new minimum heights, a second pass is needed so that
    	// they take effect in this layout.
    	if (adjustContentMinHeight())
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);//最小高度调整后再测一次
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Every touch is fed to the detector, but the result of the superclass is returned, so
        // children keep receiving events and flings are detected without taking over the touch
        // stream.
        mGestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }
    
    private void addListener(View view)
    {
        // The receiver's focus listener verifies the account when focus leaves, and the content
        // watcher drives detection.
        view.findViewById(R.id.et_receiver).setOnFocusChangeListener(receiverFocusChangeListener);
        view.findViewById(R.id.et_content).setOnFocusChangeListener(contentFocusChangeListener);

        ((EditText)view.findViewById(R.id.et_receiver)).addTextChangedListener(receiverTextWatcher);
        ((EditText)view.findViewById(R.id.et_content)).addTextChangedListener(contentTextWatcher);
    }

    private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            WBlogDraftManager draftManager = ((WBlogApp)getContext().getApplicationContext()).getWBlogDraftManager();  
            // Computed before anything is saved, from the draft manager's current draft and the
            // visible content field. Only an ORIGINAL draft with blank text and no photo counts as
            // empty.
            boolean isEmpty = isEmptyOriginalDraft(draftManager.getCurrentDraftMsg());

            // Only flings that are more horizontal than vertical act. A vertical fling changes
            // nothing and still returns true.
            if (Math.abs(velocityX) > Math.abs(velocityY))
            {
                // Focus leaves the receiver while the current draft is still this one, so its
                // lookup result is stored in the draft it belongs to.
                et_content.requestFocus();
                // Blank drafts are not saved, because the branches below either remove them or
                // leave them untouched.
                if (!isEmpty)
                	saveToDraftMsg(draftManager);

                if (velocityX > 0)
                {//右滑
                    // On the last draft a right fling only moves focus and saves; no page change
                    // or animation follows.
                    if (draftManager.hasNext())
                    {
                        //删除空白草稿
                    	if (isEmpty)
                    		draftManager.removeCurrentDraft();
                    	else
                    		draftManager.moveToNext();
                    		
                        changeDraft(draftManager.getCurrentDraftMsg());
                        showInAnimation();
                    }
                }
                else
                {//左滑
                    // On the first draft, a left fling with text adds a fresh ORIGINAL draft. If
                    // the first draft is blank, the method returns before changeDraft, so blank
                    // drafts are never stacked.
                    if (!draftManager.hasPrev())
                    {
                    	if (isEmpty)
                    		return true;
                    	
                        WBlogDraftMsg.Builder builder = new WBlogDraftMsg.Builder(WBlogMsgType.ORIGINAL);
                        WBlogDraftMsg draft = builder.getDraftMsg();
                        draftManager.appendDraft(draft);
                    }
                    else
                    {
                    	// The blank current draft is removed before stepping back, so returning
                    	// through a list of drafts leaves no empty entries behind.
                    	if (isEmpty)
                    		draftManager.removeCurrentDraft();
                        draftManager.moveToPrev();
                    }
                    // changeDraft loads whatever the manager now reports as current into the
                    // hidden page, and the animation then flips that page into view.
                    changeDraft(draftManager.getCurrentDraftMsg());
                    showOutAnimation();
                }
            }
            return true;
        }
    });
    private OnFocusChangeListener receiverFocusChangeListener = new OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            // When focus leaves, the account is verified. This may run a JNI lookup, mark the
            // receiver illegal or ask for an asynchronous update.
            if (!hasFocus)
            {
                //失去焦点时对接收者进行检验
                verifyAccount(getReceiverAccount());
            }
            else
            {
                // On gaining focus, the field is rewritten to the bare account so it can be
                // edited. For example "N(abc_1)" becomes "abc_1" with the cursor after 5
                // characters. The rewrite goes through receiverTextWatcher, which marks the
                // receiver legal again.
                String username = getReceiverAccount();
                setReceiverText(username, null);
                et_receiver.setSelection(username.length());
            }

        	// A final copy is needed so the anonymous Caller can read the flag.
        	final boolean isFocused = hasFocus;
        	mCallbacks.broadcast(new CallbackHelper.Caller<WBlogInputEditText.ICallback>(){
				@Override
				public void call(ICallback callback) {
					callback.onReceiverTextFocusChange(isFocused);
				}});
        }
    };
    private OnFocusChangeListener contentFocusChangeListener = new OnFocusChangeListener()
    {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
        	final boolean isFocused = hasFocus;
        	mCallbacks.broadcast(new CallbackHelper.Caller<WBlogInputEditText.ICallback>(){
				@Override
				public void call(ICallback callback) {
					callback.onContentTextFocusChange(isFocused);
				}});
		}
    };
    /**
     * Runs after every change, including setText calls from changeDraft, showMsgInEditText and the
     * insert helpers, so detection always reflects the current text and cursor.
     */
    private TextWatcher contentTextWatcher = new TextWatcher()
    {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			callAdvancedOperationDetection();
		}
    };
    private TextWatcher receiverTextWatcher = new TextWatcher()
    {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			// Any edit clears the illegal mark until the next verification sets it again.
			setReceiverLegality(true);
			// Notifying only for focused edits keeps programmatic rewrites, such as
			// setReceiverText from queryAccount, from reporting as user typing.
			if (et_receiver.isFocused())
			{
				mCallbacks.broadcast(new CallbackHelper.Caller<WBlogInputEditText.ICallback>(){
					@Override
					public void call(ICallback callback) {
						callback.OnReceiverTextChange(getReceiverAccount(), mDraftMsg.getCurrentType());
					}
				});
			}
		}
    };
    
    /**
     * Focus moves to the still-active content field first. A focused receiver thus loses focus and
     * is verified while the current page and draft still belong together. The fields are then
     * re-pointed to the other page, which is filled and announced. Callers must follow with
     * showInAnimation or showOutAnimation so that page is actually flipped into view.
     */
    public void changeDraft(WBlogDraftMsg draftMsg)
    {
    	View nextDraftView;
    	if (draftFlipper.getDisplayedChild() == 0)
    		nextDraftView = draftFlipper.getChildAt(1);
    	else
    		nextDraftView = draftFlipper.getChildAt(0);

    	et_content.requestFocus();
    	
    	et_content = (EditText) nextDraftView.findViewById(R.id.et_content);
    	View parent = (View) et_content.getParent();
    	parent.setBackgroundDrawable(mContentBg);
    	et_receiver = (EditText) nextDraftView.findViewById(R.id.et_receiver);
    	labMsgType = (TextView) nextDraftView.findViewById(R.id.labMsgType);
    	txtOriginalMsg = (TextView) nextDraftView.findViewById(R.id.txtOriginalMsg);

    	// The remaining-length count restarts at the maximum for the new draft until getRealLength
    	// recomputes it.
    	mLastLenRemain = MAX_CONTENT_LEN;
    	showMsgInEditText(draftMsg);   	
    	
    	mCallbacks.broadcast(new CallbackHelper.Caller<WBlogInputEditText.ICallback>(){
			@Override
			public void call(ICallback callback) {
				callback.OnDraftChange();
			}
		});
    }
    
    public void showInAnimation()
    {
    	// The new page slides in from the left over the old one. showOutAnimation instead slides
    	// the old page out to the left, revealing the new one. Both rely on showNext reaching the
    	// page changeDraft prepared.
    	draftFlipper.setInAnimation(slideInLeft);
        draftFlipper.setOutAnimation(null);
        draftFlipper.showNext();
        // Focus is adjusted after the flip so that the page now in front receives it.
        adjustFocus();
    }
    public void showOutAnimation()
    {
    	draftFlipper.setInAnimation(null);
        draftFlipper.setOutAnimation(slideOutLeft);
        draftFlipper.showNext();
        adjustFocus();
    }

    /**
     * Inserts '#' at the selection start and puts the cursor after it. The content watcher then
     * sees "#" before the cursor and reports INSERT_TOPIC with empty input. For example "ab|c"
     * becomes "ab#|c".
     */
    public void preInsertTopic()
    {
        String content = et_content.getText().toString();
        int cursorLocation = et_content.getSelectionStart();
        et_content.setText(new StringBuilder(content.substring(0, cursorLocation)).append("#")
            .append(content.substring(cursorLocation, content.length())).toString());
        et_content.setSelection(cursorLocation + 1);
    }
    /**
     * Replaces the selected range with the resource text, then selects from one past the insertion
     * point to six past it within that inserted text.
     */
    public void preInsertTopicWhileNoTopic()
    {
        String content = et_content.getText().toString();
        int cursorLocationStart = et_content.getSelectionStart();
        int cursorLocationEnd = et_content.getSelectionEnd();
        et_content.setText(new StringBuilder(content.substring(0, cursorLocationStart)).append(getContext().getString(R.string.str_inputtopic))
            .append(content.substring(cursorLocationEnd, content.length())).toString());
        et_content.setSelection(cursorLocationStart + 1, cursorLocationStart + 6);
    }
    /**
     * Works on the last '#' before the cursor and does nothing if there is none.
     */
    public void postInsertTopic(String topic)
    {
    	String content = et_content.getText().toString();
        int cursorLocation = et_content.getSelectionStart();
        String content_BeforeCursor = content.substring(0, cursorLocation);
        int lastIndexOfSharp = content_BeforeCursor.lastIndexOf("#");
        if (-1 != lastIndexOfSharp)
        {
        	// With no topic, a closing '#' is added at the cursor unless the cursor sits right
        	// after the '#'. For example "#ab|" becomes "#ab#|", while "#|" stays as it is.
        	if (topic == null || topic.equals(""))//无话题后插入话题
        	{
        		if (cursorLocation != lastIndexOfSharp + 1)
        		{
	        		et_content.setText(new StringBuilder(content_BeforeCursor).append("#")
	    	            .append(content.substring(cursorLocation, content.length())).toString());
	        		et_content.setSelection(content_BeforeCursor.length() + 1);
        		}
        	}
        	else
        	{
	        	// With a topic, the text between the last '#' and the cursor is replaced by the
	        	// topic plus a closing '#'. For example "hi #ne|x" with "news" gives "hi
	        	// #news#|x", with the cursor at 4+4+1=9.
	        	content_BeforeCursor = content_BeforeCursor.substring(0, lastIndexOfSharp + 1);
	        	et_content.setText(new StringBuilder(content_BeforeCursor).append(topic).append("#")
		            .append(content.substring(cursorLocation, content.length())).toString());
	        	et_content.setSelection(content_BeforeCursor.length() + topic.length() + 1);
        	}
        }
    }
    /**
     * Same as preInsertTopic with '@'. The watcher then reports INSERT_USER with empty input.
     */
    public void preInsertUser()
    {
        String content = et_content.getText().toString();
        int cursorLocation = et_content.getSelectionStart();
        et_content.setText(new StringBuilder(content.substring(0, cursorLocation)).append("@")
            .append(content.substring(cursorLocation, content.length())).toString());
        et_content.setSelection(cursorLocation + 1);
    }
    public void postInsertUser(String username, String nick)
    {
    	// While the receiver is being edited, the user fills the receiver instead. Moving focus to
    	// the content then triggers the receiver's focus-loss verification.
    	if (et_receiver.isFocused())
    	{
    		setReceiverText(username, nick);
    		et_content.requestFocus();
    	}
    	else
    	{
	        String content = et_content.getText().toString();
	        int cursorLocation = et_content.getSelectionStart();
	        String content_BeforeCursor = content.substring(0, cursorLocation);
	        int lastIndexOfAt = content_BeforeCursor.lastIndexOf("@");
	        if (-1 != lastIndexOfAt)
	        {
	        	// The partial name from the last '@' to the cursor is replaced by the username and
	        	// a space. For example "hi @ab|" with "abc" becomes "hi @abc |", with the cursor
	        	// at 4+3+1=8.
	        	content_BeforeCursor = content_BeforeCursor.substring(0, lastIndexOfAt + 1);
		        et_content.setText(new StringBuilder(content_BeforeCursor).append(username).append(" ")
		            .append(content.substring(cursorLocation, content.length())).toString());
		        et_content.setSelection(content_BeforeCursor.length() + username.length() + 1);
		        // setText ran the watcher before setSelection moved the cursor, so detection is
		        // repeated here. With "hi @abc " before the cursor, the trailing space stops every
		        // pattern and listeners receive NO_OPERATION.
		        callAdvancedOperationDetection();//After Insert User, call AdvancedOperationDetection()
	        }
    	}
    }
    /**
     * Null or empty usernames clear the field. Without a nick the bare username is shown;
     * otherwise it shows "nick(username)", which getReceiverAccount parses back. Every call goes
     * through receiverTextWatcher.
     */
    private void setReceiverText(String username, String nick)
    {
    	if (username == null || username.equals(""))
    		et_receiver.setText("");
    	else
    	{
    		if (nick == null || nick.equals(""))
    			et_receiver.setText(username);
    		else
    			et_receiver.setText(new StringBuilder(nick).append("(").append(username).append(")").toString());
    	}
    }
    
    public void hideSoftKeyBroad()
    {
    	// The keyboard helpers target the receiver when it has focus and the content field in
    	// every other case.
    	if (et_receiver.isFocused())
    		Utilities.hideSoftKeyBroad(getContext(), et_receiver);
    	else
    		Utilities.hideSoftKeyBroad(getContext(), et_content);
    }
    public void showKeyBoardLater()
    {
    	if (et_receiver.isFocused())
    		Utilities.showKeyBoardLater(getContext(), et_receiver);
    	else
    		Utilities.showKeyBoardLater(getContext(), et_content);
    }
    public void showSoftKeyBroad()
    {
    	if (et_receiver.isFocused())
    		Utilities.showSoftKeyBroad(getContext(), et_receiver);
    	else
    		Utilities.showSoftKeyBroad(getContext(), et_content);
    }
    public String getReceiverAccount()
    {
    	String content = et_receiver.getText().toString();
    	content = content.trim();
    	Matcher recerverWithNick = pattern_ReceiverWithNick.matcher(content);
		if(recerverWithNick.find()) 
			content = content.substring(recerverWithNick.start() + 1, recerverWithNick.end() - 1);
		else
		{
			if(content.startsWith("@")) 
				content = content.substring(1);
		}
		return content;
    }
    private void setReceiverLegality(boolean isLegal)
    {
        // Listeners are told only about real changes, but the colours are reapplied on every call,
        // so the freshly swapped page also gets the right colour.
        if (isLegal != mIsReceiverLegal)
        {
            mIsReceiverLegal = isLegal;
            mCallbacks.broadcast(new CallbackHelper.Caller<WBlogInputEditText.ICallback>(){
				@Override
				public void call(ICallback callback) {
					callback.onReceiverLegalityChange();
				}});
        }

        if (isLegal)
        {
        	et_receiver.setTextColor(Color.BLACK);
        	labMsgType.setTextColor(Color.BLACK);
        }
        else
        {
        	et_receiver.setTextColor(Color.RED);
        	labMsgType.setTextColor(Color.RED);
        }
    }
    public boolean isReceiverLegal()
    {
    	// A hidden receiver, as in ORIGINAL and REBROADCAST drafts, always reports legal, whatever
    	// the stored flag says.
    	if (et_receiver.getVisibility() == VISIBLE)
    		return mIsReceiverLegal;

        //not visible
        return true;
    }
    public Editable getText()
    {
    	return et_content.getText();
    }
    public void setText(CharSequence text) {
    	et_content.setText(text);
    }
    /**
     * Sets the draft without redrawing anything. Detection and the account checks read it from
     * then on.
     */
    public void setDraftMsg(WBlogDraftMsg draftMsg)
    {
    	mDraftMsg = draftMsg;
    }
    public void showMsgInEditText(WBlogDraftMsg draftMsg)
    {
        if (draftMsg != null)
        {        	
        	mDraftMsg = draftMsg;
        	
        	String inputContent= getInputContent(draftMsg.getMsgContent());
        	String content = inputContent;
        	String commentUserName = draftMsg.getCommentUserName();
        	String comment = draftMsg.getCommentMsgContent();
        	String rootMsgContent = draftMsg.getRootMsgContent();

        	switch (draftMsg.getCurrentType())
            {
                case ORIGINAL:
                	labMsgType.setVisibility(INVISIBLE);
                    et_receiver.setVisibility(INVISIBLE);
                    txtOriginalMsg.setVisibility(GONE);
                    if (rootMsgContent != null && !rootMsgContent.equals(""))
                    {
                    	if (comment != null)
                    		content += comment;
                        String rootMsg = " || @"+mDraftMsg.getRootUserName()+": "+rootMsgContent;
                        content += rootMsg;
                    }

                    break;
                // A repost keeps the quoted original out of the editable text, showing it in
                // txtOriginalMsg as "nick：content". Only the comment is appended to the typed
                // text.
                case REBROADCAST:
                	labMsgType.setVisibility(INVISIBLE);
                    et_receiver.setVisibility(INVISIBLE);
                    txtOriginalMsg.setVisibility(VISIBLE);                       
                    String rootNick = draftMsg.getRootNick();
                        
                    // Without a nick or root content, the method returns before the content text,
                    // focus and cursor are updated.
                    if (rootNick == null || rootMsgContent == null)
                        return;
                    
                    txtOriginalMsg.setVisibility(VISIBLE);
                    String rootMsg = new StringBuilder(rootNick).append("：").append(rootMsgContent).toString();
                    txtOriginalMsg.setText(rootMsg);
                    if (comment != null)
                    	content += comment;
                    
                    break;
                case WHISPERS:
                	labMsgType.setVisibility(VISIBLE);
                	labMsgType.setText(getContext().getString(R.string.input_type_privatemsg));
                	txtOriginalMsg.setVisibility(GONE);
                	et_receiver.setVisibility(VISIBLE);
                	// An empty receiver counts as legal so the draft is not shown in red before
                	// anything is typed. A named receiver is verified, which for WHISPERS also
                	// requires a follower check.
                	if (commentUserName == null || commentUserName.equals(""))
                	{
                		setReceiverText("", null);
                		setReceiverLegality(true);//当作合法
                	}
                	else
                	{
                		setReceiverText(commentUserName, draftMsg.getCommentNick());
    		            verifyAccount(commentUserName);//合法性待定，需要判断是否粉丝
                	}
                    break;                    
                case REPLY:
                	labMsgType.setVisibility(VISIBLE);
                	labMsgType.setText(getContext().getString(R.string.input_type_reply));
                	txtOriginalMsg.setVisibility(GONE);
                	et_receiver.setVisibility(VISIBLE);
                	if (commentUserName == null || commentUserName.equals(""))
                	{
                		setReceiverText("", null);
                		setReceiverLegality(true);//当作合法
                	}
                	else
                	{
                		setReceiverText(commentUserName, draftMsg.getCommentNick());
    		            verifyAccount(commentUserName);//合法性待定
                	}
                    break;
                default:
                    break;
            }
            String etContentText = et_content.getText().toString();
            // The text is replaced only when it differs or the field is empty, so an unchanged
            // page keeps its cursor and does not rerun the watcher.
            if (etContentText.equals("") ||  !etContentText.equals(content))   	
            	et_content.setText(content);
            adjustFocus();
            // The cursor goes to the end of the user's own text, in front of any appended comment
            // or quote.
            if (et_content.isFocused())//动效后focus变换,如果focus变换到receiver,就没必要setSelection了
                et_content.setSelection(inputContent.length());
        }
    }
    private void adjustFocus()
    {
    	// A visible, empty receiver takes focus so the recipient is entered first. In every other
    	// case the content field gets it.
    	if (et_receiver.getVisibility() == VISIBLE && et_receiver.getText().toString().equals(""))
    		et_receiver.requestFocus();
    	else
    		et_content.requestFocus();
    }
    /**
     * If the current page is shorter than this view, its gap is added to minimum heights. With
     * txtOriginalMsg visible, the content field gets the gap rounded down to whole lines and the
     * rest goes to txtOriginalMsg. For example, a gap of 100 with 30-pixel lines gives +90 and
     * +10. Returns true only when padding was set, so onMeasure measures again.
     */
    private boolean adjustContentMinHeight()
    {
    	boolean adjusted = false;
    	int inputBoxHeight = getMeasuredHeight();
    	int currentDraftHeight = draftFlipper.getCurrentView().getMeasuredHeight();
    	if (currentDraftHeight < inputBoxHeight)
    	{
    		adjusted = true;
    		int heightAdd = inputBoxHeight - currentDraftHeight;
    		if (txtOriginalMsg.getVisibility() == VISIBLE)
    		{//将高度补给et_content和txtOriginalMsg,有txtOriginalMsg时对et_content行数进行补齐
    			int lineHeight = et_content.getLineHeight();
    			int contentHeightAdd = heightAdd/lineHeight * lineHeight;
    			et_content.setMinHeight(et_content.getMeasuredHeight() + contentHeightAdd);
    			txtOriginalMsg.setMinHeight(txtOriginalMsg.getMeasuredHeight() + (heightAdd - contentHeightAdd));
    		}
    		else//只一个et_content无需补齐行数
    		{
    			et_content.setMinHeight(et_content.getMeasuredHeight() + heightAdd);
    			txtOriginalMsg.setMinHeight(0);
    		}
    	}
    	else
    	{
    		et_content.setMinHeight(0);
    		txtOriginalMsg.setMinHeight(0);
    	}
    	
    	return adjusted;
    }
    
    /**
     * The full visible text is saved, appended quote included; getInputContent strips the quote on
     * reload. A changed receiver is stored with uin 0 and an empty nick until verification fills
     * them. Because of &&, once a setter reports false the later ones are skipped.
     */
    public boolean saveToDraftMsg(WBlogDraftManager draftManager)
    {
    	boolean saved;
    	
    	saved = draftManager.setMsgContent(et_content.getText().toString());
    	if (et_receiver.getVisibility() == VISIBLE)
    	{
	    	String receiver = this.getReceiverAccount();
	    	if (!receiver.equals(draftManager.getCurrentDraftMsg().getCommentUserName()))
	    		saved = saved && draftManager.setCommentUin(0, receiver) && draftManager.setCommentNick("");
    	}
    	
    	return saved;
    }

    /**
     * The visible fields are saved first, so the redraw from the manager's current draft keeps
     * what was typed.
     */
    public void changeMsgType(WBlogDraftManager draftManager) {
    	saveToDraftMsg(draftManager);  
    	showMsgInEditText(draftManager.getCurrentDraftMsg());
	}
    private String getInputContent(String content)
    {
    	String inputContent = "";
		if(content != null && !content.equals("")) 
		{
			inputContent = content;
            String rootMsgContent = mDraftMsg.getRootMsgContent();
            if (rootMsgContent != null && !rootMsgContent.equals(""))
            {
                String rootMsg = " || @"+mDraftMsg.getRootUserName()+": "+rootMsgContent;
                int indexOfRootMsg = inputContent.lastIndexOf(rootMsg);
                if (-1 != indexOfRootMsg)
                	inputContent = inputContent.substring(0, indexOfRootMsg);
                String comment = mDraftMsg.getCommentMsgContent();
                if (comment != null && !comment.equals(""))
                {
                    int indexOfComment =  inputContent.lastIndexOf(comment);
                    if (-1 != indexOfComment)
                    	inputContent = inputContent.substring(0, indexOfComment);
                }
            }
        }
		
		return inputContent;
    }
    private void callAdvancedOperationDetection()
    {
    	// A broadcast happens even for NO_OPERATION, so listeners also learn when nothing applies.
    	final AdvancedOperationType operationType = determineAdvancedOperationType();    	
    	mCallbacks.broadcast(new CallbackHelper.Caller<WBlogInputEditText.ICallback>(){
			@Override
			public void call(ICallback callback) {
				callback.OnAdvancedOperation(operationType, mAdvancedOperationInput);
			}});
    	
    }
    private AdvancedOperationType determineAdvancedOperationType()
    {    	
    	AdvancedOperationType operationType = AdvancedOperationType.NO_OPERATION;
    	String content = et_content.getText().toString();
        int cursorLocation = et_content.getSelectionStart();
        // Only the text before the cursor is examined, so typing after an earlier "@" or "#"
        // elsewhere does not count.
        content = content.substring(0, cursorLocation);

        int lastIndexOfAt = content.lastIndexOf("@");
        if (-1 != lastIndexOfAt)
        {
        	String operationContent;
        	Matcher m;
        	
            // From the last '@' to the cursor, a name still being typed (Chinese characters
            // allowed) is an insert. Since the class excludes '@', the replace removes only the
            // leading one.
            operationContent = content.substring(lastIndexOfAt, content.length());
            m = pattern_InsertUser.matcher(operationContent); 
            if(m.matches()) 
            {
            	operationType = AdvancedOperationType.INSERT_USER;
            	mAdvancedOperationInput = operationContent.replace("@", "");
            	return operationType;
            }

            // In an ORIGINAL draft, text that is exactly "@user" plus one more character switches
            // to a reply, and "d @user" plus one character switches to a private message. For
            // example "@abc " gives CHANGE_TO_REPLY with "abc", and "d @abc " gives
            // CHANGE_TO_PRIVATEMSG with "abc". Because matches() needs the whole prefix, this
            // applies only at the start of the post.
            if (WBlogMsgType.ORIGINAL == mDraftMsg.getCurrentType())
            {
	        	m = pattern_User.matcher(content.substring(0, content.length() - 1));
	            if(m.matches()) 
	            {//@user
	            	operationType = AdvancedOperationType.CHANGE_TO_REPLY;
	            	mAdvancedOperationInput = content.substring(1, content.length() - 1);
	            	return operationType;
	            }
	            
	            if (content.startsWith("d @"))
	            {
		            m = pattern_User.matcher(content.substring(2, content.length() - 1));
		            if(m.matches()) 
		            {//d @user
		            	operationType = AdvancedOperationType.CHANGE_TO_PRIVATEMSG;
		            	mAdvancedOperationInput = content.substring(3, content.length() - 1);
		            	return operationType;
		            }
	            }
            }
        }
        
        int lastIndexOfSharp = content.lastIndexOf("#");
        if (-1 == lastIndexOfSharp)
        	return operationType;
        
        // The end of the last complete "#...#" is found. Only a '#' after it opens a topic. For
        // example, with "#a# x #b" the closed topic ends at 2 and the last '#' is at 6, so
        // INSERT_TOPIC with "b" is reported, while "#a#" alone gives NO_OPERATION.
        int indexOfSharpNear = -1;
        Matcher m = pattern_Topic.matcher(content);//#topic#
        while(m.find())
        	indexOfSharpNear = m.end() - 1;
        if (indexOfSharpNear < lastIndexOfSharp)
        {
        	String operationContent = content.substring(lastIndexOfSharp, content.length());
        	m = pattern_InsertTopic.matcher(operationContent);
            if(m.matches()) 
            {//#topic
            	operationType = AdvancedOperationType.INSERT_TOPIC;
            	mAdvancedOperationInput = operationContent.replace("#", "");
            	return operationType;
            }
        }
    	
    	return operationType;
    }
    /**
     * Returns the text captured by the last detection that found an operation, without detecting
     * again.
     */
    public String getAdvancedOperationInput() {
		return mAdvancedOperationInput;
	}
	/**
	 * Root topics come first, then comment topics; duplicates are kept. With no draft the list is
	 * empty.
	 */
	public ArrayList<String> getTopicFromRootMsg()
    {
    	ArrayList<String> topicList = new ArrayList<String>();
    	
    	if (mDraftMsg != null)
    	{
    		topicList.addAll(getTopic(mDraftMsg.getRootMsgContent()));
    		topicList.addAll(getTopic(mDraftMsg.getCommentMsgContent()));
    	}
    	
    	return topicList;
    }
    /**
     * Scans the whole field, appended quote included, unlike getUserFromContent.
     */
    public ArrayList<String> getTopicFromContent()
    {
    	return getTopic(et_content.getText().toString());
    }
    /**
     * Returns the inner text of each complete "#...#" in order. Null or empty input gives an empty
     * list.
     */
    private ArrayList<String> getTopic(String content)
    {
    	ArrayList<String> topicList = new ArrayList<String>();
    	Matcher m;
    	String topic;
    	
		if(content == null || content.equals("")) 
        	return topicList;
		    		
		m = pattern_Topic.matcher(content);
        while(m.find())
        {
        	topic = content.substring(m.start() + 1, m.end() - 1);
        	topicList.add(topic);
        }
    	
    	return topicList;
    }
    /**
     * Mentions from the root and comment content are followed by the root author, if one is set;
     * duplicates are kept.
     */
    public ArrayList<String> getUserFromRootMsg()
    {
    	ArrayList<String> userList = new ArrayList<String>();
    	if (mDraftMsg != null)
    	{
    		userList.addAll(getUser(mDraftMsg.getRootMsgContent()));
    		userList.addAll(getUser(mDraftMsg.getCommentMsgContent()));
    		
    		String rootUserName = mDraftMsg.getRootUserName();
    		if (rootUserName != null && !rootUserName.equals(""))
    			userList.add(rootUserName);
    	}
    	
    	return userList;
    }
    public ArrayList<String> getUserFromContent()
    {
    	// Only the user's own text is scanned, after getInputContent strips the appended comment
    	// and quote.
    	return getUser(getInputContent(et_content.getText().toString()));
    }
    private ArrayList<String> getUser(String content)
    {
    	ArrayList<String> userList = new ArrayList<String>();
    	Matcher m;
    	String user;
    	
		if(content == null || content.equals("")) 
        	return userList;
		    	
        m = pattern_User.matcher(content);
        while(m.find())
        {
        	user = content.substring(m.start() + 1, m.end());
        	userList.add(user);
        }
    	
    	return userList;
    }
	/**
	 * Tries a local lookup first. When that yields 0, an update for the account is requested, and
	 * its outcome arrives later in OnAccountUpdate; if the request is not sent, the receiver is
	 * marked illegal at once. Returns the uin, or 0 when the account is unknown so far.
	 */
	private long verifyAccount(String account)
	{
		long dwUin = queryAccount(account);
		if (0 == dwUin)
        {
            String[] accounts = 
            {
                account
            };
            if (!JNI.UpdateAccount(accounts))
                setReceiverLegality(false); //发送失败，直接给非法
        }
		
		return dwUin;
	}
	private long queryAccount(String account)
	{
		long dwUin = 0;
		
		// The format check requires a pattern match that ends at the last character. An empty
		// account gives just "@", fails, and is marked illegal.
		String username = "@"+account;
		Matcher m = pattern_User.matcher(username);
        if(m.find() && m.end() == username.length()) 
        {            	
            Bundle userinfo = new Bundle();
            // When the query reports failure, legality is left as it was and 0 is returned, so
            // verifyAccount falls back to requesting an update.
            if (JNI.QueryAccountByAccount(account, userinfo))
            {
            	dwUin = userinfo.getLong("dwUin");
            		  
                if (0L == dwUin)
                    setReceiverLegality(false);
                else
                {
                	// A found account stores its uin, account and nick in the draft manager and
                	// shows "nick(account)". Through the watcher, that rewrite marks the receiver
                	// legal again.
                	WBlogDraftManager draftManager = ((WBlogApp)getContext().getApplicationContext()).getWBlogDraftManager();
                	draftManager.setCommentUin(dwUin, account);
                    
                	String nick = userinfo.getString("sNickN");
                	draftManager.setCommentNick(nick);
                	setReceiverText(account, nick);
                    // A private message is settled later by onVerifyFans; every other type is
                    // legal as soon as the account is found.
                    if (WBlogMsgType.WHISPERS.equals(mDraftMsg.getCurrentType()))
                    {
                        long[] uinList = { dwUin };
                        JNI.VerifyWhetherMyFans(uinList);
                    }
                    else
                    	setReceiverLegality(true);
                }
            }
        }
        else
            setReceiverLegality(false);
		
		return dwUin;
	}
    /**
     * Reads the visible content field rather than the draft's stored text, so it only fits the
     * draft currently shown.
     */
    public boolean isEmptyOriginalDraft(WBlogDraftMsg draftMsg_Original)
    {
    	return WBlogMsgType.ORIGINAL.equals(draftMsg_Original.getCurrentType())
			&& et_content.getText().toString().trim().equals("")
			&& !draftMsg_Original.hasPhoto();
    }
    /**
     * A null draft counts as empty. REPLY and WHISPERS are empty only when both the receiver and
     * the content are blank, and REBROADCAST or any other type never is.
     */
    public boolean isEmptyDraft(WBlogDraftMsg draftMsg)
    {
    	boolean isEmpty;
		if (draftMsg == null)
			isEmpty = true;
		else
		{
			WBlogMsgType type = draftMsg.getCurrentType();
			if (WBlogMsgType.ORIGINAL.equals(type))
				isEmpty = isEmptyOriginalDraft(draftMsg);
			else if ((WBlogMsgType.REPLY.equals(type) || WBlogMsgType.WHISPERS.equals(type))
					&& et_content.getText().toString().trim().equals("")
					&& et_receiver.getText().toString().trim().equals(""))
				isEmpty = true;
			else
				isEmpty = false;
		}
		
		return isEmpty;
    }
    public boolean isEditReceiver()
    {
    	return (et_receiver == null)?false:et_receiver.isFocused();
    }
    public boolean isEditContent()
    {
    	return (et_content == null)?false:et_content.isFocused();
    }

	/**
	 * Handles the reply to JNI.UpdateAccount. Only the first bundle's "sName" is compared with the
	 * receiver's current account, so a reply for text that has since changed is ignored. A failed
	 * update, or an account still unknown after it, marks the receiver illegal.
	 */
	public void OnAccountUpdate(boolean result, Bundle[] userinfos)
    {
        if (userinfos != null && userinfos.length != 0)
        {
            if (userinfos[0] != null)
            {
                final String account_query = userinfos[0].getString("sName");
                String account = getReceiverAccount();
                if (account_query != null && account != null && account.equals(account_query))
                {
                	if (!result || 0L == queryAccount(account_query))
                        setReceiverLegality(false); //更新失败或查不到账号，直接给非法
                }
            }
        }
    }

	/**
	 * Acts only when the first uin equals the draft's stored comment uin. A failed check, or any
	 * status other than 4, marks the receiver illegal.
	 */
	public void onVerifyFans(long[] QQList, boolean bRet) {
        if (QQList[0] == mDraftMsg.getCommentUin())
        {            	
            if (!bRet || 4 != JNI.QueryWhetherMyFans(QQList[0]))
                setReceiverLegality(false); //需要确认对方为粉丝才能发悄悄话
        }
    }
    
    /**
     * Listeners register through this helper; every event on this view is sent through its
     * broadcast.
     */
    public CallbackHelper<ICallback> getCallbacks()
    {
        return mCallbacks;
    }
	
	/**
	 * Starts at MAX_CONTENT_LEN and is reset to it by changeDraft.
	 */
	private int mLastLenRemain = 140;
	/**
	 * The length is computed by JNI over the draft manager's real content for the current text.
	 * Remaining is 140 minus that length, and goes negative when over: a length of 150 leaves -10.
	 */
	public int getRealLength(WBlogDraftManager draftManager)
	{
		int len = JNI.GetRealLenth(draftManager.getRealContent(getText().toString()));
		mLastLenRemain = MAX_CONTENT_LEN - len;
		return len;
	}
	/**
	 * Returns the value from the last getRealLength call without recomputing it.
	 */
	public int getLastRemain() {
		return mLastLenRemain;
	}
}
